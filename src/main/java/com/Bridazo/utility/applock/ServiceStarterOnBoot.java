/*
 * Responds to its registered broadcast in three ways. It starts ApplockService only when the lock
 * table lists at least one package, it always starts PowerConnectionService, and it stores the
 * current wall-clock time under os_boot_time.
 */
package com.Bridazo.utility.applock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.Bridazo.manage.powermanager.PowerConnectionService;
import com.Bridazo.utility.Utility;

import java.util.ArrayList;

public class ServiceStarterOnBoot extends BroadcastReceiver {
	
	private ArrayList<String> lstPkg = new ArrayList<String>();
	@Override
	public void onReceive(Context context, Intent bootIntent) {
		Intent intent = new Intent("com.pelbero.utility.applock.ApplockService");
		// setClass makes the intent explicit, so ApplockService is the target whatever the action
		// string says.
		intent.setClass(context, ApplockService.class);
		
		DBPkgs dbLocked=new DBPkgs(context);
		lstPkg = dbLocked.GetAllPkgs();
		try{
			if(lstPkg.size()>0)
			{
			 context.startService(intent);
			 lstPkg.clear();
			}
		}catch(Exception e){
			// A failure to start ApplockService is only logged, so the steps below still run.
			Log.e("ServiceStarterOnBoot", "Could not start ApplockService at boot", e);
		}
		
		ComponentName comp = new ComponentName(context.getPackageName(), PowerConnectionService.class.getName());
	    context.startService(new Intent().setComponent(comp));
		
		SharedPreferences sp_boot =  context.getSharedPreferences(Utility.OS_BOOT_TIME, 0);
		SharedPreferences.Editor edit_boot = sp_boot.edit();
		edit_boot.putLong("os_boot_time", System.currentTimeMillis());
		// commit writes synchronously, before onReceive returns.
		edit_boot.commit();
		
	}
}
