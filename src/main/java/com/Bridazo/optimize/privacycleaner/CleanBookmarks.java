/*
 * Lists the titles of browser bookmarks and lets the user erase them. onCreate starts a background
 * task that queries the browser bookmark provider for rows flagged as bookmarks and stores their
 * count in shared preferences. It then builds one RowItem per title, which onPostExecute binds to
 * the list through CustomeAdapterBookmark. The text Sorry No Bookmark stands in array for the
 * empty case, and its presence skips building and binding rows. The clean button confirms with a
 * dialog, calls PrivacyCleanerUtility.clearBookmark on the UI thread and opens
 * EmptyBookmarkActivity.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	Lists browser bookmarks and clears them.
 */

public class CleanBookmarks extends Activity{
	
	private TextView tvAppTitle;
	private	Button btnCleanBookmark,btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * Cursor from managedQuery, so the activity manages its lifecycle rather than this class
	 * closing it.
	 */
	private Cursor mycur;
	/**
	 * Bookmark titles, or the single Sorry No Bookmark entry when none exist; written on the
	 * worker thread and read in onPostExecute.
	 */
	private  List<String> array;
	/**
	 * Built only when array holds real titles and stays null otherwise, so it is read only after
	 * that same check.
	 */
	List<RowItem> rowItems;
	ListView listView;
	/**
	 * Same dialog as the task's own pd, kept here so onDestroy can close it if the task never
	 * finishes.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	private AsyncTask<Void, Void, Void> bookmarkTask;
	/**
	 * @description	Icon shown for each bookmark row
	 */
	public static final Integer[] images = {R.drawable.erase_bookmarks_dark};
	
	/**
	 * Looks up views, so it must be called after setContentView; highlights the optimize tab and
	 * dims the other three.
	 */
	private void init(){
		btnCleanBookmark = (Button)findViewById(R.id.btnBookmark);
		btnManage 		 = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize 	 = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover 		 = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance 		 = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle 		 = (TextView) findViewById(R.id.tv_app_title);
		
		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);
		
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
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
	

	/**
	 * This method navigates the user from current activity to manage home (main screen of manage)
	 */
	private void manageHomeListener() {
		
		Intent intent=new Intent(this,ManageHomeActivity.class);
		startActivity(intent);		
	}

	/**
	 * This method navigates the user from current activity to optimize home (main screen of optimize)
	 */
	private void optimizeHomeListener() {
		Intent intent=new Intent(this,OptimizeHomeActivity.class);
		startActivity(intent);
	}

	/**
	 * This method navigates the user from current activity to recover home (main screen of recover)
	 */
	private void recoverHomeListener() {
		Intent intent=new Intent(this,RecoverHomeActivity.class);
		startActivity(intent);		
	}

	/**
	 * This method navigates the user from current activity to enhance home (main screen of enhance)
	 */
	private void enhanceHomeListener() {
		Intent intent=new Intent(this,EnhanceHomeActivity.class);
		startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_bookmarks);		
		
		init();
		
