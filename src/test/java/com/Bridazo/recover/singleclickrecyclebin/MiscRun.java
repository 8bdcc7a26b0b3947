package com.Bridazo.recover.singleclickrecyclebin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import host.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The user's way through the recycle bin and cloud-control tests: the phone, taps, and what they start. */
public final class MiscRun {

	private MiscRun() {
	}

	/** The phone, with AsyncTask work run where it is started. */
	public static void phone() {
		AppStart.phone();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static Activity home() {
		return AppStart.launch();
	}

	static File file(File dir, String name, String text) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and opens the activity that the tap started; it must be of the expected class. */
	static <T extends Activity> T open(Activity a, View v, Class<T> expected) {
		tap(v);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(expected, i).setup().get();
	}
}
