/*
 * Shows the free and used space of internal storage, primary external storage and any removable
 * card, and lets the user start a free-space wipe on one of them. onCreate builds the screen,
 * reads the saved wipe mode, and starts calculateStorage. That task's background step fills the
 * size fields and picks the removable card's mount point. Its UI step formats the sizes and draws
 * the charts. The wipe button then opens confirmation dialogs that start CleanFreeSpaceModes, set
 * the shared "on_going" preference and schedule an hourly HouseKeeping alarm. The three nested
 * static classes turn StatFs block counts into megabytes for the storage task.
 */
package com.Bridazo.optimize.privacycleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.ProjectSpecific.pathRelated;
import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.ExternalChart;
import com.Bridazo.utility.InternalChart;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.SdCardChart;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

@SuppressLint({ "SdCardPath", "CutPasteId" })
public class CleanFreespace extends Activity {

	// The wipe button. Its click handler is attached in onCreate, after init has found it.
	private Button btnFreespaceWipe = null;
	// Mount point of the removable card chosen by calculateStorage. It is null until a candidate
	// directory exists, and it is passed as the target path for removable-card wipes.
	String specialPath = null;
	// Saved wipe-mode choices, loaded once by sharedPref during onCreate. The click handlers test
	// them in the order random, zero, DoD. When none is true they fall back to a zero pass.
	private boolean flagRandom, flagDoD, flagZero;
	// Sizes in megabytes from the StatFs helpers below. They are written on the background thread
	// in doInBackground and read on the UI thread in onPostExecute.
	private float externalTotalSpace, externalOccupiedSpace, externalFfreeSpace, internalTotalSpace, internalOccupiedSpace,
			internalFfreeSpace, sdlTotalSpace, sdOccupiedSpace, sdFfreeSpace;

	// Static, and set to true when any candidate removable-card directory exists. Nothing in this
	// class sets it back to false, so it keeps its value for later instances in the same process.
	// It decides whether the target picker dialog is shown.
	private static boolean special = false;
	// 1 * 60 * 60 * 1000 = 3,600,000 ms, one hour. This is the delay from a confirmed wipe to the
	// first housekeeping alarm.
	public static final long housekeepingtime = 1 * 60 * 60 * 1000;
	// Repeat interval of the housekeeping alarm, also 3,600,000 ms (one hour).
	public static final long housekeepingtime_from = 1 * 60 * 60 * 1000;
	public final long dummyvalue = 0;
	// Both are created in init, and every confirmed wipe schedules its alarm through them.
	AlarmManager alarmManager;
	Intent intentAlarm;

	// pd is the loading dialog shown by calculateStorage. onDestroy dismisses each of these that
	// is non-null.
	private ProgressDialog pd, pdDoD, pdZero, pdRandom;
	private Context context;
	private AlertDialog alertDialog = null;
	// Kept so that onDestroy can cancel the size calculation if the activity goes away first.
	private AsyncTask<Void, Void, Void> storageTask = null;

	// Integer copies of the float sizes, truncated toward zero. They are compared with 1024 to
	// choose between a GB and an MB label, so 1024.9 MB becomes 1024 and still shows as "1024MB".
	private int internalTotal, internalOccupied, internalFree, sdTotal, sdOccupied, sdFree, externalTotal, externalOccupied,
			externalFree;
	// Static. While it stays 0, the removable-card radio button is hidden and a removable-card
	// wipe is refused with a toast. It is set only when a candidate mount point reports a total
	// space above 0.
	private static long sdcardsize;
	private long sizeinmb;
	private RelativeLayout LayoutToDisplayChartInternal , LayoutToDisplayChartExternal ,LayoutToDisplayChartSD;
	private TextView tvInternalFree, tvInternalUsed, tvExternalFree, tvExternalUsed, tvSDUsed, tvSDFree,tvAppTitle;
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
	
