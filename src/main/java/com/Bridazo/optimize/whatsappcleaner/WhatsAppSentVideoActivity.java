/*
 * Lists the files directly inside the WhatsApp sent-video folder on external storage and lets the
 * user check and delete them. onCreate sets up the bottom bar and shows a progress dialog. It then
 * scans the folder on a worker thread that fills the shared list and posts to the handler. The
 * handler, on the main thread, either binds the list to a CustomAdapterUtility or swaps to
 * WhatsAppEmptyActivity. The delete button reads the selection kept statically in
 * CustomAdapterUtility, and after deleting the screen restarts itself so the folder is scanned
 * again.
 */
package com.Bridazo.optimize.whatsappcleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.Bridazo.utility.CustomAdapterUtility;
import com.Bridazo.utility.ExtraBean;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class WhatsAppSentVideoActivity extends Activity {
	/**
	 * Stays null until the handler sees a non-empty scan, which is why the select-all listener
	 * checks it before use.
	 */
	CustomAdapterUtility adapter;
	private Button btnManage,btnOptimize,btnRecover,btnEnhance;
    private TextView tvAppTitle;
    
    /**
     * Filled only by the scanning thread and read in the handler only after that thread posts its
     * message, so the list is complete when it is shown.
     */
    private List<ExtraBean> list;
    
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; the message carries nothing and only signals that the scan finished.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
    @Override
        public void handleMessage(Message msg) {
        	// An empty result, for example a folder holding only .nomedia, closes this screen and
        	// opens the empty-state screen instead of showing an empty list.
        	if(list.size()>0){
    			adapter = new CustomAdapterUtility(WhatsAppSentVideoActivity.this, list,1);
    			ListView listView=(ListView)(findViewById(R.id.list));
    			listView.setAdapter(adapter);
    		}else{
    			finish();
    			startActivity(new Intent(WhatsAppSentVideoActivity.this,WhatsAppEmptyActivity.class));
    		}
        }
    };
    
    private void init()
    {
		// Resets the checked items that CustomAdapterUtility keeps statically, before this
		// screen's list exists.
		CustomAdapterUtility.initCheckedItems();
    	btnManage=(Button)findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize=(Button)findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover=(Button)findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance=(Button)findViewById(R.id.btn_navigation_bar_enhance);
        list=new ArrayList<ExtraBean>();
        
        tvAppTitle=(TextView)findViewById(R.id.tv_app_title);
    	tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
    	btnManage.setTypeface(font);
    	btnOptimize.setTypeface(font);
    	btnRecover.setTypeface(font);
    	btnEnhance.setTypeface(font);
    	
    	// Optimize is drawn highlighted and the other three tabs dimmed, marking the section this
    	// screen belongs to.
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
	
    //-------------------------------------------------------------
	//Start:- BottomBar Methods
	//-------------------------------------------------------------
	private void manageHomeListener()
	{
		startActivity(new Intent(WhatsAppSentVideoActivity.this, ManageHomeActivity.class));
	}
	
	private void optimizeHomeListener()
	{
		startActivity(new Intent(WhatsAppSentVideoActivity.this, OptimizeHomeActivity.class));
	}
	
	private void recoverHomeListener()
	{
		startActivity(new Intent(WhatsAppSentVideoActivity.this, RecoverHomeActivity.class));
	}
	
	private void enhanceHomeListener()
	{
		startActivity(new Intent(WhatsAppSentVideoActivity.this, EnhanceHomeActivity.class));
	}
	//-------------------------------------------------------------
	//End:- BottomBar Methods
	//-------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_inbox_video);
		init();
		
		/*
		 * Start: Swip gestures Layout
		 */
		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe on the header acts like the back key.
		ll_header.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		/*
		 * End: Swip gestures Layout
		 */
		
		/*
		 * Start: Settings Click Listener
		 */
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentVideoActivity.this, SettingsActivity.class));
			}
		});
		/*
		 * End: Settings Click Listener
		 */
		
		/*
		 * Start: Bottom navigation bar Click Listener
		 */
		//Home
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentVideoActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		//Logo
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentVideoActivity.this, MoreHomeActivity.class));
			}
		});
		/*
		 * End: Bottom navigation bar Click Listener
		 */
		
		findViewById(R.id.cb_select_all_whtsapps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapter is null while the scan runs or when the folder was empty, so taps then
				// do nothing; otherwise every row takes the box's new checked state.
				if(adapter != null){
					adapter.selectAll(((CheckBox)v).isChecked());
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		// Only this one folder is read, not its subfolders.
		String dirpath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Video/Sent";
		final File file = new File(dirpath);
		
		CharSequence Please_Wait=getResources().getText(R.string.please_wait);
		// Indeterminate dialog shown on the main thread until the worker's finally block dismisses
		// it.
		final ProgressDialog dialog= ProgressDialog.show(this, "", Please_Wait, true);
		
		Thread thread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		// listFiles returns null when the folder is missing or unreadable, and the
		    		// loop then throws the NullPointerException handled below.
		    		for (File xFile : file.listFiles()) {
						if (! xFile.isDirectory()){
							// Keeps files whose name without extension is non-empty and that are
							// not .nomedia; for example "clip.mp4" is added with title "clip" and
							// its absolute path.
							if(FilenameUtils.removeExtension(xFile.getName()).equalsIgnoreCase("")==false
									&& xFile.getName().equalsIgnoreCase(".nomedia")==false) {
								list.add( get(FilenameUtils.removeExtension(xFile.getName()), xFile.getAbsolutePath()));
							}
						}
					}
		    	}catch(NullPointerException e){
		    		// On failure the screen closes and the empty-state screen opens; the finally
		    		// block still dismisses the dialog, but the return skips the handler message.
		    		finish();
		    		startActivityForResult(new Intent(WhatsAppSentVideoActivity.this,WhatsAppEmptyActivity.class), 600);
		    		return;
		    	}finally{
		    		// Runs on both the normal and the failure path; dismissDialog moves the
		    		// dismiss onto the UI thread because this is the worker thread.
		    		dismissDialog(dialog);
		    	}
		    	handler.sendEmptyMessage(0);
		    }}
		);
		thread.start();
		
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Nothing is deleted unless at least one row is checked; otherwise a toast asks
				// for a selection.
				if(CustomAdapterUtility.getCheckedItems().size()>0){
					new AsyncTask<Void, Void, Void>() {		
						@Override
						protected void onPreExecute() {
						}
			
						@Override
						protected Void doInBackground(Void... params) {
							// Each checked item's toString is used as a file path, and the boolean
							// from delete is ignored.
							for(Object item:CustomAdapterUtility.getCheckedItems()){
					    		File file = new File(item.toString());
					            file.delete();
					    	}
							return null;
						}
							
						@Override
						protected void onPostExecute(Void result) {
							// Runs on the main thread after all deletions: reports one usage,
							// clears the selection, then restarts this activity so the folder is
							// rescanned and removed files drop out.
							RemoUsageTracker.incrementAnUpdateInServer("Whatsapp Cleaner");
							CustomAdapterUtility.initCheckedItems();
				    		finish();
				    		startActivity(new Intent(WhatsAppSentVideoActivity.this, WhatsAppSentVideoActivity.class));
						}
					}.execute((Void[])null);
				}else{
					Toast.makeText(WhatsAppSentVideoActivity.this, getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();
				}	
			}
		});
	}
	
	/**
	 * Posts the dismiss to the UI thread so the worker thread can call this.
	 */
	public void dismissDialog(final ProgressDialog dialog){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
	
	static{
		// Runs once when the class is first loaded, before any instance exists, and removes the
		// .nomedia file from the sent folder if it is there.
		File file = new File(Environment.getExternalStorageDirectory().getPath(),
				"/WhatsApp/Media/WhatsApp Video/Sent/".concat(".nomedia"));
		if(file.exists()){
			file.delete();
		}
    }
	
	/**
	 * Wraps a display title and an absolute path into the row object the adapter shows.
	 */
	private ExtraBean get(String title, String path){
    	return new ExtraBean(title, path);
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Does nothing with results, including the request started with code 600 when the folder is
	 * missing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
