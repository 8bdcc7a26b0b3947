/*
 * Lists contacts reported as duplicates by a background scan and keeps that list across activity
 * recreation. onCreate builds the navigation bar and attaches a DuplicateContactAdapter to the
 * ListActivity's list. It then either reuses the list saved under "list" or starts a scan through
 * getConatctByName. GetDuplicateContactName runs ContactManager.excatName behind a modal progress
 * dialog and passes the result to the adapter on the UI thread. duplicateContactModels holds the
 * current list and is shared by the task, onCreate and onSaveInstanceState, and the adapter must
 * exist before either path fills it.
 */
package com.Bridazo.remomore;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactAdapter;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class ExactName extends ListActivity
{
    /**
     * Created in duplicateContactManager; both the restore branch in onCreate and a finished scan
     * call setContactmodels on it, so it must be set first.
     */
    private DuplicateContactAdapter duplicateContactAdapter;
    /**
     * The current result list. A restore or a finished scan replaces it rather than changing it,
     * and onSaveInstanceState saves it as is.
     */
    private ArrayList<DuplicateContactModel> duplicateContactModels = new ArrayList<DuplicateContactModel>();

    /**
     * The most recent scan task; getConatctByName replaces it and onDestroy cancels it.
     */
    private GetDuplicateContactName mGetDuplicateContactName;
    
    ArrayList<DuplicateContactModel> arraylist = new ArrayList<DuplicateContactModel>();

    EditText editsearch;
    
    private TextView tvAppTitle;
    
	String[] rank;
	String[] country;
	String[] population;
	ListView list;
	private Button btnManage,  btnOptimize, btnRecover, btnEnhance;
    /**
     * Binds the navigation bar and title, so it must run after setContentView because every lookup
     * reads the inflated layout. Optimize is highlighted and the other three buttons are dimmed.
     * Each button opens its home activity without finishing this one.
     */
    private void init() {
       
        btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button)findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
        
        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));
        
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(face);
        btnOptimize.setTypeface(face);
        btnRecover.setTypeface(face);
        btnEnhance.setTypeface(face);
        
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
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
        Intent intent = new Intent(this, ManageHomeActivity.class);
        startActivity(intent);
    }
    private void optimizeHomeListener() {
        Intent intent = new Intent(this, OptimizeHomeActivity.class);
        startActivity(intent);
    }
    private void recoverHomeListener() {
        Intent intent = new Intent(this, RecoverHomeActivity.class);
        startActivity(intent);
    }
    private void enhanceHomeListener() {
        Intent intent = new Intent(this, EnhanceHomeActivity.class);
        startActivity(intent);
    }
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicates_by_name);
        
        init();
        
        list=(ListView)findViewById(R.id.list);

        // Must come before the restore or scan below, because both hand their list to the adapter
        // created here.
        duplicateContactManager();

        // On recreation the serialized list is reused and no new scan starts. If "list" is absent,
        // the field becomes null and a new scan starts.
        if (savedInstanceState!=null) {
            Log.i("","coming to saved   "+savedInstanceState);
            duplicateContactModels=(ArrayList<DuplicateContactModel>)savedInstanceState.getSerializable("list");
            if (duplicateContactModels!=null)
                duplicateContactAdapter.setContactmodels(duplicateContactModels);
            else
                getConatctByName();
        }

        else
        {
            getConatctByName();
        }
        
        ((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });
  
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request code 600 is not checked in onActivityResult; only the result code
				// decides whether a rescan runs.
				startActivityForResult(new Intent(ExactName.this, SettingsActivity.class), 600);
			}
		});
        
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		finish();
        		// setFlags replaces all flags, so the second call overrides the first and only
        		// FLAG_ACTIVITY_CLEAR_TOP is set on the intent.
        		startActivity(new Intent(ExactName.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));;
        	}
        });
        
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		startActivity(new Intent(ExactName.this, MoreHomeActivity.class));
        		 // Applies the slide animation to the activity transition just started.
        		 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        	}
        });
    }

    void duplicateContactManager() {

        duplicateContactAdapter = new DuplicateContactAdapter(this, ExactName.this);
        getListView().setAdapter(duplicateContactAdapter);
    }
  
	/**
	 * Runs the duplicate-by-name scan off the UI thread. onPreExecute and onPostExecute run on the
	 * UI thread, so the dialog and the adapter are touched only there.
	 */
	private class GetDuplicateContactName extends AsyncTask<Void, Void, ArrayList<DuplicateContactModel>> 
	{
	    @Override
	    protected void onPreExecute() 
	    {
	    	// Indeterminate and not cancelable, so the user waits until onPostExecute or onDestroy
	    	// dismisses it.
	    	pd =ProgressDialog.show(ExactName.this,getResources().getString(R.string.loading_Duplicate), getResources().getString(R.string.please_wait), true, false);
	    }
	
	
	    @Override
	    protected ArrayList<DuplicateContactModel> doInBackground(Void... params)
	    {
	        // Uses the activity as the context from the background thread.
	        ContactManager contactManager=new ContactManager(ExactName.this);
	        return contactManager.excatName();
	    }
	
	    @Override
	    protected void onPostExecute(ArrayList<DuplicateContactModel> result) 
	    {
		try 
		{
			// Any exception from dismissing is swallowed so that the adapter update below still
			// runs.
			pd.dismiss();
		} 
		catch (Exception e) 
		{
	
		}
	
		// A null result becomes an empty list, so a scan never passes null to the adapter or to
		// onSaveInstanceState.
		if(result!=null)
		{
		    duplicateContactModels=result;
		}
		else
		{
		    duplicateContactModels=new ArrayList<DuplicateContactModel>();
		}
		duplicateContactAdapter.setContactmodels(duplicateContactModels);
	}

    /**
     * Owned by the task; onDestroy reads it to close a dialog that is still showing.
     */
    private ProgressDialog pd;
}
    /**
     * Starts a new scan. If the previous task is still running, it is cancelled first so its
     * onPostExecute does not run. A finished or pending earlier task is simply replaced. For
     * example, a rescan requested while the first scan is still loading cancels the first scan and
     * starts a second.
     */
    private void getConatctByName() {
        if (mGetDuplicateContactName != null) {
            if (mGetDuplicateContactName.getStatus() == AsyncTask.Status.RUNNING) {
                mGetDuplicateContactName.cancel(true);
                mGetDuplicateContactName = null;
            }
        }
        mGetDuplicateContactName = new GetDuplicateContactName();
        mGetDuplicateContactName.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Read back in onCreate under the same "list" key; each DuplicateContactModel must be
        // serializable for this to succeed. Nothing is saved while a scan is still running.
        if (mGetDuplicateContactName == null
                || mGetDuplicateContactName.getStatus() == AsyncTask.Status.FINISHED)
            outState.putSerializable("list", duplicateContactModels);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 36 from any activity started for a result triggers a fresh scan; any
        // other code, including a cancel, keeps the current list.
        if (resultCode == 36) {
        	getConatctByName(); 
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running scan from delivering its result to a destroyed activity. The
        // task's dialog is dismissed here because it is attached to this activity's window.
        if (mGetDuplicateContactName != null) {
            mGetDuplicateContactName.cancel(true);
            if (mGetDuplicateContactName.pd != null && mGetDuplicateContactName.pd.isShowing())
                mGetDuplicateContactName.pd.dismiss();
        }
        super.onDestroy();
    }
}
