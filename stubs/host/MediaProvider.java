/*
 * Host stand-in: the phone's media store (authority "media"), kept in SQLite by TableProvider.
 * content://media/<volume>/<images|video|audio>/media and .../thumbnails each have their table;
 * what the phone's media scanner would index is inserted by whoever plays that part.
 */
package host;

import android.net.Uri;

import java.util.List;

public class MediaProvider extends TableProvider {

	private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
			+ " _size INTEGER, mime_type TEXT, title TEXT, date_added INTEGER, date_modified INTEGER,"
			+ " bucket_display_name TEXT, artist TEXT, duration INTEGER, image_id INTEGER, video_id INTEGER,"
			+ " kind INTEGER, width INTEGER, height INTEGER)";

	private static final String[] TABLES = { "images", "video", "audio", "files", "images_thumbnails",
			"video_thumbnails" };

	@Override
	protected String[] schema() {
		String[] sql = new String[TABLES.length];
		for (int i = 0; i < TABLES.length; i++)
			sql[i] = "CREATE TABLE " + TABLES[i] + " " + COLUMNS;
		return sql;
	}

	@Override
	protected String table(Uri uri) {
		// <volume>/<kind>[/media|/thumbnails][/id]
		List<String> p = uri.getPathSegments();
		String kind = p.size() > 1 ? p.get(1) : "files";
		if (kind.equals("file"))
			return "files";
		return p.size() > 2 && p.get(2).equals("thumbnails") ? kind + "_thumbnails" : kind;
	}
}
