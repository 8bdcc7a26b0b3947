package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

/**
 * Opened from the "Cache Cleaned" notification: shows how much cache was cleaned.
 */
public class CahcheClearmessage extends Activity
{
	TextView cleanedSizeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		
		setContentView(R.layout.message_cache_complete);
		
		String TOTALSize=intent.getStringExtra("TOTALSize");
		
		cleanedSizeView=(TextView)findViewById(R.id.message_cache_clean);
		cleanedSizeView.setText("Cleaned: "+TOTALSize);
	}
	
	public void ok(View view)
	{
		finish();
	}
	
	public void getitnow(View view)
	{
		Toast.makeText(this, "connect to cloud", Toast.LENGTH_LONG).show();
	}
}
