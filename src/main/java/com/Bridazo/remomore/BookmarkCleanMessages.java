/*
 * Shows a result screen whose text is built from the "TOTALSize" extra. ok closes the screen and
 * getitnow only shows a short toast; both take the View parameter that an XML onClick handler
 * needs.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class BookmarkCleanMessages extends Activity{
	TextView cleanedSizeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		
		setContentView(R.layout.message_bookmark_clean);
		
		String TOTALSize=intent.getStringExtra("TOTALSize");
		
		 cleanedSizeView=(TextView)findViewById(R.id.message_cache_clean);
		 // The extra is inserted between fixed words, so "12" reads "Cleaned: 12 Items"; a missing
		 // extra makes getStringExtra return null, giving "Cleaned: null Items".
		 cleanedSizeView.setText("Cleaned: "+TOTALSize+" Items");
		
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
