/*
 * Stores login entries in a SQLite table of loginTime and loginType strings, with the time as
 * primary key. insert and delete open the helper's database on each call, and insert closes it
 * after writing. getLoginHistory gives back a cursor on the first row, or null for an empty table,
 * so a null check must come before any read.
 */
package com.Bridazo.utility.filelock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBLockerLoginHistory extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "LOCKER_HISTORY";
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Table Names
	private static final String TABLE_LOCKER_HISTORY = "LoginHistory";

	// Column names
	private static final String KEY_TIME = "loginTime";
	private static final String KEY_LOGIN_TYPE = "loginType";

	// Table Create Statements
	private static final String CREATE_TABLE_LOCKER_HISTORY = "CREATE TABLE "
			+ TABLE_LOCKER_HISTORY + "(" + KEY_TIME
			+ " TEXT PRIMARY KEY," + KEY_LOGIN_TYPE + " TEXT" + ")";

	public DBLockerLoginHistory(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_TABLE_LOCKER_HISTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the new row id, or -1 if the insert fails, for example on a duplicate loginTime.
	 */
	public long insert(String time, String type) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TIME, time);
		values.put(KEY_LOGIN_TYPE, type);

		long id = db.insert(TABLE_LOCKER_HISTORY, null, values);
		db.close();
		return id;
	}

	public Cursor getLoginHistory() {

		SQLiteDatabase db = this.getReadableDatabase();
		final Cursor c = db.query(TABLE_LOCKER_HISTORY, new String[] { KEY_TIME,
				KEY_LOGIN_TYPE }, null, null, null, null, null, null);

		if (c.getCount() == 0) {
			c.close();
			db.close();
			return null;
		}

		if (c != null)
			c.moveToFirst();

		db.close();

		return c;
	}

	/**
	 * Passing no where clause clears the whole table and returns how many rows were deleted.
	 */
	public int delete(){
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		return db.delete(TABLE_LOCKER_HISTORY, null, null);
		
	}
	
	public void closeDB() {

		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}
	
}
