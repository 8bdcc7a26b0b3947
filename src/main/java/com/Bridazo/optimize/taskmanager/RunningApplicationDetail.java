/*
 * Lists running services through ActivityManager, drops those that are neither started nor bound
 * by a labelled client and those in persistent processes, and turns each remaining one into a
 * RunningApp with its process name, label, icon and memory use. It can also kill a package's
 * background processes by name. The constructor sets up the ActivityManager, PackageManager and
 * PackagesInfo that these methods share.
 */
package com.Bridazo.optimize.taskmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.Bridazo.utility.taskmanagerutil.PackagesInfo;

import java.util.ArrayList;
import java.util.List;

public class RunningApplicationDetail {
	/**
	 * Upper bound passed to getRunningServices; services beyond the first 100 returned are never
	 * considered.
	 */
	private static final int MAX_SERVICES = 100;
	private PackagesInfo mRunningAppPAckageInfo = null;

	 public ActivityManager mActivityManager = null;
	 public PackageManager mPackageManager = null;
	 
	 Context mContext; 
	public RunningApplicationDetail(Context mContext){
		this.mContext = mContext;
		mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		mPackageManager = this.mContext.getApplicationContext()
				.getPackageManager();
		mRunningAppPAckageInfo = new PackagesInfo(this.mContext);
		
	}

	public class RunningApp {
		public String packageName;
		public int ramConsumption;
		public Drawable icon;
		public String title;

		public RunningApp() {

		}
	}

	/**
	 * The pid is wrapped in a one-element array because getProcessMemoryInfo takes an array; the
	 * total PSS it yields is in kilobytes, and 0 stands for no data.
	 */
	public int applicationRAMConsumption(int pid) {
		int[] pidArray = new int[1];
		pidArray[0] = pid;
		Debug.MemoryInfo[] pi = mActivityManager
				.getProcessMemoryInfo(pidArray);
		if (pi != null && pi.length > 0)
			return pi[0].getTotalPss();
		else
			return 0;
	}

	public ArrayList<RunningApp> getRunningApplication() {
		ArrayList<RunningApp> mRunningAppList = new ArrayList<RunningApp>();
		List<ActivityManager.RunningServiceInfo> rsiList = mActivityManager
				.getRunningServices(MAX_SERVICES);
		
		int numServices = rsiList != null ? rsiList.size() : 0;

		for (int i = 0; i < numServices; i++) {
			ActivityManager.RunningServiceInfo rsi = rsiList.get(i);
			/*
			 * Skip services that were neither started nor bound by a
			 * client with a label.
			 */
			if (!rsi.started && rsi.clientLabel == 0) {
				// Removing while walking the list means stepping i back and shrinking numServices,
				// so the element that slides into index i is still checked.
				rsiList.remove(i);
				i--;
				numServices--;
				continue;
			}

			/*
			 * Skip services running in a persistent process.
			 */
			if ((rsi.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0) {
				rsiList.remove(i);
				i--;
				numServices--;
				continue;
			}
		}
		// Each surviving service becomes its own RunningApp, so two services in one process give
		// two entries with the same packageName.
		for (int i = 0; i < numServices; i++) {
			ActivityManager.RunningServiceInfo rsi = rsiList.get(i);
			RunningApp mRunningApp = new RunningApp();
			mRunningApp.packageName = rsi.process;
			ApplicationInfo info = mRunningAppPAckageInfo
					.getInfo(rsi.process);
			mRunningApp.title = info.loadLabel(mPackageManager).toString();
			mRunningApp.icon = info.loadIcon(mPackageManager);
			mRunningApp.ramConsumption = applicationRAMConsumption(rsi.pid);
			mRunningAppList.add(mRunningApp);
		}
		return mRunningAppList;
	}


	public void killRunningApplication(String process){
		mActivityManager.killBackgroundProcesses(process);
	}

}
