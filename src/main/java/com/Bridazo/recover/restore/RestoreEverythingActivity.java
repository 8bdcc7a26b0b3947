/*
 * Shows the Restore screen, which lists backup categories and opens a viewer for the one tapped.
 * initialize first makes sure the backup folder tree exists on external storage. It then sets the
 * title and styles and wires the bottom navigation bar as the Recover section. The contacts,
 * bookmarks and calendar rows pass their folder path to a viewer screen through the Utility.PATH
 * extra, and contacts opens only on devices with telephony. The apps row opens the application
 * list with no path, and the header swipe, logo, home and settings controls navigate away from
 * this screen.
 */
package com.Bridazo.recover.restore;

import android.app.Activity;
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
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.appmanager.ApplicationListHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

public class RestoreEverythingActivity extends Activity {

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	/**
	 * Title bar text, set to the Restore string so the header names this screen.
	 */
	private TextView tvAppTitle;

	private void initialize() {

		// Folders are created before any view work, so they exist by the time a row passes one of
		// their paths to a viewer.
		directoryCreate();

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.restore));
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(typeFace);
		btnOptimize.setTypeface(typeFace);
		btnRecover.setTypeface(typeFace);
		btnEnhance.setTypeface(typeFace);

		// Recover is highlighted because this screen belongs to that section; the other three
		// buttons are dimmed.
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

	/**
	 * Builds the app folder under external storage and one subfolder for each backup category. The
	 * root uses mkdir, which makes only that one level. The subfolders use mkdirs, which also
	 * creates the Backup level in between. For example, the .Contacts check on a fresh device
	 * creates both Backup and .Contacts, and the later checks then add only their last part.
	 */
	private void directoryCreate() {
		String path = Environment.getExternalStorageDirectory().toString()
				+ "/RemoOptimizer";
		File exists = new File(path);
		// Each folder is checked before it is created, so later visits to this screen change
		// nothing on disk.
		if (!exists.exists())
			new File(path).mkdir();

		exists = new File(path + "/Backup/.Contacts");
		if (!exists.exists())
			new File(path + "/Backup/.Contacts").mkdirs();

		exists = new File(path + "/Backup/.SMS");
		if (!exists.exists())
			new File(path + "/Backup/.SMS").mkdirs();

		exists = new File(path + "/Backup/.Calendar");
		if (!exists.exists())
			new File(path + "/Backup/.Calendar").mkdirs();

		exists = new File(path + "/Backup/.Bookmarks");
		if (!exists.exists())
			new File(path + "/Backup/.Bookmarks").mkdirs();

		// The folder name contains a space, which File treats as an ordinary character.
		exists = new File(path + "/Backup/.Call Logs");
		if (!exists.exists())
			new File(path + "/Backup/.Call Logs").mkdirs();
		
		// Names starting with a dot are hidden by many file browsers; Apps is created without one,
		// unlike the category folders above.
		exists = new File(path + "/Backup/Apps");
		if (!exists.exists())
			new File(path + "/Backup/Apps").mkdirs();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_only);
		initialize();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {
					@Override
					public void onSwipeRight() {
						onBackPressed();
					}

				});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(
								RestoreEverythingActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(
								RestoreEverythingActivity.this,
								MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(RestoreEverythingActivity.this,
						MoreHomeActivity.class));
			}
		});

		findViewById(R.id.lv_contact).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Contacts backups open only when the device reports telephony. Otherwise
						// a short toast says the hardware is not supported and nothing opens.
						if (new PrivacyCleanerUtility(
								RestoreEverythingActivity.this).hasTelephony()) {
							Intent intent = new Intent(
									RestoreEverythingActivity.this,
									ViewContactBackupFilesActivity.class);
							// This is the same folder directoryCreate made, with a trailing slash
							// added, and it reaches the viewer under the Utility.PATH key.
							intent.putExtra(
									Utility.PATH,
									Environment
											.getExternalStorageDirectory()
											.toString()
											+ "/RemoOptimizer/Backup/.Contacts/");
							startActivity(intent);
						} else
							Toast.makeText(
									RestoreEverythingActivity.this,
									getResources().getString(
											R.string.hardware_not_supported),
									Toast.LENGTH_SHORT).show();
					}
				});

		findViewById(R.id.lv_bookamarks).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The bookmarks and calendar rows use the same viewer class and differ
						// only in the folder path they pass.
						Intent intent = new Intent(
								RestoreEverythingActivity.this,
								ViewAllManageBackupFilesActivity.class);
						intent.putExtra(
								Utility.PATH,
								Environment.getExternalStorageDirectory()
										.toString()
										+ "/RemoOptimizer/Backup/.Bookmarks/");
						startActivity(intent);
					}
				});

		findViewById(R.id.lv_apps).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// No path extra is passed, so the application list screen opens with only
						// its own defaults.
						Intent intent = new Intent(
								RestoreEverythingActivity.this,
								ApplicationListHomeActivity.class);
						startActivity(intent);
					}
				});
		
		findViewById(R.id.lv_calendar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(
								RestoreEverythingActivity.this,
								ViewAllManageBackupFilesActivity.class);
						intent.putExtra(
								Utility.PATH,
								Environment.getExternalStorageDirectory()
										.toString()
										+ "/RemoOptimizer/Backup/.Calendar/");
						startActivity(intent);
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
