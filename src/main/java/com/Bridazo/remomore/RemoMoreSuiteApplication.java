package com.Bridazo.remomore;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that are handed none.
 */
public class RemoMoreSuiteApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
