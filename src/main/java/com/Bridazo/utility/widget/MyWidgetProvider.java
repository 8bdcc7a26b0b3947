/*
 * Draws every instance of this widget with the current available memory in MB. A tap sends an
 * update broadcast to MyWidgetIntentReceiver carrying the widget ids and that reading.
 */
package com.Bridazo.utility.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelbero.remooptimizer.R;

public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		// Read once, in whole MB, so every instance shows the same figure and sends the same
		// "size" value.
		long availableMemory = (mInfo.availMem / 1048576L);
		ComponentName thisWidget = new ComponentName(context,
				MyWidgetProvider.class);
		// Ids come from the manager rather than the appWidgetIds argument, so each update redraws
		// all instances of this provider.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		for (int widgetId : allWidgetIds) {
			final RemoteViews widgetView = new RemoteViews(
					context.getPackageName(),
					R.layout.taskmanager_widget_demo);
			widgetView.setTextViewText(R.id.widget_button, (String.format(
					"%s" + " MB", availableMemory)));
			Intent clickIntent = new Intent(context,
					MyWidgetIntentReceiver.class);
			clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			// Carries every instance id, and the receiver redraws only those after a clean.
			clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					allWidgetIds);
			clickIntent.putExtra("size", availableMemory);
			// All instances share one PendingIntent, since the request code and intent are the
			// same; FLAG_UPDATE_CURRENT refreshes its extras on each redraw.
			PendingIntent clickPI = PendingIntent.getBroadcast(
					context, 0, clickIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			widgetView.setOnClickPendingIntent(R.id.root_layout, clickPI);
			appWidgetManager.updateAppWidget(widgetId, widgetView);
		}

	}

}
