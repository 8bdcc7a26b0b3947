/*
 * Maps an integer code from 1 to 13 to one fixed package name, then either removes that name from
 * the DBPkgs store or adds it. unlock deletes the name for a code right away. appToLock fills the
 * shared fields itnt, dbpkg and activitylist, then getAppList starts an AsyncTask that scans the
 * installed applications. For each app whose name contains the code's package name, the task
 * inserts it, reports the use under "Locker", and starts the keep-alive alarm and ApplockService.
 * Both methods use the same code-to-package table, so their two switches must be kept in step when
 * codes change.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.applock.AppNames;
import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.DBPkgs;
import com.Bridazo.utility.applock.KeepAliveAlaramManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudAppLock {

	/**
	 * Sorted by title and copied into resLocked once the background scan finishes.
	 */
	private ArrayList<AppNames> res=new ArrayList<AppNames>();
	private ArrayList<AppNames> resLocked=new ArrayList<AppNames>();
	
	private Context context;
	private ArrayList<String> lockedPkgs=new ArrayList<String>();
	Intent itnt=null;
	/**
	 * Replaced by a new DBPkgs on each unlock or appToLock call; the background task reads this
	 * field when it runs, so it uses whichever instance was stored last.
	 */
	DBPkgs dbpkg = null;
	
	ListView lv_installed_apps=null;
	List<ApplicationInfo> activitylist=null;
	
	public CloudAppLock(Context con){
		this.context=con;
		
		
	}
	
	/**
	 * Deletes only the exact package name for the code; codes outside 1 to 13 do nothing. Example:
	 * unlock(3) removes the name in case 3, but not a longer name that appToLock(3) inserted
	 * because it contained that name.
	 */
	public void unlock(int i){
        Log.e("final", "!!!!!!!!!!!!!!!!!!!!");

		dbpkg = new DBPkgs(context);
switch (i) {
			
		case 1:
			dbpkg.Delete("com.viber.voip");
			break;
			
		case 2:
			dbpkg.Delete("com.facebook.katana");
			break;
			
		case 3:
			dbpkg.Delete("com.whatsapp");
			break;
			
		case 4:
			dbpkg.Delete("jp.naver.line.android");
			break;
			
		case 5:
			dbpkg.Delete("com.google.android.talk");
			break;
			
		case 6:
			dbpkg.Delete("com.skype.raider");
			break;
			
		case 7:
			dbpkg.Delete("com.snapchat.android");
			break;
			
		case 8:
			dbpkg.Delete("com.yahoo.mobile.client.android.im");
			break;
		
		case 9:
			dbpkg.Delete("com.facebook.orca");
			break;
			
		case 10:
			dbpkg.Delete("com.tencent.mm");
			break;
			
		case 11:
			dbpkg.Delete("com.google.android.apps.plus");
			break;
		
		case 12:
			dbpkg.Delete("com.sgiggle.production");
			break;		
		case 13:
			dbpkg.Delete("com.twitter.android");
			break;		

			default:
			break;
		}
		
		}
	

	/**
	 * Must run before getAppList, which reads activitylist, itnt and dbpkg from the fields set
	 * here. It returns as soon as the task has started; the inserts happen later on a background
	 * thread.
	 */
	public void appToLock(final int lock) {

		itnt=new Intent(context,ApplockService.class);
		dbpkg = new DBPkgs(context);
		lockedPkgs = dbpkg.GetAllPkgs();

		final PackageManager pm = context.getPackageManager();
		context.getPackageManager();
		// The list holds every installed application this package manager query returns, and the
		// background loop walks all of it.
		activitylist = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		
		// Only errors while starting the task are swallowed here; errors for a single app inside
		// the task are caught per app.
		try {
				getAppList(lock);
		} catch (Exception e) {
		}
		
	
	}
	
	private void getAppList(final int lock) {
		// process to get installed application.
		final AsyncTask<Void, Void, Void> appLoading = new AsyncTask<Void, Void, Void>() {
			private ArrayList<String> applist;

			@Override
			protected void onPreExecute() {
				
			}
			
			
			@Override
			protected Void doInBackground(Void... params) {
				// Matching uses contains, so a package named as in the chosen case plus any suffix
				// also matches. Each matching app gets its own Insert with flag 0 and its own
				// "Locker" increment.
				for (int i = 0; i < activitylist.size(); i++) {

					final ApplicationInfo ai = activitylist.get(i);

					try {
						
					
						applist = new ArrayList<String>();
						
						applist.add(ai.packageName.toString());
						
						switch (lock) {
						
						case 1:
						if (ai.packageName.toString().contains("com.viber.voip")) {
							Log.e("locked", "**viber**");

							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;

						case 2:
						if (ai.packageName.toString().contains("com.facebook.katana")) {
							Log.e("locked", "**facebook**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						case 3:
						if (ai.packageName.toString().contains("com.whatsapp")) {
							Log.e("locked", "**whatsapp**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 4:
						if (ai.packageName.toString().contains("jp.naver.line.android")) {
							Log.e("locked", "**line**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 5:
						if (ai.packageName.toString().contains("com.google.android.talk")) {
							Log.e("locked", "**gtalk**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 6:
						if (ai.packageName.toString().contains("com.skype.raider")) {
							Log.e("locked", "**skype**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 7:
						if (ai.packageName.toString().contains("com.snapchat.android")) {
							Log.e("locked", "**snapchat**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 8:
						if (ai.packageName.toString().contains("com.yahoo.mobile.client.android.im")) {
							Log.e("locked", "**yahoo**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;

						case 9:
						if (ai.packageName.toString().contains("com.facebook.orca")) {
							Log.e("locked", "**fbmesseger**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 10:
						if (ai.packageName.toString().contains("com.tencent.mm")) {
							Log.e("locked", "**wechat**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
							
						case 11:
						if (ai.packageName.toString().contains("com.google.android.apps.plus")) {
							Log.e("locked", "**google+**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 12:
						if (ai.packageName.toString().contains("com.sgiggle.production")) {
							Log.e("locked", "**tango**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						case 13:
						if (ai.packageName.toString().contains("com.twitter.android")) {
							Log.e("locked", "**twitter**");
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
							dbpkg.Insert(ai.packageName.toString(),0);
							}
						break;
						
						
						default:
							
						break;
						}
						
						// These two calls sit after the switch, so they run once per installed
						// app, whether or not it matched, and even for codes with no case.
						KeepAliveAlaramManager.startAlaramManage(context);
						context.startService(itnt);
						
						
					
					} catch (Exception e) 
					{
						// The exception ends work only on the current app; the loop continues with
						// the next one.
						e.printStackTrace();
					}
										
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread after the scan. Titles compare case-insensitively, so
				// "apple" sorts before "Banana".
				Collections.sort(res, new Comparator() {
					public int compare(Object o1, Object o2) {
						AppNames p1 = (AppNames) o1;
						AppNames p2 = (AppNames) o2;
						return p1.getTitle().toString().compareToIgnoreCase(p2.getTitle().toString());
					}

				});
				
				for(int i=0;i<res.size();i++)
				{
					resLocked.add(res.get(i));
					// closeDB is called once per element of res, so with an empty res the database
					// is not closed here.
					dbpkg.closeDB();
				}
			}

		};
		appLoading.execute((Void[]) null);
		}
}
