/*
 * Entry screen for the wiper that lets the user choose the device's primary storage or a removable
 * card. init asks ExternalStorageDetector for the card path and size, swallowing any exception so
 * the defaults "" and 0 or partial values remain, then styles and wires the navigation buttons.
 * Tapping the internal row opens SDCardWiperDetailsHomeActivity with no checks. Tapping the
 * external row opens SDCardWiperDetailsExternalHomeActivity with the path in the "SPECIAL" extra,
 * or shows a toast when the path is empty or the size is not positive.
 */
package com.Bridazo.optimize.sdcardwiper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.ExternalStorageDetector;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class SDCardWiperHomeActivity extends Activity {

	// Buttons of the Navigation Bar
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	// Application Title
	private TextView tvAppTitle;
	
	
	
	/**
	 * These defaults are read by the external-row click handler as "no card found" unless init
	 * replaces them.
	 */
	private String specialPath="";
	private long size=0;
	
	private void init()
	{
		// If getSize throws after the path was set, size stays 0 and the external row still shows
		// the toast.
		try{
		ExternalStorageDetector externalObject = new ExternalStorageDetector();
		specialPath = externalObject.isExternalStorageAvailable();//Returns the path of the external memory
		size= externalObject.getSize();//Returns the size of Memory
		}
		catch(Exception e)
		{
		}
		
		
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		
		tvAppTitle.setText(getResources().getText(R.string.sd_card_wiper));
		
		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		
		// Optimize is the highlighted tab; the other three tabs use their dim colours.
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
	
	
	private void manageHomeListener()
	{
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
		// The layout must be set before init, since init looks up the navigation buttons and title
		// by id.
		setContentView(com.pelbero.remooptimizer.R.layout.activity_sd_card_wiper_home);
		
		init();
		
		((LinearLayout) findViewById(R.id.ll_header))
		.setOnTouchListener(new OnSwipeTouchListener() {
			// A right swipe on the header behaves like pressing Back.
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		
		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperHomeActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperHomeActivity.this,
								MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
		
		findViewById(R.id.ib_logo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(
								SDCardWiperHomeActivity.this,
								MoreHomeActivity.class));
					}
				});
		
		
		// The internal row always opens the details screen; its storage figures are read there,
		// not here.
		findViewById(R.id.lv_internal).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SDCardWiperHomeActivity.this,SDCardWiperDetailsHomeActivity.class));
			}
		});
		
		
		findViewById(R.id.lv_external_storage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both a path and a positive size are required; for example a detected path with
				// size 0 still shows the toast.
				if(specialPath.equalsIgnoreCase("")||size<=0)
				{
				Toast.makeText(SDCardWiperHomeActivity.this.getApplicationContext(), "Sorry No external Memory Found", Toast.LENGTH_SHORT).show();	
					
				}
				else{
					Intent intent= new Intent(SDCardWiperHomeActivity.this,SDCardWiperDetailsExternalHomeActivity.class);
					intent.putExtra("SPECIAL", specialPath);//Sending values to another activity
					
				startActivity(intent);
				}
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		
		// Only the default Back handling runs; no preferences are written here, unlike the details
		// screen.
		super.onBackPressed();
		
	}

}
