/*
 * Static helpers: the external storage root as an absolute path, and whether a given path exists.
 */
package com.Bridazo.ProjectSpecific;

import android.os.Environment;

import java.io.File;

public class pathRelated {
	public static String getMemoryPath() {
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	}
	public static boolean fileExistOrNot(String path) {
		if(new File(path).exists()) {
			return true;
		}
		return false;
	}
}
