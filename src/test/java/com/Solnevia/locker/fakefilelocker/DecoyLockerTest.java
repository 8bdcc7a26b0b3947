package com.Solnevia.locker.fakefilelocker;

import static com.Bridazo.manage.LockerSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.utility.filelock.DBfile;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The decoy locker: the same jobs on the .fk folders, behind the decoy password. */
@RunWith(RobolectricTestRunner.class)
public class DecoyLockerTest {

	private static final Object[][] KINDS = {
			{ R.id.lv_images, FakeHiddenImagesListActivity.class, FakeHideImageActivity.class, "Images",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/cat.jpg", "image/jpeg" },
			{ R.id.lv_audio, FakeHiddenAudioListActivity.class, FakeHideAudioActivity.class, "Audio",
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", "audio/mpeg" },
			{ R.id.lv_video, FakeHiddenVideosListActivity.class, FakeHideVideoActivity.class, "Video",
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/clip.mp4", "video/mp4" },
			{ R.id.lv_file, FakeHiddenFileListActivity.class, FakeHideFileActivity.class, "Files",
					MediaStore.Files.getContentUri("external"), "Documents/notes.pdf", "application/pdf" }, };

	@SuppressWarnings("unchecked")
	@Test
	public void theDecoyPasswordOpensLockersThatHideIntoTheDecoyFoldersAndUnhide() throws Exception {
		Activity home = start();
		File[] files = new File[KINDS.length];
		for (int i = 0; i < KINDS.length; i++)
			files[i] = mediaFile((String) KINDS[i][5], (Uri) KINDS[i][4], (String) KINDS[i][6]);
		register(home, "1234");
		setDecoy(home, "1234", "9999");
		Activity login = login(home, "9999");
		Activity choose = next(login, ChooseLockerActivity.class);
		for (int i = 0; i < KINDS.length; i++) {
			Object[] k = KINDS[i];
			Activity list = hideFirst(choose, (Integer) k[0], (Class<? extends Activity>) k[1],
					(Class<? extends Activity>) k[2]);
			assertFalse(k[3] + " left in place", files[i].exists());
			assertEquals(0, hidden("fr", (String) k[3]).listFiles().length);
			File[] stored = hidden("fk", (String) k[3]).listFiles();
			assertEquals(k[3].toString(), 1, stored.length);
			assertEquals(files[i].getAbsolutePath(), new DBfile(list).Get_Org_Loc(stored[0].getName()));
			assertEquals(files[i].getName(), ((TextView) row(list, R.id.lv_files_hidden, 0).getChildAt(1)).getText());

			tick(list, R.id.lv_files_hidden, 0);
			click(list, R.id.btn_un_hide);
			click(ShadowDialog.getLatestDialog(), R.id.button_restore);
			assertTrue(k[3] + " back in place", files[i].exists());
			list.onBackPressed();
			choose = next(list, ChooseLockerActivity.class);
			assertEquals("FAKE_LOGIN", choose.getIntent().getStringExtra("com.pelbero.remomoresuit"));
		}
	}

	/** The decoy Audio list after its hide screen hid the first two songs. */
	private static Activity twoHiddenSongs() throws Exception {
		Activity home = start();
		for (String song : new String[] { "Music/a.mp3", "Music/b.mp3" })
			mediaFile(song, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");
		register(home, "1234");
		setDecoy(home, "1234", "9999");
		Activity choose = next(login(home, "9999"), ChooseLockerActivity.class);
		click(choose, R.id.lv_audio);
		Activity list = next(choose, FakeHiddenAudioListActivity.class);
		click(list, R.id.btn_add_file);
		Activity hide = next(list, FakeHideAudioActivity.class);
		tick(hide, R.id.lv_files_to_hide, 0);
		tick(hide, R.id.lv_files_to_hide, 1);
		click(hide, R.id.btn_hide_file);
		hide.onBackPressed();
		return next(hide, FakeHiddenAudioListActivity.class);
	}

	private static String title(Activity list, int pos) {
		return ((TextView) row(list, R.id.lv_files_hidden, pos).getChildAt(1)).getText().toString();
	}

	private static boolean ticked(Activity list, int pos) {
		return ((CheckBox) row(list, R.id.lv_files_hidden, pos).getChildAt(2)).isChecked();
	}

	/** Restores the row titled name alone and returns how many files the summary lists. */
	private static int restoreAndCountSummary(Activity list, String name) {
		tick(list, R.id.lv_files_hidden, rowTitled(list, R.id.lv_files_hidden, name));
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.button_restore);
		return ((ListView) dialogWith(R.id.listView_restore_to_diff).findViewById(R.id.listView_restore_to_diff))
				.getAdapter().getCount();
	}

	@Test
	public void aRowUntickedAfterSelectAllShowsUntickedAndEachSummaryListsItsOwnRestore() throws Exception {
		Activity list = twoHiddenSongs();
		click(list, R.id.cb_checck_all);
		tick(list, R.id.lv_files_hidden, 0);
		String kept = title(list, 0);
		assertFalse(ticked(list, 0));
		assertTrue(ticked(list, 1));
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.button_restore);
		File[] left = hidden("fk", "Audio").listFiles();
		assertEquals(1, left.length);
		assertTrue(left[0].getName(), left[0].getName().startsWith(kept));

		// two files whose records were lost; a summary closed with the back key is not shown
		// again with the next one
		for (String name : new String[] { "x", "y" })
			new File(hidden("fk", "Audio"), name + ".mp3.k3x9q1").createNewFile();
		list.onBackPressed();
		Activity choose = next(list, ChooseLockerActivity.class);
		click(choose, R.id.lv_audio);
		list = next(choose, FakeHiddenAudioListActivity.class);
		assertEquals(1, restoreAndCountSummary(list, "x.mp3"));
		dialogWith(R.id.listView_restore_to_diff).onBackPressed();
		assertEquals(1, restoreAndCountSummary(list, "y.mp3"));
	}
}
