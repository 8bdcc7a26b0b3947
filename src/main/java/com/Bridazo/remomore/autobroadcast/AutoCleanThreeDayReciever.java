/*
 * When the broadcast arrives, reads the auto-clean preferences and runs one cleaning pass, but
 * only if auto-clean is not disabled, three-day mode is on, and at least one cleaning option is
 * chosen. defaultBrowserEnabled must run first, because it sets appStatus, which decides whether
 * browser history and bookmarks are cleared. The receiving thread shows a toast, opens
 * AlertDialogActivity with the chosen options and posts a notification that reopens it. It then
 * clears history and bookmarks and closes running apps. Cache clearing and thumbnail deletion run
 * in a background AsyncTask that may still be running after onReceive returns.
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
import android.util.Log;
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

public class AutoCleanThreeDayReciever extends BroadcastReceiver
{
    /**
     * Assigned first in onReceive and read by defaultBrowserEnabled, so that call must not move
     * above the assignment.
     */
    private Context mContext;
    /**
     * True only when the first browser package found is enabled; false when none of the three is
     * installed.
     */
    private boolean appStatus;
    /**
     * Filled on the AsyncTask's background thread, not on the receiving thread.
     */
    private HashSet<String> thumbnailsDirectory;
    private ApplicationInfo ai;

    /**
     * Checks three packages in order, and the first one installed decides the result. A later
     * package is tried only when the earlier one is not installed, not when it is disabled. For
     * example, if the first package is installed but disabled, appStatus is false even when the
     * second is enabled.
     */
    private void defaultBrowserEnabled()
    {
        try
        {
            // GET_DISABLED_COMPONENTS lets a disabled package still resolve, so its enabled flag
            // can be read instead of the lookup throwing NameNotFoundException.
            ai = mContext.getPackageManager().getApplicationInfo("com.google.android.browser", PackageManager.GET_DISABLED_COMPONENTS);
            appStatus = ai.enabled;
        } catch (PackageManager.NameNotFoundException e)
        {
            try
            {
                ai = mContext.getPackageManager().getApplicationInfo("com.android.chrome", PackageManager.GET_DISABLED_COMPONENTS);
                appStatus = ai.enabled;
            } catch (PackageManager.NameNotFoundException ex)
            {
                try
                {
                    ai = mContext.getPackageManager().getApplicationInfo("com.android.browser", PackageManager.GET_DISABLED_COMPONENTS);
                    appStatus = ai.enabled;
                } catch (PackageManager.NameNotFoundException ignored)
                {
                    appStatus = false;
                }
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        mContext = context;
        // With empty preferences, rbDisable defaults to false and rbThreeDays to true, so cleaning
        // runs by default.
        SharedPreferences autoTimeClean = context.getSharedPreferences(Utility.CUSTOM_AUTO_TIME, Context.MODE_PRIVATE);
        boolean flagDisable = autoTimeClean.getBoolean("rbDisable", false);
        final boolean flagThreeDay = autoTimeClean.getBoolean("rbThreeDays", true);
        defaultBrowserEnabled();
        final PrivacyCleanerUtility pUtility = new PrivacyCleanerUtility(context);

        SharedPreferences autoCleanMoreSettings = context.getSharedPreferences(Utility.AUTO_CUSTOM_MORE_SETTINGS, Context.MODE_PRIVATE);
        // Defaults: history, cache, junk files and closing apps are on; bookmark is off.
        boolean flagCBHistory = autoCleanMoreSettings.getBoolean("history", true);
        boolean flagCBBookmark = autoCleanMoreSettings.getBoolean("bookmark", false);
        final boolean flagCBCache = autoCleanMoreSettings.getBoolean("cache", true);
        final boolean flagJunkFiles = autoCleanMoreSettings.getBoolean("junk_files", true);
        boolean flagCBProcess = autoCleanMoreSettings.getBoolean("close_running_apps", true);

        if (!flagDisable)
        {
            Log.v("flagThreeDay ", "value " + flagThreeDay);
            if (flagThreeDay)
            {
                // At least one of history, bookmark, cache, junk files or closing apps must be set.
                if (flagCBHistory || flagCBBookmark || flagCBCache || flagJunkFiles || flagCBProcess)
                {
                    Log.v("flagThreeDay ", "value " + flagThreeDay);
                    Toast.makeText(context, "Remo Privacy Cleaner - Completed Cleaning", Toast.LENGTH_SHORT).show();

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    mBuilder.setSmallIcon(R.drawable.ic_launcher);
                    mBuilder.setContentTitle(context.getResources().getText(R.string.app_name));
                    mBuilder.setContentText("Auto Maintenance Completed");
                    // The extras tell the dialog which options ran. FLAG_ACTIVITY_NEW_TASK is
                    // needed because a receiver's context is not an Activity.
                    final Intent intentAction = new Intent(mContext, AlertDialogActivity.class);
                    new Automaintatince();
                    intentAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAction.putExtra("cache", flagCBCache);
                    intentAction.putExtra("history", flagCBHistory);
                    intentAction.putExtra("bookmark", flagCBBookmark);
                    intentAction.putExtra("junk", flagJunkFiles);
                    intentAction.putExtra("runningApps", flagCBProcess);
                    intentAction.putExtra("HeaderText", "Auto Maintenance Completed");
                    mContext.startActivity(intentAction);
                    // Builds a back stack from AlertDialogActivity's parent so that tapping the
                    // notification opens the same intent with proper back navigation.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                    stackBuilder.addParentStack(AlertDialogActivity.class);
                    stackBuilder.addNextIntent(intentAction);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setAutoCancel(true);
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each new run replace the previous notification instead
                    // of adding another.
                    mNotificationManager.notify(1, mBuilder.build());


                    // Reached when only junk files or closing apps is chosen; the hint toast
                    // shows, but those actions still run below.
                    if (!flagCBHistory && !flagCBBookmark && !flagCBCache)
                    {
                        Toast.makeText(context, context.getResources().getText(R.string.customize_auto_mode), Toast.LENGTH_SHORT).show();
                    }
                    // Runs on the receiving thread, and only when a browser package was found
                    // enabled.
                    if (flagCBHistory && appStatus)
                    {
                        pUtility.clearBrowserHistory();
                    }
                    if (flagCBBookmark && appStatus)
                    {
                        pUtility.clearBookmark();
                    }

                    new AsyncTask<Void, Void, Void>()
                    {

                        @Override
                        protected Void doInBackground(Void... params)
                        {
                            // The thumbnail paths are looked up inside the background task, so the
                            // receiving thread never waits on that lookup.
                            thumbnailsDirectory = new Utility(context).getThumbnailPath();

                            if (flagCBCache)
                            {
                                pUtility.clearCache();
                            }
                            // An empty set means no thumbnails are cleared.
                            for (String thumbnailPath : thumbnailsDirectory)
                            {

                                // Checked once per path; with junk files off, the loop visits each
                                // path and deletes nothing.
                                if (flagJunkFiles && Build.VERSION.SDK_INT >= Build
                                        .VERSION_CODES.HONEYCOMB)
                                {
                                    try
                                    {
                                        // A failed delete is logged, and the loop moves on to the
                                        // next path.
                                        new Utility().delete(new File(thumbnailPath));
                                    } catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }


                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid)
                        {
                        }
                    }.execute((Void[]) null);

                    // Runs right after the AsyncTask starts, so it can overlap the cache and
                    // thumbnail cleanup rather than following it.
                    if (flagCBProcess)
                    {
                        new TaskKiller(context, false).killRunningProcess();
                    }


                }
            }

        }
    }
}
