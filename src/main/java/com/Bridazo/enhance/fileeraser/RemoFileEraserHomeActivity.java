/*
 * Lets the user browse storage folders and erase selected files at a low, medium or high level
 * read from stored preferences. getFileList starts a GetListOfFileAsyncTask that fills the static
 * paths and items arrays off the main thread. Its onPostExecute then builds an IconicList adapter
 * and shows or hides the selection controls. Selections live in the shared
 * IconicList.multiSelectData. The erase button walks through two confirmation dialogs and then
 * runs a BackgroundWork task that shreds each selected path and lists the current folder again.
 * findRoot must run before the first listing, because ROOT_LEVEL and ROOT_LEVEL_PATH decide the
 * start folder, the top level and how back navigation moves.
 */
package com.Bridazo.enhance.fileeraser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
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
import com.Bridazo.utility.fileeraser.SecurityLevel;
import com.Bridazo.utility.zip.FileUtils;
import com.Bridazo.utility.zip.IconicList;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.Bridazo.utility.zip.Util;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class RemoFileEraserHomeActivity extends Activity implements IconicList.OnUnSelectAllListener,
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

	private SharedPreferences prefs;

	/**
	 * Task type codes handed to BackgroundWork. The erase dialog maps low level to SHRED_TYPE,
	 * medium to SHRED_TYPE1 and high to SHRED_TYPE2, while DELETE_TYPE selects a plain delete.
	 */
	private static final int SHRED_TYPE = 2;
	private static final int DELETE_TYPE = 0;
	private static final int SHRED_TYPE1 = 4;
	private static final int SHRED_TYPE2 = 5;

	private ListView mylist = null;
	/**
	 * items and paths are parallel: items[i] is the name shown for paths[i], and a list position
	 * indexes both. They are static and are replaced by every listing task.
	 */
	private static String[] items = null;
	private static String[] paths = null;
	/**
	 * Scratch list filled while a folder is read, then copied into paths.
	 */
	private static ArrayList<String> path = null;
	/**
	 * parentfile and currentdir are the folder being listed and its parent. Both are set by the
	 * listing task and read by back navigation, refresh and onSaveInstanceState.
	 */
	private static String parentfile = null;
	private static String currentdir = null;
	/**
	 * First visible row saved when the user leaves ROOT_LEVEL, restored when ROOT_LEVEL is listed
	 * again.
	 */
	private static int index_back = 0;
	/**
	 * When true, entries whose names start with a dot are listed too.
	 */
	public static boolean hidden = false;
	public static String CHECKED_FILE_PATH = "com.pelbero.REMO";
	private TextView emptyTextView;

	private GetListOfFileAsyncTask getListOfFileAsyncTask;
	private TextView fileNameTextView;
	private Button eraseButton;
	private CheckBox selectAll;

	/**
	 * Erase level flags loaded from the "MyPref" preferences; zipButtonclick acts on the first
	 * true one in low, medium, high order.
	 */
	boolean flagLowLevel;
	boolean flagMediumLevel;
	boolean flagHighLevel;

	AlertDialog alertDialog = null;
	int selected = 0;

	/**
	 * Storage roots found by findRoot: external then internal when an external drive exists,
	 * otherwise internal only. ROOT_LEVEL is always the first entry. With two roots, the parent
	 * folder of ROOT_LEVEL is listed as a top level that shows both roots.
	 */
	public static ArrayList<String> ROOT_LEVEL_PATH = new ArrayList<String>();
	public static String ROOT_LEVEL;
	
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Binds the navigation bar, applies the asset font to the four tabs, gives the enhance tab the
	 * highlight color and the others their dim colors, and routes each tab to its screen.
	 */
	private void initialize() {

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.file_eraser));

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));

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
	 * Each tab listener starts its activity and then swaps in the slide-in-right / slide-out-left
	 * transition; back navigation uses the reverse pair.
	 */
	private void manageHomeListener() {

		Intent intent = new Intent(RemoFileEraserHomeActivity.this, ManageHomeActivity.class);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void optimizeHomeListener() {

		Intent intent = new Intent(RemoFileEraserHomeActivity.this, OptimizeHomeActivity.class);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void recoverHomeListener() {

		Intent intent = new Intent(RemoFileEraserHomeActivity.this, RecoverHomeActivity.class);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void enhanceHomeListener() {

		Intent intent = new Intent(RemoFileEraserHomeActivity.this, EnhanceHomeActivity.class);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_remo_file_eraser_home);

		// findRoot runs before initializeFileEraser because the start folder is derived from
		// ROOT_LEVEL; any exception it throws is caught and ignored here.
		try {
			findRoot();

		} catch (Exception e) {

		}

		initialize();

		initializeFileEraser(savedInstanceState);

		// Each flag defaults to false, so with nothing stored no level is set and the erase dialog
		// falls back to low level.
		SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", 0);
		flagLowLevel = settings.getBoolean("rbLowLevel", false);
		flagMediumLevel = settings.getBoolean("rbMediumLevel", false);
		flagHighLevel = settings.getBoolean("rbHighLevel", false);

		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe on the header behaves like the back button.
		llHeader.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RemoFileEraserHomeActivity.this, SettingsActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(RemoFileEraserHomeActivity.this,
								MoreHomeActivity.class));
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RemoFileEraserHomeActivity.this, MoreHomeActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

	}

	/**
	 * Initialize views
	 */
	private void initializeFileEraser(Bundle savedInstanceState) {

		// Registers this activity for preference changes; its callback does nothing.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);

		fileNameTextView = (TextView) findViewById(R.id.folder_name);
		emptyTextView = (TextView) findViewById(R.id.emptyList);
		selectAll = (CheckBox) findViewById(R.id.select_all);
		eraseButton = (Button) findViewById(R.id.zipButton);
		eraseButton.setText(getResources().getString(R.string.erase));
		eraseButton.setOnClickListener(this);
		selectAll.setOnClickListener(new CheckBoxclickListener());

		mylist = (ListView) findViewById(R.id.listView);
		// Picks the start folder: the saved "dir" after recreation, otherwise ROOT_LEVEL with one
		// root, or the parent of ROOT_LEVEL with two roots. For example, with roots
		// /storage/sdcard1 and /storage/emulated/0, the start is /storage, and the listing task
		// shows only those two roots there.
		if (null != savedInstanceState) {
			getFileList(savedInstanceState.getString("dir"));
		} else {
			if (ROOT_LEVEL_PATH.size() == 1) {
				getFileList(ROOT_LEVEL);
			} else {
				File file = new File(ROOT_LEVEL);
				getFileList(file.getParent());
			}
		}
	}

	/**
	 * Opens a tapped folder. Taps on files, and on entries already in the shared selection, change
	 * nothing.
	 */
	public class ListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Remember the scroll position before leaving ROOT_LEVEL, so returning can restore it.
			if (currentdir.equals(ROOT_LEVEL)) {
				index_back = mylist.getFirstVisiblePosition();
			}
			String pathOfFile = paths[position];
			if (!IconicList.multiSelectData.contains(pathOfFile)) {
				File f1 = new File(pathOfFile);
				if (f1.isDirectory()) {
					// Readable or not, the folder goes to getFileList; the task checks canRead
					// itself, so an unreadable folder is shown as empty.
					if (f1.canRead()) {
						getFileList(pathOfFile);
					} else {

						getFileList(pathOfFile);
					}
				}
			}
		}
	}

	/**
	 * Lists the files and folders of the given directory in the background and shows them in the list.
	 * 
	 * @param directoryName
	 */
	public void getFileList(String directoryName) {
		// Resets select-all and shows the new path. A listing still running is cancelled, so its
		// onPostExecute does not run and cannot overwrite the newer listing.
		selectAll.setChecked(false);
		fileNameTextView.setText(directoryName);
		if (null != getListOfFileAsyncTask
				&& getListOfFileAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			getListOfFileAsyncTask.cancel(true);
			getListOfFileAsyncTask = null;
		}
		getListOfFileAsyncTask = new GetListOfFileAsyncTask(directoryName);
		getListOfFileAsyncTask.execute();
	}

	/**
	 * doInBackground writes the static path, paths, items, currentdir and parentfile fields, and
	 * onPostExecute reads them on the main thread to build the adapter.
	 */
	private class GetListOfFileAsyncTask extends AsyncTask<Void, Void, Boolean> {

		private String dirPath;
		/**
		 * True while the top level holding the roots is listed; it turns off multi-selection and
		 * the erase controls.
		 */
		private boolean isRootPath = false;

		public GetListOfFileAsyncTask(String dirPath) {
			this.dirPath = dirPath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			File f = new File(dirPath);
			path = new ArrayList<String>();
			currentdir = dirPath;
			parentfile = f.getParent();
			// The top level is found by a case-insensitive match with the parent of ROOT_LEVEL,
			// and the roots in ROOT_LEVEL_PATH are listed in place of that folder's real children.
			if (new File(ROOT_LEVEL).getParent().equalsIgnoreCase(dirPath)) {
				isRootPath = true;
				if (null != ROOT_LEVEL_PATH && ROOT_LEVEL_PATH.size() > 0) {
					for (int i = 0; i < ROOT_LEVEL_PATH.size(); i++) {
						File f1 = new File(ROOT_LEVEL_PATH.get(i));
						path.add(f1.getPath());
					}

					paths = new String[path.size()];
					path.toArray(paths);
					// Orders the roots with the comparator Util.getSortMode returns for sort_mode;
					// this class never assigns sort_mode, so it holds 0.
					Arrays.sort(paths, Util.getSortMode(sort_mode));
					items = new String[paths.length];
					for (int i = 0; i < paths.length; i++) {
						File f1 = new File(paths[i]);
						items[i] = f1.getName();
					}
				}
			} else {
				isRootPath = false;
				// The arrays are emptied first, so an unreadable folder ends up with no entries
				// and the empty view is shown.
				paths = new String[0];
				items = new String[0];
				if (f.canRead()) {
					File[] files = f.listFiles();
					// listFiles returns null when the folder cannot be read as a directory; that
					// case is treated as an empty folder.
					if (null == files) {
						files = new File[0];
					}
					for (int i = 0; i < files.length; i++) {
						File f1 = files[i];
						// Dot-prefixed entries are added only when hidden is true. An entry whose
						// name equals the literal tested next is always skipped, and everything
						// else is added.
						if (f1.getName().toString().startsWith(".")) {
							if (hidden) {
								path.add(f1.getPath());
							}
						} else if (f1.getName().toString().contentEquals("Remo")) {

						} else {
							path.add(f1.getPath());
						}
					}

					paths = new String[path.size()];
					path.toArray(paths);
					// Sort order comes from the stored "ZIP_SORTING_ORDER" value, defaulting to 5
					// when nothing is stored.
					Arrays.sort(paths,
							Util.getSortMode(RemoMoreSuitePreference.getInstance().getIntValue(
									"ZIP_SORTING_ORDER", 5)));
					items = new String[paths.length];
					for (int i = 0; i < paths.length; i++) {
						File f1 = new File(paths[i]);
						items[i] = f1.getName();
					}
				}
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// An adapter is built only when both arrays have entries, otherwise the list and the
			// selection controls are hidden and the empty text is shown. The last IconicList
			// argument enables multi-selection everywhere except the top level.
			if (null != items && items.length > 0 && null != paths && paths.length > 0) {
				iconicList = new IconicList(RemoFileEraserHomeActivity.this, items, paths,
						RemoFileEraserHomeActivity.this, !isRootPath);
				manageUi(!isRootPath);
				mylist.setAdapter(iconicList);
				// The saved scroll position is restored only when ROOT_LEVEL itself is listed.
				if (dirPath.equals(ROOT_LEVEL)) {
					mylist.setSelectionFromTop(index_back, 0);
				}
				mylist.setOnItemClickListener(new ListItemClickListener());
				emptyTextView.setVisibility(View.INVISIBLE);
				mylist.setVisibility(View.VISIBLE);
			} else {
				mylist.setVisibility(View.GONE);
				manageUi(false);
				emptyTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adapter of the latest non-empty listing; select-all refreshes it after changing the
	 * selection.
	 */
	private IconicList iconicList;

	@Override
	public void unselectAll() {

	}

	/**
	 * Checking select-all adds every listed path to the shared selection. Unchecking clears the
	 * whole selection, including paths picked in other folders.
	 */
	private class CheckBoxclickListener implements View.OnClickListener {

		public CheckBoxclickListener() {

		}

		@Override
		public void onClick(View v) {
			boolean isChecked = ((CheckBox) v).isChecked();
			if (isChecked) {
				if (null != paths && paths.length > 0) {
					for (int i = 0; i < paths.length; i++) {
						IconicList.multiSelectData.add(paths[i].toString());
					}
				}
			} else {
				IconicList.multiSelectData.clear();
			}
			iconicList.notifyDataSetChanged();
		}

	}

	/**
	 * Multi-selection mode shows select-all, the bottom bar and the button strip; the other mode
	 * hides all three. The extra navigation text is hidden in both modes.
	 */
	public void manageUi(boolean isMultipleSelection) {
		HorizontalScrollView multiSelectScrollView = (HorizontalScrollView) findViewById(R.id.multi_scroll_buttons);
		multiSelectScrollView.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.btn_extra_navigate);

		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
		if (isMultipleSelection) {
			selectAll.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			multiSelectScrollView.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		} else {
			selectAll.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			multiSelectScrollView.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Back walks up the folder tree instead of leaving the screen while there is a level above.
	 * Keys and cases that match no branch go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		File file = new File(ROOT_LEVEL);
		// One root: any folder other than ROOT_LEVEL goes up to its parent.
		if (ROOT_LEVEL_PATH.size() == 1) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && !currentdir.equals(ROOT_LEVEL)) {
				getFileList(parentfile);
				mylist.setSelectionFromTop(index_back, 0);
				return true;

			} else if ((keyCode == KeyEvent.KEYCODE_BACK) && parentfile.equals(ROOT_LEVEL)) {

				finish();
				return false;
			}
		}

		else {
			// Two roots: any folder other than the top level goes up, and a root itself jumps
			// straight to the top level. For example, from /storage/emulated/0 the next listing is
			// /storage, not /storage/emulated.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && !currentdir.equals(file.getParent())) {
				getFileList(ROOT_LEVEL_PATH.contains(currentdir) ? file.getParent() : parentfile);
				mylist.setSelectionFromTop(index_back, 0);
				return true;

			} else if ((keyCode == KeyEvent.KEYCODE_BACK) && currentdir.equals(ROOT_LEVEL)) {

				finish();
				return false;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}

	/**
	 * Runs its lookup only while ROOT_LEVEL is null. ROOT_LEVEL is static, so the roots are found
	 * once per process. If neither drive is found, both fields keep their old values.
	 */
	private void findRoot() {
		if (null == ROOT_LEVEL) {
			File internalMemoryPath = FileUtils.getInternalMemoryDrive();
			File externalMemoryPath = FileUtils.getExternalMemoryDrive(false);

			if (null != externalMemoryPath) {
				ROOT_LEVEL = externalMemoryPath.getPath();
				ROOT_LEVEL_PATH = new ArrayList<String>();
				ROOT_LEVEL_PATH.add(externalMemoryPath.getPath());
				ROOT_LEVEL_PATH.add(internalMemoryPath.getPath());
			} else if (null != internalMemoryPath) {
				ROOT_LEVEL = internalMemoryPath.getPath();
				ROOT_LEVEL_PATH = new ArrayList<String>();
				ROOT_LEVEL_PATH.add(internalMemoryPath.getPath());
			}
		}
	}

	private static int sort_mode;

	/**
	 * Request 300 is the SecurityLevel screen opened from the erase dialog. Result code 200 lists
	 * the current folder again; other requests only get the reverse slide transition.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 300:
			if (resultCode == 200) {

				refreshList();

			}
			break;

		default:
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.zipButton:
			zipButtonclick();
			break;

		}

	}

	/**
	 * With an empty selection, only a toast is shown. Otherwise the selection is copied into
	 * selectedFiles, a first dialog warns about the level, a second one describes it, and its OK
	 * starts BackgroundWork with that copy.
	 */
	private void zipButtonclick() {

		if (IconicList.multiSelectData.size() > 0) {
			// Returning true from onTouchEvent consumes touches on the dialog window, so touching
			// outside does not close it; back still cancels because the dialog is cancelable.
			final Dialog myDialog = new Dialog(RemoFileEraserHomeActivity.this, R.style.PauseDialog) {

				@Override
				public boolean onTouchEvent(MotionEvent event) {
					return true;
				}
			};
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setCancelable(true);
			myDialog.setContentView(R.layout.zip_file_delete_dialog);

			Button ok = (Button) myDialog.findViewById(R.id.dialogButtonOK);

			TextView mytext = (TextView) myDialog.findViewById(R.id.file_text);

			final TextView title = (TextView) myDialog.findViewById(R.id.title);
			title.setText(getResources().getString(R.string.app_name));

			Button cancel = (Button) myDialog.findViewById(R.id.dialogButtonCancel);
			ok.setText(R.string.ok);

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					myDialog.dismiss();
				}
			});

			mytext.setTextColor(Color.BLACK);
			int j = 0;
			// Snapshot of the shared selection taken before the dialogs open; the erase task
			// receives this fixed array.
			final String[] selectedFiles = new String[IconicList.multiSelectData.size()];
			for (String string : IconicList.multiSelectData) {
				selectedFiles[j] = string;
				j++;
			}

			// The warning text follows the first level flag that is set. With none set, low level
			// is assumed and flagLowLevel is turned on for the steps that follow.
			if (flagLowLevel) {
				mytext.setText(getResources().getString(R.string.erase_low_level) + "\n"
						+ getResources().getString(R.string.sure_erase));
			} else if (flagMediumLevel) {

				mytext.setText(getResources().getString(R.string.erase_medium_level) + "\n"
						+ getResources().getString(R.string.sure_erase));
			} else if (flagHighLevel) {
				mytext.setText(getResources().getString(R.string.erase_high_level) + "\n"
						+ getResources().getString(R.string.sure_erase));
			} else {
				flagLowLevel = true;
				mytext.setText(getResources().getString(R.string.erase_low_level) + "\n"
						+ getResources().getString(R.string.sure_erase));
			}

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					myDialog.dismiss();
					// With no level flag set, the SecurityLevel screen is opened for request 300
					// instead of erasing.
					if (!flagLowLevel && !flagMediumLevel && !flagHighLevel) {
						Intent eraserIntent = new Intent(RemoFileEraserHomeActivity.this,
								SecurityLevel.class);
						startActivityForResult(eraserIntent, 300);
					} else {
						// Second dialog: its title and text name the chosen level, and its OK
						// starts the erase.
						final Dialog myDialog = new Dialog(RemoFileEraserHomeActivity.this,
								R.style.PauseDialog) {

							@Override
							public boolean onTouchEvent(MotionEvent event) {
								return true;
							}
						};
						myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog.setCancelable(true);
						myDialog.setContentView(R.layout.zip_file_delete_dialog);

						Button ok = (Button) myDialog.findViewById(R.id.dialogButtonOK);

						TextView mytext = (TextView) myDialog.findViewById(R.id.file_text);

						TextView title = (TextView) myDialog.findViewById(R.id.title);

						Button cancel = (Button) myDialog.findViewById(R.id.dialogButtonCancel);
						ok.setText(R.string.ok);

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {

								myDialog.dismiss();
							}
						});

						mytext.setTextColor(Color.BLACK);

						if (flagLowLevel) {
							mytext.setText(getResources().getString(R.string.low_level_erase));
							title.setText(getResources().getString(R.string.low));
						}

						else if (flagMediumLevel) {
							mytext.setText(getResources().getString(R.string.medium_level_erase));
							title.setText(getResources().getString(R.string.medium));
						} else if (flagHighLevel) {
							mytext.setText(getResources().getString(R.string.high_level_erase));
							title.setText(getResources().getString(R.string.high));
						}

						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								myDialog.dismiss();
								try {

									// Low level runs SHRED_TYPE, medium SHRED_TYPE1 and high
									// SHRED_TYPE2; the first flag set wins.
									if (flagLowLevel) {
										new BackgroundWork(SHRED_TYPE).execute(selectedFiles);
									}

									else if (flagMediumLevel) {
										new BackgroundWork(SHRED_TYPE1).execute(selectedFiles);
									} else if (flagHighLevel) {
										new BackgroundWork(SHRED_TYPE2).execute(selectedFiles);
									}

								} catch (Exception e) {

								}
							}
						});

						myDialog.show();

					}
				}

			});

			myDialog.show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.select_files_to_erase),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The level flags are read again here, so a level stored by another screen is used after
	 * recreation.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", 0);
		flagLowLevel = settings.getBoolean("rbLowLevel", false);
		flagMediumLevel = settings.getBoolean("rbMediumLevel", false);
		flagHighLevel = settings.getBoolean("rbHighLevel", false);

	}

	/**
	 * Runs after each resume, so a level chosen in SecurityLevel or settings is in effect when the
	 * user returns to this screen.
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", 0);
		flagLowLevel = settings.getBoolean("rbLowLevel", false);
		flagMediumLevel = settings.getBoolean("rbMediumLevel", false);
		flagHighLevel = settings.getBoolean("rbHighLevel", false);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", 0);
		flagLowLevel = settings.getBoolean("rbLowLevel", false);
		flagMediumLevel = settings.getBoolean("rbMediumLevel", false);
		flagHighLevel = settings.getBoolean("rbHighLevel", false);
	}

	/**
	 * Saves the current directory in the instance state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("dir", currentdir);

	}

	/**
	 * Lists the folder shown last again, so files that were erased or deleted drop out of the
	 * list.
	 */
	public void refreshList() {
		getFileList(currentdir);
	}

	/**
	 * Deletes or shreds the given paths off the main thread behind a progress dialog, counts
	 * successes, then updates the selection and the list.
	 */
	private class BackgroundWork extends AsyncTask<String, Void, ArrayList<String>> {

		private ProgressDialog pr_dialog;
		/**
		 * isComplete counts paths handled successfully; fileCount is the number of paths in a
		 * shred batch.
		 */
		private int isComplete = 0;
		private int fileCount = 0;
		private int type;

		private BackgroundWork(int type) {
			Log.e("Debugging-------remo optimizer", " Type in constructor : " + type);
			this.type = type;

		}

		@Override
		protected void onPreExecute() {
			Log.e("Debugging-------remo optimizer ", "Inside Background---onpreexe");
			// Every type except an unknown one shows an indeterminate, non-cancelable progress
			// dialog; shred types and delete differ only in the message.
			switch (type) {
			case SHRED_TYPE:
			case SHRED_TYPE1:
			case SHRED_TYPE2:
				pr_dialog = ProgressDialog.show(RemoFileEraserHomeActivity.this, getResources()
						.getString(R.string.please_wait).toString(),
						getResources().getString(R.string.erasing_files), true, false);

				break;

			case DELETE_TYPE:

				pr_dialog = ProgressDialog.show(RemoFileEraserHomeActivity.this, getResources()
						.getString(R.string.please_wait).toString(),
						getResources().getString(R.string.deleting_files), true, false);

				break;

			default:
				break;

			}

		}

		@Override
		protected ArrayList<String> doInBackground(String... files) {
			switch (type) {
			case DELETE_TYPE:

				// While the shared selection has entries, each path is deleted in its own try and
				// counted when no exception occurs; otherwise only the first path is deleted.
				int len = files.length;
				if (IconicList.multiSelectData.size() > 0) {
					for (int i = 0; i < len; i++) {
						try {

							FileUtils.deleteTarget(files[i]);
							isComplete++;
						} catch (Exception e) {

						}
					}
				} else {

					FileUtils.deleteTarget(files[0]);
					isComplete++;
					pr_dialog.setProgress((isComplete * 100) / 1);
				}
				break;

			case SHRED_TYPE:
			case SHRED_TYPE1:
			case SHRED_TYPE2:

				int len1 = files.length;
				fileCount = len1;
				if (null != files) {
					// Each file is wrapped in its own try, so one failure does not stop the rest
					// of the batch. isComplete counts only the paths that were shredded.
					for (int i = 0; i < len1; i++) {
						try {
							boolean shredded = false;
							// High level calls shredFile1 with true, medium calls shredFile with
							// true, and low calls shredFile with false.
							switch (type) {
							case SHRED_TYPE2:
								shredded = FileUtils.shredFile1(files[i], true);
								break;
							case SHRED_TYPE1:
								shredded = FileUtils.shredFile(files[i], true);
								break;
							case SHRED_TYPE:
								shredded = FileUtils.shredFile(files[i], false);
								break;

							default:
								break;
							}

							if (shredded)
								isComplete++;

						} catch (Exception e) {

						}
					}
				}
				break;

			default:
				break;

			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<String> dirList) {
			// For erasing, the success toast is shown and the shared selection is cleared only
			// when every file finished. The current folder is then listed again, so erased
			// entries disappear.
			switch (type) {
			case SHRED_TYPE:
			case SHRED_TYPE1:
			case SHRED_TYPE2:
				if (null != IconicList.multiSelectData) {
					if (!IconicList.multiSelectData.isEmpty()) {

					}
				}
				// Example: 3 files with 2 shredded gives isComplete 2 and fileCount 3. No toast is
				// shown and the selection is kept, so all three files stay selected.
				if (isComplete == fileCount) {
					Toast.makeText(RemoFileEraserHomeActivity.this,
							getResources().getString(R.string.erase_success), Toast.LENGTH_SHORT)
							.show();
				}
				refreshList();
				pr_dialog.dismiss();
				if (isComplete == fileCount) {
					IconicList.multiSelectData.clear();
				}
				refreshList();
				
				// The usage counter rises once per batch, whether or not every file was erased.
				RemoUsageTracker.incrementAnUpdateInServer("Remo File eraser");
			
				break;

			case DELETE_TYPE:
			default:

				// A delete clears the shared selection whether or not each path was removed.
				IconicList.multiSelectData.clear();
				refreshList();
				//tracking eraser usage for deleting files
				RemoUsageTracker.incrementAnUpdateInServer("Remo File eraser");

				break;

			}

		}
	}

}
