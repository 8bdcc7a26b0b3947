/*
 * Lists non-media documents found through the media store, lets the user tick some, and hides them
 * by renaming each into a dot-prefixed folder tree on the storage root chosen from its path, with
 * a random six-character suffix, recording each move through DBfile. onCreate wires the views,
 * then either restores saved lists or calls refreshGallery, which waits and then runs refresh to
 * fill arrPath and the folder list spinner_list. displaySelected filters arrPath by the chosen
 * folder into listed_Paths and imageLst, which back the ImagesView adapter. Row positions in
 * listed_Paths, imageLst and thumbnailsselection line up, and the row click handlers rely on that;
 * after a hide the lists are cleared and rebuilt through refreshGallery.
 */
package com.Solnevia.locker.fakefilelocker;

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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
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
 * The lists are rebuilt on the UI thread in AsyncTask callbacks, while the hide task reads
 * listed_Paths and thumbnailsselection from a background thread.
 */
public class FakeHideFileActivity extends Activity {

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	ListView list_view = null;
	ListView list_view_change_loc = null;
	/**
	 * Titles shown by the list adapter. displaySelected replaces its contents in place, so this
	 * list object is the one the adapter is built on.
	 */
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	LinearLayout linearLayout = null;
	TextView txtvw_no_files = null;
	Button btnCancel = null, btn_change_loc = null, btn_info_ok = null;
	TextView txtvw_file_name = null, txtvw_file_size = null, txtvw_file_lastmodified = null;
	Dialog dialog_info = null;
	Dialog dialog_change_loc = null;
	Dialog dialog_hiddenfiles_loc = null;
	ProgressDialog pd = null;
	/**
	 * Storage roots from ExternalStorage. extSdCard may be null, and extSdCard_path then keeps the
	 * literal set in onCreate.
	 */
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	DBfile db_file = null;
	private Cursor imagecursor = null;
	/**
	 * Last folder name picked in the location dialog.
	 */
	String location = " ";
	/**
	 * Paths that passed refresh's filters. The array is sized by the number of rows whose file
	 * exists, so slots after the last kept path stay null, and displaySelected stops at the first
	 * null.
	 */
	private String[] arrPath;
	/**
	 * count is the number of cursor rows whose file exists and sizes arrPath. positioninNavigator
	 * is the index into spinner_list of the folder shown now.
	 */
	private int count, positioninNavigator;
	/**
	 * One flag per row, indexed by list position and matching listed_Paths. It is sized like
	 * arrPath, so it can be longer than the shown list.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * While either flag is set, getView forces every checkbox on or off instead of reading
	 * thumbnailsselection.
	 */
	private boolean bselectAll = false, bunselectAll = false;
	/**
	 * Number of selection flags the hide loop walks, copied when the hide button is pressed.
	 */
	private int len = 0;
	/**
	 * listed_Paths holds the paths of the rows shown now. spinner_list holds "All files" followed
	 * by folder names.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>(),
	spinner_list = new ArrayList<String>();
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Binds the list and bar views and keeps the empty message hidden until refresh finds nothing.
	 * It styles the navigation bar with Manage highlighted and the others dimmed, and wires each
	 * navigation button.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);

		txtvw_no_files.setVisibility(View.GONE);

		//Navigation bar
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		//title
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle
				.setText(getResources().getText(R.string.locker));

		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		//Navigation bar listener
		btnManage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				enhanceHomeListener();
			}
		});
	}
	//Function for manageHome Listener

	private void manageHomeListener() {
		// The navigation handlers start their screen without finishing this one, so back returns
		// here.
		Intent manageHome = new Intent(FakeHideFileActivity.this,
				ManageHomeActivity.class);
		startActivity(manageHome);
	}

	//Function for optimizeHome Listener
	private void optimizeHomeListener() {
		Intent optimizeHome = new Intent(FakeHideFileActivity.this,
				OptimizeHomeActivity.class);
		startActivity(optimizeHome);
	}

	//Function for recoverHome Listener
	private void recoverHomeListener() {
		Intent recoverHome = new Intent(FakeHideFileActivity.this,
				RecoverHomeActivity.class);
		startActivity(recoverHome);
	}

	//Function for enhanceHome Listener
	private void enhanceHomeListener() {
		Intent enhanceHome = new Intent(FakeHideFileActivity.this,
				EnhanceHomeActivity.class);
		startActivity(enhanceHome);
	}

	/**
	 * setContentView must run before init so findViewById finds the views. The storage roots must
	 * be resolved before any hide, because the hide task picks its destination from sdCard_path
	 * and extSdCard_path.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hide_files_list);

		init();

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations();
		// Map keys used by ExternalStorage for the internal and the removable root.
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path = sdCard.getAbsolutePath().toString();
		extSdCard_path = "006Ext_sdcasrd";

		// Replaces the literal only when a second card was found.
		if(extSdCard != null)
			extSdCard_path = extSdCard.getAbsolutePath().toString();

		// A restored state reuses the saved list without rescanning. Without saved entries, or when
		// the state was saved before a scan had finished, the folder is scanned again.
		if (savedInstanceState != null) {
			imageLst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("fileDetails");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			spinner_list = savedInstanceState.getStringArrayList("spinner_list");
			arrPath = savedInstanceState.getStringArray("arrPath");
			positioninNavigator = savedInstanceState.getInt("positioninNavigator");
			// All three saved values must be present to reuse them. The adapter then shows the
			// saved titles, and the saved flags drive the checkboxes.
			if(imageLst != null && arrPath != null && !spinner_list.isEmpty()) {
				ImagesView imageView = new ImagesView(this, R.layout.gridimageview, imageLst);
				list_view.setAdapter(imageView);
			} else
				refreshGallery();
		} else
			refreshGallery();

		// A right swipe on the header acts as back, so it goes through onBackPressed, which opens
		// FakeHiddenFileListActivity.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				FakeHideFileActivity.this.onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(FakeHideFileActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This screen is finished before the home screen is started.
						finish();
						startActivity(new Intent(FakeHideFileActivity.this,
								MoreHomeActivity.class).setFlags(
										Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(FakeHideFileActivity.this,
								MoreHomeActivity.class));
					}
				});

		cb_checkall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press flips between select-all and unselect-all mode, and the master
				// checkbox follows the mode.
				if (!bselectAll) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				} else if (bselectAll) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}

				// Rebuilds the rows of the current folder. The new adapter reads bselectAll when
				// its rows are drawn.
				displaySelected(spinner_list.get(positioninNavigator));

				// Sets one flag per row now in the list, e.g. 12 rows set indices 0 to 11.
				for (int i = 0; i < list_view.getCount(); i++) {
					if (bselectAll) {
						thumbnailsselection[i] = true;
					} else {
						thumbnailsselection[i] = false;
					}
				}
			}
		});

		findViewById(R.id.btn_hide_file).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A null selection array throws here and len becomes 0, so the task
						// processes nothing and reports that nothing was selected.
						try {
							len = thumbnailsselection.length;
						} catch (Exception e) {
							len = 0;
						}

						new AsyncTask<Void, Void, Void>() {

							// cnt counts selected rows, including rows whose rename then fails.
							int cnt = 0;
							String destpath = null, selectImages = "", destLoc = null, file_name=null;
							ArrayList<String> hiddenFilesPath = new ArrayList<String>();

							@Override
							protected void onPreExecute() {
								pd = ProgressDialog
										.show(FakeHideFileActivity.this,
												null,
												getResources()
												.getString(
														R.string.please_wait)
														.toString(), true, false);
							}

							@Override
							protected Void doInBackground(Void... params) {

								// Resets the existing-file count so that the refresh after the
								// hide counts from zero.
								count = 0;
								// The database is opened here in the background and closed in
								// onPostExecute.
								db_file = new DBfile(getApplicationContext());

								for (int i = 0; i < len; i++) {

									if (thumbnailsselection[i]) {
										cnt++;

										// Selection index i maps to listed_Paths.get(i).
										selectImages = listed_Paths.get(
												i).toString();

										// The bare file name, e.g.
										// /storage/emulated/0/Download/report.pdf gives
										// report.pdf.
										destpath = selectImages
												.substring(selectImages
														.lastIndexOf("/") + 1);
										file_name=destpath;
										
										// A path containing extSdCard_path anywhere goes under the
										// external root; every other path goes under the internal
										// root.
										if (selectImages
												.indexOf(extSdCard_path) != -1) {
											destLoc = extSdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";

										} else {

											destLoc = sdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";
										}
										
										// Every hidden file lands in the ".Files/" subfolder of
										// the chosen root, made here when it is missing.
										destLoc += ".Files/";
										new File(destLoc).mkdirs();
										
										File files[] = new File(destLoc)
										.listFiles();

										// If a file in the destination already has the bare name,
										// "_0" is put before the last dot, so report.pdf becomes
										// report_0.pdf. The loop stops at the first match.
										for (int j = 0; files != null && j < files.length; j++) {
											if (files[j].getName().toString()
													.compareTo(destpath) == 0) {
												destpath = destpath
														.substring(
																0,
																destpath.lastIndexOf("."))
																+ "_0"
																+ destpath
																.substring(destpath
																		.lastIndexOf("."));
												file_name=destpath;
												break;
											}
										}

										// Six characters drawn from a 36-character set form the
										// suffix, e.g. report.pdf is stored as report.pdf.k3x9q2
										// in the .Files folder.
										char[] chars = "0123456789abcdefghijklmnopqrstuvwxyz"
												.toCharArray();
										StringBuilder sb = new StringBuilder(6);
										Random random = new Random();
										for (int temp = 0; temp < 6; temp++) {
											char c = chars[random
											               .nextInt(chars.length)];
											sb.append(c);
										}
										String random_string = sb.toString();

										destpath = destLoc + file_name
												+ "." + random_string;

										File internal_dest = new File(
												destpath);

										File file = new File(
												selectImages);

										// A failed rename is printed and the file skipped, so no
										// database row, hiddenFilesPath entry or scan follows.
										if (!file.renameTo(internal_dest)) {
											System.out
											.println(getResources()
													.getString(
															R.string.rename_fail)
															.toString());
											continue;
										}

										// DBfile receives the visible name, the original path and
										// the stored name, in that order.
										db_file.insert(file_name,
												selectImages, file_name + "."
														+ random_string);
										hiddenFilesPath.add(selectImages);
										try {
											// The scan request points at the original path, which
											// no longer holds the file after the rename. Any
											// failure here is ignored.
											Intent mediaScanIntent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											File file1 = new File(
													selectImages);
											Uri contentUri = Uri
													.fromFile(file1);
											mediaScanIntent
											.setData(contentUri);
											sendBroadcast(mediaScanIntent);
										} catch (Exception e) {
										}
									}
								}

								return null;
							}

							@Override
							protected void onPostExecute(Void result) {

								// The database opened in doInBackground is closed on the UI thread
								// after the loop.
								db_file.closeDB();

								try {
									// Any exception from sending this broadcast is ignored, so the
									// rest of the cleanup still runs.
									FakeHideFileActivity
									.this
									.sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_MOUNTED,
											Uri.parse("file://"
													+ Environment
													.getExternalStorageDirectory())));
								} catch (Exception ee) {
								}

								// cnt is zero only when no flag was set, e.g. an empty or null
								// selection.
								if (cnt == 0)
									Toast.makeText(
											getApplicationContext(),
											getResources()
											.getString(
													R.string.nthg_sltd)
													.toString(),
													Toast.LENGTH_LONG).show();
								else {
									// The selection state is reset before the rebuild, so no flags
									// carry over to the new rows.
									bselectAll = false;
									bunselectAll = false;
									cb_checkall.setChecked(false);

									try {
										for (int i = 0; i < thumbnailsselection.length; i++)
											thumbnailsselection[i] = false;
									} catch (Exception e) {
									}

									// spinner_list must be emptied because refresh appends "All
									// files" and folder names to it rather than replacing it.
									positioninNavigator = 0;
									spinner_list.clear();
									listed_Paths.clear();

								}

								try {
									if (pd != null)
										pd.dismiss();
								} catch (Exception e) {
								}

								// The list is rescanned only after something was selected for
								// hiding.
								if(cnt != 0)
									refreshGallery();

								// Shows a panel about where hidden files go. A touch that reaches
								// the dialog itself, or the close button, dismisses it.
								if (cnt != 0) {
									dialog_hiddenfiles_loc = new Dialog(
											FakeHideFileActivity.this,
											R.style.PauseDialog) {
										@Override
										public boolean onTouchEvent(
												MotionEvent event) {
											dismiss();
											return true;
										}
									};

									dialog_hiddenfiles_loc
									.requestWindowFeature(Window.FEATURE_NO_TITLE);

									dialog_hiddenfiles_loc.setContentView(R.layout.hiddenfiles_location);
									dialog_hiddenfiles_loc.show();

									LinearLayout ll_total = (LinearLayout) dialog_hiddenfiles_loc
											.findViewById(R.id.ll_total_layout);

									// This empty listener takes clicks inside the panel, so they
									// do not reach the dialog's onTouchEvent, which dismisses on
									// any touch.
									ll_total.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});

									// BUTTON - CLOSE BUTTON
									View btn_hiddenfiles_location_close = dialog_hiddenfiles_loc.findViewById(R.id.btn_hiddenfiles_location_close);

									btn_hiddenfiles_location_close.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog_hiddenfiles_loc
											.dismiss();
										}
									});
								}

								// The usage counter is sent after every run, including runs where
								// nothing was selected.
								RemoUsageTracker
								.incrementAnUpdateInServer("Locker");
							}
						}.execute();
					}
				});

		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeLocation();
					}
				});
	}

	/**
	 * Opens a dialog listing spinner_list. Picking an entry stores it, clears the selection,
	 * rebuilds the rows through displaySelected, shows a toast with the name and closes the
	 * dialog.
	 */
	private void changeLocation() {

		dialog_change_loc = new Dialog(this, R.style.PauseDialog) {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}

		};

		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		((TextView) dialog_change_loc.findViewById(R.id.title))
		.setText(getResources().getText(R.string.select_location));

