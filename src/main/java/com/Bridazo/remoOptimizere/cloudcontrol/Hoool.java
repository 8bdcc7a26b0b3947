/*
 * Shows the junk-file clean notification layout and puts the "JUNK" string from the launching
 * Intent into its text view; a missing extra gives null.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

public class Hoool extends Activity  {
TextView junk ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junkfile_clean_notification);
		Intent intent = getIntent();
		String th = intent.getStringExtra("JUNK");
		junk = (TextView) findViewById(R.id.j);
		junk.setText(th);
		
	}
}
