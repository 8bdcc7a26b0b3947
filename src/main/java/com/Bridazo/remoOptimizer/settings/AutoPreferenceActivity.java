/*
 * Lets the user choose which tasks auto-clean performs, loading five checkbox states from the
 * AUTO_CUSTOM_MORE_SETTINGS preferences and writing them back when the custom apply button is
 * pressed. Tapping a row flips its checkbox. At creation it also reads the selected schedule from
 * CUSTOM_AUTO_TIME and a per-interval count from "Admin_Control_Count", recording them in result1
 * and in auto. On apply, the checkbox states and auto_status are added to auto, which is stored in
 * map under "VQP". Both buttons end by closing the screen.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutoPreferenceActivity extends Activity {

	/**
	 * The checkbox states are what gets saved; the row layouts below only toggle them.
	 */
	private CheckBox cbBookmark, cbCache, cbHistory, cbJunkFiles, cbCloseRunningApps;

	private RelativeLayout rlCache, rlBookmark, rlHistory, rlJunkFiles, rlCloseRunningApps;
	/**
	 * Each flag becomes true when its row turns the checkbox on; turning it off leaves the flag as
	 * it was.
	 */
	Boolean AMCHE = false, AMHIS = false, AMBOOK = false, AMJKFL = false, AMCLRUAP = false;
	/**
	 * String pairs gathered for the schedule in onCreate and for the checkbox states on apply; a
	 * repeated key replaces its earlier value.
	 */
	Map<String, String> auto = new HashMap<String, String>();
	Map<String, Object> map = new HashMap<String, Object>();
	ArrayList<Boolean> bool;
	private TextView tvTitle;
	/**
	 * Fixed prefix; onCreate appends one segment for each schedule flag that is set.
	 */
	String result1 = "VQP=" + "SCS-2:ACDAYS-";

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tvHeader);
		tvTitle.setText(getResources().getText(R.string.auto_clean_settings));
		// - checkbox
		cbCache = (CheckBox) findViewById(R.id.cb_one_touch_cache);
		cbHistory = (CheckBox) findViewById(R.id.cb_one_touch_history);
		cbBookmark = (CheckBox) findViewById(R.id.cb_one_touch_bookmark);
		cbCloseRunningApps = (CheckBox) findViewById(R.id.cb_close_running_apps);
		cbJunkFiles = (CheckBox) findViewById(R.id.cb_junk_files_clean);

		// - layout
		rlCache = (RelativeLayout) findViewById(R.id.rl_cache);
		rlHistory = (RelativeLayout) findViewById(R.id.rl_history);
		rlBookmark = (RelativeLayout) findViewById(R.id.rl_bookmark);
		rlJunkFiles = (RelativeLayout) findViewById(R.id.rl_junk_files_clean);
		rlCloseRunningApps = (RelativeLayout) findViewById(R.id.rl_close_running_apps);

		// With nothing stored, cache, history, junk files and close running apps start checked and
		// bookmark starts unchecked; mode 0 is MODE_PRIVATE.
		SharedPreferences sharedpref = getApplicationContext().getSharedPreferences(
				Utility.AUTO_CUSTOM_MORE_SETTINGS, 0);
		
		cbCache.setChecked(sharedpref.getBoolean("cache", true));
		cbHistory.setChecked(sharedpref.getBoolean("history", true));
		cbBookmark.setChecked(sharedpref.getBoolean("bookmark", false));
		cbJunkFiles.setChecked(sharedpref.getBoolean("junk_files", true));
		cbCloseRunningApps.setChecked(sharedpref.getBoolean("close_running_apps", true));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_preference_more_settings);
		// Must follow setContentView, because init() looks up its views in that layout and the
		// listeners below use the fields it fills.
		init();
		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				AutoPreferenceActivity.this.onBackPressed();
			}

		});
		
		// -- listener
		rlCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole row is the tap target and flips the checkbox; the other four rows
				// follow the same pattern.
				if (cbCache.isChecked()) {
					cbCache.setChecked(false);
				} else {
					cbCache.setChecked(true);
					AMCHE = true;
				}
			}
		});
		rlHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbHistory.isChecked()) {
					cbHistory.setChecked(false);
				} else {
					cbHistory.setChecked(true);
					AMHIS = true;
				}
			}
		});

		rlBookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbBookmark.isChecked()) {
					cbBookmark.setChecked(false);
				} else {
					cbBookmark.setChecked(true);
					AMBOOK = true;
				}
			}
		});
		rlJunkFiles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbJunkFiles.isChecked()) {
					cbJunkFiles.setChecked(false);
				} else {
					cbJunkFiles.setChecked(true);
					AMJKFL = true;
				}
			}
		});

		rlCloseRunningApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbCloseRunningApps.isChecked()) {
					cbCloseRunningApps.setChecked(false);
				} else {
					cbCloseRunningApps.setChecked(true);
					AMCLRUAP = true;
				}
			}
		});

		// Closes the screen without writing anything, so the stored checkbox states stay as they
		// were.
		findViewById(R.id.btn_apply_default).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		SharedPreferences mySharedPreferences = getSharedPreferences("Admin_Control_Count",
				Activity.MODE_PRIVATE);
		SharedPreferences timesharedpref = getSharedPreferences(Utility.CUSTOM_AUTO_TIME,
				Activity.MODE_PRIVATE);
		// The flags are checked independently. If several are true, each appends to result1 and
		// the last one wins in auto. For example, with rbOneDay and rbSevenDays both set, AMTSO
		// ends as "7" and result1 ends with "1 Day:AMTSC-" plus the "1" count, followed by "7
		// Day:AMTSC-" plus the "7" count. If no flag is set, auto gets no AMTSC or AMTSO entry.
		if (timesharedpref.getBoolean("rbDisable", false)) {
			result1 = result1 + "N/A";
			auto.put("AMTSC", "0");
			auto.put("AMTSO", "0");
		}

		if (timesharedpref.getBoolean("rbOneDay", false)) {
			// The count stored under the key that matches the interval (0 when absent) goes into
			// both result1 and AMTSC.
			result1 = result1 + "1 Day:AMTSC-" + mySharedPreferences.getInt("1", 0);
			auto.put("AMTSC", String.valueOf(mySharedPreferences.getInt("1", 0)));
			auto.put("AMTSO", "1");
		}

		if (timesharedpref.getBoolean("rbThreeDays", false)) {
			result1 = result1 + "3 Day:AMTSC-" + mySharedPreferences.getInt("3", 0);
			auto.put("AMTSC", String.valueOf(mySharedPreferences.getInt("3", 0)));
			auto.put("AMTSO", "3");
		}

		if (timesharedpref.getBoolean("rbSevenDays", false)) {
			result1 = result1 + "7 Day:AMTSC-" + mySharedPreferences.getInt("7", 0);
			auto.put("AMTSC", String.valueOf(mySharedPreferences.getInt("7", 0)));
			auto.put("AMTSO", "7");
		}

		if (timesharedpref.getBoolean("rbFifteenDays", false)) {
			result1 = result1 + "15 Day:AMTSC-" + mySharedPreferences.getInt("15", 0);
			auto.put("AMTSC", String.valueOf(mySharedPreferences.getInt("15", 0)));
			auto.put("AMTSO", "15");
		}

		if (timesharedpref.getBoolean("rbOneMonth", false)) {
			result1 = result1 + "30 Day:AMTSC-" + mySharedPreferences.getInt("30", 0);
			auto.put("AMTSC", String.valueOf(mySharedPreferences.getInt("30", 0)));
			auto.put("AMTSO", "30");
		}

		findViewById(R.id.btn_apply_custom).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preferences are read again at click time, so auto_status reflects any change
				// made after onCreate ran.
				SharedPreferences timesharedpref = getSharedPreferences(Utility.CUSTOM_AUTO_TIME,
						Activity.MODE_PRIVATE);
				SharedPreferences sharedpref = getSharedPreferences(Utility.AUTO_CUSTOM_MORE_SETTINGS,
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putBoolean("cache", cbCache.isChecked());
				editor.putBoolean("history", cbHistory.isChecked());
				editor.putBoolean("bookmark", cbBookmark.isChecked());
				editor.putBoolean("junk_files", cbJunkFiles.isChecked());
				editor.putBoolean("close_running_apps", cbCloseRunningApps.isChecked());
				// commit() writes synchronously before the screen closes, so the next init() reads
				// the values just saved.
				editor.commit();
				cbCache = (CheckBox) findViewById(R.id.cb_one_touch_cache);
				cbHistory = (CheckBox) findViewById(R.id.cb_one_touch_history);
				cbBookmark = (CheckBox) findViewById(R.id.cb_one_touch_bookmark);
				cbCloseRunningApps = (CheckBox) findViewById(R.id.cb_close_running_apps);
				cbJunkFiles = (CheckBox) findViewById(R.id.cb_junk_files_clean);
				
				// Booleans go into auto as the strings "true" or "false".
				auto.put("AMCHE", String.valueOf(cbCache.isChecked()));
				auto.put("AMCLRUAP", String.valueOf(cbCloseRunningApps.isChecked()));
				auto.put("AMJKFL", String.valueOf(cbJunkFiles.isChecked()));
				auto.put("AMBOOK", String.valueOf(cbBookmark.isChecked()));
				auto.put("AMHIS", String.valueOf(cbHistory.isChecked()));
				auto.put("AMSET_STUS", timesharedpref.getString("auto_status", "OFF"));
				auto.put("SCS", "2");

				// auto is stored by reference, so map holds the same object that was filled above.
				map.put("VQP", auto);
				onBackPressed();
			}
		});


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets only the return transition; the result arguments are ignored.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Overridden after the activity finishes, so the exit uses the left-to-right slide,
		// matching the settings menu.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