		LinearLayout ll_total = (LinearLayout) dialog_change_loc
				.findViewById(R.id.ll_total_layout);

		ll_total.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		list_view_change_loc = (ListView) dialog_change_loc
				.findViewById(R.id.list_view_in_custom_dialog);

		ArrayAdapter<String> sp_adapter = null;

		// The adapter is built on spinner_list itself, so its row positions match the positions
		// used below.
		sp_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, spinner_list);

		list_view_change_loc.setAdapter(sp_adapter);

		list_view_change_loc
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> aView, View itemView,
					int position, long id) {

				location = spinner_list.get(position);
				positioninNavigator = position;

				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);

				// The try covers a selection array that is still null before the first scan.
				try {
					for (int i = 0; i < thumbnailsselection.length; i++)
						thumbnailsselection[i] = false;
				} catch (Exception e) {
				}

				displaySelected(location);

				Toast.makeText(FakeHideFileActivity.this,
						getResources().getString(R.string.location_changed)
						.toString() + " " + location, Toast.LENGTH_SHORT)
						.show();

				dialog_change_loc.dismiss();

			}
		});
	}

	// function to refresh gallery
	private void refreshGallery() {

		// Shows a progress dialog, sleeps five seconds in the background, then dismisses the
		// dialog and runs refresh on the UI thread. Exceptions from refresh are swallowed, so the
		// list stays as it was.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog
						.show(FakeHideFileActivity.this,
								null,
								getResources().getString(R.string.rfsh_glly)
								.toString(), true, false);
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
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}

				try {
					refresh();
				} catch (Exception ee) {
				}
			}
		}.execute();
	}

	/**
	 * Scans the media store for non-media files, keeps the ones that still exist and pass the
	 * type, folder and name filters, and builds arrPath and spinner_list. It finishes by showing
	 * every file or the empty message.
	 */
	@SuppressLint("NewApi")
	private void refresh() throws Exception {

		// Added first, so index 0 is the unfiltered view that displaySelected(spinner_list.get(0))
		// shows below.
		spinner_list.add("All files");

		imageLst.clear();

		// Asks for rows the media store marks as non-media (MEDIA_TYPE_NONE) across external
		// storage.
		imagecursor = getApplicationContext().getContentResolver().query(
				MediaStore.Files.getContentUri("external"), null, "media_type = "
						+ MediaStore.Files.FileColumns.MEDIA_TYPE_NONE, null, null);

		int image_column_index1, count1 = 0;

		// The first pass only counts rows by walking to the end; later passes revisit rows by
		// position.
		while (imagecursor.moveToNext())
			count1++;

		List<Integer> temp_count = new ArrayList<Integer>();

		for (int i = 0; i < count1; i++) {

			imagecursor.moveToPosition(i);

			image_column_index1 = imagecursor
					.getColumnIndex(MediaStore.Files.FileColumns.DATA);

			// Keeps only rows whose file is still on disk. temp_count holds their cursor
			// positions, e.g. rows 0 to 9 with rows 3 and 7 missing give 8 positions.
			if (new File(imagecursor.getString(image_column_index1)).exists()) {
				temp_count.add(i);
				count++;
			}
		}

		// With nothing on disk, the empty message replaces the bottom bar and the lists are
		// emptied.
		if (count == 0) {
			imagecursor.close();
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
		} else {
			// Both arrays are sized by the number of existing rows, not by how many pass the
			// filters below, so arrPath can end in null slots.
			arrPath = new String[count];
			thumbnailsselection = new boolean[count];

			int i = 0, j = 0, k = 0;
			int image_column_index;
			// filePath holds the folder name of the previously listed file
			String filePath = " ", temp_path = " ";

			boolean existFolder = false;

			for (; i < count; i++) {

				imagecursor.moveToPosition(temp_count.get(i));

				image_column_index = imagecursor
						.getColumnIndex(MediaStore.Files.FileColumns.DATA);

				File file1 = new File(imagecursor
						.getString(image_column_index));

				String extension = "";
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				
				// A path containing any of these folder segments is left out of the list.
				int androidFolder = file1.getAbsolutePath().lastIndexOf(
						"/Android/");
				int thumbnailsFolder = file1.getAbsolutePath().lastIndexOf(
						"/.thumbnails/");
				int whatsappFolder = file1.getAbsolutePath().lastIndexOf(
						"/WhatsApp/");
				int viberFolder = file1.getAbsolutePath().lastIndexOf(
						"/viber/");
				int location = file1.getAbsolutePath().lastIndexOf(
						"/RemoOptimizer/");

				int locker_folder = file1.getAbsolutePath().lastIndexOf(
						"/.RemoLocker/");
				
				 // The MIME type comes from the text after the last dot. An unknown extension
				 // gives null and leaves the file out, and a name with no dot is looked up whole.
				 extension = mime.getMimeTypeFromExtension(file1.getName().substring(
					file1.getName().lastIndexOf(".") + 1));

				// A file is kept only if it is not a directory, has a known MIME type that is not
				// image, audio or video, lies outside the excluded folders, and has a name that
				// does not start with a dot.
				if (!file1.isDirectory() && extension != null && extension.indexOf("image") == -1 && 
						extension.indexOf("audio") == -1
						&& extension.indexOf("video") == -1
						&& androidFolder == -1 && thumbnailsFolder == -1
						&& whatsappFolder == -1
						&& viberFolder == -1 && location == -1
						&& locker_folder == -1
						&& imagecursor.getString(image_column_index)
						.substring(imagecursor.getString(image_column_index)
								.lastIndexOf("/") + 1).charAt(0) != '.') {

					// j counts the kept paths and is the next free slot in arrPath.
					arrPath[j++] = imagecursor.getString(image_column_index);

					// The folder name is the last segment of the parent path, e.g.
					// /storage/emulated/0/Download/a.pdf gives Download.
					temp_path = arrPath[j - 1].substring(0,
							arrPath[j - 1].lastIndexOf("/"));
					temp_path = temp_path.substring(temp_path.lastIndexOf("/") + 1);

					// A folder name is added only when it equals the folder of the previous kept
					// file and is not listed yet; otherwise it becomes the new previous folder.
					// For kept files in Download, Download and Docs, Download is added at the
					// second file and Docs is not added.
					if (temp_path.compareTo(filePath) == 0) {
						for (k = 0, existFolder = false; k < spinner_list.size(); k++) {
							if (spinner_list.get(k).toString()
									.compareTo(temp_path) == 0) {
								existFolder = true;
								break;
							}
						}

						if (!existFolder)
							spinner_list.add(temp_path);
					} else
						filePath = temp_path;
				}
			}

			imagecursor.close();
			displaySelected(spinner_list.get(0));
		}
	}

	/**
	 * Builds the rows for one folder name, or for all paths when given "All files", and replaces
	 * the adapter when done.
	 */
	private void displaySelected(final String location) {

		// Both lists are refilled on the UI thread in onPostExecute from the ones the background
		// fill builds, and the adapter is then replaced.
		final ArrayList<String> paths = new ArrayList<String>();
		final ArrayList<ImagesList> items = new ArrayList<ImagesList>();

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog
						.show(FakeHideFileActivity.this,
								null,
								getResources().getString(R.string.loading)
								.toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {

				// Stops at the first null slot, which marks the end of the kept paths.
				for (int i = 0; i < arrPath.length && arrPath[i] != null; i++) {
					String temp_path = arrPath[i].substring(0,
							arrPath[i].lastIndexOf("/"));
					temp_path = temp_path.substring(temp_path.lastIndexOf("/") + 1);

					// Only the last folder segment is compared, so same-named folders at different
					// places both match.
					if (location.compareTo("All files") == 0)
						paths.add(arrPath[i]);
					else if (location.compareTo(temp_path) == 0)
						paths.add(arrPath[i]);
				}

				int i = 0;

				for (; i < paths.size(); i++) {
					// One title per path, in the same order, keeping imageLst aligned with
					// listed_Paths.
					String title = paths.get(i).substring(
							paths.get(i).lastIndexOf("/") + 1);
					ImagesList imgList = new ImagesList(title);
					items.add(imgList);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				imageLst.clear();
				imageLst.addAll(items);
				ImagesView imageView = new ImagesView(
						FakeHideFileActivity.this, R.layout.gridimageview,
						imageLst);
				list_view.setAdapter(imageView);

				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
			}

		}.execute();
	}

	// FUNCTION TO DISPLAY INFORMATION
	private void dispInfo(String selected_path) {

		// Shows a dialog with the name, size and last-modified time of the file at selected_path.
		File file = new File(selected_path);

		dialog_info = new Dialog(this, R.style.PauseDialog) {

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

		// To avoid touch on background while touching popup
		LinearLayout ll_total = (LinearLayout) dialog_info
				.findViewById(R.id.ll_total_layout);

		ll_total.setOnClickListener(new View.OnClickListener() {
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

		@SuppressWarnings("deprecation")
		Date date = new java.sql.Date(file.lastModified());

		// Day/month/year with a 24-hour clock, in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(sdf.format(date));

		btn_info_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
	}

	// FUNCTION TO CALCULATE FILE SIZE
	private String fileSize(long size) {

		double filesize_in_kb = size / (1024d * 1024d);
		DecimalFormat df = new DecimalFormat("0.00");
		String filesize = " ";

		if (filesize_in_kb > 1.00) {
			filesize = df.format(filesize_in_kb).concat(" MB");
		} else {
			filesize_in_kb = size / 1024d;
			filesize = df.format(filesize_in_kb).concat(" KB");
		}

		return filesize;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the shown titles, the selection array, the paths and the locations.
		outState.putSerializable("fileDetails", imageLst);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArrayList("spinner_list", spinner_list);
		outState.putStringArray("arrPath", arrPath);
		outState.putInt("positioninNavigator", positioninNavigator);
	}

	/**
	 * Draws each row with a file icon, a title and a checkbox, reusing row views through a
	 * DataHolder stored as the view's tag.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt;

		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> image) {
			super(context, textViewResourceId, image);
			this.contxt = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImagesList img = getItem(position);

			DataHolder holder = null;

			if (convertView == null) {

				LayoutInflater inflater = ((Activity) contxt)
						.getLayoutInflater();
				convertView = inflater.inflate(R.layout.gridimageview,
						null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) convertView
						.findViewById(R.id.image_src);
				holder.txtvw = (TextView) convertView
						.findViewById(R.id.textView_file_name);
				holder.chkBox = (CheckBox) convertView
						.findViewById(R.id.itemCheckBox);

				convertView.setTag(holder);

			} else {
				holder = (DataHolder) convertView.getTag();
			}

			// Each view's id is set to the row position, so the listeners below find their row
			// through getId. Recycled views get the new position on every bind.
			holder.chkBox.setId(position);
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);

			holder.chkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					bselectAll = false;
					bunselectAll = false;

					// Toggles this row's flag. Clearing both mode flags above makes later binds
					// read the per-row flags.
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}

					// Checks whether any flag is still set. When none is, the screen switches to
					// unselect-all mode and the master checkbox is cleared.
					boolean bllcbchkUnchkd = true;

					try {
						for (int i = 0; i < thumbnailsselection.length; i++) {
							if (thumbnailsselection[i]) {
								bllcbchkUnchkd = false;
								break;
							}
						}
					} catch (Exception e) {
					}

					if (bllcbchkUnchkd) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);

						for (int i = 0; i < list_view.getCount(); i++)
							thumbnailsselection[i] = false;
					}
				}
			});

			// A tap opens the row's file through ACTION_VIEW with a file URI and the MIME type of
			// its extension, or shows a toast when no app can handle it.
			holder.txtvw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int id = v.getId();

					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);

					String data_param = listed_Paths.get(id).toString();

					File file = new File(data_param);

					String extension = "";
					MimeTypeMap mime = MimeTypeMap.getSingleton();

					extension = mime.getMimeTypeFromExtension(file.getName()
							.substring(file.getName().lastIndexOf(".") + 1));

					intent.setDataAndType(Uri.fromFile(file), extension);

					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideFileActivity.this,
								R.string.no_app_to_open,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// A long press shows the file's details dialog.
			holder.txtvw
			.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					int id = v.getId();

					String selected_path = listed_Paths.get(id)
							.toString();

					dispInfo(selected_path);

					return true;
				}
			});

			// Select-all mode wins over unselect-all mode, and the per-row flag is used only when
			// neither is set.
			if (bselectAll) {
				holder.chkBox.setChecked(true);
			} else if (bunselectAll) {
				holder.chkBox.setChecked(false);
			} else
				holder.chkBox.setChecked(thumbnailsselection[position]);

			holder.txtvw.setText(img.getTitle());

			holder.imgvw.setImageDrawable(getResources().getDrawable(
					R.drawable.files_blue));
			return (convertView);
		}

		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
			CheckBox chkBox;
		}
	}

	/**
	 * super finishes this screen, and the hidden-files list screen is then started in its place.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, FakeHiddenFileListActivity.class));
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * Shows one row per path with its file name and an icon chosen by the storage root the path
	 * starts with.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String> {

		ArrayList<String> filesPath = new ArrayList<String>();
		Context contxt;

		public CustomListViewForHiddenFiles(Context context,
				int textViewResourceId, ArrayList<String> listOfBundles) {
			super(context, textViewResourceId, listOfBundles);
			this.contxt = context;
			this.filesPath = listOfBundles;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DataHolder holder = null;

			if (convertView == null) {

				LayoutInflater inflater = ((Activity) contxt)
						.getLayoutInflater();

				convertView = inflater.inflate(
						R.layout.hiddenfiles_location_custom_list_view, null);

				holder = new DataHolder();

				holder.imgvw = (ImageView) convertView
				.findViewById(R.id.iv_hiddenfiles_location);
				holder.txtvw = (TextView) convertView
				.findViewById(R.id.tv_hiddenfiles_name);

				convertView.setTag(holder);

			} else {
				holder = (DataHolder) convertView.getTag();
			}

			holder.txtvw.setId(position);
			holder.imgvw.setId(position);

			String path = filesPath.get(position).toString();
			String file = path.substring(path.lastIndexOf("/") + 1);

			holder.txtvw.setText(file);

			// A path starting with the internal root gets the internal-memory icon.
			if (path.indexOf(sdCard_path) == 0)
				holder.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.internal_memory_blue));

			// The external check runs second, so a path starting with both roots ends up with the
			// card icon.
			if (extSdCard != null) {
				if (path.indexOf(extSdCard_path) == 0)
					holder.imgvw.setImageDrawable(getResources().getDrawable(
							R.drawable.sdcard_memory_blue));
			}

			return (convertView);
		}

		private class DataHolder {

			ImageView imgvw;
			TextView txtvw;
		}
	}
}
