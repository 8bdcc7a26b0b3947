/*
 * Lists the videos kept in a hidden folder on internal storage and, when one is present, an
 * external card, and lets the user play, inspect, delete or move them back out. refresh collects
 * every entry of both folders into arrPath. displaySelected keeps those on the chosen root in
 * listed_Paths and imglst, and ImagesView draws one row for each while recording checks in
 * thumbnailsselection by row position. unhide moves the checked files with renameTo, either to the
 * location stored in the database or to a folder picked through getLocation, and removes their
 * records. It then rescans through refreshGallery and rfsh.
 */
package com.Bridazo.manage.locker.filelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBfile;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.Bridazo.utility.filelock.ImagesList;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class HiddenVideosListActivity extends Activity
{

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	/**
	 * Used on back navigation as the key of the extra, with the text of EXTRA_USER as its value;
	 * ChooseLockerActivity is started with that pair.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_USER = "USER_LOGIN";

	ListView list_view = null;
	ListView list_view_change_loc = null;
	CheckBox cb_checkall = null;

	TextView txtvw_no_files = null;

	TextView edSelectedLoc = null;
	TextView tvBrowsePath = null;

	Button btnUnhideinBrowse = null;
	Button btnCancel = null;
	Button btn_restore = null;
	Button btn_change_loc = null;

	ArrayAdapter<String> adptr = null;

	/**
	 * Absolute paths of the entries shown, in list-row order. Index i here pairs with
	 * thumbnailsselection[i] and with the view ids set in ImagesView, which is how clicks, long
	 * presses and unhide find the file behind a row.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Files that went to the fallback folder during the last unhide. It is filled on the
	 * background thread, shown by information() and cleared when that dialog closes.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();
	/**
	 * Storage roots offered in the location dialog: index 0 is internal storage, and index 1 is
	 * the external card when one was found. positioninNavigator indexes this list.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Row titles for ImagesView. displaySelected rebuilds them, and they are saved across
	 * recreation under the key videoDetail.
	 */
	ArrayList<ImagesList> imglst = new ArrayList<ImagesList>();
	Bitmap bmp = null;

	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;
	TextView txtvw_file_lastmodified = null;
	Button btn_info_ok = null;

	Dialog dialog_restore = null;
	Dialog dialog_info = null;
	Dialog dialog = null;
	Dialog innerDialog = null;
	Dialog dialog_long_press = null;
	Dialog dialog_change_loc = null;

	/**
	 * Last root picked in changeLocation; it starts as a single space.
	 */
	String location = " ";

	/**
	 * Shared by every background task here. Each onPreExecute replaces it, and each onPostExecute
	 * dismisses whichever dialog it holds at that moment.
	 */
	private ProgressDialog pd = null;

	/**
	 * Whole-list check modes. Every assignment leaves at most one of them true. While one is true,
	 * ImagesView checks or clears every box regardless of thumbnailsselection, and refresh skips
	 * rescanning the folders.
	 */
	private boolean bselectAll = false;
	private boolean bunselectAll = false;

	private TextView tvAppTitle;

	/**
	 * Index into spinner_list of the root being shown. It also picks the starting folder of the
	 * browse dialog in unhide, and it is reset to 0 after every scan and unhide.
	 */
	private int positioninNavigator = 0;
	/**
	 * Opened fresh by each unhide task and by dispInfo, and closed by the matching onPostExecute
	 * or dialog-close path.
	 */
	private DBfile db_file = null;
	File sdCard = null;
	File extSdCard = null;
	String sdCard_path = null;
	String extSdCard_path = null;
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	/**
	 * Every entry found under the hidden folder on both roots, internal entries first. refresh
	 * sizes and fills it, and displaySelected filters it by root.
	 */
	private String[]arrPath;
	int choice=0;
	/**
	 * Check state per entry, sized to arrPath in refresh, so it can be longer than the rows on
	 * screen. unhide reads flag i against listed_Paths.get(i).
	 */
	private boolean[] thumbnailsselection;
	
	/**
	 * Binds the list, the header checkbox and the navigation bar, giving the four section buttons
	 * the bundled font and highlighting Manage. It must run after setContentView, because every
	 * view here comes from findViewById.
	 */
	private void init(){
		
		list_view = (ListView) findViewById(R.id.lv_files_hidden);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file_in_legend);
		txtvw_no_files.setVisibility(View.GONE);
		
		
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.locker));
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}
	
	// Opens the Manage home screen.
	private void manageHomeListener()
	{
	    Intent int1 = new Intent(this, ManageHomeActivity.class);
	    startActivity(int1);
	}

	// Opens the Optimize home screen.
	private void optimizeHomeListener()
	{
	    Intent intent = new Intent(this, OptimizeHomeActivity.class);
	    startActivity(intent);
	}

	// Opens the Recover home screen.
	private void recoverHomeListener()
	{
	    Intent intent = new Intent(this, RecoverHomeActivity.class);
	    startActivity(intent);
	}

	// Opens the Enhance home screen.
	private void enhanceHomeListener()
	{
	    Intent intent = new Intent(this, EnhanceHomeActivity.class);
	    startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_legend);

		init();

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);

		// extSdCard is null when no card is reported. Every later use of the card goes through
		// that null check or through extSdCard_path.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");      
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path=sdCard.getAbsolutePath().toString();
		spinner_list.add(sdCard_path);

		// This literal stays unless a card was found. displaySelected and restoreToDifferentLoc
		// match paths against extSdCard_path by substring, so with no card they match a path only
		// if it contains this text.
		extSdCard_path="006_123456";

		if(extSdCard != null)
		{
			extSdCard_path=extSdCard.getAbsolutePath().toString();
			spinner_list.add(extSdCard_path);
		}
		// After recreation, the saved rows and selection are reused without rescanning, but only
		// when both imglst and arrPath came back. Otherwise the folders are scanned again, as on a
		// first start.
		if(savedInstanceState != null)
		{
			//get images and thumbnail details from the savedInstanceState
			imglst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("videoDetail");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			arrPath = savedInstanceState.getStringArray("arrPath");

			if(imglst != null && arrPath != null)
			{
				ImagesView data = new ImagesView(this, R.layout.gridimageview,imglst);
				list_view.setAdapter(data);    
			}
			else
			{
				try {
					rfsh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			try {
				rfsh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A right swipe on the header acts like the back key.
		ll_header.setOnTouchListener(new OnSwipeTouchListener(){
            public void onSwipeRight() {
            	onBackPressed();
            }
        });
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(HiddenVideosListActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				finish();
				// The second setFlags replaces the first, so only FLAG_ACTIVITY_CLEAR_TOP ends up
				// on the intent. finish() runs first, so this screen leaves the stack.
				Intent intent = new Intent(HiddenVideosListActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(HiddenVideosListActivity.this, MoreHomeActivity.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.btn_add_file).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Closes this list before opening the hide screen, so this instance is not
				// underneath it.
				finish();
				Intent intent = new Intent(HiddenVideosListActivity.this, HideVideoActivity.class);
				startActivity(intent);
			}
		});
		
		// Toggles between select-all and unselect-all. The flag is set before displaySelected
		// runs, so the rows it builds take the forced state. thumbnailsselection is then filled to
		// match, so unhide sees the same choice. The fill covers the first list_view.getCount()
		// entries, which are the rows of the adapter in place at click time.
		cb_checkall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!bselectAll)
				{
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);

				}
				else if(bselectAll)
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}
				displaySelected(spinner_list.get(positioninNavigator));
				for(int i=0;i<list_view.getCount();i++)
				{
					if(bselectAll)
					{
						thumbnailsselection[i] = true;
					}
					else
					{    
						thumbnailsselection[i] = false;
					}
				} 
			}
		});
		
		// Unhides every checked row.
		findViewById(R.id.btn_un_hide).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				unhide();
			}
		});
		
		// Opens the root chooser.
		findViewById(R.id.btn_extra_navigate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				changeLocation();
			}
		});
	}
	
	/**
	 * Clears both whole-list modes first, because refresh rescans only when both are false. It
	 * then scans the hidden video folder relative to each root, and any failure is only printed.
	 */
	private void rfsh() {

		bselectAll = false;
		bunselectAll = false;
		try {
			refresh("/RemoOptimizer/.Hide/Android/.fr/.Video/");
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		

	}
	
	// ##################     Change Location for unhide     ####################

	/** Shows the storage locations to choose from. */
	private void changeLocation() {

		// Any touch that reaches the dialog itself dismisses it. The empty click listener on
		// ll_total consumes clicks on the content, so only touches outside it close the dialog;
		// the other dialogs here use the same pattern.
		dialog_change_loc = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();

		TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
		title.setText(getResources().getText(R.string.select_location));
		LinearLayout ll_total = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
		ll_total.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinner_list);

		list_view_change_loc.setAdapter(adapter);
		// Picking a root clears every check, since thumbnailsselection is indexed by row and the
		// rows are about to change, then redraws the list for that root. The try covers a
		// thumbnailsselection that is still null.
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				location = spinner_list.get(position);
				positioninNavigator = position;

				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);
				try
				{
					for(int list = 0;list<thumbnailsselection.length;list++)
					{
						thumbnailsselection[list] = false;
					}
				}catch(Exception e){}

				displaySelected(location);
				Toast.makeText(HiddenVideosListActivity.this, getResources().getString(R.string.location_changed).toString()+" "+location, Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();				
			}
		});
	}
	
	// ##################      Refreshing the complete List after unhiding file     ################## 

	private void refresh(String path) throws Exception  
	{
		// Rescans only when neither whole-list mode is on. Each root's listing goes into arrPath,
		// internal entries first. With 3 entries on internal storage and 2 on the card, arrPath
		// and thumbnailsselection get length 5, and the card's entries land at indices 3 and 4. A
		// missing folder lists as null and counts as empty.
		if((bselectAll==false)&&(bunselectAll==false))
		{

			imglst.clear();
			File sdCard_dirs[] = new File(sdCard_path+path).listFiles();
			if(sdCard_dirs == null) sdCard_dirs = new File[0];
			File extSdCard_dirs[] = null;
			if(extSdCard != null)
			{
				extSdCard_dirs = new File(extSdCard_path+path).listFiles();
				if(extSdCard_dirs == null) extSdCard_dirs = new File[0];
				arrPath = new String[sdCard_dirs.length + extSdCard_dirs.length];
				thumbnailsselection = new boolean[sdCard_dirs.length + extSdCard_dirs.length];
			}
			else
			{
				arrPath = new String[sdCard_dirs.length];
				thumbnailsselection = new boolean[sdCard_dirs.length];
			}
			for(int c_sd=0;c_sd<sdCard_dirs.length;c_sd++)
			{
				arrPath[c_sd]=sdCard_dirs[c_sd].getAbsolutePath().toString();
			}
			if(extSdCard != null)
			{
				for(int ext_c_sd=0;ext_c_sd<extSdCard_dirs.length;ext_c_sd++)
				{
					arrPath[sdCard_dirs.length+ext_c_sd]=extSdCard_dirs[ext_c_sd].getAbsolutePath().toString();
				}
			}
		}
		// After a refresh the internal storage list is always the one shown, and
		// positioninNavigator is set back to it.
		positioninNavigator = 0;
		displaySelected(spinner_list.get(0));
		Toast.makeText(this, getResources().getString(R.string.selected_location).toString()+" "+spinner_list.get(0), Toast.LENGTH_SHORT).show();

	}

	// ##################     Displaying the selected items in the list box     ################## 

	private void displaySelected(final String result) {

		// Filters arrPath in the background to the entries that contain the chosen root, and
		// builds their titles. It then swaps the shared lists and the adapter in onPostExecute. If
		// result equals neither root, no path is kept and the empty-folder message shows.
		new AsyncTask<Void, Void, Void>()
		{
			ArrayList<String> paths = new ArrayList<String>();
			ArrayList<ImagesList> items = new ArrayList<ImagesList>();
			protected void onPreExecute()
			{
				// Indeterminate and not cancelable, so the user waits until onPostExecute
				// dismisses it.
				pd = ProgressDialog.show(HiddenVideosListActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
			};

			@Override
			protected Void doInBackground(Void... params) {

				for(int i=0;i<arrPath.length;i++)
				{	
					// The match is containment, not prefix: an entry is kept when the root string
					// appears anywhere in its path.
					if(result.compareTo(sdCard_path)==0 )
					{	
						if(arrPath[i].toString().indexOf(sdCard_path)!=-1)
						{
							paths.add(arrPath[i]);
						}
					}
					if(result.compareTo(extSdCard_path)==0)
					{
						if(arrPath[i].toString().indexOf(extSdCard_path)!=-1)
						{
							paths.add(arrPath[i]);
						}
					}
				}
				// The title is the file name with its last extension removed, so a.mp4.x gives
				// a.mp4. Names with no dot stay in paths but get no title, so paths can then hold
				// more entries than items.
				for(int c=0;c<paths.size();c++)
				{						
					String f_name = paths.get(c).substring(paths.get(c).lastIndexOf("/") + 1);
					if(!TextUtils.isEmpty(f_name) && f_name.contains("."))
					{
						String result = f_name.substring(0, f_name.lastIndexOf("."));
						ImagesList data = new ImagesList(result);
						items.add(data);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the UI thread, so the shared lists and the adapter are replaced here
				// rather than in doInBackground.
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				imglst.clear();
				imglst.addAll(items);
				if(listed_Paths.size() == 0)
				{
					txtvw_no_files.setVisibility(View.VISIBLE);
				}
				else
				{
					txtvw_no_files.setVisibility(View.GONE);
				}
				ImagesView img = new ImagesView(HiddenVideosListActivity.this,R.layout.gridimageview ,imglst);
				list_view.setAdapter(img);
				try
				{
					if(pd != null)
					{
						pd.dismiss();
					}
				}catch(Exception e){}
			}
		}.execute((Void[]) null);

	}

	// ##################         Reloading the list after unhiding              ################## 

	private void refreshGallery(){
		// Shows a progress dialog for an empty background pass, then dismisses it and rescans with
		// rfsh from onPostExecute.
		new AsyncTask<Void, Void, Void>()
		{
			protected void onPreExecute() {
				pd = ProgressDialog.show(HiddenVideosListActivity.this, null, getResources().getString(R.string.rfsh_glly_video).toString(), true, false);
			}
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				try
				{
					if(pd != null)
					{
						pd.dismiss();
					}
				}catch(Exception e){}
				rfsh();
			}
		}.execute((Void[]) null);
	}
	/*###################     Displaying information     ###################*/

	private void dispInfo(String str)
	{
		// The name comes from the database lookup keyed by the stored file name, while size and
		// modification time come from the file on disk. Every way of closing the dialog closes the
		// database.
		final File test = new File(str);

		db_file = new DBfile(getApplicationContext());
		dialog_info = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
			public boolean onTouchEvent(MotionEvent event) {
				db_file.closeDB();
				dismiss();
				return true;
			}
		};
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);
		dialog_info.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				db_file.closeDB();
			}
		});
		LinearLayout ll_total = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		ll_total.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);

		// getFileName is keyed by the stored name with its extension, the same key that the unhide
		// tasks pass to delete.
		txtvw_file_name.setText(db_file.getFileName(test.getName().toString()));
		txtvw_file_size.setText(fileSize(test.length()));
		Date lastModDate = new Date(test.lastModified());
		// Day comes first and the clock is 24-hour, in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date_Text = sdf.format(lastModDate);
		txtvw_file_lastmodified.setText(date_Text);

		btn_info_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				db_file.closeDB();
				dialog_info.dismiss();
			}
		});

	}

	/*###################     Getting File Size     ###################*/

	private String fileSize(long size) {
		// Sizes above 1 MiB are shown in MB and all others in KB, both with two decimals. 1572864
		// bytes gives 1.50 MB and 512000 gives 500.00 KB. Exactly 1048576 is not above 1, so it
		// gives 1024.00 KB.
		String strSize;

		double sz = ((double) size) / (1024 * 1024);

		DecimalFormat df = new DecimalFormat("0.00");

		if (sz > 1) {
			strSize = df.format(sz).concat(" MB");
		} else {
			strSize = df.format(((double) size) / 1024).concat(" KB");
		}

		return strSize;
	}

	/*###################     Unhiding files and also updating in the database     ###################*/

	private void unhide() {
		// Collects the checked rows into selectedFiles by pairing each true flag at index i with
		// listed_Paths.get(i). With none checked it only shows a toast, and it tells an empty list
		// (no flags at all) apart from one where nothing is checked. Otherwise it opens the
		// restore dialog, whose buttons send the files to their recorded origin or to a browsed
		// folder.
		int count=0;
		try
		{
			// thumbnailsselection is null before any scan; the catch then leaves count at 0.
			count = thumbnailsselection.length;
		}catch(Exception e){}
		int TempCount = 0;

		for(int i =0 ;i<count;i++)
		{
			if(thumbnailsselection[i])
			{
				TempCount++;
			}
		}
		// Two passes: the first sizes the array and the second fills it in row order.
		final String[] selectedFiles = new String[TempCount];
		int Tempcopy = 0;
		for(int i=0; i<count; i++){
			if(thumbnailsselection[i]){
				selectedFiles[Tempcopy]=listed_Paths.get(i).toString();
				Tempcopy++;
			}
		}
		if(TempCount==0){
			if(count==0){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG).show();		
			}
			else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG).show();		
			}

		}
		else
		{
			dialog = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
				public boolean onTouchEvent(MotionEvent event) {
					dismiss();
					return true;
				}
			};
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.browse);//browse
			dialog.show();
			tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
			SpannableString str = new SpannableString(getResources().getText(R.string.click_here).toString());
			str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
			tvBrowsePath.setText(str);
			btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
			btn_restore = (Button) dialog.findViewById(R.id.button_restore);
			LinearLayout ll_total = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
			ll_total.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Restore to the original folder. The dialog closes first. The task then opens the
			// database on the UI thread, moves each file in the background and cleans up after the
			// whole batch.
			btn_restore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					new AsyncTask<Void, Void, Void>()
					{
						String destpath = null;					
						String file_name = null;
						String destloc = null;
									
						@Override
						protected void onPreExecute() {							
							pd = ProgressDialog.show(HiddenVideosListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
							db_file = new DBfile(getApplicationContext());
						}

						@Override
						protected Void doInBackground(Void... params) {

							for(int i=0;i<selectedFiles.length;i++)
							{
								// For a stored file /x/a.mp4.x, pathbfr is a.mp4.x, which is the
								// database key, and destpath becomes a.mp4, the name the file gets
								// back.
								destpath = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);
								String pathbfr = destpath;
								destpath = destpath.substring(0,destpath.lastIndexOf("."));
								file_name = destpath;
								try
								{
									// The stored origin is a full file path. When the database has
									// none, the file goes to a fixed folder on the root its hidden
									// copy lives on, and it is noted in deletedFiles for the
									// report dialog. The slice then keeps the directory with its
									// trailing slash, so /sd/Movies/a.mp4 gives /sd/Movies/. The
									// fallback folder already ends in a slash and stays unchanged.
									destloc = db_file.Get_Org_Loc(pathbfr);
									if(destloc.compareTo("not found") == 0)
									{
										destloc = restoreToDifferentLoc(selectedFiles[i]);
										DeletedFilesRestoredlocations objDeletedFiles = new DeletedFilesRestoredlocations(file_name, destloc);
										deletedFiles.add(objDeletedFiles);
									}
									destloc = destloc.substring(0, (destloc.lastIndexOf("/")+1));
								}catch(Exception e){}

								// A missing target folder is created, so a restore to a deleted
								// origin recreates it.
								File dest_loc = new File(destloc);
								if(!dest_loc.exists())
								{
									dest_loc.mkdirs();
								}
								try
								{
									File []file_list = dest_loc.listFiles();
									// On a name clash "_0" is inserted before the extension, so
									// "a.mp4" becomes "a_0.mp4"; the number grows until the name
									// is free. The loop stops at the first match.
									for(int j=0;j<file_list.length;j++)
									{
										if(file_list[j].getName().toString().compareTo(destpath)==0)
										{
											// With a.mp4 and a_0.mp4 both present, the loop moves
											// n past 0, stops at 1, and the file becomes a_1.mp4.
											String renamed = destpath.substring(0, destpath.lastIndexOf("."))+"_";
											int n = 0;
											while(new File(destloc + renamed + n + destpath.substring(destpath.lastIndexOf("."))).exists()) n++;
											destpath = renamed + n + destpath.substring(destpath.lastIndexOf("."));
											file_name = destpath;
											break;
										}
									}
								}catch(Exception e){}
								// destloc ends in a slash, so plain concatenation forms the full
								// target path.
								destpath = destloc + destpath;
								File dest = new File(destpath);

								File src = new File(selectedFiles[i]);
								// renameTo is a move. A failure is only printed, and the record
								// below is deleted only when the move succeeded.
								boolean rename_success = src.renameTo(dest);

								if ( !rename_success ) 
								{
									System.out.println(getResources().getString(R.string.rename_fail).toString());
								}
								long result = rename_success ? db_file.delete(pathbfr) : 0;
								if(result > 0)
								{
									Log.i("info", "db file updated");
								}
								try
								{
									// Asks the media scanner to index the restored file so gallery
									// apps list it again; errors are ignored.
									Intent intent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri contentUri = Uri.fromFile (new File (destpath));
									intent.setData (contentUri);
									sendBroadcast (intent);
								}catch(Exception e){}
							}
								return null;
						}
						@Override
						protected void onPostExecute(Void result) {	
							// Closes the database opened in onPreExecute, after every move has
							// finished.
							db_file.closeDB();
							try
							{
								// Broadcasts a media-mounted event for the primary external
								// storage root to prompt a rescan; any exception from sending it
								// is ignored.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
							}catch(Exception e)
							{}

							// Resets the screen to the internal root with nothing checked,
							// matching what rfsh will show next.
							listed_Paths.clear();
							positioninNavigator=0;
							bselectAll = false;
							bunselectAll = false;
							cb_checkall.setChecked(false);
							try
							{
								for(int list = 0;list<thumbnailsselection.length;list++)
								{
									thumbnailsselection[list] = false;
								}
							} catch(Exception e){}
							try
							{
								if(pd != null)
								{
									pd.dismiss();
								}
							}catch(Exception e){}
																	
							// The fallback-location list is shown before the gallery refresh.
							// deletedFiles is cleared when that dialog is closed.
							if(0 != deletedFiles.size())
							{
								information();
							}
							refreshGallery();
							// Counts one locker use with the usage tracker after each batch.
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
						}
					}.execute((Void[]) null);
				}
			});

			// Choose a folder instead. The browser starts at the root of the list being shown:
			// positioninNavigator 0 means internal storage and any other value means the card.
			tvBrowsePath.setOnClickListener(new OnClickListener() /* browses through the paths present in its parent folder */
			{
				@Override
				public void onClick(View v)
				{					
					dialog.dismiss();
					innerDialog = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog) {
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					innerDialog.setContentView(R.layout.browselocation);
					innerDialog.show();
					LinearLayout ll_total = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
					ll_total.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					// Each level of browsing appends one folder name and a slash to this root.
					String initialPath;
					if (positioninNavigator == 0) 
					{
						initialPath = sdCard_path + "/";
						getLocation(initialPath);
					} 
					else 
					{
						initialPath = extSdCard_path + "/";
						getLocation(initialPath);
					}

					final Button btnFileLocation = (Button) innerDialog.findViewById(R.id.buttonLocation);
					final Button btnCancelLoc = (Button) innerDialog.findViewById(R.id.buttonCancel);

					// Moves every selected file into the folder shown in edSelectedLoc.
					btnFileLocation.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v)
						{
							innerDialog.dismiss();
							new AsyncTask<Void, Void, Void>()
							{		
								String destloc = null;
								String file_name = null;
								String destpath = null;
								@Override
								protected void onPreExecute() {	
									pd = ProgressDialog.show(HiddenVideosListActivity.this, null, "Please wait...", true, false);
									db_file = new DBfile(getApplicationContext());
								}
								@Override
								protected Void doInBackground(Void... params) {

									// The text always ends in a slash, because getLocation is only
									// given such paths. Nothing moves when the folder is missing
									// or is exactly /mnt/, and then a message is only printed.
									destloc = edSelectedLoc.getText().toString();
									if((new File(destloc).exists()) && (destloc.compareTo("/mnt/") != 0))
									{
										for(int i=0;i<selectedFiles.length;i++)
										{
											destpath = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);
											destpath = destpath.substring(0,destpath.lastIndexOf("."));
											file_name = destpath;

											File dest_loc = new File(destloc);
											if(!dest_loc.exists())
											{
												dest_loc.mkdirs();
											}
											try
											{
												File []file_list = dest_loc.listFiles();
												for(int j=0;j<file_list.length;j++)
												{
													// Same clash renaming as in the restore-to-origin
													// task.
													if(file_list[j].getName().toString().compareTo(destpath)==0)
													{
														String renamed = destpath.substring(0, destpath.lastIndexOf("."))+"_";
														int n = 0;
														while(new File(destloc + renamed + n + destpath.substring(destpath.lastIndexOf("."))).exists()) n++;
														destpath = renamed + n + destpath.substring(destpath.lastIndexOf("."));
														file_name = destpath;
														break;
													}
												}
											}catch(Exception e){}
											destpath = destloc + destpath;
											File dest = new File(destpath);

											File src = new File(selectedFiles[i]);
											boolean rename_success = src.renameTo(dest);

											if ( !rename_success ) 
											{
												System.out.println(getResources().getString(R.string.rename_fail).toString());
											}
											// The database key is the full stored file name, the
											// same key as pathbfr in the other task.
											long result = rename_success ? db_file.delete(selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1)) : 0;
											if(result > 0)
											{
												Log.i("info", "db file updated");
											}
											try
											{
												Intent intent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												Uri contentUri = Uri.fromFile (new File (destpath));
												intent.setData (contentUri);
												sendBroadcast (intent);
											}catch(Exception e){}
										}
									}
									else
									{
										System.out.println(getResources().getString(R.string.valid_loc).toString());
									}
									return null;
								}
								@Override
								protected void onPostExecute(Void result) {	
									db_file.closeDB();
									try
									{
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
									}catch(Exception e)
									{}

									listed_Paths.clear();
									positioninNavigator=0;
									bselectAll = false;
									bunselectAll = false;
									cb_checkall.setChecked(false);
									try
									{
										for(int list = 0;list<thumbnailsselection.length;list++)
										{
											thumbnailsselection[list] = false;
										}
									} catch(Exception e){}
									try
									{
										if(pd != null)
										{
											pd.dismiss();
										}
									}catch(Exception e){}
									refreshGallery();
									RemoUsageTracker.incrementAnUpdateInServer("Locker");
								}
							}.execute((Void[]) null);
						}
					});

					btnCancelLoc.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							innerDialog.dismiss();
						}
					});	
				}
			});

			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});		

		}//else

	}

	//#######################       BROWSE LOCATION        #######################

	private void getLocation(final String path) {
		// Fills the browse list with the non-hidden subfolders of path and shows path as the
		// current choice. Each tap re-enters getLocation with the new folder, so the shown path
		// and the listed folders change together.
		edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
		ListView lvFileLocation = (ListView) innerDialog.findViewById(R.id.listViewloc);
		final ArrayList<String> locList = new ArrayList<String>();
		lvFileLocation.setBackgroundColor(Color.WHITE);
		edSelectedLoc.setText(path);
		File dirs[] = new File(path).listFiles();
		// A .. entry is offered except at the root of the shown storage, so browsing cannot climb
		// above that root. The comparison expects path to end in a slash, and the roots are passed
		// with one.
		if(positioninNavigator == 0)
		{
			if(path.compareTo(sdCard_path+"/")!=0)
			{
				locList.add("..");
			}
		}
		else
		{
			if(path.compareTo(extSdCard_path+"/")!=0)
			{
				locList.add("..");
			}
		}
		// listFiles gives null for a folder it cannot read, which leaves only the .. entry. Names
		// starting with a dot are skipped.
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			File dirChilds = dirs[i];
			String strChilds = dirChilds.getName().toString();
			if (dirChilds.isDirectory() && (strChilds.charAt(0) != '.')) {
				locList.add(dirChilds.getName().toString());
			}
		}

		lvFileLocation.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String loc = locList.get(position).toString();
				// Going up drops the trailing slash and then the last folder, so /sd/A/B/ becomes
				// /sd/A/B and then /sd/A/.
				if (position == 0 && loc.compareTo("..") == 0) {
					String temp = path.substring(0, path.lastIndexOf("/"));
					temp = temp.substring(0, temp.lastIndexOf("/") + 1);
					getLocation(temp);
				} else {
					getLocation(path + loc + "/");
				}
			}
		});
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, locList);
		lvFileLocation.setAdapter(adp);
	}

	//#######################      Restoring the files to Restored from Optimizer Folder    ############################

	private String restoreToDifferentLoc(String path)
	{
		// Picks the fallback folder on whichever root the path contains. The card test runs second
		// and wins if both match, and the result is null when the path contains neither.
		String destinationLoc = null;
		
		if(path.indexOf(sdCard_path)!=-1) {	
			destinationLoc = sdCard_path+"/Restored from Optimizer/";
		}
		
		if(path.indexOf(extSdCard_path)!=-1) {
			destinationLoc = extSdCard_path+"/Restored from Optimizer/";
		}
		
		return destinationLoc;
	}

	/*###################      Information dialog for restored files location    ###################*/

	private void information(){
		
		// Touches outside the content are swallowed without dismissing, so only the OK button
		// or the back key closes this dialog. Both clear deletedFiles.
		dialog_restore = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
			public boolean onTouchEvent(MotionEvent event) {
				return true;
			}
		};
		dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				deletedFiles.clear();
			}
		});
		dialog_restore.setContentView(R.layout.restore_to_different_loc);
		dialog_restore.show();

		// Rows come straight from deletedFiles, so that list must stay filled until this dialog
		// closes.
		ListView information = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
		CustomAdapter adapter = new CustomAdapter(HiddenVideosListActivity.this, R.layout.custom_history_list, deletedFiles); 
		information.setAdapter(adapter);

		View info = dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff);
		info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_restore.dismiss();
				deletedFiles.clear();
			}
		});
		LinearLayout main = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Rows for the fallback report: tvTime shows the file name and tvType the folder it was
	 * restored to. Recycled rows are reused through a Holder tag.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {

		Context context;
		public CustomAdapter(Context context, int resourceId,ArrayList<DeletedFilesRestoredlocations> list_deleted_files) {
			super(context, resourceId ,list_deleted_files);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DeletedFilesRestoredlocations item = getItem(position);
			Holder holder;
			if (convertView == null) {
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_history_list, null);
				holder = new Holder();
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_data_in_history);
				convertView.setTag(holder);
			} 
			else {
				holder = (Holder) convertView.getTag();
			}

			holder.tvTime.setId(position);
			holder.tvType.setId(position);

			holder.tvTime.setText(item.getFileName().toString());    
			holder.tvType.setText(item.getRestoredLoc().toString());    
			return convertView;
		}

		class Holder{
			TextView tvTime;
			TextView tvType;
		}

	}

	/*###################     Displaying the selected items in thumbnail view     ###################*/

	public class ImagesView extends ArrayAdapter<ImagesList> {
		Context context;
		public ImagesView(Context context, int resourceId,
				ArrayList<ImagesList> lst) {
			super(context, resourceId, lst);
			this.context = context;
		}

		/**
		 * Each row's views take the row position as their id, so the listeners below find the
		 * touched file through v.getId() and listed_Paths. Listeners are attached again on every
		 * bind, replacing those of the recycled row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ImagesList item = getItem(position);
			DataHolder holder;
			if (convertView == null) {
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.gridimageview, null);
				holder = new DataHolder();
				holder.imgvw = (ImageView) convertView.findViewById(R.id.image_src);
				holder.chkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
				holder.txtvw = (TextView) convertView.findViewById(R.id.textView_file_name);
				convertView.setTag(holder);
			} 
			else {
				holder = (DataHolder) convertView.getTag();
			}

			holder.chkBox.setId(position);
			holder.imgvw.setId(position);
			holder.txtvw.setId(position);

			// Unchecking any row clears the header checkbox. This listener is set before the
			// binding near the end of getView, so that binding also triggers it whenever it
			// changes the box.
			holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton bv, boolean checked) {

					if(!checked)
					{
						Log.e("is ","########"+checked);
						((CheckBox)((Activity)context).findViewById(R.id.cb_checck_all)).setChecked(false);
					}

				}
			});

			// When this runs, the click has already toggled the box, and the box is then set from
			// the flipped flag so box and array agree. Any click on a row box leaves whole-list
			// mode. If nothing stays checked, the screen switches to unselect-all.
			holder.chkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					CheckBox chckbox = (CheckBox) v;
					int cbThumbnailID = chckbox.getId();
					if (thumbnailsselection[cbThumbnailID]) {
						chckbox.setChecked(false);
						thumbnailsselection[cbThumbnailID] = false;
					} else {
						chckbox.setChecked(true);
						thumbnailsselection[cbThumbnailID] = true;
					}
					bselectAll = false;
					bunselectAll = false;

					boolean bunselect = true;
					try
					{
						for(int i=0;i<thumbnailsselection.length;i++)
						{
							if(thumbnailsselection[i])
							{
								bunselect = false;
								break;
							}
						}
					}catch(Exception e){}
					if(bunselect)
					{
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						for(int i=0;i<list_view.getCount();i++)
						{
							thumbnailsselection[i] = false;
						}
					}                
				}
			});

			holder.imgvw.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					int imgvw_ID = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(imgvw_ID).toString()),"video/*"); 
					if(intent.resolveActivity(getPackageManager()) != null)
	                {
	                    startActivity(intent);   
	                }
	                else
	                {
	                    Toast.makeText(HiddenVideosListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
	                }
				}
			});

			// A long press offers unhide, delete and details for this one file.
			holder.imgvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v)
				{
					// The path is looked up at press time from the view id.
					final String imgPath = listed_Paths.get(v.getId()).toString();
					
					dialog_long_press = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					LinearLayout ll_ttl = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_ttl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					// Checks this row, keeping any other checks, then runs the normal unhide. The
					// loop only guards the index against the array length.
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							dialog_long_press.dismiss();
							bselectAll = false;
							boolean individualselection_ln = true;
							final int selection = position;
							try
							{
								for(int i=0;i<thumbnailsselection.length;i++)
								{
									if(selection == i)
									{
										thumbnailsselection[selection]=individualselection_ln;
									}
								}
							}catch(Exception e){}							
							unhide();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File file_todel = new File(imgPath);
							// Removes the file on disk and its DB record, then rescans the list.
							if(file_todel.delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(file_todel.getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					
					// Shows the stored name, size and modified time of this file.
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});

			// Same actions as on the thumbnail; the two sets of listeners hold the same code.
			holder.txtvw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int txtvw_id = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(txtvw_id).toString()),"video/*"); 
					if(intent.resolveActivity(getPackageManager()) != null)
	                {
	                    startActivity(intent);   
	                }
	                else
	                {
	                    Toast.makeText(HiddenVideosListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
	                }
				}
			});

			holder.txtvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v)
				{
					final String imgPath = listed_Paths.get(v.getId()).toString();
					
					dialog_long_press = new Dialog(HiddenVideosListActivity.this, R.style.PauseDialog){
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};
					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();

					LinearLayout ll_ttl = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_ttl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							
							dialog_long_press.dismiss();
							bselectAll = false;
							boolean individualselection_ln = true;
							final int selection = position;
							try
							{
								for(int i=0;i<thumbnailsselection.length;i++)
								{
									if(selection == i)
									{
										thumbnailsselection[selection]=individualselection_ln;
									}
								}
							}catch(Exception e){}
							
							unhide();
						}
					});
					
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File file_todel = new File(imgPath);
							if(file_todel.delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(file_todel.getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});

			// A whole-list mode overrides the saved flag of each row; otherwise the row shows
			// thumbnailsselection[position].
			if(bselectAll)
			{
				holder.chkBox.setChecked(true);
			}                
			else if(bunselectAll)
			{
				holder.chkBox.setChecked(false);
			}
			else
			{
				holder.chkBox.setChecked(thumbnailsselection[position]);
			}                

			holder.txtvw.setText(item.getTitle());
			
			try {
				// The thumbnail is made on the UI thread on every bind. A null result clears the
				// image, and any exception is ignored.
				Bitmap bMap = ThumbnailUtils.createVideoThumbnail(new File(listed_Paths.get(position)
					.toString()).getAbsolutePath(),MediaStore.Images.Thumbnails.MICRO_KIND);
				
				holder.imgvw.setImageBitmap(bMap);
			} catch (Exception e) {
				
			}
			
			return convertView;
		}

		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
			CheckBox chkBox;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the rows, checks and paths so onCreate can redraw without rescanning.
		// thumbnailsselection and arrPath are still null before the first scan and are stored as
		// null.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("videoDetail",imglst);
		savedInstanceState.putBooleanArray("thumbnailsSelection", thumbnailsselection); 
		savedInstanceState.putStringArrayList("listed_Paths", listed_Paths);
		savedInstanceState.putStringArray("arrPath", arrPath);
	}	

	@Override
	public void onBackPressed() {
		// Returns to the locker chooser rather than to whatever lies below in the stack. This
		// screen finishes, and a new ChooseLockerActivity starts with the extra keyed by
		// EXTRA_PASS.
		super.onBackPressed();
		finish();
		Intent intent = new Intent(new Intent(this, ChooseLockerActivity.class));
		intent.putExtra(EXTRA_PASS, EXTRA_USER);
		startActivity(intent);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is ignored.
		return;
	}
	
}
