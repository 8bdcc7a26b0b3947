/*
 * Acts as a menu for the locker: three rows open the change-password, fake-password and
 * login-history screens with a right-to-left slide. A right swipe on the header or the back button
 * leaves this screen with the reverse slide.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.pelbero.remooptimizer.R;

public class LockerSettingsActivity extends Activity {
 private TextView heading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locker_settings);
		((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener(){
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		
		heading = (TextView)findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.locker));
		
		// Calling overridePendingTransition right after startActivity sets the animation for that
		// launch.
		findViewById(R.id.rl_change_password).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LockerSettingsActivity.this,LockerSettingsChangePasswordActivity.class));
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);  
			}
		});
		
		findViewById(R.id.rl_fake_password).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LockerSettingsActivity.this,LockerSettingsFakePasswordActivity.class));
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
		
		findViewById(R.id.rl_login_history).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LockerSettingsActivity.this,LockerSettingsLoginHistoryActivity.class));
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				
			}
		});
	}

	/**
	 * Plays the return slide whenever any launched screen sends a result back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
