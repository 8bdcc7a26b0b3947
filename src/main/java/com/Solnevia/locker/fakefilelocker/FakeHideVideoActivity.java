/*
 * Lists every video the MediaStore reports whose file still exists, filtered by parent-folder
 * name, and moves the videos the user checks into a hidden folder on the same storage, recording
 * each move in DBfile. refreshGallery waits in the background, then calls refresh, which fills
 * arrPath and the folder list spinner_list and hands the first entry to displaySelected; that task
 * builds listed_Paths and imageLst for the ImagesView adapter. Row positions tie these together:
 * thumbnailsselection[i], listed_Paths.get(i) and imageLst.get(i) all describe the row shown at
 * position i. The hide task reads those shared fields by index, then clears them and calls
 * refreshGallery again.
 */
package com.Solnevia.locker.fakefilelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

public class FakeHideVideoActivity extends Activity {
	/**
	 * Two flags that tell ImagesView how to draw check boxes: bselectAll forces every box on,
	 * bunselectAll forces every box off, and with both false each box follows
	 * thumbnailsselection[position].
	 */
	private boolean bselectAll = false, bunselectAll = false;
	ListView list_view = null, list_view_change_loc = null;
	/**
	 * One title per entry of listed_Paths, in the same order. The list object is cleared and
	 * refilled in place and is also what onSaveInstanceState stores.
	 */
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	LinearLayout linearLayout = null;
	TextView txtvw_no_files = null;
	Button  btnCancel = null, btn_change_loc = null;
	Button btn_info_ok = null;
	private Button btnOptimize;
	private Button btnManage;
	private Button btnEnhance;
	private Button btnRecover;
	private TextView tvAppTitle;
	TextView txtvw_file_name = null, txtvw_file_size = null, txtvw_file_lastmodified = null;
	Dialog dialog_info = null, dialog_change_loc = null, dialog_hiddenfiles_loc = null;
	ProgressDialog pd = null;
	
	/**
	 * Paths of existing videos from the last refresh, sized to count. Slots after the last kept
	 * path stay null, and displaySelected stops at the first null.
	 */
	private String [] arrPath;
	/**
	 * Check state per row position, sized to the total number of existing videos, so it is at
	 * least as long as any filtered list. It is null until refresh or a restore sets it.
	 */
	private boolean [] thumbnailsselection;
	/**
	 * Number of existing files found by refresh. refresh adds to it, and the hide task's
	 * onPreExecute resets it to zero.
	 */
	private int count;
	DBfile db_file = null;
	private Cursor imagecursor = null;
	String location = " ";
	/**
	 * Length of thumbnailsselection, copied when the hide button is tapped; 0 when the array is
	 * still null.
	 */
	private int len = 0;
	/**
	 * Full paths of the rows currently shown; the row position is the index into this list.
	 */
	private ArrayList<String> listed_Paths= new ArrayList<String>();
	/**
	 * Folder names offered in the location dialog, with "All files" always at index 0 after a
	 * refresh.
	 */
	private ArrayList<String> spinner_list= new ArrayList<String>();
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	/**
	 * Index into spinner_list of the folder that is shown now; the check-all handler redraws with
	 * this entry.
	 */
	private int positioninNavigator;
	
	/**
	 * Binds the list, check-all box, bottom bar and empty-text views, and applies the asset font
	 * to the four navigation buttons. The Manage button gets the highlight colour and the others
	 * the dim colour. Each button starts its home activity without finishing this one.
	 */
	private void init(){
		this.list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		this.cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		this.linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		this.txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);
		this.txtvw_no_files.setVisibility(View.GONE);
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/remo_font.ttf");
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
	
	private void manageHomeListener(){
		Intent i = new Intent(this, ManageHomeActivity.class);
		startActivity(i);
	}
	
	private void optimizeHomeListener(){
		Intent i = new Intent(this, OptimizeHomeActivity.class);
		startActivity(i);
	}

	private void recoverHomeListener(){
		Intent i = new Intent(this, RecoverHomeActivity.class);
		startActivity(i);
	}

