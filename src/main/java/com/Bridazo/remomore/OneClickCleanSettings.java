/*
 * Shows and saves which items a one-touch clean should include: history, bookmarks, cache,
 * clipboard, call log and SMS. onCreate first ticks boxes from the "DefaultSettings" preferences,
 * then ticks more from the "MyPrefOneTouch" preferences. While the screen is open, history and
 * bookmark stay blocked unless the default browser is enabled. Tapping the set button writes every
 * box's state to "MyPrefOneTouch". For history, bookmark and cache, an unticked box also clears
 * the matching "DefaultSettings" key. A right swipe on the header and the back key both leave with
 * the same slide-out animation.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class OneClickCleanSettings extends Activity{

    /**
     * Read once in initialize; the history and bookmark click handlers use it to refuse ticking
     * those boxes.
     */
    private boolean browserEnabled;
    private CheckBox cbHistory, cbBookamrk, cbCache, cbClipboard, cbCallLog, cbSMS;
    private Button btnSetSelection;
    /**
     * Saved one-touch choices loaded by sharedPrefInit, applied in onCreate after the
     * DefaultSettings pass.
     */
    private boolean flagHistory, flagBookmark, flagCache, flagClipboard, flagCallLog, flagSMS;
    private boolean hasTelephony;
    /**
     * Loaded from "DefaultSettings", with a fallback that depends on whether the default browser
     * is enabled.
     */
    boolean history, bookmark;

    /**
     * Must run after setContentView, because findViewById can only find these views once the
     * layout is inflated; before that it returns null.
     */
    private void initialize() {
        cbHistory = (CheckBox) findViewById(R.id.cb_one_touch_history);
        cbBookamrk = (CheckBox) findViewById(R.id.cb_one_touch_bookmark);
        cbCache = (CheckBox) findViewById(R.id.cb_one_touch_cache);
        cbClipboard = (CheckBox) findViewById(R.id.cb_one_touch_clip_board);
        cbSMS = (CheckBox) findViewById(R.id.cb_one_touch_message);
        cbCallLog = (CheckBox) findViewById(R.id.cb_one_touch_call_log);
        Utility utility = new Utility(this);
        browserEnabled = utility.defaultBrowserEnabled();
        PrivacyCleanerUtility cleanerUtility = new PrivacyCleanerUtility(this);
        hasTelephony = cleanerUtility.hasTelephony();
        btnSetSelection = (Button)findViewById(R.id.btn_one_touch_set_settings);
    }

    /**
     * A key that was never saved reads as false, so on a first run every flag is false and only
     * DefaultSettings decides which boxes start ticked.
     */
    private void sharedPrefInit() {
        // --------preference start------
        SharedPreferences sharedpreferences11 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                MODE_PRIVATE);

        flagHistory = sharedpreferences11.getBoolean("cbHistory", false);
        flagBookmark = sharedpreferences11.getBoolean("cbBookamrk", false);
        flagCache = sharedpreferences11.getBoolean("cbCache", false);
        flagClipboard = sharedpreferences11.getBoolean("cbClipboard", false);
        flagCallLog = sharedpreferences11.getBoolean("cbCallLog", false);
        flagSMS = sharedpreferences11.getBoolean("cbSMS", false);
        // ------- preference end ------
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_click_clean_settings);

     	// initialize must come first so the checkbox fields exist, and sharedPrefInit must come
     	// before the flag pass further down.
     	initialize();
        sharedPrefInit();

        TextView smsText = (TextView) findViewById(R.id.tv_one_touch_message);
        TextView callLogText = (TextView) findViewById(R.id.tv_one_touch_call_log);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("DefaultSettings",
                MODE_PRIVATE);
        // A missing "cache" key counts as true, so cache starts ticked until a save writes false.
        final boolean cache = sharedpreferences.getBoolean("cache", true);

        Utility utility = new Utility(this);
        boolean chrome = utility.defaultBrowserEnabled();
        // History and bookmark default to ticked only when the default browser is enabled; an
        // explicitly stored value wins either way.
        if (chrome) {
            bookmark = sharedpreferences.getBoolean("bookmark", true);
            history = sharedpreferences.getBoolean("history", true);
        } else {
            bookmark = sharedpreferences.getBoolean("bookmark", false);
            history = sharedpreferences.getBoolean("history", false);
        }

        LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
        // A right swipe on the header runs the same path as the back key, including the slide
        // animation.
        ll_header.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                OneClickCleanSettings.this.onBackPressed();
            }
        });

        // First pass: defaults from DefaultSettings. None of these calls unticks a box.
        if (cache) {
            cbCache.setChecked(true);
        }

        if (bookmark) {
            cbBookamrk.setChecked(true);
        }

        if (history) {
            cbHistory.setChecked(true);
        }

        cbHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so setting it to false
                // here undoes the tap that just ticked it.
                if (!browserEnabled) {
                    cbHistory.setChecked(false);
                    Toast.makeText(OneClickCleanSettings.this, getResources().getText(R.string.enable_browser), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cbBookamrk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!browserEnabled) {
                    cbBookamrk.setChecked(false);
                    Toast.makeText(OneClickCleanSettings.this, getResources().getText(R.string.enable_browser), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without telephony the SMS and call-log boxes are hidden and made unclickable, and their
        // labels say so.
        if (!hasTelephony) {
            cbSMS.setVisibility(View.GONE);
            smsText.setText("Sms(Hardware Not Supported)");
            callLogText.setText("CallLog(Hardware Not Supported)");
            cbCallLog.setVisibility(View.GONE);
            cbSMS.setClickable(false);
            cbCallLog.setClickable(false);
        }

        // Second pass: saved one-touch flags. This pass only ticks boxes, so a box ends up ticked
        // if either DefaultSettings or MyPrefOneTouch says true.
        if (flagHistory) {
            cbHistory.setChecked(true);
        }

        if (flagBookmark) {
            cbBookamrk.setChecked(true);
        }
        if (flagCache) {
            cbCache.setChecked(true);
        }
        if (flagClipboard) {
            cbClipboard.setChecked(true);
        }

        if (flagCallLog) {
            cbCallLog.setChecked(true);
        }
        if (flagSMS) {
            cbSMS.setChecked(true);
        }

        // Saves every box on each tap, so MyPrefOneTouch always holds all six keys afterwards.
        // Each commit writes synchronously before moving on.
        btnSetSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbHistory.isChecked()) {
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor.putBoolean("cbHistory", true);
                    editor.commit();
                } else if (!cbHistory.isChecked()) {
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor.putBoolean("cbHistory", false);
                    editor.commit();

                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("DefaultSettings",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("history", false);
                    editor1.commit();
                }

                if (cbBookamrk.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbBookamrk", true);
                    editor1.commit();
                } else if (!cbBookamrk.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbBookamrk", false);
                    editor1.commit();

                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("DefaultSettings",
                            MODE_PRIVATE).edit();
                    editor2.putBoolean("bookmark", false);
                    editor2.commit();
                }

                if (cbCache.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbCache", true);
                    editor1.commit();
                } else if (!cbCache.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbCache", false);
                    editor1.commit();

                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("DefaultSettings",
                            MODE_PRIVATE).edit();
                    editor2.putBoolean("cache", false);
                    editor2.commit();
                }

                // Clipboard, call log and SMS have no DefaultSettings key, so only their
                // MyPrefOneTouch entry is written.
                if (cbClipboard.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbClipboard", true);
                    editor1.commit();
                } else if (!cbClipboard.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbClipboard", false);
                    editor1.commit();
                }

                if (cbCallLog.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbCallLog", true);
                    editor1.commit();
                } else if (!cbCallLog.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbCallLog", false);
                    editor1.commit();
                }

                if (cbSMS.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbSMS", true);
                    editor1.commit();
                } else if (!cbSMS.isChecked()) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MyPrefOneTouch",
                            MODE_PRIVATE).edit();
                    editor1.putBoolean("cbSMS", false);
                    editor1.commit();
                }
                // If at least one box is ticked, the screen confirms and closes. For example, with
                // only clipboard ticked, the saved toast shows and onBackPressed runs. With
                // nothing ticked, the choices are still saved, but the default_set toast shows and
                // the screen stays open.
                if ((cbHistory.isChecked() || cbBookamrk.isChecked() || cbCache.isChecked()
                        || cbClipboard.isChecked() || cbCallLog.isChecked() || cbSMS.isChecked())) {
                    Toast.makeText(OneClickCleanSettings.this, getResources().getText(R.string.settings_saved),Toast.LENGTH_SHORT).show();
                    OneClickCleanSettings.this.onBackPressed();
                } else if (!(cbHistory.isChecked() || cbBookamrk.isChecked() || cbCache.isChecked()
                        || cbClipboard.isChecked() || cbCallLog.isChecked() || cbSMS.isChecked())) {
                    Toast.makeText(OneClickCleanSettings.this, getResources().getText(R.string.default_set),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only plays the slide-out animation when a started activity returns. No request code or
     * result is examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The animation is set after super.onBackPressed so that it applies to this activity's closing
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
