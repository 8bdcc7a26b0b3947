/*
 * Lets the user choose a battery percentage with a SeekBar and then a power profile from a dialog.
 * The choice is stored in the SharedPreferences file named by Utility.BATTERY_LEVEL under
 * "auto_battery", "battery_level" and "profile_chosen". init reads those keys to show the saved
 * setting, so it must run after setContentView. progressChanged is the one value shared between
 * the SeekBar listener and the three profile handlers; each handler saves whatever the slider held
 * when the profile was tapped.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

/************************************************************************************************************
 Name            : PowerManagerBatteryLevelActivity.java
 Description 	   : Activity to show SeekBar to make Battery level change
 *********************************************************************************************************/

public class PowerManagerBatteryLevelActivity extends Activity {

    /**
     * tvPreviousPref shows the saved profile and level; tvBatteryLevel echoes the slider value as
     * the user drags.
     */
    private TextView heading,
            tvBatteryLevel, tvPreviousPref;
    private SeekBar seekBar;
    /**
     * Stays 20 until the SeekBar reports a change, so picking a profile without moving the slider
     * saves 20.
     */
    private int progressChanged = 20;
    /**
     * The localized profile label used in the saved-setting summary.
     */
    private String profileMode;

    /*
     * Initialize the components
     */
    private void init() {

        // The lookups depend on the layout that onCreate sets just before calling init.
        heading = (TextView) findViewById(R.id.tvHeader);
        tvBatteryLevel = (TextView) findViewById(R.id.tv_battery_lvl);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tvPreviousPref = (TextView) findViewById(R.id.tv_previously_set_data);

        heading.setText(getResources().getText(R.string.power_management));

        SharedPreferences getPreferences = getApplicationContext().getSharedPreferences(Utility.BATTERY_LEVEL, MODE_PRIVATE);
        // The comparison ignores case. Any stored value other than the power-saver or balanced
        // constant, including the "" default when nothing was saved, falls through to the
        // high-performance label.
        if(getPreferences.getString("profile_chosen", "").equalsIgnoreCase(Utility.POWER_SAVER)) {
        	profileMode = getResources().getText(R.string.power_saver).toString();
        } else if(getPreferences.getString("profile_chosen", "").equalsIgnoreCase(Utility.BALANCED_MODE)) {
        	profileMode = getResources().getText(R.string.balanced_mode).toString();
        }else {
        	profileMode = getResources().getText(R.string.high_performance).toString();
        }


        final boolean booleanValueForAutoBatteryPref = getPreferences.getBoolean("auto_battery",
                                                       		false);

        // The summary is written only when a profile has been saved; otherwise tvPreviousPref
        // keeps its layout text.
        if(booleanValueForAutoBatteryPref) {

        	// For example, a saved balanced profile at 35 gives the balanced_mode label, then
        	// you_have_chosen, then "35%", joined by spaces.
        	final int batteryLevel = getPreferences.getInt("battery_level", 20);
        	tvPreviousPref.setText(profileMode +" "+ getResources().getText(R.string.you_have_chosen) +" "+batteryLevel+"%");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_battery_level_power);
        init();

        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
        llHeader.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes also update the value that
                // will be saved.
                progressChanged = progress;
                tvBatteryLevel.setText(progress + "%");
            }
        });

        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.onTouchEvent runs only for touches that no view in the window handled, so
                // such touches close the dialog.
                final Dialog dialog = new Dialog(PowerManagerBatteryLevelActivity.this, R.style.PauseDialog) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        dismiss();
                        return true;
                    }
                };

                // The title feature has to be requested before setContentView, or the window
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.schedule_power_manager_profiles);
                dialog.show();

                final RelativeLayout powerSaver,
                                     balancedMode,
                                     highPerformance;
                final LinearLayout totalLayout;

                final Button cancel;
                // These lookups work after show() because the content view was already set on the
                // dialog.
                powerSaver = (RelativeLayout) dialog.findViewById(R.id.rl_schedule_power_saver);
                balancedMode = (RelativeLayout) dialog.findViewById(R.id.rl_schedule_balanced_mode);
                highPerformance = (RelativeLayout) dialog.findViewById(R.id.rl_schedule_high_performance);
                totalLayout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
                cancel =(Button) dialog.findViewById(R.id.dialogButtonCancel);

                // Consume clicks on the content so they don't dismiss the dialog
                totalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Cancel closes the dialog and leaves the preferences untouched.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // All three profile handlers do the same steps: close the dialog, save the three
                // keys, then update the summary. Only the profile constant and its label differ.
                powerSaver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferences getPreferences = getApplicationContext().getSharedPreferences(Utility.BATTERY_LEVEL, MODE_PRIVATE);
                        SharedPreferences.Editor editor = getPreferences.edit();
                        editor.putBoolean("auto_battery", true);
                        // The slider value is read at tap time, not when the dialog opened.
                        editor.putInt("battery_level", progressChanged);
                        editor.putString("profile_chosen", Utility.POWER_SAVER);
                        // commit writes synchronously, so the next init, on a later visit, reads
                        // these values.
                        editor.commit();
                        // Rebuilds the same summary format that init produces, so the screen
                        // matches what was just saved.
                        tvPreviousPref.setText( getResources().getText(R.string.power_saver) +" "+ getResources().getText(R.string.you_have_chosen) +" "+progressChanged+"%");
                    }
                });

                balancedMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferences getPreferences = getApplicationContext().getSharedPreferences(Utility.BATTERY_LEVEL, MODE_PRIVATE);
                        SharedPreferences.Editor editor = getPreferences.edit();
                        editor.putBoolean("auto_battery", true);
                        editor.putInt("battery_level", progressChanged);
                        editor.putString("profile_chosen", Utility.BALANCED_MODE);
                        editor.commit();
                        // Same summary as above, using the balanced label and the current slider
                        // value.
                        tvPreviousPref.setText( getResources().getText(R.string.balanced_mode) +" "+ getResources().getText(R.string.you_have_chosen) +" "+progressChanged+"%");
                    }
                });

                highPerformance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferences getPreferences = getApplicationContext().getSharedPreferences(Utility.BATTERY_LEVEL, MODE_PRIVATE);
                        SharedPreferences.Editor editor = getPreferences.edit();
                        editor.putBoolean("auto_battery", true);
                        editor.putInt("battery_level", progressChanged);
                        // High performance is stored explicitly here, although init also falls
                        // back to its label for unknown values.
                        editor.putString("profile_chosen", Utility.HIGH_PERFORMANCE);
                        editor.commit();
                        tvPreviousPref.setText( getResources().getText(R.string.high_performance) +" "+ getResources().getText(R.string.you_have_chosen) +" "+progressChanged+"%");

                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        // Only the return animation is applied here; the result is not used.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then overrides the exit transition with the reverse slide.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
