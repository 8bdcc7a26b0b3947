/*
 * Backup and restore screen for the device's contacts, working against a folder of vCard files on
 * external storage. Import lists the files in that folder and hands the chosen path to the bound
 * VcfIO service's doImport. Export asks for a name, builds a timestamped .vcf path and calls
 * doExport with a progress dialog. A separate action deletes every contact on a background task
 * and then reports a count read from shared preferences. The service is started and bound in
 * onCreate and stopped and unbound in onDestroy, and mBoundService stays null until the connection
 * callback arrives.
 */
package com.Bridazo.manage.contactsmanager.sirius;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupModelUtility;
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

public class ContactHomeActivity extends Activity
{
	/**
	 * Bottom navigation buttons; each one opens another home screen, and this screen's own button
	 * is drawn highlighted.
	 */
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Folder the import list is read from. The export code and the "see backup" action build the
	 * same path again from their own literals, so a change here must be repeated there.
	 */
	final String path = Environment.getExternalStorageDirectory().toString() +"/RemoOptimizer/Backup/.Contacts/";
	private ProgressDialog progressBar;
	private ProgressDialog progressBarExport;
	/**
	 * Turns a file's lastModified millis into the date text shown in the restore list, with a
	 * fixed US locale.
	 */
	private SimpleDateFormat milliSecondsToReadableDateTime;
	private Handler mHandler = new Handler();
	/**
	 * Progress that arrived while the activity was paused; onResume passes it to updateProgress
	 * again.
	 */
	private int mLastProgress;
	/**
	 * True only between onResume and onPause, so progress is written to the window only while the
	 * screen is visible.
	 */
	private boolean isActive;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected. Until the bind completes it
	 * is null, and the import and export OK handlers then do nothing.
	 */
	private VcfIO mBoundService = null;

