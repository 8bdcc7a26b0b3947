package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.pelbero.remooptimizer.R;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreHomeNavigationTest {

	/** Presses the view on the launcher screen and opens the screen that it starts. */
	private static Activity open(int viewId, Class<? extends Activity> expected) {
		Activity home = AppStart.launch();
		home.findViewById(viewId).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void eachTileAndTheSettingsButtonOpenTheirScreen() {
		AppStart.phone();
		open(R.id.lv_manage, ManageHomeActivity.class);
		open(R.id.lv_optimize, OptimizeHomeActivity.class);
		open(R.id.lv_restore, RecoverHomeActivity.class);
		open(R.id.lv_enhance, EnhanceHomeActivity.class);
		open(R.id.ib_settings, SettingsActivity.class);
	}

	@Test
	public void aRightSwipeOnATabsHeaderGoesBack() {
		AppStart.phone();
		Activity tab = open(R.id.lv_optimize, OptimizeHomeActivity.class);
		View header = tab.findViewById(R.id.ll_header);
		// from the title, which takes no touches itself, 300 px to the right
		View title = tab.findViewById(R.id.tv_app_title);
		float x = title.getLeft() + 1, y = title.getTop() + 1;
		header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		header.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 300, y, 0));
		assertTrue(tab.isFinishing());
	}
}
