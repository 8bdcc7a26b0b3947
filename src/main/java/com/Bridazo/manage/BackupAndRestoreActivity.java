/*
 * Serves as the Backup hub screen: on creation it makes sure the backup folder tree exists on
 * external storage, styles the shared bottom navigation bar with Manage highlighted, and wires
 * each tile and button to start another activity. The navigation handlers each build an explicit
 * Intent and start it without finishing this screen, so it stays on the back stack. The contacts
 * tile is the only one with a precondition: it opens only when the device reports telephony
 * support.
 */
package com.Bridazo.manage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.appmanager.ApplicationListHomeActivity;
import com.Bridazo.manage.bookmark.BookmarkBackUpRestoreHomeActivity;
import com.Bridazo.manage.calendarmanager.CalendarManageHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

/**
 * BackupAndRestoreActivity class is the Backup home for all the Backup modules.
 * 
 * @category UI
 * 
 */
public class BackupAndRestoreActivity extends Activity {
	private ProgressDialog progressBarExport;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Method to create the respective folders on SD card and set up the
	 * navigation bar.
	 */
	private void initialize() {

		// Runs on every creation, before any tile is reachable, so the folders are in place before
		// a backup screen opens.
		directoryCreate();
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));

		// Loaded from assets and applied to all four navigation buttons so they match the other
		// section screens.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		// Manage uses the highlight colour because this screen belongs to the Manage section; the
		// other three sections are shown dimmed.
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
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

	/**
	 * Method which is invoked when the Manage button is clicked to navigate to
	 * Manage Home.
	 */
	private void manageHomeListener() {
		Intent startUp = new Intent(BackupAndRestoreActivity.this,
				ManageHomeActivity.class);
		startActivity(startUp);
	}

	/**
	 * Method which is invoked when the Optimize button is clicked to navigate
	 * to Optimize Home.
	 */
	private void optimizeHomeListener() {
		Intent startUp = new Intent(BackupAndRestoreActivity.this,
				OptimizeHomeActivity.class);
		startActivity(startUp);
	}

	/**
	 * Method which is invoked when the Recover button is clicked to navigate to
	 * Recover Home.
	 */
	private void recoverHomeListener() {
		Intent startUp = new Intent(BackupAndRestoreActivity.this,
				RecoverHomeActivity.class);
		startActivity(startUp);

	}

	/**
	 * Method which is invoked when the Enhance button is clicked to navigate to
	 * Enhance Home.
	 */
	private void enhanceHomeListener() {
		Intent startUp = new Intent(BackupAndRestoreActivity.this,
				EnhanceHomeActivity.class);
		startActivity(startUp);

	}

	/**
	 * Builds the tree RemoOptimizer/Backup on external storage with subfolders for SMS, contacts,
	 * calendar, bookmarks, call logs and apps. mkdir creates only one level, so each parent must
	 * be made before its children. Its boolean result is ignored, so a failure such as unwritable
	 * storage passes silently and leaves the later folders missing too.
	 */
	private void directoryCreate() {
		String EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory()
				.toString() + "/RemoOptimizer";
		String INTERNAL_DIRECTORY = EXTERNAL_DIRECTORY + "/Backup";
		// Names starting with a dot are hidden by Unix-style listing conventions; Apps is the one
		// subfolder created without a dot.
		String INTERNAL_SMS_DIRECTORY = INTERNAL_DIRECTORY + "/.SMS";

		String INTERNAL_CONTACT_DIRECTORY = INTERNAL_DIRECTORY + "/.Contacts";

		// The exists check makes each step a no-op on later visits, so repeated creation leaves
		// saved backups untouched.
		if (!new File(EXTERNAL_DIRECTORY).exists())
			new File(EXTERNAL_DIRECTORY).mkdir();
		if (!new File(INTERNAL_DIRECTORY).exists())
			new File(INTERNAL_DIRECTORY).mkdir();
		if (!new File(INTERNAL_CONTACT_DIRECTORY).exists())
			new File(INTERNAL_CONTACT_DIRECTORY).mkdir();
		if (!new File(INTERNAL_SMS_DIRECTORY).exists())
			new File(INTERNAL_SMS_DIRECTORY).mkdir();

		// These paths are built inline rather than held in variables, and their names, including
		// the space in .Call Logs, must match exactly wherever the folders are read.
		if (!new File(INTERNAL_DIRECTORY + "/.Calendar").exists())
			new File(INTERNAL_DIRECTORY + "/.Calendar").mkdir();
		if (!new File(INTERNAL_DIRECTORY + "/.Bookmarks").exists())
			new File(INTERNAL_DIRECTORY + "/.Bookmarks").mkdir();
		if (!new File(INTERNAL_DIRECTORY + "/.Call Logs").exists())
			new File(INTERNAL_DIRECTORY + "/.Call Logs").mkdir();
		if (!new File(INTERNAL_DIRECTORY + "/Apps").exists())
			new File(INTERNAL_DIRECTORY + "/Apps").mkdir();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialize, because initialize looks up the navigation
		// views with findViewById, which returns null until a content view exists.
		setContentView(R.layout.activity_backup_and_restore);

		initialize();

		LinearLayout header = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe on the header behaves like the back button.
		header.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(BackupAndRestoreActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setFlags replaces the whole flag set, so the second call overrides the
						// first and the intent carries only FLAG_ACTIVITY_CLEAR_TOP: activities
						// above an existing MoreHomeActivity in this task, including this one, are
						// closed.
						startActivity(new Intent(BackupAndRestoreActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					}
				});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the Home button, the logo starts MoreHomeActivity with no flags, so
				// nothing is cleared from the back stack.
				startActivity(new Intent(BackupAndRestoreActivity.this,
						MoreHomeActivity.class));
			}
		});

		findViewById(R.id.lv_contact).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Contacts backup is offered only on devices with telephony; other devices
						// get a hardware-not-supported toast and stay on this screen.
						if(new PrivacyCleanerUtility(BackupAndRestoreActivity.this).hasTelephony()){
							startActivity(new Intent(BackupAndRestoreActivity.this,
									ContactHomeActivity.class));
						} else{
							Toast.makeText(BackupAndRestoreActivity.this,
									getResources().getString(
											R.string.hardware_not_supported),
									Toast.LENGTH_SHORT).show();

						}

					}
				});

		findViewById(R.id.lv_apps).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(BackupAndRestoreActivity.this,
								ApplicationListHomeActivity.class));
					}
				});
		findViewById(R.id.lv_bookamarks).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(BackupAndRestoreActivity.this,
								BookmarkBackUpRestoreHomeActivity.class));

					}
				});

		findViewById(R.id.lv_calendar).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(BackupAndRestoreActivity.this,
								CalendarManageHomeActivity.class));

					}
				});

	}

	/**
	 * Results from started activities are ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent Idata) {
	}

	/**
	 * 
	 * To handle Back button of the Activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
