package com.Bridazo.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.remoOptimizer.settings.LockerSettingsActivity;
import com.Bridazo.remoOptimizer.settings.LockerSettingsFakePasswordActivity;
import com.pelbero.remooptimizer.R;

import host.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The steps a user takes to reach the lockers, shared by the locker tests. */
public final class LockerSteps {

	private LockerSteps() {
	}

	/**
	 * The phone of AppStart, with the app's background tasks run to their end on a worker thread;
	 * their fixed waits (Thread.sleep) are cut short, as the code's own catch allows.
	 */
	public static Activity start() {
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.start();
			while (t.isAlive()) {
				StackTraceElement[] st = t.getStackTrace();
				for (int i = 0; i < Math.min(3, st.length); i++)
					if (st[i].getClassName().equals("java.lang.Thread") && st[i].getMethodName().startsWith("sleep"))
						t.interrupt();
				try {
					t.join(5);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		AppStart.phone();
		return AppStart.launch();
	}

	/** Runs what the main thread has queued, background tasks included, until it is quiet. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	public static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** The last dialog shown that holds the view id. */
	public static Dialog dialogWith(int id) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).findViewById(id) != null)
				return shown.get(i);
		throw new AssertionError("no dialog shows " + id);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The activity that {@code from} started last, created as the system would; it must be of cls. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", started);
		assertEquals(cls.getName(), started.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, started).setup().get();
		idle();
		return a;
	}

	/** Home → Manage → Locker: the register screen while no password is stored, else the login. */
	public static Activity lockerRow(Activity home, Class<? extends Activity> expected) {
		click(home, R.id.lv_manage);
		Activity manage = next(home, ManageHomeActivity.class);
		click(manage, R.id.ll_locker);
		return next(manage, expected);
	}

	/** Registers a locker password from the launcher, as a first-time user does. */
	public static ChooseLockerActivity register(Activity home, String pwd) {
		Activity reg = lockerRow(home, LockerRegisterActivity.class);
		type(reg, R.id.et_first_pwd, pwd);
		type(reg, R.id.et_repeat_pwd, pwd);
		click(reg, R.id.btn_set);
		return next(reg, ChooseLockerActivity.class);
	}

	/** Home → Manage → Locker → login with pwd; the login screen, whatever happened. */
	public static LockerLoginActivity login(Activity home, String pwd) {
		LockerLoginActivity login = (LockerLoginActivity) lockerRow(home, LockerLoginActivity.class);
		type(login, R.id.et_enter_pwd, pwd);
		click(login, R.id.btn_login);
		return login;
	}

	/** Home → Settings → Locker settings, passing the password dialog with pwd. */
	public static LockerSettingsActivity lockerSettings(Activity home, String pwd) {
		click(home, R.id.ib_settings);
		Activity settings = next(home, SettingsActivity.class);
		click(settings, R.id.rl_locker_settings);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_pwd)).setText(pwd);
		click(d, R.id.dialogButtonOK);
		return next(settings, LockerSettingsActivity.class);
	}

	/** Row pos of the list listId, as its adapter binds it: image, title, check box. */
	public static ViewGroup row(Activity a, int listId, int pos) {
		ListView lv = (ListView) a.findViewById(listId);
		return (ViewGroup) lv.getAdapter().getView(pos, null, lv);
	}

	/** Ticks row pos of the list listId. */
	public static void tick(Activity a, int listId, int pos) {
		row(a, listId, pos).getChildAt(2).performClick();
	}

	/** The position of the row titled title in the list listId, or -1. */
	public static int rowTitled(Activity a, int listId, String title) {
		ListView lv = (ListView) a.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((TextView) row(a, listId, i).getChildAt(1)).getText().toString().equals(title))
				return i;
		return -1;
	}

	/**
	 * From the chooser, opens a locker list (chooser row rowId), adds its first candidate through
	 * the hide screen and comes back to the list, which it returns.
	 */
	public static <T extends Activity> T hideFirst(Activity choose, int rowId, Class<T> list, Class<? extends Activity> hide) {
		click(choose, rowId);
		T l = next(choose, list);
		click(l, R.id.btn_add_file);
		Activity h = next(l, hide);
		tick(h, R.id.lv_files_to_hide, 0);
		click(h, R.id.btn_hide_file);
		h.onBackPressed();
		return next(h, list);
	}

	/** Sets the decoy password in the locker settings, behind the real password. */
	public static void setDecoy(Activity home, String real, String decoy) {
		Activity settings = lockerSettings(home, real);
		click(settings, R.id.rl_fake_password);
		Activity fake = next(settings, LockerSettingsFakePasswordActivity.class);
		type(fake, R.id.et_first_pwd, decoy);
		type(fake, R.id.et_repeat_pwd, decoy);
		click(fake, R.id.btn_set);
	}

	/** A file on the phone's storage, indexed by the media provider as its scanner would. */
	public static File mediaFile(String path, Uri table, String mime) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(path.getBytes());
		out.close();
		ContentValues v = new ContentValues();
		v.put("_data", f.getAbsolutePath());
		v.put("_display_name", f.getName());
		v.put("title", f.getName());
		v.put("mime_type", mime);
		v.put("media_type", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
		return f;
	}

	/** The hidden folder of a type ("Images", ...) in the real (fr) or decoy (fk) locker. */
	public static File hidden(String locker, String type) {
		return new File(Environment.getExternalStorageDirectory(), "RemoOptimizer/.Hide/Android/." + locker + "/." + type);
	}
}
