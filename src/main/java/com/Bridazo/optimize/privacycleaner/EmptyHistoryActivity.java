/*
 * Shows a message screen for when there is no history to clean, under the privacy-cleaner title
 * and the app's shared navigation bar. onCreate inflates the layout, then init looks up the views,
 * applies the icon font and section colours, and wires the four section buttons to private helpers
 * that each start that section's home activity. onCreate then adds a right swipe on the header
 * that acts as Back, plus the settings, home and logo buttons. PrivacyCleanerHomeActivity opens
 * this screen when its history count is exactly zero.
 */
package com.Bridazo.optimize.privacycleaner;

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

public class EmptyHistoryActivity extends Activity{

private Button btnManage, btnOptimize, btnRecover, btnEnhance;

	private TextView tvAppTitle;
	private TextView tvMessage;
	
	// update UI elements
	private void init() {
		// init must run after setContentView, because before that findViewById finds none of these
		// views and every call below would fail on null.
		tvMessage = (TextView) findViewById(R.id.tv_info_message);
		tvMessage.setText(R.string.no_history);
		//app navigation bar
		btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button)findViewById(R.id.btn_navigation_bar_enhance);
		
		tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));
		
		// All four navigation buttons share this one Typeface loaded from the app's assets.
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(iconFont);		
		btnOptimize.setTypeface(iconFont);
		btnRecover.setTypeface(iconFont);
		btnEnhance.setTypeface(iconFont);
		
		// Optimize is highlighted and the other sections dimmed to mark this screen as part of the
		// optimize section; each Utility colour string must be in a format Color.parseColor
		// accepts, or it throws IllegalArgumentException.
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
	
	
	/**
	 * Each section helper starts a new activity without finishing this one, so Back from that
	 * section returns here.
	 */
	private void manageHomeListener() {
		startActivity(new Intent(this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(this, RecoverHomeActivity.class));
	}
	
	private void enhanceHomeListener() {
		startActivity(new Intent(this, EnhanceHomeActivity.class));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_activity);

		// update UI elements
		init();
		
		// The header strip is the only swipe area; a right swipe calls onBackPressed, so it
		// behaves like the Back key.
		LinearLayout llCriteriaBar = (LinearLayout)findViewById(R.id.ll_header);
		
		llCriteriaBar.setOnTouchListener(new OnSwipeTouchListener() {
		    @Override
		    public void onSwipeRight() {
		        onBackPressed();
		    }
		});

		//Settings button
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EmptyHistoryActivity.this, SettingsActivity.class));			
			}
		});
				
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// finish is called before the home screen starts, so this screen leaves the back stack
			// and Back from home will not return here.
			finish();
			startActivity(new Intent(EmptyHistoryActivity.this, MoreHomeActivity.class)
			  .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
              .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));				
			}
		});

		// Unlike the home button, the logo opens the home screen without finishing this activity,
		// so this screen stays on the back stack.
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EmptyHistoryActivity.this, MoreHomeActivity.class));			
			}
		});

	}
	

	// handle swipe right gesture
	@Override
	public void onBackPressed() {

		// Right swipes on the header also arrive here; the default Back behaviour finishes this
		// activity.
		super.onBackPressed();	
	}




	/**
	 * Every activity here is started with startActivity rather than for a result, so this empty
	 * handler receives nothing from them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
