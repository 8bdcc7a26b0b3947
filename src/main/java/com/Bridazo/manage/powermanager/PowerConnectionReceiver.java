/*
 * Records charging events and switches the preset power profile when the battery reaches a chosen
 * level. On power connected or disconnected, it stores the time and a BTYP flag of 1 or 0 in
 * POWER_MANAGER_PREF, plus the battery level on disconnect. On any broadcast it also records when
 * the battery is full. If auto_battery is on and the level equals the stored battery_level, it
 * sets one preset flag in the battery-profile preferences.
 */
package com.Bridazo.manage.powermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.Bridazo.utility.Utility;

public class PowerConnectionReceiver extends BroadcastReceiver {

	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * File name for the charging keys below; CURRENT_BATTERY_TEMP, CURRENT_CHARGE_LEVEL and
	 * LAST_END_CHARGING_FULL are not written in this receiver.
	 */
	public static final String POWER_MANAGER_PREF = "POWER_MANAGER_PREF";
	public static final String LAST_START_CHARGING_TIME = "LAST_START_CHARGING_TIME";
	public static final String LAST_END_CHARGING_TIME = "LAST_END_CHARGING_TIME";
	public static final String LAST_END_CHARGING_TIME_LEVEL = "LAST_END_CHARGING_TIME_LEVEL";
	public static final String LAST_CHARGING_FULL = "LAST_CHARGING_FULL";
	public static final String CURRENT_BATTERY_TEMP = "CURRENT_BATTERY_TEMP";
	public static final String CURRENT_CHARGE_LEVEL = "CURRENT_CHARGE_LEVEL";
	public static final String LAST_END_CHARGING_FULL = "LAST_END_CHARGING_FULL";

	@Override
	public void onReceive(Context context, Intent intent) {

		sharedPrefs = context.getSharedPreferences(POWER_MANAGER_PREF,
				Context.MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();

		BatteryDetails bdt = new BatteryDetails(context.getApplicationContext());

		// Actions are compared ignoring case, and any other action skips straight to the
		// full-battery and level checks.
		if (intent.getAction().equalsIgnoreCase(
				Intent.ACTION_POWER_CONNECTED)) {

			prefsEditor.putLong(LAST_START_CHARGING_TIME,
					System.currentTimeMillis());
			prefsEditor.commit();

			prefsEditor.putInt("BTYP", 1);
			prefsEditor.commit();

		} else if (intent.getAction().equalsIgnoreCase(
				Intent.ACTION_POWER_DISCONNECTED)) {
			prefsEditor.putLong(LAST_END_CHARGING_TIME,
					System.currentTimeMillis());
			prefsEditor.commit();
			
			prefsEditor.putInt("BTYP", 0);
			prefsEditor.commit();

			prefsEditor.putString(LAST_END_CHARGING_TIME_LEVEL,
					bdt.batteryLevel());
			prefsEditor.commit();

		}

		bdt.getLatestBatteryManagerIntent().getIntExtra(
				BatteryManager.EXTRA_STATUS, 0);
		if (bdt.isBatteryFull()) {
			prefsEditor.putLong(LAST_CHARGING_FULL, System.currentTimeMillis());
			prefsEditor.commit();
		}

		int battLevel = bdt.batteryLevelInInt();

		SharedPreferences sp = context.getSharedPreferences(
				Utility.BATTERY_LEVEL, Context.MODE_PRIVATE);
		
		if(sp.getBoolean("auto_battery", false)){
			
			// Only an exact match triggers, so with battery_level 15 a reading of 14 does nothing;
			// with no stored level the default is -1.
			if (battLevel == sp.getInt("battery_level", -1)) {
				String profileChosen = sp.getString("profile_chosen",Utility.POWER_SAVER);

				// The power manager screens read the preset flags from the profile preferences.
				SharedPreferences.Editor ed = context.getSharedPreferences(
						Utility.BATTERYPROFILE, Context.MODE_PRIVATE).edit();

				// A missing choice defaults to POWER_SAVER, and a value matching none of the three
				// branches writes nothing. Only flags change here, and no hardware setting is
				// applied.
				if (profileChosen.equalsIgnoreCase(Utility.POWER_SAVER)) {

					ed.putBoolean("power_saver", true);
					ed.putBoolean("balanced", false);
					ed.putBoolean("high_performance", false);

					ed.commit();

				} else if (profileChosen.equalsIgnoreCase(Utility.BALANCED_MODE)) {

					ed.putBoolean("power_saver", false);
					ed.putBoolean("balanced", true);
					ed.putBoolean("high_performance", false);

					ed.commit();

				} else if (profileChosen.equalsIgnoreCase("high_performance")) {

					ed.putBoolean("power_saver", false);
					ed.putBoolean("balanced", false);
					ed.putBoolean("high_performance", true);

					ed.commit();

				}

			}
		}
	}
}
