/*
 * Keeps an SQLite table of domains, each row holding an integer status, a category, a breach
 * counter and 42 text time columns that give a lower and an upper bound for three daily slots on
 * each of seven days. init must run once to create the shared helper. After that, each method that
 * touches data opens the writable database through open(), runs one insert, update, delete or
 * query, and closes it again, with the public methods serialized on the class lock. addSite seeds
 * rows from an asset file with every time set to "00:00", while the custom and update methods
 * insert rows or overwrite status and time bounds by domain or by category. The check methods and
 * the three time lookups answer by counting matching rows, and selectBreaches and updateBreaches
 * read and raise the counter.
 */
package com.Bridazo.lock.weblevel;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This table stores the information of the checked domains / URLs for the web level.
 */
public class CryingWebTable {
    /**
     * When true, addSite logs the byte count reported for the asset stream at error level.
     */
    public static final boolean DEBUG = true;

    /**
     * The only table in the database; it is also listed in ALL_TABLES so that an upgrade drops it.
     */
    public static final String WEB_TABLE = "web_table";
    //fields of the table.
    public static final String DOMAIN_NAME = "domain";

    /**
     * Each block of six columns serves one day, 1 (SU) through 7 (S) in the lookups' switch. The
     * middle letter picks the slot read by getMorStatus (M), getNoonStatus (N) or getEveStatus
     * (E). L is the lower bound and U the upper bound of a BETWEEN test, stored as "HH:MM" text.
     */
    public static final String SUML = "suml";
    public static final String SUMU = "sumu";
    public static final String SUNL = "sunl";
    public static final String SUNU = "sunu";
    public static final String SUEL = "suel";
    public static final String SUEU = "sueu";

    public static final String MML = "mml";
    public static final String MMU = "mmu";
    public static final String MNL = "mnl";
    public static final String MNU = "mnu";
    public static final String MEL = "mel";
    public static final String MEU = "meu";

    public static final String TML = "tml";
    public static final String TMU = "tmu";
    public static final String TNL = "tnl";
    public static final String TNU = "tnu";
    public static final String TEL = "tel";
    public static final String TEU = "teu";

    public static final String WML = "wml";
    public static final String WMU = "wmu";
    public static final String WNL = "wnl";
    public static final String WNU = "wnu";
    public static final String WEL = "wel";
    public static final String WEU = "weu";

    public static final String THML = "thml";
    public static final String THMU = "thmu";
    public static final String THNL = "thnl";
    public static final String THNU = "thnu";
    public static final String THEL = "thel";
    public static final String THEU = "theu";

    public static final String FML = "fml";
    public static final String FMU = "fmu";
    public static final String FNL = "fnl";
    public static final String FNU = "fnu";
    public static final String FEL = "fel";
    public static final String FEU = "feu";

    public static final String SML = "sml";
    public static final String SMU = "smu";
    public static final String SNL = "snl";
    public static final String SNU = "snu";
    public static final String SEL = "sel";
    public static final String SEU = "seu";

    /**
     * Integer column; status 2 is what checkStatus and the three time lookups match, status 1 is
     * what checkDomain matches.
     */
    public static final String STATUS = "status";
    /**
     * Text category column ("cate"); the value 'Custom' is what deleteCustom and checkCustom
     * filter on.
     */
    public static final String CATEGEORY = "cate";
    /**
     * Integer counter that every insert path starts at 0 and updateBreaches raises by one.
     */
    public static final String BREACHES = "breaches";


