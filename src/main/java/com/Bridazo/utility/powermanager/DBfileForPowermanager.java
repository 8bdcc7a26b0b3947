/*
 * Stores named power profiles in one SQLite table, each row holding integer values for brightness,
 * auto-brightness, screen timeout, mobile data, Wi-Fi, sync, Bluetooth and the screen-off
 * settings. Insert adds a profile, update rewrites one matched by name, delete removes it, and
 * alreadyExist reports whether a name is taken. That check matters because Insert returns -1 for
 * an existing name and update changes nothing for a missing one. getAllData returns a cursor on
 * one profile's row, and getAllProfileNames lists every stored name except Myplan.
 */
package com.Bridazo.utility.powermanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBfileForPowermanager extends SQLiteOpenHelper {

	// LogCat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 1;


	private static final String DATABASE_NAME = "CUSTOM_PROFILE_OF_POWER_MANAGER";
	
	// Table Names
	private static final String TABLE_PM = "POWER_MANAGER_DB";

	// Column names
	private static final String KEY_ID = "profileName";
	/**
	 * Every setting is an INTEGER column; profileName is the primary key, so profile names are
	 * unique.
	 */
	private static final String KEY_BRIGHT = "brightnessValue";
	private static final String KEY_SCREEN_TIME_OUT = "screenTimeout";
	private static final String KEY_MOBILE_DATA = "mobileData";
	private static final String KEY_WIFI = "wifi";
	private static final String KEY_AUTO_SYNC = "autosync";
	private static final String KEY_BLUE_TOOTH = "bluetooth";
	private static final String KEY_SCREEN_OFF_WIFI = "screenOffWifi";
	private static final String KEY_SCREEN_OFF_MOBILE_DATA = "screenOffMobileData";
	private static final String KEY_AUTO_BRIGHT = "autobrightness";
	private static final String KEY_SCREEN_TO = "screenTO";
	
	
	// Table Create Statements
	private static final String CREATE_TABLE_PWR_MNGR = "CREATE TABLE " + TABLE_PM + "(" 
			+ KEY_ID + " TEXT PRIMARY KEY,"
			+ KEY_BRIGHT + " INTEGER," 
			+ KEY_AUTO_BRIGHT + " INTEGER," 
			+ KEY_SCREEN_TIME_OUT + " INTEGER," 
			+ KEY_MOBILE_DATA + " INTEGER,"
			+ KEY_WIFI + " INTEGER,"
			+ KEY_AUTO_SYNC + " INTEGER,"
			+ KEY_BLUE_TOOTH + " INTEGER," 
			+ KEY_SCREEN_OFF_MOBILE_DATA + " INTEGER,"
			+ KEY_SCREEN_OFF_WIFI + " INTEGER," 
			+ KEY_SCREEN_TO + " INTEGER" + ")"; 
	
	
	public DBfileForPowermanager(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating required tables
		db.execSQL(CREATE_TABLE_PWR_MNGR);

	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
		

	/**
	 * Returns the new row id, or -1 if SQLite rejects the row, as when the name already exists.
	 * The parameters arrive as smd then sw, but each is put under its own column by name, so their
	 * order here does not matter.
	 */
	public long Insert(String name , int b , int ab , long sto, int md , int w , int as , int bt ,int smd, int sw,int sto1){
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID, name);
		values.put(KEY_BRIGHT, b);
		values.put(KEY_AUTO_BRIGHT, ab);
		values.put(KEY_SCREEN_TIME_OUT, sto);
		values.put(KEY_MOBILE_DATA, md);
		values.put(KEY_WIFI, w);
		values.put(KEY_AUTO_SYNC, as);
		values.put(KEY_BLUE_TOOTH, bt);
		values.put(KEY_SCREEN_OFF_WIFI, sw);
		values.put(KEY_SCREEN_OFF_MOBILE_DATA, smd);
		values.put(KEY_SCREEN_TO, sto1);
		
		long id = db.insert(TABLE_PM, null, values);
		db.close();
		return id;
		
	}
	
	public boolean alreadyExist(String name){
		
		SQLiteDatabase db = this.getReadableDatabase(); 
		// Only the name column is fetched, since the row count alone gives the answer; the
		// database is closed on both branches.
		Cursor c = db.query(TABLE_PM, new String[]{KEY_ID} , KEY_ID+"=?",new String[]{String.valueOf(name)}, null, null, null);
		
		if(c.getCount()==0){
			c.close();
			db.close();
			return false;
		}else{
			c.close();
			db.close();
			return true;
		}
	}
	
	public Cursor getAllData(String name ){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Cursor columns follow this list, not the table's order: 0 name, 1 brightness, 2
		// screenTimeout, 3 mobileData, 4 wifi, 5 autosync, 6 bluetooth, 7 screenOffWifi, 8
		// screenOffMobileData, 9 autobrightness, 10 screenTO.
		final Cursor c = db.query(TABLE_PM, new String[]{KEY_ID,KEY_BRIGHT, KEY_SCREEN_TIME_OUT,
				KEY_MOBILE_DATA, KEY_WIFI,KEY_AUTO_SYNC, KEY_BLUE_TOOTH, KEY_SCREEN_OFF_WIFI, KEY_SCREEN_OFF_MOBILE_DATA,
				KEY_AUTO_BRIGHT, KEY_SCREEN_TO} , KEY_ID+"=?", new String[]{String.valueOf(name)}, null, null, null, null);
		
		// An unknown name yields null rather than an empty cursor.
		if(c.getCount()==0){
			c.close();
			db.close();
			return null;
		}
			
		if(c!=null)
			c.moveToFirst();	
		
		db.close();
		
		return c;
	}
	
	public ArrayList<String> getAllProfileNames(){
		
		ArrayList<String> list = new ArrayList<String>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		final Cursor c = db.query(TABLE_PM, new String[]{KEY_ID}
		, null, null, null, null, null, null);
		
		if(c!=null)
			c.moveToFirst();	
		
		// Rows are read by absolute position; an empty table skips the loop and returns an empty
		// list.
		for(int i=0 ; i<c.getCount();i++){
			c.moveToPosition(i);
			// The comparison is exact and case-sensitive, so only a name equal to Myplan is
			// skipped; "myplan" would still be listed.
			if(c.getString(0).toString().compareTo("Myplan")!=0)
			list.add(c.getString(0));
		}
		c.close();
		
		db.close();
		
		return list;
	}
	
	/**
	 * Rewrites every column of the row with this name and returns the number of rows changed: 1
	 * for an existing profile, 0 when the name is absent.
	 */
	public long update(String name , int b , int ab , long sto, int md , int w , int as , int bt ,int smd, int sw, int sto1){
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID, name);
		values.put(KEY_BRIGHT, b);
		values.put(KEY_AUTO_BRIGHT, ab);
		values.put(KEY_SCREEN_TIME_OUT, sto);
		values.put(KEY_MOBILE_DATA, md);
		values.put(KEY_WIFI, w);
		values.put(KEY_AUTO_SYNC, as);
		values.put(KEY_BLUE_TOOTH, bt);
		values.put(KEY_SCREEN_OFF_WIFI, sw);
		values.put(KEY_SCREEN_OFF_MOBILE_DATA, smd);
		values.put(KEY_SCREEN_TO, sto1);
		
		// now updating row
		long id = db.update(TABLE_PM, values, KEY_ID + " = ?",
				new String[] { String.valueOf(name) });

		db.close();
		return id;
	}
	
	public int delete(String name) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed, at most 1 because names are unique.
		int result = db.delete(TABLE_PM, KEY_ID + " = ?",
				new String[] { String.valueOf(name) });

		db.close();
		return result;
	}
	
	
	// closing Database
	public void closeDB() {
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}
	
}
