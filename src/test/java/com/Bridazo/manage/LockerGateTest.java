package com.Bridazo.manage;

import static com.Bridazo.manage.LockerSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.Bridazo.remoOptimizer.settings.LockerSettingsFakePasswordActivity;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBLockerFailedLoginHistory;
import com.Bridazo.utility.filelock.DBLockerLoginHistory;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The locker's password gates: registering, logging in, the decoy password. */
@RunWith(RobolectricTestRunner.class)
public class LockerGateTest {

	private static final String EXTRA = "com.pelbero.remomoresuit";

	@Test
	public void registerRefusesEmptyOrUnequalThenMakesTheFoldersAndOpensTheRealLockers() {
		Activity reg = lockerRow(start(), LockerRegisterActivity.class);
		click(reg, R.id.btn_set);
		assertEquals(reg.getString(R.string.pwd_no_empty), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_first_pwd, "1234");
		type(reg, R.id.et_repeat_pwd, "1243");
		click(reg, R.id.btn_set);
		assertEquals(reg.getString(R.string.no_match), ShadowToast.getTextOfLatestToast());
		assertEquals("", new Utility(reg).fileReader(Utility.FILENAMELOCKER));
		assertNull(shadowOf(reg).getNextStartedActivity());

		type(reg, R.id.et_repeat_pwd, "1234");
		click(reg, R.id.btn_set);
		assertEquals("1234", new Utility(reg).fileReader(Utility.FILENAMELOCKER));
		for (String locker : new String[] { "fr", "fk" })
			for (String type : new String[] { "Images", "Audio", "Video", "Files" })
				assertTrue(locker + type, hidden(locker, type).isDirectory());
		Cursor c = new DBLockerLoginHistory(reg).getLoginHistory();
		assertEquals(1, c.getCount());
		assertEquals("USER_LOGIN", c.getString(1));
		assertEquals("USER_LOGIN", next(reg, ChooseLockerActivity.class).getIntent().getStringExtra(EXTRA));
	}

	@Test
	public void theRealPasswordOpensTheRealLockersTheDecoyTheDecoyOnesAndAWrongOneIsLogged() {
		Activity home = start();
		register(home, "1234");
		// the decoy password is set in the locker settings, behind the real password
		Activity fake = lockerSettings(home, "1234");
		click(fake, R.id.rl_fake_password);
		LockerSettingsFakePasswordActivity decoy = next(fake, LockerSettingsFakePasswordActivity.class);
		type(decoy, R.id.et_first_pwd, "1234");
		type(decoy, R.id.et_repeat_pwd, "1234");
		click(decoy, R.id.btn_set);
		assertEquals(decoy.getString(R.string.diff_pswd), ShadowToast.getTextOfLatestToast());
		type(decoy, R.id.et_first_pwd, "9999");
		type(decoy, R.id.et_repeat_pwd, "9999");
		click(decoy, R.id.btn_set);
		assertEquals("9999", new Utility(decoy).fileReader(Utility.FAKEFILENAMELOCKER));

		LockerLoginActivity login = login(home, "0000");
		assertEquals(login.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(1, new DBLockerFailedLoginHistory(login).getLoginHistory().getCount());

		type(login, R.id.et_enter_pwd, "9999");
		click(login, R.id.btn_login);
		assertEquals("FAKE_LOGIN", next(login, ChooseLockerActivity.class).getIntent().getStringExtra(EXTRA));

		login = login(home, "1234");
		Intent real = shadowOf(login).getNextStartedActivity();
		assertEquals(ChooseLockerActivity.class.getName(), real.getComponent().getClassName());
		assertEquals("USER_LOGIN", real.getStringExtra(EXTRA));
	}
}
