/*
 * Handles a tap on the memory widget. It keeps the available-memory reading carried by the tap
 * intent, runs a TaskKillerAsyncTask, and when that task calls back, compares a fresh reading with
 * the kept one. It then shows the difference in a toast and redraws the widgets. onReceive stores
 * the context, widget ids and old reading in fields that onTaskKillDone and getSizeInLong read
 * later, so the callback relies on onReceive having run first.
 */
package com.Bridazo.utility.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.Bridazo.utility.taskmanagerutil.TaskKillerAsyncTask;
import com.pelbero.remooptimizer.R;

public class MyWidgetIntentReceiver extends BroadcastReceiver implements
		TaskKillerAsyncTask.OnTaskKillDone {

	private TaskKillerAsyncTask killAsyncTask;
	private Context mContext;
	private int[] allWidgetIds;
	/**
	 * Available memory in MB when the widgets were last drawn; -1 until onReceive sets it.
	 */
	private long oldSize = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			// The "size" extra is the MB reading put in by the widget drawers; if it is absent it
			// reads as 0, so the whole current reading then counts as freed.
			oldSize = intent.getLongExtra("size", 0);
			mContext = context;
			allWidgetIds = intent
					.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			doKillProcess(context);
		}
	}

	/**
	 * Integer division by 1048576 (2^20) turns bytes into whole MB and drops the remainder:
	 * 1,610,612,736 bytes gives 1536.
	 */
	private static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		return (mInfo.availMem / 1048576L);
	}

	public static void updateWidgetAndButtonListener(Context context,
			int[] allWidgetIds) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		for (final int widgetId : allWidgetIds) {
			final RemoteViews widgetView = new RemoteViews(
					context.getPackageName(),
					R.layout.taskmanager_widget_demo);
			widgetView.setTextViewText(R.id.widget_button, (String.format(
					"%s" + " MB", getAvailableMemory(context))));
			Intent clickIntent = new Intent(context,
					MyWidgetIntentReceiver.class);
			clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			// Pass the widget ids so the receiver can refresh them after a clean.
			clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					allWidgetIds);
			clickIntent.putExtra("size", getAvailableMemory(context));
			// Request code 0 and the same intent for every widget give them one shared
			// PendingIntent, and FLAG_UPDATE_CURRENT swaps in the latest extras, including the
			// fresh "size".
			PendingIntent clickPI = PendingIntent.getBroadcast(
					context, 0, clickIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			widgetView.setOnClickPendingIntent(R.id.root_layout, clickPI);
			appWidgetManager.updateAppWidget(widgetId, widgetView);
		}
	}

	private void doKillProcess(Context context) {
		// Only a task still RUNNING is cancelled; the new task reports back to this receiver
		// through onTaskKillDone.
		if (killAsyncTask != null
				&& killAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			killAsyncTask.cancel(true);
			killAsyncTask = null;
		}
		killAsyncTask = new TaskKillerAsyncTask(context, this);
		killAsyncTask.execute();
	}

	@Override
	public void onTaskKillDone() {
		// Both readings are whole MB: 1500 before and 1536 after gives 36, shown as freed; a
		// result of zero or a drop both show the no_free message.
		long newSize = getSizeInLong() - oldSize;
		if (newSize > 0) {
			Toast.makeText(mContext, newSize + " MB "+ mContext.getString(R.string.free), Toast.LENGTH_SHORT)
					.show();
		} else if (newSize == 0) {
			Toast.makeText(
					mContext,
					" 0 "
							+ mContext.getResources()
									.getString(R.string.no_free),
							Toast.LENGTH_SHORT).show();
		} else if (newSize < 0) {
			Toast.makeText(
					mContext,
					" 0 "
							+ mContext.getResources()
									.getString(R.string.no_free),
							Toast.LENGTH_SHORT).show();
		}
		updateWidgetAndButtonListener(mContext, allWidgetIds);

	}

	/**
	 * Same byte-to-MB conversion as getAvailableMemory, but through mContext, which only onReceive
	 * sets.
	 */
	private long getSizeInLong() {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		return (mInfo.availMem / 1048576L);
	}
}
