/*
 * Lists the hidden videos kept in a fixed hidden folder on the primary storage root and, if one is
 * found, the external card root, and lets the user play, inspect, delete or restore them. onCreate
 * finds the storage roots, then rfsh and refresh scan both folders into arrPath and size
 * thumbnailsselection. displaySelected filters arrPath on a background task by the chosen root
 * into listed_Paths and imglst, which ImagesView draws. Selection lives in thumbnailsselection,
 * indexed by row position, alongside bselectAll and bunselectAll, which override every row while
 * set. unhide moves the selected files to their recorded original folder or to a browsed folder,
 * drops their DBfile entries and then rescans through refreshGallery.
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
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBfile;
import com.Bridazo.utility.filelock.ImagesList;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class FakeHiddenVideosListActivity extends Activity{
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * One flag per scanned file. refresh sizes it to the length of arrPath, but getView, the
	 * checkbox handlers and unhide index it by list row position. It stays null until a scan has
	 * run.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * Absolute paths of every file found by the last scan. Primary-root files come first and
	 * external-card files follow, in listFiles order.
	 */
	private String[] arrPath;
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
	private TextView tvAppTitle;
	
	/**
	 * Key and value of the extra that onBackPressed puts on the intent it sends to
	 * ChooseLockerActivity.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_FAKE = "FAKE_LOGIN";

	ListView list_view = null,list_view_change_loc = null;
	TextView txtvw_no_files = null;
	CheckBox  cb_checkall = null;
	TextView	edSelectedLoc = null,tvBrowsePath = null;
	Button	 btnUnhideinBrowse = null,btnCancel = null,btn_restore = null,btn_change_loc=null;
	ArrayAdapter<String> adptr = null; 
	/**
	 * Paths of the rows now on screen, in the same order as imglst. A row's position, stored as
	 * its widgets' view id, indexes this list.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Files restored during the latest restore whose original folder was not in the database, each
	 * paired with the fallback folder it was moved to. information() lists them, and closing that
	 * dialog empties the list.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();
	/**
	 * Storage roots for the location picker. Index 0 is always the primary root and index 1 is the
	 * external card when present, and positioninNavigator indexes this list.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	ArrayList<ImagesList> imglst = new ArrayList<ImagesList>();
	
	Bitmap bmp=null;
	TextView txtvw_file_name = null,   txtvw_file_lastmodified = null, txtvw_file_size = null;
	Button btn_info_ok = null;
	Dialog dialog_restore = null, dialog_long_press = null, dialog_info = null, dialog = null, innerDialog = null, dialog_change_loc = null;
String location = " ";

	private ProgressDialog pd = null;
	/**
	 * While either flag is true, getView forces every checkbox on or off instead of reading
	 * thumbnailsselection, and refresh skips the disk scan and only redraws.
	 */
	private boolean bselectAll = false, bunselectAll = false ;
	/**
	 * Index into spinner_list of the location being shown. refresh and both restore paths set it
	 * back to 0.
	 */
	private int positioninNavigator =0;

	
	/**
	 * Shared database handle. dispInfo and each restore task open a new one here and close it
	 * themselves, so a newer open replaces the reference an older one still needs to close.
	 */
	private DBfile db_file = null;
File sdCard = null ,extSdCard = null;
String sdCard_path = null, extSdCard_path= null;
int choice = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.pelbero.remooptimizer.R.layout.activity_hide_files_legend);

		// init must run before any refresh, because displaySelected's onPostExecute writes to
		// list_view and txtvw_no_files.
		init();

		LinearLayout ll = (LinearLayout) findViewById(com.pelbero.remooptimizer.R.id.ll_header);

		
		  // The map is keyed "sdCard" for the primary root and "externalSdCard" for a removable
		  // card, and the card key may be absent.
		  Map<String, File> externalLocations =
				  		com.Bridazo.utility.filelock.ExternalStorage.getAllStorageLocations();
		        sdCard = externalLocations.get("sdCard");
		        extSdCard = externalLocations.get("externalSdCard");

		
		        // The primary root is always added first, so index 0 of spinner_list is always
		        // this path.
		        sdCard_path=sdCard.getAbsolutePath().toString();
		        spinner_list.add(sdCard_path);
		        // With no external card this literal stays in extSdCard_path and spinner_list
		        // holds only the primary root. displaySelected and restoreToDifferentLoc still
		        // compare paths against it.
		        extSdCard_path = "006_123456" ; 
		        if(extSdCard!=null)
		        {
		        	extSdCard_path = extSdCard.getAbsolutePath().toString();
		        	spinner_list.add(extSdCard_path);
		        }
		        
