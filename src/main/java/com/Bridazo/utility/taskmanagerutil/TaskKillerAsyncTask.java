package com.Bridazo.utility.taskmanagerutil;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.Bridazo.optimize.taskmanager.RunningApplicationDetail;

import java.util.HashSet;
import java.util.List;

/**
 * Kills the background apps that GetRunningProcess would list, off the UI thread, and then tells
 * its listener on the UI thread.
 */
public class TaskKillerAsyncTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	private OnTaskKillDone mOnTaskKillDone;

	public TaskKillerAsyncTask(Context context, OnTaskKillDone onTaskKillDone) {
		this.mContext = context;
		this.mOnTaskKillDone = onTaskKillDone;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			PackagesInfo packagesInfo = new PackagesInfo(mContext);
			RunningApplicationDetail detail = new RunningApplicationDetail(mContext);
			List<ActivityManager.RunningAppProcessInfo> listInfo = activityManager.getRunningAppProcesses();
			HashSet<String> killed = new HashSet<String>();
			for (ActivityManager.RunningAppProcessInfo info : listInfo) {
				if (isCancelled()) {
					break;
				}
				// Same filter as GetRunningProcess: no system, core Android or suite processes,
				// only launchable apps, never the foreground one or a provider in use.
				if ((info == null) || (info.processName.equals("system"))
						|| (info.processName.startsWith("com.android"))
						|| (info.processName.startsWith("android.process"))
						|| (info.processName.startsWith("com.pelbero.whatsapplocker"))
						|| (info.processName.startsWith("com.pelbero.fblocker"))
						|| (info.processName.startsWith("com.pelbero.remomore"))
						|| (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						|| (info.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_PROVIDER_IN_USE)) {
					continue;
				}
				String processName = info.processName;
				if (processName.indexOf(":") > 0) {
					processName = processName.split(":")[0];
				}
				if (mContext.getPackageManager().getLaunchIntentForPackage(processName) == null) {
					continue;
				}
				DetailProcess p = new DetailProcess(mContext, info);
				p.fetchApplicationInfo(packagesInfo);
				p.fetchPackageInfo();
				if (p.isGoodProcess() && killed.add(p.getPackageName())) {
					detail.killRunningApplication(p.getPackageName());
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mOnTaskKillDone != null) {
			mOnTaskKillDone.onTaskKillDone();
		}
	}

	/**
	 * Implemented by whoever starts the kill and wants to know when it has finished.
	 */
	public interface OnTaskKillDone {
		public void onTaskKillDone();
	}
}
