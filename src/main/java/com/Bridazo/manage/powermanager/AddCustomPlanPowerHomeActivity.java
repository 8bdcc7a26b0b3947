/*
 * Builds or edits one custom power profile from a form and, on apply, saves it through
 * DBfileForPowermanager, marks it as the selected plan in shared preferences and hands its
 * settings to HardwareControl. The form holds a name, a brightness slider, an auto-brightness box,
 * a screen-timeout spinner and six on/off boxes. When the launching intent carries a profile name
 * under PROFILE_NAME, onCreate calls recallPrevious to fill the form from the stored row. The
 * apply handler reads the widgets into the n* fields as 0/1 flags and milliseconds, then writes
 * and applies them. Apply, cancel and back all end by returning to PowerManagerHomeActivity.
 */
package com.Bridazo.manage.powermanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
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
import com.Bridazo.utility.powermanager.DBfileForPowermanager;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class AddCustomPlanPowerHomeActivity extends Activity
{ 
	/**
	 * Intent extra key for the profile to edit; the value is read in onCreate.
	 */
	public static String PROFILE_NAME = "com.pelbero.manage.powermanager";
	/**
	 * Null means create mode; a non-null value means an existing profile is being edited, which
	 * lets apply reuse a name that already exists.
	 */
	private String existProfileName = null;
	private SeekBar seekBrightness;
	private HardwareControl hControl;
	private DBfileForPowermanager dbFileOfPM=null;
	private WifiManager wifiManager;
	private TextView tvBrightnessControl,tvAppTitle;
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
	/**
	 * Values staged for the database: the check-box fields hold 0 or 1, nBrightness holds the
	 * slider value and nScreenTO holds the timeout in milliseconds.
	 */
	private int nAutoCheckBright=0,nBrightness=0,nScreenTO=0,nMobileData=0,nWifi=0,nAutoSync=0,nBt=0,nScreenOffMD=0,nScreenOffWifi=0;
	private String profileName;
	private  boolean bautoCheckBrightness=false;
	private EditText et_Profilename=null;
	private CheckBox cb_MD=null,cb_Wifi=null,cb_AS=null,cb_BT=null,cb_STO_MD=null,cb_STO_Wifi=null;
	private CheckBox cb_EnableAutoBrightness=null;
	private Spinner screenTimeOut=null;
	/**
	 * Editor over batteryPref; its changes reach storage only at the commit in the apply handler.
	 */
	private SharedPreferences.Editor defEditor;
	private SharedPreferences batteryPref;
	/**
	 * Latest brightness from the system or the slider; it stays 0 if the system setting cannot be
	 * read.
	 */
	private int brightness;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_add_custom_mode);
		// Must run first, because everything below uses the views, the database helper and the
		// preference editor that it sets up.
		initialize();
		seekBrightness.setMax(255);
		seekBrightness.setKeyProgressIncrement(1);
		try{
			// The system brightness is 0 to 255, which matches the slider maximum set above.
			brightness= Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Settings.SettingNotFoundException e){}
		// Set before the change listener is attached, so the 20 floor in onProgressChanged does
		// not apply to this first value; nBrightness is copied by hand instead.
		seekBrightness.setProgress(brightness);
		nBrightness=brightness;

		existProfileName = getIntent().getStringExtra(PROFILE_NAME);
		if(existProfileName != null){
			recallPrevious(existProfileName);
		}

		((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener(){
			public void onSwipeRight(){
				onBackPressed(); 
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				startActivity(new Intent(AddCustomPlanPowerHomeActivity.this,SettingsActivity.class));
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
				// setFlags replaces the flags rather than adding to them, so this intent ends up
				// carrying only FLAG_ACTIVITY_CLEAR_TOP.
				startActivity(
						new Intent(AddCustomPlanPowerHomeActivity.this,MoreHomeActivity.class).
						setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).
						setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						);
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(new Intent(AddCustomPlanPowerHomeActivity.this, MoreHomeActivity.class));
			}
		});

		findViewById(R.id.dialog_button_cancel).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.dialog_button_apply).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// The name must be 1 to 15 characters and not blank; a name that is already in use
				// is accepted only in edit mode.
				profileName=et_Profilename.getEditableText().toString();
				boolean nameStatus = dbFileOfPM.alreadyExist(profileName);
				if(profileName.length()>0 && profileName.length()<=15){
					// Catches names made only of spaces, such as "   ", which pass the length
					// check but are shown the empty-name message.
					if(!"".equals(profileName.trim())){
						// In edit mode the name field is disabled and holds the existing name, so
						// the duplicate case is expected there and is not rejected.
						if(nameStatus && existProfileName==null){
							Toast.makeText(AddCustomPlanPowerHomeActivity.this, getResources().getString(R.string.name_exist).toString(), Toast.LENGTH_SHORT).show();

						}else{  
							Object spinValue=screenTimeOut.getSelectedItem();
							// The stored index is the spinner position, which recallPrevious later
							// passes straight to setSelection, so the order of the screen_time_out
							// array entries must stay fixed.
							int index=screenTimeOut.getSelectedItemPosition();
							String spinnerVal=spinValue.toString();
							if(cb_EnableAutoBrightness.isChecked())
							{
								bautoCheckBrightness=true;
								nAutoCheckBright=1;
							}
							else
							{
								bautoCheckBrightness=false;
								nAutoCheckBright=0;
							}
							// Spinner entries look like "<number> <unit>"; convert to milliseconds
							String Ms = spinnerVal.substring(0,spinnerVal.indexOf(" "));
							String timeSel = spinnerVal.substring(spinnerVal.indexOf(" ")+1);
							// Every entry must contain a space, or substring(0, -1) throws. For
							// example, "30 sec" gives 30000 and "2 Min" gives 120000.
							nScreenTO = Integer.parseInt(Ms);
							// compareTo is case-sensitive; a unit other than exactly "sec" or
							// "Min" leaves the number unscaled.
							if(timeSel.compareTo("sec")==0){  
								nScreenTO=nScreenTO*1000;
							}
							if(timeSel.compareTo("Min")==0){
								nScreenTO=nScreenTO*60*1000;
							}
							if(cb_MD.isChecked()){
								nMobileData=1;
							}
							else{
								nMobileData=0;
							}
							if(cb_Wifi.isChecked()){
								nWifi=1;
							}
							else{
								nWifi=0;
							}
							if(cb_AS.isChecked()){
								nAutoSync=1; 
							}
							else{
								nAutoSync=0;
							}
							if(cb_BT.isChecked()){
								nBt=1;
							}
							else{ 
								nBt=0;
							}
							
							if(cb_STO_MD.isChecked()){
								nScreenOffMD=1;
							}
							else{
								nScreenOffMD=0;
							}
							
							if(cb_STO_Wifi.isChecked()){
								nScreenOffWifi=1;
							}
							else{
								nScreenOffWifi=0;
							}

							// Stays 0 unless an existing row was updated; together with
							// InsertStatus it decides whether the success branch runs.
							Long updateData=(long) 0;
							if(dbFileOfPM.alreadyExist(profileName)){
								updateData= dbFileOfPM.update(profileName,
										nBrightness,nAutoCheckBright,index,nMobileData,nWifi,nAutoSync,nBt,nScreenOffMD,nScreenOffWifi,nScreenTO);

							}else{
								Log.e("checked items", profileName+nBrightness+nAutoCheckBright+index+nMobileData+nWifi+nAutoSync+nBt+nScreenOffMD+"     scrrrr"+nScreenOffWifi+nScreenTO);
							}


							Long  InsertStatus=dbFileOfPM.Insert(profileName,
									nBrightness,nAutoCheckBright,index,nMobileData,nWifi,nAutoSync,nBt,nScreenOffMD,nScreenOffWifi,nScreenTO);

							// On success the built-in plan flags and every other profile's flag
							// are cleared, so only this profile reads as selected.
							if(InsertStatus>0 || updateData>0)
							{
								defEditor.putBoolean("power_saver", false);
								defEditor.putBoolean("balanced", false);
								defEditor.putBoolean("high_performance", false);	
								defEditor.putBoolean("Myplan", false);

								ArrayList<String> profileNames = new ArrayList<String>();
								profileNames = dbFileOfPM.getAllProfileNames();

								// Entries equal to profileName are skipped, and the put of true
								// after the loop sets the flag for this profile.
								for(int i=0;i<profileNames.size();i++){
									if(profileNames.get(i).toString().compareTo(profileName)!=0){
										defEditor.putBoolean(profileNames.get(i).toString(),false);
									}
								}profileNames.clear();
								defEditor.putBoolean(profileName, true);
								// commit writes synchronously, so the selection is stored before
								// the hardware settings are applied below.
								defEditor.commit();
								// The fix flags are true when the stored value is 1, which means
								// the box was checked.
								Boolean  mdFix=false,wifiFix=false,autoSyncFix=false;
								if(nMobileData==0)
								{ 
									mdFix=false;
								}
								else
								{
									mdFix=true;
								}
								if(nWifi==0)
								{
									wifiFix=false; 
								}
								else
								{
									wifiFix=true;
								}
								if(nAutoSync==0)
								{
									autoSyncFix=false;
								}
								else
								{
									autoSyncFix=true;
								}
								Log.e("Data fixed",""+mdFix+ wifiFix +autoSyncFix);				
								// Bluetooth is passed straight from its box, whereas mobile data,
								// Wi-Fi and sync go through the flags derived from the stored
								// values. The screen-off flags are saved but are not passed here.
								hControl.setProfile(nBrightness, bautoCheckBrightness, nScreenTO,mdFix,wifiFix,cb_BT.isChecked(), autoSyncFix,getContentResolver(),getWindow(), 
										AddCustomPlanPowerHomeActivity.this, wifiManager);	
								if(InsertStatus>0)
								{
									Toast.makeText(AddCustomPlanPowerHomeActivity.this, getResources().getString(R.string.profile_created).toString(),Toast.LENGTH_SHORT).show();	
								}
								if(updateData>0)
								{
									Toast.makeText(AddCustomPlanPowerHomeActivity.this, getResources().getString(R.string.profile_updated).toString(),Toast.LENGTH_SHORT).show();								   
								}	
							}
							// Runs whether or not the save succeeded: the database is closed and
							// the screen returns to the power manager home.
							dbFileOfPM.closeDB();
							finish();
							startActivity(new Intent(AddCustomPlanPowerHomeActivity.this, PowerManagerHomeActivity.class));
						}

					}else{
						Toast.makeText(AddCustomPlanPowerHomeActivity.this,getResources().getString(R.string.not_empty_name).toString(), Toast.LENGTH_SHORT).show();
					}
				}
				else{
					// Reached for a name of length 0 or one longer than 15; only the latter gets
					// the length message.
					if(profileName.length()>15)
					{
						Toast.makeText(AddCustomPlanPowerHomeActivity.this, "Maximum file length is crosed", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(AddCustomPlanPowerHomeActivity.this, getResources().getString(R.string.not_empty_name).toString(), Toast.LENGTH_SHORT).show();

					}
				}
			} 
		});

		seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{ 
			public void onStopTrackingTouch(SeekBar seekBar) 
			{ 
				// The slider value is copied into nBrightness when a touch ends.
				// onProgressChanged also updates it, so key adjustments are saved too.
				nBrightness=brightness;
				// Moving the slider by hand turns auto brightness off, since the two settings
				// exclude each other on this form.
				if(cb_EnableAutoBrightness.isChecked())
				{
					cb_EnableAutoBrightness.setChecked(false);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar){} 

			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{      
				// Values are floored at 20: progress 5 gives brightness 20, and progress 120 stays
				// 120.
				if(progress <= 20) 
					brightness = 20;  
				else
					brightness = progress; 
				nBrightness=brightness;
			}
		});

		cb_EnableAutoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) { 
				// The box is already in the requested state, so setChecked changes nothing; only
				// bautoCheckBrightness is kept in step. The apply handler reads the box again in
				// any case.
				if(isChecked) 
				{ 
					cb_EnableAutoBrightness.setChecked(true);
					bautoCheckBrightness=isChecked;
				}
				else 
				{ 
					cb_EnableAutoBrightness.setChecked(false); 
					bautoCheckBrightness=isChecked;
				} 
			} 
		});
	}

	private void initialize()
	{
		hControl=new HardwareControl();
		tvBrightnessControl=(TextView) findViewById(R.id.tv_brightness);

		et_Profilename = (EditText) findViewById(R.id.editText_profile_name);

		cb_MD=(CheckBox) findViewById (R.id.cb_status_mobile_data);

		cb_Wifi=(CheckBox) findViewById (R.id.cb_status_wifi);

		cb_AS=(CheckBox) findViewById (R.id.cb_status_sync_data);

		cb_BT=(CheckBox) findViewById (R.id.cb_status_bluetooth);

		cb_STO_MD=(CheckBox) findViewById (R.id.cb_screen_off_mobile_data_status);

		cb_STO_Wifi=(CheckBox) findViewById (R.id.cb_screen_off_wifi_status);

		seekBrightness= (SeekBar)findViewById(R.id.seekBar_brightness); 

		cb_EnableAutoBrightness=(CheckBox) findViewById (R.id.checkBox_auto_brightness);

		screenTimeOut=(Spinner) findViewById(R.id.sp_screen_time_out);

		// Fills the timeout spinner from the screen_time_out array, whose entries the apply
		// handler parses.
		setSpinnerDetail(screenTimeOut, R.array.screen_time_out);

		wifiManager= (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// Mode 0 is MODE_PRIVATE, so the preference file is visible only to this app.
		batteryPref = getApplicationContext().getSharedPreferences(Utility.BATTERYPROFILE, 0);
		defEditor=batteryPref.edit();
		// Must exist before onCreate calls recallPrevious and before the apply handler runs.
		dbFileOfPM= new DBfileForPowermanager(getApplicationContext());

		btnManage=(Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize=(Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover=(Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance=(Button)findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle=(TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.power_management));
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(myTypeface);
		btnOptimize.setTypeface(myTypeface);
		btnRecover.setTypeface(myTypeface);
		btnEnhance.setTypeface(myTypeface);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});

	}

	private void manageHomeListener(){
		Intent manageIntent=new Intent(this,ManageHomeActivity.class);
		startActivity(manageIntent);
	}

	private void optimizeHomeListener(){
		Intent optimizeIntent=new Intent(this,OptimizeHomeActivity.class);
		startActivity(optimizeIntent);  
	}

	private void recoverHomeListener(){
		Intent recoverIntent=new Intent(this,RecoverHomeActivity.class);
		startActivity(recoverIntent);
	}

	private void enhanceHomeListener(){
		Intent enhanceIntent = new Intent(this,EnhanceHomeActivity.class);
		startActivity(enhanceIntent);
	}

	/**
	 * Reads the stored row back into the form. Column 2 is the spinner position and column 9 the
	 * auto-brightness flag, both stored directly. A stored 1 in columns 3 to 8 ticks the
	 * matching box.
	 */
	private void recallPrevious(String recallProfile){
		if(dbFileOfPM.alreadyExist(recallProfile)){
			Cursor cursorVal=dbFileOfPM.getAllData(recallProfile);
			et_Profilename.setText(recallProfile);
			// The name is locked while editing, so the save updates the same row instead of
			// creating a new name.
			et_Profilename.setEnabled(false);
			screenTimeOut.setSelection(cursorVal.getInt(2));
			if(cursorVal.getInt(9)==1) {
				cb_EnableAutoBrightness.setChecked(true); 
			}  
			else{
				cb_EnableAutoBrightness.setChecked(false);
			}
			if(cursorVal.getInt(3)==1) {
				cb_MD.setChecked(true);   
			}
			else{ 
				cb_MD.setChecked(false);
			}
			if(cursorVal.getInt(4)==1) {
				cb_Wifi.setChecked(true); }
			else{
				cb_Wifi.setChecked(false);
			}
			if(cursorVal.getInt(5)==1) { 
				cb_AS.setChecked(true); }
			else{
				cb_AS.setChecked(false);
			}
			if(cursorVal.getInt(6)==1) {
				cb_BT.setChecked(true); }
			else{
				cb_BT.setChecked(false);
			}
			// Column 7 ticks the screen-off Wi-Fi box and column 8 the screen-off mobile-data box.
			if(cursorVal.getInt(7)==1) {
				cb_STO_Wifi.setChecked(true); }
			else{
				cb_STO_Wifi.setChecked(false);
			}	
			if(cursorVal.getInt(8)==1) {
				cb_STO_MD.setChecked(true); }

			else{
				cb_STO_MD.setChecked(false);
			}cursorVal.close();
		}
		// Runs on both paths, including when the name was not found and the form keeps its
		// defaults.
		dbFileOfPM.closeDB();
	}

	/**
	 * Turns a string-array resource into spinner items, using the platform layout for the closed
	 * spinner and the app's own layout for the drop-down.
	 */
	private void setSpinnerDetail(Spinner spinner, int obtainedArray) {
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(this, obtainedArray, 
				android.R.layout.simple_spinner_item);
		setSpinnerValue(spinner, dataAdapter);
	}

	private void setSpinnerValue(Spinner spinner, ArrayAdapter<?> adapter) {
		final int spinnerDdImage = R.layout.simple_spinner_dropdown_item;
		adapter.setDropDownViewResource(spinnerDdImage);
		spinner.setAdapter(adapter);

	}

	@Override
	public void onBackPressed(){
		// super finishes this activity, and then the power manager home is started explicitly
		// rather than relying on the back stack.
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, PowerManagerHomeActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	}
}
