package com.Bridazo.optimize.privacycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JunkFilesTest {

	/** Writes a file and indexes it as the phone's media scanner does, with the given media type. */
	static File scanned(String path, int bytes, int mediaType) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[bytes]);
		out.close();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Files.FileColumns.DATA, f.getPath());
		v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
		v.put(MediaStore.Files.FileColumns.SIZE, bytes);
		OneTouchCleanTest.cr().insert(MediaStore.Files.getContentUri("external"), v);
		return f;
	}

	@Test
	public void measuresAndDeletesTheThumbnailFolders() throws Exception {
		Activity optimize = Run.optimize();
		File dcim = scanned("DCIM/.thumbnails/1.jpg", 2048, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE).getParentFile();
		scanned("DCIM/.thumbnails/2.jpg", 1024, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
		File music = scanned("Music/.thumbnails/a.jpg", 1024, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE).getParentFile();
		File photo = scanned("DCIM/Camera/p.jpg", 4096, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

		CleanJunkFilesActivity junk = Run.open(optimize, R.id.lv_junk_files, CleanJunkFilesActivity.class);
		TextView size = (TextView) junk.findViewById(R.id.tv_thumbnail_size);
		assertEquals(junk.getString(R.string.junk_files_size) + " : 4.00 KB", size.getText().toString());

		junk.findViewById(R.id.btn_clean_thumbnail).performClick();
		assertFalse(dcim.exists());
		assertFalse(music.exists());
		assertTrue(photo.exists());
		CleanJunkFilesActivity again = Run.next(junk, CleanJunkFilesActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.btn_clean_thumbnail).getVisibility());
	}
}
