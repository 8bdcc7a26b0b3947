package com.Bridazo.optimize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import host.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** How the optimize tests reach the app: the phone, the launcher, taps and what they start. */
public final class Run {

	private Run() {
	}

	/** The phone of AppStart, with background work run in line. */
	public static Activity home() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppStart.phone();
		Activity home = AppStart.launch();
		idle();
		return home;
	}

	/** Home, then the Optimize tab. */
	public static Activity optimize() throws Exception {
		return optimize(home());
	}

	public static Activity optimize(Activity home) {
		return open(home, com.pelbero.remooptimizer.R.id.lv_optimize, OptimizeHomeActivity.class);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and starts the activity that the tap asked for, checking its class. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return next(from, cls);
	}

	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** Taps a view of the dialog shown last. */
	public static Dialog tap(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		idle();
		return d;
	}

	/** The row views of a list, laid out as the screen shows them. */
	public static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Waits for work of the app's own threads, running the main looper meanwhile. */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
			Thread.sleep(5);
		}
		idle();
	}

	/**
	 * Installs an app as the phone holds it: its package, a launcher activity when launchable,
	 * and the package sizes the phone reports, its cache size being what lies in its cache folder.
	 */
	public static void app(String pkg, String label, boolean launchable) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.enabled = true;
		pi.applicationInfo.dataDir = new File(RuntimeEnvironment.getApplication().getDataDir().getParentFile(), pkg).getPath();
		shadowOf(pm).installPackage(pi);
		if (launchable) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			shadowOf(pm).addActivityIfNotPresent(main);
			IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
			f.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(pm).addIntentFilterForActivity(main, f);
		}
	}

	/**
	 * The sizes that the phone's package manager reports for each installed package, as its
	 * storage holds them: the cache size is what lies in the package's cache folder; and the
	 * icon of each.
	 */
	@SuppressWarnings("unchecked")
	public static void packageSizes() throws Exception {
		Field f = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
		f.setAccessible(true);
		Map<String, PackageStats> stats = (Map<String, PackageStats>) f.get(null);
		Context app = RuntimeEnvironment.getApplication();
		for (ApplicationInfo ai : app.getPackageManager().getInstalledApplications(0)) {
			PackageStats s = new PackageStats(ai.packageName);
			File[] cache = app.createPackageContext(ai.packageName, 0).getCacheDir().listFiles();
			for (int i = 0; cache != null && i < cache.length; i++)
				s.cacheSize += cache[i].length();
			stats.put(ai.packageName, s);
			shadowOf(app.getPackageManager()).setApplicationIcon(ai.packageName, ai.loadIcon(app.getPackageManager()));
		}
	}

	/** Runs the app's background work on threads of its own from now on. */
	public static void threads() {
		THREADS.clear();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			THREADS.add(t);
			t.start();
		});
	}

	/**
	 * Waits for the background threads to end, running the main looper meanwhile; a thread that
	 * pauses (Thread.sleep) is woken at once when mayWake says its pause only waits.
	 */
	public static void finish(Callable<Boolean> mayWake) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		boolean alive = true;
		while (alive) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
			alive = false;
			for (Thread t : THREADS) {
				alive |= t.isAlive();
				if (t.getState() == Thread.State.TIMED_WAITING && mayWake.call())
					t.interrupt();
			}
			Thread.sleep(2);
		}
		idle();
	}

	/** What a wipe left in its folder while it paused before clearing it. */
	public static final class Wipe {
		public int files;
		public byte[] head = new byte[64];
	}

	/** Runs a wipe's threads to their end, noting its files and the first bytes of remo0. */
	public static Wipe wipe(File temp) throws Exception {
		Wipe w = new Wipe();
		finish(() -> {
			String[] files = temp.list();
			if (files == null || files.length == 0)
				return true;
			w.files = Math.max(w.files, files.length);
			FileInputStream in = new FileInputStream(new File(temp, "remo0"));
			in.read(w.head);
			in.close();
			return false;
		});
		return w;
	}

	private static final List<Thread> THREADS = new CopyOnWriteArrayList<Thread>();
}
