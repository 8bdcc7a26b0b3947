package com.Bridazo.utility;

import android.os.Environment;
import android.os.StatFs;

/**
 * Finds the external storage the wipers and free-space cleaners work on.
 */
public class ExternalStorageDetector {

	/**
	 * Returns the path of the mounted external storage, or "" when there is none.
	 */
	public String isExternalStorageAvailable() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}

	/**
	 * Returns the total size in bytes of the external storage, or 0 when there is none.
	 */
	public long getSize() {
		String path = isExternalStorageAvailable();
		if (path.equals("")) {
			return 0;
		}
		StatFs stat = new StatFs(path);
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}
}
