package com.Bridazo.recover.singleclickrecyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.utility.widget.RecycleBinWidgetProvider;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.DBfileForRecyclebin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinHomeActivityTest {

	private File card;
	private File trash;

	@Before
	public void setUp() {
		MiscRun.phone();
		card = Environment.getExternalStorageDirectory();
		trash = new File(card, "RemoOptimizer/.Recycle/Android/.fr/.Files");
	}

	/** Another app's "Open with" picks the recycle bin for the file. */
	private Activity hand(Uri data) {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(data, "image/jpeg");
		assertEquals(RecycleBinHomeActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		return Robolectric.buildActivity(RecycleBinHomeActivity.class, view).setup().get();
	}

	@Test
	public void aFileHandedOverMovesIntoTheBinWithItsPlaceRecorded() throws IOException {
		File photo = MiscRun.file(new File(card, "DCIM"), "my photo.jpg", "jpeg");
		Activity bin = hand(Uri.fromFile(photo));

		assertFalse(photo.exists());
		File[] trashed = trash.listFiles();
		assertEquals(1, trashed.length);
		assertTrue(trashed[0].getName().matches("my photo\\.jpg\\.[0-9a-z]{6}"));
		DBfileForRecyclebin db = new DBfileForRecyclebin(bin);
		assertEquals("my photo.jpg", db.getFileName(trashed[0].getName()));
		assertEquals(photo.getPath(), db.Get_Org_Loc(trashed[0].getName()));
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(bin.isFinishing());
	}

	private static View row(Activity bin, int i) {
		ListView list = (ListView) bin.findViewById(R.id.lv_deleted_files);
		return list.getAdapter().getView(i, null, list);
	}

	/** The row whose title starts so. */
	private static View row(Activity bin, String title) {
		for (int i = 0;; i++) {
			View row = row(bin, i);
			if (((TextView) row.findViewById(R.id.textView_file_name)).getText().toString().startsWith(title))
				return row;
		}
	}

	@Test
	public void theBinRestoresAndDeletesTickedFilesAndHomeCountFollows() throws IOException {
		File kept = MiscRun.file(new File(card, "DCIM"), "kept.jpg", "k");
		File gone = MiscRun.file(new File(card, "Music"), "gone.mp3", "g");
		hand(Uri.fromFile(kept));
		hand(Uri.fromFile(gone));

		Activity home = MiscRun.home();
		TextView warning = (TextView) home.findViewById(R.id.tv_recycle_bin_file_warning);
		assertEquals("Recycle bin: 2", warning.getText().toString());
		Activity bin = MiscRun.open(home, home.findViewById(R.id.lv_recycle_bin_file_warning), RecycleBinHomeActivity.class);
		ListView list = (ListView) bin.findViewById(R.id.lv_deleted_files);
		assertEquals(2, list.getAdapter().getCount());
		int k = ((TextView) row(bin, 0).findViewById(R.id.textView_file_name)).getText().toString().startsWith("kept") ? 0 : 1;

		MiscRun.tap(row(bin, k).findViewById(R.id.itemCheckBox));
		MiscRun.tap(bin.findViewById(R.id.btn_select_restore));
		assertTrue(kept.exists());
		assertEquals(1, list.getAdapter().getCount());

		MiscRun.tap(row(bin, 0).findViewById(R.id.itemCheckBox));
		MiscRun.tap(bin.findViewById(R.id.btn_select_delete));
		assertFalse(gone.exists());
		assertEquals(0, trash.listFiles().length);
		assertEquals(View.VISIBLE, bin.findViewById(R.id.tv_no_file_in_trash).getVisibility());
		assertEquals(0, new DBfileForRecyclebin(bin).getReadableDatabase().query("RESTORE_DB", null, null, null, null, null, null).getCount());

		home = MiscRun.home();
		assertEquals(View.GONE, home.findViewById(R.id.lv_recycle_bin_file_warning).getVisibility());
	}

	@Test
	public void aRowOpensItsFileAndShowsItsDetails() throws IOException {
		hand(Uri.fromFile(MiscRun.file(new File(card, "DCIM"), "sun.png", "0123456789")));
		hand(Uri.fromFile(MiscRun.file(card, "notes.qqq", "n")));
		hand(Uri.fromFile(MiscRun.file(card, "report.v2.pdf", "r")));
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		int widget = shadowOf(widgets).createWidget(RecycleBinWidgetProvider.class, R.layout.recycle_bin_widget);
		MiscRun.tap(shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_image));
		Intent fromWidget = shadowOf(app).getNextStartedActivity();
		assertEquals(RecycleBinHomeActivity.class.getName(), fromWidget.getComponent().getClassName());
		Activity home = MiscRun.home();
		Activity recover = MiscRun.open(home, home.findViewById(R.id.lv_restore), RecoverHomeActivity.class);
		Activity bin = MiscRun.open(recover, recover.findViewById(R.id.rl_recycle_bin), RecycleBinHomeActivity.class);

		File trashed = trash.listFiles((dir, name) -> name.startsWith("sun.png."))[0];
		MiscRun.tap(row(bin, "sun.png").findViewById(R.id.image_src));
		Intent view = shadowOf(bin).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(Uri.parse("file://" + trashed.getPath()), view.getData());
		MiscRun.tap(row(bin, "notes.qqq").findViewById(R.id.textView_file_name));
		assertEquals("File not supported", ShadowToast.getTextOfLatestToast());
		// the type comes from the name's last extension
		View report = row(bin, "report.v2.pdf");
		assertEquals("report.v2.pdf", ((TextView) report.findViewById(R.id.textView_file_name)).getText().toString());
		MiscRun.tap(report.findViewById(R.id.textView_file_name));
		assertEquals("application/*", shadowOf(bin).getNextStartedActivity().getType());
		MiscRun.tap(report.findViewById(R.id.image_src));
		assertEquals("application/*", shadowOf(bin).getNextStartedActivity().getType());
		Bitmap icon = ((BitmapDrawable) ((ImageView) report.findViewById(R.id.image_src)).getDrawable()).getBitmap();
		assertEquals(R.drawable.apps_blue, shadowOf(icon).getCreatedFromResId());

		row(bin, "sun.png").findViewById(R.id.image_src).performLongClick();
		MiscRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_file_details));
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("sun.png", ((TextView) info.findViewById(R.id.textView_name)).getText().toString());
		assertEquals("0.01 KB", ((TextView) info.findViewById(R.id.textView_size)).getText().toString());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(trashed.lastModified())),
				((TextView) info.findViewById(R.id.textView_lastmodified)).getText().toString());
	}

	@Test
	public void cardFilesAreTakenByAliasOrMediaUriAndTheAppsOwnOrOutsideFilesAreRefused() throws IOException {
		File alias = MiscRun.file(new File(card, "DCIM"), "alias.jpg", "a");
		hand(Uri.parse("file:///sdcard/DCIM/alias.jpg"));
		assertFalse(alias.exists());
		File media = MiscRun.file(new File(card, "Pictures"), "media.jpg", "m");
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, media.getPath());
		hand(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		assertFalse(media.exists());
		assertEquals(2, trash.listFiles().length);

		File own = MiscRun.file(new File(card, "RemoOptimizer/Backup"), "own.jpg", "o");
		File outside = MiscRun.file(RuntimeEnvironment.getApplication().getFilesDir(), "outside.jpg", "x");
		for (File f : new File[] { own, outside }) {
			hand(Uri.fromFile(f));
			assertTrue(f.exists());
			assertEquals("Not deleted", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(2, trash.listFiles().length);
	}

	@Test
	public void restoreAvoidsANameClashAndSendsUnrecordedFilesToTheFallbackFolder() throws IOException {
		File first = MiscRun.file(new File(card, "Download"), "a.txt", "first");
		hand(Uri.fromFile(first));
		MiscRun.file(new File(card, "Download"), "a.txt", "second");
		MiscRun.file(trash, "lost.txt.abc123", "lost");
		Activity bin = Robolectric.buildActivity(RecycleBinHomeActivity.class).setup().get();

		MiscRun.tap(bin.findViewById(R.id.checkBox_check_all));
		MiscRun.tap(bin.findViewById(R.id.btn_select_restore));
		assertEquals(0, trash.listFiles().length);
		assertEquals("first", read(new File(card, "Download/a_0.txt")));
		assertEquals("second", read(new File(card, "Download/a.txt")));
		File fallback = new File(card, "Restored from Optimizer");
		assertEquals("lost", read(new File(fallback, "lost.txt")));
		Dialog told = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				told = d;
		ListView list = (ListView) told.findViewById(R.id.listView_restore_to_diff);
		ViewGroup item = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(fallback.getPath() + "/", ((TextView) item.getChildAt(0)).getText().toString());
		assertEquals("lost.txt", ((TextView) item.getChildAt(1)).getText().toString());
		MiscRun.tap(told.findViewById(R.id.btn_ok_in_restore_to_diff));
		assertFalse(told.isShowing());

		// With "a_0.txt" taken too, the next clash takes "a_1.txt".
		hand(Uri.fromFile(new File(card, "Download/a.txt")));
		MiscRun.file(new File(card, "Download"), "a.txt", "third");
		bin = Robolectric.buildActivity(RecycleBinHomeActivity.class).setup().get();
		MiscRun.tap(bin.findViewById(R.id.checkBox_check_all));
		MiscRun.tap(bin.findViewById(R.id.btn_select_restore));
		assertEquals("first", read(new File(card, "Download/a_0.txt")));
		assertEquals("second", read(new File(card, "Download/a_1.txt")));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
