package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Bridazo.optimize.privacycleaner.OneClickHomeActivity;
import com.Bridazo.remoOptimizer.settings.PrivacyCleanerSettingsActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the settings screens of the home area save what the screens that read them expect. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

	private static Activity settings() {
		HomePhone.start();
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static boolean ticked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	@Test
	public void moreSettingsSavesTheDefaultOrTheCustomSet() {
		Activity more = HomePhone.open(settings(), R.id.rl_more_settings);
		more.findViewById(R.id.rl_bookmark).performClick();
		more.findViewById(R.id.rl_junk_files_clean).performClick();
		more.findViewById(R.id.btn_apply_custom).performClick();
		assertTrue(more.isFinishing());
		SharedPreferences def = more.getSharedPreferences(Utility.DEFAULT_MORE_SETTINGS, 0);
		SharedPreferences custom = more.getSharedPreferences(Utility.CUSTOM_MORE_SETTINGS, 0);
		assertFalse(def.getBoolean("default", true));
		assertTrue(custom.getBoolean("custom", false) && custom.getBoolean("bookmark", false)
				&& custom.getBoolean("history", false) && !custom.getBoolean("junk_files", true));

		more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		assertTrue(ticked(more, R.id.cb_one_touch_bookmark));
		assertFalse(ticked(more, R.id.cb_junk_files_clean));
		more.findViewById(R.id.btn_apply_default).performClick();
		assertTrue(def.getBoolean("default", false) && def.getBoolean("history", false)
				&& !def.getBoolean("bookmark", true));
		assertFalse(custom.getBoolean("custom", true) || custom.getBoolean("bookmark", true));
	}

	@Test
	public void oneClickCleanSettingsAreWhatOneClickHomeShows() {
		Activity privacy = HomePhone.open(settings(), R.id.rl_privacy_cleaner_settings);
		assertEquals(PrivacyCleanerSettingsActivity.class, privacy.getClass());
		Activity oneClick = HomePhone.open(privacy, R.id.rl_one_touch_settings);
		// no browser: history and bookmark start clear and refuse a tick
		assertTrue(ticked(oneClick, R.id.cb_one_touch_cache));
		assertFalse(ticked(oneClick, R.id.cb_one_touch_history));
		oneClick.findViewById(R.id.cb_one_touch_history).performClick();
		assertFalse(ticked(oneClick, R.id.cb_one_touch_history));
		assertEquals("Enable browser", ShadowToast.getTextOfLatestToast());

		oneClick.findViewById(R.id.cb_one_touch_cache).performClick();
		oneClick.findViewById(R.id.cb_one_touch_clip_board).performClick();
		oneClick.findViewById(R.id.cb_one_touch_message).performClick();
		oneClick.findViewById(R.id.btn_one_touch_set_settings).performClick();
		assertTrue(oneClick.isFinishing());
		assertFalse(oneClick.getSharedPreferences("DefaultSettings", 0).getBoolean("cache", true));

		Activity home = Robolectric.buildActivity(OneClickHomeActivity.class).setup().get();
		assertFalse(ticked(home, R.id.cb_one_touch_cache) || ticked(home, R.id.cb_one_touch_history)
				|| ticked(home, R.id.cb_one_touch_bookmark) || ticked(home, R.id.cb_one_touch_call_log));
		assertTrue(ticked(home, R.id.cb_one_touch_clip_board) && ticked(home, R.id.cb_one_touch_message));

		// with nothing ticked the choice is saved but the screen stays
		oneClick = Robolectric.buildActivity(OneClickCleanSettings.class).setup().get();
		oneClick.findViewById(R.id.cb_one_touch_clip_board).performClick();
		oneClick.findViewById(R.id.cb_one_touch_message).performClick();
		oneClick.findViewById(R.id.btn_one_touch_set_settings).performClick();
		assertFalse(oneClick.isFinishing());
		assertFalse(oneClick.getSharedPreferences("MyPrefOneTouch", 0).getBoolean("cbSMS", true));

		// a phone without telephony has no SMS or call-log box to tick
		shadowOf(oneClick.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		oneClick = Robolectric.buildActivity(OneClickCleanSettings.class).setup().get();
		assertEquals(View.GONE, oneClick.findViewById(R.id.cb_one_touch_message).getVisibility());
		assertEquals(View.GONE, oneClick.findViewById(R.id.cb_one_touch_call_log).getVisibility());
		assertEquals("Sms(Hardware Not Supported)",
				((TextView) oneClick.findViewById(R.id.tv_one_touch_message)).getText().toString());
	}

	@Test
	public void sdWipeModeAndRestoreLocation() {
		Activity settings = settings();
		Activity wipe = HomePhone.open(settings, R.id.rl_sd_card_wipe_settings);
		wipe.findViewById(R.id.radio_random_mode).performClick();
		wipe.findViewById(R.id.radio_dod_mode).performClick();
		SharedPreferences mode = wipe.getSharedPreferences(Utility.SD_CARD_WIPE_PREF, 0);
		assertTrue(mode.getBoolean("radioDODMode", false));
		assertFalse(mode.getBoolean("radioRandomMode", true) || mode.getBoolean("radioFastMode", true)
				|| mode.getBoolean("radioZeroMode", true));

		settings.findViewById(R.id.rl_restore_settings).performClick();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/RemoOptimizer/Backup/",
				((TextView) HomePhone.inDialog(R.id.text)).getText().toString());
		HomePhone.inDialog(R.id.dialogButtonCancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
