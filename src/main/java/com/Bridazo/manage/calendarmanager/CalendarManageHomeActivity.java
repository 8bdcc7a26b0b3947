/*
 * Drives the calendar backup screen: it makes sure the backup folder exists, sets up the shared
 * bottom navigation, and offers four actions. The actions are opening the device calendar, backing
 * up all events under a typed name, restoring from a chosen backup file, and deleting all events.
 * Backup and delete each run as an AsyncTask: onPreExecute shows a progress dialog, the background
 * step calls CalendarManagerUtility, and onPostExecute picks an alert from an int in the "Counter"
 * shared preferences. Restore lists the backup folder on a worker thread, shows the files in a
 * pick dialog and hands the chosen file's path to CalendarRestoreAsyncTask. The custom dialogs
 * share one pattern: a touch that reaches the dialog itself dismisses it, while a no-op click
 * listener on the content layout keeps taps inside from doing so.
 */
package com.Bridazo.manage.calendarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.ViewAllManageBackupFilesActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupModelUtility;
import com.Bridazo.utility.CalendarManagerUtility;
import com.Bridazo.utility.CalendarRestoreAsyncTask;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.PickBackupCustomArrayAdapter;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * onCreate calls init before wiring the action rows. That way the backup folder has been requested
 * and the date formatter used by the restore listing is set before any click can arrive; a null
 * formatter would fail inside the listing worker.
 */
@SuppressLint("NewApi")
public class CalendarManageHomeActivity extends Activity {

	/**
	 * Static, so the last chosen restore path is shared by every instance of this activity. It is
	 * written only in the restore pick handler, just before the restore task starts.
	 */
	private static String pathToRestoreFrom;
	/**
	 * Folder holding the calendar backup files, listed by the restore flow. The same location is
	 * also built inline in createDirectory and in the manage-backup click handler, so a change
	 * here must be repeated there.
	 */
	private final String path = Environment.getExternalStorageDirectory()
			.toString() + "/RemoOptimizer/Backup/.Calendar/";
	/**
	 * Built in init with Locale.US, so month abbreviations stay English whatever the device
	 * language. It labels each backup in the pick list with its file's last-modified time.
	 */
	private SimpleDateFormat milliSecondsToReadableDateTime;

	/* Bottom nav bar buttons. */
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;

	/**
	 * File.mkdir creates only the last path segment, so this succeeds only when the
	 * RemoOptimizer/Backup parents already exist. Otherwise the folder stays absent, and the
	 * restore row later reports that there are no backup files.
	 */
	private void createDirectory() {
		File directoryCheck = new File(Environment.getExternalStorageDirectory()
				.toString() + "/RemoOptimizer/Backup/.Calendar/");
		if (!directoryCheck.exists()) {
			new File(Environment.getExternalStorageDirectory().toString() 
					+ "/RemoOptimizer/Backup/.Calendar/").mkdir();
		}
	}

