/*
 * Screen for one storage path, received in the "SPECIAL" intent extra. It shows the path's used
 * and free space as text and as a chart, and lets the user wipe that path. onCreate must call
 * setContentView before init, because init looks up views and sets the context field that onCreate
 * then uses. Space is read on a background task and shown in onPostExecute. The wipe dialog
 * preselects the mode saved in the SD card wipe preferences. When confirmed, it schedules an
 * hourly HouseKeeping broadcast and then runs the chosen SDCardWiperModes pass on the same path.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.file.FileCreateDelete;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.CleanFreespace;
import com.Bridazo.optimize.privacycleaner.HouseKeeping;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.SdCardChart;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

public class SDCardWiperDetailsExternalHomeActivity extends Activity {

	private String specialPath;
	private float sdOccupiedSpace,sdFfreeSpace;
	private int sdOccupied,sdFree;
	private TextView tvInternalFree,tvInternalUsed;
	private RelativeLayout LayoutToDisplayChartSD;
	
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private Button btnManage;
	private TextView tvAppTitle;
	AlarmManager alarmManager;
	Intent intentAlarm;
	private Context context;
	/**
	 * 60*60*1000 ms is one hour. It is used both as the delay before the first housekeeping alarm
	 * and as the repeat interval.
	 */
	private final long housekeepingtime = 60*60*1000; 

	private void init(){
		tvInternalFree = (TextView) findViewById(R.id.tv_free_space);
		tvInternalUsed = (TextView) findViewById(R.id.tv_used_space);

		Intent i = getIntent();
		// May be null if the extra is absent. calculateStorage then hits a NullPointerException in
		// new File(null), catches it, and shows zero sizes.
		specialPath = i.getStringExtra("SPECIAL");
		
		context = getApplicationContext();
		calculateStorage();

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.sd_card_wiper));
		// This intent, together with request code 2 below, identifies the housekeeping
		// PendingIntent. Scheduling it again with the same pair replaces the earlier alarm rather
		// than adding a second one.
		intentAlarm = new Intent(context,HouseKeeping.class);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

		// Only the Optimize tab gets its highlight colour, which marks this screen as part of that
		// section.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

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

	private void manageHomeListener(){
		Intent optimizeIntent = new Intent(this,ManageHomeActivity.class);
		startActivity(optimizeIntent);

	}

	private void optimizeHomeListener(){
		Intent optimizeIntent = new Intent(this,OptimizeHomeActivity.class);
		startActivity(optimizeIntent);

	}

	private void recoverHomeListener(){
		Intent optimizeIntent = new Intent(this,RecoverHomeActivity.class);
		startActivity(optimizeIntent);

	}

	private void enhanceHomeListener(){
		Intent optimizeIntent = new Intent(this,EnhanceHomeActivity.class);
		startActivity(optimizeIntent);

	}
	/**
	 * This method is called from init() to calculate storage information, display in TextViews and to load the chart.
	 */
	private void calculateStorage(){
		// onPreExecute shows a modal, non-cancelable progress dialog. The sizes are computed off
		// the UI thread, and onPostExecute fills the views and dismisses the dialog on the UI
		// thread.
		new AsyncTask<Void, Void, Void>() {

			private ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(SDCardWiperDetailsExternalHomeActivity.this,	getResources().getText(R.string.loading),
						getResources().getText(R.string.please_wait), true,false);
			}
			@Override
			protected Void doInBackground(Void... params) {
				try
				{
					sdOccupiedSpace = CleanFreespace.ExternalRemovableMemory.getExternalRemovableUsedSpace(new File(specialPath).getAbsolutePath());
					sdFfreeSpace = CleanFreespace.ExternalRemovableMemory.getExternalRemovableFreeSpace(new File(specialPath).getAbsolutePath());
					// The int copies drop the fraction. They drive the unit choice and the chart,
					// while the float values keep precision for the GB text.
					sdOccupied = (int)sdOccupiedSpace;
					sdFree = (int)sdFfreeSpace;
				}
				catch(NullPointerException e)
				{

					Log.e("remo optimizer---","---null pointer message : "+e.getMessage());
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				String unitFree;
				// The comparison is strictly greater than 1024. For example, 2048 shows "2.00GB",
				// while exactly 1024 shows "1024MB".
				if(sdFree>1024){
					unitFree = String.format("%.2f",(float)(sdFfreeSpace/1024.0))+"GB";
				}else{
					unitFree = sdFree+"MB";
				}
				String unitOccupied;
				if(sdOccupied>1024){
					unitOccupied = String.format("%.2f",(float)(sdOccupiedSpace/1024.0))+"GB";
				}else{
					unitOccupied = sdOccupied+"MB";
				}

				tvInternalFree.setText(" Free : "+unitFree);
				tvInternalUsed.setText(" Used : "+unitOccupied);
				LayoutToDisplayChartSD = (RelativeLayout)findViewById(R.id.relativeInternal);
				// The chart is drawn from the truncated integer values, after the layout has been
				// inflated by setContentView.
				new SdCardChart(sdOccupied,sdFree).execute(SDCardWiperDetailsExternalHomeActivity.this, LayoutToDisplayChartSD);

				try{
					if(pd != null)
						pd.dismiss();
				}catch (Exception e) {}
			}	

		}.execute((Void[]) null);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  

		setContentView(R.layout.activity_sd_card_wiper_details_home);

		init();

		// Uses the context field, so this line only works after init has assigned it.
		SharedPreferences CPrefs = context.getSharedPreferences(Utility.clean, 0);
		CPrefs.edit();

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);

		ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				SDCardWiperDetailsExternalHomeActivity.this.onBackPressed();
			}

		});
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SDCardWiperDetailsExternalHomeActivity.this, SettingsActivity.class));

			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// setFlags replaces all earlier flags, so this intent carries only
				// FLAG_ACTIVITY_CLEAR_TOP.
				startActivity(new Intent(SDCardWiperDetailsExternalHomeActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SDCardWiperDetailsExternalHomeActivity.this, MoreHomeActivity.class));

			}
		});

		findViewById(R.id.btn_wipe_data).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overriding onTouchEvent to return true consumes touches that reach the dialog. A
				// tap outside therefore does not dismiss it, although the back key still cancels
				// because of setCancelable(true).
				final Dialog chnCustom = new Dialog(SDCardWiperDetailsExternalHomeActivity.this, R.style.PauseDialog){
					@Override
					public boolean onTouchEvent(MotionEvent event) {
						return true;
					}
				};
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.sd_card_wiper_mode);	


				chnCustom.show();

				final RadioButton fastmode = (RadioButton) chnCustom.findViewById(R.id.radio_fast_mode);
				final RadioButton radioZero = (RadioButton) chnCustom.findViewById(R.id.radio_zero_mode);
				final RadioButton radioRandom = (RadioButton) chnCustom.findViewById(R.id.radio_random_mode);
				final RadioButton radioDoD = (RadioButton) chnCustom.findViewById(R.id.radio_dod_mode);			

				SharedPreferences sdcardwipePref = getApplicationContext().getSharedPreferences(
						Utility.SD_CARD_WIPE_PREF, 0);

				// The first stored true flag wins, checked in this order: fast, zero, random, DoD.
				// If no flag is set, no mode is preselected.
				if (sdcardwipePref.getBoolean("radioFastMode", false)) {
					fastmode.setChecked(true);

				} else if (sdcardwipePref.getBoolean("radioZeroMode", false)) {
					radioZero.setChecked(true);

				} else if (sdcardwipePref.getBoolean("radioRandomMode", false)) {
					radioRandom.setChecked(true);

				} else if (sdcardwipePref.getBoolean("radioDODMode", false)) {
					radioDoD.setChecked(true);

				}

				Button okButton = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
				Button cancelButton = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);

				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no mode checked, OK does nothing and the dialog stays open.
						if(!radioRandom.isChecked() && !radioZero.isChecked() && !radioDoD.isChecked() && !fastmode.isChecked()){
							return;
						}
						// RTC_WAKEUP fires on wall-clock time and wakes the device. The first
						// alarm comes one hour after the click and then repeats hourly.
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, housekeepingtime +System.currentTimeMillis(), 
								housekeepingtime, PendingIntent.getBroadcast(context,2, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
						// Recorded before the wipe starts, so it is counted for each confirmed OK
						// click with a mode selected.
						RemoUsageTracker.incrementAnUpdateInServer("Sdcard Wiper");
						// This runs before the pass modes; fast mode does its own wipe below.
						if(!fastmode.isChecked()) new FileCreateDelete().wipeData(specialPath);
						if(radioRandom.isChecked()){
							chnCustom.dismiss();
							// Each pass is given the free space from Utility.getSDcardFreeSpace(),
							// not the free space computed for specialPath on this screen. The
							// final argument 1 is passed to every pass mode.
							new SDCardWiperModes(SDCardWiperDetailsExternalHomeActivity.this, SDCardWiperDetailsExternalHomeActivity.this).randomPass(specialPath,
									Utility.getSDcardFreeSpace(), R.string.wiping_everything,1);
						}else if(radioZero.isChecked()){
							chnCustom.dismiss();
							new SDCardWiperModes(SDCardWiperDetailsExternalHomeActivity.this, SDCardWiperDetailsExternalHomeActivity.this).zeroPass(specialPath,
									Utility.getSDcardFreeSpace(), R.string.wiping_everything,1);
						}else if(radioDoD.isChecked()){
							chnCustom.dismiss();
							new SDCardWiperModes(
									SDCardWiperDetailsExternalHomeActivity.this,
									SDCardWiperDetailsExternalHomeActivity.this).dodPass(
											specialPath,
											Utility.getSDcardFreeSpace(), R.string.wiping_everything,1);
						}else if(fastmode.isChecked()){
							chnCustom.dismiss();
							// Fast mode skips the FileCreateDelete wipe above and only calls
							// SDCardWiperModes.wipeData on the path.
							new SDCardWiperModes(SDCardWiperDetailsExternalHomeActivity.this, SDCardWiperDetailsExternalHomeActivity.this).wipeData(specialPath,R.string.wiping_everything);
						}
					}
				});

				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
					}
				});

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}	
}
