/*
 * Entry screen for WhatsApp video cleaning that offers two choices, received and sent videos, and
 * opens the matching list activity for each. onCreate inflates the layout and calls init to style
 * and wire the four section tabs. It then attaches the header swipe, settings, home, logo and the
 * two choice listeners. It holds no data of its own; scanning and deleting happen in the
 * activities it launches.
 */
package com.Bridazo.optimize.whatsappcleaner;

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

public class WhatsAppVideosHomeActivity extends Activity {
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
    private TextView tvAppTitle;
    
    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout; each
     * tab starts its section's home activity without finishing this one.
     */
    private void init()
    {
    	btnManage=(Button)findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize=(Button)findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover=(Button)findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance=(Button)findViewById(R.id.btn_navigation_bar_enhance);
        
        tvAppTitle=(TextView)findViewById(R.id.tv_app_title);
    	tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
        
        // Loads the bundled font from assets on each call and applies it to the four tab buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
    	btnManage.setTypeface(font);
    	btnOptimize.setTypeface(font);
    	btnRecover.setTypeface(font);
    	btnEnhance.setTypeface(font);
    	
    	// Highlights Optimize and dims the other tabs to show which section this screen belongs
    	// to.
    	btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
    	btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
    	btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
        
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
	
    //-------------------------------------------------------------
	//Start:- BottomBar Methods
	//-------------------------------------------------------------
	private void manageHomeListener()
	{
		startActivity(new Intent(WhatsAppVideosHomeActivity.this, ManageHomeActivity.class));
	}
	
	private void optimizeHomeListener()
	{
		startActivity(new Intent(WhatsAppVideosHomeActivity.this, OptimizeHomeActivity.class));
	}
	
	private void recoverHomeListener()
	{
		startActivity(new Intent(WhatsAppVideosHomeActivity.this, RecoverHomeActivity.class));
	}
	
	private void enhanceHomeListener()
	{
		startActivity(new Intent(WhatsAppVideosHomeActivity.this, EnhanceHomeActivity.class));
	}
	//-------------------------------------------------------------
	//End:- BottomBar Methods
	//-------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_videos_home);
		init();
		
		/*
		 * Start: Swip gestures Layout
		 */
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// Swiping right on the header calls onBackPressed, which returns to the previous screen.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		/*
		 * End: Swip gestures Layout
		 */
		
		/*
		 * Start: Settings Click Listener
		 */
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppVideosHomeActivity.this, SettingsActivity.class));
			}
		});
		/*
		 * End: Settings Click Listener
		 */
		
		/*
		 * Start: Bottom navigation bar Click Listener
		 */
		//Home
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens MoreHomeActivity with clear-top, so activities above an existing instance
				// of it are removed from the task.
				startActivity(new Intent(WhatsAppVideosHomeActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		//Logo
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logo opens MoreHomeActivity with no flags, unlike the home tab.
				startActivity(new Intent(WhatsAppVideosHomeActivity.this, MoreHomeActivity.class));
			}
		});
		/*
		 * End: Bottom navigation bar Click Listener
		 */
		
		findViewById(R.id.lv_inbox).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished, so backing out of the received list returns here.
				startActivity(new Intent(WhatsAppVideosHomeActivity.this, WhatsAppInboxVideoActivity.class));
			}
		});
		
		findViewById(R.id.lv_sent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the sent list; that screen scans its folder and may replace itself with
				// the empty-state screen.
				startActivity(new Intent(WhatsAppVideosHomeActivity.this, WhatsAppSentVideoActivity.class));
			}
		});
	}
	
	/**
	 * Only defers to the default back behaviour; it is also what the header swipe triggers.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Left empty, since this screen starts every activity with startActivity and never asks for a
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
