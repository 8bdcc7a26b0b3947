package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 3: the fix behind each status row on home, up to the message screen its notification
 * opens. The scan is ended with its skip button once its work is done, which fills the rows
 * without the scan dialog's extra seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomePhone.PhoneActivityManager.class)
public class RowFixTest {

	private static String dialogText(int id) {
		return ((TextView) HomePhone.inDialog(id)).getText().toString();
	}

	private static Activity scannedHome() {
		Activity home = HomePhone.launch();
		home.findViewById(R.id.lv_one_click_do_more).performClick();
		// the scan's background work ends before the main thread takes the package sizes, as on a phone
		while (HomePhone.background.runNext())
			;
		HomePhone.inDialog(R.id.btn_skip_scanning).performClick();
		HomePhone.settle();
		return home;
	}

	/** The message screen that the tap on notification 0 opens, started as that tap starts it. */
	private static <T extends Activity> T opened(Activity home, Class<T> screen) {
		NotificationManager nm = (NotificationManager) home.getSystemService(Activity.NOTIFICATION_SERVICE);
		Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(screen.getName(), tap.getComponent().getClassName());
		return Robolectric.buildActivity(screen, tap).setup().get();
	}

	@Test
	public void cacheRowClearsAndReportsTheCache() {
		HomePhone.start();
		HomePhone.app("org.example.game", 3 << 20, 0, 0);
		Activity home = scannedHome();
		assertEquals("Cache: 3.00MB", HomePhone.text(home, R.id.tv_cache_more_errors));

		home.findViewById(R.id.lv_cache_more_errors).performClick();
		assertEquals("Cache: 3.00MB", dialogText(R.id.tv_details));
		HomePhone.inDialog(R.id.btnAction).performClick();
		HomePhone.settle();
		assertEquals("Cache: 0KB", HomePhone.text(home, R.id.tv_cache_more_errors));
		Activity message = opened(home, CahcheClearmessage.class);
		assertEquals("Cleaned: 3.00MB", HomePhone.text(message, R.id.message_cache_clean));
		ViewGroup buttons = (ViewGroup) ((ViewGroup) message.findViewById(R.id.message_cache_clean).getParent()).getChildAt(1);
		buttons.getChildAt(1).performClick();
		assertEquals("connect to cloud", ShadowToast.getTextOfLatestToast());
		buttons.getChildAt(0).performClick();
		assertTrue(message.isFinishing());
	}

	@Test
	public void browserRowClearsTheTickedKinds() {
		HomePhone.start();
		HomePhone.browser(4, 2);
		Activity home = scannedHome();
		assertEquals("Browser issues: 6", HomePhone.text(home, R.id.tv_browser_issues_more_errors));

		home.findViewById(R.id.lv_browser_issues_more_errors).performClick();
		assertEquals("History (4)", dialogText(R.id.tv_one_touch_history));
		HomePhone.inDialog(R.id.rl_bookmark).performClick();
		HomePhone.inDialog(R.id.btnAction).performClick();
		assertEquals(0, HomePhone.browserRows(1));
		assertEquals(4, HomePhone.browserRows(0));
		assertEquals("Browser issues: 4", HomePhone.text(home, R.id.tv_browser_issues_more_errors));
		assertEquals(2, home.getSharedPreferences(Utility.COUNT_DETAILS, 0).getLong(Utility.BKMRKS, 0));
		Activity message = opened(home, BookmarkCleanMessages.class);
		assertEquals("Cleaned: 2 Items", HomePhone.text(message, R.id.message_cache_clean));
	}

	@Test
	public void junkRowDeletesTheThumbnails() throws Exception {
		HomePhone.start();
		HomePhone.thumbnail("DCIM", "a.jpg", 3000);
		HomePhone.thumbnail("Pictures", "b.jpg", 2000);
		Activity home = scannedHome();
		assertEquals("Junk files: 4.88 KB", HomePhone.text(home, R.id.tv_junk_files_errors));

		home.findViewById(R.id.lv_junk_files_errors).performClick();
		HomePhone.inDialog(R.id.btnAction).performClick();
		HomePhone.settle();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/.thumbnails").exists());
		assertEquals("Junk files: 0.00 KB", HomePhone.text(home, R.id.tv_junk_files_errors));
		assertEquals(5000, home.getSharedPreferences(Utility.COUNT_DETAILS, 0).getLong(Utility.JUNK, 0));
		Activity message = opened(home, JunkFileCleanMessage.class);
		assertEquals("Cleaned: 4.88 KB", HomePhone.text(message, R.id.message_junkfile_clean));
	}

	@Test
	public void ramRowKillsBackgroundAppsAndReportsTheFreedMemory() {
		HomePhone.start();
		HomePhone.app("org.example.game", 0, 4321, 50000);
		HomePhone.app("org.example.chat", 0, 4322, 20000);
		Activity home = HomePhone.launch();

		home.findViewById(R.id.lv_running_apps_errors).performClick();
		HomePhone.settle();
		assertEquals("No running apps: 2", dialogText(R.id.tv_running_apps));
		assertEquals("Available ram: 1000 MB", dialogText(R.id.tv_ram_usage));
		HomePhone.inDialog(R.id.btnAction).performClick();
		HomePhone.settle();
		for (ActivityManager.RunningAppProcessInfo p : HomePhone.am().getRunningAppProcesses())
			assertFalse(p.processName, p.processName.startsWith("org.example"));
		assertEquals("68.36 MB Free", dialogText(R.id.more_size));
		Activity message = opened(home, RemoteOptimizerMessage.class);
		assertEquals(" Cleaned: 68.36 MB", HomePhone.text(message, R.id.message_junkfile_clean));
	}

	@Test
	public void rowsWithNothingFoundAreAlreadyOptimized() {
		HomePhone.start();
		Activity home = HomePhone.launch();
		for (int row : new int[] { R.id.lv_cache_more_errors, R.id.lv_browser_issues_more_errors,
				R.id.lv_junk_files_errors }) {
			home.findViewById(row).performClick();
			assertEquals("Already Optimized!", dialogText(R.id.tv_details));
			HomePhone.inDialog(R.id.btnAction).performClick();
		}
		NotificationManager nm = (NotificationManager) home.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}
}
