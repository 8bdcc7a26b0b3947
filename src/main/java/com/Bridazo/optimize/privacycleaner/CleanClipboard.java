/*
 * Shows the current clipboard text and lets the user wipe it after confirming in a dialog.
 * onCreate sets the layout first, then init binds the views, reads the clipboard once into tvClip
 * and wires the four section buttons of the navigation bar. onCreate then adds the header swipe,
 * settings, home, logo and clean handlers. Confirming the dialog reports one use, clears the
 * clipboard through PrivacyCleanerUtility, closes this screen and opens EmptyClipboard. Nothing
 * refreshes tvClip while the screen is open, so a later clipboard change appears only when init
 * runs again.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class CleanClipboard extends Activity {
    /**
     * Holds the clipboard text read in init; the clean dialog does not update it.
     */
    TextView tvClip;
    Button btnCleanClipboard;

    /**
     * Legacy android.text variant of the clipboard service, read once in init and not used by the
     * clean handler.
     */
    ClipboardManager clipboard;

    private Button btnManage;
    private Button btnOptimize;
    private Button btnRecover;
    private Button btnEnhance;

    private TextView tvAppTitle;

    /**
     * Binds the views, shows the clipboard content and sets up the navigation bar.
     */
    private void init() {
        tvClip = (TextView) findViewById(R.id.tvClipboardConetent);
        btnCleanClipboard = (Button) findViewById(R.id.btnClipboardClean);
        clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Both a null text and any exception from the service leave tvClip empty instead of
        // stopping onCreate.
        try {
            if (clipboard.getText() != null) {
                tvClip.setText(clipboard.getText());
            } else {
                tvClip.setText("");
            }
        } catch (Exception e) {
            tvClip.setText("");
        }

        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);


        // The shared header title is set to the privacy cleaner string for this screen.
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));

        // The asset font is loaded once and shared by all four navigation buttons; createFromAsset
        // throws if the file is not under assets/fonts.
        Typeface fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(fontAwesomeFont);
        btnOptimize.setTypeface(fontAwesomeFont);
        btnRecover.setTypeface(fontAwesomeFont);
        btnEnhance.setTypeface(fontAwesomeFont);

        // Optimize gets the highlight colour and the other three their dim colours; each Utility
        // string must parse as a colour or parseColor throws IllegalArgumentException.
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        // Each of the four handlers only delegates to one of the helper methods below.
        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageHomeListener();
            }
        });

        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimizeHomeListener();
            }
        });

        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverHomeListener();
            }
        });

        btnEnhance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enhanceHomeListener();
            }
        });

    }

    /**
     * Starts the Manage home activity without calling finish(); the next three helpers do the same
     * for Optimize, Recover and Enhance.
     */
    private void manageHomeListener() {
        Intent myIntent = new Intent(this, ManageHomeActivity.class);
        startActivity(myIntent);
    }

    private void optimizeHomeListener() {
        Intent myIntent = new Intent(this, OptimizeHomeActivity.class);
        startActivity(myIntent);
    }

    private void recoverHomeListener() {
        Intent myIntent = new Intent(this, RecoverHomeActivity.class);
        startActivity(myIntent);
    }

    private void enhanceHomeListener() {
        Intent myIntent = new Intent(this, EnhanceHomeActivity.class);
        startActivity(myIntent);
    }

    /**
     * OnActivityResult Overriden Method
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * OnCreate Overiden Method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init looks up every view by id in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_clipboard);
        init();


        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);

        // A right swipe on the header acts like the Back key.
        llHeader.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                CleanClipboard.this.onBackPressed();
            }
        });

        // Settings opens on top of this screen without closing it.
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CleanClipboard.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the logo handler below, the home button closes this screen before opening
                // MoreHomeActivity.
                finish();
                startActivity(new Intent(CleanClipboard.this, MoreHomeActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MoreHomeActivity and leaves this screen open.
                startActivity(new Intent(CleanClipboard.this, MoreHomeActivity.class));
            }
        });

        btnCleanClipboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // custom dialog
                final Dialog nag = new Dialog(CleanClipboard.this, android.R.style.Theme_Translucent_NoTitleBar);
                // Full-screen translucent dialog with no title; setCancelable(true) lets Back
                // dismiss it without clearing anything.
                nag.requestWindowFeature(Window.FEATURE_NO_TITLE);
                nag.setCancelable(true);
                nag.setContentView(R.layout.clean_custom_dialog);

                // The dialog layout is shared, so its title, icon and both button labels are
                // filled in here for the clipboard case.
                TextView text = (TextView) nag.findViewById(R.id.title);
                text.setText(R.string.tv_clip_board);
                ImageView image = (ImageView) nag.findViewById(R.id.image);
                image.setImageResource(R.drawable.info_dark);

                Button dialogButtonOK = (Button) nag.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = (Button) nag.findViewById(R.id.dialogButtonCancel);
                dialogButtonOK.setText(R.string.ok);
                dialogButtonCancel.setText(R.string.cancel);

                dialogButtonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish() so it does not outlive this
                        // activity's window; then the use is reported under the "Privacy Cleaner"
                        // label, the clipboard cleared, this screen closed and EmptyClipboard
                        // opened.
                        nag.dismiss();
                        RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
                        new PrivacyCleanerUtility(
                                CleanClipboard.this).clearClipboard();
                        CleanClipboard.this.finish();
                        startActivity(new Intent(CleanClipboard.this, EmptyClipboard.class));
                    }
                });
                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; the clipboard and tvClip stay unchanged.
                        nag.dismiss();
                    }
                });
                nag.show();
            }
        });
    }

    /**
     * OnBackPressed Overiden Method
     */
    @Override
    public void onBackPressed() {
        // Keeps the default behaviour, which finishes this activity; the header swipe handler also
        // routes here.
        super.onBackPressed();
    }


}
