/*
 * Keeps one SQLite table that maps a unique id to a file's name and its original location path.
 * insert adds a row, delete removes it by id, and getFileName and Get_Org_Loc each read one column
 * for an id, returning "not found" when no row matches. The table is created on first open and
 * dropped and rebuilt whenever DATABASE_VERSION changes.
 */
package jaldaTec.utility.singleclickrecyclebin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
recycle bin original location file path database
*/
public class DBfileForRecyclebin extends SQLiteOpenHelper {

    //***Log cat printouts identifier
    private static final String LOG = "DatabaseHelper";


    //***database version
    private static final int DATABASE_VERSION = 1;


    //***Database name, stores original location path and file name
    private static final String DATABASE_NAME = "ON_TOUCH_DELETE_ORG_PATHS";

    //***Table names
    private static final String TABLE_FDB = "RESTORE_DB";

    //***column names
    private static final String KEY_ID = "file_name";
    /**
     * Despite its name, KEY_ID holds the file name, and KEY_VALUE holds the original location.
     */
    private static final String KEY_VALUE = "org_loc";
    /**
     * u_id is the primary key, so each id may appear in at most one row.
     */
    private static final String KEY_UID = "u_id";

    //***table create statement, fdb=file DB.
    private static final String CREATE_TABLE_FDB = "CREATE TABLE " + TABLE_FDB + "("

            + KEY_ID + " TEXT,"
            + KEY_VALUE + " TEXT,"
            + KEY_UID + " TEXT PRIMARY KEY" + ")";

    public DBfileForRecyclebin(Context context) {
        // Raising DATABASE_VERSION makes the helper call onUpgrade on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //***Create table for original paths
        db.execSQL(CREATE_TABLE_FDB);

    }

    /**
     * Dropping the table erases every stored original location, so later lookups for old ids
     * return "not found".
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FDB);


        // create new table
        onCreate(db);
    }

    //***Closes the database if it is open
    public void closeDB() {

        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen()) {

            db.close();
        }
    }

    //insert method, u_id is the primary key of the row
    public long insert(String file_name, String org_loc, String u_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, file_name);
        values.put(KEY_VALUE, org_loc);
        values.put(KEY_UID, u_id);


        // Inserting Row
        long id = db.insert(TABLE_FDB, null, values);
        db.close(); // Closing database connection

        return id;

    }

    public int delete(String uid) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the number of rows removed, which is 0 or 1 because u_id is the primary key.
        return db.delete(TABLE_FDB, KEY_UID + "=?", new String[]{String.valueOf(uid)});
    }

    public String getFileName(String uid) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FDB,
                new String[]{KEY_ID, KEY_UID},
                KEY_UID + "=?",
                new String[]{String.valueOf(uid)}, null, null,
                null, null);

        if (cursor.getCount() == 0) {
            cursor.close();
            // Callers must compare against this text, because no null is returned for a missing
            // id.
            return "not found";
        }

        if (cursor != null) {
            cursor.moveToFirst();
        }

        // Index 0 is file_name because the projection lists KEY_ID first.
        String file_name = cursor.getString(0);
        cursor.close();
        return file_name;
    }

    public String Get_Org_Loc(String uid) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FDB,
                new String[]{KEY_UID, KEY_VALUE},
                KEY_UID + "=?",
                new String[]{String.valueOf(uid)}, null, null,
                null, null);

        if (cursor.getCount() == 0) {
            cursor.close();
            return "not found";
        }

        if (cursor != null) {
            cursor.moveToFirst();
        }

        // Index 1 is org_loc because the projection lists KEY_UID first and KEY_VALUE second.
        String org_loc = cursor.getString(1);
        cursor.close();
        return org_loc;
    }
}
