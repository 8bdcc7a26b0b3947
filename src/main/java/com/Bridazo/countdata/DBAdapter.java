/*
 * Static SQLite access to one table of daily counts, all through a single shared open helper. init
 * must run first, because every operation goes through open, which dereferences that helper. Rows
 * go in through addDailyData, are trimmed by orderByDate or deleteFirstRow, are counted by
 * getDailyDataCount, and come back as DailyData objects from getAllDailyData.
 */
package com.Bridazo.countdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	public static final String LOG_TAG = "DBAdapter";
	protected DBAdapter(){};
	private static DataBaseHelper DBHelper = null;
	/**
	 * Keeps the first helper created; later calls leave it unchanged, whatever context they pass.
	 */
	public static void init(Context context){
	    if(null == DBHelper)
	    {
	        DBHelper = new DataBaseHelper(context);
	    }
	}

	/**
	 * Every table dropped on a version upgrade; it has to name each table that USER_CREATE builds.
	 */
	private static final String[] ALL_TABLES = 
	        { "tbl_details" };

	/**
	 * Synchronized so concurrent callers do not race on the helper; getWritableDatabase runs
	 * onCreate the first time the database is made, or onUpgrade when DATABASE_VERSION rises.
	 */
	private static synchronized SQLiteDatabase open()
	throws SQLException {
	    return DBHelper.getWritableDatabase();
	}

	private static class DataBaseHelper extends SQLiteOpenHelper
	{
	    public DataBaseHelper(Context context)
	    {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }

	    public void onCreate(SQLiteDatabase db)
	    {
	    	
	    	// DEBUG is the constant true, so the table is created; a failing create statement is
	    	// only logged, not rethrown.
	    	if (DEBUG) {
	            Log.i(LOG_TAG, "new create");
	            try {
	               
	                db.execSQL(USER_CREATE);
	        
	            } catch (Exception e) {
	                if (DEBUG)
	                    Log.i(LOG_TAG, "Exception onCreate() exception");
	            }
	         }
	    }

	    /**
	     * Any version change discards all stored rows: each listed table is dropped, then onCreate
	     * rebuilds it empty.
	     */
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)

	    {
	    	for ( String table : ALL_TABLES )
	        {
	            // drop the table
	            db.execSQL( "DROP TABLE IF EXISTS " + table );
	             
	        }


	        // recreate the tables
	        onCreate( db );
	
	    }
	}
	/**
	 * DatabaseUtils.sqlEscapeString doubles embedded quotes and wraps the text in single quotes;
	 * the substring strips the outer pair, so it's becomes it''s. Null gives the empty string.
	 */
	private static String sqlEscapeString( String str )
	{
	    return str != null ?
	            DatabaseUtils.sqlEscapeString( str ).substring( 1, DatabaseUtils.sqlEscapeString( str ).length() - 1 ) : "";
	}

	/**
	 * Reverses the doubling, so it''s becomes it's; null yields the empty string.
	 */
	private static String sqlUnEscapeString( String str )
	{
	    return str != null ?
	            str.replace( "''" , "'") : "";
	}

	public static final String KEY_ID = "_id";
	public static final String KEY_DATE = "t_date";
	public static final String KEY_JUNK_CATCH = "junk_catch";
	public static final String KEY_BKMRKS = "bkmrks";
	public static final String KEY_CHATDATA = "chtlck";
	public static final String DATABASE_NAME = "DB_container";
	public static final int DATABASE_VERSION = 1;
	public static final boolean DEBUG = true;
	public static final String USER_TABLE = "tbl_details";
	
	/**
	 * The counts are real columns and the date uses a date type; the autoincrement id is the key
	 * that orderByDate and deleteFirstRow delete by.
	 */
	private static final String	USER_CREATE	= "create table " + USER_TABLE
            + "(" + KEY_ID + " integer primary key autoincrement," + KEY_DATE + " date,"
            + KEY_JUNK_CATCH + " real," + KEY_BKMRKS + " real," + KEY_CHATDATA + " real" + ");";

	public static void orderByDate()//keeps only the 90 most recent rows by date, deletes the rest
	{
		SQLiteDatabase db = open();
		// With 90 or fewer rows the subquery returns every id and nothing is deleted; with 95
		// rows, the 5 with the oldest dates are removed.
		String query = 
		"delete from tbl_details where "+KEY_ID+" not in (select "+KEY_ID+" from "+USER_TABLE+" order by "+KEY_DATE+" desc limit 90)";		
		db.execSQL(query);
		db.close();
	}
	
	public static void addDailyData(DailyData dailyData)
    {
		SQLiteDatabase db = open();
		// The id column is left out, so SQLite assigns it.
		ContentValues  localContentValues = new ContentValues();
		localContentValues.put(KEY_JUNK_CATCH, dailyData.getJfc());
		localContentValues.put(KEY_BKMRKS, dailyData.getBkmrks());
		localContentValues.put(KEY_CHATDATA, dailyData.getChtdata());
		localContentValues.put(KEY_DATE, dailyData.getTdate());
        db.insert(USER_TABLE, null, localContentValues);
        db.close();
    } 
	
	public static List<DailyData> getAllDailyData()
    {
		SQLiteDatabase db = open();
        List<DailyData> userAccoutList = new ArrayList<DailyData>();
        Cursor cursor = null;
        // This column order fixes the indexes read below: 1 is junk_catch, 2 is chtlck, 3 is
        // bkmrks, each matching its setter.
        String [] columnsForDailyData= new String[]{KEY_DATE,KEY_JUNK_CATCH,KEY_CHATDATA,KEY_BKMRKS};
        cursor = db.query(USER_TABLE, columnsForDailyData, null, null, null, null, KEY_DATE +" ASC"); 
        // On an empty table moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
            	DailyData dailyData = new DailyData();
            	dailyData.setJfc(cursor.getLong(1));
            	dailyData.setChtdata(cursor.getLong(2));
            	dailyData.setBkmrks(cursor.getLong(3));
            	userAccoutList.add(dailyData);
            } while (cursor.moveToNext());
        }
        cursor.close();
		return userAccoutList;
    }
	
	public static void deleteFirstRow()
	{
		SQLiteDatabase db = open();
		// No ORDER BY is given, so which row comes first is left to SQLite; on an empty table
		// nothing is deleted.
		Cursor mCursor = db.query(USER_TABLE, null, null, null, null, null, null);
		if(mCursor.moveToFirst())
		{
			db.delete(USER_TABLE, KEY_ID + "=?",
					new String[] { mCursor.getString(mCursor
							.getColumnIndex(KEY_ID)) });
		}
		mCursor.close();

		db.close();
	}
	
	public static int getDailyDataCount()
	{
		SQLiteDatabase db = open();
		String query = 
		"SELECT  * FROM "+USER_TABLE;		
		// Counts by loading every row into a cursor and reading its size.
		Cursor mCursor = db.rawQuery(query, null);
		int x = mCursor.getCount();
		mCursor.close();
		return x;
		
	}
	
}
