/*
 * A settings menu for the privacy cleaner. It shows a titled header and two rows, and each row
 * opens a further settings screen with a right-to-left slide. Going back, by the back key or by a
 * rightward swipe on the header, plays the mirror-image slide.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.remomore.CleanFreespaceSettings;
import com.Bridazo.remomore.OneClickCleanSettings;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.pelbero.remooptimizer.R;

public class PrivacyCleanerSettingsActivity extends Activity {
	private TextView heading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_privacy);

		LinearLayout header = (LinearLayout) findViewById(R.id.ll_header);
		// A rightward swipe on the header goes through onBackPressed, so it finishes the screen
		// with the same reverse animation as the back key.
		header.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		heading = (TextView) findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.privacy_cleaner));

		findViewById(R.id.rl_freespace_wipe_settings).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				PrivacyCleanerSettingsActivity.this.startActivity(new Intent(PrivacyCleanerSettingsActivity.this, CleanFreespaceSettings.class));
				// Called right after startActivity so that the forward slide replaces the default
				// transition for this launch; the second row does the same.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		findViewById(R.id.rl_one_touch_settings).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				PrivacyCleanerSettingsActivity.this.startActivity(new Intent(PrivacyCleanerSettingsActivity.this, OneClickCleanSettings.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
