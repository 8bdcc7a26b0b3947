package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.pelbero.remooptimizer.R;

/**
 * Picks the free-space wipe mode that CleanFreespace uses. The choice is stored as three mutually
 * exclusive flags in the "MyPrefFreespace" preferences: rbRandom, rbZero and rbDoD. With nothing
 * stored, CleanFreespace wipes with zeros, so the zero pass starts checked.
 */
public class CleanFreespaceSettings extends Activity {
	private TextView heading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_space_wipe_settings);

		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"MyPrefFreespace", Context.MODE_PRIVATE);
		boolean tempRandom = sp.getBoolean("rbRandom", false);
		boolean tempDoD = sp.getBoolean("rbDoD", false);
		boolean tempZero = sp.getBoolean("rbZero", false) || (!tempRandom && !tempDoD);

		((RadioButton) findViewById(R.id.radio_random_pass)).setChecked(tempRandom);
		((RadioButton) findViewById(R.id.radio_zero_pass)).setChecked(tempZero);
		((RadioButton) findViewById(R.id.radio_dod_pass)).setChecked(tempDoD);
		((LinearLayout) findViewById(R.id.ll_body)).setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		heading = (TextView) findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.tv_freespace_wipe_settings));
	}

	/**
	 * Only the newly checked button writes, and it sets all three flags, so exactly one stays true.
	 */
	public void onRadioButtonClicked(View view) {
		if (!((RadioButton) view).isChecked()) {
			return;
		}
		int id = view.getId();
		SharedPreferences.Editor editor = getApplicationContext()
				.getSharedPreferences("MyPrefFreespace", Context.MODE_PRIVATE).edit();
		editor.putBoolean("rbRandom", id == R.id.radio_random_pass);
		editor.putBoolean("rbZero", id == R.id.radio_zero_pass);
		editor.putBoolean("rbDoD", id == R.id.radio_dod_pass);
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
