/*
 * Static SQLite access for the per-day app usage table. init builds one shared helper, and each
 * public method opens the writable database through it to insert, count, list by date or delete
 * rows. init must run before any other call, because open uses the helper without a null check.
 * The count and list calls leave the database open, while insert and deleteFirstRow close it; the
 * next getWritableDatabase call opens it again.
 */
package com.Bridazo.locker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

	public static final String KEY_ID = "_id";
	public static final String KEY_DATE = "t_date";

	public static final String KEY_viber = "viber";
	public static final String KEY_facebook = "facebook";
	public static final String KEY_wechat = "wechat";
	public static final String KEY_ymessenger = "ymessenger";
	public static final String KEY_skype = "skype";
	public static final String KEY_gtalk = "gtalk";
	public static final String KEY_tango = "tango";
	public static final String KEY_twitter = "twitter";
	public static final String KEY_googleplus = "googleplus";
	public static final String KEY_wtapps = "wtapps";
	public static final String KEY_line = "line";
	public static final String KEY_fmessenger = "fmessenger";
	public static final String KEY_snapchat = "snapchat";

	public static final String USER_TABLE = "tbl_user";
	public static final String LOG_TAG = "DBAdapter";
	public static final boolean DEBUG = true;
	public static final String DATABASE_NAME = "DB_sqllite";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Shared by every call and null until init runs; init never replaces it, so the first Context
	 * passed in is the one kept.
	 */
	private static DataBaseHelper DBHelper = null;

	/**
	 * Tables that onUpgrade drops before it rebuilds the schema.
	 */
	private static final String[] ALL_TABLES = { USER_TABLE };

	// Schema of the per-day app usage table
	private static final String USER_CREATE = "create table "
			+ USER_TABLE
			+ "("
			+ KEY_ID
			+ " integer primary key autoincrement,"
			+ KEY_viber
			+ " real ,"
			+ KEY_facebook
			+ " real, "
			+ KEY_DATE
			+ " date,"
			+ KEY_wtapps
			+ " real,"
			+ KEY_line
			+ " real,"
			+ KEY_wechat
			+ " real,"
			+ KEY_snapchat
			+ " real,"
			+ KEY_gtalk
			+ " real,"
			+ KEY_googleplus
			+ " real,"
			+ KEY_fmessenger
			+ " real,"
			+ KEY_twitter
			+ " real,"
			+ KEY_skype
			+ " real,"
			+ KEY_ymessenger
			+ " real,"
			+ KEY_tango
			+ " real );";

	/**
	 * Creates the schema on first open. A version higher than DATABASE_VERSION drops every table
	 * in ALL_TABLES and creates it again, so stored rows are lost.
	 */
	private static class DataBaseHelper extends SQLiteOpenHelper {
		public DataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			try {
				db.execSQL(USER_CREATE);

			} catch (Exception e) {

			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			for (String table : ALL_TABLES) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		}

	} // Inner Class

	/**
	 * Protected and empty, because every member is static and no instance is needed.
	 */
	protected DBAdapter() {

	}

	public static void init(Context context) {
		if (DBHelper == null)
			DBHelper = new DataBaseHelper(context);
	}

	/**
	 * Synchronized on the class, so two callers cannot run the helper's open at the same moment.
	 */
	private synchronized static SQLiteDatabase open() throws SQLException {
		return DBHelper.getWritableDatabase();
	}

	private static String sqlEscapeString(String value) {
		String escaped = "";
		if (value != null) {
			escaped = DatabaseUtils.sqlEscapeString(value);
			escaped = escaped.substring(1, escaped.length() - 1);
		}
		return escaped;
	}

	private static String sqlUnEscapeString(String value) {
		String unescaped = "";
		if (value != null) {
			unescaped = value.replace("''", "'");
		}
		return unescaped;
	}

	/**
	 * The id column is left out, so SQLite assigns it through autoincrement and AppsAnalytics.id
	 * is ignored. Each long goes into a real column. Nothing checks for a row with the same date,
	 * so two calls on one day add two rows.
	 */
	public static void addAppsAnalytics(AppsAnalytics userclass) {
		SQLiteDatabase db = open();
		ContentValues values = new ContentValues();
		values.put(KEY_viber, userclass.getViber());
		values.put(KEY_facebook, userclass.getFb());
		values.put(KEY_fmessenger, userclass.getFbmessenger());
		values.put(KEY_googleplus, userclass.getGplus());
		values.put(KEY_gtalk, userclass.getGtalk());
		values.put(KEY_line, userclass.getLine());
		values.put(KEY_skype, userclass.getSkype());
		values.put(KEY_snapchat, userclass.getSnapchat());
		values.put(KEY_tango, userclass.getTango());
		values.put(KEY_twitter, userclass.getTwitter());
		values.put(KEY_ymessenger, userclass.getYm());
		values.put(KEY_wechat, userclass.getWechat());
		values.put(KEY_wtapps, userclass.getWtapps());
		values.put(KEY_DATE, userclass.getDate());
		db.insert(USER_TABLE, null, values);
		db.close();
	}

	/**
	 * Counts rows by running a full select and reading the cursor's row count, so the cost grows
	 * with table size. DailyOnceReceiver compares the result against 30.
	 */
	public static int getAppsAnalyticsCount() {
		String q = "SELECT  * FROM " + USER_TABLE;

		SQLiteDatabase db = open();

		Cursor cursor = db.rawQuery(q, null);
		int cns = cursor.getCount();
		cursor.close();
		return cns;

	}

	/**
	 * Dates are stored as yyyy-MM-dd text, so ascending text order is also chronological and the
	 * newest row ends up last in the list. An empty table gives an empty list because moveToFirst
	 * fails.
	 */
	public static List<AppsAnalytics> sortAndSelectAll() {
		List<AppsAnalytics> qlist = new ArrayList<AppsAnalytics>();

		SQLiteDatabase db = open();

		Cursor cursor = db.query(USER_TABLE, new String[] { KEY_DATE,
				KEY_facebook, KEY_fmessenger, KEY_googleplus, KEY_gtalk,
				KEY_line, KEY_skype, KEY_snapchat, KEY_tango, KEY_twitter,
				KEY_viber, KEY_wechat, KEY_wtapps, KEY_ymessenger }, null,
				null, null, null, KEY_DATE + " ASC");
		if (cursor.moveToFirst()) {
			do {
				AppsAnalytics q = new AppsAnalytics();
				// Cursor indexes follow the projection order above. Index 0 is the date column.
				q.setDate(cursor.getString(0));
				q.setFb(cursor.getLong(1));
				q.setFbmessenger(cursor.getLong(2));
				q.setGplus(cursor.getLong(3));
				q.setGtalk(cursor.getLong(4));
				q.setLine(cursor.getLong(5));
				q.setSkype(cursor.getLong(6));
				q.setSnapchat(cursor.getLong(7));
				q.setTango(cursor.getLong(8));
				q.setTwitter(cursor.getLong(9));
				q.setViber(cursor.getLong(10));
				q.setWechat(cursor.getLong(11));
				q.setWtapps(cursor.getLong(12));
				q.setYm(cursor.getLong(13));

				qlist.add(q);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return qlist;
	}

	/**
	 * The query has no ORDER BY, so the row deleted is whichever one SQLite returns first. That
	 * row's _id is read by column name and used as the delete key. An empty table is left
	 * unchanged.
	 */
	public static void deleteFirstRow() {
		SQLiteDatabase db = open();
		Cursor cursor = db.query(USER_TABLE, null,
				null, null, null, null, null);
		if (cursor.moveToFirst()) {
			db.delete(USER_TABLE, KEY_ID + "=?",
					new String[] { cursor.getString(cursor
							.getColumnIndex(KEY_ID)) });
		}
		cursor.close();
		db.close();
	}

	/**
	 * Removes every row but keeps the table, unlike onUpgrade, which drops it.
	 */
	public static void deleteAll() {
		SQLiteDatabase db = open();
		db.execSQL("delete from " + USER_TABLE);

	}

}
