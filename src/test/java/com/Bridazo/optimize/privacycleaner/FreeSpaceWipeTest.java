package com.Bridazo.optimize.privacycleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.Bridazo.file.FileCreateDelete;
import com.Bridazo.model.BackgroundProgressRunningOrNot;
import com.Bridazo.optimize.Run;
import com.Bridazo.remoOptimizer.settings.PrivacyCleanerSettingsActivity;
import com.Bridazo.remomore.CleanFreespaceSettings;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FreeSpaceWipeTest {

	/** The storage of the phone: 64 MB, of which freeMb are free. */
	public static void storage(int freeMb) {
		int blocks = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 64 * blocks, freeMb * blocks, freeMb * blocks);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * blocks, freeMb * blocks, freeMb * blocks);
	}

	static File temp() {
		return new File(Environment.getExternalStorageDirectory(), ".tmpToDelete");
	}

	static byte[] head(File f) throws Exception {
		byte[] b = new byte[64];
		FileInputStream in = new FileInputStream(f);
		in.read(b);
		in.close();
		return b;
	}

	/** The wipe mode settings, opened from Settings. */
	static CleanFreespaceSettings modes(Activity home) {
		Activity settings = Run.open(home, R.id.ib_settings, SettingsActivity.class);
		Activity privacySettings = Run.open(settings, R.id.rl_privacy_cleaner_settings, PrivacyCleanerSettingsActivity.class);
		return Run.open(privacySettings, R.id.rl_freespace_wipe_settings, CleanFreespaceSettings.class);
	}

	@Test
	public void wipesFreeSpaceInTheSavedModeAndHousekeepingRemovesLeftovers() throws Exception {
		Activity home = Run.home();
		storage(7);
		modes(home).findViewById(R.id.radio_random_pass).performClick();

		Activity privacy = Run.open(Run.optimize(home), R.id.ll_privacy_cleaner, PrivacyCleanerHomeActivity.class);
		CleanFreespace wiper = Run.open(privacy, R.id.lv_free_space_wiper, CleanFreespace.class);
		assertEquals(" Free  : 7MB", ((TextView) wiper.findViewById(R.id.tv_external_free_space)).getText().toString());
		wiper.findViewById(R.id.btn_storage_freespace_wiper).performClick();
		assertEquals(wiper.getString(R.string.selected_mode_random),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
		Run.threads();
		Run.tap(R.id.dialogButtonOK);
		Run.Wipe random = Run.wipe(temp());
		assertEquals(7, random.files);
		assertFalse(Arrays.equals(new byte[64], random.head));
		assertEquals(0, temp().list().length);
		assertFalse(wiper.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).getBoolean("on_going", true));

		// an hour later the housekeeping alarm clears what a stopped wipe left
		new File(temp(), "remo3").createNewFile();
		File wipe = new File(Environment.getExternalStorageDirectory(), ".wipe");
		wipe.mkdir();
		new File(wipe, "remo1").createNewFile();
		AlarmManager alarms = (AlarmManager) wiper.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm house = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(60 * 60 * 1000L, house.interval);
		house.operation.send();
		Run.idle();
		assertEquals(0, temp().list().length);
		assertEquals(0, wipe.list().length);
	}

	@Test
	public void zeroAndDodModesFillWithTheirPasses() throws Exception {
		Activity home = Run.home();
		storage(6);
		CleanFreespaceSettings modes = modes(home);
		Activity privacy = Run.open(Run.optimize(home), R.id.ll_privacy_cleaner, PrivacyCleanerHomeActivity.class);
		Run.threads();
		int[] mode = { R.id.radio_zero_pass, R.id.radio_dod_pass };
		int[] text = { R.string.selected_mode_zero, R.string.selected_mode_dod };
		Run.Wipe[] seen = new Run.Wipe[2];
		for (int i = 0; i < 2; i++) {
			modes.findViewById(mode[i]).performClick();
			CleanFreespace wiper = Run.open(privacy, R.id.lv_free_space_wiper, CleanFreespace.class);
			wiper.findViewById(R.id.btn_storage_freespace_wiper).performClick();
			assertEquals(wiper.getString(text[i]),
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
			Run.tap(R.id.dialogButtonOK);
			seen[i] = Run.wipe(temp());
			assertEquals(0, temp().list().length);
		}
		assertEquals(6, seen[0].files);
		assertArrayEquals(new byte[64], seen[0].head);
		// the last of DoD's three passes writes random bytes
		assertEquals(6, seen[1].files);
		assertFalse(Arrays.equals(new byte[64], seen[1].head));
	}

	@Test
	public void cancelLeavesEachModeAtOnce() throws Exception {
		Activity home = Run.home();
		storage(7);
		CleanFreespaceSettings modes = modes(home);
		Activity privacy = Run.open(Run.optimize(home), R.id.ll_privacy_cleaner, PrivacyCleanerHomeActivity.class);
		for (int mode : new int[] { R.id.radio_random_pass, R.id.radio_zero_pass, R.id.radio_dod_pass }) {
			modes.findViewById(mode).performClick();
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			CleanFreespace wiper = Run.open(privacy, R.id.lv_free_space_wiper, CleanFreespace.class);
			wiper.findViewById(R.id.btn_storage_freespace_wiper).performClick();
			ShadowPausedAsyncTask.overrideExecutor(work -> { }); // the wipe has not begun when Cancel is tapped
			Run.tap(R.id.dialogButtonOK);
			long tapped = System.currentTimeMillis();
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Run.idle();
			assertTrue(System.currentTimeMillis() - tapped < 3000);
			Run.next(wiper, PrivacyCleanerHomeActivity.class);
			assertFalse(wiper.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE).getBoolean("on_going", true));
		}
	}

	@Test
	public void housekeepingSparesTheFilesOfAWipeThatRuns() throws Exception {
		Run.home();
		new File(temp(), "remo0").getParentFile().mkdirs();
		new File(temp(), "remo0").createNewFile();
		BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(true);
		try {
			new HouseKeeping().onReceive(org.robolectric.RuntimeEnvironment.getApplication(), null);
		} finally {
			BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
		}
		assertEquals(1, temp().list().length);
	}

	@Test
	public void eachPassFillsFiveMegabytesWithItsBytesWhileMoreThanFiveAreFree() throws Exception {
		Run.home();
		String dir = temp() + "/";
		FileCreateDelete fcd = new FileCreateDelete();
		storage(6);
		fcd.createFile(dir, "zero");
		assertEquals(15, fcd.creatingFileDelete(dir + "zero", 0, 10, 0));
		assertEquals(5 * 1024 * 1024, new File(dir, "zero").length());
		assertArrayEquals(new byte[64], head(new File(dir, "zero")));
		fcd.createFile(dir, "random");
		assertEquals(5, fcd.creatingFileDeleteRandom(dir + "random", 0, 0));
		assertFalse(Arrays.equals(new byte[64], head(new File(dir, "random"))));

		storage(5);
		fcd.createFile(dir, "full");
		assertEquals(Utility.DUMMY, fcd.creatingFileDelete(dir + "full", 0, 20, 0));
		assertEquals(20, Utility.getPreviousSpaceFilledValue());
		assertEquals(0, new File(dir, "full").length());
		assertTrue(new File(dir, "zero").exists());
	}
}
