/*
 * Maps a u_id string to a stored file_name and org_loc pair in one SQLite table, where u_id is the
 * primary key, so each id has at most one row. insert adds a mapping and delete removes it by id.
 * getFileName and Get_Org_Loc each look up one of the two values by id and return the literal
 * string "not found" when no row matches, so callers cannot tell that case from a stored value
 * equal to it.
 */
package com.Bridazo.utility.filelock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBfile extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "PROTECTEDAPP_ORG_PATHS";

	// Table Names
	private static final String TABLE_FDB = "FILES_DB";

	// Column names
	private static final String KEY_ID = "file_name";
	private static final String KEY_VALUE = "org_loc";

	/**
	 * u_id is declared PRIMARY KEY below, so inserting an id that already exists makes insert
	 * return -1.
	 */
	private static final String KEY_UID = "u_id";

	// Table Create Statements
	private static final String CREATE_TABLE_FDB = "CREATE TABLE " + TABLE_FDB
			+ "(" + KEY_ID + " TEXT," + KEY_VALUE + " TEXT," + KEY_UID
			+ " TEXT PRIMARY KEY" + ")";

	// tables creation
	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating required tables

		db.execSQL(CREATE_TABLE_FDB);

	}

	/**
	 * Dropping and recreating the table on a version bump discards every stored mapping.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FDB);

		onCreate(db);
	}

	public void closeDB() {

		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	// constructor
	public DBfile(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	
	public long insert(String file_name, String org_loc, String uid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, file_name);
		values.put(KEY_VALUE, org_loc);
		values.put(KEY_UID, uid);

		long id = db.insert(TABLE_FDB, null, values);

		db.close();

		return id;

	}

	public int delete(String uid) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed, 0 or 1 because u_id is unique.
		return db.delete(TABLE_FDB, KEY_UID + "=?", new String[] { String.valueOf(uid) });
	}
	
	
	public String getFileName(String uid) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_FDB, new String[] {
				KEY_ID,KEY_UID }, KEY_UID + "=?",
				new String[] { String.valueOf(uid) }, null, null, null, null);

		if (c.getCount() == 0) {
			c.close();
			return "not found";
		}
		if (c != null)
			c.moveToFirst();

		// The projection is {file_name, u_id}, so index 0 is file_name.
		String original_path = c.getString(0);
		c.close();
		return original_path;

	}

	public String Get_Org_Loc(String uid) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_FDB, new String[] { KEY_UID,
				KEY_VALUE }, KEY_UID + "=?",
				new String[] { String.valueOf(uid) }, null, null, null, null);

		if (c.getCount() == 0) {
			c.close();
			return "not found";
		}
		if (c != null)
			c.moveToFirst();

		// Here the projection is {u_id, org_loc}, so index 1 is org_loc; changing either column
		// list means changing this index too.
		String original_path = c.getString(1);
		c.close();
		return original_path;

	}

}
