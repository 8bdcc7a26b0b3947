/*
 * The manage section's home screen, which routes taps on its tiles to backup and restore, zip,
 * locker and power manager screens. initialize reads the stored locker password once, and the
 * locker tile uses it to pick a screen. An empty password opens LockerRegisterActivity; any other
 * value opens LockerLoginActivity, and this screen finishes first in both cases. Each onCreate
 * also writes the value 0 under "count" in the "Counter" preferences.
 */
package com.Bridazo.manage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.powermanager.PowerManagerHomeActivity;
import com.Bridazo.manage.zip.RemoZipHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class ManageHomeActivity extends Activity{

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	/**
	 * Extra key under which the power manager tile sends true to PowerManagerHomeActivity.
	 */
	public static String EXTRA_PATH = "com.pelbero.manage.ManageHomeActivity";
	/**
	 * Read once per onCreate, so a password saved later only takes effect in a newly created
	 * instance.
	 */
	private String password;
	/**
	 * Nothing shown here changes this field, so onCreate always stores 0.
	 */
	int count = 0;
	
	/**
	 * Initialize the views on this activity
	 */
	private void initialize() {
		
		// The locker tile compares this string with "" to choose between registering and logging
		// in.
		password = new Utility(this).fileReader(Utility.FILENAMELOCKER);
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
    	btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
    	btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
    	btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
    	Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
    	btnManage.setTypeface(typeface);
    	btnOptimize.setTypeface(typeface);
    	btnRecover.setTypeface(typeface);
    	btnEnhance.setTypeface(typeface);
    	btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
    	btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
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
	 * Listener to manage home
	 */
	private void manageHomeListener() {
		// Starts a new instance of this same screen on top of the current one.
		Intent intent = new Intent(this,ManageHomeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Listener optimize home button
	 */
	private void optimizeHomeListener() {
		Intent intent = new Intent(this,OptimizeHomeActivity.class);
    	startActivity(intent);
	}
	
	/**
	 * Listener recover Home Button
	 */
	private void recoverHomeListener() {
		Intent intent = new Intent(this,RecoverHomeActivity.class);
    	startActivity(intent);
	}
	
	/**
	 * listener enhance Home button
	 */
	private void enhanceHomeListener() {
		Intent intent = new Intent(this,EnhanceHomeActivity.class);
    	startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_home);

		initialize();

		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, resetting the stored count
		// to 0 on every create.
		SharedPreferences app_preferences = getApplicationContext().getSharedPreferences("Counter", 0);
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putInt("count", count);
		editor.commit();
		
		LinearLayout Header = (LinearLayout)findViewById(R.id.ll_header);
		// A right swipe calls onBackPressed, which only runs the default and finishes this screen.
		Header.setOnTouchListener(new OnSwipeTouchListener() {
		    @Override
		    public void onSwipeRight() {
		    	onBackPressed();
		    }
		});
		
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		        // addFlags keeps all three flags. With CLEAR_TOP and SINGLE_TOP, an existing
		        // MoreHomeActivity in the task has the screens above it cleared and receives this
		        // intent rather than being recreated.
		        Intent intent = new Intent(ManageHomeActivity.this, MoreHomeActivity.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		    }
		});
        
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent intent = new Intent(ManageHomeActivity.this, MoreHomeActivity.class);
		        startActivity(intent);
		    }
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent intent = new Intent(ManageHomeActivity.this, SettingsActivity.class);
		        startActivity(intent);
		    }
		});
		
		findViewById(R.id.ll_backup_restore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManageHomeActivity.this, BackupAndRestoreActivity.class);
		        startActivity(intent);
			}
		});
		
		findViewById(R.id.ll_remo_zip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManageHomeActivity.this, RemoZipHomeActivity.class);
		        startActivity(intent);
			}
		});
		
		findViewById(R.id.ll_locker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with no password saved, the read gives "" and the register screen
				// opens; after "abc" is saved, the login screen opens instead.
				if(password.equals("")){
					
					// Finished first so this instance leaves the back stack; the register screen's
					// back handler starts a fresh ManageHomeActivity, which reads the password
					// file again.
					finish();
			        Intent intent = new Intent(ManageHomeActivity.this, LockerRegisterActivity.class);
			        startActivity(intent);
					
				}else{
					finish();
					Intent intent = new Intent(ManageHomeActivity.this,LockerLoginActivity.class);
			        startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.ll_power_management).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManageHomeActivity.this, PowerManagerHomeActivity.class);
				// Sends true under EXTRA_PATH so the power manager screen receives a flag naming
				// this screen.
				intent.putExtra(EXTRA_PATH, true);
				startActivity(intent);
			}
		});
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Sets the slide-in-left and slide-out-right transition when a result is delivered to this
		// screen.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		// Default handling, which finishes this activity.
		super.onBackPressed();
	}
}