	/**
	 * Must run after setContentView because it looks views up by id. The Manage button gets the
	 * highlight color and the other three get their dim colors, marking this screen as part of the
	 * Manage section.
	 */
	@SuppressWarnings("deprecation")
	private void init() {

		milliSecondsToReadableDateTime = new SimpleDateFormat(
				"MMM dd yyyy HH:mm:ss", Locale.US);
		// Runs on every onCreate; once the folder exists it does nothing.
		createDirectory();

		/* Get buttons from bottom navigation bar. */
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.backup_restore));

		// Loaded from the app's assets on each init; createFromAsset throws if the font file is
		// not packaged.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(myTypeface);
		btnOptimize.setTypeface(myTypeface);
		btnRecover.setTypeface(myTypeface);
		btnEnhance.setTypeface(myTypeface);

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
	 * These four handlers start the section home screens without finishing this one, so Back
	 * returns here.
	 */
	private void manageHomeListener() {
		/* Fetch the manage home screen. */
		startActivity(new Intent(CalendarManageHomeActivity.this,
				ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		/* Fetch the optimize home screen. */
		startActivity(new Intent(CalendarManageHomeActivity.this,
				OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		/* Fetch the recover home screen. */
		startActivity(new Intent(CalendarManageHomeActivity.this,
				RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		/* Fetch the enhance home screen. */
		startActivity(new Intent(CalendarManageHomeActivity.this,
				EnhanceHomeActivity.class));

	}

	/**
	 * Inflates the layout, runs init, then attaches one handler per action row. After this, all
	 * work happens in those handlers and in the tasks they start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_home);

		init();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {

					// A right swipe on the header acts like the Back key.
					public void onSwipeRight() {
						onBackPressed();
					}
				});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(CalendarManageHomeActivity.this,SettingsActivity.class));
				
			}
		});
		
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() comes first so this screen leaves the back stack. setFlags replaces the
				// whole flag set, so the second call leaves only FLAG_ACTIVITY_CLEAR_TOP in
				// effect.
				finish();
				startActivity(new Intent(CalendarManageHomeActivity.this,MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		// Opens the generic backup browser, pointed at the calendar folder through the
		// Utility.PATH extra; that string must match the path field.
		findViewById(R.id.lv_manage_backup).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CalendarManageHomeActivity.this, ViewAllManageBackupFilesActivity.class);
				
				intent.putExtra(Utility.PATH, 
						Environment.getExternalStorageDirectory().toString() +
						"/RemoOptimizer/Backup/.Calendar/");
				
				startActivity(intent);
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(CalendarManageHomeActivity.this,MoreHomeActivity.class));
			}
		});

		/** Opens the device calendar app. **/
		findViewById(R.id.lv_see_all_calendar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						new Intent().setAction(Intent.ACTION_VIEW);

						// Tries the stock calendar package first. If startActivity throws because
						// that component is missing, the catch retries the same activity class
						// under the Google Calendar package. If that also throws, only a short
						// toast is shown. FLAG_ACTIVITY_NEW_TASK starts the calendar in its own
						// task.
						try {
							Log.i("", "version" + Build.VERSION.SDK_INT);
							ComponentName cn = new ComponentName(
									"com.android.calendar",	
									"com.android.calendar.LaunchActivity");
							Intent intentice = new Intent(Intent.ACTION_VIEW);							
							intentice
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentice.setComponent(cn);

							startActivity(intentice);

						} catch (Exception e) {
							ComponentName cn = new ComponentName(
									"com.google.android.calendar",
									"com.android.calendar.LaunchActivity");
							Intent intentice = new Intent(Intent.ACTION_VIEW);
							intentice
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentice.setComponent(cn);

							try {
								startActivity(intentice);
							} catch (Exception ex) {

								Toast.makeText(
										CalendarManageHomeActivity.this,
										getResources()
												.getText(
														R.string.calendar_can_not_open),
										Toast.LENGTH_SHORT).show();

							}

						}

					}
				});

		findViewById(R.id.lv_backup_all_calendar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Dialog.onTouchEvent only receives touches that no view in the window
						// consumed. Returning true after dismiss therefore closes the dialog on
						// taps outside its content.
						final Dialog customDialog = new Dialog(
								CalendarManageHomeActivity.this, R.style.PauseDialog){
							
							@Override
							public boolean onTouchEvent(MotionEvent event) {
								dismiss();
								return true;
							};
						};
						customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// Resize mode shrinks the window when the soft keyboard opens, so the name
						// field and buttons stay reachable.
						customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						customDialog.setCancelable(true);
						customDialog.setContentView(R.layout.new_custom_name_dialog);

						TextView title = (TextView) customDialog.findViewById(R.id.title);
						final EditText etInputFileName = (EditText) customDialog.findViewById(R.id.et_file_name);
					
						final LinearLayout ll = (LinearLayout) customDialog.findViewById(R.id.ll_total_layout);

						title.setText(R.string.backup_calendar_h);
						
						final Button okButton = (Button) customDialog.findViewById(R.id.dialogButtonOK);
						final Button cancelButton = (Button) customDialog.findViewById(R.id.dialogButtonCancel);
							
						// Makes the content layout clickable so it consumes taps inside the
						// dialog. Without it, those taps would fall through to onTouchEvent above
						// and close the dialog.
						ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								; //do nothing
							}
						});
						
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {												
						        customDialog.dismiss();
							}										
						});
						
							
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								/**
								 * Updating the backup count to server
								 */
								RemoUsageTracker.incrementAnUpdateInServer("Backup");
								// The usage update above runs before this check, so an OK tap with
								// an empty name is still counted. Only a zero-length name is
								// rejected; a name made of spaces is passed on exactly as typed.
								if(etInputFileName.getText().toString().length() != 0){
									customDialog.dismiss();											
									// Gets the application context, which the task uses for
									// CalendarManagerUtility and the Counter preferences. Its
									// dialogs use the activity directly.
									new BackUpCalendarAsync(getApplicationContext(), 
											etInputFileName.getText().toString()).execute();													
								}
								else{		
									
									Toast.makeText(CalendarManageHomeActivity.this, 
											getResources().getText(R.string.enter_file_name), 
											Toast.LENGTH_SHORT).show();
								}					
								
							}
						});
						

						
						customDialog.show();

					}
				});

		// Restore flow: check the folder, fill a pick list off the main thread, then restore the
		// tapped file.
		findViewById(R.id.lv_restore_calendar).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						File file = new File(path);
						// list() returns null when the folder is missing or unreadable, which
						// leads to the toast branch. It also counts subfolders and files such as
						// ".bak" whose base name is empty; the worker skips those, so the dialog
						// can still open with an empty list.
						String[] backupNames = file.list();

						if (backupNames != null && backupNames.length > 0) {

							final Dialog customDialog = new Dialog(
									CalendarManageHomeActivity.this, R.style.PauseDialog){
								
								@Override
								public boolean onTouchEvent(MotionEvent event) {
									dismiss();
									return true;
								};
							};

							customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							customDialog.setCancelable(true);

							customDialog.setContentView(R.layout.pick_restore_dialog_contacts);

							final LinearLayout ll = (LinearLayout) customDialog.findViewById(R.id.ll_total_layout);

							final ListView listView = (ListView) customDialog.findViewById(R.id.list_to_pick);

							final Button cancelButton = (Button) customDialog.findViewById(R.id.pickDialogButtonCancel);
								cancelButton.setText(R.string.cancel);

							final List<BackupModelUtility> backups = new ArrayList<BackupModelUtility>();
						
							final File backupDir = new File(path);
						
							// Indeterminate spinner shown while the worker scans the folder; the
							// worker closes it through dismissDialog.
							final ProgressDialog progressDialog = ProgressDialog.show(
										CalendarManageHomeActivity.this,
										"",
										getResources().getText(
												R.string.please_wait), true);

							// Keeps the folder scan and lastModified calls off the UI thread. The
							// unsynchronized backups list is handed to the adapter only after the
							// loop finishes.
							final Thread lister = new Thread(new Runnable() {
						
								@Override
									public void run() {
						
										// Each kept entry pairs the base name (for example
										// "work.txt" becomes "work") with the absolute path used
										// for restore and the formatted modification time. If
										// listFiles returns null because the folder vanished after
										// the check, the catch finishes the activity, but the
										// dismissal and adapter setup below still run.
										try{
											for (File file : backupDir
													.listFiles()) {
												//restrict directory adding in backup list
												if ((!file.isDirectory())
														
														&& !(FilenameUtils
																.removeExtension(
																		file.getName())
																.equalsIgnoreCase(""))) {
							
													
													backups.add(get(
															FilenameUtils
																	.removeExtension(file
																			.getName()),
															file.getAbsolutePath(),
															milliSecondsToReadableDateTime
																	.format(file
																			.lastModified())));
												}
											}
										} catch (NullPointerException e) {
											
							
											finish();
										}
										dismissDialog(progressDialog);
										// The list is read only once this worker has filled it.
										runOnUiThread(new Runnable() {
											public void run() {
												PickBackupCustomArrayAdapter adapter = new PickBackupCustomArrayAdapter(
														CalendarManageHomeActivity.this, backups);
												listView.setAdapter(adapter);
											}
										});
									}
						
								});
								lister.start();
						
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
									
										// Rows map to the list in reverse: with 3 backups,
										// position 0 picks index 2 and position 2 picks index 0.
										// This must stay in step with the row order the adapter
										// shows.
										customDialog.dismiss();
									
										/* The list is shown newest first. */
										pathToRestoreFrom = backups
												.get(backups.size() - 1 - position)
												.getPath();
									
										// Shown alongside the restore task; as with the other
										// dialogs, a touch that reaches it dismisses it.
										final Dialog progressDialog = new Dialog(
												CalendarManageHomeActivity.this, R.style.PauseDialog){
											
											@Override
											public boolean onTouchEvent(
													MotionEvent event) {
												dismiss();
												return true;
											};
										};
									
										
										// The chosen path, content resolver and this activity go
										// to the task, which performs the restore itself.
										CalendarRestoreAsyncTask cAsyncTask = new CalendarRestoreAsyncTask(
												pathToRestoreFrom,
												getContentResolver(),
												CalendarManageHomeActivity.this);
										cAsyncTask.execute();
										progressDialog.show();
									}
								});

							ll.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										//do nothing
									}

								});
							
							cancelButton.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										customDialog.dismiss();
									}
							});

							customDialog.show();

						} else {
							Toast.makeText(
									CalendarManageHomeActivity.this,
									getResources().getText(R.string.no_backup_files),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Confirmation step in front of deleting every calendar event; only OK starts
		// DeleteCalendarAsync, and Cancel or an outside tap just closes the dialog.
		findViewById(R.id.lv_delete_all_calendar).setOnClickListener(
				new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {

						final Dialog customDialog = new Dialog(
								CalendarManageHomeActivity.this, R.style.PauseDialog){
							
							@Override
								public boolean onTouchEvent(MotionEvent event) {
									dismiss();
									return true;
								};
						};

						customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						customDialog.setCancelable(true);
					
						customDialog.setContentView(R.layout.new_custom_dialog);

						TextView title = (TextView) customDialog.findViewById(R.id.title);
						TextView text = (TextView) customDialog.findViewById(R.id.text);
						
						final LinearLayout ll = (LinearLayout) customDialog.findViewById(R.id.ll_total_layout);
					
						title.setText(R.string.delete_all_calendar_data);
						// Renders the caution word in red ahead of the confirmation text. The
						// single-argument fromHtml is deprecated on newer API levels, which the
						// annotation on this onClick covers.
						text.setText(Html.fromHtml("<font color='#FF0000'>"
								+ getResources().getText(R.string.caution) + "</font> " +
								getResources().getText(R.string.are_you_really_sure)));
				
						final Button okButton = (Button) customDialog.findViewById(R.id.dialogButtonOK);
						final Button cancelButton = (Button) customDialog.findViewById(R.id.dialogButtonCancel);
							
						ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								; //do nothing
							}
						});
						
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {												
						        customDialog.dismiss();
							}										
						});
						
							
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								customDialog.dismiss();
								new DeleteCalendarAsync(getApplicationContext()).execute();
								
							}
						});
						

						
						customDialog.show();
					
					}
				});

	}

	/**
	 * Posts the dismissal to the UI thread, so the restore worker can call it; runOnUiThread runs
	 * it at once when already on the UI thread.
	 */
	public void dismissDialog(final ProgressDialog dialog) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
	

	/**
	 * Lifecycle order: onPreExecute on the UI thread shows the spinner, doInBackground deletes on
	 * a worker, and onPostExecute back on the UI thread closes the spinner and shows the result
	 * alert.
	 */
	private class DeleteCalendarAsync extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progress = null;

		Context mContext;

		DeleteCalendarAsync(Context pContext) {

			mContext = pContext;

		}

		@Override
		protected Void doInBackground(Void... params) {
					
			// Built from the activity's own application context and resolver rather than mContext;
			// the deletion itself happens inside CalendarManagerUtility.
			CalendarManagerUtility cmUtility = new CalendarManagerUtility(
					getApplicationContext(), getContentResolver());
			cmUtility.deleteAllCalendarEvents();
			return null;
		}

		/**
		 * The cancellation and progress hooks only call super; neither task calls cancel or
		 * publishProgress.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// progress is null only if onPreExecute never ran. Exceptions from dismiss are
			// swallowed, so a dialog whose window is already gone does not stop the alert below.
			if (progress != null) {
				try {
					progress.dismiss();
				} catch (Exception e) {

				}
			}

			// Mode 0 is MODE_PRIVATE. The "DeleteCalander" int defaults to 0 when absent: 0
			// selects the "No events Found" alert, and any other value selects "Delete Completed".
			// This method only reads the key.
			SharedPreferences counter = mContext.getSharedPreferences(
					"Counter", 0);
			int s = counter.getInt("DeleteCalander", 0);

			Log.i("######################", "%%%%%%%%%%%%%%%%%%%%%%%%" + s);
			if (s == 0) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						CalendarManageHomeActivity.this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Remo Optimizer");

				// Setting Dialog Message
				alertDialog.setMessage("No events Found");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//Do nothing
					}
				});

				// Showing Alert Message
				alertDialog.show();

			}

			else {

				AlertDialog alertDialog = new AlertDialog.Builder(
						CalendarManageHomeActivity.this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Remo Optimizer");

				// Setting Dialog Message
				alertDialog.setMessage("Delete Completed");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Do nothing
						}
					});

				// Showing Alert Message
				alertDialog.show();

			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// pops up a progressdialog
			progress = ProgressDialog.show(CalendarManageHomeActivity.this,
					null, getResources().getText(R.string.please_wait));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

	}

	/**
	 * Same lifecycle as the delete task, but passes the typed name unchanged to
	 * CalendarManagerUtility.backupCalendar.
	 */
	private class BackUpCalendarAsync extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progress = null;
		private String calendarBackupFileName;

		Context mContext;

		BackUpCalendarAsync(Context pContext, String fileNameToWriteTo) {

			calendarBackupFileName = fileNameToWriteTo;
			mContext = pContext;

		}

		@Override
		protected Void doInBackground(Void... params) {
			CalendarManagerUtility c = new CalendarManagerUtility(mContext,
					getContentResolver());
			c.backupCalendar(calendarBackupFileName);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progress != null) {
				try {
					progress.dismiss();
				} catch (Exception e) {

				}
			}

			SharedPreferences counter = mContext.getSharedPreferences(
					"Counter", 0);
			// Unlike the delete task, the nothing-found alert appears when the "Calendar" value
			// equals 1. A value of 0, the default for a missing key, and every other value show
			// the completion alert.
			int s = counter.getInt("Calendar", 0);

			Log.i("######################", "%%%%%%%%%%%%%%%%%%%%%%%%" + s);
			if (s == 1) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						CalendarManageHomeActivity.this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Remo MORE");

				// Setting Dialog Message
				alertDialog.setMessage("No Calender Events Found");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//Do nothing
					}
				});

				// Showing Alert Message
				alertDialog.show();

			}

			else {

				AlertDialog alertDialog = new AlertDialog.Builder(
						CalendarManageHomeActivity.this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Remo Optimizer");

				// Setting Dialog Message
				alertDialog.setMessage("Calender BackUp Completed");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Do nothing
						}
					});

				// Showing Alert Message
				alertDialog.show();

			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// pops up a progressdialog
			progress = ProgressDialog.show(CalendarManageHomeActivity.this,
					null, getResources().getText(R.string.please_wait));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

	}

	/**
	 * Wraps one listing entry as a BackupModelUtility from its display name, path and date text,
	 * with false as the fourth argument.
	 */
	private BackupModelUtility get(String arg1, String arg2, String arg3) {

		return new BackupModelUtility(arg1, arg2, arg3, false);

	}
	
	/**
	 * Defers to the default back handling; the header's right swipe also ends up here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Left empty, so any activity result is ignored; nothing in this class calls
	 * startActivityForResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
