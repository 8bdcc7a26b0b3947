/*
 * An activity that only inflates the childrestricted layout in onCreate and has no other behavior.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelbero.remooptimizer.R;

public class HybridFlash extends Activity
{
	

	private String pUrl;
	
	
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.childrestricted);
	}
	
	

}
