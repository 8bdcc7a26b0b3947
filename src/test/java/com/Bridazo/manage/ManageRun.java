package com.Bridazo.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import host.AppStart;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The user's way through the app for the Manage tests: taps on the wired views, and what they start. */
final class ManageRun {

	private ManageRun() {
	}

	/**
	 * The phone's storage. A phone keeps one for the life of the app, and classes keep paths under
	 * it in static fields, so every test gets this same folder, emptied.
	 */
	private static final File SD = new File("target/manage-sd").getAbsoluteFile();

	/** The phone, with AsyncTask work run to its end where it is started; then the home screen. */
	static Activity home() {
		try {
			FileUtils.deleteDirectory(SD);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
		AppStart.phone();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return AppStart.launch();
	}

	static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view with this id. */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Taps the view with this id on a dialog. */
	static void tap(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** Taps the view with this id and opens the activity that the tap started. */
	static <T extends Activity> T open(Activity a, int id, Class<T> expected) {
		tap(a, id);
		return next(a, expected);
	}

	/** Opens the activity that a started last; it must be of the expected class. */
	static <T extends Activity> T next(Activity a, Class<T> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	/** Row pos of a list as shown, else as its adapter builds it, for pressing the views the adapter wires. */
	static View row(ListView list, int pos) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		View shown = list.getChildAt(pos - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(pos, null, list);
	}

	/** Taps row pos of a list, through its item-click listener. */
	static void pick(ListView list, int pos) {
		list.performItemClick(row(list, pos), pos, pos);
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String alertText() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Installs a package with a launcher activity, its APK file holding the given bytes. */
	static File installApp(String pkg, String label, String bytes) throws IOException {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(bytes.getBytes("UTF-8"));
		}
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, f);
		return apk;
	}
}
