/*
 * Lists the audio files kept in a hidden folder on internal storage and, when present, on the
 * external card, and lets the user move them back out, delete them or view their details. refresh
 * scans both storage roots into arrPath and sizes a parallel selection array. displaySelected then
 * filters arrPath by the chosen root on a background task and rebuilds listed_Paths, audio_list
 * and the ImagesView adapter, whose row positions index thumbnailsselection and listed_Paths.
 * Unhiding moves each selected file either to the original folder looked up in DBfile or to a
 * folder the user browses to, removes its DB record and asks the media scanner to index it;
 * refreshGallery then waits and rescans. onCreate must resolve the storage roots before any scan,
 * because refresh, displaySelected, getLocation and restoreToDifferentLoc all build or compare
 * paths against sdCard_path and extSdCard_path.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FakeHiddenAudioListActivity extends Activity {

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * Used in onBackPressed as the extra key, with EXTRA_FAKE as its value, when returning to
	 * ChooseLockerActivity.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_FAKE = "FAKE_LOGIN";

	ListView list_view = null;
	ListView list_view_change_loc = null;
	TextView txtvw_no_files = null;
	CheckBox cb_checkAll = null;
	TextView edSelectedLoc = null;
	TextView tvBrowsePath = null;
	Button btnUnhideinBrowse = null;
	Button btnCancel = null;
	Button btn_restore = null;
	Button btn_Change_loc = null;
	ProgressDialog pd = null;
	/**
	 * Files that had no recorded original location and went to the fallback restore folder, each
	 * paired with that folder; information() lists them, and closing that dialog clears the list.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();
	/**
	 * Absolute paths of the rows now shown, in adapter order; a row position (kept in each row
	 * view's id) indexes this list.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Storage roots offered by changeLocation: index 0 is internal storage, index 1 the external
	 * card when one exists. positioninNavigator indexes this list.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Row models (titles only) backing the list adapter, filled in the same order as listed_Paths.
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
	Dialog dialog_change_loc =  null;
	Dialog dialog = null;
	Dialog innerDialog = null;
	private DBfile db_file = null;
	/**
	 * One checked flag per entry of arrPath, sized in refresh; read and written by list row
	 * position in unhide, the select-all handler and ImagesView.
	 */
	private boolean thumbnailsselection[];
	File sdCard = null, extSdCard = null;
	String sdCard_path = null, extSdCard_path = null;
	String location = " ";
	/**
	 * Select-all state. While either flag is set, refresh skips the disk rescan, and ImagesView
	 * lets these flags override the per-row array when drawing checkboxes.
	 */
	private boolean bunselectAll = false;
	private boolean bselectAll = false;
	/**
	 * Every hidden file found by the last scan, internal root entries first and external root
	 * entries after them.
	 */
	private String arrPath[];
	int choice = 0;
	/**
	 * Index into spinner_list of the root currently shown; unhide's folder picker starts at that
	 * root.
	 */
	private int positioninNavigator;

	// managelisteners

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Binds the list, header checkbox and navigation bar views, so it must run after
	 * setContentView. It highlights the Manage button and dims the others, and wires each to its
	 * home screen.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_hidden);
		cb_checkAll = (CheckBox) findViewById(R.id.cb_checck_all);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file_in_legend);
		txtvw_no_files.setVisibility(View.GONE);

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.locker));
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		// Manage gets the highlight colour and the other three the dim colours.
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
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
		startActivity(new Intent(FakeHiddenAudioListActivity.this,
				ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(FakeHiddenAudioListActivity.this,
				OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(FakeHiddenAudioListActivity.this,
				RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(FakeHiddenAudioListActivity.this,
				EnhanceHomeActivity.class));
	}

	// end of manage listeners

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_legend);
		init();
		LinearLayout l = (LinearLayout) findViewById(R.id.ll_header);

		/** Detecting all storage devices available. **/
		final Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		// getAbsolutePath is called on this entry without a null check, so the map must hold an
		// "sdCard" entry.
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();

		spinner_list.add(sdCard_path);
		// extSdCard_path gets a non-null value even without a card, so the compareTo and indexOf
		// tests in displaySelected and restoreToDifferentLoc can run; spinner_list then holds only
		// the internal root.
		extSdCard_path = "006_123456";
		if(extSdCard != null){
		extSdCard_path = extSdCard.getAbsolutePath().toString();
		spinner_list.add(extSdCard_path);
		}
		
		// On recreation the saved list, selection array and paths, arrPath included, are restored
		// and no disk scan is done.
		if (savedInstanceState != null) {
			arrPath = savedInstanceState.getStringArray("arrPath");
			audio_list = (ArrayList<ImagesList>) savedInstanceState.getSerializable("audioDetail");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			// The adapter is rebuilt straight from the restored row models, and the saved
			// selection flags still line up with the saved listed_Paths.
			if (audio_list != null) {
				ImagesView i_view = new ImagesView(FakeHiddenAudioListActivity.this,R.layout.gridimageview, audio_list);
				list_view.setAdapter(i_view);
			}
		} else {
			try {
				// First creation: scan the hidden folder on disk and show the internal root.
				rfsh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A right swipe on the header acts like the Back key, which ends in onBackPressed below.
		OnSwipeTouchListener touchListener = new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		};
		l.setOnTouchListener(touchListener);
		
		
		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								FakeHiddenAudioListActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The second setFlags call replaces the first, so only
						// FLAG_ACTIVITY_CLEAR_TOP ends up on the intent.
						finish();
						startActivity(new Intent(
								FakeHiddenAudioListActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								FakeHiddenAudioListActivity.this,
								MoreHomeActivity.class));
					}
				});
	
		findViewById(R.id.btn_add_file).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This list is finished before the hide screen opens, so returning from
						// there recreates it and rescans.
						finish();
						startActivity(new Intent(
								FakeHiddenAudioListActivity.this,
								FakeHideAudioActivity.class));
					}
				});
		
		// Each click flips between select-all and unselect-all. displaySelected rebuilds the
		// adapter for the current root, and rows then draw from the flags. The loop runs before
		// that asynchronous rebuild finishes, so getCount is the row count of the adapter being
		// replaced.
		cb_checkAll.setOnClickListener(new OnClickListener() {
		public void onClick (View v){
			if (!bselectAll) {
			bselectAll = true;
			bunselectAll = false;
			cb_checkAll.setChecked(true);
			} else if (bselectAll) {
				bselectAll = false;
				bunselectAll = true;
				cb_checkAll.setChecked(false);
			}
			displaySelected(spinner_list.get(positioninNavigator));
			for (int i = 0; i < list_view.getCount(); i++) {
				if (bselectAll) { 
					thumbnailsselection[i] = true;
				}
				else {
					thumbnailsselection[i] = false;}
				} 
			}
		});
		
		// Starts unhiding whatever rows are flagged in thumbnailsselection.
		findViewById(R.id.btn_un_hide).setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			unhide();
			}
		});
		
		// Opens the storage root chooser.
		findViewById(R.id.btn_extra_navigate).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeLocation();
					}
				});
	}

	/**
	 * Clears both select-all flags first so refresh rescans the disk rather than only redrawing.
	 * The hidden audio folder path is joined to each storage root.
	 */
	private void rfsh() {
		bselectAll = false;
		bunselectAll = false;
			try {
				refresh("/RemoOptimizer/.Hide/Android/.fk/.Audio/");
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * When neither select-all flag is set, rebuilds arrPath and a fresh all-false selection array
	 * from both roots. For example, 3 internal files and 2 external ones give 5 entries, with the
	 * external ones at indexes 3 and 4. It then always shows spinner_list index 0, the internal
	 * root, and toasts that root's path.
	 */
	private void refresh(String str) throws Exception {
		if (!bselectAll && !bunselectAll) {
			audio_list.clear();
			File thumbnail_location_internal = new File(sdCard_path + str);
			File[] tiles_list_internal = thumbnail_location_internal.listFiles();
			// listFiles returns null when the folder is missing or cannot be read; that case is
			// treated as an empty folder.
			if (tiles_list_internal == null)
				tiles_list_internal = new File[0];
			File[] tiles_list_external = null;
			if(extSdCard != null){
				thumbnail_location_internal = new File(extSdCard_path + str);
				tiles_list_external = thumbnail_location_internal.listFiles();
				if (tiles_list_external == null)
					tiles_list_external = new File[0];
			}
	
			if(extSdCard != null){
			arrPath = new String[tiles_list_internal.length
					+ tiles_list_external.length];
			thumbnailsselection = new boolean[tiles_list_internal.length
					+ tiles_list_external.length];
			}
			else{
				arrPath = new String[tiles_list_internal.length];
				thumbnailsselection = new boolean[tiles_list_internal.length];
			}

			for (int i = 0; i < tiles_list_internal.length; i++) {
				arrPath[i] = tiles_list_internal[i].getAbsolutePath().toString();
			}
			if(extSdCard != null){
			for (int i = 0; i < tiles_list_external.length; i++) {
				arrPath[i + tiles_list_internal.length] = tiles_list_external[i].getAbsolutePath().toString();
			}
			}
		}
		// The view always returns to the internal root here, whatever positioninNavigator held
		// before.
		displaySelected(spinner_list.get(0));
		Toast.makeText(this,getResources().getString(R.string.selected_location).toString() + " " + spinner_list.get(0),Toast.LENGTH_SHORT).show();
	}

	/**
	 * Counts the set flags, then collects the listed_Paths entries at those same indexes. With
	 * none selected it toasts, telling "no files" apart from "nothing selected" by the array
	 * length. Otherwise it opens a dialog offering restore to original locations or a browse link
	 * for a chosen folder.
	 */
	private void unhide() {
		
		int l_count = 0;
		try{
			// A null selection array makes this throw, and l_count stays 0, which leads to the "no
			// files to select" toast.
			l_count = (thumbnailsselection.length);
		}
		catch(Exception e){}
		int string_size = 0;
		int number_of_thumbnails_selected = 0;
		for (int j = 0; j < l_count; j++) {
			if (thumbnailsselection[j] == true) {
				number_of_thumbnails_selected++;
			}
		}
		String path_of_thumbnails_selected[] = new String[number_of_thumbnails_selected];
		for (int k = 0; k < l_count; k++) {
			if (thumbnailsselection[k] == true) {
				// Flag k maps to the row at position k, whose path is listed_Paths entry k.
				path_of_thumbnails_selected[string_size] = listed_Paths.get(k).toString();
				string_size++;
			}
		}
		if (number_of_thumbnails_selected == 0) {
			if(l_count == 0){
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_files_to_select).toString(),Toast.LENGTH_LONG).show();
			}else{
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.nthg_sltd_ul).toString(),Toast.LENGTH_LONG).show();
			}
		} else {

			// Any touch that reaches the dialog's own onTouchEvent dismisses it.
			dialog = new Dialog(this, R.style.PauseDialog) {
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					dismiss();
					return true;
					}
				};
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.browse);
			dialog.setCancelable(true);
			((LinearLayout) dialog.findViewById(R.id.ll_total_layout)).setOnClickListener(new OnClickListener() {
				
				// This empty handler consumes taps on the dialog body, so they do not fall through
				// to the dialog's onTouchEvent, which would dismiss it. Only taps outside the body
				// close the dialog.
				@Override
				public void onClick(View v) {
					
				}
			});
			dialog.show();
			tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
			// The browse link text is underlined over its whole length.
			SpannableString spanString = new SpannableString(getResources().getText(R.string.click_here).toString());
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			tvBrowsePath.setText(spanString);
			btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
			btn_restore = (Button) dialog.findViewById(R.id.button_restore);
			// Restores each selected file to its original folder on a background task. Files with
			// no DB record go to a fallback folder and are reported afterwards.
			btn_restore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					new AsyncTask<Void, Void, Void>() {
						private String destpath = null;
						private String destloc = null;
						private String file_name = null;

						@Override
						protected void onPreExecute() {
							// The progress dialog is not cancelable. The DB is opened here on the
							// UI thread, used in doInBackground and closed in onPostExecute.
							pd = ProgressDialog.show(FakeHiddenAudioListActivity.this, null,getResources().getString(R.string.rfsh_glly_new).toString(), true, false);
							db_file = new DBfile(getApplicationContext());
						}

						@Override
						protected Void doInBackground(Void... params) {
							for (int i = 0; i < path_of_thumbnails_selected.length; i++) {
								// destpath_temp keeps the full hidden file name, which is the DB
								// key, and destpath drops the part after the last dot; for example
								// "clip.mp3" gives "clip".
								destpath = path_of_thumbnails_selected[i].substring(path_of_thumbnails_selected[i].lastIndexOf("/") + 1);
								String destpath_temp = destpath;
								destpath = destpath.substring(0,destpath.lastIndexOf("."));
								file_name = destpath;
								try {
									// "not found" from the DB means no original location was
									// recorded. The fallback folder on the same root is used
									// instead, and the name/folder pair is queued for the report
									// dialog.
									destloc = db_file.Get_Org_Loc(destpath_temp);
									if(destloc.compareTo("not found") == 0){
										destloc = restoreToDifferentLoc(path_of_thumbnails_selected[i]);
										DeletedFilesRestoredlocations noLoc = new DeletedFilesRestoredlocations(file_name,destloc);
										deletedFiles.add(noLoc);
									}
									// Only the folder part is kept, trailing slash included, e.g.
									// "/storage/a/Music/x.mp3" becomes "/storage/a/Music/". Any
									// exception in this lookup is swallowed.
									destloc = destloc.substring(0,destloc.lastIndexOf("/") + 1);
								} catch (Exception e) {

								}
								// The destination folder is recreated when it no longer exists, so
								// the move has somewhere to land.
								File check_location_avialable = new File(destloc);
								if (!check_location_avialable.exists()) {
									check_location_avialable.mkdirs();
								}
								File destlocation_list_files;
								try{
									destlocation_list_files = new File(destloc);
									File[] destfiles = destlocation_list_files
											.listFiles();
									// On a name clash, "_0" is inserted before the extension, so
									// "song.mp3" becomes "song_0.mp3"; the number grows while that
									// name is taken. Only the first match is handled.
									for (int j = 0; j < destfiles.length; j++) {
										if (destfiles[j].getName().toString()
												.compareTo(destpath) == 0) {
											String renamed = destpath.substring(0,
													destpath.lastIndexOf("."))
													+ "_";
											int free = 0;
											while (new File(destlocation_list_files, renamed + free + destpath.substring(destpath.lastIndexOf("."))).exists())
												free++;
											destpath = renamed + free
													+ destpath
															.substring(destpath
																	.lastIndexOf("."));
											file_name = destpath;
											break;
										}
									}
								}catch(Exception e){
									
								}
								// The full destination path is the folder, ending in "/", plus the
								// file name.
								destpath = destloc + destpath;
								File dest_location = new File(destpath);
								File org_path_location = new File(path_of_thumbnails_selected[i]);
								// File.renameTo returns false, for instance when source and
								// destination are on different file systems. Then the file stays
								// hidden, and continue skips the DB delete, so its record is kept.
								if (!org_path_location.renameTo(dest_location)) {
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
								}
								// The DB record is removed by the full hidden name, the same key
								// used for the lookup above.
								int i_delete = db_file.delete(destpath_temp);
								if (i_delete > 0) {
									Log.i("info", "db file updated");
								}
								try {
									// Asks the media scanner to index the moved file so media apps
									// can see it again.
									Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
									File f = new File(destpath);
									Uri contentUri = Uri.fromFile(f);
									mediaScanIntent.setData(contentUri);
									sendBroadcast(mediaScanIntent);
								} catch (Exception e) {

								}
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Closes the DB opened in onPreExecute and broadcasts
							// ACTION_MEDIA_MOUNTED for the external storage directory. It then
							// resets all selection state, shows the fallback report if any file
							// needed it, and starts the delayed rescan.
							db_file.closeDB();
							try {
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
							} catch (Exception ex) {

							}
							listed_Paths.clear(); 
							// Reset to 0 because the rescan that follows shows the internal root.
							positioninNavigator = 0;
							bselectAll = false;
							bunselectAll = false;
							cb_checkAll.setChecked(false);
							try {
								for (int i = 0; i < thumbnailsselection.length; i++) {
									thumbnailsselection[i] = false;
								}
							} catch (Exception e) {
							}
							try {
								if (pd != null) {
									pd.dismiss();
								}
							} catch (Exception e) {

							}
							// The report dialog appears only when at least one file went to the
							// fallback folder.
							if (deletedFiles.size() != 0) {
								information();
							}
							refreshGallery();
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
						}
					}.execute((Void[]) null);

				}
			});
			// The browse link closes the first dialog and opens a folder picker. The OK button
			// there moves the selected files into the picked folder rather than to their original
			// folders.
			tvBrowsePath.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
					if(dialog != null){
						dialog.dismiss();
					}
					}catch(Exception e){}
					innerDialog = new Dialog(FakeHiddenAudioListActivity.this, R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					innerDialog.setContentView(R.layout.browselocation);
					innerDialog.show();
					innerDialog.setCancelable(true);
					((LinearLayout) innerDialog.findViewById(R.id.ll_total_layout)).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
					// The picker starts at the root currently shown, with a trailing slash as
					// getLocation expects.
					if(positioninNavigator == 0){
						getLocation(sdCard_path + "/");
					}else{
						getLocation(extSdCard_path + "/");
					}
					Button btn_loc = (Button) innerDialog.findViewById(R.id.buttonLocation);
					Button btn_cancelLoc = (Button) innerDialog.findViewById(R.id.buttonCancel);
					// Moves the selected files into the folder the picker shows, on a background
					// task, with the same rename-on-clash and DB cleanup as the restore path.
					btn_loc.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							innerDialog.dismiss();
							
							new AsyncTask<Void, Void, Void>() {
								private String destpath = null;
								private String destloc = null;
								private String file_name = null;

								@Override
								protected void onPreExecute() {
									pd = ProgressDialog.show(FakeHiddenAudioListActivity.this, null,getResources().getString(R.string.rfsh_glly_new).toString(), true,false);
									db_file = new DBfile(getApplicationContext());
								}

								@Override
								protected Void doInBackground(Void... params) {
									// The destination is the picker's current folder text, which
									// getLocation always sets with a trailing slash.
									destloc = edSelectedLoc.getText().toString();

									// When the folder does not exist or is exactly "/mnt/",
									// nothing is moved, but onPostExecute still resets the
									// selection and rescans.
									if (new File(destloc).exists()	&& destloc.compareTo("/mnt/") != 0) {
										for (int i = 0; i < path_of_thumbnails_selected.length; i++) {
											destpath = path_of_thumbnails_selected[i].substring(path_of_thumbnails_selected[i].lastIndexOf("/") + 1);
											destpath = destpath.substring(0,destpath.lastIndexOf("."));
											file_name = destpath;
											File check_location_avialable = new File(destloc);
											if (!check_location_avialable.exists()) {
												check_location_avialable.mkdirs();
											}
											File destlocation_list_files;
											try{
												destlocation_list_files = new File(destloc);
												File[] destfiles = destlocation_list_files.listFiles();
												for (int j = 0; j < destfiles.length; j++) {
													if (destfiles[j].getName().toString().compareTo(destpath) == 0) {
														String renamed = destpath.substring(0,destpath.lastIndexOf("."))+ "_";
														int free = 0;
														while (new File(destlocation_list_files, renamed + free + destpath.substring(destpath.lastIndexOf("."))).exists())
															free++;
														destpath = renamed + free + destpath.substring(destpath.lastIndexOf("."));
														file_name = destpath;
														break;
													}
												}
											}catch(Exception e){}
											destpath = destloc + destpath;
											File dest_location = new File(destpath);
											File org_path_location = new File(path_of_thumbnails_selected[i]);
											if (!org_path_location.renameTo(dest_location)) {
												System.out.println(getResources().getString(R.string.rename_fail).toString());
												continue;
											}
											// The DB record is keyed by the hidden file's full
											// name, taken again from the source path.
											int i_delete = db_file.delete(path_of_thumbnails_selected[i].substring(path_of_thumbnails_selected[i].lastIndexOf("/") + 1));
											if (i_delete > 0) {
												Log.i("info", "db file updated");
											}
											try {
												Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
												File f = new File(destpath);
												Uri contentUri = Uri.fromFile(f);
												mediaScanIntent.setData(contentUri);
												sendBroadcast(mediaScanIntent);
											} catch (Exception e) {

											}
										}
									} else {
										// This message goes only to standard output; the user sees
										// no toast.
										System.out.println(getResources().getString(R.string.valid_loc).toString());
									}
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									db_file.closeDB();
									try {
										sendBroadcast(new Intent(
												Intent.ACTION_MEDIA_MOUNTED,
												Uri.parse("file://"
														+ Environment
																.getExternalStorageDirectory())));
									} catch (Exception ex) {

									}
									listed_Paths.clear();
									positioninNavigator = 0;
									bselectAll = false;
									bunselectAll = false;
									cb_checkAll.setChecked(false);
									try {
										for (int i = 0; i < thumbnailsselection.length; i++) {
											thumbnailsselection[i] = false;
										}
									} catch (Exception e) {
									}
									try {
										if (pd != null) {
											pd.dismiss();
										}
									} catch (Exception e) {
									}
									refreshGallery();
									RemoUsageTracker.incrementAnUpdateInServer("Locker");
								}
							}.execute((Void) null);

						}
					});
					btn_cancelLoc.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							innerDialog.dismiss();
						}
					});
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Fills the picker's list with the non-hidden subfolders of loc and shows loc in the text
	 * field. It adds ".." first unless loc is the current root. loc must end in "/". Tapping a row
	 * calls this method again, replacing the same ListView's listener and adapter.
	 */
	private void getLocation(final String loc) {
		edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
		ListView lvloc = (ListView) innerDialog.findViewById(R.id.listViewloc);
		final ArrayList<String> alstr = new ArrayList<String>();
		lvloc.setBackgroundColor(Color.WHITE);
		edSelectedLoc.setText(loc);
		File new_folderlist[];
        
		File new_folder = new File(loc);
		new_folderlist = new_folder.listFiles();
		
		if(positioninNavigator == 0){
			if(loc.compareTo(sdCard_path + "/") != 0){
				alstr.add("..");
			}
		}
		else{
			if(loc.compareTo(extSdCard_path + "/") != 0){
				alstr.add("..");
			}
		}

		for (int i = 0; new_folderlist != null && i < new_folderlist.length; i++) {
			File file = new_folderlist[i];
			String file_name = file.getName().toString();
			// Folders whose names start with a dot are left out, as are plain files.
			if (file.isDirectory() && file_name.charAt(0) != '.') {
				alstr.add(file.getName().toString());
			}
		}
		lvloc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int pos, long row) {
				String locstr = alstr.get(pos).toString();
				if (pos == 0 && locstr.compareTo("..") == 0) {
					// Going up strips the trailing slash and then the last segment;
					// "/storage/a/Music/" becomes "/storage/a/Music" and then "/storage/a/".
					String trimmed = loc.substring(0, loc.lastIndexOf("/"));
					String parentLoc = trimmed.substring(0, trimmed.lastIndexOf("/") + 1);
					getLocation(parentLoc);
				} else {
					getLocation(loc + locstr + "/");
				}
			}
		});
		lvloc.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, alstr));
	}

	/**
	 * Shows the stored display name, size and last-modified time of a hidden file. The DB opened
	 * here stays open until the dialog is closed by one of its three paths.
	 */
	private void dispInfo(String img) {
		File img_loc = new File(img);
		db_file = new DBfile(getApplicationContext());
		// Closing the dialog by an outside touch, by OK or by the back key closes the database
		// opened just above.
		dialog_info = new Dialog(FakeHiddenAudioListActivity.this,R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				db_file.closeDB();
				dismiss();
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

		((LinearLayout) dialog_info.findViewById(R.id.ll_total_layout)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);
		// The display name comes from the DB, keyed by the hidden file's own name.
		txtvw_file_name.setText(db_file.getFileName(img_loc.getName().toString()));
		txtvw_file_size.setText(fileSize(img_loc.length()));
		// java.sql.Date is a java.util.Date subclass, so SimpleDateFormat formats it as a plain
		// timestamp.
		Date lastModDate = new Date(img_loc.lastModified());
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(dateFormat.format(lastModDate));
		btn_info_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				db_file.closeDB();
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Gives MB above 1 MiB and KB otherwise, both with two decimals. 1,572,864 bytes gives "1.50
	 * MB"; 524,288 bytes gives 0.5 MiB, times 1024, so "512.00 KB"; exactly 1,048,576 bytes is not
	 * above 1.0 and gives "1024.00 KB".
	 */
	private String fileSize(long length) {
		double value = (double) length;
		value = value / (1024.0 * 1024.0);
		String info = null;
		DecimalFormat df = new DecimalFormat("0.00");
		if (value > 1.0) {
			info = df.format(value).concat(" MB");
		} else {
			value = value * 1024.0;
			info = df.format(value).concat(" KB");
		}
		return info;
	}
	
/**
 * Lists spinner_list in a dialog. Picking a root stores its index, clears every selection flag and
 * the header checkbox, and reloads the list for that root without rescanning the disk.
 */
private void changeLocation() {
		dialog_change_loc = new Dialog(FakeHiddenAudioListActivity.this, R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		((TextView) dialog_change_loc.findViewById(R.id.title)).setText(getResources().getText(R.string.select_location));
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		((LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout)).setOnClickListener(new OnClickListener() {
			
			// Same body-tap guard as in unhide: taps on the dialog body are consumed so they don't
			// dismiss it.
			@Override
			public void onClick(View v) {
				
			}
		});

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				FakeHiddenAudioListActivity.this,
				android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(adapter);
		list_view_change_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				location = spinner_list.get(position);
				positioninNavigator = position ;
				bselectAll = false;
				bunselectAll = false;
				cb_checkAll.setChecked(false);
				try {
					for (int i = 0; i < thumbnailsselection.length; i++) {
						thumbnailsselection[i] = false;
					}
				} catch (Exception e) {
				}
				displaySelected(location);
				Toast.makeText(FakeHiddenAudioListActivity.this,getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();
			}
		});
	}

	/**
	 * Keeps the arrPath entries that contain the given root string anywhere (an indexOf test) and
	 * turns each into a row titled with its file name minus the last extension;
	 * "/x/.Audio/clip.mp3" gives "clip". The "no files" label shows when nothing matches.
	 */
	private void displaySelected(final String location) {
		new AsyncTask<Void, Void, Void>() {
			final ArrayList<String> paths = new ArrayList<String>();
			final ArrayList<ImagesList> rows = new ArrayList<ImagesList>();

			@Override
			protected void onPreExecute() {
				// The loading dialog blocks the screen until onPostExecute dismisses it.
				pd = ProgressDialog.show(FakeHiddenAudioListActivity.this, null,getResources().getString(R.string.loading).toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// This runs on the background thread and fills its own lists. listed_Paths and
				// audio_list are refilled from them, and the adapter rebuilt, in onPostExecute.
				for (int i = 0; arrPath != null && i < arrPath.length; i++) {
					if (location.compareTo(sdCard_path) == 0 && arrPath[i].toString().indexOf(sdCard_path) != -1) {
						paths.add(arrPath[i]);
					}
					if (location.compareTo(extSdCard_path) == 0 && arrPath[i].toString().indexOf(extSdCard_path) != -1) {
						paths.add(arrPath[i]);
					}
				}
				for (int i = 0; i < paths.size(); i++) {
					String str = paths.get(i).substring(paths.get(i).lastIndexOf("/")+ 1);
					str = str.substring(0, str.lastIndexOf("."));
					ImagesList allAudios = new ImagesList(str);
					rows.add(allAudios);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				audio_list.clear();
				audio_list.addAll(rows);
				if (listed_Paths.size() == 0) {
					txtvw_no_files.setVisibility(View.VISIBLE);
				} else {
					txtvw_no_files.setVisibility(View.GONE);
				}
				ImagesView i_view = new ImagesView(FakeHiddenAudioListActivity.this,R.layout.gridimageview, audio_list);
				list_view.setAdapter(i_view);
				try {
					if (pd != null) {
						pd.dismiss();
					}
				} catch (Exception e) {

				}
			}
		}.execute((Void[]) null);
	}

	/**
	 * Shows a progress dialog, sleeps 5000 ms on the background thread, then dismisses it and
	 * rescans from disk through rfsh on the UI thread.
	 */
	private void refreshGallery() {
		new AsyncTask<Void, Void, Void>() {
			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHiddenAudioListActivity.this, null,getResources().getString(R.string.rfsh_glly_new).toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread ct = Thread.currentThread();
					ct.sleep(5000);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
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
				rfsh();
			}
		}.execute((Void[]) null);
	}

	/**
	 * Picks the fixed fallback restore folder on whichever root the path contains. The external
	 * test runs second, so it wins if both match, and the result is null when neither root
	 * matches.
	 */
	private String restoreToDifferentLoc(String position) {
		String destloc = null;
		if (position.indexOf(sdCard_path) != -1) {
			String loc = sdCard_path + "/Restored from Optimizer/";
			destloc = loc;
		}
		if (position.indexOf(extSdCard_path) != -1) {
			String loc = extSdCard_path + "/Restored from Optimizer/";
			destloc = loc;
		}

		return destloc;
	}

	private void information() {
		// This dialog ignores outside touches without dismissing, so only the OK button or the
		// back key closes it. Both clear deletedFiles.
		dialog_restore = new Dialog(this, R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return true;
			}
		};
		dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_restore.setContentView(R.layout.restore_to_different_loc);
		dialog_restore.show();
		dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				deletedFiles.clear();
			}
		});
		// Each row shows one queued file name with the folder it was moved to.
		ListView lv_rtdl = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
		lv_rtdl.setAdapter(new CustomAdapter(this,R.layout.custom_history_list, deletedFiles));
		dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog_restore.dismiss();
				deletedFiles.clear();
			}
		});
		((LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Adapter for the fallback report rows. It reuses recycled row views through a Holder kept in
	 * the view's tag.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {
		Context context;
		public CustomAdapter(Context context, int textViewResourceId,
				ArrayList<DeletedFilesRestoredlocations> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final Holder holder;
			DeletedFilesRestoredlocations product = getItem(position);
			if (v == null) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				v = vi.inflate(R.layout.custom_history_list, null);
				holder = new Holder();
				holder.tvType = (TextView) v
						.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView) v
						.findViewById(R.id.tv_data_in_history);
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}
			holder.tvTime.setId(position);
			holder.tvType.setId(position);
			// tvTime shows the file name and tvType the restored folder.
			holder.tvTime.setText(product.getFileName().toString());
			holder.tvType.setText(product.getRestoredLoc().toString());
			return v;

		}

		class Holder {
			TextView tvType, tvTime;
		}

	}

	/**
	 * Adapter for the hidden audio rows. Each row's checkbox, title and icon get the row position
	 * as their view id, and the click handlers read it back with getId to index listed_Paths and
	 * thumbnailsselection. Listeners are attached again on every getView because row views are
	 * recycled.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DataHolder dataholder;
			View view = convertView;
			ImagesList images = getItem(position);
			if (view == null) {
				LayoutInflater vi = ((Activity) contxt).getLayoutInflater();
				view = vi.inflate(R.layout.gridimageview, null);
				dataholder = new DataHolder();
				dataholder.imgvw = (ImageView) view.findViewById(R.id.image_src);
				dataholder.txtvw = (TextView) view.findViewById(R.id.textView_file_name);
				dataholder.chkBox = (CheckBox) view.findViewById(R.id.itemCheckBox);
				view.setTag(dataholder);
			} else {
				dataholder = (DataHolder) view.getTag();
			}
			dataholder.chkBox.setId(position);
			dataholder.txtvw.setId(position);
			dataholder.imgvw.setId(position);
			// Unchecking any row also unchecks the header checkbox. This listener is attached
			// before the checked state is applied at the end of getView, so drawing an unchecked
			// row clears the header box too.
			dataholder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
						if (!isChecked) {
							CheckBox chBox = (CheckBox) ((Activity)contxt).findViewById(R.id.cb_checck_all);
							chBox.setChecked(false);
						}
					}
				});
			
			dataholder.chkBox.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// stays true when no item is selected any more
					boolean ischecked = true;
					CheckBox chk = (CheckBox) v;
					int ID = chk.getId();
					// The stored flag, not the box's own toggled state, decides the new value, and
					// the box is then set to match it.
					if (thumbnailsselection[ID]) {
						chk.setChecked(false);
						thumbnailsselection[ID] = false;
					} else {
						chk.setChecked(true);
						thumbnailsselection[ID] = true;
					}
					bselectAll = false;
					bunselectAll = false;
					
					try {
						for (int i = 0; i < thumbnailsselection.length; i++) {
							if (thumbnailsselection[i] == true) {
								ischecked = false;
								break;
							}
						}
					} catch (Exception e) {
						ischecked = true;
					}
					// When no flag is left set, unselect-all mode is entered so rows draw
					// unchecked, and the flags for the current row count are cleared.
					if (ischecked) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkAll.setChecked(false);
						for (int i = 0; i < list_view.getCount(); i++) {
							thumbnailsselection[i] = false;
						}
					}
				}
			});
			dataholder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int ID = v.getId();
					Intent i = new Intent();
					String pathOfImg = listed_Paths.get(ID).toString();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse("file://" + pathOfImg), "audio/*");
					if (i.resolveActivity(getPackageManager()) != null) {
						startActivity(i);
					} else {
						Toast.makeText(FakeHiddenAudioListActivity.this,R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});
			// A long press offers unhide, delete or details for this row's file.
			dataholder.txtvw.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int ID = v.getId();
					final String imgPath = listed_Paths.get(ID).toString();
					dialog_long_press = new Dialog(FakeHiddenAudioListActivity.this,	R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					((LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout)).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							bselectAll = false;
							// The loop sets the flag only when the row position is inside the
							// array. unhide then also includes any other rows that were already
							// flagged.
							int k = position;
							try {
								for (int i = 0; i < thumbnailsselection.length; i++) {
									if (k == i) {
										thumbnailsselection[k] = true;
									}
								}
							} catch (Exception e) {
							}
							unhide();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File file = new File(imgPath);
							// The hidden file is removed from disk directly with its DB record, and
							// then the list is rescanned.
							if (file.delete()) {
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(file.getName());
								db_delete.closeDB();
							}
							// After a delete the view goes back to the internal root, and rfsh
							// rescans from disk.
							positioninNavigator = 0;
							rfsh();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});
		
			// Tapping the icon opens the file in the same way as tapping its title.
			dataholder.imgvw.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int ID = v.getId();
					Intent i = new Intent();
					String pathOfImg = listed_Paths.get(ID).toString();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse("file://" + pathOfImg), "audio/*");
					if (i.resolveActivity(getPackageManager()) != null) {
						startActivity(i);
					} else {
						Toast.makeText(FakeHiddenAudioListActivity.this,R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Long-pressing the icon gives the same unhide, delete and details menu as the title.
			dataholder.imgvw.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int ID = v.getId();
					final String imgPath = listed_Paths.get(ID).toString();
					dialog_long_press = new Dialog(FakeHiddenAudioListActivity.this,	R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					((LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout)).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							bselectAll = false;
							int k = position;
							try {
								for (int i = 0; i < thumbnailsselection.length; i++) {
									if (k == i) {
										thumbnailsselection[k] = true;
									}
								}
							} catch (Exception e) {
							}
							unhide();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File file = new File(imgPath);
							if (file.delete()) {
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(file.getName());
								db_delete.closeDB();
							}
							positioninNavigator = 0;
							rfsh();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});

			// Precedence for a row's checkbox is select-all, then unselect-all, then the per-row
			// array. A row click clears both flags, so rows then follow the array.
			if (bselectAll) {
				dataholder.chkBox.setChecked(true);
			} else if (bunselectAll) {
				dataholder.chkBox.setChecked(false);
			} else {
				dataholder.chkBox.setChecked(thumbnailsselection[position]);
			}

			// Every row shows the same audio icon; only the title changes.
			dataholder.txtvw.setText(images.getTitle());
			dataholder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.audio_blue));
			return view;
		}
		/**
		 * The context is kept for inflating rows and for finding the header checkbox, so it must
		 * be an Activity.
		 */
		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> objects) {
			super(context, textViewResourceId, objects);
			this.contxt = context;
		}
		
		private class DataHolder {
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreate.
		outState.putSerializable("audioDetail", audio_list);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArray("arrPath", arrPath);
		super.onSaveInstanceState(outState);
	}
	/**
	 * After the default back handling and finish, the locker chooser is opened with the fake-login
	 * marker as an extra.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent intent = new Intent(FakeHiddenAudioListActivity.this, ChooseLockerActivity.class);
		intent.putExtra(EXTRA_PASS, EXTRA_FAKE);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
