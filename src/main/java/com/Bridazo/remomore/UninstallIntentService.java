package com.Bridazo.remomore;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UninstallIntentService extends IntentService {
	Timer t = new Timer();
	public UninstallIntentService() {
		super("UninstallIntentService");
		
		 t.schedule(new TimerTask() {
	            @Override
	            public void run() {
	            	getCurrentTopActivity();
	            	
	            	}
	        }, 0, 1000); 
	}


	private void getCurrentTopActivity() {
		String packageName = "";
		String className = "";
		
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List< RunningTaskInfo > taskInfo = am.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		
		packageName = componentInfo.getPackageName();
		className = componentInfo.getClassName();
		Log.v("", "packageName"+packageName);
		Log.v("", "className"+className);
		if("com.android.packageinstaller".equals(packageName)&& "com.android.packageinstaller.UninstallerActivity".equals(className))
		{ 
		Intent i = new Intent(this, UninstallLayout.class);
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(i);
		
		}else{
			Log.e("NOT Equal","NOT Equal");
		}
		
		
	}


	@Override
	protected void onHandleIntent(Intent intent) {
	}

	
}