	/** Initializes the components of the layout */
	private void init()
	{
		// Must run after setContentView, because every findViewById here reads the inflated
		// layout; onCreate calls init right after it.
		btnFreespaceWipe = (Button) findViewById(R.id.btn_storage_freespace_wiper);
		tvInternalFree = (TextView) findViewById(R.id.tv_internal_free_space);
		tvInternalUsed = (TextView) findViewById(R.id.tv_internal_used_space);
		tvExternalFree = (TextView) findViewById(R.id.tv_external_free_space);
		tvExternalUsed = (TextView) findViewById(R.id.tv_external_used_space);
		tvSDUsed = (TextView) findViewById(R.id.tv_sd_used_space);
		tvSDFree = (TextView) findViewById(R.id.tv_sd_free_space);
		context = getApplicationContext();
		// Creates a ".tmpToDelete" folder under the primary external storage root if none exists.
		// The result of mkdir is not checked, so a failure goes unnoticed here.
		File pcleaner = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"/.tmpToDelete");
		if(!pcleaner.exists())
		{
			pcleaner.mkdir();
		}
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Explicit intent aimed at HouseKeeping. Each wipe confirmation wraps it in a broadcast
		// PendingIntent for the repeating alarm.
		intentAlarm = new Intent(context, HouseKeeping.class);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		btnManage 		= (Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize 	= (Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover 		= (Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance 		= (Button)findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle		= (TextView)findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		
		// Highlights the optimize button and dims the other three, marking the navigation-bar
		// section this screen sits under.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		
		// Each navigation button starts its section's home activity without finishing this one, so
		// Back can return here.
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
	
	/** Redirects to Manage activity screen */
	private void manageHomeListener()
	{
		startActivity(new Intent(CleanFreespace.this, ManageHomeActivity.class));		
	}
	
	/** Redirects to Optimize activity screen */
	private void optimizeHomeListener()
	{
		startActivity(new Intent(CleanFreespace.this, OptimizeHomeActivity.class));
	}
	
	/** Redirects to Recover activity screen */
	private void recoverHomeListener()
	{
		startActivity(new Intent(CleanFreespace.this, RecoverHomeActivity.class));
	}
	
	/** Redirects to Enhance activity screen */
	private void enhanceHomeListener()
	{
		startActivity(new Intent(CleanFreespace.this, EnhanceHomeActivity.class));
	}

	/** Reads the saved wipe mode selection */
	private void sharedPref()
	{
		// Reads the three mode keys from the "MyPrefFreespace" file. Each defaults to false, so
		// before any mode is saved all three flags are false and the zero-pass fallback is used.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefFreespace", Context.MODE_PRIVATE);
		flagRandom = pref.getBoolean("rbRandom", false);
		flagZero = pref.getBoolean("rbZero", false);
		flagDoD = pref.getBoolean("rbDoD", false);

		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** Methods to calculate sizes of internal , external and sd card */
	private void calculateStorage()
	{

		// Runs the StatFs queries and the removable-card probing off the UI thread, then updates
		// the labels and charts in onPostExecute. The task must start after init, because
		// onPostExecute writes to the TextViews that init looks up.
		storageTask = new AsyncTask<Void, Void, Void>() {
			// Total bytes of the chosen removable card for this run. It starts at 0 and is set
			// only when the card reports a total space above 0.
			long sdcard = 0;
			
			// Shows an indeterminate loading dialog that the user cannot cancel (the last two
			// arguments). It stays up until onPostExecute or onDestroy dismisses it.
			protected void onPreExecute() {
				pd = ProgressDialog.show(CleanFreespace.this,
				CleanFreespace.this.getResources().getText(R.string.loading),
				CleanFreespace.this.getResources().getText(R.string.please_wait), true, false);
			};

			@Override
			protected Void doInBackground(Void... params) {
				
				// Primary external storage is measured at
				// Environment.getExternalStorageDirectory(), and internal storage at
				// Environment.getDataDirectory(). Both use the helper classes below.
				externalTotalSpace = ExternalDeviceMemory.getExternalStorageSpace();
				externalOccupiedSpace = ExternalDeviceMemory.getExternalUsedSpace();
				externalFfreeSpace = ExternalDeviceMemory.getExternalFreeSpace();

				internalTotalSpace = InternalDeviceMemory.getInternalStorageSpace();
				internalOccupiedSpace = InternalDeviceMemory.getInternalUsedSpace();
				internalFfreeSpace = InternalDeviceMemory.getInternalFreeSpace();

				// Casting to int truncates the megabyte values. For example, 976.56 becomes 976;
				// the GB/MB choice in onPostExecute uses these truncated numbers.
				externalOccupied = (int) externalOccupiedSpace;
				externalFree = (int) externalFfreeSpace;
				externalTotal = (int) externalTotalSpace;
				internalTotal = (int) internalTotalSpace;
				internalOccupied = (int) internalOccupiedSpace;
				internalFree = (int) internalFfreeSpace;
				// The try covers only the removable-card probe. If a StatFs call throws, the sd
				// fields keep their earlier values (0 on the first run), so the card reads as
				// having no size and its labels are hidden.
				try {

					// Candidate mount points are tested in the order of the if/else chain below,
					// and the first one that exists is used.
					File ext_card = new File("/ext_card/");
					File ext_sd = new File("/mnt/sdcard/external_sd/");
					File ext_storage = new File("/storage/extSdCard/");
					File ext_sdcard = new File("/mnt/extSdCard/");
					File ext_mntexternal = new File("/mnt/sdcard/external_sd/");
					File ext_storage_mntexternal = new File("storage/sdcard1/");

					// special becomes true as soon as the directory exists, even if its reported
					// size later turns out to be 0.
					if (ext_card.exists()) {
						special = true;
						specialPath = "/ext_card/";
						// A total space above 0 is what marks the card as usable. It gates the
						// .tmpToDelete folder below and, through sdcardsize, whether the removable
						// card can be chosen as a wipe target.
						if (ext_card.getTotalSpace() > 0) {
							sdcard = ext_card.getTotalSpace();
							sdcardsize = ext_card.getTotalSpace();
						}
						if (sdcard > 0) {
							if (!(new File("/ext_card/.tmpToDelete/").exists())) {
								new File("/ext_card/.tmpToDelete/").mkdir();
							}
						}
						// Total, used and free space of the chosen card come from
						// ExternalRemovableMemory. These calls run even when getTotalSpace() was
						// 0.
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_card.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory.getExternalRemovableUsedSpace(ext_card.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory.getExternalRemovableFreeSpace(ext_card.getAbsolutePath());

					} else if (ext_sd.exists()) {
						special = true;
						if (ext_sd.getTotalSpace() > 0) {
							sdcard = ext_sd.getTotalSpace();
							sdcardsize = ext_sd.getTotalSpace();
						}
						specialPath = "/mnt/sdcard/external_sd/";
						if (sdcard > 0) {
							if (!(new File("/mnt/sdcard/external_sd/.tmpToDelete/").exists())) {
								new File("/mnt/sdcard/external_sd/.tmpToDelete/").mkdir();
							}
						}
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_sd.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory.getExternalRemovableUsedSpace(ext_sd.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory.getExternalRemovableFreeSpace(ext_sd.getAbsolutePath());

					} else if (ext_storage.exists()) {
						special = true;
						if (ext_storage.getTotalSpace() > 0) {
							sdcard = ext_storage.getTotalSpace();
							sdcardsize = ext_storage.getTotalSpace();
						}
						specialPath = "/storage/extSdCard/";
						if (sdcard > 0) {
							if (!(new File("/storage/extSdCard/.tmpToDelete/").exists())) {
								new File("/storage/extSdCard/.tmpToDelete/").mkdir();
							}
						}
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_storage.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory.getExternalRemovableUsedSpace(ext_storage.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory.getExternalRemovableFreeSpace(ext_storage.getAbsolutePath());

					} else if (ext_sdcard.exists()) {
						special = true;
						if (ext_sdcard.getTotalSpace() > 0) {
							sdcard = ext_sdcard.getTotalSpace();
							sdcardsize = ext_sdcard.getTotalSpace();
						}
						specialPath = "/mnt/extSdCard/";
						if (sdcard > 0) {
							if (!(new File("/mnt/extSdCard/.tmpToDelete/").exists())) {
								new File("/mnt/extSdCard/.tmpToDelete/").mkdir();
							}
						}
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_sdcard.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory.getExternalRemovableUsedSpace(ext_sdcard.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory.getExternalRemovableFreeSpace(ext_sdcard.getAbsolutePath());

					} else if (ext_mntexternal.exists()) {
						special = true;
						if (ext_mntexternal.getTotalSpace() > 0) {
							sdcard = ext_mntexternal.getTotalSpace();
							sdcardsize = ext_mntexternal.getTotalSpace();
						}
						specialPath = "/mnt/sdcard/external_sd/";
						if (sdcard > 0) {
							if (!(new File("/mnt/sdcard/external_sd/.tmpToDelete/").exists())) {
								new File("/mnt/sdcard/external_sd/.tmpToDelete/").mkdir();
							}
						}
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_mntexternal.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory.getExternalRemovableUsedSpace(ext_mntexternal.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory.getExternalRemovableFreeSpace(ext_mntexternal.getAbsolutePath());

					} else if (ext_storage_mntexternal.exists()) {
						special = true;
						if (ext_storage_mntexternal.getTotalSpace() > 0) {
							sdcard = ext_storage_mntexternal.getTotalSpace();
							sdcardsize = ext_storage_mntexternal.getTotalSpace();
						}

						specialPath = "storage/sdcard1/";
						if (sdcard > 0) {
							if (!(new File("storage/sdcard1/.tmpToDelete/").exists())) {
								new File("storage/sdcard1/.tmpToDelete/").mkdir();
							}
						}
						sdlTotalSpace = ExternalRemovableMemory.getExternalRemovableStorageSpace(ext_storage_mntexternal
								.getAbsolutePath());
						sdOccupiedSpace = ExternalRemovableMemory
								.getExternalRemovableUsedSpace(ext_storage_mntexternal.getAbsolutePath());
						sdFfreeSpace = ExternalRemovableMemory
								.getExternalRemovableFreeSpace(ext_storage_mntexternal.getAbsolutePath());

					}
					// Runs after the chain. If no candidate matched, the sd floats are still 0, so
					// sdTotal is 0 and onPostExecute treats the card as unread.
					sdTotal = (int) sdlTotalSpace;
					sdOccupied = (int) sdOccupiedSpace;
					sdFree = (int) sdFfreeSpace;
				} catch (Exception ext) {

				}

				return null;

			}

			protected void onPostExecute(Void result) {
				String internalFreeSpace, internalUsedSpace, externalFreeSpace, externalUsedSpace, sdFreeSpace, sdUsedSpace;
				sdUsedSpace = "";

				// For example, internalFfreeSpace = 3906.25 truncates to 3906, which is above
				// 1024, so the label is 3906.25 / 1024 = 3.81 and reads "3.81GB". A value of
				// 976.56 truncates to 976 and reads "976MB".
				if (internalFree > 1024) {
					internalFreeSpace = String.format("%.2f", internalFfreeSpace / 1024) + "GB";
				} else {
					internalFreeSpace = internalFree + "MB";
				}
				if (internalOccupied > 1024) {
					internalUsedSpace = String.format("%.2f", internalOccupiedSpace / 1024) + "GB";
				} else {
					internalUsedSpace = internalOccupied + "MB";
				}
				tvInternalFree.setText(" Free : " + internalFreeSpace);
				tvInternalUsed.setText(" Used : " + internalUsedSpace);

				if (externalFree > 1024) {
					externalFreeSpace = String.format("%.2f", externalFfreeSpace / 1024) + "GB";
				} else {
					externalFreeSpace = externalFree + "MB";
				}
				if (externalOccupied > 1024) {
					externalUsedSpace = String.format("%.2f", externalOccupiedSpace / 1024) + "GB";
				} else {
					externalUsedSpace = externalOccupied + "MB";
				}
				tvExternalFree.setText(" Free  : " + externalFreeSpace);
				tvExternalUsed.setText(" Used : " + externalUsedSpace);

				// The chart containers are looked up here on the UI thread, just before they are
				// handed to the chart tasks.
				LayoutToDisplayChartInternal = (RelativeLayout)findViewById(R.id.relativeInternal);
				LayoutToDisplayChartExternal = (RelativeLayout)findViewById(R.id.relativeExternal);
				LayoutToDisplayChartSD = (RelativeLayout)findViewById(R.id.relativeSD);
				
				// Each chart class gets this activity and the container to draw into.
				new InternalChart().execute(CleanFreespace.this , LayoutToDisplayChartInternal);
				new ExternalChart().execute(CleanFreespace.this , LayoutToDisplayChartExternal);

				// special is true when a candidate directory was found. Even then, the card's
				// figures are shown only if its size could be read.
				if (special) {

					if (sdFree > 1024) {
						sdFreeSpace = String.format("%.2f", sdFfreeSpace / 1024) + "GB";
					} else {
						sdFreeSpace = sdFree + "MB";
					}
					if (sdOccupied > 1024) {
						sdUsedSpace = String.format("%.2f", sdOccupiedSpace / 1024) + "GB";
					} else {
						sdUsedSpace = sdOccupied + "MB";
					}
					// The removable-card texts and chart are shown only when the card's total size
					// was read. Otherwise only the card's heading and icon labels are hidden.
					if (sdTotal > 0) {
						tvSDFree.setText(" Free  : " + sdFreeSpace);
						tvSDUsed.setText(" Used : " + sdUsedSpace);
						// The removable-card chart receives the truncated used and free megabyte
						// values.
						new SdCardChart(sdOccupied, sdFree).execute(CleanFreespace.this , LayoutToDisplayChartSD);
					} else {
						TextView tvheading = (TextView) findViewById(R.id.tv_sdcard_heading);
						TextView tvsdfree = (TextView) findViewById(R.id.tv_sd_used_space_icon);
						TextView tvsdused = (TextView) findViewById(R.id.tv_sd_free_space_icon);
						tvheading.setVisibility(View.GONE);
						tvsdfree.setVisibility(View.GONE);
						tvsdused.setVisibility(View.GONE);

					}
				} else {
					// No candidate directory was found. The card's chart area is shrunk to height
					// 20 and width 0, and its two icon rows are set to 0 by 0.
					RelativeLayout relativeSD = (RelativeLayout) findViewById(R.id.relativeSD);
					LinearLayout llfreeSpace = (LinearLayout) findViewById(R.id.ll_sd_free_space);
					LinearLayout llUsedSpace = (LinearLayout) findViewById(R.id.ll_sd_used_space_icon);
					relativeSD.getLayoutParams().height = 20;
					relativeSD.getLayoutParams().width = 0;
					llfreeSpace.getLayoutParams().height = 0;
					llfreeSpace.getLayoutParams().width = 0;
					llUsedSpace.getLayoutParams().height = 0;
					llUsedSpace.getLayoutParams().width = 0;

					TextView tvheading = (TextView) findViewById(R.id.tv_sdcard_heading);
					TextView tvsdfree = (TextView) findViewById(R.id.tv_sd_free_space_icon);
					TextView tvsdused = (TextView) findViewById(R.id.tv_sd_used_space_icon);
					TextView tvinternalorsd = (TextView) findViewById(R.id.tv_heading_internal_or_sd);
					// The card's headings and values are blanked. The value fields are also given
					// white text on a white background, so any leftover text stays invisible while
					// the views keep their place.
					tvheading.setText("");
					tvsdfree.setText("");
					tvsdused.setText("");
					tvSDFree.setText("");
					
					
					tvSDFree.setTextColor(Color.WHITE);
					tvSDFree.setBackgroundColor(Color.WHITE);
					
					tvSDUsed.setText("");
					tvSDUsed.setTextColor(Color.WHITE);
					tvSDUsed.setBackgroundColor(Color.WHITE);
					
				}

				// pd was set in onPreExecute, so it is non-null whenever onPostExecute runs.
				pd.dismiss();
			};

		}.execute();
	}

	// The order matters: layout, then init (view lookups and alarm setup), then sharedPref (mode
	// flags), then the storage task, then the click handlers that read all of these.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_freespace);
		init();
		if(context == null){
			context = getApplicationContext();
		}
		// A single Editor on the Utility.clean preferences is shared by every dialog handler
		// below. Each handler writes "on_going" and calls commit() right away, which writes
		// synchronously.
		Editor et = context.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).edit();
			sharedPref();
			
			LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
			// A right swipe on the header behaves like the Back key, so it also clears "on_going"
			// through onBackPressed.
			llHeader.setOnTouchListener(new OnSwipeTouchListener() {
				@Override
				public void onSwipeRight() {
					CleanFreespace.this.onBackPressed();
				}
			});
			
			try {
				finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// The wipe button is active at once. Until the task's background step has run,
			// special, specialPath and sdcardsize hold what earlier runs left, or false, null and
			// 0 in a fresh process.
			calculateStorage();
			
			// Finishes this screen before opening settings, so Back from settings does not return
			// here.
			findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
					startActivity(new Intent(CleanFreespace.this, SettingsActivity.class));
				}
			});			
			
			findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					finish();
					// Finishes this screen and opens the home activity.
					startActivity(new Intent(CleanFreespace.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
			
			// Opens the home activity and leaves this screen on the back stack.
			findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(CleanFreespace.this, MoreHomeActivity.class));
				}
			});
			
			// There are two flows. If a candidate card directory was found, a target picker asks
			// for internal or removable first. Otherwise the mode confirmation opens directly for
			// the memory path.
			btnFreespaceWipe.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (special) {
						// Target picker dialog, cancelable with Back or by tapping outside.
						final Dialog nag = new Dialog(CleanFreespace.this, android.R.style.Theme_Translucent_NoTitleBar);
						nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
						nag.setCancelable(true);
						nag.setContentView(R.layout.freespace_wipe_type);
						Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);

						Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);

						final RadioButton rbInternal = (RadioButton) nag.findViewById(R.id.fwt_radio_internal);
						final RadioButton rbExternal = (RadioButton) nag.findViewById(R.id.fwt_radio_external);
						// With no readable card size, the removable option is hidden. INVISIBLE
						// keeps its space in the layout, so the picker does not resize.
						if (sdcardsize == 0) {
							rbExternal.setVisibility(View.INVISIBLE);
						}
						ok.setText(R.string.ok);
						cancel.setText(R.string.cancel);

						// OK first closes the picker, then opens a confirmation for the saved mode
						// on the chosen target.
						ok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								nag.dismiss();

								// Internal target. The checks run in the order random, zero, DoD,
								// then the none-set fallback, so at most one confirmation opens
								// even if several flags are saved as true.
								if (rbInternal.isChecked()) {
									if (flagRandom) {
										final Dialog nag = new Dialog(CleanFreespace.this,
												android.R.style.Theme_Translucent_NoTitleBar);
										nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
										nag.setCancelable(true);
										nag.setContentView(R.layout.pop_exit);

										TextView title = (TextView) nag.findViewById(R.id.title);
										TextView text = (TextView) nag.findViewById(R.id.text);
										title.setText(R.string.tv_free_space_wiper);
										text.setText(R.string.selected_mode_random);
										ImageView image = (ImageView) nag.findViewById(R.id.image);
										image.setImageResource(R.drawable.ic_launcher);
										Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
										Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
										ok.setText(R.string.ok);
										cancel.setText(R.string.cancel);

										ok.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												// Reports the usage to the tracker before the wipe
												// starts.
												RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
												// Starts a random-data pass on
												// pathRelated.getMemoryPath(), sized by the primary
												// external free space in MB. The final argument is 0
												// on the internal-target paths and 1 on the
												// removable-card paths.
												new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
														.randomPass(pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
																R.string.free_space_wipe_user_info, 0);
												// "on_going" is committed as true only after the
												// pass has been started, and only from an OK button.
												et.putBoolean("on_going", true);
												et.commit();
												// Schedules a wall-clock alarm (RTC_WAKEUP) to fire
												// 3,600,000 ms from now and then every hour. Request
												// code 2 and the same intent give the same
												// PendingIntent each time, so a repeat wipe replaces
												// the scheduled alarm instead of adding another.
												alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
														housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
																PendingIntent.FLAG_UPDATE_CURRENT));
											}
										});

