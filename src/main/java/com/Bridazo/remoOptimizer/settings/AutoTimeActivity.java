/*
 * Lets the user choose how often automatic cleaning runs: off, or every 1, 3, 7, 15 or 30 days.
 * onCreate restores the last choice from the CUSTOM_AUTO_TIME preferences. When a button becomes
 * checked, onRadioButtonClicked rewrites those six flags so exactly one is true and bumps a
 * per-interval click counter. For an interval, it also schedules a repeating RTC_WAKEUP alarm
 * aimed at that interval's receiver class. initialize must run after setContentView, because it
 * looks up views in that layout and caches the AlarmManager that the click handler relies on.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.remomore.autobroadcast.AutoCleanFifteenDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanOneDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanSevenDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanThirtyDayReciever;
import com.Bridazo.remomore.autobroadcast.AutoCleanThreeDayReciever;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoTimeActivity extends Activity {
	private RadioButton rbDisable,rbOneDay,rbThreeDays,rbSevenDays,rbFifteenDays,rbOneMonth;
	/**
	 * Set in initialize and used by every interval case to schedule its repeating alarm.
	 */
	AlarmManager alarmManager;
	int count = 0;
	public static String VQP = "VQP=";

	/**
	 * Binds the six radio buttons, caches the AlarmManager system service and sets the header
	 * title. The findViewById lookups return null unless the layout holding these ids is already
	 * the content view.
	 */
	private void initialize() {
		rbDisable = (RadioButton) findViewById(R.id.radio_disable_auto);
		rbOneDay = (RadioButton) findViewById(R.id.radio_one_day);
		rbThreeDays = (RadioButton) findViewById(R.id.radio_three_day);
		rbSevenDays = (RadioButton) findViewById(R.id.radio_seven_day);
		rbFifteenDays = (RadioButton) findViewById(R.id.radio_fifteen_day);
		rbOneMonth = (RadioButton) findViewById(R.id.radio_thirty_day);
		alarmManager = (AlarmManager) AutoTimeActivity.this
				.getSystemService(Context.ALARM_SERVICE);
		TextView heading = (TextView)findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.auto_clean_settings).toString());
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before initialize, which finds its views in it.
		setContentView(R.layout.activity_auto_more_time_settings);
		initialize();
		// Swiping right across the header does the same as pressing back.
		findViewById(R.id.ll_header).setOnTouchListener(
				new OnSwipeTouchListener() {
					public void onSwipeRight() {
						onBackPressed();
					}
				});
		// Each flag is written by onRadioButtonClicked. On first launch all of them default to
		// false, so no button starts checked.
		SharedPreferences sp = getSharedPreferences(Utility.CUSTOM_AUTO_TIME,
				Context.MODE_PRIVATE);
		boolean tempDisable = sp.getBoolean("rbDisable", false);
		boolean tempOneDay = sp.getBoolean("rbOneDay", false);
		boolean tempThreeDays = sp.getBoolean("rbThreeDays", false);
		boolean tempSevenDays = sp.getBoolean("rbSevenDays", false);
		boolean tempFifteenDays = sp.getBoolean("rbFifteenDays", false);
		boolean tempOneMonth = sp.getBoolean("rbOneMonth", false);
		
		// Every click writes one flag true and the other five false, so only one of these branches
		// fires for values this activity saved.
		if (tempDisable)
			rbDisable.setChecked(true);
		if (tempOneDay)
			rbOneDay.setChecked(true);
		if (tempThreeDays)
			rbThreeDays.setChecked(true);
		if (tempSevenDays)
			rbSevenDays.setChecked(true);
		if (tempFifteenDays)
			rbFifteenDays.setChecked(true);
		if (tempOneMonth)
			rbOneMonth.setChecked(true);

	}

	/**
	 * Handles clicks on the six radio buttons; the public void (View) signature is the form a
	 * layout's android:onClick attribute calls. Work happens only when the tapped button is
	 * checked. Tapping an already checked button runs its case again, which re-arms the alarm and
	 * increments its counter.
	 */
	public void onRadioButtonClicked(View view) {
		// Per-interval click counters, keyed by the interval in days as a string ("1", "3", "7",
		// "15", "30"). The disable case leaves them unchanged.
		SharedPreferences sContol = this.getSharedPreferences(
				"Admin_Control_Count", 0);
		SharedPreferences.Editor sControlEditor = sContol.edit();

		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		// Clean-up options chosen on another screen. Here they are only copied, as "true"/"false"
		// strings, into the map m.
		SharedPreferences sp = getSharedPreferences(
				Utility.AUTO_CUSTOM_MORE_SETTINGS, MODE_PRIVATE);
		Boolean cache = sp.getBoolean("cache", false);
		Boolean history = sp.getBoolean("history", false);
		Boolean bookmark = sp.getBoolean("bookmark", false);
		Boolean junkFiles = sp.getBoolean("junk_files", false);
		Boolean closeRunningApps = sp.getBoolean("close_running_apps", false);
		SharedPreferences pref = getSharedPreferences(Utility.CUSTOM_AUTO_TIME,
				Context.MODE_PRIVATE);
		String strAutoStatus = pref.getString("auto_status", "OFF");
		// m gathers one selection's settings under short keys and m1 wraps it under "VQP". Both
		// maps are new on every click.
		Map<String, String> m = new HashMap<String, String>();
		Map<String, Object> m1 = new HashMap<String, Object>();
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio_disable_auto:
			// Makes disable the only flag set in CUSTOM_AUTO_TIME and clears the "auto" flag in
			// DEFAULT_AUTO_TIME.
			if (checked) {
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", true);
				editor.putBoolean("rbOneDay", false);
				editor.putBoolean("rbThreeDays", false);
				editor.putBoolean("rbSevenDays", false);
				editor.putBoolean("rbFifteenDays", false);
				editor.putBoolean("rbOneMonth", false);
				editor.commit();
				
				
				SharedPreferences.Editor editor1 = getSharedPreferences(
						Utility.DEFAULT_AUTO_TIME, MODE_PRIVATE).edit();
				editor1.putBoolean("auto", false);
				editor1.commit();
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_disbled),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.radio_one_day:
			if (checked) {
				// Read, add one, write back: the count of times the one-day option has been
				// chosen. On the first choice the count goes from 0 to 1.
				int SavedCount = sContol.getInt("1", 0);
				SavedCount = SavedCount + 1;
				sControlEditor.putInt("1", SavedCount);
				sControlEditor.commit();
				// Uses the same one-true, five-false pattern as disable. It also sets auto_status
				// to "ON", which is read back into m further down.
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", false);
				editor.putBoolean("rbOneDay", true);
				editor.putBoolean("rbThreeDays", false);
				editor.putBoolean("rbSevenDays", false);
				editor.putBoolean("rbFifteenDays", false);
				editor.putBoolean("rbOneMonth", false);
				editor.putString("auto_status", "ON");
				editor.commit();
				
				// Clears DEFAULT_AUTO_TIME's "auto" flag, as the three-, fifteen- and thirty-day
				// cases also do.
				SharedPreferences.Editor editor3 = 
						getSharedPreferences(Utility.DEFAULT_AUTO_TIME, 0).edit();
				editor3.putBoolean("auto", false);
				editor3.commit();
				
				// The first trigger is one day from now: 1000 * 60 * 60 * 24 = 86,400,000 ms added
				// to the current wall-clock time. The same product is the repeat interval.
				Long currentTime = new GregorianCalendar().getTimeInMillis()+(1000 * 60 * 60 * 24);
				Intent eventReceiver = new Intent(this, AutoCleanOneDayReciever.class);
				// RTC_WAKEUP fires on wall-clock time and wakes the device. The broadcast uses
				// request code 1 with FLAG_UPDATE_CURRENT. Choosing one day again therefore
				// produces a matching PendingIntent, and AlarmManager replaces the earlier alarm
				// for it instead of adding a second one.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						currentTime, 1000 * 60 * 60 * 24, PendingIntent
						.getBroadcast(this, 1, eventReceiver, 
								PendingIntent.FLAG_UPDATE_CURRENT));
				
				// Only this case sets ONE_DAY_MAINTENACE to true; each other interval case writes
				// it false.
				SharedPreferences.Editor uniqueEditor = getSharedPreferences(Utility.ONLY_ONCE,MODE_PRIVATE).edit();
				uniqueEditor.putBoolean(Utility.ONE_DAY_MAINTENACE, true);
				uniqueEditor.commit();
				List<String> paramArray = new ArrayList<String>();
				
				// AMTSO holds the interval in days. AMSET_STUS reads back "ON", because pref is
				// the same preferences file the committed edit above just updated.
				m.put("SCS", "2");
                m.put("AMTSO", "1");
                m.put("AMCHE", String.valueOf(cache));
                m.put("AMHIS", String.valueOf(history));
                m.put("AMBOOK", String.valueOf(bookmark));
                m.put("AMJKFL", String.valueOf(junkFiles));
                m.put("AMCLRUAP", String.valueOf(closeRunningApps));
                m.put("AMSET_STUS",pref.getString("auto_status", "OFF"));
                m1.put("VQP", m);
               
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_enabled),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.radio_three_day:
			if (checked) {
				// Clears the one-day maintenance flag that the one-day case may have set.
				SharedPreferences.Editor uniqueEditor = getSharedPreferences(Utility.ONLY_ONCE,MODE_PRIVATE).edit();
				uniqueEditor.putBoolean(Utility.ONE_DAY_MAINTENACE, false);
				uniqueEditor.commit();
				// This counter uses the key "3", so it is tracked separately from the other
				// intervals.
				int SavedCount = sContol.getInt("3", 0);
				SavedCount = SavedCount + 1;
				sControlEditor.putInt("3", SavedCount);
				sControlEditor.commit();
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", false);
				editor.putBoolean("rbOneDay", false);
				editor.putBoolean("rbThreeDays", true);
				editor.putBoolean("rbSevenDays", false);
				editor.putBoolean("rbFifteenDays", false);
				editor.putBoolean("rbOneMonth", false);
				editor.putString("auto_status", "ON");
				editor.commit();
				
				SharedPreferences.Editor editor2 = 
						getSharedPreferences(Utility.DEFAULT_AUTO_TIME, 0).edit();
				editor2.putBoolean("auto", false);
				editor2.commit();
				
				// Unlike the one-day case, the offset is added inside the setRepeating call
				// instead of being added here.
				Long currentTime = new GregorianCalendar().getTimeInMillis();
				Intent eventReceiver = new Intent(this, AutoCleanThreeDayReciever.class);
				// Both the offset and the interval are 1000 * 60 * 60 * 72 = 259,200,000 ms, which
				// is three days. The product still fits in int, whose limit is 2,147,483,647.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						currentTime+(1000 * 60 * 60 * 72), 1000 * 60 * 60 * 72, PendingIntent
						.getBroadcast(this, 1, eventReceiver, 
								PendingIntent.FLAG_UPDATE_CURRENT));
				List<String> paramArray = new ArrayList<String>();
				String vqpData = "VQP=SCS-2:ACDAYS-3 Day:AMTSC-" + SavedCount + ":AMTSO-";
				m.put("SCS", "2");
                m.put("AMTSO", "3");
                m.put("AMCHE", String.valueOf(cache));
                m.put("AMHIS", String.valueOf(history));
                m.put("AMBOOK", String.valueOf(bookmark));
                m.put("AMJKFL", String.valueOf(junkFiles));
                m.put("AMCLRUAP", String.valueOf(closeRunningApps));
                m.put("AMSET_STUS",pref.getString("auto_status", "OFF"));
                m1.put("VQP", m);
				
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_enabled),Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.radio_seven_day:
			if (checked) {
				SharedPreferences.Editor uniqueEditor = getSharedPreferences(Utility.ONLY_ONCE,MODE_PRIVATE).edit();
				uniqueEditor.putBoolean(Utility.ONE_DAY_MAINTENACE, false);
				uniqueEditor.commit();
				// This counter uses the key "7".
				int SavedCount = sContol.getInt("7", 0);
				SavedCount = SavedCount + 1;
				sControlEditor.putInt("7", SavedCount);
				sControlEditor.commit();
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", false);
				editor.putBoolean("rbOneDay", false);
				editor.putBoolean("rbThreeDays", false);
				editor.putBoolean("rbSevenDays", true);
				editor.putBoolean("rbFifteenDays", false);
				editor.putBoolean("rbOneMonth", false);
				editor.putString("auto_status", "ON");
				editor.commit();
				
				Long currentTime = new GregorianCalendar().getTimeInMillis();
				Intent eventReceiver = new Intent(this, AutoCleanSevenDayReciever.class);
				// 168 hours is 1000 * 60 * 60 * 168 = 604,800,000 ms, or seven days, which is
				// still within int range.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						currentTime+(1000 * 60 * 60 * 168), 1000 * 60 * 60 * 168, PendingIntent
						.getBroadcast(this, 1, eventReceiver, 
								PendingIntent.FLAG_UPDATE_CURRENT));
				
				List<String> paramArray = new ArrayList<String>();
				
				m.put("SCS", "2");
                m.put("AMTSO", "7");
                m.put("AMCHE", String.valueOf(cache));
                m.put("AMHIS", String.valueOf(history));
                m.put("AMBOOK", String.valueOf(bookmark));
                m.put("AMJKFL", String.valueOf(junkFiles));
                m.put("AMCLRUAP", String.valueOf(closeRunningApps));
                m.put("AMSET_STUS",pref.getString("auto_status", "OFF"));
                m1.put("VQP", m);
                
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_enabled),Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.radio_fifteen_day:
			if (checked) {
				SharedPreferences.Editor uniqueEditor = getSharedPreferences(Utility.ONLY_ONCE,MODE_PRIVATE).edit();
				uniqueEditor.putBoolean(Utility.ONE_DAY_MAINTENACE, false);
				uniqueEditor.commit();
				// This counter uses the key "15".
				int SavedCount = sContol.getInt("15", 0);
				SavedCount = SavedCount + 1;
				sControlEditor.putInt("15", SavedCount);
				sControlEditor.commit();
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", false);
				editor.putBoolean("rbOneDay", false);
				editor.putBoolean("rbThreeDays", false);
				editor.putBoolean("rbSevenDays", false);
				editor.putBoolean("rbFifteenDays", true);
				editor.putBoolean("rbOneMonth", false);
				editor.putString("auto_status", "ON");
				editor.commit();
				SharedPreferences.Editor editor2 = 
						getSharedPreferences(Utility.DEFAULT_AUTO_TIME, 0).edit();
				editor2.putBoolean("auto", false);
				editor2.commit();
				
				Long currentTime = new GregorianCalendar().getTimeInMillis();
				Intent eventReceiver = new Intent(this, AutoCleanFifteenDayReciever.class);
				// 360 hours is 1,296,000,000 ms, or fifteen days, which is still below the int
				// limit of 2,147,483,647.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						currentTime+(1000 * 60 * 60 * 360), 1000 * 60 * 60 * 360, PendingIntent
						.getBroadcast(this, 1, eventReceiver, 
								PendingIntent.FLAG_UPDATE_CURRENT));
				
				List<String> paramArray = new ArrayList<String>();
				
				m.put("SCS", "2");
                m.put("AMTSO", "15");
                m.put("AMCHE", String.valueOf(cache));
                m.put("AMHIS", String.valueOf(history));
                m.put("AMBOOK", String.valueOf(bookmark));
                m.put("AMJKFL", String.valueOf(junkFiles));
                m.put("AMCLRUAP", String.valueOf(closeRunningApps));
                m.put("AMSET_STUS",pref.getString("auto_status", "OFF"));
                m1.put("VQP", m);
                
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_enabled),Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.radio_thirty_day:
			if (checked) {
				SharedPreferences.Editor uniqueEditor = getSharedPreferences(Utility.ONLY_ONCE,MODE_PRIVATE).edit();
				uniqueEditor.putBoolean(Utility.ONE_DAY_MAINTENACE, false);
				uniqueEditor.commit();
				// This counter uses the key "30".
				int SavedCount = sContol.getInt("30", 0);
				SavedCount = SavedCount + 1;
				sControlEditor.putInt("30", SavedCount);
				sControlEditor.commit();
				SharedPreferences.Editor editor = getSharedPreferences(
						Utility.CUSTOM_AUTO_TIME, MODE_PRIVATE).edit();
				editor.putBoolean("rbDisable", false);
				editor.putBoolean("rbOneDay", false);
				editor.putBoolean("rbThreeDays", false);
				editor.putBoolean("rbSevenDays", false);
				editor.putBoolean("rbFifteenDays", false);
				editor.putBoolean("rbOneMonth", true);
				editor.putString("auto_status", "ON");
				editor.commit();
				SharedPreferences.Editor editor1 = 
						getSharedPreferences(Utility.DEFAULT_AUTO_TIME, 0).edit();
				editor1.putBoolean("auto", false);
				editor1.commit();
				Long currentTime = new GregorianCalendar().getTimeInMillis();
				Intent eventReceiver = new Intent(this, AutoCleanThirtyDayReciever.class);
				// The 1000L literal makes the whole product a long. 720 hours is 2,592,000,000 ms,
				// or thirty days, which exceeds int's 2,147,483,647 and would wrap to a negative
				// number if computed as an int.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						currentTime + (1000L * 60 * 60 * 720), 1000L * 60 * 60 * 720, PendingIntent
						.getBroadcast(this, 1, eventReceiver, 
								PendingIntent.FLAG_UPDATE_CURRENT));
				List<String> paramArray = new ArrayList<String>();
				
				String vqpData = "VQP=SCS-2:ACDAYS-30 Day:AMTSC-" + SavedCount + ":AMTSO-";
				m.put("SCS", "2");
                m.put("AMTSO", "30");
                m.put("AMCHE", String.valueOf(cache));
                m.put("AMHIS", String.valueOf(history));
                m.put("AMBOOK", String.valueOf(bookmark));
                m.put("AMJKFL", String.valueOf(junkFiles));
                m.put("AMCLRUAP", String.valueOf(closeRunningApps));
                m.put("AMSET_STUS",pref.getString("auto_status", "OFF"));
                m1.put("VQP", m);
                
				Toast.makeText(AutoTimeActivity.this,getResources().getText(R.string.auto_mode_enabled),Toast.LENGTH_SHORT).show();
			}

			break;
		// A click from any other view id changes nothing.
		default:
			break;
		}

	}

	/**
	 * Runs whenever a started activity returns, whatever the request or result code, and plays the
	 * left-to-right slide for the return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * super finishes the activity first, then the override replaces the default exit animation
	 * with a left-to-right slide.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
