/*
 * Runs one automatic kill pass each time the repeating alarm broadcast arrives, by handing the
 * context to a TaskKiller marked as service-driven.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AutoKillAlaramReceiver extends BroadcastReceiver {
	public ActivityManager mActivityManager = null;
	private PackageManager mPackageManager;

	private PackagesInfo mPackageinfo = null;

	private ProcessInfo mProcessInfo;
	private ArrayList<DetailProcess> mDetailProcesses;
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		mPackageManager = context.getPackageManager();
		mPackageinfo = new PackagesInfo(context);
		mProcessInfo = new ProcessInfo();
		// The true flag lets TaskKiller post its killed-count notification. The scan and the kills
		// run on an AsyncTask, so they finish after onReceive returns.
		TaskKiller killer = new TaskKiller(mContext, true);
		killer.killRunningProcess();

	}
}
