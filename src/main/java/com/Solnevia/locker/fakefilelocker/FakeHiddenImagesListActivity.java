/*
 * Lists image files kept in a hidden folder under the internal storage root, and under the
 * external root when one exists, and moves chosen files back out. onCreate builds spinner_list of
 * roots. rfsh and refresh then scan both roots into arrpath, and displaySelected filters that list
 * by the chosen root on a worker thread, filling the position-aligned lists imglst, listed_Paths
 * and thumbnailsselection before setting an ImagesView adapter. unhide reads the selection flags
 * and moves files either to the location stored in DBfile or to a folder the user browses to, then
 * refreshGallery rescans. Long-pressing a row offers unhide, delete and details.
 */
package com.Solnevia.locker.fakefilelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * State here is shared between UI-thread click handlers and several AsyncTasks. Worker threads
 * only read arrpath, selectedfiles and the root paths, while the shared lists are changed in
 * onPostExecute or in click handlers on the UI thread.
 */
public class FakeHiddenImagesListActivity extends Activity {
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * onBackPressed sends EXTRA_FAKE as the value stored under the EXTRA_PASS key.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_FAKE = "FAKE_LOGIN";
	private TextView tvAppTitle;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * Index into spinner_list of the root shown now: 0 is the internal root and 1 the external
	 * root. The browse dialog uses it to pick its starting folder, and getLocation uses it to pick
	 * the folder it will not go above.
	 */
	private int positioninNavigator;
	ListView list_view = null;
	ListView list_view_change_loc = null;
	TextView txtvw_no_files = null;
	CheckBox cb_checkAll = null;
	/**
	 * Holds the folder shown in the browse dialog, always ending in a slash. browseTask reads its
	 * text as the destination, so destloc + name forms a full path.
	 */
	TextView edSelectedLoc = null;
	TextView tvBrowsePath = null;
	Button btnUnhideinBrowse = null;
	Button btnCancel = null;
	Button btn_restore = null;
	Button btn_Change_loc = null;
	/**
	 * One progress dialog slot for every AsyncTask here: each onPreExecute stores a new dialog and
	 * each onPostExecute dismisses whatever the slot holds at that moment.
	 */
	ProgressDialog pd = null;

	/**
	 * Absolute paths of the rows shown now, aligned by index with imglst. Adapters and click
	 * handlers look paths up by row position or view id.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Files that had no stored original location during a restore, paired with where they went.
	 * information() lists them, and closing that dialog empties the list.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();

	/**
	 * Roots offered in the location dialog, internal first and external second when present;
	 * position here is what positioninNavigator stores.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Row titles for the current adapter; displaySelected clears and refills this same list object
	 * in onPostExecute.
	 */
	ArrayList<ImagesList> imglst = new ArrayList<ImagesList>();
	/**
	 * Every hidden file path found on both roots by the last scan, before filtering by root.
	 */
	ArrayList<String> arrpath = new ArrayList<String>();
	/**
	 * Checked flag per row. refresh clears it, but displaySelected only appends one false per
	 * shown row, so after a location change it can be longer than listed_Paths, with its leading
	 * entries belonging to the visible rows.
	 */
	ArrayList<Boolean> thumbnailsselection = new ArrayList<Boolean>();
	Bitmap bmp = null;
	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;
	TextView txtvw_file_lastmodified = null;
	Button btn_info_ok = null;
	/**
	 * Each dialog field holds the latest dialog of its kind, so the handlers that close a dialog
	 * always act on the one stored there.
	 */
	Dialog dialog_restore = null;
	Dialog dialog_long_press = null;
	Dialog dialog_info = null;
	Dialog dialog_change_loc = null;
	Dialog dialog = null;
	Dialog innerDialog = null;
	/**
	 * Each database use stores a new DBfile here and closes it when it is done with it.
	 */
	private DBfile db_file = null;
	File sdCard = null;
	File extSdCard = null;
	String sdCard_path = null;
	String extSdCard_path = null;
	/**
	 * Root chosen last in the location dialog.
	 */
	String location = " ";

	/**
	 * bselectAll and bunselectAll override the per-row flags when the adapter binds a checkbox:
	 * the first checks every row, the second clears every row, and with both false each row shows
	 * its own flag. refresh also skips its rescan while either is true.
	 */
	private boolean bunselectAll = false;
	private boolean bselectAll = false;
	int choice = 0;