		final LinearLayout llHead=(LinearLayout) findViewById(R.id.ll_header);
		llHead.setOnTouchListener(new OnSwipeTouchListener() {				
			@Override
			public void onSwipeRight() {
				  onBackPressed();
			}
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CleanBookmarks.this, SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(CleanBookmarks.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	
		// The logo opens the home screen without finishing this one, unlike the home tab above.
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CleanBookmarks.this, MoreHomeActivity.class));
			}
		});
		
		
        // The load starts on every onCreate, including after recreation, since nothing is restored
        // from the saved bundle.
        bookmarkTask = new AsyncTask<Void, Void, Void>(){
        	
        	private ProgressDialog pd;

            @Override
            protected void onPreExecute()
            {
            	// Assigned to both fields so onPostExecute and onDestroy each reach the same
            	// dialog.
            	loadingDialog = pd = ProgressDialog.show(CleanBookmarks.this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait), true, false);
            }

            @Override
            protected Void doInBackground(Void... params)
            {

		String [] proj= new String[] {
				Browser.BookmarkColumns.TITLE,
				Browser.BookmarkColumns.BOOKMARK,				
		
		};
		// The selection BOOKMARK=1 keeps only rows flagged as bookmarks; a null cursor sets the
		// sentinel and returns before the count is stored.
		mycur= managedQuery(Browser.BOOKMARKS_URI, proj,
				Browser.BookmarkColumns.BOOKMARK + "=1" ,
				null, null);
		if(mycur == null){
			array= new ArrayList<String>();
			array.add("Sorry No Bookmark");
			return null;
		}
		int count=mycur.getCount();
		
		
		// The count is written to the Counter preferences under BooKMarksCount before titles are
		// read, using a synchronous commit.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("Counter", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("BooKMarksCount", count);
		editor.commit();
	
		int titleidx=mycur.getColumnIndex("title");
		mycur.moveToFirst();
		array= new ArrayList<String>();
	
		// Reads exactly count rows by counting down; with 3 rows, titles at positions 0, 1 and 2
		// are added and the loop stops when count reaches 0.
		if(mycur.moveToFirst() && count>0)
		{
			while (count>0) {
				
				array.add(mycur.getString(titleidx));
				count--;
				mycur.moveToNext();
			}
			
			
		}

		// An empty cursor also ends with the sentinel as the only entry, so array is never empty
		// afterwards.
		if(array.size()==0){
			array.add("Sorry No Bookmark");
		}   
		
		// Rows are built only when the first entry is not the sentinel, and each row uses the
		// single icon in images.
		if( !"Sorry No Bookmark".equalsIgnoreCase(array.get(0))){
			rowItems  = new ArrayList<RowItem>();
			for (int i = 0; i < array.size(); i++) {
				RowItem item = new RowItem(images[0], array.get(i));
				rowItems.add(item);
			}
		}
		
		  return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // Dismissal errors are swallowed so binding the list below still happens.
                try { if (pd != null) pd.dismiss(); } catch(Exception e) { }
             // initialize the itemlist
    		if( !"Sorry No Bookmark".equalsIgnoreCase(array.get(0))){
    			listView = (ListView) findViewById(R.id.lvBookmark);
    			CustomeAdapterBookmark adapter = new CustomeAdapterBookmark(CleanBookmarks.this, R.layout.list_item, rowItems , 2);

    			listView.setAdapter(adapter);			
    		}
            }
        }.execute();	   
		
		
		// OK clears bookmarks on the UI thread, reports usage, finishes this screen and opens
		// EmptyBookmarkActivity; Cancel only closes the dialog.
		btnCleanBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Dialog chnCustom = new Dialog(CleanBookmarks.this,R.style.PauseDialog);
	  			
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.new_custom_dialog);
	  			TextView title = (TextView) chnCustom.findViewById(R.id.title);
	  			TextView Message = (TextView) chnCustom.findViewById(R.id.text);
	  			
	  			title.setText("Tidy Suite");
	  			ImageView img = (ImageView) chnCustom.findViewById(R.id.image);
	  			img.setImageResource(R.drawable.ic_launcher);
	  			Message.setText(R.string.clean_now);
	  			Button btnOk = (Button)chnCustom.findViewById(R.id.dialogButtonOK);
	  			Button btnCancel = (Button)chnCustom.findViewById(R.id.dialogButtonCancel);
	  			
	  			btnOk.setText(R.string.ok);
	  			btnCancel.setText(R.string.cancel);
	  			btnOk.setOnClickListener(new View.OnClickListener() {
	  				
	  				@Override
	  				public void onClick(View v) {
	  					
	  					chnCustom.dismiss();
	  					new PrivacyCleanerUtility(CleanBookmarks.this).clearBookmark();
	  					RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
	  					finish();
	  					
	  					Intent intent=new Intent(CleanBookmarks.this,EmptyBookmarkActivity.class);
				    	startActivity(intent);		
						
	  				}
	  			});
						
	  			btnCancel.setOnClickListener(new View.OnClickListener() {
		  				
		  				@Override
		  				public void onClick(View v) {
		  					
		  					chnCustom.dismiss();
		  				}
		  			});
	  			chnCustom.show();
				
			}
		});
		
	}
	
	/**
	 * cancel(false) lets a running doInBackground finish but stops onPostExecute from running, so
	 * the progress dialog is dismissed here instead.
	 */
	@Override
	protected void onDestroy() {
		if (bookmarkTask != null)
			bookmarkTask.cancel(false);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();

	}
	
	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	  }

}
