package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.KeepAliveAlaramReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

/** Job 8: after a reboot, the app lock's keep-alive alarm is armed again when the app lock is on. */
@RunWith(RobolectricTestRunner.class)
public class OnRestartDeviceTest {

	private static ShadowAlarmManager bootAndAlarms() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
	}

	@Test
	public void bootRearmsTheKeepAliveWhileTheAppLockRuns() {
		HomePhone.start();
		ActivityManager.RunningServiceInfo lock = new ActivityManager.RunningServiceInfo();
		lock.service = new ComponentName(RuntimeEnvironment.getApplication(), ApplockService.class);
		shadowOf(HomePhone.am()).setServices(Collections.singletonList(lock));

		ShadowAlarmManager.ScheduledAlarm alarm = bootAndAlarms().getNextScheduledAlarm();
		assertEquals(KeepAliveAlaramReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(5000, alarm.getIntervalMs());
	}

	@Test
	public void bootArmsNothingWithoutTheAppLockButDoesWithAnUninstallPassword() {
		HomePhone.start();
		assertTrue(bootAndAlarms().getScheduledAlarms().isEmpty());

		RuntimeEnvironment.getApplication().getSharedPreferences("Lost", 0).edit().putString("UNPS", "1234").commit();
		assertEquals(1, bootAndAlarms().getScheduledAlarms().size());
	}
}
