/*
 * Drives a battery and power screen that shows battery readings, toggles radios and sync, and
 * switches between power modes built from fixed values or from saved profiles. Four built-in check
 * boxes and one generated switch per stored custom profile act as one choice group: checking one
 * unchecks the rest, applies its settings through HardwareControl and records the active mode in a
 * shared-preferences file. A receiver registered for the activity's lifetime re-applies screen-off
 * or screen-on behaviour for the active mode and refreshes the toggle icons. onCreate must call
 * initialize first, because every later listener uses the views, preferences, database helper and
 * HardwareControl it sets up.
 */
package com.Bridazo.manage.powermanager;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.powermanager.DBfileForPowermanager;
import com.pelbero.remooptimizer.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * TargetApi marks the class for API 13 so lint accepts newer calls used here, such as
 * Display.getSize; it adds no runtime check.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class PowerManagerHomeActivity extends Activity {

	/**
	 * Toggle icons for six features. getDeviceStateHardware resets all six from the live device
	 * state after every broadcast, so it overwrites any drawable that a click handler set in the
	 * meantime.
	 */
	private ImageView ivWifiControl;
	private ImageView ivBluetoothControl;
	private ImageView ivAirplaneModeControl;
	private ImageView ivAutoSyncControl;
	private ImageView ivGPSControl;
	private ImageView ivMobileDataControl;

	/**
	 * These two icons open the brightness dialog and the system sound settings; no state is shown
	 * on them.
	 */
	private ImageView ivBrightnessControl;
	private ImageView ivVolumeControl;

	/**
	 * Built-in mode boxes. Whenever one is checked, its listener unchecks the other three and
	 * every profile switch.
	 */
	private CheckBox cbPowerSaver;
	private CheckBox cbBalancedMode;
	private CheckBox cbHighPerformance;
	private CheckBox cbMyProfile;

	/**
	 * Assigned in getDeviceStateHardware and passed to every HardwareControl call that touches
	 * wifi, so that method has to run before any mode listener fires.
	 */
	private WifiManager wifiManager;
	private HardwareControl hControl;

	/**
	 * Intent extra key that carries a profile name to AddCustomPlanPowerHomeActivity from a row
	 * tap or from the Edit button.
	 */
	public static String PROFILE_NAME = "com.pelbero.manage.powermanager";
	/**
	 * Intent extra key for a boolean. When the launching intent sets it true, onCreate saves the
	 * current device state as the "default_*" preferences that are restored when all modes are
	 * off.
	 */
	public static String EXTRA_PATH = "com.pelbero.manage.ManageHomeActivity";

	/**
	 * Last brightness read from the system or picked in the dialog. The seek bar keeps it at 20 or
	 * above, and the dialog applies it when a drag ends.
	 */
	private int brightness;
	private SeekBar seekBrightness;

	private TextView tvBatteryLevel;
	private TextView tvBatteryVoltage;
	private TextView tvBatteryTemperature;
	private TextView tvBatteryChargerLastPlugged;
	private TextView tvBatteryChargerLastUnPlugged;
	private TextView tvBatteryLastFullyCharged;
	private ImageView batteryIndicatorImageView;

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Captured in getDeviceStateHardware and handed to HardwareControl with every profile change.
	 */
	private Window window;
	/**
	 * Non-null only between registerBroadcast and onDestroy; the null check in onDestroy keeps it
	 * from being unregistered twice.
	 */
	private BroadcastReceiver bReceiver = null;

	/**
	 * Database helper for profiles. Rows are read by fixed column index: column 1 feeds
	 * sBrightness, 10 feeds sTout, 3 to 6 and 9 feed the boolean flags, and 7 and 8 feed the
	 * screen-off data and wifi flags.
	 */
	private DBfileForPowermanager dbFileOfPM = null;

	/**
	 * Holds the long-press dialog so its Edit and Delete handlers can dismiss it; each long press
	 * replaces it.
	 */
	private Dialog dialog = null;

	/**
	 * Holds one boolean per mode key ("power_saver", "balanced", "high_performance", "Myplan"),
	 * one per custom profile name, and the "default_*" snapshot. defEditor is a single editor
	 * shared by all listeners, and each listener commits after its puts.
	 */
	private SharedPreferences batteryPref;
	private Editor defEditor;

	/**
	 * Profile names in display order. Index i matches the row with id i and the switch with id i *
	 * 456 + 78, so the order must not change after the rows are built.
	 */
	private List<String> listProfileNames;
	/**
	 * True when the device reports telephony. It decides whether the airplane toggle is switched
	 * in place or the system airplane settings screen is opened.
	 */
	private boolean hasSimHardware;
	/**
	 * Counter for the listener-wiring while loop in onCreate. Because it is a field, the listeners
	 * built in that loop do not read it; they recover their index from the clicked view's id.
	 */
	private int cnt = 0;

	/**
	 * To set the icons on screen according to current device state
	 */
	private void getDeviceStateHardware() {

		// Re-fetched on each call. The first call comes from initialize, before any listener is
		// attached, so the field is set before the listeners use it.
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		window = getWindow();

		// Each block below picks the blue or the off drawable from HardwareControl's check for
		// that feature and changes nothing else.
		if (hControl.checkWifi(wifiManager))
			ivWifiControl.setImageResource(R.drawable.wifi_on_blue);
		else
			ivWifiControl.setImageResource(R.drawable.wifi_on_off);

		if (hControl.checkBluetooth())
			ivBluetoothControl.setImageResource(R.drawable.bluetooth_blue);
		else
			ivBluetoothControl.setImageResource(R.drawable.bluetooth_off);

		ContentResolver contentResolver = getContentResolver();

		// Auto-sync reads the static, device-wide master-sync flag directly rather than asking
		// HardwareControl.
		if (ContentResolver.getMasterSyncAutomatically())
			ivAutoSyncControl.setImageResource(R.drawable.auto_sync_blue);
		else
			ivAutoSyncControl.setImageResource(R.drawable.auto_sync_off);

		if (hControl.checkGPS(getContentResolver()))
			ivGPSControl.setImageResource(R.drawable.gps_blue);
		else
			ivGPSControl.setImageResource(R.drawable.gps_off);

		if (hControl.checkAirplaneMode(getContentResolver()))

			ivAirplaneModeControl.setImageResource(R.drawable.aeroplane_blue);

		else

			ivAirplaneModeControl.setImageResource(R.drawable.aeroplane_off);

		// checkMobileData is true only below API 21, so on newer systems this icon is shown off
		// every time.
		if (!checkMobileData())
			ivMobileDataControl.setImageResource(R.drawable.mobile_data_off);

		else {

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			Boolean isSIMReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;

			// The icon turns blue only when HardwareControl reports data on and the SIM state is
			// READY; every other combination shows the off drawable.
			if (hControl.mobileData(PowerManagerHomeActivity.this)) {

				if (isSIMReady) {
					ivMobileDataControl.setImageResource(R.drawable.mobile_data_blue);
				} else {
					ivMobileDataControl.setImageResource(R.drawable.mobile_data_off);
				}

			} else {

				if (!isSIMReady)
					ivMobileDataControl.setImageResource(R.drawable.mobile_data_off);
				else
					ivMobileDataControl.setImageResource(R.drawable.mobile_data_off);
			}

		}
	}

	/**
	 * To register Broadcast
	 */
	private void registerBroadcast() {
		// Screen on and off broadcasts reach only receivers registered in code, so registration
		// happens here at runtime. The connectivity, location, airplane and Bluetooth actions make
		// the receiver refresh the icons when those features change.
		bReceiver = new ScreenReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Registered on the application context, so onDestroy has to unregister through that same
		// context.
		getApplicationContext().registerReceiver(bReceiver, intentFilter);
	}

	/**
	 * To initialize the component
	 */
	private void initialize() {
		// Created first because the "Myplan" check below queries it.
		dbFileOfPM = new DBfileForPowermanager(getApplicationContext());
		// To initialize image views
		ivWifiControl = (ImageView) findViewById(R.id.iv_wifi_control);
		ivBluetoothControl = (ImageView) findViewById(R.id.iv_bluetooth_control);
		ivAirplaneModeControl = (ImageView) findViewById(R.id.iv_airplane_mode_control);
		ivAutoSyncControl = (ImageView) findViewById(R.id.iv_auto_sync_control);
		ivGPSControl = (ImageView) findViewById(R.id.iv_gps_control);
		ivMobileDataControl = (ImageView) findViewById(R.id.iv_mobile_data_control);
		ivBrightnessControl = (ImageView) findViewById(R.id.iv_brightness_control);
		ivVolumeControl = (ImageView) findViewById(R.id.iv_volume_control);

		// To initialize check boxes
		cbPowerSaver = (CheckBox) findViewById(R.id.cb_power_saver);
		cbBalancedMode = (CheckBox) findViewById(R.id.cb_balanced_mode);
		cbHighPerformance = (CheckBox) findViewById(R.id.cb_high_performance);
		cbMyProfile = (CheckBox) findViewById(R.id.cb_my_plan);

		// Without a stored "Myplan" row the My plan box is greyed out and disabled, so a tap
		// cannot run its listener.
		if (!dbFileOfPM.alreadyExist("Myplan")) {
			cbMyProfile.setButtonDrawable(R.drawable.power_off_gray);
			cbMyProfile.setEnabled(false);
		}

		hasSimHardware = new PrivacyCleanerUtility(PowerManagerHomeActivity.this).hasTelephony();

		// To initialize battery text views
		tvBatteryLevel = (TextView) findViewById(R.id.tv_battery_level);
		tvBatteryVoltage = (TextView) findViewById(R.id.tv_battery_voltage);
		tvBatteryTemperature = (TextView) findViewById(R.id.tv_battery_temperature);
		tvBatteryChargerLastPlugged = (TextView) findViewById(R.id.tv_battery_last_plugged);
		tvBatteryChargerLastUnPlugged = (TextView) findViewById(R.id.tv_battery_last_unplugged);
		tvBatteryLastFullyCharged = (TextView) findViewById(R.id.tv_battery_last_full);

		// A launch with "isFromTemp" true swaps the emphasis: temperature gets 40 sp text and
		// level gets 20 sp. Otherwise the sizes are reversed.
		if (getIntent().getBooleanExtra("isFromTemp", false)) {
			tvBatteryTemperature.setTextSize(40);
			tvBatteryLevel.setTextSize(20);
		} else {
			tvBatteryTemperature.setTextSize(20);
			tvBatteryLevel.setTextSize(40);
		}

		// To get battery details
		BatteryDetails batteryDetails = new BatteryDetails(PowerManagerHomeActivity.this);

		// To get shared preferences
		batteryPref = getApplicationContext().getSharedPreferences(Utility.BATTERYPROFILE, 0);
		// Mode keys are tested in a fixed order, so when more than one is true the last match
		// wins: Myplan over balanced over high performance over power saver. These setChecked
		// calls run before onCreate attaches the box listeners, so restoring the display applies
		// no profile.
		defEditor = batteryPref.edit();
		batteryIndicatorImageView = (ImageView) findViewById(R.id.iv_battery_indicator);

		// To set the value of check boxes checked according to it's state
		if (batteryPref.getBoolean("power_saver", false)) {
			cbPowerSaver.setChecked(true);
			cbBalancedMode.setChecked(false);
			cbHighPerformance.setChecked(false);
			cbMyProfile.setChecked(false);
		}

		if (batteryPref.getBoolean("high_performance", false)) {
			cbPowerSaver.setChecked(false);
			cbBalancedMode.setChecked(false);
			cbHighPerformance.setChecked(true);
			cbMyProfile.setChecked(false);
		}

		if (batteryPref.getBoolean("balanced", false)) {
			cbPowerSaver.setChecked(false);
			cbBalancedMode.setChecked(true);
			cbHighPerformance.setChecked(false);
			cbMyProfile.setChecked(false);
		}

		if (batteryPref.getBoolean("Myplan", false)) {
			cbPowerSaver.setChecked(false);
			cbBalancedMode.setChecked(false);
			cbHighPerformance.setChecked(false);
			cbMyProfile.setChecked(true);
		}

		// To set text views
		tvBatteryLevel.setText(batteryDetails.batteryLevel());
		// Battery strings from BatteryDetails are joined with localized labels, e.g. the unplugged
		// line reads as label, time, the "at" word, then the level.
		tvBatteryVoltage.setText(batteryDetails.batteryVoltage());
		tvBatteryTemperature.setText(batteryDetails.batteryTemperature());
		tvBatteryChargerLastPlugged.setText(getResources().getString(R.string.charger_last_plugged) + ": "
				+ batteryDetails.lastTimeChargerPluged());
		tvBatteryChargerLastUnPlugged.setText(getResources().getString(R.string.charger_last_unplugged) + ": "
				+ batteryDetails.lastTimeChargerUnPluged() + " " + getResources().getString(R.string.at) + " "
				+ batteryDetails.lastTimeChargerUnPlugedLevel());
		tvBatteryLastFullyCharged.setText(getResources().getString(R.string.last_full_charged) + ": "
				+ batteryDetails.lastTimeBatteryFull());

		// Created before getDeviceStateHardware and registerBroadcast because the state refresh
		// and the receiver both call into it; the other order would dereference a null field.
		hControl = new HardwareControl();
		getDeviceStateHardware();
		registerBroadcast();

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.power_management));

		// The custom asset font is applied to the four navigation buttons. Manage gets the
		// highlight colour and the rest the dim colour, to mark the current section.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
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

	/**
	 * Each navigation handler starts its section's home activity on top of this one without
	 * finishing it.
	 */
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
		setContentView(R.layout.activity_battery_manager_home);

		// initialize has to come first: the snapshot below reads wifiManager and hControl, and the
		// later listeners use the views and preferences it assigns.
		initialize();

		// With the extra set, the current wifi, Bluetooth, auto-sync and mobile-data states and
		// the system brightness become the "default_*" restore point, and the screen timeout
		// default is fixed at 15000 ms. A missing brightness setting is skipped silently, which
		// leaves any earlier stored brightness in place.
		if (getIntent().getBooleanExtra(EXTRA_PATH, false)) {
			defEditor.putBoolean("default_wifi", hControl.checkWifi(wifiManager));
			defEditor.putBoolean("default_bt", hControl.checkBluetooth());
			Log.e("shared preference value", "" + hControl.syncDataControl(getContentResolver()));
			defEditor.putBoolean("default_autoSync", hControl.syncDataControl(getContentResolver()));
			defEditor.putBoolean("default_mobileData", hControl.checkMobileData(PowerManagerHomeActivity.this));

			try {
				defEditor.putInt("default_brightness", Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS));
			} catch (Exception e) {
			}

			defEditor.putInt("default_screenTimeOut", 15000);

			defEditor.commit();
		}

		// Names are read once and the helper is closed; every row and switch built below is
		// indexed into this list.
		listProfileNames = dbFileOfPM.getAllProfileNames();
		dbFileOfPM.closeDB();

		// Builds one row per profile (icon, name and switch) followed by a divider. Sizes scale by
		// scaledDensity: at 2.0 the row padding is 20 px, the icon is 60 px tall, the switch is 98
		// px wide and the divider is 2 px high.
		for (int i = 0; i < listProfileNames.size(); i++) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			LinearLayout ll = new LinearLayout(PowerManagerHomeActivity.this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setPadding((int) (10 * displaymetrics.scaledDensity), (int) (10 * displaymetrics.scaledDensity),
					(int) (10 * displaymetrics.scaledDensity), (int) (10 * displaymetrics.scaledDensity));

			// Row ids are the plain indices 0 to n-1, and switch ids are i * 456 + 78, giving 78,
			// 534 and 990 for the first three. The listeners recover i from these ids, so both
			// formulas must stay in step with those listeners.
			ll.setId(i);

			LinearLayout layout_dynamic = (LinearLayout) findViewById(R.id.linearlayout_dynamic);
			layout_dynamic.addView(ll);

			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					(int) (30 * displaymetrics.scaledDensity)));
			iv.setImageDrawable(getResources().getDrawable(R.drawable.add_new_power_plan_blue));

			TextView tv = new TextView(PowerManagerHomeActivity.this);
			tv.setText(listProfileNames.get(i).toString());
			tv.setTextSize(18);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (49 * displaymetrics.scaledDensity), ActionBar.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int width = size.x;

			// On displays at least 768 px wide, the switch also gets a right margin of ten scaled
			// pixels.
			if (width >= 768)
				layoutParams.setMargins(0, 0, (int) (10 * displaymetrics.scaledDensity), 0);

			CheckBox cb = new CheckBox(PowerManagerHomeActivity.this);
			cb.setButtonDrawable(R.drawable.switching_on_off);
			cb.setLayoutParams(layoutParams);
			cb.setId(i * 456 + 78);

			RelativeLayout rl_cb = new RelativeLayout(PowerManagerHomeActivity.this);
			rl_cb.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT));
			rl_cb.addView(cb);

			// Fetches the row just added, by the numeric id assigned above, to fill it.
			LinearLayout llDynamic = (LinearLayout) findViewById(i);
			llDynamic.addView(iv);
			llDynamic.addView(tv);
			llDynamic.addView(rl_cb);

			View view = new View(PowerManagerHomeActivity.this);
			view.setBackgroundColor(Color.parseColor("#D3E7F5"));

			layout_dynamic.addView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					(int) (1 * displaymetrics.scaledDensity)));
		}

		// Each switch is restored from the preference keyed by its profile name before its
		// listener is attached below, so this step applies no profile.
		for (int i = 0; i < listProfileNames.size(); i++) {

			if (batteryPref.getBoolean(listProfileNames.get(i).toString(), false)) {
				((CheckBox) findViewById(i * 456 + 78)).setChecked(true);
			} else {
				((CheckBox) findViewById(i * 456 + 78)).setChecked(false);

			}
		}

		final LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe on the header acts like the back button.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				PowerManagerHomeActivity.this.onBackPressed();

			}

		});

		// Each pass wires the row tap and the switch for index cnt. The handlers recover the index
		// from view ids because cnt keeps changing until the loop ends.
		cnt = 0;
		while (cnt < listProfileNames.size()) {

			findViewById(cnt).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity finishes and then opens the editor for the tapped row's
					// profile; the row id is the list index, so row id 2 maps to
					// listProfileNames.get(2).
					finish();

					Log.e("onclick", "" + listProfileNames.get(v.getId()).toString());

					Intent intent = new Intent(PowerManagerHomeActivity.this, AddCustomPlanPowerHomeActivity.class);
					intent.putExtra(PROFILE_NAME, listProfileNames.get(v.getId()).toString());

					startActivity(intent);
				}

			});

			((CheckBox) findViewById(cnt * 456 + 78)).setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Checking a profile switch unchecks the four built-in boxes first. Any of
					// them that was checked fires its own unchecked branch and changes settings
					// before this branch applies the profile.
					if (isChecked) {

						cbPowerSaver.setChecked(false);
						cbBalancedMode.setChecked(false);
						cbHighPerformance.setChecked(false);
						cbMyProfile.setChecked(false);

						Boolean bl = false, bl1 = false, bl2 = false, bl3 = false, bl4 = false;
						int sTout = 0;
						int sBrightness = 0;
						int id = buttonView.getId();
						// Reverses the switch id formula: id 990 gives (990 - 78) / 456 = 2.
						id = (id - 78) / 456;

						String profilename = listProfileNames.get(id).toString();

						defEditor.putBoolean("power_saver", false);
						defEditor.putBoolean("balanced", false);
						defEditor.putBoolean("high_performance", false);
						defEditor.putBoolean("Myplan", false);

						ArrayList<String> listPName = new ArrayList<String>();
						listPName = dbFileOfPM.getAllProfileNames();

						// Unchecks every other profile switch and clears its key. The names are
						// re-read from the database, so this relies on them coming back in the
						// same order as when the rows were built.
						for (int i = 0; i < listPName.size(); i++) {

							if (!(listPName.get(i).toString().compareTo(profilename) == 0)) {
								((CheckBox) findViewById(i * 456 + 78)).setChecked(false);
								defEditor.putBoolean(listPName.get(i).toString(), false);
							}
						}
						listPName.clear();
						defEditor.putBoolean(profilename, true);
						defEditor.commit();

						// If the profile row is missing, the values stay at 0 and false. Arguments
						// go to setProfile as column 1, 9, 10, 3, 4, 6, 5; columns 5 and 6 are
						// passed in the reverse of their read order, exactly as in the My plan
						// listener.
						if (dbFileOfPM.alreadyExist(profilename)) {

							Cursor c = dbFileOfPM.getAllData(profilename);

							sTout = c.getInt(10);
							sBrightness = c.getInt(1);
							bl = c.getInt(9) == 1 ? true : false;
							bl1 = c.getInt(3) == 1 ? true : false;
							bl2 = c.getInt(4) == 1 ? true : false;
							bl3 = c.getInt(5) == 1 ? true : false;
							bl4 = c.getInt(6) == 1 ? true : false;

							c.close();
						}

						// The helper is closed once the row is read; the profile is applied after
						// the keys are committed.
						dbFileOfPM.closeDB();

						hControl.setProfile(sBrightness, bl, sTout, bl1, bl2, bl4, bl3, getContentResolver(), window,
								PowerManagerHomeActivity.this, wifiManager);
					} else {

						// Unchecking a profile switch first applies fixed values (200, true, 15000
						// and four false flags), then clears every mode and profile key.
						hControl.setProfile(200, true, 15000, false, false,
								false, false, getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);

						defEditor.putBoolean("power_saver", false);
						defEditor.putBoolean("balanced", false);
						defEditor.putBoolean("high_performance", false);
						defEditor.putBoolean("Myplan", false);

						ArrayList<String> listPName = new ArrayList<String>();
						listPName = dbFileOfPM.getAllProfileNames();

						for (int i = 0; i < listPName.size(); i++) {
							defEditor.putBoolean(listPName.get(i).toString(), false);
						}
						listPName.clear();

						defEditor.commit();

						// The "default_*" snapshot is applied only when no built-in box is
						// checked; when switching to power saver, that box is already checked, so
						// nothing is restored. The brightness fallback is read from the system
						// before getInt runs, so a missing system setting throws, and the empty
						// catch then skips the whole restore.
						if (!cbPowerSaver.isChecked() && !cbBalancedMode.isChecked() && !cbHighPerformance.isChecked()
								&& !cbMyProfile.isChecked()) {

							try {
								hControl.setProfile(
										batteryPref.getInt("default_brightness", Settings.System.getInt(
												getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)), true,

										batteryPref.getInt("default_screenTimeOut", 300000),
										batteryPref.getBoolean("default_mobileData", false),
										batteryPref.getBoolean("default_wifi", false),
										batteryPref.getBoolean("default_bt", false),
										batteryPref.getBoolean("default_autoSync", false), getContentResolver(),
										window, PowerManagerHomeActivity.this, wifiManager);
							} catch (Exception e) {
							}

						}
					}
				}
			});

			cnt += 1;
		}

		for (int i = 0; i < listProfileNames.size(); i++) {
			findViewById(i).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press opens an Edit/Delete dialog. The row index is captured as a
					// final so the nested handlers can use it after this method returns.
					final int id = v.getId();
					dialog = new Dialog(PowerManagerHomeActivity.this, R.style.PauseDialog) {

						// Dialog.onTouchEvent gets only touches that no child view consumed, so a
						// tap outside the content dismisses the dialog. The empty click listener
						// on the title layout consumes taps on the content itself.
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							this.dismiss();
							return true;
						}
					};
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.powermanager_long_press);
					dialog.show();

					((LinearLayout) dialog.findViewById(R.id.ll_ttl_layout)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

					dialog.findViewById(R.id.btn_profile_edit).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();

							// Edit closes this screen and opens the editor with the profile name,
							// the same way a row tap does.
							finish();
							Intent intent = new Intent(PowerManagerHomeActivity.this,
									AddCustomPlanPowerHomeActivity.class);
							intent.putExtra(PROFILE_NAME, listProfileNames.get(id).toString());

							startActivity(intent);
						}
					});

					dialog.findViewById(R.id.btn_profile_delete).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

							// Delete removes the profile and relaunches this activity so the rows
							// are rebuilt from the database. The toast appears only when at least
							// one row was deleted.
							int rowsDeleted = dbFileOfPM.delete(listProfileNames.get(id).toString());

							finish();
							Intent intent = new Intent(PowerManagerHomeActivity.this,
									PowerManagerHomeActivity.class);
							startActivity(intent);

							if (rowsDeleted > 0) {
								Toast.makeText(PowerManagerHomeActivity.this,
										getResources().getString(R.string.profile_deleted).toString(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

					// Returning true consumes the long press, so the row's click handler does not
					// fire as well.
					return true;
				}

			});
		}

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PowerManagerHomeActivity.this, SettingsActivity.class));
			}

		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PowerManagerHomeActivity.this, MoreHomeActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}

		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PowerManagerHomeActivity.this, MoreHomeActivity.class));
			}
		});

		ivWifiControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon and the "default_wifi" snapshot follow whatever controlWifi returns, so
				// each tap also rewrites the wifi restore point. Bluetooth and auto-sync below
				// work the same way.
				if (hControl.controlWifi(wifiManager)) {
					ivWifiControl.setImageResource(R.drawable.wifi_on);
					defEditor.putBoolean("default_wifi", true);
				} else {
					ivWifiControl.setImageResource(R.drawable.wifi_on_off);
					defEditor.putBoolean("default_wifi", false);
				}
				defEditor.commit();
			}
		});

		ivBluetoothControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hControl.bluetoothControl()) {
					ivBluetoothControl.setImageResource(R.drawable.bluetooth_blue);
					defEditor.putBoolean("default_bt", true);
				} else {
					ivBluetoothControl.setImageResource(R.drawable.bluetooth_off);
					defEditor.putBoolean("default_bt", false);
				}
				defEditor.commit();
			}
		});

		ivAutoSyncControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state that syncDataControl returns decides both the master auto-sync value
				// written by the helper methods and the stored default.
				if (hControl.syncDataControl(getContentResolver())) {
					syncDataControltrue(getContentResolver());
					ivAutoSyncControl.setImageResource(R.drawable.auto_sync_blue);
					defEditor.putBoolean("default_autoSync", true);
				} else {
					syncDataControlfalse(getContentResolver());
					ivAutoSyncControl.setImageResource(R.drawable.auto_sync_off);
					defEditor.putBoolean("default_autoSync", false);
				}
				defEditor.commit();
			}
		});

		ivGPSControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// GPS is handed to HardwareControl with no icon change here; the icon updates when
				// the providers-changed broadcast triggers getDeviceStateHardware.
				hControl.gpsControl(PowerManagerHomeActivity.this);
			}
		});

		ivAirplaneModeControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With telephony, the airplane toggle is tried directly, and any exception opens
				// the system airplane settings screen instead. Without telephony, that screen
				// opens straight away.
				if (hasSimHardware) {
					try {
						if (hControl.airplaneMode(getContentResolver(), PowerManagerHomeActivity.this))
							ivAirplaneModeControl.setImageResource(R.drawable.aeroplane_blue);
						else
							ivAirplaneModeControl.setImageResource(R.drawable.aeroplane_off);
					} catch (Exception e) {
						startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
					}

				} else {

					try {
						startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
					} catch (Exception e) {
					}

				}

			}
		});

		ivMobileDataControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				Boolean isSIMReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;

				Context context = getApplicationContext();

				checkMobileDataForVersion(context);

				// A ready SIM is required; without one, only a toast is shown.
				if (isSIMReady) {

					// The reflective toggle runs only below API 21; on newer versions a toast
					// reports that the version is not supported.
					if (checkMobileData()) {

						ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

						Boolean isMobileOn = false;
						isMobileOn = mobileNwInfo.isConnected();
						Boolean isMobileStoredValue = batteryPref.getBoolean("default_mobileData", false);

						// The stored "default_mobileData" flag acts as the toggle. When it is
						// true, the non-public setMobileDataEnabled is invoked with true, the icon
						// turns blue and the flag is written false, so the next tap takes the
						// branch that passes false and flips the flag back. Reflection failures
						// are only printed.
						if (batteryPref.getBoolean("default_mobileData", false)) {

							ConnectivityManager dataManager;
							dataManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
							Method dataMtd;
							try {
								dataMtd = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
										boolean.class);
								dataMtd.setAccessible(true);
								dataMtd.invoke(dataManager, true);
							} catch (Exception e) {
								e.printStackTrace();
							}

							ivMobileDataControl.setImageResource(R.drawable.mobile_data_blue);
							defEditor.putBoolean("default_mobileData", false);
							defEditor.commit();

						} else {

							ConnectivityManager dataManager;
							dataManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
							Method dataMtd;
							try {
								dataMtd = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
										boolean.class);
								dataMtd.setAccessible(true);
								dataMtd.invoke(dataManager, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
							ivMobileDataControl.setImageResource(R.drawable.mobile_data_off);
							defEditor.putBoolean("default_mobileData", true);
							defEditor.commit();

						}

					} else {
						Toast.makeText(PowerManagerHomeActivity.this, "OS version not supported", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(PowerManagerHomeActivity.this,
							getResources().getText(R.string.sim_does_not_exist), Toast.LENGTH_SHORT).show();
				}
			}
		});

		ivVolumeControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
			}
		});

		ivBrightnessControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The brightness dialog closes on a tap outside its content, like the other
				// dialogs here.
				Dialog dialog = new Dialog(PowerManagerHomeActivity.this, R.style.PauseDialog) {

					@Override
					public boolean onTouchEvent(MotionEvent event) {
						this.dismiss();
						return true;
					}
				};

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.control_brightness_dialog);
				((LinearLayout)dialog.findViewById(R.id.ll_total_layout)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
				}});

				seekBrightness = (SeekBar) dialog.findViewById(R.id.seek_brightness);

				final CheckBox cbEnableAutoBrightness = (CheckBox) dialog.findViewById(R.id.cb_enable_auto_brightness);

				// The slider covers the 0 to 255 system brightness range in steps of one per key
				// press and starts at the current system value. If that setting is missing, the
				// previous field value is shown.
				seekBrightness.setMax(255);

				seekBrightness.setKeyProgressIncrement(1);

				try {
					brightness = Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
				} catch (SettingNotFoundException e) {
				}
				seekBrightness.setProgress(brightness);

				seekBrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Brightness is applied once, when the drag ends, and moving the slider
						// unchecks auto brightness.
						hControl.brightnessControl(brightness, getContentResolver(), getWindow());
						if (cbEnableAutoBrightness.isChecked())
							cbEnableAutoBrightness.setChecked(false);

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					// Dragging to 12 stores 20, and 20 is applied on release, while the bar itself
					// still shows 12.
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						// Keep a minimum brightness of 20
						if (progress <= 20)
							brightness = 20;
						else
							brightness = progress;

					}
				});

				cbEnableAutoBrightness.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// After auto brightness is switched, the current system value is read back
						// into the slider; setProgress fires onProgressChanged, which copies it
						// into brightness with the floor of 20.
						hControl.autoCheckBrightness(getContentResolver(), getWindow(), isChecked);
						try {
							brightness = android.provider.Settings.System.getInt(getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS);
						} catch (SettingNotFoundException e) {
						}
						seekBrightness.setProgress(brightness);

					}
				});

				dialog.show();
			}
		});

		// The row and its label both open the same read-only summary. Modes 0, 1 and 2 mean power
		// saver, balanced and high performance in powerModeDialog.
		findViewById(R.id.rl_power_saver).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(0);

			}
		});

		findViewById(R.id.tv_power_saver).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(0);

			}
		});

		findViewById(R.id.rl_balanced_mode).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(1);
			}
		});
		findViewById(R.id.tv_balanced_mode).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(1);

			}
		});
		findViewById(R.id.rl_high_performance).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(2);
			}
		});

		findViewById(R.id.tv_high_performance).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				powerModeDialog(2);
			}
		});

		// Checking calls setProfile with 77, false, 15000 and four false flags, then marks only
		// power_saver. Unchecking passes the same values with 30000 and, if no built-in box
		// remains checked, restores the "default_*" snapshot, whose timeout fallback is 60000 when
		// no default was saved.
		cbPowerSaver.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cbBalancedMode.setChecked(false);
					cbHighPerformance.setChecked(false);
					cbMyProfile.setChecked(false);

					for (int i = 0; i < listProfileNames.size(); i++) {
						((CheckBox) findViewById(i * 456 + 78)).setChecked(false);
					}

					hControl.setProfile(77, false, 15000, false, false, false, false,
							getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", true);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();

					defEditor.commit();
				}
				else {
					// This unchecked branch also runs when another mode's listener unchecks this
					// box; in that case the other box is already checked, so the restore below is
					// skipped.
					hControl.setProfile(77, false, 30000, false, false, false, false,
							getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);
					
					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();
					
					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();
					
					defEditor.commit();
					
	                 if(!cbPowerSaver.isChecked() && !cbBalancedMode.isChecked() && !cbHighPerformance.isChecked() && !cbMyProfile.isChecked()){
		            	
		            	 try {
		            		 hControl.setProfile(batteryPref.getInt("default_brightness", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)), true, 
		     		            	batteryPref.getInt("default_screenTimeOut", 60000), 
		     		        		batteryPref.getBoolean("default_mobileData",false),
		     						batteryPref.getBoolean("default_wifi", false),
		     						batteryPref.getBoolean("default_bt", false),
		     						batteryPref.getBoolean("default_autoSync",false), getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
						} catch (Exception e) {
						}
		            	
		            }
				}
			}
		});

		cbBalancedMode.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					cbPowerSaver.setChecked(false);
					cbHighPerformance.setChecked(false);
					cbMyProfile.setChecked(false);

					for (int i = 0; i < listProfileNames.size(); i++) {
						((CheckBox) findViewById(i * 456 + 78)).setChecked(false);
					}

					// Balanced passes 120, true, 60000 and the flags true, true, false, true. Its
					// unchecked branch mirrors power saver's.
					hControl.setProfile(120, true, 60000, true, true, false, true,
							getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", true);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();

					defEditor.commit();
				}

				else {
					hControl.setProfile(77, false, 30000, false, false, false, false,
							getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);
					
					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();
					
					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();
					
					defEditor.commit();
					
					 if(!cbPowerSaver.isChecked() && !cbBalancedMode.isChecked() && !cbHighPerformance.isChecked() && !cbMyProfile.isChecked()){
			            	
			            	 try {
			            		  
			            		 hControl.setProfile(batteryPref.getInt("default_brightness", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)), true, 
			     		            	batteryPref.getInt("default_screenTimeOut", 60000), 
			     		        		batteryPref.getBoolean("default_mobileData",false),
			     						batteryPref.getBoolean("default_wifi", false),
			     						batteryPref.getBoolean("default_bt", false),
			     						batteryPref.getBoolean("default_autoSync",false), getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
							} catch (Exception e) {
							}
			            	
			            }
					
					
					
				}
			}
		});

		cbHighPerformance.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cbPowerSaver.setChecked(false);
					cbBalancedMode.setChecked(false);
					cbMyProfile.setChecked(false);

					for (int i = 0; i < listProfileNames.size(); i++) {
						((CheckBox) findViewById(i * 456 + 78)).setChecked(false);
					}

					// High performance passes 254 (100 + 154), false, a 600000 timeout and all
					// four flags true.
					hControl.setProfile(100 + 154, false, 600000, true, true,
							true, true, getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", true);
					defEditor.putBoolean("Myplan", false);

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();

					defEditor.commit();
				}
				else{
					hControl.setProfile(77, false, 30000, false, false, false, false,
							getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);
					
					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();
					
					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();
					
					defEditor.commit();
					
					 if(!cbPowerSaver.isChecked() && !cbBalancedMode.isChecked() && !cbHighPerformance.isChecked() && !cbMyProfile.isChecked()){
			            	
			            	 try {
			            		 
			            		 hControl.setProfile(batteryPref.getInt("default_brightness", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)), true, 
			     		            	batteryPref.getInt("default_screenTimeOut", 60000), 
			     		        		batteryPref.getBoolean("default_mobileData",false),
			     						batteryPref.getBoolean("default_wifi", false),
			     						batteryPref.getBoolean("default_bt", false),
			     						batteryPref.getBoolean("default_autoSync",false), getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
							} catch (Exception e) {
							}
			            	
			            }
				}

				
			}
		});

		cbMyProfile.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The "Myplan" row is read on every change, checked or not; the values stay 0 and
				// false if the row is missing, and the helper is closed afterwards.
				Boolean bl = false, bl1 = false, bl2 = false, bl3 = false, bl4 = false;
				int sTout = 0;
				int sBrightness = 0;

				if (dbFileOfPM.alreadyExist("Myplan")) {

					Cursor c = dbFileOfPM.getAllData("Myplan");

					sTout = c.getInt(10);
					sBrightness = c.getInt(1);
					bl = c.getInt(9) == 1 ? true : false;
					bl1 = c.getInt(3) == 1 ? true : false;
					bl2 = c.getInt(4) == 1 ? true : false;
					bl3 = c.getInt(5) == 1 ? true : false;
					bl4 = c.getInt(6) == 1 ? true : false;

					c.close();
				}

				dbFileOfPM.closeDB();

				if (isChecked) {

					cbPowerSaver.setChecked(false);
					cbBalancedMode.setChecked(false);
					cbHighPerformance.setChecked(false);

					for (int i = 0; i < listProfileNames.size(); i++) {
						((CheckBox) findViewById(i * 456 + 78)).setChecked(false);
					}

					hControl.setProfile(sBrightness, bl, sTout, bl1, bl2, bl4, bl3, getContentResolver(), window,
							PowerManagerHomeActivity.this, wifiManager);
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", true);

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();

					defEditor.commit();
				}

				else {
					// Unchecking keeps the stored brightness and timeout but passes false for
					// every flag. It then clears the keys and may restore the defaults, like the
					// other boxes.
					hControl.setProfile(sBrightness, false, sTout, false, false, false, false, getContentResolver(),
							window, PowerManagerHomeActivity.this, wifiManager);
					
					defEditor.putBoolean("power_saver", false);
					defEditor.putBoolean("balanced", false);
					defEditor.putBoolean("high_performance", false);
					defEditor.putBoolean("Myplan", false);
					
					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();
					
					for (int i = 0; i < listPName.size(); i++) {
						defEditor.putBoolean(listPName.get(i).toString(), false);
					}
					listPName.clear();
					
					defEditor.commit();

					if(!cbPowerSaver.isChecked() && !cbBalancedMode.isChecked() && !cbHighPerformance.isChecked() && !cbMyProfile.isChecked()){
		            	
		            	 try {
		            		
		            		 hControl.setProfile(batteryPref.getInt("default_brightness", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)), true, 
		     		            	batteryPref.getInt("default_screenTimeOut", 60000), 
		     		        		batteryPref.getBoolean("default_mobileData",false),
		     						batteryPref.getBoolean("default_wifi", false),
		     						batteryPref.getBoolean("default_bt", false),
		     						batteryPref.getBoolean("default_autoSync",false), getContentResolver(), window, PowerManagerHomeActivity.this, wifiManager);
						} catch (Exception e) {
						}
		            	
		            }
				}
			}
		});

		findViewById(R.id.rl_custom_plan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the My plan editor after finishing this screen, so the screen is rebuilt
				// when reopened.
				finish();
				startActivity(new Intent(PowerManagerHomeActivity.this, MyPlanPowerHomeActivity.class));

			}
		});

		findViewById(R.id.button_add_custom_pwr_mngr_profile).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Adding a custom profile needs API 11 or later; on older versions only a
						// toast is shown.
						if (Build.VERSION.SDK_INT >= 11) {
							finish();
							startActivity(new Intent(PowerManagerHomeActivity.this,
									AddCustomPlanPowerHomeActivity.class));
						} else
							Toast.makeText(PowerManagerHomeActivity.this,
									getResources().getString(R.string.api_level), Toast.LENGTH_SHORT).show();
					}
				});

	} // end of OnCreate

	/**
	 * Shows a read-only summary of a built-in mode: every check box is disabled and set only for
	 * display. Modes 0, 1 and 2 fill in power saver, balanced and high performance; any other
	 * value leaves the layout's own texts and states.
	 */
	private void powerModeDialog(int mode) {

		Dialog dialog = new Dialog(PowerManagerHomeActivity.this, R.style.PauseDialog) {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.battery_modes_detail_dialog);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView tvBrightness = (TextView) dialog.findViewById(R.id.tv_status_brightness);
		TextView tvTimeOut = (TextView) dialog.findViewById(R.id.tv_status_screen_time);
		CheckBox cbWifi = (CheckBox) dialog.findViewById(R.id.tv_status_wifi);
		CheckBox cbTiles = (CheckBox) dialog.findViewById(R.id.tv_status_bluetooth);
		CheckBox cbMobileData = (CheckBox) dialog.findViewById(R.id.tv_status_mobile_data);
		CheckBox cbSyncData = (CheckBox) dialog.findViewById(R.id.tv_status_sync_data);

		cbWifi.setEnabled(false);
		cbTiles.setEnabled(false);
		cbMobileData.setEnabled(false);
		cbSyncData.setEnabled(false);

		CheckBox cbScreenOffDataStatus = (CheckBox) dialog.findViewById(R.id.tv_screen_off_mobile_data_status);
		CheckBox cbScreenOffWifiStatus = (CheckBox) dialog.findViewById(R.id.tv_screen_off_wifi_status);
		
		cbScreenOffDataStatus.setEnabled(false);
		cbScreenOffWifiStatus.setEnabled(false);
		

		if (mode == 0) {
			title.setText(R.string.power_saver);
			tvBrightness.setText(R.string.thirty);
			cbWifi.setChecked(false);
			cbTiles.setChecked(false);
			cbMobileData.setChecked(false);
			tvTimeOut.setText(R.string.fifteen_sec);
			cbScreenOffDataStatus.setChecked(false);
			cbScreenOffWifiStatus.setChecked(false);
			cbSyncData.setChecked(false);
		} else if (mode == 1) {

			title.setText(R.string.balanced_mode);
			tvBrightness.setText(R.string.auto);
			cbWifi.setChecked(true);
			cbTiles.setChecked(false);
			cbMobileData.setChecked(true);
			tvTimeOut.setText(R.string.one_min);
			cbScreenOffDataStatus.setChecked(false);
			cbScreenOffWifiStatus.setChecked(false);
			cbSyncData.setChecked(true);

		} else if (mode == 2) {
			title.setText(R.string.high_performance);
			tvBrightness.setText(R.string.hundred);
			cbWifi.setChecked(true);
			cbTiles.setChecked(true);
			cbMobileData.setChecked(true);
			tvTimeOut.setText(R.string.ten_min);
			cbScreenOffDataStatus.setChecked(true);
			cbScreenOffWifiStatus.setChecked(true);
			cbSyncData.setChecked(true);

		}
		
		((LinearLayout)dialog.findViewById(R.id.ll_total_layout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		}});
		
		dialog.show();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps brightness in step with the system value, which can change while the screen is not
		// in front.
		try {
			brightness = Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			brightness = android.provider.Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// The battery icon is refreshed only if the brightness read succeeds, because both
			// steps share this try block.
			BatteryDetails batteryDetails = new BatteryDetails(this);
			batteryIndicatorImageView.setImageResource(getBatteryIcon(batteryDetails.batteryLevelInInt()));
		} catch (SettingNotFoundException e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Unregisters through the application context used in registerBroadcast; clearing the
		// field stops a second unregister.
		if (bReceiver != null) {
			getApplicationContext().unregisterReceiver(bReceiver);
			bReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Handles the actions listed in registerBroadcast. On screen off or on, it applies the screen
	 * settings of the active mode, tested in order: power saver, balanced, high performance, the
	 * "Myplan" key, then each custom profile whose key is true. My plan and custom profiles take
	 * their data and wifi flags from columns 7 and 8.
	 */
	public class ScreenReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				// On screen off, power saver and balanced pass identical arguments, while high
				// performance passes false for the third and sixth.
				if (cbPowerSaver.isChecked()) {
					hControl.screenTimeoutSettings(true, false, true, false, false, true, getContentResolver(), context, wifiManager);
				}

				else if (cbBalancedMode.isChecked()) {
					hControl.screenTimeoutSettings(true, false, true, false, false, true, getContentResolver(), context, wifiManager);
				} else if (cbHighPerformance.isChecked()) {
					hControl.screenTimeoutSettings(true, false, false, false, false, false, getContentResolver(), context, wifiManager);
				}

				else if (batteryPref.getBoolean("Myplan", false)) {

					if (dbFileOfPM.alreadyExist("Myplan")) {

						Cursor c = dbFileOfPM.getAllData("Myplan");
						boolean wifiVal = c.getInt(8) == 1 ? true : false;
						boolean dataVal = c.getInt(7) == 1 ? true : false;
						hControl.screenTimeoutSettings(true, false, dataVal, false, false, wifiVal, getContentResolver(), context, wifiManager);
						c.close();
					}

				} else {

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					if (listPName.size() > 0) {

						// Every custom profile with a true key is applied; the listeners normally
						// leave at most one such key set.
						for (int i = 0; i < listPName.size(); i++) {

							if (batteryPref.getBoolean(listPName.get(i).toString(), false)) {

								Cursor c = dbFileOfPM.getAllData(listPName.get(i).toString());

								boolean wifiVal = c.getInt(8) == 1 ? true : false;
								boolean dataVal = c.getInt(7) == 1 ? true : false;

								hControl.screenTimeoutSettings(true, false, dataVal, false, false, wifiVal, getContentResolver(), context, wifiManager);
								c.close();
							}
						}
					}
				}
			}

			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

				if (cbPowerSaver.isChecked()) {
					hControl.screenTimeoutSettings(true, false, true, false, false, true, getContentResolver(), context, wifiManager);
				}

				else if (cbBalancedMode.isChecked()) {
					// On screen on, balanced, high performance and the profile branches pass false
					// as the first argument, while power saver passes true, the same as on screen
					// off.
					hControl.screenTimeoutSettings(false, false, true, false, false, true, getContentResolver(), context, wifiManager);
				} else if (cbHighPerformance.isChecked()) {
					hControl.screenTimeoutSettings(false, false, true, false, false, true, getContentResolver(), context, wifiManager);
				}

				else if (batteryPref.getBoolean("Myplan", false)) {

					if (dbFileOfPM.alreadyExist("Myplan")) {

						Cursor c = dbFileOfPM.getAllData("Myplan");

						boolean wifiVal = c.getInt(8) == 1 ? true : false;
						boolean dataVal = c.getInt(7) == 1 ? true : false;
						hControl.screenTimeoutSettings(false, false, dataVal, false, false, wifiVal, getContentResolver(), context, wifiManager);
						c.close();
					}

				} else {

					ArrayList<String> listPName = new ArrayList<String>();
					listPName = dbFileOfPM.getAllProfileNames();

					if (listPName.size() > 0) {

						for (int i = 0; i < listPName.size(); i++) {

							if (batteryPref.getBoolean(listPName.get(i).toString(), false)) {

								Cursor c = dbFileOfPM.getAllData(listPName.get(i).toString());
								boolean wifiVal = c.getInt(8) == 1 ? true : false;
								boolean dataVal = c.getInt(7) == 1 ? true : false;
								hControl.screenTimeoutSettings(false, false, dataVal, false, false, wifiVal, getContentResolver(), context, wifiManager);
								c.close();
							}
						}
					}
				}
			}
			// Runs for every action, so wifi, Bluetooth, GPS and airplane broadcasts refresh the
			// icons too.
			getDeviceStateHardware();
		}

	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Logs the device-wide master auto-sync flag and then turns it on; the companion method below
	 * turns it off the same way.
	 */
	public void syncDataControltrue(ContentResolver contentResolver) {

		Log.e("cresolver", "" + ContentResolver.getMasterSyncAutomatically());

		ContentResolver.setMasterSyncAutomatically(true);

	}

	public void syncDataControlfalse(ContentResolver contentResolver) {

		Log.e("cresolver", "" + ContentResolver.getMasterSyncAutomatically());

		ContentResolver.setMasterSyncAutomatically(false);

	}

	/**
	 * True only on API levels below 21; it gates the mobile-data icon and the reflective data
	 * toggle.
	 */
	public boolean checkMobileData() {
		boolean properState = Build.VERSION.SDK_INT < 21;
		return properState;
	}

	/**
	 * Reports whether mobile data is on. From API 21 it calls TelephonyManager's getDataEnabled
	 * through reflection and returns false on any failure; below that it returns whether the
	 * mobile network is connected.
	 */
	public boolean checkMobileDataForVersion(Context context) {

		if (Build.VERSION.SDK_INT >= 21) {

			try {
				final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				final Method m_tm_getDataState = tm.getClass().getDeclaredMethod("getDataEnabled");

				if (m_tm_getDataState != null) {
					final boolean bDataState = (Boolean) m_tm_getDataState.invoke(tm);
					return bDataState;
				}
			} catch (final Exception e) {
				Log.e("", "Error getting mobile data state", e);
				return false;
			}

		} else {

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			Boolean isMobileOn = false;
			isMobileOn = mobileNwInfo.isConnected();

			if (isMobileOn)
				return true;

			else
				return false;

		}

		return false;
	}

	/**
	 * Switches mobile data through reflection: it reads the private mService field of the
	 * ConnectivityManager instance and invokes setMobileDataEnabled on that object's own class.
	 * Any failure is printed.
	 */
	public void setDataOn(boolean state) {
		try {

			ConnectivityManager dataManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
			Class dataManagerClass = Class.forName(dataManager.getClass().getName());
			Field field = dataManagerClass.getDeclaredField("mService");
			field.setAccessible(true);
			Object service = field.get(dataManager);
			Class IConnectivityManagerClass = Class.forName(service.getClass().getName());

			Method dataOnMtd = IConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			dataOnMtd.setAccessible(true);
			dataOnMtd.invoke(service, state);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a battery level to an icon: 0 gives empty, 1 to 9 five-filled, 10 to 29 ten, 30 to 59
	 * thirty, 60 to 89 sixty, and 90 or more ninety. A level of 45 gives battery_thirty_filled;
	 * only a negative level reaches the launcher icon.
	 */
	public static int getBatteryIcon(int batteryLevel) {
		if (batteryLevel == 0)
			return R.drawable.battery_zero;
		else if (batteryLevel > 0 && batteryLevel < 5)
			return R.drawable.battery_five_filled;
		else if (batteryLevel >= 5 && batteryLevel < 10)
			return R.drawable.battery_five_filled;
		else if (batteryLevel >= 10 && batteryLevel < 30)
			return R.drawable.battery_ten_filled;
		else if (batteryLevel >= 30 && batteryLevel < 60)
			return R.drawable.battery_thirty_filled;
		else if (batteryLevel >= 60 && batteryLevel < 90)
			return R.drawable.battery_sixty_filled;
		else if (batteryLevel >= 90)
			return R.drawable.battery_ninety_filled;

		return R.drawable.ic_launcher;
	}
}
