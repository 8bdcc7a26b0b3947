package com.Bridazo.optimize.fileeraser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.enhance.fileeraser.RemoFileEraserHomeActivity;
import com.Bridazo.optimize.Run;
import com.Bridazo.remoOptimizer.settings.FileEraserSettingsActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.zip.FileUtils;
import com.Bridazo.utility.zip.IconicList;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileEraserTest {

	static File write(File f, int size) throws Exception {
		f.getParentFile().mkdirs();
		byte[] b = new byte[size];
		Arrays.fill(b, (byte) 'a');
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		return f;
	}

	/** Taps the row of the list that shows the name. */
	static void tapRow(RemoFileEraserHomeActivity eraser, String name) {
		ListView list = (ListView) eraser.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(name)) {
				list.performItemClick(Run.row(list, i), i, i);
				Run.idle();
				return;
			}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void shredsTheTickedFilesAtTheSavedLevel() throws Exception {
		File internal = Environment.getExternalStorageDirectory();
		File secret = write(new File(internal, "Docs/secret.txt"), 100);
		File keep = write(new File(internal, "Docs/keep.txt"), 100);
		RemoFileEraserHomeActivity.ROOT_LEVEL = null;
		IconicList.multiSelectData.clear();
		Activity home = Run.home();
		Activity settings = Run.open(home, R.id.ib_settings, SettingsActivity.class);
		Run.open(settings, R.id.rl_file_eraser_settings, FileEraserSettingsActivity.class)
				.findViewById(R.id.radio_zero_mode).performClick();

		Activity enhance = Run.open(home, R.id.lv_enhance, EnhanceHomeActivity.class);
		RemoFileEraserHomeActivity eraser = Run.open(enhance, R.id.rl_remo_file_eraser, RemoFileEraserHomeActivity.class);
		if (RemoFileEraserHomeActivity.ROOT_LEVEL_PATH.size() > 1) // a second drive: the drives are listed first
			tapRow(eraser, internal.getName());
		tapRow(eraser, "Docs");
		ListView list = (ListView) eraser.findViewById(R.id.listView);
		int row = list.getAdapter().getItem(0).equals("secret.txt") ? 0 : 1;
		Run.row(list, row).findViewById(R.id.select_icon).performClick();
		eraser.findViewById(R.id.zipButton).performClick();
		Run.tap(R.id.dialogButtonOK);
		assertEquals(eraser.getString(R.string.medium_level_erase), ((android.widget.TextView) org.robolectric.shadows.ShadowDialog
				.getLatestDialog().findViewById(R.id.file_text)).getText().toString());
		Run.tap(R.id.dialogButtonOK);
		assertFalse(secret.exists());
		assertTrue(keep.exists());
		assertEquals(eraser.getString(R.string.erase_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());

		// a ticked file that is gone when the erase runs is not reported erased
		ShadowToast.reset();
		Run.row(list, 0).findViewById(R.id.select_icon).performClick();
		keep.delete();
		eraser.findViewById(R.id.zipButton).performClick();
		Run.tap(R.id.dialogButtonOK);
		Run.tap(R.id.dialogButtonOK);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	/** Each level overwrites the first 4 KB (seen through a second link to the file), then removes the file. */
	@Test
	public void levelsOverwriteTheHeadWithTheirBytesAndRemoveTheFile() throws Exception {
		Run.home();
		File dir = new File(Environment.getExternalStorageDirectory(), "shred");
		byte[][] seen = new byte[3][];
		for (int level = 0; level < 3; level++) {
			File f = write(new File(dir, "f" + level), 5000);
			File link = new File(dir.getParentFile(), "link" + level);
			Files.createLink(link.toPath(), f.toPath());
			if (level == 0)
				FileUtils.shredFile(f.getPath(), false); // low
			else if (level == 1)
				FileUtils.shredFile(f.getPath(), true); // medium
			else
				FileUtils.shredFile1(f.getPath(), true); // high
			assertFalse(f.exists());
			seen[level] = new byte[5000];
			RandomAccessFile in = new RandomAccessFile(link, "r");
			in.readFully(seen[level]);
			in.close();
			assertEquals('a', seen[level][4096]);
		}
		byte[] zeros = new byte[4096], eights = new byte[4096];
		Arrays.fill(eights, (byte) 8);
		assertArrayEquals(zeros, Arrays.copyOf(seen[0], 4096));
		assertFalse(Arrays.equals(zeros, Arrays.copyOf(seen[1], 4096)));
		assertArrayEquals(eights, Arrays.copyOf(seen[2], 4096));

		// a name that the path holds before it too
		File e = write(new File(dir, "e"), 10);
		FileUtils.shredFile(e.getPath(), false);
		assertFalse(e.exists());
		// a folder is shredded with all it holds
		write(new File(dir, "sub/g"), 10);
		FileUtils.shredFile(dir.getPath(), true);
		assertFalse(dir.exists());
	}
}
