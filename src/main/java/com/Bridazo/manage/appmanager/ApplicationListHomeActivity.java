package com.Bridazo.manage.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoFileUtility;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Backup and restore screen in the Manage section. It links to per-app backup and restore, and
 * offers a confirmed backup of every launchable app.
 */
public class ApplicationListHomeActivity extends Activity {

	/**
	 * Button for manage bar on main layout page of application list 
	 */
	private Button btnManage;


	/**
	 * Button for optimize bar on main layout page of application list
	 */
	private Button btnOptimize;


	/**
	 * Button for recover bar on main layout page of application list
	 */
	private Button btnRecover;


	/**
	 * Button for enhance bar on main layout page of application list 
	 */
	private Button btnEnhance;



	/**
	 * Textview for application list title
	 */
	private TextView tvAppTitle;


	/**
	 * The backup of all apps started from this screen, if any, and whether the screen is gone
	 */
	private BackUpApplications backUpApplications;
	private boolean destroyed;


	/**
	 * Method: To initialize class and instance variables
	 */
	private void init() {
		// Must run after setContentView, since every lookup here depends on the inflated layout.
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));

		//Assigning font style to the buttons
		Typeface face = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		btnManage.setTypeface(face);
		btnOptimize.setTypeface(face);
		btnRecover.setTypeface(face);
		btnEnhance.setTypeface(face);

		//Assigning color to the background
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		// Manage is highlighted and the other sections dimmed, because this screen belongs to
		// Manage.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		//Assigning listener referrals for each of the buttons
		btnManage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}//End of init()


	/**
	 * Method: Listener to go to manage page of the application
	 */
	private void manageHomeListener() {
		//To go to the home screen of manage bar
		Intent manageIntent = new Intent(this, ManageHomeActivity.class); 
		startActivity(manageIntent);
	}


	/**
	 * Method: Listener to go to optimize page of the application
	 */
	private void optimizeHomeListener() {
		//To go to the home screen of optimize bar
		Intent optimizeIntent = new Intent(this, OptimizeHomeActivity.class); 
		startActivity(optimizeIntent);	
	}//End of optimizeHomeListener()


	/**
	 * Method: Listener to go back to recover page of application
	 */
	private void recoverHomeListener() {
		// To go to the home screen of recover bar
		Intent recoverIntent = new Intent(this, RecoverHomeActivity.class); 
		startActivity(recoverIntent);
	}//End of recoverHomeListener()


	/**
	 * Method: Listener to go to enhance page of application
	 */
	private void enhanceHomeListener() {
		// To go to the home screen of enhance bar
		Intent enhanceIntent = new Intent(this, EnhanceHomeActivity.class); 
		startActivity(enhanceIntent);	
	}//End of enhanceHomeListener()


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_list_home);
		//Initialize class and instance variables
		init();

		//Calling onSwipe functionality
		findViewById(R.id.ll_header).setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		final View ibSettings = findViewById(R.id.ib_settings);
		ibSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ApplicationListHomeActivity.this, SettingsActivity.class);
				startActivity(i);
			}
		});

		View btnHome = findViewById(R.id.btn_navigation_bar_home);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each setFlags call replaces all flags, so only FLAG_ACTIVITY_CLEAR_TOP takes
				// effect. An existing MoreHomeActivity in the task is reused and the activities
				// above it are finished.
				startActivity(new Intent(ApplicationListHomeActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		View logoLink = findViewById(R.id.ib_logo);
		logoLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ApplicationListHomeActivity.this, MoreHomeActivity.class));

			}
		});


		View llbackup = findViewById(R.id.lv_backup_app);
		llbackup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent installedAppIntent = new Intent(ApplicationListHomeActivity.this, 
						InstalledApplicationListHomeActivity.class);
				startActivity(installedAppIntent);

			}
		});

		View llrestore = findViewById(R.id.lv_restore_apps);
		llrestore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent installedAppIntent = new Intent(ApplicationListHomeActivity.this, 
						RestoreAppsActivity.class);
				startActivity(installedAppIntent);


			}
		});

		//back up all apps
		View bkupallapps = findViewById(R.id.lv_backup_all_apps);
		bkupallapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any touch that reaches the dialog's own onTouchEvent closes it. These are
				// touches no child view consumed, such as taps outside the content.
				final Dialog chnCustom=new Dialog(ApplicationListHomeActivity.this,R.style.PauseDialog)		{
					@Override
					public boolean onTouchEvent(MotionEvent event) {
						dismiss();
						return true;
					}
				};
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);	
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.new_custom_dialog);
				TextView title=(TextView)chnCustom.findViewById(R.id.title);
				TextView text2=(TextView)chnCustom.findViewById(R.id.text);
				LinearLayout ltllay=(LinearLayout)chnCustom.findViewById(R.id.ll_total_layout);
				title.setText("Remo Optimizer");
				text2.setText(getResources().getText(R.string.backup_all).toString()+" ?");
				Button dialogButtonok = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
				Button dialogButtonCancel = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);
				
				// This empty listener consumes taps on the dialog body so they never reach
				// onTouchEvent. Without it, tapping inside the dialog would close it.
				ltllay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
				
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
					}
				});

				dialogButtonok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
						

						// The usage counter is updated when the user confirms, before and
						// regardless of how the backup turns out.
						RemoUsageTracker.incrementAnUpdateInServer("Backup");

						// An AsyncTask can run only once, so each confirmation creates a new one.
						backUpApplications = new BackUpApplications();
						backUpApplications.execute();
					}
				});
				chnCustom.show();

			}
		});

	}//End of onCreate()

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A backup still running, for example when the screen is rotated, goes on copying, but
		// its dialogs belong to this window: the progress closes now, and no alert follows.
		destroyed = true;
		if (backUpApplications != null)
			backUpApplications.progressBarExport.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}//End of onActivityResult()



	/**
	 * The backup file name of an app, shared by both backup screens. A path separator in a label
	 * would make a subfolder, so it becomes "_". Apps that share a label would overwrite each
	 * other's backup, so a later package adds "_" and its package name. labelOwners maps each name
	 * given in this run to its package.
	 */
	static String backupName(HashMap<String, String> labelOwners, String label, String packageName) {
		String name = label.replace(File.separator, "_");
		if (!labelOwners.containsKey(name))
			labelOwners.put(name, packageName);
		else if (!labelOwners.get(name).equals(packageName))
			name = name + "_" + packageName;
		return name;
	}

	/**
	 * class for back up all apps to a specified folder in SD-Card
	 */
	private class BackUpApplications extends AsyncTask<Void, Void, Void> {


		/**
		 * Dialog to notify application back up
		 */
		private ProgressDialog progressBarExport;


		/**
		 * Counter of the number of apps
		 */
		int temp = 0;

		/**
		 * Copies that failed, and the package whose backup holds each file name
		 */
		int failed = 0;
		HashMap<String, String> labelOwners = new HashMap<String, String>();


		@Override
		protected void onPreExecute() {
			progressBarExport = new ProgressDialog(ApplicationListHomeActivity.this);
			// Not cancelable, so the user cannot dismiss the progress while files are being
			// copied.
			progressBarExport.setCancelable(false);
			progressBarExport.setMessage(getResources().getText(R.string.backup_allapp_inprogress).toString());
			progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBarExport.setProgress(1);
			progressBarExport.setMax(100);
			// A null format hides the "n/100" text and leaves only the percentage.
			progressBarExport.setProgressNumberFormat(null);
			progressBarExport.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... args) {
			// Find the Packages
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Only apps with a launcher activity are included. A package with several launcher
			// entries is counted and copied once per entry, each time to the same file name.
			List<ResolveInfo> appNames = getPackageManager().queryIntentActivities(intent, 0);
			// Count of packages
			for (ResolveInfo info : appNames) {
				temp++;
				// publicSourceDir is the APK path that other apps can read, which is what gets
				// copied.
				File source = new File(info.activityInfo.applicationInfo.publicSourceDir);

				// Stays empty if the label lookup fails, giving a file named ".apk".
				String strAppName = "";
				ActivityInfo actinfo= info.activityInfo;
				PackageManager pm = getApplicationContext().getPackageManager();
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
					applicationInfo = pm.getApplicationInfo(actinfo.applicationInfo.packageName, 0);
					// Application label used as the backup file name
					strAppName = String.valueOf(applicationInfo != null ? getPackageManager().getApplicationLabel(applicationInfo) : "???");
				} catch (final PackageManager.NameNotFoundException e) {
				}
				strAppName = backupName(labelOwners, strAppName, actinfo.applicationInfo.packageName);

				// Destination folder creation and directory
				File destination = new File(Environment.getExternalStorageDirectory()
						.toString() + File.separator + "RemoOptimizer/" + "Backup/" + "Apps/" 
						+ strAppName + ".apk");

				// A failed copy is logged and counted and the loop goes on, so one bad app does not
				// stop the rest.
				try {
					RemoFileUtility fileUtility = new RemoFileUtility();
					fileUtility.copyFile(source, destination);

				} catch (IOException e) {
					e.printStackTrace();
					failed++;
				}

				// Integer percentage of entries done. For example, 3 of 40 gives 300/40 = 7. The
				// last entry always gives exactly 100. With no entries the loop never runs, so
				// there is no division by zero.
				progressBarExport.setProgress(100*temp/appNames.size());
				// Reaches 100 only after the final entry, so the dialog closes once all copies
				// have been attempted.
				if(100*temp/appNames.size() == 100){
					try{
						if(progressBarExport.isShowing()){
							progressBarExport.dismiss();
						}
					}
					catch(Exception e){

					}

				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog may already have been closed in the loop. Closing it again is wrapped so
			// that case cannot stop the result alert.
			if(progressBarExport !=null){
				try{
					progressBarExport.dismiss();
				}
				catch(Exception e){
				}
			}

			if (destroyed)
				return;
			AlertDialog alertDialog = new AlertDialog.Builder(ApplicationListHomeActivity.this).create();
			alertDialog.setTitle("Remo Optimizer");
			alertDialog.setMessage(failed == 0 ? " Apps Backed Up" : failed + " Apps Not Backed Up");
			alertDialog.setIcon(R.drawable.ic_launcher);
			// The handler is empty because AlertDialog buttons close the dialog by themselves.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {  
				} 
			}); 

			alertDialog.show();
			super.onPostExecute(result);
		}
	}//End of class BackUpApplications
}//End of class ApplicationListHomeActivity
