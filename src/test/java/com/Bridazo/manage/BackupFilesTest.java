package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.bookmark.BookmarkBackUpRestoreHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactsKit;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.recover.restore.RestoreEverythingActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackupFilesTest {

	static File backup(String folder, String name, String xml) throws Exception {
		File f = sd("RemoOptimizer/Backup/" + folder + "/" + name);
		FileUtils.write(f, "<?xml version='1.0' encoding='UTF-8' ?>" + xml, "UTF-8");
		return f;
	}

	static int rows(String uri) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(uri), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** The Manage list of one backup folder, as the backup screens and the recover list open it. */
	static <T extends Activity> T list(Class<T> cls, String folder) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		i.putExtra(Utility.PATH, sd("RemoOptimizer/Backup/" + folder + "/").getPath() + "/");
		return shown(Robolectric.buildActivity(cls, i).setup().get());
	}

	/** Runs the main looper until the list, filled on the screen's own thread, is shown or the screen closed. */
	static <T extends Activity> T shown(T a) {
		ContactsKit.until(() -> a.isFinishing() || ((ListView) a.findViewById(R.id.lv_backup_files)).getAdapter() != null);
		return a;
	}

	/** Ticks the file of row 0 and returns its name. */
	static String tickFirst(Activity a) {
		android.view.View row = row((ListView) a.findViewById(R.id.lv_backup_files), 0);
		row.findViewById(R.id.item_check_box).performClick();
		return ((TextView) row.findViewById(R.id.name)).getText() + ".xml";
	}

	@Test
	public void manageListEmailsAndDeletesTheTickedFiles() throws Exception {
		Activity home = home();
		backup(".Calendar", "work_1.xml", "<allcalendar count='0'/>");
		backup(".Calendar", "home_2.xml", "<allcalendar count='0'/>");
		Activity calendar = CalendarTest.screen(home);
		ViewAllManageBackupFilesActivity files = shown(open(calendar, R.id.lv_manage_backup, ViewAllManageBackupFilesActivity.class));
		String ticked = tickFirst(files);

		tap(files, R.id.btn_email);
		Intent mail = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals(files.getString(R.string.remo_more_calendar_backup), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		ArrayList<Uri> sent = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, sent.size());
		assertEquals(ticked, new File(sent.get(0).getPath()).getName());

		tap(files, R.id.btn_delete);
		assertFalse(sd("RemoOptimizer/Backup/.Calendar/" + ticked).exists());
		assertEquals(1, sd("RemoOptimizer/Backup/.Calendar").list().length);
		next(files, ViewAllManageBackupFilesActivity.class);
	}

	@Test
	public void smsFilesAreMailedUnderTheSmsSubject() throws Exception {
		home();
		backup(".SMS", "texts_1.xml", "<allsms count='0'/>");
		ViewAllManageBackupFilesActivity files = list(ViewAllManageBackupFilesActivity.class, ".SMS");
		tickFirst(files);
		tap(files, R.id.btn_email);
		Intent mail = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(files.getString(R.string.remo_more_sms_backup), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void anEmptyFolderOpensTheEmptyScreen() {
		Activity bookmarks = BookmarkTest.screen(home());
		Activity files = shown(open(bookmarks, R.id.lv_manage_bookmark_backup, ViewAllManageBackupFilesActivity.class));
		Intent empty = shadowOf(files).getNextStartedActivity();
		assertEquals(EmptyBackupFilesActivity.class.getName(), empty.getComponent().getClassName());
		assertEquals(1, empty.getIntExtra("TYPE", -1));
		EmptyBackupFilesActivity screen = Robolectric.buildActivity(EmptyBackupFilesActivity.class, empty).setup().get();
		tap(screen, R.id.tv_take_backup);
		assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("BACKUP", false));
	}

	static String files(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Taps row 0 of a Recover list and confirms the restore. */
	static void restoreFirst(Activity list) {
		row((ListView) list.findViewById(R.id.lv_backup_files), 0).performClick();
		tap(dialog(), R.id.dialogButtonOK);
	}

	@Test
	public void recoverRestoresThePickedFileByItsType() throws Exception {
		Activity home = home();
		// A bookmark with no visits is left out; the one after it is still restored.
		File marks = backup(".Bookmarks", "b_1.xml", "<allbookmark count='2'><bookmark title='Bad' visits='' date='5' url='http://b.example'/>"
				+ "<bookmark title='News' visits='2' date='5' url='http://n.example'/></allbookmark>");
		backup(".Calendar", "c_1.xml", "<allcalendar count='1'><event _id='9' calendar_id='1' title='Dentist' description='d'"
				+ " eventLocation='' eventTimezone='UTC' allDay='0' dtstart='1000' dtend='2000' hasAlarm='0' eventStatus='0'"
				+ " selfAttendeeStatus='0' hasAttendeeData='0' exdate='' exrule='' organizer=''/></allcalendar>");
		Activity recover = open(home, R.id.lv_restore, RecoverHomeActivity.class);
		Activity everything = open(recover, R.id.rl_restore, RestoreEverythingActivity.class);
		// With no store app on the phone, Online Backup leaves the screen open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(recover, R.id.rl_online_backup);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		Activity bookmarks = shown(open(everything, R.id.lv_bookamarks, com.Bridazo.recover.restore.ViewAllManageBackupFilesActivity.class));
		restoreFirst(bookmarks);
		assertEquals(1, rows("content://browser/bookmarks"));
		assertEquals("1  Bookmarks Restored", alertText());
		// A file cut short restores none, and says so.
		FileUtils.write(marks, "<allbookmark count='1'><bookmark", "UTF-8");
		restoreFirst(bookmarks);
		assertEquals("0  Bookmarks Restored", alertText());

		Activity calendar = shown(open(everything, R.id.lv_calendar, com.Bridazo.recover.restore.ViewAllManageBackupFilesActivity.class));
		restoreFirst(calendar);
		assertEquals(1, rows("content://com.android.calendar/events"));
		// Its menu makes no folder outside the one the backups are written to.
		assertFalse(sd("Remo").exists());
	}

	@Test
	public void recoverRestoresEverySmsAndCallOfAFile() throws Exception {
		home();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// A file cut short restores nothing, and no completed restore is told.
		backup(".SMS", "s_1.xml", "<allsms count='3'><sms address='111' date='1'");
		restoreFirst(list(com.Bridazo.recover.restore.ViewAllManageBackupFilesActivity.class, ".SMS"));
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		// A message with no date is left out; the messages after it are still restored.
		backup(".SMS", "s_1.xml", "<allsms count='4'>"
				+ "<sms address='111' date='1' read='1' type='1' body='one'/>"
				+ "<sms address='000' date='' read='1' type='1' body='none'/>"
				+ "<sms address='222' date='2' read='0' type='1' body='two'/>"
				+ "<sms address='333' date='3' read='1' type='2' body='three'/></allsms>");
		// A call with no duration is left out; the calls after it are still restored.
		backup(".Call Logs", "l_1.xml", "<allcalls><call number='000' date='0' duration='' type='1'/>"
				+ "<call number='111' date='1' duration='30' type='1'/>"
				+ "<call number='222' date='2' duration='0' type='3'/></allcalls>");

		restoreFirst(list(com.Bridazo.recover.restore.ViewAllManageBackupFilesActivity.class, ".SMS"));
		assertEquals(3, rows("content://sms"));
		assertEquals(1, rows("content://sms/sent"));
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("Counter", 0).getInt("restoreSMS", 0));

		restoreFirst(list(com.Bridazo.recover.restore.ViewAllManageBackupFilesActivity.class, ".Call Logs"));
		assertEquals(2, rows("content://call_log/calls"));
		assertEquals(files(R.string.call_log) + " " + files(R.string.restore_completed),
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
	}
}
