package com.Bridazo.locker;

import static com.Bridazo.manage.LockerSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Lock the screen now: LockService with AdminReceiver as the device administrator. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	@Test
	public void startingTheServiceLocksTheScreenOnlyWhileTheAppIsDeviceAdmin() {
		start(); // nothing in the app starts LockService: it is started as the system would
		Application app = RuntimeEnvironment.getApplication();
		Intent lock = new Intent(app, LockService.class);
		Robolectric.buildService(LockService.class, lock).create().startCommand(0, 1);
		assertEquals("Please activate device Administrator service", ShadowToast.getTextOfLatestToast());
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(keyguard.isKeyguardLocked());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
		Robolectric.buildService(LockService.class, lock).create().startCommand(0, 2);
		assertTrue(keyguard.isKeyguardLocked());
	}
}
