/*
 * Enhance home screen: it shows a four-tab navigation bar with Enhance highlighted and wires each
 * tile and header control to start another screen. onCreate sets the layout first, then initialize
 * looks up and styles the tabs, then the remaining click and swipe handlers are attached; the
 * views have to exist before these lookups, so that order matters. Two tiles pass a label to
 * RemoUsageTracker before navigating, and the one-click tile also stores a flag in shared
 * preferences before opening MoreHomeActivity.
 */
package com.Bridazo.enhance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Bridazo.enhance.fileeraser.RemoFileEraserHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class EnhanceHomeActivity extends Activity {

	/**
	 * Navigation-bar tabs, assigned by initialize and null until onCreate has called it.
	 */
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;

	private void initialize() {
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		// The font is loaded from assets each time the screen is created and is shared by all four
		// tabs.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		// Only the tab for this screen gets the highlight color; the others take their dim colors.
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));

		btnManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				enhanceHomeListener();
			}
		});

	}

	private void manageHomeListener() {
		startActivity(new Intent(this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(this, RecoverHomeActivity.class));
		// Only this tab changes the window animation, sliding the new screen in from the right.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Starts a new instance of this same screen on top of the current one.
	 */
	private void enhanceHomeListener() {
		startActivity(new Intent(this, EnhanceHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enhance_home);
		initialize();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {
					public void onSwipeRight() {

						onBackPressed();
					}

				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// setFlags replaces rather than adds, so the second call leaves only
						// FLAG_ACTIVITY_CLEAR_TOP in effect, which clears the screens above an
						// existing MoreHomeActivity.
						startActivity(new Intent(EnhanceHomeActivity.this,
								MoreHomeActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(EnhanceHomeActivity.this,
								MoreHomeActivity.class));
					}
				});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(EnhanceHomeActivity.this,
								SettingsActivity.class));
					}
				});
		// Opens the file eraser with no usage record, unlike the two tiles below.
		findViewById(R.id.rl_remo_file_eraser).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(EnhanceHomeActivity.this,
								RemoFileEraserHomeActivity.class));
						
					}
				});
		findViewById(R.id.rl_remo_enhancements).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
						// Passes this tile's label to RemoUsageTracker before opening the
						// recommendations screen.
						RemoUsageTracker.incrementAnUpdateInServer("Enhancement Recomendation");
						startActivity(new Intent(EnhanceHomeActivity.this,
								RecommendationActivity.class));
					}
				});
		findViewById(R.id.rl_one_click_enhance).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RemoUsageTracker.incrementAnUpdateInServer("One Click");
						// The application context reaches the same private preferences file as the
						// activity's own context.
						Context context = getApplicationContext();
						SharedPreferences sharedPreferences = context
								.getSharedPreferences(Utility.DO_SCAN_ONE,
										MODE_PRIVATE);
						Editor edit = sharedPreferences.edit();

						// commit writes synchronously, so do_scan is already stored as true before
						// MoreHomeActivity is started.
						edit.putBoolean("do_scan", true);
						edit.commit();
						startActivity(new Intent(EnhanceHomeActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						
					}
				});

	}
	
	
	/**
	 * Overridden with an empty body, so results from started screens are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