    /**
     * File name of the database that DataBaseHelper opens or creates.
     */
    public static final String DATABASE_NAME = "DB_weblite";
    /**
     * DDL run by onCreate. Domain carries no unique constraint, so the same domain can appear in
     * several rows; the lookups then count any match, and updates by domain touch every copy.
     */
    private static final String USER_CREATE = "create table " + WEB_TABLE
            + "(_id integer primary key autoincrement," +
            DOMAIN_NAME + " text," +
            STATUS + " integer," +
            SUML + " text," + SUMU + " text," + SUNL + " text," + SUNU + " text," + SUEL + " text," + SUEU + " text," +
            MML + " text," + MMU + " text," + MNL + " text," + MNU + " text," + MEL + " text," + MEU + " text," +
            TML + " text," + TMU + " text," + TNL + " text," + TNU + " text," + TEL + " text," + TEU + " text," +
            WML + " text," + WMU + " text," + WNL + " text," + WNU + " text," + WEL + " text," + WEU + " text," +
            THML + " text," + THMU + " text," + THNL + " text," + THNU + " text," + THEL + " text," + THEU + " text," +
            FML + " text," + FMU + " text," + FNL + " text," + FNU + " text," + FEL + " text," + FEU + " text," +
            SML + " text," + SMU + " text," + SNL + " text," + SNU + " text," + SEL + " text," + SEU + " text," +
            CATEGEORY + " text," + BREACHES + " integer" + ");";
    /**
     * Raising this above the installed version makes SQLiteOpenHelper call onUpgrade, which drops
     * and recreates the table, losing all stored rows.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Tables dropped by onUpgrade before onCreate rebuilds the schema.
     */
    private static final String[] ALL_TABLES = {
            WEB_TABLE
    };

    /**
     * Shared helper set once by init; open() dereferences it, so init must have run before any
     * data method.
     */
    private static DataBaseHelper DBHelper = null;

    /**
     * Create the database helper if it hasn't been created yet.
     */
    public static void init(Context context) {
        // Later calls keep the first helper and the Context it was built with.
        if (DBHelper == null) {
            DBHelper = new DataBaseHelper(context);
        }
    }

    /**
     * open table
     */
    private static synchronized SQLiteDatabase open() throws SQLException {
        // The first call makes SQLiteOpenHelper create the database file and run onCreate.
        SQLiteDatabase db = DBHelper.getWritableDatabase();
        return db;
    }

    /**
     * Escapes quotes for SQL text without the surrounding quotes: DatabaseUtils.sqlEscapeString
     * turns O'Neil into 'O''Neil', and the substring strips the outer quotes to leave O''Neil.
     * Null gives an empty string.
     */
    private static String sqlEscapeString(String s) {
        String ret = "";
        if (s != null)
            ret = DatabaseUtils.sqlEscapeString(s).substring(1, DatabaseUtils.sqlEscapeString(s).length() - 1);
        return ret;
    }

    /**
     * Reverses the doubling done by sqlEscapeString, so O''Neil becomes O'Neil again; null gives
     * an empty string.
     */
    private static String sqlUnEscapeString(String s) {
        String ret = "";
        if (s != null)
            ret = s.replace("''", "'");
        return ret;
    }

