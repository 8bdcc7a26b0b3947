/*
 * Runs in the background and polls every two seconds on a Timer thread to find the app in front.
 * If that app is listed in the lock table and not currently unlocked, it opens the password screen
 * for it. Each tick first runs checkLaunchedApp, which reads and resets lock flags through DBPkgs.
 * It then runs getCurrentTopActivity only when parental control is on and a UNPS value is stored.
 * When its task is removed, the service schedules its own restart.
 */
package com.Bridazo.utility.applock;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.Bridazo.manage.LockerLoginOutsideActivity;
import com.Bridazo.remomore.UninstallLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplockService extends Service{
	
	/**
	 * These are the extra keys under which the locker screen receives the package to unlock and a
	 * class name, which is always sent empty here.
	 */
	public static String EXTRA_PATH = "com.pelbero.manage.locker.applocker";
	public static String EXTRA_PATH_CLASS_NAME = "com.pelbero.manage.locker.applocker.runningclass";
	private ActivityManager activityManager = null;
	
	Timer timer = new Timer();	
	
	@Override
	public IBinder onBind(Intent intent) {		
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The first run is immediate (delay 0), then every 2000 ms on the Timer's own thread
		// rather than the main thread.
		timer.schedule(new TimerTask() {						
			@Override
			public void run() {		
				checkLaunchedApp();
				
				SharedPreferences send = getSharedPreferences("Lost",  Context.MODE_PRIVATE);
				
				SharedPreferences sp = getSharedPreferences("Parent_Control", 0);
				int status = sp.getInt("parent", 0);
				// Both checks must pass: parent must be nonzero and UNPS must hold something other
				// than the NA default.
				if(status == 0){}
				else 
				{
				    if(send.getString("UNPS", "NA").equals("NA")) {}
				    else
				    {    
				         getCurrentTopActivity(); 
				    }
				}
			}						
		}, 0, 2000);
	}

	protected void checkLaunchedApp() {		
		Boolean  res= false;
		dblockedpkgs = new DBPkgs(getApplicationContext());
		String runningapp;
		int openlock=0;

		activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// The first entry of the running-process list is taken as the app in front, and its
		// process name is matched against package names in the table.
		runningapp=activityManager.getRunningAppProcesses().get(0).processName;
		try {
			res = dblockedpkgs.IsLocked(runningapp);
		} catch (Exception e) {e.printStackTrace();
		}
		
		// Moving to an unlocked app sets every row's flag back to 0, so each app unlocked earlier
		// asks for the password again. The two named packages are exempt, so opening them leaves
		// the flags as they are.
		if ((res == false) && (runningapp.compareTo("com.pelbero.remooptimizer")!=0) && (runningapp.compareTo("com.pelbero.remomore")!=0))
		{
			dblockedpkgs.UpdateAll(0);
		}
		dblockedpkgs.closeDB();	
		
		if (res == true) 
		{
			openlock= dblockedpkgs.IsLockOpen(runningapp);
			dblockedpkgs.closeDB();
			SharedPreferences sp = getApplicationContext().getSharedPreferences("Parent_Control", 0);
			int status = sp.getInt("parent", 0);

            // IsLockOpen returns 1 only for an unlocked row. A 0, a missing row or any other value
            // shows the locker. Status 1 and status 0 launch the same intent, and any other status
            // launches nothing.
            if (openlock != 1)
            {
            	   if( status==1)
		           {
                       Intent dialogIntent = new Intent(this, 	LockerLoginOutsideActivity.class);
                       // NEW_TASK is needed because a Service, not an Activity, starts this
                       // screen.
                       dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       dialogIntent.setAction(Intent.ACTION_MAIN);
                       dialogIntent.putExtra(EXTRA_PATH, runningapp);
		               dialogIntent.putExtra(EXTRA_PATH_CLASS_NAME, "");
		               startActivity(dialogIntent);
                   }	
            	   
                   if(status == 0)
            	   {
            		    Intent dialogIntent = new Intent(this, LockerLoginOutsideActivity.class);
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogIntent.setAction(Intent.ACTION_MAIN);
                        dialogIntent.putExtra(EXTRA_PATH, runningapp);
            		    dialogIntent.putExtra(EXTRA_PATH_CLASS_NAME, "");
            		    startActivity(dialogIntent);
            	   }
            	   
            }
		}		 
	}
	
	private void getCurrentTopActivity() {
		
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ComponentName cn = mActivityManager.getRunningTasks(1).get(0).topActivity;
		PackageManager mPackageManager = getPackageManager();
		List listAppProcess = mActivityManager.getRunningAppProcesses();
		if(listAppProcess != null && listAppProcess.size() > 0) {
			RunningAppProcessInfo mainProcess = null;
			mainProcess = (RunningAppProcessInfo) listAppProcess.get(0);
			// Only the first running process is checked. If it is the system package installer,
			// UninstallLayout is shown over it.
			if("com.android.packageinstaller".equals(mainProcess.processName))
			{
				Intent in = new Intent(this,UninstallLayout.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
			}
			else
			{
				Log.e("ApplockService", "NOT Equal");
			}
		}
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, flags, startId);
	}
	  
	@Override
	public void onDestroy() {	
		super.onDestroy();
		// Cancelling the Timer stops further ticks, but a tick that is already running still
		// finishes.
		timer.cancel();
		Thread.currentThread().interrupt();
	}
		
	DBPkgs dblockedpkgs=null;
	
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Intent restartService = new Intent(getApplicationContext(),this.getClass());
		restartService.setPackage(getPackageName());
		// ELAPSED_REALTIME does not wake a sleeping device, so the restart about 1000 ms later may
		// wait until the device wakes.
		PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1,restartService,PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
		super.onTaskRemoved(rootIntent);
	}
}
