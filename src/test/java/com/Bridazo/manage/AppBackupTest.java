package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.appmanager.ApplicationListHomeActivity;
import com.Bridazo.manage.appmanager.InstalledApplicationListHomeActivity;
import com.Bridazo.manage.appmanager.RestoreAppsActivity;
import com.Bridazo.recover.restore.ViewAllBackupAppsActivity;
import com.pelbero.remooptimizer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBackupTest {

	private static ApplicationListHomeActivity appsScreen(Activity home) {
		Activity manage = open(home, R.id.lv_manage, ManageHomeActivity.class);
		Activity backup = open(manage, R.id.ll_backup_restore, BackupAndRestoreActivity.class);
		return open(backup, R.id.lv_apps, ApplicationListHomeActivity.class);
	}

	@Test
	public void backsUpAllApps() throws Exception {
		installApp("org.example.notes", "Notes", "notes-apk");
		Activity apps = appsScreen(home());
		tap(apps, R.id.lv_backup_all_apps);
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals("notes-apk", FileUtils.readFileToString(sd("RemoOptimizer/Backup/Apps/Notes.apk"), "UTF-8"));
		assertEquals(" Apps Backed Up", alertText());

		// Rotated while the copy runs: the old screen's progress closes and its alert is not shown, yet the copy is made.
		sd("RemoOptimizer/Backup/Apps/Notes.apk").delete();
		List<Runnable> work = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		tap(apps, R.id.lv_backup_all_apps);
		tap(dialog(), R.id.dialogButtonOK);
		Dialog progress = dialog();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		apps.recreate();
		idle();
		assertFalse(progress.isShowing());
		work.get(0).run();
		idle();
		assertTrue(sd("RemoOptimizer/Backup/Apps/Notes.apk").exists());
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appsThatShareALabelKeepBothBackupsAndAFailedCopyIsTold() throws Exception {
		installApp("org.example.notes", "Notes", "notes-apk");
		installApp("org.other.notes", "Notes", "other-apk");
		installApp("org.example.band", "AC/DC", "band-apk");
		installApp("org.example.gone", "Gone", "gone-apk").delete();
		Activity apps = appsScreen(home());
		tap(apps, R.id.lv_backup_all_apps);
		tap(dialog(), R.id.dialogButtonOK);
		List<String> backups = new ArrayList<String>();
		for (File f : sd("RemoOptimizer/Backup/Apps").listFiles())
			if (f.getName().startsWith("Notes") || f.getName().startsWith("AC"))
				backups.add(f.isFile() ? FileUtils.readFileToString(f, "UTF-8") : f.getName() + "/");
		Collections.sort(backups);
		assertEquals(Arrays.asList("band-apk", "notes-apk", "other-apk"), backups);
		assertTrue(sd("RemoOptimizer/Backup/Apps/AC_DC.apk").exists());
		assertEquals("1 Apps Not Backed Up", alertText());
	}

	@Test
	public void backsUpOnlyTheTickedApps() throws Exception {
		installApp("org.example.notes", "Notes", "notes-apk");
		installApp("org.example.maps", "Maps", "maps-apk");
		Activity list = open(appsScreen(home()), R.id.lv_backup_app, InstalledApplicationListHomeActivity.class);
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			android.view.View row = row(lv, i);
			if (((TextView) row.findViewById(R.id.app_name)).getText().toString().equals("Notes"))
				row.findViewById(R.id.cb_app).performClick();
		}
		tap(list, R.id.btn_apps_backup);
		assertTrue(sd("RemoOptimizer/Backup/Apps/Notes.apk").exists());
		assertFalse(sd("RemoOptimizer/Backup/Apps/Maps.apk").exists());
		assertEquals("1  BackUp Completed", alertText());
	}

	@Test
	public void listsOpensAndDeletesAppBackups() throws Exception {
		Activity home = home();
		FileUtils.write(sd("RemoOptimizer/Backup/Apps/Notes.apk"), "n", "UTF-8");
		FileUtils.write(sd("RemoOptimizer/Backup/Apps/maps.apk"), "m", "UTF-8");
		FileUtils.write(sd("RemoOptimizer/Backup/Apps/readme"), "r", "UTF-8");
		Activity restore = open(appsScreen(home), R.id.lv_restore_apps, RestoreAppsActivity.class);
		ListView lv = (ListView) restore.findViewById(R.id.lv_apps_to_restore);
		// The adapter renumbers the row's views, so the name is found by its place.
		assertEquals("maps", ((TextView) ((ViewGroup) row(lv, 0)).getChildAt(1)).getText());
		assertEquals("readme", ((TextView) ((ViewGroup) row(lv, 2)).getChildAt(1)).getText());
		row(lv, 1).performClick();
		Intent install = shadowOf(restore).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(sd("RemoOptimizer/Backup/Apps/Notes.apk").getPath(), install.getData().getPath());

		// The long press is consumed, so it opens no installer.
		assertTrue(row(lv, 0).performLongClick());
		tap(dialog(), R.id.btn_profile_delete);
		assertFalse(sd("RemoOptimizer/Backup/Apps/maps.apk").exists());
		next(restore, RestoreAppsActivity.class);
	}

	@Test
	public void recoverListReadsTheFolderTheBackupsAreWrittenTo() throws Exception {
		home();
		FileUtils.write(sd("RemoOptimizer/Backup/Apps/Notes.apk"), "n", "UTF-8");
		Activity view = Robolectric.buildActivity(ViewAllBackupAppsActivity.class).setup().get();
		idle();
		ListView lv = (ListView) view.findViewById(R.id.lv_apps_to_restore);
		assertEquals(1, lv.getAdapter().getCount());
	}
}
