/*
 * Runs the home screen: four navigation tiles, status rows for battery, recycle bin, contact
 * backup age and used RAM, and a one-click maintenance button. onCreate builds the layout in
 * initView, whose onStart call runs initialize to fill the status rows, and each later start runs
 * initialize again. The one-click button alternates on actionStatesButton. One tap runs
 * CalculateErrors, which measures browser history and bookmarks, thumbnail junk and app cache into
 * shared fields; the next tap opens a fix dialog that clears the checked items and zeroes those
 * fields. The per-row dialogs read and reset the same fields, and RAM use comes from
 * /proc/meminfo, refreshed each second while the screen is resumed.
 */
package com.Bridazo.remomore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Browser;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.locker.AdminReceiver;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactHomeActivity;
import com.Bridazo.manage.powermanager.BatteryDetails;
import com.Bridazo.manage.powermanager.PowerManagerHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.CleanJunkFilesActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.optimize.taskmanager.RamConsumptionActivity;
import com.Bridazo.optimize.taskmanager.RunningApplicationDetail;
import com.Bridazo.optimize.taskmanager.screenonoff.ScreenOnOffService;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.Bridazo.remoOptimizere.cloudcontrol.AlertDialogActivity;
import com.Bridazo.remoOptimizere.cloudcontrol.Automaintatince;
import com.Bridazo.utility.PlayGifView;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.taskmanagerutil.DetailProcess;
import com.Bridazo.utility.taskmanagerutil.GetRunningProcess;
import com.Bridazo.utility.taskmanagerutil.PackagesInfo;
import com.Bridazo.utility.taskmanagerutil.ProcessInfo;
import com.Bridazo.utility.taskmanagerutil.TaskKiller;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.Bridazo.utility.zip.Util;
import com.pelbero.remooptimizer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Plays three listener roles. OnClickListener handles the popup show/hide button,
 * AnimationListener switches the popup's visibility, and OnGettingProcess receives the
 * running-process list in updatedProcess after getRunningProcess.
 */
