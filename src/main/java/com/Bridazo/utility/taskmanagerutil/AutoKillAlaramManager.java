/*
 * Schedules and cancels a repeating wake-up alarm that broadcasts to AutoKillAlaramReceiver. Both
 * methods build the PendingIntent from the same request code and receiver intent. That lets
 * stopAlaramManager cancel the alarm that startAlaramManage set, and a new start replaces the
 * current alarm.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.Bridazo.utility.zip.RemoMoreSuitePreference;

public class AutoKillAlaramManager {

	/**
	 * Multiplier that turns the seconds in Constant.frequencyValue into the milliseconds
	 * AlarmManager expects.
	 */
	private static long ALARAM_TIME_TO_KEEP_ALIVE = 1000;

	public static void startAlaramManage(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 90190, new Intent(context, AutoKillAlaramReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);

		RemoMoreSuitePreference preference = RemoMoreSuitePreference.getInstance();
		// Interval in seconds, chosen by the stored frequency index
		int frequencyValue = Constant.frequencyValue[preference.getIntValue("REGULAR_AUTO_KILL_TIME", 0)];
		long time = System.currentTimeMillis();
		// With stored index 1 the interval is 600 s, so the alarm first fires 600000 ms from now
		// and then every 600000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (ALARAM_TIME_TO_KEEP_ALIVE * (long) frequencyValue) + time, ALARAM_TIME_TO_KEEP_ALIVE * (long) frequencyValue, pendingIntent);
	}

	public static void stopAlaramManager(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(PendingIntent.getBroadcast(context, 90190, new Intent(context, AutoKillAlaramReceiver.class), 0));
	}

}
