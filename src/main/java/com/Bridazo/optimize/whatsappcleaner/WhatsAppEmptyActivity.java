/*
 * A screen in the cleaner that offers only navigation: the shared section bar, settings, and the
 * Home button and logo, which both lead to MoreHomeActivity. onCreate sets the layout and calls
 * init, which binds and styles the four section buttons with Optimize highlighted. It then
 * attaches the header swipe and the remaining click handlers. Each handler just starts another
 * activity, and the screen keeps no data beyond its view references.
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

public class WhatsAppEmptyActivity extends Activity {

	/**
	 * View references set by init; they are null until onCreate has inflated the layout.
	 */
	private TextView tvAppTitle;

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;	

	
	/**
	 * Must run after setContentView in onCreate, since every lookup here reads the inflated
	 * layout.
	 */
	private void init( ) {	

		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		
		
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		
		Typeface tft = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");		
		btnManage.setTypeface(tft);
		btnOptimize.setTypeface(tft);
		btnRecover.setTypeface(tft);
		btnEnhance.setTypeface(tft);
			
		
		
		// Highlighting Optimize and dimming the rest marks this screen as belonging to the
		// Optimize section; a malformed colour constant makes parseColor throw.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		
		
				
		// Each bar listener forwards to a private method that starts that section's home screen on
		// top of this one.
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
		startActivity(new Intent(WhatsAppEmptyActivity.this, ManageHomeActivity.class));
	}
	private void optimizeHomeListener() {
		startActivity(new Intent(WhatsAppEmptyActivity.this, OptimizeHomeActivity.class));
	}
	private void recoverHomeListener() {
		startActivity(new Intent(WhatsAppEmptyActivity.this, RecoverHomeActivity.class));
	}
	private void enhanceHomeListener() {
		startActivity(new Intent(WhatsAppEmptyActivity.this, EnhanceHomeActivity.class));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_empty);		
		init();
		
		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {

			// A rightward swipe on the header is handled as the back key, closing this screen.
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
			
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				startActivity(new Intent(WhatsAppEmptyActivity.this, SettingsActivity.class));
			}
		});	
		// Home and the logo both open MoreHomeActivity; only Home sets intent flags on the launch.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppEmptyActivity.this.startActivity(new Intent(WhatsAppEmptyActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});	
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppEmptyActivity.this.startActivity(new Intent(WhatsAppEmptyActivity.this, MoreHomeActivity.class));
			}
		});	
	}
	/**
	 * Results are ignored; nothing here is started for a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Only delegates to the default back behaviour; the header swipe also ends up here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
