/*
 * Shows the audio section of the cleaner, a screen whose inbox and sent rows open separate audio
 * list screens. onCreate inflates the layout and then calls init, which binds the four section
 * buttons of the shared navigation bar, sets the title and font, and colours Optimize as the
 * current section. onCreate then attaches the header swipe and the remaining click handlers. Every
 * handler only starts another activity, and a right swipe on the header acts like the back key. No
 * state is kept beyond the view references filled in by init.
 */
package com.Bridazo.optimize.whatsappcleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WhatsAppAudioHomeActivity extends Activity {

	/**
	 * Title view and bar buttons are set by init; they stay null until onCreate has called
	 * setContentView and then init.
	 */
	private TextView tvAppTitle;

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;	

	/**
	 * Results are ignored here; every launch in this class uses startActivity, never
	 * startActivityForResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Must run after setContentView, because each findViewById lookup reads the inflated layout
	 * and would return null before it; called once from onCreate.
	 */
	private void init( ) {	

		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		
		
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		
		// One Typeface is loaded from the assets folder and shared by all four bar buttons.
		Typeface tft = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");		
		btnManage.setTypeface(tft);
		btnOptimize.setTypeface(tft);
		btnRecover.setTypeface(tft);
		btnEnhance.setTypeface(tft);
			
		
		
		// Optimize gets the highlight colour and the other three the dim colour, which marks this
		// screen as part of the Optimize section; Color.parseColor throws IllegalArgumentException
		// if a constant is not a valid colour string.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		
		
				
		// Each bar listener forwards to a private method that starts the matching section home
		// screen on top of this one.
		btnManage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		btnOptimize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}
	private void manageHomeListener() {
		startActivity(new Intent(WhatsAppAudioHomeActivity.this, ManageHomeActivity.class));
	}
	private void optimizeHomeListener() {
		startActivity(new Intent(WhatsAppAudioHomeActivity.this, OptimizeHomeActivity.class));
	}
	private void recoverHomeListener() {
		startActivity(new Intent(WhatsAppAudioHomeActivity.this, RecoverHomeActivity.class));
	}
	private void enhanceHomeListener() {
		startActivity(new Intent(WhatsAppAudioHomeActivity.this, EnhanceHomeActivity.class));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_audio_home);		
		init();
		
		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {

			// Called by OnSwipeTouchListener for a rightward swipe on the header; routing it to
			// onBackPressed closes this screen like the back key.
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
			
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				startActivity(new Intent(WhatsAppAudioHomeActivity.this, SettingsActivity.class));
			}
		});	
		// Home and the logo both open MoreHomeActivity; only the Home button adds intent flags to
		// the launch.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppAudioHomeActivity.this.startActivity(new Intent(WhatsAppAudioHomeActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});	
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppAudioHomeActivity.this.startActivity(new Intent(WhatsAppAudioHomeActivity.this, MoreHomeActivity.class));
			}
		});	
		// The inbox and sent rows each open their own audio list screen; this screen does no file
		// work itself.
		findViewById(R.id.lv_inbox).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppAudioHomeActivity.this.startActivity(new Intent(WhatsAppAudioHomeActivity.this, WhatsAppInboxAudioActivity.class));
			}
		});	
		findViewById(R.id.lv_sent).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppAudioHomeActivity.this.startActivity(new Intent(WhatsAppAudioHomeActivity.this, WhatsAppSentAudioActivity.class));	
			}
		});	
	}
	/**
	 * Only delegates to the default back behaviour; it is also the target of the header swipe.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
