package com.Bridazo.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelbero.remooptimizer.R;

/**
 * Posts the app's status-bar notifications: a message when a job is done, and the standing
 * notification that opens the app.
 */
public class NotificationCreator {

	private static final int LEGEND_ID = 100;
	private static final int APP_OPEN_ID = 101;

	private final Context mContext;
	private final NotificationManager mNotificationManager;

	public NotificationCreator(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Tells that a job is done; a tap opens the app.
	 */
	public void notifyLegend(String title, String text) {
		notifyLegend(title, text, true, LEGEND_ID, getLaunchIntent());
	}

	/**
	 * Posts a notification under the given id that starts the given activity when tapped.
	 */
	public void notifyLegend(String title, String text, boolean autoCancel, int id, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(autoCancel);
		mNotificationManager.notify(id, builder.build());
	}

	/**
	 * Keeps a notification in the status bar that opens the app.
	 */
	public void showAppOpenNotification() {
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, APP_OPEN_ID,
				getLaunchIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(mContext.getResources().getText(R.string.app_name))
				.setContentText(mContext.getResources().getText(R.string.tap_to_open_app))
				.setContentIntent(contentIntent)
				.setOngoing(true);
		mNotificationManager.notify(APP_OPEN_ID, builder.build());
	}

	public void stopAppOpenNotification() {
		mNotificationManager.cancel(APP_OPEN_ID);
	}

	private Intent getLaunchIntent() {
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(
				mContext.getPackageName());
		return intent != null ? intent : new Intent();
	}
}
