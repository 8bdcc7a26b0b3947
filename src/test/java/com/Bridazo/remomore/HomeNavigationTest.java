package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.enhance.RecommendationActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 4: the tab bar, home and logo buttons, leaving home, the Recommendation screen and Enhance's one click. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

	private static String started(Activity from, int button) {
		from.findViewById(button).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachTabBarLeadsToTheTabsAndHome() {
		HomePhone.start();
		Class<?>[] tabs = { ManageHomeActivity.class, OptimizeHomeActivity.class, RecoverHomeActivity.class,
				EnhanceHomeActivity.class };
		int[] bar = { R.id.btn_navigation_bar_manage, R.id.btn_navigation_bar_optimize,
				R.id.btn_navigation_bar_recover, R.id.btn_navigation_bar_enhance };
		for (Class<?> tab : tabs) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) tab).setup().get();
			for (int i = 0; i < bar.length; i++)
				assertEquals(tab.getSimpleName(), tabs[i].getName(), started(screen, bar[i]));
			screen.findViewById(R.id.btn_navigation_bar_home).performClick();
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(MoreHomeActivity.class.getName(), home.getComponent().getClassName());
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertEquals(MoreHomeActivity.class.getName(), started(screen, R.id.ib_logo));
			assertEquals(SettingsActivity.class.getName(), started(screen, R.id.ib_settings));
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesHome() {
		HomePhone.start();
		Activity home = HomePhone.launch();
		home.onBackPressed();
		assertEquals("Press to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(home.getSharedPreferences(Utility.FIRST_TIME_PREF, 0).getBoolean("UG_DIALOG", false));

		Intent exit = new Intent(home, MoreHomeActivity.class).putExtra("EXIT", true);
		assertTrue(Robolectric.buildActivity(MoreHomeActivity.class, exit).setup().get().isFinishing());
	}

	@Test
	public void recommendationLeadsBackHome() {
		HomePhone.start();
		Activity enhance = Robolectric.buildActivity(EnhanceHomeActivity.class).setup().get();
		enhance.findViewById(R.id.rl_remo_enhancements).performClick();
		Intent open = shadowOf(enhance).getNextStartedActivity();
		Activity how = Robolectric.buildActivity(RecommendationActivity.class, open).setup().get();
		for (int button : new int[] { R.id.btn_navigation_bar_home_how_cache, R.id.btn_navigation_bar_home_how_browser,
				R.id.btn_navigation_bar_home_how_junk, R.id.btn_navigation_bar_home_how_ram,
				R.id.btn_navigation_bar_home }) {
			how.findViewById(button).performClick();
			Intent home = shadowOf(how).getNextStartedActivity();
			assertEquals(MoreHomeActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		}
		assertEquals(MoreHomeActivity.class.getName(), started(how, R.id.ib_logo));
	}

	@Test
	public void enhanceOneClickReturnsHomeAndScans() {
		HomePhone.start();
		HomePhone.app("org.example.game", 3 << 20, 0, 0);
		Activity enhance = Robolectric.buildActivity(EnhanceHomeActivity.class).setup().get();
		enhance.findViewById(R.id.rl_one_click_enhance).performClick();
		Intent back = shadowOf(enhance).getNextStartedActivity();
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		Activity home = Robolectric.buildActivity(MoreHomeActivity.class, back).setup().get();
		assertEquals("Standby", ((TextView) home.findViewById(R.id.do_more_title)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(home.getSharedPreferences(Utility.DO_SCAN_ONE, 0).getBoolean("do_scan", true));
		assertTrue(home.getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0).getBoolean("on_going", false));
		// one scan runs, so the cache is counted once
		while (HomePhone.background.runNext())
			;
		HomePhone.inDialog(R.id.btn_skip_scanning).performClick();
		HomePhone.settle();
		assertEquals("Cache: 3.00MB", ((TextView) home.findViewById(R.id.tv_cache_more_errors)).getText().toString());
	}
}
