package com.Bridazo.utility.filelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBLockerLoginHistoryTest {

	@Test
	public void storesLoginsAndRefusesADuplicateTime() {
		DBLockerLoginHistory db = new DBLockerLoginHistory(RuntimeEnvironment.getApplication());
		assertNull(db.getLoginHistory());

		db.insert("2026-12-17 10:00", "USER_LOGIN");
		assertEquals(-1, db.insert("2026-12-17 10:00", "FAKE_LOGIN"));
		db.insert("2026-12-17 10:05", "FAKE_LOGIN");

		Cursor c = db.getLoginHistory();
		assertEquals(2, c.getCount());
		assertEquals("2026-12-17 10:00", c.getString(0));
		assertEquals("USER_LOGIN", c.getString(1));
	}
}
