package com.Bridazo.manage.contactsmanager.sirius;

import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.add;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.andWait;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.backups;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.data;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.names;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.open;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.until;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.pelbero.remooptimizer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {

	/** Manage, Backup and restore, Contacts. */
	static Activity contactsHome() {
		Activity home = ContactsKit.start();
		return open(open(open(home, R.id.lv_manage), R.id.ll_backup_restore), R.id.lv_contact);
	}

	static void export(Activity screen, String name) {
		screen.findViewById(R.id.lv_export).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_file_name)).setText(name);
		dialog.findViewById(R.id.dialogButtonOK).performClick();
	}

	@Test
	public void exportWritesEveryContactToANamedBackup() throws Exception {
		Activity screen = contactsHome();
		add("Ann Lee", "555-0101", "ann@example.com");
		add("Bob Ray", "555-0202");

		export(screen, "");
		assertEquals(screen.getString(R.string.enter_file_name), ShadowToast.getTextOfLatestToast());
		assertEquals(0, backups().list().length);

		andWait(() -> export(screen, "mine"));
		File[] files = backups().listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().matches("mine_\\d+\\.vcf"));
		String vcf = FileUtils.readFileToString(files[0], StandardCharsets.UTF_8);
		assertTrue(vcf, vcf.contains("FN:Ann Lee\r\nTEL;TYPE=CELL:555-0101\r\nEMAIL;TYPE=HOME:ann@example.com\r\n"));
		assertTrue(vcf, vcf.contains("FN:Bob Ray\r\nTEL;TYPE=CELL:555-0202\r\n"));
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
	}

	/** Imports backup row 0 of the picker, the newest, replacing or keeping duplicates. */
	static void importNewest(Activity screen, boolean replace) {
		andWait(() -> screen.findViewById(R.id.lv_import).performClick());
		ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_to_pick);
		picker.performItemClick(picker.getAdapter().getView(0, null, picker), 0, 0);
		Dialog restore = ShadowDialog.getLatestDialog();
		((RadioButton) restore.findViewById(replace ? R.id.radio_replace_duplicate : R.id.radio_keep_duplicate)).setChecked(true);
		andWait(() -> restore.findViewById(R.id.dialogButtonOK).performClick());
	}

	/** Everything that ContactManager reads of a contact, ids of data rows aside. */
	static String kinds(long id) {
		Context c = RuntimeEnvironment.getApplication();
		ContactManager m = new ContactManager(c);
		return Arrays.asList(m.getMobileNumberForContactId(id, c), m.getEmailForContactId(id, c),
				m.getIMForContactId(id, c), m.getPostalForContactId(id, c), m.getOrganizationForContactId(id, c),
				m.getWebsiteForContactId(id, c), m.getNoteForContactId(id, c), m.getNickNameForContactId(id, c),
				m.getEventForContactId(id, c), m.getGroupForContactId(id, c), m.getInternetCallForContactId(id, c),
				m.getRelationForContactId(id, c), photo()).toString();
	}

	static String photo() {
		Cursor p = ContactsKit.resolver().query(Data.CONTENT_URI, new String[] { Photo.PHOTO }, Data.MIMETYPE + "=?",
				new String[] { Photo.CONTENT_ITEM_TYPE }, null);
		p.moveToFirst();
		String bytes = Arrays.toString(p.getBlob(0));
		p.close();
		return bytes;
	}

	@Test
	public void exportThenImportRoundTripsEveryKind() {
		Activity screen = contactsHome();
		ContentValues group = new ContentValues();
		group.put(Groups.TITLE, "Friends, old");
		long groupId = ContentUris.parseId(ContactsKit.resolver().insert(Groups.CONTENT_URI, group));
		long raw = add("Zoë O'Neil, Jr.", "+1 555 0101", "zoe@example.com");
		data(raw, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "555;0102", Phone.TYPE, Phone.TYPE_CUSTOM, Phone.LABEL, "Boat, small");
		data(raw, Im.CONTENT_ITEM_TYPE, Im.DATA, "zoe.im", Im.PROTOCOL, Im.PROTOCOL_CUSTOM, Im.CUSTOM_PROTOCOL, "Chat: Mine",
				Im.TYPE, Im.TYPE_WORK);
		data(raw, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "1 Main St; Apt 2", StructuredPostal.CITY,
				"Town", StructuredPostal.POSTCODE, "12345", StructuredPostal.FORMATTED_ADDRESS, "1 Main St; Apt 2\nTown 12345",
				StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
		data(raw, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme; Sons", Organization.DEPARTMENT, "R&D",
				Organization.TITLE, "Boss", Organization.TYPE, Organization.TYPE_WORK);
		data(raw, Website.CONTENT_ITEM_TYPE, Website.URL, "http://zoe.example/a,b", Website.TYPE, Website.TYPE_BLOG);
		data(raw, Note.CONTENT_ITEM_TYPE, Note.NOTE,
				"Line one\nline two: with, marks; and a long tail of ünïcödé text past seventy-five bytes");
		data(raw, Nickname.CONTENT_ITEM_TYPE, Nickname.NAME, "Zo");
		data(raw, Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1990-04-01", Event.TYPE, Event.TYPE_BIRTHDAY);
		data(raw, GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, groupId);
		data(raw, SipAddress.CONTENT_ITEM_TYPE, SipAddress.SIP_ADDRESS, "zoe@sip.example", SipAddress.TYPE, SipAddress.TYPE_WORK);
		data(raw, Relation.CONTENT_ITEM_TYPE, Relation.NAME, "Max", Relation.TYPE, Relation.TYPE_BROTHER);
		data(raw, Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, new byte[] { (byte) 0x89, 'P', 'N', 'G', 0, 1, (byte) 0xff, '=', '\n', 'x' });
		String before = kinds(raw);
		assertTrue(before, before.contains("Boss") && before.contains("Friends, old") && before.contains("-119, 80"));

		andWait(() -> export(screen, "all"));
		ContactsKit.resolver().delete(RawContacts.CONTENT_URI, null, null);
		assertEquals(0, names().size());
		importNewest(screen, false);

		assertEquals(Arrays.asList("Zoë O'Neil, Jr."), names());
		Cursor c = ContactsKit.resolver().query(Contacts.CONTENT_URI, new String[] { Contacts._ID }, null, null, null);
		c.moveToFirst();
		assertEquals(before, kinds(c.getLong(0)));
		c.close();
	}

	@Test
	public void importKeepsOrReplacesContactsOfTheSameName() {
		Activity screen = contactsHome();
		long ann = add("Ann", "555-1");
		add("Bob", "555-2");
		andWait(() -> export(screen, "two"));
		add("Cid", "555-3");
		ContentValues changed = new ContentValues();
		changed.put(Phone.NUMBER, "555-7");
		ContactsKit.resolver().update(Data.CONTENT_URI, changed, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { String.valueOf(ann), Phone.CONTENT_ITEM_TYPE });

		importNewest(screen, false);
		assertEquals(Arrays.asList("Ann", "Ann", "Bob", "Bob", "Cid"), names());

		importNewest(screen, true);
		assertEquals(Arrays.asList("Ann", "Bob", "Cid"), names());
		assertEquals(Arrays.asList("555-1", "555-2", "555-3"), values(Phone.CONTENT_ITEM_TYPE));
	}

	@Test
	public void cancelRemovesThePartialBackup() {
		Activity screen = contactsHome();
		for (int i = 0; i < 30; i++)
			add("Person " + i, "555-01" + i);
		andWait(() -> {
			export(screen, "mine");
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		});
		assertEquals(0, backups().list().length);
		assertEquals(30, names().size());
	}

	@Test
	public void deleteAllRemovesEveryContactAndShowsTheCount() {
		Activity screen = contactsHome();
		add("Ann", "555-1");
		add("Bob", "bob@example.com");
		screen.findViewById(R.id.lv_delete_all).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
		until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("Contacts Deleted: 2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(0, names().size());
		assertEquals(0, values(Phone.CONTENT_ITEM_TYPE).size() + values(Email.CONTENT_ITEM_TYPE).size());
	}

	@Test
	public void backupListEmailsDeletesAndRestoresTickedFiles() throws Exception {
		Activity screen = contactsHome();
		add("Ann", "555-1");
		andWait(() -> export(screen, "a"));
		andWait(() -> export(screen, "b"));
		File[] files = backups().listFiles();
		Activity list = open(screen, R.id.lv_see_backup);
		ListView rows = (ListView) list.findViewById(R.id.lv_backup_files);
		until(() -> rows.getAdapter() != null);
		View first = rows.getAdapter().getView(0, null, rows);
		((CheckBox) first.findViewById(R.id.item_check_box)).setChecked(true);
		// Its view, reused for the other row as on a scroll, shows that row unticked.
		assertFalse(((CheckBox) rows.getAdapter().getView(1, first, rows).findViewById(R.id.item_check_box)).isChecked());

		list.findViewById(R.id.btn_email).performClick();
		Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		String ticked = files[files.length - 1].getPath();
		assertEquals(Arrays.asList(Uri.fromFile(new File(ticked))), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		list.findViewById(R.id.btn_delete).performClick();
		until(() -> !new File(ticked).exists() && rows.getAdapter().getCount() == 1);
		assertEquals(1, backups().list().length);

		ContactsKit.resolver().delete(RawContacts.CONTENT_URI, null, null);
		rows.getAdapter().getView(0, null, rows).findViewWithTag(backups().listFiles()[0].getPath()).performClick();
		Activity restore = ContactsKit.follow(list);
		restore.findViewById(R.id.dialogButtonOK).performClick();
		until(restore::isFinishing);
		assertEquals(Arrays.asList("Ann"), names());
	}

	@Test
	public void recoverRestoresAPickedVCard21Backup() throws Exception {
		Activity home = ContactsKit.start();
		backups().mkdirs();
		FileUtils.writeStringToFile(new File(backups(), "old_1.vcf"), "BEGIN:VCARD\r\nVERSION:2.1\r\n"
				+ "N;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:M=C3=BCller;J=C3=BCrgen;;;\r\n"
				+ "FN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:J=C3=BCrgen M=C3=BC=\r\nller\r\n"
				+ "TEL;CELL;VOICE:+49 30 1234\r\nEMAIL;INTERNET;WORK:j@example.de\r\n"
				+ "NOTE;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:caf=C3=A9 =3D ok\r\nEND:VCARD\r\n", StandardCharsets.US_ASCII);
		Activity list = open(open(open(home, R.id.lv_restore), R.id.rl_restore), R.id.lv_contact);
		ListView rows = (ListView) list.findViewById(R.id.lv_backup_files);
		until(() -> rows.getAdapter() != null);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_parent_outer).performClick();
		Activity restore = ContactsKit.follow(list);
		restore.findViewById(R.id.dialogButtonOK).performClick();
		until(restore::isFinishing);

		assertEquals(Arrays.asList("Jürgen Müller"), names());
		Context c = RuntimeEnvironment.getApplication();
		long id = new ContactManager(c).searchContact("Jürgen").get(0).id;
		assertEquals("[[+49301234MOBILE2], [j@example.deWORK2], [café = ok]]", Arrays.asList(
				new ContactManager(c).getMobileNumberForContactId(id, c), new ContactManager(c).getEmailForContactId(id, c),
				new ContactManager(c).getNoteForContactId(id, c)).toString());
	}
}
