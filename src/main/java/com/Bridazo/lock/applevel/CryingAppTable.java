/*
 * Keeps one row per stored app in a local SQLite table, holding its package, name, category,
 * install time, alive flag, status, breach count and 42 text time-bound columns. init must run
 * first, because it creates the shared helper that every other method reaches through open().
 * addAppDetail inserts a row with every bound set to "00:00", and updateAppTime or updateCatoTime
 * later overwrite the bounds for one app name or a whole category. The three window checks then
 * test a time against one lower/upper pair chosen by day number, and only for rows whose status is
 * 2. Every public method is static synchronized, so calls from one process run one at a time, and
 * most of them catch exceptions and fall back to false, empty or unchanged results.
 */
package com.Bridazo.lock.applevel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CryingAppTable {

	// Database fields
	public static final String DATABASE_NAME = "db_chatlite";
	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which drops the table
	 * and recreates it empty.
	 */
	public static final int DATABASE_VERSION = 1;
	/**
	 * An autoincrement key that SQLite fills in on insert; getAppInfo reads it as a string and
	 * installedDetail reads it as an int.
	 */
	public static final String KEY_ID = "_id";
	public static final String PKG_NAME = "appPckge";
	public static final String INSTALLED_TIME = "itime";
	public static final String APP_NAME = "appName";
	public static final String APP_CATO = "appCate";
	public static final String ALIVE = "alive";
	public static final String BREACHES = "breaches";
	public static final String STATUS = "status";

	/**
	 * SUML/SUMU are the lower and upper ends used by getMorStatus, SUNL/SUNU by getNoonStatus, and
	 * SUEL/SUEU by getEveStatus, each in a BETWEEN. The same six-column layout repeats in each
	 * group below, and the checks map day numbers 1 to 7 onto the groups in the order they appear
	 * here.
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

	public static final boolean DEBUG = true;

	/**
	 * The window checks, checkStatusT and checkStatus write "app_table", "appPckge" and the bound
	 * columns as literal SQL, so renaming a constant here does not change those queries.
	 */
	public static final String APP_TABLE = "app_table";

	/**
	 * Builds 50 columns: the key, six descriptive columns, the 42 bound columns stored as text,
	 * and breaches. Because the bounds are text, BETWEEN compares them as strings, so they must
	 * stay zero-padded "HH:MM" for the order to match clock order.
	 */
	private static final String USER_CREATE = "create table " + APP_TABLE + "("
			+ KEY_ID + " integer primary key autoincrement," + PKG_NAME
			+ " text," + INSTALLED_TIME + " text," + APP_NAME + " text,"
			+ APP_CATO + " text," + ALIVE + " integer," + STATUS + " integer,"

			+ SUML + " text," + SUMU + " text," + SUNL + " text," + SUNU
			+ " text," + SUEL + " text," + SUEU + " text,"

			+ MML + " text," + MMU + " text," + MNL + " text," + MNU + " text,"
			+ MEL + " text," + MEU + " text,"

			+ TML + " text," + TMU + " text," + TNL + " text," + TNU + " text,"
			+ TEL + " text," + TEU + " text,"

			+ WML + " text," + WMU + " text," + WNL + " text," + WNU + " text,"
			+ WEL + " text," + WEU + " text,"

			+ THML + " text," + THMU + " text," + THNL + " text," + THNU
			+ " text," + THEL + " text," + THEU + " text,"

			+ FML + " text," + FMU + " text," + FNL + " text," + FNU + " text,"
			+ FEL + " text," + FEU + " text,"

			+ SML + " text," + SMU + " text," + SNL + " text," + SNU + " text,"
			+ SEL + " text," + SEU + " text,"

			+ BREACHES + " integer);";

	/**
	 * onUpgrade drops each table named here before rebuilding, so any new table must be added here
	 * too.
	 */
	private static final String[] ALL_TABLES = { APP_TABLE };
	/**
	 * Shared by every method and created once by init; it stays null until init runs.
	 */
	private static DataBaseHelper DBHelper = null;

	/**
	 * init DBHelpers object
	 * 
	 * @param paramContext
	 */
	public static void init(Context paramContext) {
		// Only the first call creates the helper, so later calls with a different Context leave
		// the existing helper in place.
		if (DBHelper == null) {
			DBHelper = new DataBaseHelper(paramContext);
		}
	}

	/**
	 * Open the database. If it cannot be opened, it will throw an exception.
	 * 
	 * @throws SQLException
	 */
	private synchronized static SQLiteDatabase open() throws SQLException {
		// getWritableDatabase creates the file and runs onCreate on first use. Methods that close
		// the returned handle in finally close this shared connection.
		final SQLiteDatabase db = DBHelper.getWritableDatabase();
		return db;
	}

	/**
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles inner quotes, and
	 * the substring removes the outer pair. For example, it's becomes 'it''s' and then it''s. Null
	 * gives an empty string.
	 */
	private static String sqlEscapeString(final String paramStr) {
		String str = "";
		if (paramStr != null) {
			str = DatabaseUtils.sqlEscapeString(paramStr);
			str = str.substring(1, str.length() - 1);
		}
		return str;
	}

	/**
	 * Reverses the quote doubling, so it''s becomes it's. Null gives an empty string.
	 */
	private static String sqlUnEscapeString(final String paramStr) {
		String str = "";
		if (paramStr != null) {
			str = paramStr.replace("''", "'");
		}
		return str;
	}

	/**
	 * add new installed app detail to database
	 * 
	 * @param appBean
	 */
	public synchronized static void addAppDetail(CryingAppBean appBean) {
		// Inserts a new row even when the package already has one; checkAlive reports whether any
		// row exists for a package.
		SQLiteDatabase db = open();
		try {

			ContentValues initialValues = new ContentValues();

			initialValues.put(PKG_NAME, appBean.getAppPckge());
			initialValues.put(APP_NAME, appBean.getAppName());
			initialValues.put(APP_CATO, appBean.getAppCate());
			initialValues.put(INSTALLED_TIME, appBean.getTime());
			initialValues.put(ALIVE, appBean.getAlive());
			initialValues.put(STATUS, appBean.getStatus());

			// With every bound at "00:00", a BETWEEN check matches only the time "00:00" until
			// real bounds are written.
			initialValues.put(SUML, "00:00");
			initialValues.put(SUMU, "00:00");
			initialValues.put(SUNL, "00:00");
			initialValues.put(SUNU, "00:00");
			initialValues.put(SUEL, "00:00");
			initialValues.put(SUEU, "00:00");

			initialValues.put(MML, "00:00");
			initialValues.put(MMU, "00:00");
			initialValues.put(MNL, "00:00");
			initialValues.put(MNU, "00:00");
			initialValues.put(MEL, "00:00");
			initialValues.put(MEU, "00:00");

			initialValues.put(TML, "00:00");
			initialValues.put(TMU, "00:00");
			initialValues.put(TNL, "00:00");
			initialValues.put(TNU, "00:00");
			initialValues.put(TEL, "00:00");
			initialValues.put(TEU, "00:00");

			initialValues.put(WML, "00:00");
			initialValues.put(WMU, "00:00");
			initialValues.put(WNL, "00:00");
			initialValues.put(WNU, "00:00");
			initialValues.put(WEL, "00:00");
			initialValues.put(WEU, "00:00");

			initialValues.put(THML, "00:00");
			initialValues.put(THMU, "00:00");
			initialValues.put(THNL, "00:00");
			initialValues.put(THNU, "00:00");
			initialValues.put(THEL, "00:00");
			initialValues.put(THEU, "00:00");

			initialValues.put(FML, "00:00");
			initialValues.put(FMU, "00:00");
			initialValues.put(FNL, "00:00");
			initialValues.put(FNU, "00:00");
			initialValues.put(FEL, "00:00");
			initialValues.put(FEU, "00:00");

			initialValues.put(SML, "00:00");
			initialValues.put(SMU, "00:00");
			initialValues.put(SNL, "00:00");
			initialValues.put(SNU, "00:00");
			initialValues.put(SEL, "00:00");
			initialValues.put(SEU, "00:00");

			// The breach counter starts at zero, and updateBreaches adds one per call.
			initialValues.put(BREACHES, 0x00);
			// SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, so a failed
			// insert leaves nothing printed here.
			db.insert(APP_TABLE, null, initialValues);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * update application time by app name
	 * 
	 * @param appBean
	 */
	public synchronized static void updateAppTime(CryingAppBean appBean) {

		SQLiteDatabase db = open();
		try {
			final ContentValues initialValues = new ContentValues();

			// Writes status and all 42 bounds from the bean, so any bound the bean leaves null is
			// stored as NULL and overwrites the old value.
			initialValues.put(STATUS, appBean.getStatus());
			initialValues.put(SUML, appBean.getSuml());
			initialValues.put(SUMU, appBean.getSumu());
			initialValues.put(SUNL, appBean.getSunl());
			initialValues.put(SUNU, appBean.getSunu());
			initialValues.put(SUEL, appBean.getSuel());
			initialValues.put(SUEU, appBean.getSueu());

			initialValues.put(MML, appBean.getMml());
			initialValues.put(MMU, appBean.getMmu());
			initialValues.put(MNL, appBean.getMnl());
			initialValues.put(MNU, appBean.getMnu());
			initialValues.put(MEL, appBean.getMel());
			initialValues.put(MEU, appBean.getMeu());

			initialValues.put(TML, appBean.getTml());
			initialValues.put(TMU, appBean.getTmu());
			initialValues.put(TNL, appBean.getTnl());
			initialValues.put(TNU, appBean.getTnu());
			initialValues.put(TEL, appBean.getTel());
			initialValues.put(TEU, appBean.getTeu());

			initialValues.put(WML, appBean.getWml());
			initialValues.put(WMU, appBean.getWmu());
			initialValues.put(WNL, appBean.getWnl());
			initialValues.put(WNU, appBean.getWnu());
			initialValues.put(WEL, appBean.getWel());
			initialValues.put(WEU, appBean.getWeu());

			initialValues.put(THML, appBean.getThml());
			initialValues.put(THMU, appBean.getThmu());
			initialValues.put(THNL, appBean.getThnl());
			initialValues.put(THNU, appBean.getThnu());
			initialValues.put(THEL, appBean.getThel());
			initialValues.put(THEU, appBean.getTheu());

			initialValues.put(FML, appBean.getFml());
			initialValues.put(FMU, appBean.getFmu());
			initialValues.put(FNL, appBean.getFnl());
			initialValues.put(FNU, appBean.getFnu());
			initialValues.put(FEL, appBean.getFel());
			initialValues.put(FEU, appBean.getFeu());

			initialValues.put(SML, appBean.getSml());
			initialValues.put(SMU, appBean.getSmu());
			initialValues.put(SNL, appBean.getSnl());
			initialValues.put(SNU, appBean.getSnu());
			initialValues.put(SEL, appBean.getSel());
			initialValues.put(SEU, appBean.getSeu());

			// Matches on appName, not the package, so every row that shares the display name gets
			// the same bounds.
			db.update(APP_TABLE, initialValues, APP_NAME + "=?",
					new String[] { appBean.getAppName() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}

	/**
	 * check whether the package is locked (status 2) at the given time within
	 * the noon window of the given day
	 * 
	 * @param appName
	 * @param day
	 * @param status
	 *            day of week, 1 to 7
	 */
	public synchronized static boolean getNoonStatus(String appName,
			String day, int status) {
		boolean flag;
		flag = false;
		String query;

		final SQLiteDatabase db = open();
		// A status outside 1 to 7 matches no case and the query stays "empty". rawQuery then fails
		// on it, the exception is printed and the method returns false.
		query = "empty";
		try {
			// Selects the pair of noon columns for the day number: 1 reads sunl/sunu and 7 reads
			// snl/snu.
			switch (status) {
			case 1:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN sunl AND sunu";
				break;
			case 2:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN mnl AND mnu";
				break;
			case 3:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN tnl AND tnu";
				break;
			case 4:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN wnl AND wnu";
				break;
			case 5:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN thnl AND thnu";

				break;
			case 6:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN fnl AND fnu";
				break;
			case 7:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN snl AND snu";
				break;
			}
			// The first ? binds the package and the second binds the time string passed as day.
			// For example, with mnl "12:00", mnu "14:00" and day "13:30" for day number 2, the row
			// matches because "12:00" <= "13:30" <= "14:00".
			Cursor cursor = db.rawQuery(query, new String[] { appName, day });
			// Any matching row makes the result true; no row, or a status other than 2, gives
			// false.
			if (cursor.getCount() > 0) {
				flag = true;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * check whether the package is locked (status 2) at the given time within
	 * the evening window of the given day
	 * 
	 * @param appName
	 * @param day
	 * @param status
	 *            day of week, 1 to 7
	 */
	public synchronized static boolean getEveStatus(String appName, String day,
			int status) {
		boolean flag;
		flag = false;
		String query;

		final SQLiteDatabase db = open();
		query = "empty";
		try {
			// Same day mapping as the noon check, but on the evening pair: 1 reads suel/sueu and 7
			// reads sel/seu.
			switch (status) {
			case 1:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN suel AND sueu";
				break;
			case 2:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN mel AND meu";
				break;
			case 3:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN tel AND teu";
				break;
			case 4:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN wel AND weu";
				break;
			case 5:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN thel AND theu";

				break;
			case 6:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN fel AND feu";
				break;
			case 7:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN sel AND seu";
				break;
			}
			// The time string goes into the second ? and is compared as text against the two
			// bounds chosen above.
			Cursor cursor = db.rawQuery(query, new String[] { appName, day });
			if (cursor.getCount() > 0) {
				flag = true;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * check whether the package is locked (status 2) at the given time within
	 * the morning window of the given day
	 * 
	 * @param appName
	 * @param day
	 * @param status
	 *            day of week, 1 to 7
	 */
	public synchronized static boolean getMorStatus(String appName, String day,
			int status) {
		boolean flag;
		flag = false;
		String query;

		final SQLiteDatabase db = open();
		query = "empty";
		try {
			// Same day mapping on the morning pair: 1 reads suml/sumu and 7 reads sml/smu.
			switch (status) {
			case 1:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN suml AND sumu";
				break;
			case 2:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN mml AND mmu";
				break;
			case 3:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN tml AND tmu";
				break;
			case 4:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN wml AND wmu";
				break;
			case 5:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN thml AND thmu";

				break;
			case 6:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN fml AND fmu";
				break;
			case 7:
				query = "SELECT * FROM app_table WHERE appPckge=?"
						+ " AND status=2 AND ?"
						+ " BETWEEN sml AND smu";
				break;
			}
			// The bounds are inclusive, so a time equal to either end, such as "09:00" with a
			// lower bound of "09:00", counts as inside.
			Cursor cursor = db.rawQuery(query, new String[] { appName, day });
			if (cursor.getCount() > 0) {
				flag = true;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * check whether the package is stored in DB
	 * 
	 * @param packName
	 * @return
	 */
	public synchronized static boolean checkAlive(String packName) {
		boolean flag;
		final String query;
		final SQLiteDatabase db;

		db = open();
		flag = false;
		// Counts the rows for the package without checking the alive flag, so a row with alive 0
		// still gives true. An exception is swallowed without printing and leaves false.
		query = "SELECT * FROM " + APP_TABLE + " WHERE " + PKG_NAME + "=?";
		try {
			Cursor cursor = db.rawQuery(query, new String[] { packName });
			int count = cursor.getCount();
			cursor.close();

			if (count > 0) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (Exception e) {
		}
		return flag;

	}

	/**
	 * get app info by package name
	 * 
	 * @param packageName
	 * @return
	 */
	public synchronized static CryingAppBean getAppInfo(String packageName) {

		final SQLiteDatabase db = open();
		CryingAppBean bean = new CryingAppBean();

		// Reads only the key, category, name, alive and install time, so the returned bean carries
		// none of the bounds, the status or the breach count.
		Cursor cursor = db.query(APP_TABLE, new String[] { KEY_ID, APP_CATO,
				APP_NAME, ALIVE, INSTALLED_TIME },

				PKG_NAME + "=?", new String[] { packageName }, null, null,
				null, null);

		final String queryStringu = "select " + KEY_ID + "," + PKG_NAME + ","
				+ APP_NAME + "," + APP_CATO + "," + INSTALLED_TIME + ","
				+ ALIVE + " from " + APP_TABLE + " where " + PKG_NAME + "=?";

		try {
			if (cursor.getCount() > 0) {

				// If several rows share the package, each pass overwrites the bean and the last
				// row wins. With no row, the caller gets a bean with none of these setters called.
				while (cursor.moveToNext()) {
					bean.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
					bean.setAppCate(cursor.getString(cursor
							.getColumnIndex(APP_CATO)));
					bean.setAppName(cursor.getString(cursor
							.getColumnIndex(APP_NAME)));
					bean.setAlive(cursor.getInt(cursor.getColumnIndex(ALIVE)));
					bean.setTime(cursor.getString(cursor
							.getColumnIndex(INSTALLED_TIME)));
				}

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * update status in whole category
	 * 
	 * @param category
	 * @param status
	 */

	public synchronized static void updateStatus(String category, int status) {
		SQLiteDatabase db = open();

		try {
			final ContentValues initialValues = new ContentValues();

			initialValues.put(STATUS, status);
			// Sets the status on every row in the category at once.
			db.update(APP_TABLE, initialValues, APP_CATO + "=?",
					new String[] { category });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * check whether the package has status 2
	 * 
	 * @param appName
	 * @param status
	 * @return
	 */
	public synchronized static boolean checkStatusT(String appName, int status) {
		boolean flag;
		String query;

		flag = false;
		final SQLiteDatabase db = open();
		try {
			// The text '2' compared with the integer-affinity status column is converted to a
			// number by SQLite, so rows with status 2 match. The int argument is not read.
			query = "SELECT * FROM app_table WHERE appPckge=?"
					+ " AND status='2'";

			Cursor cursor = db.rawQuery(query, new String[] { appName });
			if (cursor.getCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * check status
	 * 
	 * @param appName
	 * @param st
	 * @return
	 */
	public synchronized static boolean checkStatus(String appName, int st) {
		boolean flag;
		String query;

		flag = false;
		final SQLiteDatabase db = open();
		try {
			// The int is appended into the SQL text, so st = 3 gives "status=3". The result is
			// true when any row for the package has that status.
			query = "SELECT * FROM app_table WHERE appPckge=?"
					+ " AND status=" + st;

			Cursor cursor = db.rawQuery(query, new String[] { appName });
			if (cursor.getCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * update app alive flag and time
	 * 
	 * @param packname
	 * @param alive
	 * @param itime
	 */

	public synchronized static void updateAppalive(String packname, int alive,
			String itime) {
		SQLiteDatabase db = open();
		try {
			final ContentValues initialValues = new ContentValues();
			// Changes only the alive flag and install time for the package, and leaves the bounds,
			// status and breaches as they were.
			initialValues.put(ALIVE, alive);
			initialValues.put(INSTALLED_TIME, itime);
			db.update(APP_TABLE, initialValues, PKG_NAME + "=?",
					new String[] { packname });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/*
	 * get installation details
	 */
	public synchronized static ArrayList<CryingAppBean> installedDetail() {

		final ArrayList<CryingAppBean> conversationList = new ArrayList<CryingAppBean>();
		SQLiteDatabase db = open();

		try {
			final boolean distinct = true;

			// Returns only rows with alive = 1. Because DISTINCT covers the key, every such row is
			// kept, including duplicates of the same package.
			Cursor res = db.query(distinct, APP_TABLE, new String[] { KEY_ID,
					APP_CATO, APP_NAME, ALIVE, INSTALLED_TIME }, ALIVE + "=1",
					null, null, null, null, null);

			if (res.moveToFirst()) {

				do {
					CryingAppBean objList = new CryingAppBean();
					// The integer key is turned into a string by appending "", so 7 becomes "7".
					objList.setId(res.getInt(res.getColumnIndexOrThrow(KEY_ID))
							+ "");
					objList.setAppCate(res.getString(res
							.getColumnIndexOrThrow(APP_CATO)));
					objList.setAppName(res.getString(res
							.getColumnIndexOrThrow(APP_NAME)));
					objList.setAlive(res.getInt(res.getColumnIndexOrThrow(ALIVE)));
					objList.setTime(res.getString(res
							.getColumnIndexOrThrow(INSTALLED_TIME)));

					// With no alive rows, moveToFirst fails, the loop is skipped and an empty list
					// is returned.
					conversationList.add(objList);

				} while (res.moveToNext());
			}

			if (res != null && !res.isClosed()) {
				res.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return conversationList;
	}

	/**
	 * update cato time
	 * 
	 * @param appBean
	 */
	public synchronized static void updateCatoTime(CryingAppBean appBean) {

		SQLiteDatabase db = open();
		try {
			final ContentValues initialValues = new ContentValues();

			// Same fields as updateAppTime, but the update below is keyed on the bean's category.
			initialValues.put(STATUS, appBean.getStatus());
			initialValues.put(SUML, appBean.getSuml());
			initialValues.put(SUMU, appBean.getSumu());
			initialValues.put(SUNL, appBean.getSunl());
			initialValues.put(SUNU, appBean.getSunu());
			initialValues.put(SUEL, appBean.getSuel());
			initialValues.put(SUEU, appBean.getSueu());

			initialValues.put(MML, appBean.getMml());
			initialValues.put(MMU, appBean.getMmu());
			initialValues.put(MNL, appBean.getMnl());
			initialValues.put(MNU, appBean.getMnu());
			initialValues.put(MEL, appBean.getMel());
			initialValues.put(MEU, appBean.getMeu());

			initialValues.put(TML, appBean.getTml());
			initialValues.put(TMU, appBean.getTmu());
			initialValues.put(TNL, appBean.getTnl());
			initialValues.put(TNU, appBean.getTnu());
			initialValues.put(TEL, appBean.getTel());
			initialValues.put(TEU, appBean.getTeu());

			initialValues.put(WML, appBean.getWml());
			initialValues.put(WMU, appBean.getWmu());
			initialValues.put(WNL, appBean.getWnl());
			initialValues.put(WNU, appBean.getWnu());
			initialValues.put(WEL, appBean.getWel());
			initialValues.put(WEU, appBean.getWeu());

			initialValues.put(THML, appBean.getThml());
			initialValues.put(THMU, appBean.getThmu());
			initialValues.put(THNL, appBean.getThnl());
			initialValues.put(THNU, appBean.getThnu());
			initialValues.put(THEL, appBean.getThel());
			initialValues.put(THEU, appBean.getTheu());

			initialValues.put(FML, appBean.getFml());
			initialValues.put(FMU, appBean.getFmu());
			initialValues.put(FNL, appBean.getFnl());
			initialValues.put(FNU, appBean.getFnu());
			initialValues.put(FEL, appBean.getFel());
			initialValues.put(FEU, appBean.getFeu());

			initialValues.put(SML, appBean.getSml());
			initialValues.put(SMU, appBean.getSmu());
			initialValues.put(SNL, appBean.getSnl());
			initialValues.put(SNU, appBean.getSnu());
			initialValues.put(SEL, appBean.getSel());
			initialValues.put(SEU, appBean.getSeu());

			// Every app in the category receives the same status and bounds, and rows in other
			// categories are untouched.
			db.update(APP_TABLE, initialValues, APP_CATO + "=?",
					new String[] { appBean.getAppCate() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}

	/**
	 * update status by app name
	 * 
	 * @param appName
	 * @param status
	 */
	public synchronized static void updateUnlock(String appName, int status) {
		SQLiteDatabase db = open();
		try {
			final ContentValues initialValues = new ContentValues();

			// Writes only the status column, for every row whose appName equals the argument.
			initialValues.put(STATUS, status);

			db.update(APP_TABLE, initialValues, APP_NAME + "=?",
					new String[] { appName });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * update status by app name
	 * 
	 * @param appName
	 * @param status
	 */
	public synchronized static void updateAlways(String appName, int status) {

		SQLiteDatabase db = open();
		try {
			final ContentValues initialValues = new ContentValues();

			// Runs the same update as updateUnlock, setting the status for every row with this
			// appName.
			initialValues.put(STATUS, status);

			db.update(APP_TABLE, initialValues, APP_NAME + "=?",
					new String[] { appName });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * get breaches from db
	 * 
	 * @param reqId
	 *            package name
	 * @return "breaches,appName,appCate"
	 */
	public synchronized static String selectBreaches(String reqId) {

		final Cursor results;
		String queryString = "";
		String appName = "";
		String appCate = "";
		int itime = 0;

		// Reads by package and returns the three values joined with commas, for example 2
		// breaches, name Chat and category Social give "2,Chat,Social".
		queryString = "select " + BREACHES + "," + APP_NAME + "," + APP_CATO
				+ " from " + APP_TABLE + " where " + PKG_NAME + "=?";

		final SQLiteDatabase db = open();

		try {
			results = db.rawQuery(queryString, new String[] { reqId });
			// With no matching row, the result is "0,,".
			if (!results.moveToFirst()) {
				itime = 0;
				appName = "";
				appCate = "";

			} else {
				// If the package has several rows, the loop keeps the values from the last one. A
				// null name or category is written as the text null when joined.
				do {
					itime = results.getInt(0);
					appName = results.getString(1);
					appCate = results.getString(2);
				} while (results.moveToNext());
			}
			results.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches build the same string, so the zero check does not change the output.
		if (itime == 0) {
			return itime + "," + appName + "," + appCate;
		}
		return itime + "," + appName + "," + appCate;
	}

	/**
	 * increment breach count
	 * 
	 * @param pkgName
	 */
	public synchronized static void updateBreaches(String pkgName) {
		String query;
		SQLiteDatabase db = open();

		try {

			// SQLite turns the text '1' into a number for the addition, so a count of 3 becomes 4.
			// A package with no row updates nothing.
			query = "UPDATE " + APP_TABLE + " SET " + BREACHES + "="
					+ BREACHES + "+'1'" + " WHERE " + PKG_NAME + "=?";

			db.execSQL(query, new Object[] { pkgName });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Database helper class
	 */
	private static class DataBaseHelper extends SQLiteOpenHelper {
		/**
		 * Constructor
		 * 
		 * @param ctx
		 */
		public DataBaseHelper(Context ctx) {
			// Opens or creates the database file named DATABASE_NAME at DATABASE_VERSION, with the
			// default cursor factory.
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Any error while creating the table is swallowed, so a failed create shows up
				// later as failing queries, which the callers catch.
				db.execSQL(USER_CREATE);
			} catch (Exception e) {

			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops each table in ALL_TABLES and rebuilds the schema, so every stored row and
			// bound is lost on a version change.
			for (String name : ALL_TABLES) {

				db.execSQL("DROP TABLE IF EXISTS " + name);
			}
			onCreate(db);
		}
	}
}
