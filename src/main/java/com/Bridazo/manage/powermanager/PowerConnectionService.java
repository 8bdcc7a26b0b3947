/*
 * Records charging events as timestamps in a private preferences file named POWER_MANAGER_PREF,
 * under the public key constants below. onCreate opens the preferences and registers one receiver
 * for power-connected, power-disconnected and battery-changed broadcasts. It then handles the
 * current battery state at once. Every broadcast goes through update, which uses BatteryDetails to
 * read the level and the full state before writing through the shared editor. The service stays
 * alive as a started service, and its receiver is removed in onDestroy.
 */
package com.Bridazo.manage.powermanager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;

public class PowerConnectionService extends Service {
	private final IntentFilter batteryChanged = new IntentFilter(
			Intent.ACTION_BATTERY_CHANGED);
	private final IntentFilter powerConnected = new IntentFilter(
			Intent.ACTION_POWER_CONNECTED);
	private final IntentFilter powerDisconnected = new IntentFilter(
			Intent.ACTION_POWER_DISCONNECTED);
	/**
	 * Opened in onCreate before any receiver is registered, so update always has a preferences
	 * file and editor to write through.
	 */
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	public static final String LAST_START_CHARGING_TIME = "LAST_START_CHARGING_TIME";
	public static final String LAST_END_CHARGING_TIME_LEVEL = "LAST_END_CHARGING_TIME_LEVEL";
	public static final String LAST_END_CHARGING_TIME = "LAST_END_CHARGING_TIME";
	public static final String LAST_CHARGING_FULL = "LAST_CHARGING_FULL";
	public static final String LAST_END_CHARGING_FULL = "LAST_END_CHARGING_FULL";
	public static final String POWER_MANAGER_PREF = "POWER_MANAGER_PREF";

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service only does work while it is started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		sharedPrefs = getSharedPreferences(POWER_MANAGER_PREF,
				MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();
		
		// One receiver is registered under three separate filters. The single unregisterReceiver
		// call in onDestroy removes all three registrations.
		registerReceiver(mBatteryInfoReceiver, powerConnected);
		registerReceiver(mBatteryInfoReceiver, powerDisconnected);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so this call returns the last battery
		// intent, which is passed to update below.
		Intent batteryStatus = registerReceiver(mBatteryInfoReceiver,
				batteryChanged);

		// handle the current sticky battery state right away
		update(batteryStatus, this);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mBatteryInfoReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and recreating
		// it runs onCreate again, which registers the receivers.
		return START_STICKY;
	}

	private final BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			update(intent, context);
		}
	};

	private void update(final Intent intent, final Context context) {
		// Returns without writing anything unless the action is one of the three registered
		// broadcasts.
		if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())
				&& !Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
				&& !Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
			return;
		}
		BatteryDetails batteryDetails  = new BatteryDetails(context);
		
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED)){
			// commit writes to disk synchronously before the method goes on, so the connect time
			// is stored even if the process dies soon after.
			prefsEditor.putLong(LAST_START_CHARGING_TIME, System.currentTimeMillis());
			prefsEditor.commit();
		}else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_POWER_DISCONNECTED)){
			prefsEditor.putLong(LAST_END_CHARGING_TIME, System.currentTimeMillis());
			prefsEditor.commit();
			
			// The level text from batteryLevel is stored at the moment of unplugging, next to
			// LAST_END_CHARGING_TIME.
			prefsEditor.putString(LAST_END_CHARGING_TIME_LEVEL, batteryDetails.batteryLevel());
			prefsEditor.commit();
		}
		
		final Intent batteryIntent = batteryDetails.getLatestBatteryManagerIntent();
		int iStatus = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		
		// This check runs on every accepted broadcast, not only on power events. While the battery
		// stays full, each battery-changed broadcast moves LAST_CHARGING_FULL forward to the
		// latest time.
		if (batteryDetails.isBatteryFull()){
			prefsEditor.putLong(LAST_CHARGING_FULL, System.currentTimeMillis());
			prefsEditor.commit();
		}
		
		// Logs the current level to standard output on every accepted broadcast.
		System.out.println("Percentage : "+ batteryDetails.batteryLevel());
	}
};
