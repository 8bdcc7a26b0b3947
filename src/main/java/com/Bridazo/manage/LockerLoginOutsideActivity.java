package com.Bridazo.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bridazo.utility.Utility;
import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.DBPkgs;
import com.Bridazo.utility.filelock.DBLockerFailedLoginHistory;
import com.pelbero.remooptimizer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lock screen that ApplockService puts over a locked app. The stored locker password marks the
 * package as unlocked until another app comes to the front; back or cancel goes to the home screen,
 * so the locked app stays covered.
 */
public class LockerLoginOutsideActivity extends Activity {

	private EditText etEnterPwd;
	private String lockedPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locker_login_outside);
		etEnterPwd = (EditText) findViewById(R.id.et_enter_pwd);
		lockedPackage = getIntent().getStringExtra(ApplockService.EXTRA_PATH);

		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unlock(etEnterPwd.getText().toString());
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		lockedPackage = intent.getStringExtra(ApplockService.EXTRA_PATH);
	}

	private void unlock(String pwd) {
		String password = new Utility(this).fileReader(Utility.FILENAMELOCKER);
		if (!password.equals("") && pwd.equals(password)) {
			DBPkgs dbPkgs = new DBPkgs(this);
			dbPkgs.Update(lockedPackage, 1);
			dbPkgs.closeDB();
			finish();
		} else {
			String loginTimeStamp = new SimpleDateFormat("EEEE").format(new Date()) + " "
					+ new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
			DBLockerFailedLoginHistory dbFailed = new DBLockerFailedLoginHistory(this);
			dbFailed.insert(loginTimeStamp, "FAILED_LOGIN");
			dbFailed.closeDB();
			etEnterPwd.setText("");
			Toast.makeText(this, getResources().getText(R.string.password_wrong).toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
