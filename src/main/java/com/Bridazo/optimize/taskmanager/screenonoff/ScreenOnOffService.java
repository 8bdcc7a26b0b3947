package com.Bridazo.optimize.taskmanager.screenonoff;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.Bridazo.utility.taskmanagerutil.TaskKiller;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;

/**
 * Runs while AUTO_KILL_SCREEN_OFF is on and kills the background apps each time the screen goes
 * off. ACTION_SCREEN_OFF reaches only receivers registered in code, so the service holds one.
 */
public class ScreenOnOffService extends Service {

	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
					&& RemoMoreSuitePreference.getInstance().getBooleanValue("AUTO_KILL_SCREEN_OFF", false)) {
				// true marks a service run, so TaskKiller may post the AUTO_KILL_NOTIFY notice.
				new TaskKiller(ScreenOnOffService.this, true).killRunningProcess();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
