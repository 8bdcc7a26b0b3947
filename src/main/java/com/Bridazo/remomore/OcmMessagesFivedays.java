/*
 * A static message screen from the message_ocm_five layout. ok closes it and getitnow only shows a
 * short toast; both take the View parameter an XML onClick handler needs.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class OcmMessagesFivedays extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message_ocm_five);
		
		
		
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
