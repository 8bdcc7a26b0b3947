package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.Bridazo.manage.calendarmanager.CalendarManageHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactsKit;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");

	static void event(String title, long start, long end) {
		ContentValues v = new ContentValues();
		v.put("calendar_id", 1);
		v.put("title", title);
		v.put("description", "about " + title);
		v.put("eventLocation", "Hall");
		v.put("dtstart", start);
		v.put("dtend", end);
		v.put("eventTimezone", "UTC");
		RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, v);
	}

	/** Title, start, end, rule and duration of each event, by title, then its text columns ("-" when empty). */
	static String events() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(EVENTS, new String[] { "title", "dtstart", "dtend", "rrule", "duration", "description",
						"eventLocation", "exdate", "exrule", "organizer" }, null, null, "title, _id");
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(c.getString(0)).append(' ').append(c.getLong(1)).append('-').append(c.getLong(2))
					.append(c.isNull(3) ? "" : " " + c.getString(3) + " " + c.getString(4));
			for (int i = 5; i < 10; i++)
				s.append(' ').append(c.isNull(i) ? "-" : c.getString(i));
			s.append(';');
		}
		c.close();
		return s.toString();
	}

	static CalendarManageHomeActivity screen(Activity home) {
		Activity manage = open(home, R.id.lv_manage, ManageHomeActivity.class);
		Activity backup = open(manage, R.id.ll_backup_restore, BackupAndRestoreActivity.class);
		return open(backup, R.id.lv_calendar, CalendarManageHomeActivity.class);
	}

	static void backUp(Activity screen, String name) {
		tap(screen, R.id.lv_backup_all_calendar);
		((EditText) dialog().findViewById(R.id.et_file_name)).setText(name);
		tap(dialog(), R.id.dialogButtonOK);
	}

	@Test
	public void backsUpDeletesAllAndRestoresEvents() {
		Activity home = home();
		ContentValues cal = new ContentValues();
		// The calendar has no time zone.
		for (String column : new String[] { "name", "calendar_displayName", "account_name", "account_type",
				"ownerAccount" })
			cal.put(column, column + " of Home");
		cal.put("calendar_color", 0xff3366cc);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://com.android.calendar/calendars"), cal);
		event("Dentist", 1700000000000L, 1700003600000L);
		event("Match", 1700100000000L, 1700107200000L);
		// A repeating event: no dtend, a rule and a duration.
		ContentValues weekly = new ContentValues();
		weekly.put("calendar_id", 1);
		weekly.put("title", "Yoga");
		weekly.put("dtstart", 1700200000000L);
		weekly.put("rrule", "FREQ=WEEKLY");
		weekly.put("duration", "PT1H");
		RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, weekly);
		Activity screen = screen(home);

		backUp(screen, "cal");
		assertEquals(1, sd("RemoOptimizer/Backup/.Calendar").list().length);
		assertEquals("Calender BackUp Completed", alertText());

		tap(screen, R.id.lv_delete_all_calendar);
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals("", events());
		assertEquals("Delete Completed", alertText());

		ContactsKit.andWait(() -> tap(screen, R.id.lv_restore_calendar));
		pick((ListView) dialog().findViewById(R.id.list_to_pick), 0);
		assertEquals("Dentist 1700000000000-1700003600000 about Dentist Hall - - -;"
				+ "Match 1700100000000-1700107200000 about Match Hall - - -;"
				+ "Yoga 1700200000000-0 FREQ=WEEKLY PT1H - - - - -;", events());
		assertEquals(" Restore Completed", alertText());
	}

	@Test
	public void withNoEventsWritesNoBackupAndDeletesNothing() {
		Activity screen = screen(home());
		backUp(screen, "empty");
		assertEquals(0, sd("RemoOptimizer/Backup/.Calendar").list().length);
		assertEquals("No Calender Events Found", alertText());
		tap(screen, R.id.lv_delete_all_calendar);
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals("No events Found", alertText());
	}

	@Test
	public void opensTheCalendarApp() {
		Activity screen = screen(home());
		tap(screen, R.id.lv_see_all_calendar);
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.calendar", i.getComponent().getPackageName());
		assertEquals("com.android.calendar.LaunchActivity", i.getComponent().getClassName());
	}
}
