/*
 * List screen for choosing how often tasks are killed automatically. It shows eight fixed interval
 * labels in a single-choice list and marks the stored choice. On each selection it saves the row
 * index and reschedules the auto-kill alarm.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.Bridazo.utility.RemoSingleChoiceAdapter;
import com.Bridazo.utility.taskmanagerutil.AutoKillAlaramManager;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

public class TaskManagerFrequencySettings extends ListActivity implements RemoSingleChoiceAdapter.OnItemClickListener{
	private RemoSingleChoiceAdapter mRemoSingleChoiceAdapter;
	private RemoMoreSuitePreference remoMoreSuitePreference;
	private TextView heading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskmanager_frequency_list);
		String[] frequencyList = {getResources().getString(R.string.every_five_min), 
				getResources().getString(R.string.every_ten_min), 
				getResources().getString(R.string.every_fifteen_min), 
				getResources().getString(R.string.every_half_hr),
				getResources().getString(R.string.every_one_hr),
				getResources().getString(R.string.every_two_hr),
				getResources().getString(R.string.every_four_hr),
				getResources().getString(R.string.every_one_day)};
		
		remoMoreSuitePreference = RemoMoreSuitePreference.getInstance();
		mRemoSingleChoiceAdapter = new RemoSingleChoiceAdapter(this, frequencyList);
		mRemoSingleChoiceAdapter.setOnItemClickListener(this);
		getListView().setAdapter(mRemoSingleChoiceAdapter);
		// The stored value is a row index into frequencyList, from 0 to 7; with nothing stored it
		// defaults to 0, the first (five-minute) label.
		mRemoSingleChoiceAdapter.setItemChecked(remoMoreSuitePreference.getIntValue("REGULAR_AUTO_KILL_TIME", 0));
		
		heading = (TextView)findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.regular_kill_frequency));
	}

	public void onItemSelect(int position, String item) {
		// The position is saved before the alarm is restarted, so the restart below works from the
		// newly chosen index.
		remoMoreSuitePreference.setIntValue("REGULAR_AUTO_KILL_TIME", position);
		// Stopping before starting drops the alarm scheduled under the old setting before a new
		// one is set up.
		AutoKillAlaramManager.stopAlaramManager(this);
		AutoKillAlaramManager.startAlaramManage(this);
	}
	
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
