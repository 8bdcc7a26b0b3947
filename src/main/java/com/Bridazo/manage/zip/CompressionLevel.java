/*
 * Lets the user choose a zip compression level, 1 for low, 2 for medium and 3 for high, stored as
 * ZIP_LEVEL in RemoMoreSuitePreference. The starting choice comes from the stored value, or from
 * the saved instance state after recreation. The radio buttons only change the in-memory
 * selection. OK is the only action that persists it; Cancel and Back close the screen without
 * saving.
 */
package com.Bridazo.manage.zip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

public class CompressionLevel extends Activity {
	
	/**
	 * Holds the pending level, 1 to 3. It is written to preferences only by the OK button.
	 */
	int selected;
	RadioButton rbLowLevel, rbMediumLevel, rbHighLevel;
	Button btnOk,btnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zip_compression_level);
		
		TextView tvHeader = (TextView)findViewById(R.id.tvHeader);
		
		tvHeader.setText(getResources().getText(R.string.compress_file));
		
		rbLowLevel = (RadioButton)findViewById(R.id.rb_slow_level);
		rbMediumLevel = (RadioButton)findViewById(R.id.rb_medium_level);
		rbHighLevel = (RadioButton)findViewById(R.id.rb_fast_level);
		btnOk = (Button)findViewById(R.id.btn_ok);
		btnCancel = (Button)findViewById(R.id.btn_cancel);
		// When ZIP_LEVEL has never been set, the default is 2, which is medium.
		selected = RemoMoreSuitePreference.getInstance().getIntValue("ZIP_LEVEL", 2);
		if(savedInstanceState != null){
			// A value saved before recreation wins over the stored one, so a rotation keeps a
			// choice that has not been saved yet.
			selected = savedInstanceState.getInt("selected", selected);
		}
		
		// 1 = low, 2 = medium, 3 = high
		if(selected == 1){
			rbLowLevel.setChecked(true);
		}else if(selected == 2){
			rbMediumLevel.setChecked(true);
		}else if(selected == 3){
			rbHighLevel.setChecked(true);
		}else{
			// Any other value, for example 0 or 5, falls back to medium. selected is reset as
			// well, so pressing OK then writes 2.
			selected = 2;
			rbMediumLevel.setChecked(true);
		}
		
		rbLowLevel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selected = 1;
				
			}
			
		});
		
		rbMediumLevel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selected = 2;
			}
			
		});
		
		rbHighLevel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selected = 3;
			}
			
		});
		
		btnOk.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Persists the current level and closes the screen. Nothing is passed back through
				// a result intent.
				RemoMoreSuitePreference.getInstance().setIntValue("ZIP_LEVEL", selected);
				finish();
			}
			
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the unsaved choice so that onCreate can restore it on recreation.
		outState.putInt("selected", selected);
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Applies a slide-out animation after the default back behavior finishes the activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Ignores the result and only applies the slide animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
