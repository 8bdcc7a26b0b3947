/*
 * Shows the "sorry" string as a short toast and finishes at once, so no layout is ever set. The
 * toast uses the application context, so it is not tied to this finishing activity.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class ManageSpaceActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Toast.makeText(getApplicationContext(), getResources().getText(R.string.sorry), Toast.LENGTH_SHORT).show();
		
		finish();
	}
}
