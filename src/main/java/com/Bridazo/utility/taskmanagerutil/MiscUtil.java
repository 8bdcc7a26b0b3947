/*
 * Looks up a package's PackageInfo with its activities filled in, returning null rather than
 * throwing when no package has that name.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MiscUtil {
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e1) {
        }

        return packageInfo;
    }
}
