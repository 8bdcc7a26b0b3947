package com.Bridazo.utility.taskmanagerutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * The installed applications, read once, looked up by process or package name.
 */
public class PackagesInfo {

	private List<ApplicationInfo> mAppList;

	public PackagesInfo(Context context) {
		mAppList = context.getApplicationContext().getPackageManager().getInstalledApplications(0);
	}

	/**
	 * The application whose process or package is the given name. A ":suffix" process, such as
	 * "com.example:remote", falls back to its package "com.example". Null when none is installed.
	 */
	public ApplicationInfo getInfo(String name) {
		if (name == null || mAppList == null) {
			return null;
		}
		for (ApplicationInfo info : mAppList) {
			if (name.equals(info.processName) || name.equals(info.packageName)) {
				return info;
			}
		}
		if (name.indexOf(":") > 0) {
			return getInfo(name.substring(0, name.indexOf(":")));
		}
		return null;
	}
}
