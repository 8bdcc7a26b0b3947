package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bridazo.manage.zip.CompressionLevel;
import com.Bridazo.manage.zip.RemoZipHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.pelbero.remooptimizer.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ZipTest {

	/** The Zip screen of a phone with one storage, opened from Manage. */
	static RemoZipHomeActivity zipScreen(Activity home) {
		RemoZipHomeActivity.ROOT_LEVEL = sd("").getPath();
		RemoZipHomeActivity.ROOT_LEVEL_PATH = new ArrayList<String>(Arrays.asList(RemoZipHomeActivity.ROOT_LEVEL));
		Activity manage = open(home, R.id.lv_manage, ManageHomeActivity.class);
		return open(manage, R.id.ll_remo_zip, RemoZipHomeActivity.class);
	}

	static ListView list(Activity zip) {
		return (ListView) zip.findViewById(R.id.listView);
	}

	/** The names the list shows, in order. */
	static List<String> names(Activity zip) {
		List<String> names = new ArrayList<String>();
		ListView lv = list(zip);
		if (lv.getVisibility() == View.VISIBLE)
			for (int i = 0; i < lv.getAdapter().getCount(); i++)
				names.add(((TextView) row(lv, i).findViewById(R.id.label)).getText().toString());
		return names;
	}

	static int at(Activity zip, String name) {
		int i = names(zip).indexOf(name);
		assertTrue(name + " in " + names(zip), i >= 0);
		return i;
	}

	static void enter(Activity zip, String name) {
		pick(list(zip), at(zip, name));
	}

	static void tick(Activity zip, String name) {
		row(list(zip), at(zip, name)).findViewById(R.id.select_icon).performClick();
	}

	/** Long-presses an entry and picks an operation: 0 compress, 1 rename, 2 delete, 3 share, 4 properties. */
	static void operate(Activity zip, String name, int operation) {
		ListView lv = list(zip);
		int i = at(zip, name);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i, i);
		pick((ListView) dialog().findViewById(R.id.listView), operation);
	}

	/** Compresses the ticked entries from the compress dialog, as set up by the caller. */
	static Dialog compressDialog(Activity zip, String name) {
		tap(zip, R.id.zipButton);
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.savetext)).setText(name);
		return d;
	}

	static File zipped(String name) {
		return sd("RemoOptimizer/Zip/" + name);
	}

	@Test
	public void compressesWithAPasswordThenExtractsWithIt() throws Exception {
		Activity home = home();
		FileUtils.write(sd("docs/a.txt"), "alpha alpha alpha", "UTF-8");
		FileUtils.write(sd("docs/b.txt"), "beta", "UTF-8");
		RemoZipHomeActivity zip = zipScreen(home);
		enter(zip, "docs");
		tick(zip, "a.txt");
		tick(zip, "b.txt");
		Dialog d = compressDialog(zip, "pack");
		tap(d, R.id.needEncrypt);
		((EditText) d.findViewById(R.id.password)).setText("secret");
		tap(d, R.id.check_delete);
		tap(d, R.id.dialogButtonOK);

		ZipFile pack = new ZipFile(zipped("pack.zip"));
		assertTrue(pack.isEncrypted());
		List<String> entries = new ArrayList<String>();
		for (Object h : pack.getFileHeaders()) {
			entries.add(((FileHeader) h).getFileName());
			assertEquals(Zip4jConstants.AES_STRENGTH_256, ((FileHeader) h).getAesExtraDataRecord().getAesStrength());
		}
		assertEquals(Arrays.asList("a.txt", "b.txt"), entries);
		// The sources were deleted, and the list was read again when the compressor was done.
		assertEquals(Arrays.asList(), names(zip));

		zip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		enter(zip, "RemoOptimizer");
		enter(zip, "Zip");
		enter(zip, "pack.zip");
		pick((ListView) dialog().findViewById(R.id.listView), 1);
		((EditText) dialog().findViewById(R.id.password)).setText("secret");
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals("alpha alpha alpha", FileUtils.readFileToString(zipped("pack/a.txt"), "UTF-8"));
		assertEquals("beta", FileUtils.readFileToString(zipped("pack/b.txt"), "UTF-8"));
		assertEquals(zip.getString(R.string.extracting_success), ShadowToast.getTextOfLatestToast());
		assertTrue(names(zip).contains("pack"));
	}

	@Test
	public void aWrongPasswordExtractsNothing() throws Exception {
		Activity home = home();
		zipped("").mkdirs();
		ZipFile z = new ZipFile(zipped("locked.zip"));
		net.lingala.zip4j.model.ZipParameters p = new net.lingala.zip4j.model.ZipParameters();
		p.setEncryptFiles(true);
		p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
		p.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_128);
		p.setPassword("right");
		FileUtils.write(sd("x.txt"), "x", "UTF-8");
		z.addFile(sd("x.txt"), p);
		RemoZipHomeActivity zip = zipScreen(home);
		enter(zip, "RemoOptimizer");
		enter(zip, "Zip");
		enter(zip, "locked.zip");
		pick((ListView) dialog().findViewById(R.id.listView), 0);
		((EditText) dialog().findViewById(R.id.password)).setText("wrong");
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals(zip.getString(R.string.extracting_error), ShadowToast.getTextOfLatestToast());
		assertFalse(zipped("x.txt").exists());
	}

	@Test
	public void theLevelSettingAndTheSplitSizeShapeTheArchive() throws Exception {
		Activity home = home();
		StringBuilder text = new StringBuilder();
		Random r = new Random(7);
		for (int i = 0; i < 40000; i++)
			text.append("word").append(r.nextInt(500)).append(' ');
		FileUtils.write(sd("big.txt"), text, "UTF-8");
		byte[] noise = new byte[200 * 1024];
		r.nextBytes(noise);
		FileUtils.writeByteArrayToFile(sd("noise.bin"), noise);

		long[] sizes = new long[2];
		int[] levels = { R.id.rb_fast_level, R.id.rb_slow_level };
		for (int i = 0; i < 2; i++) {
			Activity settings = open(home, R.id.ib_settings, SettingsActivity.class);
			Activity level = open(settings, R.id.rl_remo_zip_settings, CompressionLevel.class);
			tap(level, levels[i]);
			tap(level, R.id.btn_ok);
			RemoZipHomeActivity zip = zipScreen(home);
			tick(zip, "big.txt");
			tap(compressDialog(zip, "level" + i), R.id.dialogButtonOK);
			sizes[i] = zipped("level" + i + ".zip").length();
		}
		assertTrue(Arrays.toString(sizes), sizes[1] < sizes[0]);

		RemoZipHomeActivity zip = zipScreen(home);
		tick(zip, "noise.bin");
		Dialog d = compressDialog(zip, "parts");
		tap(d, R.id.needSplit);
		((EditText) d.findViewById(R.id.splitSizeValue)).setText("64");
		((Spinner) d.findViewById(R.id.splitType)).setSelection(1);
		tap(d, R.id.dialogButtonOK);
		assertTrue(new ZipFile(zipped("parts.zip")).isSplitArchive());
		assertEquals(65536, zipped("parts.z01").length());
		assertTrue(zipped("parts.z03").exists());

		// A name already in the Zip folder is refused with a notice.
		zip = zipScreen(home);
		tick(zip, "big.txt");
		tap(compressDialog(zip, "level0"), R.id.dialogButtonOK);
		assertEquals(zip.getString(R.string.overwrite_file), ((TextView) dialog().findViewById(R.id.tv_details)).getText().toString());
		assertEquals(sizes[0], zipped("level0.zip").length());
	}

	@Test
	public void sortsRenamesDeletesSharesAndShowsProperties() throws Exception {
		Activity home = home();
		FileUtils.write(sd("b.txt"), "bbbbbbbbbbbbbbbbbbbb", "UTF-8");
		FileUtils.write(sd("a.txt"), "a", "UTF-8");
		FileUtils.write(sd("c.txt"), "cccccccccc", "UTF-8");
		RemoZipHomeActivity zip = zipScreen(home);
		assertEquals(Arrays.asList("RemoOptimizer", "a.txt", "b.txt", "c.txt"), names(zip));

		tap(zip, R.id.btn_extra_navigate);
		row((ListView) dialog().findViewById(R.id.listView), 1).performClick();
		tap(dialog(), R.id.dialogButtonOK);
		assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt", "RemoOptimizer"), names(zip));

		operate(zip, "c.txt", 1);
		((TextView) dialog().findViewById(R.id.rename_file_text)).setText("d.txt");
		tap(dialog(), R.id.dialogButtonOK);
		assertTrue(sd("d.txt").exists());
		assertTrue(names(zip).contains("d.txt"));
		// a name without a dot is renamed too
		operate(zip, "d.txt", 1);
		((TextView) dialog().findViewById(R.id.rename_file_text)).setText("d");
		tap(dialog(), R.id.dialogButtonOK);
		operate(zip, "d", 1);
		((TextView) dialog().findViewById(R.id.rename_file_text)).setText("e");
		tap(dialog(), R.id.dialogButtonOK);
		assertTrue(sd("e").exists());

		operate(zip, "b.txt", 2);
		tap(dialog(), R.id.dialogButtonOK);
		assertFalse(sd("b.txt").exists());
		assertFalse(names(zip).contains("b.txt"));

		operate(zip, "a.txt", 3);
		Intent share = shadowOf(zip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(sd("a.txt").getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		operate(zip, "a.txt", 4);
		assertEquals(" a.txt", ((TextView) dialog().findViewById(R.id.file_name)).getText().toString());
		assertEquals(" " + sd("a.txt").getPath(), ((TextView) dialog().findViewById(R.id.file_path)).getText().toString());

		// a zip to view that comes without its file opens the screen all the same
		Robolectric.buildActivity(RemoZipHomeActivity.class, new Intent(Intent.ACTION_VIEW).setType("application/zip")).setup();
	}

	@Test
	public void aFolderListsBeforeAFileThatSharesItsExtension() throws Exception {
		Activity home = home();
		FileUtils.write(sd("a.txt"), "a", "UTF-8");
		sd("b.txt").mkdirs();
		List<String> names = names(zipScreen(home));
		assertTrue(names.toString(), names.indexOf("b.txt") < names.indexOf("a.txt"));
	}
}
