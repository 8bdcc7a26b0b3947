/*
 * Host stand-in: the phone's SMS provider (authority "sms"), kept in SQLite by TableProvider.
 * content://sms holds every message; sms/inbox, sms/sent and sms/draft are the rows of type 1, 2
 * and 3, as on the phone; sms/conversations/-1 holds the rows of thread -1, which are none.
 */
package host;

import android.content.ContentValues;
import android.net.Uri;

import java.util.List;

public class SmsProvider extends TableProvider {

	private static final String[] BOXES = { "inbox", "sent", "draft" };

	@Override
	protected String[] schema() {
		return new String[] { "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
				+ " person INTEGER, date INTEGER, date_sent INTEGER, protocol INTEGER, read INTEGER DEFAULT 0,"
				+ " seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER, subject TEXT, body TEXT,"
				+ " service_center TEXT, locked INTEGER DEFAULT 0)" };
	}

	@Override
	protected String table(Uri uri) {
		return "sms";
	}

	private static int box(Uri uri) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		for (int i = 0; i < BOXES.length; i++)
			if (BOXES[i].equals(first))
				return i + 1;
		return 0;
	}

	@Override
	protected String where(Uri uri) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 2 && path.get(0).equals("conversations"))
			return "thread_id = " + Long.parseLong(path.get(1));
		int box = box(uri);
		return box == 0 ? null : "type = " + box;
	}

	@Override
	protected void defaults(Uri uri, ContentValues values) {
		int box = box(uri);
		if (box != 0)
			values.put("type", box);
		values.put("date", System.currentTimeMillis());
	}
}
