/*
 * Lists the device's videos from the media store so the user can pick some and move them into a
 * hidden folder on the same storage. On start, refreshGallery waits, then refresh queries the
 * store, keeps files that still exist, fills arrPath and builds the folder list in spinner_list,
 * and displaySelected filters arrPath into listed_Paths and imageLst for the ImagesView adapter.
 * Row checkboxes write into thumbnailsselection, indexed by list position, so that array and
 * listed_Paths must stay aligned with the adapter. The hide button renames the selected files,
 * records each one through DBfile and then clears the lists and reruns the whole refresh chain.
 */
package com.Bridazo.manage.locker.filelocker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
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
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBfile;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.Bridazo.utility.filelock.ImagesList;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HideVideoActivity extends Activity {

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;

	private TextView tvAppTitle;

	/**
	 * Selection flag per list row, sized in refresh to the number of existing videos, so it can be
	 * longer than the filtered list; the hide loop reads index i together with
	 * listed_Paths.get(i).
	 */
	private boolean[] thumbnailsselection;

	/**
	 * Paths of existing videos in media-store order, filled from the front; slots past the last
	 * written one stay null, and displaySelected stops at the first null.
	 */
	private String[] arrPath;
	/**
	 * count accumulates existing files in refresh and is reset to zero only in the hide task's
	 * onPreExecute; positioninNavigator is the index into spinner_list of the folder being shown.
	 */
	private int count,positioninNavigator;

	/**
	 * When bselectAll is set, getView checks every row; when bunselectAll is set, it unchecks
	 * every row; with neither set, rows follow thumbnailsselection.
	 */
	private boolean bselectAll = false;
	private boolean bunselectAll = false;
	LinearLayout linearLayout = null;
	ListView list_view = null;
	ListView list_view_change_loc = null;
	
	
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();

	CheckBox cb_checkall = null;
	Button btnCancel= null;
	Button btn_change_loc=null;
	Button btn_info_ok = null;
	
	TextView txtvw_no_files=null;
	TextView txtvw_file_name = null;
	TextView txtvw_file_size = null;
	TextView txtvw_file_lastmodified = null;
	
	Dialog dialog_info = null;
	Dialog dialog_change_loc = null;
	Dialog dialog_hiddenfiles_loc = null;
	/**
	 * Shared by the hide, filter and refresh tasks; each one shows a new dialog here and dismisses
	 * whatever this field holds when it finishes.
	 */
	ProgressDialog pd = null; 


	private File sdCard = null;
	private File extSdCard = null;

	private String sdCard_path = null;
	private String extSdCard_path = null;
	
	DBfile db_file = null;

	private Cursor imagecursor = null;
	/**
	 * Written when a folder is picked in the change-location dialog and passed to displaySelected.
	 */
	String location = " ";

	/**
	 * Number of selection flags the hide task scans; it is set just before the task starts.
	 */
	private int len = 0;

	/**
	 * Full paths of the rows currently in the list, in adapter order; row views find their file by
	 * list position through this list.
	 */
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Folder names offered in the location dialog; refresh always adds "All files" first, so index
	 * 0 means no filtering.
	 */
	private ArrayList<String> spinner_list = new ArrayList<String>();
	
	/**
	 * Binds the list, the check-all box and the bottom bar, hides the no-files text, and styles
	 * the four navigation buttons so that Manage is highlighted and the other three are dimmed.
	 */
	private void init() {
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView)findViewById(R.id.tv_no_file);
		txtvw_no_files.setVisibility(View.GONE);
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(this.getResources().getText(R.string.locker));
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);

		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				optimizeHomeListener();
			}
		});
		btnRecover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				recoverHomeListener();
			}
		});
		btnEnhance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				enhanceHomeListener();
			}
		});
	}

	private void manageHomeListener() {
		Intent optimzeHomeActivity = new Intent(HideVideoActivity.this,
				ManageHomeActivity.class);
		startActivity(optimzeHomeActivity);
	}

	private void optimizeHomeListener() {
		Intent optimzeHomeActivity = new Intent(HideVideoActivity.this,
				OptimizeHomeActivity.class);
		startActivity(optimzeHomeActivity);

	}

	private void recoverHomeListener() {
		Intent optimzeHomeActivity = new Intent(HideVideoActivity.this,
				RecoverHomeActivity.class);
		startActivity(optimzeHomeActivity);
	}

	private void enhanceHomeListener() {
		Intent optimzeHomeActivity = new Intent(HideVideoActivity.this,
				EnhanceHomeActivity.class);
		startActivity(optimzeHomeActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_files_list);
		init();
		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);

		// Get memory locations
		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations();

		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");

		sdCard_path = sdCard.getAbsolutePath().toString();

		// This fixed string stays when no external card is reported; the hide loop only uses it
		// for its indexOf test, so files then go under the internal card root.
		extSdCard_path = "006Ext_sdcasrd";

		if (extSdCard != null)
			extSdCard_path = extSdCard.getAbsolutePath().toString();

		// After recreation, the saved lists are reused only when every piece and a non-empty
		// folder list came back; otherwise the media store is queried again.
		if (savedInstanceState != null) {
			imageLst = (ArrayList<ImagesList>) savedInstanceState
					.getSerializable("videoDetails");
			thumbnailsselection = savedInstanceState
					.getBooleanArray("thumbnailsSelection");

			listed_Paths = savedInstanceState
					.getStringArrayList("listed_Paths");
			arrPath = savedInstanceState.getStringArray("arrPath");
			ArrayList<String> savedLocations = savedInstanceState
					.getStringArrayList("spinner_list");
			positioninNavigator = savedInstanceState.getInt("positioninNavigator");
			if (imageLst != null && thumbnailsselection != null && arrPath != null
					&& savedLocations != null && !savedLocations.isEmpty()) {
				// The saved ArrayList replaces the field, so later add and clear calls in refresh
				// act on the restored list.
				spinner_list = savedLocations;
				ImagesView imageview = new ImagesView(this,
						R.layout.gridimageview, imageLst);
				list_view.setAdapter(imageview);
			}else
				refreshGallery();
			
		} else {

			refreshGallery();

		}

		llHeader.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();

			}

		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(HideVideoActivity.this,
								SettingsActivity.class));
					}
				});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						// setFlags replaces the earlier value, so this intent carries only
						// FLAG_ACTIVITY_CLEAR_TOP.
						startActivity(new Intent(HideVideoActivity.this,
								MoreHomeActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP));
						
					}
				});

		// Each tap flips between select-all and unselect-all, reloads the current folder, then
		// sets a flag for each row currently in the list.
		cb_checkall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!bselectAll) {
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				} else if (bselectAll) {
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}

				// displaySelected runs asynchronously, so the loop below sizes itself from the
				// list as it is before the reload finishes.
				displaySelected(spinner_list.get(positioninNavigator));
				
				for (int i = 0; i < list_view.getCount(); i++) {
					if (bselectAll)
						thumbnailsselection[i] = true;
					else
						thumbnailsselection[i] = false;
				}
				
			}

		});

		findViewById(R.id.btn_hide_file).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// A null selection array, when no list has been built yet, throws here,
						// and len falls back to 0 so the task hides nothing.
						try {
							len = thumbnailsselection.length;
						} catch (Exception e) {
							len=0;
						}
						
						new AsyncTask<Void, Void, Void>() {

							int cnt = 0;
							String destpath = null;
							String selectImages = "";
							String destLoc = null;
							String file_name = null;
							
							ArrayList<String> hiddenFilesPath = new ArrayList<String>();
							
							@Override
							protected void onPreExecute() {
								count=0;
								db_file = new DBfile(getApplicationContext());
								pd = ProgressDialog.show(HideVideoActivity.this, null, HideVideoActivity.this.getResources().getString(R.string.please_wait).toString(), true, false);
							}

							@Override
							protected Void doInBackground(Void... unused) {
								
								// Each selected index picks its source path from listed_Paths; cnt
								// counts only the files that are actually moved.
								for (int i = 0; i < len; i++) {
									if (thumbnailsselection[i]) {

										cnt = cnt + 1;

										selectImages = listed_Paths.get(i)
												.toString();

										destpath = selectImages
												.substring(selectImages
														.lastIndexOf("/") + 1);

										file_name = destpath;

										// A file whose path contains the external card root goes
										// to the hidden folder on that card, and any other file
										// goes to the internal one, so the rename stays on one
										// volume.
										if (selectImages
												.indexOf(extSdCard_path) != -1)

											destLoc = extSdCard_path
													+ "/RemoOptimizer" + "/.Hide" + "/Android" + "/.fr/";
										else
											destLoc = sdCard_path + "/RemoOptimizer" + "/.Hide" + "/Android" + "/.fr/";

										destLoc = destLoc + ".Video/";

										File lock_folder = new File(destLoc);
										lock_folder.mkdirs();

										File[] listFile = lock_folder
												.listFiles();

										// Rename when a file with the same name is already hidden
										if (listFile != null)
											for (int ii = 0; ii < listFile.length; ii++) {

												if (listFile[ii].getName()
														.toString()
														.compareTo(destpath) == 0) {
													String f_name = destpath.substring(0, destpath.lastIndexOf("."));
													String ex_name = destpath.substring(destpath.lastIndexOf("."));
													f_name = f_name+"_0";
													destpath = f_name + ex_name;
													file_name = destpath;
													break;
												}

											}

										// Appends a random six-character suffix from 36 lowercase
										// letters and digits; for example clip.mp4 is stored as
										// clip.mp4.k3x9q2, while file_name keeps clip.mp4.
										Random ran=new Random();
										StringBuilder sb=new StringBuilder(6);
										String alpanum="0123456789abcdefghijklmnopqrstuvwxyz";
										for(int j=0 ;j<6;j++){
											sb.append(alpanum.charAt(ran.nextInt(alpanum.length())));
										}
										
										destpath = destLoc + file_name+"."+sb.toString();
										
										File from = new File(selectImages);
										File to = new File(destpath);

										// A failed rename undoes the count and skips the database
										// row and the scan broadcast, so only files that actually
										// moved are recorded.
										if (!from.renameTo(to)) {
											System.out.println(HideVideoActivity.this.getResources().getString(R.string.rename_fail).toString());
											cnt = cnt - 1;
											continue;
										}
										
										// Records the display name, the original full path and the
										// stored name with its suffix, which is enough to find and
										// restore the file later.
										db_file.insert(file_name, selectImages,file_name+"."+sb.toString());
										
										hiddenFilesPath.add(selectImages);

										try{
										// Asks the media scanner to recheck the original path,
										// where the file no longer exists; any exception from the
										// broadcast is ignored.
										Intent scanFileIntent = new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										Uri uri = Uri.fromFile(new File(
												selectImages));
										scanFileIntent.setData(uri);
										sendBroadcast(scanFileIntent);
										}catch(Exception e){}

									}
								}
								
								
								return null;
							}

							@Override
							protected void onPostExecute(Void unused) {
								
								// Closed here on the UI thread after every insert in
								// doInBackground has finished.
								db_file.closeDB();

								try{
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_MOUNTED,
										Uri.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
								
								}catch(Exception e){}
								
								if (cnt == 0) {
									Toast.makeText(
											getApplicationContext(),
											HideVideoActivity.this.getResources().getString(R.string.nthg_sltd).toString(), Toast.LENGTH_LONG).show();
								} else {

									bselectAll = false;
									bunselectAll = false;
									cb_checkall.setChecked(false);
									try {
										for (int j = 0; j < thumbnailsselection.length; j++) {
											thumbnailsselection[j] = false;
										}
									} catch (Exception e) {
									}
									// refresh appends "All files" again and rebuilds the folder
									// list, so both lists are emptied first to avoid duplicate
									// entries.
									positioninNavigator=0;
									spinner_list.clear();
									listed_Paths.clear();
								}
								
								try{
									if(pd!=null)
										pd.dismiss();
								}catch(Exception e){}
								
								if(cnt!=0)
									refreshGallery();

								
								if(cnt!=0)
								{
									
									// Any touch that no view inside the dialog consumes dismisses
									// it; the empty click listener on the root layout consumes
									// taps on the content, so only touches outside it close the
									// dialog.
									dialog_hiddenfiles_loc = new Dialog(HideVideoActivity.this,R.style.PauseDialog)
									{
										@Override
									    public boolean onTouchEvent(MotionEvent event) {
									        dismiss();
									        return true;
									    }
										
									};
									
									dialog_hiddenfiles_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog_hiddenfiles_loc.setContentView(R.layout.hiddenfiles_location);
									dialog_hiddenfiles_loc.show();
									
									LinearLayout ll = (LinearLayout)dialog_hiddenfiles_loc.findViewById(R.id.ll_total_layout);
									ll.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
									

									 dialog_hiddenfiles_loc.findViewById(R.id.btn_hiddenfiles_location_close).setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												dialog_hiddenfiles_loc.dismiss();
											}
										});
									
								}
								// Runs after every hide attempt, including one that moved nothing.
								RemoUsageTracker.incrementAnUpdateInServer("Locker");
							}
						}.execute((Void[]) null);
					}
				});

		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						changeLocation();
					}
				});

		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HideVideoActivity.this,
						MoreHomeActivity.class));
			}
		});
	}
	
	/**
	 * Shows spinner_list in a dialog; picking a folder clears all selection state before
	 * reloading, so flags left from the previous folder's row positions cannot carry over.
	 */
	private void changeLocation(){
		
		dialog_change_loc = new Dialog(HideVideoActivity.this,R.style.PauseDialog)
		{
			@Override
		    public boolean onTouchEvent(MotionEvent event) {
		        dismiss();
		        return true;
		    }
			
		};
		
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		
		
		TextView tvTitle = (TextView) dialog_change_loc.findViewById(R.id.title);
		tvTitle.setText(HideVideoActivity.this.getResources().getText(R.string.select_location)); 
		
		LinearLayout ll = (LinearLayout)dialog_change_loc.findViewById(R.id.ll_total_layout);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		list_view_change_loc = (ListView)dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		
		ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(
				HideVideoActivity.this,android.R.layout.simple_list_item_1,spinner_list);
		list_view_change_loc.setAdapter(arrayAdapter1);
		
		list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {
				
				location = spinner_list.get(positon);
				positioninNavigator = positon;
				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);
				try {
					for (int j = 0; j < thumbnailsselection.length; j++) {
						thumbnailsselection[j] = false;
					}
				} catch (Exception e) {
				}
				displaySelected(location);
				Toast.makeText(HideVideoActivity.this, HideVideoActivity.this.getResources().getString(R.string.location_changed).toString()+" "+ location,Toast.LENGTH_SHORT).show();
				
				dialog_change_loc.dismiss();
				
			}
		});
	}

	/**
	 * Must run on the UI thread because it changes views. The first pass counts cursor rows; the
	 * second keeps the cursor positions whose file exists, so deleted files the media store still
	 * lists are dropped.
	 */
	private void refresh() throws Exception {

		spinner_list.add("All files");

		imageLst.clear();

		String[] proj = { MediaStore.Video.Media.DATA,
				MediaStore.Images.Media._ID };
		// Only the DATA column is read below; rows come ordered by media ID, which sets the order
		// of arrPath and of the list.
		imagecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, MediaStore.Video.Media._ID);

		int limit = 0;

		while (imagecursor.moveToNext()) {
			limit++;
		}

		List<Integer> index = new ArrayList<Integer>();

		for (int i = 0; i < limit; i++) {
			imagecursor.moveToPosition(i);

			// keep only entries whose file still exists
			int column_index_data = imagecursor
					.getColumnIndex(MediaStore.Video.Media.DATA);

			File file = new File(imagecursor.getString(column_index_data));

			if (file.exists()) {

				index.add(i);
				count = count + 1;
			}
		}

		// With no existing videos, empty arrays keep later loops and the hide task at zero length,
		// and an empty adapter clears any rows shown before.
		if (count == 0) {

			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));

			return;

		} else {

				arrPath = new String[count];
				thumbnailsselection = new boolean[count];
				
				String folder = " ";
				String temp_folder = " ";
				int cnt = 1;
				
				int i2 = 0;
				
				// a folder is offered as a location once it holds at least three consecutive videos
				for (int i = 0; i < count; i++) {
					imagecursor.moveToPosition(index.get(i));
					int column_index_data = imagecursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					
					// Every path that passes this test is written to the next free arrPath slot
					// with i2, so arrPath stays packed from the front.
					if (imagecursor.getString(column_index_data).indexOf("/RemoOptimizer/") == -1
							|| imagecursor.getString(column_index_data).indexOf("/.RemoLocker/") == -1) {
						
							arrPath[i2++] = imagecursor.getString(column_index_data);
						
							// Takes the last segment of the parent directory, for example Camera
							// from /storage/emulated/0/DCIM/Camera/clip.mp4; folders are matched
							// by this name alone.
							String arr = arrPath[i2-1].substring(0,arrPath[i2-1].lastIndexOf("/"));
							
							temp_folder = arr.substring(arr
													.lastIndexOf("/") + 1);
							
							if (temp_folder.compareTo(folder) == 0) {
								cnt = cnt + 1;
								// Trace for three videos in a row from Camera: the first sets
								// folder, the second raises cnt to 2 and skips the reset, and the
								// third raises it to 3, adds Camera once and resets cnt to 1.
								if (cnt < 3) {
									continue;
								}
								boolean found = false;
								for (int st = 0; st < spinner_list.size(); st++) {
									if (spinner_list.get(st).toString().compareTo(temp_folder) == 0) {
										found = true;
										break;
									}
								}
								if (!found)
									spinner_list.add(temp_folder);
							} else {
								folder = temp_folder;
							}
							cnt = 1;
					}
				}
		}

		index.clear();

		// Index 0 is "All files" when spinner_list was empty on entry, which is the case on first
		// load and after a hide.
		displaySelected(spinner_list.get(0));
		
	}

	/**
	 * Filters arrPath on a background thread and publishes on the UI thread. imageLst and
	 * listed_Paths are emptied and refilled in place rather than replaced, so other holders of
	 * those list objects see the new contents.
	 */
	private void displaySelected(String loc) {

		final String loc_temp = loc;
		new AsyncTask<Void, Void, Void>() {

			ArrayList<String> foundPaths = new ArrayList<String>();
			ArrayList<ImagesList> foundImages = new ArrayList<ImagesList>();

			@Override
			protected void onPreExecute() {
				
				pd = ProgressDialog.show(HideVideoActivity.this, null, HideVideoActivity.this.getResources().getString(R.string.loading).toString(), true, false);
			}

			@Override
			protected Void doInBackground(Void... unused) {

				// The null check stops at the first unfilled slot of arrPath.
				for (int i = 0; i < arrPath.length && arrPath[i]!=null; i++) {
					String locat = arrPath[i];
					String loc2 = locat.substring(0,locat.lastIndexOf("/"));
					String sub = loc2.substring(loc2.lastIndexOf("/") + 1);

					// "All files" keeps every path; any other value must equal the parent folder's
					// last segment exactly.
					if (loc_temp.compareTo("All files") == 0) {
						foundPaths.add(arrPath[i]);
					} else if (loc_temp.compareTo(sub) == 0) {
						foundPaths.add(arrPath[i]);
					}
				}
				
				for (int j = 0; j < foundPaths.size(); j++) {

					// The title is the file name without its last extension, for example clip.mp4
					// becomes clip; names without a dot stay unchanged.
					String sub = foundPaths.get(j).substring(foundPaths.get(j).lastIndexOf("/") + 1);

					if (!TextUtils.isEmpty(sub) && sub.contains(".")) {

						sub = sub.substring(0, sub.lastIndexOf("."));
					}
					ImagesList iml = new ImagesList(sub);
					foundImages.add(iml);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				
				imageLst.clear();
				listed_Paths.clear();
				imageLst.addAll(foundImages);
				listed_Paths.addAll(foundPaths);
				ImagesView imageview = new ImagesView(HideVideoActivity.this,
						R.layout.gridimageview, imageLst);
				list_view.setAdapter(imageview);

				try{
					if(pd!=null)
						pd.dismiss();
				}catch(Exception e){}

			}

		}.execute((Void[]) null);
		
	}

	/**
	 * Row adapter over imageLst. Each row's child views take the row position as their view ID,
	 * which is how the click handlers find the row's index into thumbnailsselection and
	 * listed_Paths.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList> {

		Context contxt;

		public ImagesView(Context context, int resourceId,
				ArrayList<ImagesList> imageinfo) {
			super(context, resourceId, imageinfo);

			contxt = context;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View view, ViewGroup parent) {

			DataHolder holder = null;

			ImagesList lstdetails = getItem(position);

			if (view == null) {
				LayoutInflater vi = ((Activity) contxt)
						.getLayoutInflater();
				view = vi.inflate(R.layout.gridimageview, null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) view.findViewById(R.id.image_src);
				holder.txtvw = (TextView) view
						.findViewById(R.id.textView_file_name);
				holder.chkBox = (CheckBox) view.findViewById(R.id.itemCheckBox);

				view.setTag(holder);
			} else {
				holder = (DataHolder) view.getTag();
			}
			// Recycled views are rebound here, so the IDs and listeners are replaced for the new
			// position on every call.
			holder.chkBox.setId(position);
			holder.imgvw.setId(position);
			holder.txtvw.setId(position);

			// Unchecking any row also unchecks the check-all box, which is looked up through the
			// activity.
			holder.chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					if (!isChecked)
						((CheckBox) ((Activity) contxt)
								.findViewById(R.id.cb_checck_all))
								.setChecked(false);

				}
			});
			holder.chkBox.setOnClickListener(new OnClickListener() {

				// Toggles the row flag, clears both bulk flags so rows follow the array, and
				// switches to the unselect-all state once no flag is left set.
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					bselectAll = false;
					bunselectAll = false;
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}

					boolean bunselected = true;

					try {
						for (int k = 0; k < thumbnailsselection.length; k++) {
							if (thumbnailsselection[k]) {
								bunselected = false;
								break;
							}
						}
					} catch (Exception e) {
					}

					if (bunselected) {

						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						for (int j = 0; j < list_view.getCount(); j++) {

							thumbnailsselection[j] = false;

						}

					}

				}
			});

			holder.txtvw.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();
				
					
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
	                intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(id).toString()), "video/*");
	                
	                if(intent.resolveActivity(getPackageManager()) != null){
	                	startActivity(intent);
	                	
	                }else{
	                	Toast.makeText(HideVideoActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
	                }
				}
			});
			holder.txtvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int id = v.getId();

					String str_Path = listed_Paths.get(id).toString();

					dispInfo(str_Path);

					return true;

				}
			});

			holder.imgvw.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();
				 Intent intent = new Intent();
				 intent.setAction(android.content.Intent.ACTION_VIEW);
	                intent.setDataAndType(Uri.parse("file://"+listed_Paths.get(id).toString()), "video/*");
	                
	                if(intent.resolveActivity(getPackageManager()) != null){
	                	startActivity(intent);
	                	
	                }else{
	                	Toast.makeText(HideVideoActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
	                }
				}
			});

			holder.imgvw.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int id = v.getId();

					String str_Path = listed_Paths.get(id).toString();

					dispInfo(str_Path);

					return true;

				}
			});

			// The bulk flags take precedence over the stored per-row flag when the row is drawn.
			if (bselectAll)
				holder.chkBox.setChecked(true);
			else if (bunselectAll)
				holder.chkBox.setChecked(false);
			else
				holder.chkBox.setChecked(thumbnailsselection[position]);

			holder.txtvw.setText(lstdetails.getTitle());
			
			// Builds a micro-size video thumbnail on the UI thread each time a row is bound, with
			// no caching between calls.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(new File(listed_Paths.get(position).toString()).getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
			
			holder.imgvw.setImageBitmap(thumb);
			
			return view;
		}

		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
			CheckBox chkBox;
		}
	}

	/**
	 * Shows the file's name, its size in the format from fileSize and its last-modified time in a
	 * dismissable dialog; the time is read from the file itself, not from the media store.
	 */
	private void dispInfo(String str_Path) {
		File f1 = new File(str_Path);

		dialog_info = new Dialog(HideVideoActivity.this,R.style.PauseDialog)
		{
			@Override
		    public boolean onTouchEvent(MotionEvent event) {
		        dismiss();
		        return true;
		    }
			
		};

		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog_info.setContentView(R.layout.information);
		
		dialog_info.show();
		

		dialog_info.setCancelable(true);
		
		LinearLayout ll = (LinearLayout)dialog_info.findViewById(R.id.ll_total_layout);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		

		btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
		txtvw_file_name = (TextView) dialog_info
				.findViewById(R.id.textView_name);
		txtvw_file_size = (TextView) dialog_info
				.findViewById(R.id.textView_size);
		txtvw_file_lastmodified = (TextView) dialog_info
				.findViewById(R.id.textView_lastmodified);

		txtvw_file_name.setText(f1.getName().toString());

		txtvw_file_size.setText(fileSize(f1.length()));

		// java.sql.Date extends java.util.Date, so SimpleDateFormat formats the full time, for
		// example 05/03/2021 14:07:09.
		Date lastModified = new Date(f1.lastModified());
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss");

		txtvw_file_lastmodified.setText(formatter.format(lastModified));

		btn_info_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Reports MB only above one mebibyte, otherwise KB, always with two decimals: 3,145,728 bytes
	 * gives 3.00 MB, 512,000 gives 500.00 KB, and exactly 1,048,576 gives 1024.00 KB because the
	 * test is strictly greater than 1.
	 */
	private String fileSize(long size2) {
		double size1 = size2;
		double mb = 0.00;
		DecimalFormat twoDecimal = new DecimalFormat("0.00");

		mb = size1 / (1024 * 1024);

		if (mb > 1)
			return twoDecimal.format(mb).concat(" MB");

		return twoDecimal.format(size1 / 1024).concat(" KB");
	}

	/**
	 * Shows a progress dialog, sleeps five seconds on a worker thread, then calls refresh from
	 * onPostExecute on the UI thread; any exception from refresh is discarded.
	 */
	private void refreshGallery() {

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(HideVideoActivity.this, HideVideoActivity.this.getResources().getString(R.string.rfsh_glly_video).toString(), HideVideoActivity.this.getResources().getString(R.string.please_wait_au), true, false);
			}

			@Override
			protected Void doInBackground(Void... unused) {

				try {
					Thread.currentThread();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				
				try{
					if (pd!=null) {
						pd.dismiss(); 
					}
				}catch(Exception e){}

				try {
					refresh();
				} catch (Exception e) {
				}
			}

		}.execute((Void[]) null);

	}

	/**
	 * Saves the lists, the selection array and the folder index that onCreate needs to rebuild the
	 * list without querying the media store again.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("videoDetails", imageLst);
		savedInstanceState.putBooleanArray("thumbnailsSelection",
				thumbnailsselection);

		savedInstanceState.putStringArrayList("listed_Paths", listed_Paths);
		savedInstanceState.putStringArray("arrPath", arrPath);
		savedInstanceState.putStringArrayList("spinner_list", spinner_list);
		savedInstanceState.putInt("positioninNavigator", positioninNavigator);
	}

	@Override
	public void onBackPressed() {

		// After the default back handling and finish, the hidden-videos list is opened, so going
		// back from here leads to that screen.
		super.onBackPressed();
		this.finish();
		Intent hiddenimages = new Intent(HideVideoActivity.this,
				HiddenVideosListActivity.class);
				
		startActivity(hiddenimages);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * Adapter over a list of full paths that shows each file's name with a storage icon.
	 */
	private class CustomListViewForHiddenFiles extends
			ArrayAdapter<String> {

		ArrayList<String> filesPath = new ArrayList<String>();

		Context contxt;

		public CustomListViewForHiddenFiles(Context context, int resourceId,
				ArrayList<String> filesPath) {
			super(context, resourceId, filesPath);

			contxt = context;
			this.filesPath = filesPath;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View view, ViewGroup parent) {

			DataHolder holder = null;
			
			if (view == null) {

				LayoutInflater vi = ((Activity) contxt)
						.getLayoutInflater();
				view = vi.inflate(R.layout.hiddenfiles_location_custom_list_view, null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) view.findViewById(R.id.iv_hiddenfiles_location);
				holder.txtvw = (TextView) view
						.findViewById(R.id.tv_hiddenfiles_name);
				

				view.setTag(holder);
			} else {
				holder = (DataHolder) view.getTag();
			}
			
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);
			
			String location = filesPath.get(position).toString();
			String name = location.substring(location.lastIndexOf("/")+1);
			holder.txtvw.setText(name);
			
			
			
			// The external-card test runs second, so when a path starts with both roots, the
			// external icon wins; when it matches neither, the recycled view keeps its old image.
			if(location.indexOf(sdCard_path) == 0)
			{
				holder.imgvw.setImageDrawable(HideVideoActivity.this.getResources().getDrawable(R.drawable.internal_memory_blue));
			}
			
			if(extSdCard!=null)
			{
				if(location.indexOf(extSdCard_path) == 0)
				{
					holder.imgvw.setImageDrawable(HideVideoActivity.this.getResources().getDrawable(R.drawable.sdcard_memory_blue));
				}
			}
			
			return view;
		}

		private class DataHolder {
			ImageView imgvw;
			TextView txtvw;
		}
		
	}

}