	/**
	 * Static, so the last chosen restore file is shared by every instance of this activity.
	 */
	private static String pathToRestoreFrom;
	/**
	 * Full path of the export in progress, kept so the progress dialog's cancel button can delete
	 * the partial file.
	 */
	private String fileName;
	private Intent serviceIntent;

	
	/**
	 * Needs setContentView to have run first, because it looks up the navigation views. It also
	 * makes sure the backup folders exist before any import or export touches them.
	 */
	private void init()
	{
		milliSecondsToReadableDateTime = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US);
		directoryCreate();
		btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button)findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);
		
		// Only the manage button gets the highlight colour, which marks this screen as part of
		// that section.
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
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
	}

	private void manageHomeListener()
	{
		startActivity(new Intent(this, ManageHomeActivity.class));
	}
	private void optimizeHomeListener()
	{
		startActivity(new Intent(this, OptimizeHomeActivity.class));
	}
	private void recoverHomeListener()
	{
		startActivity(new Intent(this, RecoverHomeActivity.class));
	}
	private void enhanceHomeListener()
	{
		startActivity(new Intent(this, EnhanceHomeActivity.class));
	}

	/**
	 * mkdir creates a single level only, so the three folders are made parent first. Each call is
	 * skipped when the folder already exists.
	 */
	private void directoryCreate() {
		String path = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer";
		if (!new File(path).exists()) {
			new File(path).mkdir();
		}
		if (!new File(path + "/Backup").exists()) {
			new File(path + "/Backup").mkdir();
		}
		if (!new File(path + "/Backup/.Contacts").exists()) {
			new File(path + "/Backup/.Contacts").mkdir();
		}
	}

	@Override
	protected void onPause()
	{
		isActive = false;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Replays any progress saved while paused. Because isActive is now true, the posted
		// runnable writes it to the window.
		super.onResume();
		isActive = true;
		updateProgress(mLastProgress);
	}

	/**
	 * Posts to the main thread so that callers on other threads can report progress. The isActive
	 * check runs inside the runnable, at the time it executes, not when it is posted.
	 */
	protected void updateProgress(final int progress)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (isActive)
				{
					// The window progress bar runs from 0 to 10000, so a percentage is scaled by
					// 100: for example, 45 becomes 4500.
					setProgress(progress * 100);
				}
				else
					mLastProgress = progress;
			}
		});
	}

	TextView mStatusText = null;
	CheckBox mReplaceOnImport = null;
	void updateStatus(final String status)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (isActive)
					;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView. Setting progress to 10000,
		// the end value, starts the bar as finished and not showing.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setProgress(10000);
		setContentView(R.layout.activity_contacts_home);
		init();
		// A caller can pass BACKUP=true to open the export-name dialog as soon as the screen is
		// created.
		if(getIntent().getBooleanExtra("BACKUP", false))
			backupContact();
		((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener()
		{
			@Override
			public void onSwipeRight()
			{
				onBackPressed();
			}
		});
		animate();
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ContactHomeActivity.this, SettingsActivity.class));
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ContactHomeActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ContactHomeActivity.this, MoreHomeActivity.class));
			}
		});
		LinearLayout lvImport = (LinearLayout)findViewById(R.id.lv_import);
		LinearLayout lvExport = (LinearLayout)findViewById(R.id.lv_export);
		serviceIntent = new Intent(this, VcfIO.class);
		// Shows a picker of backup files, then a dialog that asks whether to replace duplicates,
		// then starts the import through the service.
		View.OnClickListener listenerImport = new View.OnClickListener() {
			public void onClick(View v) {
				// If the folder is missing, list() returns null, so a missing folder and an empty
				// one both lead to the "no backup files" toast.
				if(new File(path).list() != null && new File(path).list().length > 0){
					// Dialog.onTouchEvent only receives touches that no view inside the dialog
					// took, so tapping outside the content closes it.
					final Dialog chnCustom = new Dialog(ContactHomeActivity.this, R.style.PauseDialog){
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};					chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
					chnCustom.setCancelable(true);
					chnCustom.setContentView(R.layout.pick_restore_dialog_contacts);
					LinearLayout totalLayout = (LinearLayout)chnCustom.findViewById(R.id.ll_total_layout); 
					final ListView listView = (ListView)chnCustom.findViewById(R.id.list_to_pick);
					Button cancel = (Button)chnCustom.findViewById(R.id.pickDialogButtonCancel);
					cancel.setText(R.string.cancel);
					final List<BackupModelUtility> list = new ArrayList<BackupModelUtility>();
					final File file = new File(path);

					final ProgressDialog progressBar = ProgressDialog.show(ContactHomeActivity.this, "", getResources().getText(R.string.please_wait), true);

					// The folder is scanned off the main thread. Results are collected in a
					// separate list and only added to the adapter's list on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							dismissDialog(progressBar);
							final List<BackupModelUtility> found = new ArrayList<BackupModelUtility>();
							try{
								// listFiles() returns null if the folder cannot be read, which
								// ends in the NullPointerException handler below.
								for (File f : file.listFiles()) { 
									if (!f.isDirectory()){
										// Files whose name is empty once the extension is removed
										// are skipped. For example, ".nomedia" gives "" and is not
										// listed.
										if(!FilenameUtils.removeExtension(f.getName()).equalsIgnoreCase(""))
											found.add(get(FilenameUtils.removeExtension(f.getName()), f.getAbsolutePath(), milliSecondsToReadableDateTime.format(f.lastModified()))); 
									}
								}
							}catch(NullPointerException e){
								// If the folder cannot be listed, the activity is closed.
								finish();
							}
							// If this runs before the adapter below is set, the null check skips
							// the notify, and the adapter is then created over the list that is
							// already full.
							runOnUiThread(new Runnable() {
								public void run() {
									list.addAll(found);
									if (listView.getAdapter() != null)
										((PickBackupCustomArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
								}
							});
						}   
					}).start();
					// The adapter wraps the same list that the worker's results are added to on
					// the UI thread.
					new Handler().post(new Runnable() 
					{
						public void run() 
						{
							// This runs on a later pass of the main looper, after this click
							// handler has returned, so it can come before or after the worker's
							// results are added.
							PickBackupCustomArrayAdapter adapter = new PickBackupCustomArrayAdapter(ContactHomeActivity.this, list);
							listView.setAdapter(adapter);
						}
					});
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
							chnCustom.dismiss();
							// The tapped position is counted from the end of the list. With three
							// files, position 0 picks list index 2 and position 2 picks index 0.
							pathToRestoreFrom = list.get(list.size() - 1 - arg2).getPath();
							final Dialog restoreDialog = new Dialog(ContactHomeActivity.this, R.style.PauseDialog){
								@Override
								public boolean onTouchEvent(MotionEvent event) {
									dismiss();
									return true;
								}
							};
							restoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							restoreDialog.setCancelable(true);
							restoreDialog.setContentView(R.layout.restore_dialog_contacts);
							LinearLayout totalLayout = (LinearLayout)restoreDialog.findViewById(R.id.ll_total_layout); 
							final RadioButton replace = (RadioButton) restoreDialog.findViewById(R.id.radio_replace_duplicate);
							Button okButton = (Button)restoreDialog.findViewById(R.id.dialogButtonOK);
							Button cancelButton = (Button)restoreDialog.findViewById(R.id.dialogButtonCancel);
							okButton.setText(R.string.ok);
							cancelButton.setText(R.string.cancel);
							// The empty listener makes the content area clickable, so taps on it
							// are used up there and never reach the dialog's dismiss-on-touch
							// override.
							totalLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});
							okButton.setOnClickListener(new OnClickListener() {
								@TargetApi(Build.VERSION_CODES.HONEYCOMB)
								@Override
								public void onClick(View v) {
									RemoUsageTracker.incrementAnUpdateInServer("Backup");
									restoreDialog.dismiss();
									// If the service has not connected yet, the dialog closes and
									// nothing is imported.
									if (mBoundService != null)
									{
										setProgress(0);
										// The chosen path and the replace-duplicates choice go to
										// the service, with this activity passed along as well.
										// Window progress is reset to 0 first.
										mBoundService.doImport(pathToRestoreFrom, replace.isChecked(), ContactHomeActivity.this);
									}
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									restoreDialog.dismiss();
								}
							});
							restoreDialog.show();
						}
					});

					totalLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							chnCustom.dismiss();
						}
					});
					chnCustom.show();
				}
				else
					Toast.makeText(ContactHomeActivity.this, getResources().getText(R.string.no_backup_files), Toast.LENGTH_SHORT).show();
			}
		};

		// Asks for a backup name, then exports the contacts into the backup folder through the
		// service while a horizontal progress dialog, from 0 to 100, is shown.
		View.OnClickListener listenerExport = new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog chnCustom = new Dialog(ContactHomeActivity.this, R.style.PauseDialog){
					@Override
					public boolean onTouchEvent(MotionEvent event) {
						dismiss();
						return true;
					}
				};
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.new_custom_name_dialog);
				TextView tvTitle = (TextView)chnCustom.findViewById(R.id.title);
				final EditText etInputFileName = (EditText)chnCustom.findViewById(R.id.et_file_name);
				LinearLayout totalLayout = (LinearLayout)chnCustom.findViewById(R.id.ll_total_layout); 
				tvTitle.setText(R.string.backup_contact_dialog);
				ImageView image = (ImageView) chnCustom.findViewById(R.id.image);
				image.setImageResource(R.drawable.info_dark);
				Button okButton = (Button)chnCustom.findViewById(R.id.dialogButtonOK);
				Button cancelButton = (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
				okButton.setText(R.string.ok);
				cancelButton.setText(R.string.cancel);
				totalLayout.setOnClickListener(new OnClickListener() {
				
					@Override
					public void onClick(View v) {

					}
				});
				okButton.setOnClickListener(new OnClickListener() {
				 
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public void onClick(View v) {
						// Only an empty name is rejected; a name made only of spaces passes.
						if(etInputFileName.getText().toString().length() != 0){
							RemoUsageTracker.incrementAnUpdateInServer("Backup");
							chnCustom.dismiss();
							progressBarExport = new ProgressDialog(v.getContext());
							progressBarExport.setCancelable(false);
							progressBarExport.setMessage(getResources().getText(R.string.exporting_contact).toString());
							progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							progressBarExport.setProgress(0);
							progressBarExport.setMax(100);
							progressBarExport.setProgressNumberFormat(null);
							// Cancelling stops the VcfIO service and deletes whatever part of the
							// file named by fileName has been written. Any error during the delete
							// is ignored.
							progressBarExport.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									mBoundService.stopService(new Intent(ContactHomeActivity.this, VcfIO.class));
									try{
										if (new File(fileName).exists())
											new File(fileName).delete();
									}catch (Exception e) {
									}
								}
							});
							progressBarExport.show();
							if (mBoundService != null)
							{
								// The name gets a millisecond timestamp and a .vcf extension:
								// typing "work" gives a name such as "work_1234.vcf".
								String backupFileName = etInputFileName.getText().toString()+ "_" +System.currentTimeMillis() +".vcf";
								fileName = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Contacts/"+backupFileName;
								// Removes any file already at that path, so the export starts from
								// an empty file.
								if (new File(fileName).exists())
									new File(fileName).delete();
								setProgress(0);
								mBoundService.doExport(fileName, ContactHomeActivity.this, progressBarExport);
							}
						}else{
							Toast.makeText(ContactHomeActivity.this, getResources().getText(R.string.enter_file_name), Toast.LENGTH_SHORT).show();
						}
					}					
				});
				cancelButton.setOnClickListener(new OnClickListener() {
				
					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
					}
				});
				chnCustom.show();
			}
		};

		// The service is both started and bound, so it keeps running on its own until onDestroy
		// stops it and unbinds.
		startService(serviceIntent);
		bindService(serviceIntent, mConnection, BIND_AUTO_CREATE);
		lvImport.setOnClickListener(listenerImport);
		lvExport.setOnClickListener(listenerExport);
		
		findViewById(R.id.lv_delete_all).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog chnCustom = new Dialog(ContactHomeActivity.this, R.style.PauseDialog){
					@Override
					public boolean onTouchEvent(MotionEvent event) {
						dismiss();
						return true;
					}
				};	
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.new_custom_dialog);
				TextView tvTitle = (TextView)chnCustom.findViewById(R.id.title);
				TextView tvText  = (TextView)chnCustom.findViewById(R.id.text);
				LinearLayout totalLayout = (LinearLayout)chnCustom.findViewById(R.id.ll_total_layout); 
				tvTitle.setText("Remo MORE");
				tvText.setText(Html.fromHtml("<font color='#FF0000'>"+getResources().getText(R.string.caution)+"</font> "+getResources().getText(R.string.are_you_really_sure)));
				Button okButton = (Button)chnCustom.findViewById(R.id.dialogButtonOK);
				Button cancelButton = (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
				okButton.setText(R.string.ok);
				cancelButton.setText(R.string.cancel);
				totalLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						chnCustom.dismiss(); 
						// Deleting runs in doInBackground. The progress dialog is created in
						// onPreExecute and dismissed in onPostExecute, both on the UI thread.
						AsyncTask<Void, Void, Void> deleteContactsAsyncTask = new AsyncTask<Void, Void, Void>() {

							private ProgressDialog progressBarExport;

							@Override
							protected void onPreExecute() 
							{
								progressBarExport = new ProgressDialog(ContactHomeActivity.this);
								progressBarExport.setCancelable(false);
								progressBarExport.setMessage(getResources().getText(R.string.please_wait_deleteting).toString());
								progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								progressBarExport.setProgress(1);
								progressBarExport.setMax(100); 
								progressBarExport.setProgressNumberFormat(null);
								progressBarExport.show();
								super.onPreExecute();
							}
							
							@Override
							protected Void doInBackground(Void... params) {
								// The progress dialog is handed to Utility along with the
								// activity, so deleteAllContacts gets access to it.
								Utility utility = new Utility(ContactHomeActivity.this,progressBarExport);
								utility.deleteAllContacts();
								return null;
							}
							
							@Override
							protected void onPostExecute(final Void result) {
								try
								{
									if(progressBarExport != null)
										progressBarExport.dismiss();
								}
								catch (Exception e) {
								}
								// The result message comes from the "deletecontacts" value in the
								// "Counter" preferences, 0 if it is missing. A value of 0 or less
								// shows the other message.
								int deletedContacts = getApplicationContext().getSharedPreferences("Counter", 0).getInt("deletecontacts", 0);
								if(deletedContacts > 0)
								{
									AlertDialog deleteDialog = new Builder(ContactHomeActivity.this).create();
									deleteDialog.setTitle("Remo Optimizer");
									deleteDialog.setMessage("Contacts Deleted: " +deletedContacts);
									deleteDialog.setIcon(R.drawable.ic_launcher);
									deleteDialog.setButton("OK",  new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
									deleteDialog.show();
								}
								else
								{
									AlertDialog deleteDialog = new Builder(ContactHomeActivity.this).create();
									deleteDialog.setTitle("Remo Optimizer");
									deleteDialog.setMessage("No Backup Available");
									deleteDialog.setIcon(R.drawable.ic_launcher);
									deleteDialog.setButton("OK",  new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
									deleteDialog.show();
								}	
							}
						};
						deleteContactsAsyncTask.execute((Void[])null);

					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
					}
				});
				chnCustom.show();			}
		});
		findViewById(R.id.lv_see_contact).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system contact picker on the contacts provider. Any result comes back
				// to onActivityResult, which does nothing with it.
				startActivity(new Intent(Intent.ACTION_PICK,	ContactsContract.Contacts.CONTENT_URI));
			}
		});
		findViewById(R.id.lv_see_backup).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ContactHomeActivity.this, ViewBackupFilesActivity.class);
				// Passes the backup folder path to the file viewer under the Utility.PATH key.
				intent.putExtra(Utility.PATH, Environment.getExternalStorageDirectory().toString() +"/RemoOptimizer/Backup/.Contacts/");
				startActivity(intent);
			}
		});
	}

	/**
	 * Can be called from any thread, because the dismiss is posted to the UI thread.
	 */
	public void dismissDialog(final ProgressDialog dialog){
		runOnUiThread( new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Takes the service instance out of VcfIO's local binder once the bind completes.
	 */
	private ServiceConnection mConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			mBoundService = ((VcfIO.LocalBinder) service).getService();
		}

		public void onServiceDisconnected(ComponentName className)
		{
			mBoundService.stopSelf();
			mBoundService = null;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Wraps a backup file's display name, absolute path and formatted date in a list entry, with
	 * the last constructor argument fixed to false.
	 */
	private BackupModelUtility get(String BackupName, String path, String date) {
		BackupModelUtility b = new BackupModelUtility(BackupName, path, date, false);
		return b;
	}

	/**
	 * Same name-and-export flow as the export action in onCreate, opened when the BACKUP extra is
	 * set. Here doExport is called inside an AsyncTask's doInBackground, not in the click handler.
	 */
	private void backupContact()
	{
		final Dialog chnCustom = new Dialog(ContactHomeActivity.this, R.style.PauseDialog){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustom.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		chnCustom.setCancelable(true);
		chnCustom.setContentView(R.layout.new_custom_name_dialog);
		TextView tvTitle = (TextView)chnCustom.findViewById(R.id.title);
		final EditText etInputFileName = (EditText)chnCustom.findViewById(R.id.et_file_name);
		LinearLayout totalLayout = (LinearLayout)chnCustom.findViewById(R.id.ll_total_layout); 
		tvTitle.setText(R.string.backup_contact_dialog);
		ImageView image = (ImageView) chnCustom.findViewById(R.id.image);
		image.setImageResource(R.drawable.info_dark);
		Button okButton = (Button)chnCustom.findViewById(R.id.dialogButtonOK);
		Button cancelButton = (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
		okButton.setText(R.string.ok);
		cancelButton.setText(R.string.cancel);
		totalLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		okButton.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				if(etInputFileName.getText().toString().length() != 0){
					RemoUsageTracker.incrementAnUpdateInServer("Backup");
					chnCustom.dismiss();
					progressBarExport = new ProgressDialog(v.getContext());
					progressBarExport.setCancelable(false);
					progressBarExport.setMessage(getResources().getText(R.string.exporting_contact).toString());
					progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressBarExport.setProgress(0);
					progressBarExport.setMax(100);
					progressBarExport.setProgressNumberFormat(null);
					progressBarExport.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mBoundService.stopService(new Intent(ContactHomeActivity.this, VcfIO.class));
							try{
								if (new File(fileName).exists())
									new File(fileName).delete();
							}catch (Exception e) {
							}
						}
					});
					progressBarExport.show();
					if (mBoundService != null)
					{
						String backupFileName = etInputFileName.getText().toString()+ "_" +System.currentTimeMillis() +".vcf";
						fileName = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Contacts/"+backupFileName;
						if (new File(fileName).exists())
							new File(fileName).delete();
						setProgress(0);
						// Starts only when the service is bound. It reads the fileName field,
						// which has just been set above.
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								mBoundService.doExport(fileName,ContactHomeActivity.this, progressBarExport);
								return null;
							}

							@Override
							protected void onPostExecute(final Void result)
							{

							}

						}.execute(new Void[0]);
					}
				}else{
					Toast.makeText(ContactHomeActivity.this, getResources().getText(R.string.enter_file_name), Toast.LENGTH_SHORT).show();
				}
			}					
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chnCustom.dismiss();
			}
		});
		chnCustom.show();
	}

	/**
	 * Undoes the startService and bindService from onCreate, so the export and import service does
	 * not outlive this screen.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		stopService(serviceIntent);
		unbindService(mConnection);
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@SuppressLint("NewApi")
	private void animate()
	{
	}

}
