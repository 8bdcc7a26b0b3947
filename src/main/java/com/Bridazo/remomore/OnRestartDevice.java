/*
 * After the device finishes booting, re-arms the app-lock keep-alive alarm. If the "Lost"
 * preferences hold a "UNPS" value other than the "NA" fallback, the alarm is started. Otherwise,
 * the alarm is stopped and restarted only when ApplockService already appears among the running
 * services. isServiceRunning checks this by matching the service class name against the
 * ActivityManager's list of running services.
 */
package com.Bridazo.remomore;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.KeepAliveAlaramManager;

public class OnRestartDevice extends BroadcastReceiver 
{
	

	@Override
	public void onReceive(Context context, Intent intent) {
        // Every other broadcast action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            Intent in=new Intent(context, ApplockService.class);

            Log.e("Enter", "success");
            SharedPreferences sharedPreferences = context.getSharedPreferences("Lost", Context.MODE_PRIVATE);
            // "NA" is the value returned when nothing is stored under "UNPS", so it stands for
            // unset.
            String unpswd = sharedPreferences.getString("UNPS", "NA");

            Log.e("","");
            if(!unpswd.equals("NA"))
            {

              new KeepAliveAlaramManager();

                KeepAliveAlaramManager.startAlaramManage(context);
                Log.e("Enter", "Unintsall service");

            }
            else
            {
                if(isServiceRunning(context))
                {
                    new KeepAliveAlaramManager();
                    KeepAliveAlaramManager.stopAlaramManager(context);
                    KeepAliveAlaramManager.startAlaramManage(context);

                    Log.e("Enter", "Chatapp service");
                }
            }
        }
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; the loop
        // returns true on the first class-name match and false if none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ApplockService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
