/*
 * Shows how much junk was cleaned, using the "TOTALSize" string passed in the starting Intent. It
 * offers an OK action that closes the screen and a second action that only shows a toast.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class RemoteOptimizerMessage   extends Activity {
 
	TextView cleanedSizeText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
 		
		
		setContentView(R.layout.message_remote_optimizer);
		// If the extra is absent, getStringExtra returns null and the label reads " Cleaned:
		// null".
		String junkSize = intent.getStringExtra("TOTALSize");
		cleanedSizeText=(TextView)findViewById(R.id.message_junkfile_clean);
 		cleanedSizeText.setText(" Cleaned: "+junkSize);
 	
 	}

	public void ok(View view){
	 
		finish();
	}
	
	public void getitnow(View view){
	  
		Toast.makeText(this, "connect to cloud", Toast.LENGTH_SHORT).show();
		
	}
 
 

}
