package com.Bridazo.locker;

import static com.Bridazo.manage.LockerSteps.idle;
import static com.Bridazo.manage.LockerSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Bridazo.remomore.autobroadcast.AutoCleanOneDayReciever;
import com.Bridazo.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The daily roll-up of the usage counters into history rows and windowed totals. */
@RunWith(RobolectricTestRunner.class)
public class DailyOnceReceiverTest {

	@Test
	public void eachDayBecomesARowAndTheWindowsSumTheNewestDays() {
		// the tables keep their helper in a static field, which would outlive an earlier test's phone
		ReflectionHelpers.setStaticField(DBAdapter.class, "DBHelper", null);
		ReflectionHelpers.setStaticField(com.Bridazo.countdata.DBAdapter.class, "DBHelper", null);
		start();
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences usage = app.getSharedPreferences(Utility.CALCULATEDTIMINGS, Context.MODE_PRIVATE);
		SharedPreferences counts = app.getSharedPreferences(Utility.COUNT_DETAILS, Context.MODE_PRIVATE);
		SharedPreferences out = app.getSharedPreferences(Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);
		for (int day = 1; day <= 8; day++) {
			usage.edit().putLong("Viber", 1).putLong("WhatsApp", 125).commit();
			counts.edit().putLong(Utility.JUNK, 1).putLong(Utility.BKMRKS, 2).putLong(Utility.CHAT_DATA, 1).commit();
			app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
			idle();
		}
		assertTrue(usage.getAll().isEmpty());
		assertTrue(counts.getAll().isEmpty());
		assertTrue(out.getString(Utility.SEVEN_DAYS, "").startsWith("0 Hr 7 Min,0 Hr 0 Min,14 Hr 35 Min,"));
		assertTrue(out.getString(Utility.TEN_DAYS, "").startsWith("0 Hr 8 Min,"));
		assertEquals((8L << 20) + ",16,8,7", out.getString(Utility.TOTAL_90_DAYS, ""));

		app.getSharedPreferences(Utility.ONLY_ONCE, Context.MODE_PRIVATE).edit().putBoolean(Utility.ONE_DAY_MAINTENACE, true).commit();
		shadowOf(app).clearBroadcastIntents();
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		idle();
		boolean cleanup = false;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			cleanup |= i.getComponent() != null && i.getComponent().getClassName().equals(AutoCleanOneDayReciever.class.getName());
		assertTrue(cleanup);
	}
}
