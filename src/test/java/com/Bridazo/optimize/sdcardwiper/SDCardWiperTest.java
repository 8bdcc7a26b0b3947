package com.Bridazo.optimize.sdcardwiper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.Bridazo.optimize.privacycleaner.FreeSpaceWipeTest;
import com.Bridazo.remomore.SDCardWipeSettingsActivity1;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDCardWiperTest {

	private Activity home, modes;

	/** Saves the wipe mode on the settings screen, then opens the SD card wiper from Optimize. */
	private SDCardWiperHomeActivity wiper(int mode) throws Exception {
		home = Run.home();
		Activity settings = Run.open(home, R.id.ib_settings, SettingsActivity.class);
		modes = Run.open(settings, R.id.rl_sd_card_wipe_settings, SDCardWipeSettingsActivity1.class);
		modes.findViewById(mode).performClick();
		return Run.open(Run.optimize(home), R.id.ll_remo_sd_card_wiper, SDCardWiperHomeActivity.class);
	}

	/** Taps wipe and OK on the mode dialog, which shows the saved mode, and waits for the passes. */
	private static Run.Wipe wipe(Activity details, int mode, File root) throws Exception {
		details.findViewById(R.id.btn_wipe_data).performClick();
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(mode)).isChecked());
		Run.threads();
		Run.tap(R.id.dialogButtonOK);
		Run.Wipe w = Run.wipe(new File(root, ".wipe"));
		assertFalse(details.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).getBoolean("on_going", true));
		return w;
	}

	private static File file(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		f.createNewFile();
		return f;
	}

	@Test
	public void wipesThePhoneStorageInTheSavedMode() throws Exception {
		SDCardWiperHomeActivity wiper = wiper(R.id.radio_dod_mode);
		File root = Environment.getExternalStorageDirectory();
		File photo = file(new File(root, "DCIM"), "photo.jpg");
		FreeSpaceWipeTest.storage(6);
		SDCardWiperDetailsHomeActivity details = Run.open(wiper, R.id.lv_internal, SDCardWiperDetailsHomeActivity.class);
		assertEquals(6, wipe(details, R.id.radio_dod_mode, root).files);
		assertFalse(photo.exists());
		assertEquals(0, new File(root, ".wipe").list().length);
	}

	@Test
	public void wipesTheRemovableCardAndWithoutOneSaysSo() throws Exception {
		SDCardWiperHomeActivity wiper = wiper(R.id.radio_random_mode);
		wiper.findViewById(R.id.lv_external_storage).performClick();
		assertEquals("Sorry No external Memory Found", ShadowToast.getTextOfLatestToast());

		// the phone mounts a removable card
		File card = new File(home.getFilesDir().getParentFile(), "sdcard1");
		StorageManager storage = (StorageManager) home.getSystemService(Context.STORAGE_SERVICE);
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sdcard1", card, "SD card",
				android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		int blocks = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats(card, 32 * blocks, 7 * blocks, 7 * blocks);
		File song = file(new File(card, "Music"), "song.mp3");
		wiper = Run.open(Run.optimize(home), R.id.ll_remo_sd_card_wiper, SDCardWiperHomeActivity.class);
		SDCardWiperDetailsExternalHomeActivity details = Run.open(wiper, R.id.lv_external_storage,
				SDCardWiperDetailsExternalHomeActivity.class);
		assertEquals(card.getAbsolutePath(), details.getIntent().getStringExtra("SPECIAL"));
		Run.Wipe random = wipe(details, R.id.radio_random_mode, card);
		assertEquals(7, random.files);
		assertFalse(Arrays.equals(new byte[64], random.head));
		assertFalse(song.exists());

		modes.findViewById(R.id.radio_zero_mode).performClick();
		// the settings screen shows the saved mode when it opens again
		assertTrue(((RadioButton) Robolectric.buildActivity(SDCardWipeSettingsActivity1.class).setup().get()
				.findViewById(R.id.radio_zero_mode)).isChecked());
		details = Run.open(wiper, R.id.lv_external_storage, SDCardWiperDetailsExternalHomeActivity.class);
		Run.Wipe zero = wipe(details, R.id.radio_zero_mode, card);
		assertEquals(7, zero.files);
		assertArrayEquals(new byte[64], zero.head);
	}

	@Test
	public void fastModeDeletesEverythingAfterItsOwnWarning() throws Exception {
		SDCardWiperHomeActivity wiper = wiper(R.id.radio_fast_mode);
		File root = Environment.getExternalStorageDirectory();
		File photo = file(new File(root, "DCIM"), "photo.jpg");
		SDCardWiperDetailsHomeActivity details = Run.open(wiper, R.id.lv_internal, SDCardWiperDetailsHomeActivity.class);
		details.findViewById(R.id.btn_wipe_data).performClick();
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_fast_mode)).isChecked());
		Run.tap(R.id.dialogButtonOK);
		assertEquals(details.getString(R.string.delete_everything),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
		assertTrue(photo.exists()); // nothing is deleted before the warning is confirmed
		Run.threads();
		Run.tap(R.id.dialogButtonOK);
		long started = System.currentTimeMillis();
		Run.finish(() -> true);
		assertTrue(System.currentTimeMillis() - started < 4000); // the end of the wipe does not hold the screen
		assertFalse(photo.exists());
		assertEquals("Process Completed. ", ShadowToast.getTextOfLatestToast());
		assertFalse(details.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).getBoolean("on_going", true));
	}

	@Test
	public void cancelLeavesEachModeAtOnceAndStopsTheFastWipe() throws Exception {
		SDCardWiperHomeActivity wiper = wiper(R.id.radio_random_mode);
		FreeSpaceWipeTest.storage(6);
		for (int mode : new int[] { R.id.radio_random_mode, R.id.radio_zero_mode, R.id.radio_dod_mode, R.id.radio_fast_mode }) {
			modes.findViewById(mode).performClick();
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			SDCardWiperDetailsHomeActivity details = Run.open(wiper, R.id.lv_internal, SDCardWiperDetailsHomeActivity.class);
			details.findViewById(R.id.btn_wipe_data).performClick();
			List<Runnable> work = new ArrayList<Runnable>();
			ShadowPausedAsyncTask.overrideExecutor(work::add); // the wipe has not begun when Cancel is tapped
			Run.tap(R.id.dialogButtonOK);
			if (mode == R.id.radio_fast_mode)
				Run.tap(R.id.dialogButtonOK);
			File photo = file(new File(Environment.getExternalStorageDirectory(), "DCIM"), "photo.jpg");
			ShadowToast.reset();
			long tapped = System.currentTimeMillis();
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Run.idle();
			assertTrue(System.currentTimeMillis() - tapped < 3000);
			Run.next(details, SDCardWiperHomeActivity.class);
			if (mode == R.id.radio_fast_mode) {
				work.get(0).run();
				Run.idle();
				assertTrue(photo.exists());
				assertEquals(0, ShadowToast.shownToastCount());
			}
			assertFalse(details.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).getBoolean("on_going", true));
		}
	}
}
