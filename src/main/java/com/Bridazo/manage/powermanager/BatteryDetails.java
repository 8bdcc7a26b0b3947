/*
 * Reads battery state for display. Level, temperature and voltage come from the sticky
 * battery-changed broadcast, fetched fresh on every call. Plug, unplug and full-charge times come
 * from the "POWER_MANAGER_PREF" preferences, and capacity comes from the platform's internal power
 * profile through reflection. No values are cached between calls, so each getter reflects the
 * moment it is called. A missing or zero preference timestamp is shown as a localized "not
 * available" or "not fully charged" string instead of a date.
 */
package com.Bridazo.manage.powermanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.pelbero.remooptimizer.R;

import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BatteryDetails {

	private Context mContext;
	private IntentFilter mIntentFilter;

	private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

	public static final String POWER_BATTERY_CAPACITY = "battery.capacity";

	public static final String POWER_SCREEN_FULL = "screen.full";

	private Object mPowerProfile;

	private SharedPreferences sharedPrefs;

	public BatteryDetails(Context context) {
		mContext = context;
		mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		sharedPrefs = context.getSharedPreferences("POWER_MANAGER_PREF",
				Context.MODE_PRIVATE);
	}

	/**
	 * Registering with a null receiver subscribes to nothing; it only returns the last sticky
	 * ACTION_BATTERY_CHANGED intent, and every battery getter here reads its extras from that
	 * intent.
	 */
	public Intent getLatestBatteryManagerIntent() {
		return mContext.registerReceiver(null, mIntentFilter);
	}

	public String batteryLevel() {

		Intent intent = getLatestBatteryManagerIntent();
		int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Level is scaled to a percentage with integer division, so level 57 on scale 200 gives
		// 5700/200 = 28, not 28.5.
		int percent = batteryLevel * 100 / batteryScale;
		return String.valueOf(percent) + "%";
	}

	public int batteryLevelInInt() {

		Intent intent = getLatestBatteryManagerIntent();
		int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int percent = batteryLevel * 100 / batteryScale;
		return percent;
	}

	public String batteryTemperature() {

		Intent intent = getLatestBatteryManagerIntent();
		// The temperature extra is in tenths of a degree Celsius, and integer division truncates,
		// so 287 becomes "28".
		return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
				+ "";
	}

	public String lastTimeChargerPluged() {

		// Stored as epoch milliseconds; the 0 default also marks that no plug time was recorded.
		Long lastTime = sharedPrefs.getLong("LAST_START_CHARGING_TIME", 0);
		if (lastTime > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"HH:mm:ss MMM dd", Locale.US);
			Date dt = new Date(lastTime);

			return formatter.format(dt);
		} else {

			return mContext.getResources().getText(R.string.not_available)
					.toString();
		}
	}

	public String lastTimeChargerUnPluged() {

		Long lastTime = sharedPrefs.getLong("LAST_END_CHARGING_TIME", 0);
		if (lastTime > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"HH:mm:ss MMM dd", Locale.US);
			Date dt = new Date(lastTime);
			return formatter.format(dt);
		} else {
			return mContext.getResources().getText(R.string.not_available)
					.toString();
		}
	}

	public String lastTimeChargerUnPlugedLevel() {

		// This value is stored as text rather than a number, so an empty string, not zero, marks
		// it as absent.
		String value = sharedPrefs.getString("LAST_END_CHARGING_TIME_LEVEL",
				"");
		if (!TextUtils.isEmpty(value)) {
			return value;
		} else {
			return mContext.getResources().getText(R.string.not_available)
					.toString();
		}
	}

	public String getStatus(int batteryStatus) {
		return null;
	}

	public String lastTimeBatteryFull() {

		Long lastTime = sharedPrefs.getLong("LAST_CHARGING_FULL", 0);
		if (lastTime > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"HH:mm:ss MMM dd", Locale.US);
			Date dt = new Date(lastTime);
			return formatter.format(dt);
		} else {
			return mContext.getResources()
					.getText(R.string.not_fully_charged).toString();
		}
	}

	public boolean isBatteryFull() {
		Intent intent = getLatestBatteryManagerIntent();

		int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		int percent = batteryLevel * 100 / batteryScale;

		if (percent == 100) {
			return true;
		}
		return false;
	}

	public String batteryVoltage() {
		Intent intent = getLatestBatteryManagerIntent();
		// The voltage extra is already in millivolts; -1 is shown when the extra is absent.
		return Integer.toString(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,
				-1)) + " mV";
	}

	public String maximumBatteryCapacity() {

		try {
			mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
					.getConstructor(Context.class).newInstance(mContext);
			// The power profile reports capacity as a Double, and the int cast drops the fraction,
			// so 3000.0 becomes "3000mA". Any of the listed reflection failures falls through to
			// the empty string.
			return (int) (double) ((Double) Class
					.forName(POWER_PROFILE_CLASS)
					.getMethod("getAveragePower", String.class)
					.invoke(mPowerProfile, POWER_BATTERY_CAPACITY))
					+ "mA";

		} catch (IllegalArgumentException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (ClassNotFoundException e) {
		}
		return "";
	}

	public String currentBatteryCapacity() {

		try {
			mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
					.getConstructor(Context.class).newInstance(mContext);
			double maxBatteryCapacity = (Double) Class
					.forName(POWER_PROFILE_CLASS)
					.getMethod("getAveragePower", String.class)
					.invoke(mPowerProfile, POWER_BATTERY_CAPACITY);

			Intent intent = getLatestBatteryManagerIntent();

			int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

			int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
					-1);

			int percent = batteryLevel * 100 / batteryScale;
			// The int cast applies before the division, so capacity is first cut to whole
			// hundreds: 3050 mAh at 85% gives 3050/100 = 30, then 30*85 = 2550 "mA".
			return (((int) maxBatteryCapacity / 100 * percent) + "mA");
		} catch (IllegalArgumentException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (ClassNotFoundException e) {
		}
		return "";
	}

}
