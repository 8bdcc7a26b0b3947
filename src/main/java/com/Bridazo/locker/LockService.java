/*
 * Locks the device screen each time the service is started, but only if the app's device-admin
 * receiver is active; otherwise it shows a toast asking the user to activate it.
 */
package com.Bridazo.locker;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * LockService is a service class that locks the screen when started,
 * if the device administrator is active.
 * 
 * @category Utility
 * 
 */

public class LockService extends Service {

	// device management components
	private DevicePolicyManager manager;

	private static final int ADMIN_INTENT = 15;
	
	ComponentName name;


	@Override
	public void onCreate() {
	}
	

	@Override
	public void onStart(Intent intent, int startId) {
	
		manager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

		// Identifies this app's admin component, which isAdminActive checks against the admins the
		// user has enabled.
		name = new ComponentName(this, AdminReceiver.class);
		boolean status = manager.isAdminActive(name);
		if (status) {
			manager.lockNow();
		} else {
			Toast.makeText(getApplicationContext(),
					"Please activate device Administrator service",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation calls onStart, where the locking happens, so this super call
		// must stay.
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
}
