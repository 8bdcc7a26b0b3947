/*
 * Shows a screen with a no-bookmark message in place of a list, along with the app's header and
 * bottom navigation bar. onCreate sets the empty_activity layout and then calls init, which looks
 * up views by id, so init must run after setContentView. init styles the four section buttons and
 * sends each click to a small helper that starts that section's home activity. onCreate then wires
 * the header swipe, the settings button, the home button and the logo. The fields hold only view
 * references.
 */
package com.Bridazo.manage.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class EmptyBookmarkActivity extends Activity {

    /**
     * Section buttons of the navigation bar, kept as fields only so init can style and wire them.
     */
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;
    private TextView tvMessage;

    private void init() {
        tvMessage = (TextView) findViewById(R.id.tv_info_message);
        tvMessage.setText(R.string.no_bookmark);

        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.backup_restore));

        // One Typeface is loaded from the assets and shared by all four buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

        btnManage.setTypeface(font);
        btnOptimize.setTypeface(font);
        btnRecover.setTypeface(font);
        btnEnhance.setTypeface(font);

        // Color strings from Utility are parsed at runtime, and parseColor throws
        // IllegalArgumentException on a malformed string. Optimize gets the highlight color and
        // the other three get the dim one.
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        // Each click goes through a private helper that starts the target section with a plain
        // Intent; this activity is not finished here.
        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageHomeListener();
            }
        });

        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optimizeHomeListener();
            }
        });

        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoverHomeListener();
            }
        });

        btnEnhance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enhanceHomeListener();
            }
        });

    }

    private void manageHomeListener() {
        startActivity(new Intent(EmptyBookmarkActivity.this, ManageHomeActivity.class));
    }

    private void optimizeHomeListener() {
        startActivity(new Intent(EmptyBookmarkActivity.this, OptimizeHomeActivity.class));
    }


    private void recoverHomeListener() {
        startActivity(new Intent(EmptyBookmarkActivity.this, RecoverHomeActivity.class));
    }

    private void enhanceHomeListener() {
        startActivity(new Intent(EmptyBookmarkActivity.this, EnhanceHomeActivity.class));
    }

    /**
     * Results from launched activities are ignored; nothing on this screen starts an activity for
     * a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity);

        // After init, the header gets a swipe handler in which a right swipe takes the same path
        // as the Back key.
        init();

        ((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        // The settings icon opens SettingsActivity on top of this screen.
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBookmarkActivity.this, SettingsActivity.class));
            }
        });
        // Home goes to MoreHomeActivity with CLEAR_TOP. If that activity is already in the task,
        // everything above it, this screen included, is closed.
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBookmarkActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // The logo also opens MoreHomeActivity, but without flags, unlike the Home button.
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmptyBookmarkActivity.this, MoreHomeActivity.class));
            }
        });
    }

    /**
     * Back defers to the platform, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
