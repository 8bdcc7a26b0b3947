package com.Bridazo.manage.contactsmanager.sirius;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.Bridazo.utility.BackupCustomArrayAdapter;
import com.Bridazo.utility.BackupModelUtility;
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

/**
 * Lists the contact backups in the folder given under Utility.PATH. The ticked files can be
 * emailed or deleted, and a row's image restores that file. An empty folder opens
 * EmptyBackupFilesActivity instead.
 */
public class ViewBackupFilesActivity extends Activity
{
	private SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US);
	private String path;
	private final List<BackupModelUtility> list = new ArrayList<BackupModelUtility>();

	private void init()
	{
		Button btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		Button btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		Button btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		Button btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		((TextView) findViewById(R.id.tv_app_title)).setText(getResources().getText(R.string.backup_restore));

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, ManageHomeActivity.class));
			}
		});
		btnOptimize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, OptimizeHomeActivity.class));
			}
		});
		btnRecover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, RecoverHomeActivity.class));
			}
		});
		btnEnhance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, EnhanceHomeActivity.class));
			}
		});
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, SettingsActivity.class));
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, MoreHomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewBackupFilesActivity.this, MoreHomeActivity.class));
			}
		});
		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_backup_files);
		init();
		path = getIntent().getStringExtra(Utility.PATH);

		findViewById(R.id.btn_email).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BackupCustomArrayAdapter.getCheckedItems().size() > 0)
					emailAttachment(BackupCustomArrayAdapter.getCheckedItems());
				else
					Toast.makeText(ViewBackupFilesActivity.this, getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();
			}
		});
		findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BackupCustomArrayAdapter.getCheckedItems().size() > 0)
					deleteChecked();
				else
					Toast.makeText(ViewBackupFilesActivity.this, getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();
			}
		});
		findViewById(R.id.cb_select_all_mngbkmrks).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticks the shown rows, whose listeners record their paths, and records the rest.
				boolean checked = ((CheckBox) v).isChecked();
				ListView listView = (ListView) findViewById(R.id.lv_backup_files);
				for (int i = 0; i < listView.getChildCount(); i++)
					((CheckBox) listView.getChildAt(i).findViewById(R.id.item_check_box)).setChecked(checked);
				for (BackupModelUtility backup : list) {
					if (checked)
						BackupCustomArrayAdapter.getCheckedItems().add(backup.getPath());
					else
						BackupCustomArrayAdapter.getCheckedItems().remove(backup.getPath());
				}
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Read again on each return, as a restore or a new backup may have come in between.
		load();
	}

	/**
	 * Lists the folder off the main thread, then shows the rows, or the empty screen when there are
	 * none.
	 */
	private void load()
	{
		BackupCustomArrayAdapter.setCheckedItems();
		((CheckBox) findViewById(R.id.cb_select_all_mngbkmrks)).setChecked(false);
		final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getText(R.string.please_wait), true);
		new Thread(new Runnable() {
			public void run() {
				final List<BackupModelUtility> found = new ArrayList<BackupModelUtility>();
				File[] files = path == null ? null : new File(path).listFiles();
				if (files != null) {
					for (File f : files) {
						if (!f.isDirectory() && !FilenameUtils.removeExtension(f.getName()).equals(""))
							found.add(new BackupModelUtility(FilenameUtils.removeExtension(f.getName()), f.getAbsolutePath(), sdf.format(f.lastModified()), false));
					}
				}
				runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (found.isEmpty()) {
							finish();
							Intent intent = new Intent(ViewBackupFilesActivity.this, EmptyBackupFilesActivity.class);
							intent.putExtra("TYPE", 4);
							startActivity(intent);
							return;
						}
						list.clear();
						list.addAll(found);
						((ListView) findViewById(R.id.lv_backup_files)).setAdapter(new BackupCustomArrayAdapter(ViewBackupFilesActivity.this, list));
					}
				});
			}
		}).start();
	}

	/** Deletes the ticked files off the main thread and lists the folder again. */
	private void deleteChecked()
	{
		final Set<String> paths = BackupCustomArrayAdapter.getCheckedItems();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				for (String file : paths)
					new File(file).delete();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Toast.makeText(ViewBackupFilesActivity.this, "Delete Completed", Toast.LENGTH_SHORT).show();
				load();
			}
		}.execute();
	}

	/**
	 * Sends the given backups as attachments through a chooser, one file URI per path.
	 */
	public void emailAttachment(Set<String> paths)
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.remo_more_contact_backup).toString());
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String file : paths)
			uris.add(Uri.fromFile(new File(file)));
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.backup_file_attached).toString());
		startActivity(Intent.createChooser(emailIntent, getResources().getText(R.string.send_mail)));
	}
}
