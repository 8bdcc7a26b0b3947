/*
 * Lists audio files found in the device media store so the user can pick some and move them into a
 * hidden folder. On a fresh start, onCreate calls refreshGallery, which waits five seconds and
 * then runs refresh. refresh queries the media store, fills arrPath with every existing path and
 * builds the folder list; displaySelected then filters that list into rows. Checkbox clicks set
 * flags in thumbnailsselection, which are indexed by the row position in listed_Paths and
 * imageLst. The hide button's task renames each selected file into a hidden folder, records it in
 * DBfile, clears the folder list and calls refreshGallery again.
 */
package com.Bridazo.manage.locker.filelocker;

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
import android.text.TextUtils;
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

public class HideAudioActivity extends Activity {

	/**
	 * Index into spinner_list of the folder filter now shown; 0 is the "All files" entry that
	 * refresh adds first.
	 */
	private int positioninNavigator;
	/**
	 * Paths of all existing media-store audio files outside the locker folder, in cursor order;
	 * slots left unused by skipped files stay null at the end.
	 */
	private String arrPath[];
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	private TextView tvAppTitle;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * When either flag is set it overrides thumbnailsselection in ImagesView.getView, forcing
	 * every checkbox on (bselectAll) or off (bunselectAll).
	 */
	private boolean bselectAll = false, bunselectAll = false;
	LinearLayout linearLayout = null;
	TextView txtvw_no_files = null;
	ListView list_view = null, list_view_change_loc = null;
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	Button btnCancel = null, btn_change_loc = null, btn_info_ok = null;
	TextView txtvw_file_name = null, txtvw_file_size = null, txtvw_file_lastmodified = null;
	Dialog dialog_info = null, dialog_change_loc = null, dialog_hiddenfiles_loc = null;
	ProgressDialog pd = null;
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	DBfile db_file = null;
	/**
	 * One flag per row of the current list, sized by refresh to the count of existing files;
	 * position i refers to listed_Paths.get(i), not to arrPath[i].
	 */
	private boolean[] thumbnailsselection;
	private Cursor imagecursor = null;
	String location = " ";
	/**
	 * count accumulates existing files across refresh calls and is set back to 0 by the hide task;
	 * len holds the selection length that the hide task reads in the background.
	 */
	private int count = 0, len = 0;
	
	/**
	 * Paths of the rows now in the list, in the same order as imageLst; replaced wholesale by
	 * displaySelected.
	 */
	private ArrayList<String> listed_Paths =new ArrayList<String>();
	/**
	 * Folder names offered by the location dialog, "All files" first, then each qualifying folder
	 * once.
	 */
	private ArrayList<String> spinner_list =new ArrayList<String>();

	/**
	 * Looks up the views onCreate and the listeners rely on, and styles the four-button navigation
	 * bar with Manage highlighted and the rest dimmed.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);
		txtvw_no_files.setVisibility(View.GONE);
		// requesting the navigation bar
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		// set the appTitle
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
		// set font
		Typeface navigationBarText = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(navigationBarText);
		btnOptimize.setTypeface(navigationBarText);
		btnRecover.setTypeface(navigationBarText);
		btnEnhance.setTypeface(navigationBarText);
		// set background color
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		// set listener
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
	 * Each of these four helpers starts its home screen on top of this one without finishing it.
	 */
	private void manageHomeListener() {
		Intent intent = null;
		intent = new Intent(this, ManageHomeActivity.class);
		startActivity(intent);
	}

	private void optimizeHomeListener() {
		Intent intent = null;
		intent = new Intent(this, OptimizeHomeActivity.class);
		startActivity(intent);
	}

	private void recoverHomeListener() {
		Intent intent = null;
		intent = new Intent(this, RecoverHomeActivity.class);
		startActivity(intent);
	}

