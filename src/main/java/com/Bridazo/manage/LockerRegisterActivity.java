/*
 * Lets the user set the locker password. The two password fields must match and be non-empty. On
 * success it writes the password to the private file named by Utility.FILENAMELOCKER, builds
 * hidden folder trees on the primary storage and, when present, the external SD card, records a
 * history row and opens ChooseLockerActivity. ManageHomeActivity reads that same file to choose
 * between this screen and the login screen. The navigation bar, logo and settings buttons open
 * other screens, and back returns to ManageHomeActivity.
 */
package com.Bridazo.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBLockerLoginHistory;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LockerRegisterActivity extends Activity {
	
	private EditText etFirstPwd;
	private EditText etRepeatPwd;
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * EXTRA_PASS is the key of the extra sent to ChooseLockerActivity, and EXTRA_USER is both that
	 * extra's value and the second argument of the history insert.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_USER = "USER_LOGIN";
	/**
	 * Created in initialize and closed right after the one insert made by a successful set, just
	 * before the activity finishes.
	 */
	private DBLockerLoginHistory dbLockerLoginHistory = null;
	/**
	 * Storage roots taken in onCreate from the ExternalStorage map under the keys "sdCard" and
	 * "externalSdCard"; a missing key leaves the field null, and the set handler skips extSdCard
	 * in that case.
	 */
	File sdCard = null;
	File extSdCard = null;
	
	/**
	 * Initialize the views on this activity
	 */
	private void initialize() {
		// Needs the activity_locker_register layout to be set already, which is why onCreate calls
		// this right after setContentView.
		etFirstPwd = (EditText) findViewById(R.id.et_first_pwd);
		etRepeatPwd = (EditText) findViewById(R.id.et_repeat_pwd);
    	dbLockerLoginHistory = new DBLockerLoginHistory(this);
    	btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
    	btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
    	btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
    	btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
    	
    	tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));
    	
    	Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
    	btnManage.setTypeface(typeface);
    	btnOptimize.setTypeface(typeface);
    	btnRecover.setTypeface(typeface);
    	btnEnhance.setTypeface(typeface);
    	
    	// Manage is highlighted and the other three are dimmed, marking this screen as part of the
    	// manage section.
    	btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		
    	// Each navigation button starts its section's home with a plain intent, so this screen
    	// stays in the back stack underneath.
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
	
	/**
	 * Listener to manage home
	 */
	private void manageHomeListener() {
		Intent intent = new Intent(this,ManageHomeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Listener optimize home button
	 */
	private void optimizeHomeListener() {
		Intent intent = new Intent(this,OptimizeHomeActivity.class);
    	startActivity(intent);
	}
	
	/**
	 * Listener recover Home Button
	 */
	private void recoverHomeListener() {
		Intent intent = new Intent(this,RecoverHomeActivity.class);
    	startActivity(intent);
	}
	
	/**
	 * listener enhance Home button
	 */
	private void enhanceHomeListener() {
		Intent intent = new Intent(this,EnhanceHomeActivity.class);
    	startActivity(intent);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_register);
        
        initialize();
        
        // The map is keyed by location name; get returns null for any location the device lacks.
        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
        sdCard = externalLocations.get("sdCard");
        extSdCard = externalLocations.get("externalSdCard");
        
        LinearLayout Header = (LinearLayout)findViewById(R.id.ll_header);
		// A right swipe on the header acts like back and goes through the onBackPressed override
		// below, so it lands on ManageHomeActivity.
		Header.setOnTouchListener(new OnSwipeTouchListener() {
		    @Override
		    public void onSwipeRight() {
		    	onBackPressed();
		    }
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		        Intent intent = new Intent(LockerRegisterActivity.this, SettingsActivity.class);
				startActivity(intent);
		    }
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		        
		        // Finishes first so this screen is removed before MoreHomeActivity is brought up.
		        finish();

		        Intent intent = new Intent(LockerRegisterActivity.this, MoreHomeActivity.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		    }
		});
        
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent intent = new Intent(LockerRegisterActivity.this, MoreHomeActivity.class);
		        startActivity(intent);
		    }
		});
        
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Mismatch is checked before emptiness: "abc" against "" reports no_match, and
            	// pwd_no_empty is only reached when both fields are equal and empty.
            	String firstPwd = etFirstPwd.getText().toString();
            	String repeatPwd = etRepeatPwd.getText().toString();
                if(!firstPwd.equals(repeatPwd)){
                    Toast.makeText(LockerRegisterActivity.this, getResources().getText(R.string.no_match).toString(), Toast.LENGTH_SHORT).show();
                }else if(firstPwd.equals("")||repeatPwd.equals("")){
                    Toast.makeText(LockerRegisterActivity.this,getResources().getText(R.string.pwd_no_empty).toString(), Toast.LENGTH_SHORT).show();
                }else{
                    
                    try {
                        // MODE_PRIVATE replaces any earlier content, so the file holds only the
                        // latest password; a non-empty read of it sends ManageHomeActivity to the
                        // login screen.
                        FileOutputStream fos = openFileOutput(Utility.FILENAMELOCKER, Context.MODE_PRIVATE);
                        try {
                            fos.write(firstPwd.getBytes());
                        } finally {
                            // The finally block closes the stream even when write throws, and the
                            // outer catches still see that exception.
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A failed save returns before folders, history or navigation, so the user
                        // stays on the form and no toast is shown.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    
                    // Folders are built only after the password file was written, so a failed save
                    // creates nothing on storage.
                    CreateHiddenFiles(sdCard.getAbsolutePath().toString());
                    if(extSdCard!=null){
                    	CreateHiddenFiles(extSdCard.getAbsolutePath().toString());
                        
                    }
                    
                    Toast.makeText(LockerRegisterActivity.this,getResources().getText(R.string.pwd_set).toString(), Toast.LENGTH_SHORT).show();
                    // The stored label is the weekday name, a space, then the date and time in
                    // dd/MM/yyyy HH:mm:ss form.
                    String loginTimeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
					String day = new SimpleDateFormat("EEEE").format(new Date());
					dbLockerLoginHistory.insert(day + " " + loginTimeStamp,EXTRA_USER);
					dbLockerLoginHistory.closeDB();
					// Finishing before the start keeps this form out of the back stack behind
					// ChooseLockerActivity.
					finish();
					Intent in = new Intent(LockerRegisterActivity.this,ChooseLockerActivity.class);
					in.putExtra(EXTRA_PASS, EXTRA_USER);
			        startActivity(in);
                }
                
            }
  
        });
        
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
    }
    
    /**
     * Builds two dot-named branches, .fr and .fk, under the Storage root's .Hide/Android folder,
     * each holding .Images, .Audio, .Video and .Files subfolders. mkdirs also creates any missing
     * parents, and the exists checks make repeat calls leave present folders alone. The mkdirs
     * results are not checked, so a folder that cannot be made is passed over silently.
     */
    private void CreateHiddenFiles(String Storage){
        
        String basePath = Storage+"/RemoOptimizer/.Hide/Android/.fr/";
        File fr=new File(basePath);
        // Making the branch first is not strictly needed, since the subfolder mkdirs calls would
        // create it as a parent.
        if(!fr.exists()){fr.mkdirs();}
        
        String basePath1 = Storage+"/RemoOptimizer/.Hide/Android/.fk/";
        File fk=new File(basePath1);
        if(!fk.exists()){fk.mkdirs();}
        
        String basePath5 = Storage+"/RemoOptimizer/.Hide/Android/.fr/.Images/";
        File frImg=new File(basePath5);
        if(!frImg.exists()){new File(basePath5).mkdirs();}
        
        String basePath6 = Storage+"/RemoOptimizer/.Hide/Android/.fr/.Audio/";
        File frsAu=new File(basePath6);
        if(!frsAu.exists()){new File(basePath6).mkdirs();}
        
        String basePath7 = Storage+"/RemoOptimizer/.Hide/Android/.fr/.Video/";
        File frsVi=new File(basePath7);
        if(!frsVi.exists()){new File(basePath7).mkdirs();}
        
        String basePath8 = Storage+"/RemoOptimizer/.Hide/Android/.fr/.Files/";
        File frsFi=new File(basePath8);
        if(!frsFi.exists()){new File(basePath8).mkdirs();}
        
        String basePath9 = Storage+"/RemoOptimizer/.Hide/Android/.fk/.Images/";
        File fkImg=new File(basePath9);
        if(!fkImg.exists()){new File(basePath9).mkdirs();}
    
        String basePath10 = Storage+"/RemoOptimizer/.Hide/Android/.fk/.Audio/";
        File fksAu=new File(basePath10);
        if(!fksAu.exists()){new File(basePath10).mkdirs();}
        
        String basePath11 = Storage+"/RemoOptimizer/.Hide/Android/.fk/.Video/";
        File fksVi=new File(basePath11);
        if(!fksVi.exists()){new File(basePath11).mkdirs();}
        
        String basePath12 = Storage+"/RemoOptimizer/.Hide/Android/.fk/.Files/";
        File fksFi=new File(basePath12);
        if(!fksFi.exists()){new File(basePath12).mkdirs();}
    
    }
  
    @Override
    public void onBackPressed() {
        // super finishes this activity, then a fresh ManageHomeActivity starts, so back, cancel
        // and a right swipe all end on the manage home.
        super.onBackPressed();
        Intent intent = new Intent(LockerRegisterActivity.this,ManageHomeActivity.class);
        startActivity(intent);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	
    }
}
