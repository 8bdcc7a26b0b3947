package com.Bridazo.remomore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bridazo.utility.applock.ApplockService;
import com.pelbero.remooptimizer.R;

public class UninstallLayout extends Activity {
	private static final String APP_PREF = "APP_PREF";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstall_password);
		SharedPreferences mPrefs =  getSharedPreferences("Lost",MODE_PRIVATE);
		String password= mPrefs.getString("UNPS", "NA");
	}
	public void check(View v)
	{   
		
		 EditText editText1 = (EditText) findViewById(R.id.editText1);
			String userpassword = editText1.getText().toString();
			SharedPreferences sp = getSharedPreferences("Lost",MODE_PRIVATE);
			String password = sp.getString("UNPS", "NA");
			if(password.equals(userpassword))
			{
				finish();
				stopService(new Intent(UninstallLayout.this, ApplockService.class));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startService(new Intent(UninstallLayout.this, ApplockService.class));
					}
				}, 10*1000);
				
			}
			else{
				Toast.makeText(UninstallLayout.this, "Password Is Wrong", 1000).show();
			}
	}
	public void cancel(View v)
	{   
		finish();

}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
}