	private void enhanceHomeListener(){
		Intent i = new Intent(this, EnhanceHomeActivity.class);
		startActivity(i);
	}

	
	/**
	 * Sets up the views, resolves the storage roots, restores or rebuilds the list, then wires the
	 * header swipe, settings, home, logo, check-all, hide and location buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_list);
		this.init();
		
			LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
			// retrieve paths for internal and external sd card
			Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
			// The map is read by the keys "sdCard" and "externalSdCard"; getAbsolutePath is called
			// on the first with no null check, so that entry must be present.
			this.sdCard = externalLocations.get("sdCard");
			this.extSdCard = externalLocations.get("externalSdCard");
			this.sdCard_path = sdCard.getAbsolutePath().toString();
			this.extSdCard_path = "006Ext_sdcasrd";
			// The external path is taken from the map only when it has an external card entry; the
			// hide task and CustomListViewForHiddenFiles compare paths against whichever value is
			// set.
			if (this.extSdCard != null) {
				this.extSdCard_path = extSdCard.getAbsolutePath().toString();
			}
	// Saved state restores the adapter only when the item list, the selection array, the path
	// array and a non-empty folder list were saved. Otherwise the list is rebuilt from the MediaStore.
	if(savedInstanceState!=null){
		this.imageLst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("videoDetails");
		this.thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
		this.listed_Paths= savedInstanceState.getStringArrayList("listed_Paths");
		this.arrPath = savedInstanceState.getStringArray("arrPath");
		ArrayList<String> savedLocations = savedInstanceState.getStringArrayList("spinner_list");
		this.positioninNavigator = savedInstanceState.getInt("positioninNavigator");
	
				if (this.imageLst != null && this.thumbnailsselection != null && this.arrPath != null
						&& savedLocations != null && !savedLocations.isEmpty()) {
					this.spinner_list = savedLocations;
					 // A restore rebuilds the adapter from the saved titles without querying the
					 // MediaStore again.
					 ImagesView adapter = new ImagesView(this,
				              R.layout.gridimageview, imageLst);
				      this.list_view.setAdapter(adapter);
				} else {
					this.refreshGallery();
				}
	
	}else{
		this.refreshGallery();
	}
	
	// when user swipe right, it will invoke method onBackPressed
			ll_header.setOnTouchListener(new OnSwipeTouchListener() {
	   		@Override
	   		public void onSwipeRight() {
	   			onBackPressed();
	   		}
	   	});

			// Settings opens on top of this activity, which stays on the back stack.
			findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
		           @Override
		           public void onClick(View v) {
		        	   startActivity(new Intent(FakeHideVideoActivity.this,SettingsActivity.class));
		          }
			});
			
			findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish runs first, so this screen is removed before MoreHomeActivity is
					// brought up.
					finish();
					startActivity(new Intent(FakeHideVideoActivity.this,MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
			
			findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(FakeHideVideoActivity.this,MoreHomeActivity.class));
				}
			});
			
			// Each tap flips between select-all and unselect-all, redraws the current folder, then
			// writes the same value into every selection flag for the rows of the adapter attached
			// at that moment. displaySelected swaps the adapter later on the UI thread, so the
			// loop counts the old adapter's rows.
			this.cb_checkall.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FakeHideVideoActivity.this.bselectAll == false) {
						FakeHideVideoActivity.this.bselectAll = true;
						FakeHideVideoActivity.this.bunselectAll = false;
						FakeHideVideoActivity.this.cb_checkall.setChecked(true);
					} else if (FakeHideVideoActivity.this.bselectAll == true) {
						FakeHideVideoActivity.this.bselectAll = false;
						FakeHideVideoActivity.this.bunselectAll = true;
						FakeHideVideoActivity.this.cb_checkall.setChecked(false);
					}
					
					displaySelected(spinner_list.get(positioninNavigator));
					for (int i = 0; i < list_view.getCount(); i++) {
						if (FakeHideVideoActivity.this.bselectAll) {
							FakeHideVideoActivity.this.thumbnailsselection[i] = true;
						} else {
							FakeHideVideoActivity.this.thumbnailsselection[i] = false;
						}
					}
				}
			});
			
			findViewById(R.id.btn_hide_file).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When the selection array has never been built, the null access lands in the
					// catch, len becomes 0, no row is processed, and onPostExecute shows the
					// nothing-selected toast.
					try {
						FakeHideVideoActivity.this.len = thumbnailsselection.length;
					} catch (Exception e) {
						FakeHideVideoActivity.this.len = 0;
					}
					new AsyncTask<Void, Void, Void>() {
						// Files actually moved in this run; onPostExecute uses it to choose
						// between the toast and the refresh plus location dialog.
						int cnt = 0;
						String selectImages = "", destpath = null, destLoc = null, file_name = null;
						ArrayList<String> hiddenFilesPath = new ArrayList<String>();
						
						@Override
						protected void onPreExecute() {
							// count is reset so the refresh that follows a hide starts from zero.
							// The DB helper opened here is closed in onPostExecute.
							FakeHideVideoActivity.this.count = 0;
							FakeHideVideoActivity.this.db_file = new DBfile(getApplicationContext());
							FakeHideVideoActivity.this.pd = ProgressDialog.show(FakeHideVideoActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
						}

						@Override
						protected Void doInBackground(Void... params) {
							// Index j is both the selection flag and the position in listed_Paths,
							// so listed_Paths must still hold the rows that were shown when the
							// boxes were checked.
							for (int j = 0; j < FakeHideVideoActivity.this.len; j++) {

								if (FakeHideVideoActivity.this.thumbnailsselection[j]) {
									cnt++;
									this.selectImages = listed_Paths.get(j).toString();
									// The target name starts as the source file name; for example
									// "/storage/x/DCIM/clip.mp4" gives "clip.mp4".
									this.destpath = this.selectImages.substring(
											this.selectImages.lastIndexOf("/") + 1);
									this.file_name = this.destpath;
									// A source path that contains the external card path goes to
									// the hidden folder on that card; every other path goes to the
									// internal card, so the file stays on the storage it came
									// from.
									if (this.selectImages
											.indexOf(FakeHideVideoActivity.this.extSdCard_path) != -1) {
										this.destLoc = FakeHideVideoActivity.this.extSdCard_path
												+ "/RemoOptimizer/.Hide/Android/.fk/";
									} else {
										this.destLoc = FakeHideVideoActivity.this.sdCard_path
												+ "/RemoOptimizer/.Hide/Android/.fk/";
									}
									this.destLoc = this.destLoc + ".Video/";

									File file = new File(this.destLoc);
									// mkdirs creates the whole folder chain if needed. listFiles
									// returns null when the folder could not be made, which the
									// loop guard treats as no children.
									file.mkdirs();
									File[] children = file.listFiles();

									// When a stored file has exactly the source name, "_0" is
									// inserted before the extension once, so "clip.mp4" becomes
									// "clip_0.mp4" and is used as both target and DB name.
									for (int k = 0; children != null && k < children.length; k++) {
										if (children[k].getName().toString()
												.compareTo(this.destpath) == 0) {
											String base = this.destpath.substring(0,
													this.destpath.lastIndexOf("."))
													+ "_0";
											this.destpath = base
													+ this.destpath.substring(this.destpath
															.lastIndexOf("."));
											this.file_name = this.destpath;
											break;
										}
									}
									// Builds a six-character suffix from 36 lower-case letters and
									// digits; it is appended after a dot, so "clip.mp4" is stored
									// as, for example, "clip.mp4.k3x9q0".
									StringBuilder sb = new StringBuilder(6);
									Random random = new Random();
									String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
									for (int i = 0; i < 6; i++) {
										sb.append(chars.charAt(random.nextInt(chars.length())));
									}
									this.destpath = this.destLoc + this.file_name + "."
											+ sb.toString();

									File path = new File(this.selectImages);
									// write to a new path, which is the existing
									// file in a new directory
									File newPath = new File(this.destpath);
									// A failed rename is logged and the file is neither counted
									// nor written to the DB.
									if (!path.renameTo(newPath)) {
										System.out.println(getResources()
												.getString(R.string.rename_fail).toString());
										// Undoes the increment made for this row, so cnt counts
										// only files that really moved.
										cnt--;
										continue;
									}

									// Passes the visible name, the original path and the stored
									// name with its suffix. This happens only after the rename
									// succeeded.
									FakeHideVideoActivity.this.db_file.insert(this.file_name,
											this.selectImages, this.file_name + "."
													+ sb.toString());
									this.hiddenFilesPath.add(this.selectImages);
									try {
										// Asks the media scanner to rescan the original path,
										// which no longer holds the file. Any exception from the
										// broadcast is ignored and the loop goes on.
										Intent intent = new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

										File f = new File(this.selectImages);
										Uri contentUri = Uri.fromFile(f);
										intent.setData(contentUri);
										FakeHideVideoActivity.this.sendBroadcast(intent);
									} catch (Exception e) {

									}
								}
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							FakeHideVideoActivity.this.db_file.closeDB();
							try {
								// A mount broadcast for the primary external storage root; if the
								// platform refuses it, the exception is swallowed.
								FakeHideVideoActivity.this.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
												+ Environment.getExternalStorageDirectory())));
							} catch (Exception e) {

							}
							// cnt is also 0 when every checked file failed to rename, so that case
							// shows the same nothing-selected toast.
							if (cnt == 0) {
								Toast.makeText(
										FakeHideVideoActivity.this.getApplicationContext(),
										getResources().getString(R.string.nthg_sltd)
												.toString(), Toast.LENGTH_LONG).show();
							} else {
								// The selection is cleared and spinner_list and listed_Paths are
								// emptied before refreshGallery. refresh appends "All files" on
								// every call, so clearing here keeps that entry from appearing
								// twice.
								FakeHideVideoActivity.this.bselectAll = false;
								FakeHideVideoActivity.this.bunselectAll = false;
								FakeHideVideoActivity.this.cb_checkall.setChecked(false);
								try {
									for (int a = 0; a < FakeHideVideoActivity.this.thumbnailsselection.length; a++) {
										FakeHideVideoActivity.this.thumbnailsselection[a] = false;
									}
								} catch (Exception e) {

								}
								// The filter returns to index 0, matching the "All files" entry
								// that refresh adds first.
								positioninNavigator = 0;
								spinner_list.clear();
								listed_Paths.clear();
							}
							try {
								if (FakeHideVideoActivity.this.pd != null) {
									FakeHideVideoActivity.this.pd.dismiss();
								}
							} catch (Exception e) {

							}
							if (this.cnt != 0) {
								FakeHideVideoActivity.this.refreshGallery();
							}

							// The dialog closes on any touch that reaches Dialog.onTouchEvent. The
							// empty click listener on the content layout consumes touches on the
							// content, so only touches outside it dismiss, apart from the close
							// button.
							if (this.cnt != 0) {
								FakeHideVideoActivity.this.dialog_hiddenfiles_loc = new Dialog(
										FakeHideVideoActivity.this, R.style.PauseDialog) {
									@Override
									public boolean onTouchEvent(MotionEvent event) {
										this.dismiss();
										return true;
									}
								};
								FakeHideVideoActivity.this.dialog_hiddenfiles_loc
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								FakeHideVideoActivity.this.dialog_hiddenfiles_loc
										.setContentView(R.layout.hiddenfiles_location);
								FakeHideVideoActivity.this.dialog_hiddenfiles_loc.show();
								LinearLayout linearlayout_dialog = (LinearLayout) FakeHideVideoActivity.this.dialog_hiddenfiles_loc
										.findViewById(R.id.ll_total_layout);
								linearlayout_dialog.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});

								FakeHideVideoActivity.this.dialog_hiddenfiles_loc
										.findViewById(R.id.btn_hiddenfiles_location_close)
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												FakeHideVideoActivity.this.dialog_hiddenfiles_loc
														.dismiss();
											}
										});
							}
							// Runs once per hide tap, including runs where nothing moved.
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
						}

					}.execute();
				}
			});
			findViewById(R.id.btn_extra_navigate_details).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FakeHideVideoActivity.this.changeLocation();
				}
			});
	}
	/**
	 * Shows a dialog listing spinner_list. Picking a row stores the folder name and its index,
	 * clears every selection, redraws the list for that folder, shows a toast and closes the
	 * dialog. The same outside-touch dismiss pattern as the hidden-location dialog is used.
	 */
	private void changeLocation(){
		FakeHideVideoActivity.this.dialog_change_loc = new Dialog(FakeHideVideoActivity.this,R.style.PauseDialog){
			@Override
            public boolean onTouchEvent(MotionEvent event){
              this.dismiss();
              return true;
            }
		};
		FakeHideVideoActivity.this.dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FakeHideVideoActivity.this.dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		FakeHideVideoActivity.this.dialog_change_loc.show();
		TextView textView = (TextView) FakeHideVideoActivity.this.dialog_change_loc.findViewById(R.id.title);
		textView.setText(getResources().getText(R.string.select_location));
		LinearLayout linearlayout_dialog = (LinearLayout)FakeHideVideoActivity.this.dialog_change_loc.findViewById(R.id.ll_total_layout);
		linearlayout_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		FakeHideVideoActivity.this.list_view_change_loc = (ListView)FakeHideVideoActivity.this.dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		// The adapter is built over the live spinner_list, so it shows the folders from the last
		// refresh.
		ArrayAdapter<String> Adapter1 = new ArrayAdapter<String>(FakeHideVideoActivity.this,android.R.layout.simple_list_item_1,spinner_list);
		FakeHideVideoActivity.this.list_view_change_loc.setAdapter(Adapter1);
		 
		FakeHideVideoActivity.this.list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	            	// arg2 is the tapped row position, which is also the index into spinner_list.
	            	FakeHideVideoActivity.this.location = spinner_list.get(arg2);
	            	FakeHideVideoActivity.this.positioninNavigator = arg2;
	 				FakeHideVideoActivity.this.bselectAll = false;
	 				FakeHideVideoActivity.this.bunselectAll = false;
	 				FakeHideVideoActivity.this.cb_checkall.setChecked(false);
	 				// The catch covers a selection array that is still null, so choosing a folder
	 				// before the first refresh ends does not crash.
	 				try {
	 					for (int l = 0; l < FakeHideVideoActivity.this.thumbnailsselection.length; l++) {
	 						FakeHideVideoActivity.this.thumbnailsselection[l] = false;
	 					}
	 				} catch (Exception e) {

	 				}
	 				
	 				displaySelected(location);
	 				Toast.makeText(FakeHideVideoActivity.this, getResources().getString(R.string.location_changed).toString()+" "+location, Toast.LENGTH_SHORT).show();
	 				FakeHideVideoActivity.this.dialog_change_loc.dismiss();
	            }
	        });
		
	    
	}


	/**
	 * Called on the UI thread from refreshGallery's onPostExecute. It queries all external videos
	 * ordered by _ID, keeps the rows whose file exists, builds arrPath and the folder names, then
	 * shows "All files". Any exception goes to the caller, which ignores it.
	 */
	private void refresh() throws Exception {
		int j = 0;
		
		// Appended on every call, so spinner_list is expected to be empty on entry; a fresh
		// activity starts empty and the hide task clears it first.
		this.spinner_list.add("All files");
		this.imageLst.clear();
		String[] projection = {MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID };
		// managedQuery ties the cursor's life to this activity, so it is not closed here.
		imagecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media._ID);
		int image_column_index = 0;
		// First pass only counts rows; the later loops use moveToPosition, so leaving the cursor
		// past the end does no harm.
		while(imagecursor.moveToNext()){
			
			j++;
		}
		List<Integer> rows = new ArrayList<Integer>();
		boolean flag;
		int q=1;
		for (int i = 0; i < j; i++) {
			imagecursor.moveToPosition(i);

			image_column_index = imagecursor.getColumnIndex(MediaStore.Video.Media.DATA);
			
			// Index rows whose file was deleted are skipped; rows keeps the cursor positions of
			// the files that exist.
			if(new File(imagecursor.getString(image_column_index)).exists()){
				rows.add(i);
				// Adds onto the current value of count rather than setting it.
				count = count + 1;
			}	
		}	
	
		
		
		// When no file exists, the "no files" text is shown, the bottom bar hidden and the lists
		// emptied. The method then returns without calling displaySelected.
		if (count == 0) {
			this.txtvw_no_files.setVisibility(View.VISIBLE);
			this.linearLayout.setVisibility(View.GONE);
			this.arrPath = new String[0];
			this.thumbnailsselection = new boolean[0];
			this.listed_Paths.clear();
			this.list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, this.imageLst));
			return;
		}
		
		
		// Both arrays are sized to the number of existing files, so arrPath may end in null slots
		// when the filter below drops paths.
		this.arrPath = new String[count];
		
		this.thumbnailsselection = new boolean[count];
		String extr_file_name = " ";
		int k = 0;
		for (int i1 = 0; i1 < count; i1++) {
			imagecursor.moveToPosition(rows.get(i1));
			image_column_index = imagecursor.getColumnIndex(MediaStore.Video.Media.DATA);
			// A path is kept unless it contains both folder segments tested here. k counts kept
			// paths, so arrPath stays dense from index 0.
			if (imagecursor.getString(image_column_index).indexOf("/RemoOptimizer/") == -1 || imagecursor.getString(image_column_index).indexOf("/.RemoLocker/") == -1 ) {
			this.arrPath[k] = imagecursor.getString(image_column_index);
			//create spinner list
			String pth =  arrPath[k].substring(0, arrPath[k].lastIndexOf("/"));
			String name = pth.substring(pth.lastIndexOf("/") + 1);
			k++;
			// q counts a run of rows with the same folder name in _ID order. With five "Camera"
			// rows, row 1 starts the run, row 2 gives q=2 and skips, row 3 gives q=3, adds
			// "Camera" and resets q to 1, row 4 skips, and row 5 reaches 3 again but finds the
			// name already listed.
			if(name.compareTo(extr_file_name) ==0){
				// a folder is listed once it has at least three consecutive entries
				if(++q<3){
					continue;
				}
				// Linear search keeps each folder name in spinner_list only once.
				flag = false;
				for(int p=0; p<this.spinner_list.size(); p++){
					if(this.spinner_list.get(p).toString().compareTo(name) == 0){
						flag = true;
						break;
					}
				}
				if(flag==false){
					this.spinner_list.add(name);
				}
			}
			else{
				extr_file_name = name;
			}
			q=1;
			}
		}
	
		rows.clear();
		// Index 0 is the "All files" entry added at the top of this method.
		displaySelected(this.spinner_list.get(0));
	}
	/**
	 * Rebuilds listed_Paths and imageLst for one folder name, or for every path when given "All
	 * files". Both lists are built on the background thread and replaced on the UI thread.
	 */
	private void displaySelected(final String location_name){
		new AsyncTask<Void, Void, Void>() {
			final ArrayList<String> paths = new ArrayList<String>();
			final ArrayList<ImagesList> items = new ArrayList<ImagesList>();
			@Override
			protected void onPreExecute() {
				// pd is shared with the other tasks, so this field holds whichever progress dialog
				// was shown most recently.
				pd = ProgressDialog.show(FakeHideVideoActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
			}
			@Override
			protected Void doInBackground(Void... voids) {
				// Stops at the first null slot, which marks the end of the kept paths in arrPath.
				for (int m = 0; m < FakeHideVideoActivity.this.arrPath.length; m++) {
					if (FakeHideVideoActivity.this.arrPath[m] != null) {
						String location = FakeHideVideoActivity.this.arrPath[m].substring(0, FakeHideVideoActivity.this.arrPath[m]
								.lastIndexOf("/"));
						location = location.substring(location.lastIndexOf("/") + 1);
						// Matching is by folder name alone, so folders with the same name under
						// different parents are shown together.
						if (location_name.compareTo("All files") == 0) {
							paths.add(FakeHideVideoActivity.this.arrPath[m]);
						} else if (location_name.compareTo(location) == 0) { //select based on location
							paths.add(FakeHideVideoActivity.this.arrPath[m]);
						}
					} else {
						break;
					}
				}

				for (int l = 0; l < paths.size(); l++) {
					String extr_file_name = paths.get(l).substring(
							paths.get(l).lastIndexOf("/") + 1);
					// The title drops the extension, e.g. "clip.mp4" gives "clip". A name without
					// a dot keeps its whole name.
					if (extr_file_name.contains("."))
						extr_file_name = extr_file_name.substring(0,extr_file_name.lastIndexOf("."));
					ImagesList image = new ImagesList(extr_file_name);
					items.add(image);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Both shared lists are changed only here on the UI thread, so the adapter and the
				// click handlers never see half-built lists.
				FakeHideVideoActivity.this.imageLst.clear();
				FakeHideVideoActivity.this.imageLst.addAll(items);
				FakeHideVideoActivity.this.listed_Paths.clear();
				FakeHideVideoActivity.this.listed_Paths.addAll(paths);

				ImagesView adapter = new ImagesView(FakeHideVideoActivity.this,
							R.layout.gridimageview, FakeHideVideoActivity.this.imageLst);
							FakeHideVideoActivity.this.list_view.setAdapter(adapter);

				try {
					if (pd != null) {
						pd.dismiss();
					}
				} catch (Exception e) {

				}
			}
		}.execute();
	}
	/**
	 * Builds an info dialog for one path showing its name, formatted size and last-modified time.
	 * It closes on an outside touch or on OK.
	 */
	private void dispInfo(String str_Path){
		File getinfo_file = new File(str_Path);
		this.dialog_info = new Dialog(this, R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};

		this.dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog_info.setContentView(R.layout.information);
		this.dialog_info.show();
		this.dialog_info.setCancelable(true);
		
		LinearLayout linearlayout_dialog = (LinearLayout) this.dialog_info.findViewById(R.id.ll_total_layout);
		linearlayout_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}

		});
		
		this.btn_info_ok = (Button) this.dialog_info.findViewById(R.id.button_info_ok);
		
		this.txtvw_file_name = (TextView) this.dialog_info.findViewById(R.id.textView_name);
		
		this.txtvw_file_size = (TextView) this.dialog_info.findViewById(R.id.textView_size);

		this.txtvw_file_lastmodified = (TextView) this.dialog_info.findViewById(R.id.textView_lastmodified);

		this.txtvw_file_name.setText(getinfo_file.getName().toString());
		
		this.txtvw_file_size.setText(fileSize(getinfo_file.length()));
		
		// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. The time is shown
		// as day/month/year with a 24-hour clock in the default time zone.
		Date date = new Date(getinfo_file.lastModified());
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String dateText = format.format(date);
		this.txtvw_file_lastmodified.setText(dateText);
		
		btn_info_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FakeHideVideoActivity.this.dialog_info.dismiss();
			}
		});
		}

	/**
	 * Uses binary units. 1,572,864 bytes is 1.5 MB and gives "1.50 MB". Exactly 1,048,576 bytes is
	 * not greater than 1, so it gives "1024.00 KB". 512,000 bytes gives "500.00 KB", and 0 gives
	 * "0.00 KB".
	 */
	private String fileSize(long p_size) {
		double size = p_size;
		double size_mb = size/ (1024 * 1024);
		DecimalFormat dec = new DecimalFormat("0.00");
		String size_str = null;
		if (size_mb > 1) {
			size_str = String.valueOf(dec.format(size_mb)).concat(" MB");
		} else {
			size_str = String.valueOf(dec.format(size / 1024))
					.concat(" KB");
		}

		return size_str;
	}
	/**
	 * Shows a progress dialog, sleeps five seconds on the background thread, then dismisses the
	 * dialog and runs refresh on the UI thread. Exceptions from refresh are swallowed, so a failed
	 * query leaves the list as it was.
	 */
	private void refreshGallery() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHideVideoActivity.this, null, getResources().getString(R.string.rfsh_glly).toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.currentThread();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null) {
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
	
	/*
	 * Saves the list state so it can be restored after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("videoDetails", this.imageLst);
		outState.putBooleanArray("thumbnailsSelection",this.thumbnailsselection);
		outState.putStringArrayList("listed_Paths",this.listed_Paths);
		outState.putStringArray("arrPath", this.arrPath);
		// onCreate restores from saved state only when this list comes back non-empty; otherwise
		// it rebuilds from the MediaStore.
		outState.putStringArrayList("spinner_list", this.spinner_list);
		outState.putInt("positioninNavigator", this.positioninNavigator);
	}
	
	/**
	 * Row adapter for imageLst. Each row shows a check box, a video thumbnail and a title, and
	 * reads the row's path from listed_Paths by position.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;

		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> objects) {
			super(context, textViewResourceId, objects);

			this.contxt = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImagesList phs = getItem(position);
			
			DataHolder dataHolder = null;
			
			if (convertView == null) {
				LayoutInflater inflater =  ((Activity) contxt).getLayoutInflater();
				convertView = inflater.inflate(R.layout.gridimageview,null);

				DataHolder viewHolder = new DataHolder();
				viewHolder.imgvw = (ImageView) convertView.findViewById(R.id.image_src);
				viewHolder.txtvw = (TextView) convertView.findViewById(R.id.textView_file_name);
				viewHolder.chkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
				
				convertView.setTag(viewHolder);
				dataHolder = viewHolder;
			} else {
				dataHolder = (DataHolder) convertView.getTag();
			}
			// cbxvw
			dataHolder.chkBox.setId(position);
			dataHolder.imgvw.setId(position);
			dataHolder.txtvw.setId(position);

			dataHolder.chkBox.setOnClickListener(new OnClickListener() {
				@Override
					public void onClick(View v) {
							CheckBox cb = (CheckBox) v;
							int id= cb.getId();
							// A manual tap leaves select-all and unselect-all mode, so from then
							// on rows draw from thumbnailsselection.
							FakeHideVideoActivity.this.bselectAll = false;
							FakeHideVideoActivity.this.bunselectAll = false;
							if (FakeHideVideoActivity.this.thumbnailsselection[id]){
								cb.setChecked(false);
								FakeHideVideoActivity.this.thumbnailsselection[id] = false;
							}else{
								cb.setChecked(true);
								FakeHideVideoActivity.this.thumbnailsselection[id] = true;
							}
						
							// Checks whether any flag is still set; the catch covers a null array.
							boolean isempty = true;	
							try {
								for (int i = 0; i < FakeHideVideoActivity.this.thumbnailsselection.length; i++) {
									if (FakeHideVideoActivity.this.thumbnailsselection[i]){
										isempty = false;
										break;
									} else {
										isempty = true;
									}
								}
							} catch (Exception e) {
		
							}
						
								// When the last checked box is cleared, the screen switches to
								// unselect-all mode and the header box is unchecked.
								if (isempty) {
									FakeHideVideoActivity.this.bselectAll = false;
									FakeHideVideoActivity.this.bunselectAll = true;
									FakeHideVideoActivity.this.cb_checkall.setChecked(false);
	
									for (int i = 0; i < FakeHideVideoActivity.this.list_view.getCount(); i++) {
										FakeHideVideoActivity.this.thumbnailsselection[i] = false;
									}
								}
							
					
					}
				});

			// textvw
			dataHolder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()), "video/*");
					// Verify that the intent will resolve to an activity
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideVideoActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// A long press on the title shows the info dialog for that row's path.
			dataHolder.txtvw.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String lv = listed_Paths.get(v.getId()).toString();
					dispInfo(lv);
					return true;
				}
			});
			// imgvw
			dataHolder.imgvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()), "video/*");
					// Verify that the intent will resolve to an activity
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideVideoActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});

			dataHolder.imgvw.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String lv = listed_Paths.get(v.getId()).toString();
					dispInfo(lv);
					return true;
				}
			});
			
			// Select-all and unselect-all override the stored flags while their mode is active.
			if(FakeHideVideoActivity.this.bselectAll == true){
				dataHolder.chkBox.setChecked(true);
			} else if(FakeHideVideoActivity.this.bunselectAll == true){
				dataHolder.chkBox.setChecked(false);
			} else{
			dataHolder.chkBox.setChecked(FakeHideVideoActivity.this.thumbnailsselection[position]);
			}
			
			dataHolder.txtvw.setText(phs.getTitle());
			
			// The thumbnail is decoded on the UI thread each time a row is drawn. A null result
			// from createVideoThumbnail clears the image of a reused view.
			Bitmap bitmap_thumbnail = ThumbnailUtils.createVideoThumbnail(
					new File(listed_Paths.get(position).toString()).getAbsolutePath(),
					MediaStore.Video.Thumbnails.MICRO_KIND);
			dataHolder.imgvw.setImageBitmap(bitmap_thumbnail);
			
			return convertView;
		}

		// ViewHolder pattern
		private class DataHolder {
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;
		}

	}

	/*
	 * Finishes this activity and opens the list of hidden videos.
	 */
	@Override
	public void onBackPressed() {
		// Reached by the back key and by a right swipe on the header. After finishing, the
		// hidden-videos list activity is started.
		super.onBackPressed();
		// finishes current activity
		finish();
		startActivity(new Intent(this,FakeHiddenVideosListActivity.class));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	
	/**
	 * Adapter over file paths. Each row shows the file name and an icon for the storage it lives
	 * on.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String> {
		Context contxt;
		ArrayList<String> filesPath = new ArrayList<String>();

		public CustomListViewForHiddenFiles(Context context,
				int textViewResourceId, ArrayList<String> objects) {
			super(context, textViewResourceId, objects);

			this.contxt = context;
			this.filesPath = objects;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataHolder dataHolder = null;
			if (convertView == null) {
				LayoutInflater inflater = ((Activity) contxt)
						.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.hiddenfiles_location_custom_list_view,
						null);

				DataHolder viewHolder = new DataHolder();
				viewHolder.imgvw = (ImageView) convertView
						.findViewById(R.id.iv_hiddenfiles_location);
				viewHolder.txtvw = (TextView) convertView
						.findViewById(R.id.tv_hiddenfiles_name);
				convertView.setTag(viewHolder);
				dataHolder = viewHolder;
			} else {
				dataHolder = (DataHolder) convertView.getTag();
			}

			dataHolder.txtvw.setId(position);
			dataHolder.imgvw.setId(position);

			String file_path = this.filesPath.get(position).toString();
			// Takes the text after the last slash, for example "/storage/x/.Video/clip.mp4.k3x9q0"
			// gives "clip.mp4.k3x9q0".
			String extr_etxtvw = file_path.substring(file_path.lastIndexOf("/") + 1);
			dataHolder.txtvw.setText(extr_etxtvw);

			// The prefix tests run in order, so a path that starts with both roots ends with the
			// external-card icon.
			if(file_path.indexOf(FakeHideVideoActivity.this.sdCard_path) == 0){
				dataHolder.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.internal_memory_blue));
			}
			
			if((FakeHideVideoActivity.this.extSdCard != null) && file_path.indexOf(FakeHideVideoActivity.this.extSdCard_path) == 0){
				dataHolder.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.sdcard_memory_blue));
			}

			return convertView;
		}

		// ViewHolder pattern
		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
		}

	}
}
