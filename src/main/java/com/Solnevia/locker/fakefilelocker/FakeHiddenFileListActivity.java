/*
 * Shows the files kept in a fixed hidden folder on primary storage and, when one is found, on the
 * external card, and lets the user open, delete, inspect or unhide them. onCreate resolves the
 * storage roots and then either restores the saved lists or calls rfsh. rfsh calls refresh, which
 * gathers every hidden path into arrPath. displaySelected then filters arrPath by the chosen root
 * on a background task and fills listed_Paths and audio_list, which ImagesView renders. Row
 * checkboxes write thumbnailsselection by list position, and unhide reads it together with
 * listed_Paths, so these must stay index-aligned. Unhiding moves files by rename, removes their
 * database records and ends with a delayed rescan.
 */
package com.Solnevia.locker.fakefilelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.locker.filelocker.HiddenFileListActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBfile;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.Bridazo.utility.filelock.ImagesList;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class FakeHiddenFileListActivity extends Activity {
	
	/**
	 * Absolute paths of every hidden file on both roots, primary-storage entries first. refresh
	 * rebuilds it only when neither select mode is set.
	 */
	private String[] arrPath;
	/**
	 * Checked state per row, indexed by position in listed_Paths. refresh sizes it to
	 * arrPath.length, so it can be longer than the list shown for one root, and each rebuild
	 * starts with every entry false.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * Index into spinner_list of the root being listed: 0 is primary storage, and 1 is the
	 * external card when one was found.
	 */
	private int positioninNavigator;
	
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
	private TextView tvAppTitle;
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * The key and value passed to the locker chooser when back is pressed.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_FAKE = "FAKE_LOGIN";
	
	
	ListView list_view = null;        //list of hidden files
	ListView list_view_change_loc = null;
	TextView txtvw_no_files = null;   //No files hidden message
	CheckBox cb_checkAll = null;      //to select all images
	
	TextView edSelectedLoc=null;		//to display the Location selected to browse
	TextView tvBrowsePath=null;
	Button btnUnhideinBrowse=null;
	Button btnCancel=null;			//To cancel the browse Dialog
	Button btn_restore=null;
	Button btn_Change_loc=null;
	
	/**
	 * Every progress dialog in this activity uses this one field. Each background task overwrites
	 * it in onPreExecute and dismisses whatever it points to when that task finishes.
	 */
	ProgressDialog pd = null;

	/**
	 * The paths shown for the current root, in row order. Row listeners and unhide use a row's
	 * position to look up its file here.
	 */
	private ArrayList<String> listed_Paths=new ArrayList<String>();
	/**
	 * Files whose original folder had no database record and that were moved to the fallback
	 * folder instead. information lists them, and closing that dialog empties the list.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles=new ArrayList<DeletedFilesRestoredlocations>();
	/**
	 * The storage roots the user can pick. Primary storage is always at index 0, and the external
	 * card is at index 1 only if it was found.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Row models holding each file's title (its name up to the last dot), kept in the same order
	 * as listed_Paths.
	 */
	ArrayList<ImagesList> audio_list = new ArrayList<ImagesList>();

	Bitmap bmp = null;
	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;
	TextView txtvw_file_lastmodified = null;
	Button btn_info_ok = null;
	Dialog dialog_restore = null;
	Dialog dialog_info = null;
	Dialog dialog_long_press = null;
	Dialog dialog_change_loc = null;
	Dialog dialog = null;
	Dialog innerDialog = null;
	
	/**
	 * Database handle that each restore task and dispInfo open anew. Each of them closes it when
	 * done.
	 */
	private DBfile db_file = null;
	File sdCard = null;
	File extSdCard = null;
	String sdCard_path = null;
	String extSdCard_path = null;
	
	//currently selected storage location
	String location=" ";
	
	/**
	 * Together with bselectAll this is a three-way mode. bselectAll forces every row to show
	 * checked, bunselectAll forces every row to show unchecked, and with both false each row shows
	 * its thumbnailsselection entry. refresh rescans disk only when both are false.
	 */
	private boolean bunselectAll = false;
	private boolean bselectAll = false;
	
	int choice = 0;	
	
	/**
	 * Binds the list, the select-all box and the empty-list label, then styles the four navigation
	 * buttons and makes each open its home screen. It must run after setContentView, because every
	 * lookup goes through findViewById on the content view.
	 */
	private void init(){
		list_view = (ListView) findViewById(R.id.lv_files_hidden);
		cb_checkAll = (CheckBox) findViewById(R.id.cb_checck_all);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file_in_legend);
		// Stays hidden until displaySelected finds no files for the chosen root.
		txtvw_no_files.setVisibility(View.GONE);
		
		//Navigation Controls
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
		
		// The icon font is loaded from assets and shared by the four navigation buttons.
		Typeface iconFont=Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(iconFont);
		btnOptimize.setTypeface(iconFont);
		btnRecover.setTypeface(iconFont);
		btnEnhance.setTypeface(iconFont);
		
		//set background color to buttons
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
	
		//Button click listeners
		btnManage.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		
		btnOptimize.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		
		btnRecover.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		
		btnEnhance.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}
	
	
	/**
	 * Each of the four navigation handlers starts its home screen on top of this one without
	 * finishing it, so back returns here.
	 */
	private void manageHomeListener(){
		Intent intent = new Intent(FakeHiddenFileListActivity.this,ManageHomeActivity.class);
		startActivity(intent);
	}
	
	private void optimizeHomeListener(){
		Intent intent = new Intent(FakeHiddenFileListActivity.this,OptimizeHomeActivity.class);
		startActivity(intent);
	}
	
	private void recoverHomeListener(){
		Intent intent = new Intent(FakeHiddenFileListActivity.this,RecoverHomeActivity.class);
		startActivity(intent);
	}
	
	private void enhanceHomeListener(){
		Intent intent = new Intent(FakeHiddenFileListActivity.this,EnhanceHomeActivity.class);
		startActivity(intent);
	}
	
    /**
     * Builds the views and storage roots, then either restores the list from saved state or scans
     * disk through rfsh. It then wires the header swipe, settings, home, logo, add, select-all,
     * unhide and change-location controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_hide_files_legend);
	    
            init();
	    LinearLayout ll_header=(LinearLayout)findViewById(R.id.ll_header);
        // The returned map is read by the keys "sdCard" and "externalSdCard". The code expects an
        // entry for "sdCard", while the external entry may be null.
        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();
		// Primary storage always goes in first, so index 0 of spinner_list is always that root.
		spinner_list.add(sdCard_path);

 		//without an external card the path is a placeholder that matches no real file
 		if (extSdCard == null)
 			extSdCard_path = "006" + "_" + "123456";
 		else {
 			extSdCard_path = extSdCard.getAbsolutePath().toString();
 			spinner_list.add(extSdCard_path);
 		}
	    
	    // After a configuration change, the lists and the selection come back from
	    // onSaveInstanceState and no disk scan runs. The adapter is rebuilt only if the saved row
	    // list exists.
	    if(savedInstanceState != null){
			audio_list = (ArrayList<ImagesList>) savedInstanceState.getSerializable("fileDetail");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			arrPath = savedInstanceState.getStringArray("arrPath");
			if (null != audio_list) {
	    		ImagesView imagesView = new ImagesView(this,R.layout.gridimageview,audio_list);
	    		list_view.setAdapter(imagesView);
	    	}
	    }else{
	    	try {
	    		// First start: scan the hidden folder and list the primary root.
	    		rfsh();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	    }
	   
	    // A right swipe on the header acts like the back key, which leads to the locker chooser.
	    ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
		    }
	    });
	    findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenFileListActivity.this, SettingsActivity.class));			
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Closes this screen before bringing the home screen forward.
				finish();	
				startActivity(new Intent(FakeHiddenFileListActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenFileListActivity.this,MoreHomeActivity.class));			
			}
		});
	    
	    findViewById(R.id.btn_add_file).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closes this list before opening the hide screen, so it is built fresh afterward.
				finish();
				startActivity(new Intent(FakeHiddenFileListActivity.this,FakeHideFileActivity.class));
			}
		});
	    
	    // Toggles between the select-all and unselect-all modes and sets the box to match. It then
	    // re-lists the current root so every row redraws in the forced state, and copies that
	    // state into thumbnailsselection for as many rows as list_view reports.
	    cb_checkAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (bselectAll == false) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkAll.setChecked(true);
				} else if (bselectAll == true) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkAll.setChecked(false);
				}

				// refresh is not involved here, so arrPath stays as it is, and only the rows for
				// positioninNavigator are rebuilt.
				displaySelected(spinner_list.get(positioninNavigator)); //display all files in the selected location
				
				// Example: with 3 rows and select-all on, entries 0 to 2 become true, while
				// entries past the row count keep their value.
				for (int i = 0; i < list_view.getCount(); i++) {
					if (true == bselectAll) {
						thumbnailsselection[i] = true;
					} else {
						thumbnailsselection[i] = false;
					}
				}
			}
		});
	    findViewById(R.id.btn_un_hide).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unhide();				
			}
		});	    
	    
	    findViewById(R.id.btn_extra_navigate).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				changeLocation();			
			}
		});	   
    }
	

    /**
     * Opens a dialog listing spinner_list. Picking a root clears both select modes, the select-all
     * box and every selection entry, stores the root and its index, and re-lists. The empty click
     * listener on the content layout makes it consume touches, so only touches no view handles
     * reach onTouchEvent and close the dialog.
     */
    private void changeLocation() {
	    dialog_change_loc = new Dialog(FakeHiddenFileListActivity.this, R.style.PauseDialog) {
		    public boolean onTouchEvent(MotionEvent event) {
			    dismiss();
			    return true;
		    }
	    };
	    dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
	    dialog_change_loc.show();
	    
	    TextView tv_title=(TextView) dialog_change_loc.findViewById(R.id.title);
	    tv_title.setText(getResources().getText(R.string.select_location));
	    
	    LinearLayout ll_tll_layout = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
	    ll_tll_layout.setOnClickListener(new View.OnClickListener() {
	
		    @Override
		    public void onClick(View v) {
		    }
	    });
	    list_view_change_loc = (ListView)dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
	    // The choices are exactly spinner_list, so the clicked position is also the index stored
	    // in positioninNavigator.
	    ArrayAdapter<String> changelocation_adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,spinner_list);
	    list_view_change_loc.setAdapter(changelocation_adapter);
	    list_view_change_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			    location = spinner_list.get(position);
			    positioninNavigator = position;
			    bselectAll = false;
			    bunselectAll = false;
	            cb_checkAll.setChecked(false);
		
			    // thumbnailsselection is null until a scan has succeeded; the catch lets the reset
			    // be skipped in that case.
			    try
	            {
	                for (int i = 0; i < thumbnailsselection.length; i++)
	                {
	                    thumbnailsselection[i] = false;
	                }
	            }
	            catch (Exception e)
	            {
	            }
		
			    displaySelected(location); //display all files in the selected location
		
			    Toast.makeText(FakeHiddenFileListActivity.this, getResources().getString(R.string.location_changed).toString()+" "+location, Toast.LENGTH_SHORT).show();
			    dialog_change_loc.dismiss();
		    }
	    });
    }
    
    /**
     * Clears both select modes so that refresh rescans disk, then scans the fixed hidden folder.
     * Any exception is printed and not rethrown, so callers carry on with whatever lists are left.
     */
    private void rfsh() {
    	bselectAll = false;
        bunselectAll = false;
    	try {
			// The folder is relative: refresh appends it to each storage root.
			refresh("/RemoOptimizer/.Hide/Android/.fk/.Files/");
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Lists the hidden folder under each root and joins the paths into arrPath, primary first. It
     * sizes thumbnailsselection to match, which also clears every selection. It then always lists
     * the primary root, whatever root was shown before.
     */
    private void refresh(String folder_path) throws Exception {
    	// While a select mode is set, the disk scan is skipped and arrPath and the selection array
    	// keep their contents.
    	if((!bselectAll )&& (!bunselectAll)){
            //clearing the previous image list
    		audio_list.clear();
    		File files_in_sdcard[] = new File(sdCard_path + folder_path).listFiles();
    		File files_in_extsdcard[] = null;
    		if (extSdCard == null) {
    			arrPath = new String[files_in_sdcard.length];
    			thumbnailsselection = new boolean[arrPath.length];
    		} else {
    			files_in_extsdcard = new File(extSdCard_path + folder_path).listFiles();
    			// When listFiles returns null for the card, it is replaced by an empty array, so a
    			// card without the folder adds no paths.
    			if (files_in_extsdcard == null)
    				files_in_extsdcard = new File[0];
    			// Example: 2 files on primary storage and 3 on the card give an arrPath of length
    			// 5 and a selection array of length 5.
    			arrPath = new String[files_in_sdcard.length + files_in_extsdcard.length];
    			thumbnailsselection = new boolean[arrPath.length];
    		}
    		for(int i=0;i<files_in_sdcard.length;i++){
    			arrPath[i]= files_in_sdcard[i].getAbsolutePath().toString();
    		}
    		if (extSdCard != null) {
    			for (int i = 0; i < files_in_extsdcard.length; i++) {
    				// Card entries go after the primary ones: with 2 primary files, card file i
    				// lands at index 2 + i.
    				arrPath[files_in_sdcard.length + i] = files_in_extsdcard[i].getAbsolutePath().toString();
    			}
    		}
        }
        // Always lists spinner_list index 0, the sdCard location, so positioninNavigator is set
        // back to 0.
        positioninNavigator = 0;
        displaySelected(spinner_list.get(0));  //display all the files in the selected location of sdcard
        Toast.makeText(FakeHiddenFileListActivity.this, getResources().getString(R.string.selected_location).toString()+" "+spinner_list.get(0), Toast.LENGTH_SHORT).show();
    }
    /**
     * Picks from arrPath the paths of the chosen root and derives each row title. On completion it
     * swaps both lists, rebinds the adapter, and shows the empty label when nothing matched. A
     * progress dialog that cannot be cancelled stays up meanwhile.
     */
    private void displaySelected(final String selectedloc){
		// Both lists are refilled on the UI thread in onPostExecute, from the ones the background
		// loop builds, and the adapter is then rebuilt.
    	final ArrayList<String> paths = new ArrayList<String>();
    	final ArrayList<ImagesList> rows = new ArrayList<ImagesList>();
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute()
            {
                pd = ProgressDialog.show(FakeHiddenFileListActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
            }
            @Override
            protected Void doInBackground(Void... voids)
            {
                //------ storing files of the selected location into listed_Paths
                for (int i = 0; i < arrPath.length; i++)
                {
                    // Matching is by substring: a path belongs to the chosen root when that root's
                    // path occurs anywhere in it.
                    if ((selectedloc.compareTo(sdCard_path) == 0) && (arrPath[i].toString().indexOf(sdCard_path) != -1))
                    {
                        paths.add(arrPath[i]);
                    }
                    if ((selectedloc.compareTo(extSdCard_path) == 0) && (arrPath[i].toString().indexOf(extSdCard_path) != -1))
                    {
                        paths.add(arrPath[i]);
                    }
                }

                for (int i = 0; i < paths.size(); i++)
                {

                    // Example: ".../a.b.c" gives the full name "a.b.c" and the title "a.b". The
                    // title keeps everything before the last dot.
                    String fullFileName = paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
                    String thumbnail_name = fullFileName.substring(0, fullFileName.lastIndexOf("."));
                    ImagesList  items=new  ImagesList(thumbnail_name);
                    rows.add(items);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
        		// The shown lists are replaced only here on the UI thread, so the adapter never
        		// sees them half filled.
        		listed_Paths.clear();
        		listed_Paths.addAll(paths);
        		audio_list.clear();
        		audio_list.addAll(rows);
        		if (listed_Paths.size() == 0) {
    				txtvw_no_files.setVisibility(View.VISIBLE);
    			} else {
    				txtvw_no_files.setVisibility(View.GONE);
    			}
              	// A new adapter is built on every listing, so each row is bound again under the
              	// current select mode.
              	ImagesView imagesView = new ImagesView(FakeHiddenFileListActivity.this,R.layout.gridimageview,audio_list);
        		list_view.setAdapter(imagesView);
        		// The progress dialog may already be gone or replaced by another task's dialog, so
        		// its dismissal is guarded.
        		try{
                    if (pd != null)
                    {
                        pd.dismiss();
                    }
                }
                catch(Exception e)
                {}
                }
            }.execute();
   }

    

	/**
	 * Draws one row per ImagesList: a generic file icon, the title and a checkbox. Each child
	 * view's id is set to the row position, so listeners can map a click back to listed_Paths and
	 * thumbnailsselection.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;

		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> items) {
			super(context, textViewResourceId, items);
			this.contxt = context;
		}

		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			final ImagesList item = getItem(position);
			DataHolder holder;			
			// Views are inflated only when none can be reused; the child views are cached in the
			// tag so a reused row skips the lookups.
			if (convertView == null) {
				holder = new DataHolder();				
				convertView = ((Activity) contxt).getLayoutInflater().inflate(R.layout.gridimageview, null);				
				holder.imgvw = (ImageView)convertView.findViewById(R.id.image_src);
				holder.txtvw = (TextView)convertView.findViewById(R.id.textView_file_name);
				holder.chkBox = (CheckBox)convertView.findViewById(R.id.itemCheckBox);
				
				convertView.setTag(holder);

			} else{
				holder = (DataHolder) convertView.getTag();
			}
			
			// Ids are set again on every bind because reused views move between positions. The
			// listeners read getId() as the row index.
			holder.chkBox.setId(position);
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);
			
			// Any change to unchecked clears the select-all box, including a change caused by
			// setChecked below. The listener fires only when the state actually changes.
			holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(!isChecked){
						Log.e("is ", "########"+isChecked);
						CheckBox cb_checkall=(CheckBox)((Activity) contxt).findViewById(R.id.cb_checck_all);
						cb_checkall.setChecked(false);
					}
				}
			});
			
			// A click also leaves both select modes, so later binds show the array. If afterward
			// no entry is true, unselect-all mode is entered and the select-all box is cleared.
			holder.chkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
		            int id = cb.getId();
		            // By the time onClick runs, the box has already toggled itself. The array, not
		            // the box, decides the new state, and both are set to match it.
		            if (thumbnailsselection[id])
		            {
		                cb.setChecked(false);
		                thumbnailsselection[id] = false;
		            } else
		            {
		                cb.setChecked(true);
		                thumbnailsselection[id] = true;
		            }
		            bselectAll = false;
		            bunselectAll = false;
		            boolean allcheckboxesuncheck=true;
		            try
		            {
		                for (int i = 0; i < thumbnailsselection.length; i++)
		                {
		                    if (thumbnailsselection[i])
		                    {
		                        allcheckboxesuncheck=false;
		                        break;
		                    }
		                }
		            }
		            catch (Exception e)
		            {
		            }
		            if (allcheckboxesuncheck)
		            {
		                bselectAll = false;
		                bunselectAll = true;
		                cb_checkAll.setChecked(false);
		                // Only the first list_view.getCount() entries are reset. The loop before
		                // this already found every entry false.
		                for (int i = 0; i < list_view.getCount(); i++)
		                {
		                    thumbnailsselection[i] = false;
		                }
		            }
				}
			});
			// A tap on the title opens the file with ACTION_VIEW, using a file URI and the type
			// HiddenFileListActivity.mimeTypeOf gives for the path.
			holder.txtvw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int idx = view.getId();      
			        Intent intent = new Intent();
		            intent.setAction(android.content.Intent.ACTION_VIEW);
		            intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(idx).toString()), HiddenFileListActivity.mimeTypeOf(listed_Paths.get(idx).toString()));
				 // The file is opened only when some app handles the intent; otherwise a toast is
				 // shown and startActivity is never called.
				 if((intent.resolveActivity(getPackageManager())) != null){
					startActivity(intent);
				}else{
					Toast.makeText(FakeHiddenFileListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
				}	
					
				}
			});
			// A long press opens a menu for this row with unhide, delete and details. The position
			// and path are captured now, so the buttons act on the row that was pressed.
			holder.txtvw.setOnLongClickListener(new View.OnLongClickListener() {				
				@Override
				public boolean onLongClick(View v) {
					final int pos = v.getId();  
                    final String imgPath = listed_Paths.get(pos).toString();
					
					dialog_long_press = new Dialog(FakeHiddenFileListActivity.this,R.style.PauseDialog)
					{					    
					    public boolean onTouchEvent(MotionEvent event)
					    {
					        dismiss();
					        return true;
					    }
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					
					LinearLayout ll_tll_layout = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					
					ll_tll_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {						
						}
					});
					
			        Button btn_file_unhide = (Button)dialog_long_press.findViewById(R.id.btn_file_unhide);
			        btn_file_unhide.setOnClickListener(new View.OnClickListener()
			        {

			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();

                            // Only this row is marked before unhide, on top of whatever is already
                            // checked, so a long-press unhide also moves every other checked row.
                            bselectAll = false;
                            try
                            {
                                // The loop marks pos only when it is below the array length, and
                                // the catch covers an array that is still null.
                                for (int i = 0; i < thumbnailsselection.length; i++)
                                {
                                    if (pos == i)
                                    {
                                        thumbnailsselection[pos] = true;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                            }
			                	
			                unhide();
			            }
			        });

			        Button btn_file_delete = (Button)dialog_long_press.findViewById(R.id.btn_file_delete);
			        btn_file_delete.setOnClickListener(new View.OnClickListener()
			        {
			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();
			                // Deletes the hidden file from disk and its database record, then
			                // rescans so the list drops it.
			                File file_to_delete = new File(imgPath);
			                // The record is removed only if the file delete returned true, and the
			                // lookup key is the hidden file's name. The rescan runs in both cases.
			                if (file_to_delete.delete())
			                {
			                    DBfile db_delete = new DBfile(getApplicationContext());
			                    db_delete.delete(file_to_delete.getName());
			                    db_delete.closeDB();
			                }
			                rfsh();
			            }
			        });

			        Button btn_file_details = (Button)dialog_long_press.findViewById(R.id.btn_file_details);
			        btn_file_details.setOnClickListener(new View.OnClickListener()
			        {
			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();
			                // Shows the name, size and date of the pressed file.
			                dispInfo(imgPath);
			            }
			        });
			        return true;
				}
			});
			// The icon behaves exactly like the title: a tap opens the file in another app.
			holder.imgvw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int idx = view.getId();      
			        Intent intent = new Intent();
		            intent.setAction(android.content.Intent.ACTION_VIEW);
		            intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(idx).toString()), HiddenFileListActivity.mimeTypeOf(listed_Paths.get(idx).toString()));
				 if((intent.resolveActivity(getPackageManager())) != null){
					startActivity(intent);
				}else{
					Toast.makeText(FakeHiddenFileListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
				}	
					
				}
			});
			
			// A long press on the icon opens the same menu as a long press on the title.
			holder.imgvw.setOnLongClickListener(new View.OnLongClickListener() {				
				@Override
				public boolean onLongClick(View v) {
					final int pos = v.getId();  
                    final String imgPath = listed_Paths.get(pos).toString();
					
					dialog_long_press = new Dialog(FakeHiddenFileListActivity.this,R.style.PauseDialog)
					{					    
					    public boolean onTouchEvent(MotionEvent event)
					    {
					        dismiss();
					        return true;
					    }
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					
					LinearLayout ll_tll_layout = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					
					ll_tll_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {						
						}
					});
					
			        Button btn_file_unhide = (Button)dialog_long_press.findViewById(R.id.btn_file_unhide);
			        btn_file_unhide.setOnClickListener(new View.OnClickListener()
			        {

			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();

                            // As on the title menu, this row is added to the rows already checked
                            // before unhide runs.
                            bselectAll = false;
                            try
                            {
                                for (int i = 0; i < thumbnailsselection.length; i++)
                                {
                                    if (pos == i)
                                    {
                                        thumbnailsselection[pos] = true;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                            }
			                	
			                unhide();
			            }
			        });

			        Button btn_file_delete = (Button)dialog_long_press.findViewById(R.id.btn_file_delete);
			        btn_file_delete.setOnClickListener(new View.OnClickListener()
			        {
			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();
			                // The same delete steps as the title menu: the file goes from disk,
			                // then its record goes only if the delete succeeded, then the folder
			                // is rescanned.
			                File file_to_delete = new File(imgPath);
			                if (file_to_delete.delete())
			                {
			                    DBfile db_delete = new DBfile(getApplicationContext());
			                    db_delete.delete(file_to_delete.getName());
			                    db_delete.closeDB();
			                }
			                rfsh();
			            }
			        });

			        Button btn_file_details = (Button)dialog_long_press.findViewById(R.id.btn_file_details);
			        btn_file_details.setOnClickListener(new View.OnClickListener()
			        {
			            @Override
			            public void onClick(View v)
			            {
			                dialog_long_press.dismiss();
			                dispInfo(imgPath);
			            }
			        });
			        return true;
				}
			});
			// A select mode overrides the stored array. With neither mode set, the row shows
			// thumbnailsselection at its position.
			if (bselectAll)
            {
                holder.chkBox.setChecked(true);
            }
            else if (bunselectAll)
            {
                holder.chkBox.setChecked(false);
            }
            else
            {
                holder.chkBox.setChecked(thumbnailsselection[position]);
            }
			holder.txtvw.setText(item.getTitle());
			// Every row shows the same file icon; no thumbnail is loaded.
			holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.files_blue));
			return convertView;	
		}	
		/**
		 * Caches a row's three child views so a reused row can be bound without calling
		 * findViewById.
		 */
		private class DataHolder{
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;
		}
	}
	
    /**
     * Collects the checked paths and reports when nothing is listed or nothing is checked.
     * Otherwise it offers two ways out: restore each file to its recorded original folder, or
     * browse to a folder. Both run in the background, rename the files, remove their records and
     * request media scans, then reset the selection and call refreshGallery.
     */
    private void unhide() {
    	int ttlCount;
    	// An array that is still null counts as zero rows.
    	try{
    		ttlCount = thumbnailsselection.length;
    	}catch(Exception e){
    		ttlCount = 0;
    	}
    	int count_checked = 0;
		// There are two passes, a count and then a fill, so selectedFiles gets its exact size.
		// Example: the selection [true, false, true] gives count 2 and the paths at listed_Paths
		// positions 0 and 2.
		for (int i = 0; i < ttlCount ; i++) {
			if (thumbnailsselection[i] == true) {
				count_checked++;
			}
		}
		
		final String[] selectedFiles = new String[count_checked];
		int k = 0;
		for (int j = 0 ; j < ttlCount ; j++) {
			if(thumbnailsselection[j] == true){
				// Every checked index must be a valid position in listed_Paths.
				selectedFiles[k] = listed_Paths.get(j).toString();
				k++;
			}
		}
		
		// A total of zero means no scan result is held, which gets a different message from a list
		// where nothing is checked.
		if (count_checked == 0){
			if(ttlCount == 0){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG).show();
			}
    	}else{

            dialog = new Dialog(this, R.style.PauseDialog)
            {
                public boolean onTouchEvent(MotionEvent event)
                {
                    dismiss();
                    return true;
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.browse);
            dialog.show();
            tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
            // The browse prompt is underlined across its full length so it reads as a link.
            SpannableString content = new SpannableString(getResources().getText(R.string.click_here).toString());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvBrowsePath.setText(content);
            btnCancel = (Button)dialog.findViewById(R.id.buttonCnl);
            btn_restore = (Button) dialog.findViewById(R.id.button_restore);
            
    		LinearLayout ll_tll_layout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
    		
    		ll_tll_layout.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				return ;
    			}
    		});
    		
            // Restore to the recorded original folders. The dialog is closed before the background
            // task starts.
            btn_restore.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    new AsyncTask<Void, Void, Void>(){
                    	String destloc = null;
                        String destpath = null;
                        String file_name = null;
                        @Override
                        protected void onPreExecute()
                        {
                            pd = ProgressDialog.show(FakeHiddenFileListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);

                            // The database is opened on the UI thread before the background work
                            // starts, and onPostExecute closes it.
                            db_file = new DBfile(getApplicationContext());
                        }

                        @Override
                        protected Void doInBackground(Void... voids)
                        {
                            for (int i = 0; i < selectedFiles.length; i++)
                            {
                            	// Example: ".../a.b.c" gives the database key "a.b.c", and the
                            	// restored name starts as "a.b".
                            	destpath = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);
                            	String spath_tochange = destpath;
                            	destpath = destpath.substring(0, destpath.lastIndexOf("."));
                            	file_name = destpath;
                            	try {
									// Get_Org_Loc returns "not found" when there is no record. The
									// fallback folder on the file's root is then used, and the
									// file is added to the list the report shows.
									destloc = db_file.Get_Org_Loc(spath_tochange);
		                            if(destloc.compareTo("not found") == 0){
		                            	destloc = restoreToDifferentLoc(selectedFiles[i]);
		                            	DeletedFilesRestoredlocations deletedFile=new DeletedFilesRestoredlocations(file_name, destloc);    
		                            	deletedFiles.add(deletedFile);
		                            }
		                            // Keeps only the folder, with its trailing slash: "/x/y/a.b"
		                            // becomes "/x/y/". The fallback path already ends in a slash,
		                            // so it is not changed.
		                            destloc = destloc.substring(0, destloc.lastIndexOf("/") + 1); 
								} catch (Exception e) {
								}
                            	
                                // The target folder is created when it is missing, since an
                                // original folder may have been removed since hiding.
                                File test_folder = new File(destloc);
                                if (!test_folder.exists())
                                {
                                    test_folder.mkdirs();
                                }
                            	try{
		                            // One pass over the destination folder. The first entry with
		                            // the same name turns the target into "name_0.ext", e.g.
		                            // "a.jpg" becomes "a_0.jpg"; the number grows while that name
		                            // is taken. A name without extension gets the number at its end.
		                            File[] files_in_test = test_folder.listFiles();
		                            for (int j = 0; j < files_in_test.length; j++){
		                            	if(files_in_test[j].getName().toString().compareTo(destpath)==0){
		                            		 int dot = destpath.lastIndexOf(".") < 0 ? destpath.length() : destpath.lastIndexOf(".");
		                            		 String name_without_ext = destpath.substring(0,dot) + "_";
		                            		 int free = 0;
		                            		 while (new File(test_folder, name_without_ext + free + destpath.substring(dot)).exists())
		                            			 free++;
		                            		 destpath = name_without_ext + free + destpath.substring(dot);
		                            		 file_name = destpath;
		                            		break;
		                            	}
		                            }
                            	}catch (Exception e) {
                            	}
                            	
                            	// destloc ends with a slash, so joining the two strings gives the
                            	// full target path.
                            	destpath = destloc + destpath;
                                File unhidingPath = new File(destpath);
                                // When the move fails, continue skips the record removal and the
                                // scan, so the file stays hidden and is still listed.
                                if (!new File(selectedFiles[i]).renameTo(unhidingPath))
                                {
                                    System.out.println(getResources().getString(R.string.rename_fail).toString());
                                    continue;
                                }
                                
                                // The record is found by the hidden file's name, the same key
                                // Get_Org_Loc used.
                                int a = db_file.delete(spath_tochange);
                                if (a > 0)
                                {
                                    Log.i("info", "db file updated");
                                }
                                try{
		                            // Asks the media scanner to index the restored file so it
		                            // shows up in other apps.
		                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	                                intent.setData(Uri.fromFile(new File(destpath)));
	                                sendBroadcast(intent);
                                }catch(Exception e){
                                }
                            }
                            return null;
                }

                @Override
                protected void onPostExecute(Void aVoid)
                {
                    // Closes the handle opened in onPreExecute.
                    db_file.closeDB();
                    
                    try{
                         // Also broadcasts a media-mounted event for all of external storage; any
                         // exception from sending it is ignored.
                         sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, 
                                     Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
                    }catch(Exception e){
                    }

                    // Clears the shown paths and every selection state, and sets the root index
                    // back to 0, to match the primary-root listing rfsh produces later.
                    listed_Paths.clear();
                    positioninNavigator = 0;
                    bselectAll = false;
                    bunselectAll = false;

                    //setting cb_checkall uncheck
                    cb_checkAll.setChecked(false);

                    //setting thumbnailsselection[] to false
                    try
                    {
                        for (int i = 0; i < thumbnailsselection.length; i++)
                        {
                            thumbnailsselection[i] = false;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    
                    try{
                    	if(pd!=null)
                    	{
                    		pd.dismiss();
                    	}
                    }catch(Exception e){}
                    
                    // The report dialog appears only when some file had no recorded folder.
                    // Closing it empties deletedFiles.
                    if(deletedFiles.size() != 0)
                    information();
                    // Starts the timed wait that ends with a fresh scan of the hidden folders.
                    refreshGallery();

                    // Counts one locker use with the usage tracker.
                    RemoUsageTracker.incrementAnUpdateInServer("Locker");
                }
            }.execute();
        }
    });
            // Swaps the unhide dialog for a folder picker that starts at the root of the current
            // listing.
            tvBrowsePath.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    innerDialog = new Dialog(FakeHiddenFileListActivity.this, R.style.PauseDialog)
                    {
                        public boolean onTouchEvent(MotionEvent event)
                        {
                            dismiss();
                            return true;
                        }
                    };
                    innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    innerDialog.setContentView(R.layout.browselocation);
                    innerDialog.show();

            		LinearLayout ll_tll_layout = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
            		
            		ll_tll_layout.setOnClickListener(new View.OnClickListener() {
            			
            			@Override
            			public void onClick(View v) {
            				return ;
            			}
            		});
                    
                    // Index 0 means primary storage, and any other index means the card.
                    if (positioninNavigator == 0)
                    {
                        getLocation(sdCard_path + "/");
                    } else
                    {
                        getLocation(extSdCard_path + "/");
                    }

                    Button btnLocation = (Button)innerDialog.findViewById(R.id.buttonLocation);
                    Button btnCancel1 = (Button)innerDialog.findViewById(R.id.buttonCancel);

                    // Moves the checked files into the folder the picker shows. The picker is
                    // closed before the background task starts.
                    btnLocation.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            innerDialog.dismiss();
                            new AsyncTask<Void, Void, Void>(){
                                String destloc = null;
                                String destpath = null;
                                String file_name = null;
                                @Override
                                protected void onPreExecute()
                                {
                                    pd = ProgressDialog.show(FakeHiddenFileListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
                                    db_file = new DBfile(getApplicationContext());
                                }

                                @Override
                                protected Void doInBackground(Void... voids)
                                {
                                    // The target is the folder last shown by getLocation, and it
                                    // always ends with a slash.
                                    destloc = edSelectedLoc.getText().toString();
                                    File selected_folder = new File(destloc);
                                    // The folder must exist and must not be exactly "/mnt/".
                                    // Otherwise nothing is moved and only a message is printed,
                                    // though onPostExecute still resets the selection and
                                    // refreshes.
                                    if (selected_folder.exists() && (destloc.compareTo("/mnt/")!=0))
                                    {
                                        for (int i = 0; i < selectedFiles.length; i++)
                                        {
                                            // The name is derived as in the restore path: the
                                            // hidden name without its last extension.
                                            destpath = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);
                                            destpath = destpath.substring(0, destpath.lastIndexOf("."));
                                            file_name = destpath;
                                            File test_folder = new File(destloc);
                                            if (!test_folder.exists())
                                            {
                                                test_folder.mkdirs();
                                            }
                                            try{
                                            	File[] files_in_test = test_folder.listFiles();
                                            	for (int j = 0; j < files_in_test.length; j++){
                                            		if(files_in_test[j].getName().toString().compareTo(destpath)==0){
                                            			 // Names are numbered as in the restore path: if
                                            			 // "a.jpg" is taken, the file becomes "a_0.jpg", or
                                            			 // "a_1.jpg" when that exists too.
                                            			 int dot = destpath.lastIndexOf(".") < 0 ? destpath.length() : destpath.lastIndexOf(".");
                                            			 int free = 0;
                                            			 while (new File(test_folder, destpath.substring(0,dot)+"_"+free+file_name.substring(dot)).exists())
                                            				 free++;
                                            			 destpath = destpath.substring(0,dot)+"_"+free;
                                            			 destpath = destpath +file_name.substring(dot);
                                            			 file_name = destpath;
                                            			break;
                                            		}
                                            	}
                                              }catch(Exception e){
                                            	  
                                              }
                                            destpath = destloc + destpath;
                                            File unhidingPath = new File(destpath);
                                            if (!new File(selectedFiles[i]).renameTo(unhidingPath))
                                            {
                                                System.out.println(getResources().getString(R.string.rename_fail).toString());
                                                continue;
                                            }
                                            
                                            // The record is removed by the hidden file's name,
                                            // taken again from the source path.
                                            int a = db_file.delete(selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1));
                                            if (a > 0)
                                            {
                                                Log.i("info", "db file updated");
                                            }
                                            try{
	                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                intent.setData(Uri.fromFile(new File(destpath)));
                                                sendBroadcast(intent);
                                            }catch (Exception e) {
                                            }
                                        }
                                    } else
                                    {
                                        System.out.println(getResources().getString(R.string.valid_loc).toString());
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid)
                                {
                                    db_file.closeDB();
                                    
                                    try{
                                         sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, 
                                                     Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
                                    }catch(Exception e){
                                    }
                                    
                                    listed_Paths.clear();
                                    positioninNavigator = 0;
                                    bselectAll = false;
                                    bunselectAll = false;

                                    //setting cb_checkall uncheck
                                    cb_checkAll.setChecked(false);

                                    //setting thumbnailsselection[] to false
                                    try
                                    {
                                        for (int i = 0; i < thumbnailsselection.length; i++)
                                        {
                                            thumbnailsselection[i] = false;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                    
                                    try{
                                    	if(pd!=null){
                                    		pd.dismiss();
                                    	}
                                    }catch(Exception e){}

                                    // No fallback report is shown here, since every file goes to
                                    // the chosen folder.
                                    refreshGallery();

                                    RemoUsageTracker.incrementAnUpdateInServer("Locker");
                                }
                            }.execute();

                        }
                    });

                    btnCancel1.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            innerDialog.dismiss();
                        }
                    });
                }
            });
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	}
	}
    
    /**
     * Shows a progress dialog during a fixed five-second wait on a background thread. When the
     * wait ends, rfsh rebuilds the list from disk.
     */
    private void refreshGallery()
    {
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute()
            {
                pd = ProgressDialog.show(FakeHiddenFileListActivity.this, null, getResources().getString(R.string.rfsh_glly_files).toString(), true, false);
            }

            @Override
            protected Void doInBackground(Void... voids)
            {
                try
    			{
    				// The wait is 5000 milliseconds; it blocks only the background thread.
    				Thread.currentThread().sleep(5000);
    			} catch (InterruptedException e)
    			{
    				e.printStackTrace();
    			}
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                try{
                	if(pd!=null)
                	{
                		pd.dismiss();
                	}
                }catch(Exception e){}

                rfsh();
            }
        }.execute();
    }
	
	/**
	 * Fills the picker with the subfolders of path, skipping names that start with a dot, and puts
	 * ".." first unless path is the current root. Picking ".." goes up one folder, and picking a
	 * name goes into it. Each call rebinds the list and the path label, and path always ends with
	 * a slash.
	 */
	private void getLocation(final String path)
    {
        edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
        ListView lvLoc = (ListView) innerDialog.findViewById(R.id.listViewloc);
        final ArrayList<String> locList = new ArrayList<String>();
        lvLoc.setBackgroundColor(Color.WHITE);
        edSelectedLoc.setText(path);
        // listFiles returns null when the path is not a readable folder. The loop checks for that,
        // so the list then holds at most "..".
        final File[] filesList = new File(path).listFiles();
        if (positioninNavigator == 0)
        {
            if (path.compareTo(sdCard_path + "/") != 0)
            {
                locList.add("..");
            }
        } else
        {
            if (path.compareTo(extSdCard_path + "/") != 0)
            {
                locList.add("..");
            }
        }
        for (int i = 0; filesList != null && i < filesList.length; i++)
        {
            File file = filesList[i];
            String filename = file.getName().toString();
            if (file.isDirectory() && filename.charAt(0) != '.')
            {
                locList.add(file.getName().toString());
            }
        }
        lvLoc.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                String s = locList.get(i).toString();
                // ".." can only appear at index 0, so a folder of that name further down is never
                // taken as going up.
                if (i == 0 && s.compareTo("..") == 0)
                {
                    // Example: "/a/b/c/" first becomes "/a/b/c", then "/a/b/", the folder one
                    // level up.
                    String newPath = path.substring(0, path.lastIndexOf("/"));
                    newPath = newPath.substring(0, newPath.lastIndexOf("/") + 1);
                    getLocation(newPath);
                } else
                {
                    getLocation(path + s + "/");
                }
            }
        });
        lvLoc.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, locList));
    }
        
    /**
     * Shows the name, size and last-modified time of one hidden file. The name is looked up in the
     * database by the hidden file's name. The database opened here is closed by OK, by the back key
     * or by a touch that closes the dialog.
     */
    private void dispInfo(final String imgPath)
    {
        File file = new File(imgPath);
        db_file = new DBfile(getApplicationContext());

        dialog_info = new Dialog(FakeHiddenFileListActivity.this, R.style.PauseDialog)
        {
            public boolean onTouchEvent(MotionEvent event)
            {
                db_file.closeDB();
                dismiss();
                return true;
            }
        };
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.setContentView(R.layout.information);
        dialog_info.show();
        
        dialog_info.setCancelable(true);
        dialog_info.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface d)
            {
                db_file.closeDB();
            }
        });
        
        LinearLayout ll_tll_layout = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
        
		ll_tll_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				return ;
			}
		});

        btn_info_ok = (Button)dialog_info.findViewById(R.id.button_info_ok);
        txtvw_file_name = (TextView)dialog_info.findViewById(R.id.textView_name);
        txtvw_file_size = (TextView)dialog_info.findViewById(R.id.textView_size);
        txtvw_file_lastmodified = (TextView)dialog_info.findViewById(R.id.textView_lastmodified);

        // The shown name comes from the database, keyed by the hidden file's name. Size and date
        // come from the file on disk.
        txtvw_file_name.setText(db_file.getFileName(file.getName().toString()));
        txtvw_file_size.setText(fileSize(file.length()));

        // File.lastModified returns 0 for a missing file, which formats as the start of the epoch.
        Date lastModDate = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        txtvw_file_lastmodified.setText(sdf.format(lastModDate));

        btn_info_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                db_file.closeDB();
                dialog_info.dismiss();
            }
        });

    }
    /**
     * Formats a byte count with two decimals, in MB when above 1 MiB and otherwise in KB, using
     * the device locale's decimal separator. Example: 1,572,864 bytes gives "1.50 MB". Exactly
     * 1,048,576 bytes is not above 1, so it gives "1024.00 KB".
     */
    private String fileSize(long l)
    {
        String sizeString;
        double mb = (double)l / (1024 * 1024);
        DecimalFormat df = new DecimalFormat("0.00");
        if (mb > 1)
        {
            sizeString = df.format(mb).concat(" MB");
        } else
        {
            double kb = (double)l / 1024;
            sizeString = df.format(kb).concat(" KB");
        }
        return sizeString;
    }
        
    /**
     * Maps a hidden file's path to the fallback folder on the same root by substring match. The
     * card check runs second, so it wins when both root paths occur in the path. Returns null when
     * neither matches.
     */
    private String restoreToDifferentLoc(String s)
    {
        String destpath = null;

        if (s.indexOf(sdCard_path) != -1)
        {
            destpath = sdCard_path + "/Restored from Optimizer/";
        }
        if (s.indexOf(extSdCard_path) != -1)
        {
            destpath = extSdCard_path + "/Restored from Optimizer/";
        }
        return destpath;
    }
    
    /**
     * Lists files that were sent to the fallback folder. Touches reaching the dialog are swallowed
     * without dismissing it, so only OK or the back key closes it. Both empty deletedFiles, so the
     * next restore reports only its own files.
     */
    private void information()
    {
        dialog_restore = new Dialog(FakeHiddenFileListActivity.this, R.style.PauseDialog)
        {
            public boolean onTouchEvent(MotionEvent event)
            {
                // Returning true without dismissing keeps the dialog open until OK or back is pressed.
                return true;
            }
        };
        dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_restore.setContentView(R.layout.restore_to_different_loc);
        dialog_restore.show();
        dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface d)
            {
                deletedFiles.clear();
            }
        });

        ListView listView_restore_to_diff = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
        // The adapter is built over deletedFiles itself, so the rows are the files the restore
        // pass recorded.
        CustomAdapter adapter = new CustomAdapter(FakeHiddenFileListActivity.this, R.layout.custom_history_list, deletedFiles);

        listView_restore_to_diff.setAdapter(adapter);

        dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog_restore.dismiss();

                deletedFiles.clear();

            }
        });
	
			LinearLayout ll_tll_layout = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
			
			ll_tll_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					return ;
				}
			});
		}

	/**
	 * Lists files that were restored to a different location
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations>{

		Context context;
		public CustomAdapter(Context context, int resource, ArrayList<DeletedFilesRestoredlocations> items) {
			super(context, resource, items);
			this.context=context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeletedFilesRestoredlocations item = getItem(position);
			Holder holder=null;
			if(convertView==null){
				convertView=((Activity)context).getLayoutInflater().inflate(R.layout.custom_history_list, null);
				holder=new Holder();
				holder.tvType=(TextView)convertView.findViewById(R.id.tv_title_in_history);
				holder.tvTime=(TextView)convertView.findViewById(R.id.tv_data_in_history);
				convertView.setTag(holder);
			}else{
				holder=(Holder)convertView.getTag();
			}
			holder.tvTime.setId(position);
			holder.tvType.setId(position);
			
			// The tv_data view shows the file name, and the tv_title view shows the fallback
			// folder it was moved to.
			holder.tvTime.setText(item.getFileName().toString());
			holder.tvType.setText(item.getRestoredLoc().toString());
			
			return convertView;
		}
		class Holder{
			TextView tvType;
			TextView tvTime;
		}
	}

	
	/**
	 * Saves the four values onCreate reads back; the keys must match the ones used there.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("fileDetail", audio_list);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArray("arrPath", arrPath);
	}

    /**
     * Runs the default back handling and finishes, then opens the locker chooser with EXTRA_FAKE
     * under the EXTRA_PASS key.
     */
    @Override
	public void onBackPressed() {
		super.onBackPressed();		
		finish();
	   	Intent my_intent = new Intent(FakeHiddenFileListActivity.this, ChooseLockerActivity.class);
        my_intent.putExtra(EXTRA_PASS,EXTRA_FAKE);
        startActivity(my_intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
