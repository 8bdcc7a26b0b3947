package com.Bridazo.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBLockerFailedLoginHistory;
import com.Bridazo.utility.filelock.DBLockerLoginHistory;
import com.pelbero.remooptimizer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Locker login, opened from the manage home once a locker password is stored. The stored password
 * opens the real lockers (USER_LOGIN), the decoy password the fake ones (FAKE_LOGIN); anything else
 * is refused and logged as a failed attempt.
 */
public class LockerLoginActivity extends Activity {

	private EditText etEnterPwd;
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_USER = "USER_LOGIN";
	private String EXTRA_FAKE = "FAKE_LOGIN";
	private String EXTRA_FAILED = "FAILED_LOGIN";

	/**
	 * Initialize the views on this activity
	 */
	private void initialize() {
		etEnterPwd = (EditText) findViewById(R.id.et_enter_pwd);
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, ManageHomeActivity.class));
			}
		});
		btnOptimize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, OptimizeHomeActivity.class));
			}
		});
		btnRecover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, RecoverHomeActivity.class));
			}
		});
		btnEnhance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, EnhanceHomeActivity.class));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locker_login);

		initialize();

		LinearLayout Header = (LinearLayout) findViewById(R.id.ll_header);
		Header.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, SettingsActivity.class));
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(LockerLoginActivity.this, MoreHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockerLoginActivity.this, MoreHomeActivity.class));
			}
		});

		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(etEnterPwd.getText().toString());
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Opens the real lockers for the stored password, the decoy lockers for the stored fake
	 * password, and refuses anything else.
	 */
	private void login(String pwd) {
		Utility utility = new Utility(this);
		String password = utility.fileReader(Utility.FILENAMELOCKER);
		String fakePassword = utility.fileReader(Utility.FAKEFILENAMELOCKER);
		String loginTimeStamp = new SimpleDateFormat("EEEE").format(new Date()) + " "
				+ new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		String loginType = null;
		if (!password.equals("") && pwd.equals(password)) {
			loginType = EXTRA_USER;
		} else if (!fakePassword.equals("") && pwd.equals(fakePassword)) {
			loginType = EXTRA_FAKE;
		}
		if (loginType == null) {
			DBLockerFailedLoginHistory dbFailed = new DBLockerFailedLoginHistory(this);
			dbFailed.insert(loginTimeStamp, EXTRA_FAILED);
			dbFailed.closeDB();
			etEnterPwd.setText("");
			Toast.makeText(this, getResources().getText(R.string.password_wrong).toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		DBLockerLoginHistory dbLogin = new DBLockerLoginHistory(this);
		dbLogin.insert(loginTimeStamp, loginType);
		dbLogin.closeDB();
		Toast.makeText(this, getResources().getText(R.string.successful_login).toString(), Toast.LENGTH_SHORT).show();
		finish();
		Intent in = new Intent(this, ChooseLockerActivity.class);
		in.putExtra(EXTRA_PASS, loginType);
		startActivity(in);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, ManageHomeActivity.class));
	}
}
