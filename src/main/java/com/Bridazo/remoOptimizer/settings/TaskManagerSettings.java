/*
 * Task manager settings screen that mirrors five boolean preferences in checkboxes and greys out
 * or enables the dependent controls to match. onCreate loads every stored value into the views
 * first and only then attaches listeners, so restoring state starts no service or alarm. After
 * that, each toggle writes its preference at once and has a side effect: it starts or stops the
 * screen on/off service, schedules or cancels the auto-kill alarm, or shows or removes the
 * app-open notification. The set-frequency text opens the interval picker.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.Bridazo.utility.NotificationCreator;
import com.Bridazo.utility.taskmanagerutil.AutoKillAlaramManager;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.pelbero.remooptimizer.R;

public class TaskManagerSettings extends Activity {

	private CheckBox chAutoKillScreenOff;
	private CheckBox cbRegFreq;
	private CheckBox cbAutoKillNotify;
	private CheckBox cbNotify;
	private CheckBox cbAutoKillExit;
	
	private RemoMoreSuitePreference preferenceUtil;

	//Textview for greying out
	TextView tvRegularFreq, tvSetFreq, tvAutoKillNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskmanager_settings);

		TextView heading = (TextView) findViewById(R.id.tvHeader);
		heading.setText(getResources().getText(R.string.task_manager));

		preferenceUtil = RemoMoreSuitePreference.getInstance();

		chAutoKillScreenOff = (CheckBox) findViewById(R.id.cb_autokill_screen_off);
		cbRegFreq = (CheckBox) findViewById(R.id.cb_regularkilltask);
		cbNotify = (CheckBox) findViewById(R.id.cb_notify);
		cbAutoKillExit = (CheckBox) findViewById(R.id.cb_autokillexit);
		cbAutoKillNotify = (CheckBox) findViewById(R.id.cb_autooccurnotice);
		
		
		tvRegularFreq = (TextView) findViewById(R.id.tv_regularfreq);	
		tvSetFreq = (TextView) findViewById(R.id.tv_setfreq);
		tvAutoKillNotice = (TextView) findViewById(R.id.tv_autokillnotice);
		
		// The dependent controls start greyed out, and the preference checks below re-colour or
		// enable them. The setOnClickListener calls later in onCreate make tvSetFreq and
		// cbAutoKillNotify clickable again, so whether they respond depends on setEnabled.
		tvRegularFreq.setTextColor(Color.GRAY);
		tvAutoKillNotice.setTextColor(Color.GRAY);
		tvSetFreq.setClickable(false);
		cbAutoKillNotify.setClickable(false);

		if (preferenceUtil.getBooleanValue("open_app_via_notifiation", false)) 
			cbNotify.setChecked(true);
		else
			cbNotify.setChecked(false);
		
		if (preferenceUtil.getBooleanValue("AUTO_KILL_NOTIFY", false)) {
			tvAutoKillNotice.setTextColor(Color.BLACK);
			cbAutoKillNotify.setChecked(true);
		} else {
			tvAutoKillNotice.setTextColor(Color.BLACK);
			cbAutoKillNotify.setChecked(false);
		}
		
		if (preferenceUtil.getBooleanValue("exit_app", false)) {
			cbAutoKillExit.setChecked(true);
		} else {
			cbAutoKillExit.setChecked(false);
		}

		// The notice box depends on screen-off killing, so it is enabled or disabled here along
		// with AUTO_KILL_SCREEN_OFF, and in the off case its label is greyed again.
		if (preferenceUtil.getBooleanValue("AUTO_KILL_SCREEN_OFF", false)) {
			chAutoKillScreenOff.setChecked(true);
			cbAutoKillNotify.setEnabled(true);
		} else {
			chAutoKillScreenOff.setChecked(false);
			tvAutoKillNotice.setTextColor(Color.GRAY);
			cbAutoKillNotify.setEnabled(false);
		}
		
		if (preferenceUtil.getBooleanValue("AUTO_KILL", false)) {
			tvRegularFreq.setTextColor(Color.BLACK);
			tvSetFreq.setEnabled(true);
			cbRegFreq.setChecked(true);
		} else {
			cbRegFreq.setChecked(false);
			tvRegularFreq.setTextColor(Color.GRAY);
			tvSetFreq.setEnabled(false);
		}

		// Registered only after the restore above, so the setChecked calls there do not reach this
		// listener.
		chAutoKillScreenOff
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tvAutoKillNotice.setTextColor(Color.BLACK);
							preferenceUtil.setBooleanValue("AUTO_KILL_SCREEN_OFF", true);
							cbAutoKillNotify.setEnabled(true);
							
							Intent intent = new Intent();
							intent.setAction("com.pelbero.optimize.taskmanager.screenonoff.ScreenOnOffService");
							// setPackage limits the action-based intent to this app, and the same
							// form is used to stop the service below.
							intent.setPackage(getPackageName());
							startService(intent);
						} else if(!isChecked){
							((CheckBox) findViewById(R.id.cb_autooccurnotice)).setChecked(false);
							// Unchecking also clears the dependent notice box. setChecked does not
							// fire its OnClickListener, so AUTO_KILL_NOTIFY is cleared here.
							tvAutoKillNotice.setTextColor(Color.GRAY);
							cbAutoKillNotify.setEnabled(false);
							preferenceUtil.setBooleanValue("AUTO_KILL_SCREEN_OFF", false);
							preferenceUtil.setBooleanValue("AUTO_KILL_NOTIFY", false);
							
							Intent intent = new Intent();
							intent.setAction("com.pelbero.optimize.taskmanager.screenonoff.ScreenOnOffService");
							intent.setPackage(getPackageName());
							stopService(intent);
						}
					}
				});

		cbRegFreq
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tvRegularFreq.setTextColor(Color.BLACK);
							tvSetFreq.setEnabled(true);
							preferenceUtil.setBooleanValue("AUTO_KILL", true);
							// Checking schedules the auto-kill alarm and unchecking cancels it.
							// tvSetFreq is enabled only while this box is on, so the interval can
							// only be picked while auto-kill is active.
							AutoKillAlaramManager.startAlaramManage(TaskManagerSettings.this);
						} else if (!isChecked) {
							tvRegularFreq.setTextColor(Color.GRAY);
							tvSetFreq.setEnabled(false);
							preferenceUtil.setBooleanValue("AUTO_KILL", false);
							AutoKillAlaramManager.stopAlaramManager(TaskManagerSettings.this);
						}
					}
				});

		tvSetFreq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TaskManagerSettings.this.startActivity(new Intent(
						TaskManagerSettings.this, TaskManagerFrequencySettings.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		cbNotify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new creator is built on each click and used only to show or remove the
				// app-open notification, in step with open_app_via_notifiation.
				NotificationCreator creator = new NotificationCreator(TaskManagerSettings.this);
		        boolean checked = ((CheckBox) v).isChecked();
		        if (checked){
		        	preferenceUtil.setBooleanValue("open_app_via_notifiation", true);
		        	creator.showAppOpenNotification();
		        }
		        else{
		        	preferenceUtil.setBooleanValue("open_app_via_notifiation", false);
		        	creator.stopAppOpenNotification();
		        }
			}
		});

		// OnClickListener fires only on user taps, not on setChecked calls from code, so the
		// restore in onCreate never writes exit_app.
		cbAutoKillExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
		        boolean checked = ((CheckBox) v).isChecked();
		        if (checked)
		        	preferenceUtil.setBooleanValue("exit_app", true);
		        else
		        	preferenceUtil.setBooleanValue("exit_app", false);
			}
		});
		
		// Only user taps reach this listener; when screen-off killing is turned off, this box is
		// unchecked from code instead.
		cbAutoKillNotify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        boolean checked = ((CheckBox) v).isChecked();
		        if (checked)
		        	preferenceUtil.setBooleanValue("AUTO_KILL_NOTIFY", true);
		        else
		        	preferenceUtil.setBooleanValue("AUTO_KILL_NOTIFY", false);
			}
		});
		
		
	}
	
	public void onBackPressed() {
	    super.onBackPressed();
	    // Plays the left-to-right slide, the mirror of the forward slide used when this screen
	    // opens the frequency picker.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
