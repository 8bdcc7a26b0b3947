/*
 * Kills the apps found by a running-process scan and can notify the user afterwards.
 * killRunningProcess starts a GetRunningProcess scan with this object as listener. updatedProcess
 * then kills each listed package and starts a second scan so the TASK_LIST broadcast reflects what
 * is left. Last, it may post a notification with the number killed.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.app.ActivityManager;
import android.content.Context;

import com.Bridazo.optimize.taskmanager.RunningApplicationDetail;
import com.Bridazo.utility.NotificationCreator;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class TaskKiller implements GetRunningProcess.OnGettingProcess {

    private Context mContext;
    public ActivityManager mActivityManager = null;
    /**
     * True when started by the alarm receiver; only then can the notification be shown.
     */
    private boolean mIsFromService;

    public TaskKiller(Context context, boolean isFromService) {
        this.mContext = context;
        mIsFromService = isFromService;
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void killRunningProcess() {
        new GetRunningProcess(this, mContext).getProcess();

    }

    @Override
    public void updatedProcess(ArrayList<DetailProcess> details) {

        for (int i = 0; i < details.size(); i++) {
            // The suite's own package is skipped here as well as in the scan filter.
            if (!details.get(i).getPackageName().startsWith("com.pelbero.remomore")) {
                RunningApplicationDetail detail = new RunningApplicationDetail(mContext);
                detail.killRunningApplication(details.get(i).getPackageName());

            }

        }
        new GetRunningProcess(null, mContext).getProcess();
        if ((details != null) && (details.size() > 0) && (RemoMoreSuitePreference.getInstance().getBooleanValue("AUTO_KILL_NOTIFY", false) && mIsFromService)) {
            // The message is the count followed by a string, e.g. three kills give "3" joined to
            // the remo_task_killed text.
            new NotificationCreator(mContext).notifyLegend(mContext.getResources().getString(
                    R.string.remo_suite), details.size() + mContext.getResources().getString(
                    R.string.remo_task_killed));
        }

    }

}
