package com.Bridazo.manage.contactsmanager.sirius;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import host.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the contacts tests share: contacts put in as the phone's own app does, and the user's moves. */
public final class ContactsKit {

	private ContactsKit() {
	}

	/** AppStart.phone(), then the launcher. */
	public static Activity start() {
		AppStart.phone();
		return AppStart.launch();
	}

	public static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Adds a contact with this name; each detail with an @ is a home email, any other a mobile number. */
	public static long add(String name, String... details) {
		long raw = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
		data(raw, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
		for (String detail : details) {
			if (detail.contains("@"))
				data(raw, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, detail, Email.TYPE, Email.TYPE_HOME);
			else
				data(raw, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, detail, Phone.TYPE, Phone.TYPE_MOBILE);
		}
		return raw;
	}

	/** Adds a data row of this kind to the raw contact, from column and value pairs. */
	public static void data(long raw, String mimetype, Object... columnsAndValues) {
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, raw);
		v.put(Data.MIMETYPE, mimetype);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			Object value = columnsAndValues[i + 1];
			if (value instanceof byte[])
				v.put((String) columnsAndValues[i], (byte[]) value);
			else
				v.put((String) columnsAndValues[i], String.valueOf(value));
		}
		resolver().insert(Data.CONTENT_URI, v);
	}

	/** The display names of all contacts, in the provider's order. */
	public static List<String> names() {
		List<String> names = new ArrayList<String>();
		Cursor c = resolver().query(Contacts.CONTENT_URI, new String[] { Contacts.DISPLAY_NAME }, null, null,
				Contacts.SORT_KEY_PRIMARY);
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names;
	}

	/** Each data1 of this kind, over all contacts. */
	public static List<String> values(String mimetype) {
		List<String> values = new ArrayList<String>();
		Cursor c = resolver().query(Data.CONTENT_URI, new String[] { Data.DATA1 }, Data.MIMETYPE + "=?",
				new String[] { mimetype }, Data.DATA1);
		while (c.moveToNext())
			values.add(c.getString(0));
		c.close();
		return values;
	}

	public static File backups() {
		return new File(Environment.getExternalStorageDirectory(), "RemoOptimizer/Backup/.Contacts");
	}

	/** Presses the view and starts the activity that the press asks for, as Android would. */
	public static Activity open(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return follow(from);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		try {
			Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the work started in the background shows done. */
	public static void until(BooleanSupplier done) {
		for (int i = 0; i < 5000; i++) {
			idle();
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("background work did not finish");
	}

	/** Does the action and waits for the plain threads that it starts to end. */
	public static void andWait(Runnable action) {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		action.run();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				try {
					t.join(10000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		idle();
	}
}
