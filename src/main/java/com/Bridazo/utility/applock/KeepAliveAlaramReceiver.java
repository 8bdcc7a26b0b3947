/*
 * Runs on each keep-alive alarm. It restarts ApplockService when it is not among the running
 * services, then on API 19 and up registers the alarm again.
 */
package com.Bridazo.utility.applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class KeepAliveAlaramReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.e("KeepAliveAlaramReceiver  ", "  BroadcastReceiver");
      if (!isServiceRunning(context)) {
          Intent service = new Intent(context, ApplockService.class);
          context.startService(service);
          Log.e("KeepAliveAlaramReceiver  ", " STARTED");
      }

      // Registering again replaces the pending alarm, so each receipt pushes the next alarm out.
      // An alarm at time t gives the next one at about t+10s.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
      KeepAliveAlaramManager.startAlaramManage(context);
    }
    
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by fully qualified class name, and Integer.MAX_VALUE asks for the
        // whole list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ApplockService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
