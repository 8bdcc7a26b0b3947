/*
 * Host stand-in: the phone's calendar provider (authority "com.android.calendar": calendars and
 * events), kept in SQLite by TableProvider.
 */
package host;

import android.net.Uri;

public class CalendarProvider extends TableProvider {

	@Override
	protected String[] schema() {
		return new String[] {
				"CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, calendar_displayName TEXT,"
						+ " account_name TEXT, account_type TEXT, visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1,"
						+ " ownerAccount TEXT, calendar_color INTEGER, calendar_access_level INTEGER DEFAULT 700,"
						+ " calendar_timezone TEXT)",
				"CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
						+ " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT,"
						+ " eventTimezone TEXT, allDay INTEGER DEFAULT 0, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT,"
						+ " hasAlarm INTEGER DEFAULT 0, hasAttendeeData INTEGER DEFAULT 0, organizer TEXT,"
						+ " selfAttendeeStatus INTEGER DEFAULT 0, eventStatus INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0,"
						+ " accessLevel INTEGER DEFAULT 0, availability INTEGER DEFAULT 0)" };
	}

	@Override
	protected String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}
}
