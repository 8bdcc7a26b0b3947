/*
 * Lists the files kept in a hidden folder on the main storage and on an optional external card,
 * lets the user tick them, and moves the chosen ones back out, either to the original path stored
 * in DBfile or to a folder the user browses to. onCreate finds the storage roots, then rfsh and
 * refresh scan the hidden folder into arrPath. displaySelected filters arrPath by the chosen root
 * into listed_Paths and audio_list, which ImagesView shows. Ticks live in thumbnailsselection,
 * indexed by row, with the bselectAll and bunselectAll flags overriding them. unhide moves the
 * ticked files in an AsyncTask, then refreshGallery waits and scans again.
 */
package com.Bridazo.manage.locker.filelocker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import java.util.Locale;
import java.util.Map;

public class HiddenFileListActivity extends Activity {

	/**
	 * Absolute paths of every file found in the hidden folder. Files from sdCard come first and
	 * files from the external card follow. Set by refresh or read back from the saved bundle.
	 */
	private String[] arrPath;
	/**
	 * Tick state for each row, indexed by row position. refresh sizes it to arrPath's length, so
	 * it can cover every scanned file on both roots.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * Index into spinner_list of the storage root being shown; 0 is sdCard. The browse dialog and
	 * getLocation use it to pick which root to start from.
	 */
	private int positioninNavigator;
	private TextView tvAppTitle;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * Key and value of the extra that onBackPressed passes to ChooseLockerActivity.
	 */
	private String EXTRA_PASS = "com.pelbero.remomoresuit";
	private String EXTRA_USER = "USER_LOGIN";
	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	ListView list_view = null;
	ListView list_view_change_loc = null;
	TextView txtvw_no_files = null;
	CheckBox cb_checkAll = null;
	TextView edSelectedLoc = null;
	TextView tvBrowsePath = null;
	Button btnUnhideinBrowse = null;
	Button btnCancel = null;
	Button btn_restore = null;
	Button btn_Change_loc = null;
	/**
	 * One progress dialog reference shared by every AsyncTask here. Each task replaces it in
	 * onPreExecute and dismisses it in onPostExecute.
	 */
	ProgressDialog pd = null;
	/**
	 * Paths shown for the current root, in the same order as the audio_list rows. Click handlers
	 * turn a row position into a path by indexing this list.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Files that had no recorded origin and were moved to the fallback folder instead. Filled
	 * during a restore, shown by information(), and cleared when that dialog closes.
	 */
	public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();
	/**
	 * Storage roots the user can pick. The sdCard path is always at index 0; the external path is
	 * at index 1 only when a card was found.
	 */
	ArrayList<String> spinner_list = new ArrayList<String>();
	/**
	 * Row models (file titles without their last extension) that back ImagesView. Saved into the
	 * bundle so the list survives a recreate.
	 */
	ArrayList<ImagesList> audio_list = new ArrayList<ImagesList>();
	
	Bitmap bmp = null;
	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;		
	TextView txtvw_file_lastmodified = null;	
	Button btn_info_ok = null;
	Dialog dialog_info = null;
	Dialog dialog_restore = null;
	Dialog dialog_change_loc = null;
	Dialog dialog = null;
	Dialog innerDialog = null;
	Dialog dialog_long_press = null;
	
	/**
	 * Reopened by each restore task and by dispInfo, and closed when that task or dialog ends.
	 */
	private DBfile db_file = null;
	File sdCard = null;
	File extSdCard = null;
	String sdCard_path = null;
	String extSdCard_path = null;
	
	/**
	 * Last root picked in the change-location dialog.
	 */
	String location = " ";
	/**
	 * When both flags are false, rows show their own entry in thumbnailsselection and refresh
	 * rescans the disk. bselectAll forces every visible checkbox on, and bunselectAll forces them
	 * off.
	 */
	private boolean bunselectAll = false;	
	private boolean bselectAll = false;
	@SuppressWarnings("unused")
	int choice = 0;
	
