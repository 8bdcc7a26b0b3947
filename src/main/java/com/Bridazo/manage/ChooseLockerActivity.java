/*
 * Lets the user pick which locker to open, routing each choice to a real or a Fake list screen
 * depending on the login type passed in by the caller. onCreate reads that login type into a field
 * once, and the audio, video, file and image handlers compare it against two fixed strings. Each
 * of those handlers starts the matching screen after finishing this one. The app locker tile and
 * the shared navigation bar do not depend on the login type.
 */
package com.Bridazo.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.locker.applocker.AppLockerListActivity;
import com.Bridazo.manage.locker.filelocker.HiddenAudioListActivity;
import com.Bridazo.manage.locker.filelocker.HiddenFileListActivity;
import com.Bridazo.manage.locker.filelocker.HiddenImagesListActivity;
import com.Bridazo.manage.locker.filelocker.HiddenVideosListActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Solnevia.locker.fakefilelocker.FakeHiddenAudioListActivity;
import com.Solnevia.locker.fakefilelocker.FakeHiddenFileListActivity;
import com.Solnevia.locker.fakefilelocker.FakeHiddenImagesListActivity;
import com.Solnevia.locker.fakefilelocker.FakeHiddenVideosListActivity;
import com.pelbero.remooptimizer.R;

/**
 * ChooseLockerActivity class is about to choose the lockers for the respective
 * contents in the phone.
 * 
 * @category UI
 * 
 */

public class ChooseLockerActivity extends Activity {
	/**
	 * Extra key under which the caller supplies the login type; its value is expected to equal
	 * EXTRA_USER or EXTRA_FAKE.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String loginType;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * The two login-type values recognised by the locker handlers: the fake value routes to the
	 * Fake* list activities, and the user value routes to the Hidden* list activities.
	 */
	private String EXTRA_FAKE = "FAKE_LOGIN";
	private String EXTRA_USER = "USER_LOGIN";

	/**
	 * 
	 * To declare button and textview with its respective id.
	 */
	private void initialize() {
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		// The title reads the locker string; the rest of the bar setup matches the other section
		// screens, with Manage highlighted.
		tvAppTitle.setText(getResources().getText(R.string.locker));

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		btnOptimize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});

	}

	/**
	 * 
	 * To navigate manage home activity when user clicks on manage button.
	 */
	private void manageHomeListener() {
		Intent startUp = new Intent(ChooseLockerActivity.this,
				ManageHomeActivity.class);
		startActivity(startUp);
	}

	/**
	 * 
	 * To navigate Optimize Home activity when user clicks on Optimize button
	 */
	private void optimizeHomeListener() {
		Intent startUp = new Intent(ChooseLockerActivity.this,
				OptimizeHomeActivity.class);
		startActivity(startUp);
	}

	/**
	 * 
	 * To navigate Recover Home activity when user clicks on Recover botton
	 */
	private void recoverHomeListener() {
		Intent startUp = new Intent(ChooseLockerActivity.this,
				RecoverHomeActivity.class);
		startActivity(startUp);

	}

	/**
	 * 
	 * To navigate Enhance Home activity when user click on enhance button
	 */
	private void enhanceHomeListener() {
		Intent startUp = new Intent(ChooseLockerActivity.this,
				EnhanceHomeActivity.class);
		startActivity(startUp);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locker_choose);
		initialize();
		final Intent intent = getIntent();
		// Callers must supply this extra: it is read once here, and the locker handlers call
		// compareTo on it, which throws NullPointerException when the value is null.
		loginType = intent.getStringExtra(EXTRA_PASS);
		LinearLayout header = (LinearLayout) findViewById(R.id.ll_header);
		// Swiping right on the header calls onBackPressed, which here also opens
		// ManageHomeActivity.
		header.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ChooseLockerActivity.this,
								SettingsActivity.class));
					}
				});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// As in the other screens, the successive setFlags calls leave only
						// FLAG_ACTIVITY_CLEAR_TOP set, because each call replaces the flags.
						startActivity(new Intent(ChooseLockerActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					}
				});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChooseLockerActivity.this,
						MoreHomeActivity.class));
			}
		});
		// The app locker opens for either login type and, unlike the other tiles, does not finish
		// this screen first.
		findViewById(R.id.lv_apps).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ChooseLockerActivity.this,
								AppLockerListActivity.class));
					}
				});
		findViewById(R.id.lv_audio).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish only marks this activity to close, and startActivity still works
						// afterwards, so the chosen list replaces this screen on the back stack.
						// If the login type matches neither value, nothing starts and the user is
						// returned to the previous screen.
						finish();
						// compareTo returning 0 means an exact, case-sensitive match, and the two
						// values differ, so at most one of the two checks fires. For example,
						// FAKE_LOGIN skips this block and opens FakeHiddenAudioListActivity below.
						if (loginType.compareTo(EXTRA_USER) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									HiddenAudioListActivity.class));
						}
						if (loginType.compareTo(EXTRA_FAKE) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									FakeHiddenAudioListActivity.class));
						}
					}
				});

		findViewById(R.id.lv_video).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						if (loginType.compareTo(EXTRA_USER) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									HiddenVideosListActivity.class));
						}
						if (loginType.compareTo(EXTRA_FAKE) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									FakeHiddenVideosListActivity.class));
						}

					}
				});

		findViewById(R.id.lv_file).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The file locker needs API level 11 or higher. On older devices a toast
						// explains this, and because finish is inside this branch, the screen
						// stays open.
						if (Build.VERSION.SDK_INT >= 11) {
							finish();
							if (loginType.compareTo(EXTRA_USER) == 0) {
								startActivity(new Intent(
										ChooseLockerActivity.this,
										HiddenFileListActivity.class));
							}
							if (loginType.compareTo(EXTRA_FAKE) == 0) {
								startActivity(new Intent(
										ChooseLockerActivity.this,
										FakeHiddenFileListActivity.class));
							}
						} else {
							Toast.makeText(
									ChooseLockerActivity.this,
									getResources().getString(
											R.string.api_level),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		findViewById(R.id.lv_images).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same pattern as audio and video: close this screen, then open the real
						// or Fake list for the login type.
						finish();
						if (loginType.compareTo(EXTRA_USER) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									HiddenImagesListActivity.class));
						}
						if (loginType.compareTo(EXTRA_FAKE) == 0) {
							startActivity(new Intent(
									ChooseLockerActivity.this,
									FakeHiddenImagesListActivity.class));
						}
					}
				});

	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent Idata) {
	}

	/**
	 * 
	 * To handle back button of the activity
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, then ManageHomeActivity is started explicitly,
		// so both back and the header swipe lead to Manage rather than to whatever screen was
		// below.
		super.onBackPressed();
		startActivity(new Intent(ChooseLockerActivity.this,
				ManageHomeActivity.class));
	}
}
