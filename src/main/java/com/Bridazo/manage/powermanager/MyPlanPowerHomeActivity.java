/*
 * Lets the user build and save a custom power profile stored under the name "Myplan": brightness,
 * auto-brightness, screen timeout, and radio and sync toggles. onCreate wires the views, reads the
 * current system brightness into the seek bar, then recallPrevoius restores the spinner and check
 * boxes from any saved Myplan row. Pressing apply turns the widgets into integer flags and inserts
 * or updates the row through DBfileForPowermanager. It then marks Myplan as the only active
 * profile in the battery-profile preferences and hands the settings to HardwareControl.setProfile.
 * Every exit path goes through onBackPressed, which returns to PowerManagerHomeActivity.
 */
package com.Bridazo.manage.powermanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.powermanager.DBfileForPowermanager;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class MyPlanPowerHomeActivity extends Activity {

	private TextView tvAppTitle;
	private Button btnEnhance, btnRecover, btnOptimize, btnManage;
	/**
	 * nBrightness holds the value that gets saved. It follows every progress change of the seek
	 * bar, so key adjustments are saved too.
	 */
	private int nBrightness = 0, nScreenTO = 0;
	private SeekBar seekBrightness;
	private CheckBox cb_MD = null, cb_Wifi = null, cb_AS = null,
			cb_BT = null, cb_STO_MD = null, cb_STO_Wifi = null,
			cb_EnableAutoBrightness = null;
	private SharedPreferences batteryPref;
	private SharedPreferences.Editor defEditor;
	private HardwareControl hControl;
	/**
	 * Seek bar value after clamping; it starts as the system brightness read in onCreate and, once
	 * the bar moves, never drops below 20.
	 */
	private int brightness;
	/**
	 * Passed to setProfile, while nAutoCheckBright holds the same choice as 1 or 0 for the
	 * database row; the apply handler recomputes both from the check box.
	 */
	private boolean bautoCheckBrightness = false;
	private int nAutoCheckBright = 0;
	/**
	 * Each flag is 1 when its check box is ticked at apply time and 0 otherwise, and they are
	 * written to the Myplan row in this order.
	 */
	private int nMobileData = 0, nWifi = 0, nAutoSync = 0, nBt = 0,
			nScreenOffMD = 0, nScreenOffWifi = 0;

	Spinner screenTimeOut = null;
	private WifiManager wifiManager;
	/**
	 * Created in initialize; recallPrevoius and the apply handler each call closeDB after using
	 * it.
	 */
	private DBfileForPowermanager dbFileOfPM = null;

	/**
	 * Must run after setContentView, because every findViewById here looks up a view of
	 * activity_battery_profile_custom_mode. It also creates the hardware helper, the preferences
	 * editor and the database helper that the apply handler uses later, and highlights the manage
	 * tab while dimming the other three navigation buttons.
	 */
	private void initialize() {

		hControl = new HardwareControl();

		cb_MD = (CheckBox) findViewById(R.id.cb_status_mobile_data);
		cb_Wifi = (CheckBox) findViewById(R.id.cb_status_wifi);
		cb_AS = (CheckBox) findViewById(R.id.cb_status_sync_data);
		cb_BT = (CheckBox) findViewById(R.id.cb_status_bluetooth);
		cb_STO_MD = (CheckBox) findViewById(R.id.cb_screen_off_mobile_data_status);
		cb_STO_Wifi = (CheckBox) findViewById(R.id.cb_screen_off_wifi_status);
		seekBrightness = (SeekBar) findViewById(R.id.seekBar_brightness);
		cb_EnableAutoBrightness = (CheckBox) findViewById(R.id.checkBox_auto_brightness);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// The same BATTERYPROFILE preferences hold the preset flags that the apply handler clears;
		// nothing is committed here.
		batteryPref = getApplicationContext().getSharedPreferences(
				Utility.BATTERYPROFILE, MODE_PRIVATE);
		defEditor = batteryPref.edit();

		dbFileOfPM = new DBfileForPowermanager(getApplicationContext());

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle
				.setText(getResources().getText(R.string.power_management));

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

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
	 * Each navigation handler starts its section's activity without finishing this one.
	 */
	private void manageHomeListener() {
		Intent intent = new Intent(MyPlanPowerHomeActivity.this,
				ManageHomeActivity.class);
		startActivity(intent);
	}

	private void optimizeHomeListener() {
		Intent intent = new Intent(MyPlanPowerHomeActivity.this,
				OptimizeHomeActivity.class);
		startActivity(intent);
	}

	private void recoverHomeListener() {
		Intent intent = new Intent(MyPlanPowerHomeActivity.this,
				RecoverHomeActivity.class);
		startActivity(intent);
	}

	private void enhanceHomeListener() {
		Intent intent = new Intent(MyPlanPowerHomeActivity.this,
				EnhanceHomeActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_profile_custom_mode);
		initialize();

		// 255 is the top of the bar's range, and a key press moves it by one step.
		seekBrightness.setMax(255);
		seekBrightness.setKeyProgressIncrement(1);

		// If the setting cannot be read, brightness keeps its default of 0 and the bar starts at
		// 0.
		try {
			brightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}

		// The change listener is attached further down, so this first progress value is not raised
		// to the floor of 20.
		seekBrightness.setProgress(brightness);
		nBrightness = brightness;

		LinearLayout layourHeader = (LinearLayout) findViewById(R.id.ll_header);
		layourHeader.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		screenTimeOut = (Spinner) findViewById(R.id.sp_screen_time_out);
		setSpinnerDetail(screenTimeOut, R.array.screen_time_out);

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								MyPlanPowerHomeActivity.this,
								SettingsActivity.class));
					}
				});

		// Home finishes this screen before starting MoreHomeActivity, whereas the logo starts it
		// and leaves this screen on the back stack.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

						startActivity(new Intent(
								MyPlanPowerHomeActivity.this,
								MoreHomeActivity.class));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								MyPlanPowerHomeActivity.this,
								MoreHomeActivity.class));
					}
				});

		findViewById(R.id.dialog_button_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		// Runs before the auto-brightness listener is attached, so restoring that check box here
		// does not fire the listener.
		recallPrevoius();

		findViewById(R.id.dialog_button_apply).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The position is saved so recallPrevoius can reselect it, and the item
						// text is parsed into milliseconds.
						Object item = screenTimeOut.getSelectedItem();

						int nPosSpinner = screenTimeOut
								.getSelectedItemPosition();
						String sel = item.toString();

						if (cb_EnableAutoBrightness.isChecked()) {
							bautoCheckBrightness = true;
							nAutoCheckBright = 1;
						} else {
							bautoCheckBrightness = false;
							nAutoCheckBright = 0;
						}

						// Item text must be a number, a space and a unit. For "30 sec", strNum is
						// "30" and strTYpe is "sec", giving 30 × 1000 = 30000. For "2 Min" the
						// result is 2 × 60 × 1000 = 120000. compareTo is case-sensitive, so any
						// other unit leaves the bare number. Text with no space makes indexOf
						// return -1, and substring then throws.
						String strNum = sel.substring(0, sel.indexOf(" "));
						String strTYpe = sel.substring(sel.indexOf(" ") + 1);

						nScreenTO = Integer.parseInt(strNum);

						if (strTYpe.compareTo("sec") == 0) {
							nScreenTO = nScreenTO * 1000;
						}
						if (strTYpe.compareTo("Min") == 0) {
							nScreenTO = nScreenTO * 60 * 1000;
						}

						if (cb_MD.isChecked()) {
							nMobileData = 1;
						} else {
							nMobileData = 0;
						}

						if (cb_Wifi.isChecked()) {
							nWifi = 1;
						} else {
							nWifi = 0;
						}

						if (cb_AS.isChecked()) {
							nAutoSync = 1;
						} else {
							nAutoSync = 0;
						}

						if (cb_BT.isChecked()) {
							nBt = 1;
						} else {
							nBt = 0;
						}

						if (cb_STO_MD.isChecked()) {
							nScreenOffMD = 1;
						} else {
							nScreenOffMD = 0;
						}

						if (cb_STO_Wifi.isChecked()) {
							nScreenOffWifi = 1;
						} else {
							nScreenOffWifi = 0;
						}

						long status = 0;

						// Keeps one row per profile name: update when Myplan exists, insert
						// otherwise, and either call returns the status tested below.
						if (dbFileOfPM.alreadyExist("Myplan")) {

							status = dbFileOfPM.update("Myplan", nBrightness,
									nAutoCheckBright, nPosSpinner, nMobileData,
									nWifi, nAutoSync, nBt, nScreenOffMD,
									nScreenOffWifi, nScreenTO);

						} else {

							status = dbFileOfPM.Insert("Myplan", nBrightness,
									nAutoCheckBright, nPosSpinner, nMobileData,
									nWifi, nAutoSync, nBt, nScreenOffMD,
									nScreenOffWifi, nScreenTO);

						}

						// Preferences and hardware change only on a positive status; otherwise the
						// handler still closes the database and leaves.
						if (status > 0) {

							defEditor.putBoolean("power_saver", false);
							defEditor.putBoolean("balanced", false);
							defEditor.putBoolean("high_performance",
									false);

							ArrayList<String> list = new ArrayList<String>();
							list = dbFileOfPM.getAllProfileNames();

							/*
							 * setting previous profile to false
							 */
							for (int i = 0; i < list.size(); i++) {
								defEditor.putBoolean(list.get(i).toString(),
										false);
							}
							list.clear();

							// Set after the loop, so Myplan ends up true even if
							// getAllProfileNames lists it; the single commit writes all these
							// flags before the hardware is changed.
							defEditor.putBoolean("Myplan", true);
							defEditor.commit();
							// Live check-box states are passed instead of the int flags; the two
							// screen-off options are stored but not passed here.
							hControl.setProfile(nBrightness,
									bautoCheckBrightness, nScreenTO,
									cb_MD.isChecked(), cb_Wifi.isChecked(),
									cb_BT.isChecked(), cb_AS.isChecked(),
									getContentResolver(), getWindow(),
									MyPlanPowerHomeActivity.this, wifiManager);
						}

						// The database is closed whether or not the save succeeded, then
						// onBackPressed moves to the power manager home.
						dbFileOfPM.closeDB();
						onBackPressed();
					}
				});

		seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// At the end of a touch drag the clamped value is kept and auto-brightness is
				// unticked, so apply then saves nAutoCheckBright as 0.
				nBrightness = brightness;

				if (cb_EnableAutoBrightness.isChecked()) {
					cb_EnableAutoBrightness.setChecked(false);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress at or below 20 becomes 20, so 5 saves 20 while 128 saves 128;
				// programmatic setProgress calls after this point also pass through here.
				if (progress <= 20) {
					brightness = 20;
				} else {
					brightness = progress;
				}
				nBrightness = brightness;
			}
		});

		cb_EnableAutoBrightness
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Only mirrors the state into bautoCheckBrightness, which apply recomputes
						// from the check box anyway.
						if (isChecked) {
							cb_EnableAutoBrightness.setChecked(true);
							bautoCheckBrightness = isChecked;

						} else {
							cb_EnableAutoBrightness.setChecked(false);
							bautoCheckBrightness = isChecked;
						}

					}
				});

	}

	/**
	 * Restores widgets from the saved Myplan row by column index: 2 spinner position, 9
	 * auto-brightness, 3 mobile data, 4 Wi-Fi, 5 sync, 6 Bluetooth, 7 screen-off Wi-Fi, 8
	 * screen-off mobile data. A value of 1 ticks a box and any other value clears it. With no
	 * saved row the widgets keep their layout defaults. Brightness is not restored, so the bar
	 * keeps the system value.
	 */
	private void recallPrevoius() {

		Cursor cur;
		if (dbFileOfPM.alreadyExist("Myplan")) {

			cur = dbFileOfPM.getAllData("Myplan");
			screenTimeOut.setSelection(cur.getInt(2));
			if (cur.getInt(9) == 1) {
				cb_EnableAutoBrightness.setChecked(true);
			} else {
				cb_EnableAutoBrightness.setChecked(false);
			}

			if (cur.getInt(3) == 1) {
				cb_MD.setChecked(true);
			} else {
				cb_MD.setChecked(false);
			}

			if (cur.getInt(4) == 1) {
				cb_Wifi.setChecked(true);
			} else {
				cb_Wifi.setChecked(false);
			}

			if (cur.getInt(5) == 1) {
				cb_AS.setChecked(true);
			} else {
				cb_AS.setChecked(false);
			}

			if (cur.getInt(6) == 1) {
				cb_BT.setChecked(true);
			} else {
				cb_BT.setChecked(false);
			}

			if (cur.getInt(7) == 1) {
				cb_STO_Wifi.setChecked(true);
			} else {
				cb_STO_Wifi.setChecked(false);
			}

			if (cur.getInt(8) == 1) {
				cb_STO_MD.setChecked(true);
			} else {
				cb_STO_MD.setChecked(false);
			}

			cur.close();
		}

		dbFileOfPM.closeDB();
	}

	/**
	 * Fills the spinner from a string-array resource; the apply handler relies on each string
	 * having the number, space, unit form.
	 */
	private void setSpinnerDetail(Spinner spinner, int resArray) {

		// Populate spinner
		ArrayAdapter<?> adapterSpinner = ArrayAdapter.createFromResource(this,
				resArray, android.R.layout.simple_spinner_item);

		setSpinnerValue(spinner, adapterSpinner);
	}

	private void setSpinnerValue(Spinner spinner, ArrayAdapter<?> adapter) {
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Cancel, a right swipe on the header and apply all end here: this activity finishes and a new
	 * PowerManagerHomeActivity is started.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, PowerManagerHomeActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