										// Declining the confirmation commits "on_going" as false.
										cancel.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												et.putBoolean("on_going", false); // freespace cleaner status reset.
												et.commit();
											}
										});

										nag.show();
									} else if (flagZero) {
										final Dialog nag = new Dialog(CleanFreespace.this,
												android.R.style.Theme_Translucent_NoTitleBar);
										nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
										nag.setCancelable(true);
										nag.setContentView(R.layout.pop_exit);

										TextView title = (TextView) nag.findViewById(R.id.title);
										TextView text = (TextView) nag.findViewById(R.id.text);
										title.setText("Remo MORE");
										text.setText(R.string.selected_mode_zero);
										ImageView image = (ImageView) nag.findViewById(R.id.image);
										image.setImageResource(R.drawable.ic_launcher);
										Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
										Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
										ok.setText(R.string.ok);
										cancel.setText(R.string.cancel);

										ok.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
												new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
														.zeroPass(pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
																R.string.free_space_wipe_user_info, 0);
												et.putBoolean("on_going", true);
												et.commit();
												alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
														housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
																PendingIntent.FLAG_UPDATE_CURRENT));
											}
										});

										cancel.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												et.putBoolean("on_going", false); // freespace cleaner status reset.
												et.commit();
											}
										});

										nag.show();

									} else if (flagDoD) {
										final Dialog nag = new Dialog(CleanFreespace.this,
												android.R.style.Theme_Translucent_NoTitleBar);
										nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
										nag.setCancelable(true);
										nag.setContentView(R.layout.pop_exit);

										TextView title = (TextView) nag.findViewById(R.id.title);
										TextView text = (TextView) nag.findViewById(R.id.text);
										title.setText(R.string.tv_free_space_wiper);
										text.setText(R.string.selected_mode_dod);
										ImageView image = (ImageView) nag.findViewById(R.id.image);
										image.setImageResource(R.drawable.ic_launcher);
										Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
										Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
										ok.setText(R.string.ok);
										cancel.setText(R.string.cancel);

										ok.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
												new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
														.dodPass(pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
																R.string.free_space_wipe_user_info, 0);
												et.putBoolean("on_going", true);
												et.commit();
												alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
														housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
																PendingIntent.FLAG_UPDATE_CURRENT));
											}
										});

										cancel.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												et.putBoolean("on_going", false);
												et.commit();
											}
										});

										nag.show();

									}else if(!flagRandom&&!flagZero&&!flagDoD)
									{
										final Dialog nag = new Dialog(CleanFreespace.this,
												android.R.style.Theme_Translucent_NoTitleBar);
										nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
										nag.setCancelable(true);
										nag.setContentView(R.layout.pop_exit);

										TextView title = (TextView) nag.findViewById(R.id.title);
										TextView text = (TextView) nag.findViewById(R.id.text);
										title.setText(R.string.tv_free_space_wiper);
										text.setText(R.string.selected_mode_zero);
										ImageView image = (ImageView) nag.findViewById(R.id.image);
										image.setImageResource(R.drawable.ic_launcher);
										Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
										Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
										ok.setText(R.string.ok);
										cancel.setText(R.string.cancel);

										ok.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
												new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
														.zeroPass(pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
																R.string.free_space_wipe_user_info, 0);
												et.putBoolean("on_going", true);
												et.commit();
												alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
														housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
																PendingIntent.FLAG_UPDATE_CURRENT));
											}
										});

										cancel.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												nag.dismiss();
												et.putBoolean("on_going", false); // freespace cleaner status reset.
												et.commit();
											}
										});

										nag.show();
									}

								} else if (rbExternal.isChecked()) {
									// A removable wipe needs both a known card size and a mount
									// point. sdcardsize is static and may remain from an earlier
									// instance, so specialPath is checked too.
									if (sdcardsize > 0 && specialPath != null) {

										if (flagRandom) {
											final Dialog nag = new Dialog(CleanFreespace.this,
													android.R.style.Theme_Translucent_NoTitleBar);
											nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
											nag.setCancelable(true);
											nag.setContentView(R.layout.pop_exit);

											TextView title = (TextView) nag.findViewById(R.id.title);
											TextView text = (TextView) nag.findViewById(R.id.text);
											title.setText(R.string.tv_free_space_wiper);
											text.setText(R.string.selected_mode_random);
											ImageView image = (ImageView) nag.findViewById(R.id.image);
											image.setImageResource(R.drawable.ic_launcher);
											Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
											Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
											ok.setText(R.string.ok);
											cancel.setText(R.string.cancel);

											ok.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
													// Removable target: the pass runs on specialPath,
													// sized by Utility.getSDcardFreeSpace(), with final
													// argument 1.
													new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
															.randomPass(specialPath, Utility.getSDcardFreeSpace(),
																	R.string.free_space_wipe_user_info, 1);
													et.putBoolean("on_going", true);
													et.commit();
													alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
															+ housekeepingtime, housekeepingtime_from, PendingIntent.getBroadcast(
															context, 2, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
												}
											});

											cancel.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													et.putBoolean("on_going", false);
													et.commit();
												}
											});

											nag.show();
										} else if (flagZero) {
											final Dialog nag = new Dialog(CleanFreespace.this,
													android.R.style.Theme_Translucent_NoTitleBar);
											nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
											nag.setCancelable(true);
											nag.setContentView(R.layout.pop_exit);

											TextView title = (TextView) nag.findViewById(R.id.title);
											TextView text = (TextView) nag.findViewById(R.id.text);
											title.setText(R.string.tv_free_space_wiper);
											text.setText(R.string.selected_mode_zero);
											ImageView image = (ImageView) nag.findViewById(R.id.image);
											image.setImageResource(R.drawable.ic_launcher);
											Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
											Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
											ok.setText(R.string.ok);
											cancel.setText(R.string.cancel);

											ok.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
													// Zero pass on the removable card, reached when
													// flagRandom is false and flagZero is true.
													new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
															.zeroPass(specialPath, Utility.getSDcardFreeSpace(),
																	R.string.free_space_wipe_user_info, 1);
													et.putBoolean("on_going", true);
													et.commit();
													alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
															+ housekeepingtime, housekeepingtime_from, PendingIntent.getBroadcast(
															context, 2, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
												}
											});

											cancel.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													et.putBoolean("on_going", false);
													et.commit();
												}
											});

											nag.show();

										} else if (flagDoD) {

											final Dialog nag = new Dialog(CleanFreespace.this,
													android.R.style.Theme_Translucent_NoTitleBar);
											nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
											nag.setCancelable(true);
											nag.setContentView(R.layout.pop_exit);

											TextView title = (TextView) nag.findViewById(R.id.title);
											TextView text = (TextView) nag.findViewById(R.id.text);
											title.setText(R.string.tv_free_space_wiper);
											text.setText(R.string.selected_mode_dod);
											ImageView image = (ImageView) nag.findViewById(R.id.image);
											image.setImageResource(R.drawable.ic_launcher);
											Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
											Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
											ok.setText(R.string.ok);
											cancel.setText(R.string.cancel);

											ok.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
													// DoD pass on the removable card, reached only when
													// the other two flags are false.
													new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
															.dodPass(specialPath, Utility.getSDcardFreeSpace(),
																	R.string.free_space_wipe_user_info, 1);
													et.putBoolean("on_going", true);
													et.commit();
													alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
															+ housekeepingtime, housekeepingtime_from, PendingIntent.getBroadcast(
															context, 2, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
												}
											});

											cancel.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													et.putBoolean("on_going", false);
													et.commit();
												}
											});

											nag.show();

										} else if(!flagRandom&&!flagZero&&!flagDoD)
										{
											final Dialog nag = new Dialog(CleanFreespace.this,
													android.R.style.Theme_Translucent_NoTitleBar);
											nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
											nag.setCancelable(true);
											nag.setContentView(R.layout.pop_exit);

											TextView title = (TextView) nag.findViewById(R.id.title);
											TextView text = (TextView) nag.findViewById(R.id.text);
											title.setText(R.string.tv_free_space_wiper);
											text.setText(R.string.selected_mode_zero);
											ImageView image = (ImageView) nag.findViewById(R.id.image);
											image.setImageResource(R.drawable.ic_launcher);
											Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
											Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
											ok.setText(R.string.ok);
											cancel.setText(R.string.cancel);

											ok.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
													new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this)
															.zeroPass(specialPath, Utility.getSDcardFreeSpace(),
																	R.string.free_space_wipe_user_info, 1);
													et.putBoolean("on_going", true);
													et.commit();
													alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
															+ housekeepingtime, housekeepingtime_from, PendingIntent.getBroadcast(
															context, 2, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
												}
											});

											cancel.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													nag.dismiss();
													et.putBoolean("on_going", false);
													et.commit();
												}
											});

											nag.show();

										}

									} else {
										// Reached when the removable option was chosen but the
										// card size is 0 or no mount point was found.
										Toast.makeText(CleanFreespace.this, "Sorry Sd card Removed", Toast.LENGTH_SHORT).show();

									}
								} else {
									// Neither radio button is checked. The picker is already
									// dismissed, so the user has to tap the wipe button again.
									Toast.makeText(CleanFreespace.this, getResources().getText(R.string.select_something),
											Toast.LENGTH_SHORT).show();
								}

							}
						});

						// Cancelling the picker also commits "on_going" as false.
						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								nag.dismiss();
								et.putBoolean("on_going", false);
								et.commit();
							}
						});

						nag.show();

					} else {
						// No card directory was found, so there is no picker. The same mode
						// priority applies, and every branch targets pathRelated.getMemoryPath()
						// with final argument 0.
						if (flagRandom) {
							final Dialog nag = new Dialog(CleanFreespace.this, android.R.style.Theme_Translucent_NoTitleBar);
							nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
							nag.setCancelable(true);
							nag.setContentView(R.layout.pop_exit);

							TextView title = (TextView) nag.findViewById(R.id.title);
							TextView text = (TextView) nag.findViewById(R.id.text);
							title.setText(R.string.tv_free_space_wiper);
							text.setText(R.string.selected_mode_random);
							ImageView image = (ImageView) nag.findViewById(R.id.image);
							image.setImageResource(R.drawable.ic_launcher);
							Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
							Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
							ok.setText(R.string.ok);
							cancel.setText(R.string.cancel);
							ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
									// Random pass on the memory path, sized by the primary
									// external free space in MB.
									new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this).randomPass(
											pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
											R.string.free_space_wipe_user_info, 0);
									et.putBoolean("on_going", true);
									et.commit();
									alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
											housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
													PendingIntent.FLAG_UPDATE_CURRENT));
								}
							});
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									et.putBoolean("on_going", false);
									et.commit();
								}
							});
							nag.show();
						} else if (flagZero) {
							final Dialog nag = new Dialog(CleanFreespace.this, android.R.style.Theme_Translucent_NoTitleBar);
							nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
							nag.setCancelable(true);
							nag.setContentView(R.layout.pop_exit);

							TextView title = (TextView) nag.findViewById(R.id.title);
							TextView text = (TextView) nag.findViewById(R.id.text);
							title.setText("Remo MORE");
							text.setText(R.string.selected_mode_zero);
							ImageView image = (ImageView) nag.findViewById(R.id.image);
							image.setImageResource(R.drawable.ic_launcher);
							Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
							Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
							ok.setText(R.string.ok);
							cancel.setText(R.string.cancel);
							ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
									// Zero pass on the memory path, used when flagRandom is false
									// and flagZero is true.
									new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this).zeroPass(
											pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
											R.string.free_space_wipe_user_info, 0);
									et.putBoolean("on_going", true);
									et.commit();
									alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
											housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
													PendingIntent.FLAG_UPDATE_CURRENT));
								}
							});
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									et.putBoolean("on_going", false);
									et.commit();
								}
							});
							nag.show();

						} else if (flagDoD) {
							final Dialog nag = new Dialog(CleanFreespace.this, android.R.style.Theme_Translucent_NoTitleBar);
							nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
							nag.setCancelable(true);
							nag.setContentView(R.layout.pop_exit);

							TextView title = (TextView) nag.findViewById(R.id.title);
							TextView text = (TextView) nag.findViewById(R.id.text);
							title.setText(R.string.tv_free_space_wiper);
							text.setText(R.string.selected_mode_dod);
							ImageView image = (ImageView) nag.findViewById(R.id.image);
							image.setImageResource(R.drawable.ic_launcher);
							Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
							Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
							ok.setText(R.string.ok);
							cancel.setText(R.string.cancel);
							ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
									// DoD pass on the memory path, used only when the other two
									// flags are false.
									new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this).dodPass(
											pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
											R.string.free_space_wipe_user_info, 0);
									et.putBoolean("on_going", true);
									et.commit();
									alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
											housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
													PendingIntent.FLAG_UPDATE_CURRENT));
								}
							});
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									et.putBoolean("on_going", false);
									et.commit();
								}
							});
							nag.show();

						}else if(!flagRandom&&!flagZero&&!flagDoD)
						{
							final Dialog nag = new Dialog(CleanFreespace.this, android.R.style.Theme_Translucent_NoTitleBar);
							nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
							nag.setCancelable(true);
							nag.setContentView(R.layout.pop_exit);

							TextView title = (TextView) nag.findViewById(R.id.title);
							TextView text = (TextView) nag.findViewById(R.id.text);
							title.setText(R.string.tv_free_space_wiper);
							text.setText(R.string.selected_mode_zero);
							ImageView image = (ImageView) nag.findViewById(R.id.image);
							image.setImageResource(R.drawable.ic_launcher);
							Button ok = (Button) nag.findViewById(R.id.dialogButtonOK);
							Button cancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
							ok.setText(R.string.ok);
							cancel.setText(R.string.cancel);
							ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
									new CleanFreeSpaceModes(CleanFreespace.this, CleanFreespace.this).zeroPass(
											pathRelated.getMemoryPath(), ExternalDeviceMemory.getExternalFreeSpace(),
											R.string.free_space_wipe_user_info, 0);
									et.putBoolean("on_going", true);
									et.commit();
									alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + housekeepingtime,
											housekeepingtime_from, PendingIntent.getBroadcast(context, 2, intentAlarm,
													PendingIntent.FLAG_UPDATE_CURRENT));
								}
							});
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									nag.dismiss();
									et.putBoolean("on_going", false);
									et.commit();
								}
							});
							nag.show();
						}

					}

				}
			});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) does not interrupt doInBackground. Android then calls onCancelled instead
		// of onPostExecute, so the task does not touch this activity's views after destruction.
		if(storageTask!=null)
		  storageTask.cancel(false);

		// Dismissing the loading dialog here keeps it from outliving the activity window it was
		// shown in.
		if(pd!=null)
		  pd.dismiss();

		if(pdZero!=null)
		  pdZero.dismiss();

		if(pdDoD!=null)
		  pdDoD.dismiss();

		if(pdRandom!=null)
		  pdRandom.dismiss();

		if(alertDialog!=null)
		  alertDialog = null;
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() runs first and finishes the activity by default. After that,
		// "on_going" is committed as false. The null check covers a Back press before init has set
		// context.
		super.onBackPressed();
		if(context != null){
			Editor et = context.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).edit();
			et.putBoolean("on_going", false);
			et.commit();
		}
			
	}

	/**
	 * calculate total, free and used space of external Storage in MB
	 *
	 */
	public static class ExternalDeviceMemory {

		/**
		 * Total size in MB: blockCount × blockSize bytes, divided by 1,048,576. For example,
		 * 1,000,000 blocks of 4096 bytes give 4,096,000,000 / 1,048,576 = 3906.25.
		 */
		public static float getExternalStorageSpace() {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			return externalDeviceSpace;
		}

		/**
		 * Free size in MB, from the available block count (blocks usable by apps). For example,
		 * 250,000 blocks of 4096 bytes give 976.5625.
		 */
		public static float getExternalFreeSpace() {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			return externalDeviceSpace;
		}

		/**
		 * Used size is total minus available, each first converted to MB. With the example
		 * figures, 3906.25 − 976.5625 = 2929.6875, which onPostExecute shows as "2.86GB".
		 */
		public static float getExternalUsedSpace() {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f)
					- (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			return externalDeviceSpace;
		}

	}

	/**
	 * calculate total, free and used space of Internal Storage in MB
	 *
	 */
	public static class InternalDeviceMemory {

		/**
		 * Same formula as ExternalDeviceMemory, but applied to Environment.getDataDirectory().
		 * Each value is also logged.
		 */
		public static float getInternalStorageSpace() {
			StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "internal total space  " + externalDeviceSpace);
			return externalDeviceSpace;
		}

		/**
		 * Available blocks of the data partition, converted to MB.
		 */
		public static float getInternalFreeSpace() {
			StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "internal free space " + externalDeviceSpace);
			return externalDeviceSpace;
		}

		/**
		 * Total minus available for the data partition, in MB.
		 */
		public static float getInternalUsedSpace() {
			StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f)
					- (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "internal used  space " + externalDeviceSpace);
			return externalDeviceSpace;
		}

	}

	public static class ExternalRemovableMemory {

		/**
		 * StatFs throws IllegalArgumentException if it cannot query the path. calculateStorage
		 * calls these inside its try, so such a failure leaves the card's sizes at 0.
		 */
		public static float getExternalRemovableStorageSpace(String path) {
			StatFs statFs = new StatFs(path);
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "external total storage  " + externalDeviceSpace);
			return externalDeviceSpace;
		}

		/**
		 * Available blocks at the given path, converted to MB.
		 */
		public static float getExternalRemovableFreeSpace(String path) {
			StatFs statFs = new StatFs(path);
			float externalDeviceSpace = (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "external free space  " + externalDeviceSpace);
			return externalDeviceSpace;
		}

		/**
		 * Total minus available at the given path, in MB. onPostExecute and SdCardChart use this
		 * value truncated to int.
		 */
		public static float getExternalRemovableUsedSpace(String path) {
			StatFs statFs = new StatFs(path);
			float externalDeviceSpace = (float) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024f)
					- (float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024f);
			Log.i("", "external used space  " + externalDeviceSpace);
			return externalDeviceSpace;
		}

	}

}
