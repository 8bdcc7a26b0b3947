/*
 * Shows the Recover section's home screen and sends each tap to another screen. onCreate sets the
 * layout and then calls initialize, which styles the four bottom-bar section buttons and wires
 * each one to start its section; Recover is highlighted and the other three are dimmed. The
 * remaining handlers open the home, settings, recycle bin, backup and restore screens, and a right
 * swipe on the header acts as Back. The online backup row checks off the main thread whether one
 * given app is installed. Back on the main thread, it either launches that app or opens its store
 * listing.
 */
package com.Bridazo.recover;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.BackupAndRestoreActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.restore.RestoreEverythingActivity;
import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecoverHomeActivity extends Activity {

	/**
	 * Bottom navigation bar buttons, assigned in initialize; they can only be found once
	 * setContentView has run.
	 */
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;

	/**
	 * Must run after setContentView, because findViewById returns null before a layout is set. All
	 * four buttons get the same font asset. Only Recover gets the highlight color, which marks it
	 * as the current section.
	 */
	private void initialize() {
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(typeFace);
		btnOptimize.setTypeface(typeFace);
		btnRecover.setTypeface(typeFace);
		btnEnhance.setTypeface(typeFace);
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recover_home);
		// initialize needs the views from this layout, so it must come after setContentView.
		initialize();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {
					@Override
					public void onSwipeRight() {
						// A right swipe on the header does the same as the Back key.
						onBackPressed();
					}

				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(RecoverHomeActivity.this,
								MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(RecoverHomeActivity.this,
						MoreHomeActivity.class));
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(RecoverHomeActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.rl_recycle_bin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(RecoverHomeActivity.this,
								RecycleBinHomeActivity.class));
					}
				});

		findViewById(R.id.rl_online_backup).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Reports the tap through the usage tracker before the installed-app check
						// starts.
						RemoUsageTracker.incrementAnUpdateInServer("Online Backup");
						// Launch the backup app if installed, otherwise open its store page
						new AsyncTask<Void, Void, Void>() {
							// Filled on the background thread and read in onPostExecute. AsyncTask
							// makes the background writes visible to the UI thread, so no locking
							// is needed. It gets one entry for each matching activity found, and
							// only whether the target name is present matters.
							private List<String> packageName = new ArrayList<String>();

							protected void onPreExecute() {
							};

							protected Void doInBackground(Void... arg0) {
								// An ACTION_MAIN intent with no category matches every activity
								// that declares the main action, so the query returns entry points
								// of installed apps.
								Intent intent = new Intent(Intent.ACTION_MAIN,
										null);
								List<ResolveInfo> appList = getPackageManager()
										.queryIntentActivities(intent, 0);
								// A null result is skipped. An empty or non-matching list leaves
								// packageName empty, which leads to the store branch below.
								if (appList != null) {
									Iterator<ResolveInfo> i = appList.iterator();
									while (i.hasNext()) {
										ResolveInfo resolveInfo = i.next();
										// Package names are compared case-insensitively against
										// the single fixed target.
										if (resolveInfo.activityInfo.applicationInfo.packageName
												.equalsIgnoreCase("com.jdibackup.android.mypcbackup")) {
											packageName
													.add(resolveInfo.activityInfo.applicationInfo.packageName);
										}
									}
								}
								return null;
							}

							// Runs on the UI thread, where starting activities is allowed.
							protected void onPostExecute(Void result) {
								Intent shareIntent = null;
								if (packageName
										.contains("com.jdibackup.android.mypcbackup")) {
									shareIntent = getPackageManager()
											.getLaunchIntentForPackage(
													"com.jdibackup.android.mypcbackup");
									startActivity(shareIntent);
								} else {
									// The app is not installed, so a market URI asks a store app
									// to show its listing. If nothing installed handles that
									// scheme, startActivity throws ActivityNotFoundException. The
									// exception is caught, so the tap does nothing instead of
									// crashing.
									shareIntent = new Intent(
											Intent.ACTION_VIEW);
									shareIntent
											.setData(Uri
													.parse("market://details?id=com.jdibackup.android.mypcbackup"));
									try {
										startActivity(shareIntent);
									} catch (ActivityNotFoundException e) {
										// No app can open the store page.
									}
								}

							};
						}.execute((Void[]) null);
					}
				});

		findViewById(R.id.rl_backup).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(RecoverHomeActivity.this,
								BackupAndRestoreActivity.class));

					}
				});

		findViewById(R.id.rl_restore).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(RecoverHomeActivity.this,
								RestoreEverythingActivity.class));
					}
				});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Results from screens started here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
