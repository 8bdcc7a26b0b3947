/*
 * Helpers for storage, contacts, browser detection, private-file reading and recursive deletion,
 * plus many shared string keys for preferences, file names and colours. The static members need no
 * instance: getSDcardFreeSpace, the saved space-filled value and the device id, which reads the
 * application-wide context. The instance methods use the Context given to the constructor.
 * deleteAllContacts also needs the ProgressDialog, which only the two-argument constructor sets.
 * Cursors are closed in finally blocks or right after use, and most failures are swallowed, so
 * callers get an empty or partial result.
 */
package com.Bridazo.utility;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.Bridazo.remomore.RemoMoreSuiteApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class Utility
{
	/**
	 * Returns free space on the path given by ExternalStorageDetector in MiB. The cast makes the
	 * product a float before dividing by 1048576 (1024 × 1024): 1000 available blocks of 4096
	 * bytes give 4096000 / 1048576 ≈ 3.9.
	 */
	public static float getSDcardFreeSpace() {
		ExternalStorageDetector esd = new ExternalStorageDetector();
		StatFs stat = new StatFs(esd.isExternalStorageAvailable());
		float freespace = (float) stat.getAvailableBlocksLong()
				* stat.getBlockSizeLong() / 1048576;
		return freespace;
	}

	/**
	 * Cursor shared by getThumbnailPath, which assigns it and closes it in its finally block.
	 */
	private Cursor imagecursor = null;
	/**
	 * Static, so one value is shared by every Utility instance and outlives any single one; read
	 * and written only through the two accessors below.
	 */
	public static long spacefilled;
	public static String ONE_DAY_MAINTENACE = "one_day_maintennace";
	public static String LAST_TIME_USED_PREF = "last_time_used_pref";
	public static String BATTERY_LEVEL = "battery_level_pref";

	public static String SD_CARD_WIPE_PREF = "sd_card_wipe_pref";
	public static String JUNK = "junk";
	public static String clean = "clean_pref";

	public static String BATTERYPROFILE = "battery_profile_pref";
	public static long DUMMY = 0;
	public static String HIGH_PERFORMANCE = "high_performance";
	public static String BALANCED_MODE = "balanced_mode";
	public static String POWER_SAVER = "power_saver";

	public static String OS_BOOT_TIME = "os_boot_time_pref";

	public static String FILENAMELOCKER = "pwd_locker";
	public static String FAKEFILENAMELOCKER = "fake_pwd_locker";
	public static String LOCKER_PASSWORD = "locker_pwd";
	public static String CIUIDFILENAME = "ciuid_file";
	public static String TEMPDIRECTORYSDCARDWIPE = "/.wipe/";
	public static String TEMPDIRECTORYCLEANFREESPACE = "/.tmpToDelete/";
	public static String CALCULATEDTIMINGS = "CalculatedTimings";
	public static String OUTPUT_TO_SERVER = "Timings_to_server";
	public static String RESPONSE_TO_SERVER = "responseToserver";
	public static String SEVEN_DAYS = "seven_day";
	public static String TEN_DAYS = "ten_day";
	public static String TWENTY_DAYS = "twenty_day";
	public static String TWENTYEIGHT_DAYS = "twentyeight_day";
	public static String TOTAL_90_DAYS = "ninetydaysvalues";

	public static final String TRANSACTIONFILE = "Transcation_Table";
	public static final String MasterTable = "Master_Table";

	public static final String CLOUD_CHAT_MUGSHOT = "Chat_Mugshot";
	public static final String PARENT_CONTROL = "Parent_Control";
	public static final String CLOUD_UNLOCK = "Cloud_Unlock";
	public static final String LOCKING_ONCE_ID = "locking_Once";
	public static final String LOCKING_TIMES = "Locking_Times";
	public static final String LOCKING_DAYS = "Locking_Days";
	public static final String AUTO_LOGIN = "Auto_Login";
	public static final String LOST = "Lost";
	public static final String CANCEL = "CloudCancel";
	public static final String SK = "sk";
	public static final String location = "location";

	public static final int MODE_1 = 0;
	public static final int CREATEFILE_INTERNAL = 0;
	public static final int CREATEFILE_SD_CARD = 1;
	public static String ONLY_ONCE = "Once_Only";
	public static String TIMEBASED_LOCK_INITIATED = "check_times";
	public static String PATH;
	public static String PASSWORD;
	public static String RESTORE_TYPE;

	public static String DEFAULT_MORE_SETTINGS = "default_more_settings";
	public static String AUTO_DEFAULT_MORE_SETTINGS = "auto_default_more_settings";
	public static String CUSTOM_MORE_SETTINGS = "custom_more_settings";
	public static String AUTO_CUSTOM_MORE_SETTINGS = "auto_custom_more_settings";

	public static String CLOUD_DISCLAIMAR_PREF = "cloud_disclaimar_pref";
	public static String COUNT_DETAILS = "count_details";
	public static String FIRST_TIME_PREF = "first_time_pref";
	public static String DEFAULT_AUTO_TIME = "default_auto_time";
	public static String CUSTOM_AUTO_TIME = "custom_auto_time";
	public static String CLOUD_DEFAULT_AUTO_TIME = "cloud_default_auto_time";
	public static String CLOUD_ADMIN_AUTO_TIME = "cloud_admin_auto_time";
	public static String DO_SCAN_ONE = "one_click_scan_enhance";
	public static String MASTER_TABLE_PREF = "master_table_pref";
	public static String STARTED = "started";
	public static String CHAT_DATA = "chatdata";
	public static String MORE_LOCAL_PROGRESS_PREF = "more_local_progress_pref";
	public static String COLOR_OPTIMIZE_DIM = "#A8CDF7";
	public static String COLOR_OPTIMIZE_HIGHLIGHT = "#2D87EF";
	public static String COLOR_RECOVER_DIM = "#F5D398";
	public static String COLOR_RECOVER_HIGHLIGHT = "#EE9802";
	public static String COLOR_ENHANCE_DIM = "#95E895";
	public static String COLOR_ENHANCE_HIGHLIGHT = "#009900";
	public static String COLOR_MANAGE_DIM = "#F2987E";
	public static String COLOR_MANAGE_HIGHLIGHT = "#D9522C";

	public static String HELP = "http://www.vendor.example/help-manual/product/android/en/";
	public static String MORE_APPS = "market://search?q=pub:Example Vendor";
	public static String ABOUT_US = "http://www.vendor.example/";
	public static String CLOUD_COMM_PREF = "cloud_comms_pref";
	public static String PRIVACY_POLICY = "http://www.vendor.example/privacy";

	public static String START_ALARM = "start_alarm";
	public static String START_PANIC = "start_panic";

	public static String LIKE_US = "https://www.facebook.com/examplevendor";
	public static String LIKE_US_FB_APP = "fb://page/000000000000000";

	public static String DO_MORE = "http://www.vendor.example/domore";
	public static String BKMRKS = "bkmrks";

	Context mContext;
	ProgressDialog progressBarExport;
	ApplicationInfo ai;
	boolean appStatus;

	/**
	 * Use this constructor for deleteAllContacts, which updates and dismisses the dialog; the
	 * other constructors leave it null.
	 */
	public Utility(Context cxt, ProgressDialog progressBar) {
		mContext = cxt;
		progressBarExport = progressBar;
	}

	public Utility() {
	}

	public Utility(Context _context) {
		mContext = _context;
	}

	public static void setPreviousSpaceFilledValue(long value) {
		spacefilled = value;
	}

	public static long getPreviousSpaceFilledValue() {
		return spacefilled;
	}

	/**
	 * Tries three browser packages in a fixed order and returns the enabled flag of the first one
	 * installed. GET_DISABLED_COMPONENTS lets a disabled package still be found, so false is
	 * reported rather than a lookup failure. If none is installed the result is false. The flag is
	 * also left in appStatus and the last info in ai.
	 */
	public boolean defaultBrowserEnabled() {
		try {
			ai = mContext.getPackageManager().getApplicationInfo(
					"com.google.android.browser",
					PackageManager.GET_DISABLED_COMPONENTS);
			appStatus = ai.enabled;
			return appStatus;
		} catch (PackageManager.NameNotFoundException e) {
			try {
				ai = mContext.getPackageManager().getApplicationInfo(
						"com.android.chrome",
						PackageManager.GET_DISABLED_COMPONENTS);
				appStatus = ai.enabled;
				return appStatus;
			} catch (PackageManager.NameNotFoundException e2) {
				try {
					ai = mContext.getPackageManager()
							.getApplicationInfo(
									"com.android.browser",
									PackageManager.GET_DISABLED_COMPONENTS);
					appStatus = ai.enabled;
					return appStatus;
				} catch (PackageManager.NameNotFoundException e1) {
					appStatus = false;
					return appStatus;
				}
			}
		}
	}

	/**
	 * Running count of deleted contacts, kept on the instance and saved to the "Counter"
	 * preferences after the loop.
	 */
	int deletecontacts = 0;

	@SuppressWarnings("deprecation")
	public void deleteAllContacts() {

		// Deletes each contact by its lookup key and moves the dialog to the percentage done. Any
		// exception ends the loop and skips the preference write, but the finally block still
		// closes the cursor and dismisses a showing dialog.
		Cursor c = null;
		try {
			ContentResolver cr = mContext.getContentResolver();
			c = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			// With zero rows the loop never runs, so no division by getCount happens and the saved
			// count stays unchanged.
			while (c.moveToNext()) {
				String lookupKey = c.getString(c
						.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				Uri uri = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
				cr.delete(uri, null, null);
				deletecontacts++;
				// Integer percent of rows deleted so far. For 3 contacts this gives 33, 66, then
				// 100, and the dialog is dismissed on the row that reaches exactly 100.
				progressBarExport.setProgress(deletecontacts * 100
						/ c.getCount());
				if (deletecontacts * 100 / c.getCount() == 100) {
					try {
						if (progressBarExport.isShowing())
							progressBarExport.dismiss();
					} catch (Exception ex) {
					}
				}
			}
			// Saved only after every row has been handled without an exception.
			SharedPreferences cd = mContext.getSharedPreferences("Counter",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = cd.edit();
			ed.putInt("deletecontacts", deletecontacts);
			ed.commit();
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
			try {
				if (progressBarExport.isShowing())
					progressBarExport.dismiss();
			} catch (Exception ex) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	public String getContactName(final String phoneNumber) {
		// Starts with the older Contacts.Phones URI and column. If PhoneLookup can be loaded by
		// reflection, its filter URI and DISPLAY_NAME column replace them; otherwise the older
		// pair is used.
		Uri uri = Contacts.Phones.CONTENT_FILTER_URL;
		String[] projection = { Contacts.Phones.NAME };
		try {
			@SuppressWarnings("rawtypes")
			Class classContactsPhone = Class
					.forName("android.provider.ContactsContract$PhoneLookup");
			uri = (Uri) classContactsPhone.getField("CONTENT_FILTER_URI")
					.get(classContactsPhone);
			projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
		} catch (Exception e) {
		}
		// Uri.encode escapes characters such as '+' or spaces so the number stays a single path
		// segment.
		Uri contactUri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
		Cursor cursor = mContext.getContentResolver().query(contactUri,
				projection, null, null, null);
		// Stays empty when no contact matches; otherwise column 0 of the first row is used, which
		// is the single projected name column.
		String contactName = "";
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(0);
		}
		cursor.close();
		return contactName;
	}

	/**
	 * Reads an app-private file and joins its lines with no separator, so "a\nb" comes back as
	 * "ab". A missing file, a read error and an empty file all return "".
	 */
	public String fileReader(String fileName) {
		try {
			FileInputStream fis = mContext.openFileInput(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					fis));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			return "";
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HashSet<String> getThumbnailPath() {

		// A set, so a thumbnail directory shared by many files is returned once.
		HashSet<String> externals = new HashSet<String>();
		ContentResolver cr = mContext.getContentResolver();
		try {
			imagecursor = cr.query(MediaStore.Files.getContentUri("external"),
					null,
					MediaStore.Files.FileColumns.MEDIA_TYPE
							+ " = "
							+ MediaStore.Files.FileColumns.MEDIA_TYPE_NONE,
					null, null);
			// Counts the rows by walking the cursor, then revisits each position by index to read
			// its DATA path.
			int size = 0;
			while (imagecursor.moveToNext()) {
				size++;
			}
			for (int i = 0; i < size; i++) {
				imagecursor.moveToPosition(i);
				int pathColumnIndex = imagecursor
						.getColumnIndex(MediaStore.Files.FileColumns.DATA);
				// Indexing from "/.thumbnails/" and adding 12 (the length of "/.thumbnails") keeps
				// the directory without its trailing slash: "/sdcard/DCIM/.thumbnails/a.jpg"
				// yields "/sdcard/DCIM/.thumbnails".
				String p = imagecursor.getString(pathColumnIndex);
				// Keep the path up to and including the ".thumbnails" directory
				if (p.indexOf("/.thumbnails/") != -1)
					externals.add(p.substring(0,
							p.indexOf("/.thumbnails/") + 12));
			}
		} catch (Exception e) {
		} finally {
			if (imagecursor != null)
				imagecursor.close();
		}
		return externals;

	}

	/**
	 * Static because it uses the application context rather than mContext, and returns whatever
	 * TelephonyManager.getDeviceId gives back.
	 */
	public static String gettingAndroidDeviceId() {
		TelephonyManager mTelephonyMgr;
		String imeiNumber = null;
		mTelephonyMgr = (TelephonyManager) RemoMoreSuiteApplication
				.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		imeiNumber = mTelephonyMgr.getDeviceId();
		return imeiNumber;
	}

	/**
	 * Deletes a file, or a directory depth-first with its children before the directory itself.
	 */
	public void delete(File f) throws IOException {
		if (f.isDirectory()) {
			String[] children = f.list();
			// list() returns null when the directory cannot be listed, and then nothing is
			// deleted.
			if (children == null) {
				return;
			}
			if (children.length == 0) {
				f.delete();
			} else {
				for (String name : children) {
					File temp = new File(f, name);
					delete(temp);
				}
				// Lists the directory again after the recursion, because a child that could not be
				// removed keeps it non-empty, and then the directory is left in place.
				String[] remaining = f.list();
				if (remaining != null && remaining.length == 0) {
					f.delete();
				}
			}
		} else {
			f.delete();
		}
	}

}
