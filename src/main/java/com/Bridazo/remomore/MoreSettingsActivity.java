/*
 * Lets the user pick which clean-up steps a one-touch action includes, stored in two
 * SharedPreferences files: DEFAULT_MORE_SETTINGS and CUSTOM_MORE_SETTINGS. init fills the
 * checkboxes from whichever file is flagged active, and the "default" flag is checked before
 * "custom". Tapping a row toggles its checkbox, but nothing is saved until one of the two apply
 * buttons is pressed. Applying default writes fixed defaults and clears the custom file. Applying
 * custom zeroes the default file and copies the checkbox states into the custom file, so after
 * either button only one file is flagged active.
 */
package com.Bridazo.remomore;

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

public class MoreSettingsActivity extends Activity {
	private TextView tvTitle;
	private CheckBox cbCache, cbHistory, cbBookmark, cbJunkFiles, cbCloseRunningApps;
	private RelativeLayout rlCache, rlHistory, rlBookmark, rlJunkFiles, rlCloseRunningApps;
	
	
	private void init() {
		tvTitle = (TextView)findViewById(R.id.tvHeader);
		tvTitle.setText(getResources().getText(R.string.more_settings));
		
		cbCache = (CheckBox)findViewById(R.id.cb_one_touch_cache);
		cbHistory = (CheckBox)findViewById(R.id.cb_one_touch_history);
		cbBookmark = (CheckBox)findViewById(R.id.cb_one_touch_bookmark);
		cbCloseRunningApps = (CheckBox)findViewById(R.id.cb_close_running_apps);
		cbJunkFiles = (CheckBox)findViewById(R.id.cb_junk_files_clean);
		rlCache = (RelativeLayout)findViewById(R.id.rl_cache);
		rlHistory = (RelativeLayout)findViewById(R.id.rl_history);
		rlBookmark = (RelativeLayout)findViewById(R.id.rl_bookmark);
		rlJunkFiles = (RelativeLayout)findViewById(R.id.rl_junk_files_clean);
		rlCloseRunningApps = (RelativeLayout)findViewById(R.id.rl_close_running_apps);
		
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(
				  Utility.DEFAULT_MORE_SETTINGS, MODE_PRIVATE);
		// Missing keys read as default=true and custom=false, so the first open shows the default
		// values.
		boolean isDefault = prefs.getBoolean("default", true);
		
		SharedPreferences prefs1 = getApplicationContext().getSharedPreferences(
				  Utility.CUSTOM_MORE_SETTINGS, MODE_PRIVATE);
		boolean isCustom = prefs1.getBoolean("custom", false);
		
		// When both flags are false, neither branch runs and each checkbox keeps its state from
		// the layout.
		if (isDefault) {
			cbCache.setChecked(prefs.getBoolean("cache", true));
			cbHistory.setChecked(prefs.getBoolean("history", true));
			// Bookmark is the only step that is off by default; the apply-default button writes
			// the same five values.
			cbBookmark.setChecked(prefs.getBoolean("bookmark", false));
			cbJunkFiles.setChecked(prefs.getBoolean("junk_files", true));
			cbCloseRunningApps.setChecked(prefs.getBoolean("close_running_apps", true));
		} else if (isCustom) {
			cbCache.setChecked(prefs1.getBoolean("cache", true));
			cbHistory.setChecked(prefs1.getBoolean("history", true));
			cbBookmark.setChecked(prefs1.getBoolean("bookmark", false));
			cbJunkFiles.setChecked(prefs1.getBoolean("junk_files", true));
			cbCloseRunningApps.setChecked(prefs1.getBoolean("close_running_apps", true));
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_settings);
		
		init();
		
		LinearLayout llHeader = (LinearLayout)findViewById(R.id.ll_header);
		llHeader.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		
		// Each row toggles its checkbox, so the whole row acts as the click target. The change
		// stays in memory until an apply button commits it.
		rlCache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cbCache.isChecked()) 
					cbCache.setChecked(false);
				else 
					cbCache.setChecked(true);
			}
		});
		
		rlHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cbHistory.isChecked()) 
					cbHistory.setChecked(false);
				else 
					cbHistory.setChecked(true);
			}
		});
		
		rlBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cbBookmark.isChecked()) 
					cbBookmark.setChecked(false);
				else 
					cbBookmark.setChecked(true);
			}
		});
		
		rlJunkFiles.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cbJunkFiles.isChecked()) 
					cbJunkFiles.setChecked(false);
				else 
					cbJunkFiles.setChecked(true);
			}
		});
		
		rlCloseRunningApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cbCloseRunningApps.isChecked()) 
					cbCloseRunningApps.setChecked(false);
				else 
					cbCloseRunningApps.setChecked(true);
			}
		});
		
		findViewById(R.id.btn_apply_default).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only takes effect after this handler returns, so the commits below still
				// complete first.
				finish();
				
				SharedPreferences prefs = getApplicationContext().getSharedPreferences(
        		  Utility.DEFAULT_MORE_SETTINGS, MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				// default=true marks this file as active; init reads this flag before the custom
				// one.
				editor.putBoolean("default", true);
				editor.putBoolean("cache", true);
				editor.putBoolean("history", true);
				editor.putBoolean("bookmark", false);
				editor.putBoolean("junk_files", true);
				editor.putBoolean("close_running_apps", true);
				editor.commit();
				
				SharedPreferences prefs1 = getApplicationContext().getSharedPreferences(
						  Utility.CUSTOM_MORE_SETTINGS, MODE_PRIVATE);
				SharedPreferences.Editor editor1 = prefs1.edit();
				
				// With custom=false and every value false, the custom file is left inactive; init
				// would skip it anyway because default is now true.
				editor1.putBoolean("custom", false);
				editor1.putBoolean("cache", false);
				editor1.putBoolean("history", false);
				editor1.putBoolean("bookmark", false);
				editor1.putBoolean("junk_files", false);
				editor1.putBoolean("close_running_apps", false);
				editor1.commit();
				onBackPressed();
			}
		});
		
		findViewById(R.id.btn_apply_custom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
				SharedPreferences prefs = getApplicationContext().getSharedPreferences(
	        		  Utility.DEFAULT_MORE_SETTINGS, MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Setting default=false is what lets init fall through to the custom file the next
				// time the screen opens.
				editor.putBoolean("default", false);
				editor.putBoolean("cache", false);
				editor.putBoolean("history", false);
				editor.putBoolean("bookmark", false);
				editor.putBoolean("junk_files", false);
				editor.putBoolean("close_running_apps", false);
				editor.commit();
				
				SharedPreferences prefs1 = getApplicationContext().getSharedPreferences(
						  Utility.CUSTOM_MORE_SETTINGS, MODE_PRIVATE);
					SharedPreferences.Editor editor1 = prefs1.edit();
					editor1.putBoolean("custom", true);
					// Each value is the checkbox state at the moment of the press, including rows
					// toggled during this visit.
					editor1.putBoolean("cache", cbCache.isChecked());
					editor1.putBoolean("history", cbHistory.isChecked());
					editor1.putBoolean("bookmark", cbBookmark.isChecked());
					editor1.putBoolean("junk_files", cbJunkFiles.isChecked());
					editor1.putBoolean("close_running_apps", cbCloseRunningApps.isChecked());
					editor1.commit();
					
					onBackPressed();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any returned result and only sets the closing slide animation; requestCode,
		// resultCode and data are ignored.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