public class MoreHomeActivity extends Activity implements View.OnClickListener,
        Animation.AnimationListener,GetRunningProcess.OnGettingProcess{
 
    static final int ACTIVATION_REQUEST = 47;
    static final String TAG = "DevicePolicyDemoActivity";
    /**
     * Static flag that the settings button and each navigation tile set to false just before
     * starting the next screen.
     */
    public static boolean TO_EXIT;
    private Button buttonShowHidePopup;
    private Button btnCloud;
    private RelativeLayout.LayoutParams layoutParams;
   	private TextView tvDoMoreTitle,tvDoMoreSubTitle;
    /**
     * lvWarning is the warning container shared by two rows. The recycle-bin check in initialize
     * shows or hides it first, and the contact-backup check that follows can show it again, so
     * that order decides the final state.
     */
    private LinearLayout linearLayoutPopup,lvWarning,lvCacheErrors,lvBrowserIssuesErrors,lvRunningAppsErrors,lvJunkFilesError,lvRecycleBinFileWarning,lvContactBackupFileWarning,lvMoreInfoArea,lvContactBackupFileInfo;
    private Animation popupShow, popupHide;
   private TextView tvContactBackupFileInfo,tvCacheErrors,tvContactBackupFileWarning,tvBrowserIssuesErrors,tvRunningAppsErrors,tvJunkFilesError,tvRecycleBinFileWarning;
    /**
     * Static, so the value survives across instances of this activity; the second back press sets
     * it back to true.
     */
    private static boolean showDFDialog = true;
   private boolean toShowUGDilog = true;
    private ImageView adBanner;
    
private TextView tvManagae,tvOptimize,tvRecover,tvEnhance;
  
    /**
     * Created in each onResume and cancelled and set to null in onPause, so at most one one-second
     * RAM refresh runs while the screen is in front.
     */
    private Timer timer = null;
    /**
     * Bytes found in the thumbnail folders by the last scan. It is zeroed after a junk clean, and
     * the junk row and its dialog only offer cleaning while it is above zero.
     */
    private long thumbnailsSize = 0;
    /**
     * Set only by CalculateErrors from Utility.getThumbnailPath; both junk-cleaning paths walk
     * this set and delete each folder in it.
     */
    private HashSet<String> thumbnailsDirectory;
    /**
     * Newest modification time in the contact backup folder. It stays null when no backup exists
     * or the device has no telephony, and null picks the "long ago" warning.
     */
    private Long fileTimeDate;
	/**
	 * Contact backup folder on external storage, built when the activity object is created.
	 * directoryCreate makes the same path level by level.
	 */
	private final String path = Environment.getExternalStorageDirectory().toString()+"/RemoOptimizer/Backup/.Contacts/";
	
	private Date past,today;
	private TextView tvBatteryLevel,tvBatteryTemp;
	/**
	 * Whole days from the newest backup file to now, as counted by Joda-Time; initialize uses it
	 * to choose the backup row text.
	 */
	private int days;
	/**
	 * History and bookmark counts from the last scan. Each fix path adds a count to the BKMRKS
	 * counter before clearing it, then zeroes the field.
	 */
	private  int totalHistory = 0;
	private  int totalBookmark = 0;
	/**
	 * Available RAM in MB, written by getSizeInLong at the end of a scan and zeroed after the
	 * one-click fix kills processes.
	 */
	private  long availableSizeInInt = 0;
	/**
	 * cache is totalCacheSize formatted as KB or MB; totalSize is thumbnailsSize formatted by
	 * CleanJunkFilesActivity.fileSize. Both feed the row texts and Automaintatince.
	 */
	private  String cache,totalSize;
	/**
	 * App cache in bytes. The size callbacks in totalCache add to it under the activity lock, and
	 * each cleaning path zeroes it.
	 */
	private long totalCacheSize = 0;
	private PackageManager packageManager;
	private List<ApplicationInfo> packages;
	private ArrayList appPackageName;
	private ArrayList appCache;
	/**
	 * True while the popup area is shown; it selects the "normal" scanning layouts over the "full"
	 * ones. onClick flips it together with the popup.
	 */
	private boolean typeOfScanning=true;
	/**
	 * Screen width in pixels from initialize, or 0 if reading it failed. On phones, a width under
	 * 768 picks the small scanning GIF.
	 */
	private int windowwidth,windowheight,width;
	/**
	 * True means the next tap on the one-click row scans, false means it opens the fix dialog. A
	 * finished scan sets it false and a finished fix sets it back to true.
	 */
	private boolean actionStatesButton = true;
	/**
	 * Result of defaultBrowserEnabled. When false, the scan leaves the history and bookmark counts
	 * at zero.
	 */
	private boolean appStatus;
	private ApplicationInfo browserInfo;
	
	ProgressDialog progress;
	/**
	 * Results are ignored, including the one for request code 600 that the ad slot starts.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data){
	}
	
	/**
	 * Set by the first back press and cleared 2 s later; a second press inside that window leaves
	 * the screen.
	 */
	private boolean doubleBackToExitPressedOnce;
	
	/**
	 * Set and registered by uninstall() for package add, remove and change broadcasts.
	 */
	CustomBroadcastReceiver mApplicationsReceiver;
    // ComponentName for Device Administrator
    private ComponentName name;
   
	/**
	 * Check whether default browser is enabled
	 */
	private void defaultBrowserEnabled()
	{
		// Tries three browser package names in turn. The first one installed decides appStatus
		// through its enabled flag, and later names are tried only when the earlier ones are not
		// found.
		try{
			browserInfo = getPackageManager().getApplicationInfo("com.google.android.browser", 512);
			appStatus = browserInfo.enabled;
		}catch(PackageManager.NameNotFoundException e){
			
			try{
				browserInfo = getPackageManager().getApplicationInfo("com.android.chrome", 512);
				appStatus = browserInfo.enabled;
			}catch(PackageManager.NameNotFoundException e1){
		
				try{
					browserInfo = getPackageManager().getApplicationInfo("com.android.browser", 512);	
					appStatus = browserInfo.enabled;
				}catch(PackageManager.NameNotFoundException e2){
					// No listed browser is installed, so the scan will not query history or
					// bookmarks.
					appStatus = false;			
				}
			}
		}
	}
	
			
	/**
	 * Opens the system screen that asks the user to make this app a device administrator. name
	 * must already be set, which onCreate does before any UI is built.
	 */
	private void enable()
	{
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, name);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "something about the admin");
        startActivity(intent);
	}
	
	
		
	/**
	 * Counts rows in the browser bookmark provider whose BOOKMARK column is 1. Any failure,
	 * including a missing provider or a null cursor, leaves the count at 0.
	 */
	@SuppressWarnings("deprecation")
	private void totalBookmark(){
		try{
			String[] proj = new String[] { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL };
			Cursor myBookmarks = getContentResolver().query(Browser.BOOKMARKS_URI, proj, Browser.BookmarkColumns.BOOKMARK + " = 1", null, null);		
			totalBookmark = myBookmarks.getCount();
			myBookmarks.close();
		}catch(Exception e){
			totalBookmark = 0;
		}				
	}
	/**
	 * Builds matching lists of package names and cache directories, then asks the package manager
	 * by reflection for each package's size stats. The cache size in each callback is added to
	 * totalCacheSize, which is then formatted into cache and returned.
	 */
	@SuppressWarnings("deprecation")
	private String totalCache(){
		packageManager = getPackageManager();
		packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		appPackageName = new ArrayList();
		appCache = new ArrayList();
		totalCacheSize = 0;
		
		for (ApplicationInfo packageInfo : packages) {
			try {
				// A package whose context cannot be created is added to neither list, so
				// appPackageName and appCache stay index-aligned and index i names the same
				// package in both.
				Context otherContext = createPackageContext(packageInfo.packageName, 2);
				appPackageName.add(packageInfo.packageName);
				appCache.add(otherContext.getCacheDir());
			}catch (PackageManager.NameNotFoundException e){}
		}
		
		for(int i=0 ; i< appCache.size(); i++){
			
			try{
				PackageManager pm = getPackageManager();
				// getPackageSizeInfo is looked up by reflection and answers through the
				// IPackageStatsObserver callback. Any failure for one package is swallowed and the
				// loop moves on to the next.
				Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
				method.invoke(pm, appPackageName.get(i), new IPackageStatsObserver.Stub() { 
					@Override 
					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException { 
						try { 
							// Only packages that are still installed count; a
							// NameNotFoundException here skips that callback's cache size.
							pm.getApplicationInfo(pStats.packageName, 0); 
							// Several callbacks add to the same field, so each addition holds the
							// activity's lock.
							synchronized (MoreHomeActivity.this) {
								totalCacheSize = (totalCacheSize + pStats.cacheSize);
							}
						} 
						catch (PackageManager.NameNotFoundException e) { 
		
						} 		
					} 
				}); 
		            
			}catch(Exception e){};
		}
		
		// Integer KB first. 5,000,000 bytes gives 4882 KB, which is over 1000, so 4882/1024 prints
		// "4.77MB". 500,000 bytes gives 488, so "488KB". Under 1024 bytes gives "0.0 KB".
		cache = (((totalCacheSize/1024)>0) ? 
				((totalCacheSize/1024)>1000) ? (String.format("%.2f",((totalCacheSize/1024)/1024f))+"MB"): 
					((totalCacheSize/1024))+"KB" : "0.0 KB") ;
		
		Log.e("MMMMMMMMMMMM",""+cache);
		return cache;
	}
	
	/**
	 * Counts bookmark-provider rows whose BOOKMARK column is 0, which are the history entries.
	 * Only a NullPointerException is caught here, so other failures reach the caller;
	 * CalculateErrors wraps the call in its own try.
	 */
	@SuppressWarnings("deprecation")
	private void totalHistory(){
		try {
			String[] proj1 = new String[] { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL };
			Cursor myHistory = getContentResolver().query(Browser.BOOKMARKS_URI, proj1, Browser.BookmarkColumns.BOOKMARK+ " = 0", null, null);
			totalHistory = myHistory.getCount();
			myHistory.close();
		}catch (NullPointerException ex) {
			totalHistory = 0;
		} 
		
	}
	
	/**
	 * mkdir makes one level only, so each parent is created before its children, and existing
	 * folders are left alone. The contact backup folder made here is the one initialize reads as
	 * path.
	 */
	private void directoryCreate(){
		
		String ParentDirectory = Environment.getExternalStorageDirectory().toString()+"/RemoOptimizer";		
		if(!new File(ParentDirectory).exists()){
			new File(ParentDirectory).mkdir();
		}
		if(!new File(ParentDirectory+"/Backup").exists()){
			new File(ParentDirectory+"/Backup").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/.Contacts").exists()){
			new File(ParentDirectory+"/Backup/.Contacts").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/.SMS").exists()){
			new File(ParentDirectory+"/Backup/.SMS").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/.Calendar").exists()){
			new File(ParentDirectory+"/Backup/.Calendar").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/.Bookmarks").exists()){
			new File(ParentDirectory+"/Backup/.Bookmarks").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/.Call Logs").exists()){
			new File(ParentDirectory+"/Backup/.Call Logs").mkdir();
		}
		if(!new File(ParentDirectory+"/Backup/Apps").exists()){
			new File(ParentDirectory+"/Backup/Apps").mkdir();
		}
		// The recycle tree ends in .Recycle/Android/.fr/.Files, the folder that initialize passes
		// to noOfFilesInRecyclebin.
		if(!new File(ParentDirectory+"/.Recycle").exists()){
			new File(ParentDirectory+"/.Recycle").mkdir();
		}
		if(!new File(ParentDirectory+"/.Recycle/Android").exists()){
			new File(ParentDirectory+"/.Recycle/Android").mkdir();
		}
		if(!new File(ParentDirectory+"/.Recycle/Android/.fr/").exists()){
			new File(ParentDirectory+"/.Recycle/Android/.fr/").mkdir();
		}
		if(!new File(ParentDirectory+"/.Recycle/Android/.fr/.Files").exists()){
			new File(ParentDirectory+"/.Recycle/Android/.fr/.Files").mkdir();
		}
		
	}
  /**
   * Snapshots of totalHistory and totalBookmark taken when the browser dialog opens, so its
   * notification reports the counts from before clearing.
   */
  int bookvalue1,bookvalue2;
     /**
      * Refreshes the status rows: folders, screen width, recycle bin, battery, contact backup age,
      * a pending one-click scan and the last-use time. It runs from onStart, so it needs the views
      * that initView has already inflated.
      */
     @SuppressLint("NewApi")
	private void initialize(){
    	
    	directoryCreate();	  
    	  // Display.getSize needs HONEYCOMB or later; on older systems width stays 0 and the
    	  // small-GIF test passes on phones.
    	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
	     try{
		     Display display = getWindowManager().getDefaultDisplay();
			 Point size = new Point();
		 	 display.getSize(size);
		 	 width = size.x;
	 	 	 	 
	     }catch(Exception e){
	    	 width =0;
	     }
    	  }
     
		 adBanner = (ImageView) findViewById(R.id.iv_ad_banner);
		 // Tablets get the larger banner image; the isTablet flag comes from resources.
		 if(getResources().getBoolean(R.bool.isTablet)){
			 adBanner.setImageResource(R.drawable.ad_banner_x_big);
		 }
		tvDoMoreTitle= (TextView)findViewById(R.id.do_more_title);
		tvDoMoreSubTitle= (TextView)findViewById(R.id.do_more_sub_title);
		lvMoreInfoArea= (LinearLayout)findViewById(R.id.lv_more_info_area);
		tvBatteryLevel = (TextView) findViewById(R.id.tv_battery_level);
		// Both battery rows open the power manager, and isFromTemp tells it whether the
		// temperature row or the level row was tapped.
		findViewById(R.id.lv_battery_level).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreHomeActivity.this, PowerManagerHomeActivity.class);
				intent.putExtra("isFromTemp", false);
				startActivity(intent);
				
			}
		});
		tvBatteryTemp = (TextView) findViewById(R.id.tv_battery_temp);
		findViewById(R.id.lv_battery_temp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreHomeActivity.this, PowerManagerHomeActivity.class);
				intent.putExtra("isFromTemp", true);
				startActivity(intent);
				
			}
		});
		tvContactBackupFileInfo = (TextView) findViewById(R.id.tv_contact_backup_file_info);
		tvContactBackupFileInfo = (TextView) findViewById(R.id.tv_contact_backup_file_info);
		lvContactBackupFileInfo = (LinearLayout) findViewById(R.id.lv_contact_backup_file_info);
		tvContactBackupFileWarning = (TextView) findViewById(R.id.tv_contact_backup_file_warning);
		lvContactBackupFileWarning = (LinearLayout) findViewById(R.id.lv_contact_backup_file_warning);
		tvRecycleBinFileWarning = (TextView) findViewById(R.id.tv_recycle_bin_file_warning);		
		lvRecycleBinFileWarning = (LinearLayout) findViewById(R.id.lv_recycle_bin_file_warning);
		
		lvContactBackupFileInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreHomeActivity.this, ContactHomeActivity.class);				
				startActivity(intent);
				
			}
		});
		tvCacheErrors= (TextView) findViewById(R.id.tv_cache_more_errors);
		tvBrowserIssuesErrors= (TextView) findViewById(R.id.tv_browser_issues_more_errors);
		tvRunningAppsErrors= (TextView) findViewById(R.id.tv_running_apps_errors);
		tvJunkFilesError= (TextView) findViewById(R.id.tv_junk_files_errors);
		
		lvCacheErrors= (LinearLayout) findViewById(R.id.lv_cache_more_errors);
		lvBrowserIssuesErrors= (LinearLayout) findViewById(R.id.lv_browser_issues_more_errors);
		lvRunningAppsErrors= (LinearLayout) findViewById(R.id.lv_running_apps_errors);
		lvJunkFilesError= (LinearLayout) findViewById(R.id.lv_junk_files_errors);
		lvWarning = (LinearLayout) findViewById(R.id.lv_warning);
		RecycleBinHomeActivity recyle = new RecycleBinHomeActivity();
		// The folder path is relative; noOfFilesInRecyclebin resolves it. Any count above zero
		// shows the recycle-bin row and the warning container.
		int noOfFileInRecycle = recyle.noOfFilesInRecyclebin("/RemoOptimizer/.Recycle/Android/.fr/.Files/");
		if(noOfFileInRecycle>0){			
			
			lvRecycleBinFileWarning.setVisibility(View.VISIBLE);
			lvWarning.setVisibility(View.VISIBLE);
			tvRecycleBinFileWarning.setText(getResources().getText(R.string.recycle_bin).toString()+": "+noOfFileInRecycle);
			
		}
		else{
			try{				
				lvRecycleBinFileWarning.setVisibility(View.GONE);
				lvWarning.setVisibility(View.GONE);
			}catch(Exception e){}
		}
		
		lvRecycleBinFileWarning.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MoreHomeActivity.this,RecycleBinHomeActivity.class));				
			}
		});
		
		// Shows the battery level and temperature and stores them as btlev and bttemp in
		// POWER_MANAGER_PREF. The row uses the ℃ sign, while the stored string ends in "°C".
		BatteryDetails bd = new BatteryDetails(MoreHomeActivity.this);
		
		SharedPreferences.Editor editsharpref = getApplicationContext().getSharedPreferences("POWER_MANAGER_PREF", Context.MODE_PRIVATE).edit();
		tvBatteryLevel.setText(getResources().getText(R.string.battery).toString()+": "+bd.batteryLevel());
		
		tvBatteryTemp.setText(getResources().getText(R.string.temp).toString()+": "+bd.batteryTemperature()+"\u2103");

		editsharpref.putString("btlev", bd.batteryLevel());
		
		editsharpref.putString("bttemp", bd.batteryTemperature()+"\u00b0C");
		
		editsharpref.commit();
		
		
		// Both backup rows start hidden, and at most one of the branches below shows one of them
		// again.
		lvContactBackupFileInfo.setVisibility(View.GONE);
		lvContactBackupFileWarning.setVisibility(View.GONE);
		try{
			File f = new File(path);
			fileTimeDate = null;
			// If the folder cannot be listed, list() returns null and the exception is swallowed
			// by the catch at the end, so both backup rows stay hidden.
			if(f.list().length >0)
			{
				PrivacyCleanerUtility check = new PrivacyCleanerUtility(MoreHomeActivity.this);
				// Without telephony the age is not computed, fileTimeDate stays null, and none of
				// the branches below shows a row.
				if(check.hasTelephony()){
							
					// fileTimeDate keeps the last-modified time of the newest entry.
					fileTimeDate = 0L;
					for(File file : f.listFiles()){
						fileTimeDate = Math.max(fileTimeDate, file.lastModified());
					}
					past = new Date(fileTimeDate);
					today = new Date(System.currentTimeMillis());
					DateTime time1 = new DateTime(past);
					DateTime time2 = new DateTime(today);
					// Example: the newest backup file was changed 3 days ago, so days is 3 and the
					// info row reads "Contact backup: 3 days".
					Days d = Days.daysBetween(time1,time2);
					days = d.getDays();
				}
			}
			
			// No timestamp shows the "long ago" warning. 2 to 29 days shows the count, 0 shows
			// today, and 1 shows the singular day. Anything else, 30 or more or negative, falls to
			// the warning. Every branch also requires telephony, so devices without it show no
			// backup row. fileTimeDate is cleared above, so an empty folder shows the warning as a
			// first visit does.
			if(fileTimeDate==null && new PrivacyCleanerUtility(MoreHomeActivity.this).hasTelephony()){
				
				lvContactBackupFileWarning.setVisibility(View.VISIBLE);
				lvWarning.setVisibility(View.VISIBLE);
				tvContactBackupFileWarning.setText(
						getResources().getText(R.string.contact_backup).toString() 
						+": "+getResources().getText(R.string.long_ago).toString());						
				
			}else if(days<30 && days>1 && new PrivacyCleanerUtility(MoreHomeActivity.this).hasTelephony()){
				
				lvContactBackupFileInfo.setVisibility(View.VISIBLE);
				tvContactBackupFileInfo.setText(
						getResources().getText(R.string.contact_backup).toString() 
						+": "+ days + " " +getResources().getText(R.string.days).toString());			
							
			}else if(days==0 && new PrivacyCleanerUtility(MoreHomeActivity.this).hasTelephony()){
				
				lvContactBackupFileInfo.setVisibility(View.VISIBLE);
				tvContactBackupFileInfo.setText(
						getResources().getText(R.string.contact_backup).toString() 
						+": "+getResources().getText(R.string.today).toString());			
							
			}
			else if(days==1 && new PrivacyCleanerUtility(MoreHomeActivity.this).hasTelephony()){
				
				lvContactBackupFileInfo.setVisibility(View.VISIBLE);
				tvContactBackupFileInfo.setText(
						getResources().getText(R.string.contact_backup).toString() 
						+": "+days +" "+getResources().getText(R.string.day).toString());			
							
			}
			else{
				
				if(	new PrivacyCleanerUtility(MoreHomeActivity.this).hasTelephony()){
					
					lvContactBackupFileWarning.setVisibility(View.VISIBLE);
					lvWarning.setVisibility(View.VISIBLE);
					tvContactBackupFileWarning.setText(getResources().getText(R.string.contact_backup).toString()+": "+getResources().getText(R.string.long_ago).toString());						
				}			
				}			
		}catch(Exception e){}			 
		// A pending one-click request stored as do_scan starts the scan here; doOneClick clears
		// the flag, so the onResume check that follows sees false.
		SharedPreferences doOneTouch = this.getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE,Context.MODE_PRIVATE);
		Boolean doit = doOneTouch.getBoolean("do_scan", false);
		if(doit){
			doOneClick();
		}
		
		// Stores the time of this start in LAST_TIME_USED_PREF as last_time_used.
		SharedPreferences lastTimeUseSharedPref =  this.getApplicationContext().getSharedPreferences(Utility.LAST_TIME_USED_PREF, Context.MODE_PRIVATE);        
        SharedPreferences.Editor editor4 = lastTimeUseSharedPref.edit();
        editor4.putLong("last_time_used", System.currentTimeMillis());
        editor4.commit();
	
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	if(intent!=null && intent.getBooleanExtra("fromTaskManager", false)){
    		Intent intent1 = new Intent(this, RamConsumptionActivity.class);
    		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
    		intent1.putExtra("appWidgetIds",  intent.getIntArrayExtra("appWidgetIds"));
    		intent1.putExtra("size", intent.getLongExtra("size", 0));
    		startActivity(intent1);
    		this.finish();
    	}
    	
    }
  /**
   * Resets counters, registers the RAM broadcast receiver, restarts the screen-off service if
   * needed, then either forwards a task-manager launch or builds the UI through initView.
   */
  @Override
protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // message_count starts at "0" on every creation, so the five-run count kept by the fix
	    // dialog's OK button restarts with each new instance.
	    SharedPreferences markett = getSharedPreferences("MARKET_Mess",Context. MODE_PRIVATE);
		SharedPreferences.Editor editmar = markett.edit();
		editmar.putString("message_count", "0");
		editmar.commit();
		
		// Every creation sets keys "1", "3", "7", "15" and "30" in Admin_Control_Count to 0.
		SharedPreferences shrpf = getApplicationContext().getSharedPreferences("Admin_Control_Count",Context.MODE_PRIVATE);        
        SharedPreferences.Editor sheditor =shrpf.edit();
		sheditor.putInt("1", 0);
		sheditor.putInt("3", 0);
		sheditor.putInt("7", 0);
		sheditor.putInt("15", 0);
		sheditor.putInt("30", 0);
		sheditor.commit();

	    // Device-admin component used by enable().
	    name = new ComponentName(this, AdminReceiver.class);
	    DisplayMetrics displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				Log.e("sizesz", "height"+displayMetrics.heightPixels+"width"+displayMetrics.widthPixels);
	    if(getIntent().getBooleanExtra("EXIT", false)){
        	finish();
        } 
	    // Registered here and unregistered in onDestroy, so TASK_LIST broadcasts update the RAM
	    // row for the whole life of the activity.
	    LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("TASK_LIST"));
      
	    // Any failure while checking or starting the service is ignored, so the screen still
	    // opens.
	    try{
			updateService();
		}catch(Exception e ){				
			
		}
	    
	    Intent intent = getIntent();
	    if(intent!=null){
	    	boolean fromTaskManager = intent.getBooleanExtra("fromTaskManager", false);
		    // A launch from the task manager skips this UI: the widget ids and size go to
		    // RamConsumptionActivity and this activity finishes without calling initView.
		    if(fromTaskManager){
		    	Intent intent1 = new Intent(this, RamConsumptionActivity.class);
	    		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
	    		intent1.putExtra("appWidgetIds",  intent.getIntArrayExtra("appWidgetIds"));
	    		intent1.putExtra("size", intent.getLongExtra("size", 0));
	    		startActivity(intent1);
	    		this.finish();      		    	
		    }else{
		    	this.initView();
		    }
	    	
	    }
	    else{
	    	 this.initView();
	    }
	
}
  
  /**
   * Registers mApplicationsReceiver for package add, remove, change, replace and similar actions.
   * The "package" data scheme is needed because those broadcasts carry a package: URI.
   */
  private void uninstall(){
		
		mApplicationsReceiver = new CustomBroadcastReceiver();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
		filter.addAction(Intent.ACTION_PACKAGE_VERIFIED);
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);
		filter.addAction(Intent.ACTION_DELETE);
		filter.addAction(Intent.ACTION_VIEW);
		filter.addDataScheme("package");
		
		this.registerReceiver(mApplicationsReceiver, filter);
		
	}
  
	/**
	 * Prints each received action and prints a line when a package is removed; it changes no
	 * state.
	 */
	public class CustomBroadcastReceiver extends BroadcastReceiver {
		 
		@Override
		public void onReceive(Context context, Intent intent) {
	       System.out.println("Hello from CustomBroadcastReceiver");
       
       if(intent != null) {
    	   String action = intent.getAction();
    	   System.out.println("L1123 : " + action);
		   if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
			   System.out.println("The package has been removed");
			   
		   }
       }
      
  	}
	}
  /**
   * Starts the screen on/off service by action, limited to this app's package, only when
   * AUTO_KILL_SCREEN_OFF is enabled and the service is not already running.
   */
  private void updateService(){
	  
		if(! isRemoServiceRunning(this) && RemoMoreSuitePreference.getInstance().getBooleanValue("AUTO_KILL_SCREEN_OFF", false)){
			 Intent intent = new Intent();  
			 intent.setAction("com.pelbero.optimize.taskmanager.screenonoff.ScreenOnOffService");
			 intent.setPackage(getPackageName());
			 startService(intent);
	       }
	}
  /**
   * Matches running services by ScreenOnOffService's class name. Integer.MAX_VALUE asks for the
   * full list rather than a limited number.
   */
  public static boolean isRemoServiceRunning(Context context) {
      ActivityManager manager = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
      for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
          
          if (ScreenOnOffService.class.getName().equals(service.service.getClassName())) {
              return true;
          }
      }
      return false;
  }
  
    /**
     * Inflates the layout, styles the four tiles, sets up the process helpers, runs onStart so
     * initialize fills the status rows, and then wires every click handler. The handlers need the
     * row views that initialize found, so the onStart call comes before them.
     */
    protected void initView()
    {
    	 setContentView(R.layout.activity_more_home_designed_for_cloud);
    	 tvManagae=(TextView)findViewById(R.id.tv_manage);
         tvOptimize=(TextView)findViewById(R.id.tv_optimize);
         tvRecover=(TextView)findViewById(R.id.tv_recover);
         tvEnhance=(TextView)findViewById(R.id.tv_enhance);
         Typeface ff=Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
                      
         tvManagae.setTypeface(ff);
         tvOptimize.setTypeface(ff);
         tvRecover.setTypeface(ff);
         tvEnhance.setTypeface(ff);
     
         // Phones get a fixed text size of 60 on the tiles; tablets keep the layout's size.
         if(!getResources().getBoolean(R.bool.isTablet)){
 	    	tvManagae.setTextSize(60);
 	    	tvOptimize.setTextSize(60);
 	    	tvRecover.setTextSize(60);
 	    	tvEnhance.setTextSize(60);
 	    	
 	    }
         
         // Process helpers used by the running-apps features; they are set here rather than where
         // the fields are declared.
         mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
 		 mPackageManager = getApplicationContext().getPackageManager();
 		 mPackageinfo = new PackagesInfo(this);
 		 mProcessInfo = new ProcessInfo();
 		// initialize looks up views from the layout set above; calling onStart here fills those
 		// views before the listeners below use them.
 		try{
 		onStart();
 		}catch(Exception e){}
 		findViewById(R.id.lv_contact_backup_file_warning).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MoreHomeActivity.this, ContactHomeActivity.class));
				
			}
		});
 		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each tile clears TO_EXIT before opening its screen.
				TO_EXIT = false;
				startActivity(new Intent(MoreHomeActivity.this,SettingsActivity.class));
				
			}
		});
 		findViewById(R.id.lv_manage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TO_EXIT = false;
				startActivity(new Intent(MoreHomeActivity.this,ManageHomeActivity.class));
				
			}
		});
 		findViewById(R.id.lv_optimize).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TO_EXIT = false;
				startActivity(new Intent(MoreHomeActivity.this,OptimizeHomeActivity.class));
				
			}
		});
 		findViewById(R.id.lv_restore).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TO_EXIT = false;
				startActivity(new Intent(MoreHomeActivity.this,RecoverHomeActivity.class));
				
			}
		});
 		findViewById(R.id.lv_enhance).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TO_EXIT = false;
				startActivity(new Intent(MoreHomeActivity.this,EnhanceHomeActivity.class));
				
			}
		});
 		
 		SharedPreferences Details=getApplicationContext().getSharedPreferences("Parent_Control",MODE_PRIVATE);
 	  int ff1=Details.getInt("parent",0);
 		
 		// One handler serves both phases of the one-click row. actionStatesButton chooses between
 		// the scanning dialog and the fix dialog.
 		findViewById(R.id.lv_one_click_do_more).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(actionStatesButton){
					
					// Returning true for every touch keeps the dialog open, and it is not
					// cancelable, so only the skip button or the end of the scan closes it.
					final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
						public boolean onTouchEvent(MotionEvent touchevent)
			                {
			                    switch(touchevent.getAction())
			                    {
			                        // when dialog is touch
			                        case MotionEvent.ACTION_DOWN:
			                            return true;
			                    }
			                    return true; 
			                }
					};
					
					chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					chnDialog.setCancelable(false);
					
					// The popup state picks the "normal" or "full" scanning layout. Before
					// HONEYCOMB a layout without the animated GIF is used.
					if(typeOfScanning){
						
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
							
							chnDialog.setContentView(R.layout.chn_scanning_more_normal);
						
						PlayGifView pGif = (PlayGifView) chnDialog.findViewById(R.id.viewGif);
				       
						// Phones under 768 px wide get the small GIF; tablets and wider phones get
						// the full one.
						if(!getResources().getBoolean(R.bool.isTablet) && width<768){
				       	 pGif.setImageResource(R.drawable.scanning_small);		   
				        }else {
				       	 pGif.setImageResource(R.drawable.scanning);
				        }
						}else{
							
							chnDialog.setContentView(R.layout.chn_scanning_more_normal_normal);
						}
					}
					else{
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){	
							
							chnDialog.setContentView(R.layout.chn_scanning_more_full);
				     		
							PlayGifView pGif = (PlayGifView) chnDialog.findViewById(R.id.viewGif);
				       
					        if(!getResources().getBoolean(R.bool.isTablet) && width<768){
					       	 pGif.setImageResource(R.drawable.scanning_small);		   
					        }else {
					       	 pGif.setImageResource(R.drawable.scanning);
					        }
							
						}
					else{
							
							chnDialog.setContentView(R.layout.chn_scanning_more_full_normal);
						}
						
					}
					
					Button btnSkipScanning=(Button)chnDialog.findViewById(R.id.btn_skip_scanning); 
					
					try{
					// The task stored in asyncTask is the one the skip button cancels.
					asyncTask  = (CalculateErrors) new CalculateErrors(chnDialog).execute();
					}catch(Exception e)
					{
						
					}
					
					// cancel(true) interrupts the worker thread, which ends the 3 s sleep early.
					// AsyncTask then runs onCancelled instead of onPostExecute.
					btnSkipScanning.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							asyncTask.cancel(true);	
						}
					});
                 try{
					
					chnDialog.show();
                 }catch(Exception e){					
					
				}
			}
				else if(!actionStatesButton){
					
					// Any touch that no view handles closes this dialog; the settings area below
					// consumes its own touches so that taps inside do not close it.
					final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
						public boolean onTouchEvent(MotionEvent touchevent)
			                {
			                    dismiss();
			                    return true; 
			                }
					};
					
					chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
					chnDialog.setCancelable(true);
					chnDialog.setContentView(R.layout.chn_do_more_fix_dialog);
					
					Button btnOK=(Button)chnDialog.findViewById(R.id.dialogButtonOK);
					Button btnCancel=(Button)chnDialog.findViewById(R.id.dialogButtonCancel);
					RelativeLayout rlFixCache=(RelativeLayout)chnDialog.findViewById(R.id.rl_fix_cache); 
					RelativeLayout rlFixHistory=(RelativeLayout)chnDialog.findViewById(R.id.rl_fix_history); 
					RelativeLayout rlFixBookmark=(RelativeLayout)chnDialog.findViewById(R.id.rl_fix_bookmark);
					RelativeLayout rlFixJunkFiles=(RelativeLayout)chnDialog.findViewById(R.id.rl_fix_junk_files);
					RelativeLayout rlFixRam=(RelativeLayout)chnDialog.findViewById(R.id.rl_fix_ram); 
					CheckBox cbFixCache=(CheckBox)chnDialog.findViewById(R.id.cb_fix_cache); 
					CheckBox cbFixHistory=(CheckBox)chnDialog.findViewById(R.id.cb_fix_history); 
					CheckBox cbFixBookmark=(CheckBox)chnDialog.findViewById(R.id.cb_fix_bookmark); 
					CheckBox cbFixJunkFiles=(CheckBox)chnDialog.findViewById(R.id.cb_fix_junk_files); 
					CheckBox cbFixRAM=(CheckBox)chnDialog.findViewById(R.id.cb_fix_ram); 
					
		    		// While the "default" flag is true, the checkboxes start from
		    		// DEFAULT_MORE_SETTINGS; otherwise they start from CUSTOM_MORE_SETTINGS. The
		    		// two sets fall back to different defaults for history.
		    		SharedPreferences doTimeDefault=getApplicationContext().getSharedPreferences(Utility.DEFAULT_MORE_SETTINGS,Context.MODE_PRIVATE);
		    		SharedPreferences doTimeCustom=getApplicationContext().getSharedPreferences(Utility.CUSTOM_MORE_SETTINGS,Context.MODE_PRIVATE);
		    		
		    		if(doTimeDefault.getBoolean("default", true)){
			    		cbFixCache.setChecked(doTimeDefault.getBoolean("cache", true));
			    		cbFixHistory.setChecked(doTimeDefault.getBoolean("history", true));
			    		cbFixBookmark.setChecked(doTimeDefault.getBoolean("bookmark", false));
			    		cbFixRAM.setChecked(doTimeDefault.getBoolean("close_running_apps", true));
			    		cbFixJunkFiles.setChecked(doTimeDefault.getBoolean("junk_files",true));
		    		}else{
		    			cbFixCache.setChecked(doTimeCustom.getBoolean("cache", true));
			    		cbFixHistory.setChecked(doTimeCustom.getBoolean("history", false));
			    		cbFixBookmark.setChecked(doTimeCustom.getBoolean("bookmark", false));		    			
			    		cbFixJunkFiles.setChecked(doTimeCustom.getBoolean("junk_files",true));
			    		cbFixRAM.setChecked(doTimeCustom.getBoolean("close_running_apps", true));
			    		
		    		}
		    		
					// Tapping anywhere on a row flips its checkbox, not just the box itself.
					rlFixCache.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbFixCache.isChecked())
							{
								cbFixCache.setChecked(false);
							}
							
							else 
							{
								cbFixCache.setChecked(true);	
								
							}
							
						}
					});
					rlFixHistory.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbFixHistory.isChecked())
							{
								cbFixHistory.setChecked(false);
							}
							
							else 
							{
								cbFixHistory.setChecked(true);	
								
							}
							
						}
					});
					rlFixBookmark.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbFixBookmark.isChecked())
							{
								cbFixBookmark.setChecked(false);
							}
							
							else 
							{
								cbFixBookmark.setChecked(true);	
								
							}
							
						}
					});
					
					rlFixJunkFiles.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbFixJunkFiles.isChecked())
							{
								cbFixJunkFiles.setChecked(false);
							}
							
							else 
							{
								cbFixJunkFiles.setChecked(true);	
								
							}
							
						}
					});
					rlFixRam.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbFixRAM.isChecked())
							{
								cbFixRAM.setChecked(false);
							}
							
							else 
							{
								cbFixRAM.setChecked(true);	
								
							}
							
						}
					});
					
					// The empty click listener makes the content area clickable, so touches inside
					// it are handled by a view and never reach the dialog's dismissing
					// onTouchEvent.
					LinearLayout lvSetttingArea =  (LinearLayout)chnDialog.findViewById(R.id.ll_total_layout);
					lvSetttingArea.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							chnDialog.dismiss();
							
						}
					});
					
					btnOK.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// message_count is kept as a string and parsed here. onCreate always
							// writes "0", so the first run reads 0.
							SharedPreferences ss = getSharedPreferences("MARKET_Mess", Context.MODE_PRIVATE);
			  				 String message = ss.getString("message_count", "NA");
			  				Log.e("EEEEEEEEEEEEEEEEEEEEEEEEEE",""+message);
			  				int d = Integer.parseInt(message);
							
							// With nothing checked, a toast is shown and the dialog stays open.
							if(cbFixCache.isChecked()==false&&cbFixJunkFiles.isChecked()==false&&cbFixHistory.isChecked()==false&&cbFixRAM.isChecked()==false&&cbFixBookmark.isChecked()==false)
							{
								Toast.makeText(MoreHomeActivity.this, getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();
							}
							else{
								chnDialog.dismiss();
							
							// Full-screen progress dialog for the fix. It ignores touches and
							// cannot be cancelled; onPostExecute of the task below dismisses it.
							final Dialog chnDialogFullscale = new Dialog (MoreHomeActivity.this, R.style.PauseDialog
									){
								@SuppressLint("NewApi")
								public boolean onTouchEvent(MotionEvent touchevent)
				                {
				                    switch(touchevent.getAction())
				                    {
				                        // when dialog is touch
				                        case MotionEvent.ACTION_DOWN:
				                            return true;
				                    }
				                    return true; 
				                }
							};
							
							chnDialogFullscale.requestWindowFeature(Window.FEATURE_NO_TITLE);
							chnDialogFullscale.setCancelable(false);
							
							SharedPreferences countDetails=MoreHomeActivity.this.getApplicationContext().getSharedPreferences(Utility.COUNT_DETAILS,Context.MODE_PRIVATE);
							SharedPreferences.Editor counteditor=countDetails.edit();
							if(typeOfScanning){
								if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
								
										chnDialogFullscale.setContentView(R.layout.chn_scanning_more_normal);
							       
							       PlayGifView pGif = (PlayGifView) chnDialogFullscale.findViewById(R.id.viewGif);
							       
							        if(!getResources().getBoolean(R.bool.isTablet) && width<768){
							       	 pGif.setImageResource(R.drawable.scanning_small);		   
							        }else {
							       	 pGif.setImageResource(R.drawable.scanning);
							        }
								}else{
									
									chnDialogFullscale.setContentView(R.layout.chn_scanning_more_normal_normal);	
								}
							}
							else{
								
								// Above HONEYCOMB_MR2 the full layout with the GIF is used;
								// otherwise the layout without it.
								if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){	
							
										chnDialogFullscale.setContentView(R.layout.chn_scanning_more_full);			
										
										PlayGifView pGif = (PlayGifView) chnDialogFullscale.findViewById(R.id.viewGif);
								       
								        if(!getResources().getBoolean(R.bool.isTablet) && width<768){
								       	 pGif.setImageResource(R.drawable.scanning_small);		   
								        }else {
								       	 pGif.setImageResource(R.drawable.scanning);
								        }
									
								}else{
								
								chnDialogFullscale.setContentView(R.layout.chn_scanning_more_full_normal);	
								}			
							}
							
							 // clearCache runs here on the UI thread and again in the background
							 // task below. totalCacheSize is zeroed here so the cache row reads
							 // "0.0 KB" afterwards.
							 if(cbFixCache.isChecked())
							 {
								 try{			
						  			PrivacyCleanerUtility cleaner =new PrivacyCleanerUtility(MoreHomeActivity.this);								
									cleaner.clearCache();
									totalCacheSize = 0;
									}catch(Exception e){}
							 }
							
							 // The history count is added to the lifetime BKMRKS counter before
							 // clearing; bookmarks below add to the same counter.
							 if(cbFixHistory.isChecked())
							 {
								 try{
									 counteditor.putLong(Utility.BKMRKS, (countDetails.getLong(Utility.BKMRKS, 0) + totalHistory));			  				    				 
										counteditor.commit();			  				    				     			
				             PrivacyCleanerUtility cleaner =new PrivacyCleanerUtility(MoreHomeActivity.this);					    		
				             cleaner.clearBrowserHistory();
				             totalHistory = 0;	
								 }catch(Exception e){}
							 }
							
							 if(cbFixBookmark.isChecked()){
								 try{
								 counteditor.putLong(Utility.BKMRKS, (countDetails.getLong(Utility.BKMRKS, 0) + totalBookmark));		
				  				 counteditor.commit();			  				    				     							 
				             PrivacyCleanerUtility cleaner =new PrivacyCleanerUtility(MoreHomeActivity.this);
				             cleaner.clearBookmark();
				             totalBookmark = 0;
								 }catch(Exception e){}
				             }
							
							 // Kills running processes through TaskKiller on the UI thread;
							 // availableSizeInInt is zeroed to match.
							 if(cbFixRAM.isChecked()){
				            	TaskKiller killer = new TaskKiller(MoreHomeActivity.this, false);
				            	
				            	killer.killRunningProcess();
				            	availableSizeInInt = 0;
				             }
							 
							  // Runs the slower junk deletion off the UI thread. on_going in
							  // MORE_LOCAL_PROGRESS_PREF is true from onPreExecute until
							  // onPostExecute.
							  new   AsyncTask<Void,  Void,  Void>() 
				               {
				              	@Override 
								protected void onPreExecute(){
								 		
				              		SharedPreferences.Editor progressEditor=getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF,Context.MODE_PRIVATE).edit();
				              		progressEditor.putBoolean("on_going", true);
				              		progressEditor.commit();
				              	}
				             
				               @Override
							protected Void doInBackground(Void ...params) {
				             
				            	   if(cbFixCache.isChecked()){
								  			PrivacyCleanerUtility cleaner =new PrivacyCleanerUtility(MoreHomeActivity.this);								
											cleaner.clearCache();
				            	   }
				            	   // Deletes the thumbnail folders found by the last scan.
				            	   // thumbnailsDirectory is set only by CalculateErrors, and the
				            	   // fix dialog opens only after a finished scan.
				            	   // Unchecked, the scanned size is kept and the JUNK counter is left alone.
				            	   if(cbFixJunkFiles.isChecked()){
				            		   thumbnailsSize = 0;
				            		   if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){           
						      					// If folderSize throws IOException for a folder, the
						      					// catch also skips that folder's delete.
						      					for(String dir : thumbnailsDirectory){
						      						try {
						      							thumbnailsSize = thumbnailsSize + CleanJunkFilesActivity.folderSize(new File(dir));
						      							delete(new File(dir));
													} catch (IOException e) {
													}
						      					}
						      				}	
				            	   SharedPreferences countDetails=getApplicationContext().getSharedPreferences(Utility.COUNT_DETAILS,Context.MODE_PRIVATE);
					       			SharedPreferences.Editor counteditor=countDetails.edit();
					       			// Adds the deleted bytes to the lifetime JUNK counter.
					       			counteditor.putLong(Utility.JUNK, (countDetails.getLong(Utility.JUNK, 0) + thumbnailsSize));
					       			counteditor.commit();
				            	   }
				            	   return null;          
				               }
				 
				                @Override
				                protected void onPostExecute(Void result) { 
				                	
				                	SharedPreferences.Editor progressEditor=getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF,Context.MODE_PRIVATE).edit();
				              		progressEditor.putBoolean("on_going", false);
				              		progressEditor.commit();
									
					    	        // Same KB/MB formatting as the scan. When cache was checked,
					    	        // totalCacheSize is 0 and the text is "0.0 KB".
					    	        cache = (((totalCacheSize/1024)>0) ? 
											((totalCacheSize/1024)>1000) ? (String.format("%.2f",((totalCacheSize/1024)/1024f))+"MB"): 
												((totalCacheSize/1024))+"KB" : "0.0 KB") ;
									
					        tvCacheErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.cache)+": "+MoreHomeActivity.this.cache);
					        Log.e("TTTTTTTTTTTTTTTTTT",""+MoreHomeActivity.this.cache);
					      
					    	   CleanJunkFilesActivity units = new CleanJunkFilesActivity();	 
					    	   
					    	   // Checked, totalSize is the deleted size for the summary and the row drops
					    	   // to zero; unchecked, both keep the scanned size.
					    	   totalSize = CleanJunkFilesActivity.fileSize(thumbnailsSize);	
					    	   if(cbFixJunkFiles.isChecked())
					    		   thumbnailsSize = 0;
					    	   // Checked, thumbnailsSize is now 0 and the row reads "0.0 KB".
					    	   // Unchecked, it shows totalSize from the scan.
					    	   tvJunkFilesError.setText(MoreHomeActivity.this.getResources().getText(R.string.junk_files)+": "+(thumbnailsSize>0 ? totalSize : 0+".0 KB"));
					      
					       // History and bookmarks that were cleared are now 0, so this sum counts
					       // only what was left.
					       tvBrowserIssuesErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.browser_issues)+": "+((totalBookmark+totalHistory)));
					   tvRunningAppsErrors.setText("Used RAM: "+getUserMemoryinPer());
					     
					       // The next tap on the one-click row starts a new scan.
					       actionStatesButton = true;
					       
					       tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
					       tvDoMoreSubTitle.setText(getResources().getText(R.string.one_click_maintenance));
					       RemoUsageTracker.incrementAnUpdateInServer("One Click");
					    	NotificationCompat.Builder mBuilder	=  
									new NotificationCompat.Builder(getApplicationContext())
									.setSmallIcon(R.drawable.ic_launcher)
									.setContentTitle(getApplicationContext().getResources().getText(R.string.app_name))
									.setContentText("One Click Maintenance Completed");							    
					    	// Passes the post-fix figures to Automaintatince in the order cache,
					    	// history, bookmarks, junk size, used RAM.
					    	Automaintatince autoMaintenance = new Automaintatince();
				            autoMaintenance.setFlagValues(MoreHomeActivity.this.cache,
				      			 	   String.valueOf(MoreHomeActivity.this.totalHistory),
				      			 	   String.valueOf(MoreHomeActivity.this.totalBookmark), 
				      			 	   MoreHomeActivity.this.totalSize,
				      			 	   MoreHomeActivity.this.getUserMemoryinPer());
				         
							// The notification opens AlertDialogActivity with one flag per fixed
							// category, so it can show what was done.
							Intent alertdialog = new Intent(getApplicationContext(),AlertDialogActivity.class);
							alertdialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							alertdialog.putExtra("cache",cbFixCache.isChecked());
							alertdialog.putExtra("history",cbFixHistory.isChecked());
							alertdialog.putExtra("bookmark",cbFixBookmark.isChecked());
							alertdialog.putExtra("junk",cbFixJunkFiles.isChecked());
							alertdialog.putExtra("runningApps",cbFixRAM.isChecked());
							alertdialog.putExtra("HeaderText","One Click Maintenance Completed");
							// addParentStack gives the opened activity its declared parent stack
							// for back navigation.
							TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
							stackBuilder.addParentStack(AlertDialogActivity.class);
							stackBuilder.addNextIntent(alertdialog);
						    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
						    mBuilder.setContentIntent(resultPendingIntent);
						    mBuilder.setAutoCancel(true);
							NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
							// Id 1 is kept apart from the id 0 used by the cache, browser, junk
							// and RAM notifications, so this one is not replaced by them.
							int onenotificationId = 1;
							mNotificationManager.notify(onenotificationId, mBuilder.build());	
						    
						    chnDialogFullscale.dismiss();
				                }  
				 
				            }.execute((Void)null); 
							// Example: on the fifth OK in a row message_count is 4, so it becomes
							// 5; on the sixth d is 5, OcmMessagesFivedays opens and the count goes
							// back to "0".
							if(d==5){
								Intent intentOk =new Intent(MoreHomeActivity.this.getApplicationContext(),OcmMessagesFivedays.class);
								intentOk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intentOk);
								
					    		SharedPreferences.Editor messageCountEditor=getSharedPreferences("MARKET_Mess", Context.MODE_PRIVATE).edit();
					    		messageCountEditor.putString("message_count","0" );
					    			messageCountEditor.commit();
								
							}else{
							int t = Integer.parseInt(message);
			  				 t=t+1;
							SharedPreferences.Editor messageCountEditor=getSharedPreferences("MARKET_Mess", Context.MODE_PRIVATE).edit();
							messageCountEditor.putString("message_count","" +t);
								messageCountEditor.commit();
							
							Log.e("UUUUUUUUUUUUUUUUUUUUUUUUU","message"+t);
							}
							
					// show runs in this same UI-thread click, before the task's onPostExecute can
					// run, so the dismiss in onPostExecute always comes after it.
					chnDialogFullscale.show();
							}
					}
				});
					
				     // A failure to show the fix dialog is ignored.
				     try{
					
					chnDialog.show();
				     }catch(Exception e){
					
				}
				}
			}
		});
 		// Both animations report to this activity, and onAnimationStart switches the popup's
 		// visibility.
 		popupShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        popupShow.setAnimationListener(this);
        popupHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
        popupHide.setAnimationListener(this);
        linearLayoutPopup = (LinearLayout) findViewById(R.id.lv_anim_magic);
        linearLayoutPopup.setVisibility(View.VISIBLE);
        buttonShowHidePopup = (Button) findViewById(R.id.btn_hide_or_show);
        
        buttonShowHidePopup.setOnClickListener(this);
  		// Lists the running processes; the result arrives in updatedProcess.
  		lvRunningAppsErrors.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 RemoUsageTracker.incrementAnUpdateInServer("One Click");
            	getRunningProcess();
            }
             
          });
  	// Opens the browser-issues dialog when the last scan found history or bookmarks; with both at
  	// 0 it shows the "Already Optimized" dialog instead.
  	lvBrowserIssuesErrors.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
        	 if(totalBookmark+totalHistory>0){
        	 final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
					public boolean onTouchEvent(MotionEvent touchevent)
		                {
		                    dismiss();
		                    return true; 
		                }
				};
				
				chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
				chnDialog.setCancelable(true);
				chnDialog.setContentView(R.layout.more_home_extra_dialog_browser_issue);
				
				RelativeLayout rlHistory=(RelativeLayout)chnDialog.findViewById(R.id.rl_history); 
				RelativeLayout rlBookmark=(RelativeLayout)chnDialog.findViewById(R.id.rl_bookmark);
				LinearLayout lvSetttingArea =  (LinearLayout)chnDialog.findViewById(R.id.ll_total_layout);
				TextView tvOneTouchHistory = (TextView)chnDialog.findViewById(R.id.tv_one_touch_history);
				TextView tvOneTouchBookmark = (TextView)chnDialog.findViewById(R.id.tv_one_touch_bookmark);
				CheckBox cbOneTouchHistory = (CheckBox)chnDialog.findViewById(R.id.cb_one_touch_history);
				CheckBox cbOneTouchBookmark = (CheckBox)chnDialog.findViewById(R.id.cb_one_touch_bookmark);
				
				Button btnOK=(Button)chnDialog.findViewById(R.id.btnAction);
				
				lvSetttingArea.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				rlHistory.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(cbOneTouchHistory.isChecked())
						{
							cbOneTouchHistory.setChecked(false);
						}
						
						else 
						{
							cbOneTouchHistory.setChecked(true);	
							
						}
						
					}
				});
				rlBookmark.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(cbOneTouchBookmark.isChecked())
						{
							cbOneTouchBookmark.setChecked(false);
						}
						
						else 
						{
							cbOneTouchBookmark.setChecked(true);	
							
						}
						
					}
				});
				// Taken before OK can zero the fields, so the notification can report how many
				// entries were cleared.
				bookvalue1 = totalHistory;
				bookvalue2 = totalBookmark;
				Log.e("JJJJJJJJJJJJJJJ",""+bookvalue1+bookvalue2);
				tvOneTouchHistory.setText(getResources().getText(R.string.history)+" ("+totalHistory+")");
				tvOneTouchBookmark.setText(getResources().getText(R.string.bookmark)+" ("+totalBookmark+")");
				// The editor is created when the dialog opens and used later by OK; each use
				// commits right away.
				SharedPreferences countdetailbrw=MoreHomeActivity.this.getApplicationContext().getSharedPreferences(Utility.COUNT_DETAILS,Context.MODE_PRIVATE);
				SharedPreferences.Editor counteditorbrw=countdetailbrw.edit();
				btnOK.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						chnDialog.dismiss();
						RemoUsageTracker.incrementAnUpdateInServer("One Click");
	              	     // Without braces the if covers only the try, so an unchecked box skips
	              	     // both the counter update and the clearing.
	              	     if(cbOneTouchHistory.isChecked())
	              	   	 try{		              	     
	              		 counteditorbrw.putLong(Utility.BKMRKS, (countdetailbrw.getLong(Utility.BKMRKS, 0) + totalHistory));			  				    				 
	              		 counteditorbrw.commit(); 
	              	     PrivacyCleanerUtility cleaner =
								   new PrivacyCleanerUtility(MoreHomeActivity.this);					    		
						cleaner.clearBrowserHistory();
						totalHistory = 0;
	            	   	 }catch(Exception e){}
	            	   	 if(cbOneTouchBookmark.isChecked())
	            	   	 try{
	            	    counteditorbrw.putLong(Utility.BKMRKS, (countdetailbrw.getLong(Utility.BKMRKS, 0) + totalBookmark));			  				    				 
	        			counteditorbrw.commit();  
	        			PrivacyCleanerUtility cleanerb =
						   new PrivacyCleanerUtility(MoreHomeActivity.this);
	     	           cleanerb.clearBookmark();
	                   totalBookmark = 0;
	            	   	 }catch(Exception e){}
	                   // Example: 12 history entries and 3 bookmarks, both checked, gives a
	                   // notification with "15"; only bookmarks checked gives "3".
	                   if(cbOneTouchBookmark.isChecked()&& cbOneTouchHistory.isChecked())
	                	   BookmarkCleanNotification(String.valueOf(bookvalue1+bookvalue2));
	                   else if(cbOneTouchBookmark.isChecked())
	                	   BookmarkCleanNotification(String.valueOf(bookvalue2));
	                   else if(cbOneTouchHistory.isChecked())
	                	   BookmarkCleanNotification(String.valueOf(bookvalue1));
	                   Log.e("JJJJJJJJJJJJJJJ",""+totalBookmark+totalHistory);
	                   
	                   tvBrowserIssuesErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.browser_issues)+": "+((totalBookmark+totalHistory)));
					
	                   Log.e("JJJJJJJJJJJJJJJ",""+bookvalue1+bookvalue2);
					}
				});

				  chnDialog.show();
        	 }else{
        		 warningAlertDailog();
        	 }
         }
          
       });

  	// Offers to delete the scanned thumbnail folders when the last scan found bytes there. Before
  	// HONEYCOMB a toast is shown instead; with no bytes the "Already Optimized" dialog opens.
  	lvJunkFilesError.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
        	  
        	  if(thumbnailsSize>0){
        			
        			 Log.e("MMMMMMMMMMMMMMm","");
        			  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
              
        			  if(thumbnailsSize>0){				
        				  	
        				  	final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
        						public boolean onTouchEvent(MotionEvent touchevent)
        			                {
        			                    dismiss();
        			                    return true; 
        			                }
        					};
        					
        					chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
        					chnDialog.setCancelable(true);
        					chnDialog.setContentView(R.layout.more_home_extra_dialog);
        		          
							TextView tvDetails=(TextView)chnDialog.findViewById(R.id.tv_details); 
							TextView tvTitle=(TextView)chnDialog.findViewById(R.id.title); 	        					
        					LinearLayout lvSetttingArea =  (LinearLayout)chnDialog.findViewById(R.id.ll_total_layout);
        					Button btnOK=(Button)chnDialog.findViewById(R.id.btnAction);
        					btnOK.setText(R.string.clean_now);
        					tvTitle.setText(R.string.junk_files);
        					tvDetails.setText(getResources().getText(R.string.junk_files)+": "+totalSize);
        					lvSetttingArea.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        						}
        					});
        					btnOK.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							
        							chnDialog.dismiss();
									
										  new   AsyncTask<Void,  Void,  Void>() 
							               {

										    // This thumbnailsSize hides the activity field inside
										    // the task, so it starts at 0 and sums only the bytes
										    // in this delete run.
										    private ProgressDialog pdDelete;
    							        	long thumbnailsSize = 0;
						              	
								              	@Override 
												protected void onPreExecute(){
								              	  pdDelete = ProgressDialog.show(MoreHomeActivity.this, 
								                          getResources().getString(R.string.loading), 
								                          getResources().getString(R.string.please_wait),true, false);	
									
								              	}
								             
								               @Override
											protected Void doInBackground(Void ...params) {
		        						      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){           
		        						      					for(String dir : thumbnailsDirectory){
		        						      						try {
		        						      							thumbnailsSize = thumbnailsSize + CleanJunkFilesActivity.folderSize(new File(dir));
		        						      							delete(new File(dir));
		        													} catch (IOException e) {
		        													}
		        						      					}
		        						      				}		
								            	          
								            	          // The bytes deleted in this run are added to the
								            	          // lifetime JUNK counter.
								            	          SharedPreferences countDetails=MoreHomeActivity.this.getApplicationContext().getSharedPreferences(Utility.COUNT_DETAILS,MODE_PRIVATE);
										       			SharedPreferences.Editor counteditor=countDetails.edit();
										       			counteditor.putLong(Utility.JUNK, (countDetails.getLong(Utility.JUNK, 0) + thumbnailsSize));  				    				 
										       			counteditor.commit();
								            	          
								               return null;          
								               }
								 
								                @Override
								                protected void onPostExecute(Void result) { 
								                	
								                	try{
								                		
								                	 // The notification gets totalSize before it is
								                	 // recomputed below, so it carries the size found by
								                	 // the scan.
								                	 junkFileNotification(MoreHomeActivity.this.totalSize);
								                      
				                            		if(pdDelete!=null)
									               pdDelete.dismiss();
				                            		}catch(Exception e){}	
								                	
								                	RemoUsageTracker.incrementAnUpdateInServer("One Click");
									               
									    	        // Both the task's own total and the activity field
									    	        // are reset, so totalSize is recomputed from 0 and
									    	        // the junk row shows the empty size.
									    	        thumbnailsSize = 0;
									    	        MoreHomeActivity.this.thumbnailsSize = 0;
									    	        CleanJunkFilesActivity units = new CleanJunkFilesActivity();	   		           
				                            		 totalSize = CleanJunkFilesActivity.fileSize(thumbnailsSize);
				                            		 tvJunkFilesError.setText(MoreHomeActivity.this.getResources().getText(R.string.junk_files)+": "+totalSize);											
				                            				
								                }
								            }.execute((Void)null);  
							               
							               long dSize = thumbnailsSize;
        						}
        					});
        					
        				  	chnDialog.show();
        			  }
        			}else{
        				Log.e("MMMMMMMMMMMMMMmfdgfg",""+totalSize);
        				Toast.makeText(MoreHomeActivity.this, getResources().getText(R.string.api_level), Toast.LENGTH_SHORT).show();
        			}
        			  
					Log.e("MMMMMMMMMMMMTTTTTTTTTT",""+totalSize);
					
        		  }else{
        			  warningAlertDailog();
        		  }
        	}
        		private void junkFileNotification(String message){
			    	Intent notificationIntent = new Intent(MoreHomeActivity.this, JunkFileCleanMessage.class);							
					notificationIntent.putExtra("TOTALSize", message) ;							
					PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);							
					NotificationCompat.Builder mBuilder			
					= new NotificationCompat.Builder(getApplicationContext())
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getApplicationContext().getResources().getText(R.string.app_name))
					.setContentText(getApplicationContext().getResources().getText(R.string.completed_junkfile_clean)).setContentIntent(contentIntent)
					.setAutoCancel(true);
					NotificationManager mNotificationManager =
							(NotificationManager) getApplicationContext(). getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.notify(0, mBuilder.build());		    			
			    }

});
  	
  	 // Offers to clear app caches when the last scan measured any; otherwise it shows the "Already
  	 // Optimized" dialog.
  	 lvCacheErrors.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
        	  
        	  if(totalCacheSize>0){
								
				  	final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
						public boolean onTouchEvent(MotionEvent touchevent)
			                {
			                    dismiss();
			                    return true; 
			                }
					};
					
					chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
					chnDialog.setCancelable(true);
					chnDialog.setContentView(R.layout.more_home_extra_dialog);
		          
					TextView tvDetails=(TextView)chnDialog.findViewById(R.id.tv_details); 
					TextView tvTitle=(TextView)chnDialog.findViewById(R.id.title);
        					
					LinearLayout lvSetttingArea =  (LinearLayout)chnDialog.findViewById(R.id.ll_total_layout);
					Button btnOK=(Button)chnDialog.findViewById(R.id.btnAction);
					btnOK.setText(R.string.clean_now);
					tvTitle.setText(R.string.tv_cache);
					tvDetails.setText(MoreHomeActivity.this.getResources().getText(R.string.cache)+": "+MoreHomeActivity.this.cache);
					lvSetttingArea.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					btnOK.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							chnDialog.dismiss();
							RemoUsageTracker.incrementAnUpdateInServer("One Click");
							// Clears caches in the background behind a progress dialog.
							// onPostExecute zeroes totalCacheSize and sets the row to "0KB".
							new AsyncTask<Void, Void, Void>() {
								private ProgressDialog pd;
								@Override
								protected void onPreExecute() {
									pd = ProgressDialog.show(MoreHomeActivity.this, "", MoreHomeActivity.this.getResources().getString(R.string.please_wait),true, false);
								}
								@Override
								protected Void doInBackground(Void... params) {
									PrivacyCleanerUtility cleaner =
											new PrivacyCleanerUtility(MoreHomeActivity.this);
									cleaner.clearCache();
									return null;
								}
								@Override
								protected void onPostExecute(Void result) {
									try{
										pd.dismiss();
									}catch(Exception e) {}
									totalCacheSize = 0;
									tvCacheErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.cache)+": 0KB");
								}
							}.execute((Void) null);
							// execute returns at once and onPostExecute runs later on the UI
							// thread, so totalCacheSize still holds the scanned size here and the
							// notification reports it. Zero KB prints "0 KB".
							cache = (((totalCacheSize/1024)>0) ? 
									((totalCacheSize/1024)>1000) ? (String.format("%.2f",((totalCacheSize/1024)/1024f))+"MB"): 
										((totalCacheSize/1024))+"KB" : "0 KB") ;
							CacheCleanNotification(cache);
						}
					});
					
				  	chnDialog.show();
				  
        	  }else{
        		  warningAlertDailog();
        	  }
        	}

});
  	// Opens Utility.DO_MORE in a browser when Utility reports a default browser enabled; otherwise
  	// it shows a toast.
  	findViewById(R.id.lv_ad_slot).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(new Utility(MoreHomeActivity.this).defaultBrowserEnabled()){
				startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse(Utility.DO_MORE)), 600);
			}
			else{
				Toast.makeText(MoreHomeActivity.this,R.string.enable_browser , Toast.LENGTH_SHORT).show();
			}
		}
	});
    
	  }
    
    /**
     * Set in initView.
     */
    public ActivityManager mActivityManager = null;
	/**
	 * Never filled in the code here; onCancelled reads only its size.
	 */
	private ArrayList<DetailProcess> mDetailProcesses = new ArrayList<DetailProcess>();
	private PackagesInfo mPackageinfo = null;
	private PackageManager mPackageManager;
	private ProcessInfo mProcessInfo;	
	/**
	 * The activity is passed as the callback, so the list arrives in updatedProcess.
	 */
	public void getRunningProcess(){
		GetRunningProcess gr = new GetRunningProcess(MoreHomeActivity.this, MoreHomeActivity.this);
		gr.getProcess();
	}
    /**
     * The task the skip button cancels. CalculateErrors also reads it for its own cancellation
     * checks.
     */
    private CalculateErrors asyncTask;
	/**
	 * One scan. The worker thread fills the shared totals, and onPostExecute, or onCancelled after
	 * a skip, writes the rows, Automaintatince and MORE_LOCAL_PROGRESS_PREF, then closes the
	 * dialog it was given.
	 */
	private class CalculateErrors extends AsyncTask<Void, Void, Void> {
		private Dialog chnDialog;	
		public CalculateErrors(Dialog context){
			this.chnDialog = context;
		}
		
		@Override
		protected void onPreExecute() {
			// Sets the one-click title to its waiting text and marks on_going true until
			// onPostExecute or onCancelled clears it.
			tvDoMoreTitle.setText(getResources().getText(R.string.stand_by));
			tvDoMoreSubTitle.setText(getResources().getText(R.string.we_are_scanning));
			SharedPreferences.Editor editPrg = getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, Context.MODE_PRIVATE).edit();
			editPrg.putBoolean("on_going", true);
			editPrg.commit();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Runs first so appStatus decides below whether the browser counts are taken.
			defaultBrowserEnabled();
			
			// Totals are reset first, so a skip partway through leaves zeros for the steps that
			// did not run.
			totalBookmark = 0;
			totalHistory = 0;
			thumbnailsSize = 0;
			totalCacheSize = 0;
			availableSizeInInt = 0;
			
			if(appStatus){
				try{
			
				// Each step checks for cancellation first, so a skip stops the remaining steps,
				// though not one already running.
				if (!asyncTask.isCancelled()) 
					totalHistory();
				if (!asyncTask.isCancelled()) 
					totalBookmark();
			
				}catch(Exception e){}
			}			
			
			try{
				if (!asyncTask.isCancelled()){
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){	
 		
 		// Before HONEYCOMB no thumbnail paths are read and thumbnailsSize stays 0.
 		thumbnailsDirectory = new Utility(MoreHomeActivity.this).getThumbnailPath();
 		for(String dir : thumbnailsDirectory){       					
 					 thumbnailsSize = thumbnailsSize + CleanJunkFilesActivity.folderSize(new File(dir));
 				}
 		
					}
				}
			}catch(Exception e){}
			try{
				if (!asyncTask.isCancelled()){
					String totalCache1 = totalCache();
	  				 totalCacheSize = Long.parseLong(totalCache1);
	  				 
	  				 Log.e("IIIIIIIIIIII",""+totalCacheSize);
	  				
				}
			}catch(Exception e){}
			
			try {
				if (!asyncTask.isCancelled()){
					// Keeps the scanning dialog up for 3 s more, off the UI thread.
					Thread.sleep(3000);
				}
			} catch (Exception e) {
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// on_going is cleared first, whether or not the rest of the method completes.
			SharedPreferences.Editor editPrg = getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, Context.MODE_PRIVATE).edit();
			editPrg.putBoolean("on_going", false);
			editPrg.commit();
			
			try {		
				
				// onPostExecute does not run for a cancelled task, so this check passes when the
				// scan ran to the end.
				if (!asyncTask.isCancelled()) {
					cache = (((totalCacheSize/1024)>0) ? 
							((totalCacheSize/1024)>1000) ? (String.format("%.2f",((totalCacheSize/1024)/1024f))+"MB"): 
								((totalCacheSize/1024))+"KB" : "0 KB") ;
								Log.e("FFFFFFFFFFFFFFFF",""+cache);
								
								CleanJunkFilesActivity units = new CleanJunkFilesActivity();
								 totalSize = CleanJunkFilesActivity.fileSize(thumbnailsSize);
								
								// Available RAM in MB at the end of the scan.
								availableSizeInInt = (Long)getSizeInLong();
								
								tvCacheErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.cache)+": "+cache);					            	
								tvBrowserIssuesErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.browser_issues)+": "+((totalBookmark+totalHistory)));
								tvRunningAppsErrors.setText("Used RAM: "+getUserMemoryinPer());

								tvJunkFilesError.setText(MoreHomeActivity.this.getResources().getText(R.string.junk_files)+": "+totalSize);
								
								// Scan finished, so the next tap on the one-click row opens the
								// fix dialog.
								actionStatesButton = false;
								tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
								tvDoMoreSubTitle.setText("("+getResources().getText(R.string.fix_issues)+") "+getResources().getText(R.string.click_here));
								Automaintatince autoMaintenance = new Automaintatince();
						            autoMaintenance.setFlagValues(cache,
						      			 	   String.valueOf(totalHistory),
						      			 	   String.valueOf(totalBookmark), 
						      			 	   totalSize,
						      			 	   getUserMemoryinPer());
						            // The editor is reused after its earlier commit, storing the
						            // cache bytes and the browser and history counts for other
						            // screens.
						            editPrg.putLong("cache", totalCacheSize);
									editPrg.putString("browser",String.valueOf((totalBookmark+totalHistory)));
									editPrg.putString("history",String.valueOf(totalHistory));
									editPrg.commit();
								
								chnDialog.dismiss();
						
				}
			} catch (Exception ex) {
			}
		}

		@Override
		protected void onCancelled() {
			// Runs after a skip. It fills the rows from whatever the scan gathered, but it does
			// not change actionStatesButton, so the next tap on the one-click row scans again.
			SharedPreferences.Editor editPrg = getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, Context.MODE_PRIVATE).edit();
			editPrg.putBoolean("on_going", false);
			editPrg.commit();
			try{
					if(chnDialog!=null){
						chnDialog.dismiss();
					}
					cache = (((totalCacheSize/1024)>0) ? 
							((totalCacheSize/1024)>1000) ? (String.format("%.2f",((totalCacheSize/1024)/1024f))+"MB"): 
								((totalCacheSize/1024))+"KB" : "0 KB") ;
								CleanJunkFilesActivity units = new CleanJunkFilesActivity();
								 totalSize = CleanJunkFilesActivity.fileSize(thumbnailsSize);
								int tt = mDetailProcesses.size();
								availableSizeInInt = (Long)getSizeInLong();
								tvCacheErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.cache)+": "+cache);					            	
								tvBrowserIssuesErrors.setText(MoreHomeActivity.this.getResources().getText(R.string.browser_issues)+": "+((totalBookmark+totalHistory)));
								tvRunningAppsErrors.setText("Used RAM: "+getUserMemoryinPer());
								tvJunkFilesError.setText(MoreHomeActivity.this.getResources().getText(R.string.junk_files)+": "+totalSize);
								
								tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
								tvDoMoreSubTitle.setText("("+getResources().getText(R.string.fix_issues)+") "+getResources().getText(R.string.click_here));
								Automaintatince autoMaintenance = new Automaintatince();
						            autoMaintenance.setFlagValues(cache,
						      			 	   String.valueOf(totalHistory),
						      			 	   String.valueOf(totalBookmark), 
						      			 	   totalSize,
						      			 	   getUserMemoryinPer());
								editPrg.putLong("cache", totalCacheSize);
								editPrg.putString("browser",String.valueOf((totalBookmark+totalHistory)));
								editPrg.putString("history",String.valueOf(totalHistory));
								editPrg.commit();
				
			}catch(Exception e) {}
		}
	}
	
	/**
	 * Shows the RAM dialog for a process list. OK kills processes outside this app's own package
	 * prefixes, lists again, subtracts what is still running, and reports the difference. Only a
	 * missing resource is caught.
	 */
	@Override
	public void updatedProcess(ArrayList<DetailProcess> detailProcesses) {
	
		try{
        final Dialog chnDialog = new Dialog(this, R.style.PauseDialog) {
            public boolean onTouchEvent(MotionEvent touchevent) {
                dismiss();
                return true;
            }
        };
        chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chnDialog.setCancelable(true);

        chnDialog.setContentView(R.layout.more_home_extra_dialog_ram);
        
        LinearLayout lvSetttingArea = (LinearLayout) chnDialog
                .findViewById(R.id.ll_total_layout);
        TextView tvRunningApps = (TextView) chnDialog
                .findViewById(R.id.tv_running_apps);
  		TextView tvRamUsage = (TextView) chnDialog
                .findViewById(R.id.tv_ram_usage); 
  		TextView tvRamUsed = (TextView) chnDialog
                .findViewById(R.id.tv_ram_usaged); 
  		
  		TextView tvTitle=(TextView)chnDialog.findViewById(R.id.title);
        Button btnOK = (Button) chnDialog
                .findViewById(R.id.btnAction);
        tvTitle.setText(R.string.memory_optimized_home);
        // usedMemory reads /proc/meminfo; Util.getAsString formats the byte count.
        tvRamUsed.setText(getResources().getString(R.string.used_ram)+": "+Util.getAsString(usedMemory()));
      
        lvSetttingArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        
        // The dialog shows the process count from the list that was delivered and the available
        // RAM in MB.
        int tt = detailProcesses.size();
        long freeMemory = getSizeInLong();
		 freMemoryCheck = getSizeInBites();
		tvRamUsage.setText(getResources().getText(R.string.available_ram)+": "+((freeMemory))+" MB");
		
		tvRunningApps.setText(getResources().getText(R.string.no_running_apps)+": "+(tt));
		 Log.e("YYYYYYYYYYYYYY", freMemoryCheck+"freeMemory"+freeMemory+"detailProcesses"+tt);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chnDialog.dismiss();
                final ProgressDialog pdDelete = ProgressDialog.show(MoreHomeActivity.this, 
                        		getResources().getString(R.string.please_wait_clean_ram), 
                        		getResources().getString(R.string.please_wait_au),true, false);	
        
                final RunningApplicationDetail mTasKiller = new RunningApplicationDetail(MoreHomeActivity.this);
                // The first listing finds the processes to kill. Its callback starts a second
                // listing, so the kill completes before the recount.
                GetRunningProcess gr = new GetRunningProcess(new GetRunningProcess.OnGettingProcess() {
					
					@Override
					public void updatedProcess(ArrayList<DetailProcess> d) {
			    		killSize = 0;
						for (int i = 0; i < d.size(); i++) {
						 		   // Processes whose package starts with one of these three
						 		   // prefixes are neither killed nor counted.
						 		   if(d.get(i).getPackageName().startsWith("com.pelbero.remomore") || 
						 				 d.get(i).getPackageName().startsWith("com.pelbero.whatsapplocker") || 
						 	              d.get(i).getPackageName().startsWith("com.pelbero.fblocker")){
					           
						 		   }else{
						 			  // Example: two killed apps measured at 10000 and 5000 give
						 			  // killSize 10,240,000 + 5,120,000 = 15,360,000.
						 			  killSize  = killSize + mTasKiller.applicationRAMConsumption( d.get(i).getRuninfo().pid)* 1024;
										
										mTasKiller.killRunningApplication(d.get(i).getPackageName());
			    				  }
						}
						
						 // Anything in the second list is subtracted. If the 5000 app has
						 // restarted, 5,120,000 comes off and 10,240,000 is left.
						 GetRunningProcess gr = new GetRunningProcess(new GetRunningProcess.OnGettingProcess() {
							
							@Override
							public void updatedProcess(ArrayList<DetailProcess> d) {
								for(int j = 0 ;j<d.size() ;j++){
									
									killSize  = killSize - mTasKiller.applicationRAMConsumption( d.get(j).getRuninfo().pid)* 1024;
									
								}
								// The listing callback may run off the UI thread, so the progress
								// dialog and the result dialog are handled on the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try{
						            		if(pdDelete!=null)
						            		pdDelete.dismiss();
						            		}catch(Exception e){}
						            		showMemoryFreedAlert(killSize);
					            		
										Log.e("OOOOOOOOOOOOOO",""+killSize);
									}
								});
							}
						}, MoreHomeActivity.this);
						gr.getProcess();
					}
				},MoreHomeActivity.this);
                gr.getProcess();
				}
        
        });    
           
        chnDialog.show();
		}catch(Resources.NotFoundException e){}
		
	}

	
	/**
	 * Shows how much memory was freed. Only a positive size also posts a notification; zero and
	 * negative sizes both read as nothing freed.
	 */
	private void showMemoryFreedAlert(long sizeFreedM) {
		
		final Dialog chnDialog = new Dialog(this, R.style.PauseDialog) {
            public boolean onTouchEvent(MotionEvent touchevent) {
                switch (touchevent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                }
                return true;
            }
        };
        chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chnDialog.setCancelable(true);
        chnDialog.setContentView(R.layout.taskmanager_widget_memory);
        
        TextView sizeFreed = (TextView) chnDialog.findViewById(R.id.size);
        sizeFreed.setVisibility(View.GONE);
        TextView moreSizeFreed = (TextView) chnDialog.findViewById(R.id.more_size);
        TextView tvTitle=(TextView)chnDialog.findViewById(R.id.title);
        Button btnOK = (Button) chnDialog.findViewById(R.id.dialogButtonOK);
        tvTitle.setText(R.string.memory_optimized_home);
        
        // Can be negative when restarted processes measure more than the killed ones did, and that
        // case reads the same as zero.
        if(sizeFreedM>0){
        	
        	Log.e("DDDDDDDDDDDDDDDDDD", ""+Util.getAsString(sizeFreedM));
        	RemoteOptimizerNotification(Util.getAsString(sizeFreedM));
   	moreSizeFreed.setText(Util.getAsString(sizeFreedM)+" "+getResources().getString(R.string.free));
        }else if(sizeFreedM==0){
        	
        	moreSizeFreed.setText(" 0 "+getResources().getString(R.string.no_free));
        }else{
        	
        	moreSizeFreed.setText(" 0 "+getResources().getString(R.string.no_free));
        }
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(chnDialog!=null){
                chnDialog.dismiss();
                Log.e("EEEEEEEEEEEEEEEEEEE", "");
            	}
            }
        			   
        });
        
        try{
        chnDialog.show();
        }catch(Exception e)
        {
        	
        }
	}
	
	/**
	 * Integer division by 0x100000 (1,048,576 bytes): 1,572,864,000 available bytes gives 1500.
	 */
	private long getSizeInLong(){
    	// Available RAM in MB
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return  mi.availMem / 0x100000L;
    }
	
	/**
	 * Same reading as getSizeInLong without the division; updatedProcess logs it.
	 */
	private long getSizeInBites(){
    	// Available RAM in bytes
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return  mi.availMem;
    }
	
	/**
	 * MemTotal minus MemFree, in kB, times 1024 to give bytes.
	 */
	private static long avialableMemory() {
        return (getMemeory(MEMORY.TOTAL) * 1024)
                - (getMemeory(MEMORY.FREE) * 1024);
    }
	
    /**
     * Each constant selects the /proc/meminfo key that getMemeory reads.
     */
    public enum MEMORY {
        TOTAL, FREE, BUFFERS, CACHED
    }
    /**
     * Example: MemTotal 2,000,000 kB, MemFree 300,000 kB and Cached 700,000 kB leave 1,000,000 kB,
     * which is 1,024,000,000 bytes.
     */
    public static long usedMemory(){
    	return ((getMemeory(MEMORY.TOTAL) * 1024) - (getMemeory(MEMORY.FREE) * 1024) - (getMemeory(MEMORY.CACHED) * 1024));
    }
    /**
     * Reads every line of /proc/meminfo and returns the kB value for the chosen key. Each call
     * reads the file again, and any failure returns 1 rather than throwing.
     */
    @SuppressWarnings("resource")
	public static long getMemeory(MEMORY mem)
    {
        long mTotal = 0;
        BufferedReader reader;
        String load, result = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            List<String> mListMem = new ArrayList<String>();
            try {
                while ((load = reader.readLine()) != null)
                {
                    mListMem.add(load);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String mKey = "";
            switch (mem) {
                case TOTAL:
                    mKey = "MemTotal";
                    break;

                case FREE:
                    mKey = "MemFree";
                    break;

                case BUFFERS:
                    mKey = "Buffers";
                    break;
                case CACHED:
                    mKey = "Cached";
                    break;
            }

            for (int i = 0; i < mListMem.size(); i++) {
                String str = mListMem.get(i).trim();
                // startsWith on the trimmed line, so a line that only has the key inside it does
                // not match; when several lines match, the last one wins.
                if (str.startsWith(mKey))
                    result = mListMem.get(i);

            }
            // Takes the text between ':' and "kB": "MemTotal:  2000000 kB" gives 2000000.
            result = result.substring(result.indexOf(":") + 1, result.indexOf("kB")).trim();
            mTotal = Integer.valueOf(result);
            reader.close();

        } catch (Exception e) {
            // A missing key makes result null, and the exception lands here as well, so callers
            // get 1, not 0, which keeps the percentage division above zero.
            return 1;
        }
        return mTotal;
    }
	
	/**
	 * MB with two decimals above 1 MB, otherwise KB: 1,572,864 bytes gives "1.50 MB" and 512,000
	 * gives "500.00 KB".
	 */
	public String fileSize(long size) {
	    String hrSize = null;
	    double k = size/1024.0;
	    double m = ((size/1024.0)/1024.0);
	    
	    DecimalFormat dec = new DecimalFormat("0.00");
	    if ( m>1 ) {
	        hrSize = dec.format(m).concat(" MB");
	    } else {
	        hrSize = dec.format(k).concat(" KB");
	    }
	    return hrSize;
	    
	}
	
	/**
	 * Deletes depth first. A directory is removed only once it is empty after its children are
	 * processed.
	 */
	public void delete(File f) throws IOException {
	if (f.isDirectory()) {		    	
		    String[] children = f.list();
		    // An unreadable directory is left as it is, with its contents.
		    if (children == null) {
		           return;
		    }
		    if (children.length == 0) {
		           f.delete();
		    } else {
		           for (String temp : children) {
		                File fileDelete = new File(f, temp);
		               delete(fileDelete);
		            }
		           // Listed again because a child that failed to delete keeps this directory in
		           // place.
		           String[] remaining = f.list();
		           if (remaining != null && remaining.length == 0) {
		             f.delete();
		           }
		}

	} else f.delete();
		
	}
		
		/**
		 * Available RAM as "<n> MB" text, with the same integer division as getSizeInLong.
		 */
		private String getSize(){
	    	// Available RAM as text
	        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        activityManager.getMemoryInfo(mi);
	        return mi.availMem / 0x100000L+" MB";
	    }

    /**
     * The popup button flips the popup and typeOfScanning together: showing it picks the normal
     * scan layouts, hiding it picks the full ones.
     */
    @Override
    public void onClick(View v) {
        if (linearLayoutPopup.getVisibility() == View.GONE) {
            linearLayoutPopup.startAnimation(popupShow);
            typeOfScanning = true;
            } else {
            linearLayoutPopup.startAnimation(popupHide);
            typeOfScanning = false;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation.equals(popupShow)) {
            
        } else if (animation.equals(popupHide)) {
            
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Visibility changes when an animation starts, so onClick sees the new state right away and
     * the next tap reverses it.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (animation.equals(popupShow)) {
            linearLayoutPopup.setVisibility(View.VISIBLE);
            
        } else if (animation.equals(popupHide)) {
            linearLayoutPopup.setVisibility(View.GONE);
        }
    }
    /**
     * Starts a scan without a tap, with the same dialog choice and skip button as the one-click
     * row, then clears do_scan so the request runs once.
     */
    private void doOneClick(){
    	
    	final Dialog chnDialog = new Dialog (this, R.style.PauseDialog){
			public boolean onTouchEvent(MotionEvent touchevent)
                {
                    switch(touchevent.getAction())
                    {
                        // when dialog is touch
                        case MotionEvent.ACTION_DOWN:
                            return true;
                    }
                    return true; 
                }
		};
		
		chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnDialog.setCancelable(false);
		
		if(typeOfScanning){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
			
				chnDialog.setContentView(R.layout.chn_scanning_more_normal);
	       
	       PlayGifView pGif = (PlayGifView) chnDialog.findViewById(R.id.viewGif);
	       
	        if(!getResources().getBoolean(R.bool.isTablet) && width<768){
	       	 pGif.setImageResource(R.drawable.scanning_small);		   
	        }else {
	       	 pGif.setImageResource(R.drawable.scanning);
	        }
			}else{
				
				chnDialog.setContentView(R.layout.chn_scanning_more_normal_normal);
			}
		}
		else{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){	
			
				chnDialog.setContentView(R.layout.chn_scanning_more_full);
			
			PlayGifView pGif = (PlayGifView) chnDialog.findViewById(R.id.viewGif);
	       
	        if(!getResources().getBoolean(R.bool.isTablet) && width<768){
	       	 pGif.setImageResource(R.drawable.scanning_small);		   
	        }else {
	       	 pGif.setImageResource(R.drawable.scanning);
	        }
			
		}
	else{
			
			chnDialog.setContentView(R.layout.chn_scanning_more_full_normal);
		}
		
	}
		
		Button btnSkipScanning = (Button) chnDialog  .findViewById(R.id.btn_skip_scanning);
		
		try{
		asyncTask  = (CalculateErrors) new CalculateErrors(chnDialog).execute();
		}catch(Exception e)
		{
			
		}
		
		btnSkipScanning.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				asyncTask.cancel(true);	
			}
		});
     
		// Cleared after the scan starts; initialize and onResume both check this flag, and this
		// commit keeps the second check from starting another scan.
		SharedPreferences.Editor editDo = getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE,Context. MODE_PRIVATE).edit();
	   	 editDo.putBoolean("do_scan", false);
	
			editDo.commit();
	    				    
		chnDialog.show();
	}

	 /**
	  * Example: 1536 bytes with si false gives exp 1 and "1.5 KiB"; 1,500,000 with si true gives
	  * exp 2 and "1.5 MB". Values under the unit print as "<n> B".
	  */
	 public static String humanReadableByteCount(long bytes, boolean si) {
		    int unit = si ? 1000 : 1024;
		    if (bytes < unit) return bytes + " B";
		    int exp = (int) (Math.log(bytes) / Math.log(unit));
		    String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
		  }
	 
	 /**
	  * Runs a pending one-click scan and starts the one-second RAM refresh that onPause stops.
	  */
	 @Override
	protected void onResume() {
	
		super.onResume();		
		
		SharedPreferences pref = this.getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE,Context.MODE_PRIVATE);
		Boolean istrue1 = pref.getBoolean("do_scan", false);
	
		if(istrue1)
		{
			doOneClick();	    	
		}

	// A new Timer each resume, since onPause cancels and drops the old one. The first tick is
	// immediate.
	timer = new Timer();
	TimerTask task = new TimerTask(){
       @Override
       public void run() {

           handler.sendEmptyMessage(0);

       }           

   };
    timer.schedule(task, 0, 1000);
		
		}
	 /**
	  * Created with the activity on the main thread, so messages from the timer thread are handled
	  * there and the RAM row is updated on the UI thread.
	  */
	 Handler handler = new Handler() {
		    public void handleMessage(Message msg) {
		        runOnUiThread(new Runnable(){

		            @Override
		            public void run() {
		            	if(tvRunningAppsErrors!=null)
		            		tvRunningAppsErrors.setText("Used RAM: "+getUserMemoryinPer());
		            }});
		    }
		};
	
	 /**
	  * Refreshes the RAM row when a TASK_LIST broadcast carries a size extra; the extra's value
	  * itself is not read.
	  */
	 private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent!=null && intent.hasExtra("size")){
				
					if(tvRunningAppsErrors!=null)
            		tvRunningAppsErrors.setText("Used RAM: "+getUserMemoryinPer());
				}
			}
	 };
	 /**
	  * killSize is written by the nested process callbacks in updatedProcess and read by the
	  * UI-thread runnable that shows the result.
	  */
	 private long freMemoryCheck = 0,killSize =0;
	
	 /**
	  * Used bytes over total bytes, times 100, cut to an int: 1,024,000,000 of 2,048,000,000 gives
	  * " 50%".
	  */
	 private String getUserMemoryinPer(){
	 		float percentAvail = (float)usedMemory()/(getMemeory(MEMORY.TOTAL) * 1024)*100;
	 		return " "+(int)percentAvail+"%";
	 
	 }
 	/**
 	 * Refreshes the status rows on every start, so returning from another screen shows current
 	 * recycle-bin, battery and backup data. Failures are ignored.
 	 */
 	@Override
	protected void onStart() {
 		
 		super.onStart();
 		try{
 		initialize();
 		}catch(Exception e){}
 		
 	}

	/**
	 * Stops the RAM refresh while the screen is not in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Pairs with the registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Needs two back presses within 2 s to leave. On the second press it stores UG_DIALOG as true
	 * and resets showDFDialog before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		
		if (doubleBackToExitPressedOnce) {
			SharedPreferences.Editor editorDialog = getApplicationContext().getSharedPreferences(Utility.FIRST_TIME_PREF,Context.MODE_PRIVATE).edit();
			editorDialog.putBoolean("UG_DIALOG", true);
			editorDialog.commit();
			showDFDialog = true;
			System.gc();
			super.onBackPressed();
			return;

		}
	
		// The first press shows the hint and arms the flag; the delayed runnable disarms it after
		// 2000 ms.
		doubleBackToExitPressedOnce = true;
		Toast.makeText(
				this,
				getResources().getText(R.string.press_to_exit),
				Toast.LENGTH_SHORT).show();
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
		
	}
	/**
	 * Posts the RAM result with notification id 0, so it replaces the cache, browser and junk
	 * notifications that use the same id. Tapping it opens RemoteOptimizerMessage with the size
	 * text.
	 */
	private void RemoteOptimizerNotification(String message){
		Intent notificationIntent = new Intent(MoreHomeActivity.this, RemoteOptimizerMessage.class);							
		notificationIntent.putExtra("TOTALSize", message) ;							
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);							
		NotificationCompat.Builder mBuilder			
		= new NotificationCompat.Builder(getApplicationContext())
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(getApplicationContext().getResources().getText(R.string.app_name))
		.setContentText("Optimization Completed").setContentIntent(contentIntent)
		.setAutoCancel(true);
		NotificationManager mNotificationManager =
				(NotificationManager) getApplicationContext(). getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mBuilder.build());		    			
    }
	/**
	 * Posts the cache result with id 0; tapping it opens CahcheClearmessage with the size text as
	 * TOTALSize.
	 */
	private void CacheCleanNotification(String message){
		Intent notificationIntent = new Intent(MoreHomeActivity.this, CahcheClearmessage.class);							
		notificationIntent.putExtra("TOTALSize", message) ;							
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);							
		NotificationCompat.Builder mBuilder			
		= new NotificationCompat.Builder(getApplicationContext())
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(getApplicationContext().getResources().getText(R.string.app_name))
		.setContentText("Cache Cleaned").setContentIntent(contentIntent)
		.setAutoCancel(true);
		NotificationManager mNotificationManager =
				(NotificationManager) getApplicationContext(). getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mBuilder.build());		    			
    }
	
	/**
	 * Posts the browser result with id 0; TOTALSize here carries the number of cleared entries as
	 * text, not a size.
	 */
	private void BookmarkCleanNotification(String message){
		Intent notificationIntent = new Intent(MoreHomeActivity.this, BookmarkCleanMessages.class);							
		notificationIntent.putExtra("TOTALSize", message) ;							
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);							
		NotificationCompat.Builder mBuilder			
		= new NotificationCompat.Builder(getApplicationContext())
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(getApplicationContext().getResources().getText(R.string.app_name))
		.setContentText("Browser Issues Fixed").setContentIntent(contentIntent)
		.setAutoCancel(true);
		NotificationManager mNotificationManager =
				(NotificationManager) getApplicationContext(). getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mBuilder.build());		    			
    }
	
	
	/**
	 * Reuses the generic extra dialog with fixed text for rows that have nothing to clean. OK or
	 * any touch not handled by a view closes it.
	 */
	public void warningAlertDailog(){
    	final Dialog chnDialog = new Dialog (MoreHomeActivity.this, R.style.PauseDialog){
			public boolean onTouchEvent(MotionEvent touchevent)
                {
                    dismiss();
                    return true; 
                }
		};
		
		chnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
		chnDialog.setCancelable(true);
		chnDialog.setContentView(R.layout.more_home_extra_dialog);
		
		TextView tvDetails=(TextView)chnDialog.findViewById(R.id.tv_details); 
		TextView tvTitle=(TextView)chnDialog.findViewById(R.id.title); 	        					
		LinearLayout lvSetttingArea =  (LinearLayout)chnDialog.findViewById(R.id.ll_total_layout);
		Button btnOK=(Button)chnDialog.findViewById(R.id.btnAction);
		btnOK.setText("   Ok   ");
		tvTitle.setText("Operation Not Required");
		tvDetails.setText("Already Optimized!");
		tvDetails.setGravity(Gravity.CENTER_HORIZONTAL);
		lvSetttingArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chnDialog.dismiss();
			}
		});
		chnDialog.show();
    }
	
	private void startOnce(Context context) {}
	
}
