package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.bookmark.BookmarkBackUpRestoreHomeActivity;
import com.Bridazo.manage.bookmark.EmptyBookmarkActivity;
import com.Bridazo.manage.bookmark.SeeBookmarksActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactsKit;
import com.pelbero.remooptimizer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	private static final Uri BOOKMARKS = Uri.parse("content://browser/bookmarks");

	static void bookmark(String title, String url, int bookmark) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("url", url);
		v.put("visits", 3);
		v.put("date", 1000L);
		v.put("bookmark", bookmark);
		RuntimeEnvironment.getApplication().getContentResolver().insert(BOOKMARKS, v);
	}

	static String bookmarks() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(BOOKMARKS, new String[] { "title", "url" }, "bookmark = 1", null, "title");
		StringBuilder s = new StringBuilder();
		while (c.moveToNext())
			s.append(c.getString(0)).append(' ').append(c.getString(1)).append(';');
		c.close();
		return s.toString();
	}

	static BookmarkBackUpRestoreHomeActivity screen(Activity home) {
		Activity manage = open(home, R.id.lv_manage, ManageHomeActivity.class);
		Activity backup = open(manage, R.id.ll_backup_restore, BackupAndRestoreActivity.class);
		return open(backup, R.id.lv_bookamarks, BookmarkBackUpRestoreHomeActivity.class);
	}

	@Test
	public void backsUpDeletesAllAndRestoresBookmarks() throws Exception {
		Activity home = home();
		bookmark("News", "http://news.example", 1);
		bookmark("Mail", "http://mail.example", 1);
		// A bookmark saved without a title is backed up and restored with an empty one.
		bookmark(null, "http://untitled.example", 1);
		bookmark("Visited", "http://visited.example", 0);
		// The user removed the folder; the screen makes it again where the backups are written.
		FileUtils.deleteDirectory(sd("RemoOptimizer/Backup/.Bookmarks"));
		Activity screen = screen(home);

		tap(screen, R.id.lv_backup_bookmark);
		((EditText) dialog().findViewById(R.id.et_file_name)).setText("mine");
		tap(dialog(), R.id.dialogButtonOK);
		File[] files = sd("RemoOptimizer/Backup/.Bookmarks").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("mine_\\d+\\.xml"));
		assertEquals("3 Bookmarks Backed Up", alertText());

		tap(screen, R.id.lv_delete_all_bookmark);
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals("", bookmarks());
		assertEquals(1, new com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility(screen).totalHistory());

		ContactsKit.andWait(() -> tap(screen, R.id.lv_restore_bookmark));
		pick((ListView) dialog().findViewById(R.id.list_to_pick), 0);
		assertEquals(" http://untitled.example;Mail http://mail.example;News http://news.example;", bookmarks());
		assertEquals("3  Bookmarks Restored", alertText());

		// With no browser provider the query gives no cursor: no file is kept, and no backup is told.
		ShadowContentResolver.registerProviderInternal("browser", null);
		tap(screen, R.id.lv_backup_bookmark);
		((EditText) dialog().findViewById(R.id.et_file_name)).setText("gone");
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals(1, sd("RemoOptimizer/Backup/.Bookmarks").listFiles().length);
		assertEquals("No Bookmarks Available ", alertText());
	}

	@Test
	public void showsTheBookmarksOrTheEmptyScreen() {
		Activity home = home();
		Activity screen = screen(home);
		tap(screen, R.id.lv_see_bookmarks);
		next(screen, EmptyBookmarkActivity.class);

		// A bookmark saved without a title is listed first, as an empty row.
		bookmark(null, "http://untitled.example", 1);
		bookmark("News", "http://news.example", 1);
		SeeBookmarksActivity see = open(screen, R.id.lv_see_bookmarks, SeeBookmarksActivity.class);
		ListView lv = (ListView) see.findViewById(R.id.lvBookmark);
		assertEquals("", ((TextView) row(lv, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("News", ((TextView) row(lv, 1).findViewById(R.id.title)).getText().toString());
	}
}
