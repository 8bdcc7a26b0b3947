/*
 * Lists images from the device media store whose files still exist, lets the user tick some, and
 * moves the ticked files into a hidden folder on the storage they came from, recording each move
 * in a file database. refresh builds arrPath and the folder list spinner_list from a media query.
 * displaySelected filters arrPath by folder into listed_Paths and imageLst, which the ImagesView
 * adapter shows. Selection lives in thumbnailsselection, indexed by a row's position in
 * listed_Paths, so the two must stay in step whenever either is rebuilt. Hiding runs in a
 * background task, then clears the lists and loads the gallery again; long-press shows file
 * details and a dialog switches the listed folder.
 */
package com.Solnevia.locker.fakefilelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class FakeHideImageActivity extends Activity {

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * Every image path kept by refresh, in media-store order. The array is sized by the count of
	 * existing files, so entries past the kept ones stay null and readers stop at the first null.
	 */
	private String[] arrPath;
	/**
	 * One flag per row of the current list; an index here names the same file as that index in
	 * listed_Paths.
	 */
	private boolean[] thumbnailsselection;
	private ImagesView imgsview;
	/**
	 * bselectAll forces every row's checkbox on in getView and bunselectAll forces them off; with
	 * both false each checkbox mirrors its own flag.
	 */
	private boolean bselectAll = false, bunselectAll = false;
	ListView list_view = null, list_view_change_loc = null;
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	LinearLayout linearLayout = null;
	TextView txtvw_no_files = null;
	Button btnCancel = null, btn_change_loc = null, btn_info_ok = null;
	TextView txtvw_file_name = null, txtvw_file_size = null,
			txtvw_file_lastmodified = null;
	Dialog dialog_info = null, dialog_change_loc = null,
			dialog_hiddenfiles_loc = null;
	ProgressDialog pd = null;
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	DBfile db_file = null;
	private Cursor imagecursor = null;
	String location = " ";
	/**
	 * Number of selection flags the hide task walks, read before it starts; zero when no selection
	 * array exists yet.
	 */
	private int len = 0;
	/**
	 * Count of media rows whose file exists, added to by refresh; it sizes arrPath and
	 * thumbnailsselection.
	 */
	private int count = 0;
	/**
	 * Full paths of the rows now on screen, in row order; the hide task and the row click handlers
	 * read a file's path from here by row index.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Location names for the picker: "All files" first, then folder names found by refresh;
	 * positioninNavigator indexes into it.
	 */
	private ArrayList<String> spinner_list = new ArrayList<String>();
	private int positioninNavigator;
	/* Navigation Bar Components */
	private TextView tvAppTitle;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;

	/**
	 * Looks up the list, bottom bar and navigation views, gives the four section buttons the asset
	 * font, highlights the manage button, dims the others and wires each to open its section.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);
		txtvw_no_files.setVisibility(View.GONE);

		/* Navigation Bar Components */
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.locker));
		// Set Font to the Navigation Bar
		Typeface typeFace = Typeface.createFromAsset(this.getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(typeFace);
		btnOptimize.setTypeface(typeFace);
		btnRecover.setTypeface(typeFace);
		btnEnhance.setTypeface(typeFace);

		// Change Tab Highlight here.
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));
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
	 * Each of these four helpers starts one section's home screen on top of this one without
	 * finishing it.
	 */
	private void manageHomeListener() {
		// Intent for manage home will be launched here.
		Intent in = new Intent(FakeHideImageActivity.this,
				ManageHomeActivity.class);
		startActivity(in);
	}

	private void optimizeHomeListener() {
		// Intent for optimize home will be launched here.
		Intent in = new Intent(FakeHideImageActivity.this,
				OptimizeHomeActivity.class);
		startActivity(in);
	}

	private void recoverHomeListener() {
		// Intent for recover home will be launched here.
		Intent in = new Intent(FakeHideImageActivity.this,
				RecoverHomeActivity.class);
		startActivity(in);
	}

	private void enhanceHomeListener() {
		// Intent for enhance home will be launched here.
		Intent in = new Intent(FakeHideImageActivity.this,
				EnhanceHomeActivity.class);
		startActivity(in);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen, finds the storage roots, then either restores the saved lists or
		// loads the gallery, and wires the header swipe, top buttons, select-all box, hide button
		// and location picker.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hide_files_list);
		init();

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// storage devices
		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		// getAbsolutePath is called on sdCard directly, so this screen needs
		// getAllStorageLocations to return an sdCard entry.
		sdCard_path = sdCard.getAbsolutePath().toString();
		// extSdCard_path keeps this literal unless an external card is found; the hide task
		// compares source paths against it to pick the destination root.
		extSdCard_path = "006Ext_sdcasrd";

		if (extSdCard != null) {
			extSdCard_path = extSdCard.getAbsolutePath().toString();
		}

		if (!(savedInstanceState == null)) {
			imageLst = (ArrayList<ImagesList>) savedInstanceState
					.getSerializable("imageDetails");
			thumbnailsselection = savedInstanceState
					.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState
					.getStringArrayList("listed_Paths");
			// If either value is missing, the saved state cannot rebuild the list, so the gallery
			// is queried again instead.
			if (imageLst == null || thumbnailsselection == null) {
				refreshGallery();
			} else {
				spinner_list = savedInstanceState.getStringArrayList("spinner_list");
				arrPath = savedInstanceState.getStringArray("arrPath");
				positioninNavigator = savedInstanceState.getInt("positioninNavigator");
				imgsview = new ImagesView(FakeHideImageActivity.this,
						R.layout.gridimageview, imageLst);
				list_view.setAdapter(imgsview);
			}

		} else {
			refreshGallery();

		}

		// Swiping right on the header acts like back, which leads to the hidden images list.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(FakeHideImageActivity.this,
								SettingsActivity.class));
					}
				});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						startActivity(new Intent(FakeHideImageActivity.this,
								MoreHomeActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHideImageActivity.this,
						MoreHomeActivity.class));
			}
		});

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
				// Re-filters for the current location, which rebuilds the adapter in the
				// background. The loop below sets flags for as many rows as the list holds when
				// the click runs, while getView draws every checkbox from bselectAll or
				// bunselectAll.
				displaySelected(spinner_list.get(positioninNavigator));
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
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							// The length is read on the UI thread before the task starts; with no
							// selection array yet, the catch leaves len at zero and the task hides
							// nothing.
							len = thumbnailsselection.length;
						} catch (Exception e) {
							len = 0;
						}

						// Moves each ticked file on a background thread. The database and the
						// progress dialog are opened before the loop, and the UI is updated after
						// it.
						new AsyncTask<Void, Void, Void>() {

							int cnt = 0;
							String destpath = null;
							String selectImages = "";
							String destLoc = null;

							String file_name = null;
							ArrayList<String> hiddenFilesPath = new ArrayList<String>();

							protected void onPreExecute() {
								count = 0;
								db_file = new DBfile(getApplicationContext());
								pd = ProgressDialog.show(FakeHideImageActivity.this,
										null, getResources()
												.getString(R.string.please_wait)
												.toString(), true, false);
							}

							@Override
							protected Void doInBackground(Void... unused) {
								// Each ticked index is looked up in listed_Paths, which holds the
								// same rows in the same order as the flags.
								for (int i = 0; i < len; i++) {
									if (thumbnailsselection[i]) {
										cnt++;
										selectImages = listed_Paths.get(i)
												.toString();
										destpath = selectImages
												.substring(selectImages
														.lastIndexOf("/") + 1);
										file_name = destpath;
										// A source path containing the external card root goes to
										// that card's hidden folder and every other path goes
										// under the internal root, so each file stays on the
										// storage it came from.
										if (selectImages
												.indexOf(extSdCard_path) != -1) {
											destLoc = extSdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";
										} else {
											destLoc = sdCard_path
													+ "/RemoOptimizer/.Hide/Android/.fk/";
										}
										destLoc = destLoc + ".Images/";

										File file_destLoc = new File(destLoc);
										file_destLoc.mkdirs();
										File[] fileList = file_destLoc
												.listFiles();
										// When the hidden folder already holds a file with the
										// same name, "_0" is inserted before the extension once,
										// so "cat.jpg" becomes "cat_0.jpg"; the scan stops at the
										// first match.
										for (int no = 0; fileList != null && no < fileList.length; no++) {
											if (fileList[no].getName()
													.toString()
													.compareTo(destpath) == 0) {
												String baseName = destpath.substring(
														0,
														destpath.lastIndexOf("."))
														+ "_0";
												destpath = baseName
														+ destpath
														.substring(destpath
																.lastIndexOf("."));
												file_name = destpath;
												break;
											}
										}
										// Six characters drawn from the 36-character alphabet are
										// appended after the name, so "cat.jpg" is stored as, say,
										// "cat.jpg.k3x9a1" and no longer ends in an image
										// extension.
										Random rnd = new Random();
										StringBuilder sb = new StringBuilder(6);
										for (int in = 0; in < 6; in++)
											sb.append("0123456789abcdefghijklmnopqrstuvwxyz"
													.charAt(rnd
															.nextInt("0123456789abcdefghijklmnopqrstuvwxyz"
																	.length())));

										destpath = destLoc + file_name + "."
												+ sb.toString();
										File file = new File(selectImages);
										File fnew = new File(destpath);
										// A failed rename only prints a message and skips both the
										// database row and the scan request for that file.
										if (!file.renameTo(fnew)) {
											System.out
													.println(getResources()
															.getString(
																	R.string.rename_fail)
															.toString());
											continue;
										}

										// The row keeps the visible name, the original full path
										// and the stored name; it is written only for a moved file.
										db_file.insert(file_name, selectImages,
												file_name + "." + sb.toString());
										hiddenFilesPath.add(selectImages);

										// The scan request for the old path lets the media store
										// drop the moved file; any failure to send it is ignored.
										try {
											Intent intent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											Uri uri = Uri.fromFile(new File(
													selectImages));
											intent.setData(uri);
											sendBroadcast(intent);
										} catch (Exception e) {

										}
									}

								}
								return (null);
							}

							protected void onPostExecute(Void unused) {
								// The database opened in onPreExecute is closed here on the UI
								// thread, after the loop that writes to it has finished.
								db_file.closeDB();
								try {
									// A mounted broadcast for the primary external storage asks
									// for a wider rescan; failures are ignored.
									sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_MOUNTED, Uri
													.parse("file://"
															+ Environment
																	.getExternalStorageDirectory())));
								} catch (Exception e) {

								}

								// With nothing ticked, only a message shows. Otherwise selection
								// and the lists are cleared and the location resets to the first
								// entry before the gallery is reloaded.
								if (cnt == 0) {
									Toast.makeText(
											getApplicationContext(),
											getResources().getString(
													R.string.nthg_sltd)
													.toString(),
											Toast.LENGTH_LONG).show();
								} else {
									bselectAll = false;
									bunselectAll = false;
									cb_checkall.setChecked(false);
									try {
										for (int no = 0; no < thumbnailsselection.length; no++) {
											thumbnailsselection[no] = false;
										}
									} catch (Exception e) {

									}
									positioninNavigator = 0;
									// spinner_list is emptied because refresh appends "All files"
									// and the folder names again.
									spinner_list.clear();
									listed_Paths.clear();
								}

								try {
									if ((pd != null)) {
										pd.dismiss();
									}
								} catch (Exception e) {

								}

								if (cnt != 0) {
									refreshGallery();

								}
								if (cnt != 0) {
									// The confirmation dialog dismisses on any touch no view
									// inside it consumes; the no-op click listener on the whole
									// layout consumes touches inside it, so only touches outside
									// close it.
									dialog_hiddenfiles_loc = new Dialog(
											FakeHideImageActivity.this,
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
									dialog_hiddenfiles_loc
											.setContentView(R.layout.hiddenfiles_location);
									dialog_hiddenfiles_loc.show();
									LinearLayout ll_total_layout = (LinearLayout) dialog_hiddenfiles_loc
											.findViewById(R.id.ll_total_layout);
									ll_total_layout
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													// DO NOTHING
												}
											});
									dialog_hiddenfiles_loc
											.findViewById(
													R.id.btn_hiddenfiles_location_close)
											.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															dialog_hiddenfiles_loc
																	.dismiss();
														}
													});
								}
								// The usage update is sent after every hide run, even when nothing
								// was ticked.
								RemoUsageTracker
										.incrementAnUpdateInServer("Locker");

							}
						}.execute((Void[]) null);
					}
				});

		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						changeLocation();
					}
				});
	}

	/**
	 * Shows a progress dialog and waits five seconds on a background thread, then dismisses it and
	 * calls refresh. The media query itself therefore runs on the UI thread.
	 */
	private void refreshGallery() {
		new AsyncTask<Void, Void, Void>() {

			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHideImageActivity.this, getResources()
						.getString(R.string.rfsh_glly_images).toString(),
						getResources().getString(R.string.please_wait), true,
						false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.currentThread().sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return (null);
			}

			@Override
			protected void onPostExecute(Void param) {
				try {
					if ((pd != null)) {
						pd.dismiss();
					}
				} catch (Exception e) {

				}
				// Any exception from refresh() is reported in a short message, leaving the previous
				// list on screen.
				try {
					refresh();
				} catch (Exception e) {
					Toast.makeText(FakeHideImageActivity.this, "Could not load the gallery images", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute((Void[]) null);

	}

	/**
	 * Queries every image row ordered by _ID, keeps the paths whose files exist, derives the
	 * folder list and ends by showing all kept paths. Each call appends "All files", so
	 * spinner_list should be empty beforehand to avoid a duplicate entry.
	 */
	private void refresh() throws Exception {
		spinner_list.add("All files");
		imageLst.clear();
		String[] filePathColumn = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				filePathColumn, null, null, MediaStore.Images.Media._ID);

		// The first pass only counts rows. The second records the positions of rows whose file
		// still exists, so the next loop can jump straight to them.
		int cnt = 0;
		while (imagecursor.moveToNext()) {
			cnt++;
		}
		File f = null;
		List<Integer> no = new ArrayList<Integer>();
		for (int i = 0; i < cnt; i++) {
			imagecursor.moveToPosition(i);
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			f = new File(imagecursor.getString(dataColumnIndex));
			if (f.exists()) {
				no.add(i);
				count++;
			}
		}
		// With no existing images the empty message shows, the bottom bar hides, and the lists
		// are emptied.
		if(count==0){
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
			return;
		}
		arrPath = new String[count];
		thumbnailsselection = new boolean[count];
		String newPath = " ", tempPath = " ", lastFolder = " ";
		int check = 1;
		// i counts kept paths and k walks the existing rows, so arrPath fills from the front and
		// leaves nulls at its tail when rows are left out.
		for (int i = 0, k = 0; k < count; k++) {
			imagecursor.moveToPosition(no.get(k));
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			// Only paths lying in both the app folder and the locker folder are left out
			if ((imagecursor.getString(dataColumnIndex).indexOf(
					"/RemoOptimizer/") == -1)
					|| imagecursor.getString(dataColumnIndex).indexOf(
							"/.RemoLocker/") == -1) {
				arrPath[i++] = imagecursor.getString(dataColumnIndex);

				/*
				 * A folder is offered as a location once three consecutive
				 * images come from it
				 */
				newPath = arrPath[i - 1].substring(0,
						arrPath[i - 1].lastIndexOf("/"));
				// The location name is only the last folder segment, so
				// "/storage/x/DCIM/Camera/a.jpg" gives "Camera" and same-named folders in
				// different places share one entry.
				tempPath = newPath.substring(newPath.lastIndexOf("/") + 1);
				if (tempPath.compareTo(lastFolder) == 0) {
					check++;
					if (check < 3) {
						// continue skips the reset below. The first image of a folder sets
						// lastFolder with check at 1, the second raises it to 2 and continues, the
						// third reaches 3 and adds the name, then check drops back to 1.
						continue;
					}
					boolean exixts = false;
					// A linear scan keeps each name in the list at most once.
					for (int no1 = 0; no1 < spinner_list.size(); no1++) {
						if (spinner_list.get(no1).toString()
								.compareTo(tempPath) == 0) {
							exixts = true;
							break;
						}
					}
					if (!exixts) {
						spinner_list.add(tempPath);
					}
				} else {
					lastFolder = tempPath;
				}
				check = 1;
			}

		}

		no.clear();
		// Index zero holds "All files" when the list was empty before this call, so the first
		// display then lists every kept path.
		displaySelected(spinner_list.get(0));
	}

	private void displaySelected(final String selectedLocation) {
		// The background fill builds its own lists; they replace listed_Paths and imageLst on
		// the UI thread in onPostExecute.
		new AsyncTask<Void, Void, Void>() {
			final ArrayList<String> paths = new ArrayList<String>();
			final ArrayList<ImagesList> items = new ArrayList<ImagesList>();

			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHideImageActivity.this, null,
						getResources().getString(R.string.loading).toString(),
						true, false);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// The null check stops at the unused tail of arrPath left by refresh.
				for (int i = 0; i < arrPath.length && arrPath[i] != null; i++) {
					String newPath = arrPath[i].substring(0,
							arrPath[i].lastIndexOf("/"));
					String tempPath = newPath.substring(newPath
							.lastIndexOf("/") + 1);
					if (selectedLocation.compareTo("All files") == 0) {
						paths.add(arrPath[i]);
					} else if (selectedLocation.compareTo(tempPath) == 0) {
						paths.add(arrPath[i]);
					}

				}

				for (int i = 0; i < paths.size(); i++) {
					String title;
					// A row title is the file name without its last extension, so "IMG_01.jpg"
					// gives "IMG_01".
					title = paths.get(i).substring(
							paths.get(i).lastIndexOf("/") + 1);
					// A name without a dot keeps its whole name, so rows stay in step with paths.
					if (title.contains("."))
						title = title.substring(0, title.lastIndexOf("."));
					ImagesList il = new ImagesList(title);
					items.add(il);
				}
				return null;
			}

			protected void onPostExecute(Void param) {
				imageLst.clear();
				imageLst.addAll(items);
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				// The new adapter is set only after both lists are swapped, so each title has its
				// path at the same index.
				imgsview = new ImagesView(FakeHideImageActivity.this,
						R.layout.gridimageview, imageLst);
				list_view.setAdapter(imgsview);
				try {
					if ((pd != null)) {
						pd.dismiss();
					}
				} catch (Exception e) {

				}

			}
		}.execute((Void[]) null);
	}

	/**
	 * Reads only the bounds first and returns null when they can't be read. It then decodes with a
	 * sample size of the longest side divided by 80, so a 4000 by 3000 image gives 50. Sizes below
	 * 1, for images under 80 pixels, decode at full size.
	 */
	private Bitmap getPreview(Uri uri) {
		File image = new File(uri.getPath());

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;

		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
				: bounds.outWidth;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = originalSize / 80;
		return BitmapFactory.decodeFile(image.getPath(), opts);
	}

	/**
	 * Adapter over imageLst whose rows show a thumbnail, a title and a checkbox; it reads a row's
	 * path and selection from listed_Paths and thumbnailsselection at the same position.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		private Context contxt;

		public ImagesView(Context context, int textViewResourceId,
				ArrayList<ImagesList> objects) {
			super(context, textViewResourceId, objects);
			contxt = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImagesList imgs = getItem(position);
			DataHolder d1;

			if (convertView == null) {
				LayoutInflater m_inflater = ((Activity) contxt)
						.getLayoutInflater();
				convertView = m_inflater.inflate(R.layout.gridimageview, null);
				d1 = new DataHolder();
				d1.imgvw = (ImageView) convertView.findViewById(R.id.image_src);
				d1.txtvw = (TextView) convertView
						.findViewById(R.id.textView_file_name);
				d1.chkBox = (CheckBox) convertView
						.findViewById(R.id.itemCheckBox);
				convertView.setTag(d1);
			} else {
				d1 = (DataHolder) convertView.getTag();
			}

			// Each view's id is set to its row position so the shared click handlers can recover
			// the row from v.getId().
			d1.chkBox.setId(position);
			d1.imgvw.setId(position);
			d1.txtvw.setId(position);

			d1.chkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean iskey = true;
					CheckBox chkbox = (CheckBox) v;
					int id = chkbox.getId();
					bselectAll = false;
					bunselectAll = false;
					// Flips the row's flag and its checkbox together; both select-all modes were
					// dropped above, so later redraws follow the flags.
					if (thumbnailsselection[id]) {
						chkbox.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						chkbox.setChecked(true);
						thumbnailsselection[id] = true;
					}
					try {

						// If no flag is left set, or the check fails, the screen goes back to
						// unselect-all mode and the select-all box is unticked.
						for (int i = 0; i < thumbnailsselection.length; i++) {
							if (thumbnailsselection[i]) {
								iskey = false;
								break;
							}
						}
					} catch (Exception e) {
						iskey = true;
					}
					if (iskey) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);

						for (int j = 0; j < list_view.getCount(); j++) {
							thumbnailsselection[j] = false;
						}

					}

				}
			});
			d1.txtvw.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.parse("file://"
									+ listed_Paths.get(id).toString()),
							"image/*");

					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideImageActivity.this,
								R.string.no_app_to_open, Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			d1.txtvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					String filePath = listed_Paths.get(v.getId()).toString();
					dispInfo(filePath);
					return true;
				}
			});

			d1.imgvw.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int id = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.parse("file://"
									+ listed_Paths.get(id).toString()),
							"image/*");
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(FakeHideImageActivity.this,
								R.string.no_app_to_open, Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			d1.imgvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					String filePath = listed_Paths.get(v.getId()).toString();
					dispInfo(filePath);
					return true;
				}
			});

			// During select-all or unselect-all the checkbox ignores the row's own flag; otherwise
			// it shows that flag.
			if (bselectAll) {
				d1.chkBox.setChecked(true);
			} else if (bunselectAll) {
				d1.chkBox.setChecked(false);
			} else {
				d1.chkBox.setChecked(thumbnailsselection[position]);
			}

			d1.txtvw.setText(imgs.getTitle());

			// The thumbnail is decoded from disk each time a row is drawn, on the UI thread.
			Uri uri = Uri.fromFile(new File(listed_Paths.get(position)
					.toString().toString()));
			Bitmap newBM = getPreview(uri);
			d1.imgvw.setImageBitmap(newBM);
			return (convertView);

		}

		private class DataHolder {
			TextView txtvw;
			ImageView imgvw;
			CheckBox chkBox;
		}
	}

	private void dispInfo(String filePath) {

		// Shows a dialog with the file's name, size and last-modified time, day first. Touches
		// outside the content, the OK button or back close it.
		final File file = new File(filePath);
		dialog_info = new Dialog(FakeHideImageActivity.this,
				R.style.PauseDialog) {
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
		LinearLayout ll_total_layout = (LinearLayout) dialog_info
				.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// DO NOTHING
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

		Date lastModified;
		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it directly.
		lastModified = new Date(file.lastModified());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(sdf.format(lastModified));

		btn_info_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Uses MB only above one mebibyte, else KB, both with two decimals. 2,621,440 bytes gives
	 * "2.50 MB", 512,000 bytes gives "500.00 KB", and exactly 1,048,576 bytes gives "1024.00 KB".
	 */
	private String fileSize(long length) {
		double size, sizeMb;
		// 1kb = 1024 bytes..Below snippet to find file size...
		size = length;
		sizeMb = size;
		sizeMb = sizeMb / (1024 * 1024);
		DecimalFormat dec = new DecimalFormat("0.00");
		if (sizeMb > 1) {
			return dec.format(sizeMb).concat(" MB");
		} else {
			size = size / (1024);
			return dec.format(size).concat(" KB");
		}
	}

	/**
	 * Adapter over a list of file paths whose rows show the file name and an icon for the storage
	 * the path lies on.
	 */
	private class CustomListViewForHiddenFiles extends
			ArrayAdapter<String> {
		Context contxt;
		ArrayList<String> filesPath = new ArrayList<String>();

		public CustomListViewForHiddenFiles(Context context,
				int textViewResourceId, ArrayList<String> filesPath) {
			super(context, textViewResourceId, filesPath);
			contxt = context;
			this.filesPath = filesPath;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataHolder d1;

			if (convertView == null) {
				LayoutInflater m_inflater = ((Activity) contxt)
						.getLayoutInflater();
				convertView = m_inflater.inflate(
						R.layout.hiddenfiles_location_custom_list_view, null);
				d1 = new DataHolder();
				d1.imgvw = (ImageView) convertView
						.findViewById(R.id.iv_hiddenfiles_location);
				d1.txtvw = (TextView) convertView
						.findViewById(R.id.tv_hiddenfiles_name);

				convertView.setTag(d1);
			} else {
				d1 = (DataHolder) convertView.getTag();
			}

			d1.txtvw.setId(position);
			d1.imgvw.setId(position);

			String filePath = filesPath.get(position).toString();
			String fileName = filePath
					.substring(filePath.lastIndexOf("/") + 1);
			d1.txtvw.setText(fileName);

			// The external-card check runs second, so its icon wins when a path starts with both
			// roots.
			if (filePath.indexOf(sdCard_path) == 0) {
				d1.imgvw.setImageDrawable(getResources().getDrawable(
						R.drawable.internal_memory_blue));
			}
			if (extSdCard != null) {
				if (filePath.indexOf(extSdCard_path) == 0) {
					d1.imgvw.setImageDrawable(getResources().getDrawable(
							R.drawable.sdcard_memory_blue));
				}
			}
			return (convertView);

		}

		private class DataHolder {
			TextView txtvw;
			ImageView imgvw;
		}
	}

	// Shows a dialog to pick the folder whose images are listed.
	private void changeLocation() {

		// Lets the user pick the folder whose images are listed. The dialog shows spinner_list
		// directly; touches outside its content dismiss it, while the no-op listener on the layout
		// keeps touches inside from doing so.
		dialog_change_loc = new Dialog(FakeHideImageActivity.this,
				R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		TextView dialog_title = (TextView) dialog_change_loc
				.findViewById(R.id.title);
		dialog_title.setText(getResources().getText(R.string.select_location));
		LinearLayout ll_total_layout = (LinearLayout) dialog_change_loc
				.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// DO NOTHING
			}
		});
		list_view_change_loc = (ListView) dialog_change_loc
				.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter<String> adapter_for_spinner = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(adapter_for_spinner);

		list_view_change_loc
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long arg3) {
						// Picking a location clears every flag and both select-all modes before
						// re-filtering, because the rows and their indices change.
						location = spinner_list.get(position);
						positioninNavigator = position;
						bselectAll = false;
						bunselectAll = false;
						cb_checkall.setChecked(false);
						try {
							for (int no = 0; no < thumbnailsselection.length; no++) {
								thumbnailsselection[no] = false;
							}
						} catch (Exception e) {

						}

						displaySelected(location);
						Toast.makeText(
								FakeHideImageActivity.this,
								getResources()
										.getString(R.string.location_changed)
										.toString()
										+ " " + location, Toast.LENGTH_SHORT)
								.show();
						dialog_change_loc.dismiss();

					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back finishes this screen and opens the hidden images list in its place.
		super.onBackPressed();
		finish();
		Intent in = new Intent(FakeHideImageActivity.this,
				FakeHiddenImagesListActivity.class);
		startActivity(in);
	}

	/**
	 * The shown rows, their selection, the paths and the locations survive recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("imageDetails", imageLst);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArrayList("spinner_list", spinner_list);
		outState.putStringArray("arrPath", arrPath);
		outState.putInt("positioninNavigator", positioninNavigator);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
