package com.Bridazo.utility.taskmanagerutil;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * App icons by package name, kept for the whole process. Scans fill it off the UI thread and the
 * list reads it on the UI thread, so access is synchronized.
 */
public class CacheManager {

	private static CacheManager sInstance;
	private final HashMap<String, Drawable> mIcons = new HashMap<String, Drawable>();

	private CacheManager() {
	}

	public static synchronized CacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new CacheManager();
		}
		return sInstance;
	}

	public synchronized void putIcon(String packageName, Drawable icon) {
		mIcons.put(packageName, icon);
	}

	/**
	 * Null when no icon was cached for the package.
	 */
	public synchronized Drawable getIcon(String packageName) {
		return mIcons.get(packageName);
	}
}
