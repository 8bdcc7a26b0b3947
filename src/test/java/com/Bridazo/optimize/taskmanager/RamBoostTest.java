package com.Bridazo.optimize.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.Bridazo.optimize.Run;
import com.Bridazo.remomore.MoreHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app sends "fromTaskManager"; the boost is reached the way the home screen forwards it. */
@RunWith(RobolectricTestRunner.class)
public class RamBoostTest {

	@Test
	public void homeForwardsTheBoostWhichKillsAndReportsTheMegabytesFreed() throws Exception {
		Run.home();
		TaskManagerTest.phoneRuns();
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		mem.availMem = 900L * 1024 * 1024;
		mem.totalMem = 2048L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(mem);

		Intent boost = new Intent(RuntimeEnvironment.getApplication(), MoreHomeActivity.class)
				.putExtra("fromTaskManager", true).putExtra("size", 780L);
		MoreHomeActivity home = Robolectric.buildActivity(MoreHomeActivity.class, boost).setup().get();
		RamConsumptionActivity ram = Run.next(home, RamConsumptionActivity.class);
		assertEquals("org.example.game", shadowOf(am).getBackgroundPackage());
		assertEquals("120 MB " + ram.getString(com.pelbero.remooptimizer.R.string.free), ShadowToast.getTextOfLatestToast());
	}
}
