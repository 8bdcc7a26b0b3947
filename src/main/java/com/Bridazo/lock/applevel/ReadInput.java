/*
 * Applies lock settings from a response map to CryingAppTable and starts WatchDogServiceA. doTask
 * pairs the comma-separated "Category" and "CategoryStatus" values by index. Status 1 or 0 sets
 * that category's status through updateStatus, and status 2 hands the per-app list under
 * "appdetail" to updateTime. updateTime sets a per-app unlock, an always-lock or weekly time
 * windows, using splitTime to pad each day's window string to three ranges before slicing them.
 * Any exception in doTask makes it return null instead of the map.
 */
package com.Bridazo.lock.applevel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadInput {
	Context context;
	public ReadInput(Context context1)
	{
	context=context1;
	}
/**
 * Returns the same map it was given, with "scs" set to "2", or null on failure.
 */
public Map<String, Object> doTask(Map<String, Object> response) {
	CryingAppTable.init(context);
	 try
		{
		 // The body reads fixed keys rather than entry, so the category updates and the service
		 // start repeat once per map entry.
		 for (Map.Entry<String, Object> entry : response.entrySet())
		 {
			 // Both values must be Strings; a missing key gives null, and split then throws
			 // NullPointerException.
			 String cat=(String)response.get("Category");
			 String status=(String)response.get("CategoryStatus");
		
			 String cat1[]=cat.split(",");
			 // Statuses are matched to categories by index, and a shorter status list throws
			 // ArrayIndexOutOfBoundsException, which returns null. Example: Category
			 // "Games,Social" with CategoryStatus "1,2" calls updateStatus("Games",1), then
			 // updateTime once.
			 String status1[]=status.split(",",0);
			 boolean Flag=true;
			 for(int j=0;j<cat1.length;j++)
			 {
				 if(status1[j].equals("1"))
				 {
					Log.e("catogery lock  ", "cato = "+cat1[j]+" status = "+status1[j]); 
					alwaysCatoLock(cat1[j],status1[j]);
				 }
				 else if(status1[j].equals("0"))
				 {
						Log.e("catogery unlock  ", "cato = "+cat1[j]+"+ status = "+status1[j]); 
					    removeCatoLock(cat1[j],status1[j]);
				 }
				 if(status1[j].equals("2"))
				 { 
					 // the per-app details are applied only once per pass
					 if(Flag==true)
					 {
							 Log.e("catogery time based lock   ", "cato = "+cat1[j]+"+ status = "+status1[j]); 
							    updateTime(response);
							    Flag=false;
					 }
				   
				 }
				 
			 }
		    context.startService(new Intent(context, WatchDogServiceA.class));
		 }

			Map<String, Object> DRH=new HashMap<>();
			response.put("scs", "2");
			DRH.put("CRH",response);
			context.startService(new Intent(context, WatchDogServiceA.class));

			return response;
		}
		 catch(Exception e)
		 {
			 e.printStackTrace();
			 return null;
		 }
		
}

/*****************Updating time***********************/
private void updateTime(Map<String, Object> cat) {
	// Each "appdetail" entry carries "lck" as "0", "1" or "2"; any other value is skipped.
	List<Map<String,Object>>app=(List<Map<String, Object>>) cat.get("appdetail");
	for(int j=0;j<app.size();j++)
	{
		Map<String,Object>z=app.get(j);
		CryingAppBean cb=new CryingAppBean();
		String sts=(String) z.get("lck");
		String app2=(String) z.get("app");
	    String cat2=(String) z.get("cat");
		
	    if(sts.equals("0"))
		{
			Log.e("particular unlock  ", "app = "+app2+"+ status = "+sts); 
			CryingAppTable.init(context);
			
			CryingAppTable.updateUnlock(app2,0);
		}
          else if(sts.equals("1"))
          {
			 CryingAppTable.init(context);
        	  Log.e("particular lock  ", "app = "+app2+"+ status = "+sts);
			  CryingAppTable.updateAlways(app2,1);
          }
		else if(sts.equals("2"))
		{
			
			// "all" applies the windows to every app of the category in cat through
			// updateCatoTime; any other value names one app for updateAppTime.
			if(app2.equals("all"))
			{
				Log.e("cat  time based lock  ", "cato = "+app2+" status = "+sts); 
				cb.setAppCate(cat2);
				cb.setStatus(2);
				 // Each range must be at least 11 characters in HH:MM-HH:MM form. "08:00-09:30"
				 // gives the lower value "08:00" from substring(0,5) and the upper value "09:30"
				 // from substring(6,11), skipping the dash at index 5. A shorter range throws
				 // StringIndexOutOfBoundsException, which reaches doTask's catch.
				 String []b=splitTime((String) z.get("daytime1"));
				 cb.setSuml(b[0].substring(0, 5));
				 cb.setSumu(b[0].substring(6, 11));
				  cb.setSunl(b[1].substring(0, 5)); 
				 cb.setSunu(b[1].substring(6, 11));
				 cb.setSuel(b[2].substring(0, 5));
				 cb.setSueu(b[2].substring(6, 11));
				 
				 // daytime1 through daytime7 each fill one group of six setters: three ranges,
				 // each with a lower and an upper value.
				 String []c=splitTime((String) z.get("daytime2"));
				 cb.setMml(c[0].substring(0, 5));
				 cb.setMmu(c[0].substring(6, 11));
				  cb.setMnl(c[1].substring(0, 5)); 
				 cb.setMnu(c[1].substring(6, 11));
				 cb.setMel(c[2].substring(0, 5));
				 cb.setMeu(c[2].substring(6, 11));
				 
				 
				 String []d=splitTime((String) z.get("daytime3"));
				 cb.setTml(d[0].substring(0, 5));
				 cb.setTmu(d[0].substring(6, 11));
				  cb.setTnl(d[1].substring(0, 5)); 
				 cb.setTnu(d[1].substring(6, 11));
				 cb.setTel(d[2].substring(0, 5));
				 cb.setTeu(d[2].substring(6, 11));
				 
				 
				 String []e=splitTime((String) z.get("daytime4"));
				 cb.setWml(e[0].substring(0, 5));
				 cb.setWmu(e[0].substring(6, 11));
				  cb.setWnl(e[1].substring(0, 5)); 
				 cb.setWnu(e[1].substring(6, 11));
				 cb.setWel(e[2].substring(0, 5));
				 cb.setWeu(e[2].substring(6, 11));
				 
				 
				 String []f=splitTime((String) z.get("daytime5"));
				 cb.setThml(f[0].substring(0, 5));
				 cb.setThmu(f[0].substring(6, 11));
				  cb.setThnl(f[1].substring(0, 5)); 
				 cb.setThnu(f[1].substring(6, 11));
				 cb.setThel(f[2].substring(0, 5));
				 cb.setTheu(f[2].substring(6, 11));
				 
				 
				 String []g=splitTime((String) z.get("daytime6"));
				 cb.setFml(g[0].substring(0, 5));
				 cb.setFmu(g[0].substring(6, 11));
				  cb.setFnl(g[1].substring(0, 5)); 
				 cb.setFnu(g[1].substring(6, 11));
				 cb.setFel(g[2].substring(0, 5));
				 cb.setFeu(g[2].substring(6, 11));
				 
				 
				 String []h=splitTime((String) z.get("daytime7"));
				 cb.setSml(h[0].substring(0, 5));
				 cb.setSmu(h[0].substring(6, 11));
				  cb.setSnl(h[1].substring(0, 5)); 
				 cb.setSnu(h[1].substring(6, 11));
				 cb.setSel(h[2].substring(0, 5));
				 cb.setSeu(h[2].substring(6, 11));
				 CryingAppTable.init(context);
				 CryingAppTable.updateCatoTime(cb);
			}
			else
			{
				// Same slicing as the branch above, keyed by app name instead of category.
				Log.e("particular time based lock  ", "app = "+app2+" status = "+sts); 
				cb.setAppName(app2);
				cb.setStatus(2);
				 String []b=splitTime((String) z.get("daytime1"));
				 cb.setSuml(b[0].substring(0, 5));
				 cb.setSumu(b[0].substring(6, 11));
				  cb.setSunl(b[1].substring(0, 5)); 
				 cb.setSunu(b[1].substring(6, 11));
				 cb.setSuel(b[2].substring(0, 5));
				 cb.setSueu(b[2].substring(6, 11));
				 
				 String []c=splitTime((String) z.get("daytime2"));
				 cb.setMml(c[0].substring(0, 5));
				 cb.setMmu(c[0].substring(6, 11));
				  cb.setMnl(c[1].substring(0, 5)); 
				 cb.setMnu(c[1].substring(6, 11));
				 cb.setMel(c[2].substring(0, 5));
				 cb.setMeu(c[2].substring(6, 11));
				 
				 
				 String []d=splitTime((String) z.get("daytime3"));
				 cb.setTml(d[0].substring(0, 5));
				 cb.setTmu(d[0].substring(6, 11));
				  cb.setTnl(d[1].substring(0, 5)); 
				 cb.setTnu(d[1].substring(6, 11));
				 cb.setTel(d[2].substring(0, 5));
				 cb.setTeu(d[2].substring(6, 11));
				 
				 
				 String []e=splitTime((String) z.get("daytime4"));
				 cb.setWml(e[0].substring(0, 5));
				 cb.setWmu(e[0].substring(6, 11));
				  cb.setWnl(e[1].substring(0, 5)); 
				 cb.setWnu(e[1].substring(6, 11));
				 cb.setWel(e[2].substring(0, 5));
				 cb.setWeu(e[2].substring(6, 11));
				 
				 
				 String []f=splitTime((String) z.get("daytime5"));
				 cb.setThml(f[0].substring(0, 5));
				 cb.setThmu(f[0].substring(6, 11));
				  cb.setThnl(f[1].substring(0, 5)); 
				 cb.setThnu(f[1].substring(6, 11));
				 cb.setThel(f[2].substring(0, 5));
				 cb.setTheu(f[2].substring(6, 11));
				 
				 
				 String []g=splitTime((String) z.get("daytime6"));
				 cb.setFml(g[0].substring(0, 5));
				 cb.setFmu(g[0].substring(6, 11));
				  cb.setFnl(g[1].substring(0, 5)); 
				 cb.setFnu(g[1].substring(6, 11));
				 cb.setFel(g[2].substring(0, 5));
				 cb.setFeu(g[2].substring(6, 11));
				 
				 
				 String []h=splitTime((String) z.get("daytime7"));
				 cb.setSml(h[0].substring(0, 5));
				 cb.setSmu(h[0].substring(6, 11));
				  cb.setSnl(h[1].substring(0, 5)); 
				 cb.setSnu(h[1].substring(6, 11));
				 cb.setSel(h[2].substring(0, 5));
				 cb.setSeu(h[2].substring(6, 11));
				 CryingAppTable.init(context);
			
				 CryingAppTable.updateAppTime(cb);
			}
			
		}
	}
	
}

/**
 * Sets the category's status from the status text. A non-numeric status throws in parseInt before
 * updateStatus runs, so the catch leaves the table unchanged.
 */
private void removeCatoLock(String cat1,String status1) {

		CryingAppTable.init(context);
		try {
			CryingAppTable.updateStatus(cat1,Integer.parseInt(status1));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
}

/**
 * Returns three slots for one to three parts. "08:00-09:00,13:00-14:00" becomes those two ranges
 * plus "00:00-00:00", and an empty string gives three of "00:00-00:00". More than three parts
 * returns all nulls, so the callers' substring calls throw.
 */
public String[] splitTime(String daytime4)
{
	String z[]=new String[3] ;
	
	String x3[]=daytime4.split(",");
	
	if(daytime4.equals("")||daytime4==null)
	{
		for(int i=0;i<z.length;i++)
		{
			z[i]="00:00-00:00";
		}
		return z;
		
	}
	else
	{
		if(x3.length==3)
		 {
		// Returns the split array itself rather than z.
		return  x3;
		 }
		 else if(x3.length==2)
		 {
			 
			 z[0]=x3[0];
			 z[1]=x3[1];
			 z[2]="00:00-00:00";
		 }
		 else if(x3.length==1)
		 {
			 z[0]=x3[0];
			 z[1]="00:00-00:00";
			 z[2]="00:00-00:00";
		 }
	}
	return z;
	
}



//********************************** Always lock mehtod *********************//
 public void alwaysCatoLock(String cat2,String appsts) {

		
		// Same update as removeCatoLock; only the status the caller passes ("1" here, "0" there)
		// differs.
		CryingAppTable.init(context);
		try {
			CryingAppTable.updateStatus(cat2,Integer.parseInt(appsts));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
	}
}
