/*
 * Lists installed apps that hold cached data and lets the user clear all of it. On a fresh start,
 * calculateCache works on a background thread. It resolves each installed package, then asks the
 * package manager by reflection for that package's size stats. Each callback adds a CacheDetails
 * row and its bytes to a shared total, and a semaphore holds the worker until the callbacks
 * arrive. The UI thread then shows the list and a total dialog, or opens EmptyCacheActivity when
 * nothing was found. Rows are saved in the instance state so a recreated screen reloads them
 * instead of rescanning.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.CacheDetails;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * @description	This class lists the cache size of installed apps and clears their cache
 */

public class CacheCleanActivity extends Activity {
	
	private TextView tvAppTitle;
	private Button btnCache, btnManage, btnOptimize, btnRecover, btnEnhance;
	private CustomAdapter mCustomAdapter;
	private ListView msgList;
	private ProgressDialog pd;
	/**
	 * Sum in bytes of the cache sizes of packages that reached at least 1024 bytes; written from
	 * the stats callbacks under the activity's lock and read in onPostExecute.
	 */
	private long totalCacheSize;
	/**
	 * Rows shown by the adapter; filled by the stats callbacks, or restored from the saved bundle
	 * under the key cacheDetail.
	 */
	private ArrayList<CacheDetails> details;
	private ProgressDialog progressBarExport;
	
	static final long CACHE_APP = Long.MAX_VALUE;

	private PackageManager packageManager;
    /**
     * Snapshot of installed applications taken once in init; calculateCache walks this list.
     */
    private List<ApplicationInfo> packages;     
    /**
     * Parallel to appCache: index i of both lists belongs to the same package, and a package is
     * added to both or to neither.
     */
    private ArrayList appPackageName;
    private ArrayList appCache;
    CachePackageDataObserver mClearCacheObserver;

    static {
    	System.gc();
    }
    
    /**
     * Derives orientation from the default display's pixel size: equal sides give square, a
     * narrower width gives portrait, anything else landscape; for example a 720 by 1280 display
     * yields portrait.
     */
    public int getScreenOrientation()
    {
    	Display d = getWindowManager().getDefaultDisplay();
		int w = d.getWidth(), h = d.getHeight(); 
		int orientation;
	
		if (w == h)
		{ 
			orientation = Configuration.ORIENTATION_SQUARE;
		} 
		else 
		{
			if (w < h) 
			{ // PORTRAIT
				orientation = Configuration.ORIENTATION_PORTRAIT;
			} 
			// we have a LANDSCAPE display
			else { orientation = Configuration.ORIENTATION_LANDSCAPE; }
		}
	
		return orientation;
	}
	/**
	 * @description method to initialize all views
	 */
	private void init(){
		
		btnCache = (Button) findViewById(R.id.btnDeleteCacheMain);	
		mCustomAdapter = new CustomAdapter(this);
		appPackageName = new ArrayList();
		appCache = new ArrayList();
		packageManager = getPackageManager();
		packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		msgList = (ListView) findViewById(R.id.MessageList);
		msgList.setAdapter(mCustomAdapter);
		details = new ArrayList<CacheDetails>();
		
		//Navigation
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		
		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		
		// Highlights the optimize tab and dims the other three, marking this screen as part of the
		// optimize section.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		
		btnManage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		
		btnRecover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
			
		btnEnhance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}
	

	/**
	 * This method navigates the user from current activity to manage home (main screen of manage)
	 */
	private void manageHomeListener() {
		
		Intent intent=new Intent(this,ManageHomeActivity.class);
		startActivity(intent);		
	}