    /**
     * Insert the sites listed in the assets file into the table, with "00:00" as the default for all times.
     */
    public synchronized static void addSite(Context context) {
        // The database is closed in the finally block below, and only when the stream opened.
        SQLiteDatabase db = open();/*** opens the table ***/

        AssetManager assetManager = context.getAssets();
        InputStream inStream = null;   //finding the files from the assets by the name of file
        try {
            // Seed list packaged in the app's assets, one site per line.
            inStream = assetManager.open("files/input.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The size is read only for the debug log below.
            int size = inStream.available();
            if (DEBUG) {
                Log.e("FILE exit or not", "" + size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset could not be opened, nothing is inserted, and the database opened above is
        // not closed on this path.
        if (inStream != null) {
            String line = null;
            SQLiteStatement stmt = null;
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                // All rows go into one transaction, so the file loads as a whole: either every
                // well-formed line is kept or none is.
                db.beginTransaction();    //opens the transaction for this table.
                // The statement is compiled once and reused for each line. Its 46 placeholders are
                // domain, status, the 42 time columns in schema order, category and breaches.
                stmt = db
                        .compileStatement("Insert into " + CryingWebTable.WEB_TABLE + "(" + DOMAIN_NAME + ","
                                + STATUS + ","
                                + SUML + "," + SUMU + "," + SUNL + "," + SUNU + "," + SUEL + "," + SUEU + ","
                                + MML + "," + MMU + "," + MNL + "," + MNU + "," + MEL + "," + MEU + ","
                                + TML + "," + TMU + "," + TNL + "," + TNU + "," + TEL + "," + TEU + ","
                                + WML + "," + WMU + "," + WNL + "," + WNU + "," + WEL + "," + WEU + ","
                                + THML + "," + THMU + "," + THNL + "," + THNU + "," + THEL + "," + THEU + ","
                                + FML + "," + FMU + "," + FNL + "," + FNU + "," + FEL + "," + FEU + ","
                                + SML + "," + SMU + "," + SNL + "," + SNU + "," + SEL + "," + SEU + ","
                                + CATEGEORY + "," + BREACHES
                                + ") values(?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?)");
                // Each line is expected as domain,status,category, for example abc,1,News.
                while ((line = bufReader.readLine()) != null) {
                    // String.split drops trailing empty fields, so a line such as abc,1, yields
                    // two fields.
                    String[] content = line.split(",");
                    // Lines with any other field count, including blank lines and two-field lines
                    // like the one above, are skipped without error.
                    if (content.length == 3) {
                        stmt.bindString(1, content[0]);
                        // A non-numeric status throws NumberFormatException. The catch below then
                        // skips setTransactionSuccessful, so endTransaction rolls back every row
                        // inserted so far.
                        stmt.bindLong(2, Integer.parseInt(content[1])); //STATUS
                        // Positions 3 to 44 are the 42 time bounds, all "00:00". With lower and
                        // upper equal, a lookup matches only the time "00:00" itself.
                        stmt.bindString(3, "00:00");
                        stmt.bindString(4, "00:00");
                        stmt.bindString(5, "00:00");
                        stmt.bindString(6, "00:00");
                        stmt.bindString(7, "00:00");
                        stmt.bindString(8, "00:00");
                        stmt.bindString(9, "00:00");
                        stmt.bindString(10, "00:00");
                        stmt.bindString(11, "00:00");
                        stmt.bindString(12, "00:00");
                        stmt.bindString(13, "00:00");
                        stmt.bindString(14, "00:00");
                        stmt.bindString(15, "00:00");
                        stmt.bindString(16, "00:00");
                        stmt.bindString(17, "00:00");
                        stmt.bindString(18, "00:00");
                        stmt.bindString(19, "00:00");
                        stmt.bindString(20, "00:00");
                        stmt.bindString(21, "00:00");
                        stmt.bindString(22, "00:00");
                        stmt.bindString(23, "00:00");
                        stmt.bindString(24, "00:00");
                        stmt.bindString(25, "00:00");
                        stmt.bindString(26, "00:00");
                        stmt.bindString(27, "00:00");
                        stmt.bindString(28, "00:00");
                        stmt.bindString(29, "00:00");
                        stmt.bindString(30, "00:00");
                        stmt.bindString(31, "00:00");
                        stmt.bindString(32, "00:00");
                        stmt.bindString(33, "00:00");
                        stmt.bindString(34, "00:00");
                        stmt.bindString(35, "00:00");
                        stmt.bindString(36, "00:00");
                        stmt.bindString(37, "00:00");
                        stmt.bindString(38, "00:00");
                        stmt.bindString(39, "00:00");
                        stmt.bindString(40, "00:00");
                        stmt.bindString(41, "00:00");
                        stmt.bindString(42, "00:00");
                        stmt.bindString(43, "00:00");
                        stmt.bindString(44, "00:00");
                        // The category is the third field, so abc,1,News stores category News with
                        // status 1.
                        stmt.bindString(45, content[2]);
                        // The breach counter starts at zero so that updateBreaches can add to it.
                        stmt.bindLong(46, 0);
                        // Every one of the 46 positions is rebound before each execute, so no
                        // value carries over from the previous line.
                        stmt.execute();
                    }
                }
                // Reached only when the whole file was read without an exception; it marks the
                // transaction for commit.
                db.setTransactionSuccessful();    //commit the transactions
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
                // endTransaction commits if the transaction was marked successful and rolls back
                // otherwise. The inTransaction check covers a failure before beginTransaction ran.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This closes the connection opened at the top.
                db.close();
            }
        }
    }

    /**
     * update the status of all sites of the bean's category.
     */
    public synchronized static void updateSites(CryingWebBean bean) {
        // Sets the bean's status on every row whose category equals the bean's category, seeded
        // and custom rows alike.
        SQLiteDatabase db = open();/*** opens the table ***/
        try {
            ContentValues args = new ContentValues();
            args.put(STATUS, bean.getStatus());
            String where = CATEGEORY + "=?";
            db.update(WEB_TABLE, args, where, new String[]{bean.getCategeory()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * add the custom site.
     */
    public synchronized static void addCustom(String domain, int status, String categeory) {
        // Inserts one row with the given domain, category and status, zero breaches, and "00:00"
        // for all 42 time bounds, so its time lookups match only at "00:00" until updateDomainTime
        // sets real bounds.
        SQLiteDatabase db = open();/*** opens the table ***/
        try {
            ContentValues cv = new ContentValues();
            cv.put(DOMAIN_NAME, domain);
            cv.put(CATEGEORY, categeory);
            cv.put(STATUS, status);
            cv.put(BREACHES, 0);
            cv.put(SUML, "00:00");
            cv.put(SUMU, "00:00");
            cv.put(SUNL, "00:00");
            cv.put(SUNU, "00:00");
            cv.put(SUEL, "00:00");
            cv.put(SUEU, "00:00");
            cv.put(MML, "00:00");
            cv.put(MMU, "00:00");
            cv.put(MNL, "00:00");
            cv.put(MNU, "00:00");
            cv.put(MEL, "00:00");
            cv.put(MEU, "00:00");
            cv.put(TML, "00:00");
            cv.put(TMU, "00:00");
            cv.put(TNL, "00:00");
            cv.put(TNU, "00:00");
            cv.put(TEL, "00:00");
            cv.put(TEU, "00:00");
            cv.put(WML, "00:00");
            cv.put(WMU, "00:00");
            cv.put(WNL, "00:00");
            cv.put(WNU, "00:00");
            cv.put(WEL, "00:00");
            cv.put(WEU, "00:00");
            cv.put(THML, "00:00");
            cv.put(THMU, "00:00");
            cv.put(THNL, "00:00");
            cv.put(THNU, "00:00");
            cv.put(THEL, "00:00");
            cv.put(THEU, "00:00");
            cv.put(FML, "00:00");
            cv.put(FMU, "00:00");
            cv.put(FNL, "00:00");
            cv.put(FNU, "00:00");
            cv.put(FEL, "00:00");
            cv.put(FEU, "00:00");
            cv.put(SML, "00:00");
            cv.put(SMU, "00:00");
            cv.put(SNL, "00:00");
            cv.put(SNU, "00:00");
            cv.put(SEL, "00:00");
            cv.put(SEU, "00:00");
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
            // passes without a log line.
            db.insert(WEB_TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * When the noon status is set to be blocked, return the status.
     * @param domain : domain name of the corresponding URL.
     * @param noontime : the time to check.
     * @param noonStatus : the day of the week, 1 for Sunday to 7 for Saturday.
     * @return whether this domain is blocked or not,
     * by finding if there's any line corresponding to the condition in the database table.
     */
    public synchronized static boolean getNoonStatus(String domain, String noontime, int noonStatus) {
        // True when at least one row for the domain has status 2 and noontime lies within that
        // day's N bounds. The bounds are compared as text, so times must use the same zero-padded
        // HH:MM form: "12:30" lies between "12:00" and "14:00".
        SQLiteDatabase db = open();// opens the table
        String cate = "empty";
        int count = 0;
        try {
            // A day outside 1 to 7 leaves cate as the word "empty", which rawQuery rejects as
            // invalid SQL. The catch then leaves count at 0, and the method returns false.
            switch (noonStatus) {
                case

                        1://this is SUNDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SUNL + " AND " + SUNU;
                    break;
                case 2://this is MONDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + MNL + " AND " + MNU;
                    break;
                case 3://this is TUESDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + TNL + " AND " + TNU;
                    break;
                case 4://this is WEDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + WNL + " AND " + WNU;
                    break;
                case 5: //this is THURSDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + THNL + " AND " + THNU;
                    break;
                case 6://this is FRIDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + FNL + " AND " + FNU;
                    break;
                case 7://this is SATURDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SNL + " AND " + SNU;
                    break;
            }
            // Arguments bind in placeholder order: the domain for domain=?, then the time for ?
            // BETWEEN.
            Cursor cursor = db.rawQuery(cate, new String[]{domain, noontime});
            // Only the number of matching rows matters; no columns are read.
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // With BETWEEN, a range whose lower bound is above its upper bound, such as "22:00" to
        // "02:00", matches no time, so the result is false.
        if (count > 0) {
            return true;
        } else return false;
    }

    /**
     * When the evening status is set to be blocked, return the status.
     *
     * @param domain : domain name of the corresponding URL.
     * @param evetime : the time to check.
     * @param eveStatus : the day of the week, 1 for Sunday to 7 for Saturday.
     */
    public synchronized static boolean getEveStatus(String domain, String evetime, int eveStatus) {
        // Same test as getNoonStatus but on the E bound pair of the chosen day: with eveStatus 2,
        // a row having mel "18:00" and meu "21:00" makes "19:15" return true.
        SQLiteDatabase db = open();// opens the table
        String cate = "empty";
        int count = 0;
        try {
            // Days outside 1 to 7 keep the invalid query text "empty", so the query fails and the
            // method returns false.
            switch (eveStatus) {
                case
                        1://this is SUNDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SUEL + " AND " + SUEU;
                    break;
                case 2://this is MONDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + MEL + " AND " + MEU;
                    break;
                case 3://this is TUESDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + TEL + " AND " + TEU;
                    break;
                case 4://this is WEDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + WEL + " AND " + WEU;
                    break;
                case 5: //this is THURSDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + THEL + " AND " + THEU;
                    break;
                case 6://this is FRIDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + FEL + " AND " + FEU;
                    break;
                case 7://this is SATURDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SEL + " AND " + SEU;
                    break;
            }
            // The domain binds first and the time second, matching the order of the two
            // placeholders.
            Cursor cursor = db.rawQuery(cate, new String[]{domain, evetime});
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (count > 0) {
            return true;
        } else return false;
    }

    /**
     * When the morning status is set to be blocked, return the status.
     * @param domain : domain name of the corresponding URL.
     * @param morntime : the time to check.
     * @param mornStatus : the day of the week, 1 for Sunday to 7 for Saturday.
     * @return whether this domain is blocked or not,
     * by finding if there's any line corresponding to the condition in the database table.
     */
    public synchronized static boolean getMorStatus(String domain, String morntime, int mornStatus) {
        // Same test as getNoonStatus but on the M bound pair: with mornStatus 1, a row having suml
        // "06:00" and sumu "09:00" makes "08:59" return true and "09:01" return false.
        SQLiteDatabase db = open();// opens the table
        String cate = "empty";
        int count = 0;
        try {
            // Unknown day numbers leave "empty" as the SQL, the query throws, and the result is
            // false.
            switch (mornStatus) {
                case
                        1://this is SUNDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SUML + " AND " + SUMU;
                    break;
                case 2://this is MONDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + MML + " AND " + MMU;
                    break;
                case 3://this is TUESDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + TML + " AND " + TMU;
                    break;
                case 4://this is WEDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + WML + " AND " + WMU;
                    break;
                case 5: //this is THURSDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + THML + " AND " + THMU;
                    break;
                case 6://this is FRIDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + FML + " AND " + FMU;
                    break;
                case 7://this is SATURDAY
                    cate = "SELECT * FROM " + WEB_TABLE + " WHERE domain=? AND status=2 AND ? BETWEEN " + SML + " AND " + SMU;
                    break;
            }
            // The domain and time bind to the two placeholders in the order they appear.
            Cursor cursor = db.rawQuery(cate, new String[]{domain, morntime});
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (count > 0) {
            return true;
        } else return false;
    }

    /**
     * Update the status of the domain.
     * @param status : the new status.
     */
    public static synchronized void updateStatus(String domain, int status) {
        // Sets the status of every row with this domain; the time bounds are left as they are.
        SQLiteDatabase db = open();
        try {
            ContentValues args = new ContentValues();
            args.put(STATUS, status);
            // The close call sits inside the try, so the connection is closed only when the update
            // returns normally.
            db.update(WEB_TABLE, args, DOMAIN_NAME + " = ?", new String[]{domain});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check whether the site has been blocked or not.
     */
    public synchronized static boolean checkStatus(String domain) {
        // True if any row for the domain has status 2, whatever its time bounds; on an exception
        // the count stays 0 and the result is false.
        SQLiteDatabase db = open();/*** opens the database table ***/
        int count = 0;
        try {
            // The domain is passed as a bound argument rather than joined into the SQL text.
            Cursor cursor = db.rawQuery("SELECT * FROM " + WEB_TABLE + " WHERE status=2 AND domain=?", new String[]{domain});
            count = cursor.getCount();
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 0) {
            return true;
        } else return false;
    }

    /**
     * True if any row for the domain has status 1, the status addSite reads from lines such as
     * abc,1,News; on an exception the result is false.
     */
    public synchronized static boolean checkDomain(String domain) {
        SQLiteDatabase db = open();/*** opens the database table ***/
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + WEB_TABLE + " WHERE status=1 AND domain=?", new String[]{domain});
            count = cursor.getCount();
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 0) {
            return true;
        } else return false;
    }

    /**
     * update the times of the domain and set it blocked.
     */
    public synchronized static void updateDomainTime(CryingWebBean bean) {
        // Sets status 2 and copies all 42 time bounds from the bean into every row whose domain
        // equals the bean's domain. The getters must return zero-padded HH:MM text for the
        // lookups' text comparison to work.
        SQLiteDatabase db = open();/*** opens the table ***/
        try {
            ContentValues args = new ContentValues();
            // Status 2 is the value the time lookups require, so after this update those rows are
            // matched against the new bounds.
            args.put(STATUS, 2);
            args.put(SUML, bean.getSuml());
            args.put(SUMU, bean.getSumu());
            args.put(SUNL, bean.getSunl());
            args.put(SUNU, bean.getSunu());
            args.put(SUEL, bean.getSuel());
            args.put(SUEU, bean.getSueu());
            args.put(MML, bean.getMml());
            args.put(MMU, bean.getMmu());
            args.put(MNL, bean.getMnl());
            args.put(MNU, bean.getMnu());
            args.put(MEL, bean.getMel());
            args.put(MEU, bean.getMeu());
            args.put(TML, bean.getTml());
            args.put(TMU, bean.getTmu());
            args.put(TNL, bean.getTnl());
            args.put(TNU, bean.getTnu());
            args.put(TEL, bean.getTel());
            args.put(TEU, bean.getTeu());
            args.put(WML, bean.getWml());
            args.put(WMU, bean.getWmu());
            args.put(WNL, bean.getWnl());
            args.put(WNU, bean.getWnu());
            args.put(WEL, bean.getWel());
            args.put(WEU, bean.getWeu());
            args.put(THML, bean.getThml());
            args.put(THMU, bean.getThmu());
            args.put(THNL, bean.getThnl());
            args.put(THNU, bean.getThnu());
            args.put(THEL, bean.getThel());
            args.put(THEU, bean.getTheu());
            args.put(FML, bean.getFml());
            args.put(FMU, bean.getFmu());
            args.put(FNL, bean.getFnl());
            args.put(FNU, bean.getFnu());
            args.put(FEL, bean.getFel());
            args.put(FEU, bean.getFeu());
            args.put(SML, bean.getSml());
            args.put(SMU, bean.getSmu());
            args.put(SNL, bean.getSnl());
            args.put(SNU, bean.getSnu());
            args.put(SEL, bean.getSel());
            args.put(SEU, bean.getSeu());
            // Rows are matched by domain only, so copies of the domain under different categories
            // all take the same bounds.
            db.update(WEB_TABLE, args, DOMAIN_NAME + "=?", new String[]{bean.getDomain()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public synchronized static void addCustom() {

    }

    /**
     * update the time of the category.
     * @param bean : the category and its times.
     */
    public static synchronized void updateCatoTime(CryingWebBean bean) {
        // Same column writes as updateDomainTime, applied to every row in the bean's category
        // instead of a single domain.
        SQLiteDatabase db = open();/*** opens the table ***/
        try {
            ContentValues args = new ContentValues();
            // Every row of the category gets status 2, so the lookups start testing all of them
            // against these bounds.
            args.put(STATUS, 2);
            args.put(SUML, bean.getSuml());
            args.put(SUMU, bean.getSumu());
            args.put(SUNL, bean.getSunl());
            args.put(SUNU, bean.getSunu());
            args.put(SUEL, bean.getSuel());
            args.put(SUEU, bean.getSueu());
            args.put(MML, bean.getMml());
            args.put(MMU, bean.getMmu());
            args.put(MNL, bean.getMnl());
            args.put(MNU, bean.getMnu());
            args.put(MEL, bean.getMel());
            args.put(MEU, bean.getMeu());
            args.put(TML, bean.getTml());
            args.put(TMU, bean.getTmu());
            args.put(TNL, bean.getTnl());
            args.put(TNU, bean.getTnu());
            args.put(TEL, bean.getTel());
            args.put(TEU, bean.getTeu());
            args.put(WML, bean.getWml());
            args.put(WMU, bean.getWmu());
            args.put(WNL, bean.getWnl());
            args.put(WNU, bean.getWnu());
            args.put(WEL, bean.getWel());
            args.put(WEU, bean.getWeu());
            args.put(THML, bean.getThml());
            args.put(THMU, bean.getThmu());
            args.put(THNL, bean.getThnl());
            args.put(THNU, bean.getThnu());
            args.put(THEL, bean.getThel());
            args.put(THEU, bean.getTheu());
            args.put(FML, bean.getFml());
            args.put(FMU, bean.getFmu());
            args.put(FNL, bean.getFnl());
            args.put(FNU, bean.getFnu());
            args.put(FEL, bean.getFel());
            args.put(FEU, bean.getFeu());
            args.put(SML, bean.getSml());
            args.put(SMU, bean.getSmu());
            args.put(SNL, bean.getSnl());
            args.put(SNU, bean.getSnu());
            args.put(SEL, bean.getSel());
            args.put(SEU, bean.getSeu());
            String where = CATEGEORY + "=?";
            // Rows are matched by category text with an exact equality test.
            db.update(WEB_TABLE, args, where, new String[]{bean.getCategeory()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Update the status of the domain.
     * @param domain : the domain name of corresponding string.
     * @param status : the new status.
     */
    public static synchronized void updateAlways(String domain, int status) {
        // Sets the status of every row with this domain. The time bounds are untouched, and the
        // connection is closed in finally whether or not the update throws.
        SQLiteDatabase db = open();/*** open the table ***/
        try {
            ContentValues args = new ContentValues();
            args.put(STATUS, status);
            db.update(WEB_TABLE, args, DOMAIN_NAME + "=?", new String[]{domain});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Return the breaches count and the category of the domain, separated by a comma.
     *
     * @return breaches
     */
    public static synchronized String selectBreaches(String domain) {
        // Returns "breaches,category" for the domain: a row with 3 breaches in Custom gives
        // "3,Custom". When nothing matches, result stays 0 and cate stays empty, giving "0,".
        String sql = "select " + BREACHES + "," + CATEGEORY + " from " + WEB_TABLE + " where " + DOMAIN_NAME + "=?";
        int result = 0;
        String cate = "";
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{domain});
            // With several rows for the domain, each pass overwrites result and cate, so the last
            // row's values are returned.
            if (cursor.moveToFirst()) {
                cate = "";
                do {
                    // Column 0 is breaches and column 1 is the category, following the order in
                    // the select list.
                    result = cursor.getInt(0);
                    cate = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        // Both branches build the same string, so the result format does not depend on the count.
        if (result == 0) {
            String dates = String.valueOf(result) + "," + cate;
            return dates;
        } else {
            String dates = String.valueOf(result) + "," + cate;
            return dates;
        }
    }

    /**
     * Increase the breaches count of the domain by one.
     */
    public static synchronized void updateBreaches(String domain) {
        // The quoted '1' is text, but SQLite converts it to a number in arithmetic, so a count of
        // 2 becomes 3. A NULL counter would stay NULL, and every insert path here starts it at 0.
        String sql = "UPDATE " + WEB_TABLE + " SET " + BREACHES + "=" + BREACHES + "+" + "'" + "1" + "'" + " WHERE " + DOMAIN_NAME + "=?";
        SQLiteDatabase db = open();
        try {
            // The domain binds to the single placeholder, and every row for that domain is
            // incremented.
            db.execSQL(sql, new Object[]{domain});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Delete the one(s) from the custom tab.
     */
    public static synchronized void deleteCustom(String domain) {
        // Removes only rows for the domain whose category is exactly 'Custom'; seeded rows in
        // other categories stay.
        SQLiteDatabase db = open();
        try {
            // The category literal is written into the SQL, so only the domain needs a bind
            // argument.
            db.delete(WEB_TABLE, DOMAIN_NAME + "=?" + " AND " + CATEGEORY + "=" + "'Custom'", new String[]{domain});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Update the categeory status.
     */
    public static synchronized void updateCatogery(String catogery, int status) {
        // Sets the given status on every row whose category equals the argument; the time bounds
        // stay as they are.
        SQLiteDatabase db = open();
        try {
            ContentValues args = new ContentValues();
            args.put(STATUS, status);
            db.update(WEB_TABLE, args, CATEGEORY + "=?", new String[]{catogery});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Check whether this domain is in the custom table.
     */
    public synchronized static boolean checkCustom(String domain) {
        // True if the domain has a row in the 'Custom' category, whatever its status.
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + WEB_TABLE + " WHERE cate='Custom' AND domain=?", new String[]{domain});
            int count = cursor.getCount();
            cursor.close();
            db.close();
            if (count > 0) {
                return true;
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a failed query, is reported as false, and the connection is
            // then not closed by this method.
            return false;
        }
    }

    /**
     * Add the custom site with its times into the table.
     */
    public synchronized static void addTimeCustom(CryingWebBean bean) {
        // Inserts a new row with the bean's domain, category and 42 time bounds, so its lookups
        // are active at once without a separate updateDomainTime call.
        SQLiteDatabase db = open();
        try {
            ContentValues cv = new ContentValues();
            cv.put(DOMAIN_NAME, bean.getDomain());
            cv.put(CATEGEORY, bean.getCategeory());
            // Inserted as status 2 so that checkStatus and the time lookups match it immediately.
            cv.put(STATUS, 2);
            cv.put(BREACHES, 0);
            cv.put(SUML, bean.getSuml());
            cv.put(SUMU, bean.getSumu());
            cv.put(SUNL, bean.getSunl());
            cv.put(SUNU, bean.getSunu());
            cv.put(SUEL, bean.getSuel());
            cv.put(SUEU, bean.getSueu());
            cv.put(MML, bean.getMml());
            cv.put(MMU, bean.getMmu());
            cv.put(MNL, bean.getMnl());
            cv.put(MNU, bean.getMnu());
            cv.put(MEL, bean.getMel());
            cv.put(MEU, bean.getMeu());
            cv.put(TML, bean.getTml());
            cv.put(TMU, bean.getTmu());
            cv.put(TNL, bean.getTnl());
            cv.put(TNU, bean.getTnu());
            cv.put(TEL, bean.getTel());
            cv.put(TEU, bean.getTeu());
            cv.put(WML, bean.getWml());
            cv.put(WMU, bean.getWmu());
            cv.put(WNL, bean.getWnl());
            cv.put(WNU, bean.getWnu());
            cv.put(WEL, bean.getWel());
            cv.put(WEU, bean.getWeu());
            cv.put(THML, bean.getThml());
            cv.put(THMU, bean.getThmu());
            cv.put(THNL, bean.getThnl());
            cv.put(THNU, bean.getThnu());
            cv.put(THEL, bean.getThel());
            cv.put(THEU, bean.getTheu());
            cv.put(FML, bean.getFml());
            cv.put(FMU, bean.getFmu());
            cv.put(FNL, bean.getFnl());
            cv.put(FNU, bean.getFnu());
            cv.put(FEL, bean.getFel());
            cv.put(FEU, bean.getFeu());
            cv.put(SML, bean.getSml());
            cv.put(SMU, bean.getSmu());
            cv.put(SNL, bean.getSnl());
            cv.put(SNU, bean.getSnu());
            cv.put(SEL, bean.getSel());
            cv.put(SEU, bean.getSeu());
            // No existing row is checked first, so calling this for a domain already present adds
            // a second row.
            db.insert(CryingWebTable.WEB_TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // Opens, creates and upgrades the database.
    private static class DataBaseHelper extends SQLiteOpenHelper {
        /**
         * Binds the helper to DATABASE_NAME at DATABASE_VERSION with the default cursor factory.
         */
        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // A failure while creating the table is swallowed, so it surfaces only later when
                // a query finds no table.
                db.execSQL(USER_CREATE);
            } catch (Exception ex) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops every listed table, discarding all rows, whatever the old and new versions
            // are.
            for (String name : ALL_TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + name);
            }
            // Rebuilds the empty schema, so after an upgrade addSite must run again to reload the
            // seed rows.
            onCreate(db);
        }

    }
}
