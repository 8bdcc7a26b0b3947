/*
 * Scans every installed application once and inserts a CryingAppTable row for each one that
 * Categoriser gives a non-empty category string. Each row starts with status 0 and alive 1, and
 * its time is the last-modified time of the app's APK file, formatted as yyyy-MM-dd HH:mm. The
 * whole loop sits in one try block, so an exception for one app stops the scan for every later
 * app.
 */
package com.Bridazo.lock.applevel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class ReadAppTask{
	Context context;
	public ReadAppTask(Context context1)
	{
		context=context1;
	}

	/**
	 * Always returns null, so callers get no result, only the table inserts.
	 */
	@SuppressLint("SimpleDateFormat") public Void catageoryAnalysisForApp() {
		
		CryingAppTable.init(context);
		try
		{
			PackageManager pkgManager=context.getPackageManager();
			 List<ApplicationInfo> listOfApps;
			 listOfApps= pkgManager.getInstalledApplications(PackageManager.GET_META_DATA);
			 
				for(int i=0;i<listOfApps.size();i++)
				{
					File file;
					long time;
					
					ApplicationInfo app=listOfApps.get(i);
					 String getCatogery=Categoriser.getCategeory(app.packageName.toString());
					 String apkDir=pkgManager.getApplicationInfo(app.packageName.toString(), 0).sourceDir;
						 file    = new File(apkDir);
						 // File.lastModified returns 0 when the file can't be read, which formats
						 // to the epoch date.
						 time = file.lastModified();
				     String mydate=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
					 if(!(getCatogery.equals("")))
				     {
				     if(getCatogery.contains("Browser"))
				     {
				    	String b1= getCatogery;
					  String [] c2=b1.split(",");
					  
					 // Strips every character that isn't an ASCII letter or digit, so "My App!"
					 // becomes "MyApp".
					 String  appPane= c2[0].replaceAll("[^a-zA-Z0-9]", "");
					  
					    	CryingAppBean cb=new CryingAppBean();
						      cb.setTime(mydate);
						      cb.setAppName(escapeString(appPane));
						      cb.setAppPckge(escapeString(app.packageName.toString()));
						      cb.setAppCate("Browser");
						      cb.setStatus(0);
						      cb.setAlive(1);
						      Log.e("Date", "Empty app is "+escapeString(appPane));
						      
						      // Rows are inserted without a checkAlive lookup first.
						      CryingAppTable.addAppDetail(cb);
				     }
				     else
				     {
						  String b= getCatogery;
						  String [] c1=b.split(",");
						  int lentgh=c1.length;
						  String  appname= c1[0].replaceAll("[^a-zA-Z0-9]", "");
						   CryingAppBean cb=new CryingAppBean();
						      cb.setTime(mydate);
						      cb.setAppName(escapeString(appname));
						      cb.setAppPckge(escapeString(app.packageName.toString()));
						      // The last comma part is the category: "Foo,x,Social" gives name Foo
						      // and category Social, and a single part "Foo" gives Foo for both.
						      cb.setAppCate(escapeString( c1[lentgh-1]));
						      cb.setStatus(0);
						      cb.setAlive(1);
						       Log.e("Date", "Empty app is "+escapeString(appname));
						       CryingAppTable.addAppDetail(cb);
				     }
				     }
				}
		}
		catch (Exception e)
		   {
			   e.printStackTrace();
		   }
		return null;
	 
	}
	/**
	 * Maps null to "unknown" and returns any other string unchanged, including an empty one.
	 */
	private String escapeString(String a)
	  {
		  if(a==null)
		  {
			  return "unknown";
		  }
		  else
		    return a;
	  }
}
