/*
 * Shows the backup files in the folder passed as the Utility.PATH extra. The folder path decides
 * the category, which sets typeToRestore and the email subject. A worker thread turns each
 * non-directory file into a BackupModelUtility entry. It dismisses the progress dialog on the UI
 * thread, then posts showList to a main-thread Handler. showList either shows the entries through
 * BackupRestoreOnlyArrayAdapter or, when there are none, closes this screen and opens
 * EmptyBackupFilesActivity with the category. emailAttachment shares a set of chosen paths through
 * an app chooser.
 */
package com.Bridazo.recover.restore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.EmptyBackupFilesActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupModelUtility;
import com.Bridazo.utility.BackupRestoreOnlyArrayAdapter;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public class ViewAllManageBackupFilesActivity extends Activity {

	/** Navigation buttons */
	private Button btnManage, btnRecover, btnOptimize, btnEnhance;
	/** Application title */
	private TextView btnApplicationTitle;
	/**
	 * Formats each file's last-modified time as abbreviated month/day/year and 24-hour time.
	 * Locale.US keeps the month names in English.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Subject used by emailAttachment, set from the category in onCreate. It stays null when the
	 * path matches no category.
	 */
	private String emailSubject;
	/**
	 * 0 for SMS, 1 for bookmarks, 2 for call logs, 3 for calendar. It is passed to the list
	 * adapter and to EmptyBackupFilesActivity as "TYPE", and stays 0 when no category matches.
	 */
	private int typeToRestore;

	private void init(int typeToRestore) {

		// The lister thread formats dates with sdf, so this must run before that thread starts.
		sdf = new SimpleDateFormat("MMM/dd/yyyy HH:mm:ss", Locale.US);
		/* navigation buttons */
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		/* application title */
		btnApplicationTitle = (TextView) findViewById(R.id.tv_app_title);

		btnApplicationTitle.setText(getResources().getText(R.string.restore));

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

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

	private void manageHomeListener() {
		Intent i = new Intent(this, ManageHomeActivity.class);
		startActivity(i);
	}

	private void optimizeHomeListener() {
		Intent i = new Intent(this, OptimizeHomeActivity.class);
		startActivity(i);
	}

	private void recoverHomeListener() {
		Intent i = new Intent(this, RecoverHomeActivity.class);
		startActivity(i);
	}

	private void enhanceHomeListener() {
		Intent i = new Intent(this, EnhanceHomeActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_restore_screen);
		Intent intent = getIntent();
		final String path = intent.getStringExtra(Utility.PATH);

		// These are case-sensitive substring tests and the first match wins. For example, a path
		// containing "SMS" gives 0 even if it also contains "Calendar".
		if (path.contains("SMS")) {
			typeToRestore = 0;
			emailSubject = getResources().getText(R.string.remo_more_sms_backup).toString();
			init(typeToRestore);
		} else if (path.contains("Bookmarks")) {
			typeToRestore = 1;
			emailSubject = getResources().getText(R.string.remo_more_bookmark_backup).toString();
			init(typeToRestore);
		} else if (path.contains("Call Logs")) {
			typeToRestore = 2;
			emailSubject = getResources().getText(R.string.remo_more_call_log_backup).toString();
			init(typeToRestore);
		} else if (path.contains("Calendar")) {
			typeToRestore = 3;
			emailSubject = getResources().getText(R.string.remo_more_calendar_backup).toString();
			init(typeToRestore);
		}

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_header);
		ll.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewAllManageBackupFilesActivity.this, MoreHomeActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ViewAllManageBackupFilesActivity.this, MoreHomeActivity.class);
				startActivity(i);
			}
		});

		// The worker thread fills this list, and showList reads it only after handler.post, so the
		// two never touch it at the same time.
		final List<BackupModelUtility> selectedFiles = new ArrayList<BackupModelUtility>();
		final File file = new File(path);
		final ProgressDialog pd = ProgressDialog.show(ViewAllManageBackupFilesActivity.this, "", getResources().getText(
				R.string.please_wait), true);

		// Created on the UI thread in onCreate, so showList runs on the main thread where views
		// may be changed.
		final Handler handler = new Handler();

		final Runnable showList = new Runnable() {

			@Override
			public void run() {
				// An empty list closes this screen and opens the empty-backup screen for the same
				// category.
				if (selectedFiles.size() > 0) {
					BackupRestoreOnlyArrayAdapter adapter = new BackupRestoreOnlyArrayAdapter(ViewAllManageBackupFilesActivity.this, selectedFiles, getContentResolver(),
							typeToRestore);
					ListView lv_backUp_List = (ListView) findViewById(R.id.lv_backup_files);
					lv_backUp_List.setAdapter(adapter);
				} else {
					finish();
					Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, EmptyBackupFilesActivity.class);
					intent.putExtra("TYPE", typeToRestore);
					startActivity(intent);
				}
			}
		};

		final Thread lister = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// listFiles returns null for a missing folder. The loop then throws
					// NullPointerException, which is caught and calls finish. The dialog is still
					// dismissed and showList still posted, and with the list empty it opens
					// EmptyBackupFilesActivity.
					for (File tmp : file.listFiles()) {
						// Skips folders and files whose name without the extension is empty. For
						// example, ".sms" becomes "" and is skipped, while "backup.sms" is listed
						// as "backup".
						if (!tmp.isDirectory() && !FilenameUtils.removeExtension(tmp.getName()).equalsIgnoreCase("")) {
							selectedFiles
									.add(get(FilenameUtils.removeExtension(tmp.getName()), tmp.getAbsolutePath(), sdf.format(tmp.lastModified())));
						}
					}

				} catch (NullPointerException nullpointe) {
					finish();
				}
				// Dialogs must be dismissed on the UI thread, so this goes through runOnUiThread.
				dismissDialog(pd);
				// The list is read only once the worker has filled it.
				handler.post(showList);
			}
		});
		lister.start();
	}

	public void dismissDialog(final ProgressDialog dialog) {
		// runOnUiThread runs the action at once when already on the UI thread, and otherwise
		// queues it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Wraps the name, path and formatted date, with false as the fourth argument.
	 */
	private BackupModelUtility get(String name, String path, String date) {
		return new BackupModelUtility(name, path, date, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

	}

	/**
	 * Sends the given file paths as attachments through an app chooser. The subject depends on the
	 * category picked in onCreate. Any Throwable along the way shows a short message.
	 */
	public void emailAttachment(Set<String> array) {

		try {
			// ACTION_SEND_MULTIPLE carries a list of file URIs in EXTRA_STREAM, one for each path.
			Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

			final String emailSub = emailSubject;

			final String emailMsg = getResources().getText(R.string.backup_file_attached).toString();

			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSub);

			ArrayList<Uri> uris = new ArrayList<Uri>();

			// Attachment order follows the set's iteration order. An empty set still opens the
			// chooser, just with no attachments.
			for (String file : array) {
				File fileIn = new File(file);
				Uri u = Uri.fromFile(fileIn);
				uris.add(u);
			}

			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMsg);

			String title = "Send mail...";

			// The chooser asks the user to pick a sending app each time instead of using a
			// default.
			Intent chooser = Intent.createChooser(emailIntent, title);

			startActivity(chooser);
		} catch (Throwable t) {
			Toast.makeText(this, "Unable to send email", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
