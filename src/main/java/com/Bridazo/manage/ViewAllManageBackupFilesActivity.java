/*
 * Lists the backup files in one folder, given by the launching intent's path extra, and lets the
 * user email or delete the checked ones. onCreate picks a backup kind and email subject from words
 * in the path, then a worker thread reads the folder into a list while a progress dialog shows. A
 * main-thread runnable waits for that worker before it builds the adapter, or moves to the
 * empty-backup screen when no file qualifies. Email and delete both read the checked paths that
 * BackupRestoreArrayAdapter holds statically. After a delete the screen finishes and relaunches
 * itself with the same path, so the list is read from disk again.
 */
package com.Bridazo.manage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupModelUtility;
import com.Bridazo.utility.BackupRestoreArrayAdapter;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public class ViewAllManageBackupFilesActivity extends Activity 
{
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Created only when the folder yields at least one file; the select-all handler works through
	 * it and through the list behind it.
	 */
	BackupRestoreArrayAdapter adapter;
	/**
	 * Pattern gives the month abbreviation, day, year and 24-hour time; Locale.US keeps month
	 * names in English whatever the device language is.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Set in onCreate from the branch that matched the path and used later as the subject of the
	 * email intent.
	 */
	private String emailSubject;
	/**
	 * Backup kind code chosen in onCreate: 0 for SMS, 1 for bookmarks, 2 for call logs, 3 for
	 * calendar; it is passed to the adapter and to the empty-backup screen.
	 */
	private int typeToRestore;
	
	private void init(int typeToRestore)
	{		
		sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US);		
		// The adapter keeps checked items statically, shared across instances; setCheckedItems is
		// called here and again after a delete, before the list is rebuilt.
		BackupRestoreArrayAdapter.setCheckedItems();
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);		
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);		
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        
        btnManage.setTypeface(typeface);
        btnOptimize.setTypeface(typeface);
        btnRecover.setTypeface(typeface);
        btnEnhance.setTypeface(typeface);	
        
        // Manage is highlighted and the other three sections are dimmed, marking which section
        // this screen belongs to.
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
        
		btnManage.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View arg0) {
            	manageHomeListener();
            }
        });
		
		btnOptimize.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View arg0) 
            {
            	optimizeHomeListener();
            }
        });
		
		btnRecover.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View arg0) 
            {
            	recoverHomeListener();
            }
        });
		
		btnEnhance.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View arg0) 
            {
            	enhanceHomeListener();
            }
        });
	}	
	
	private void manageHomeListener()
	{
		Intent homeIntent = new Intent(this, ManageHomeActivity.class);
		startActivity(homeIntent);
	}
	
	private void optimizeHomeListener()
	{
		Intent homeIntent = new Intent(this, OptimizeHomeActivity.class);
	    startActivity(homeIntent);
	}
	
	private void recoverHomeListener()
	{
		Intent homeIntent = new Intent(this, RecoverHomeActivity.class);
	    startActivity(homeIntent);
	}
	
	private void enhanceHomeListener()
	{
		Intent homeIntent = new Intent(this, EnhanceHomeActivity.class);
	    startActivity(homeIntent);	    
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_backup_files);
        
        final String path = getIntent().getStringExtra(Utility.PATH);       
        
        // Branches are tested in order and the first match wins, so a path containing both "SMS"
        // and "Calendar" is treated as SMS with code 0.
        if(path.contains("SMS"))
        {
        	typeToRestore = 0; 
        	emailSubject = getResources().getText(R.string.remo_more_sms_backup).toString();
        	init(typeToRestore);
        }
        else if(path.contains("Bookmarks"))
        {
        	typeToRestore = 1; 
        	emailSubject = getResources().getText(R.string.remo_more_bookmark_backup).toString();
        	init(typeToRestore);
        }
        else if(path.contains("Call Logs"))
        {
        	typeToRestore = 2;
        	emailSubject = getResources().getText(R.string.remo_more_call_log_backup).toString();
        	init(typeToRestore);
        }
        else if(path.contains("Calendar"))
        {
        	typeToRestore = 3;
        	emailSubject = getResources().getText(R.string.remo_more_calendar_backup).toString();
        	init(typeToRestore);
        }
        
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_header);
        // A right swipe on the header acts like the back key.
        ll.setOnTouchListener(new OnSwipeTouchListener()
        {
        	public void onSwipeRight() 
            {
        		onBackPressed();
            }
        });
        
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener()
       	{				
       		@Override
       		public void onClick(View v) {
       			Intent settingsIntent = new Intent(ViewAllManageBackupFilesActivity.this, SettingsActivity.class);
       			startActivity(settingsIntent);
       		}
       	});
        
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener()
       	{				
       		@Override
       		public void onClick(View v) 
       		{
       			// Returns to MoreHomeActivity; with FLAG_ACTIVITY_CLEAR_TOP, activities above an
       			// existing instance of it are closed.
       			Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       			startActivity(intent);
       		}
       	});
        
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener()
       	{				
       		@Override
       		public void onClick(View v) 
       		{
       			Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, MoreHomeActivity.class);
       			startActivity(intent);
       		}
       	});
        
        // Filled by the worker thread and read on the main thread; it is final so the anonymous
        // runnables and click handlers can share it.
        final List<BackupModelUtility> list = new ArrayList<BackupModelUtility>();
        final File file = new File(path);
        // The indeterminate dialog stays up until the worker calls dismissDialog, whether it
        // listed the folder or finished early.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getText(R.string.please_wait), true);
        final Thread lister = new Thread(new Runnable() 
        {	               
            @Override
            public void run() 
            {  	
            	try
            	{
        	        // listFiles returns null when the path is not a readable directory; iterating
        	        // null throws the NullPointerException caught below, which closes the screen.
        	        for(File files : file.listFiles())
        	        {           	           
        	            if (files.isDirectory())
        	            {
        	                //Do nothing
        	            }
        	            else
        	            {           
	    	                // Skips files with nothing before the extension: ".bak" becomes "" and
	    	                // is left out, while "sms.xml" becomes "sms" and is added with its
	    	                // full path and formatted modification time.
	    	                if(!FilenameUtils.removeExtension(files.getName()).equals("")) 
	    	                {
	        	                list.add(get(FilenameUtils.removeExtension(files.getName()), files.getAbsolutePath(), sdf.format(files.lastModified())));
	    	                }
        	            }        	           
        	        }  
            	}
            	catch(NullPointerException ne)
            	{
            		finish();
            	}
            	// Reached on both the normal and the NullPointerException path, so the dialog is
            	// always dismissed.
            	dismissDialog(dialog);
            }
        });
        lister.start();
        
        Handler handler = new Handler();
       	// The handler runs this on the main thread, which must not block on join.
       	handler.post(new Runnable() 
       	{               
	           @Override
	           public void run() 
	           { 
	           	// The list is read only once the worker has filled it.
	           	if (lister.isAlive())
	           	{
	           		final Runnable show = this;
	           		// If the worker is still running, a helper thread waits for it and then posts
	           		// this same runnable again, so the check repeats until the worker is done.
	           		new Thread(new Runnable() { public void run() { try { lister.join(); } catch (InterruptedException e) { } runOnUiThread(show); } }).start();
	           		return;
	           	}
	           	// An empty list, whether from a missing folder or from one holding only
	           	// directories or nameless files, leads to the empty-backup screen.
	           	if(list.size() > 0)
           		{ 		
	           	 	adapter = new BackupRestoreArrayAdapter(ViewAllManageBackupFilesActivity.this, list, getContentResolver(), typeToRestore);
	  	            ListView lv = (ListView) findViewById(R.id.lv_backup_files);
	  	            lv.setAdapter(adapter);
	  	        	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	  	            {
	  	                  public void onItemClick(AdapterView<?> a, View v, int i, long id) 
	  	                  {
	  	                	 
	  	                  }
	  	            });
           		}
           		else
           		{
           			finish();
           			Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, EmptyBackupFilesActivity.class);
           			// The empty screen gets the same backup kind code so it can show which kind
           			// has no backups.
           			intent.putExtra("TYPE", typeToRestore);
           			startActivity(intent);
           		}
	            }
        });	 	     
               
        findViewById(R.id.btn_email).setOnClickListener(new View.OnClickListener()
       	{		
       		@Override
       		public void onClick(View v)
       		{
       			// Emailing needs at least one checked file; otherwise a short message asks the
       			// user to select something.
       			if(BackupRestoreArrayAdapter.getCheckedItems().size() > 0)
       			{
       				emailAttachment(BackupRestoreArrayAdapter.getCheckedItems());
       			}
       			else
       			{
       				Toast t = Toast.makeText(ViewAllManageBackupFilesActivity.this, ViewAllManageBackupFilesActivity.this.getResources().getText(R.string.select_something), Toast.LENGTH_SHORT);
    				t.show();
       			}
       		}
       	});
        
        findViewById(R.id.cb_select_all_mngbkmrks).setOnClickListener(new View.OnClickListener()
       	{				
       		@Override
       		public void onClick(View v) 
       		{
       			// Sets every model's checked flag to match the select-all box, then lets the
       			// adapter update its own selection to the same state.
       			for(int i = 0; i < adapter.getCount(); i++)
       			{
       				list.get(i).setChecked(((CheckBox)v).isChecked());
       			}
   				
   				adapter.selectAll(((CheckBox)v).isChecked());
   				adapter.notifyDataSetChanged();
       		}
       	});
        
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener()
      	{				
      		@Override
      		public void onClick(View v) 
      		{
      			if(BackupRestoreArrayAdapter.getCheckedItems().size() > 0)
       			{
      				// Deletion runs off the main thread; onPreExecute and onPostExecute run on the
      				// main thread, so the progress dialog is shown and closed there.
      				new AsyncTask<Void, Void, Void>() 
  	      			{	
  	      				private ProgressDialog progress;
  	      				
  	      				@Override
  	      				protected void onPreExecute() 
  	      				{
  	      					progress = ProgressDialog.show(ViewAllManageBackupFilesActivity.this, "", getResources().getText(R.string.please_wait), true);
  	      				}
  	      				
  	      				@Override
  	      				protected Void doInBackground(Void... nothing) 
  	      				{
  	      					// Each checked item is an absolute file path, taken from the model
  	      					// built in get.
  	      					Iterator<String> iterator = BackupRestoreArrayAdapter.getCheckedItems().iterator();		      		    
  	      				   				
  	      					while (iterator.hasNext()) 
  	      					{		      						
  	      						File file = new File(iterator.next().toString());
  	      						file.delete();
  	      					}	
  	      					
  	      					return null;
  	      				}
  	      				
  	      				@Override
  	      				protected void onPostExecute(Void result) 
  	      				{
  	      					progress.dismiss();
  	      					// Selection is reset before the relaunch so the new screen does not
  	      					// keep paths of files that were just deleted.
  	      					BackupRestoreArrayAdapter.setCheckedItems();
  	      					finish();
  	      					// Restarting with the same path re-reads the folder, so the list shows
  	      					// only the files that remain.
  	      					Intent intent = new Intent(ViewAllManageBackupFilesActivity.this, ViewAllManageBackupFilesActivity.class);
  	      					intent.putExtra(Utility.PATH, path);
  	      					startActivity(intent);
  	      					Toast t = Toast.makeText(ViewAllManageBackupFilesActivity.this, "Delete Completed", Toast.LENGTH_SHORT);
  	      					t.show();
  	      				}	
  	      		    }.execute((Void[])null);	      			
       			}
       			else
       			{
       				Toast t = Toast.makeText(ViewAllManageBackupFilesActivity.this, ViewAllManageBackupFilesActivity.this.getResources().getText(R.string.select_something), Toast.LENGTH_SHORT);
    				t.show();
       			}
      		}
      	});        
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    }
	
    /**
     * The worker thread cannot touch views, so the dismissal is posted to the main thread.
     */
    public void dismissDialog(final ProgressDialog dialog)
    {
    	runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	dialog.dismiss();
            }
        });
    }
    
    /**
     * Every file starts unchecked; the date argument is the string already formatted with sdf.
     */
    private BackupModelUtility get(String fileName, String absolutePath, String date) 
    { 
    	return new BackupModelUtility(fileName, absolutePath, date, false);
    }
    
    /**
     * Builds one send intent that carries every checked file as a file URI in EXTRA_STREAM, with
     * the subject chosen in onCreate and a fixed message body.
     */
    public void emailAttachment(Set<String> checkedItems)
    {
	    try 
	    {
	    	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

	    	String subject = emailSubject;
	    	String msg = getResources().getText(R.string.backup_file_attached).toString(); 

	    	emailIntent.setType("text/plain");
	    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

	    	ArrayList<Uri> uris = new ArrayList<Uri>();

	    	// Each path becomes a file URI; the order follows the set's iteration order.
	    	for (String string : checkedItems) 
	    	{        
	    		File fileIn = new File(string);        
	    		Uri u = Uri.fromFile(fileIn);        
	    		uris.add(u);
	    	}

	    	emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg); 

	    	// A chooser lets the user pick the mail app. Any Throwable is caught, so a failure
	    	// here shows a short message and leaves the screen as it was.
	    	startActivity(Intent.createChooser(emailIntent, getResources().getText(R.string.send_mail)));
	    } 
	    catch (Throwable t) 
	    {
	    	Toast.makeText(this, "Unable to send email", Toast.LENGTH_SHORT).show();
	    }
    }
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }    
}
