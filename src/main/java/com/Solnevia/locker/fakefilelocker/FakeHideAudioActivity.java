/*
 * Lists audio files from the media store, lets the user filter them by folder and check some, then
 * moves each checked file into a hidden folder on the same storage under a randomized name and
 * records each move in a database. onCreate either restores saved state or starts refreshGallery,
 * which waits and then runs refresh; refresh fills arrPath and spinner_list and calls
 * displaySelected, which rebuilds listed_Paths, imageLst and the list adapter. The
 * thumbnailsselection flags, indexed by row position, are shared by the row checkboxes, the
 * select-all box and the hide task. Tab buttons open sibling home screens, and back opens the
 * hidden-audio list.
 */
package com.Solnevia.locker.fakefilelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

/**
 * List state lives in fields that several asynchronous tasks read and write; the hide task also
 * reads thumbnailsselection and listed_Paths and writes count from its background thread.
 */
public class FakeHideAudioActivity extends Activity {

	private Button btnManage;
	private Button btnRecover;
	private Button btnOptimize;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * These two flags override per-row checkbox state in getView: bselectAll shows every row
	 * checked, bunselectAll shows every row unchecked, and with both false thumbnailsselection
	 * decides.
	 */
	private boolean bselectAll = false;
	private boolean bunselectAll = false;
	ListView list_view = null;
	ListView list_view_change_loc = null;
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	LinearLayout linearLayout = null;
	TextView txtvw_no_files = null;
	Button btnCancel = null;
	Button btn_change_loc = null;

	Button btn_info_ok = null;
	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;
	TextView txtvw_file_lastmodified = null;
	Dialog dialog_info = null;
	Dialog dialog_change_loc = null;

	Dialog dialog_hiddenfiles_loc = null;

	ProgressDialog pd = null;

	private File sdCard = null;
	private File extSdCard = null;
	private String sdCard_path = null;
	private String extSdCard_path = null;

	DBfile db_file = null;
	private Cursor imagecursor = null;

	/**
	 * Holds the folder name last picked in the location dialog.
	 */
	String location = " ";

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";

	/**
	 * One flag per row, sized by refresh; row i of the filtered list uses flag i, so a flag refers
	 * to the listed_Paths entry at the same index.
	 */
	private boolean[] thumbnailsselection;

	/**
	 * Full paths of existing audio files found by refresh; skipped paths leave trailing null
	 * entries, and displaySelected stops at the first null.
	 */
	private String[] arrPath;
	/**
	 * Number of selection flags the hide task scans, read from thumbnailsselection just before the
	 * task starts.
	 */
	private int len = 0;
	/**
	 * Files counted by refresh as present on disk; the hide task sets it to zero so the next
	 * refresh counts from zero.
	 */
	private int count = 0;
	/**
	 * Paths currently shown, in adapter order; click handlers and the hide task look up paths here
	 * by row position.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Location choices: "All files" at index 0, then folder names added by refresh.
	 */
	private ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Index into spinner_list of the current filter; the select-all box re-filters with it.
	 */
	private int positioninNavigator;