	/**
	 * This method navigates the user from current activity to optimize home (main screen of optimize)
	 */
	private void optimizeHomeListener() {
		Intent intent=new Intent(this,OptimizeHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * This method navigates the user from current activity to recover home (main screen of recover)
	 */
	private void recoverHomeListener() {
		Intent intent=new Intent(this,RecoverHomeActivity.class);
		startActivity(intent);		
	}

	/**
	 * This method navigates the user from current activity to enhance home (main screen of enhance)
	 */
	private void enhanceHomeListener() {
		Intent intent=new Intent(this,EnhanceHomeActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache_clean);
		final LinearLayout llHead=(LinearLayout) findViewById(R.id.ll_header);
		// A right swipe across the header behaves like the back button.
		llHead.setOnTouchListener(new OnSwipeTouchListener() {				
			@Override
			public void onSwipeRight() {
				  onBackPressed();
			}
		});
		init();
	  // With a saved bundle the scan is skipped; if the restored list is null or empty, the list
	  // stays empty and no total dialog appears.
	  if(savedInstanceState!=null){
  		  // Restore value of members from saved state
  		   details = (ArrayList<CacheDetails>) savedInstanceState
  				  .getSerializable("cacheDetail");
  		  
  		   if(details!=null && details.size()>0)
     		    mCustomAdapter.setData(details);
      }
	  else
		  calculateCache();
	  
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CacheCleanActivity.this, SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(CacheCleanActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		btnCache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Confirmation dialog for clearing; only OK starts the work, while Cancel or the
				// back key just closes it.
				final Dialog nag = new Dialog(CacheCleanActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		  			
		  			nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  			nag.setCancelable(true);
		  			nag.setContentView(R.layout.clean_custom_dialog);
		  			TextView title = (TextView) nag.findViewById(R.id.title);
		  			title.setText(R.string.tv_cache);
		  			ImageView img = (ImageView) nag.findViewById(R.id.image);
		  			img.setImageResource(R.drawable.info_dark);
		  			Button btnOk = (Button)nag.findViewById(R.id.dialogButtonOK);
		  			Button btnCancel = (Button)nag.findViewById(R.id.dialogButtonCancel);
		  			
		  			btnOk.setText(R.string.ok);
		  			btnCancel.setText(R.string.cancel);
		  			
		  			btnOk.setOnClickListener(new View.OnClickListener() {
		  				
		  				@Override
		  				public void onClick(View v) {
		  					nag.dismiss();
		  					  // Clearing runs off the UI thread behind a progress dialog that
		  					  // cannot be cancelled; once it ends, usage is reported, this screen
		  					  // finishes and EmptyCacheActivity opens.
		  					  new AsyncTask<Void, Void, Void>(){

		  			            @Override
		  			            protected void onPreExecute()
		  			            {
		  			                pd = ProgressDialog.show(CacheCleanActivity.this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait), true, false);
		  			            }

		  			            @Override
		  			            protected Void doInBackground(Void... params)
		  			            {
		  			            	new PrivacyCleanerUtility(CacheCleanActivity.this,progressBarExport).clearCache();
		  			                return null;
		  			            }

		  			            @Override
		  			            protected void onPostExecute(Void result)
		  			            {
		  			            	// Any error from dismissing is swallowed so the navigation
		  			            	// below still runs.
		  			            	try { pd.dismiss(); } catch(Exception e) { };
		  			                RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
		  			                finish();
		  			            	startActivity(new Intent(CacheCleanActivity.this, EmptyCacheActivity.class));
		  			            }
		  			        }.execute();
		  				}
		  			});
		  			
		  			btnCancel.setOnClickListener(new View.OnClickListener() {
		  				
		  				@Override
		  				public void onClick(View v) {
		  					nag.dismiss();
		  				}
		  			});
		  			nag.show();
				
				           				
			}
		});
	
	}
	
