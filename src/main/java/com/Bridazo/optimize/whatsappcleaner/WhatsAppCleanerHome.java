/*
 * Front screen of the cleaner, which opens the image, video and audio screens and can delete
 * either the whole WhatsApp folder tree or only the voice notes folder. onCreate sets the layout
 * and calls init, which binds and styles the navigation bar and then makes sure the expected
 * folder tree exists under external storage. The two delete rows each build an AlertDialog. Its
 * YES handler starts a background thread that runs a recursive wipeData on one fixed path.
 * Handlers share nothing except the view fields set by init.
 */
package com.Bridazo.optimize.whatsappcleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

public class WhatsAppCleanerHome extends Activity {

	private TextView tvAppTitle;

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;	

	
	/**
	 * Called once from onCreate after setContentView; it binds the bar first and calls
	 * whatsAppDirectoryCreate last, so the folder check runs every time this activity is created.
	 */
	private void init( ) {	

		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		
		
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		
		Typeface tft = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");		
		btnManage.setTypeface(tft);
		btnOptimize.setTypeface(tft);
		btnRecover.setTypeface(tft);
		btnEnhance.setTypeface(tft);
			
		
		
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		btnOptimize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
		whatsAppDirectoryCreate();
	}
	private void manageHomeListener() {
		startActivity(new Intent(WhatsAppCleanerHome.this, ManageHomeActivity.class));
	}
	private void optimizeHomeListener() {
		startActivity(new Intent(WhatsAppCleanerHome.this, OptimizeHomeActivity.class));
	}
	private void recoverHomeListener() {
		startActivity(new Intent(WhatsAppCleanerHome.this, RecoverHomeActivity.class));
	}
	private void enhanceHomeListener() {
		startActivity(new Intent(WhatsAppCleanerHome.this, EnhanceHomeActivity.class));
	}
	/**
	 * File.mkdir creates only the last path element, so parents are checked and made before their
	 * children, for example Media, then Media/WhatsApp Audio, then its Sent folder. If a parent
	 * cannot be made, its children fail too, and the boolean results of mkdir are not checked.
	 */
	private void whatsAppDirectoryCreate() {
		// The base path ends with a slash and each suffix starts with one; java.io.File collapses
		// the doubled separator, so WhatsApp//Media resolves to WhatsApp/Media.
		String uriSting = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/";
		if(!new File(uriSting).exists())
			new File(uriSting).mkdir();
		if(!new File(uriSting+"/Media").exists())
			new File(uriSting+"/Media").mkdir();
		if(!new File(uriSting+"/Media/WhatsApp Audio").exists())
			new File(uriSting+"/Media/WhatsApp Audio").mkdir();
		if(!new File(uriSting+"/Media/WhatsApp Audio/Sent").exists())
			new File(uriSting+"/Media/WhatsApp Audio/Sent").mkdir();
		if(!new File(uriSting+"/Media/WhatsApp Images").exists())
			new File(uriSting+"/Media/WhatsApp Images").mkdir();
		if(!new File(uriSting+"/Media/WhatsApp Images/Sent").exists())
			new File(uriSting+"/Media/WhatsApp Images/Sent").mkdir();
		
		if(!new File(uriSting+"/Media/WhatsApp Video").exists())
			new File(uriSting+"/Media/WhatsApp Video").mkdir();
		if(!new File(uriSting+"/Media/WhatsApp Video/Sent").exists())
			new File(uriSting+"/Media/WhatsApp Video/Sent").mkdir();
		
		if(!new File(uriSting+"/Media/WhatsApp Voice Notes").exists())
			new File(uriSting+"/Media/WhatsApp Voice Notes").mkdir();
		

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_cleaner_home);		
		init();
		
		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
			
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				startActivity(new Intent(WhatsAppCleanerHome.this, SettingsActivity.class));
			
			}
		});	
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppCleanerHome.this.startActivity(new Intent(WhatsAppCleanerHome.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});	
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppCleanerHome.this.startActivity(new Intent(WhatsAppCleanerHome.this, MoreHomeActivity.class));
			}
		});	
		findViewById(R.id.rl_whatsapp_image).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppCleanerHome.this.startActivity(new Intent(WhatsAppCleanerHome.this, WhatsAppImagesHomeActivity.class));
			}
		});	
		findViewById(R.id.rl_whatsapp_video).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppCleanerHome.this.startActivity(new Intent(WhatsAppCleanerHome.this, WhatsAppVideosHomeActivity.class));
			}
		});	
		findViewById(R.id.rl_whatsapp_audio).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WhatsAppCleanerHome.this.startActivity(new Intent(WhatsAppCleanerHome.this, WhatsAppAudioHomeActivity.class));
			}
		});	
		
		findViewById(R.id.rl_whatsapp_select_all).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				
				// Confirmation dialog for wiping the whole WhatsApp folder tree; nothing is
				// deleted unless YES is pressed.
				AlertDialog.Builder builder = new AlertDialog.Builder(WhatsAppCleanerHome.this);

				// set title
				builder.setTitle("Remo MORE");

				// set dialog message
				builder.setMessage("Are you sure you want delete ?");
				builder.setIcon(R.drawable.ic_launcher);					
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
					// The recursive walk runs on a new thread so the UI thread is not blocked; the
					// toast below is shown on the UI thread right after start() returns.
					public void onClick(DialogInterface dialog, int which) {
						// delete everything under the WhatsApp folder in the background
						new Thread(new Runnable() {							
							@Override
							public void run() {
								wipeData(Environment.getExternalStorageDirectory()+ "/WhatsApp");
							}
							
							// Depth-first walk that deletes each file and each subfolder under
							// path. Trace: for WhatsApp containing Media/a.opus, the Media entry
							// recurses, a.opus is deleted, then the now-empty Media is deleted.
							// WhatsApp itself had contents, so it is left in place as an empty
							// folder.
							public void wipeData(String path) {
								File dir = new File(path);
								// list files and folder available in the current
								// path
								File[] subFiles = dir.listFiles();
								// if there are some files exists.. then proceed for
								if (subFiles != null && 0 < subFiles.length) {
									// wipe off the child files
									for (File eachFile : subFiles) {
										// The recursive call empties the subfolder before it is
										// removed. If the subfolder was already empty, the
										// recursive call has already deleted it, and the delete
										// after it just returns false.
										if (eachFile.isDirectory()) {
											wipeData(eachFile.toString());
											// delete the folder once its contents are gone
											eachFile.delete();
										} else {
											eachFile.delete(); // delete the file
										}
									}
								} else {
									// Reached when listFiles returns null (the path is missing, is
									// not a directory, or cannot be read) or an empty array; only
									// then is the starting folder itself removed.
									dir.delete(); // delete the empty parent folder
								}
							}
						}).start();
						Toast.makeText(WhatsAppCleanerHome.this,
								"Deleted successfully...",
								Toast.LENGTH_LONG).show();
					}
				});

				// set negative button: NO
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
					// Cancelling only dismisses the dialog; no thread is started and nothing is
					// deleted.
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
						Toast.makeText(getApplicationContext(),
								"cancelled", 2000).show();
					}
				});

				// show alert dialog
				builder.show();
			
			}
		});	
		// Same confirm-and-wipe flow as the select-all row, but rooted at the voice notes folder.
		// If that folder had contents, they are removed and the folder stays. If it was empty, the
		// folder itself is deleted, and whatsAppDirectoryCreate makes it again the next time this
		// activity is created.
		findViewById(R.id.rl_whatsapp_voice).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				
				AlertDialog.Builder builder = new AlertDialog.Builder(WhatsAppCleanerHome.this);

				// set title
				builder.setTitle("Remo MORE");

				// set dialog message
				builder.setMessage("Are you sure you want delete ?");
				builder.setIcon(R.drawable.ic_launcher);					
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// delete the voice notes in the background
						new Thread(new Runnable() {							
							@Override
							public void run() {
								wipeData(Environment.getExternalStorageDirectory()+ "/WhatsApp/Media/WhatsApp Voice Notes");
							}
							
							// Same walk as the wipeData in the select-all handler; a change to one
							// has to be repeated in the other to keep both rows behaving alike.
							public void wipeData(String path) {
								File dir = new File(path);
								// list files and folder available in the current
								// path
								File[] subFiles = dir.listFiles();
								// if there are some files exists.. then proceed for
								if (subFiles != null && 0 < subFiles.length) {
									// wipe off the child files
									for (File eachFile : subFiles) {
										if (eachFile.isDirectory()) {
											wipeData(eachFile.toString());
											// delete the folder once its contents are gone
											eachFile.delete();
										} else {
											eachFile.delete(); // delete the file
										}
									}
								} else {
									dir.delete(); // delete the empty parent folder
								}
							}
						}).start();
						Toast.makeText(WhatsAppCleanerHome.this,
								"Deleted successfully...",
								Toast.LENGTH_LONG).show();
					}
				});

				// set negative button: NO
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
						Toast.makeText(WhatsAppCleanerHome.this,
								"cancelled ...",
								Toast.LENGTH_LONG).show();
					}
				});

				// show alert dialog
				builder.show();
			
			}
		});	
	}
	/**
	 * Results are ignored; every launch from this screen uses startActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Only delegates to the default back behaviour; the header swipe also routes here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
