/*
 * Schedules and cancels a repeating wake-up alarm that broadcasts to KeepAliveAlaramReceiver. That
 * receiver restarts ApplockService if it has stopped.
 */
package com.Bridazo.utility.applock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class KeepAliveAlaramManager {

	private static long ALARAM_TIME_TO_KEEP_ALIVE = 10000;
	private static int  ALARAM_TIME_TO_KEEP_ID = 9017;
	
	public static void startAlaramManage(Context context)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent laucher=new Intent(context, KeepAliveAlaramReceiver.class);		
		// same request code as in stopAlaramManager so the alarm can be cancelled
		PendingIntent service = PendingIntent.getBroadcast(context, ALARAM_TIME_TO_KEEP_ID, laucher, 0);
		
		// The first alarm fires 10 seconds from now on the wall clock, then every 5000 ms. From
		// API 19, repeating alarms are inexact, so that spacing is a request rather than a
		// guarantee. Registering again with an equal PendingIntent replaces the earlier alarm.
		Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 10);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5000, service);		
	}
	
	public static void stopAlaramManager(Context context)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent laucher=new Intent(context, KeepAliveAlaramReceiver.class);
		PendingIntent service = PendingIntent.getBroadcast(context, ALARAM_TIME_TO_KEEP_ID, laucher, 0);
		alarmManager.cancel(service);
	}
}