	/**
	 * This method calls all installed apps in the system and  gets the cache details 
	 */
	public void calculateCache(){
		new AsyncTask<Void, Void, Void>(){

            @Override
            protected void onPreExecute()
            {
            	pd = ProgressDialog.show(CacheCleanActivity.this, getResources().getString(R.string.please_wait_clean_cache), getResources().getString(R.string.please_wait_au), true, false);
            }

			@Override
			protected Void doInBackground(Void... params) {
				for (ApplicationInfo packageInfo : packages)
		        {
		        	Context appContext;
					// A package whose context cannot be created is logged and left out of both
					// parallel lists, so it gets no size request.
					try {
						appContext = createPackageContext(packageInfo.packageName, 2);
						appPackageName.add(packageInfo.packageName);
						appCache.add(appContext.getCacheDir());
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
		        	
		        }
	
				// Each stats callback releases one permit in its finally block whatever its
				// outcome, and invoked counts only requests that returned without an exception, so
				// acquiring invoked permits waits for exactly those callbacks.
				final Semaphore done = new Semaphore(0);
				int invoked = 0;
				for( int i=0; i<appCache.size(); i++){

					try {
						PackageManager pm = getPackageManager();
						         
						        // Set up the callback
						        Class[] typeStr = new Class[2];
						        typeStr[0] = String.class;
						        typeStr[1] = IPackageStatsObserver.class;
						        // getPackageSizeInfo(String, IPackageStatsObserver) is looked up
						        // on the runtime PackageManager class; if the lookup or call
						        // throws, the error is logged and that package adds nothing to
						        // invoked.
						        Method mGetSizeInfo = pm.getClass().getMethod("getPackageSizeInfo",typeStr);
						        Object[] passObj = new Object[2];
						        passObj[0] = appPackageName.get(i);
						        
						        final PackageManager finalPm = pm;
						        // Size results arrive through this observer rather than as a
						        // return value, which is why the rows and the total are updated
						        // inside it.
						        passObj[1] = new IPackageStatsObserver.Stub() {

						         @Override
						         public void onGetStatsCompleted(PackageStats stats, boolean succeded) throws RemoteException {
       
						        	 try {

						        		 ApplicationInfo appInfo = finalPm.getApplicationInfo(stats.packageName, 0);
						        		 String appName = appInfo != null ? (String) packageManager.getApplicationLabel(appInfo) : "???";
						                 CacheDetails det = new CacheDetails();
										 det.setIcon(getPackageManager().getApplicationIcon(stats.packageName));
										 det.setName(appName);	
										 // Size text uses whole kilobytes: 1,500,000 bytes is 1464
										 // KB, over 1000, so 1464 / 1024 as a float prints 1.43MB;
										 // 512,000 bytes is 500 KB and prints 500KB; under 1024
										 // bytes prints No Cache.
										 det.setSub((" Cache : " + ((stats.cacheSize/1024) > 0
										            ?(stats.cacheSize)/1024>1000
										            ?String.format("%.2f",(float) (stats.cacheSize/1024)/1024)+"MB"
											        :(stats.cacheSize)/1024 
											            +"KB"
										            :"No Cache")).toString());
										 det.setDesc(stats.packageName);
										 det.setCache((int) stats.cacheSize);
								
										 // Rows whose text is the No Cache form are dropped, so
										 // packages under 1024 bytes appear neither in the list
										 // nor in the total.
										 if(!det.getSub().equalsIgnoreCase(" Cache : " + "No Cache")){
											 // Locking on the activity keeps the list append and
											 // the running total consistent with each other across
											 // callbacks.
											 synchronized (CacheCleanActivity.this) {
											 details.add(det);
											 totalCacheSize = totalCacheSize + stats.cacheSize;
											 }
				
										 }
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								} finally {
									// Released in finally so a failed lookup still frees the
									// waiting worker.
									done.release();
								}
						         }
						        };

						        mGetSizeInfo.invoke(pm, passObj );
						        invoked++;
						    } catch (SecurityException e) { 
						        e.printStackTrace();
						    } catch (NoSuchMethodException e) {
						        e.printStackTrace();
						    } catch (IllegalArgumentException e) {
						        e.printStackTrace();
						    } catch (IllegalAccessException e) {
						        e.printStackTrace();
						    } catch (InvocationTargetException e) {
						        e.printStackTrace();
						    }
			        

			        }
				
				/*
				 * Wait for the asynchronous size callbacks to arrive before totalling.
				 */
				try {
					// If the worker is interrupted, the wait ends early and the list may be shown
					// before all callbacks have arrived.
					done.acquire(invoked);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			        return null;
			        
	            }

	            @Override
	            protected void onPostExecute(Void result)
	            {

                // A zero total means no package reached 1024 bytes; the screen then finishes and
                // opens EmptyCacheActivity instead of showing an empty list.
                if (totalCacheSize > 0) {
    			mCustomAdapter.setData(details);
    			  final Dialog nag = new Dialog(CacheCleanActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
    	  			
    	  			nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	  			nag.setCancelable(true);
    	  			nag.setContentView(R.layout.total_cache_alert);
    	  			TextView Message = (TextView) nag.findViewById(R.id.text);
    	  			// Same formatting as the rows: 800,000 bytes is 781 KB and prints 781KB, while
    	  			// 3,000,000 bytes is 2929 KB, over 1000, and prints 2.86MB.
    	  			Message.setText(("Total cache size is "+ ((totalCacheSize/1024) > 0
    			            ?(totalCacheSize)/1024>1000
    			            ?String.format("%.2f",(float) (totalCacheSize/1024)/1024)+"MB"
    				        :(totalCacheSize)/1024 
    				            +"KB"
    			            :"0 KB")).toString());
    	  			 ImageView img = (ImageView) nag.findViewById(R.id.icon);
    	  			 Button btnOk = (Button)nag.findViewById(R.id.dialogButtonOK);
    	  			
    	  			btnOk.setOnClickListener(new View.OnClickListener() {
    	  				
    	  				@Override
    	  				public void onClick(View v) {
    	  					nag.dismiss();
    	  				}
    	  			});
    	  			nag.show();
                }
                else {
                	finish();
	             	startActivity(new Intent(CacheCleanActivity.this, EmptyCacheActivity.class));
                }


	                // Runs on both branches, after the result screen or dialog is chosen.
	                try { if (pd != null) pd.dismiss(); } catch(Exception e) { }
	            } // End of onPostExecute
	        }.execute();

	}
	
	/**
	 * Saves the rows so onCreate can restore them without a new scan; putSerializable needs the
	 * list and its CacheDetails entries to be serializable.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		
		
		 // Save UI state changes to the savedInstanceState.
		  // This bundle will be passed to onCreate if the process is
		  // killed and restarted.
		  savedInstanceState.putSerializable("cacheDetail", details);
		
		  super.onSaveInstanceState(savedInstanceState);
	
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();

	}
	
	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 
	  }
	/*
	 * Observer for package data removal callbacks; the result is ignored. */
	private class CachePackageDataObserver extends IPackageDataObserver.Stub{

		@Override
		public void onRemoveCompleted(String packageName, boolean succeeded) {
			
		}
	}
	
	
}
