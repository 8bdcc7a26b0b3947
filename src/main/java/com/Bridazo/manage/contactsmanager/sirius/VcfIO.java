package com.Bridazo.manage.contactsmanager.sirius;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import com.Bridazo.manage.contactsmanager.storage.DataAccessException;
import com.Bridazo.manage.contactsmanager.util.Appender;
import com.pelbero.remooptimizer.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backs up every contact into one vCard file and restores contacts from such a file.
 * ContactHomeActivity starts and binds it; each job runs on a thread of its own and reports its
 * progress back to the screen.
 */
public class VcfIO extends Service {

	private static final String TAG = "VcfIO";

	/** Data columns read for each row: the mimetype, then data1 to data15 (data15 is the photo). */
	private static final String[] DATA_COLUMNS = { Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4,
			Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10, Data.DATA11, Data.DATA12,
			Data.DATA13, Data.DATA14, Data.DATA15 };

	/** Receives the progress (0-100) of an export or import, on its worker thread. */
	public interface ProgressListener {
		void onProgress(int percent);
	}

	public class LocalBinder extends Binder {
		VcfIO getService() {
			return VcfIO.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** Set when the export is to stop; the export then deletes its partial file. */
	private volatile boolean mCancelled;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	/**
	 * ContactHomeActivity's Cancel calls this on the bound service. The binding keeps the service
	 * alive, so besides stopping it this stops the running export.
	 */
	@Override
	public boolean stopService(Intent name) {
		mCancelled = true;
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		mCancelled = true;
		super.onDestroy();
	}

	/**
	 * Writes every contact into the vCard file on a thread of its own, showing the progress in the
	 * dialog and the caller's progress bar, and dismisses the dialog when done.
	 */
	public void doExport(final String file, final ContactHomeActivity caller, final ProgressDialog progressDialog) {
		mCancelled = false;
		new Thread(new Runnable() {
			public void run() {
				caller.updateStatus(getString(R.string.exportServiceMsg));
				String message;
				try {
					int count = exportContacts(file, new ProgressListener() {
						public void onProgress(final int percent) {
							caller.updateProgress(percent);
							mHandler.post(new Runnable() {
								public void run() {
									progressDialog.setProgress(percent);
								}
							});
						}
					});
					message = count < 0 ? null : getString(R.string.export_complete);
				} catch (Exception e) {
					Log.e(TAG, "export to " + file, e);
					new File(file).delete();
					message = getString(R.string.export_failed);
				}
				caller.updateProgress(100);
				caller.updateStatus(message);
				final String shown = message;
				mHandler.post(new Runnable() {
					public void run() {
						try {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
						} catch (IllegalArgumentException e) {
							// The screen that showed it has gone.
						}
						if (shown != null)
							Toast.makeText(VcfIO.this, shown, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Reads the vCard file at path into the contacts on a thread of its own, reporting through the
	 * caller's progress bar. A contact with the name of one already there replaces it when
	 * replaceDuplicates is set, and is added beside it otherwise.
	 */
	public void doImport(final String path, final boolean replaceDuplicates, final ContactHomeActivity caller) {
		new Thread(new Runnable() {
			public void run() {
				caller.updateStatus(getString(R.string.importServiceMsg));
				String message;
				try {
					importContacts(VcfIO.this, path, replaceDuplicates, new ProgressListener() {
						public void onProgress(int percent) {
							caller.updateProgress(percent);
						}
					});
					message = getString(R.string.restore_complete);
				} catch (Exception e) {
					Log.e(TAG, "import from " + path, e);
					message = getString(R.string.restore_failed);
				}
				caller.updateProgress(100);
				caller.updateStatus(message);
				final String shown = message;
				mHandler.post(new Runnable() {
					public void run() {
						Toast.makeText(VcfIO.this, shown, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Writes one card per contact. Returns the number written, or -1 when cancelled, in which case
	 * the file is deleted.
	 */
	private int exportContacts(String file, ProgressListener listener) throws DataAccessException {
		ContentResolver resolver = getContentResolver();
		Cursor contacts = resolver.query(Contacts.CONTENT_URI, new String[] { Contacts._ID }, null, null, null);
		if (contacts == null)
			throw new DataAccessException("Contacts cannot be read");
		VcfFile out = new VcfFile(file);
		out.initLogFile();
		out.openLogFile();
		try {
			int total = contacts.getCount();
			int done = 0;
			Map<String, String> groupTitles = new HashMap<String, String>();
			while (contacts.moveToNext()) {
				if (mCancelled) {
					out.deleteLogFile();
					return -1;
				}
				VCard card = readContact(resolver, contacts.getLong(0), groupTitles);
				out.writeLogMessage(card.getDisplayName(), card.toString());
				done++;
				listener.onProgress(done * 100 / total);
			}
			out.flushLogFile();
			listener.onProgress(100);
			return done;
		} finally {
			contacts.close();
			out.closeLogFile();
		}
	}

	/** All data rows of the contact's raw contacts, group ids turned into titles. */
	private static VCard readContact(ContentResolver resolver, long contactId, Map<String, String> groupTitles) {
		VCard card = new VCard();
		Cursor raws = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contactId) }, null);
		if (raws == null)
			return card;
		try {
			while (raws.moveToNext()) {
				Cursor data = resolver.query(Data.CONTENT_URI, DATA_COLUMNS, Data.RAW_CONTACT_ID + "=?",
						new String[] { String.valueOf(raws.getLong(0)) }, null);
				if (data == null)
					continue;
				try {
					while (data.moveToNext()) {
						ContentValues row = new ContentValues();
						String mimetype = data.getString(0);
						row.put(Data.MIMETYPE, mimetype);
						if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
							row.put(Photo.PHOTO, data.getBlob(DATA_COLUMNS.length - 1));
						} else {
							for (int i = 1; i < DATA_COLUMNS.length - 1; i++) {
								if (!data.isNull(i))
									row.put(DATA_COLUMNS[i], data.getString(i));
							}
						}
						if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimetype)) {
							String title = groupTitle(resolver, row.getAsString(GroupMembership.GROUP_ROW_ID), groupTitles);
							row.remove(GroupMembership.GROUP_ROW_ID);
							if (title != null)
								row.put(Groups.TITLE, title);
						}
						card.addRow(row);
					}
				} finally {
					data.close();
				}
			}
		} finally {
			raws.close();
		}
		return card;
	}

	/**
	 * Adds every card of the vCard file at path as a new contact and returns how many. With
	 * replaceDuplicates, contacts that were there before and carry a card's name are deleted
	 * first. Used by the service and by RestoreActivity; runs on the calling thread.
	 */
	public static int importContacts(Context context, String path, boolean replaceDuplicates,
			ProgressListener listener) throws IOException, DataAccessException {
		List<VCard> cards = new ArrayList<VCard>();
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		try {
			while (true) {
				VCard card = new VCard();
				card.deserialize(in);
				cards.add(card);
			}
		} catch (EOFException end) {
			// No further card.
		} finally {
			in.close();
		}
		ContentResolver resolver = context.getContentResolver();
		Set<Long> added = new HashSet<Long>();
		Map<String, Long> groupIds = new HashMap<String, Long>();
		for (int i = 0; i < cards.size(); i++) {
			VCard card = cards.get(i);
			if (replaceDuplicates && card.getDisplayName() != null)
				deleteByName(resolver, card.getDisplayName(), added);
			added.add(insertContact(resolver, card, groupIds));
			listener.onProgress((i + 1) * 100 / cards.size());
		}
		listener.onProgress(100);
		return cards.size();
	}

	/** Deletes the raw contacts of every contact with this display name, except those in keep. */
	private static void deleteByName(ContentResolver resolver, String name, Set<Long> keep) {
		Cursor contacts = resolver.query(Contacts.CONTENT_URI, new String[] { Contacts._ID },
				Contacts.DISPLAY_NAME + "=?", new String[] { name }, null);
		if (contacts == null)
			return;
		List<Long> rawIds = new ArrayList<Long>();
		try {
			while (contacts.moveToNext()) {
				Cursor raws = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
						RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contacts.getLong(0)) }, null);
				if (raws == null)
					continue;
				while (raws.moveToNext()) {
					if (!keep.contains(raws.getLong(0)))
						rawIds.add(raws.getLong(0));
				}
				raws.close();
			}
		} finally {
			contacts.close();
		}
		for (Long rawId : rawIds)
			resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?", new String[] { String.valueOf(rawId) });
	}

	/** Inserts the card as one raw contact with all its rows and returns the raw contact's id. */
	private static long insertContact(ContentResolver resolver, VCard card, Map<String, Long> groupIds)
			throws DataAccessException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
		for (ContentValues row : card.getRows()) {
			ContentValues values = new ContentValues(row);
			if (GroupMembership.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
				long groupId = groupId(resolver, values.getAsString(Groups.TITLE), groupIds);
				values.remove(Groups.TITLE);
				if (groupId < 0)
					continue;
				values.put(GroupMembership.GROUP_ROW_ID, groupId);
			}
			operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0).withValues(values).build());
		}
		try {
			ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
			return ContentUris.parseId(results[0].uri);
		} catch (Exception e) {
			throw new DataAccessException("Cannot add " + card.getDisplayName() + ": " + e);
		}
	}

	private static String groupTitle(ContentResolver resolver, String id, Map<String, String> cache) {
		if (id == null)
			return null;
		if (!cache.containsKey(id)) {
			String title = null;
			Cursor cursor = resolver.query(Groups.CONTENT_URI, new String[] { Groups.TITLE }, Groups._ID + "=?",
					new String[] { id }, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					title = cursor.getString(0);
				cursor.close();
			}
			cache.put(id, title);
		}
		return cache.get(id);
	}

	/** The id of the group with this title, made when there is none; -1 if it cannot be had. */
	private static long groupId(ContentResolver resolver, String title, Map<String, Long> cache) {
		if (title == null)
			return -1;
		if (!cache.containsKey(title)) {
			long id = -1;
			Cursor cursor = resolver.query(Groups.CONTENT_URI, new String[] { Groups._ID }, Groups.TITLE + "=?",
					new String[] { title }, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					id = cursor.getLong(0);
				cursor.close();
			}
			if (id < 0) {
				ContentValues group = new ContentValues();
				group.put(Groups.TITLE, title);
				android.net.Uri uri = resolver.insert(Groups.CONTENT_URI, group);
				if (uri != null)
					id = ContentUris.parseId(uri);
			}
			cache.put(title, id);
		}
		return cache.get(title);
	}

	/** The export's vCard file; each message appended to it is one card. */
	static class VcfFile implements Appender {
		private final File file;
		private OutputStream out;

		VcfFile(String path) {
			file = new File(path);
		}

		/** Makes the folder and clears any file already at the path. */
		public void initLogFile() {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			file.delete();
		}

		public void openLogFile() {
			try {
				out = new BufferedOutputStream(new FileOutputStream(file, true));
			} catch (IOException e) {
				Log.e(TAG, "open " + file, e);
			}
		}

		/** Appends the card pLogMessage; pLogTag names its contact in an error. */
		public void writeLogMessage(String pLogTag, String pLogMessage) throws DataAccessException {
			if (out == null)
				throw new DataAccessException("Cannot open " + file);
			try {
				out.write(pLogMessage.getBytes("UTF-8"));
			} catch (IOException e) {
				throw new DataAccessException("Cannot write " + pLogTag + " to " + file + ": " + e.getMessage());
			}
		}

		/** Writes out what is buffered, so that a failure is reported before the export completes. */
		private void flushLogFile() throws DataAccessException {
			if (out == null)
				return;
			try {
				out.flush();
			} catch (IOException e) {
				throw new DataAccessException("Cannot write " + file + ": " + e.getMessage());
			}
		}

		public void closeLogFile() {
			if (out == null)
				return;
			try {
				out.close();
			} catch (IOException e) {
				Log.e(TAG, "close " + file, e);
			}
			out = null;
		}

		public void deleteLogFile() {
			closeLogFile();
			file.delete();
		}
	}
}
