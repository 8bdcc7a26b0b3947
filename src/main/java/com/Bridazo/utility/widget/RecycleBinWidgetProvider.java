/*
 * Makes a tap on each recycle bin widget instance open RecycleBinHomeActivity; only the click
 * target is set on the layout.
 */
package com.Bridazo.utility.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.pelbero.remooptimizer.R;

public class RecycleBinWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int widgetId : appWidgetIds) {
			Intent appIntent = new Intent(context, RecycleBinHomeActivity.class);
			// Request code 0 and flags 0 give every instance the same PendingIntent for the same
			// activity intent.
			PendingIntent launchIntent = PendingIntent.getActivity(context, 0,
					appIntent, 0);
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.recycle_bin_widget);
			updateViews.setOnClickPendingIntent(R.id.widget_image,
					launchIntent);
			appWidgetManager.updateAppWidget(widgetId, updateViews);
		}
	}

}
