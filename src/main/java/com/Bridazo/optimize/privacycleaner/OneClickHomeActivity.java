/*
 * Counts private data on the device (app cache bytes, SMS parts, call log rows, browser history
 * and bookmark rows, clipboard text), lets the user tick which categories to wipe, and then wipes
 * them through PrivacyCleanerUtility. onCreate must run init before sharedPrefInit, because init
 * looks up the checkboxes that sharedPrefInit ticks, and init starts a background task that fills
 * the count fields. The clean button reads those counts, picks the summary that matches the ticked
 * boxes and hands it to displayCustomDialog. Confirming that dialog clears clipboard and history
 * at once, runs the remaining clears in a background task and then finishes the screen.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Browser;
import android.provider.CallLog;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelbero.remooptimizer.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The count fields are written by the loading task started in init and read on the UI thread when
 * the clean button is tapped, so the dialog shows whatever values the task has stored by that
 * moment.
 */
public class OneClickHomeActivity extends Activity {

	private Button btnOneTouch = null;
	/**
	 * Running sum in bytes of the cacheSize reported for each package, added to from the observer
	 * callbacks that totalCache registers; the clean button divides it by 1024 before formatting
	 * it for display.
	 */
	private long totalCacheSize;
	/**
	 * Raw lists filled side by side in totalCache, so index i of appPackageName names the package
	 * whose cache directory sits at index i of appCache; the second loop in totalCache relies on
	 * the two having the same size.
	 */
	private ArrayList appCache, appPackageName;
	private PackageManager packageManager;
	private List<ApplicationInfo> packages;
	private CheckBox cbHistory, cbBookamrk, cbCache, cbSMS, cbCallLog, cbClipboard;
	/**
	 * pd1 is the indeterminate, non-cancelable loading dialog shown while init's task computes the
	 * counts; that task's onPostExecute dismisses it.
	 */
	private ProgressDialog progressBarExport, pd1;
	/**
	 * Counts shown in the confirmation dialog; totalMessages counts 160-character parts rather
	 * than whole messages, and totalClipboard is only ever set to 0 or 1.
	 */
	private int totalHistory, totalMessages, totalCalls, totalClipboard, totalBookmark;
	private ApplicationInfo browserInfo;
	/**
	 * Set by defaultBrowserEnabled; when appStatus is false the loading task never counts history
	 * or bookmarks, so those totals stay at their default 0.
	 */
	private boolean appStatus;
	private PrivacyCleanerUtility pUtility;
	/**
	 * Values loaded in sharedPrefInit; they set the initial ticks, and in the clean logic most
	 * branches that test a flag have a twin that tests the checkbox alone with the same outcome.
	 */
	private boolean flagHistory, flagBookmark, flagCache, flagSMS, flagCallLog, flagClipboard;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;

	Utility utility;

	/**
	 * Probes three browser package names in a fixed order and stops at the first one that is
	 * installed; appStatus becomes that package's enabled flag, or false when none of the three is
	 * installed. The flag passed asks for disabled packages too, so an installed but disabled
	 * browser yields false instead of falling through to the next name.
	 */
	private void defaultBrowserEnabled() {
		try {
			browserInfo = getPackageManager().getApplicationInfo(
					"com.google.android.browser",
					PackageManager.GET_DISABLED_COMPONENTS);
			appStatus = browserInfo.enabled;

		} catch (PackageManager.NameNotFoundException e1) {
			// Reached only when the first package name is not installed on the device.
			try {
				browserInfo = getPackageManager().getApplicationInfo(
						"com.android.chrome",
						PackageManager.GET_DISABLED_COMPONENTS);
				appStatus = browserInfo.enabled;

			} catch (PackageManager.NameNotFoundException e2) {
				try {
					browserInfo = getPackageManager().getApplicationInfo(
							"com.android.browser",
							PackageManager.GET_DISABLED_COMPONENTS);
					appStatus = browserInfo.enabled;

				} catch (PackageManager.NameNotFoundException e3) {
					// None of the three packages exists, so history and bookmarks are neither
					// counted nor shown with a nonzero value.
					appStatus = false;
				}
			}
		}
	}

