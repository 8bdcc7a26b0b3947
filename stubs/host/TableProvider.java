/*
 * Host stand-in: the base of the phone's own content providers (SMS, call log, calendar, browser,
 * media) that the app reads and writes on a real device and that Robolectric does not have. Each
 * keeps its rows in an in-memory SQLite database: it stores what is inserted and answers queries,
 * updates and deletes on it. A column that a caller inserts and the table lacks is added, as the
 * phone's provider would have held it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class TableProvider extends ContentProvider {

	private SQLiteDatabase db;

	/** The CREATE TABLE statements of the provider's tables; each has an _id INTEGER PRIMARY KEY. */
	protected abstract String[] schema();

	/** The table that a URI of this provider names. */
	protected abstract String table(Uri uri);

	/** A fixed restriction of a URI (such as sms/inbox, which holds the rows of type 1), or null. */
	protected String where(Uri uri) {
		return null;
	}

	/** The values that a row inserted through this URI takes unless the caller gives them. */
	protected void defaults(Uri uri, ContentValues values) {
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String sql : schema())
			db.execSQL(sql);
		return true;
	}

	/** The row id that a URI ends with (content://.../7), or null. */
	private static String rowId(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && TextUtils.isDigitsOnly(last) ? last : null;
	}

	private String restrict(Uri uri, String selection) {
		String fixed = where(uri);
		if (rowId(uri) != null)
			fixed = (fixed == null ? "" : fixed + " AND ") + "_id = ?";
		if (fixed == null)
			return selection;
		return TextUtils.isEmpty(selection) ? fixed : "(" + fixed + ") AND (" + selection + ")";
	}

	/** The selection's arguments, with the row id of the URI in front: restrict() puts its test first. */
	private static String[] args(Uri uri, String[] selectionArgs) {
		String id = rowId(uri);
		if (id == null)
			return selectionArgs;
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] all = new String[n + 1];
		all[0] = id;
		if (n > 0)
			System.arraycopy(selectionArgs, 0, all, 1, n);
		return all;
	}

	private void addMissingColumns(String table, ContentValues values) {
		Set<String> have = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext())
			have.add(c.getString(1));
		c.close();
		for (String key : values.keySet())
			if (!have.contains(key))
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key + "\"");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table(uri));
		Cursor c = qb.query(db, projection, restrict(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues();
		defaults(uri, row);
		if (values != null)
			row.putAll(values);
		String table = table(uri);
		addMissingColumns(table, row);
		long id = db.insert(table, "_id", row);
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = table(uri);
		addMissingColumns(table, values);
		int n = db.update(table, values, restrict(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db.delete(table(uri), restrict(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
