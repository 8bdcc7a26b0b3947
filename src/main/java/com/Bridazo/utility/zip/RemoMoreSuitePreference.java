package com.Bridazo.utility.zip;

import android.content.Context;
import android.content.SharedPreferences;

import com.Bridazo.remomore.RemoMoreSuiteApplication;

/**
 * The app-wide settings (task killer, zip level and sort order), kept in one preferences file.
 */
public class RemoMoreSuitePreference {

	public static final String PREF_NAME = "remo_more_suite_pref";

	private static RemoMoreSuitePreference instance;

	private final Context context;
	private final SharedPreferences preferences;

	private RemoMoreSuitePreference(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized RemoMoreSuitePreference getInstance() {
		Context appContext = RemoMoreSuiteApplication.getAppContext();
		// a new application (process) gets a new instance over its own preferences
		if (instance == null || instance.context != appContext) {
			instance = new RemoMoreSuitePreference(appContext);
		}
		return instance;
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void setBooleanValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void setIntValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
