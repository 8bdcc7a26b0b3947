/*
 * Records a newly added package in CryingAppTable on a background AsyncTask. onReceive stores the
 * package name in the action field, and the inner SaveInstalledDetail task reads it in
 * doInBackground. The task gets a category string from Categoriser, then either marks an existing
 * row alive or inserts a new row. It then reads that row back into a one-entry list map.
 */
package com.Bridazo.lock.applevel;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InstallPackage extends BroadcastReceiver{
	String action;
	Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		// For a data URI such as package:com.example.app, the scheme-specific part is the package
		// name com.example.app.
		action =intent.getData().getSchemeSpecificPart().toString();
		mContext = context;
		new SaveInstalledDetail(context).execute();
	}
	
	 class SaveInstalledDetail extends AsyncTask<Void, Void, Void> {
		  private Context context;

		  ProgressDialog pd = null;
		  
		  private JSONObject responseJsonChat;

		  public SaveInstalledDetail(Context context) {
		    this.context = context;
		  }

		  @Override
		  protected void onPreExecute() {
		    super.onPreExecute();
		  }

		  @Override
		  protected Void doInBackground(Void... params) {
		   try{
		  Map<String ,Object>map=new HashMap<>();
		  Map<String,Object>appMap=new HashMap<>();
		     CryingAppTable.init(context);
		     CryingAppBean cb=new CryingAppBean();
		     // The result is read as a comma-separated string: the first part becomes the app name
		     // and the last part the category. An empty string skips all table work.
		     String getCatogery=Categoriser.getCategeory(action);
		     // getApplicationInfo throws NameNotFoundException if the package is not installed;
		     // the catch below then ends the task with no table change.
		     String apkDir=context.getPackageManager().getApplicationInfo(action, 0).sourceDir;
		     long time=System.currentTimeMillis();
		     String mydate=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
		     if(!(getCatogery.equals("")))
		     {
		     if(getCatogery.contains("BROWSER"))
		     {
		    	 String string = getCatogery;
			     String[] parts2 =string.split(",");
			     
			     // With fewer than two parts, such as "Chrome" alone, the bean's fields stay
			     // unset, but it is still inserted below when no row exists.
			     if(parts2.length>=2)
			     {
			    cb.setStatus(0);
			    cb.setTime(mydate);
			    cb.setAppPckge(action);
			    cb.setAppName(parts2[0]);
			    cb.setAppCate("BROWSER");
			     }
		     }
		     else
		     {
		    	  String string = getCatogery;
			     String[] parts2 =string.split(",");
			     
			     if(parts2.length>=2)
			     {
			    cb.setStatus(0);
			    cb.setTime(mydate);
			    cb.setAppPckge(action);
			    cb.setAppName(parts2[0]);
			    // For "Foo,x,GAME" the name is Foo and the category is GAME.
			    cb.setAppCate(parts2[parts2.length-1]);
			     }
		     }
		   
		      // A package that already has a row is flagged alive (1) with the current time
		      // instead of being inserted again, so a reinstall does not add a second row.
		      if(CryingAppTable.checkAlive(action))
			  {
			  CryingAppTable.updateAppalive(action,1,mydate);
			  
			  }
		      else
			     CryingAppTable.addAppDetail(cb);
		      
		     SharedPreferences sharedPreferences = context.getSharedPreferences("Parent_Control",0);
		     List<Map<String, Object>> responseList=new ArrayList<>();
		     // The row is read back so the map carries its database id. sts 1 marks an install,
		     // where UninstallPackage uses 0 for a removal.
		     CryingAppBean cb4=CryingAppTable.getAppInfo(action);
		     Map<String,Object>m1=new HashMap<>();
		    	 m1.put("Category", cb4.getAppCate());
		 		m1.put("app", cb4.getAppName());
		 		m1.put("appid", cb4.getId());
		 		m1.put("sts", 1);
		 		m1.put("DT", cb4.getTime());
		 		responseList.add(m1);
		  
		     map.put("scs", "2");
		     map.put("appinslist", responseList);
		     int deviceHealthID=sharedPreferences.getInt("parent", 0);
		     }
		   
		   }
		   catch(Exception e)
		    {
		    	e.printStackTrace();
		    	
		    }
		   return null;
		  }
		  @Override
		  protected void onPostExecute(Void result) {
		    super.onPostExecute(result);
		  }
		 }
	}
