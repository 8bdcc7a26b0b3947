/*
 * Lets the user choose one of four SD-card wipe modes: fast, zero, random and DOD. The choice is
 * stored as four boolean keys in the preference file named by Utility.SD_CARD_WIPE_PREF. onCreate
 * ticks the radio button for each stored true key. onRadioButtonClicked rewrites all four keys so
 * that only the tapped mode is true. Back and a right swipe on the header leave with a slide
 * animation.
 */
package com.Bridazo.remomore;

import android.app.Activity;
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

public class SDCardWipeSettingsActivity1 extends Activity {
    private TextView heading;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_sd_card_wiper);

        LinearLayout ll_header = (LinearLayout)findViewById(R.id.ll_header);
        // A right swipe on the header goes through onBackPressed, so it gets the same exit
        // animation as the back key.
        ll_header.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                SDCardWipeSettingsActivity1.this.onBackPressed();
            }
        });

        heading = (TextView) findViewById(R.id.tvHeader);
        heading.setText(getResources().getText(R.string.sd_card_wiper));

        // Missing keys read as false, so before any choice is saved no mode button starts checked.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(Utility.SD_CARD_WIPE_PREF, MODE_PRIVATE);
        if (prefs.getBoolean("radioFastMode", false)) ((RadioButton) findViewById(R.id.radio_fast_mode)).setChecked(true);
        if (prefs.getBoolean("radioZeroMode", false)) ((RadioButton) findViewById(R.id.radio_zero_mode)).setChecked(true);
        if (prefs.getBoolean("radioRandomMode", false)) ((RadioButton) findViewById(R.id.radio_random_mode)).setChecked(true);
        if (prefs.getBoolean("radioDODMode", false)) ((RadioButton) findViewById(R.id.radio_dod_mode)).setChecked(true);
	}

    /**
     * Public and taking a View, the signature an android:onClick layout attribute requires. It
     * picks the branch by the tapped view's id, and an id outside the four modes changes nothing.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        int id = view.getId();
        if (id == R.id.radio_fast_mode) {

                // Writes all four keys in one commit, so the stored set always has the tapped mode
                // true and the other three false. For example, tapping zero mode stores
                // radioZeroMode true and the rest false. The write happens only when the button
                // ends up checked.
                if (checked) {
                    SharedPreferences.Editor editor1 = getApplicationContext()
                            .getSharedPreferences(Utility.SD_CARD_WIPE_PREF, MODE_PRIVATE).edit();
                    editor1.putBoolean("radioFastMode", true);
                    editor1.putBoolean("radioZeroMode", false);
                    editor1.putBoolean("radioRandomMode", false);
                    editor1.putBoolean("radioDODMode", false);
                    editor1.commit();
                }

        } else if (id == R.id.radio_zero_mode) {
                if (checked) {
                    SharedPreferences.Editor editor1 = getApplicationContext()
                            .getSharedPreferences(Utility.SD_CARD_WIPE_PREF, MODE_PRIVATE).edit();
                    editor1.putBoolean("radioFastMode", false);
                    editor1.putBoolean("radioZeroMode", true);
                    editor1.putBoolean("radioRandomMode", false);
                    editor1.putBoolean("radioDODMode", false);
                    editor1.commit();
                }

        } else if (id == R.id.radio_random_mode) {
                if (checked) {
                    SharedPreferences.Editor editor1 = getApplicationContext()
                            .getSharedPreferences(Utility.SD_CARD_WIPE_PREF, MODE_PRIVATE).edit();
                    editor1.putBoolean("radioFastMode", false);
                    editor1.putBoolean("radioZeroMode", false);
                    editor1.putBoolean("radioRandomMode", true);
                    editor1.putBoolean("radioDODMode", false);
                    editor1.commit();
                }

        } else if (id == R.id.radio_dod_mode) {
                if (checked) {
                    SharedPreferences.Editor editor1 = getApplicationContext()
                            .getSharedPreferences(Utility.SD_CARD_WIPE_PREF, MODE_PRIVATE).edit();
                    editor1.putBoolean("radioFastMode", false);
                    editor1.putBoolean("radioZeroMode", false);
                    editor1.putBoolean("radioRandomMode", false);
                    editor1.putBoolean("radioDODMode", true);
                    editor1.commit();
                }
        }
    }

    /**
     * Only applies the slide-out animation when a started activity returns. The request code and
     * result are not examined.
     */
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
