/*
 * Lists groups of contacts with similar names, found by a background scan, on the same layout and
 * navigation bar as the by-number screen. onCreate wires navigation, header swipe, settings, home
 * and logo, and attaches a DuplicateContactAdapter. It then restores a saved list or starts
 * GetDuplicateSimilarName. That task shows a progress dialog, calls ContactManager.getSimilarName
 * on a worker thread, and on the main thread publishes the result to duplicateContactModels and
 * the adapter. The kept task reference lets a rescan cancel a running task, lets saving skip a
 * running scan, and lets onDestroy cancel the task and close the dialog.
 */
package com.Bridazo.optimize.duplicatecontact;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactAdapter;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateBySimilarNamesActivity extends ListActivity
{
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * The list currently shown and the object saved under "list"; restores and scan results
	 * replace the reference.
	 */
	private ArrayList<DuplicateContactModel> duplicateContactModels = new ArrayList<DuplicateContactModel>();
	private DuplicateContactAdapter duplicateContactAdapter;
	/**
	 * Latest scan task; it stays null when the list was restored from saved state.
	 */
	private GetDuplicateSimilarName mGetDuplicateSimilarName;
	
	/**
	 * This function is used to initialize the UI controls
	 */
	private void init()
	{
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

		// Applies the shared asset font and highlights Optimize, dimming the other three section
		// buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		/* Setting Listeners for Manage, Optimize, Recover and Enhance */
		btnManage.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				enhanceHomeListener();
			}
		});

	}//End of init() method

	/**
	 * Listener for Manage navigation button
	 */
	private void manageHomeListener()
	{
		// Each navigation listener starts its section's home screen and keeps this activity on the
		// stack.
		Intent intent = new Intent(DuplicateBySimilarNamesActivity.this, ManageHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * Listener for Optimize navigation button
	 */
	private void optimizeHomeListener()
	{
		Intent intent = new Intent(DuplicateBySimilarNamesActivity.this, OptimizeHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Listener for Recover navigation button
	 */
	private void recoverHomeListener()
	{
		Intent intent = new Intent(DuplicateBySimilarNamesActivity.this, RecoverHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Listener for Enhance navigation button
	 */
	private void enhanceHomeListener()
	{
		Intent intent = new Intent(DuplicateBySimilarNamesActivity.this, EnhanceHomeActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Uses the same layout as the by-number screen; views looked up in init and the list view
		// depend on it being set first.
		setContentView(R.layout.activity_duplicates_by_name);
		init();
		// Creates the adapter before any restore path calls setContactmodels.
		duplicateContactManager();
		// A restored instance reuses the saved list instead of rescanning. If no list was saved,
		// the scan runs again.
		if (savedInstanceState != null)
		{
			// Unchecked cast of the list saved by onSaveInstanceState.
			duplicateContactModels = (ArrayList<DuplicateContactModel>) savedInstanceState.getSerializable("list");
			// A saved list goes straight to the adapter; otherwise the field stays null until the
			// new scan's onPostExecute assigns it.
			if (duplicateContactModels != null)
				duplicateContactAdapter.setContactmodels(duplicateContactModels);
			else
				getConatctBySimilarName();
		}
		else
		{
			Log.i("", "get contact by name");
			getConatctBySimilarName();
		}
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe on the header triggers the same path as Back.
		linearLayout.setOnTouchListener(new OnSwipeTouchListener()
		{
			
			@Override
			public void onSwipeRight()
			{
				onBackPressed();
			}
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Request code 600 is not checked on return; only result code 36 matters in
				// onActivityResult.
				startActivityForResult(new Intent(DuplicateBySimilarNamesActivity.this, SettingsActivity.class), 600);
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// This screen finishes first, so MoreHomeActivity does not lead back here.
				finish();
				startActivity(new Intent(DuplicateBySimilarNamesActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Opens MoreHomeActivity while keeping this screen on the stack.
				startActivity(new Intent(DuplicateBySimilarNamesActivity.this, MoreHomeActivity.class));
			}
		});
	}

	void duplicateContactManager()
	{
		duplicateContactAdapter = new DuplicateContactAdapter(this, this);
		this.getListView().setAdapter(duplicateContactAdapter);
	}

	private void getConatctBySimilarName()
	{
		// A running task is cancelled with interruption before a fresh one starts; being
		// cancelled, its onPostExecute never runs to overwrite the new result.
		if (mGetDuplicateSimilarName != null && mGetDuplicateSimilarName.getStatus() == AsyncTask.Status.RUNNING)
		{
			mGetDuplicateSimilarName.cancel(true);
			mGetDuplicateSimilarName = null;
		}
		mGetDuplicateSimilarName = new GetDuplicateSimilarName();
		// onPreExecute runs synchronously inside execute, so the dialog is shown before this
		// returns.
		mGetDuplicateSimilarName.execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves unless a scan is RUNNING, so with no task, or a PENDING or FINISHED one, the
		// current list is stored.
		if (mGetDuplicateSimilarName == null || mGetDuplicateSimilarName.getStatus() != AsyncTask.Status.RUNNING)
			outState.putSerializable("list", duplicateContactModels);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		if (mGetDuplicateSimilarName != null)
		{
			// cancel(false) lets a started scan finish without interruption, but still prevents
			// onPostExecute from updating this destroyed activity.
			mGetDuplicateSimilarName.cancel(false);
			// The dialog is attached to this activity's window and onPostExecute will not run to
			// close it, so it is dismissed here.
			if (mGetDuplicateSimilarName.pd != null && mGetDuplicateSimilarName.pd.isShowing())
				mGetDuplicateSimilarName.pd.dismiss();
		}
		super.onDestroy();
	}
	
	private class GetDuplicateSimilarName extends AsyncTask<Void, Void, ArrayList<DuplicateContactModel>>
	{
		private ProgressDialog pd;
		
		@Override
		protected void onPreExecute()
		{
			// Not cancelable by the user; only onPostExecute or onDestroy closes it.
			pd = ProgressDialog.show(DuplicateBySimilarNamesActivity.this, getResources().getString(R.string.loading_Duplicate), getResources().getString(R.string.please_wait), true, false);
		}
		
		@Override
		protected ArrayList<DuplicateContactModel> doInBackground(Void... params)
		{
			ContactManager contactManager = new ContactManager(DuplicateBySimilarNamesActivity.this);
			// Runs on the worker thread; the local list shadows the field, which only
			// onPostExecute assigns.
			ArrayList<DuplicateContactModel> duplicateContactModels = contactManager.getSimilarName();
			return duplicateContactModels;
		}
		
		@Override
		protected void onPostExecute(ArrayList<DuplicateContactModel> result)
		{
			super.onPostExecute(result);
			// Dismiss failures are ignored so the result is still published.
			try
			{
				pd.dismiss();
			} catch (Exception e){}
			// A null result is replaced by an empty list before reaching the adapter.
			if (result != null)
				duplicateContactModels = result;
			else
				duplicateContactModels = new ArrayList<DuplicateContactModel>();
			duplicateContactAdapter.setContactmodels(duplicateContactModels);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 36, from any request, restarts the similar-name scan.
		if (resultCode == 36)
			getConatctBySimilarName();
	}
	
	@Override
	public void onBackPressed()
	{
		// super finishes this screen; the duplicate contacts home is then started with CLEAR_TOP,
		// which removes activities above an existing instance of it.
		super.onBackPressed();
		Intent intent = new Intent(this, DuplicateContactsHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
