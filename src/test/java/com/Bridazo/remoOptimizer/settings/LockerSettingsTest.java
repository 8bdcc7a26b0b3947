package com.Bridazo.remoOptimizer.settings;

import static com.Bridazo.manage.LockerSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.manage.LockerLoginActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings → Locker settings: its password gate, changing the password, the login history. */
@RunWith(RobolectricTestRunner.class)
public class LockerSettingsTest {

	@Test
	public void theGateRegistersAPasswordWhenNoneIsSetAndThenRefusesAWrongOne() {
		Activity home = start();
		click(home, R.id.ib_settings);
		Activity settings = next(home, SettingsActivity.class);
		click(settings, R.id.rl_locker_settings);
		Dialog reg = dialogWith(R.id.et_repeat_pwd);
		((TextView) reg.findViewById(R.id.et_first_pwd)).setText("1234");
		((TextView) reg.findViewById(R.id.et_repeat_pwd)).setText("1234");
		click(reg, R.id.dialogButtonOK);
		assertEquals("1234", new Utility(settings).fileReader(Utility.FILENAMELOCKER));
		assertTrue(hidden("fk", "Files").isDirectory());
		next(settings, LockerSettingsActivity.class);

		click(settings, R.id.rl_locker_settings);
		Dialog gate = ShadowDialog.getLatestDialog();
		((TextView) gate.findViewById(R.id.et_pwd)).setText("4321");
		click(gate, R.id.dialogButtonOK);
		assertEquals(settings.getString(R.string.pwd_does_not_match), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void changingThePasswordLocksOutTheOldOneAndTheHistoryShowsAndClears() {
		Activity home = start();
		register(home, "1234");
		login(home, "0000");
		Activity menu = lockerSettings(home, "1234");
		click(menu, R.id.rl_change_password);
		Activity change = next(menu, LockerSettingsChangePasswordActivity.class);
		type(change, R.id.et_first_pwd, "5678");
		type(change, R.id.et_repeat_pwd, "5677");
		click(change, R.id.btn_set);
		assertEquals(change.getString(R.string.no_match), ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_repeat_pwd, "5678");
		click(change, R.id.btn_set);
		assertTrue(change.isFinishing());

		LockerLoginActivity login = login(home, "1234");
		assertNull(shadowOf(login).getNextStartedActivity());
		type(login, R.id.et_enter_pwd, "5678");
		click(login, R.id.btn_login);
		next(login, ChooseLockerActivity.class);

		click(menu, R.id.rl_login_history);
		Activity history = next(menu, LockerSettingsLoginHistoryActivity.class);
		ListView ok = (ListView) history.findViewById(R.id.listView_login_history);
		ListView failed = (ListView) history.findViewById(R.id.listView_login_history_failed);
		assertTrue(ok.getAdapter().getCount() >= 1);
		assertTrue(failed.getAdapter().getCount() >= 1);
		click(history, R.id.btn_clear_login_history);
		assertEquals(history.getString(R.string.cleared_login_history), ShadowToast.getTextOfLatestToast());
		history = next(history, LockerSettingsLoginHistoryActivity.class);
		assertEquals(0, ((ListView) history.findViewById(R.id.listView_login_history)).getAdapter().getCount());
		assertEquals(0, ((ListView) history.findViewById(R.id.listView_login_history_failed)).getAdapter().getCount());
	}
}
