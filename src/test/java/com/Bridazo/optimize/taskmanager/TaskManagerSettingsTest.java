package com.Bridazo.optimize.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.Bridazo.optimize.Run;
import com.Bridazo.optimize.taskmanager.screenonoff.ScreenOnOffService;
import com.Bridazo.remoOptimizer.settings.TaskManagerFrequencySettings;
import com.Bridazo.remoOptimizer.settings.TaskManagerSettings;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerSettingsTest {

	private TaskManagerSettings settings() throws Exception {
		Activity home = Run.home();
		Activity settings = Run.open(home, R.id.ib_settings, SettingsActivity.class);
		return Run.open(settings, R.id.rl_task_manager_settings, TaskManagerSettings.class);
	}

	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void frequencyRearmsTheAlarmWhoseReceiverKillsAndNotifies() throws Exception {
		TaskManagerSettings tms = settings();
		TaskManagerTest.phoneRuns();
		AlarmManager alarms = (AlarmManager) tms.getSystemService(Context.ALARM_SERVICE);
		tms.findViewById(R.id.cb_regularkilltask).performClick();
		assertEquals(5 * 60 * 1000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
		// the notice of kills can be ticked once kills on screen off are on
		tms.findViewById(R.id.cb_autokill_screen_off).performClick();
		tms.findViewById(R.id.cb_autooccurnotice).performClick();

		TaskManagerFrequencySettings freq = Run.open(tms, R.id.tv_setfreq, TaskManagerFrequencySettings.class);
		ListView list = freq.getListView();
		Run.row(list, 4).performClick();
		assertEquals(4, RemoMoreSuitePreference.getInstance().getIntValue("REGULAR_AUTO_KILL_TIME", 0));
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(60 * 60 * 1000L, alarm.interval);

		alarm.operation.send();
		Run.idle();
		ActivityManager am = (ActivityManager) tms.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("org.example.notes", shadowOf(am).getBackgroundPackage());
		NotificationManager nm = (NotificationManager) tms.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("2 task killed", text(shadowOf(nm).getAllNotifications().get(0)));
	}

	@Test
	public void screenOffServiceKillsWhenTheScreenGoesOff() throws Exception {
		TaskManagerSettings tms = settings();
		TaskManagerTest.phoneRuns();
		tms.findViewById(R.id.cb_autokill_screen_off).performClick();
		tms.findViewById(R.id.cb_autooccurnotice).performClick();
		Intent start = shadowOf(tms).getNextStartedService();
		assertEquals(ScreenOnOffService.class.getName(),
				tms.getPackageManager().resolveService(start, 0).serviceInfo.name);

		Robolectric.buildService(ScreenOnOffService.class, start).create().startCommand(0, 1);
		tms.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Run.idle();
		ActivityManager am = (ActivityManager) tms.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("org.example.notes", shadowOf(am).getBackgroundPackage());

		tms.findViewById(R.id.cb_autokill_screen_off).performClick();
		assertEquals(start.getAction(), shadowOf(tms).getNextStoppedService().getAction());
		// the notice of kills goes off with them
		assertFalse(RemoMoreSuitePreference.getInstance().getBooleanValue("AUTO_KILL_NOTIFY", true));
	}

	@Test
	public void openAppSettingShowsAndRemovesItsNotification() throws Exception {
		TaskManagerSettings tms = settings();
		NotificationManager nm = (NotificationManager) tms.getSystemService(Context.NOTIFICATION_SERVICE);
		tms.findViewById(R.id.cb_notify).performClick();
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.Bridazo.remomore.MoreHomeActivity", open.getComponent().getClassName());
		tms.findViewById(R.id.cb_notify).performClick();
		assertEquals(0, shadowOf(nm).size());
	}
}
