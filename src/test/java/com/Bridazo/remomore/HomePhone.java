package com.Bridazo.remomore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Browser;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import host.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the home area's tests put on the phone, and how they let its background work run. */
public class HomePhone {

	/** AsyncTask work waits here until settle() runs it, one task at a time as the serial executor does. */
	static PausedExecutorService background;

	/** The phone as AppStart sets it up, with AsyncTask work held for settle(). */
	static void start() {
		AppStart.phone();
		PhoneActivityManager.pss.clear();
		PhonePackageManager.freeStorageRequests = 0;
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 1000L << 20;
		mi.totalMem = 4000L << 20;
		shadowOf(am()).setMemoryInfo(mi);
	}

	/** The launcher activity, started as the phone's home screen starts it. */
	static Activity launch() {
		return AppStart.launch();
	}

	/** Runs the main looper and the queued background tasks, one by one, until nothing is left. */
	static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runNext());
	}

	static ActivityManager am() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
	}

	/** An enabled browser holding the given history entries and bookmarks. */
	static void browser(int history, int bookmarks) {
		app("com.android.chrome", 0, 0, 0);
		for (int i = 0; i < history + bookmarks; i++) {
			ContentValues v = new ContentValues();
			v.put(Browser.BookmarkColumns.TITLE, "page " + i);
			v.put(Browser.BookmarkColumns.URL, "http://example.org/" + i);
			v.put(Browser.BookmarkColumns.BOOKMARK, i < history ? 0 : 1);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Browser.BOOKMARKS_URI, v);
		}
	}

	/** Rows of the browser provider with bookmark = the given flag. */
	static int browserRows(int bookmark) {
		android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Browser.BOOKMARKS_URI, null, "bookmark = " + bookmark, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** A thumbnail file of the given size under dir/.thumbnails, indexed as the media scanner does. */
	static File thumbnail(String dir, String name, int bytes) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir + "/.thumbnails");
		folder.mkdirs();
		File f = new File(folder, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[bytes]);
		out.close();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
		v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
		return folder;
	}

	/**
	 * An installed app with a launcher entry, its cache size and, when pid is not 0, a running
	 * background process using pssKb of memory.
	 */
	static void app(String pkg, long cacheBytes, int pid, int pssKb) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.processName = pkg;
		pi.applicationInfo.enabled = true;
		pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		pi.applicationInfo.dataDir = new File(RuntimeEnvironment.getApplication().getDataDir().getParentFile(), pkg).getPath();
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cacheBytes;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(pi, stats);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
		if (pid != 0) {
			ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
			p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
			List<ActivityManager.RunningAppProcessInfo> all = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			if (am().getRunningAppProcesses() != null)
				all.addAll(am().getRunningAppProcesses());
			all.add(p);
			shadowOf(am()).setProcesses(all);
			PhoneActivityManager.pss.put(pid, pssKb);
		}
	}

	/** The text of a TextView of an activity. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen that tapping a row opens, started as that tap starts it. */
	static Activity open(Activity from, int row) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The dialog shown last, and a view in it. */
	static View inDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.findViewById(id);
	}

	/**
	 * The phone's activity manager as far as Robolectric's lacks it: each process reports its
	 * memory (PSS), and killing a package's background processes ends them and frees that memory.
	 */
	@Implements(ActivityManager.class)
	public static class PhoneActivityManager extends ShadowActivityManager {
		static final Map<Integer, Integer> pss = new HashMap<Integer, Integer>();

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] out = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				out[i] = new Debug.MemoryInfo();
				Integer kb = pss.get(pids[i]);
				out[i].dalvikPss = kb == null ? 0 : kb;
			}
			return out;
		}

		@Override
		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			super.killBackgroundProcesses(packageName);
			List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			long freed = 0;
			for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
				if (p.processName.equals(packageName) || p.processName.startsWith(packageName + ":")) {
					Integer kb = pss.remove(p.pid);
					freed += kb == null ? 0 : kb * 1024L;
				} else {
					left.add(p);
				}
			}
			setProcesses(left);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			getMemoryInfo(mi);
			mi.availMem += freed;
			setMemoryInfo(mi);
		}
	}

	/** The phone's package manager as far as Robolectric's lacks it: it counts the requests to free storage. */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class PhonePackageManager extends ShadowApplicationPackageManager {
		static int freeStorageRequests;

		@Override
		@Implementation
		protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
			freeStorageRequests++;
		}
	}
}
