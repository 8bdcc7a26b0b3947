/*
 * Runs one auto-maintenance pass per broadcast when the CUSTOM_AUTO_TIME preferences leave the
 * fifteen-day option on and not disabled. onReceive reads per-task flags from
 * AUTO_CUSTOM_MORE_SETTINGS, opens AlertDialogActivity with them as extras and posts notification
 * 1 aimed at that screen. It then clears history and bookmarks on its own thread if an enabled
 * browser was found. It queues cache and thumbnail deletion on an AsyncTask and, without waiting
 * for it, kills running processes through TaskKiller.
 */
package com.Bridazo.remomore.autobroadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.remoOptimizere.cloudcontrol.AlertDialogActivity;
import com.Bridazo.remoOptimizere.cloudcontrol.Automaintatince;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.taskmanagerutil.TaskKiller;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public class AutoCleanFifteenDayReciever extends BroadcastReceiver {
	/**
	 * True only if the first browser package found is enabled; gates history and bookmark
	 * clearing.
	 */
	private boolean appStatus;
	private ApplicationInfo ai;
	private Context mContext;

	// Looks for an installed browser and records whether it is enabled
	private void defaultBrowserEnabled() {
		// Lookups stop at the first package that exists: if the first is absent and the second is
		// installed but disabled, appStatus is false even with the third enabled.
		try {
			ai = mContext.getPackageManager().getApplicationInfo(
					"com.google.android.browser",
					PackageManager.GET_DISABLED_COMPONENTS);
			appStatus = ai.enabled;
		} catch (PackageManager.NameNotFoundException e1) {
			try {
				ai = mContext.getPackageManager().getApplicationInfo(
						"com.android.chrome",
						PackageManager.GET_DISABLED_COMPONENTS);
				appStatus = ai.enabled;
			} catch (PackageManager.NameNotFoundException e) {
				try {
					ai = mContext.getPackageManager().getApplicationInfo(
							"com.android.browser",
							PackageManager.GET_DISABLED_COMPONENTS);
					appStatus = ai.enabled;
				} catch (PackageManager.NameNotFoundException e2) {

					appStatus = false;
				}
			}
		}
	}

	private HashSet<String> thumbnailsDirectory;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Must come before defaultBrowserEnabled, which reads mContext.
		mContext = context;

		SharedPreferences pref = context.getSharedPreferences(
				Utility.CUSTOM_AUTO_TIME, 0);

		// With nothing saved, rbDisable is false and rbFifteenDays true, so the schedule check
		// passes.
		boolean rbDisable = pref.getBoolean("rbDisable", false);
		boolean rbFifteenDays = pref.getBoolean("rbFifteenDays", true);
		defaultBrowserEnabled();

		final PrivacyCleanerUtility pUtility = new PrivacyCleanerUtility(
				context);

		SharedPreferences pref2 = context.getSharedPreferences(
				Utility.AUTO_CUSTOM_MORE_SETTINGS, 0);
		// Defaults turn on every task except bookmarks.
		final boolean flagBrowserHistory = pref2.getBoolean("history", true);
		final boolean flagBookmark = pref2.getBoolean("bookmark", false);
		final boolean flagCBCache = pref2.getBoolean("cache", true);
		final boolean flagJunkFiles = pref2.getBoolean("junk_files", true);
		final boolean flagRunningApps = pref2.getBoolean("close_running_apps",
				true);

		// At least one of the maintenance tasks must be on for a run to happen.
		if (!rbDisable
				&& rbFifteenDays
				&& (flagBrowserHistory || flagBookmark || flagCBCache
						|| flagJunkFiles || flagRunningApps)) {
			Toast.makeText(context,
					"Remo Privacy Cleaner - Completed Cleaning",
					Toast.LENGTH_SHORT).show();

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setContentTitle(context.getResources().getText(
					R.string.app_name));
			mBuilder.setContentText("Auto Maintenance Completed");

			Intent notificationIntent = new Intent(mContext,
					AlertDialogActivity.class);
			Automaintatince auto = new Automaintatince();
			// Required because the activity is started from a receiver's context, not from an
			// Activity.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Keys junk and runningApps differ from their preference names; anything reading these
			// extras must use the names given here.
			notificationIntent.putExtra("cache", flagCBCache);
			notificationIntent.putExtra("history", flagBrowserHistory);
			notificationIntent.putExtra("bookmark", flagBookmark);
			notificationIntent.putExtra("junk", flagJunkFiles);
			notificationIntent.putExtra("runningApps", flagRunningApps);
			notificationIntent.putExtra("HeaderText",
					"Auto Maintenance Completed");

			mContext.startActivity(notificationIntent);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
			stackBuilder.addParentStack(AlertDialogActivity.class);
			stackBuilder.addNextIntent(notificationIntent);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and loads it with
			// this run's extras; notification id 1 is shared by the other interval receivers, so
			// the latest run replaces the earlier notice.
			PendingIntent pi = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pi);
			mBuilder.setAutoCancel(true);
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(1, mBuilder.build());
			// For example, history, bookmarks and cache off but junk_files on still passes the
			// check above and shows this hint.
			if (!flagBrowserHistory && !flagBookmark && !flagCBCache) {
				Toast.makeText(context,
						context.getResources().getText(R.string.customize_auto_mode),
						Toast.LENGTH_SHORT).show();
			}

			if (flagBrowserHistory && appStatus)
				pUtility.clearBrowserHistory();
			if (flagBookmark && appStatus)
				pUtility.clearBookmark();

			// Cache and thumbnail work run off the receiver's thread; onReceive does not wait, so
			// process killing below may overlap it.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					Utility utl = new Utility(context);
					thumbnailsDirectory = utl.getThumbnailPath();

					if (flagCBCache)
						pUtility.clearCache();

					// An empty thumbnail set means no thumbnail deletion happens.
					for (String thumbnailsDirectoryz : thumbnailsDirectory) {

						// Tested for each path; when either condition fails the loop walks the
						// whole set deleting nothing.
						if (flagJunkFiles && Build.VERSION.SDK_INT >= 11) {
							Utility util = new Utility();
							try {
								util.delete(new File(thumbnailsDirectoryz));
							} catch (IOException e) {
								// A failed deletion is printed and the loop continues with the
								// next path.
								e.printStackTrace();
							}
						}
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}
			}.execute();
			if (flagRunningApps) {
				TaskKiller tk = new TaskKiller(context,false);
				tk.killRunningProcess();
			}
		}

	}
}
