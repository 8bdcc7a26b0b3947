package com.Bridazo.optimize.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.Bridazo.remoOptimizer.settings.TaskManagerSettings;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	static RunningAppProcessInfo process(String name, int pid, int importance) {
		RunningAppProcessInfo p = new RunningAppProcessInfo(name, pid, new String[] { name.split(":")[0] });
		p.importance = importance;
		return p;
	}

	/** Notes and Game run in the background, beside processes that the list leaves out. */
	static void phoneRuns() throws Exception {
		Run.app("org.example.notes", "Notes", true);
		Run.app("org.example.game", "Game", true);
		Run.app("org.example.front", "Front", true);
		Run.app("org.example.daemon", "Daemon", false);
		Run.app("com.android.settings", "Settings", true);
		List<RunningAppProcessInfo> ps = new ArrayList<RunningAppProcessInfo>(Arrays.asList(
				process("org.example.notes", 11, 400), process("org.example.notes:sync", 12, 400),
				process("org.example.game", 13, 400), process("org.example.front", 14, 100),
				process("org.example.daemon", 15, 400), process("com.android.settings", 16, 400),
				process("system", 17, 400)));
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(ps);
	}

	@Test
	public void listsBackgroundAppsKillsTheTickedOneAndReturnsHome() throws Exception {
		Activity optimize = Run.optimize();
		phoneRuns();
		TaskManagerHomeActivity tm = Run.open(optimize, R.id.ll_task_manager, TaskManagerHomeActivity.class);
		ListView list = tm.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Game", ((TextView) Run.row(list, 0).findViewById(R.id.list_name)).getText().toString());
		assertEquals("Notes", ((TextView) Run.row(list, 1).findViewById(R.id.list_name)).getText().toString());

		Run.row(list, 1).findViewById(R.id.chb_kill).performClick();
		tm.findViewById(R.id.btn_kill_apps).performClick();
		Run.idle();
		ActivityManager am = (ActivityManager) tm.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("org.example.notes", shadowOf(am).getBackgroundPackage());
		TextView freed = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.more_size);
		assertEquals(" 0 " + tm.getString(R.string.no_free), freed.getText().toString());

		// select all, with "exit after kill" ticked in the task manager's settings
		Activity settings = Run.open(tm, R.id.ib_settings, SettingsActivity.class);
		Run.open(settings, R.id.rl_task_manager_settings, TaskManagerSettings.class)
				.findViewById(R.id.cb_autokillexit).performClick();
		CheckBox all = (CheckBox) tm.findViewById(R.id.cb_select_all_apps);
		all.performClick();
		tm.findViewById(R.id.btn_kill_apps).performClick();
		Run.idle();
		assertEquals("org.example.notes", shadowOf(am).getBackgroundPackage());
		Intent exit = shadowOf(tm).getNextStartedActivity();
		assertEquals(MoreHomeActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("EXIT", false));
	}
}
