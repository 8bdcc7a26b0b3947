/*
 * Removes a package's row from the lock table when a broadcast arrives whose data URI names that
 * package, so the package no longer counts as locked.
 */
package com.Bridazo.utility.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUninstalled  extends BroadcastReceiver{
    
	DBPkgs dbpkg = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		dbpkg = new DBPkgs(context);
		String pkgName=intent.getData().getSchemeSpecificPart().toString();
		if(dbpkg.Delete(pkgName)>0)
			System.out.println("finished");
		dbpkg.closeDB();
	}
}
