package com.Bridazo.manage.locker.filelocker;

import static com.Bridazo.manage.LockerSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.utility.filelock.DBfile;
import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The real file locker: hiding from the media store, the hidden lists, unhiding. */
@RunWith(RobolectricTestRunner.class)
public class FileLockerTest {

	/** One kind of file: its row in the chooser, its list and hide screens, where the phone indexes it. */
	private static final Object[][] KINDS = {
			{ R.id.lv_images, HiddenImagesListActivity.class, HideImageActivity.class, "Images",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/cat.jpg", "image/jpeg" },
			{ R.id.lv_audio, HiddenAudioListActivity.class, HideAudioActivity.class, "Audio",
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", "audio/mpeg" },
			{ R.id.lv_video, HiddenVideosListActivity.class, HideVideoActivity.class, "Video",
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/clip.mp4", "video/mp4" },
			{ R.id.lv_file, HiddenFileListActivity.class, HideFileActivity.class, "Files",
					MediaStore.Files.getContentUri("external"), "Documents/notes.pdf", "application/pdf" }, };

	@SuppressWarnings("unchecked")
	@Test
	public void eachKindHidesIntoTheRealLockerShowsInItsListAndUnhides() throws Exception {
		Activity home = start();
		File[] files = new File[KINDS.length];
		for (int i = 0; i < KINDS.length; i++)
			files[i] = mediaFile((String) KINDS[i][5], (Uri) KINDS[i][4], (String) KINDS[i][6]);
		Activity choose = register(home, "1234");
		for (int i = 0; i < KINDS.length; i++) {
			Object[] k = KINDS[i];
			Class<? extends Activity> listCls = (Class<? extends Activity>) k[1];
			click(choose, (Integer) k[0]);
			Activity list = next(choose, listCls);
			click(list, R.id.btn_add_file);
			Activity hide = next(list, (Class<? extends Activity>) k[2]);
			tick(hide, R.id.lv_files_to_hide, 0);
			click(hide, R.id.btn_hide_file);

			assertFalse(k[3] + " left in place", files[i].exists());
			File[] stored = hidden("fr", (String) k[3]).listFiles();
			assertEquals(k[3].toString(), 1, stored.length);
			String name = stored[0].getName();
			assertTrue(name, name.matches(files[i].getName().replace(".", "\\.") + "\\.[0-9a-z]{6}"));
			assertEquals(files[i].getAbsolutePath(), new DBfile(hide).Get_Org_Loc(name));

			hide.onBackPressed();
			list = next(hide, listCls);
			assertEquals(files[i].getName(), ((TextView) row(list, R.id.lv_files_hidden, 0).getChildAt(1)).getText());
			tick(list, R.id.lv_files_hidden, 0);
			click(list, R.id.btn_un_hide);
			click(ShadowDialog.getLatestDialog(), R.id.button_restore);
			assertTrue(k[3] + " back in place", files[i].exists());
			list.onBackPressed();
			choose = next(list, ChooseLockerActivity.class);
		}
	}

	/** Lets the phone's viewer app answer this view intent. */
	private static void viewer(Activity a, Intent view) {
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "org.example.viewer";
		viewer.activityInfo.name = "Viewer";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(view, viewer);
	}

	@Test
	public void theHiddenListOpensShowsDetailsDeletesAndUnhidesIntoAChosenFolder() throws Exception {
		Activity home = start();
		File sd = Environment.getExternalStorageDirectory();
		mediaFile("DCIM/Camera/cat.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
		new File(sd, "Pictures").mkdirs();
		HiddenImagesListActivity list = hideFirst(register(home, "1234"), R.id.lv_images,
				HiddenImagesListActivity.class, HideImageActivity.class);
		File stored = hidden("fr", "Images").listFiles()[0];
		File stray = new File(hidden("fr", "Images"), "dog.jpg.k3x9q1");
		stray.createNewFile();

		// open: the phone's image viewer gets the hidden file
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(stored), "image/*");
		viewer(list, view);
		row(list, R.id.lv_files_hidden, 0).getChildAt(1).performClick();
		assertEquals(view.getData(), shadowOf(list).getNextStartedActivity().getData());

		// details show the name the file had before it was hidden
		row(list, R.id.lv_files_hidden, 0).getChildAt(1).performLongClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_file_details);
		assertEquals("cat.jpg", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_name)).getText());

		// unhide into a folder picked in the browser
		tick(list, R.id.lv_files_hidden, 0);
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.tv_browse);
		Dialog browse = ShadowDialog.getLatestDialog();
		ListView folders = (ListView) browse.findViewById(R.id.listViewloc);
		int pictures = ((ArrayAdapter<String>) folders.getAdapter()).getPosition("Pictures");
		folders.performItemClick(null, pictures, pictures);
		click(browse, R.id.buttonLocation);
		assertTrue(new File(sd, "Pictures/cat.jpg").exists());
		assertFalse(stored.exists());

