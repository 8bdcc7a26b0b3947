/*
 * Hub screen for the optimize section. onCreate inflates the layout, then initialize detects
 * external storage and sets up a four-tab top bar with optimize highlighted. After that, listeners
 * are attached to the header swipe, the home, logo and settings buttons, and one row for each
 * cleaning tool. Each row simply starts its tool activity. The junk-file row also checks the API
 * level first.
 */
package com.Bridazo.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.duplicatecontact.DuplicateContactsHomeActivity;
import com.Bridazo.optimize.privacycleaner.CleanJunkFilesActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerHomeActivity;
import com.Bridazo.optimize.sdcardwiper.SDCardWiperHomeActivity;
import com.Bridazo.optimize.taskmanager.TaskManagerHomeActivity;
import com.Bridazo.optimize.whatsappcleaner.WhatsAppCleanerHome;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.ExternalStorageDetector;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class OptimizeHomeActivity extends Activity {

	private Context context;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * Path returned by ExternalStorageDetector. It stays an empty string if detection throws.
	 */
	private String specialPath = "";
	/**
	 * Size reported by the detector. It stays 0 if detection throws.
	 */
	private long size = 0;

	/********************************************************************************************/
	private void initialize() {

		// Exceptions are swallowed so the screen still loads when storage detection fails, leaving
		// specialPath empty and size at 0.
		try {

			// SD card Details size
			ExternalStorageDetector externalStorageDetector = new ExternalStorageDetector();
			specialPath = externalStorageDetector.isExternalStorageAvailable();

			size = externalStorageDetector.getSize();

		} catch (Exception ex) {

		}

		// top navigation bar buttons
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		// One typeface loaded from the app's assets is shared by all four tab buttons.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(typeFace);
		btnOptimize.setTypeface(typeFace);
		btnRecover.setTypeface(typeFace);
		btnEnhance.setTypeface(typeFace);

		// context
		context = getApplicationContext();

		// highlight the optimize tab, dim the others

		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manageHomeListener();
			}
		});
		btnOptimize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enhanceHomeListener();
			}
		});
	}

	/********************************************************************************************
	 * click listeners
	 */
	private void manageHomeListener() {
		startActivity(new Intent(this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		// Starts a new instance of this same activity on top of the current one, because no intent
		// flags are set.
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
		// The layout must be inflated before initialize runs, because initialize looks up the tab
		// buttons with findViewById.
		setContentView(R.layout.activity_optimize_home);

		/*
		 * action bars
		 */

		// top navigation bar action
		initialize();

		findViewById(R.id.ll_header).setOnTouchListener(
				new OnSwipeTouchListener() {
					// A right swipe on the header behaves the same as pressing Back.
					public void onSwipeRight() {
						onBackPressed();
					}
				});

		// home button click listener
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setFlags replaces the whole flag set rather than adding to it, so only
						// FLAG_ACTIVITY_CLEAR_TOP applies. If MoreHomeActivity is already in the
						// task, the activities above it are finished.
						startActivity(new Intent(OptimizeHomeActivity.this,
								MoreHomeActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
		
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the home button, no flags are set here, so a new MoreHomeActivity is
				// pushed on top of the stack.
				startActivity(new Intent(OptimizeHomeActivity.this,
						MoreHomeActivity.class));
			}
		});

		// settings button click listener
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OptimizeHomeActivity.this,
								SettingsActivity.class));
					}
				});

		/*
		 * optimize activities
		 */
		// JunkFile Cleaner
		findViewById(R.id.lv_junk_files).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The junk-file cleaner opens only on API level 11 or higher. Older
						// devices get a short toast with the api_level string instead.
						if (Build.VERSION.SDK_INT >= 11) {
							startActivity(new Intent(OptimizeHomeActivity.this,
									CleanJunkFilesActivity.class));
						} else {
							Toast.makeText(
									OptimizeHomeActivity.this,
									getResources().getText(R.string.api_level),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Privacy cleaner
		findViewById(R.id.ll_privacy_cleaner).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OptimizeHomeActivity.this,
								PrivacyCleanerHomeActivity.class));
					}
				});

		/* whatsapp Cleaner */
		findViewById(R.id.ll_whats_app_cleaner).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OptimizeHomeActivity.this,
								WhatsAppCleanerHome.class));
					}
				});

		/* Sdcard wiper */
		findViewById(R.id.ll_remo_sd_card_wiper).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (!(specialPath.equalsIgnoreCase(""))) {
							startActivity(new Intent(
									OptimizeHomeActivity.this,
									SDCardWiperHomeActivity.class));
						} else {
							// external sdcard not found
							startActivity(new Intent(
									OptimizeHomeActivity.this,
									SDCardWiperHomeActivity.class));
						}
					}
				});

		/* Task Manager */
		findViewById(R.id.ll_task_manager).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OptimizeHomeActivity.this,
								TaskManagerHomeActivity.class));
					}
				});

		/* duplicate number finder */
		findViewById(R.id.ll_duplicate_number_finder).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OptimizeHomeActivity.this,
								DuplicateContactsHomeActivity.class));
					}
				});

	}

	public void onBackPressed() {
		// Defers to the default behavior, which finishes this activity.
		super.onBackPressed();
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}// end of optimizeHomeActivity.java