	/**
	 * Binds the list, the select-all box and the navigation bar. All four bar buttons get the font
	 * asset, Manage gets the highlight colour and the other three the dim colour, and each button
	 * opens its home screen on top of this one.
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

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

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
	private void manageHomeListener() {
		Intent intent = new Intent(FakeHiddenImagesListActivity.this, ManageHomeActivity.class);
		startActivity(intent);
	}
	private void optimizeHomeListener() {
		Intent intent = new Intent(FakeHiddenImagesListActivity.this, OptimizeHomeActivity.class);
		startActivity(intent);
	}
	private void recoverHomeListener() {
		Intent intent = new Intent(FakeHiddenImagesListActivity.this, RecoverHomeActivity.class);
		startActivity(intent);
	}
	private void enhanceHomeListener() {
		Intent intent = new Intent(FakeHiddenImagesListActivity.this, EnhanceHomeActivity.class);
		startActivity(intent);
	}
	/**
	 * Storage roots are set up before either branch below, because both the restored and the fresh
	 * path read spinner_list and sdCard_path.
	 */
	@Override
	public
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hide_files_legend);
		init();
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// Roots are looked up under the keys "sdCard" and "externalSdCard"; the external entry may
		// be null, which the check below handles.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path = sdCard.getAbsolutePath().toString();
		spinner_list.add(sdCard_path);
		// When no external root is found, extSdCard_path keeps this fixed string and spinner_list
		// holds only the internal root.
		extSdCard_path = "006_123456";
		if (extSdCard != null) {
			extSdCard_path = extSdCard.getAbsolutePath().toString();
			spinner_list.add(extSdCard_path);
		}

		// On recreation the four lists come back from the bundle written by onSaveInstanceState
		// and the adapter is rebuilt from them, without reading the disk.
		if (savedInstanceState != null) {
			imglst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("imagesDetail");
			thumbnailsselection = (ArrayList<Boolean>) savedInstanceState.getSerializable("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			arrpath = savedInstanceState.getStringArrayList("arrpath");
			if (imglst != null) {
				ImagesView ia = new ImagesView(FakeHiddenImagesListActivity.this, R.layout.gridimageview, imglst);
				list_view.setAdapter(ia);
			}
		} else {
			try {
				// A first launch scans the hidden folders; any exception is only printed, leaving
				// the list empty.
				rfsh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A right swipe on the header behaves like the back key.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			/**
			 * Declaring a Method to move back to previous screen
			 */
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		View settings = findViewById(R.id.ib_settings);
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenImagesListActivity.this, SettingsActivity.class));

			}
		});

		View home = findViewById(R.id.btn_navigation_bar_home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// setFlags replaces the whole flag value, so the second call leaves only
				// FLAG_ACTIVITY_CLEAR_TOP on this intent.
				startActivity(new Intent(FakeHiddenImagesListActivity.this, MoreHomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			}
		});

		View logo = findViewById(R.id.ib_logo);
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeHiddenImagesListActivity.this, MoreHomeActivity.class));
			}
		});

		View show_files = findViewById(R.id.btn_add_file);
		show_files.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen finishes before opening FakeHideImageActivity, so it is no longer on
				// the back stack under that screen.
				finish();
				startActivity(new Intent(FakeHiddenImagesListActivity.this, FakeHideImageActivity.class));
			}
		});

		// The toggle follows bselectAll rather than the box's own checked state, then reloads the
		// current root and sets the flag of each row the list currently has.
		cb_checkAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bselectAll) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkAll.setChecked(true);
				} else if (bselectAll) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkAll.setChecked(false);
				}

				// displaySelected is asynchronous, so the loop below runs first and the reload's
				// onPostExecute later appends fresh false entries. With three rows, indices 0 to 2
				// are set here and three more false entries follow; rows still draw checked
				// because bselectAll wins when binding.
				displaySelected(spinner_list.get(positioninNavigator));

				// list_view.getCount() is the row count of the adapter already set, so
				// thumbnailsselection must hold at least that many entries.
				for (int im = 0; im < list_view.getCount(); im++) {
					if (bselectAll) {
						thumbnailsselection.set(im, true);
					} else {
						thumbnailsselection.set(im, false);
					}
				}
			}
		});

		View btn_un_hide = findViewById(R.id.btn_un_hide);
		btn_un_hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unhide();
			}
		});
		View btn_extra_navigate = findViewById(R.id.btn_extra_navigate);
		btn_extra_navigate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLocation();
			}
		});
	}

	/**
	 * Shows the roots in a dialog. Picking one clears all selection state, records the index in
	 * positioninNavigator and location, and reloads the list for that root.
	 */
	private void changeLocation() {

		// A touch that no view inside the dialog consumes reaches this handler and closes the
		// dialog.
		dialog_change_loc = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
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
		LinearLayout ll_total_layout = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
		// This empty click handler consumes taps on the dialog body, so only touches outside it
		// reach the dialog's onTouchEvent and close it.
		ll_total_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(FakeHiddenImagesListActivity.this, android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(adapter);

		list_view_change_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

				location = spinner_list.get(pos);
				positioninNavigator = pos;
				bselectAll = false;
				bunselectAll = false;
				cb_checkAll.setChecked(false);
				for (int i = 0; i < thumbnailsselection.size(); i++) {
					thumbnailsselection.set(i, false);
				}
				displaySelected(location);
				Toast.makeText(FakeHiddenImagesListActivity.this, getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();

			}

		});
	}

	/**
	 * Both select-all flags are cleared first because refresh skips its rescan while either is
	 * set. The folder is given relative to each root and starts with a slash.
	 */
	private void rfsh() {
		bselectAll = false;
		bunselectAll = false;
		try {
			refresh("/RemoOptimizer/.Hide/Android/.fk/.Images/");
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds arrpath from the folder under the internal root, then the folder under the external
	 * root, and then shows the internal root. filename is appended straight to each root path, so
	 * it must begin with a slash.
	 */
	private void refresh(String filename) throws Exception {

		if (bselectAll || bunselectAll) {

		} else {
			// The three lists are emptied together so the rows and flags built next start from
			// index 0.
			imglst.clear();
			arrpath.clear();
			thumbnailsselection.clear();
			File file = new File(sdCard_path + filename);
			File[] files = file.listFiles();
			File[] extsdfiles = null;
			if (extSdCard != null) {
				extsdfiles = new File(extSdCard_path + filename).listFiles();
			}
			for (int j = 0; j < files.length; j++) {
				arrpath.add(files[j].getAbsolutePath().toString());
			}
			// The external listing is checked for null because listFiles returns null when the
			// folder does not exist.
			if (extSdCard != null && extsdfiles != null) {
				for (int j = 0; j < extsdfiles.length; j++) {
					arrpath.add(extsdfiles[j].getAbsolutePath().toString());
				}
			}
		}
		// After a refresh the first location is always shown, and positioninNavigator is set
		// back to it.
		positioninNavigator = 0;
		displaySelected(spinner_list.get(0));
		Toast.makeText(FakeHiddenImagesListActivity.this, getResources().getString(R.string.selected_location).toString() + " " + spinner_list.get(0), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Keeps the arrpath entries that contain the chosen root and makes each title by dropping the
	 * folder and the last extension, so "/r/h/cat.png" gives "cat". The work runs behind a
	 * progress dialog that cannot be cancelled; a location matching neither root gives no rows and
	 * shows the empty label.
	 */
	private void displaySelected(final String selectedLocation) {
		AsyncTask<Void, Void, Void> displayTask = new AsyncTask<Void, Void, Void>() {
			final ArrayList<String> paths = new ArrayList<String>();
			final ArrayList<ImagesList> titles = new ArrayList<ImagesList>();

			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHiddenImagesListActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
			}

			protected Void doInBackground(Void... arguments) {
				for (int i = 0; i < arrpath.size(); i++) {
					// Matching is by substring, so each branch keeps every path that contains that
					// root string.
					if (selectedLocation.compareTo(sdCard_path) == 0) {
						if (arrpath.get(i).toString().indexOf(sdCard_path) != -1) {
							paths.add(arrpath.get(i).toString());
						}
					}
					if (selectedLocation.compareTo(extSdCard_path) == 0) {
						if (arrpath.get(i).toString().indexOf(extSdCard_path) != -1) {
							paths.add(arrpath.get(i).toString());
						}
					}
				}
				for (int k = 0; k < paths.size(); k++) {
					String image_name_with_ext = paths.get(k).substring(paths.get(k).lastIndexOf("/") + 1);
					String image_name = image_name_with_ext.substring(0, image_name_with_ext.lastIndexOf("."));
					ImagesList imgl = new ImagesList(image_name);
					titles.add(imgl);
				}

				return null;
			}

			// Runs on the UI thread, so the shared lists are only changed here and never in
			// doInBackground.
			protected void onPostExecute(Void unused) {
				imglst.clear();
				listed_Paths.clear();
				imglst.addAll(titles);
				listed_Paths.addAll(paths);
				for (int k = 0; k < paths.size(); k++)
					thumbnailsselection.add(false);
				// The empty-list label follows listed_Paths, so it shows whenever the chosen root
				// has no hidden files.
				if (listed_Paths.size() == 0) {
					txtvw_no_files.setVisibility(View.VISIBLE);
				} else {
					txtvw_no_files.setVisibility(View.GONE);
				}
				ImagesView ia = new ImagesView(FakeHiddenImagesListActivity.this, R.layout.gridimageview, imglst);

				list_view.setAdapter(ia);

				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
			}
		};
		displayTask.execute((Void[]) null);
	}

	/**
	 * Reads only the image bounds first, then decodes with inSampleSize set to the longer side
	 * divided by 128. A 3000x2000 image gives 3000/128 = 23, which the decoder rounds down to the
	 * power of two 16, so the bitmap is 1/16 scale. A longer side under 128 gives 0, which the
	 * decoder treats as 1.
	 */
	private Bitmap getPreview(Uri uri) {
		File image = new File(uri.getPath());

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		// outWidth or outHeight stays -1 when the bounds could not be read, and the method then
		// returns null.
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;
		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = originalSize / 128;
		return BitmapFactory.decodeFile(image.getPath(), opts);
	}

	/**
	 * Counts the true flags, copies the matching listed_Paths entries into selectedfiles in row
	 * order, and then either shows a toast or opens the restore dialog. Flags [false, true, true]
	 * give selectedfiles holding the paths of rows 1 and 2.
	 */
	private void unhide() {
		final int j = thumbnailsselection.size();
		int total = 0;
		for (int k = 0; k < j; k++) {
			if (thumbnailsselection.get(k)) {
				total++;
			}
		}
		final String selectedfiles[] = new String[total];
		int n = 0;
		// i indexes listed_Paths, so every true flag must sit below listed_Paths.size().
		for (int i = 0; i < j; i++) {
			if (thumbnailsselection.get(i)) {
				selectedfiles[n] = listed_Paths.get(i).toString();
				n++;
			}
		}
		// No rows at all and rows with none chosen get different messages.
		if (total == 0) {
			if (j == 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG).show();
			}
		} else {
			// The restore dialog closes on an outside touch; the empty body handler below keeps
			// taps inside it from doing so.
			dialog = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					dismiss();
					return true;
				}
			};
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.browse);
			dialog.show();

			tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
			SpannableString content = new SpannableString(getResources().getText(R.string.click_here).toString());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			tvBrowsePath.setText(content);
			btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
			btn_restore = (Button) dialog.findViewById(R.id.button_restore);
			LinearLayout ll_total_layout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
			ll_total_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					return;
				}
			});

			// Restores each selected file to the folder of the original path stored in DBfile, or,
			// when the lookup returns "not found", to a fixed folder on the root the file came
			// from.
			btn_restore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AsyncTask<Void, Void, Void> restoreTask = new AsyncTask<Void, Void, Void>() {
						String destpath = null;
						String destloc = null;
						String file_name = null;

						protected void onPreExecute() {
							pd = ProgressDialog.show(FakeHiddenImagesListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
							// Opened on the UI thread before the loop and closed in onPostExecute,
							// so one handle serves every file in the batch.
							db_file = new DBfile(getApplicationContext());
						}

						protected Void doInBackground(Void... arguments) {
							for (int i = 0; i < selectedfiles.length; i++) {
								destpath = selectedfiles[i].substring(selectedfiles[i].lastIndexOf("/") + 1);
								// the database is keyed by the hidden file name including its extension
								String hidden_name = destpath;
								// Only the last extension is dropped, so a hidden name such as
								// "x.jpg.dat" becomes "x.jpg", which is the name the file gets
								// back.
								destpath = destpath.substring(0, destpath.lastIndexOf("."));
								file_name = destpath;
								try {
									// The stored value is a full original path; the step below
									// keeps its folder part, up to and including the last slash,
									// as destloc.
									destloc = db_file.Get_Org_Loc(hidden_name);
									if (destloc.compareTo("not found") == 0) {
										// Files with no stored location go to
										// restoreToDifferentLoc's folder and are recorded in
										// deletedFiles for the report shown after the task.
										destloc = restoreToDifferentLoc(selectedfiles[i]);
										DeletedFilesRestoredlocations dfrl = new DeletedFilesRestoredlocations(file_name, destloc);
										deletedFiles.add(dfrl);
									}
									// "/storage/emulated/0/DCIM/cat.jpg" becomes
									// "/storage/emulated/0/DCIM/"; the fixed restore folder
									// already ends in a slash and stays whole.
									destloc = destloc.substring(0, destloc.lastIndexOf("/") + 1);
								} catch (Exception e) {
								}
								File destpath1;
								destpath1 = new File(destloc);
								// mkdirs also creates missing parent folders, so renameTo has a
								// folder to move into.
								if (!destpath1.exists()) {
									destpath1.mkdirs();
								}
								try {
									File files[] = destpath1.listFiles();
									// On a name clash, "_0" is put before the extension, so
									// "photo.jpg" becomes "photo_0.jpg"; the number grows while
									// that name is taken. A name without a dot makes substring
									// throw, and the catch then keeps the original name.
									for (int n = 0; n < files.length; n++) {
										if (files[n].getName().toString().compareTo(destpath) == 0) {
											String renamed = destpath.substring(0, destpath.lastIndexOf(".")) + "_";
											int free = 0;
											while (new File(destpath1, renamed + free + destpath.substring(destpath.lastIndexOf("."))).exists())
												free++;
											destpath = renamed + free + destpath.substring(destpath.lastIndexOf("."));
											file_name = destpath;
											break;
										}
									}
								} catch (Exception e) {
								}
								// destloc ends in a slash, so plain concatenation forms the
								// destination path.
								destpath = destloc + destpath;
								File destfile = new File(destpath);
								File sourcefile = new File(selectedfiles[i]);
								// A failed rename is logged and the file skipped, so its
								// database row stays.
								boolean success = sourcefile.renameTo(destfile);
								if (!success) {
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
								}
								int deleteRow = db_file.delete(hidden_name);
								if (deleteRow > 0) {
									Log.i("info", "db file updated");
								}
								try {
									// Asks the media scanner to index the restored file; any
									// failure in sending it is ignored and the loop goes on.
									Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									File f = new File(destpath);
									Uri contentUri = Uri.fromFile(f);
									mediaScanIntent.setData(contentUri);
									sendBroadcast(mediaScanIntent);
								} catch (Exception e) {
								}
							}
							return null;
						}

						protected void onPostExecute(Void unused) {
							// Closes the handle opened in onPreExecute before the UI state is
							// reset.
							db_file.closeDB();
							try {
								// Also broadcasts a media-mounted intent for the primary external
								// storage directory; an error in sending it is ignored.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
							} catch (Exception e) {
							}
							// Selection state is reset and listed_Paths emptied here; rfsh, run
							// when refreshGallery finishes, rebuilds the rows.
							listed_Paths.clear();
							positioninNavigator = 0;
							bselectAll = false;
							bunselectAll = false;
							cb_checkAll.setChecked(false);
							for (int i = 0; i < thumbnailsselection.size(); i++) {
								thumbnailsselection.set(i, false);
							}
							try {
								if (pd != null)
									pd.dismiss();
							} catch (Exception e) {
							}
							// The report appears only when at least one file had no stored
							// location.
							if (deletedFiles.size() != 0) {
								information();
							}
							refreshGallery();
							// Called once for each finished restore task.
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
						}
					};
					restoreTask.execute((Void[]) null);
				}
			});

			// Replaces the restore dialog with a folder browser that starts at the root of the
			// location shown now. OK moves every selected file into the folder shown in
			// edSelectedLoc.
			tvBrowsePath.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					innerDialog = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					innerDialog.setContentView(R.layout.browselocation);
					innerDialog.show();

					LinearLayout ll_total_layout = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
					ll_total_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							return;
						}
					});

					// 0 means the internal root; any other value starts at the external root.
					if (positioninNavigator == 0) {
						getLocation(sdCard_path + "/");
					} else {
						getLocation(extSdCard_path + "/");
					}
					final Button btn_innerDialog_OK = (Button) innerDialog.findViewById(R.id.buttonLocation);
					final Button btn_innerDialog_Cancel = (Button) innerDialog.findViewById(R.id.buttonCancel);
					btn_innerDialog_OK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							innerDialog.dismiss();
							AsyncTask<Void, Void, Void> browseTask = new AsyncTask<Void, Void, Void>() {
								String destpath = null;
								String destloc = null;
								String file_name = null;

								protected void onPreExecute() {
									pd = ProgressDialog.show(FakeHiddenImagesListActivity.this, null, "Please wait...", true, false);
									db_file = new DBfile(getApplicationContext());
								}

								protected Void doInBackground(Void... arguments) {
									// destloc is the browsed folder with its trailing slash, as
									// getLocation set it.
									destloc = edSelectedLoc.getText().toString();
									File f = new File(destloc);
									// If the folder is missing or is "/mnt/", nothing is moved and
									// only a message is printed to standard output.
									if (!f.exists() || destloc.compareTo("/mnt/") == 0) {
										System.out.println(getResources().getString(R.string.valid_loc).toString());
									} else {
										for (int i = 0; i < selectedfiles.length; i++) {
											// The name is the hidden name without its last
											// extension, as in the restore task, but no database
											// lookup is made.
											destpath = selectedfiles[i].substring(selectedfiles[i].lastIndexOf("/") + 1);
											destpath = destpath.substring(0, destpath.lastIndexOf("."));
											file_name = destpath;
											File destpath1;
											destpath1 = new File(destloc);
											if (!destpath1.exists()) {
												destpath1.mkdirs();
											}

											try {
												File files[] = destpath1.listFiles();
												// The same clash renaming as in the restore task
												// runs here, against the browsed folder.
												for (int n = 0; n < files.length; n++) {
													if (files[n].getName().toString().compareTo(destpath) == 0) {
														String renamed = destpath.substring(0, destpath.lastIndexOf(".")) + "_";
														int free = 0;
														while (new File(destpath1, renamed + free + destpath.substring(destpath.lastIndexOf("."))).exists())
															free++;
														destpath = renamed + free + destpath.substring(destpath.lastIndexOf("."));
														file_name = destpath;
														break;
													}
												}
											} catch (Exception e) {
											}
											destpath = destloc + destpath;
											File destfile = new File(destpath);
											File sourcefile = new File(selectedfiles[i]);
											boolean success = sourcefile.renameTo(destfile);
											if (!success) {
												System.out.println(getResources().getString(R.string.rename_fail).toString());
												continue;
											}
											// The database row is deleted using the full hidden
											// name, taken again from the source path.
											int deleteRow = db_file.delete(selectedfiles[i].substring(selectedfiles[i].lastIndexOf("/") + 1));
											if (deleteRow > 0) {
												Log.i("info", "db file updated");
											}
											try {
												Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												File af = new File(destpath);
												Uri contentUri = Uri.fromFile(af);
												mediaScanIntent.setData(contentUri);
												sendBroadcast(mediaScanIntent);
											} catch (Exception e) {
											}
										}
									}
									return null;
								}

								// The same cleanup as the restore task, except that no report
								// dialog is shown.
								protected void onPostExecute(Void unused) {
									db_file.closeDB();
									try {
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
									} catch (Exception e) {
									}
									listed_Paths.clear();
									positioninNavigator = 0;
									bselectAll = false;
									bunselectAll = false;
									cb_checkAll.setChecked(false);
									for (int i = 0; i < thumbnailsselection.size(); i++) {
										thumbnailsselection.set(i, false);
									}
									try {
										if (pd != null)
											pd.dismiss();
									} catch (Exception e) {
									}

									refreshGallery();
									RemoUsageTracker.incrementAnUpdateInServer("Locker");
								}
							};
							browseTask.execute((Void[]) null);
						}
					});
					btn_innerDialog_Cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							innerDialog.dismiss();
						}
					});
				}
			});

			if (btnUnhideinBrowse != null) {
				btnUnhideinBrowse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Lists the subfolders of path, puts ".." first unless path is the current root, and rewires
	 * the list so a tap calls getLocation again with the child or parent path. path always ends
	 * with a slash.
	 */
	private void getLocation(final String path) {
		final ArrayList<String> locList = new ArrayList<String>();
		edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
		ListView ListViewLoc = (ListView) innerDialog.findViewById(R.id.listViewloc);
		ListViewLoc.setBackgroundColor(Color.LTGRAY);
		ListViewLoc.setBackgroundColor(Color.WHITE);
		edSelectedLoc.setText(path);
		File fdir = new File(path);
		File[] files = fdir.listFiles();
		// The root comparison includes the trailing slash, matching the form in which the browse
		// dialog first passes the root.
		if (positioninNavigator == 0) {
			if (path.compareTo(sdCard_path + "/") != 0) {
				locList.add("..");
			}
		} else {
			if (path.compareTo(extSdCard_path + "/") != 0) {
				locList.add("..");
			}
		}
		for (int i = 0; files != null && i < files.length; i++) {
			File f = files[i];
			String h = f.getName().toString();
			// Plain files and names starting with a dot are skipped, so hidden folders are never
			// offered.
			if (f.isDirectory() && h.charAt(0) != '.')
				locList.add(f.getName().toString());
		}

		ListViewLoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				String loc = locList.get(pos).toString();
				// ".." is only ever added at index 0, and dot names are filtered out above, so
				// this pair of checks identifies the parent entry.
				if (pos == 0 && loc.compareTo("..") == 0) {
					// From "/r/a/b/", cutting at the last slash gives "/r/a/b", and keeping up to
					// the next slash gives "/r/a/".
					String newpath = path.substring(0, path.lastIndexOf("/"));
					newpath = newpath.substring(0, newpath.lastIndexOf("/") + 1);

					getLocation(newpath);
				} else {
					getLocation(path + loc + "/");
				}
			}
		});
		ListViewLoc.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, locList));
	}

	/**
	 * Shows the stored original name, the size and the last-modified time of one hidden file. The
	 * database is closed by OK, by a touch outside or by the back key.
	 */
	private void dispInfo(String path) {
		String imgpath = path;
		File file = new File(imgpath);
		// This handle lets the touch handler below close it; it is closed and replaced before the
		// name lookup.
		db_file = new DBfile(getApplicationContext());
		dialog_info = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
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
		LinearLayout ll_total_layout = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});
		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);
		db_file.closeDB();
		db_file = new DBfile(getApplicationContext());
		// The name shown is what DBfile returns for the hidden file's name, the size comes from
		// fileSize, and the time is formatted as day/month/year with a 24-hour clock.
		txtvw_file_name.setText(db_file.getFileName(file.getName().toString()));
		txtvw_file_size.setText(fileSize(file.length()));
		Date lastModDate = new Date(file.lastModified());
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(formatter.format(lastModDate));
		btn_info_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db_file.closeDB();
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Holds a progress dialog for a fixed five-second sleep on a worker thread, then rescans with
	 * rfsh from onPostExecute on the UI thread.
	 */
	private void refreshGallery() {

		AsyncTask<Void, Void, Void> refreshTask = new AsyncTask<Void, Void, Void>() {
			protected void onPreExecute() {
				pd = ProgressDialog.show(FakeHiddenImagesListActivity.this, getResources().getString(R.string.rfsh_glly_images), getResources().getString(R.string.please_wait).toString(), true, false);
			}

			protected Void doInBackground(Void... arg0) {
				try {
					Thread thread = Thread.currentThread();
					thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void unused) {
				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
				}
				rfsh();
			}
		};
		refreshTask.execute((Void[]) null);
	}

	/**
	 * Sizes above 1 MiB (1048576 bytes) are shown in MB, the rest in KB, both with two decimals.
	 * 3145728 bytes gives "3.00 MB"; 512000 bytes is about 0.49 MB, so it gives "500.00 KB".
	 * Exactly 1048576 bytes is not above 1, so it gives "1024.00 KB".
	 */
	private String fileSize(long length) {
		double size = length / 1048576.;
		DecimalFormat df = new DecimalFormat("0.00");
		String formUpTo2decimals = "";
		if (size > 1)
			formUpTo2decimals = String.valueOf(df.format(size)).concat(" MB");
		else {
			size = length / 1024.;
			formUpTo2decimals = String.valueOf(df.format(size)).concat(" KB");
		}
		return formUpTo2decimals;
	}

	/**
	 * Picks a fixed restore folder on the root that the source path contains, and returns null
	 * when it contains neither root.
	 */
	private String restoreToDifferentLoc(String srcLocation) {
		String toLocation = null;
		if (srcLocation.indexOf(sdCard_path) != -1) {
			toLocation = sdCard_path + "/Restored from Optimizer/";
		}
		// The external root is checked second, so it wins when a path contains both root strings.
		if (srcLocation.indexOf(extSdCard_path) != -1) {
			toLocation = extSdCard_path + "/Restored from Optimizer/";
		}
		return toLocation;
	}

	/**
	 * Touches outside do not close this dialog; only OK or the back key does. Both empty
	 * deletedFiles so the next report starts fresh.
	 */
	private void information() {

		dialog_restore = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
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

		ListView listViewRestore = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
		// The adapter is given deletedFiles itself, so the list must stay unchanged while the
		// dialog shows it.
		CustomAdapter customAdapter = new CustomAdapter(FakeHiddenImagesListActivity.this, R.layout.custom_history_list, deletedFiles);
		listViewRestore.setAdapter(customAdapter);
		View ok_btn = dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_restore.dismiss();
				deletedFiles.clear();
			}
		});

		LinearLayout ll_total_layout = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
		ll_total_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Saves the four lists onCreate reads back; the ImagesList entries are written as part of a
	 * Serializable list, so ImagesList must be serializable.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("imagesDetail", imglst);
		outState.putSerializable("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArrayList("arrpath", arrpath);
	}

	/**
	 * Default back handling runs first, then ChooseLockerActivity opens with EXTRA_FAKE under the
	 * EXTRA_PASS key.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = null;
		this.finish();
		intent = new Intent(FakeHiddenImagesListActivity.this, ChooseLockerActivity.class);
		intent.putExtra(EXTRA_PASS, EXTRA_FAKE);
		startActivity(intent);
	}

	/**
	 * Rows of the restore report, reusing recycled row views through a Holder stored as each row's
	 * tag.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {
		Context context;

		public CustomAdapter(Context context, int resourceId, ArrayList<DeletedFilesRestoredlocations> DeletedFilesWithLocations) {
			super(context, resourceId, DeletedFilesWithLocations);
			this.context = context;
		}

		/**
		 * tvTime shows the file name and tvType the folder it was restored into.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			DeletedFilesRestoredlocations dfrl = getItem(position);
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_history_list, null);
				holder = new Holder();
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_data_in_history);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tvTime.setId(position);
			holder.tvType.setId(position);
			holder.tvTime.setText(dfrl.getFileName().toString());
			holder.tvType.setText(dfrl.getRestoredLoc().toString());
			return convertView;
		}

		class Holder {
			TextView tvType;
			TextView tvTime;
		}
	}

	/**
	 * Binds one row for each imglst entry, with the thumbnail taken from listed_Paths at the same
	 * position, so the two lists must stay aligned.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context contxt = null;

		public ImagesView(Context context, int resourceId, ArrayList<ImagesList> imageview) {
			super(context, resourceId, imageview);
			contxt = context;
		}

		/**
		 * Child view ids are set to the row position on every bind, because recycled views move
		 * between positions and the click handlers find their row through v.getId().
		 */
		public View getView(final int position, View singleView, ViewGroup parent) {
			DataHolder holder = null;
			ImagesList imgvals = getItem(position);
			if (singleView == null) {
				singleView = ((Activity) contxt).getLayoutInflater().inflate(R.layout.gridimageview, null);
				holder = new DataHolder();
				holder.imgvw = (ImageView) singleView.findViewById(R.id.image_src);
				holder.chkBox = (CheckBox) singleView.findViewById(R.id.itemCheckBox);
				holder.txtvw = (TextView) singleView.findViewById(R.id.textView_file_name);
				singleView.setTag(holder);
			} else {
				holder = (DataHolder) singleView.getTag();
			}
			holder.chkBox.setId(position);
			holder.imgvw.setId(position);

			holder.txtvw.setId(position);

			// Unchecking any row also unchecks the select-all box. This listener is set before
			// setChecked runs further down, so binding a row that changes from checked to
			// unchecked also clears the box.
			holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (!isChecked) {
						CheckBox cb_all = (CheckBox) ((Activity) contxt).findViewById(R.id.cb_checck_all);
						cb_all.setChecked(false);
					}
				}
			});
			// The click flips this row's flag based on thumbnailsselection rather than on the box,
			// and clears both select-all modes. When no flag is left true it switches to
			// unselect-all and clears every flag.
			holder.chkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean s = true;
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					if (thumbnailsselection.get(id)) {
						cb.setChecked(false);
						thumbnailsselection.set(id, false);
					} else {
						cb.setChecked(true);
						thumbnailsselection.set(id, true);
					}
					bselectAll = false;
					bunselectAll = false;
					for (int j = 0; j < thumbnailsselection.size(); j++) {
						if (thumbnailsselection.get(j)) {
							s = false;
							break;
						}
					}
					if (s) {
						bselectAll = false;
						bunselectAll = true;
						cb_checkAll.setChecked(false);
						for (int k = 0; k < list_view.getCount(); k++) {
							thumbnailsselection.set(k, false);
						}
					}
				}
			});

			holder.imgvw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					Intent view = new Intent();
					view.setAction(Intent.ACTION_VIEW);
					view.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()), "image/*");
					if (view.resolveActivity(getPackageManager()) != null) {
						startActivity(view);
					} else {
						Toast.makeText(FakeHiddenImagesListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});

			// imgPath is captured when the menu opens, so delete and details act on that path even
			// if the rows change later.
			holder.imgvw.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final String imgPath = listed_Paths.get(v.getId()).toString();
					dialog_long_press = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();

					LinearLayout ll_total_layout = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_total_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							return;
						}
					});

					// Sets only this row's flag, where k equals position, and runs unhide, so rows
					// that were already checked are unhidden along with it.
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							bselectAll = false;
							int id = position;
							for (int k = 0; k < thumbnailsselection.size(); k++) {
								if (id == k) {
									thumbnailsselection.set(id, true);
								}
							}
							unhide();
						}
					});

					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							// Deletes the hidden file directly with its database record, and rfsh
							// rescans so its row disappears.
							if (new File(imgPath).delete()) {
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(new File(imgPath).getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});

					// Details opens dispInfo for the captured path.
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});

			// A tap on the title repeats the thumbnail's behaviour, and so does the long-press
			// below.
			holder.txtvw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					Intent view = new Intent();
					view.setAction(Intent.ACTION_VIEW);
					view.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()), "image/*");
					if (view.resolveActivity(getPackageManager()) != null) {
						startActivity(view);
					} else {
						Toast.makeText(FakeHiddenImagesListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.txtvw.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final String imgPath = listed_Paths.get(v.getId()).toString();
					dialog_long_press = new Dialog(FakeHiddenImagesListActivity.this, R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();

					LinearLayout ll_total_layout = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_total_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							return;
						}
					});

					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							bselectAll = false;
							int id = position;
							for (int k = 0; k < thumbnailsselection.size(); k++) {
								if (id == k) {
									thumbnailsselection.set(id, true);
								}
							}
							unhide();
						}
					});

					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							if (new File(imgPath).delete()) {
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(new File(imgPath).getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});

					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});

			// The select-all modes take priority over the stored flag when the box is drawn.
			if (bselectAll) {
				holder.chkBox.setChecked(true);
			} else if (bunselectAll) {
				holder.chkBox.setChecked(false);
			} else {
				holder.chkBox.setChecked(thumbnailsselection.get(position));
			}
			holder.txtvw.setText(imgvals.getTitle());

			// The preview is decoded on the UI thread on each bind. A null preview clears the
			// image, while an exception leaves whatever the recycled view showed before.
			try {
				Uri imgUri = Uri.fromFile(new File(listed_Paths.get(position).toString()));
				Bitmap thumbnail = getPreview(imgUri);
				holder.imgvw.setImageBitmap(thumbnail);

			} catch (Exception e) {
			}
			return singleView;
		}

		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		private class DataHolder {
			ImageView imgvw;
			CheckBox chkBox;
			TextView txtvw;
		}
	}
}
