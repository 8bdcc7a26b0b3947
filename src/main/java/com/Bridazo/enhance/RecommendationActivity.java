/*
 * Recommendations screen under Enhance: it reuses the four-tab navigation bar with Enhance
 * highlighted, takes its title from a string resource, and sends each control to another screen.
 * onCreate sets the layout before init, since init looks up the views it styles and wires; the
 * header swipe, settings, logo and home controls are attached afterwards. The four how-to buttons
 * all call startHome, which builds the same intent as the home tab.
 */
package com.Bridazo.enhance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class RecommendationActivity extends Activity
{

    /**
     * The tabs and title view are assigned in init and stay null until onCreate calls it.
     */
    private Button btnManage;
    private Button btnOptimize;
    private Button btnRecover;
    private Button btnEnhance;

    private TextView tvAppTitle;

    private void init()
    {
        btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button)findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
        
        // The header text comes from the enhancements string, so the shared header layout shows
        // this screen's name.
        tvAppTitle.setText(getResources().getText(R.string.enhancements));

        // One font loaded from assets is shared by all four tabs.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(tf);
        btnOptimize.setTypeface(tf);
        btnRecover.setTypeface(tf);
        btnEnhance.setTypeface(tf);
        
        // Enhance is highlighted because this screen sits under that tab; the other tabs stay
        // dimmed.
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));


        btnManage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                manageHomeListener();
            }
        });

        btnOptimize.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                optimizeHomeListener();
            }
        });


        btnRecover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                recoverHomeListener();
            }
        });

        btnEnhance.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enhanceHomeListener();
            }
        });
    }
    private void manageHomeListener()
    {
        startActivity(new Intent(this, ManageHomeActivity.class));
    }

    private void optimizeHomeListener()
    {
        startActivity(new Intent(this, OptimizeHomeActivity.class));
    }

    private void recoverHomeListener()
    {
        // Unlike on the Enhance home screen, this tab opens without a custom slide animation.
        startActivity(new Intent(this, RecoverHomeActivity.class));
    }

    private void enhanceHomeListener()
    {
        // Starts a fresh Enhance home screen instead of finishing this one, so back returns here.
        startActivity(new Intent(this, EnhanceHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recommendation);

        init();

        ((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener()
        {
            public void onSwipeRight()
            {

                onBackPressed();
            }

        });

        // Settings opens on top with no flags, so back comes back to this screen.
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(RecommendationActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // setFlags replaces rather than adds, so only FLAG_ACTIVITY_CLEAR_TOP stays set;
                // this is the same intent startHome sends.
                startActivity(new Intent(RecommendationActivity.this, MoreHomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });

        // The four how-to buttons below all take the same path, each one calling startHome.
        findViewById(R.id.btn_navigation_bar_home_how_cache).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        startHome();
                    }
                });

        findViewById(R.id.btn_navigation_bar_home_how_browser).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        startHome();
                    }
                });

        findViewById(R.id.btn_navigation_bar_home_how_junk).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        startHome();
                    }
                });

        findViewById(R.id.btn_navigation_bar_home_how_ram).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        startHome();
                    }
                });

        // The logo opens MoreHomeActivity with no intent flags, unlike the home tab and startHome.
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(RecommendationActivity.this, MoreHomeActivity.class));
            }
        });

    }
    
    /**
     * Shared by the four how-to buttons. The second setFlags overwrites the first, so the intent
     * carries only FLAG_ACTIVITY_CLEAR_TOP: when a MoreHomeActivity is already in the task, the
     * screens above it are finished instead of a new copy being stacked.
     */
    private void startHome()
    {
        startActivity(new Intent(RecommendationActivity.this, MoreHomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    /**
     * Empty body, so results from started screens are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onBackPressed()
    {
        // Defers to the default behavior, which finishes this screen; the header swipe also ends
        // up here.
        super.onBackPressed();
    }
}
