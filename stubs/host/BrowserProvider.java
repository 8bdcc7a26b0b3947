/*
 * Host stand-in: the phone's browser provider (authority "browser": bookmarks, which holds the
 * history rows with bookmark = 0 beside the bookmarks, and searches), kept in SQLite by
 * TableProvider.
 */
package host;

import android.net.Uri;

public class BrowserProvider extends TableProvider {

	@Override
	protected String[] schema() {
		return new String[] {
				"CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
						+ " visits INTEGER DEFAULT 0, date INTEGER, created INTEGER, bookmark INTEGER DEFAULT 0, favicon BLOB)",
				"CREATE TABLE searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, search TEXT, date INTEGER)" };
	}

	@Override
	protected String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}
}
