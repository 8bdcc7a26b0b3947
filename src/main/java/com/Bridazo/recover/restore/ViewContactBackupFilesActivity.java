/*
 * Lists the files in a backup directory, whose path comes from the launching intent's Utility.PATH
 * extra, as a restore list under a navigation bar. onCreate must set the layout before init,
 * because init looks up the bar's buttons, styles them and wires each one to its section's home
 * screen. A worker thread fills a shared list while a progress dialog shows. A second thread waits
 * for the worker, dismisses the dialog and posts to a Handler on the UI thread. That post either
 * binds the list to an adapter or swaps this screen for the empty-backups screen. emailAttachment
 * sends chosen backup files through a share chooser.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.manage.EmptyBackupFilesActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupCustomRestoreOnlyArrayAdapter;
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

public class ViewContactBackupFilesActivity extends Activity 
{
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Formats each file's last-modified time for the list; Locale.US keeps month abbreviations in
	 * English whatever the device language is.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Results from activities started here are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Must run after setContentView, since every view lookup here would otherwise return null.
	 */
	private void init(){
		sdf=new SimpleDateFormat("MMM/dd/yyyy HH:mm:ss",Locale.US);
		
		//Get Buttons by ID
		btnManage=(Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize=(Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover=(Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance=(Button)findViewById(R.id.btn_navigation_bar_enhance);
		
	    tvAppTitle=(TextView)findViewById(R.id.tv_app_title);
		
	    tvAppTitle.setText(getResources().getText(R.string.restore));
	    
		//Set Font Family to Buttons
		Typeface tFontFamily=Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tFontFamily);
		btnOptimize.setTypeface(tFontFamily);
		btnRecover.setTypeface(tFontFamily);
		btnEnhance.setTypeface(tFontFamily);
		
		// The recover button gets the highlight color and the other three are dimmed, marking
		// which section this screen belongs to.
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		
		//Attach a Listener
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
	
	/**
	 * Each of these four helpers opens a fresh instance of one section's home screen on top of
	 * this one.
	 */
	private void manageHomeListener(){
		startActivity(new Intent(ViewContactBackupFilesActivity.this, com.Bridazo.manage.ManageHomeActivity.class));
	}
	private void optimizeHomeListener(){
		Intent nextActivity=new Intent(ViewContactBackupFilesActivity.this, com.Bridazo.optimize.OptimizeHomeActivity.class);
		startActivity(nextActivity);
	}
	private void recoverHomeListener(){
		Intent nextActivity=new Intent(ViewContactBackupFilesActivity.this, com.Bridazo.recover.RecoverHomeActivity.class);
		startActivity(nextActivity);
	}
	private void enhanceHomeListener(){
		Intent nextActivity=new Intent(ViewContactBackupFilesActivity.this, com.Bridazo.enhance.EnhanceHomeActivity.class);
		startActivity(nextActivity);
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	
@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_screen);
		init();
		LinearLayout llHeader=(LinearLayout)findViewById(R.id.ll_header);
		final String backupFileDirectoryPath=getIntent().getStringExtra(Utility.PATH);
		
		// A right swipe on the header behaves like the back key.
		llHeader.setOnTouchListener(new OnSwipeTouchListener() {
			
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		
		});
		
		
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewContactBackupFilesActivity.this, SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setFlags replaces rather than adds, so only FLAG_ACTIVITY_CLEAR_TOP is in effect
				// on this intent.
				startActivity(
						new Intent(ViewContactBackupFilesActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						);	
			}
			
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ViewContactBackupFilesActivity.this, MoreHomeActivity.class));
			}

		});

		// Written only by the worker thread and read on the UI thread only after the joining
		// thread has waited for the worker to end, so the adapter sees the complete list.
		final List<BackupModelUtility> details=new ArrayList<BackupModelUtility>();
		final File file=new File(backupFileDirectoryPath);
		// Indeterminate and non-cancelable, so it blocks the screen until dismissDialog runs.
		final ProgressDialog dialog=ProgressDialog.show(this, "",getResources().getText(R.string.please_wait),true);
		final Thread thread=new Thread(new Runnable() {

			public void run() {
				try {
					// listFiles returns null when the path is not a readable directory; the loop
					// then throws NullPointerException before adding anything.
					for (File f : file.listFiles()) {
						// Subdirectories are skipped, as are files whose name is only an
						// extension: for ".vcf", removeExtension gives "" and the file is left
						// out.
						if(!f.isDirectory()&&!FilenameUtils.removeExtension(f.getName()).equalsIgnoreCase("") ){
							details.add(get(FilenameUtils.removeExtension(f.getName()), f.getAbsolutePath(), sdf.format(Long.valueOf(f.lastModified()))));
						}
					}
				} catch (NullPointerException e) {
					// details stays empty in this case, so the posted runnable below also opens
					// the empty-backups screen.
					finish();
				}
			}
		});

		thread.start();
		final Handler handler=new Handler();
		// Runs on the UI thread once the worker has finished listing. An empty list closes this
		// screen and opens the empty-backups screen instead.
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocks this helper thread, not the UI thread, until listing is done.
					thread.join();
				} catch (InterruptedException e) {
					// On interruption nothing more happens: the dialog stays up and no list is
					// shown.
					return;
				}
				// Called off the UI thread, so the dismissal is routed through runOnUiThread.
				dismissDialog(dialog);
		handler.post(new Runnable() {
			public void run() {
				// One or more listed files fills the ListView; zero closes this screen and opens
				// EmptyBackupFilesActivity with a TYPE extra.
				if(details.size()>0){
					BackupCustomRestoreOnlyArrayAdapter restoreListAdapter=new BackupCustomRestoreOnlyArrayAdapter(ViewContactBackupFilesActivity.this, details);
					ListView backupFilesListView=(ListView)findViewById(R.id.lv_backup_files);
					backupFilesListView.setAdapter(restoreListAdapter);
				}
				else{
					finish();
					Intent nextActivityIntent=new Intent(ViewContactBackupFilesActivity.this, EmptyBackupFilesActivity.class);
					nextActivityIntent.putExtra("TYPE", 4);
					startActivity(nextActivityIntent);
				}
			}
		});
			}
		}).start();
	}
	/**
	 * Callable from any thread; the dismissal itself always happens on the UI thread.
	 */
	public void dismissDialog(final ProgressDialog dialog){
		runOnUiThread(new Runnable() {
		    public void run() {
		    	dialog.dismiss();
		    }
		});		
	}
	/**
	 * Builds one list entry from the base name, absolute path and formatted time, always passing
	 * false as the fourth constructor argument.
	 */
	private BackupModelUtility get(String fileName,String absolutePath,String time) {
			BackupModelUtility model=new BackupModelUtility(fileName, absolutePath, time, false);
		return model;
				
	}

	/**
	 * Each path becomes a file Uri in EXTRA_STREAM of a send-multiple intent, with subject and
	 * body taken from string resources. An empty set still opens the chooser with no attachments.
	 * Any Throwable raised while building or starting the intent is caught and reported only by a
	 * short toast.
	 */
	public void emailAttachment(Set<String> paths){
		try {
		    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		    String subject=getResources().getText(R.string.remo_more_contact_backup).toString();
		    String body=getResources().getText(R.string.backup_file_attached).toString();
		    // Declared as plain text, which decides which apps the chooser offers.
		    emailIntent.setType("text/plain");
		    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		    ArrayList<Uri> uris = new ArrayList<Uri>();
		    for (String file:paths) {
				uris.add(Uri.fromFile(new File(file)));	
			}
		    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		    startActivity(Intent.createChooser(emailIntent, getResources().getText(R.string.send_mail)));
		}
		catch(Throwable t) {
			Toast.makeText(this, "Unable to send email", Toast.LENGTH_SHORT).show();
		}

	}
}
