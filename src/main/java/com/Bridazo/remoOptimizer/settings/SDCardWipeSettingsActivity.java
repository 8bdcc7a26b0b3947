/*
 * Settings screen for the SD card wiper that stores the chosen wipe mode as four boolean flags in
 * a private preferences file. onCreate reads the flags and checks the matching radio buttons.
 * onRadioButtonClicked writes the flags back whenever a button ends up checked, so the stored
 * flags and the visible choice stay in step across launches.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class SDCardWipeSettingsActivity extends Activity {
	private TextView heading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_sd_card_wiper);
		
		LinearLayout header = (LinearLayout)findViewById(R.id.ll_header);
		header.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });

		heading = (TextView) findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.sd_card_wiper));

		SharedPreferences prefs = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE);
		// Each flag defaults to false, so on a first run, with an empty preferences file, this
		// code checks no button.
		if (prefs.getBoolean("radioFastMode", false)) ((RadioButton) findViewById(R.id.radio_fast_mode)).setChecked(true);
		if (prefs.getBoolean("radioZeroMode", false)) ((RadioButton) findViewById(R.id.radio_zero_mode)).setChecked(true);
		if (prefs.getBoolean("radioRandomMode", false)) ((RadioButton) findViewById(R.id.radio_random_mode)).setChecked(true);
		if (prefs.getBoolean("radioDODMode", false)) ((RadioButton) findViewById(R.id.radio_dod_mode)).setChecked(true);
	}

	/**
	 * Nothing in this class registers this method as a listener; its public void (View) form is
	 * the one Android's XML onClick attribute calls.
	 */
	public void onRadioButtonClicked(View view) {
		// Writes happen only when the clicked button ends up checked; a click that leaves it
		// unchecked changes no stored flag.
		boolean checked = ((RadioButton) view).isChecked();
		SharedPreferences.Editor mEditor;
		switch(view.getId()) {
			case R.id.radio_fast_mode:
				if (checked) {
					// Every branch writes all four flags and sets only its own to true, so after
					// any write exactly one mode is stored. For example, choosing zero mode leaves
					// radioFastMode false even if it was true before. commit() saves synchronously
					// before the method returns.
					mEditor = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE).edit();
					mEditor.putBoolean("radioFastMode", true);
					mEditor.putBoolean("radioZeroMode", false);
					mEditor.putBoolean("radioRandomMode", false);
					mEditor.putBoolean("radioDODMode", false);
					mEditor.commit();
				}
				break;
			case R.id.radio_zero_mode:
				if (checked) {
					mEditor = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE).edit();
					mEditor.putBoolean("radioFastMode", false);
					mEditor.putBoolean("radioZeroMode", true);
					mEditor.putBoolean("radioRandomMode", false);
					mEditor.putBoolean("radioDODMode", false);
					mEditor.commit();
				}
				break;
			case R.id.radio_random_mode:
				if (checked) {
					mEditor = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE).edit();
					mEditor.putBoolean("radioFastMode", false);
					mEditor.putBoolean("radioZeroMode", false);
					mEditor.putBoolean("radioRandomMode", true);
					mEditor.putBoolean("radioDODMode", false);
					mEditor.commit();
				}
				break;
			case R.id.radio_dod_mode:
				if (checked) {
					mEditor = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, Context.MODE_PRIVATE).edit();
					mEditor.putBoolean("radioFastMode", false);
					mEditor.putBoolean("radioZeroMode", false);
					mEditor.putBoolean("radioRandomMode", false);
					mEditor.putBoolean("radioDODMode", true);
					mEditor.commit();
				}
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first; the call after it replaces the exit
		// animation with the left-to-right slide.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
