/*
 * Entry screen for power management scheduling. Tapping the battery-level row opens
 * PowerManagerBatteryLevelActivity with a slide-in from the right. The header swipe and the back
 * key leave through onBackPressed with the opposite slide, and returning from a started activity
 * also plays that slide.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

/************************************************************************************************************
 Name            : PowerManagerSettingsActivity.java
 Description 	   : Activity to schedule by time or by battery level service.
 *********************************************************************************************************/

public class PowerManagerSettingsActivity extends Activity {

    private RemoMoreSuitePreference preferenceUtil;
    private CheckBox cbBatteryNotify;
    private TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_power_manager);
        preferenceUtil = RemoMoreSuitePreference.getInstance();
        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
        // A right swipe on the header behaves like back.
        llHeader.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        heading = (TextView) findViewById(R.id.tvHeader);
        heading.setText(getResources().getText(R.string.power_management));

        findViewById(R.id.rl_battery_level_schedule).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // The level and profile are chosen and saved in the started activity; this screen
                // reads nothing back from it.
                startActivity(new Intent(PowerManagerSettingsActivity.this, PowerManagerBatteryLevelActivity.class));
                // The forward slide mirrors the animation pair used when going back.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        findViewById(R.id.rl_time_schedule).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        
    	}
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        // Called on returning from a started activity; it plays the reverse slide and ignores the
        // codes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, then the reverse slide animation replaces the default
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
