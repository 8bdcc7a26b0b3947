/*
 * Shows the free and used space of the device's primary shared storage and lets the user start a
 * wipe of it. onCreate calls init, which takes a first reading through InternalDeviceMemory, wires
 * the navigation buttons and starts calculateStorage. calculateStorage rereads the sizes on a
 * worker thread, then fills the labels as MB or GB and hands the chart layout to ExternalChart.
 * The wipe button opens a mode dialog preselected from the SD_CARD_WIPE_PREF booleans. OK
 * schedules an hourly HouseKeeping broadcast, reports usage, runs FileCreateDelete.wipeData unless
 * fast mode is chosen, then calls the one SDCardWiperModes method matching the checked radio. Back
 * clears the "on_going" flag in the Utility.clean preferences.
 */
package com.Bridazo.optimize.sdcardwiper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bridazo.ProjectSpecific.pathRelated;
import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.file.FileCreateDelete;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.CleanFreespace;
import com.Bridazo.optimize.privacycleaner.HouseKeeping;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.ExternalChart;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class SDCardWiperDetailsHomeActivity extends Activity {


	// Buttons of the Navigation Bar
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	// Application Title and storage labels
	private TextView tvAppTitle,tvInternalFree,tvInternalUsed;

	
	/**
	 * Application context, set in init before it is used to build intentAlarm; the PendingIntent
	 * in the OK handler and onBackPressed also read it, so init must run first.
	 */
	private Context context;
	
	/**
	 * Both are set in init and used only by the dialog's OK handler to schedule the repeating
	 * HouseKeeping broadcast.
	 */
	AlarmManager alarmManager;
	Intent intentAlarm;
	
	// For calculating the Storage Details
	private float internalOccupiedSpace, internalFfreeSpace;

	/**
	 * Truncated MB values used only to choose between MB and GB text; for example 1500.7 MB
	 * becomes 1500, which is over 1024, so the float is shown as "1.47GB".
	 */
	private int internalOccupied, internalFree;
	/**
	 * Looked up in onPostExecute, after setContentView, and handed to ExternalChart.
	 */
	private RelativeLayout LayoutToDisplayChartInternal;
	
	/**
	 * Fields get a synchronous first reading here; the AsyncTask started by calculateStorage
	 * overwrites them on a worker thread before the labels are filled.
	 */
	private void init()
	{
		tvInternalFree=(TextView)findViewById(R.id.tv_free_space);
		tvInternalUsed=(TextView)findViewById(R.id.tv_used_space);
		
		internalOccupiedSpace = InternalDeviceMemory.getInternalUsedSpace();
		internalFfreeSpace = InternalDeviceMemory.getInternalFreeSpace();
		internalOccupied = (int) internalOccupiedSpace;
		internalFree = (int) internalFfreeSpace;
		
		context = getApplicationContext();
		calculateStorage();
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		
		tvAppTitle.setText(getResources().getText(R.string.sd_card_wiper));
		
		// Broadcast target for the hourly alarm; it is wrapped in a PendingIntent only when OK is
		// pressed with a mode checked.
		intentAlarm =new Intent(context, HouseKeeping.class);
		alarmManager=(AlarmManager)context.getSystemService(ALARM_SERVICE);
		
		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		
		// Optimize is the highlighted tab here; the other three use their dim colours.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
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
	
	private void manageHomeListener()
	{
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
	 * Runs the storage reading off the UI thread, then updates labels and chart on the UI thread
	 * in onPostExecute.
	 */
	private void calculateStorage() {
		new AsyncTask<Void, Void, Void>() {
			private ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// Indeterminate and not cancelable, so it stays up until onPostExecute dismisses
				// it.
				pd = ProgressDialog
						.show(SDCardWiperDetailsHomeActivity.this,
								getResources().getText(R.string.loading),
								getResources().getText(R.string.please_wait),
								true, false);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// Writes activity fields from the worker thread; onPostExecute reads them after
				// the task completes.
				internalOccupiedSpace = InternalDeviceMemory
						.getInternalUsedSpace();
				internalFfreeSpace = InternalDeviceMemory
						.getInternalFreeSpace();
				internalOccupied = (int) internalOccupiedSpace;
				internalFree = (int) internalFfreeSpace;
				
				return null;
			}

			protected void onPostExecute(Void result) {
				String internalSpace;
				String internalOccupiedSpace_MB = "";
				// The test uses the truncated int, so exactly 1024 MB still prints "1024MB", while
				// 1025 MB prints "1.00GB".
				if(internalFree>1024)
				{
					internalSpace=String.format("%.2f", (internalFfreeSpace/1024))+"GB";
					
					
				}
				else {
					internalSpace=internalFree+"MB";
					
					
				}
				// Same MB/GB rule as for free space; for example 3000 MB used gives 3000/1024 =
				// 2.93, shown as "2.93GB".
				if(internalOccupied>1024)
				{
					internalOccupiedSpace_MB=String.format("%.2f", (internalOccupiedSpace/1024))+"GB";
				}
				else
				{
					internalOccupiedSpace_MB=internalOccupied+"MB";
				}
				tvInternalFree.setText(" Free : "+internalSpace);
				tvInternalUsed.setText(" Used : "+internalOccupiedSpace_MB);
				LayoutToDisplayChartInternal = (RelativeLayout) findViewById(R.id.relativeInternal);
				// The chart is drawn only after the labels are set, using the layout found just
				// above.
				new ExternalChart().execute(SDCardWiperDetailsHomeActivity.this,LayoutToDisplayChartInternal);
			
				// Any exception from dismiss is ignored so onPostExecute always returns normally.
				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e) {
					// Do Nothing
				}

			}
		}.execute();

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, since init looks up every view by id.
		setContentView(R.layout.activity_sd_card_wiper_details_home);
		
		init();
		
		((LinearLayout) findViewById(R.id.ll_header))
		.setOnTouchListener(new OnSwipeTouchListener() {
			// A right swipe on the header acts like Back, so it also clears the on_going flag in
			// onBackPressed.
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		
		
		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperDetailsHomeActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperDetailsHomeActivity.this,
								MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
		
		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperDetailsHomeActivity.this,
								MoreHomeActivity.class));
					}
				});
		
