package com.Bridazo.utility;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.Bridazo.remomore.RemoMoreSuiteApplication;

/**
 * Finds the removable SD card that the wipers and free-space cleaners work on, beside the
 * primary shared storage.
 */
public class ExternalStorageDetector {

	/**
	 * Returns the root of the mounted removable storage, or "" when there is none.
	 */
	public String isExternalStorageAvailable() {
		StorageManager storage = (StorageManager) RemoMoreSuiteApplication.getAppContext()
				.getSystemService(Context.STORAGE_SERVICE);
		for (StorageVolume volume : storage.getStorageVolumes()) {
			if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())
					&& volume.getDirectory() != null) {
				return volume.getDirectory().getAbsolutePath();
			}
		}
		return "";
	}

	/**
	 * Returns the total size in bytes of the removable storage, or 0 when there is none.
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
