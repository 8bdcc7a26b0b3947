package com.Bridazo.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.Bridazo.remomore.RemoMoreSuiteApplication;

/**
 * Counts how often each feature is used. The counts are kept in the app's preferences, one
 * entry per feature name; the code names no usage server, so nothing is sent anywhere.
 */
public class RemoUsageTracker {

	public static final String USAGE_PREF = "remo_usage_pref";

	public static void incrementAnUpdateInServer(String feature) {
		try {
			Context context = RemoMoreSuiteApplication.getAppContext();
			if (context == null || feature == null) {
				return;
			}
			SharedPreferences prefs = context.getSharedPreferences(USAGE_PREF, Context.MODE_PRIVATE);
			prefs.edit().putInt(feature, prefs.getInt(feature, 0) + 1).commit();
		} catch (Exception e) {
		}
	}
}
