/*
 * Presents the privacy cleaner menu and routes each entry to its cleaning screen, along with the
 * same section navigation bar, settings, home and logo buttons as the other screens. onCreate
 * inflates the layout, opens the preferences named by Utility.clean, calls initialize to record
 * the external storage path and size and wire the navigation bar, and then attaches click handlers
 * to the menu rows. The history, bookmark and clipboard rows first ask PrivacyCleanerUtility for a
 * count and open either the matching clean screen or an empty-state screen. The free-space row
 * first deletes any existing .wipe directories under both storage roots through the recursive
 * delete method, then opens CleanFreespace.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.ExternalStorageDetector;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.IOException;

public class PrivacyCleanerHomeActivity extends Activity {

	private Button btnManage, btnOptimize, btnRecover, btnEnhance;

	private TextView tvAppTitle;

	private Context context;
	
	private ProgressDialog progressBarExport;
	
	/**
	 * External storage path from ExternalStorageDetector. If detection throws, it stays empty, and
	 * the free-space handler then tests "/.wipe/" at the filesystem root.
	 */
	private String specialPath="";
	/**
	 * Storage size from ExternalStorageDetector; stays 0 if detection throws.
	 */
	private long size = 0;
	
	// update UI elements
	private void initialize() {
		// Any exception from the detector is caught and ignored so the screen still opens. The
		// fields keep whatever was set before the throw; for example, specialPath is set but size
		// stays 0 if only getSize fails.
		try {
			ExternalStorageDetector s = new ExternalStorageDetector();
			specialPath = s.isExternalStorageAvailable();
			size = s.getSize();
			} catch (Exception e) {
		}
		//app navigation bar
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));

		Typeface iconFont = Typeface
				.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(iconFont);
		btnOptimize.setTypeface(iconFont);
		btnRecover.setTypeface(iconFont);
		btnEnhance.setTypeface(iconFont);

		// Optimize is highlighted and the other sections are dimmed, the same scheme as the other
		// privacy cleaner screens.
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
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
	 * Each section helper starts its home activity and leaves this screen on the back stack.
	 */
	private void manageHomeListener() {
		startActivity(new Intent(PrivacyCleanerHomeActivity.this,
				ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(PrivacyCleanerHomeActivity.this,
				OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(PrivacyCleanerHomeActivity.this,
				RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(PrivacyCleanerHomeActivity.this,
				EnhanceHomeActivity.class));
	}

	
	/**
	 * Preferences file named by Utility.clean, opened in onCreate with mode 0 (private to the
	 * app).
	 */
	SharedPreferences  prefclean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_cleaner_home);
		
		prefclean = getApplicationContext().getSharedPreferences(
				Utility.clean, 0); 
		prefclean.edit();
		
		// update UI elements
		initialize();

		LinearLayout llCriteriaBar = (LinearLayout) findViewById(R.id.ll_header);

		llCriteriaBar.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				// A right swipe on the header acts as the Back key.
				onBackPressed();
			}
		});

		// Settings button
		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								PrivacyCleanerHomeActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike EmptyHistoryActivity, the home button here does not call finish,
						// so this menu stays on the back stack beneath the home screen.
						startActivity(new Intent(PrivacyCleanerHomeActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrivacyCleanerHomeActivity.this,
						MoreHomeActivity.class));
			}
		});

		// start one tap clean
		findViewById(R.id.lv_one_touch).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								PrivacyCleanerHomeActivity.this,
								OneClickHomeActivity.class));
					}
				});
		// start Cache clean
		findViewById(R.id.lv_erase_cache).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								PrivacyCleanerHomeActivity.this,
								CacheCleanActivity.class));
					}
				});

		// start history clean
		findViewById(R.id.lv_erase_history).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The count is queried again in the else-if. Any value above zero opens
						// CleanHistory, exactly zero opens EmptyHistoryActivity, and a negative
						// value opens nothing.
						if (new PrivacyCleanerUtility(
								PrivacyCleanerHomeActivity.this).totalHistory() > 0) {
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									CleanHistory.class));
						} else if (new PrivacyCleanerUtility(
								PrivacyCleanerHomeActivity.this).totalHistory() == 0) {
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									EmptyHistoryActivity.class));
								}
					}
					
				});
		// start bookmark clean
		findViewById(R.id.lv_erase_bookamarks).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same rule as history: a positive bookmark count opens CleanBookmarks,
						// zero opens EmptyBookmarkActivity, and a negative count opens nothing.
						if (new PrivacyCleanerUtility(
								PrivacyCleanerHomeActivity.this).totalBookmark() > 0) {
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									CleanBookmarks.class));
						} else if (new PrivacyCleanerUtility(
								PrivacyCleanerHomeActivity.this).totalBookmark() == 0) {
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									EmptyBookmarkActivity.class));
						}
					}
				});
		
		// start clipboard clean
		findViewById(R.id.lv_erase_clip_board).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clipboard uses equality with 1 rather than greater than zero. Only a
						// count of exactly 1 opens CleanClipboard; any other value, such as 0 or
						// 2, opens EmptyClipboard.
						if (new PrivacyCleanerUtility(
								PrivacyCleanerHomeActivity.this).totalClipboard() == 1) {
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									CleanClipboard.class));
						} else {
							// message
							startActivity(new Intent(
									PrivacyCleanerHomeActivity.this,
									EmptyClipboard.class));
						}
					}
				});
		
		//start clean free space
		findViewById(R.id.lv_free_space_wiper).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leftover .wipe directories are removed from the primary external storage root
				// first, then from specialPath. This runs on the UI thread inside onClick, so a
				// large tree delays the screen change.
				if (new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.wipe/").exists()) {							
					try {
						delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.wipe/"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (new File(specialPath+"/.wipe/").exists()) {							
					try {
						delete(new File(specialPath+"/.wipe/"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// CleanFreespace starts whether or not the deletions above succeeded.
				startActivity(new Intent(PrivacyCleanerHomeActivity.this, CleanFreespace.class));
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	// handle swipe right gesture
	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	
	

	/**
	 * Deletes f and, for a directory, everything under it, depth first. Children are deleted
	 * recursively, and the directory itself is removed only if list() then returns empty, so one
	 * undeletable child leaves that directory and all its ancestors in place. Any exception,
	 * including one raised when list() returns null for an unreadable directory, is caught and
	 * dropped, so callers get no sign of failure.
	 */
	public void delete(File f) throws IOException {
	 synchronized (f) {
		
	  try {
		if (f.isDirectory()) {
	  	  if (f.list().length == 0) {
	  		  		f.delete();		
	  	} else {

	  	   String files[] = f.list();

	  	   for (String temp : files) {
	  	    File fileDelete = new File(f, temp);
	  	    delete(fileDelete);
	  	   }

	  	   if (f.list().length == 0) {
	  		   	 f.delete();
	  	   }
	  	  }

	  } else {
	   // Anything that is not a directory is deleted directly; the boolean result of File.delete
	   // is ignored.
	   f.delete();
	  }
		}  catch (Exception e) {}
	 }
	}


}