	private void enhanceHomeListener() {
		Intent intent = null;
		intent = new Intent(this, EnhanceHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Wires the screen up, restores saved state or starts the media-store scan, and attaches every
	 * click handler, including the hide task.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_list);
		init();
		LinearLayout txtvw_header = (LinearLayout) findViewById(R.id.ll_header);
		// The map is expected to contain "sdCard"; "externalSdCard" is read separately and may be
		// null.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();
		extSdCard_path = "006Ext_sdcasrd";
		// extSdCard_path is replaced only when a removable card was found; the hide task tests
		// each selected path against it with indexOf to choose the destination storage.
		if (extSdCard != null) {
			extSdCard_path = extSdCard.getAbsolutePath().toString();
		}
		
		if (savedInstanceState != null) {
			// On restore the titles, flags, paths and locations come back and the media store is
			// not queried again.
			imageLst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("audioDetails");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			arrPath = savedInstanceState.getStringArray("audioPaths");
			listed_Paths = savedInstanceState.getStringArrayList("listedPaths");
			spinner_list = savedInstanceState.getStringArrayList("spinnerList");
			positioninNavigator = savedInstanceState.getInt("positionInNavigator");
			// populate list view with the restored items
			if (imageLst != null) {
				ImagesView adapter = new ImagesView(HideAudioActivity.this, R.layout.gridimageview, imageLst);
				list_view.setAdapter(adapter);
			}
		}
		else{
			refreshGallery();
		}
		// A right swipe on the header acts like the back key, which in this class also opens the
		// hidden-audio list.
		txtvw_header.setOnTouchListener(new OnSwipeTouchListener(){
		     @Override
		     public void onSwipeRight() {
		         onBackPressed();
		     }
		});
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HideAudioActivity.this, SettingsActivity.class));
			}
		});
		// setFlags replaces any earlier flags, so the intent ends up carrying only
		// FLAG_ACTIVITY_CLEAR_TOP.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(HideAudioActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HideAudioActivity.this, MoreHomeActivity.class));
            }
        });
		// Toggles between select-all and unselect-all; the rows are rebuilt for the current
		// folder, and the flags are set here for every row currently in the list.
		cb_checkall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bselectAll) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				} else if (bselectAll) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}
				// displaySelected runs asynchronously, so the loop below works on the row count
				// from before the rebuild, which is the same folder and so the same count.
				displaySelected(spinner_list.get(positioninNavigator));
				for (int i = 0; i < list_view.getCount(); i++) {
					if (bselectAll)
						thumbnailsselection[i] = true;
					else
						thumbnailsselection[i] = false;
				}
			}
		});
		// Runs the hide task for the rows whose flag is set, then reloads the list if anything was
		// selected.
		findViewById(R.id.btn_hide_file).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// thumbnailsselection is null before refresh has run. Treating that as length
					// 0 makes the task select nothing and show the "nothing selected" toast.
					len = thumbnailsselection.length;
				} catch (Exception e) {
					len = 0;
				}
				// cnt counts selected rows, including those whose rename fails; the other fields
				// carry per-file working values through the loop.
				new AsyncTask<Void, Void, Void>() {
					int cnt = 0;
					String destpath = null, selectImages = "", destLoc = null, file_name = null;
					ArrayList<String> hiddenFilesPath=new ArrayList<String>();

					@Override protected void onPreExecute() {
						// pd is a shared field, so any later dismiss acts on whichever progress
						// dialog was assigned last.
						pd = ProgressDialog.show(HideAudioActivity.this, null, getResources().getString(R.string.please_wait_audio).toString(), true, false);
						}
					@Override protected Void doInBackground(Void... params) {
						// Resets the file count so the refresh that follows this task starts
						// counting from zero.
						count = 0;
						db_file = new DBfile(getApplicationContext());
						// Only flags below len are read; a set flag always belongs to a row on
						// screen, so listed_Paths.get(i) has an entry.
						for (int i = 0; i < len; i++) {
							if (thumbnailsselection[i]) {
								cnt++;
								selectImages = listed_Paths.get(i).toString();
								destpath = selectImages.substring(selectImages.lastIndexOf("/") + 1);
								file_name = destpath;
								// A path containing the removable card's path goes to that card's
								// hidden folder; anything else goes to internal storage.
								if (selectImages.indexOf(extSdCard_path) != -1) {
									// inside SD-card
									destLoc = extSdCard_path + "/RemoOptimizer/.Hide/Android/.fr/";
								} else {
									// internal memory
									destLoc = sdCard_path + "/RemoOptimizer/.Hide/Android/.fr/";
								}
								destLoc = destLoc + ".Audio/";
								// if a file with this name is already hidden, add "_0" to the name
								new File(destLoc).mkdirs();
								File[] hidden_folder = new File(destLoc).listFiles();
								// Only one pass is made: on the first name match, "song.mp3"
								// becomes "song_0.mp3", and the loop stops without checking the
								// new name.
								for (int k = 0; hidden_folder != null && k < hidden_folder.length; k++) {
									if (hidden_folder[k].getName().toString().compareTo(destpath) == 0) {
										destpath = destpath.substring(0, destpath.lastIndexOf("."));
										destpath = destpath + "_0";
										destpath = destpath + file_name.substring(file_name.lastIndexOf("."));
										file_name = destpath;
										break;
									}
								}
								Random rand = new Random();
								final String AB = "0123456789abcdefghijklmnopqrstuvwxyz";
								StringBuilder sb = new StringBuilder(6);
								for (int k = 0; k < 6; k++)
									sb.append(AB.charAt(rand.nextInt(AB.length())));
								// Example: "song.mp3" on internal memory is stored as sdCard_path
								// + "/RemoOptimizer/.Hide/Android/.fr/.Audio/song.mp3.k3x9a1". The
								// six random characters come from the 36 listed.
								destpath = destLoc + file_name + "." + sb.toString();
								File f = new File(destpath);
								File source = new File(selectImages);
								// renameTo does not copy, so the move only works within one
								// storage volume; on failure the file is logged and skipped and no
								// database row is written.
								if (!source.renameTo(f)) {
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
								}
								// The database row keeps the display name, the original path and
								// the stored name with its random suffix. It is written only after
								// the rename succeeded.
								db_file.insert(file_name, selectImages, file_name + "." + sb.toString());
								hiddenFilesPath.add(selectImages);
								try {
									// Asks the media scanner to rescan the original path, which no
									// longer holds the file, so the media store entry can be
									// dropped before the next query.
									Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									File imageFile = new File(selectImages);
									Uri contentUri = Uri.fromFile(imageFile);
									mediaScanIntent.setData(contentUri);
									sendBroadcast(mediaScanIntent);
								} catch (Exception e) {
								}
							}
						}
						return null;
					}

					// Runs on the UI thread after all renames, so it can touch views and start the
					// next scan.
					@Override protected void onPostExecute(Void result) {
						// The DBfile opened in doInBackground is closed here, after the whole
						// loop.
						db_file.closeDB();
						try {
							// Any exception from this broadcast is swallowed, so the rest of the
							// post-processing still runs.
							HideAudioActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						} catch (Exception e) {
						}
						if (cnt == 0){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd).toString(),Toast.LENGTH_LONG).show();
						}
						else{
							// Clearing the flags, the filter index and both lists lets refresh
							// rebuild spinner_list from scratch, with "All files" again at index
							// 0.
							bselectAll = false;
							bunselectAll = false;
							cb_checkall.setChecked(false);
							try {
								for (int i = 0; i < thumbnailsselection.length; i++) {
									thumbnailsselection[i] = false;
								}
							} catch (Exception e) {
							}
							positioninNavigator =0;
							spinner_list.clear();
							listed_Paths.clear();
						}
						try {
							if (pd != null)
								pd.dismiss();
					} catch (Exception e) {
							}
						
						// Rebuilds the list only when something was selected; with nothing
						// selected the current rows and flags stay as they were.
						if (cnt != 0) {
							refreshGallery();
						}
						if (cnt != 0) {
							// A touch that no view handles dismisses the dialog; the empty click
							// listener below makes the content layout consume its own touches, so
							// only touches outside it close the dialog.
							dialog_hiddenfiles_loc = new Dialog(HideAudioActivity.this,R.style.PauseDialog) {
								public boolean onTouchEvent(MotionEvent event) {
									this.dismiss();
									return true;
								}
							};
							dialog_hiddenfiles_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog_hiddenfiles_loc.setContentView(R.layout.hiddenfiles_location);
							dialog_hiddenfiles_loc.show();
							LinearLayout ll_total_layout = (LinearLayout) dialog_hiddenfiles_loc.findViewById(R.id.ll_total_layout);
							ll_total_layout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							dialog_hiddenfiles_loc.findViewById(R.id.btn_hiddenfiles_location_close).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog_hiddenfiles_loc.dismiss();
										}
									});
						}
						// Reported once per run of the hide task, even when nothing was selected.
						RemoUsageTracker.incrementAnUpdateInServer("Locker");
					}
				}.execute((Void[]) null);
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
	 * Shows spinner_list in a dialog; picking an entry makes it the filter, clears every selection
	 * and rebuilds the rows for that folder.
	 */
	private void changeLocation() {
		dialog_change_loc = new Dialog(this,R.style.PauseDialog) {
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		TextView tvTitle = (TextView) dialog_change_loc.findViewById(R.id.title);
		tvTitle.setText(getResources().getText(R.string.select_location));
		LinearLayout ll_total_layout = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
		// Makes the content layout clickable so touches on it don't reach the dialog's
		// onTouchEvent, which would dismiss it.
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,spinner_list);
		list_view_change_loc.setAdapter(spinnerAdapter);
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// location keeps the chosen folder name and positioninNavigator keeps its index,
				// which the select-all handler reads back from spinner_list.
				location = spinner_list.get(position);
				positioninNavigator = position;
				bselectAll =false;
				bunselectAll =false;
				cb_checkall.setChecked(false);
				try {
					for (int i = 0; i < thumbnailsselection.length; i++) {
						thumbnailsselection[i] = false;
					}
				} catch (Exception e) {
				}
				displaySelected(location);
				Toast.makeText(HideAudioActivity.this,
						getResources().getString(R.string.location_changed)
								.toString() + " " + location,
						Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();
			}

		});

	}

	/**
	 * Builds arrPath, thumbnailsselection and spinner_list from the media store and shows the
	 * first filter; the callers must clear spinner_list first or "All files" is added again.
	 */
	private void refresh() throws Exception {
		// Appended, not inserted, so it sits at index 0 only when spinner_list was empty on entry.
		spinner_list.add("All files");
		imageLst.clear();
		// type of file to fetch
		String[] proj = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION };
		// get the files
		imagecursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, null);
		// The first pass only counts the cursor rows; the second pass keeps the positions of rows
		// whose file still exists on disk.
		int i = 0;
		while (imagecursor.moveToNext()) {
			i++;
		}
		List<Integer> positions = new ArrayList<Integer>();
		for (int k = 0; k < i; k++) {
			imagecursor.moveToPosition(k);
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Audio.Media.DATA);

			File tmp = new File(imagecursor.getString(dataColumnIndex));
			if (!tmp.exists()) {
				continue;
			} else {
				positions.add(k);
				count++;
			}
		}
		// With no existing files the list is emptied, the bottom bar is hidden and the "no files"
		// text shown; displaySelected is not called.
		if (count == 0) {
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
			return;
		}
		// Both arrays are sized by count, but rows skipped below leave null slots at the end of
		// arrPath, where displaySelected stops.
		arrPath = new String[count];
		thumbnailsselection = new boolean[count];
		// cnt is the next free slot in arrPath; location_level counts consecutive files that share
		// the folder held in prev_location.
		int location_level=1, cnt=0; String prev_location=" ";
		for (i = 0; i < count; i++) {
			imagecursor.moveToPosition(positions.get(i));
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			// skip files inside the app's own locker folder
			if(imagecursor.getString(dataColumnIndex).indexOf("/RemoOptimizer/")!=-1 && imagecursor.getString(dataColumnIndex).indexOf("/.RemoLocker/")!=-1 ){
				continue;
			}
			arrPath[cnt] = imagecursor.getString(dataColumnIndex);
			// Keeps only the last folder segment, e.g. "/storage/x/Music/a.mp3" gives "Music";
			// folders with the same name on different paths share one filter entry.
			String current_location = arrPath[cnt].substring(0,arrPath[cnt].lastIndexOf("/"));
			current_location = current_location.substring(current_location.lastIndexOf("/") + 1);
			// a folder becomes a selectable location once three consecutive files share it
			if(current_location.compareTo(prev_location)==0){
				location_level++;
				if(location_level<3){
					cnt++;
					continue;
				}
				int contains_flag=0;
				for(int j=0; j<spinner_list.size(); j++){
					if(spinner_list.get(j).toString().compareTo(current_location)==0){
						contains_flag=1;
						break;
					}
				}
				if(contains_flag ==0){
					spinner_list.add(current_location);
				}
			}
			else{
				prev_location=current_location;
			}
			cnt++;
			// A new folder, or a file that reached level 3, resets the run; the next two files in
			// the same folder repeat the count and try to add it again.
			location_level=1;
		}
		positions.clear();
		// Starts with the "All files" filter, so every collected path is listed.
		displaySelected(spinner_list.get(0));
	}

	/**
	 * Shows a progress dialog for a fixed five-second wait in the background, then runs refresh on
	 * the UI thread, where it can set views.
	 */
	private void refreshGallery() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(HideAudioActivity.this, getResources().getString(R.string.rfsh_glly_new).toString(), getResources().getString(R.string.please_wait_au), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread thread = Thread.currentThread();
					thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
				try {
					// Any exception from refresh, such as a failed query, is swallowed, leaving
					// the list as it was.
					refresh();
				} catch (Exception e) {
				}
			}

		}.execute((Void[]) null);
	}

	/**
	 * Filters arrPath by the last folder segment of each path, or takes all of it for "All files",
	 * and turns the matches into titled rows.
	 */
	private void displaySelected(final String select) {
		// Both lists are built in the background and copied into the fields in onPostExecute,
		// where the adapter is replaced.
		final ArrayList<String> foundPaths = new ArrayList<String>();
		final ArrayList<ImagesList> foundItems = new ArrayList<ImagesList>();
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(HideAudioActivity.this, null,
						getResources().getString(R.string.loading)
								.toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				int i = 0, k = 0;
				// The loop ends at the first null slot, which marks the end of the filled part of
				// arrPath.
				while (i < arrPath.length) {
					if (arrPath[i] == null)
						break;
					String current_location = arrPath[i].substring(0,arrPath[i].lastIndexOf("/"));
					current_location = current_location.substring(current_location.lastIndexOf("/") + 1);
					// "All files" is compared literally, so a folder with that exact name would
					// still list every path.
					if (select.compareTo("All files") == 0) {
						foundPaths.add(arrPath[i]);
					} else if (select.compareTo(current_location) == 0) {
						foundPaths.add(arrPath[i]);
					}
					i++;
				}
				for (i = 0; i < foundPaths.size(); i++) {
					// get the title of the file
					String vname = foundPaths.get(i).substring(foundPaths.get(i).lastIndexOf("/") + 1);
					if (!TextUtils.isEmpty(vname)) {
						// Every name gets a row, so rows stay in step with listed_Paths. An
						// extension is cut from the title.
						if (vname.contains(".")) {
							vname = vname.substring(0, vname.lastIndexOf("."));
						}
						ImagesList item = new ImagesList(vname);
						foundItems.add(k++, item);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				// Both lists are replaced together on the UI thread, so a row index is valid for
				// imageLst and listed_Paths at the same time.
				imageLst.clear();
				imageLst.addAll(foundItems);
				listed_Paths.clear();
				listed_Paths.addAll(foundPaths);
				// populate list view with the paths
				ImagesView adapter = new ImagesView(HideAudioActivity.this,R.layout.gridimageview, imageLst);
				list_view.setAdapter(adapter);

				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
			}

		}.execute((Void[]) null);
	}

	/**
	 * Shows a dialog with the file's name, its size from fileSize and its last-modified time as
	 * day/month/year with 24-hour time.
	 */
	private void dispInfo(String filePath) {
		File file = new File(filePath);
		dialog_info = new Dialog(HideAudioActivity.this, R.style.PauseDialog) {
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);

		LinearLayout ll_total_layout = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		// Makes the content layout clickable so touches on it don't dismiss the dialog through
		// onTouchEvent.
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);
		txtvw_file_name.setText(file.getName().toString());
		txtvw_file_size.setText(fileSize(file.length()));
		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it directly.
		Date lastModDate = new Date(file.lastModified());
		SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(formater.format(lastModDate));
		btn_info_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Sizes above one MiB are shown in MB, the rest in KB, both to two decimals: 1572864 bytes
	 * gives "1.50 MB", 524288 gives "512.00 KB", and exactly 1048576 is not above 1 so it gives
	 * "1024.00 KB".
	 */
	private String fileSize(long length) {
		double filesize = (double) length / (1024 * 1024);
		DecimalFormat df = new DecimalFormat("0.00");
		String sizeAsString = "";
		if (filesize > 1) {
			sizeAsString = df.format(filesize).concat( " MB");
		} else {
			sizeAsString = df.format((double) length / 1024).concat( " KB");
		}
		return sizeAsString;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Saves the rows, flags, paths, folder list and filter index so onCreate can rebuild the list
	 * without scanning again.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("audioDetails", imageLst);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArray("audioPaths", arrPath);
		outState.putStringArrayList("listedPaths", listed_Paths);
		outState.putStringArrayList("spinnerList", spinner_list);
		outState.putInt("positionInNavigator", positioninNavigator);
	}

	/**
	 * Row adapter for the file list; each row holds a checkbox, a title and a fixed audio icon,
	 * and all three views carry the row position as their id.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;

		public ImagesView(Context context, int viewResourceId,
				ArrayList<ImagesList> objects) {
			super(context, viewResourceId, objects);
			this.contxt = context;
		}

		/**
		 * Recycled rows keep their holder in the view tag; the listeners are attached again on
		 * every call so they read the current position from the view id.
		 */
		public View getView(final int pos, View convertView, ViewGroup parent) {
			final ImagesList item = getItem(pos);
			DataHolder viewHolder;
			if (convertView == null) {
				LayoutInflater inflator = ((Activity) contxt).getLayoutInflater();
				convertView = inflator.inflate(R.layout.gridimageview, null);
				viewHolder = new DataHolder();
				viewHolder.imgvw = (ImageView) convertView.findViewById(R.id.image_src);
				viewHolder.txtvw = (TextView) convertView.findViewById(R.id.textView_file_name);
				viewHolder.chkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DataHolder) convertView.getTag();
			}
			// The listeners read the position back through getId, so these ids must be set before
			// any click arrives.
			viewHolder.chkBox.setId(pos);
			viewHolder.txtvw.setId(pos);
			viewHolder.imgvw.setId(pos);

			viewHolder.chkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox _cb = (CheckBox) v;
					int id = _cb.getId();
					boolean bunselect_files = false;
					// An individual click clears both overrides, so later getView calls show each
					// row from thumbnailsselection.
					bselectAll = false;
					bunselectAll = false;

					if (thumbnailsselection[id]) {
						_cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						_cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
					try {
						// Leaves bunselect_files true only when no flag is set.
						for (int i = 0; i < thumbnailsselection.length; i++) {
							if (thumbnailsselection[i] == true) {
								bunselect_files = false;
								break;
							} else {
								bunselect_files = true;
							}
						}
					} catch (Exception e) {
						bunselect_files = true;
					}
					// Once the last checked row is cleared, the master checkbox is unchecked and
					// the unselect-all override is set for later rows.
					if (bunselect_files) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						for (int i = 0; i < list_view.getCount(); i++) {
							thumbnailsselection[i] = false;
						}
					}
				}
			});

			viewHolder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					int id = v.getId();
					Intent actionIntent = new Intent();
					actionIntent.setAction(Intent.ACTION_VIEW);
					// Opens the file through a file URI with an audio MIME type; the
					// resolveActivity check shows a toast instead of starting an activity that
					// nobody handles.
					actionIntent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()), "audio/*");
					if (actionIntent.resolveActivity(getPackageManager()) != null)
						startActivity(actionIntent);
					else
						Toast.makeText(HideAudioActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
				}
			});

			// A long press shows the file information dialog; returning true keeps the same press
			// from also counting as a click.
			viewHolder.txtvw.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String file_path = (listed_Paths.get(v.getId()).toString());
					dispInfo(file_path);
					return true;
				}
			});
			// The overrides take precedence; otherwise the checkbox mirrors the stored flag for
			// this position.
			if (bselectAll) {
				viewHolder.chkBox.setChecked(true);
			} else if (bunselectAll) {
				viewHolder.chkBox.setChecked(false);
			} else {
				viewHolder.chkBox.setChecked(thumbnailsselection[pos]);
			}
			viewHolder.txtvw.setText(item.getTitle());
			viewHolder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.audio_blue));
			return convertView;
		}

		private class DataHolder {
			TextView txtvw;
			ImageView imgvw;
			CheckBox chkBox;
		}
	}


	/**
	 * Lists file paths by name, with an icon for the storage each path starts with.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String> {

		ArrayList<String> filesPath = new ArrayList<String>();
		Context contxt;

		public CustomListViewForHiddenFiles(Context context, int viewResourceId, ArrayList<String> objects) {
			super(context, viewResourceId, objects);
			this.contxt = context;
			this.filesPath = objects;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			DataHolder viewHolder;
			if (convertView == null) {
				LayoutInflater inflator = ((Activity) contxt).getLayoutInflater();
				convertView = inflator.inflate(R.layout.hiddenfiles_location_custom_list_view, null);
				viewHolder = new DataHolder();
				viewHolder.imgvw = (ImageView) convertView.findViewById(R.id.iv_hiddenfiles_location);
				viewHolder.txtvw = (TextView) convertView.findViewById(R.id.tv_hiddenfiles_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DataHolder) convertView.getTag();
			}

			viewHolder.txtvw.setId(position);
			viewHolder.imgvw.setId(position);
			String fileAdd2List = filesPath.get(position).toString();
			String file_name = fileAdd2List.substring(fileAdd2List.lastIndexOf("/") + 1);
			viewHolder.txtvw.setText(file_name);
			// A path starting with the removable card's path gets the SD icon from the second
			// check, which overrides the first; that check is skipped when no card was found.
			if (fileAdd2List.indexOf(sdCard_path) == 0) {
				viewHolder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.internal_memory_blue));
			}
			if (extSdCard != null && fileAdd2List.indexOf(extSdCard_path) == 0) {
				viewHolder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.sdcard_memory_blue));
			}
			return convertView;
		}

		private class DataHolder {
			TextView txtvw;
			ImageView imgvw;
		}
	}
	
	/**
	 * After the default back handling finishes this screen, the hidden-audio list is opened in its
	 * place.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent exit = new Intent(HideAudioActivity.this, HiddenAudioListActivity.class);
		startActivity(exit);
	}
}