		// the list now holds the stray file alone; delete removes it from the disk
		assertEquals(1, list.<ListView>findViewById(R.id.lv_files_hidden).getAdapter().getCount());
		row(list, R.id.lv_files_hidden, 0).getChildAt(1).performLongClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_file_delete);
		assertFalse(stray.exists());
		assertEquals(0, list.<ListView>findViewById(R.id.lv_files_hidden).getAdapter().getCount());
	}

	@Test
	public void aHiddenFileOpensInTheViewerForItsType() throws Exception {
		Activity home = start();
		mediaFile("Documents/notes.pdf", MediaStore.Files.getContentUri("external"), "application/pdf");
		HiddenFileListActivity list = hideFirst(register(home, "1234"), R.id.lv_file,
				HiddenFileListActivity.class, HideFileActivity.class);
		File stored = hidden("fr", "Files").listFiles()[0];
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + stored), "application/pdf");
		viewer(list, view);
		row(list, R.id.lv_files_hidden, 0).getChildAt(1).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(view.getData(), opened.getData());
		assertEquals("application/pdf", opened.getType());
	}

	@Test
	public void unhideOntoATakenSuffixKeepsTheFileThatHoldsIt() throws Exception {
		Activity home = start();
		File cat = mediaFile("DCIM/Camera/cat.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
		HiddenImagesListActivity list = hideFirst(register(home, "1234"), R.id.lv_images,
				HiddenImagesListActivity.class, HideImageActivity.class);
		cat.createNewFile();
		File taken = new File(cat.getParentFile(), "cat_0.jpg");
		taken.createNewFile();
		tick(list, R.id.lv_files_hidden, 0);
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.button_restore);
		assertEquals(0, taken.length());
		assertTrue(new File(cat.getParentFile(), "cat_1.jpg").exists());
	}

	@Test
	public void unhideOfANameWithoutExtensionOntoATakenNameKeepsBoth() throws Exception {
		Activity home = start();
		File doc = mediaFile("Documents/pdf", MediaStore.Files.getContentUri("external"), "application/pdf");
		HiddenFileListActivity list = hideFirst(register(home, "1234"), R.id.lv_file,
				HiddenFileListActivity.class, HideFileActivity.class);
		doc.createNewFile();
		tick(list, R.id.lv_files_hidden, 0);
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.button_restore);
		assertEquals(0, doc.length());
		assertTrue(new File(doc.getParentFile(), "pdf_0").length() > 0);
	}

	@Test
	public void unhideGoesBackToTheRecordedPlaceWithASuffixOnAClashElseToRestoredFromOptimizer() throws Exception {
		Activity home = start();
		File sd = Environment.getExternalStorageDirectory();
		File cat = mediaFile("DCIM/Camera/cat.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
		HiddenImagesListActivity list = hideFirst(register(home, "1234"), R.id.lv_images,
				HiddenImagesListActivity.class, HideImageActivity.class);
		String stored = hidden("fr", "Images").listFiles()[0].getName();
		cat.createNewFile(); // a new cat.jpg took the old place meanwhile
		new File(hidden("fr", "Images"), "dog.jpg.k3x9q1").createNewFile(); // hidden before the records were lost
		list.onBackPressed();
		Activity choose = next(list, ChooseLockerActivity.class);
		click(choose, R.id.lv_images);
		list = next(choose, HiddenImagesListActivity.class);
		tick(list, R.id.lv_files_hidden, 0);
		tick(list, R.id.lv_files_hidden, 1);
		click(list, R.id.btn_un_hide);
		click(ShadowDialog.getLatestDialog(), R.id.button_restore);

		assertTrue(new File(sd, "DCIM/Camera/cat_0.jpg").exists());
		assertTrue(new File(sd, "Restored from Optimizer/dog.jpg").exists());
		assertEquals(0, hidden("fr", "Images").listFiles().length);
		assertEquals("not found", new DBfile(list).Get_Org_Loc(stored));
		// the user is told where the file without a record went
		ListView told = (ListView) dialogWith(R.id.listView_restore_to_diff).findViewById(R.id.listView_restore_to_diff);
		assertEquals(1, told.getAdapter().getCount());
		assertEquals("dog.jpg", ((DeletedFilesRestoredlocations) told.getAdapter().getItem(0)).getFileName());
	}
}
