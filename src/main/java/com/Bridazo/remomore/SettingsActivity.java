package com.Bridazo.remomore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.manage.zip.CompressionLevel;
import com.Bridazo.remoOptimizer.settings.AutoCleanHomeMoreSettingsActivity;
import com.Bridazo.remoOptimizer.settings.FileEraserSettingsActivity;
import com.Bridazo.remoOptimizer.settings.LockerSettingsActivity;
import com.Bridazo.remoOptimizer.settings.PowerManagerSettingsActivity;
import com.Bridazo.remoOptimizer.settings.PrivacyCleanerSettingsActivity;
import com.Bridazo.remoOptimizer.settings.TaskManagerSettings;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class SettingsActivity extends Activity {

	private CheckBox cbCloudCommunication;
	private String cloudLogin;
	private TextView tvOptimize;
	private TextView tvManagae;
	private TextView tvRestore;
	private TextView tvEnhance;
	private File sdCard = null;
	private File extSdCard = null;

	/**
	 * initializes variables of this class
	 */
	private void initialize() {
		this.tvManagae = (TextView) findViewById(R.id.tv_manage);
		this.tvOptimize = (TextView) findViewById(R.id.tv_optimize);
		this.tvRestore = (TextView) findViewById(R.id.tv_restore);
		this.tvEnhance = (TextView) findViewById(R.id.tv_enhance);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		this.tvManagae.setTypeface(font);
		this.tvOptimize.setTypeface(font);
		this.tvRestore.setTypeface(font);
		this.tvEnhance.setTypeface(font);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initialize();

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {

					@Override
					public void onSwipeRight() {
						onBackPressed();
					}
				});

		findViewById(R.id.rl_sd_card_wipe_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(SettingsActivity.this,
								SDCardWipeSettingsActivity1.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("Parent_Control", Context.MODE_PRIVATE);
		int parent = sharedPreferences.getInt("parent", 0);
		if (parent == 1 || parent == 0) {
			// 1 sets no visibility bits, so the row is shown
			findViewById(R.id.rl_auto_more_settings).setVisibility(1);
			findViewById(R.id.rl_auto_more_settings).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							startActivity(new Intent(SettingsActivity.this,
									AutoCleanHomeMoreSettingsActivity.class));
							overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_out_left);
						}
					});
		}else
		{
			findViewById(R.id.rl_auto_more_settings).setVisibility(View.GONE);
		}

		findViewById(R.id.rl_power_manager_settings).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingsActivity.this,
								PowerManagerSettingsActivity.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);

					}
				});

		findViewById(R.id.rl_restore_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final Dialog chnCustom = new Dialog(
								SettingsActivity.this, R.style.PauseDialog) {
							@Override
							public boolean onTouchEvent(MotionEvent event) {
								this.dismiss();
								return true;
							}
						};
						chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
						chnCustom.setCancelable(true);
						chnCustom.setContentView(R.layout.restore_custom_dialog);
						chnCustom.show();
						TextView logtext = (TextView) chnCustom
								.findViewById(R.id.text);
						LinearLayout llTotalLayout = (LinearLayout) chnCustom
								.findViewById(R.id.ll_total_layout);
						logtext.setText(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								.toString()
								+ "/RemoOptimizer/Backup/");
						Button btnOk = (Button) chnCustom
								.findViewById(R.id.dialogButtonCancel);
						btnOk.setText(getResources().getText(R.string.close));
						llTotalLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
									}
								});

						btnOk.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								chnCustom.dismiss();
							}
						});
					}
				});
		findViewById(R.id.rl_more_apps).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final Dialog chnCustom = new Dialog(SettingsActivity.this,R.style.PauseDialog) {
							@Override
							public boolean onTouchEvent(MotionEvent event) {
								this.dismiss();
								return true;
							}
						};
						chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
						chnCustom.setCancelable(true);
						chnCustom.setContentView(R.layout.new_custom_dialog);
						TextView title=(TextView)chnCustom.findViewById(R.id.title);
						TextView logtext=(TextView)chnCustom.findViewById(R.id.text);
						LinearLayout llTotalLayout = (LinearLayout) chnCustom
								.findViewById(R.id.ll_total_layout);
						title.setText(R.string.more_apps);
						logtext.setText(R.string.visit_play_store);
						Button btnOk = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
						Button btnCancel= (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
						
						btnOk.setText(R.string.get_updates);
						llTotalLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}	
									});
						btnCancel.setOnClickListener(new OnClickListener() {	
							@Override
							public void onClick(View arg0) {
								chnCustom.dismiss();
							}
						});
						btnOk.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								chnCustom.dismiss();
								Utility utility = new Utility(SettingsActivity.this);
								if (utility.defaultBrowserEnabled()) {
									startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse(Utility.MORE_APPS)), 600);
									overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
								} else {
									Toast.makeText(
											SettingsActivity.this,R.string.enable_browser,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
						chnCustom.show();
						
					}

				});
		findViewById(R.id.rl_locker_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final String password = new Utility(
								SettingsActivity.this)
								.fileReader(Utility.FILENAMELOCKER);
						if (!password.equals("")) {
							final Dialog chnCustom = new Dialog(
									SettingsActivity.this, R.style.PauseDialog) {
								@Override
								public boolean onTouchEvent(MotionEvent event) {
									this.dismiss();
									return true;
								}
							};
							chnCustom
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							chnCustom.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							chnCustom.setCancelable(true);
							chnCustom.setContentView(R.layout.chn_password_dialog);
							LinearLayout llTotalLayout = (LinearLayout) chnCustom
									.findViewById(R.id.ll_total_layout);
							final EditText etPwd = (EditText) chnCustom
									.findViewById(R.id.et_pwd);
							Button btnOk = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
							Button btnCancel= (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
							llTotalLayout.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {}
							});
							btnCancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									chnCustom.dismiss();
								}
							});
							btnOk.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									chnCustom.dismiss();
									if (password.equals(etPwd.getText().toString())) {
										startActivity(new Intent(SettingsActivity.this,LockerSettingsActivity.class));
										overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
									} else {
										Toast.makeText(SettingsActivity.this,getResources().getText(R.string.pwd_does_not_match).toString(),Toast.LENGTH_SHORT).show();
									}
								}
							});
							chnCustom.show();
						} else {
							final Dialog dialog_info = new Dialog(SettingsActivity.this, R.style.PauseDialog) {
								@Override
								public boolean onTouchEvent(MotionEvent event) {
									this.dismiss();
									return true;
								}
							};
							dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog_info.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							dialog_info.setContentView(R.layout.locker_registration_in_settings);
							dialog_info.show();
							dialog_info.setCancelable(true);
							LinearLayout llTotalLayout = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
							llTotalLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							final EditText etFirstPwd = (EditText) dialog_info.findViewById(R.id.et_first_pwd);
							final EditText etRepeatPwd = (EditText) dialog_info.findViewById(R.id.et_repeat_pwd);

							dialog_info.findViewById(R.id.dialogButtonCancel).setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialog_info.dismiss();
								}
							});

							dialog_info.findViewById(R.id.dialogButtonOK).setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											String firstPwd = etFirstPwd.getText().toString();
											String reEnterPwd = etRepeatPwd.getText().toString();
											if (firstPwd.equals(reEnterPwd)) {
												if (!firstPwd.equals("") && !reEnterPwd.equals("")) {
													dialog_info.dismiss();
													SharedPreferences myuserPreference = getSharedPreferences(Utility.OUTPUT_TO_SERVER,MODE_PRIVATE);
													SharedPreferences.Editor myuserdata = myuserPreference.edit();
													myuserdata.putString(Utility.LOCKER_PASSWORD, firstPwd);
													myuserdata.commit();
													
													try {
														FileOutputStream os = openFileOutput(Utility.FILENAMELOCKER,MODE_PRIVATE);
														os.write(firstPwd.getBytes());
														os.close();
													} catch (FileNotFoundException e) {
														e.printStackTrace();
														return;
													} catch (IOException e) {
														e.printStackTrace();
														return;
													}

													CreateHiddenFiles(sdCard
															.getAbsolutePath()
															.toString());

													if (extSdCard != null) {
														CreateHiddenFiles(extSdCard
																.getAbsolutePath()
																.toString());
													}
													startActivity(new Intent(
															SettingsActivity.this,
															LockerSettingsActivity.class));
													overridePendingTransition(
															R.anim.slide_in_right,
															R.anim.slide_out_left);
													Toast.makeText(
															SettingsActivity.this,
															getResources()
																	.getText(
																			R.string.pwd_set)
																	.toString(),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(
															SettingsActivity.this,
															getResources()
																	.getText(
																			R.string.pwd_no_empty)
																	.toString(),
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														SettingsActivity.this,
														getResources()
																.getText(
																		R.string.no_match)
																.toString(),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									});
						}
					}
				});
		findViewById(R.id.rl_help).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utility utility = new Utility(SettingsActivity.this);
				if (utility.defaultBrowserEnabled()) {
					startActivityForResult(
							new Intent(Intent.ACTION_VIEW, Uri
									.parse(Utility.HELP)), 600);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				} else {
					Toast.makeText(SettingsActivity.this,
							R.string.enable_browser, Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		findViewById(R.id.rl_about_us).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final Dialog chnCustom = new Dialog(SettingsActivity.this,R.style.PauseDialog) {
							@Override
							public boolean onTouchEvent(MotionEvent event) {
								this.dismiss();
								return true;
							}
						};
						chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
						chnCustom.setCancelable(true);
						chnCustom.setContentView(R.layout.new_custom_dialog);
						TextView title=(TextView)chnCustom.findViewById(R.id.title);
						TextView logtext=(TextView)chnCustom.findViewById(R.id.text);
						LinearLayout llTotalLayout = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
						title.setText(R.string.about_us);
						logtext.setText(R.string.remo_software);
						Button btnOk = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
						Button btnCancel= (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
						
						btnOk.setText(R.string.know_more);
						llTotalLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {}
									});
						btnCancel.setOnClickListener(new OnClickListener() {	
							@Override
							public void onClick(View arg0) {
								chnCustom.dismiss();
							}
						});
						btnOk.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {

								chnCustom.dismiss();
								Utility utility = new Utility(SettingsActivity.this);
								if (utility.defaultBrowserEnabled()) {
									startActivityForResult(
											new Intent(Intent.ACTION_VIEW,Uri.parse(Utility.ABOUT_US)), 600);
									overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
								} else {
									Toast.makeText(
											SettingsActivity.this,R.string.enable_browser,Toast.LENGTH_SHORT).show();
									}
							}
						});
						chnCustom.show();
					}

				});

		findViewById(R.id.rl_like_us).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent intent;
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Utility.LIKE_US_FB_APP));
					startActivityForResult(intent, 600);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				} catch (Exception e) {
					Utility utility = new Utility(SettingsActivity.this);
					if (utility.defaultBrowserEnabled()) {
						startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse(Utility.LIKE_US)), 600);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					} else {
						Toast.makeText(SettingsActivity.this,R.string.enable_browser, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		findViewById(R.id.rl_privacy_cleaner_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivityForResult(new Intent(
								SettingsActivity.this,
								PrivacyCleanerSettingsActivity.class), 600);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					}
				});
		findViewById(R.id.rl_more_settings).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivityForResult(new Intent(SettingsActivity.this,MoreSettingsActivity.class), 600);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					}
				});

		findViewById(R.id.rl_task_manager_settings).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingsActivity.this,
								TaskManagerSettings.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
		findViewById(R.id.rl_file_eraser_settings).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingsActivity.this,
								FileEraserSettingsActivity.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
		findViewById(R.id.rl_remo_zip_settings).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingsActivity.this,
								CompressionLevel.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
	}

	private void CreateHiddenFiles(String path) {
		String netWorkFrHeader = path + "/RemoOptimizer/.Hide/Android/.fr/";
		File networkFiles = new File(netWorkFrHeader);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		String netWorkFkHeader = path + "/RemoOptimizer/.Hide/Android/.fk/";
		networkFiles = new File(netWorkFkHeader);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		String netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fr/.Images/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fr/.Audio/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fr/.Video/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fr/.Files/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fk/.Images/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fk/.Audio/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fk/.Video/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}
		netWorkFiles = path + "/RemoOptimizer/.Hide/Android/.fk/.Files/";
		networkFiles = new File(netWorkFiles);
		if (!networkFiles.exists()) {
			networkFiles.mkdirs();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
