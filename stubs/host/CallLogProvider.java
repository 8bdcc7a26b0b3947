/*
 * Host stand-in: the phone's call log (authority "call_log", table calls), kept in SQLite by
 * TableProvider.
 */
package host;

import android.net.Uri;

public class CallLogProvider extends TableProvider {

	@Override
	protected String[] schema() {
		return new String[] { "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, new INTEGER DEFAULT 1, name TEXT, numbertype INTEGER,"
				+ " numberlabel TEXT, countryiso TEXT, is_read INTEGER DEFAULT 0)" };
	}

	@Override
	protected String table(Uri uri) {
		return "calls";
	}
}
