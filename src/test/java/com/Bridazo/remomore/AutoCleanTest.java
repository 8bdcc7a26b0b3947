package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Bridazo.remoOptimizer.settings.AutoTimeActivity;
import com.Bridazo.remoOptimizere.cloudcontrol.AlertDialogActivity;
import com.Bridazo.remomore.autobroadcast.AutoCleanFifteenDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanOneDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanSevenDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanThirtyDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanThreeDayReciever;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 6: auto clean, from its two settings screens to the receiver that the alarm fires. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HomePhone.PhoneActivityManager.class, HomePhone.PhonePackageManager.class })
public class AutoCleanTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(AlarmManager.class));
	}

	/** The alarm aimed at a receiver, or null. */
	private static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return a;
		return null;
	}

	/** Fires the alarm aimed at a receiver and lets its work finish. */
	private static void fire(Class<?> receiver) {
		alarms().fireAlarm(alarmFor(receiver));
		HomePhone.settle();
	}

	private static boolean cleaned() {
		NotificationManager nm = (NotificationManager) app().getSystemService(NotificationManager.class);
		return shadowOf(nm).getNotification(1) != null;
	}

	@Test
	public void chosenItemsAreCleanedWhenTheChosenIntervalsAlarmFires() throws Exception {
		HomePhone.start();
		HomePhone.browser(2, 3);
		File thumbs = HomePhone.thumbnail("DCIM", "a.jpg", 1000);
		File moreThumbs = HomePhone.thumbnail("Pictures", "b.jpg", 1000);
		HomePhone.app("org.example.game", 0, 4321, 50000);
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Activity auto = HomePhone.open(settings, R.id.rl_auto_more_settings);

		Activity what = HomePhone.open(auto, R.id.rl_auto_preference_settings);
		what.findViewById(R.id.rl_bookmark).performClick();
		what.findViewById(R.id.rl_close_running_apps).performClick();
		what.findViewById(R.id.btn_apply_custom).performClick();
		SharedPreferences items = app().getSharedPreferences(Utility.AUTO_CUSTOM_MORE_SETTINGS, 0);
		assertTrue(items.getBoolean("bookmark", false));
		assertFalse(items.getBoolean("close_running_apps", true));

		Activity when = HomePhone.open(auto, R.id.rl_auto_time_settings);
		when.findViewById(R.id.radio_three_day).performClick();
		assertEquals("ON", app().getSharedPreferences(Utility.CUSTOM_AUTO_TIME, 0).getString("auto_status", null));
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AutoCleanThreeDayReciever.class);
		assertEquals(72 * 3600000L, alarm.getIntervalMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

		fire(AutoCleanThreeDayReciever.class);
		assertEquals("Remo Privacy Cleaner - Completed Cleaning", ShadowToast.getTextOfLatestToast());
		Intent summary = shadowOf(app()).getNextStartedActivity();
		assertEquals(AlertDialogActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals("Auto Maintenance Completed", summary.getStringExtra("HeaderText"));
		assertTrue(summary.getBooleanExtra("bookmark", false) && summary.getBooleanExtra("junk", false));
		assertFalse(summary.getBooleanExtra("runningApps", true));
		assertTrue(cleaned());
		assertEquals(0, HomePhone.browserRows(1));
		assertFalse(thumbs.exists() || moreThumbs.exists());
		assertEquals(1, HomePhone.PhonePackageManager.freeStorageRequests);
		boolean gameRuns = false;
		for (ActivityManager.RunningAppProcessInfo p : HomePhone.am().getRunningAppProcesses())
			gameRuns |= p.processName.equals("org.example.game");
		assertTrue(gameRuns);
	}

	@Test
	public void eachIntervalArmsItsReceiverAndOnlyTheChosenOneCleans() {
		HomePhone.start();
		Activity when = Robolectric.buildActivity(AutoTimeActivity.class).setup().get();
		int[] radios = { R.id.radio_one_day, R.id.radio_three_day, R.id.radio_seven_day, R.id.radio_fifteen_day,
				R.id.radio_thirty_day };
		Class<?>[] receivers = { AutoCleanOneDayReciever.class, AutoCleanThreeDayReciever.class,
				AutoCleanSevenDayReciever.class, AutoCleanFifteenDayReciever.class, AutoCleanThirtyDayReciever.class };
		long[] days = { 1, 3, 7, 15, 30 };
		for (int i = 0; i < radios.length; i++) {
			long before = System.currentTimeMillis();
			when.findViewById(radios[i]).performClick();
			ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receivers[i]);
			assertEquals(days[i] * 86400000L, alarm.getIntervalMs());
			assertTrue(alarm.getTriggerAtMs() >= before + days[i] * 86400000L);
		}
		assertFalse(app().getSharedPreferences(Utility.ONLY_ONCE, 0).getBoolean(Utility.ONE_DAY_MAINTENACE, true));

		// thirty days is the choice now: the other armed receivers find their interval off
		for (int i = 0; i < 4; i++)
			fire(receivers[i]);
		assertFalse(cleaned());
		fire(AutoCleanThirtyDayReciever.class);
		assertTrue(cleaned());
		// no thumbnail folder: the cache is still cleared
		assertEquals(1, HomePhone.PhonePackageManager.freeStorageRequests);

		// disabled: no receiver cleans
		NotificationManager nm = (NotificationManager) app().getSystemService(NotificationManager.class);
		nm.cancelAll();
		when.findViewById(R.id.radio_disable_auto).performClick();
		fire(AutoCleanThirtyDayReciever.class);
		assertFalse(cleaned());
	}

	@Test
	public void junkAndAppsAloneCleanWithTheCustomizeHintAndNothingSavedCleansAll() throws Exception {
		HomePhone.start();
		File thumbs = HomePhone.thumbnail("DCIM", "a.jpg", 1000);
		// nothing chosen yet: the one-day receiver (also sent daily by DailyOnceReceiver) cleans with its defaults
		app().sendBroadcast(new Intent(app(), AutoCleanOneDayReciever.class));
		HomePhone.settle();
		assertTrue(cleaned());
		assertFalse(thumbs.exists());

		((NotificationManager) app().getSystemService(NotificationManager.class)).cancelAll();
		int toasts = ShadowToast.shownToastCount();
		thumbs = HomePhone.thumbnail("DCIM", "b.jpg", 1000);
		Activity what = Robolectric.buildActivity(com.Bridazo.remoOptimizer.settings.AutoPreferenceActivity.class)
				.setup().get();
		what.findViewById(R.id.rl_cache).performClick();
		what.findViewById(R.id.rl_history).performClick();
		what.findViewById(R.id.btn_apply_custom).performClick();
		app().sendBroadcast(new Intent(app(), AutoCleanOneDayReciever.class));
		HomePhone.settle();
		assertTrue(cleaned());
		assertFalse(thumbs.exists());
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("Customize auto mode", ShadowToast.getTextOfLatestToast());
	}
}
