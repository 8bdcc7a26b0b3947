/*
 * Clears the user's own privacy data on the device: cache, browser history and bookmarks,
 * clipboard text, call log entries and SMS messages, and counts each of these for display. Every
 * method takes its ContentResolver, PackageManager or system service from the Context passed to a
 * constructor, so that Context must be set before any call. Cache clearing and cache sizing go
 * through hidden PackageManager methods found by reflection. The size answers arrive on observer
 * callbacks and are joined with a latch. MessageCount and totalCacheSize are instance fields that
 * persist across calls.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Browser;
import android.provider.CallLog.Calls;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PrivacyCleanerUtility {
	static final long CACHE_APP=9223372036854775807L;
	CachePackageDataObserver mClearCacheObserver;
	int count = 0,MessageCount;
	long totalCacheSize = 0;	

	Context mContextUtility;
	private List<ApplicationInfo> packages;
	private PackageManager packageManager;
	private ArrayList appPackageName, appCache;
	private ProgressDialog progressBarExport;

	public PrivacyCleanerUtility(Context context){
		mContextUtility = context;
	}
	public PrivacyCleanerUtility(Context context,ProgressDialog progressBar){
		mContextUtility = context;
		progressBarExport = progressBar;
	}

	/**
	 * Looks up freeStorageAndNotify(long, IPackageDataObserver) on the runtime PackageManager
	 * class and asks it to free Long.MAX_VALUE bytes, which requests as much cache space as the
	 * system will release. If the method does not exist or the call throws, the failure is
	 * swallowed and nothing is cleared.
	 */
	public final void clearCache() {
		// The observer is created once and reused by later calls.
		if (mClearCacheObserver == null) {
			mClearCacheObserver = new CachePackageDataObserver();
		}
		PackageManager pm = mContextUtility.getPackageManager();

		Method mFreeStorageAndNotify = null;

		try {

			Class[] cArg = new Class[2];

			cArg[0] = Long.TYPE;

			cArg[1] = IPackageDataObserver.class;

			mFreeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify", cArg);

			try {

				mFreeStorageAndNotify.invoke(pm, Long.MAX_VALUE, mClearCacheObserver);

			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}

		} catch (NoSuchMethodException e) {
		}

	}

	/**
	 * Receives the result of freeStorageAndNotify. The callback body is empty, so success or
	 * failure per package is not reported to callers.
	 */
	public class CachePackageDataObserver extends IPackageDataObserver.Stub {

		public void onRemoveCompleted(String packageName, boolean succeeded) {

		}

	}


	public final void clearBrowserHistory() {
		try {
			Browser.clearHistory(mContextUtility.getContentResolver());
		}catch(Exception e){
		}
	}

	public final void clearBookmark(){
		ContentResolver cr = mContextUtility.getContentResolver();
		try{
			// The query result is only moved to its first row and closed. The delete below removes rows with
			// bookmark == 1, so history rows stay.
			final Cursor deleteBookmark = cr.query(Browser.BOOKMARKS_URI,
					new String[] { "_id", "bookmark", "visits" },
					"bookmark != 0"
					+ " OR "
					+ "visits > 0",
					null,
					null);
			deleteBookmark.moveToFirst();
			deleteBookmark.close();
			cr.delete(Browser.BOOKMARKS_URI,"bookmark == 1", null);
		}catch (Exception e) {
		}
	}

	public final void clearClipboard(){
		try{
			((ClipboardManager)mContextUtility.getSystemService(mContextUtility.CLIPBOARD_SERVICE)).setText("");
		}catch (Exception e) {
		}		
	}

	/** clears call log */
	public final void clearCallLog(){
		ContentResolver phone = mContextUtility.getContentResolver();
		try{
			phone.delete(Calls.CONTENT_URI, null, null);
		}catch (Exception e) {
		}
	}
	/**
	 * Deletes call log rows whose Calls.TYPE equals the argument: 1, 2 and 3 match the platform's
	 * incoming, outgoing and missed types. Any other value deletes nothing.
	 */
	public final void deleteNumFromCallLog(int transactionType){
		ContentResolver phone = mContextUtility.getContentResolver();
		try{
			if(transactionType == 1){					
				final String where = Calls.TYPE+ "=?";
				String[] transactionClicked ={String.valueOf(1)};
				phone.delete(Calls.CONTENT_URI, where, transactionClicked);
			}
			else if (transactionType == 2){
				final String where = Calls.TYPE+ "=?";
				String[] transactionClicked ={String.valueOf(2)};
				phone.delete(Calls.CONTENT_URI, where, transactionClicked);
			}
			else if (transactionType ==3){
				final String where = Calls.TYPE+ "=?";
				String[] transactionClicked ={String.valueOf(3)};
				phone.delete(Calls.CONTENT_URI, where, transactionClicked);
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Progress goes to the constructor's ProgressDialog, when one was given. It is MessageCount*100 / total, so
	 * 3 of 12 deleted gives 25, and the dialog is dismissed at exactly 100. MessageCount is a
	 * field and is not reset here, so it continues from earlier calls. The final count is stored
	 * as "MessageDeleted" in the "Counter" preferences.
	 */
	public final void clearMessage() {
		Cursor smsSent = mContextUtility.getApplicationContext()
				.getContentResolver()
				.query(Uri.parse("content://sms/"), null, null, null, null);
		try {
			while (smsSent.moveToNext()) {	

				MessageCount = MessageCount+1;
				int id = smsSent.getInt(0);
				mContextUtility.getApplicationContext().getContentResolver()
				.delete(Uri.parse("content://sms/" + id), null, null);
				if(progressBarExport == null) continue;
				// getCount() is the size of the cursor from the original query, not of what
				// remains. For example, 7 rows with MessageCount starting at 0 give 14, 28, 42,
				// 57, 71, 85 and then 100 by integer division.
				progressBarExport.setProgress(MessageCount*100 / smsSent.getCount());
				if((MessageCount*100 / smsSent.getCount()) == 100){
					try{
						if(progressBarExport.isShowing()) progressBarExport.dismiss();
					}catch(Exception e){}						
				}
			}
			// The count is saved only after the loop ends normally; an exception jumps to the
			// catch and skips the save.
			SharedPreferences prefs = mContextUtility.getSharedPreferences("Counter", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("MessageDeleted",MessageCount);
			editor.commit();	
		} catch (Exception e) {
			Log.e(toString(), "Error deleting sms", e);
		} finally {
			smsSent.close();
		}
	}

	/**
	 * Counts rows flagged as bookmarks (bookmark != 0). A null cursor or an IllegalStateException
	 * leaves the result at 0.
	 */
	public final int totalBookmark(){
		final String[] my_bookmarks = new String[] { "_id", "bookmark", "visits" };
		int bookmarkNumber=0;
		ContentResolver cr = mContextUtility.getContentResolver();
		try{
			Cursor cur = cr.query(Browser.BOOKMARKS_URI, my_bookmarks, "bookmark != 0", null, null);
			if(cur != null){
				bookmarkNumber=cur.getCount();
				cur.close();
			}
		}catch (IllegalStateException e) {
		}
		if(bookmarkNumber >0)
			return bookmarkNumber;
		else
			return 0;
	}

	/**
	 * Counts rows that are not bookmarks or that have visits, so a visited bookmark is counted
	 * here and also by totalBookmark. A null cursor raises NullPointerException at getCount, which
	 * is caught and yields 0.
	 */
	public final int totalHistory(){
		final String[] my_bookmarks = new String[] { "_id", "bookmark", "visits" };
		int bookmarkNumber=0;
		ContentResolver cr = mContextUtility.getContentResolver();
		try{
			Cursor cur = cr.query(Browser.BOOKMARKS_URI,
					my_bookmarks,
					"bookmark = 0"
					+ " OR "
					+ "visits > 0",
					null,
					null);
			bookmarkNumber=cur.getCount();
			cur.close();
		}catch (NullPointerException e) {
		}
		if(bookmarkNumber >0)
			return bookmarkNumber;
		else
			return 0;
	}

	/**
	 * Returns 1 when the clipboard holds non-empty text and 0 otherwise. It also returns 0 if the
	 * service lookup or cast throws.
	 */
	public int totalClipboard(){
		int data =0;

		try{
			ClipboardManager clipboard = (ClipboardManager)mContextUtility.getSystemService(mContextUtility.CLIPBOARD_SERVICE);

			if ((clipboard.getText()==null) || (clipboard.getText().equals("")) || (clipboard.getText().equals(null)) ){
				data =0;
			}
			else{
				data =1;
			}
		}catch(Exception e){
		}
		return data;
	}

	/**
	 * Queries the call log with the default projection first. If that throws, it retries with an
	 * explicit column list sorted by date, newest first. If both attempts fail, it returns 0.
	 */
	public int totalCalls(){
		Cursor cursor = null;
		int count = 0;
		try{
			cursor = mContextUtility.getContentResolver().query(Calls.CONTENT_URI,null, null, null, null);
			count = cursor.getCount();
			cursor.close();
		}catch(Exception e){
			try{
				String strOrder = Calls.DATE + " DESC";
				String[] strFields = { Calls._ID, Calls.CACHED_NAME,
						Calls.DATE, Calls.DURATION, Calls.NUMBER,
						Calls.TYPE
				};
				cursor = mContextUtility.getContentResolver().query(Calls.CONTENT_URI, strFields, null, null, strOrder);
				count = cursor.getCount();
				cursor.close();
			}catch(Exception ex){}
		}
		return count;
	}

	public int totalSMS(){
		int messageCount = 0;
		Cursor cursor=null;
		try {
			Uri uri = Uri.parse("content://sms/");
			cursor = mContextUtility.getContentResolver().query(uri, null, null, null,null);
			// each SMS part holds up to 160 characters
			while (cursor.moveToNext()) {
				int messageLength =  cursor.getString(cursor.getColumnIndex("body")).length();
				// Counts message parts rather than messages. A 161-character body gives
				// ceil(161/160) = 2 parts, and an empty body gives 0. A null body throws, and the
				// catch makes the whole result 0.
				messageCount = messageCount + (int)(Math.ceil(((double)messageLength)/160));
			}   
			cursor.close();
		} catch (Exception e) {			
			if (cursor != null) cursor.close();
			return 0;
		}
		return messageCount;
	}

	/**
	 * getPackageSizeInfo reports through an observer callback on another thread, so this method
	 * waits for one answer per package before it returns the total. totalCacheSize is never reset,
	 * so repeated calls keep adding to it.
	 */
	public long totalCache() {
		appPackageName = new ArrayList();
		appCache = new ArrayList();

		packageManager = mContextUtility.getPackageManager();
		packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages) {
			try {
				// Packages whose context cannot be created are skipped before either list grows.
				// This keeps appPackageName and appCache the same length, so index i refers to the
				// same package in both.
				Context con = mContextUtility.createPackageContext(packageInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
				appPackageName.add(packageInfo.packageName);
				File cache = con.getCacheDir();
				appCache.add(cache);
			} catch (PackageManager.NameNotFoundException e) {}
		}

		// The latch starts at one count per collected package, and each package releases exactly
		// one count on either path below.
		final CountDownLatch answers = new CountDownLatch(appCache.size());
		for (int i = 0; i < appCache.size(); i++) {
			try {
				PackageManager pm = mContextUtility.getPackageManager();
				Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class,IPackageStatsObserver.class);				
				getPackageSizeInfo.invoke(pm, (String)appPackageName.get(i), new IPackageStatsObserver.Stub() {
					@Override
					public void onGetStatsCompleted(PackageStats pStats,boolean succeeded) throws RemoteException {
						try{
							// The callback runs on a binder thread, so the sum is updated under
							// the outer instance's lock.
							synchronized (PrivacyCleanerUtility.this) {
								totalCacheSize = (totalCacheSize + pStats.cacheSize);
							}
						}catch(Exception e){}
						// The count is released even when reading pStats fails, so a bad answer
						// cannot hold up await.
						answers.countDown();
					}
				});
				// Skips the countDown below, because the observer will release this package's
				// count when its answer arrives.
				continue;
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// no answer comes for a package whose size could not be asked
			answers.countDown();
		}
		try {
			// Blocks the calling thread until every package has answered. An interrupt ends the
			// wait early and returns the sum gathered so far.
			answers.await();
		} catch (InterruptedException e) {}
		return this.totalCacheSize;
	}

	/**
	 * Reports whether the device declares telephony, which callers can check before offering call
	 * log or SMS cleanup.
	 */
	public boolean hasTelephony(){
		PackageManager packageManager = mContextUtility.getPackageManager();
		return packageManager.hasSystemFeature("android.hardware.telephony");
	}
}