// Builds a fresh mode dialog on every tap; the radio state comes only from stored preferences, not
// from the last dialog.
findViewById(R.id.btn_wipe_data).setOnClickListener(
				
				new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Dialog that swallows touches and lets the user pick a wipe mode
						final Dialog chnCustom = new Dialog(SDCardWiperDetailsHomeActivity.this,R.style.PauseDialog) {
						
							@Override
							public boolean onTouchEvent(MotionEvent event) {
								// Consuming touches that no child view handles keeps taps outside
								// the window from closing the dialog; Back still closes it because
								// it is cancelable.
								return true;

							}
						};
						chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
						chnCustom.setCancelable(true);
						
						chnCustom.setContentView(R.layout.sd_card_wiper_mode);
						chnCustom.show();
						
						final RadioButton fastmode    = (RadioButton)chnCustom.findViewById(R.id.radio_fast_mode);
						final RadioButton radioZero    = (RadioButton)chnCustom.findViewById(R.id.radio_zero_mode);
						 final RadioButton radioRandom = (RadioButton)chnCustom.findViewById(R.id.radio_random_mode);
						final RadioButton radioDoD    = (RadioButton)chnCustom.findViewById(R.id.radio_dod_mode);
						// Mode flags are read from SD_CARD_WIPE_PREF; this handler only reads
						// them.
						SharedPreferences sdCradPassModesPref = getApplicationContext().getSharedPreferences(
								Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE);
						
						
						Boolean fastModePref=sdCradPassModesPref.getBoolean("radioFastMode", false);
						Boolean radioZeroPref=sdCradPassModesPref.getBoolean("radioZeroMode", false);
						Boolean radioRandomPref=sdCradPassModesPref.getBoolean("radioRandomMode", false);
						Boolean radioDodPref=sdCradPassModesPref.getBoolean("radioDODMode", false);
						// The first true flag in the order fast, zero, random, DoD is checked;
						// when all are false, no radio starts checked.
						if(fastModePref)
						{
							fastmode.setChecked(true);
						}
						else if(radioZeroPref)
						{
							radioZero.setChecked(true);
						}
						else if(radioRandomPref){
							radioRandom.setChecked(true);
						}
						else if(radioDodPref)
						{
							radioDoD.setChecked(true);
						}



// If no radio is checked on OK, nothing runs and the dialog stays open.
Button buttonOk = (Button)chnCustom.findViewById(R.id.dialogButtonOK);
						
						Button buttonCancel = (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
						
						buttonOk.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// With a mode checked, the alarm first fires one hour after the
								// click (1000*60*60 = 3,600,000 ms) and repeats at that interval;
								// request code 2 with FLAG_UPDATE_CURRENT yields the same
								// PendingIntent each time, so a later OK replaces the earlier
								// alarm.
								if (!radioRandom.isChecked() && !radioZero.isChecked() && !radioDoD.isChecked() && !fastmode.isChecked()) {
									return;
								}
								// Schedule the hourly housekeeping broadcast
								alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
										System.currentTimeMillis()+1000*60*60, 1000*60*60,
										PendingIntent.getBroadcast(context, 2, intentAlarm,PendingIntent.FLAG_UPDATE_CURRENT));
								
								
								// Counts one use under the label "Sdcard Wiper" before any wiping
								// starts.
								RemoUsageTracker.incrementAnUpdateInServer("Sdcard Wiper");
								FileCreateDelete createOrDeleteDummyFile = new FileCreateDelete();
								// Runs before the pass modes below. Fast mode deletes through
								// SDCardWiperModes, after its own warning.
								if (!fastmode.isChecked())
									createOrDeleteDummyFile.wipeData(pathRelated
											.getMemoryPath());
								
								// Only the first checked radio in the order random, zero, DoD,
								// fast is acted on; each branch dismisses the dialog before
								// starting its pass.
								if (radioRandom.isChecked()) {
									chnCustom.dismiss();
									// The free-space argument comes from
									// CleanFreespace.ExternalDeviceMemory, not from this file's
									// InternalDeviceMemory; the zero and DoD branches pass the
									// same values.
									SDCardWiperModes randomPass = new SDCardWiperModes(
											SDCardWiperDetailsHomeActivity.this,
											SDCardWiperDetailsHomeActivity.this);
									randomPass
											.randomPass(
													pathRelated.getMemoryPath(),
													CleanFreespace.ExternalDeviceMemory
															.getExternalFreeSpace(),
													R.string.wiping_internal_everything,
													0);
									
								} else if (radioZero.isChecked()) {
									chnCustom.dismiss();
									SDCardWiperModes zeroPass = new SDCardWiperModes(
											SDCardWiperDetailsHomeActivity.this,
											SDCardWiperDetailsHomeActivity.this);
									zeroPass
											.zeroPass(
													pathRelated.getMemoryPath(),
													CleanFreespace.ExternalDeviceMemory
															.getExternalFreeSpace(),
													R.string.wiping_internal_everything,
													0);
									
									
								} else if (radioDoD.isChecked()) {
									chnCustom.dismiss();
									SDCardWiperModes zeroPass = new SDCardWiperModes(
											SDCardWiperDetailsHomeActivity.this,
											SDCardWiperDetailsHomeActivity.this);
									zeroPass
											.dodPass(
													pathRelated.getMemoryPath(),
													CleanFreespace.ExternalDeviceMemory
															.getExternalFreeSpace(),
													R.string.wiping_internal_everything,
													0);
									
									
								}
								else if(fastmode.isChecked())
								{
									chnCustom.dismiss();
									SDCardWiperModes zeroPass = new SDCardWiperModes(
											SDCardWiperDetailsHomeActivity.this,
											SDCardWiperDetailsHomeActivity.this);
									// Fast mode passes only the path and the message id, with no
									// free-space size or trailing 0 argument.
									zeroPass
											.wipeData(
													pathRelated.getMemoryPath(),
													R.string.wiping_internal_everything);
									
									
								}
								
								
							}
						});
						
						
						buttonCancel.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Cancel closes the dialog without scheduling the alarm, reporting
								// usage or wiping.
								chnCustom.dismiss();
							}
						});
						
					}
					
				});
				
				
			}
			
		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		
		// The default Back handling runs first; the flag write below still runs on the same call.
		super.onBackPressed();
		
		SharedPreferences pref = context.getSharedPreferences(
				Utility.clean, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so the cleared on_going flag is stored before this method
		// returns.
		editor.putBoolean("on_going", false);
		editor.commit();
		
		
		
	}

	/**
	 * Helper class that returns the storage details of the device's
	 * primary shared storage, in MB.
	 * 
	 */
	public static class InternalDeviceMemory {

		/**
		 * Get the Total Storage Space of Internal Device Storage
		 * 
		 * @return float InternalStorageSpace
		 */
		public static float getInternalStorageSpace() {
			StatFs statFs = new StatFs(Environment
					.getExternalStorageDirectory().getAbsolutePath());
			// Casting the first operand to float keeps the product from overflowing int; for
			// example 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which divided by
			// 1,048,576 gives 3906.25 MB.
			float storeval = (float) statFs.getBlockCount() * statFs
					.getBlockSize();
			float InternalStorageSpace = storeval / (1024 * 1024);
			return InternalStorageSpace;
		}

		/**
		 * Get the Total Free/Available Storage Space of Internal Device Storage
		 * 
		 * @return float InternalFreeSpace
		 */
		public static float getInternalFreeSpace() {
			StatFs statFs = new StatFs(Environment
					.getExternalStorageDirectory().getAbsolutePath());
			// Available blocks count only the space usable by apps, so this can be smaller than
			// total minus the bytes actually in use.
			float availableStorage = (float) statFs.getAvailableBlocks()
					* statFs.getBlockSize();
			float InternalFreeSpace = availableStorage
					/ (1024 * 1024);
			return InternalFreeSpace;
		}

		/**
		 * Get the Total Used Storage Space of Internal Device Storage
		 * 
		 * @return float InternalOccupiedSpace
		 */
		public static float getInternalUsedSpace() {
			StatFs statFs = new StatFs(Environment
					.getExternalStorageDirectory().getAbsolutePath());
			float result = (float) statFs.getBlockCount() * statFs.getBlockSize();
			float InternalUsedSpace = result / (1024 * 1024);

			float availableStorage = (float) statFs.getAvailableBlocks()
					* statFs.getBlockSize();
			float availableStorageInMB = availableStorage
					/ (1024 * 1024);

			// Used space is total minus available, so blocks that apps cannot use count as used;
			// for example 3906.25 MB total with 1000 MB available gives 2906.25 MB.
			float internalOccupiedSpace = InternalUsedSpace - availableStorageInMB;
			return internalOccupiedSpace;
		}
	}

}
