/*
 * Shows a result screen with the cleaned amount from the "TOTALSize" extra. ok closes it and
 * getitnow only shows a short toast; both take the View parameter an XML onClick handler needs.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class JunkFileCleanMessage extends Activity
{
	TextView cleanedSizeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		
		setContentView(R.layout.messages_junk_file_clean);
		
		String TOTALSize=intent.getStringExtra("TOTALSize");
		
		 cleanedSizeView=(TextView)findViewById(R.id.message_junkfile_clean);
		 // The extra string is shown exactly as passed, with no unit appended; if it is missing,
		 // the text reads "Cleaned: null".
		 cleanedSizeView.setText("Cleaned: "+TOTALSize);
		
	}
	
	public void ok(View view)
	{
		finish();
	}
	
	
	public void getitnow(View view)
	{
		Toast.makeText(this, "connect to cloud", Toast.LENGTH_SHORT).show();
	}
}
