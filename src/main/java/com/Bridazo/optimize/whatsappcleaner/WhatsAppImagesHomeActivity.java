/*
 * Shows the WhatsApp cleaner's images menu. onCreate loads the layout, then init styles the bottom
 * navigation bar with a bundled font, highlighting Optimize and dimming the other three buttons.
 * The navigation buttons, the header swipe, the settings and logo buttons, and the inbox and sent
 * entries each just start or leave an activity. The screen keeps no state beyond the view
 * references. init must run after setContentView, because every findViewById it makes looks up
 * views in that layout.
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

public class WhatsAppImagesHomeActivity extends Activity {
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;

	private void init(){
		btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button)findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		// The font is read from the app's assets once and shared by all four navigation buttons;
		// if the asset file is missing, createFromAsset throws and the screen fails to start.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		btnManage.setTypeface(myTypeface);
		btnOptimize.setTypeface(myTypeface);
		btnRecover.setTypeface(myTypeface);
		btnEnhance.setTypeface(myTypeface);
		// The colours are hex strings from Utility, parsed by Color.parseColor; Optimize gets the
		// highlight colour to mark it as the current section, and the others get their dim
		// variants.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		// Each click goes through a small private helper below, so each navigation target is
		// started from one place.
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
	private void manageHomeListener(){
		startActivity(new Intent(WhatsAppImagesHomeActivity.this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener(){
		startActivity(new Intent(WhatsAppImagesHomeActivity.this,OptimizeHomeActivity.class));
	}
	private void recoverHomeListener(){
		startActivity(new Intent(WhatsAppImagesHomeActivity.this,RecoverHomeActivity.class));
	}
	private void enhanceHomeListener(){
		startActivity(new Intent(WhatsAppImagesHomeActivity.this,EnhanceHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_images_home);
		init();
		((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {

			// A right swipe on the header behaves like the back key, closing this screen and
			// returning to the previous one in the task.
			@Override
			public void onSwipeRight() {
				WhatsAppImagesHomeActivity.this.onBackPressed();
			}
		});
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppImagesHomeActivity.this,SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppImagesHomeActivity.this,MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// The logo opens the same MoreHomeActivity as the Home button, but with a plain intent and
		// no flags.
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppImagesHomeActivity.this,MoreHomeActivity.class));
			}
		});
		// The inbox and sent entries each start their own activity without extras, so those
		// activities must locate their files themselves.
		findViewById(R.id.lv_inbox).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(WhatsAppImagesHomeActivity.this,WhatsAppInboxImagesActivity.class));
			}
		});
		findViewById(R.id.lv_sent).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(WhatsAppImagesHomeActivity.this,WhatsAppSentImagesActivity.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}
}
