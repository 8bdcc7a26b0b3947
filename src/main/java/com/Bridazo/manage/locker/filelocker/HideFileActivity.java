/*
 * Lists non-media files found through the MediaStore, lets the user tick some of them, and hides
 * the ticked files by renaming them into a dot-named folder on the storage they came from,
 * recording each move through DBfile. refresh builds arrPath, which holds all candidate paths, and
 * spinner_list, which holds folder names with "All files" first. displaySelected filters arrPath
 * by the chosen folder into listed_Paths and imageLst, which the ImagesView adapter shows.
 * Selection lives in thumbnailsselection together with the bselectAll and bunselectAll flags, and
 * list positions index straight into listed_Paths. After a hide, the lists are cleared and
 * refreshGallery rescans after a fixed delay.
 */
package com.Bridazo.manage.locker.filelocker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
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

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HideFileActivity extends Activity{
	
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	private ListView list_view; 
	private TextView txtvw_no_files, tvAppTitle;
	private CheckBox cb_checkall;
	/**
	 * These two flags give three states for row binding in getView: bselectAll forces every
	 * checkbox on, bunselectAll forces every checkbox off, and with both false each row shows its
	 * own thumbnailsselection entry. Every per-row checkbox click clears both flags.
	 */
	private boolean bselectAll = false, bunselectAll = false;
	LinearLayout linearLayout = null;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	
	ListView list_view_change_loc = null; 
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	
	Button btnCancel = null, btn_change_loc = null;
	Button btn_info_ok = null;
	TextView txtvw_file_name = null, txtvw_file_size = null, txtvw_file_lastmodified = null;
	
	Dialog dialog_info = null, dialog_change_loc = null, dialog_hiddenfiles_loc = null;;
	ProgressDialog pd = null;
	
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	
	DBfile db_file = null;
	private Cursor imagecursor = null;
	
	/**
	 * Holds the folder name last picked in the change-location dialog, and " " until a pick is
	 * made.
	 */
	String location = " ";
	
	/**
	 * Holds every path kept by refresh, in cursor order. If fewer files pass the filters than
	 * exist, the tail stays null, and displaySelected stops at the first null.
	 */
	private String[] arrPath;
	/**
	 * Holds selection flags indexed by list position. refresh sizes the array to count, and the
	 * hide task reads entries 0 to len-1 against listed_Paths.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * count is the number of existing files found by refresh and sizes arrPath. len is the array
	 * length the hide task loops over. positioninNavigator is the index into spinner_list of the
	 * folder currently shown.
	 */
	private int count, len = 0, positioninNavigator;

	/**
	 * Holds the full paths of the rows now shown, in row order, so a row position or view id maps
	 * straight to a path.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Holds the folder choices for the change-location dialog; refresh adds "All files" as entry
	 * 0, followed by folder names.
	 */
	private ArrayList<String> spinner_list = new ArrayList<String>();
	
	/**
	 * Binds the views and hides the empty-state text until refresh needs it. It styles the four
	 * navigation buttons with the shared font and colors, marking Manage as highlighted; each
	 * button just starts its home screen.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);
		txtvw_no_files.setVisibility(View.GONE);
		
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
		
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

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
	
	private void manageHomeListener() {
		startActivity(new Intent(this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(this, RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(this, EnhanceHomeActivity.class));
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_files_list);
        
        init();
        
        final LinearLayout swipeLayout = (LinearLayout) findViewById(R.id.ll_header);
        
        // Locations come keyed as "sdCard" and "externalSdCard", and the external one may be
        // absent from the map.
        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
        
        sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path = sdCard.getAbsolutePath().toString();
		// This fixed value stays unless an external card is reported, in which case the card's
		// absolute path replaces it below.
		extSdCard_path = "006Ext_sdcasrd";
		
		if(extSdCard != null){
			extSdCard_path =  extSdCard.getAbsolutePath().toString();
		}
		
		// On restore, the visible list, selection and paths come back from the Bundle. Without a
		// saved list, or when it was saved before a scan had finished, the gallery is rebuilt.
		if(savedInstanceState != null){
			imageLst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("fileDetails");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			spinner_list = savedInstanceState.getStringArrayList("spinner_list");
			arrPath = savedInstanceState.getStringArray("arrPath");
			positioninNavigator = savedInstanceState.getInt("positioninNavigator");
			
			// The saved list is reused only when arrPath was saved and spinner_list already holds
			// entries, which only refresh adds; otherwise refreshGallery scans again.
			if(imageLst != null && arrPath != null && !spinner_list.isEmpty()){
				ImagesView imageadpter = new ImagesView(HideFileActivity.this, R.layout.gridimageview, imageLst);
				list_view.setAdapter(imageadpter);
			}else{
				refreshGallery();
			}
		}else{
			refreshGallery();
		}
		
		//swipe back to previous activity
		swipeLayout.setOnTouchListener(new OnSwipeTouchListener(){
			@Override
            public void onSwipeRight() {
				onBackPressed();
            }
        });
		
		//Settings screen
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HideFileActivity.this, SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(HideFileActivity.this, MoreHomeActivity.class)
	    		.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
	    		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HideFileActivity.this, MoreHomeActivity.class));
			}
		});
		
		// Toggles between select-all and unselect-all. displaySelected rebuilds the current
		// folder's rows asynchronously, while the loop below sets the first list_view.getCount()
		// entries of thumbnailsselection to match. Rows then bind from the flags rather than from
		// the array.
		cb_checkall.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(!bselectAll) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				} else {
					if(bselectAll) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
					}
				}
				
				String str;
				
				// positioninNavigator points at the folder being shown, so the rebuild keeps the
				// same folder.
				str = spinner_list.get(positioninNavigator);
				
				displaySelected(str);
				
				for(int i = 0; i < list_view.getCount(); i++) {
					if(bselectAll)
						thumbnailsselection[i] = true;
					else
						thumbnailsselection[i] = false;
				}
			}
		});
    	
		// Hides every ticked file. len is read from thumbnailsselection before the task starts.
		// When the array is not yet built, the catch sets len to zero, so the loop does nothing
		// and the user gets the nothing-selected toast.
		findViewById(R.id.btn_hide_file).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					len = thumbnailsselection.length;
				} catch (Exception e) {
					len = 0;
				}
				
				new AsyncTask<Void, Void, Void>() {
					// cnt counts ticked rows, including ones whose rename fails, and it decides
					// between the toast and the reset-and-rescan path.
					int cnt = 0;
					String destLoc = null, selectImages = "", destpath = null, file_name = null;
					ArrayList<String> hiddenFilesPath = new ArrayList<String>();
					
					@Override
					protected void onPreExecute() {
						pd = ProgressDialog.show(HideFileActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
					}
					
					@Override
					protected Void doInBackground(Void... params) {
						count = 0;
						db_file = new DBfile(getApplicationContext());
						
						// Selection index i is used directly as an index into listed_Paths, which
						// holds the shown rows in the same order.
						for (int i = 0; i < len; i += 1) {

							if (thumbnailsselection[i]) {
								cnt++;
								selectImages = listed_Paths.get(i).toString();

								destpath = selectImages.substring(selectImages.lastIndexOf("/") + 1);
								file_name = destpath;

								// A source path that contains the external card path goes to the
								// hidden folder on that card, and anything else goes to the one on
								// internal storage. Each file is therefore renamed within the
								// storage it came from.
								if( selectImages.indexOf(extSdCard_path) != -1){
									destLoc = extSdCard_path+"/"+"RemoOptimizer/.Hide/Android/.fr/";
								}else{
									destLoc = sdCard_path+"/"+"RemoOptimizer/.Hide/Android/.fr/";
								}

								destLoc = destLoc+".Files/";
								
								/*Files and name check*/
								File file=new File(destLoc);
								// mkdirs creates the hidden folder chain on first use, and
								// listFiles then returns its current entries for the clash check.
								file.mkdirs();
								File[] files=file.listFiles();
								// On a name clash, "_0" is inserted before the last dot once, so
								// "report.pdf" becomes "report_0.pdf". Only one pass is made, and
								// the new name is not compared against the folder again.
								for(int j=0;j<files.length;j++){
									String str = files[j].getName().toString();
									if(str.compareTo(destpath) == 0){
										int index = destpath.lastIndexOf(".");
										String s = destpath.substring(0, index);
										s = s+"_"+0;
										destpath = s+destpath.substring(destpath.lastIndexOf("."));
										file_name = destpath;
										break;
									}
								}	


								/* Creating Random String */
								String lexi="0123456789abcdefghijklmnopqrstuvwxyz";
								Random random=new Random();
								StringBuilder builder=new StringBuilder(6);
								for(int y=0; y<6; y++){
									builder.append(lexi.charAt(random.nextInt(lexi.length())));
								}

								destpath = destLoc+file_name+"."+builder.toString();

								// renameTo moves the file. On failure, that file is skipped and no
								// database record is written for it.
								boolean success = new File(selectImages).renameTo(new File(destpath));

								if (!success) {
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
								}

								// Passes the display name, the original path and the stored name,
								// in that order, for the record of this move.
								db_file.insert(file_name, selectImages, file_name+"."+builder.toString());
								hiddenFilesPath.add(selectImages);
								
								// Asks the media scanner to rescan the old path so the media index
								// reflects the move; any failure here is ignored.
								try {
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(new File(selectImages)));
									sendBroadcast(intent);
								} catch (Exception e) {
								}
								
							}
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) {
						// The database opened in doInBackground is closed here, on the UI thread,
						// after all inserts are done.
						db_file.closeDB();
						
						try {
							// Broadcasts a mount event for the primary external storage root;
							// errors from the broadcast are ignored.
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						} catch (Exception e) {
						}
						
						if(cnt == 0){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd).toString(), Toast.LENGTH_LONG).show();
						} else {
							// After at least one ticked row, the selection and both list flags are
							// reset. spinner_list and listed_Paths are emptied so the coming
							// refresh rebuilds them with "All files" back at index 0.
							bselectAll = false;
							bunselectAll = false;
							cb_checkall.setChecked(false);
							
							try {
								for(int i = 0; i < thumbnailsselection.length; i++) {
									thumbnailsselection[i] = false;
								}
							} catch (Exception e) {
							}
							positioninNavigator = 0;
							spinner_list.clear();
							listed_Paths.clear();
						}
						
						try {
							if(pd != null) {
								pd.dismiss();
							}
						} catch (Exception e) {
						}
						
						if(cnt != 0) {
							refreshGallery();
						}

						if(cnt != 0) {
							// Tapping outside the content reaches onTouchEvent and dismisses the
							// dialog. The empty click listener on ll_total_layout consumes taps on
							// the content so they do not close it.
							dialog_hiddenfiles_loc   =   new Dialog(HideFileActivity.this, R.style.PauseDialog){
								@Override
								public boolean onTouchEvent(MotionEvent event) {
									dismiss(); 
									return true;
								}
							};
							
							dialog_hiddenfiles_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog_hiddenfiles_loc.setContentView(R.layout.hiddenfiles_location);
							dialog_hiddenfiles_loc.show();
							
							final LinearLayout ll_total_layout = (LinearLayout) dialog_hiddenfiles_loc.findViewById(R.id.ll_total_layout);
							ll_total_layout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) { }
							});
							
							dialog_hiddenfiles_loc.findViewById(R.id.btn_hiddenfiles_location_close).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_hiddenfiles_loc.dismiss();
								}
							});
						}
						// This runs on every completion of the hide task, even when nothing was
						// selected.
						RemoUsageTracker.incrementAnUpdateInServer("Locker");
					}
				}.execute();
			}
		});
		
		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				changeLocation();
			}
		});
    }

	/**
	 * Shows spinner_list in a dialog. Picking a folder stores it as location and
	 * positioninNavigator, clears every selection, reloads the rows for that folder through
	 * displaySelected, and confirms with a toast.
	 */
	private void changeLocation() {
		dialog_change_loc = new Dialog(this, R.style.PauseDialog){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		
		TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
		title.setText(getResources().getText(R.string.select_location));

		final LinearLayout ll_total_layout = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { }
		});
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinner_list);
		
		list_view_change_loc.setAdapter(adapter);
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				location = spinner_list.get(position);
				positioninNavigator = position;
				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);
				
				try {
					for(int i = 0; i < thumbnailsselection.length; i++) {
						thumbnailsselection[i] = false;
					}
				} catch (Exception e) {
				}
				displaySelected(location);
				Toast.makeText(HideFileActivity.this,getResources().getString(R.string.location_changed).toString()+" "+location, Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();
			}
		});
	}

	/**
	 * Shows a progress dialog, waits five seconds on a background thread, then runs refresh on the
	 * UI thread. Any exception from refresh is caught and dropped, so a failed scan leaves the
	 * screen as it was.
	 */
	private void refreshGallery() {
		
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(HideFileActivity.this, getResources().getString(R.string.rfsh_glly_files).toString(), getResources().getString(R.string.please_wait_au), true, false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// sleep is static, so this pauses the AsyncTask worker thread itself for five
					// seconds.
					Thread.currentThread().sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				try {
					if(pd != null) {
						pd.dismiss();
					}
				} catch (Exception e) {
				}
				try {
					refresh();
				} catch (Exception e) {
				}
			}
		}.execute();
	}
	
	/**
	 * Rebuilds arrPath, thumbnailsselection and spinner_list from a MediaStore query, then shows
	 * the first spinner entry. It runs on the UI thread, including the content query.
	 */
	@SuppressLint("NewApi")
	private void refresh() throws Exception {
		// This entry is appended on each call; the hide task clears spinner_list before its
		// refresh so that "All files" stays the first entry.
		spinner_list.add("All files");
		imageLst.clear();
		
		// Selects rows on the external volume that the MediaStore classes as having no media type,
		// such as documents and other plain files.
		String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
				MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
		imagecursor = HideFileActivity.this.getApplicationContext().getContentResolver()
				.query(MediaStore.Files.getContentUri("external"),
						null, selection, null, null);

		int image_column_index = 0;
		int chk_currupted_file = 0;

		// The first pass only counts rows. The loop below then keeps the positions whose DATA path
		// still exists on disk, adding one to count for each.
		if (imagecursor.moveToFirst()) {
			do {
				chk_currupted_file += 1;
			} while (imagecursor.moveToNext());
		}

		List<Integer> numbers = new ArrayList<Integer>(); 
		for( int i = 0 ; i < chk_currupted_file ; i++ ) {
			imagecursor.moveToPosition(i); 
			image_column_index = imagecursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);  
	    	File fyl = new File(imagecursor.getString(image_column_index));
	    	if(fyl.exists()) {
	    		numbers.add(i);
				// count is a field and is not zeroed here; the hide task's background step sets it
				// to zero before its refresh.
				count = count + 1;
	    	}
		}
		
		// With no existing files, only the empty-state text shows and the lists are emptied.
		if (count == 0) {
			imagecursor.close();
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
			return;
		}
		
		// The arrays are sized by the number of existing files, but the filters below keep only
		// some of them, so k can end below count.
		arrPath = new String[count];
		thumbnailsselection = new boolean[count];
		String str = " ";
		int k = 0;
		
		for( int i = 0 ; i < count ; i++ ){
			imagecursor.moveToPosition(numbers.get(i)); 
			image_column_index = imagecursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);	
			String file_name = imagecursor.getString(image_column_index);
			File fyl = new File(file_name);
			MimeTypeMap mimetype = MimeTypeMap.getSingleton();
			int index_android = fyl.getAbsolutePath().lastIndexOf("/Android/");				
			int index_thumb = fyl.getAbsolutePath().lastIndexOf("/.thumbnails/");
			int index_whatsapp = fyl.getAbsolutePath().lastIndexOf("/WhatsApp/");
			int index_viber = fyl.getAbsolutePath().lastIndexOf("/viber/");
			int index_remooptimizer = fyl.getAbsolutePath().lastIndexOf("/RemoOptimizer/");
			int index_locker = fyl.getAbsolutePath().lastIndexOf("/.RemoLocker/");
			// The type comes from the text after the last dot. An unknown extension gives null,
			// and the file is skipped. A name with no dot uses the whole name as its extension.
			String type = mimetype.getMimeTypeFromExtension(fyl.getName().substring(fyl.getName().lastIndexOf(".") + 1));

			if ( !fyl.isDirectory() ) {
				if (type != null) {
					// Keeps files whose MIME type names none of image, audio or video, and that
					// lie outside any path containing one of the listed folder segments.
					if (type.indexOf("image") == -1 && type.indexOf("audio") == -1 && type.indexOf("video") == -1) {
						if (index_android == -1 
								&& index_thumb == -1 
								&& index_whatsapp == -1 
								&& index_viber == -1 
								&& index_remooptimizer == -1 
								&& index_locker == -1 ) {

							String type_str = imagecursor.getString(image_column_index);
							type_str = type_str.substring(type_str.lastIndexOf("/") + 1);

							// Skips files whose names start with a dot.
							if ( type_str.charAt(0) != '.' ){
								arrPath[k++] = imagecursor.getString(image_column_index);
								// str1 becomes the name of the file's parent folder, for example
								// "Docs" for "/storage/emulated/0/Docs/a.pdf".
								String str1 = arrPath[k - 1].substring(0, arrPath[k - 1].lastIndexOf("/"));
								str1 = str1.substring(str1.lastIndexOf("/") + 1);

								// A folder is added only when two kept files in a row share it.
								// For "/x/Docs/a.pdf" followed by "/x/Docs/b.pdf", the first sets
								// str to "Docs" and the second matches and adds it. The search
								// loop stops duplicates. A folder whose kept files never come one
								// after another is not listed, as in the order Docs, Pics, Docs.
								if(str1.compareTo(str) == 0){
									boolean flag = false;
									for(int j = 0;j < spinner_list.size();j ++){

										if(spinner_list.get(j).toString().compareTo(str1) == 0){
											flag = true;
											break;
										}
									}
									if(flag == false){
										spinner_list.add(str1);
									}
								}else{
									str = str1;
								}
							}
						}
					}
				}
			}
		}
		
		imagecursor.close();
		// Entry 0 is "All files", so the first view after a scan lists every kept path.
		String str1 = spinner_list.get(0);
		displaySelected(str1);
	}
	
	/**
	 * Filters arrPath in the background by parent-folder name, or takes all of it for "All files",
	 * and builds row titles from the file names. The worker fills only local lists. onPostExecute
	 * then swaps the results into listed_Paths and imageLst on the UI thread and sets a fresh
	 * ImagesView.
	 */
	private void displaySelected(final String str1) {
		final ArrayList<String> paths = new ArrayList<String>();
		final ArrayList<ImagesList> items = new ArrayList<ImagesList>();
		
		
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(HideFileActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				for(int i = 0; i < arrPath.length; i++) {
					if(arrPath[i] == null)
						break;

					// Uses the same parent-folder extraction as refresh, so the names compare
					// equal to the spinner entries.
					String as = arrPath[i].substring(0, arrPath[i].lastIndexOf("/"));
					as = as.substring(as.lastIndexOf("/") + 1);

					if(str1.compareTo("All files") == 0){
						paths.add(arrPath[i]);
					}else if(str1.compareTo(as) == 0){
						paths.add(arrPath[i]);
					}
				}
				for(int i = 0; i < paths.size(); i++) {
					String str = paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
					final ImagesList il = new ImagesList(str);
					items.add(il);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				imageLst.clear();
				imageLst.addAll(items);
				final ImagesView imageadpter = new ImagesView(HideFileActivity.this, R.layout.gridimageview, imageLst);
				list_view.setAdapter(imageadpter);
				
				try {
					if(pd != null) {
						pd.dismiss();
					}
				} catch (Exception e) {
				}
			}
		}.execute();
		
	}
    
	/**
	 * Opens a dialog showing the file's name, its size from fileSize, and its last-modified time
	 * in "dd/MM/yyyy HH:mm:ss" form. Tapping outside the content or pressing OK closes it.
	 */
	private void dispInfo(String file_path) {
		File file = new File(file_path);
		
		dialog_info = new Dialog(HideFileActivity.this, R.style.PauseDialog){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);
		
		
		final LinearLayout ll_total_layout = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { }
		});
		
		
		btn_info_ok = (Button)dialog_info.findViewById(R.id.button_info_ok);
				
		txtvw_file_name = (TextView)dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView)dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);
		
		txtvw_file_name.setText(file.getName().toString());
		txtvw_file_size.setText(fileSize(file.length()));
		
		// java.sql.Date wraps the millisecond time, and SimpleDateFormat formats it like any
		// java.util.Date.
		Date lastModDate = new Date(file.lastModified());  
		
		SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(dtf.format(lastModDate));
		
		btn_info_ok.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
	}
	
	/**
	 * Converts bytes to MB with two decimals when the size is above 1 MB, and to KB otherwise. For
	 * example, 1,572,864 bytes gives "1.50 MB". Exactly 1,048,576 bytes is not above 1 MB, so it
	 * gives "1024.00 KB". 512,000 bytes gives "500.00 KB".
	 */
	private String fileSize(long file_size){
		double db = file_size;
		// 1 << 20 is 1,048,576, and the 1 << 10 below is 1,024.
		double ex_1MB = 1 << 20;
		db = db/ex_1MB;

		DecimalFormat fmt = new DecimalFormat("0.00");
		String szw;
		if (db > 1)
			szw = fmt.format(db).concat(" MB");
		else {
			ex_1MB = 1 << 10;
			db = file_size / ex_1MB;
			szw = fmt.format(db).concat(" KB");
		}
		
		return szw;
	}
	
	/**
	 * Saves the same keys that onCreate reads back, so a restore can skip the rescan when the
	 * lists were already built.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("fileDetails", imageLst);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArrayList("spinner_list", spinner_list);
		outState.putStringArray("arrPath", arrPath);
		outState.putInt("positioninNavigator", positioninNavigator);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Adapter over imageLst. Each row's checkbox, title and icon get the row position as their
	 * view id, which the listeners use to index thumbnailsselection and listed_Paths.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;
		
		public ImagesView(Context context, int textViewResourceId, ArrayList<ImagesList> objects) {
			super(context, textViewResourceId, objects);
			contxt = context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ImagesList il = getItem(position);
			DataHolder holder = null;

			if (convertView == null) {
				LayoutInflater layoutInflater = ((Activity) contxt).getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.gridimageview, null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) convertView.findViewById(R.id.image_src);
				holder.txtvw = (TextView) convertView.findViewById(R.id.textView_file_name);
				holder.chkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

				convertView.setTag(holder);
			} else{
				holder = (DataHolder) convertView.getTag();
			}
			
			// The ids are reset on every bind because convertView is reused across positions.
			holder.chkBox.setId(position);
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);

			// Listeners are also replaced on each bind for the same reason. Unticking any row also
			// unticks the select-all box.
			holder.chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
					if(!checked) {
						CheckBox cb_check_all = (CheckBox) ((Activity) contxt).findViewById(R.id.cb_checck_all);
						cb_check_all.setChecked(false);
					}
				}
			});
			
			holder.chkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					boolean flag = true;
					bselectAll = false;
					bunselectAll = false;

					// Flips this row's entry. The scan below sets flag to false at the first
					// ticked entry; if none remains, the list falls back to unselect-all mode. The
					// catch treats a missing array as nothing selected.
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
					
					try {
						int i=0;
						for(i = 0; i < thumbnailsselection.length; i++) {
							if(thumbnailsselection[i] != false){
								flag = false;
								i=0;
								break;
							}
						}
					} catch (Exception e) {
						flag = true;
					}
					if (flag == true) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						
						for(int j = 0; j < list_view.getCount(); j++) {
							thumbnailsselection[j] = false;
						}
					}
				}
			});
			
			// Tapping the title opens the file with an app chosen by the MIME type of its
			// extension; if no app can handle it, a toast is shown instead.
			holder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();

					Intent mediaIntent = new Intent();
					mediaIntent.setAction(android.content.Intent.ACTION_VIEW);
					File media_file = new File(listed_Paths.get(id).toString());
					String str = media_file.getName();
					str = str.substring(str.lastIndexOf(".") + 1);
					
					MimeTypeMap mimetype = MimeTypeMap.getSingleton();
					String mediaTypeData = mimetype.getMimeTypeFromExtension(str);
					mediaIntent.setDataAndType(Uri.fromFile(media_file), mediaTypeData);
										
					if(mediaIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(mediaIntent);
					} else {
						Toast.makeText(HideFileActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// Long-pressing the title shows the info dialog for that row's path.
			holder.txtvw.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int id = v.getId();
					String path = listed_Paths.get(id).toString();
					dispInfo(path);
					return true;
				}
			});

			// bselectAll takes precedence over bunselectAll, and only with both false does the row
			// show its own entry.
			if(bselectAll) {
				holder.chkBox.setChecked(true);
			} else if(bunselectAll) {
				holder.chkBox.setChecked(false);
			} else {
				holder.chkBox.setChecked(thumbnailsselection[position]);
			}
			holder.txtvw.setText(il.getTitle());
			holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.files_blue));


			return convertView;
		}
		
		private class DataHolder {
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;
		}
	}
	
	/**
	 * Back finishes this screen and opens HiddenFileListActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(HideFileActivity.this,HiddenFileListActivity.class));
	}
	
	
	/**
	 * Adapter over full paths that shows each file name with an icon for its storage. The
	 * internal-memory icon is used when the path starts with sdCard_path, and the card icon when
	 * it starts with extSdCard_path. The external test runs second, so it wins if both match.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String> {

		Context contxt;
		ArrayList<String> filesPath = new ArrayList<String>();
		
		public CustomListViewForHiddenFiles(Context context, int textViewResourceId, ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			contxt = context;
			filesPath = objects;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			DataHolder holder = null;

			if (convertView == null) {
				LayoutInflater layoutInflater = ((Activity) contxt).getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.hiddenfiles_location_custom_list_view,null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) convertView.findViewById(R.id.iv_hiddenfiles_location);
				holder.txtvw = (TextView) convertView.findViewById(R.id.tv_hiddenfiles_name);

				convertView.setTag(holder);
			} else {
				holder = (DataHolder) convertView.getTag();
			}
			
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);

			String path = null;
			path = filesPath.get(position).toString();
			String str = path.substring(path.lastIndexOf("/") + 1);
			holder.txtvw.setText(str);
			
			//For First SD Card
			if (path.indexOf(sdCard_path) == 0) {
				holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.internal_memory_blue));
			}

			// For Second SD Card
			if(extSdCard != null) {
				if (path.indexOf(extSdCard_path) == 0) {
					holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.sdcard_memory_blue));
				}
			}
			return convertView;
		}
		
		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
		}
	}
}
