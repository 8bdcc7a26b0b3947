package com.Bridazo.optimize.privacycleaner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;
import android.provider.CallLog;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OneTouchCleanTest {

	static final Uri SMS = Uri.parse("content://sms/inbox");

	static ContentResolver cr() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	static int count(Uri uri, String where) {
		Cursor c = cr().query(uri, null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static void insert(Uri uri, Object... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2)
			v.put((String) kv[i], String.valueOf(kv[i + 1]));
		cr().insert(uri, v);
	}

	/** What the phone holds: messages, calls, browser history and bookmarks, a clip, app cache. */
	static void phoneHolds() throws Exception {
		insert(SMS, "address", "5550101", "body", "See you");
		insert(SMS, "address", "5550102", "body", new String(new char[170]).replace('\0', 'x'));
		insert(CallLog.Calls.CONTENT_URI, "number", "5550101", "type", 1);
		insert(CallLog.Calls.CONTENT_URI, "number", "5550102", "type", 2);
		insert(Browser.BOOKMARKS_URI, "title", "News", "url", "http://news.example", "bookmark", 0, "visits", 3);
		insert(Browser.BOOKMARKS_URI, "title", "Mail", "url", "http://mail.example", "bookmark", 0, "visits", 1);
		insert(Browser.BOOKMARKS_URI, "title", "Docs", "url", "http://docs.example", "bookmark", 1, "visits", 0);
		clipboard().setText("secret");
		Run.app("com.android.chrome", "Chrome", true);
		FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getCacheDir() + "/pages");
		out.write(new byte[3 * 1024]);
		out.close();
		Run.packageSizes();
	}

	static ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	static OneClickHomeActivity oneTouch() throws Exception {
		Activity optimize = Run.optimize();
		phoneHolds();
		Activity privacy = Run.open(optimize, R.id.ll_privacy_cleaner, PrivacyCleanerHomeActivity.class);
		return Run.open(privacy, R.id.lv_one_touch, OneClickHomeActivity.class);
	}

	/** What the dialog lists when the user taps clean. */
	static String summary(OneClickHomeActivity one) {
		one.findViewById(R.id.btnOneTouch).performClick();
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void countsAndClearsTheTickedItems() throws Exception {
		OneClickHomeActivity one = oneTouch();
		// history, bookmarks and cache are ticked at first; the user ticks the rest
		one.findViewById(R.id.cb_one_touch_message).performClick();
		one.findViewById(R.id.cb_one_touch_call_log).performClick();
		one.findViewById(R.id.cb_one_touch_clip_board).performClick();
		assertEquals("Cache size:\t3KB\nHistory size:\t2\nBookmark size:\t1\nClip size:\t1\nCall size:\t2\nSMS size:\t3\n",
				summary(one));

		Run.tap(R.id.dialogButtonOK);
		assertEquals(0, count(SMS, null));
		assertEquals(0, count(CallLog.Calls.CONTENT_URI, null));
		assertEquals(0, count(Browser.BOOKMARKS_URI, "bookmark = 1"));
		assertEquals("", clipboard().getText().toString());
		assertEquals(one.getString(R.string.cleaned_successfully), ShadowToast.getTextOfLatestToast());
		// Browser.clearHistory does nothing on SDK 35, so the history stays
		assertEquals(2, count(Browser.BOOKMARKS_URI, "bookmark = 0"));
	}

	@Test
	public void clearsOnlyTheTickedItemsAndAsksForOneWhenNoneIsTicked() throws Exception {
		OneClickHomeActivity one = oneTouch();
		one.findViewById(R.id.cb_one_touch_bookmark).performClick();
		one.findViewById(R.id.cb_one_touch_history).performClick();
		one.findViewById(R.id.cb_one_touch_cache).performClick();
		one.findViewById(R.id.btnOneTouch).performClick();
		assertEquals(one.getString(R.string.select_something), ShadowToast.getTextOfLatestToast());

		one.findViewById(R.id.cb_one_touch_message).performClick();
		// the dialog lists exactly the ticked items
		one.findViewById(R.id.cb_one_touch_call_log).performClick();
		one.findViewById(R.id.cb_one_touch_clip_board).performClick();
		assertEquals("Clip size:\t1\nCall size:\t2\nSMS size:\t3\n", summary(one));
		one.findViewById(R.id.cb_one_touch_call_log).performClick();
		one.findViewById(R.id.cb_one_touch_bookmark).performClick();
		assertEquals("Bookmark size:\t1\nClip size:\t1\nSMS size:\t3\n", summary(one));
		one.findViewById(R.id.cb_one_touch_call_log).performClick();
		assertEquals("Bookmark size:\t1\nClip size:\t1\nCall size:\t2\nSMS size:\t3\n", summary(one));
		one.findViewById(R.id.cb_one_touch_call_log).performClick();
		one.findViewById(R.id.cb_one_touch_bookmark).performClick();
		one.findViewById(R.id.cb_one_touch_clip_board).performClick();
		one.findViewById(R.id.btnOneTouch).performClick();
		Run.tap(R.id.dialogButtonOK);
		assertEquals(0, count(SMS, null));
		assertEquals(2, count(CallLog.Calls.CONTENT_URI, null));
		assertEquals(1, count(Browser.BOOKMARKS_URI, "bookmark = 1"));
		assertEquals("secret", clipboard().getText().toString());
	}
}
