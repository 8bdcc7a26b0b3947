/*
 * Lets the user pick one of three erase modes, stored as three booleans in the app-wide "MyPref"
 * preferences. rbLowLevel maps to the fast button, rbMediumLevel to the zero button and
 * rbHighLevel to the random button. onCreate copies the stored flags onto the buttons, and
 * onRadioButtonClicked rewrites all three so that only the chosen mode is true.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.pelbero.remooptimizer.R;

public class FileEraserSettingsActivity extends Activity {
	private TextView heading;
	private RadioButton rbLowLevel, rbMediumLevel, rbHighLevel;
	private Button btnOk, btnCancel;
	private CheckBox cbDisable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_eraser_settings);
		
		// The application context reaches the same "MyPref" file that the click handler writes.
		// With nothing saved yet, all three flags are false and no mode appears selected.
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		boolean tempLow = sp.getBoolean("rbLowLevel", false);
		boolean tempMedium = sp.getBoolean("rbMediumLevel", false);
		boolean tempHigh = sp.getBoolean("rbHighLevel", false);

		((RadioButton) findViewById(R.id.radio_fast_mode)).setChecked(tempLow);
		((RadioButton) findViewById(R.id.radio_zero_mode)).setChecked(tempMedium);
		((RadioButton) findViewById(R.id.radio_random_mode))
				.setChecked(tempHigh);
		((LinearLayout)findViewById(R.id.ll_body)).setOnTouchListener(new OnSwipeTouchListener(){
			// Swiping right on the body, rather than on the header, goes back.
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		heading = (TextView) findViewById(R.id.tvHeader);
		heading.setText("File Eraser");
	}

	/**
	 * Every selection writes all three flags, so an earlier true value cannot survive. A click
	 * that leaves the button unchecked writes nothing.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio_fast_mode:
			if (checked) {
				SharedPreferences spref = getApplicationContext()
						.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor sref = spref.edit();
				sref.putBoolean("rbLowLevel", true);
				sref.putBoolean("rbMediumLevel", false);
				sref.putBoolean("rbHighLevel", false);
				sref.commit();

			}
			break;
		case R.id.radio_zero_mode:
			if (checked) {
				SharedPreferences spref = getApplicationContext()
						.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor sref = spref.edit();
				sref.putBoolean("rbLowLevel", false);
				sref.putBoolean("rbMediumLevel", true);
				sref.putBoolean("rbHighLevel", false);
				sref.commit();
			}
			break;
		case R.id.radio_random_mode:
			if (checked) {
				SharedPreferences spref = getApplicationContext()
						.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor sref = spref.edit();
				sref.putBoolean("rbLowLevel", false);
				sref.putBoolean("rbMediumLevel", false);
				sref.putBoolean("rbHighLevel", true);
				// Only the random mode also resets the cbDisable flag to false.
				sref.putBoolean("cbDisable", false);
				sref.commit();
			}
			break;
		}
	}

	/**
	 * Any activity that returns gets the left-to-right slide, whatever its request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