	/**
	 * Looks up the views, gives the tab buttons the asset font, highlights the manage tab while
	 * dimming the others, and wires each tab to start its home screen.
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
		tvAppTitle
		.setText(getResources().getText(R.string.locker));

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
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
		Intent intent = new Intent(this,ManageHomeActivity.class);
		startActivity(intent);
	}
	
	private void optimizeHomeListener(){
		Intent intent = new Intent(this,OptimizeHomeActivity.class);
		startActivity(intent);
	}
	
	private void recoverHomeListener(){
		Intent intent = new Intent(this,RecoverHomeActivity.class);
		startActivity(intent);
	}
	
	
	private void enhanceHomeListener(){
		Intent intent = new Intent(this,EnhanceHomeActivity.class);
		startActivity(intent);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_list);
		init();
		LinearLayout ll_name_txt = (LinearLayout) findViewById(R.id.ll_header);

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations();
		// The "sdCard" entry is dereferenced right below, so the primary storage location must be
		// present in the map.
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path = sdCard.getAbsolutePath().toString();
		extSdCard_path = "006Ext_sdcasrd";
		// Only a reported external card replaces the default text, so hide and icon checks compare
		// paths against the real card mount point.
		if (extSdCard != null) {
			extSdCard_path = extSdCard.getAbsolutePath().toString();
		}

		// On restore the adapter, the selection, the paths and the locations come back.
		if (savedInstanceState != null) {
			imageLst = (ArrayList<ImagesList>) savedInstanceState
					.getSerializable("audioDetails");
			thumbnailsselection = savedInstanceState
					.getBooleanArray("thumbnailsSelection");
			arrPath = savedInstanceState.getStringArray("audioPaths");
			listed_Paths = savedInstanceState.getStringArrayList("listedPaths");
			spinner_list = savedInstanceState.getStringArrayList("spinnerList");
			positioninNavigator = savedInstanceState.getInt("positionInNavigator");
			if (imageLst != null) {
				ImagesView imgvw = new ImagesView(this, R.layout.gridimageview,
						imageLst);
				list_view.setAdapter(imgvw);
			}
		} else {
			refreshGallery();
		}

		// A right swipe on the header acts as back, which opens the hidden-audio list.
		ll_name_txt.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {

				FakeHideAudioActivity.this.onBackPressed();
				
			}

		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHideAudioActivity.this,SettingsActivity.class));
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen is finished before the home screen is opened.
				finish();
				startActivity(new Intent(FakeHideAudioActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHideAudioActivity.this,MoreHomeActivity.class));
			}
		});
		

		cb_checkall.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles the select-all flag pair, re-filters the current location so the adapter
				// is rebuilt and the rows redraw, then sets every flag for the rows currently in
				// the list; with 5 rows and the box off, one click sets flags 0 to 4 true.
				if (bselectAll == false) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				} else if (bselectAll == true) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}
				displaySelected(spinner_list.get(positioninNavigator));
				for (int i = 0; i < list_view.getCount(); i++) {
					if (bselectAll == true) {
						thumbnailsselection[i] = true;

					} else {
						thumbnailsselection[i] = false;

					}
				}
			}
		});

		findViewById(R.id.btn_hide_file).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						try {
							// thumbnailsselection is null until a scan or restore sets it; the
							// caught exception leaves len at 0, so the task finds nothing and
							// shows the nothing-selected toast.
							len = thumbnailsselection.length;
						} catch (Exception e) {
							len = 0;
						}
						new AsyncTask<Void, Void, Void>() {
							// cnt counts selected rows, including those whose rename fails; it
							// decides the toast, the rescan and the location dialog.
							int cnt = 0;
							String destpath = null;
							String selectImages = "";
							String destLoc = null;
							String file_name = null;
							ArrayList<String> hiddenFilesPath = new ArrayList<String>();

							@Override
							protected void onPreExecute() {
								pd = ProgressDialog
										.show(
												FakeHideAudioActivity.this, null,
												getResources()
.getString(
														R.string.please_wait)
														.toString(), true,
														false);
							}

							@Override
							protected Void doInBackground(Void... voids) {
								count = 0;
								db_file = new DBfile(
										getApplicationContext());
								for (int i = 0; i < len; i++) {
									if (thumbnailsselection[i]) {
										cnt++;
										// The name after the last slash, e.g.
										// "/storage/emulated/0/Music/song.mp3" gives "song.mp3".
										selectImages = listed_Paths.get(i)
												.toString();
										destpath = selectImages
												.substring(selectImages
														.lastIndexOf("/") + 1);
										file_name = destpath;

										// A path containing the external card path goes to the
										// hidden folder on that card and every other path to
										// primary storage, keeping each move on one volume;
										// File.renameTo cannot move a file between filesystems.
										if (selectImages
												.indexOf(extSdCard_path) != -1) {
											destLoc = extSdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";
										} else {
											destLoc = sdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";
										}
										destLoc += ".Audio"
												+ "/";
										File fn = new File(destLoc);
										// mkdirs creates the whole folder chain when missing, so
										// the listing below sees an existing folder.
										fn.mkdirs();
										File[] fs = fn
												.listFiles();
										// A name already taken in the hidden folder gets "_0" before its extension
										for (int ii = 0; fs != null && ii < fs.length; ii++) {
											if (fs[ii]
													.getName()
													.toString()
													.compareTo(
															destpath) == 0) {
												// The name is changed at most once and not checked
												// again, e.g. "song.mp3" becomes "song_0.mp3".
												String str_end = "_0";
												String f_name = destpath
														.substring(
																0,
																destpath.lastIndexOf("."));
												f_name += str_end;
												str_end = destpath
														.substring(destpath
																.lastIndexOf("."));
												destpath = f_name
														+ str_end;
												file_name = destpath;
												break;
											}
										}

										// Six characters drawn from the 36 digits and lowercase
										// letters are appended after a dot, e.g. "song.mp3" is
										// stored as "song.mp3.a7k2qz", so the stored file no
										// longer ends in its audio extension.
										Random rnd = new Random();
										int uniqueValue = 6;
										String AB = "0123456789abcdefghijkl"
												+ "mnopqrstuvwxyz";
										StringBuilder sb = new StringBuilder(
												uniqueValue);

										for (int ii = 0; ii < uniqueValue; ii++)
											sb.append(AB.charAt(rnd
													.nextInt(AB.length())));

										destpath = destLoc + file_name
												+ "." + sb.toString();

										File oldF = new File(
												selectImages);
										File newF = new File(destpath);
										// On failure the file stays where it was and gets no
										// database row, though it still counts in cnt.
										if (!oldF.renameTo(newF)) {
											System.out
											.println(getResources()
													.getString(
															R.string.rename_fail)
															.toString());
											continue;
										}
										// The row holds the display name, the original full path
										// and the stored name with its random suffix. It is
										// written only after renameTo succeeded.
										db_file.insert(file_name,
												selectImages,
												file_name + "." + sb.toString());
										hiddenFilesPath.add(selectImages);
										try {
											// Asks the media scanner to rescan the original path,
											// which no longer holds the file; any exception is
											// ignored.
											Intent intent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											intent.setData(Uri.fromFile(new File(
													selectImages)));
											sendBroadcast(intent);
										} catch (Exception e) {
										}
									}
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void v) {
								// The database is closed on the main thread after every insert has
								// run.
								db_file.closeDB();
								try {
									// Broadcasts a media-mounted event for the primary external
									// storage root; any exception while sending it is ignored.
									sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_MOUNTED,
											Uri.parse("file://"
													+ Environment
													.getExternalStorageDirectory())));
								} catch (Exception e) {
								}
								// With nothing selected only a toast shows; otherwise the
								// selection and the filter lists are cleared so the rescan
								// rebuilds them from empty.
								if (cnt == 0) {
									Toast.makeText(
											getApplicationContext(),
											getResources()
											.getString(
													R.string.nthg_sltd)
													.toString(),
													Toast.LENGTH_LONG).show();
								} else {

									bselectAll = false;
									bunselectAll = false;
									cb_checkall.setChecked(false);
									try {
										for (int i = 0; i < thumbnailsselection.length; i++) {
											thumbnailsselection[i] = false;
										}
									} catch (Exception e) {
									}
									// Clearing spinner_list lets refresh put "All files" back at
									// index 0.
									positioninNavigator = 0;
									spinner_list.clear();
									listed_Paths.clear();
								}
								try {
									if (pd != null) {
										pd.dismiss();
									}
								} catch (Exception e) {
								}
								if (cnt != 0) {
									// The rescan goes through refreshGallery, so the list reloads
									// only after its five-second wait.
									refreshGallery();
								}
								if (cnt != 0) {
									// A touch that no view in the dialog handles reaches
									// onTouchEvent and dismisses it; the empty click listener on
									// the content layout absorbs touches on the content so they do
									// not.
									dialog_hiddenfiles_loc = new Dialog(FakeHideAudioActivity.this,R.style.PauseDialog) {
										@Override
										public boolean onTouchEvent(
												MotionEvent event) {
											this.dismiss();
											return true;
										}
									};
									dialog_hiddenfiles_loc
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog_hiddenfiles_loc
									.setContentView(R.layout.hiddenfiles_location);
									dialog_hiddenfiles_loc.show();
									LinearLayout ll_total = (LinearLayout) dialog_hiddenfiles_loc
											.findViewById(R.id.ll_total_layout);
									ll_total.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(
												View arg0) {
											/* Do nothing */
										}
									});

									View btn_hidden_files_loc_ok = dialog_hiddenfiles_loc
											.findViewById(R.id.btn_hiddenfiles_location_close);
									btn_hidden_files_loc_ok.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(
												View arg0) {
											dialog_hiddenfiles_loc
											.dismiss();
										}
									});

								}
								
								// The usage count is reported whenever the task finishes,
								// including when nothing was selected.
								RemoUsageTracker.incrementAnUpdateInServer("Locker");
							}
						}.execute((Void[]) null);
					}
				});

		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						changeLocation();
					}
				});

	}

	/**
	 * Shows spinner_list in a dialog that any unhandled touch dismisses; picking an entry clears
	 * the selection and re-filters the list by that folder.
	 */
	private void changeLocation() {
		dialog_change_loc = new Dialog(FakeHideAudioActivity.this,R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
		title.setText(getResources().getText(R.string.select_location));
		LinearLayout ll_total = (LinearLayout) dialog_change_loc
				.findViewById(R.id.ll_total_layout);
		ll_total.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		list_view_change_loc = (ListView) dialog_change_loc
				.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter news = new ArrayAdapter(FakeHideAudioActivity.this,
				android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(news);
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				location = spinner_list.get(position);
				// The selection is cleared because row indexes shift under a new filter, so old
				// flags would point at different files.
				positioninNavigator=position;
				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);
				try {
					for (int i = 0; i < thumbnailsselection.length; i++) {
						thumbnailsselection[i] = false;
					}
				} catch (Exception e) {
				}
				displaySelected(location);

				Toast.makeText(
						FakeHideAudioActivity.this,
						getResources()
								.getString(R.string.location_changed)
								.toString()
								+ " " + location,
						Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();
			}
		});

	}

	/**
	 * Runs on the main thread from refreshGallery's onPostExecute, and that caller swallows any
	 * exception thrown here.
	 */
	private void refresh() throws Exception {
		// Appended on every call; displaySelected(spinner_list.get(0)) below relies on the list
		// having been empty before, so that this entry comes first.
		spinner_list.add("All files");
		imageLst.clear();
		String[] projection = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION };
		Uri strorage = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// managedQuery ties the cursor to the activity lifecycle; no selection and no sort order
		// return every audio row in the provider's default order.
		imagecursor = managedQuery(strorage, projection, null, null, null);

		int len = 0;
		// Rows are counted by walking the cursor to its end.
		while (imagecursor.moveToNext()) {
			len++;
		}
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < len; i++) {
			imagecursor.moveToPosition(i);
			int dataindex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			// Media entries whose file is gone are dropped; indexes keeps the cursor positions of
			// the rows that remain.
			if ((new File(imagecursor.getString(dataindex))).exists()) {
				indexes.add(i);
				count++;
			}
		}

		// With no existing files the empty message shows, the bottom bar is hidden and the lists
		// are emptied.
		if (count == 0) {
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
		} else {
			// Both arrays are sized by the number of existing files, and every selection flag
			// starts false.
			arrPath = new String[count];
			thumbnailsselection = new boolean[count];

			// temp starts as a single space, so the first folder name differs and starts a new
			// run.
			String temp = " ";
			String s_temp;
			int cnt = 0;
			int temp_array_indx = 1;

			for (int i2 = 0; i2 < count; i2++) {
				imagecursor.moveToPosition(indexes.get(i2));
				int dataindex1 = imagecursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// With ||, a row is skipped only when its path contains both folder markers; kept
				// rows fill arrPath from index 0.
				if (imagecursor.getString(dataindex1).indexOf(
						"/RemoOptimizer/") == -1
						|| imagecursor.getString(dataindex1).indexOf("/.RemoLocker/") == -1) {
					arrPath[cnt] = imagecursor.getString(dataindex1);
					// The parent folder's own name, e.g. "/storage/emulated/0/Music/a.mp3" gives
					// "Music".
					s_temp = arrPath[cnt].substring(0,
							arrPath[cnt].lastIndexOf("/"));
					s_temp = s_temp.substring(s_temp.lastIndexOf("/") + 1);
					// A folder becomes a location once three files in a row come from it
					if (s_temp.compareTo(temp) == 0) {
						temp_array_indx++;
						if (temp_array_indx >= 3) {
							boolean flag = false;
							for (int i = 0; i < spinner_list.size(); i++) {
								if (spinner_list.get(i).toString()
										.compareTo(s_temp) == 0) {
									flag = true;
									break;
								}
							}
							if (!flag) {
								spinner_list.add(s_temp);
							}
							// The counter goes back to 1 after a check, so a long run of one
							// folder is checked again every two more files, and the loop above
							// keeps the name from being added twice.
							temp_array_indx = 1;
						}
					} else {
						temp = s_temp;
						temp_array_indx = 1;
					}

					cnt++;
				}
			}
			indexes.clear();
			// The default filter shows every kept path.
			displaySelected(spinner_list.get(0));
		}
	}

	private void refreshGallery() {
		// Shows a progress dialog while the background thread sleeps five seconds, then dismisses
		// it and runs refresh on the main thread.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(
						FakeHideAudioActivity.this,
						null,
						getResources().getString(R.string.rfsh_glly_new)
						.toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				try {
					Thread.currentThread();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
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
		}.execute((Void[]) null);
	}

	/**
	 * The background filter builds its own lists; they replace both lists, and the adapter is
	 * attached, only in onPostExecute.
	 */
	private void displaySelected(final String string) {
		new AsyncTask<Void, Void, Void>() {
			final ArrayList<String> paths = new ArrayList<String>();
			final ArrayList<ImagesList> items = new ArrayList<ImagesList>();

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(
						FakeHideAudioActivity.this,
						null,
						getResources().getString(R.string.loading)
						.toString(), true, false);
			}
			@Override
			protected Void doInBackground(Void... voids) {
				String s_temp;
				ImagesList imgLst;
				{
					// Stops at the first null in arrPath; "All files" keeps every path, any other
					// string keeps only paths whose parent folder name matches it exactly.
					for (int i = 0; i < arrPath.length && arrPath[i] != null; i++) {
						s_temp = arrPath[i].substring(0,
								arrPath[i].lastIndexOf("/"));
						s_temp = s_temp.substring(s_temp.lastIndexOf("/") + 1);
						if (string.compareTo("All files") == 0) {
							paths.add(arrPath[i]);
						} else if (string.compareTo(s_temp) == 0) {
							paths.add(arrPath[i]);
						}
					}

					for (int i = 0; i < paths.size(); i++) {
						s_temp = paths
								.get(i)
								.substring(
										paths.get(i).lastIndexOf("/") + 1);
						// The title drops everything from the last dot on, e.g. "track.mp3" shows
						// as "track". A name without a dot keeps its whole name.
						if (s_temp.contains("."))
							s_temp = s_temp.substring(0, s_temp.lastIndexOf("."));
						imgLst = new ImagesList(s_temp);
						items.add(imgLst);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// The shared lists are updated in place, so onSaveInstanceState and the click
				// handlers see the new rows.
				imageLst.clear();
				imageLst.addAll(items);
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				ImagesView imgvw = new ImagesView(FakeHideAudioActivity.this,
						R.layout.gridimageview, imageLst);
				list_view.setAdapter(imgvw);
				try{
					if (pd != null) {
						pd.dismiss();
					}
				}
				catch(Exception e){
					// DO NOTHING
				}
				
			}
		}.execute((Void[]) null);
	}

	/**
	 * Shows a dismissable dialog with the file's name, its size through fileSize, and its
	 * last-modified time in the device's default time zone.
	 */
	private void dispInfo(String path) {
		File file = new File(path);
		 dialog_info = new Dialog(FakeHideAudioActivity.this,R.style.PauseDialog){
	        	@Override
	        	public boolean onTouchEvent(MotionEvent event){
	        		this.dismiss();
	        		return true;
	        	}
	        };
	        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog_info.setContentView(R.layout.information);
	        dialog_info.show();
	        dialog_info.setCancelable(true);
	        LinearLayout ll_dialog = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
	        ll_dialog.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info
				.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info
				.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info
				.findViewById(R.id.textView_lastmodified);
		txtvw_file_name.setText(file.getName().toString());
		txtvw_file_size.setText(fileSize(file.length()));
		// java.sql.Date keeps the full millisecond value, so the formatter below still prints
		// hours, minutes and seconds.
		Date lastModified = new Date(file.lastModified());
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(formatter.format(lastModified));
		btn_info_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Sizes over 1 MiB show in MB and the rest in KB with two decimals: 1572864 bytes gives "1.50
	 * MB", 524288 gives "512.00 KB", and exactly 1048576 gives "1024.00 KB" because the test is
	 * strictly greater than 1.
	 */
	private String fileSize(long size) {
		String hrSize = " ";
		double m = size / (1024.0 * 1024);
		DecimalFormat dec = new DecimalFormat("0.00");
		if (m > 1) {
			hrSize = dec.format(m).concat(" MB");
		} else {
			hrSize = dec.format(size / 1024.0).concat(" KB");
		}
		return hrSize;
	}

	/**
	 * Saves the lists, selection and filter index under the keys onCreate reads, so a recreated
	 * screen skips the rescan.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("audioDetails", imageLst);
		savedInstanceState.putBooleanArray("thumbnailsSelection",
				thumbnailsselection);
		savedInstanceState.putStringArray("audioPaths", arrPath);
		savedInstanceState.putStringArrayList("listedPaths", listed_Paths);
		savedInstanceState.putStringArrayList("spinnerList", spinner_list);
		savedInstanceState.putInt("positionInNavigator", positioninNavigator);
	}

	/**
	 * After the default back handling this screen finishes and the hidden-audio list is opened.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FakeHideAudioActivity.this.finish();
		Intent intent = new Intent(FakeHideAudioActivity.this,
				FakeHiddenAudioListActivity.class);
		startActivity(intent);
	}

	/**
	 * Adapter for the visible rows; each row shows the shared audio icon, the title without
	 * extension and a checkbox bound to thumbnailsselection.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;

		public ImagesView(Context context, int rsrcId, ArrayList<ImagesList> objects) {
			super(context, rsrcId, objects);
			contxt = context;
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			final DataHolder dataHolder;
			ImagesList imgDt = getItem(pos);
			View ImagesView = cnvtView;
			// New row views get a holder stored as their tag; recycled views reuse it instead of
			// looking the children up again.
			if (ImagesView == null) {
				ImagesView = ((Activity) contxt).getLayoutInflater().inflate(
						R.layout.gridimageview, null);

				dataHolder = new DataHolder();

				dataHolder.imgvw = (ImageView) ImagesView
						.findViewById(R.id.image_src);
				dataHolder.txtvw = (TextView) ImagesView
						.findViewById(R.id.textView_file_name);
				dataHolder.chkBox = (CheckBox) ImagesView
						.findViewById(R.id.itemCheckBox);
				ImagesView.setTag(dataHolder);

			} else {
				dataHolder = (DataHolder) ImagesView.getTag();
			}
			// Each bind stores the row position as the child views' ids, so the listeners below
			// read the row index from the clicked view; recycled views get the new position.
			dataHolder.chkBox.setId(pos);
			dataHolder.txtvw.setId(pos);
			dataHolder.imgvw.setId(pos);

			dataHolder.chkBox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Toggles the flag for this row and leaves select-all mode; when no flag is
					// left set, the row state switches to unselect-all and the master box is
					// unchecked.
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					bselectAll = false;
					bunselectAll = false;
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
					boolean flag = true;
					try {
						for (int i = 0; i < thumbnailsselection.length; i++) {
							if (thumbnailsselection[i]) {
								flag = false;
								break;
							}
						}
					} catch (Exception e) {
					}
					if (flag) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						for (int i = 0; i < list_view.getCount(); i++) {
							thumbnailsselection[i] = false;
						}
					}
				}
			});

			dataHolder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = view.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					String s= listed_Paths.get(position)
							.toString();
					Uri uri = Uri.parse("file://" + s);
					intent.setDataAndType(uri, "audio/*");
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideAudioActivity.this,R.string.no_app_to_open,Toast.LENGTH_SHORT).show();
					}
				}
			});

			// A long press opens the information dialog for the row's path and consumes the event.
			dataHolder.txtvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int position = v.getId();
					String path = listed_Paths.get(position).toString();

					dispInfo(path);
					return true;
				}
			});

			// Select-all takes precedence over unselect-all, and only with both off does the row
			// show its own flag.
			if (bselectAll == true) {
				dataHolder.chkBox.setChecked(true);
			} else if (bunselectAll == true) {
				dataHolder.chkBox.setChecked(false);
			} else {
				dataHolder.chkBox.setChecked(thumbnailsselection[pos]);
			}
			dataHolder.txtvw.setText(imgDt.getTitle());
			Drawable drbl = getResources().getDrawable(
					R.drawable.audio_blue);
			dataHolder.imgvw.setImageDrawable(drbl);
			return ImagesView;
		}

		private class DataHolder {
			CheckBox chkBox;
			ImageView imgvw;
			TextView txtvw;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Row adapter for a list of paths that shows each file name with an icon for the storage it
	 * sits on.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String> {
		Context contxt;
		ArrayList<String> filesPath = new ArrayList<String>();

		public CustomListViewForHiddenFiles(Context context, int rsrcId,
				ArrayList<String> objects) {
			super(context, rsrcId, objects);
			contxt = context;
			filesPath = objects;
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			final DataHolder dataHolder;
			View ImagesView = cnvtView;
			if (ImagesView == null) {
				ImagesView = ((Activity) contxt).getLayoutInflater().inflate(
						R.layout.hiddenfiles_location_custom_list_view, null);

				dataHolder = new DataHolder();

				dataHolder.imgvw = (ImageView) ImagesView
						.findViewById(R.id.iv_hiddenfiles_location);
				dataHolder.txtvw = (TextView) ImagesView
						.findViewById(R.id.tv_hiddenfiles_name);

				ImagesView.setTag(dataHolder);

			} else {
				dataHolder = (DataHolder) ImagesView.getTag();
			}
			dataHolder.txtvw.setId(pos);
			dataHolder.imgvw.setId(pos);
			String s = filesPath.get(pos).toString();
			s = s.substring(s.lastIndexOf("/") + 1);
			dataHolder.txtvw.setText(s);
			s = filesPath.get(pos).toString();

			// indexOf returning 0 means the path starts with that prefix; the external-card check
			// runs second, so its icon wins when both prefixes match.
			if (s.indexOf(sdCard_path) == 0) {
				dataHolder.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.internal_memory_blue));
			}

			if (extSdCard != null && s.indexOf(extSdCard_path) == 0) {
				dataHolder.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.sdcard_memory_blue));
			}
			return ImagesView;

		}

		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
		}
	}
}
