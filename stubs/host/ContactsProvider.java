/*
 * Host stand-in: the phone's contacts provider (ContactsContract, authority com.android.contacts),
 * kept in an in-memory SQLite database. It stores the raw contacts, data rows and groups that are
 * inserted and answers on them: contacts, contacts/#, contacts/filter/*, contacts/lookup/*[/#],
 * contacts/.../data, raw_contacts[/#[/data|/entity]], data[/#], data/phones, data/emails,
 * phone_lookup/* and groups[/#]; deletes take away a contact's raw contacts with their data; a
 * batch runs in one transaction and yields each operation's result, back-references included.
 * As a plain stand-in it joins no raw contacts into one contact: each raw contact is a contact of
 * its own, with the same id, lookup key "0r<id>", visible, and named as the phone names it (the
 * structured name, else nickname, organization, phone number or email). The name filter matches a
 * contact when each word of the filter begins a word of its name, nickname, organization or
 * email; a phone lookup matches numbers that PhoneNumberUtils.compare finds equal.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsProvider extends ContentProvider {

	private static final String NAME = "'vnd.android.cursor.item/name'";
	private static final String PHONE = "'vnd.android.cursor.item/phone_v2'";
	private static final String EMAIL = "'vnd.android.cursor.item/email_v2'";
	private static final String PHOTO = "'vnd.android.cursor.item/photo'";
	private static final String NICKNAME = "'vnd.android.cursor.item/nickname'";
	private static final String ORGANIZATION = "'vnd.android.cursor.item/organization'";

	private static final String DATA_COLUMNS = "d.mimetype, d.is_primary, d.is_super_primary, d.data_version, d.data1,"
			+ " d.data2, d.data3, d.data4, d.data5, d.data6, d.data7, d.data8, d.data9, d.data10, d.data11, d.data12,"
			+ " d.data13, d.data14, d.data15";

	/** The first value of a kind of data of raw contact r, for the name. */
	private static String first(String mimetype, String value) {
		return "(SELECT " + value + " FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = " + mimetype
				+ " AND " + value + " <> '' ORDER BY d._id LIMIT 1)";
	}

	private static final String[] SCHEMA = {
			"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT)",
			"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
					+ " mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
					+ " data_version INTEGER DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT,"
					+ " data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT,"
					+ " data13 TEXT, data14 TEXT, data15 TEXT)",
			"CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, account_name TEXT,"
					+ " account_type TEXT)",
			"CREATE VIEW view_raw_contacts AS SELECT r._id AS _id, r._id AS contact_id, r.account_name AS account_name,"
					+ " r.account_type AS account_type, COALESCE(" + first(NAME, "d.data1") + ", " + first(NAME,
							"TRIM(IFNULL(d.data4 || ' ', '') || IFNULL(d.data2 || ' ', '') || IFNULL(d.data5 || ' ', '')"
									+ " || IFNULL(d.data3 || ' ', '') || IFNULL(d.data6, ''))")
					+ ", " + first(NICKNAME, "d.data1") + ", " + first(ORGANIZATION, "d.data1") + ", "
					+ first(PHONE, "d.data1") + ", " + first(EMAIL, "d.data1") + ") AS display_name FROM raw_contacts r",
			"CREATE VIEW view_contacts AS SELECT r._id AS _id, '0r' || r._id AS lookup, r.display_name AS display_name,"
					+ " r.display_name AS display_name_alt, r.display_name COLLATE NOCASE AS sort_key,"
					+ " r.display_name COLLATE NOCASE AS sort_key_alt, r._id AS name_raw_contact_id,"
					+ " CAST(1 AS INTEGER) AS in_visible_group, CAST(EXISTS (SELECT 1 FROM data d WHERE"
					+ " d.raw_contact_id = r._id AND d.mimetype = " + PHONE + ") AS INTEGER) AS has_phone_number,"
					+ " (SELECT d._id FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = " + PHOTO
					+ " AND d.data15 IS NOT NULL ORDER BY d.is_super_primary DESC, d._id LIMIT 1) AS photo_id"
					+ " FROM view_raw_contacts r",
			"CREATE VIEW view_data AS SELECT d._id AS _id, d._id AS data_id, d.raw_contact_id AS raw_contact_id, "
					+ DATA_COLUMNS + ", c._id AS contact_id, c.lookup AS lookup, c.display_name AS display_name,"
					+ " c.sort_key AS sort_key, c.in_visible_group AS in_visible_group, c.has_phone_number AS"
					+ " has_phone_number, c.photo_id AS photo_id, r.account_name AS account_name, r.account_type AS"
					+ " account_type FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
					+ " JOIN view_contacts c ON c._id = r._id",
			"CREATE VIEW view_entities AS SELECT d.raw_contact_id AS _id, d.raw_contact_id AS contact_id, d._id AS data_id, "
					+ DATA_COLUMNS + " FROM data d",
			"CREATE VIEW view_phone_lookup AS SELECT c._id AS _id, c.lookup AS lookup, c.display_name AS display_name,"
					+ " c.photo_id AS photo_id, c.in_visible_group AS in_visible_group, c.has_phone_number AS"
					+ " has_phone_number, d._id AS data_id, d.data1 AS number, d.data2 AS type, d.data3 AS label"
					+ " FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id WHERE d.mimetype = " + PHONE };

	private static final int CONTACTS = 1, CONTACT = 2, FILTER = 3, LOOKUP = 4, LOOKUP_ID = 5, CONTACT_DATA = 6,
			LOOKUP_DATA = 7, LOOKUP_ID_DATA = 8, RAW_CONTACTS = 9, RAW_CONTACT = 10, RAW_DATA = 11, RAW_ENTITY = 12,
			DATA = 13, DATA_ID = 14, PHONES = 15, PHONE_ID = 16, EMAILS = 17, EMAIL_ID = 18, PHONE_LOOKUP = 19,
			GROUPS = 20, GROUP = 21;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String[] paths = { "contacts", "contacts/#", "contacts/filter/*", "contacts/lookup/*", "contacts/lookup/*/#",
				"contacts/#/data", "contacts/lookup/*/data", "contacts/lookup/*/#/data", "raw_contacts",
				"raw_contacts/#", "raw_contacts/#/data", "raw_contacts/#/entity", "data", "data/#", "data/phones",
				"data/phones/#", "data/emails", "data/emails/#", "phone_lookup/*", "groups", "groups/#" };
		for (int i = 0; i < paths.length; i++)
			MATCHER.addURI(ContactsContract.AUTHORITY, paths[i], i + 1);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/filter", FILTER);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String sql : SCHEMA)
			db.execSQL(sql);
		return true;
	}

	/** Where a URI reads: its view and the fixed test that it puts before the caller's selection. */
	private static final class Target {
		final String view;
		final String where;
		final List<String> args = new ArrayList<String>();

		Target(String view, String where, String... args) {
			this.view = view;
			this.where = where;
			for (String arg : args)
				this.args.add(arg);
		}

		String selection(String selection) {
			if (where == null)
				return selection;
			return TextUtils.isEmpty(selection) ? where : "(" + where + ") AND (" + selection + ")";
		}

		String[] args(String[] selectionArgs) {
			List<String> all = new ArrayList<String>(args);
			if (selectionArgs != null)
				for (String arg : selectionArgs)
					all.add(arg);
			return all.toArray(new String[all.size()]);
		}
	}

	private Target target(Uri uri) {
		List<String> path = uri.getPathSegments();
		int match = MATCHER.match(uri);
		switch (match) {
		case CONTACTS:
			return new Target("view_contacts", null);
		case CONTACT:
			return new Target("view_contacts", "_id = ?", path.get(1));
		case FILTER:
			return new Target("view_contacts", "_id IN (" + nameMatches(path.size() > 2 ? path.get(2) : "") + ")");
		case LOOKUP:
			return new Target("view_contacts", "lookup = ?", path.get(2));
		case LOOKUP_ID:
			return new Target("view_contacts", "lookup = ? AND _id = ?", path.get(2), path.get(3));
		case CONTACT_DATA:
			return new Target("view_data", "contact_id = ?", path.get(1));
		case LOOKUP_DATA:
			return new Target("view_data", "lookup = ?", path.get(2));
		case LOOKUP_ID_DATA:
			return new Target("view_data", "lookup = ? AND contact_id = ?", path.get(2), path.get(3));
		case RAW_CONTACTS:
			return new Target("view_raw_contacts", null);
		case RAW_CONTACT:
			return new Target("view_raw_contacts", "_id = ?", path.get(1));
		case RAW_DATA:
			return new Target("view_data", "raw_contact_id = ?", path.get(1));
		case RAW_ENTITY:
			return new Target("view_entities", "_id = ?", path.get(1));
		case DATA:
			return new Target("view_data", null);
		case DATA_ID:
			return new Target("view_data", "_id = ?", path.get(1));
		case PHONES:
		case EMAILS:
			return new Target("view_data", "mimetype = " + (match == PHONES ? PHONE : EMAIL));
		case PHONE_ID:
		case EMAIL_ID:
			return new Target("view_data", "mimetype = " + (match == PHONE_ID ? PHONE : EMAIL) + " AND _id = ?",
					path.get(2));
		case PHONE_LOOKUP:
			return new Target("view_phone_lookup", "data_id IN (" + numberMatches(path.get(1)) + ")");
		case GROUPS:
			return new Target("groups", null);
		case GROUP:
			return new Target("groups", "_id = ?", path.get(1));
		default:
			throw new IllegalArgumentException("Unknown contacts URI " + uri);
		}
	}

	/** The ids of the contacts that the name filter matches, as a list for IN (...). */
	private String nameMatches(String filter) {
		String[] wanted = words(filter);
		Map<Long, StringBuilder> texts = new HashMap<Long, StringBuilder>();
		Cursor c = db.rawQuery("SELECT _id, display_name FROM view_contacts UNION ALL SELECT contact_id, data1 FROM"
				+ " view_data WHERE mimetype IN (" + NICKNAME + ", " + ORGANIZATION + ", " + EMAIL + ")", null);
		while (c.moveToNext()) {
			if (!texts.containsKey(c.getLong(0)))
				texts.put(c.getLong(0), new StringBuilder());
			texts.get(c.getLong(0)).append(' ').append(c.isNull(1) ? "" : c.getString(1));
		}
		c.close();
		StringBuilder ids = new StringBuilder("-1");
		for (Map.Entry<Long, StringBuilder> contact : texts.entrySet()) {
			String[] have = words(contact.getValue().toString());
			boolean all = wanted.length > 0;
			for (String word : wanted) {
				boolean found = false;
				for (String token : have)
					found |= token.startsWith(word);
				all &= found;
			}
			if (all)
				ids.append(',').append(contact.getKey());
		}
		return ids.toString();
	}

	private static String[] words(String text) {
		String plain = text.toLowerCase(Locale.US).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
		return plain.isEmpty() ? new String[0] : plain.split(" ");
	}

	/** The ids of the phone rows whose number matches, as a list for IN (...). */
	private String numberMatches(String number) {
		StringBuilder ids = new StringBuilder("-1");
		Cursor c = db.rawQuery("SELECT data_id, number FROM view_phone_lookup", null);
		while (c.moveToNext())
			if (!c.isNull(1) && PhoneNumberUtils.compare(c.getString(1), number))
				ids.append(',').append(c.getLong(0));
		c.close();
		return ids.toString();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Target t = target(uri);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(t.view);
		Cursor c = qb.query(db, projection, t.selection(selection), t.args(selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table;
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS:
			table = "raw_contacts";
			break;
		case DATA:
			table = "data";
			break;
		case RAW_DATA:
			table = "data";
			values = new ContentValues(values);
			values.put("raw_contact_id", uri.getPathSegments().get(1));
			break;
		case GROUPS:
			table = "groups";
			break;
		default:
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		long id = db.insertOrThrow(table, "_id", values);
		changed();
		return ContentUris.withAppendedId(uri, id);
	}

	/** The ids of the rows that the URI and selection pick, as a list for IN (...). */
	private String ids(Target t, String selection, String[] selectionArgs) {
		StringBuilder ids = new StringBuilder("-1");
		Cursor c = db.query(t.view, new String[] { "_id" }, t.selection(selection), t.args(selectionArgs), null,
				null, null);
		while (c.moveToNext())
			ids.append(',').append(c.getLong(0));
		c.close();
		return ids.toString();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri);
		String table = t.view.equals("view_data") ? "data" : t.view.equals("view_raw_contacts") ? "raw_contacts"
				: t.view.equals("groups") ? "groups" : null;
		if (table == null)
			throw new IllegalArgumentException("Cannot update " + uri);
		int n = db.update(table, values, "_id IN (" + ids(t, selection, selectionArgs) + ")", null);
		changed();
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri);
		int match = MATCHER.match(uri);
		String ids = ids(t, selection, selectionArgs);
		int n;
		if (match >= DATA && match <= EMAIL_ID) {
			n = db.delete("data", "_id IN (" + ids + ")", null);
		} else if (match == GROUPS || match == GROUP) {
			n = db.delete("groups", "_id IN (" + ids + ")", null);
		} else if (match <= LOOKUP_ID || match == RAW_CONTACTS || match == RAW_CONTACT) {
			// A contact or raw contact goes with all its data.
			db.delete("data", "raw_contact_id IN (" + ids + ")", null);
			n = db.delete("raw_contacts", "_id IN (" + ids + ")", null);
		} else {
			throw new IllegalArgumentException("Cannot delete " + uri);
		}
		changed();
		return n;
	}

	/** All operations in one transaction: if one fails, none is kept. */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	private void changed() {
		getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
		case FILTER:
			return ContactsContract.Contacts.CONTENT_TYPE;
		case CONTACT:
		case LOOKUP:
		case LOOKUP_ID:
			return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
		case RAW_CONTACTS:
			return ContactsContract.RawContacts.CONTENT_TYPE;
		case RAW_CONTACT:
			return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
		case GROUPS:
			return ContactsContract.Groups.CONTENT_TYPE;
		default:
			return null;
		}
	}
}