	/**
	 * Reduces the clipboard to a count of 0 or 1: one when it holds non-empty text, zero when it
	 * holds nothing or an empty string.
	 */
	private void totalClipboard() {

		// Uses the text-only android.text.ClipboardManager, whose getText returns the current clip
		// as a CharSequence or null.
		ClipboardManager cbm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
		if ((cbm.getText() != null) && !cbm.getText().equals("")
				&& !cbm.getText().equals(null)) {
			totalClipboard = 1;
		} else {
			totalClipboard = 0;
		}

	}

	/**
	 * Counts browser rows whose BOOKMARK column is 0, that is visited pages that are not
	 * bookmarks; any failure, including a null cursor from a provider that is absent or refuses
	 * access, leaves totalHistory at 0.
	 */
	private void totalHistory() {
		try {
			String[] projection = new String[] { Browser.BookmarkColumns.TITLE,
					Browser.BookmarkColumns.URL };

			String selection = Browser.BookmarkColumns.BOOKMARK + " = 0";

			Cursor mHistory = getContentResolver().query(
					Browser.BOOKMARKS_URI, projection, selection, null, null);
			// Only getCount is used, so the projection merely has to name columns that exist.
			totalHistory = mHistory.getCount();
			mHistory.close();
		} catch (Exception e) {
			totalHistory = 0;
		}
	}

	/**
	 * Same query as totalHistory but with BOOKMARK = 1, so the two counts split the bookmarks
	 * table into non-overlapping halves.
	 */
	private void totalBookmark() {

		try {
			String[] projection = new String[] { Browser.BookmarkColumns.TITLE,
					Browser.BookmarkColumns.URL };

			String selection = Browser.BookmarkColumns.BOOKMARK + " = 1";

			Cursor mBookmark = getContentResolver().query(
					Browser.BOOKMARKS_URI, projection, selection, null, null);
			totalBookmark = mBookmark.getCount();
			mBookmark.close();
		} catch (Exception e) {
			totalBookmark = 0;
		}
	}

