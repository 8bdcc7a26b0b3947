package com.Bridazo.utility.filelock;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.Bridazo.remomore.RemoMoreSuiteApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage roots the lockers and the recycle bin keep their folders on: "sdCard", the primary
 * external storage, always present; "externalSdCard", a removable card, only while one is mounted.
 */
public class ExternalStorage {

	public static final String SD_CARD = "sdCard";
	public static final String EXTERNAL_SD_CARD = "externalSdCard";

	public static Map<String, File> getAllStorageLocations() {
		Map<String, File> map = new HashMap<String, File>();
		map.put(SD_CARD, Environment.getExternalStorageDirectory());
		File card = getRemovableCard();
		if (card != null) {
			map.put(EXTERNAL_SD_CARD, card);
		}
		return map;
	}

	private static File getRemovableCard() {
		Context context = RemoMoreSuiteApplication.getAppContext();
		if (Build.VERSION.SDK_INT >= 21 && context != null) {
			File[] dirs = context.getExternalFilesDirs(null);
			// the first entry is the primary storage; the others are secondary volumes
			for (int i = 1; i < dirs.length; i++) {
				File dir = dirs[i];
				if (dir != null && Environment.isExternalStorageRemovable(dir)
						&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
					String path = dir.getAbsolutePath();
					int end = path.indexOf("/Android/");
					return new File(end > 0 ? path.substring(0, end) : path);
				}
			}
			return null;
		}
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				File dir = new File(path);
				if (dir.isDirectory() && dir.canRead()) {
					return dir;
				}
			}
		}
		return null;
	}
}
