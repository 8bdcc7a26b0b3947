/*
 * Collects the running apps a user can launch on a background AsyncTask and reports them sorted by
 * title. getProcess starts a fresh scan and cancels one still running. doInBackground filters
 * ActivityManager's process list and caches each kept app's icon in CacheManager. onPostExecute
 * then hands the list to the OnGettingProcess listener and broadcasts its size locally as
 * TASK_LIST. The constructor must run first, since the scan uses the managers and helpers it
 * creates.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class GetRunningProcess {


    /**
     * AsynTask to get The Running tasks
     * <h1>
     * gettingRunningProcessAsyncTask</h1> <p>
     * This asyncTask is used to get all the running apps
     * </p>
     */
    private GettingRunningProcessAsyncTask gettingRunningProcessAsyncTask;
    public ActivityManager mActivityManager = null;
    private OnGettingProcess mOnGettingProcess;

    private Context mContext;

    private PackagesInfo mPackageinfo = null;
    private PackageManager mPackageManager;

    private ProcessInfo mProcessInfo;

    public GetRunningProcess(OnGettingProcess onGettingProcess, Context context) {
        this.mOnGettingProcess = onGettingProcess;
        this.mContext = context;
        try {
            mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mPackageManager = mContext.getApplicationContext().getPackageManager();
            mPackageinfo = new PackagesInfo(mContext);
            mProcessInfo = new ProcessInfo();
        } catch (Exception e) {

        }
    }

    /**
     * <h1>
     * getProcess</h1> <p>
     * This Method create a asynctask to get the running apps
     * </p>
     */
    public void getProcess() {
        // A cancelled AsyncTask skips onPostExecute, so only the newest scan reports to the
        // listener.
        if (gettingRunningProcessAsyncTask != null && gettingRunningProcessAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            gettingRunningProcessAsyncTask.cancel(true);
        }
        gettingRunningProcessAsyncTask = null;
        gettingRunningProcessAsyncTask = new GettingRunningProcessAsyncTask();
        gettingRunningProcessAsyncTask.execute();
    }

    /** Async to get All The running apps **/
    private class GettingRunningProcessAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<DetailProcess> mDetailProcesses;

        @Override
        protected void onPreExecute() {

        }

        /** to get List of apps In background **/
        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<ActivityManager.RunningAppProcessInfo> listInfo = mActivityManager.getRunningAppProcesses();
                mDetailProcesses = new ArrayList<DetailProcess>();
                HashMap<String, String> isRunningMap = new HashMap<String, String>();
                for (final ActivityManager.RunningAppProcessInfo info : listInfo) {
                    // System processes, platform processes and the suite's own processes are left
                    // out of the list before any lookup is done.
                    if ((info == null) || (info.processName.equals("system"))
                            || (info.processName.startsWith("com.android.phone"))
                            || (info.processName.startsWith("com.android"))
                            || (info.processName.startsWith("android.process"))
                            || (info.processName.startsWith("com.pelbero.whatsapplocker"))
                            || (info.processName.startsWith("com.pelbero.fblocker"))
                            || (info.processName.startsWith("com.pelbero.remomore"))) {
                        continue;
                    }
                    DetailProcess p = new DetailProcess(mContext, info);
                    // Loads the details the checks below read. The icon is cached even for entries
                    // that are skipped later.
                    p.fetchApplicationInfo(mPackageinfo);
                    p.fetchPackageInfo();
                    p.fetchPsRow(mProcessInfo);
                    if ((p.getPkginfo() != null) && (p.getPkginfo().applicationInfo != null)) {
                        Drawable appIcon = p.getPkginfo().applicationInfo.loadIcon(mPackageManager);
                        CacheManager.getInstance().putIcon(p.getPkginfo().packageName, appIcon);
                    }
                    String[] pkgList = info.pkgList;

                    String processName = info.processName;
                    // Strips a sub-process suffix so the launch-intent lookup uses the package
                    // name, e.g. com.example.app:remote becomes com.example.app.
                    if (processName.indexOf(":") > 0) {
                        processName = processName.split(":")[0];
                    }
                    // Processes whose package has no launcher entry are skipped, which keeps only
                    // apps a user can open.
                    if (((mContext.getPackageManager().getLaunchIntentForPackage(processName) == null))) {
                        continue;
                    }


                    // 100 is the platform's foreground importance value, so the app currently in
                    // front is kept off the list.
                    if (info.importance != 100) {
                        if ((p.getAppinfo() != null)) {
                            // Several processes can share one package. When application info is
                            // known, only the first process seen for a package is kept, giving one
                            // row per app.
                            if (isRunningMap.containsKey(p.getPackageName())) {
                                continue;
                            } else {
                                isRunningMap.put(p.getPackageName(), p.getPackageName());
                            }

                        }
                        // Entries without run info pass this check. Only a reason code of exactly
                        // 1 drops the process.
                        if ((p.getRuninfo() != null) && (p.getRuninfo().importanceReasonCode == 1)) {
                            continue;
                        }
                        if ((p.getRuninfo() != null) && (p.getRuninfo().lru > 15)) {
                        }

                        if (p.isGoodProcess()) {
                            mDetailProcesses.add(p);

                        }
                    }

                }

                // Sorting runs on the background thread so the listener receives an already
                // ordered list.
                sortAccordingToAppTitle(mDetailProcesses);

            } catch (Exception e) {
            }

            // Any exception ends the scan quietly. The listener then gets whatever was collected,
            // unsorted if the failure came before sorting.
            return null;

        }

        /** called after complete the background task **/
        @Override
        protected void onPostExecute(Void result) {
            try {
                if (mOnGettingProcess != null) {
                    // The listener may be null, as in the refresh scan TaskKiller starts after
                    // killing. The broadcast below is still sent.
                    mOnGettingProcess.updatedProcess(mDetailProcesses);
                }

                Intent intent = new Intent("TASK_LIST");
                // Only the count travels in the broadcast, to in-process receivers registered for
                // the TASK_LIST action.
                intent.putExtra("size", mDetailProcesses.size());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * <h1>
     * OnGettingProcess</h1> <p>
     * Interface implemented by the class which want to interact with the task
     * kill
     * </p>
     * 
     */
    public interface OnGettingProcess {

        /**
         * Called on the main thread with the filtered, title-sorted list after each scan that was
         * not cancelled.
         */
        public void updatedProcess(ArrayList<DetailProcess> details);

    }

    private void sortAccordingToAppTitle(ArrayList<DetailProcess> list) {
        Collections.sort(list, new DeatilProcessComparator());
    }

    private class DeatilProcessComparator implements Comparator<DetailProcess> {

        public int compare(DetailProcess lhs, DetailProcess rhs) {
            // Entries with an empty or null title are placed after all titled entries.
            boolean lhsEmpty = TextUtils.isEmpty(lhs.getTitle());
            boolean rhsEmpty = TextUtils.isEmpty(rhs.getTitle());
            if (lhsEmpty || rhsEmpty) {
                return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? 1 : -1);
            }
            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple" because
            // upper-case letters have lower code points.
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }

}