	/**
	 * Counts call log rows with an unfiltered query first; if that throws, it retries with an
	 * explicit projection and date ordering, and if the retry also throws totalCalls keeps its
	 * previous value, which is 0 on the first load.
	 */
	private void totalCalls() {
		try {

			// A null projection requests every column; only the row count is read from the cursor.
			Cursor mCurCallLog = getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, null, null, null);
			totalCalls = mCurCallLog.getCount();
			mCurCallLog.close();
		} catch (Exception e) {

			try {
				String[] projection = new String[] { CallLog.Calls._ID,
						CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
						CallLog.Calls.DURATION, CallLog.Calls.NUMBER,
						CallLog.Calls.TYPE };

				String sortOrder = CallLog.Calls.DATE + " DESC";

				Cursor mCurCallLog = getContentResolver().query(
						CallLog.Calls.CONTENT_URI, projection, null, null,
						sortOrder);
				totalCalls = mCurCallLog.getCount();
				mCurCallLog.close();
			} catch (Exception e2) {

			}
		}
	}

	/**
	 * Reads every row of the SMS provider and sums the parts per body, e.g. bodies of 40, 160 and
	 * 161 characters give 1 + 1 + 2 = 4, and an empty body adds 0. Any exception, such as a null
	 * cursor, a null body or a missing body column, resets the total to 0 rather than keeping a
	 * partial sum.
	 */
	private void totalSMS() {

		try {
			Uri uri = Uri.parse("content://sms/");
			Cursor c = getContentResolver().query(uri, null, null, null, null);
			// Reset before the loop so a second load does not add onto the earlier sum.
			totalMessages = 0;

			// every 160 characters of a message body count as one SMS part
			while (c.moveToNext()) {
				int count = c.getString(c.getColumnIndex("body")).length();
				// Math.ceil returns a double and the compound += narrows the result back to int;
				// e.g. 161 / 160.0 = 1.00625 rounds up to 2.0 and adds 2.
				totalMessages += Math.ceil(count / 160.0);
			}
			c.close();
		} catch (Exception e) {
			totalMessages = 0;
		}
	}

	/**
	 * Works in two passes: the first keeps only packages whose package context can be created,
	 * recording the name and cache directory at the same index; the second asks PackageManager for
	 * each kept package's size stats and adds the reported cacheSize to totalCacheSize inside the
	 * observer callback.
	 */
	private void totalCache() {

		packageManager = getPackageManager();
		// GET_META_DATA only adds metadata to each ApplicationInfo; the list covers all installed
		// applications either way.
		packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		appPackageName = new ArrayList();
		appCache = new ArrayList();
		// Reset so the callbacks registered by this run start adding from zero.
		totalCacheSize = 0;
		for (ApplicationInfo info : packages) {

			try {
				// CONTEXT_IGNORE_SECURITY allows a context for any installed package; a name that
				// cannot be resolved is logged and left out of both lists, which keeps them
				// aligned.
				Context context = createPackageContext(info.packageName, CONTEXT_IGNORE_SECURITY);
				appPackageName.add(info.packageName);
				appCache.add(context.getCacheDir());

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Bounded by appCache.size(), which equals appPackageName's size because both lists are
		// appended in the same step.
		for (int i = 0; i < appCache.size(); i++) {

			try {
				PackageManager pm = getPackageManager();
				// getPackageSizeInfo(String, IPackageStatsObserver) is found by name through
				// reflection on PackageManager's runtime class; where no such method exists,
				// NoSuchMethodException is logged once per package and nothing is added to the
				// total.
				Method getPackageSizeInfoM = pm.getClass().getMethod(
						"getPackageSizeInfo", new Class[] { String.class,
								IPackageStatsObserver.class });

				getPackageSizeInfoM.invoke(pm, appPackageName.get(i),
						new IPackageStatsObserver.Stub() {
							// Adds this package's cacheSize in bytes to the running total,
							// whatever the value of succeeded.
							public void onGetStatsCompleted(PackageStats pStats,
									boolean succeeded) throws RemoteException {

								totalCacheSize = totalCacheSize + pStats.cacheSize;

							}
						});

			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wires the screen: looks up the category checkboxes and clean button, creates the helpers,
	 * settles appStatus and only then starts the counting task, so the task reads a final
	 * appStatus. The clipboard is counted right away on the calling thread, and the navigation bar
	 * is styled and linked to the four section screens.
	 */
	private void init() {
		btnOneTouch = (Button) findViewById(R.id.btnOneTouch);
		cbHistory = (CheckBox) findViewById(R.id.cb_one_touch_history);
		cbBookamrk = (CheckBox) findViewById(R.id.cb_one_touch_bookmark);
		cbCache = (CheckBox) findViewById(R.id.cb_one_touch_cache);
		cbClipboard = (CheckBox) findViewById(R.id.cb_one_touch_clip_board);
		cbSMS = (CheckBox) findViewById(R.id.cb_one_touch_message);
		cbCallLog = (CheckBox) findViewById(R.id.cb_one_touch_call_log);

		utility = new Utility(this);

		pUtility = new PrivacyCleanerUtility(this, progressBarExport);
		// Must finish before the task below starts, since its doInBackground reads appStatus to
		// decide whether history and bookmarks are counted.
		defaultBrowserEnabled();

		new AsyncTask<Void, Void, Void>() {

			protected void onPreExecute() {

				// show with true and false makes the dialog indeterminate and not cancelable, so
				// the user waits until every count has been computed.
				pd1 = ProgressDialog.show(
						OneClickHomeActivity.this,
						getResources().getText(R.string.loading),
						getResources().getText(R.string.please_wait), true,
						false);

			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// Runs off the UI thread in this order: cache, SMS, calls, and browser rows only
				// when a known browser package is enabled.
				totalCache();
				totalSMS();
				totalCalls();
				if (appStatus) {
					totalHistory();
					totalBookmark();
				}
				return null;
			}

			protected void onPostExecute(Void result1) {
				// Dismissal sits in a try block because the activity may already be finishing when
				// the task ends; any exception from it is dropped.
				try {
					if (pd1 != null)
						pd1.dismiss();
				} catch (Exception e) {

				}

			}

		}.execute((Void[]) null);
		// Counted on the UI thread outside the task, at the moment init runs.
		totalClipboard();

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle
				.setText(getResources().getText(R.string.privacy_cleaner));

		// get the font
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		// The same asset font is applied to all four navigation buttons.
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

		// set the button colors
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		// Manage, Recover and Enhance get their dim colors while Optimize, set just above, gets
		// its highlight color, marking this screen as part of the Optimize section.
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		// Each navigation button starts its section screen on top of this one without finishing
		// it, so back returns here.
		btnManage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		btnOptimize.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}

	/**
	 * Opens the Manage section through an explicit intent; the other three listeners below follow
	 * the same pattern for their sections.
	 */
	private void manageHomeListener() {
		Intent intent = new Intent(this, ManageHomeActivity.class);
		startActivity(intent);
	}

	private void optimizeHomeListener() {
		Intent intent = new Intent(this, OptimizeHomeActivity.class);
		startActivity(intent);
	}

	private void recoverHomeListener() {
		Intent intent = new Intent(this, RecoverHomeActivity.class);
		startActivity(intent);
	}

	private void enhanceHomeListener() {
		Intent intent = new Intent(this, EnhanceHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Loads the six saved selections from the MyPrefOneTouch file, defaulting history, bookmark
	 * and cache to on and clipboard, call log and SMS to off. It only ever ticks boxes and never
	 * unticks them, so a false value leaves the box in whatever state the layout gave it.
	 */
	private void sharedPrefInit() {
		// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("MyPrefOneTouch", 0);

		// retrive
		flagHistory = pref.getBoolean("cbHistory", true);
		flagBookmark = pref.getBoolean("cbBookamrk", true);
		flagCache = pref.getBoolean("cbCache", true);
		flagClipboard = pref.getBoolean("cbClipboard", false);
		flagCallLog = pref.getBoolean("cbCallLog", false);
		flagSMS = pref.getBoolean("cbSMS", false);

		if (flagHistory)
			cbHistory.setChecked(true);
		if (flagBookmark)
			cbBookamrk.setChecked(true);
		if (flagCache)
			cbCache.setChecked(true);
		if (flagClipboard)
			cbClipboard.setChecked(true);
		if (flagCallLog)
			cbCallLog.setChecked(true);
		if (flagSMS)
			cbSMS.setChecked(true);
	}

	/**
	 * Order matters: setContentView must come before init looks up views, and init must come
	 * before sharedPrefInit, which ticks the boxes init found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_one_click_home);
		init();
		sharedPrefInit();

		// On devices without telephony the SMS and call log boxes get the disabled drawable and
		// stop responding to taps; the cleaning task also skips those two categories in that case.
		if (!new PrivacyCleanerUtility(this, progressBarExport).hasTelephony()) {
			cbSMS.setButtonDrawable(R.drawable.disabled);
			cbCallLog.setButtonDrawable(R.drawable.disabled);
			cbSMS.setClickable(false);
			cbCallLog.setClickable(false);
		}

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {
					// A right swipe on the header acts like the back key.
					public void onSwipeRight() {
						onBackPressed();
					}
				});

		findViewById(R.id.ib_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Settings opens on top of this screen, which stays on the back stack.
						startActivity(new Intent(OneClickHomeActivity.this,
								SettingsActivity.class));

					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// finish runs before startActivity; since setFlags replaces the whole flag
						// set, the intent ends up carrying only FLAG_ACTIVITY_CLEAR_TOP.
						finish();
						startActivity(new Intent(OneClickHomeActivity.this,
								MoreHomeActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					}
				});
		
		
		findViewById(R.id.ib_logo).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The logo opens the same home screen as the home button but keeps this
						// screen on the stack.
						startActivity(new Intent(OneClickHomeActivity.this,
								MoreHomeActivity.class));

					}
				});

		// Formats the cache total, refuses to continue when no box is ticked, and otherwise picks
		// one displayCustomDialog call from a long if-else chain keyed on which boxes are ticked.
		btnOneTouch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// totalCacheSize / 1024 is long division done before widening to double, so the
				// fractional kilobyte is dropped; e.g. 5,243,000 bytes gives 5120.0.
				double cacheDouble = totalCacheSize / (1024);
				float cacheSize = 0;
				String strCacheSize = null;
				if (cacheDouble > 0)

				{
					// Above 1000 KB the value is shown in MB with two decimals, e.g. 5120 KB
					// becomes "5.00MB" and 1010 KB becomes "0.99MB"; from 1 to 1000 KB it is a
					// whole number such as "500KB".
					if (cacheDouble > 1000) {
						cacheSize = (float) cacheDouble / (1024);
						strCacheSize = String.format("%.2f", cacheSize)
								+ "MB";
					} else {
						strCacheSize = (long) (cacheDouble) + "KB";
					}

				}

				else {
					// Zero, which includes the case where no cache callback has reported yet,
					// shows "0 KB" with a space, unlike the other two forms.
					strCacheSize = "0 KB";

				}

				// The first clause only adds preference flags to the test in the second clause, so
				// the whole condition is true exactly when none of the six boxes is ticked.
				if (((flagClipboard || flagCache || flagBookmark || flagCallLog || flagSMS || flagHistory) && !(cbClipboard
						.isChecked()
						|| cbHistory.isChecked()
						|| cbBookamrk.isChecked()
						|| cbCache.isChecked()
						|| cbCallLog.isChecked() || cbSMS.isChecked()))
						|| !(cbClipboard.isChecked() || cbHistory.isChecked()
								|| cbBookamrk.isChecked()
								|| cbCache.isChecked()
								|| cbCallLog.isChecked() || cbSMS.isChecked())) {

					// Nothing ticked means nothing to clean, so only a short toast appears and no
					// dialog opens.
					Toast.makeText(
							OneClickHomeActivity.this,
							getResources().getText(R.string.select_something),
							Toast.LENGTH_SHORT).show();

				} else {
					// 20000 marks a count that is not shown in the dialog
					if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {

						// Most branches come in pairs, first testing flags with ticks and then
						// ticks alone, and both members pass the same arguments, so the ticked
						// boxes decide the dialog. The chain runs mostly from larger sets to
						// smaller ones and the first match wins.
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, totalCalls,
								totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, totalCalls,
								totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						// Clipboard is unticked here, so its position receives the 20000 marker
						// and its line is left out.
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, totalMessages);

					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, totalMessages);

					} else if (flagSMS && cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						// An empty cacheSize string drops the cache line, which is how the
						// branches without the cache box hide it.
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, totalCalls, totalMessages);

					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked()
							&& flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, totalCalls, 20000);

					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, 20000, totalMessages);

					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, 20000, totalMessages);

					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						// History is unticked, so the 20000 marker takes the history position
						// while the other five values are passed through.
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, 20000, 20000);
					} else if (cbCache.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, totalClipboard, 20000, 20000);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, 20000, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, 20000, totalMessages);
					} else if (cbSMS.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, 20000, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, totalMessages);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, 20000, totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, totalMessages);
					} else if (cbCallLog.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, 20000, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked()) {
						// Three ticked boxes leave history, bookmark and clipboard as markers, so
						// the dialog lists cache, calls and SMS only.
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								totalCalls, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbCallLog.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, totalCalls, 20000);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbHistory.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, totalCalls, totalMessages);
					} else if (cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, totalCalls, 20000);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, 20000);
					} else if (flagCallLog && cbCallLog.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, totalMessages);
					} else if (cbCallLog.isChecked() && cbSMS.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								totalCalls, totalMessages);
					} else if (cbCallLog.isChecked() && cbSMS.isChecked()
							&& cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, 20000, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, totalMessages);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked()&& flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, 20000, 20000);
					}  else if (cbCache.isChecked()
							&& cbHistory.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory,
								totalBookmark, 20000, 20000, 20000);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, totalCalls, 20000);
					} else if (flagSMS && cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, 20000, totalMessages);
					} else if (cbSMS.isChecked() && cbHistory.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, 20000, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (flagCache && cbCache.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (cbCache.isChecked() && cbCallLog.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, 20000, 20000);
					} else if (cbCache.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, totalClipboard, 20000, 20000);
					} else if (flagCache && cbCache.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, 20000, 20000);
					} else if (cbCache.isChecked() && cbHistory.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								totalClipboard, 20000, 20000);
					} else if (flagSMS && cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000,
								totalClipboard, totalCalls, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (cbSMS.isChecked() && cbHistory.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, 20000, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagBookmark
							&& cbBookamrk.isChecked() && flagClipboard
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, 20000, totalMessages);
					} else if (cbSMS.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, 20000, totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbHistory.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, totalCalls, 20000);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, totalCalls, 20000);
					} else if (flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, 20000, 20000);
					} else if (cbHistory.isChecked()
							&& cbBookamrk.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, 20000, 20000);
					} else if (flagCache && cbCache.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, 20000, 20000);
					} else if (cbCache.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000,
								totalClipboard, 20000, 20000);
					} else if (flagSMS && cbSMS.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000, totalClipboard,
								20000, totalMessages);
					} else if (cbSMS.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000, totalClipboard,
								20000, totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								totalClipboard, totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000, totalClipboard,
								totalCalls, 20000);
					} else if (flagHistory && cbHistory.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, 20000, 20000);
					} else if (cbHistory.isChecked() && cbClipboard.isChecked()) {
						displayCustomDialog("", totalHistory, 20000,
								totalClipboard, 20000, 20000);
					} else if (flagBookmark && cbBookamrk.isChecked()
							&& flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, 20000, 20000);
					} else if (cbBookamrk.isChecked()
							&& cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark,
								totalClipboard, 20000, 20000);
					} else if (flagCache && cbCache.isChecked() && flagSMS
							&& cbSMS.isChecked()) {
						// E.g. with only cache and SMS ticked, 5.00MB of cache and 7 SMS parts,
						// this call yields two lines in the dialog: the cache size and the SMS
						// count.
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								20000, totalMessages);
					} else if (cbCache.isChecked() && cbSMS.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								20000, totalMessages);
					} else if (flagCache && cbCache.isChecked()
							&& flagCallLog && cbCallLog.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								totalCalls, 20000);
					} else if (cbCache.isChecked()
							&& cbCallLog.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								totalCalls, 20000);
					} else if (flagCache && cbCache.isChecked()
							&& flagHistory && cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, 20000, 20000);
					} else if (cbCache.isChecked()
							&& cbHistory.isChecked()) {
						displayCustomDialog(strCacheSize, totalHistory, 20000,
								20000, 20000, 20000);
					} else if (flagCache && cbCache.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, 20000, 20000);
					} else if (cbCache.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog(strCacheSize, 20000,
								totalBookmark, 20000, 20000, 20000);
					} else if (flagSMS && cbSMS.isChecked() && flagCallLog
							&& cbCallLog.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000,
								totalCalls, totalMessages);
					} else if (cbSMS.isChecked() && cbCallLog.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000,
								totalCalls, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagHistory
							&& cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								20000, totalMessages);
					} else if (cbSMS.isChecked() && cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								20000, totalMessages);
					} else if (flagSMS && cbSMS.isChecked() && flagBookmark
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								20000, totalMessages);
					} else if (cbSMS.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								20000, totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagHistory && cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								totalCalls, 20000);
					} else if (flagCallLog && cbCallLog.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, 20000);
					} else if (cbCallLog.isChecked() && cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								totalCalls, 20000);
					} else if (flagHistory && cbHistory.isChecked()
							&& flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, 20000, 20000);
					} else if (cbHistory.isChecked()
							&& cbBookamrk.isChecked()) {
						displayCustomDialog("", totalHistory, totalBookmark,
								20000, 20000, 20000);
					} else if (flagCache && cbCache.isChecked()) {
						// Single-box cases close the chain; with only cache ticked the dialog
						// lists the cache size alone.
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								20000, 20000);
					} else if (cbCache.isChecked()) {
						displayCustomDialog(strCacheSize, 20000, 20000, 20000,
								20000, 20000);
					} else if (flagSMS && cbSMS.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000, 20000,
								totalMessages);
					} else if (cbSMS.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000, 20000,
								totalMessages);
					} else if (flagCallLog && cbCallLog.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000,
								totalCalls, 20000);
					} else if (cbCallLog.isChecked()) {
						displayCustomDialog("", 20000, 20000, 20000,
								totalCalls, 20000);
					} else if (flagHistory && cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								20000, 20000);
					} else if (cbHistory.isChecked()) {
						displayCustomDialog("", totalHistory, 20000, 20000,
								20000, 20000);
					} else if (flagBookmark && cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								20000, 20000);
					} else if (cbBookamrk.isChecked()) {
						displayCustomDialog("", 20000, totalBookmark, 20000,
								20000, 20000);
					} else if (flagClipboard && cbClipboard.isChecked()) {
						displayCustomDialog("", 20000, 20000, totalClipboard,
								20000, 20000);
					} else if (cbClipboard.isChecked()) {
						// Clipboard alone shows one line whose value is 0 or 1.
						displayCustomDialog("", 20000, 20000, totalClipboard,
								20000, 20000);
					}
				}

			}
		});

	}

	/**
	 * Shows a confirmation dialog listing one "label:\tvalue" line per category; a count equal to
	 * 20000 or an empty cacheSize leaves that line out. OK starts the clean and Cancel just closes
	 * the dialog.
	 */
	public void displayCustomDialog(String cacheSize, int totalHistory,
			int totalBookmark, int totalClipboard, int totalCalls,
			int totalMessages) {

		// custom dialog
		final Dialog nag = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelable, so the back key closes it without cleaning anything.
		nag.setCancelable(true);
		nag.setContentView(R.layout.pop_exit);

		TextView text = (TextView) nag.findViewById(R.id.text);
		// Worked example: cacheSize "500KB", totalHistory 12 and the other four at 20000 give two
		// lines, the cache label with 500KB and the history label with 12, each ending in a
		// newline.
		text.setText((cacheSize.equalsIgnoreCase("") ? ""
				: (getResources().getText(R.string.cache_size) + ":\t"
						+ cacheSize + "\n"))
						+ (totalHistory == 20000 ? ""
								: (getResources().getText(
										R.string.history_size)
										+ ":\t" + totalHistory + "\n"))
						+ (totalBookmark == 20000 ? ""
								: (getResources().getText(
										R.string.bookmark_size)
										+ ":\t" + totalBookmark + "\n"))
						+ (totalClipboard == 20000 ? ""
								: (getResources().getText(R.string.clip_size)
										+ ":\t" + totalClipboard + "\n"))
						+ (totalCalls == 20000 ? ""
								: (getResources().getText(R.string.call_size)
										+ ":\t" + totalCalls + "\n"))
						+ (totalMessages == 20000 ? ""
								: (getResources().getText(R.string.sms_size)
										+ ":\t" + totalMessages + "\n"))

		);
		// The dialog reuses the launcher icon as its image.
		ImageView image = (ImageView) nag.findViewById(R.id.image);
		image.setImageResource(R.drawable.ic_launcher);

		Button dialogButton = (Button) nag.findViewById(R.id.dialogButtonOK);
		Button dialogButtonCancel = (Button) nag
				.findViewById(R.id.dialogButtonCancel);
		dialogButton.setText(R.string.ok);
		dialogButtonCancel.setText(R.string.cancel);

		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog closes before any clearing starts.
				nag.dismiss();

				// Clipboard and history are cleared here on the UI thread before the background
				// task; both branches of each check make the same call, and history is cleared
				// even when appStatus is false.
				if (flagClipboard && cbClipboard.isChecked())
					pUtility.clearClipboard();
				else if (cbClipboard.isChecked())
					pUtility.clearClipboard();
				if (flagHistory && cbHistory.isChecked())
					pUtility.clearBrowserHistory();
				else if (cbHistory.isChecked())
					pUtility.clearBrowserHistory();

				// The remaining categories are cleared off the UI thread under a non-cancelable
				// progress dialog.
				new AsyncTask<Void, Void, Void>() {

					ProgressDialog pdR;

					@Override
					protected Void doInBackground(Void... params) {

						// With telephony, cache, bookmarks, call log and SMS are all candidates;
						// without it only cache and bookmarks are, matching the boxes onCreate
						// disables.
						if (pUtility.hasTelephony()) {
							if (flagCache && cbCache.isChecked()) {
								// Each clear has its own try block, so an exception in one
								// category is dropped and the later categories still run.
								try {
									pUtility.clearCache();
								} catch (Exception e) {

								}
							} else if (cbCache.isChecked()) {
								try {
									pUtility.clearCache();
								} catch (Exception e) {

								}
							}

							if (flagBookmark && cbBookamrk.isChecked()) {
								try {
									pUtility.clearBookmark();
								} catch (Exception e) {

								}
							} else if (cbBookamrk.isChecked()) {
								try {
									pUtility.clearBookmark();
								} catch (Exception e) {

								}
							}

							if (flagCallLog && cbCallLog.isChecked()) {
								try {
									pUtility.clearCallLog();
								} catch (Exception e) {

								}
							} else if (cbCallLog.isChecked()) {
								try {
									pUtility.clearCallLog();
								} catch (Exception e) {

								}
							}

							if (flagSMS && cbSMS.isChecked()) {
								try {
									pUtility.clearMessage();
								} catch (Exception e) {
								}
							} else if (cbSMS.isChecked()) {
								try {
									pUtility.clearMessage();
								} catch (Exception e) {
								}
							}

						}

						else {
							// Same cache and bookmark steps as the telephony branch, without call
							// log and SMS.
							if (flagCache && cbCache.isChecked()) {
								try {
									pUtility.clearCache();
								} catch (Exception e) {

								}
							} else if (cbCache.isChecked()) {
								try {
									pUtility.clearCache();
								} catch (Exception e) {

								}
							}

							if (flagBookmark && cbBookamrk.isChecked()) {
								try {
									pUtility.clearBookmark();
								} catch (Exception e) {

								}
							} else if (cbBookamrk.isChecked()) {
								try {
									pUtility.clearBookmark();
								} catch (Exception e) {

								}
							}

						}
						return null;

					}

					protected void onPreExecute() {

						// Indeterminate and not cancelable, like the loading dialog, so the user
						// cannot interact with the screen while clearing runs.
						pdR = ProgressDialog.show(
								OneClickHomeActivity.this,
								getResources().getText(R.string.cleaning),
								getResources().getText(R.string.please_wait),
								true, false);

					}

					protected void onPostExecute(Void result) {

						// Guarded in the same way as the loading dialog, since the window may be
						// going away when the task completes.
						try {
							if (pdR != null)
								pdR.dismiss();
						} catch (Exception e) {

						}

						// Records one Privacy Cleaner use through RemoUsageTracker once the
						// background clearing has returned.
						RemoUsageTracker
								.incrementAnUpdateInServer("Privacy Cleaner");

						Toast.makeText(
								OneClickHomeActivity.this,
								getResources().getText(
										R.string.cleaned_successfully),
								Toast.LENGTH_SHORT).show();

						finish();
					}

				}.execute((Void[]) null);

				// The screen finishes from the task's onPostExecute, after its progress dialog is
				// dismissed.
			}

		});

		// Cancel only closes the dialog; counts and ticks stay as they are, so tapping the clean
		// button again shows the same summary.
		dialogButtonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nag.dismiss();
			}
		});

		// show comes last, after both buttons have their listeners.
		nag.show();
	}

	/**
	 * Keeps the default back behavior; the header's right-swipe handler also routes through this
	 * method.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

	{

	}
}
