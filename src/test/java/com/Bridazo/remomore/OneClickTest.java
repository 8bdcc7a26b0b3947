package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.Bridazo.remoOptimizere.cloudcontrol.AlertDialogActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 2: the one-click scan and fix on home (each scan holds its dialog up for the app's own 2 x 3 s). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomePhone.PhoneActivityManager.class)
public class OneClickTest {

	private static boolean ticked(int id) {
		return ((CheckBox) HomePhone.inDialog(id)).isChecked();
	}

	/** A phone with 3 history entries, 2 bookmarks, 5000 bytes of thumbnails and a 3 MiB app cache, scanned. */
	private static Activity scanned() throws Exception {
		HomePhone.start();
		HomePhone.browser(3, 2);
		HomePhone.thumbnail("DCIM", "a.jpg", 5000);
		HomePhone.app("org.example.game", 3 << 20, 4321, 50000);
		Activity home = HomePhone.launch();
		home.findViewById(R.id.lv_one_click_do_more).performClick();
		assertEquals("Standby", HomePhone.text(home, R.id.do_more_title));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		HomePhone.settle();
		return home;
	}

	@Test
	public void scanCountsAndFixClearsTheTickedItems() throws Exception {
		Activity home = scanned();
		assertEquals("Cache: 3.00MB", HomePhone.text(home, R.id.tv_cache_more_errors));
		assertEquals("Browser issues: 5", HomePhone.text(home, R.id.tv_browser_issues_more_errors));
		assertEquals("Junk files: 4.88 KB", HomePhone.text(home, R.id.tv_junk_files_errors));
		assertTrue(HomePhone.text(home, R.id.tv_running_apps_errors).matches("Used RAM:  -?\\d+%"));
		assertEquals("(Fix issues) Click here", HomePhone.text(home, R.id.do_more_sub_title));
		SharedPreferences progress = home.getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0);
		assertFalse(progress.getBoolean("on_going", true));
		assertEquals(3 << 20, progress.getLong("cache", 0));
		assertEquals("5", progress.getString("browser", null));
		assertEquals("3", progress.getString("history", null));

		// the fix: the default ticks that More settings shows, plus the bookmark row ticked by hand
		home.findViewById(R.id.lv_one_click_do_more).performClick();
		assertTrue(ticked(R.id.cb_fix_cache) && ticked(R.id.cb_fix_history) && ticked(R.id.cb_fix_junk_files)
				&& ticked(R.id.cb_fix_ram));
		assertFalse(ticked(R.id.cb_fix_bookmark));
		HomePhone.inDialog(R.id.rl_fix_bookmark).performClick();
		HomePhone.inDialog(R.id.dialogButtonOK).performClick();
		HomePhone.settle();

		assertEquals(0, HomePhone.browserRows(1));
		assertEquals(3, HomePhone.browserRows(0));
		assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/.thumbnails").exists());
		assertEquals("org.example.game", shadowOf(HomePhone.am()).getBackgroundPackage());
		SharedPreferences counts = home.getSharedPreferences(Utility.COUNT_DETAILS, 0);
		assertEquals(5, counts.getLong(Utility.BKMRKS, 0));
		assertEquals(5000, counts.getLong(Utility.JUNK, 0));
		assertEquals("1", home.getSharedPreferences("MARKET_Mess", 0).getString("message_count", null));
		assertEquals("Cache: 0.0 KB", HomePhone.text(home, R.id.tv_cache_more_errors));
		assertEquals("Browser issues: 0", HomePhone.text(home, R.id.tv_browser_issues_more_errors));
		assertEquals("One click maintenance", HomePhone.text(home, R.id.do_more_sub_title));

		NotificationManager nm = (NotificationManager) home.getSystemService(Activity.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
		Intent summary = stack[stack.length - 1];
		Activity dialog = Robolectric.buildActivity(AlertDialogActivity.class, summary).setup().get();
		assertEquals("One Click Maintenance Completed", HomePhone.text(dialog, R.id.headertset));
		assertEquals(": 0.0 KB", HomePhone.text(dialog, R.id.c));
		assertEquals(": 0", HomePhone.text(dialog, R.id.h));
		assertEquals(": 4.88 KB", HomePhone.text(dialog, R.id.j));
		assertTrue(dialog.findViewById(R.id.iv_cloud_bookmark).isShown());
		assertTrue(dialog.findViewById(R.id.iv_cloud_history).isShown());
	}

	@Test
	public void fixTicksFollowTheChosenSettingsAndNeedOne() throws Exception {
		Activity home = scanned();
		Activity settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		settings.findViewById(R.id.rl_cache).performClick();
		settings.findViewById(R.id.rl_close_running_apps).performClick();
		settings.findViewById(R.id.btn_apply_custom).performClick();
		home.findViewById(R.id.lv_one_click_do_more).performClick();
		// custom: history stays on, cache and running apps are off
		assertTrue(ticked(R.id.cb_fix_history) && ticked(R.id.cb_fix_junk_files));
		assertFalse(ticked(R.id.cb_fix_cache) || ticked(R.id.cb_fix_bookmark) || ticked(R.id.cb_fix_ram));
		HomePhone.inDialog(R.id.dialogButtonCancel).performClick();

		settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		settings.findViewById(R.id.btn_apply_default).performClick();
		home.findViewById(R.id.lv_one_click_do_more).performClick();
		assertTrue(ticked(R.id.cb_fix_cache) && ticked(R.id.cb_fix_history) && ticked(R.id.cb_fix_junk_files)
				&& ticked(R.id.cb_fix_ram));
		assertFalse(ticked(R.id.cb_fix_bookmark));

		// with every box cleared the fix refuses and its dialog stays
		for (int row : new int[] { R.id.rl_fix_cache, R.id.rl_fix_history, R.id.rl_fix_junk_files, R.id.rl_fix_ram })
			HomePhone.inDialog(row).performClick();
		HomePhone.inDialog(R.id.dialogButtonOK).performClick();
		assertEquals("Select something", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", home.getSharedPreferences("MARKET_Mess", 0).getString("message_count", null));

		// the fix after five others opens the message screen, and the count starts again from 0
		home.getSharedPreferences("MARKET_Mess", 0).edit().putString("message_count", "5").commit();
		HomePhone.inDialog(R.id.rl_fix_cache).performClick();
		HomePhone.inDialog(R.id.dialogButtonOK).performClick();
		assertEquals(OcmMessagesFivedays.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", home.getSharedPreferences("MARKET_Mess", 0).getString("message_count", null));
		// junk was not ticked: its row keeps the scanned size
		HomePhone.settle();
		assertEquals("Junk files: 4.88 KB", HomePhone.text(home, R.id.tv_junk_files_errors));
	}
}
