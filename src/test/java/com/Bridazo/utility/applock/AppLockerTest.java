package com.Bridazo.utility.applock;

import static com.Bridazo.manage.LockerSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.Bridazo.manage.LockerLoginOutsideActivity;
import com.Bridazo.manage.locker.applocker.AppLockerListActivity;
import com.Bridazo.remomore.UninstallLayout;
import com.Bridazo.utility.filelock.DBLockerFailedLoginHistory;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The app locker: ticking apps, the service that covers them, its keep-alive and receivers. */
@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {

	private static final String CHAT = "org.example.chat";
	private final Application app = RuntimeEnvironment.getApplication();

	/** A launchable app installed on the phone. */
	private void install(String pkg, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	private void inFront(String pkg) {
		RunningAppProcessInfo p = new RunningAppProcessInfo(pkg, 1, new String[] { pkg });
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	/** ApplockService created as the system does, its 2 s timer replaced by one the test ticks. */
	private static class Ticks extends Timer {
		final List<TimerTask> tasks = new ArrayList<TimerTask>();

		@Override
		public void schedule(TimerTask task, long delay, long period) {
			tasks.add(task);
		}

		void tick() {
			for (TimerTask t : tasks)
				t.run();
		}
	}

	private Ticks service(Intent start) {
		ApplockService svc = new ApplockService();
		svc.timer.cancel();
		Ticks ticks = new Ticks();
		svc.timer = ticks;
		ServiceController.of(svc, start).create();
		return ticks;
	}

	@Test
	public void tickingAnAppLocksItTheServiceCoversItAndThePasswordOpensIt() {
		Activity home = start();
		install(CHAT, "Chat");
		Activity choose = register(home, "1234");
		click(choose, R.id.lv_apps);
		AppLockerListActivity list = next(choose, AppLockerListActivity.class);
		int chat = rowTitled(list, R.id.lv_apps_to_lock, "Chat");
		row(list, R.id.lv_apps_to_lock, chat).getChildAt(2).performClick();
		assertTrue(new DBPkgs(app).IsLocked(CHAT));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ApplockService.class.getName(), start.getComponent().getClassName());
		// opened again and recreated (the phone turned), the list still holds the locked app
		ActivityController<AppLockerListActivity> again = Robolectric.buildActivity(AppLockerListActivity.class, list.getIntent()).setup();
		idle();
		assertTrue(rowTitled(again.recreate().get(), R.id.lv_apps_to_lock, "Chat") >= 0);

		Ticks ticks = service(start);
		inFront(CHAT);
		ticks.tick();
		Intent cover = shadowOf(app).getNextStartedActivity();
		assertEquals(LockerLoginOutsideActivity.class.getName(), cover.getComponent().getClassName());
		assertEquals(CHAT, cover.getStringExtra(ApplockService.EXTRA_PATH));

		Activity lock = Robolectric.buildActivity(LockerLoginOutsideActivity.class, cover).setup().get();
		type(lock, R.id.et_enter_pwd, "0000");
		click(lock, R.id.btn_login);
		assertFalse(lock.isFinishing());
		assertEquals(1, new DBLockerFailedLoginHistory(app).getLoginHistory().getCount());
		type(lock, R.id.et_enter_pwd, "1234");
		click(lock, R.id.btn_login);
		assertTrue(lock.isFinishing());

		// opened: the chat stays uncovered while it is in front, and is covered again after another app
		ticks.tick();
		assertNull(shadowOf(app).getNextStartedActivity());
		inFront("org.example.maps");
		ticks.tick();
		inFront(CHAT);
		ticks.tick();
		assertEquals(LockerLoginOutsideActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The services started since the last call, by class name. */
	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	/** The scheduled alarm that wakes KeepAliveAlaramReceiver. */
	private ShadowAlarmManager.ScheduledAlarm keepAlive() {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName()
					.equals(KeepAliveAlaramReceiver.class.getName()))
				return a;
		return null;
	}

	@Test
	public void bootAndTheKeepAliveAlarmRestartTheServiceAndAnUninstalledAppIsForgotten() throws Exception {
		Activity home = start();
		install(CHAT, "Chat");
		Activity choose = register(home, "1234");
		click(choose, R.id.lv_apps);
		AppLockerListActivity list = next(choose, AppLockerListActivity.class);
		int chat = rowTitled(list, R.id.lv_apps_to_lock, "Chat");
		row(list, R.id.lv_apps_to_lock, chat).getChildAt(2).performClick();
		// unticking the last locked app stops the service
		row(list, R.id.lv_apps_to_lock, chat).getChildAt(2).performClick();
		assertFalse(new DBPkgs(app).IsLocked(CHAT));
		assertEquals(ApplockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		row(list, R.id.lv_apps_to_lock, chat).getChildAt(2).performClick();
		startedServices();

		// the phone restarts while the service runs: it is started again and kept alive by an alarm
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ApplockService.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(Collections.singletonList(running));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertTrue(startedServices().contains(ApplockService.class.getName()));
		ShadowAlarmManager.ScheduledAlarm alarm = keepAlive();
		assertEquals(5000, alarm.interval);

		// the service dies; the alarm brings it back
		shadowOf(am).setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
		alarm.operation.send();
		idle();
		assertTrue(startedServices().contains(ApplockService.class.getName()));

		// uninstall from the app's row; the phone then reports the package removed
		row(list, R.id.lv_apps_to_lock, chat).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_uninstall);
		Intent delete = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + CHAT, delete.getDataString());
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, delete.getData());
		// Robolectric registers the manifest's receivers without their <data android:scheme>, so
		// no broadcast with data reaches them: hand it to each PACKAGE_REMOVED receiver as the
		// phone does
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_REMOVED))
				w.getBroadcastReceiver().onReceive(app, removed);
		assertFalse(new DBPkgs(app).IsLocked(CHAT));
	}

	@Test
	public void theUninstallPasswordLetsTheInstallerThroughAndTheLockComesBackTenSecondsLater() {
		start();
		app.getSharedPreferences("Parent_Control", 0).edit().putInt("parent", 1).commit();
		app.getSharedPreferences("Lost", 0).edit().putString("UNPS", "1234").commit();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.android.packageinstaller", "Uninstaller");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		inFront("com.android.packageinstaller");
		service(new Intent(app, ApplockService.class)).tick();
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(UninstallLayout.class.getName(), ask.getComponent().getClassName());
		UninstallLayout screen = Robolectric.buildActivity(UninstallLayout.class, ask).setup().get();
		((EditText) screen.findViewById(R.id.editText1)).setText("1234");
		startedServices();
		long tapped = System.currentTimeMillis();
		screen.check(null);
		assertTrue(System.currentTimeMillis() - tapped < 5000); // the screen is not held
		assertTrue(screen.isFinishing());
		assertEquals(ApplockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(startedServices().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(Collections.singletonList(ApplockService.class.getName()), startedServices());
	}
}
