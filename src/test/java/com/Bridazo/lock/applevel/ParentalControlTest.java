package com.Bridazo.lock.applevel;

import static com.Bridazo.manage.LockerSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Bridazo.lock.weblevel.CryingWebTable;
import com.Bridazo.remomore.BlockActivity;
import com.Bridazo.utility.WebUtility;
import com.pelbero.remooptimizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parental control through its public calls: ReadInput, the watchdog, WebUtility. */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		// the tables keep their helper in a static field, which would outlive this test's phone
		ReflectionHelpers.setStaticField(CryingAppTable.class, "DBHelper", null);
		ReflectionHelpers.setStaticField(CryingWebTable.class, "DBHelper", null);
		start();
	}

	/** An installed app as the app-list task stores it. */
	private void installed(String pkg, String name, String category) {
		CryingAppBean b = new CryingAppBean();
		b.setAppPckge(pkg);
		b.setAppName(name);
		b.setAppCate(category);
		b.setTime("2026-01-01 10:00");
		b.setAlive(1);
		CryingAppTable.init(app);
		CryingAppTable.addAppDetail(b);
	}

	/** A per-app entry of the server's answer: lck 2 with windows for Sunday .. Saturday. */
	private static Map<String, Object> timed(String appName, String... days) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("lck", "2");
		m.put("app", appName);
		m.put("cat", "");
		for (int d = 0; d < 7; d++)
			m.put("daytime" + (d + 1), days[d]);
		return m;
	}

	private void inFront(String pkg) {
		RunningAppProcessInfo p = new RunningAppProcessInfo(pkg, 1, new String[] { pkg });
		p.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	@Test
	public void doTaskLocksAndTheWatchdogBlocksALockedAppInFront() {
		installed("org.example.game", "Game", "GAME ARCADE");
		installed("org.example.chat", "Chat", "SOCIAL");
		installed("org.example.notes", "Notes", "TOOLS");
		String allDay = "00:00-23:59";
		List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
		apps.add(timed("Chat", allDay, allDay, allDay, allDay, allDay, allDay, allDay));
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("Category", "GAME ARCADE,SOCIAL");
		answer.put("CategoryStatus", "1,2");
		answer.put("appdetail", apps);

		assertSame(answer, new ReadInput(app).doTask(answer));
		assertEquals("2", answer.get("scs"));
		assertTrue(CryingAppTable.checkStatus("org.example.game", 1));
		assertTrue(CryingAppTable.checkStatusT("org.example.chat", 2));
		assertFalse(CryingAppTable.checkStatus("org.example.notes", 1));
		assertEquals(WatchDogServiceA.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// the watchdog's 5 s task, run here instead of on its executor
		WatchDogServiceA dog = Robolectric.buildService(WatchDogServiceA.class).create().get();
		inFront("org.example.game");
		dog.new MyAppTask().run();
		Intent blocked = shadowOf(app).getNextStartedActivity();
		assertEquals(BlockActivity.class.getName(), blocked.getComponent().getClassName());
		Activity notice = Robolectric.buildActivity(BlockActivity.class, blocked).setup().get();
		notice.findViewById(R.id.btn_ok).performClick();
		assertTrue(shadowOf(notice).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals("1,Game,GAME ARCADE", CryingAppTable.selectBreaches("org.example.game"));
		inFront("org.example.chat"); // inside its window
		dog.new MyAppTask().run();
		inFront("org.example.notes");
		dog.new MyAppTask().run();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachDayKeepsItsOwnMorningNoonAndEveningWindowWithBothEndsIn() {
		installed("org.example.chat", "Chat", "SOCIAL");
		List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
		apps.add(timed("Chat", "06:00-07:00,09:00-10:00", "", "08:00-12:00,13:00-14:00,18:00-20:00", "", "", "", ""));
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("Category", "SOCIAL");
		answer.put("CategoryStatus", "2");
		answer.put("appdetail", apps);
		new ReadInput(app).doTask(answer);

		String chat = "org.example.chat";
		assertTrue(CryingAppTable.getMorStatus(chat, "08:00", 3));
		assertTrue(CryingAppTable.getMorStatus(chat, "12:00", 3));
		assertFalse(CryingAppTable.getMorStatus(chat, "12:01", 3));
		assertTrue(CryingAppTable.getNoonStatus(chat, "13:30", 3));
		assertTrue(CryingAppTable.getEveStatus(chat, "19:00", 3));
		assertFalse(CryingAppTable.getMorStatus(chat, "09:00", 5)); // Thursday has no window
		assertTrue(CryingAppTable.getMorStatus(chat, "06:30", 1));
		assertTrue(CryingAppTable.getNoonStatus(chat, "09:30", 1));
		assertFalse(CryingAppTable.getNoonStatus(chat, "11:00", 1));
	}

	@Test
	public void anUninstalledAppLeavesTheInstalledListWithTodaysDate() {
		installed("org.example.game", "Game", "GAME ARCADE");
		new UninstallPackage().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.game")));
		assertTrue(CryingAppTable.installedDetail().isEmpty());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				CryingAppTable.getAppInfo("org.example.game").getTime().substring(0, 10));
	}

	@Test
	public void webUtilityStoresACustomDomainLockThenItsWindowsThenUnlocksIt() {
		String site = "games.example.org";
		Map<String, Object> entry = timed(site, "", "", "", "08:00-12:00", "", "", "");
		entry.put("web", site);
		entry.put("cat", "Custom");
		entry.put("lck", "1");
		List<Map<String, Object>> list = Collections.singletonList(entry);
		WebUtility.customTask(list, app);
		assertTrue(CryingWebTable.checkCustom(site));
		assertTrue(CryingWebTable.checkDomain(site));

		entry.put("lck", "2");
		WebUtility.customTask(list, app);
		assertTrue(CryingWebTable.checkStatus(site));
		assertTrue(CryingWebTable.getMorStatus(site, "09:00", 4));
		assertFalse(CryingWebTable.getMorStatus(site, "09:00", 5));

		entry.put("lck", "0");
		WebUtility.customTask(list, app);
		assertFalse(CryingWebTable.checkStatus(site));
		assertFalse(CryingWebTable.checkDomain(site));
	}
}