	/**
	 * Binds the list, header checkbox and title, loads the font from assets for the four
	 * navigation buttons, highlights Manage, and dims the others. It must run after
	 * setContentView, because every lookup here reads the inflated layout.
	 */
	private void init()
	{
		list_view = (ListView) this.findViewById(R.id.lv_files_hidden);
		cb_checkAll = (CheckBox) this.findViewById(R.id.cb_checck_all);
		txtvw_no_files = (TextView) this.findViewById(R.id.tv_no_file_in_legend);
		txtvw_no_files.setVisibility(View.GONE);
		
		btnManage = (Button)findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button)findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button)findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance= (Button)findViewById(R.id.btn_navigation_bar_enhance);
        
        tvAppTitle = (TextView)findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.locker));
        
        Typeface remo_font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(remo_font);
        btnOptimize.setTypeface(remo_font);
        btnRecover.setTypeface(remo_font);
        btnEnhance.setTypeface(remo_font);
        
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));  btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));  btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
        
        btnManage.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{	manageHomeListener();	}
        });
        btnOptimize.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{	optimizeHomeListener();	}
        });
        btnRecover.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{	recoverHomeListener();	}
        });
        btnEnhance.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{	enhanceHomeListener();	}
        });
       
        
        
	}
	/**
	 * Each navigation handler starts its home screen and leaves this one on the back stack.
	 */
	private void manageHomeListener()
	{
		Intent intentManage = new Intent(HiddenFileListActivity.this, ManageHomeActivity.class);
		startActivity(intentManage);
	}
	private void optimizeHomeListener()
	{
		Intent intentOptimze = new Intent(HiddenFileListActivity.this, OptimizeHomeActivity.class);
		startActivity(intentOptimze);
	}
	private void recoverHomeListener()
	{
		Intent intentRecover = new Intent(HiddenFileListActivity.this, RecoverHomeActivity.class);
		startActivity(intentRecover);
	}
	private void enhanceHomeListener()
	{
		Intent intentEnhance = new Intent(HiddenFileListActivity.this, EnhanceHomeActivity.class);
		startActivity(intentEnhance);
	}
	/**
	 * The order of steps matters: layout, then init, then the storage map, then either restoring
	 * from the bundle or scanning. sdCard is dereferenced at once, so the map must contain an
	 * "sdCard" entry.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   
	    setContentView(R.layout.activity_hide_files_legend);
	    
	    init();
		LinearLayout ll_header = (LinearLayout) this.findViewById(R.id.ll_header);
	    
		// The map is keyed "sdCard" and "externalSdCard". Only the first is required; the second
		// adds a second entry to spinner_list.
		Map<String,File> map_storage = ExternalStorage.getAllStorageLocations();  
		sdCard = map_storage.get("sdCard");
		extSdCard = map_storage.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();
		spinner_list.add(sdCard_path);
		
		extSdCard_path = "006_123456";   // placeholder that matches no real storage path
		if(extSdCard!= null)
		{
			extSdCard_path = extSdCard.getAbsolutePath().toString();
			spinner_list.add(extSdCard_path);
		}
		
		// After a recreate, the rows, selections, listed_Paths and arrPath come back from the
		// bundle and no disk scan runs.
		if(savedInstanceState != null)
		{
			// The bundle may hold no row list. In that case no adapter is set and the list stays
			// blank until something triggers a rescan.
			audio_list = (ArrayList<ImagesList>)savedInstanceState.getSerializable("fileDetail");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
			arrPath = savedInstanceState.getStringArray("arrPath");
			
			if(audio_list != null)
			{
				ImagesView imageAdapter = new ImagesView(this , R.layout.gridimageview , audio_list);
    			list_view.setAdapter(imageAdapter);
			}
		}
		else
		{
			// On first launch the hidden folder is scanned. Any exception is printed and the list
			// stays empty.
			try {rfsh();} 
			catch (Exception e) {e.printStackTrace();}
		}
 
		// Swiping right on the header acts like the back key.
		ll_header.setOnTouchListener(new OnSwipeTouchListener()
		{
			public void onSwipeRight()
			{
				 onBackPressed();
			}
	    });
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				startActivity(new Intent(HiddenFileListActivity.this,SettingsActivity.class));
			}
		});
		// setFlags replaces the flags rather than adding to them, so this intent carries only
		// FLAG_ACTIVITY_CLEAR_TOP. This activity is finished before the home screen starts.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				startActivity(new Intent(HiddenFileListActivity.this,MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				startActivity(new Intent(HiddenFileListActivity.this,MoreHomeActivity.class));
			}
		});
		// Adding a file closes this list and opens HideFileActivity. Returning here relaunches the
		// activity, which triggers a fresh scan.
		findViewById(R.id.btn_add_file).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				startActivity(new Intent(HiddenFileListActivity.this, HideFileActivity.class));
			}
	    });
		// Each click flips between select-all and unselect-all: the first click sets bselectAll,
		// the next sets bunselectAll. displaySelected rebuilds the rows in the background.
		// Meanwhile the loop below marks the first getCount entries, using the row count that is
		// showing now.
		cb_checkAll.setOnClickListener(new OnClickListener() 
	    {
			public void onClick(View v) 
			{
				// When user clicks on this checkbox, this is the handler.
				if(!bselectAll) 
				{
					bselectAll = true;
					bunselectAll = false;
					cb_checkAll.setChecked(true);
				}
				else if(bselectAll)
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkAll.setChecked(false);
					
				}
				
				displaySelected(spinner_list.get(positioninNavigator));
				int uncheck = list_view.getCount();
				for(int i=0;i<uncheck;i++)
				{
					if(bselectAll)
						thumbnailsselection[i] = true;
					else 
						thumbnailsselection[i] = false;
				}
			}
	    });
		findViewById(R.id.btn_un_hide).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				unhide();
			}
		});
		findViewById(R.id.btn_extra_navigate).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				changeLocation();
			}
		});
	    
	}
	/**
	 * Shows spinner_list in a dialog. Picking a root clears every tick and both flags, then lists
	 * only that root's files. A touch that reaches the dialog itself dismisses it.
	 */
	private void changeLocation()
	{
		dialog_change_loc = new Dialog(this,R.style.PauseDialog) 
		{
	        @Override
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	        	this.dismiss();
	            return true;
	        }
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
		title.setText(getResources().getText(R.string.select_location));
		LinearLayout ll_total = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
		// Giving the inner layout a click listener makes it consume touches. Only touches outside
		// it fall through to the dialog's onTouchEvent and close it.
		ll_total.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
							}
		});
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter<String> adapter_loc = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(adapter_loc);
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				location = spinner_list.get(position);
				positioninNavigator = position;
				bselectAll = false;
				bunselectAll = false;
				cb_checkAll.setChecked(false);
				try
				{
				// The try covers thumbnailsselection still being null when no scan has run yet.
				for(int i=0;i<thumbnailsselection.length;i++)
					thumbnailsselection[i] = false;
				}catch(Exception e){}
				 displaySelected(location);
				Toast.makeText(HiddenFileListActivity.this, getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT).show();
				dialog_change_loc.dismiss();
				
			}
		});
		
	}
	/**
	 * Clears both select flags so that refresh really rescans the disk. The relative folder is
	 * appended to each storage root.
	 */
	private void rfsh()
	{
		bselectAll = false;
		bunselectAll = false;
		try {
			refresh("/RemoOptimizer/.Hide/Android/.fr/.Files/");
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The location parameter hides the field of the same name. A missing external folder is
	 * treated as empty. For example, 3 files on sdCard and 2 on the card give arrPath entries 0 to
	 * 2 from sdCard, 3 and 4 from the card, and a thumbnailsselection array of 5.
	 */
	private void refresh(String location) throws Exception
	{
		if(!bselectAll && !bunselectAll)
		{
			audio_list.clear();
			File[] listFilesSD = new File(sdCard_path + location).listFiles();
			File[] listFilesExt = null;
			if(extSdCard != null)
			{
				listFilesExt = new File(extSdCard_path + location).listFiles();
				if(listFilesExt == null)
					listFilesExt = new File[0];
				arrPath = new String[listFilesSD.length + listFilesExt.length];
				thumbnailsselection = new boolean[listFilesSD.length + listFilesExt.length];
			}
			else
			{
				arrPath = new String[listFilesSD.length];
				thumbnailsselection = new boolean[listFilesSD.length];
			}
			for(int i=0;i<listFilesSD.length;i++)
				arrPath[i] = listFilesSD[i].getAbsolutePath().toString();
		
			if(extSdCard != null)
				for(int i=0;i<listFilesExt.length;i++)
					arrPath[i+listFilesSD.length] = listFilesExt[i].getAbsolutePath().toString();
				
		}
		// After a rescan the first storage entry, sdCard, is always shown, whatever location was
		// picked before, and positioninNavigator is set back to it.
		positioninNavigator = 0;
		displaySelected(spinner_list.get(0));
		Toast.makeText(this, getResources().getString(R.string.selected_location).toString() + " " + spinner_list.get(0), Toast.LENGTH_SHORT).show();
	}  
	/**
	 * Filters arrPath down to the files under the chosen storage root and rebuilds the rows off
	 * the UI thread. listed_Paths and audio_list are refilled on the UI thread once the task
	 * ends.
	 */
	private void displaySelected(final String spinner_pass_field)
	{
		final ArrayList<String> paths = new ArrayList<String>();
		final ArrayList<ImagesList> rows = new ArrayList<ImagesList>();
		
		new AsyncTask<Void, Void, Void>()
		{

			@Override
			protected void onPreExecute() 
			{
				pd = ProgressDialog.show(HiddenFileListActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
			}
			@Override
			protected Void doInBackground(Void... params) 
			{
				for(int i=0;i<arrPath.length;i++)
				{
					// Paths are matched with indexOf, so a path is kept when it contains the
					// chosen root anywhere. For example, choosing "/storage/sdcard0" keeps
					// "/storage/sdcard0/RemoOptimizer/.Hide/..." entries.
					if(spinner_pass_field.compareTo(sdCard_path)==0 && arrPath[i].toString().indexOf(sdCard_path)!=-1)
					{
						paths.add(arrPath[i]);
					}
					if(spinner_pass_field.compareTo(extSdCard_path)==0 && arrPath[i].toString().indexOf(extSdCard_path)!=-1)
					{
						paths.add(arrPath[i]);
					}
				}

				// Each title is the name after the last "/" with its last extension removed, so
				// "photo.jpg.x" becomes "photo.jpg". A name with no dot produces no row.
				for(int i=0;i<paths.size();i++)
				{
					String extracted_File_Name = paths.get(i).substring(paths.get(i).lastIndexOf("/")+1);
					if(!TextUtils.isEmpty(extracted_File_Name) && extracted_File_Name.contains("."))
					{

						// Extract name of the file
						String full_name_str = extracted_File_Name.substring(0,
								extracted_File_Name.lastIndexOf("."));
						String str = "";
						str = full_name_str;
						ImagesList imageList = new ImagesList(str);
						rows.add(imageList);
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) 
			{

				// Both lists are refilled here on the UI thread, because the adapter reads them
				// whenever it draws.
				listed_Paths.clear();
				listed_Paths.addAll(paths);
				audio_list.clear();
				audio_list.addAll(rows);
				if (listed_Paths.size() == 0)
					txtvw_no_files.setVisibility(View.VISIBLE);
				else
					txtvw_no_files.setVisibility(View.GONE);

				ImagesView imageAdapter = new ImagesView(HiddenFileListActivity.this , R.layout.gridimageview , audio_list);
				list_view.setAdapter(imageAdapter);

				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception exception) {
				}
			}
		}.execute(null, null, null);
	}
	/**
	 * Counts the ticked entries, then copies listed_Paths at those positions. For example, ticks
	 * [true,false,true] give j=2 and copy paths 0 and 2. With nothing ticked a toast is shown,
	 * choosing its message by whether any files exist. Otherwise a dialog offers two routes:
	 * restore to the original place, or browse for a folder.
	 */
	private void unhide()
	{
		int length = 0;
		// A null array, before any scan, counts as zero length.
		try{length = thumbnailsselection.length;}catch(Exception e){}
		int j = 0;
		for(int i=0;i<length;i++)
		{
			if(thumbnailsselection[i])
				j++;
		}
				 
		final String[] filesComeForMove;                  
		filesComeForMove = new String[j];
		int i,k=0;
		for (i = 0; i < length; i++) 
		{
			if (thumbnailsselection[i]) 
			{
				filesComeForMove[k] = listed_Paths.get(i).toString();
				k++;
			}
		}
		if(k==0)
		{
			if(length==0)
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			dialog = new Dialog(this,R.style.PauseDialog) 
			{
		        @Override
		        public boolean onTouchEvent(MotionEvent event) 
		        {
		        	this.dismiss();
		            return true;
		        }
			};
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.browse);
			dialog.show();
			
			tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
			SpannableString content = new SpannableString(getResources().getText(R.string.click_here).toString());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			tvBrowsePath.setText(content);
			
			btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
			btn_restore = (Button) dialog.findViewById(R.id.button_restore);
			LinearLayout ll_total = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
			ll_total.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					return;
				}
			});
			// Restore moves each chosen file back to the folder recorded for it in DBfile.
			btn_restore.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try{if(dialog!=null)dialog.dismiss();}catch(Exception e){}
					new AsyncTask<Void, Void, Void>()
					{
						String destpath = null;
						String destloc = null;
						String file_name = null;
						@Override
						protected void onPreExecute() 
						{
							pd = ProgressDialog.show(HiddenFileListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
							db_file = new DBfile(getApplicationContext());
						}

						@Override
						protected Void doInBackground(Void... params) 
						{
							for(int i=0;i<filesComeForMove.length;i++)
							{
								// name_with_ext is the hidden file's full name and serves as the
								// DB key, while destpath drops its last extension. For example,
								// ".../.Files/photo.jpg.x" gives the key "photo.jpg.x" and the
								// target name "photo.jpg".
								destpath = filesComeForMove[i].substring(filesComeForMove[i].lastIndexOf("/")+1);
								String name_with_ext = destpath;
								file_name = destpath.substring(0,destpath.lastIndexOf("."));
								destpath = file_name;
								
								try
								{
									// Get_Org_Loc returns either a full original path or "not
									// found". A file without a record goes to the fallback folder
									// on the root it sits on, and is logged in deletedFiles. The
									// result is then cut to its folder:
									// "/storage/sdcard0/DCIM/photo.jpg" becomes
									// "/storage/sdcard0/DCIM/".
									destloc = db_file.Get_Org_Loc(name_with_ext);
									if(destloc.compareTo("not found")==0)
									{
										destloc = restoreToDifferentLoc(filesComeForMove[i]);
										DeletedFilesRestoredlocations DeletedFileRestoredloc = new DeletedFilesRestoredlocations(file_name, destloc);
										deletedFiles.add(DeletedFileRestoredloc);
									}
									destloc = destloc.substring(0,destloc.lastIndexOf("/")+1);
								}catch(Exception e){}
								// The folder is created when missing, so the rename below has
								// somewhere to go.
								File directory = new File(destloc);
								if (!directory.exists())
									directory.mkdirs();
								try
								{
									File[] listFile = directory.listFiles();
									for  (int j=0;j<listFile.length;j++) 
									{
										// A name clash is handled by putting "_0" before the
										// extension, or the first free higher number, and the loop
										// stops at the first match. Example: if "photo.jpg" is
										// already there, the file becomes "photo_0.jpg"; a name without
										// extension gets the number at its end.
										if(listFile[j].getName().toString().compareTo(destpath)==0)
										{										
											int dot = destpath.lastIndexOf(".") < 0 ? destpath.length() : destpath.lastIndexOf(".");
											String new_name = destpath.substring(0,dot)+"_";
											int n = 0;
											while(new File(directory, new_name+n+destpath.substring(dot)).exists())
												n++;
											destpath = new_name+n+destpath.substring(dot);
											file_name = destpath;
			    							break;
										}
									}
								}catch(Exception e){}
			    
								// destloc already ends with "/", so plain concatenation forms the
								// full target path.
								destpath = destloc + destpath;
								File dest = new File(destpath);

								File source = new File(filesComeForMove[i]);
								// When renameTo returns false, the file stays hidden and its DB
								// record is kept. Only a successful move deletes the record under
								// the hidden name.
								if(!source.renameTo(dest)){
								System.out.println(getResources().getString(R.string.rename_fail).toString());
								}
								else if(db_file.delete(name_with_ext)>0)
									Log.i("info", "db file updated");
								try
								{
									// Asks the media scanner to index the restored file so media
									// apps can see it.
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(new File(destpath)));                  
				                    sendBroadcast(intent);

								}catch(Exception e){}
							}
							return null;
						}
						@Override
						protected void onPostExecute(Void result) 
						{					
							// After all moves, the DB is closed and a MEDIA_MOUNTED broadcast for
							// the whole external storage is sent. All tick state is then reset.
							// The fallback report appears only when some file had no record.
							// refreshGallery finally waits and rescans.
							db_file.closeDB();
							try{sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
						            Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
							}catch(Exception e){}
							
							listed_Paths.clear();
							positioninNavigator = 0;
							bselectAll = false;
							bunselectAll = false;
							cb_checkAll.setChecked(false);
							try
							{
							for(int i=0;i<thumbnailsselection.length;i++)
								thumbnailsselection[i] = false;
							}catch(Exception e){}
							try{
								if(pd!=null)
								pd.dismiss();
								}catch(Exception exception){}
							if(deletedFiles.size()!=0)
								information();
							refreshGallery();
							RemoUsageTracker.incrementAnUpdateInServer("Locker");
						}
					}.execute(null, null, null);
				}
			});
			// The browse link closes the first dialog and opens a folder picker. The picker starts
			// at the root currently shown.
			tvBrowsePath.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try{if(dialog!=null)dialog.dismiss();}catch(Exception e){}
					innerDialog = new Dialog(HiddenFileListActivity.this,R.style.PauseDialog) 
					{
				        @Override
				        public boolean onTouchEvent(MotionEvent event) 
				        {
				        	this.dismiss();
				            return true;
				        }
					};
					innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					innerDialog.setContentView(R.layout.browselocation);
					innerDialog.show();
					LinearLayout ll_total = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
					ll_total.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							return;
						}});
					// positioninNavigator 0 means sdCard; any other value means the external card.
					if(positioninNavigator==0)
							getLocation(sdCard_path+"/");
					else
						getLocation(extSdCard_path+"/");
					Button buttonSelect = (Button) innerDialog.findViewById(R.id.buttonLocation);
				 	Button buttonCancel = (Button) innerDialog.findViewById(R.id.buttonCancel);
				 	// Moves every chosen file into the folder shown in edSelectedLoc. No
				 	// original-path lookup happens here, so deletedFiles stays untouched.
				 	buttonSelect.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{
							innerDialog.dismiss();
							new AsyncTask<Void, Void, Void>()
							{
								String destpath = null;
								String destloc = null;
								String file_name = null;
								@Override
								protected void onPreExecute() 
								{
									pd = ProgressDialog.show(HiddenFileListActivity.this, null, getResources().getString(R.string.please_wait).toString(), true, false);
									db_file = new DBfile(getApplicationContext());
								}

								@Override
								protected Void doInBackground(Void... params) 
								{
									// getLocation always leaves a path ending in "/" in
									// edSelectedLoc. Files move only when that folder exists and
									// is not "/mnt/"; otherwise just a message is printed.
									destloc = edSelectedLoc.getText().toString();
									if (new File(destloc).exists()  && destloc.compareTo("/mnt/")!=0) 
									{
										for(int i=0;i<filesComeForMove.length;i++)
										{
											destpath = filesComeForMove[i].substring(filesComeForMove[i].lastIndexOf("/")+1);
											destpath = destpath.substring(0,destpath.lastIndexOf("."));
											file_name = destpath;
											File directory = new File(destloc);
											if (!directory.exists())
												directory.mkdirs();
											try{
											File[] listFile;
											listFile = directory.listFiles();
											for (int j=0;j<listFile.length;j++) {
												if(listFile[j].getName().toString().compareTo(destpath)==0)
												{										
															// Clashes are handled as in the other branch:
															// "photo.jpg" becomes "photo_0.jpg", or the first free number.
															int dot = destpath.lastIndexOf(".") < 0 ? destpath.length() : destpath.lastIndexOf(".");
															int n = 0;
															// For example, "photo.jpg" with "photo_0.jpg"
															// already taken tries n=1, and the file becomes
															// "photo_1.jpg".
															while(new File(directory, destpath.substring(0,dot)+"_"+n+file_name.substring(dot)).exists())
																n++;
															destpath = destpath.substring(0,dot)+"_"+n;
															destpath = destpath+file_name.substring(dot);
															file_name = destpath;
							    							break;
												}
											}
											}catch(Exception e){}
						    
											destpath = destloc + destpath;
											File dest = new File(destpath);

											File source = new File(filesComeForMove[i]);
											if(!source.renameTo(dest))
											{
												System.out.println(getResources().getString(R.string.rename_fail).toString());
											}
											else if(db_file.delete(filesComeForMove[i].substring(filesComeForMove[i].lastIndexOf("/")+1))>0)
											Log.i("info", "db file updated");
											try
											{
												Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												intent.setData(Uri.fromFile(new File(destpath)));                  
							                    sendBroadcast(intent);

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
								protected void onPostExecute(Void result) 
								{					
									// Same cleanup as the restore branch, but without the fallback
									// report.
									db_file.closeDB();
									try{sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
								            Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
									}catch(Exception e){}
						            
									listed_Paths.clear();
									positioninNavigator = 0;
									bselectAll = false;
									bunselectAll = false;
									cb_checkAll.setChecked(false);
									try
									{
									for(int i=0;i<thumbnailsselection.length;i++)
										thumbnailsselection[i] = false;
									}catch(Exception e){}
									
									try
									{
									if(pd!=null)
										pd.dismiss();
									}catch(Exception exception){}
									refreshGallery();
									RemoUsageTracker.incrementAnUpdateInServer("Locker");
								}
							}.execute(null, null, null);							 	
						}
					});
				 	buttonCancel.setOnClickListener(new OnClickListener()
				 	{
						@Override
						public void onClick(View v) 
						{
							innerDialog.dismiss();
						}
					});
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		
		}
	}
	/**
	 * Shows a progress dialog for a fixed 5000 ms on a background thread. It then calls rfsh,
	 * which rescans and switches back to the sdCard root.
	 */
	private void refreshGallery()
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
				pd = ProgressDialog.show(HiddenFileListActivity.this, getResources().getString(R.string.rfsh_glly_files).toString(), getResources().getString(R.string.please_wait_au), true, false);
			}
			@Override
			protected Void doInBackground(Void... arg0)
			{
				
				try 
				{
					Thread.currentThread();
					Thread.sleep(5000);
				} 
				catch (InterruptedException e) {e.printStackTrace();}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) 
			{
				try { if (pd != null) pd.dismiss();} 
				catch (Exception exception) {} 
					rfsh();
			}
			
		}.execute(null, null, null);
	}
	/**
	 * Fills the folder picker for name, which must end with "/". ".." comes first unless name is
	 * the current root plus "/". Folders whose names start with a dot, and all plain files, are
	 * left out. Each call replaces the adapter and the click listener.
	 */
	private void getLocation(final String name)
	{
		edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
		final ListView listLocation = (ListView) innerDialog.findViewById(R.id.listViewloc);
		final ArrayList<String> locList = new ArrayList<String>();
		listLocation.setBackgroundColor(Color.WHITE);
		edSelectedLoc.setText(name);
		File f = new File(name);
	 	File[] files = f.listFiles();
	 	if(positioninNavigator == 0 )
	 	{
			if(name.compareTo(sdCard_path+"/")!=0)
			locList.add("..");
	 	}
	 	else
	 	{
	 		 if(name.compareTo(extSdCard_path+"/")!=0)
			 locList.add("..");	 
	 	}
	 	
		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			String current_file_name = file.getName().toString();
			// only visible directories are listed
			if(file.isDirectory() && current_file_name.charAt(0)!='.')
				locList.add(file.getName().toString());
		}
		listLocation.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) 
			{
				String selectedItem = locList.get(position).toString();
				if(position==0 && selectedItem.compareTo("..")==0)
				{
					// Going up strips the last segment. For example, "/storage/sdcard0/DCIM/"
					// becomes "/storage/sdcard0/DCIM", and then "/storage/sdcard0/".
					String path = name.substring(0,name.lastIndexOf("/"));
					path = path.substring(0,path.lastIndexOf("/")+1);
					getLocation(path);
				}
				else
					getLocation(name+selectedItem+"/");
			}
		});
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, locList);
		listLocation.setAdapter(adapter);
	} 
	private void dispInfo(String filepath)
	{
		File file = new File(filepath);
		// A fresh DB handle is opened for each info dialog and closed on OK, on a touch outside or
		// on back.
		// The name shown comes from the DB, not from the file on disk.
		db_file = new DBfile(getApplicationContext());
		dialog_info = new Dialog(this,R.style.PauseDialog) 
		{
	        @Override
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	        	db_file.closeDB();
	        	this.dismiss();
	            return true;
	        }
		};
	    dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);
		dialog_info.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface d)
			{
				db_file.closeDB();
			}
		});
		LinearLayout ll_total = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
		ll_total.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);		
		txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);	
		txtvw_file_name.setText(db_file.getFileName(file.getName().toString()));
		// Size comes from fileSize. The time is the file's last-modified stamp, formatted as
		// day/month/year with 24-hour time.
		txtvw_file_size.setText(fileSize(file.length()));
		Date date = new Date(file.lastModified());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(sdf.format(date));
		btn_info_ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				db_file.closeDB();
				dialog_info.dismiss();
			}});
	}
	/**
	 * Reports MB only above one mebibyte, and KB otherwise. For example, 3,145,728 bytes gives
	 * "3.00 MB", and 524,288 gives "512.00 KB". Exactly 1,048,576 bytes is not above 1, so it
	 * shows "1024.00 KB".
	 */
	@SuppressLint("DefaultLocale")
	private String fileSize(long fileSize)
	{
		double temp = fileSize / 1048576D;
		DecimalFormat df = new DecimalFormat("0.00");
		if(temp > 1)
			return df.format(temp).concat(" MB");
		else
		{
			temp = fileSize;
			return df.format(temp / 1024).concat(" KB");
		}
	}
	public static String mimeTypeOf(String path)
	{
		// The hidden name ends with one extra extension, so the type comes from the one before it.
		String name = path.substring(path.lastIndexOf("/")+1);
		if(name.lastIndexOf(".") != -1)
			name = name.substring(0, name.lastIndexOf("."));
		String type = null;
		if(name.lastIndexOf(".") != -1)
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".")+1).toLowerCase(Locale.US));
		return type != null ? type : "*/*";
	}
	/**
	 * Returns the fallback folder on the root contained in the path. The external root is checked
	 * second, so it wins when both match. The result is null when neither matches.
	 */
	private String restoreToDifferentLoc(String location)
	{
		String loc=null;
		if(location.indexOf(sdCard_path) != -1)
			loc = sdCard_path + "/Restored from Optimizer/";
		if(location.indexOf(extSdCard_path) != -1)
			loc = extSdCard_path + "/Restored from Optimizer/"; 
		return loc;
	}
	/**
	 * Lists each deletedFiles entry, name and fallback location, through CustomAdapter.
	 */
	private void information()
	{
		dialog_restore = new Dialog(this,R.style.PauseDialog) 
		{
	        // Unlike the other dialogs, touches never dismiss this one. Only the OK button or the
	        // back key closes it, and both clear deletedFiles.
	        @Override
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	            return true;
	        }
		};
		
		dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_restore.setContentView(R.layout.restore_to_different_loc);
		dialog_restore.show();
		dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			public void onCancel(DialogInterface d) 
			{
				deletedFiles.clear();
			}
		});
		
		ListView listView_restate_to_diff = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
		CustomAdapter adapter = new CustomAdapter(this, R.layout.custom_history_list,deletedFiles); 
		listView_restate_to_diff.setAdapter(adapter);
		
		View btn_ok = dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff);
		btn_ok.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog_restore.dismiss();
				deletedFiles.clear();
			}
		});
		// As in the other dialogs, this listener makes the layout consume touches. Since the
		// dialog's onTouchEvent here never dismisses, touches outside have no effect.
		LinearLayout ll_total = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
		ll_total.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
			}
		});
}
	/**
	 * Row adapter over audio_list. Recycled views keep their DataHolder in the view tag. Each
	 * child view's id is set to the row position, so the click handlers recover the row through
	 * getId. Listeners are recreated on every getView call.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList>
	{
		Context contxt;
		public ImagesView(Context context, int textViewResourceId ,ArrayList<ImagesList> objects) 
		{
			super(context, textViewResourceId, objects);
			this.contxt=context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			final ImagesList currentImages = getItem(position);
			final DataHolder holder;
			if(v==null)
			{
				LayoutInflater vi = ((Activity) contxt).getLayoutInflater();
				v = vi.inflate(R.layout.gridimageview, null);
				holder = new DataHolder();
				holder.imgvw = (ImageView) v.findViewById(R.id.image_src);
				holder.txtvw = (TextView) v.findViewById(R.id.textView_file_name);
				holder.chkBox=(CheckBox) v.findViewById(R.id.itemCheckBox);
				v.setTag(holder);
			}
			else
			{
				holder = (DataHolder) v.getTag();
			}
			holder.chkBox.setId(position);
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);
			 // Unticking any row also unticks the header select-all box. The setChecked calls at
			 // the end of getView fire this listener as well.
			 holder.chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

	             @Override
	             public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
	                 if(!isChecked)
	                 {
	                  Log.e("is ", "########"+isChecked);
	                  CheckBox cb = (CheckBox)((Activity) contxt).findViewById(R.id.cb_checck_all);
	                  cb.setChecked(false);
	                 }
	             }

	         });
		
			// Toggles this row's entry and clears both override flags. If no entry is left ticked,
			// bunselectAll is set and the header box is cleared.
			holder.chkBox.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int id = holder.chkBox.getId();
					CheckBox cb = (CheckBox) v;
    				if(thumbnailsselection[id])
    				{
    					cb.setChecked(false);
    					thumbnailsselection[id] = false;
    				}
    			
    				else
    				{
    					cb.setChecked(true);
    					thumbnailsselection[id] = true;
    				}
    				bselectAll = false;
    				bunselectAll = false;
  
    				boolean bAll_Unchecked = true;
    				try
    				{
		    			for(int i = 0; i < thumbnailsselection.length; i++ )
		    			{
		    				if(thumbnailsselection[i])
		
		    				{
		    					bAll_Unchecked = false;
		    					break;
		    				}
		    			}
    				}catch(Exception e){}
	    			if(bAll_Unchecked)
	    			{
	    				bselectAll = false;
	    				bunselectAll = true;
	    				cb_checkAll.setChecked(false);
	    				int count_check = list_view.getCount();
	    				for(int j=0;j<count_check;j++)
						{
							thumbnailsselection[j] = false;
						}
	    			}
				}
			});
			holder.txtvw.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					int id = holder.txtvw.getId();
					Intent intent = new Intent();
		    	    intent.setAction(android.content.Intent.ACTION_VIEW);
		    	    intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(id).toString()),mimeTypeOf(listed_Paths.get(id).toString()));
		    	    if (intent.resolveActivity(getPackageManager()) != null)
		    	    	startActivity(intent);
			    	else
			    	{
			    		Toast.makeText(HiddenFileListActivity.this,R.string.no_app_to_open , Toast.LENGTH_SHORT).show();
			    	}
				}
			});
		
			// Long press opens a dialog with unhide, delete and details for this row's path.
			holder.txtvw.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(final View v)
				{
					int id = holder.txtvw.getId();
					final String  imgPath = listed_Paths.get(id).toString();
					dialog_long_press = new Dialog(HiddenFileListActivity.this,R.style.PauseDialog) 
					{
				        @Override
				        public boolean onTouchEvent(MotionEvent event) 
				        {
				        	dismiss();
				            return true;
				        }
					};
				    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					LinearLayout ll_total = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_total.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) {
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							bselectAll = false;
							try
							{
							// Ticks this row on top of any existing ticks, so unhide moves every
							// ticked file, not only this one.
							for(int i=0;i<thumbnailsselection.length;i++)
								if(position==i)
									thumbnailsselection[position] = true;
							}catch(Exception e){}
							unhide();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							// The file is removed straight from disk together with its DB record,
							// and then the list is rescanned.
							if(new File(imgPath).delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(new File(imgPath).getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});
			// Tapping the icon opens the file the same way as tapping its name.
			holder.imgvw.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					int id = holder.imgvw.getId();
					Intent intent = new Intent();
		    	    intent.setAction(android.content.Intent.ACTION_VIEW);
		    	    intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(id).toString()),mimeTypeOf(listed_Paths.get(id).toString()));
		    	    if (intent.resolveActivity(getPackageManager()) != null)
		    	    	startActivity(intent);
			    	else
			    	{
			    		Toast.makeText(HiddenFileListActivity.this,R.string.no_app_to_open , Toast.LENGTH_SHORT).show();
			    	}
					

				}
			});
			// Long-pressing the icon offers the same three actions as long-pressing the name.
			holder.imgvw.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(final View v)
				{
					int id = holder.imgvw.getId();
					final String  imgPath = listed_Paths.get(id).toString();
					dialog_long_press = new Dialog(HiddenFileListActivity.this,R.style.PauseDialog) 
					{
				        @Override
				        public boolean onTouchEvent(MotionEvent event) 
				        {
				        	dismiss();
				            return true;
				        }
					};
				    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.hidden_files_long_press);
					dialog_long_press.show();
					LinearLayout ll_total = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					ll_total.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) {
						}
					});
					
					dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							bselectAll = false;
							try
							{
							for(int i=0;i<thumbnailsselection.length;i++)
								if(position==i)
									thumbnailsselection[position] = true;
							}catch(Exception e){}
							unhide();

						}
					});
					dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							if(new File(imgPath).delete())
							{
								DBfile db_delete = new DBfile(getApplicationContext());
								db_delete.delete(new File(imgPath).getName());
								db_delete.closeDB();
							}
							rfsh();
						}
					});
					dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view) 
						{
							dialog_long_press.dismiss();
							dispInfo(imgPath);
						}
					});
					return true;
				}
			});
			// The flags take precedence over stored ticks. After select-all, every row shows
			// checked whatever thumbnailsselection holds. With both flags false, the row reads
			// thumbnailsselection at its position.
			if(bselectAll)
				holder.chkBox.setChecked(true);
			else if(bunselectAll)
				holder.chkBox.setChecked(false);
			else
				holder.chkBox.setChecked(thumbnailsselection[position]);
			
			holder.txtvw.setText(currentImages.getTitle());
			holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.files_blue));
			return v;
		}
		private class DataHolder
		{
			ImageView imgvw;
			TextView txtvw;
			CheckBox chkBox;
		}
	}

	/**
	 * Shows each deletedFiles entry, with the file name in tvTime and the fallback location in
	 * tvType.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> 
	{
        Context context;
        
		public CustomAdapter(Context context, int resourceId,ArrayList<DeletedFilesRestoredlocations> history_list)
		{
			super(context, resourceId, history_list);
			this.context = context;   
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			DeletedFilesRestoredlocations item = getItem(position);
			Holder holder = null;
	        
			if (convertView == null)
			{
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				convertView = inflater.inflate(R.layout.custom_history_list, null);
				holder = new Holder();
				holder.tvType = (TextView)convertView.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView)convertView.findViewById(R.id.tv_data_in_history);
				convertView.setTag(holder);
			}
			else
				holder = (Holder)convertView.getTag();
			
			holder.tvTime.setId(position);
			holder.tvType.setId(position);
			holder.tvTime.setText(item.getFileName().toString());
			holder.tvType.setText(item.getRestoredLoc().toString());
			return convertView;
		}
		class Holder
		{
			TextView tvType;
			TextView tvTime;
		}
	}
		
	/**
	 * Saves the four collections that onCreate reads back. The select flags and
	 * positioninNavigator are not saved, so after a recreate they restart as false and 0.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("fileDetail", audio_list);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArray("arrPath", arrPath);
		
	}
	/**
	 * Back finishes this screen and opens ChooseLockerActivity, carrying the EXTRA_PASS extra with
	 * EXTRA_USER as its value.
	 */
	@Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
    	finish();
		Intent intent = new Intent(HiddenFileListActivity.this, ChooseLockerActivity.class);
		intent.putExtra(EXTRA_PASS,EXTRA_USER);
    	startActivity(intent);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{}
}
