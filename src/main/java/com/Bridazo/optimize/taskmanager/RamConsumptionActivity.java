/*
 * Runs a background task kill as soon as it opens, then reports how much available memory changed.
 * Without the fromHome extra it reports in a toast and closes after a delay; with it, it shows a
 * dialog that a tap closes. onCreate reads the starting size, the launch source and the widget ids
 * from the intent, hides its own views and calls doKillProcess. TaskKillerAsyncTask then calls
 * back into onTaskKillDone, which measures available memory again, refreshes the widget when ids
 * were given, and ends the activity.
 */
package com.Bridazo.optimize.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.utility.taskmanagerutil.TaskKillerAsyncTask;
import com.Bridazo.utility.widget.MyWidgetIntentReceiver;
import com.pelbero.remooptimizer.R;

import java.util.Timer;
import java.util.TimerTask;

public class RamConsumptionActivity extends Activity implements
		TaskKillerAsyncTask.OnTaskKillDone {

	private LinearLayout linearLayout;
	private long oldSize = 0L;
	private TextView sizeTextView;
	private TaskKillerAsyncTask killAsyncTask;
	private int[] ids;
	private boolean isFromHomeScreen;
	private Dialog chnCustom = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taskmanager_widget_memory);
		// Defaults to -1 when the extra is absent; onTaskKillDone subtracts this value from the
		// available memory measured after the kill and shows the difference with an MB suffix.
		oldSize = getIntent().getLongExtra("size", -1);
		isFromHomeScreen = getIntent().getBooleanExtra("fromHome", false);
		
		sizeTextView = (TextView) findViewById(R.id.size);
		linearLayout = (LinearLayout) findViewById(R.id.top_layout);

		// Both views stay hidden, so the activity shows nothing of its own; results appear only
		// through a toast or the dialog built in onTaskKillDone.
		sizeTextView.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		
		// Null when launched without widget ids, in which case onTaskKillDone skips the widget
		// refresh.
		ids = getIntent().getIntArrayExtra("appWidgetIds");
		
		doKillProcess();
	}

	private String getSize() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		// Integer division truncates to whole megabytes, e.g. 1,610,612,736 bytes available gives
		// "1536 MB".
		return memoryInfo.availMem / (1024 * 1024) + "" + " MB";
	}

	/**
	 * Gets the available ram in long format
	 * @return the available memory in MB
	 */
	private long getSizeInLong() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		// Same truncating MB conversion as getSize, but returned as a number so onTaskKillDone can
		// subtract oldSize from it.
		return memoryInfo.availMem / (1024 * 1024);
	}

	
	/**
	 * does the process of removing the bakground tasks
	 */
	private void doKillProcess() {
		// A task that is still running is cancelled and dropped first; an AsyncTask can execute
		// only once, so every call builds a fresh instance.
		if (null != killAsyncTask
				&& killAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			killAsyncTask.cancel(true);
			killAsyncTask = null;
		}
		
		killAsyncTask = new TaskKillerAsyncTask(RamConsumptionActivity.this, this);
		killAsyncTask.execute();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// The dialog's touch and button handlers check chnCustom for null, so clearing it here
		// makes them do nothing after destruction.
		chnCustom = null;
	}

	@Override
	public void onTaskKillDone() {
		// Example: 1500 MB available now with oldSize 1200 gives 300, shown as "300 MB" plus the
		// free text; in the toast path zero and negative differences both show the no_free text.
		final long tempNewSize = getSizeInLong() - oldSize;
		
		// Toasts are shown only for launches not from the home screen; home-screen launches get
		// the dialog below instead.
		if(!isFromHomeScreen) {
			if(tempNewSize > 0) {
				Toast.makeText(
						RamConsumptionActivity.this,
						tempNewSize
								+ " MB " + getResources().getString(R.string.free),
						Toast.LENGTH_SHORT).show();
			}
			else if(tempNewSize == 0) {
				Toast.makeText(RamConsumptionActivity.this, getResources().getString(R.string.no_free), Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(
						RamConsumptionActivity.this,
						getResources().getString(R.string.no_free),
						Toast.LENGTH_SHORT).show();
			}
		}
		
		if(ids != null) {
			MyWidgetIntentReceiver.updateWidgetAndButtonListener(
					RamConsumptionActivity.this,  
					getIntent().getIntArrayExtra("appWidgetIds"));
		}
		
		if(!isFromHomeScreen) {
			// The TimerTask runs on the Timer's own thread, so finish is posted back to the UI
			// thread through runOnUiThread, two seconds after the toast.
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}, 2000);//two seconds delay
		} else {
			//here is the custom dialog code
			chnCustom = new Dialog(this, R.style.PauseDialog) {
				// Any touch the dialog receives dismisses it and finishes the activity, so the OK
				// button is not the only way out.
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					// Tap anywhere to close dialog.
					if(chnCustom != null) {
						chnCustom.dismiss();
						finish();
					}
					return true;
				}
			};
			
			if(chnCustom != null) {
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.taskmanager_widget_memory);
				TextView sizeTextView = (TextView) chnCustom.findViewById(R.id.size);
				sizeTextView.setVisibility(View.GONE);
				TextView moreSizeTextView = (TextView) chnCustom.findViewById(R.id.more_size);
				TextView titleTextView = (TextView) chnCustom.findViewById(R.id.title);
				Button dialogButton = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
				titleTextView.setText(R.string.memory_optimized_home);
				// Unlike the toast path, a zero difference here shows "0 MB" with the free text;
				// only a negative difference shows no_free.
				if(tempNewSize >= 0) {
					moreSizeTextView.setText(tempNewSize + " MB " + getResources().getString(R.string.free));
				}
				else {
					moreSizeTextView.setText(getResources().getString(R.string.no_free));
				}
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(chnCustom != null) {
							chnCustom.dismiss();
							finish();
						}
					}
				});
				if(chnCustom != null) {
					chnCustom.show();
				}
			}
		}
	}
}
