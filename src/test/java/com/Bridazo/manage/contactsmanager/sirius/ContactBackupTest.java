package com.Bridazo.manage.contactsmanager.sirius;

import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.add;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.andWait;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.backups;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.names;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pelbero.remooptimizer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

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
}
