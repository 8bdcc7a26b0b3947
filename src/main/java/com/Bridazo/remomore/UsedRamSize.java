/*
 * Activity that shows the message_used_ram layout; getitnow takes the tapped View and answers it
 * with a short toast.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

public class UsedRamSize extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_used_ram);
	}

	public void getitnow(View v)
	{
		Toast.makeText(this, "connect to cloud", Toast.LENGTH_SHORT).show();
	}

}
