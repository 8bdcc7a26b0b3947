package com.Bridazo.utility.applock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

 /**
  * One row per locked package: the package name as primary key and a "lock" flag where 1 means
  * currently unlocked.
  */
 public class DBPkgs extends SQLiteOpenHelper {
		 
	    // Logcat tag
	    private static final String LOG = "DatabaseHelper";
	 
	    // Database Version
	    private static final int DATABASE_VERSION = 1;
	 
	    // Database Name
	    private static final String DATABASE_NAME = "APPLOCKED";
	 
	    // Table Names
	    private static final String TABLE_ISAPPLOCK = "IsLocked";
	 
	    // Common column names
	    private static final String KEY_PACKAGE = "pkg";
	    private static final String KEY_OPENLOCK = "lock";
	 	
	    // Table Create Statements
	    private static final String CREATE_TABLE_APPLOCK = "CREATE TABLE "
	            + TABLE_ISAPPLOCK + "(" + KEY_PACKAGE + " TEXT PRIMARY KEY," + KEY_OPENLOCK
	            + " INTEGER" + ")";
	    
	 
	    public DBPkgs(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
	 
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	 
	        // creating required tables
	        db.execSQL(CREATE_TABLE_APPLOCK);
	    }
	 
	    /**
	     * A version bump drops the table, so all locked-package rows are lost on upgrade.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // on upgrade drop older tables
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISAPPLOCK);
	        // create new tables
	        onCreate(db);
	    }
	    
	    /**
	     * getReadableDatabase opens the database if it is not open yet, and it is then closed.
	     */
	    public void closeDB() {
	        SQLiteDatabase db = this.getReadableDatabase();
	        if (db != null && db.isOpen())
	            db.close();
	    }
	    
	    /**
	     * Returns the new row id, or -1 on failure, such as a package that already has a row.
	     */
	    public long Insert(String pkgname,int lockopen)
	    {
	    	   // get writable database as we want to write data
	    	   SQLiteDatabase db = this.getWritableDatabase();
	           ContentValues values = new ContentValues();
	           values.put(KEY_PACKAGE, pkgname);
	           values.put(KEY_OPENLOCK, lockopen);
	 
	           // insert row
	           long id = db.insert(TABLE_ISAPPLOCK, null, values);
	           // close db connection
	           db.close();
	           // return newly inserted row id
	           return id;
	    }
	    
	    //set the lock value of every row
	    public int UpdateAll(int clear)
	    {
	    	   // get writable database as we want to write data
	    	   SQLiteDatabase db = this.getWritableDatabase();
	           ContentValues values = new ContentValues();
	           values.put(KEY_OPENLOCK,clear);
	 
	           // updating row
	           int id = db.update(TABLE_ISAPPLOCK, values, null,null);
	           db.close();
	           return id;
	    }
	    
	    //check pkg locked
	    //true if the pkg is in the table
	    public Boolean  IsLocked(String pkgname)
	    {
	    	// Any database error is reported as not locked.
	    	try{
		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor c = db.query(TABLE_ISAPPLOCK, new String[] { KEY_PACKAGE}, KEY_PACKAGE + "=?",
			                  				new String[] { String.valueOf(pkgname) }, null, null, null, null);
		         
		         if(c != null) {
		             c.moveToFirst();
		         }
		    
		         // A row's presence alone makes a package locked; the lock value is not read.
		         if(c.getCount()!= 0) {
		        	 c.close();
		        	 db.close();
		        	 return true;
		         }
		         else 
		         {
		        	 c.close();
		        	 db.close();
		        	 return false;
		         }
	    	}catch(Exception e)
	    	{
	    		return false;
	    	}
	    }
	    
	    //check lock is open or not
	    //1 for open
	    //0 for close
	    public int  IsLockOpen(String pkgname)
	    {
		    SQLiteDatabase db = this.getReadableDatabase();
		    Cursor c = db.query(TABLE_ISAPPLOCK, new String[] { KEY_PACKAGE,KEY_OPENLOCK }, KEY_PACKAGE + "=?",
			                  				new String[] { String.valueOf(pkgname) }, null, null, null, null);
		    
		    if (c != null) 
		    {
		         c.moveToFirst();
		    }
		    
		    int isopen=0;
		    if(c.getCount()!= 0) 
		    {
			    // Column 1 is the lock flag, by the order of the projection.
			    isopen=c.getInt(1);
		    }
		    
		    c.close();
		    db.close();
		    return isopen;
	    }
	    
	    /**
	     * Returns rows changed; 0 means the package had no row, and none is inserted.
	     */
	    public int Update(String pkgname,int openlock)
	    {
	    	   // get writable database as we want to write data
	    	   SQLiteDatabase db = this.getWritableDatabase();
	           ContentValues values = new ContentValues();
	           values.put(KEY_PACKAGE, pkgname);
	           values.put(KEY_OPENLOCK,openlock);
	 
	           // updating row
	           int id = db.update(TABLE_ISAPPLOCK, values, KEY_PACKAGE + " = ?",new String[] { String.valueOf(pkgname) });
	           db.close();
	           return id;
	    }
	    
	    /**
	     * Returns rows removed, 0 when the package was not locked.
	     */
	    public int Delete(String pkgname)
	    {
	    	   // get writable database as we want to write data
	    	   SQLiteDatabase db = this.getWritableDatabase();
	           ContentValues values = new ContentValues();
	           values.put(KEY_PACKAGE, pkgname);
	             
	           // delete row
	           int id = db.delete(TABLE_ISAPPLOCK, KEY_PACKAGE + " = ?",new String[] { String.valueOf(pkgname) });
	           db.close();
	           return id;
	    }
	    
	    /**
	     * Returns all package names; the list is empty when the table is empty.
	     */
	    public ArrayList<String> GetAllPkgs()
	    {
	    	  ArrayList<String> lstPkg = new ArrayList<String>();
	    	  SQLiteDatabase db = this.getReadableDatabase();
		      Cursor c = db.query(TABLE_ISAPPLOCK, new String[] { KEY_PACKAGE, KEY_OPENLOCK }, null, null, null, null, null, null);
		      
		      if (c != null) 
		      {
		         c.moveToFirst(); 
		         
		         for(int i=0;i<c.getCount();i++)
		         {
		           // Column 0 is the package name, by the order of the projection.
		           c.moveToPosition(i);
		           String pkg=c.getString(0);
		           lstPkg.add(pkg);
		         }
		         c.close();
		         db.close();
		      }
		      
		      return lstPkg;
	    }
	 
	}
