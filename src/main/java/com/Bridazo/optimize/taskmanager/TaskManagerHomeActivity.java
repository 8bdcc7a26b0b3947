/*
 * Shows running processes in a selectable list, kills the selected ones, reports the memory freed,
 * and links to the app's other sections. onCreate calls init for the navigation bar, then
 * getRunningProcess, whose GetRunningProcess helper reports back through updatedProcess; that
 * callback stores the list, broadcasts its size and hands it to mTaskListAdapter. The kill button
 * reads the adapter's selection, sums each process's memory through RunningApplicationDetail,
 * kills it, shows showMemoryFreedAlert and reloads the list. The select-all checkbox and
 * isFirstTime keep the selection state in step across reloads.
 */
package com.Bridazo.optimize.taskmanager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.Bridazo.utility.taskmanagerutil.DetailProcess;
import com.Bridazo.utility.taskmanagerutil.GetRunningProcess;
import com.Bridazo.utility.taskmanagerutil.TaskListAdapter;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.Bridazo.utility.zip.Util;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class TaskManagerHomeActivity extends ListActivity implements
		GetRunningProcess.OnGettingProcess {

	public ActivityManager mActivityManager = null;

	private ArrayList<DetailProcess> mDetailProcesses;

	private TaskListAdapter mTaskListAdapter;

	private ImageButton refresh;

	public static ListView appList;

	private Button btnKill;

	private ProgressDialog pd;

	AlertDialog alertDialog = null;

	private CheckBox selectAll;

	private boolean isFirstTime = true;

	// stores the memory freed in bytes
	private long killSize = 0;

	private TextView emptyTextView;

	private TextView tvAppTitle;
	
	/**
	 * Must run after setContentView, since every view it looks up lives in
	 * activity_task_manager_home; it highlights the optimize button and dims the other three to
	 * mark this screen's section.
	 */
	private void init() {
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		emptyTextView = (TextView) findViewById(R.id.emptyList);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.task_manager));
		
		Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/remo_font.ttf");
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
	
	
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	
	/**
	 * Each of the four section listeners starts its screen with the same slide-left transition and
	 * does not finish this activity.
	 */
	private void manageHomeListener() {
		startActivity(new Intent(TaskManagerHomeActivity.this, ManageHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private void optimizeHomeListener() {
		startActivity(new Intent(TaskManagerHomeActivity.this, OptimizeHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private void recoverHomeListener() {
		startActivity(new Intent(TaskManagerHomeActivity.this, RecoverHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private void enhanceHomeListener() {
		startActivity(new Intent(TaskManagerHomeActivity.this, EnhanceHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manager_home);

		init();
		getRunningProcess();

		((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
			// A right swipe on the header behaves like the back key, including its reverse slide
			// animation.
			@Override 
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TaskManagerHomeActivity.this, SettingsActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TaskManagerHomeActivity.this, MoreHomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TaskManagerHomeActivity.this, MoreHomeActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		mTaskListAdapter = new TaskListAdapter(this, true);
		getListView().setAdapter(mTaskListAdapter);

		refresh = (ImageButton) findViewById(R.id.btn_refresh_apps);
		
		btnKill = (Button) findViewById(R.id.btn_kill_apps);
		btnKill.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ArrayList<DetailProcess> selectedProcess = mTaskListAdapter
						.getSelectedProcess();

				RunningApplicationDetail rad = new RunningApplicationDetail(
						TaskManagerHomeActivity.this);

				// Reset on every click so the alert reports only what this press freed.
				killSize = 0;

				if (selectedProcess.size() > 0) {

					for (int i = 0; i < selectedProcess.size(); i++) {

						// Processes whose package names start with any of the three listed
						// prefixes are neither counted nor killed.
						if (!selectedProcess.get(i).getPackageName()
								.startsWith("com.pelbero.remomore")
								&& !selectedProcess.get(i).getPackageName()
										.startsWith("com.pelbero.whatsapplocker")
								&& !selectedProcess.get(i).getPackageName()
										.startsWith("com.pelbero.fblocker")) {

							// applicationRAMConsumption returns kilobytes of PSS, so multiplying
							// by 1024 keeps killSize in bytes, e.g. 20,480 kB adds 20,971,520; it
							// is read before the kill, while the pid still exists.
							killSize = killSize
									+ (rad.applicationRAMConsumption(selectedProcess
											.get(i).getRuninfo().pid) * 1024);

							rad.killRunningApplication(selectedProcess.get(i)
									.getPackageName());
						}
					}

					mTaskListAdapter.getSelectedProcess().clear();

					// The alert shows the PSS total gathered before the kills, not a fresh reading
					// of available memory.
					showMemoryFreedAlert(killSize);

					// Reloads the list so killed processes drop out; updatedProcess then unchecks
					// select-all.
					getRunningProcess();

					// Return to the home screen with the exit flag when the
					// exit preference is set
					if (RemoMoreSuitePreference.getInstance().getBooleanValue(
							"exit_app", false)) {

						Intent i = new Intent(TaskManagerHomeActivity.this,
								MoreHomeActivity.class);

						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						i.putExtra("EXIT", true);

						startActivity(i);

					}
				} else if (selectedProcess.size() == 0) {

					// An empty selection only prompts the user; nothing is killed and no alert
					// appears.
					Toast.makeText(
							TaskManagerHomeActivity.this,
							getResources().getString(R.string.select_apps)
									.toString(), Toast.LENGTH_LONG).show();
				}

				// Reached on both branches, so select-all is cleared after every press of the kill
				// button.
				selectAll.setChecked(false);

			}
		});

		refresh = (ImageButton) findViewById(R.id.btn_refresh_apps);
		refresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Non-cancelable, indeterminate progress dialog around the reload; it is dismissed
				// as soon as getRunningProcess returns.
				pd = ProgressDialog.show(
						TaskManagerHomeActivity.this,
						"",
						getResources().getString(R.string.refresh_list)
								.toString(), true, false);
				Log.i("", "onclikkkkkk");

				getRunningProcess();
				pd.dismiss();

			}
		});

		selectAll = (CheckBox) findViewById(R.id.cb_select_all_apps);
		selectAll.setOnClickListener(new CheckBoxclickListener());
		selectAll.setChecked(false);
		// Makes the next updatedProcess call reset the adapter's selection rather than only
		// unchecking the box.
		isFirstTime = true;

	}

	/**
	 * Displays the alert which shows us the number memory freed up
	 * 
	 */
	private void showMemoryFreedAlert(long memoryFreed) {

		// Touches are consumed without closing the dialog, so only the OK button dismisses it,
		// unlike the home-screen dialog in RamConsumptionActivity.
		final Dialog chnCustom = new Dialog(this, R.style.PauseDialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Consume touches; the dialog closes through its button.
				return true;
			}
		};
		
		chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustom.setCancelable(true);
		chnCustom.setContentView(R.layout.taskmanager_widget_memory);
		TextView sizeTextView = (TextView) chnCustom.findViewById(R.id.size);
		sizeTextView.setVisibility(View.GONE);
		TextView moreSizeTextView = (TextView) chnCustom.findViewById(R.id.more_size);
		TextView titleTextView = (TextView) chnCustom.findViewById(R.id.title);
		Button dialogButton = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
		titleTextView.setText(R.string.memory_optimized_home);
		// Util.getAsString formats the byte count for display; zero or a negative value shows " 0
		// " with the no_free text instead.
		if(memoryFreed > 0) {
			moreSizeTextView.setText(Util.getAsString(memoryFreed) + " " 
					+ getResources().getString(R.string.free));
		}
		else if(memoryFreed == 0) {
			moreSizeTextView.setText(" 0 " + getResources().getString(R.string.no_free));
		}
		else {
			moreSizeTextView.setText(" 0 " + getResources().getString(R.string.no_free));
		}
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chnCustom != null) {
					chnCustom.dismiss();
				}
			}
		});
		// Any exception from show is swallowed, so the alert is simply not displayed.
		try {
			chnCustom.show();
		}
		catch(Exception e) {
		}
	}

	

	

	public class CheckBoxclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;
			// Forwards the box's new checked state to the adapter so it can update the selection
			// to match.
			mTaskListAdapter.updateSelectAll(cb.isChecked());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void getRunningProcess() {

		Log.i("", "getRunningProcess");
		// Each call creates a new GetRunningProcess; its results arrive through updatedProcess on
		// this activity.
		GetRunningProcess gp = new GetRunningProcess(TaskManagerHomeActivity.this,
				 this);
		gp.getProcess();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Plays the reverse slide on returning from an activity started for a result, matching
		// onBackPressed.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void updatedProcess(ArrayList<DetailProcess> mDetailProcesses) {
		this.mDetailProcesses = mDetailProcesses;

		// Sends the process count as a local broadcast with action TASK_LIST for any receiver
		// registered through LocalBroadcastManager.
		Intent taskListIntent = new Intent("TASK_LIST");
		taskListIntent.putExtra("size", this.mDetailProcesses.size());
		LocalBroadcastManager.getInstance(this).sendBroadcast(taskListIntent);

		// Any exception while handing the list to the adapter is swallowed, so the visibility and
		// checkbox updates below still run.
		try {
			mTaskListAdapter.setProcessList(this.mDetailProcesses);
		} catch (Exception e) {
		}

		// An empty list shows the empty message and hides select-all, since there is nothing to
		// select.
		if (this.mDetailProcesses.size() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			selectAll.setVisibility(View.GONE);
		} else {
			selectAll.setVisibility(View.VISIBLE);
			emptyTextView.setVisibility(View.GONE);
		}
		// The first load resets the adapter's selection to none; later loads only uncheck the box,
		// and setChecked does not fire its click listener, so the adapter is not told.
		if (isFirstTime == true) {
			isFirstTime = false;
			mTaskListAdapter.updateSelectAll(false);
		} else
			selectAll.setChecked(false);
	}

}
