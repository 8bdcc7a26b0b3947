/*
 * Switches device radios and display settings, one at a time or in batches. Each single-feature
 * method either reports the current state or flips it and returns the state it just requested.
 * setProfile applies a full set of target values, while screenTimeoutSettings turns a chosen
 * subset of features off or back on depending on one flag. Mobile data is read and written by
 * reflection on the ConnectivityManager's hidden members, and failures there are swallowed so
 * later steps keep running. Brightness is written both to the system setting and to the given
 * window so the change shows at once.
 */
package com.Bridazo.manage.powermanager;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HardwareControl {

	@SuppressWarnings("deprecation")
	public void brightnessControl(int brightness, ContentResolver cResolver,
			Window window) {
		// Switching to manual mode first makes the brightness value written next the one actually
		// in effect.
		Settings.System.putInt(cResolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		WindowManager.LayoutParams layoutpars = window.getAttributes();
		// Window brightness is a 0–1 fraction of the 0–255 system scale, so 128 gives about 0.50.
		layoutpars.screenBrightness = (float) brightness / (float) 255;
		window.setAttributes(layoutpars);
	}

	@SuppressWarnings("deprecation")
	public void autoCheckBrightness(ContentResolver resolver, Window window,
			boolean autoBright) {
		if (autoBright) {
			// Before switching to automatic mode, a fixed mid-range level of 120 (about 0.47 on
			// the window) is written, so the window starts from a known level.
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
					120);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.screenBrightness = (float) 120 / (float) 255;
			window.setAttributes(layoutParams);
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			int lastBrightness = 0;
			try {
				// If the setting is missing, the trace is printed and brightness 0 is applied.
				lastBrightness = Settings.System.getInt(resolver,
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			// brightnessControl also writes manual mode, so this branch is what turns automatic
			// mode off.
			brightnessControl(lastBrightness, resolver, window);
		}
	}

	public boolean checkBluetooth() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the requested state rather than a confirmed one, because enable and disable only
	 * start the change.
	 */
	public boolean bluetoothControl() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.disable();
			return false;
		} else {
			bluetoothAdapter.enable();
			return true;
		}
	}

	public boolean checkWifi(WifiManager wifiManager) {
		boolean isEnabled = wifiManager.isWifiEnabled();
		if (isEnabled) {
			return true;

		} else {
			return false;
		}
	}

	public boolean controlWifi(WifiManager wifiManager) {
		boolean isEnabled = wifiManager.isWifiEnabled();
		if (isEnabled) {
			wifiManager.setWifiEnabled(false);
			return false;

		} else {
			wifiManager.setWifiEnabled(true);
			return true;
		}
	}

	public boolean checkAirplaneMode(ContentResolver cResolver) {

		// A missing key reads as the default 0, which counts as airplane mode off.
		return Settings.System.getInt(cResolver,
				Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * Flips the stored airplane flag, then broadcasts the change with a "state" extra of 0 or 1
	 * matching the new value, and returns that new value.
	 */
	public boolean airplaneMode(ContentResolver cResolver, Context context) {
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		if (Settings.System.getInt(cResolver,
				Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
			Settings.System.putInt(cResolver,
					Settings.Global.AIRPLANE_MODE_ON, 0);

			intent.putExtra("state", 0);
			context.sendBroadcast(intent);
			return false;
		} else {
			Settings.System.putInt(cResolver,
					Settings.Global.AIRPLANE_MODE_ON, 1);
			intent.putExtra("state", 1);
			context.sendBroadcast(intent);
			return true;
		}
	}

	private static void sendAirplaneBroadcast(Context context, Intent intent) {
		try {
			context.sendBroadcast(intent);
		} catch (SecurityException e) {
			// Only the system may send this action; the remaining steps still run.
		}
	}

	public boolean checkSyncData(ContentResolver cresolver) {
		return ContentResolver.getMasterSyncAutomatically();
	}

	public boolean syncDataControl(ContentResolver cresolver) {
		Log.e("cresolver", ContentResolver.getMasterSyncAutomatically() + "");
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
			return false;
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
			return true;
		}
	}

	public boolean checkGPS(ContentResolver resolver) {

		// The allowed-providers setting is a comma-separated list of provider names; GPS counts as
		// on when the list contains "gps".
		String provider = Settings.Secure
				.getString(
						resolver,
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.contains("gps")) {
			return true;
		} else {
			return false;
		}

	}

	public void gpsControl(Context context) {
		Intent gpsintent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Needed because the context may not be an Activity, and starting an activity from outside
		// one requires a new task.
		gpsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(gpsintent);
	}

	/**
	 * Both branches send the same broadcast to the settings widget provider, so only the return
	 * value differs: it gives the GPS state as read before the broadcast.
	 */
	public boolean test(ContentResolver resolver,
			Context context) {
		String provider = Settings.Secure
				.getString(
						resolver,
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.contains("gps")) {
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			context.sendBroadcast(poke);
			return true;
		} else {
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			context.sendBroadcast(poke);
			return false;
		}

	}

	public boolean checkMobileData(Context context) {

		ConnectivityManager dataManager;
		boolean mobileDataEnabled = false; // Assume disabled
		dataManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Looks up the method on the runtime class of the system ConnectivityManager; any
			// failure, including a missing method, leaves the assumed false.
			Class<?> dmClass = Class.forName(dataManager.getClass().getName());
			Method method = dmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(dataManager);
		} catch (Exception e) {
		}

		return mobileDataEnabled;
	}

	public boolean mobileData(Context context) {

		ConnectivityManager dataManager;
		boolean mobileDataEnabled = false; // Assume disabled
		dataManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> dmClass = Class.forName(dataManager.getClass().getName());
			Method method = dmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(dataManager);
		} catch (Exception e) {
		}
		// The setter lives on the manager's internal service object held in the mService field, so
		// that object is fetched first, and the opposite of the value just read is passed to it.
		try {
			if (mobileDataEnabled) {
				ConnectivityManager dataManager1;
				dataManager1 = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Field iConnectivityManagerField = Class
						.forName(dataManager1.getClass().getName())
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(dataManager1);
				final Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
				// Updated only after invoke returns; if the reflective call throws, the method
				// returns the state read earlier.
				mobileDataEnabled = false;
			} else {
				ConnectivityManager dataManager1;
				dataManager1 = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Field iConnectivityManagerField = Class
						.forName(dataManager1.getClass().getName())
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(dataManager1);
				final Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
				mobileDataEnabled = true;
			}
		} catch (Exception e) {
		}

		return mobileDataEnabled;
	}

	public void screenTimeout(ContentResolver resolver, int time) {
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT,
				time);
	}

	@SuppressWarnings("deprecation")
	public void setProfile(int brightness, boolean autoBright,
			int screenTimeout, boolean mobileData, boolean wifi,
			boolean bluetooth, boolean sync, ContentResolver resolver,
			Window window, Context context, WifiManager wifiManager) {
		// In automatic mode the brightness argument is not applied; only the mode is written.
		if (autoBright) {
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			brightnessControl(brightness, resolver, window);
		}
		// Written as given; the system screen-off timeout is measured in milliseconds.
		screenTimeout(resolver, screenTimeout);
		// Errors from the mobile-data reflection are swallowed here, so Wi-Fi, Bluetooth and sync
		// below are still applied.
		try {
			if (!mobileData) {
				ConnectivityManager dataManager1;
				dataManager1 = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Field iConnectivityManagerField = Class
						.forName(dataManager1.getClass().getName())
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(dataManager1);
				final Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
			} else {
				ConnectivityManager dataManager1;
				dataManager1 = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Field iConnectivityManagerField = Class
						.forName(dataManager1.getClass().getName())
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(dataManager1);
				final Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
			}
		} catch (Exception e) {
		}
		if (!wifi) {
			wifiManager.setWifiEnabled(false);
		} else {
			wifiManager.setWifiEnabled(true);
		}
		// As with Wi-Fi, the Bluetooth change is only requested here, and the adapter applies it
		// asynchronously.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (!bluetooth) {
			bluetoothAdapter.disable();
		} else {
			bluetoothAdapter.enable();
		}
		if (!sync) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	/**
	 * bluetoothTimeState picks the direction: true turns each flagged feature off and false turns
	 * it on. Features whose own flag is false are left alone. The two blocks test opposite
	 * conditions, so exactly one runs per call.
	 */
	public void screenTimeoutSettings(boolean bluetoothTimeState,
			boolean blueToothState, boolean wifiState, boolean airplanemodeState,
			boolean dataSyncState, boolean mobileDataState,
			ContentResolver resolver, Context context, WifiManager wifiManager) {
		if (bluetoothTimeState) {
			if (blueToothState) {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();
				bluetoothAdapter.disable();
			}
			if (wifiState) {
				wifiManager.setWifiEnabled(false);
			}
			if (airplanemodeState) {
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// In this off pass airplane mode itself is cleared to 0, while the pass below sets
				// it to 1.
				Settings.System.putInt(resolver,
						Settings.Global.AIRPLANE_MODE_ON, 0);

				intent.putExtra("state", 0);
				sendAirplaneBroadcast(context, intent);
			}
			if (dataSyncState) {
				ContentResolver.setMasterSyncAutomatically(false);
			}

			if (mobileDataState) {
				try {
					ConnectivityManager dataManager1;
					dataManager1 = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// Same reflective path as mobileData: setMobileDataEnabled(false) is called on
					// the internal service found in mService, and any failure is printed and
					// ignored.
					final Field iConnectivityManagerField = Class
							.forName(dataManager1.getClass().getName())
							.getDeclaredField("mService");
					iConnectivityManagerField.setAccessible(true);
					final Object iConnectivityManager = iConnectivityManagerField
							.get(dataManager1);
					final Class iConnectivityManagerClass = Class
							.forName(iConnectivityManager.getClass().getName());
					final Method setMobileDataEnabledMethod = iConnectivityManagerClass
							.getDeclaredMethod("setMobileDataEnabled",
									Boolean.TYPE);
					setMobileDataEnabledMethod.setAccessible(true);
					setMobileDataEnabledMethod.invoke(iConnectivityManager,
							false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (!bluetoothTimeState) {
			if (blueToothState) {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();
				bluetoothAdapter.enable();
			}
			if (wifiState) {
				wifiManager.setWifiEnabled(true);
			}
			if (airplanemodeState) {
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// The broadcast goes through sendAirplaneBroadcast, so a refused broadcast does
				// not stop the sync and mobile-data steps below.
				Settings.System.putInt(resolver,
						Settings.Global.AIRPLANE_MODE_ON, 1);
				intent.putExtra("state", 1);
				sendAirplaneBroadcast(context, intent);
			}
			if (dataSyncState) {
				ContentResolver.setMasterSyncAutomatically(true);
			}
			if (mobileDataState) {
				try {
					ConnectivityManager dataManager1;
					dataManager1 = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					final Field iConnectivityManagerField = Class
							.forName(dataManager1.getClass().getName())
							.getDeclaredField("mService");
					iConnectivityManagerField.setAccessible(true);
					final Object iConnectivityManager = iConnectivityManagerField
							.get(dataManager1);
					final Class iConnectivityManagerClass = Class
							.forName(iConnectivityManager.getClass().getName());
					final Method setMobileDataEnabledMethod = iConnectivityManagerClass
							.getDeclaredMethod("setMobileDataEnabled",
									Boolean.TYPE);
					setMobileDataEnabledMethod.setAccessible(true);
					setMobileDataEnabledMethod.invoke(iConnectivityManager,
							true);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

}
