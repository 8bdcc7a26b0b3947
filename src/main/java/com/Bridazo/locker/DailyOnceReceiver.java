/*
 * On each broadcast, moves the day's counters from shared preferences into two local tables and
 * publishes totals over several windows of days. startAnalytic stores today's per-app usage as one
 * row in the app table, which is capped at 30 rows. selectForDays then sums the newest 7, 10, 20
 * and 28 rows into comma-separated hour and minute strings in the OUTPUT_TO_SERVER preferences.
 * ninetyDaysValues does the same for the daily-data table with a cap of 90 rows, and selectFor90
 * writes those totals to the same preferences. The source preferences are cleared after each
 * store, so the next run counts from zero.
 */
package com.Bridazo.locker;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.Bridazo.countdata.DailyData;
import com.Bridazo.remomore.autobroadcast.AutoCleanOneDayReciever;
import com.Bridazo.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyOnceReceiver extends BroadcastReceiver {
	/**
	 * Order matters here. Each store runs before the summary that reads it, so today's row is
	 * included. ninetyDaysValues also calls the daily-data init that selectFor90 depends on.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		startAnalytic(context);
		selectForDays(context);
		ninetyDaysValues(context);
		selectFor90(context);
		SharedPreferences preferences = context.getSharedPreferences(Utility.ONLY_ONCE, Context.MODE_PRIVATE);
		// A flag that was never written reads as false, so the cleanup broadcast is sent only once
		// the flag has been stored as true.
		boolean toByPassFirstTime = preferences.getBoolean(Utility.ONE_DAY_MAINTENACE, false);
		if (toByPassFirstTime) {
			Intent intentSD = new Intent(context,
					AutoCleanOneDayReciever.class);
			context.sendBroadcast(intentSD);
		}

	}

	/**
	 * Walks the daily-data list from its end. Every entry goes into the three totals, but only the
	 * last seven entries go into chatData7. The output is jfc,bkmrks,chatData,chatData7, and an
	 * empty list writes 0,0,0,0.
	 */
	private void selectFor90(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();

		long jfc = 0, bkmrks = 0, chatData = 0, chatData7 = 0;
		int i = 0;
		// Does not call init itself; it depends on ninetyDaysValues having run first in onReceive.
		List<DailyData> dbList = com.Bridazo.countdata.DBAdapter.getAllDailyData();
		for (int j = dbList.size() - 1; j >= 0; j--) {
			i = i + 1;
			jfc = jfc + dbList.get(j).getJfc();
			bkmrks = bkmrks + dbList.get(j).getBkmrks();
			chatData = chatData + dbList.get(j).getChtdata();
			if (i <= 7) {
				chatData7 = chatData7 + dbList.get(j).getChtdata();
			}
		}
		// Scaling happens after summing, so the factor is applied once to the total; for example,
		// a total of 3 is written as 3145728.
		jfc = jfc * 1024 * 1024;
		String data = jfc + "," + bkmrks + "," + chatData + "," + chatData7;
		editor.putString(Utility.TOTAL_90_DAYS, data + "");
		editor.commit();

	}

	@SuppressLint("SimpleDateFormat")
	private void ninetyDaysValues(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(Utility.COUNT_DETAILS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		com.Bridazo.countdata.DBAdapter.init(context);
		int cc = com.Bridazo.countdata.DBAdapter.getDailyDataCount();
		DailyData obj = new DailyData();
		long bkmrks = preferences.getLong(Utility.BKMRKS, 0);
		long chat_data = preferences.getLong(Utility.CHAT_DATA, 0);
		long jfc = preferences.getLong(Utility.JUNK, 0);
		obj.setBkmrks(bkmrks);
		obj.setChtdata(chat_data);
		obj.setJfc(jfc);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date resultdate = new Date();
		obj.setTdate(sdf.format(resultdate));

		if (cc < 90) {
			com.Bridazo.countdata.DBAdapter.addDailyData(obj);
		} else {
			com.Bridazo.countdata.DBAdapter.deleteFirstRow();
			com.Bridazo.countdata.DBAdapter.addDailyData(obj);
		}
		// Clears every COUNT_DETAILS key after the row is stored, so the next run's row holds only
		// activity counted after this point.
		editor.clear();
		editor.commit();
	}

	@SuppressLint("SimpleDateFormat")
	private void startAnalytic(Context context) {

		DBAdapter.init(context);

		SharedPreferences preferences = context.getSharedPreferences(Utility.CALCULATEDTIMINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date resultdate = new Date();
		String date = sdf.format(resultdate);

		int cc = DBAdapter.getAppsAnalyticsCount();
		if (cc < 30) {
			// Argument order must follow the AppsAnalytics constructor, not the table columns. The
			// trailing 0 is the id, which the insert ignores.
			AppsAnalytics sett = new AppsAnalytics(preferences.getLong("Viber",
					0), preferences.getLong("Facebook", 0), preferences
					.getLong("WeChat", 0), preferences.getLong("Twitter", 0),
					preferences.getLong("Line", 0), preferences.getLong(
							"Skype", 0), preferences.getLong(
							"FacebookMessenger", 0), preferences.getLong(
							"YahooMessenger", 0), preferences.getLong("Tango",
							0), preferences.getLong("HangOuts", 0),
					preferences.getLong("Google+", 0), preferences.getLong(
							"SnapChat", 0), preferences.getLong("WhatsApp", 0),
					date, 0);
			DBAdapter.addAppsAnalytics(sett);

			Log.e("Daily once receiver", "Values to db");

			Log.e("v ", "" + preferences.getLong("Viber", 0));
			Log.e("fb ", "" + preferences.getLong("Facebook", 0));
			Log.e(" we ", "" + preferences.getLong("WeChat", 0));
			Log.e(" l ", "" + preferences.getLong("Line", 0));
			Log.e("twi ", "" + preferences.getLong("Twitter", 0));
			Log.e(" sk ", "" + preferences.getLong("Skype", 0));
			Log.e(" fb m ", ""
					+ preferences.getLong("FacebookMessenger", 0));
			Log.e(" ym ", ""
					+ preferences.getLong("YahooMessenger", 0));
			Log.e(" tan ", "" + preferences.getLong("Tango", 0));
			Log.e(" han ", "" + preferences.getLong("HangOuts", 0));
			Log.e(" g+ ", "" + preferences.getLong("Google+", 0));
			Log.e(" snp ", "" + preferences.getLong("SnapChat", 0));
			Log.e("wt ", " " + preferences.getLong("WhatsApp", 0));

			// Clearing after the insert means each row holds only the usage counted since the
			// previous run; the else branch does the same.
			editor.clear();
			editor.commit();

		}

		else {
			DBAdapter.deleteFirstRow();

			AppsAnalytics sett = new AppsAnalytics(preferences.getLong("Viber",
					0), preferences.getLong("Facebook", 0), preferences
					.getLong("WeChat", 0), preferences.getLong("Twitter", 0),
					preferences.getLong("Line", 0), preferences.getLong(
							"Skype", 0), preferences.getLong(
							"FacebookMessenger", 0), preferences.getLong(
							"YahooMessenger", 0), preferences.getLong("Tango",
							0), preferences.getLong("HangOuts", 0),
					preferences.getLong("Google+", 0), preferences.getLong(
							"SnapChat", 0), preferences.getLong("WhatsApp", 0),
					date, 0);
			DBAdapter.addAppsAnalytics(sett);
			editor.clear();
			editor.commit();

		}

	}

	/**
	 * Loads the table once, sorted by date ascending, and passes the same list to each window, so
	 * the four summaries come from the same rows.
	 */
	private void selectForDays(Context context) {
		List<AppsAnalytics> dbList = DBAdapter.sortAndSelectAll();

		sevenDay(dbList, context);
		tenDay(dbList, context);
		twentyDay(dbList, context);
		twentyEightDay(dbList, context);

	}

	/**
	 * Uses the same window logic as the other day methods with a limit of 28; with fewer rows than
	 * that, every row is summed. Since the table is capped at 30 rows, 28 rows fit within what is
	 * kept.
	 */
	private void twentyEightDay(List<AppsAnalytics> dbList, Context context) {

		SharedPreferences preferences = context.getSharedPreferences(
				Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		int i = 0;
		long viber = 0, snapchat = 0, fb_mess = 0, wtapp = 0, line = 0, fb = 0, ym = 0, gplus = 0, wechat = 0, gtalk = 0, tango = 0, skype = 0, twitter = 0;

		// Sums the newest 28 rows (list is sorted by date ascending)
		for (int j = dbList.size() - 1; j >= 0; j--) {
			i = i + 1;
			if (i <= 28) {

				fb = fb + dbList.get(j).getFb();
				fb_mess = fb_mess + dbList.get(j).getFbmessenger();
				viber = viber + dbList.get(j).getViber();
				wechat = wechat + dbList.get(j).getWechat();
				wtapp = wtapp + dbList.get(j).getWtapps();
				twitter = twitter + dbList.get(j).getTwitter();
				tango = tango + dbList.get(j).getTango();
				ym = ym + dbList.get(j).getYm();
				skype = skype + dbList.get(j).getSkype();
				gtalk = gtalk + dbList.get(j).getGtalk();
				gplus = gplus + dbList.get(j).getGplus();
				line = line + dbList.get(j).getLine();
				snapchat = snapchat + dbList.get(j).getSnapchat();

			}
		}

		// Field order is viber, fb, wtapp, line, gtalk, skype, snapchat, ym, fb_mess, wechat,
		// gplus, tango, twitter, which differs from the summing order above. All four window
		// methods write this same order.
		StringBuilder sb = new StringBuilder();
		sb.append(convertTime(viber) + "," + convertTime(fb) + ","
				+ convertTime(wtapp) + "," + convertTime(line) + ","
				+ convertTime(gtalk) + "," + convertTime(skype) + ","
				+ convertTime(snapchat) + "," + convertTime(ym) + ","
				+ convertTime(fb_mess) + "," + convertTime(wechat) + ","
				+ convertTime(gplus) + "," + convertTime(tango) + ","
				+ convertTime(twitter));
		editor.putString(Utility.TWENTYEIGHT_DAYS, sb + "");
		editor.commit();
		Log.e("28 Days Values ", sb.toString());
	}

	/**
	 * Sums the newest 20 rows and stores them under TWENTY_DAYS in the same 13-field format as the
	 * 28-day string.
	 */
	private void twentyDay(List<AppsAnalytics> dbList, Context context) {

		SharedPreferences preferences = context.getSharedPreferences(
				Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		int i = 0;
		long viber = 0, snapchat = 0, fb_mess = 0, wtapp = 0, line = 0, fb = 0, ym = 0, gplus = 0, wechat = 0, gtalk = 0, tango = 0, skype = 0, twitter = 0;

		// i counts rows visited from the newest end. Once it passes 20, the loop keeps walking but
		// adds nothing; for example, 25 rows sum indexes 24 down to 5.
		for (int j = dbList.size() - 1; j >= 0; j--) {
			i = i + 1;
			if (i <= 20) {

				fb = fb + dbList.get(j).getFb();
				fb_mess = fb_mess + dbList.get(j).getFbmessenger();
				viber = viber + dbList.get(j).getViber();
				wechat = wechat + dbList.get(j).getWechat();
				wtapp = wtapp + dbList.get(j).getWtapps();
				twitter = twitter + dbList.get(j).getTwitter();
				tango = tango + dbList.get(j).getTango();
				ym = ym + dbList.get(j).getYm();
				skype = skype + dbList.get(j).getSkype();
				gtalk = gtalk + dbList.get(j).getGtalk();
				gplus = gplus + dbList.get(j).getGplus();
				line = line + dbList.get(j).getLine();
				snapchat = snapchat + dbList.get(j).getSnapchat();

			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append(convertTime(viber) + "," + convertTime(fb) + ","
				+ convertTime(wtapp) + "," + convertTime(line) + ","
				+ convertTime(gtalk) + "," + convertTime(skype) + ","
				+ convertTime(snapchat) + "," + convertTime(ym) + ","
				+ convertTime(fb_mess) + "," + convertTime(wechat) + ","
				+ convertTime(gplus) + "," + convertTime(tango) + ","
				+ convertTime(twitter));
		editor.putString(Utility.TWENTY_DAYS, sb + "");
		editor.commit();
		Log.e("20 Days Values ", sb.toString());

	}

	/**
	 * Ten-row version that writes TEN_DAYS. With 4 rows, all four are summed because the limit is
	 * never reached.
	 */
	private void tenDay(List<AppsAnalytics> dbList, Context context) {

		SharedPreferences preferences = context.getSharedPreferences(
				Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		int i = 0;
		long viber = 0, snapchat = 0, fb_mess = 0, wtapp = 0, line = 0, fb = 0, ym = 0, gplus = 0, wechat = 0, gtalk = 0, tango = 0, skype = 0, twitter = 0;

		for (int j = dbList.size() - 1; j >= 0; j--) {
			i = i + 1;
			if (i <= 10) {

				fb = fb + dbList.get(j).getFb();
				fb_mess = fb_mess + dbList.get(j).getFbmessenger();
				viber = viber + dbList.get(j).getViber();
				wechat = wechat + dbList.get(j).getWechat();
				wtapp = wtapp + dbList.get(j).getWtapps();
				twitter = twitter + dbList.get(j).getTwitter();
				tango = tango + dbList.get(j).getTango();
				ym = ym + dbList.get(j).getYm();
				skype = skype + dbList.get(j).getSkype();
				gtalk = gtalk + dbList.get(j).getGtalk();
				gplus = gplus + dbList.get(j).getGplus();
				line = line + dbList.get(j).getLine();
				snapchat = snapchat + dbList.get(j).getSnapchat();

			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append(convertTime(viber) + "," + convertTime(fb) + ","
				+ convertTime(wtapp) + "," + convertTime(line) + ","
				+ convertTime(gtalk) + "," + convertTime(skype) + ","
				+ convertTime(snapchat) + "," + convertTime(ym) + ","
				+ convertTime(fb_mess) + "," + convertTime(wechat) + ","
				+ convertTime(gplus) + "," + convertTime(tango) + ","
				+ convertTime(twitter));
		editor.putString(Utility.TEN_DAYS, sb + "");
		editor.commit();
		Log.e("Ten Days Values ", sb.toString());
	}

	/**
	 * Seven-row version that writes SEVEN_DAYS and then reads the stored value back for logging.
	 */
	private void sevenDay(List<AppsAnalytics> dbList, Context context) {

		SharedPreferences preferences = context.getSharedPreferences(
				Utility.OUTPUT_TO_SERVER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		int i = 0;
		long viber = 0, snapchat = 0, fb_mess = 0, wtapp = 0, line = 0, fb = 0, ym = 0, gplus = 0, wechat = 0, gtalk = 0, tango = 0, skype = 0, twitter = 0;

		for (int j = dbList.size() - 1; j >= 0; j--) {
			i = i + 1;
			if (i <= 7) {

				fb = fb + dbList.get(j).getFb();
				fb_mess = fb_mess + dbList.get(j).getFbmessenger();
				viber = viber + dbList.get(j).getViber();
				wechat = wechat + dbList.get(j).getWechat();
				wtapp = wtapp + dbList.get(j).getWtapps();
				twitter = twitter + dbList.get(j).getTwitter();
				tango = tango + dbList.get(j).getTango();
				ym = ym + dbList.get(j).getYm();
				skype = skype + dbList.get(j).getSkype();
				gtalk = gtalk + dbList.get(j).getGtalk();
				gplus = gplus + dbList.get(j).getGplus();
				line = line + dbList.get(j).getLine();
				snapchat = snapchat + dbList.get(j).getSnapchat();

			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append(convertTime(viber) + "," + convertTime(fb) + ","
				+ convertTime(wtapp) + "," + convertTime(line) + ","
				+ convertTime(gtalk) + "," + convertTime(skype) + ","
				+ convertTime(snapchat) + "," + convertTime(ym) + ","
				+ convertTime(fb_mess) + "," + convertTime(wechat) + ","
				+ convertTime(gplus) + "," + convertTime(tango) + ","
				+ convertTime(twitter));
		editor.putString(Utility.SEVEN_DAYS, sb + "");
		editor.commit();

		Log.e("Seven Days Values ", sb.toString());
		Log.e("7day ",
				preferences.getString(Utility.SEVEN_DAYS, "nooooo"));

	}

	/**
	 * Treats the value as minutes and splits it with integer division and remainder. For example,
	 * 135 gives 2 Hr 15 Min and 59 gives 0 Hr 59 Min, while negative input gives negative parts.
	 */
	private String convertTime(long time) {
		long hr = 0, min = 0;
		hr = time / 60;
		min = time % 60;
		return (hr + " Hr " + min + " Min");
	}
}
