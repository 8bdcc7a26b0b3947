/*
 * Shows the auto-clean settings menu and opens one of two sub-screens, AutoPreferenceActivity or
 * AutoTimeActivity, with a right-to-left slide. Leaving the screen plays the opposite slide, so
 * forward and backward navigation animate in mirrored directions.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.pelbero.remooptimizer.R;

public class AutoCleanHomeMoreSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_more_home_settings);
		((TextView) findViewById(R.id.tvHeader)).setText(getResources().getText(
				R.string.auto_clean_settings).toString());
		// A right swipe on the header behaves exactly like the back key, reverse animation
		// included.
		findViewById(R.id.ll_header).setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				AutoCleanHomeMoreSettingsActivity.this.onBackPressed();
			}

		});
		findViewById(R.id.rl_auto_preference_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AutoCleanHomeMoreSettingsActivity.this,
						AutoPreferenceActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		findViewById(R.id.rl_auto_time_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AutoCleanHomeMoreSettingsActivity.this,
						AutoTimeActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the transition is set here; requestCode, resultCode and data are ignored.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		// The transition is overridden after super.onBackPressed() finishes the activity, so the
		// exit uses the left-to-right slide instead of the platform default.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