// for orientation changes --- for saving the images.......
		if (savedInstanceState != null) {
			// After a rotation the saved lists are reused. Only when both imglst and arrPath come
			// back is the old adapter rebuilt without touching the disk; otherwise a full rescan
			// runs.
			imglst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("videoDetail"); 
			thumbnailsselection =  savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			arrPath = savedInstanceState.getStringArray("arrPath");

	        if(imglst!=null && arrPath!=null)
	        {
	        	// The rebuilt adapter relies on the restored listed_Paths for thumbnails and click
	        	// targets, because the row positions index that list.
	        	ImagesView adapter = new ImagesView(this, com.pelbero.remooptimizer.R.layout.gridimageview, imglst);
	    		list_view.setAdapter(adapter);
	        }
	        else
	        {
	        	  try {
						rfsh();
					} catch (Exception e) {
						e.printStackTrace();
					}
	        }	
			
			
		} else {
			try {
				rfsh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
       
		// A right swipe on the header does the same as the back key, which returns to
		// ChooseLockerActivity.
		ll.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		
		findViewById(com.pelbero.remooptimizer.R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenVideosListActivity.this,com.Bridazo.remomore.SettingsActivity.class));
				
			}
		}); 
		
		findViewById(com.pelbero.remooptimizer.R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(FakeHiddenVideosListActivity.this,com.Bridazo.remomore.MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(com.pelbero.remooptimizer.R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenVideosListActivity.this,com.Bridazo.remomore.MoreHomeActivity.class));
			}
		});
		
		// Closes this list and opens the screen that hides new videos. The list is rebuilt from
		// disk when it is opened again.
		findViewById(com.pelbero.remooptimizer.R.id.btn_add_file).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(FakeHiddenVideosListActivity.this,FakeHideVideoActivity.class));
			}
		});

		// Each tap flips between select-all and unselect-all mode. The adapter is rebuilt so that
		// getView applies the mode to every row, and the flag is copied into each per-row entry so
		// that unhide sees the same state. For example, with three rows the first tap sets all
		// three entries to true and the next tap sets them all to false.
		cb_checkall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( !bselectAll )
				{
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				}
				else if( bselectAll )
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}

				// displaySelected returns at once and does its work on a background task, so the
				// loop below runs against the row count of the adapter already on screen.
				displaySelected(spinner_list.get(positioninNavigator));

				for(int i=0;i<list_view.getCount();i++) 
				{
						if(bselectAll)
							thumbnailsselection[i]=true ;
						else
							thumbnailsselection[i]=false ;
				}
			} 
		});

		
		findViewById(com.pelbero.remooptimizer.R.id.btn_un_hide).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
		        unhide();
			}
		});
		
		findViewById(com.pelbero.remooptimizer.R.id.btn_extra_navigate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeLocation();
			}
		});
	}

	/**
	 * Clearing both flags first makes refresh rescan the disk instead of only redrawing from the
	 * last arrPath.
	 */
	private void rfsh()  
	{
		bselectAll = false;
		bunselectAll = false ;
		try {
				// This relative hidden folder is appended to each storage root, so the same
				// subpath is scanned on the primary root and on the card.
				refresh("/RemoOptimizer/.Hide/Android/.fk/.Video/");
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
	}
	
	private void manageHomeListener() {
		startActivity(new Intent(FakeHiddenVideosListActivity.this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(FakeHiddenVideosListActivity.this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(FakeHiddenVideosListActivity.this, RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(FakeHiddenVideosListActivity.this, EnhanceHomeActivity.class));
	}

	
	/**
	 * Opens a picker listing spinner_list. Dialog.onTouchEvent only receives touches that no view
	 * inside the window handled, so this override closes the picker on a touch outside it.
	 */
	private void changeLocation() {
		dialog_change_loc = new  Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) 
		{  
			  public boolean onTouchEvent(MotionEvent event) {
				  this.dismiss();
			   return true;
			  }
			  
			    }; 
			    dialog_change_loc .requestWindowFeature(Window.FEATURE_NO_TITLE);
			   
			    dialog_change_loc.setContentView(R.layout.custom_dialog_list_view); 
			    dialog_change_loc.show();
			    TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
			    title.setText(getResources().getText(R.string.select_location));
			    
			    LinearLayout ll = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
			    // The empty click listener consumes taps on the dialog body, so those taps never
			    // reach onTouchEvent and do not close the dialog. The other dialogs in this class
			    // repeat the same pattern.
			    ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			       
			    list_view_change_loc = (ListView) dialog_change_loc .findViewById(R.id.list_view_in_custom_dialog);
			    ArrayAdapter<String>  adapter = new ArrayAdapter<String>(this,
				         android.R.layout.simple_list_item_1,spinner_list); 
			    list_view_change_loc.setAdapter(adapter);
			    
			    list_view_change_loc.setOnItemClickListener(new OnItemClickListener() { 


					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						// Choosing a location clears all selection and then redraws from the
						// existing arrPath filtered by that root. The disk is not rescanned.
						location = spinner_list.get(position);
						positioninNavigator = position;
						
						bselectAll = false;
						bunselectAll =false ;
						cb_checkall.setChecked(false);
						try{
							// Before any scan the array is null, and the catch absorbs the
							// resulting exception so that the location change still goes ahead.
							for(int i=0;i<thumbnailsselection.length;i++)
							{
								thumbnailsselection[i]=false ;
							}	
							}catch(Exception e)
							{
								
							}
						
					displaySelected(location);
					
					
					Toast.makeText(FakeHiddenVideosListActivity.this, 
							 getResources().getString(R.string.location_changed).toString() +" " + location, Toast.LENGTH_SHORT).show();
					
					dialog_change_loc.dismiss();
					}
			    });
			    
	}
	
	/**
	 * Binds the list, the check-all box and the empty-list label, and styles the four navigation
	 * buttons with the asset font. Manage gets the highlight colour and the others the dim colour,
	 * and each button opens its home activity.
	 */
	private void init()
	{
		 list_view=(ListView) findViewById(com.pelbero.remooptimizer.R.id.lv_files_hidden);
    	cb_checkall=(CheckBox) findViewById(com.pelbero.remooptimizer.R.id.cb_checck_all); 
    	txtvw_no_files = (TextView) findViewById(com.pelbero.remooptimizer.R.id.tv_no_file_in_legend);
    	txtvw_no_files.setVisibility(View.GONE);
    	
    	btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance); 
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
		
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		btnManage.setTypeface(typeFace);
		btnOptimize.setTypeface(typeFace);
		btnRecover.setTypeface(typeFace);
		btnEnhance.setTypeface(typeFace);
		
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		btnManage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		
		btnOptimize.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		
		btnRecover.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		
		btnEnhance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}	
	
	/**
	 * Rescans only when neither flag is set, then always shows the primary root. For example, two
	 * files in the primary folder and three on the card give an arrPath of length 5, with indices
	 * 0 to 1 from the primary root and 2 to 4 from the card, and a thumbnailsselection of five
	 * false entries.
	 */
	private void refresh(String path) throws Exception {
		 
		// When a flag is set, arrPath and thumbnailsselection keep their current contents and only
		// the display step below runs.
		if(bselectAll==false && bunselectAll==false)
		{

			imglst.clear();
					
			// listFiles() returns null when the folder does not exist; that is taken as no files.
			File[] sdfiles = new File( sdCard_path + path ).listFiles();
			if(sdfiles==null) sdfiles = new File[0];
			
			File[] extfiles = null ;
	        if(extSdCard!=null)
	          {
	        	extfiles = new File( extSdCard_path + path ).listFiles();
	        	if(extfiles==null) extfiles = new File[0];
		        
		        // Both arrays are always built with the same length, so a fresh scan also drops
		        // any earlier selection.
		        arrPath = new String[sdfiles.length + extfiles.length ];
				thumbnailsselection = new boolean[sdfiles.length + extfiles.length];
		       }
	        else
	        {
	        	arrPath = new String[sdfiles.length ];
				thumbnailsselection = new boolean[sdfiles.length ];
	        }
	        
	        // Primary-root paths fill the first slots, and card paths are written after them at an
	        // offset of sdfiles.length.
	        for (int i = 0; i < sdfiles.length; i++) { 
				arrPath[i] = sdfiles[i].getAbsolutePath().toString();
				}		
			
	        if(extSdCard!=null)
	        	for (int i = 0; i < extfiles.length; i++) { 
		   			 arrPath[sdfiles.length+i]=extfiles[i].getAbsolutePath().toString();
		   			}
	     }
		
		// The first location, sdCard, is always shown after a refresh, whatever location was
		// picked before, and positioninNavigator is set back to it.
		positioninNavigator = 0;
		displaySelected(spinner_list.get(0)); 
		
		Toast.makeText(FakeHiddenVideosListActivity.this, 
				getResources().getString(R.string.selected_location).toString()+" "+spinner_list.get(0), 
				Toast.LENGTH_SHORT).show();
	}	
	
	private void displaySelected(final String selectedLocation )
	{
		
		// Both lists are built in the background and copied into the fields in onPostExecute,
		// where the adapter is replaced.
		new AsyncTask<Void, Void, Void>() {
			// The task builds its results in its own lists and touches the shared fields only on
			// the UI thread, so the adapter and the click handlers never see a half-built list.
			ArrayList<String> paths = new ArrayList<String>();
			ArrayList<ImagesList> items = new ArrayList<ImagesList>();

			
			@Override
			protected void onPreExecute() {
				// The progress dialog is indeterminate and cannot be cancelled, so it stays up
				// until onPostExecute dismisses it.
				pd = ProgressDialog.show(FakeHiddenVideosListActivity.this, null, 
						getResources().getString(R.string.loading).toString(), true, false);
			}

			protected Void doInBackground(Void... urls) {
					// A path is kept when it contains the chosen root as a substring. Both root
					// checks run for every path, and arrPath must already be filled by refresh or
					// restored state.
					for(int i=0;i<arrPath.length;i++)
					{	
						if(selectedLocation.compareTo( sdCard_path )==0)
							{
							if(arrPath[i].toString().indexOf( sdCard_path )!=-1)
								paths.add(arrPath[i]);
							}
						if(selectedLocation.compareTo( extSdCard_path )==0)
							{
							if(arrPath[i].toString().indexOf( extSdCard_path )!=-1)
								paths.add(arrPath[i]);
							}
					}
					
				for(int i=0;i<paths.size();i++)
				{ 
					// The row title is the file name with its last extension removed. For example,
					// ".../abc.mp4" gives "abc".
					final String filename= paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
					final String f_name=filename.substring(0, filename.lastIndexOf("."));

					final ImagesList imgs_lst = new ImagesList(f_name);
					items.add(imgs_lst);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
	// The contents are copied into the existing lists rather than replacing the list objects, so
	// other holders of listed_Paths and imglst see the new rows.
	listed_Paths.clear();
	listed_Paths.addAll(paths);
	imglst.clear();
	imglst.addAll(items);

	// The empty-state label is shown only when the chosen location has no hidden files.
	if (listed_Paths.size() == 0)
		txtvw_no_files.setVisibility(View.VISIBLE);
	else
		txtvw_no_files.setVisibility(View.GONE);

ImagesView adapter = new ImagesView(FakeHiddenVideosListActivity.this,
		R.layout.gridimageview, imglst);
list_view.setAdapter(adapter);

				try {
					if (pd != null)
						pd.dismiss(); 
				} catch (Exception e) {
				}

			}
		}.execute();
	}
	
	
	/**
	 * The background step does no work here. The task only shows a progress dialog, dismisses it
	 * and then calls rfsh, which rescans both folders after a restore.
	 */
	private void refreshGallery()
	{
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHiddenVideosListActivity.this, null, 
						getResources().getString(R.string.rfsh_glly_video).toString() , true, false);
			}


			 
			protected Void doInBackground(Void... urls) {
				
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
		        
				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
				// rfsh runs after pd has been dismissed, because displaySelected assigns a new
				// progress dialog to the same pd field.
				rfsh();  
				
			
			}
		}.execute();
	}
	
	private void dispInfo(String file_path) {

		File file = new File(file_path);// image path

		// The database is opened for the file-name lookup. It is closed by the OK button, by an
		// outside touch or by the back key.
		db_file = new DBfile(getApplicationContext());

		dialog_info = new Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) {
			public boolean onTouchEvent(MotionEvent event) {
				db_file.closeDB();
				this.dismiss();
				return true;
			}
		};
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);
		dialog_info.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				db_file.closeDB();
			}
		});

		LinearLayout ll = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);
		// The name shown comes from the database, looked up by the hidden file's name, and not
		// from the file on disk.
		txtvw_file_name.setText(db_file.getFileName(file.getName().toString()));
		String file_length = fileSize(file.length());
		txtvw_file_size.setText(file_length);
		// The last-modified time is shown in day/month/year 24-hour form. java.sql.Date extends
		// java.util.Date, so SimpleDateFormat accepts it.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date lastModDate = new Date(file.lastModified());
		txtvw_file_lastmodified.setText(sdf.format(lastModDate));

		btn_info_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				db_file.closeDB();
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Formats a byte count with two decimals, in MB when it is above 1 MB and in KB otherwise. For
	 * example, 3,145,728 bytes gives "3.00 MB", 524,288 gives "512.00 KB", and exactly 1,048,576
	 * is not above 1, so it gives "1024.00 KB".
	 */
	private String fileSize(long length) {
		double sizeMB = 0;
		String forSize = null;

		sizeMB = length / (1024 * 1024.0);
		DecimalFormat frmt = new DecimalFormat("0.00");

		if (sizeMB > 1) {
			forSize = frmt.format(sizeMB).concat(" MB");
		} else {
			sizeMB = length / 1024.0;
			forSize = frmt.format(sizeMB).concat(" KB");
		}

		return forSize;
	}
	
	/**
	 * Row adapter over imglst. Each row's checkbox, thumbnail and title get the row position as
	 * their view id, and the click handlers read it back with getId to index listed_Paths and
	 * thumbnailsselection.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList>
	{
		Context contxt;
		
		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> videoDetail ){
			super(context, textViewResourceId,videoDetail);
			
			contxt = context;
		} 
		
		/**
		 * Caches a row's three child views in the row's tag, so recycled rows skip findViewById.
		 */
		private class DataHolder
		{
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;
		}
		
		/**
		 * Every bind installs new listeners on the row's widgets. The handlers capture this
		 * position, so a recycled row acts on the item it shows now.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			View Detailview = convertView; 
			DataHolder d_holder;			
			final ImagesList curObj = getItem(position);
			
		if (Detailview == null) {
				LayoutInflater inflater = ((Activity) contxt).getLayoutInflater();
		
				Detailview = inflater.inflate(R.layout.gridimageview, null);
				d_holder = new DataHolder();
		
				d_holder.imgvw = (ImageView) Detailview.findViewById(R.id.image_src);
				d_holder.chkBox = (CheckBox) Detailview.findViewById(R.id.itemCheckBox);
				d_holder.txtvw = (TextView) Detailview.findViewById(R.id.textView_file_name);
				Detailview.setTag(d_holder);
			} else {
				d_holder =  (DataHolder) Detailview.getTag();
			}
			
		d_holder.chkBox.setId(position);
		d_holder.imgvw.setId(position);
		d_holder.txtvw.setId(position);
		// Unchecking any row also clears the check-all box, so that box is never left checked
		// while a row is unchecked.
		d_holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	
                if(isChecked==false)
                {
                	Log.e("is ","########"+isChecked);
                	CheckBox cb  = (CheckBox) ((Activity) contxt).findViewById(R.id.cb_checck_all);
                	cb.setChecked(false);
                }
            }
        });
		
		// Toggles this row's entry and puts the adapter back into per-row mode. If no entry is
		// still true afterwards, it switches to unselect-all mode and clears the check-all box.
		// For example, unticking the only checked row of three leaves all entries false, so
		// bunselectAll becomes true.
		d_holder.chkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				CheckBox cb = (CheckBox) v;
				int id  = cb.getId();
				// The array entry decides the result, and the box is then set to match the new
				// entry.
				if (thumbnailsselection[id]) {
					cb.setChecked(false);
					thumbnailsselection[id] = false;
				} else {
					cb.setChecked(true);
					thumbnailsselection[id] = true;
				}
				bselectAll = false;
				bunselectAll = false;
				boolean bresult=true ;
			try{	
				for(int i=0;i<thumbnailsselection.length;i++)
				{
					if( thumbnailsselection[i]==true )
					{
						bresult=false ;
						break ;
					}
				}	
				}catch(Exception e)
				{
					
				}
			
				if(bresult==true)
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);

					for(int i=0;i<list_view.getCount();i++) {
									thumbnailsselection[i]=false ;
									}
				}
			}
		});
		
		d_holder.imgvw.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			
				int id = v.getId();
				
				Intent intent = new Intent();
	            intent.setAction(android.content.Intent.ACTION_VIEW); 
	            intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()),"video/*"); 
	            
	            if(intent.resolveActivity( getPackageManager()) != null)
	                startActivity(intent);
	            else
	            	Toast.makeText(FakeHiddenVideosListActivity.this, R.string.no_app_to_open,Toast.LENGTH_SHORT).show();
			}	
		});

		
		// A long press opens a menu for this row's file with unhide, delete and details actions.
		// The path is read once here, so the actions use the file that was pressed.
		d_holder.imgvw.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				final int  id = v.getId();
				
				final String imgPath2 = listed_Paths.get(id).toString();
				
		         dialog_long_press = new Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) {
		            	public boolean onTouchEvent(MotionEvent event) {
		            		this.dismiss();
		            		return true;
		            	}
		            };
		            dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog_long_press.setContentView(R.layout.hidden_files_long_press);
		            dialog_long_press.show();
		            
					LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							
							bselectAll = false;
		    				// Marks only this row's entry before unhide runs. Rows that were
		    				// already checked stay selected, so unhide restores them together with
		    				// this one.
		    				int idd = position;
							try{
		    				for(int i=0;i<thumbnailsselection.length;i++)
		    				{
		    					if(idd == i )
		    					thumbnailsselection[idd] = true ;
		    				}
							}catch(Exception e) { }

		  					unhide();
						}
					});
				
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							// Removes the hidden file from disk and its DB record, then rescans.
							File f =  new File(imgPath2);
							// The database record is removed only when the file itself was
							// deleted. rfsh rescans whether or not the delete succeeded.
							if(f.delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(f.getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					
					// dispInfo opens its own database handle, which its dialog closes.
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath2);
						}
					});
				return true;
			}
		});
		
		// The title text gives the same open action as the thumbnail, and its long press below
		// offers the same menu.
		d_holder.txtvw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int id = v.getId();
				
				Intent intent = new Intent();
	            intent.setAction(android.content.Intent.ACTION_VIEW); 
	            intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()),"video/*"); 
	            
	            if(intent.resolveActivity( getPackageManager()) != null)
	                startActivity(intent);
	            else
	            	Toast.makeText(FakeHiddenVideosListActivity.this, R.string.no_app_to_open,Toast.LENGTH_SHORT).show();
			}
		});

		d_holder.txtvw.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
					
				final int  id = v.getId();
				
				final String imgPath2 = listed_Paths.get(id).toString();
				
		        dialog_long_press = new Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) {
		            	public boolean onTouchEvent(MotionEvent event) {
		            		this.dismiss();
		            		return true;
		            	}
		            };
		            dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog_long_press.setContentView(R.layout.hidden_files_long_press);
		            dialog_long_press.show();
		            
					LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();

							bselectAll = false;
		    				int idd = position;
							try{
		    				for(int i=0;i<thumbnailsselection.length;i++)
		    				{
		    					if(idd == i )
		    					thumbnailsselection[idd] = true ;
		    				}
							}catch(Exception e) { }

		  					unhide();
						}
					});
				
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File f =  new File(imgPath2);
							if(f.delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(f.getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath2);
						}
					});
				return true;
			}
		});

		// The select-all and unselect-all flags take priority over the stored per-row state when a
		// row is drawn.
		if (bselectAll)	{ // Works only when SELECTALL option is chosen
			d_holder.chkBox.setChecked(true);
		} else if (bunselectAll) {
			d_holder.chkBox.setChecked(false);
		} else {
			d_holder.chkBox.setChecked(thumbnailsselection[position]);
		}
		d_holder.txtvw.setText(curObj.getTitle()); 
	
		try	{
				// The thumbnail is decoded from the video on the UI thread each time the row is
				// bound, at the smallest thumbnail size. Any exception is swallowed, and the row
				// keeps whatever image it already had.
				Bitmap bmp = ThumbnailUtils.createVideoThumbnail(new File(listed_Paths.get(position).toString()).getAbsolutePath(),
							MediaStore.Images.Thumbnails.MICRO_KIND);
				
				d_holder.imgvw.setImageBitmap(bmp);
		} 
		catch(Exception e)
		{
				
		} 

			return Detailview;
	}

		
}

	
	/**
	 * Collects the checked rows' paths, then either shows a toast when nothing is checked or opens
	 * a dialog. That dialog offers restore to each file's recorded location or a link to pick a
	 * target folder.
	 */
	private void unhide() {

		int count=0;
		
		try
		{
			// A null selection array makes the read throw, so count stays 0 and the no-files toast
			// is shown.
			count = thumbnailsselection.length;
		}catch(Exception e){}
		
		int areSelectedcnt = 0, j=0;
		for (int i = 0; i < count; i++) {
			if (thumbnailsselection[i]) {
				areSelectedcnt++;
			}
		}

		// The array is sized by a first pass that counts the selected entries, and a second pass
		// fills it in row order using listed_Paths at the same positions.
		final String[] selectedLockPaths = new String[areSelectedcnt];

		for (int i = 0; i < count; i++) {
			if (thumbnailsselection[i]) {
				selectedLockPaths[j] = listed_Paths.get(i).toString();
				j++;
			}
		}

		// The message depends on the case: no entries at all gives the no-files toast, and entries
		// with none checked gives the nothing-selected toast.
		if (areSelectedcnt == 0) {
			if(count==0)
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.no_files_to_select).toString(), 
						Toast.LENGTH_LONG).show();
			else 
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.nthg_sltd_ul).toString(), 
						Toast.LENGTH_LONG).show();
			
		} else {

			dialog = new  Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) 
			{  
				  public boolean onTouchEvent(MotionEvent event) {
					  this.dismiss();
				   return true;
				  }
				  
				    };
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.browse);
			    dialog.show();
			    
			    tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
			    SpannableString value = new SpannableString(getResources().getText(
						R.string.click_here).toString());
				value.setSpan(new UnderlineSpan(), 0, value.length(), 0);
				tvBrowsePath.setText(value);
			    
			    btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
			    btn_restore = (Button) dialog.findViewById(R.id.button_restore);
			    
			    LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
			    ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			       
			    // Restore to original location. The move runs on a background task, and the lists
			    // are reset and rescanned afterwards.
			    btn_restore.setOnClickListener(new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		
			    		dialog.dismiss();
			    		
			    		new AsyncTask<Void, Void, Void>() {
				    	
					    	 String destpath = null;
					    	 String destloc = null;
					    	 String file_name = null; 
				    		@Override
				    		protected void onPreExecute() {
				    			pd = ProgressDialog.show(FakeHiddenVideosListActivity.this, null, 
				    					getResources().getString(R.string.please_wait).toString(), true, false);
				    		
				    			// The database is opened before the background work starts and is
				    			// closed in onPostExecute.
				    			db_file = new DBfile(getApplicationContext());
				    		}
				    		@Override
				    		protected Void doInBackground(Void... arg0) {
				    			
				    			for (int i = 0; i < selectedLockPaths.length; i++) { 
				    			
				    				// value11 is the hidden file's full name and serves as the
				    				// database key, while destpath becomes that name with its last
				    				// extension removed. For example, ".../.Video/abc.mp4" gives
				    				// the key "abc.mp4" and the name "abc".
				    				int value=selectedLockPaths[i].lastIndexOf("/");
				    				destpath=selectedLockPaths[i].substring(value+1);//file name
				    				String value11= destpath ;
				    				int value2=destpath.lastIndexOf(".");
				    					destpath=destpath.substring(0,value2); 
				    					file_name = destpath; 
				    					   				    				
				    				try
				    				{
					    				// Get_Org_Loc returns the stored original path of the
					    				// file, or the string "not found".
					    				destloc = db_file.Get_Org_Loc(value11);
					    				// When no original path is stored, the file goes to a
					    				// fallback folder on the root it was hidden on, and the
					    				// pair is recorded for the summary dialog.
					    				if(destloc.compareTo("not found")==0)
					    				{
					    					destloc = restoreToDifferentLoc(selectedLockPaths[i]);
					    					DeletedFilesRestoredlocations object_add_to_delfiles = new DeletedFilesRestoredlocations(file_name, destloc);
					    					deletedFiles.add(object_add_to_delfiles); 
					    				}
					    				// Keeps only the folder part, including the trailing
					    				// slash. For example, "/a/b/clip.mp4" gives "/a/b/", and a
					    				// fallback folder that already ends in "/" stays the same.
					    				int index=destloc.lastIndexOf("/");	
										destloc=destloc.substring(0,index+1);
									}
				    				catch(Exception e){ }
									// The destination folder is created when it is missing, so a
									// folder deleted since the file was hidden is rebuilt.
									File file = new File(destloc);
									
									if (!file.exists()) { 
										file.mkdirs();
									}
										
									try
									{
										File[] fileList = file.listFiles();
						    				for (int j = 0; j < fileList.length; j++) {
												// On a name clash, "_0" is inserted before the
												// extension, e.g. "clip.mp4" becomes "clip_0.mp4";
												// the number grows while that name is taken. A name
												// with no dot throws, and the exception is caught,
												// leaving the name as it was.
												if (fileList[j].getName().toString().compareTo(destpath)==0) {
														int value22=destpath.lastIndexOf(".");
														String renamed=destpath.substring(0,value22)+"_";
														int free=0;
														while(new File(file, renamed+free+destpath.substring(value22)).exists()) free++;
														destpath=renamed+free+destpath.substring(value22);
														file_name = destpath;
														break ;
												}	
						    				}
									}catch(Exception e){  }
								
									// The final target is the folder followed by the name from the
									// steps above.
									destpath=destloc+destpath;
									
				    				File file2 = new File(destpath);
				    				
	//from .Hide to original location
				    				if (!new File(selectedLockPaths[i]).renameTo(file2)) {
									// File.renameTo moves the file, and it fails across
									// filesystems. On failure the database entry is kept and the
									// loop moves to the next file.
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
				    				}
				    				// The database row is deleted only after the move succeeded,
				    				// so a file still hidden keeps its record.
				    				if (db_file.delete(value11 ) > 0) { // delete entry
										Log.i("info", "db file updated");
									}
				    				 
									try 
									{
										// A media-scanner broadcast asks the system to index the
										// restored file at its new path.
										Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										intent.setData(Uri.fromFile( new File (destpath)));
										sendBroadcast(intent);
									}catch(Exception e) { }
				    			}
				    			
				    			return null;
				    		}	
				    		
				    		
				        	@Override
				        	protected void onPostExecute(Void unused) { 
				        		
				        		// Closes the handle opened in onPreExecute.
				        		db_file.closeDB();
				        		
				        		try 
								{
								Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
					        			Uri.parse("file://"+ Environment.getExternalStorageDirectory()));
					        	sendBroadcast(intent);
								}
				        		catch(Exception e) { }
				        		
				        // Clears the displayed paths and all selection state and returns to the
				        // primary root. refreshGallery then rescans, so the restored files no
				        // longer appear.
				        listed_Paths.clear();
				        positioninNavigator =0;
								bselectAll = false;
								bunselectAll = false ;
								cb_checkall.setChecked(false);
								try
								{
								for(int i=0;i<thumbnailsselection.length;i++)
								{
									thumbnailsselection[i]=false ;
								}	
								}catch(Exception e){}
						
				        try {if(pd!=null)
							pd.dismiss();
				        	}catch(Exception e)	{ }
				        
				       // The summary dialog appears only when at least one file went to a fallback
				       // folder.
				       if(deletedFiles.size()==0){}
				        else
				        	   information();
				         refreshGallery();
				         // Each completed restore, of any number of files, counts as one "Locker"
				         // update for the usage tracker.
				         RemoUsageTracker.incrementAnUpdateInServer("Locker");
				        	}
				 }.execute();
			    	}
			    });
			    
			    // The link closes the restore dialog and opens a folder browser at the root of the
			    // location now on screen. Its OK button moves the files into the browsed folder.
			    tvBrowsePath.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss(); 
		
						innerDialog = new Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) 
						{  
							     public boolean onTouchEvent(MotionEvent event) {
							   this.dismiss();
							   return true;
							  }
						}; 
						innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						innerDialog.setContentView(R.layout.browselocation);
						innerDialog.show();
						
						LinearLayout ll = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
						 ll.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
						});
						
						if(positioninNavigator==0)
							getLocation(sdCard_path+"/");
						else
							getLocation(extSdCard_path+"/");
						
						Button okBtn = (Button)innerDialog.findViewById(R.id.buttonLocation);
						Button cancelBtn = (Button)innerDialog.findViewById(R.id.buttonCancel);
						
						// Moves the selected files into the folder shown in edSelectedLoc. The
						// database is not asked for an original location on this path.
						okBtn.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
						innerDialog.dismiss();
								    		
							    		new AsyncTask<Void, Void, Void>() {
								    	
									    	 String destpath = null;
									    	 String destloc = null;
									    	 String file_name = null;
								    		@Override
								    		protected void onPreExecute() {
								    			  
								    			pd = ProgressDialog.show(FakeHiddenVideosListActivity.this, null, "Please wait...", true, false);
								    		
								    			db_file = new DBfile(getApplicationContext());
								    		}
								    		@Override
								    		protected Void doInBackground(Void... arg0) {
								    			
								    			
								    				// edSelectedLoc holds the folder the user last
								    				// browsed to, always ending in "/", because
								    				// getLocation writes each path it opens there.
								    				destloc = edSelectedLoc.getText().toString();
								    				
								    				File file = new File(destloc);
								    				// Files are moved only when that folder exists and
								    				// is not "/mnt/". Otherwise nothing moves and the
								    				// rescan still runs.
								    				if (file.exists()	&& destloc.compareTo("/mnt/") != 0)
				    				{
				    			for (int i = 0; i < selectedLockPaths.length; i++) { 
				    				int value=selectedLockPaths[i].lastIndexOf("/");
				    				destpath=selectedLockPaths[i].substring(value+1);//file name
				    				int value2=destpath.lastIndexOf(".");			
				    					destpath=destpath.substring(0,value2); 
				    					file_name = destpath;
				    				File fl = new File(destloc);
									
									if (!fl.exists()) { 
										fl.mkdirs();
									}
								
									try
									{
									File[] fileList = fl.listFiles();
						    				for (int j = 0; j < fileList.length; j++) {

												// Name clashes are handled the same way as in the
												// restore to the original location above.
												if (fileList[j].getName().toString().compareTo(destpath)==0) {
												
														int value22=destpath.lastIndexOf(".");
														String renamed=destpath.substring(0,value22)+"_";
														int free=0;
														while(new File(fl, renamed+free+destpath.substring(value22)).exists()) free++;
														destpath=renamed+free+destpath.substring(value22);
														file_name = destpath;
														break ;
												}	
						    				}
									}catch(Exception e){  }
								

									destpath=destloc+destpath;
				    				File file2 = new File(destpath);
									
				    				// On a failed move the file stays hidden and keeps its
				    				// database row.
				    				if (!new File(selectedLockPaths[i]).renameTo(file2)) {// from //Hide to Original Loc.
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
									}
				    				// The database key is the hidden file's full name, extension
				    				// included, the same key used by the restore to the original
				    				// location.
				    				if (db_file.delete(selectedLockPaths[i].substring(selectedLockPaths[i].lastIndexOf("/") + 1)) > 0) { // delete entry
										Log.i("info", "db file updated");
									}
				    				try
									{
										Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										intent.setData(Uri.fromFile( new File (destpath)));
										sendBroadcast(intent);
									}catch(Exception e){}
				    			}
				    				}
								    		
				    				else
									{
				    					System.out.println(getResources().getString(R.string.valid_loc).toString());
									}

								    			return null;
								    		}	
								    		
								    		
								        	@Override
								        	protected void onPostExecute(Void unused) { 
								        		 
								        		db_file.closeDB();
								        		try 
												{
												Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
								        			Uri.parse("file://"+ Environment.getExternalStorageDirectory()));
								        		sendBroadcast(intent);
								        		}catch(Exception e){}
								        		
								        		listed_Paths.clear();
								        		positioninNavigator =0;
								        		
												bselectAll = false;
												bunselectAll = false ;
												cb_checkall.setChecked(false);
												try
												{
												for(int i=0;i<thumbnailsselection.length;i++)
												{
													thumbnailsselection[i]=false ;
												}	
												}catch(Exception e){}
												
								        	try {
												 if(pd!=null)
												pd.dismiss();
								        	   }
								        	catch(Exception e){ }
								        	refreshGallery();
								        	RemoUsageTracker.incrementAnUpdateInServer("Locker");
								        	}  
								 }.execute();
							}
						});
						
						cancelBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
						innerDialog.dismiss();
						}

						});
						
					}
				});
			    
			    // btnUnhideinBrowse is never assigned in this class, so the null check skips this
			    // listener.
			    if (btnUnhideinBrowse != null)
			    btnUnhideinBrowse.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {  
					dialog.dismiss();
									    	
					}
				});
			    
			    btnCancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		}
   } 	
	
	
	/**
	 * Fills the browser with the subfolders of path, hiding names that start with a dot, and puts
	 * ".." first unless path is the root of the current location. Tapping an entry calls
	 * getLocation again with the new path.
	 */
	private void getLocation(final String path) { 
		
		edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
		ListView lv = (ListView) innerDialog.findViewById(R.id.listViewloc);
		
		final ArrayList<String> locList = new ArrayList<String>();
		
		lv.setBackgroundColor(Color.WHITE);
		edSelectedLoc.setText(path);
		File file = new File(path);		
		// listFiles returns null for a path it cannot read, and the loop guard then leaves only
		// the ".." entry.
		File[] f1 = file.listFiles();

		// The root that stops upward navigation follows positioninNavigator, so the browser cannot
		// go above the storage root the user is viewing.
		if(positioninNavigator==0)
		{
			if (path.compareTo(sdCard_path+"/") != 0)
				locList.add("..");
		}
		else
		{
			if (path.compareTo(extSdCard_path+"/") != 0 )
				locList.add("..");
		}
		
		for (int k = 0; f1 != null && k < f1.length; k++) {
			File tempf = f1[k];
			String tempfname = tempf.getName().toString();
			if (tempf.isDirectory() && tempfname.charAt(0) != '.') {
				locList.add(tempf.getName().toString());
				}
		 	}

		lv.setOnItemClickListener(new OnItemClickListener() {
		@Override
		
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			String foldername = locList.get(arg2).toString();
			// Only the first entry can be "..", so the position check rules out a real folder with
			// that name.
			if (arg2 == 0 && foldername.compareTo("..") == 0) {

				// Moves up one level. For example, "/s/Movies/" is cut at its last slash to
				// "/s/Movies", then kept up to the previous slash, giving "/s/".
				String newpath = path.substring(0, path.lastIndexOf("/"));
				int addbackslash = newpath.lastIndexOf("/");
				newpath = newpath.substring(0, addbackslash + 1);
				getLocation(newpath);
			} else {
				// Opening a folder appends its name and a slash, so every path passed in ends with
				// "/".
				getLocation(path + foldername+ "/");
			}
		}
	});
		ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this,
		android.R.layout.simple_list_item_1, locList);
	lv.setAdapter(adapter);
	}
	
	/**
	 * Chooses the fallback restore folder on the root whose path occurs in the hidden file's path.
	 * The external check runs second, so it wins if both match, and the result is null if neither
	 * matches.
	 */
	private String  restoreToDifferentLoc(String ParticularHideName){ 
		String dfile = null;
		String Restored_from_Optimizer="/Restored from Optimizer/";
		
		if(ParticularHideName.indexOf(sdCard_path)!=-1)
			dfile = sdCard_path + Restored_from_Optimizer;
		
		if(ParticularHideName.indexOf(extSdCard_path)!=-1)
			dfile = extSdCard_path + Restored_from_Optimizer;
		
		return dfile;
	}
	
	/**
	 * Shows the files restored to fallback folders, read live from deletedFiles through
	 * CustomAdapter.
	 */
	private void information() { 
		
		dialog_restore =  new Dialog(FakeHiddenVideosListActivity.this, R.style.PauseDialog) 
		{
			  // Unlike the other dialogs, outside touches are ignored here, so only the OK button
			  // or the back key closes it. Both empty deletedFiles for the next restore.
			  public boolean onTouchEvent(MotionEvent event) { 
			   return true;
			  }
		};
		dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				deletedFiles.clear();
			}
		});
				dialog_restore.setContentView(R.layout.restore_to_different_loc); 
			    dialog_restore.show();  
				    
				ListView list_view_in_dialog = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
				
				// The adapter is backed by deletedFiles itself, so clearing that list after the
				// dialog closes empties this adapter too.
				CustomAdapter adaptr = new CustomAdapter(this,R.layout.custom_history_list,deletedFiles);
				
				list_view_in_dialog.setAdapter(adaptr);
				
				dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog_restore.dismiss();
						// The list is cleared only after the dialog is gone, so the next restore
						// starts from an empty list.
						deletedFiles.clear();
					}
				});
				
				LinearLayout ll = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
				ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
	}
	
	/**
	 * Rows of the fallback summary. tvTime shows the file name and tvType shows the folder the
	 * file was moved to.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {
		Context context;

		public CustomAdapter(Context context, int textViewResourceId,
				ArrayList<DeletedFilesRestoredlocations> objects) {
			super(context, textViewResourceId, objects);

			this.context = context;
		}

@Override
		public View getView(int position, View view, ViewGroup parent) {

			Holder holder = null;
			DeletedFilesRestoredlocations curobj = getItem(position);
			View row = view;

			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(R.layout.custom_history_list,	null);

				holder = new Holder();
				holder.tvType = (TextView) row.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView) row.findViewById(R.id.tv_data_in_history);

				row.setTag(holder);

				} else {
						holder = (Holder) row.getTag();
						}
				
				// The row position is used as the view id, in the same way as in ImagesView.
				holder.tvTime.setId(position);
				holder.tvType.setId(position);
				holder.tvTime.setText(curobj.getFileName().toString());
				holder.tvType.setText(curobj.getRestoredLoc()
						.toString());

			return row;
		}

class Holder {
			TextView tvType;
			TextView tvTime;
		}
	}
	

/**
 * These keys match the ones onCreate reads back after a configuration change.
 */
@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
  		outState.putSerializable("videoDetail", imglst);
  		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
  		outState.putStringArrayList("listed_Paths", listed_Paths);
  		outState.putStringArray("arrPath", arrPath);
	}
	
	/**
	 * super.onBackPressed already finishes the activity. ChooseLockerActivity is then started with
	 * EXTRA_PASS set to EXTRA_FAKE.
	 */
	@Override
	public void onBackPressed()  
	{
		super.onBackPressed();
		finish(); 
		Intent intent = new Intent(this, ChooseLockerActivity.class);
		intent.putExtra(EXTRA_PASS, EXTRA_FAKE);
		startActivity(intent);
	}

	/**
	 * Results from started activities are received here and ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
