package com.Bridazo.utility.taskmanagerutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * One running process together with the installed application and package it belongs to. The
 * application and package info stay null until the fetch methods find them.
 */
public class DetailProcess {

	private Context mContext;
	private ActivityManager.RunningAppProcessInfo mRuninfo;
	private ApplicationInfo mAppinfo;
	private PackageInfo mPkginfo;
	private String mPsRow;
	private String mTitle;

	public DetailProcess(Context context, ActivityManager.RunningAppProcessInfo runinfo) {
		this.mContext = context;
		this.mRuninfo = runinfo;
	}

	public void fetchApplicationInfo(PackagesInfo packagesInfo) {
		if (mAppinfo == null) {
			mAppinfo = packagesInfo.getInfo(mRuninfo.processName);
		}
	}

	public void fetchPackageInfo() {
		if (mPkginfo == null && mAppinfo != null) {
			try {
				mPkginfo = mContext.getPackageManager().getPackageInfo(mAppinfo.packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				mPkginfo = null;
			}
		}
	}

	public void fetchPsRow(ProcessInfo processInfo) {
		mPsRow = processInfo.getPsRow(mRuninfo.pid);
	}

	public ActivityManager.RunningAppProcessInfo getRuninfo() {
		return mRuninfo;
	}

	public ApplicationInfo getAppinfo() {
		return mAppinfo;
	}

	public PackageInfo getPkginfo() {
		return mPkginfo;
	}

	/**
	 * The package of the application, or the process name when no application was found.
	 */
	public String getPackageName() {
		if (mAppinfo != null) {
			return mAppinfo.packageName;
		}
		return mRuninfo.processName;
	}

	/**
	 * The application's label, read once; the package name when the label cannot be read.
	 */
	public String getTitle() {
		if (mTitle == null) {
			if (mAppinfo != null) {
				mTitle = mAppinfo.loadLabel(mContext.getPackageManager()).toString();
			} else {
				mTitle = getPackageName();
			}
		}
		return mTitle;
	}

	/**
	 * A process is listed only when both its application and its package were found.
	 */
	public boolean isGoodProcess() {
		return mAppinfo != null && mPkginfo != null;
	}
}
