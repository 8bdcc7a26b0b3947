package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.Bridazo.manage.powermanager.PowerManagerHomeActivity;
import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Job 1: the home dashboard as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

	/** The app's folder on this test's external storage. */
	private static File root(String path) {
		return new File(Environment.getExternalStorageDirectory(), "RemoOptimizer/" + path);
	}

	/** A contact backup written the given number of days ago. */
	private static void contactBackup(String name, int daysAgo) {
		File dir = root("Backup/.Contacts");
		dir.mkdirs();
		File f = new File(dir, name);
		try {
			f.createNewFile();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		f.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L - 3600000L);
	}

	@Test
	public void startShowsFoldersBatteryRecycleBinAndBackupAge() throws Exception {
		HomePhone.start();
		File bin = root(".Recycle/Android/.fr/.Files");
		bin.mkdirs();
		new File(bin, "a.jpg").createNewFile();
		new File(bin, "b.txt").createNewFile();
		contactBackup("contacts.vcf", 3);

		Activity home = HomePhone.launch();

		for (String dir : new String[] { "Backup/.Contacts", "Backup/.SMS", "Backup/.Calendar", "Backup/.Bookmarks",
				"Backup/.Call Logs", "Backup/Apps", ".Recycle/Android/.fr/.Files" })
			assertTrue(dir, root(dir).isDirectory());
		assertEquals("Battery: 80%", HomePhone.text(home, R.id.tv_battery_level));
		assertEquals("Temperature: 31\u2103", HomePhone.text(home, R.id.tv_battery_temp));
		SharedPreferences power = home.getSharedPreferences("POWER_MANAGER_PREF", 0);
		assertEquals("80%", power.getString("btlev", null));
		assertEquals("31\u00b0C", power.getString("bttemp", null));
		assertEquals("Recycle bin: 2", HomePhone.text(home, R.id.tv_recycle_bin_file_warning));
		assertEquals(View.VISIBLE, home.findViewById(R.id.lv_warning).getVisibility());
		assertEquals("Contact backup: 3 Days", HomePhone.text(home, R.id.tv_contact_backup_file_info));
		assertEquals(View.VISIBLE, home.findViewById(R.id.lv_contact_backup_file_info).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_warning).getVisibility());

		home.findViewById(R.id.lv_battery_temp).performClick();
		Intent power1 = shadowOf(home).getNextStartedActivity();
		assertEquals(PowerManagerHomeActivity.class.getName(), power1.getComponent().getClassName());
		assertTrue(power1.getBooleanExtra("isFromTemp", false));
		home.findViewById(R.id.lv_battery_level).performClick();
		assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra("isFromTemp", true));
		home.findViewById(R.id.lv_recycle_bin_file_warning).performClick();
		assertEquals(RecycleBinHomeActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backupAgeRowsAndTheEmptyBin() {
		HomePhone.start();
		ActivityController<MoreHomeActivity> shown = Robolectric.buildActivity(MoreHomeActivity.class).setup();
		Activity home = shown.get();
		// no backup at all: the warning, and an empty recycle bin shows no bin row
		assertEquals("Contact backup: Long ago", HomePhone.text(home, R.id.tv_contact_backup_file_warning));
		assertEquals(View.GONE, home.findViewById(R.id.lv_recycle_bin_file_warning).getVisibility());
		// a backup made meanwhile: back on home, only its row shows
		contactBackup("contacts.vcf", 0);
		shown.pause().stop().restart().start().resume();
		assertEquals("Contact backup: Today", HomePhone.text(home, R.id.tv_contact_backup_file_info));
		assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_warning).getVisibility());
		// every backup deleted: back on home, the warning again
		new File(root("Backup/.Contacts"), "contacts.vcf").delete();
		shown.pause().stop().restart().start().resume();
		assertEquals("Contact backup: Long ago", HomePhone.text(home, R.id.tv_contact_backup_file_warning));
		assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_info).getVisibility());

		int[] ages = { 0, 1, 29, 30 };
		String[] rows = { "Contact backup: Today", "Contact backup: 1 Day", "Contact backup: 29 Days", null };
		for (int i = 0; i < ages.length; i++) {
			contactBackup("contacts.vcf", ages[i]);
			home = HomePhone.launch();
			if (rows[i] == null) {
				assertEquals("Contact backup: Long ago", HomePhone.text(home, R.id.tv_contact_backup_file_warning));
				assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_info).getVisibility());
			} else {
				assertEquals(rows[i], HomePhone.text(home, R.id.tv_contact_backup_file_info));
				assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_warning).getVisibility());
			}
		}

		// several backups: the newest one counts
		contactBackup("b.vcf", 20);
		contactBackup("c.vcf", 2);
		contactBackup("d.vcf", 10);
		home = HomePhone.launch();
		assertEquals("Contact backup: 2 Days", HomePhone.text(home, R.id.tv_contact_backup_file_info));

		// a phone without telephony shows no backup row at all
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		home = HomePhone.launch();
		assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_info).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lv_contact_backup_file_warning).getVisibility());
	}
}
