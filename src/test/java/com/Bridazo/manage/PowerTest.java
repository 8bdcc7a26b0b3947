package com.Bridazo.manage;

import static com.Bridazo.manage.ManageRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bridazo.manage.powermanager.AddCustomPlanPowerHomeActivity;
import com.Bridazo.manage.powermanager.MyPlanPowerHomeActivity;
import com.Bridazo.manage.powermanager.PowerConnectionService;
import com.Bridazo.manage.powermanager.PowerManagerHomeActivity;
import com.Bridazo.remoOptimizer.settings.PowerManagerBatteryLevelActivity;
import com.Bridazo.remoOptimizer.settings.PowerManagerSettingsActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Screen brightness, timeout, Wi-Fi, Bluetooth and sync as the phone holds them. */
	static String state() throws Exception {
		ContentResolver cr = app().getContentResolver();
		boolean auto = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		return (auto ? "auto" : Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS)) + " "
				+ Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT)
				+ (((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() ? " wifi" : "")
				+ (BluetoothAdapter.getDefaultAdapter().isEnabled() ? " bt" : "")
				+ (ContentResolver.getMasterSyncAutomatically() ? " sync" : "");
	}

	static SharedPreferences profile() {
		return app().getSharedPreferences(Utility.BATTERYPROFILE, 0);
	}

	static PowerManagerHomeActivity power(Activity home) {
		Activity manage = open(home, R.id.lv_manage, ManageHomeActivity.class);
		return open(manage, R.id.ll_power_management, PowerManagerHomeActivity.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int serviceReceivers() {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers())
			n += w.broadcastReceiver.getClass().getName().startsWith(PowerConnectionService.class.getName()) ? 1 : 0;
		return n;
	}

	static void battery(int level, String action) {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
		if (action != null)
			app().sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void showsTheBatteryAndAppliesTheModes() throws Exception {
		PowerManagerHomeActivity power = power(home());
		assertEquals("80%", text(power, R.id.tv_battery_level));
		assertEquals("4100 mV", text(power, R.id.tv_battery_voltage));
		assertEquals("31", text(power, R.id.tv_battery_temperature));

		tap(power, R.id.cb_power_saver);
		assertEquals("77 15000", state());
		assertTrue(profile().getBoolean("power_saver", false));

		tap(power, R.id.cb_high_performance);
		assertEquals("254 600000 wifi bt sync", state());
		assertFalse(((CheckBox) power.findViewById(R.id.cb_power_saver)).isChecked());
		assertFalse(profile().getBoolean("power_saver", true));

		tap(power, R.id.cb_balanced_mode);
		assertEquals("auto 60000 wifi sync", state());
		assertTrue(profile().getBoolean("balanced", false));
	}

	@Test
	public void togglesAndBrightness() throws Exception {
		PowerManagerHomeActivity power = power(home());
		tap(power, R.id.cb_power_saver);
		tap(power, R.id.iv_wifi_control);
		tap(power, R.id.iv_bluetooth_control);
		tap(power, R.id.iv_auto_sync_control);
		assertEquals("77 15000 wifi bt sync", state());
		tap(power, R.id.iv_airplane_mode_control);
		assertEquals(1, Settings.System.getInt(app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
		tap(power, R.id.iv_gps_control);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(power).getNextStartedActivity().getAction());

		tap(power, R.id.iv_brightness_control);
		SeekBar seek = (SeekBar) dialog().findViewById(R.id.seek_brightness);
		seek.setProgress(150);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals("150 15000 wifi bt sync", state());
		tap(dialog(), R.id.cb_enable_auto_brightness);
		assertEquals("auto 15000 wifi bt sync", state());
	}

	@Test
	public void addsEditsAndAppliesACustomPlan() throws Exception {
		PowerManagerHomeActivity power = power(home());
		AddCustomPlanPowerHomeActivity add = open(power, R.id.button_add_custom_pwr_mngr_profile,
				AddCustomPlanPowerHomeActivity.class);
		((EditText) add.findViewById(R.id.editText_profile_name)).setText("Night");
		((Spinner) add.findViewById(R.id.sp_screen_time_out)).setSelection(1);
		tap(add, R.id.cb_status_wifi);
		tap(add, R.id.cb_status_sync_data);
		tap(add, R.id.cb_status_bluetooth);
		tap(add, R.id.cb_screen_off_wifi_status);
		tap(add, R.id.dialog_button_apply);
		String night = state();
		assertTrue(night, night.endsWith(" 30000 wifi bt sync"));
		assertEquals(add.getString(R.string.profile_created), ShadowToast.getTextOfLatestToast());

		power = next(add, PowerManagerHomeActivity.class);
		assertEquals("Night", ((TextView) ((android.view.ViewGroup) power.findViewById(0)).getChildAt(1)).getText());
		assertTrue(((CheckBox) power.findViewById(78)).isChecked());
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(night.replace(" wifi", ""), state());
		tap(power, R.id.cb_power_saver);
		assertFalse(((CheckBox) power.findViewById(78)).isChecked());
		tap(power, 78);
		assertEquals(night, state());
		assertTrue(profile().getBoolean("Night", false));
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(night.replace(" wifi", ""), state());

		power.findViewById(0).performClick();
		AddCustomPlanPowerHomeActivity edit = next(power, AddCustomPlanPowerHomeActivity.class);
		assertEquals(1, ((Spinner) edit.findViewById(R.id.sp_screen_time_out)).getSelectedItemPosition());
		((Spinner) edit.findViewById(R.id.sp_screen_time_out)).setSelection(3);
		tap(edit, R.id.dialog_button_apply);
		assertEquals(edit.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());
		assertTrue(state().endsWith(" 120000 wifi bt sync"));
	}

	@Test
	public void myPlanIsSavedAndOffered() throws Exception {
		PowerManagerHomeActivity power = power(home());
		assertFalse(power.findViewById(R.id.cb_my_plan).isEnabled());
		MyPlanPowerHomeActivity plan = open(power, R.id.rl_custom_plan, MyPlanPowerHomeActivity.class);
		((Spinner) plan.findViewById(R.id.sp_screen_time_out)).setSelection(4);
		tap(plan, R.id.cb_status_wifi);
		tap(plan, R.id.dialog_button_apply);
		assertTrue(state().endsWith(" 300000 wifi"));

		power = next(plan, PowerManagerHomeActivity.class);
		assertTrue(power.findViewById(R.id.cb_my_plan).isEnabled());
		assertTrue(((CheckBox) power.findViewById(R.id.cb_my_plan)).isChecked());
	}

	@Test
	public void recordsChargingAndShowsIt() throws Exception {
		Activity home = home();
		battery(80, Intent.ACTION_POWER_DISCONNECTED);
		PowerManagerHomeActivity power = power(home);
		assertTrue(text(power, R.id.tv_battery_last_unplugged).matches(".*: \\d\\d:\\d\\d:\\d\\d \\w{3} \\d\\d "
				+ power.getString(R.string.at) + " 80%"));
		assertEquals(power.getString(R.string.charger_last_plugged) + ": " + power.getString(R.string.not_available),
				text(power, R.id.tv_battery_last_plugged));

		// Started after a boot, the service follows the battery and sees it full.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(PowerConnectionService.class.getName(), started.getComponent().getClassName());
		ServiceController<PowerConnectionService> service = Robolectric.buildService(PowerConnectionService.class, started).create().startCommand(0, 1);
		battery(100, null);
		assertTrue(text(power(home), R.id.tv_battery_last_full).matches(".*: \\d\\d:\\d\\d:\\d\\d \\w{3} \\d\\d"));
		// stopped, the service leaves none of its receivers registered
		assertEquals(3, serviceReceivers());
		service.destroy();
		assertEquals(0, serviceReceivers());
	}

	@Test
	public void theBatteryLevelScheduleSwitchesTheModeAtTheChosenLevel() throws Exception {
		Activity home = home();
		Activity settings = open(home, R.id.ib_settings, SettingsActivity.class);
		Activity powerSettings = open(settings, R.id.rl_power_manager_settings, PowerManagerSettingsActivity.class);
		Activity level = open(powerSettings, R.id.rl_battery_level_schedule, PowerManagerBatteryLevelActivity.class);
		((SeekBar) level.findViewById(R.id.seek_bar)).setProgress(30);
		tap(level, R.id.btn_set);
		tap(dialog(), R.id.rl_schedule_balanced_mode);

		battery(31, Intent.ACTION_POWER_DISCONNECTED);
		assertFalse(profile().getBoolean("balanced", false));
		battery(30, Intent.ACTION_POWER_CONNECTED);
		assertTrue(profile().getBoolean("balanced", false));
		assertTrue(((CheckBox) power(home).findViewById(R.id.cb_balanced_mode)).isChecked());
	}
}
