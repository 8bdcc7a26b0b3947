/*
 * Locks or unlocks one of three fixed apps, chosen by an integer type of 1, 2 or 3, by adding or
 * removing its package name in the DBPkgs store. A locking pass must start with get. It builds the
 * ApplockService intent, opens DBPkgs, reads the locked packages and the installed-app list, and
 * then hands off to getAppList. That method's background task scans the list, starts the service
 * and keep-alive alarm, and inserts each matching package. unlock runs on its own and needs only
 * the constructor's context.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MugShotWithAppLock {
    /**
     * onPostExecute sorts res and copies its entries into resLocked; nothing in this class clears
     * either list, so entries accumulate across runs on one instance.
     */
    private ArrayList<AppNames> res =new ArrayList<AppNames>();
    private ArrayList<AppNames> resLocked =new ArrayList<AppNames>();
    /**
     * get fills this from DBPkgs.GetAllPkgs before the scan; after that it is only logged.
     */
    private ArrayList<String> lockedPkgs =new ArrayList<String>();
    /**
     * get assigns these before starting the background task, which reads them, so they must be set
     * before getAppList runs.
     */
    Intent itnt=null;
  DBPkgs dbpkg=null;
    ListView lv_installed_apps=null;
    List<ApplicationInfo> activitylist=null;
    private Context context;
    public MugShotWithAppLock(Context contex)
    {
        this.context=contex;
    }
    /**
     * A type of 1, 2 or 3 selects which fixed package name to delete; any other value creates a
     * DBPkgs and deletes nothing.
     */
    public void unlock(int type)
{
    dbpkg = new DBPkgs(context);
    switch (type)
    {
        case 1:
            //TW
             dbpkg.Delete("com.twitter.android");
            break;
        case 2:
            //FB
            dbpkg.Delete("com.facebook.katana");
            break;
        case 3:
            //WA
            dbpkg.Delete("com.whatsapp");
            break;
    }

}
/**
 * The context passed here is used only to read the Parent_Control preferences; the intent, the
 * DBPkgs instance and the package manager all come from the constructor's context.
 */
public void get(int type, Context context)
{
    SharedPreferences sp = context.getSharedPreferences("Parent_Control",
    Context.MODE_PRIVATE);
    // This is 1 when the parent key has never been stored.
    int i = sp.getInt("parent", 1);
     itnt = new Intent(this.context, ApplockService.class);
    dbpkg = new DBPkgs(this.context);
    lockedPkgs = dbpkg.GetAllPkgs();
    PackageManager pm = this.context.getPackageManager();
    // The list holds installed applications with their meta-data bundles, and it is what
    // doInBackground iterates over.
    activitylist = pm.getInstalledApplications(PackageManager.GET_META_DATA);
    // Any exception from starting the task is swallowed, so a failure here leaves nothing inserted
    // and gives the caller no signal.
    try {
         getAppList(type);
    }
    catch(Exception w)
    {

    }
}
    private void getAppList(final int type)
    {
        // Retrieve installed apps
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute ( ) {

            }
            @Override
            protected Void doInBackground(Void... arg0) {
                for(int i=0;i<activitylist.size();i++) {
                    ApplicationInfo  info1 = activitylist.get(i);
                    try {
                               ArrayList <String> appslist= new ArrayList<String>();
                                appslist.add(info1.packageName.toString());
                                Log.v("appslist",""+appslist);
                            switch(type)
                            {
                                case 1:
                                    //TW
                                    if (info1.packageName.toString().contains("com.twitter.android"))
                                    {
                                        Log.e("com.viber.voip",info1.packageName.toString());
                                        RemoUsageTracker.incrementAnUpdateInServer("Locker");
                                        // For each match, the steps run in this order: count the
                                        // use on the server, arm the keep-alive alarm, start
                                        // ApplockService, then record the package in DBPkgs.
                                        KeepAliveAlaramManager.startAlaramManage(context);
                                        context.startService(itnt);
                                        dbpkg.Insert(info1.packageName.toString(), 0);
                                    }
                                    break;
                                case 2:
                                    //FB
                                    if (info1.packageName.toString().contains("com.facebook.katana"))
                                    {
                                        RemoUsageTracker.incrementAnUpdateInServer("Locker");
                                        KeepAliveAlaramManager.startAlaramManage(context);
                                        context.startService(itnt);
                                        dbpkg.Insert(info1.packageName.toString(), 0);
                                    }
                                    break;
                                case 3:
                                    //WA
                                    if (info1.packageName.toString().contains("com.whatsapp"))
                                    {
                                        RemoUsageTracker.incrementAnUpdateInServer("Locker");
                                        KeepAliveAlaramManager.startAlaramManage(context);
                                        context.startService(itnt);
                                        dbpkg.Insert(info1.packageName.toString(), 0);
                                    }
                                    break;
                            }

                    }catch (Exception e)
                    {     e.printStackTrace();

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The sort is by title and ignores case, so "alpha" comes before "Beta".
                Collections.sort(res, new Comparator<Object>()
                {
                                    public int compare(Object o1, Object o2)
                                    {
                                        AppNames p1 =(AppNames)o1;
                                        AppNames p2 =(AppNames)o2;
                                        return p1.getTitle().toString().compareToIgnoreCase(p2.getTitle().toString());
                                    }
                });
                for (int m = 0;m<res.size();m++)
                {
                    resLocked.add(res.get(m));

                }
                // This closes the DBPkgs opened in get; it runs on the UI thread only after
                // doInBackground has finished the whole scan.
                dbpkg.closeDB();

                Log.v("applist:res",""+String.valueOf(res));
                Log.v("applist:resLocked",""+String.valueOf(resLocked));
                Log.v("lockedPkgs:",""+String.valueOf(lockedPkgs));
            }

        }.execute((Void[]) null);
    }
}
