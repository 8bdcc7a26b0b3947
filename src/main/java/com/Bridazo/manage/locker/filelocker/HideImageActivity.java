/*
 * Lists the device's gallery images from the media store, lets the user filter them by folder and
 * tick some, then moves the ticked files into a hidden folder on the same storage and records each
 * move in DBfile. refreshGallery waits and then calls refresh, which builds arrPath and the folder
 * list spinner_list. displaySelected filters arrPath into listed_Paths and imageLst and rebuilds
 * the ImagesView adapter. Row position is the shared key: thumbnailsselection, listed_Paths and
 * each row's view ids are all indexed by it, so the hide task and the click handlers find a row's
 * path through it. These lists are saved with the instance state and restored in onCreate.
 */
package com.Bridazo.manage.locker.filelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

public class HideImageActivity extends Activity
{

	public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Together these act as three states: bselectAll forces every drawn row checked, bunselectAll
	 * forces every row unchecked, and when both are false each row shows its own entry in
	 * thumbnailsselection.
	 */
	private boolean bselectAll = false, bunselectAll = false;
	LinearLayout linearLayout = null;
	ListView list_view = null, list_view_change_loc = null;
	ArrayList<ImagesList> imageLst = new ArrayList<ImagesList>();
	CheckBox cb_checkall = null;
	Button btnCancel = null, btn_change_loc = null, btn_info_ok = null;
	TextView txtvw_no_files = null, txtvw_file_name = null, txtvw_file_size = null, txtvw_file_lastmodified = null;
	Dialog dialog_info = null, dialog_change_loc = null, dialog_hiddenfiles_loc = null;
	ProgressDialog pd = null;
	private ImagesView imgsview;
	private File sdCard = null, extSdCard = null;
	private String sdCard_path = null, extSdCard_path = null;
	DBfile db_file = null;
	private Cursor imagecursor = null;
	String location = " ";
	/**
	 * count is the number of media store images whose file still exists; positioninNavigator is
	 * the index into spinner_list of the folder now shown.
	 */
	private int len = 0, count = 0, positioninNavigator;
	/**
	 * One tick per row, indexed like listed_Paths; the hide task reads listed_Paths at every index
	 * marked true here.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * Every listable image path from the last refresh; paths skipped by refresh leave null slots
	 * at the end, and displaySelected stops at the first null.
	 */
	private String[] arrPath;
	private ArrayList<String> listed_Paths = new ArrayList<String>();
	/**
	 * Holds "All files" first, followed by folder names that passed the three-in-a-row test in
	 * refresh; changeLocation shows this list as choices.
	 */
	private ArrayList<String> spinner_list = new ArrayList<String>();

	/**
	 * Binds the list, select-all box, bottom bar and empty-state text, applies the shared font and
	 * section colours to the four navigation buttons, and wires each one to open its section's
	 * home activity; onCreate calls this right after setContentView, before any view is used.
	 */
	private void init()
	{
		list_view = (ListView) findViewById(R.id.lv_files_to_hide);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checck_all);
		linearLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		txtvw_no_files = (TextView) findViewById(R.id.tv_no_file);
		txtvw_no_files.setVisibility(View.GONE);

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.locker));

		Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(fontTypeface);
		btnOptimize.setTypeface(fontTypeface);
		btnRecover.setTypeface(fontTypeface);
		btnEnhance.setTypeface(fontTypeface);

		// Manage is drawn in its highlight colour and the other three sections dimmed, marking
		// this screen as part of Manage.
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				enhanceHomeListener();
			}
		});
	}

	private void manageHomeListener()
	{
		Intent intentManage = new Intent(this, ManageHomeActivity.class);
		startActivity(intentManage);
	}

	private void optimizeHomeListener()
	{
		Intent intentOptimize = new Intent(this, OptimizeHomeActivity.class);
		startActivity(intentOptimize);
	}

	private void recoverHomeListener()
	{
		Intent intentRecover = new Intent(this, RecoverHomeActivity.class);
		startActivity(intentRecover);
	}

	private void enhanceHomeListener()
	{
		Intent intentEnhance = new Intent(this, EnhanceHomeActivity.class);
		startActivity(intentEnhance);
	}

	@Override
	public void onCreate(Bundle savedInstanceState1)
	{
		super.onCreate(savedInstanceState1);
		setContentView(R.layout.activity_hide_files_list);
		init();
		final Bundle savedInstanceState = savedInstanceState1;
		LinearLayout linearLayout_header = (LinearLayout) findViewById(R.id.ll_header);
		// The map is read by its "sdCard" and "externalSdCard" keys; only the external card may be
		// absent, which the null check below handles.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();
		// This fixed string is kept when no external card is found, so the hide task's indexOf
		// test then compares image paths against it and sends every file to the internal location.
		extSdCard_path = "006Ext_sdcasrd";

		if (extSdCard != null)
		// Sd card is present
		{
			extSdCard_path = extSdCard.getAbsolutePath().toString();
		}

		// Restored lists are reused only when both the items and the ticks came back; otherwise
		// the gallery is read again from the media store.
		if (savedInstanceState != null)
		{
			imageLst = (ArrayList<ImagesList>) savedInstanceState.getSerializable("imageDetails");
			thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
			listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");

			if (imageLst != null && thumbnailsselection != null)
			{
				spinner_list = savedInstanceState.getStringArrayList("spinner_list");
				arrPath = savedInstanceState.getStringArray("arrPath");
				positioninNavigator = savedInstanceState.getInt("positioninNavigator");
				imgsview = new ImagesView(this, R.layout.gridimageview, imageLst);
				list_view.setAdapter(imgsview);
			}
			else
			{
				refreshGallery();
			}
		}
		else
		{
			refreshGallery();
		}

		// A right swipe on the header acts like the back key, which also opens the hidden images
		// list.
		linearLayout_header.setOnTouchListener(new OnSwipeTouchListener()
		{
			public void onSwipeRight()
			{
				onBackPressed();
			}

		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent_settings = new Intent(HideImageActivity.this, SettingsActivity.class);
				startActivity(intent_settings);
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				startActivity(new Intent(HideImageActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(HideImageActivity.this, MoreHomeActivity.class));
			}
		});

		// Each click flips between select-all and unselect-all; the flags are set before
		// displaySelected rebuilds the adapter, so getView draws every row with the new state.
		cb_checkall.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!bselectAll)
				{
					bselectAll = true;
					bunselectAll = false;
					cb_checkall.setChecked(true);
				}
				else if (bselectAll)
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkall.setChecked(false);
				}
				displaySelected(spinner_list.get(positioninNavigator));
				// The loop runs over the rows of the adapter in place at the time of the click,
				// since displaySelected swaps in its new adapter only after its background work
				// ends.
				for (int i = 0; i < list_view.getCount(); i++)
				{
					if (bselectAll)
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

		findViewById(R.id.btn_hide_file).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null thumbnailsselection throws here and leaves len at 0, so the task below
				// moves nothing and reports that nothing was selected.
				try
				{
					len = thumbnailsselection.length;
				}
				catch (Exception e)
				{
					len = 0;
				}
				// Moves each ticked file off the main thread; cnt counts ticked rows, and the
				// result dialog and the gallery refresh depend on it.
				new AsyncTask<Void, Void, Void>()
				{
					int cnt = 0;
					String destpath = null, selectImages = "", destLoc = null, file_name = null;
					ArrayList<String> hiddenFilesPath = new ArrayList<String>();

					protected void onPreExecute()
					{
						// count is reset so the refresh run after the move counts existing images
						// from zero.
						count = 0;
						db_file = new DBfile(getApplicationContext());
						pd = ProgressDialog.show(HideImageActivity.this, null, getResources().getString(R.string.please_wait).toString(), true,
								false);
					}

					@Override
					protected Void doInBackground(Void... voids)
					{
						for (int source_path_count = 0; source_path_count < len; source_path_count++)
						{
							if (thumbnailsselection[source_path_count])
							{
								cnt = cnt + 1;
								selectImages = listed_Paths.get(source_path_count).toString();
								destpath = selectImages.substring(selectImages.lastIndexOf("/") + 1);
								file_name = destpath;

								// A file whose path contains the external card's path stays on
								// that card; any other file goes under the internal storage path,
								// so the move is a rename within one volume.
								if (selectImages.indexOf(extSdCard_path) != -1)
									destLoc = extSdCard_path + "/RemoOptimizer/.Hide/Android/.fr/";
								else
									destLoc = sdCard_path + "/RemoOptimizer/.Hide/Android/.fr/";
								destLoc += ".Images/";
								File f = new File(destLoc);
								f.mkdirs();
								File[] files = f.listFiles();
								for (int i = 0; files != null && i < files.length; i++)
								{
									// When a file with the exact same name is already in the
									// folder, "_0" is put before the extension, so "cat.jpg"
									// becomes "cat_0.jpg".
									if (files[i].getName().toString().compareTo(destpath) == 0)
									{
										String substr = destpath.substring(0, destpath.lastIndexOf("."));
										substr += "_0";
										substr += destpath.substring(destpath.lastIndexOf("."));
										file_name = substr;
										destpath = substr;
										break;
									}
								}
								// Six random characters from the 36 listed are appended after a
								// dot, so "cat.jpg" is stored as, for example, "cat.jpg.k3x9a2".
								Random rng = new Random();
								String characters = "0123456789abcdefghijklmnopqrstuvwxyz";
								int length = 6;
								StringBuilder text = new StringBuilder(length);
								for (int i = 0; i < length; i++)
								{
									text.append(characters.charAt(rng.nextInt(characters.length())));
								}
								destpath = destLoc + file_name + "." + text.toString();
								// A failed rename skips the database row and the scan broadcast
								// for that file, so only files that really moved are recorded.
								if (!new File(selectImages).renameTo(new File(destpath)))
								{
									System.out.println(getResources().getString(R.string.rename_fail).toString());
									continue;
								}
								// The row keeps the shown name, the original full path and the
								// stored file name, which together let the file be found again and
								// put back.
								db_file.insert(file_name, selectImages, file_name + "." + text.toString());
								hiddenFilesPath.add(selectImages);
								try
								{
									// The scan broadcast names the old path, which no longer holds
									// a file after the rename, so the media store can drop that
									// image.
									Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									i.setData(Uri.fromFile(new File(selectImages)));
									sendBroadcast(i);
								}
								catch (Exception e)
								{
								}
							}
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result)
					{
						db_file.closeDB();
						try
						{
							// A media-mounted broadcast for the external storage root asks the
							// system to rescan that storage.
							HideImageActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
									+ Environment.getExternalStorageDirectory())));
						}
						catch (Exception e1)
						{
						}
						if (cnt == 0)
						{
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd).toString(), Toast.LENGTH_LONG)
									.show();
						}
						else
						{
							bselectAll = false;
							bunselectAll = false;
							cb_checkall.setChecked(false);
							try
							{
								for (int i = 0; i < thumbnailsselection.length; i++)
								{
									thumbnailsselection[i] = false;
								}
							}
							catch (Exception e)
							{
							}
							// The view returns to "All files"; spinner_list is emptied because
							// refresh appends "All files" and the folder names again.
							positioninNavigator = 0;
							spinner_list.clear();
							listed_Paths.clear();
						}
						try
						{
							if (pd != null)
							{
								pd.dismiss();
							}
						}
						catch (Exception e1)
						{
						}
						if (cnt != 0)
						{
							refreshGallery();
						}
						if (cnt != 0)
						{
							// A touch that no view inside the dialog consumes reaches onTouchEvent
							// and closes it; the empty click listener on the root layout makes
							// that layout consume touches, so only touches outside it close the
							// dialog.
							dialog_hiddenfiles_loc = new Dialog(HideImageActivity.this, R.style.PauseDialog)
							{
								@Override
								public boolean onTouchEvent(MotionEvent event)
								{
									dismiss();
									return true;
								}
							};
							dialog_hiddenfiles_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog_hiddenfiles_loc.setContentView(R.layout.hiddenfiles_location);

							dialog_hiddenfiles_loc.show();

							((LinearLayout) dialog_hiddenfiles_loc.findViewById(R.id.ll_total_layout)).setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{

								}
							});

							dialog_hiddenfiles_loc.findViewById(R.id.btn_hiddenfiles_location_close).setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dialog_hiddenfiles_loc.dismiss();
								}
							});
						}

						// Each press of the hide button reports one use of the locker, whether or
						// not any file moved.
						RemoUsageTracker.incrementAnUpdateInServer("Locker");

					}
				}.execute((Void[]) null);
			}
		});

		findViewById(R.id.btn_extra_navigate_details).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeLocation();
			}
		});

	}

	/**
	 * Shows a progress dialog, sleeps 5000 ms on a background thread, then on the main thread
	 * dismisses the dialog and calls refresh, which queries the media store and rebuilds the
	 * lists.
	 */
	private void refreshGallery()
	{
		new AsyncTask<Void, Void, Void>()
		{
			protected void onPreExecute()
			{
				pd = ProgressDialog.show(HideImageActivity.this, getResources().getString(R.string.rfsh_glly_images).toString(),
						getResources().getString(R.string.please_wait_au), true, false);
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					Thread.currentThread();
					Thread.sleep(5000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				try
				{
					if (pd != null)
					{
						pd.dismiss();
					}
				}
				catch (Exception e)
				{
				}
				try
				{
					// Any exception from refresh is reported in a short message, and an unreadable
					// cursor leaves the current list on screen.
					refresh();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(HideImageActivity.this, "Could not load the gallery images", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute((Void[]) null);
	}

	/**
	 * Must run on the main thread, since it touches views and starts displaySelected. It adds "All
	 * files" to spinner_list, reads every image path sorted by media id, keeps those whose file
	 * exists, and records folders for the location list before showing "All files".
	 */
	private void refresh() throws Exception
	{
		spinner_list.add("All files");
		imageLst.clear();
		String[] img = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, img, null, null, MediaStore.Images.Media._ID);

		int no = 0;
		// The first pass only counts rows so the second pass can move to each position by index.
		while (imagecursor.moveToNext())
		{
			no++;
		}
		List<Integer> lstPositions = new ArrayList<Integer>();

		for (int i = 0; i < no; i++)
		{
			imagecursor.moveToPosition(i);
			int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			File imageFile = new File(imagecursor.getString(image_column_index));
			if (imageFile.exists())
			{

				lstPositions.add(i);
				count++;
			}
		}
		// With no existing images the arrays are reset to length 0, so the hide button and the row
		// handlers find empty data and the empty-state text is shown instead of the bottom bar.
		if (count == 0)
		{
			txtvw_no_files.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			arrPath = new String[0];
			thumbnailsselection = new boolean[0];
			listed_Paths.clear();
			list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imageLst));
			return;
		}

		arrPath = new String[count];
		thumbnailsselection = new boolean[count];
		String tempFolder = " ";
		for (int i = 0, pos = 0, iterate = 1; i < count; i++)
		{
			imagecursor.moveToPosition(lstPositions.get(i));
			int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Paths under "/RemoOptimizer/" that also pass through "/.RemoLocker/" are left out of
			// the list without advancing pos, which leaves null slots at the end of arrPath.
			if (imagecursor.getString(image_column_index).indexOf("/RemoOptimizer/") != -1)
			{
				if (imagecursor.getString(image_column_index).indexOf("/.RemoLocker/") != -1)
				{
					continue;
				}
			}
			arrPath[pos++] = imagecursor.getString(image_column_index);
			// The folder is the last directory name only: "/sdcard/DCIM/Camera/beach.jpg" gives
			// "Camera", so images in two folders of the same name share one location entry.
			String tmp = arrPath[pos - 1].substring(0, arrPath[pos - 1].lastIndexOf("/"));
			String folder = tmp.substring(tmp.lastIndexOf("/") + 1);
			// a folder is offered as a location once three images in a row come from it
			if (folder.compareTo(tempFolder) == 0)
			{
				iterate++;
				if (iterate < 3)
				{
					// This skip happens after the path has been stored, so the image is still
					// listed; only the folder's entry in spinner_list waits for the third image in
					// a row.
					continue;
				}
				boolean temp_b = false;
				// The folder is added only if spinner_list does not already hold it, and iterate
				// restarts at 1, so the run must reach three again before the check repeats.
				for (int m = 0; m < spinner_list.size(); ++m)
				{
					if (spinner_list.get(m).toString().compareTo(folder) == 0)
					{
						temp_b = true;
						break;
					}
				}
				if (!temp_b)
					spinner_list.add(folder);
				iterate = 1;
			}
			else
			{
				tempFolder = folder;
				iterate = 1;
			}
		}
		lstPositions.clear();
		displaySelected(spinner_list.get(0));

	}

	/**
	 * Shows the images whose parent folder name equals location, or every image when location is
	 * "All files". It builds the matching paths and titles in the background, then on the main
	 * thread replaces listed_Paths and imageLst and sets a new ImagesView, keeping row positions
	 * aligned with listed_Paths.
	 */
	private void displaySelected(final String location)
	{
		try
		{
			new AsyncTask<Void, Void, Void>()
			{
				// The new lists are built off the main thread and swapped in once they are ready.
				ArrayList<String> paths = new ArrayList<String>();
				ArrayList<ImagesList> items = new ArrayList<ImagesList>();

				protected void onPreExecute()
				{
					pd = ProgressDialog.show(HideImageActivity.this, null, getResources().getString(R.string.loading).toString(), true, false);
				}

				@Override
				protected Void doInBackground(Void... voids)
				{
					// The loop stops at the first null, so the empty slots refresh left at the end
					// of arrPath are never read.
					for (int i = 0; i < arrPath.length && arrPath[i] != null; i++)
					{
						String tmp = arrPath[i].substring(0, arrPath[i].lastIndexOf("/"));
						String folder = tmp.substring(tmp.lastIndexOf("/") + 1);
						if (location.compareTo("All files") == 0)
						{
							paths.add(arrPath[i]);
						}
						else
						{
							if (location.compareTo(folder) == 0)
							{
								paths.add(arrPath[i]);
							}
						}

					}
					for (int i = 0; i < paths.size(); ++i)
					{
						// The title is the file name without its last extension: "beach.jpg" shows
						// as "beach", and "a.b.png" as "a.b".
						String fname = paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
						// Names with no dot keep their full name, so the list items stay in step
						// with listed_Paths.
						if (!TextUtils.isEmpty(fname) && fname.contains("."))
						{
							fname = fname.substring(0, fname.lastIndexOf("."));
						}
						ImagesList img_lst = new ImagesList(fname);
						items.add(img_lst);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					imageLst.clear();
					imageLst.addAll(items);
					listed_Paths.clear();
					listed_Paths.addAll(paths);
					imgsview = new ImagesView(HideImageActivity.this, R.layout.gridimageview, imageLst);
					list_view.setAdapter(imgsview);
					try
					{
						if (pd != null)
						{
							pd.dismiss();
						}
					}
					catch (Exception e)
					{
					}
				}
			}.execute((Void[]) null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes a small thumbnail in two passes: the first reads only the size, the second samples
	 * by the larger side divided by 80. A 4000 by 3000 image gives a sample size of 50, about 80
	 * by 60 pixels. Returns null when the first pass cannot read a size.
	 */
	private Bitmap getPreview(Uri uri)
	{
		File image = new File(uri.getPath());

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;
		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = originalSize / 80;
		return BitmapFactory.decodeFile(image.getPath(), opts);
	}

	/**
	 * Opens a dialog showing the file's name, its size as formatted by fileSize, and its last
	 * modified time in day/month/year hour:minute:second form; a touch outside the content or the
	 * OK button closes it.
	 */
	private void dispInfo(String path)
	{
		File file = new File(path);
		dialog_info = new Dialog(HideImageActivity.this, R.style.PauseDialog)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				dismiss();
				return true;
			}
		};

		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.setContentView(R.layout.information);
		dialog_info.show();
		dialog_info.setCancelable(true);

		((LinearLayout) dialog_info.findViewById(R.id.ll_total_layout)).setOnClickListener(new View.OnClickListener()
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

		txtvw_file_name.setText(file.getName().toString());
		txtvw_file_size.setText(fileSize(file.length()));
		Date lastModDate = new Date(file.lastModified());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		txtvw_file_lastmodified.setText(sdf.format(lastModDate));
		btn_info_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog_info.dismiss();
			}
		});
	}

	/**
	 * Uses MB with two decimals only above one mebibyte, otherwise KB: 1572864 bytes shows "1.50
	 * MB", 512000 shows "500.00 KB", and exactly 1048576 shows "1024.00 KB".
	 */
	private String fileSize(long len)
	{
		double fsize = ((double) len) / (1024 * 1024);
		DecimalFormat df = new DecimalFormat("0.00");

		if (fsize > 1)
		{
			return df.format(fsize).concat(" MB");
		}
		else
		{
			return df.format(((double) len) / 1024).concat(" KB");
		}
	}

	/**
	 * Lists spinner_list in a dialog; choosing an entry records it as the current location, clears
	 * all ticks and both select flags, rebuilds the rows for that folder, confirms with a toast
	 * and closes the dialog.
	 */
	private void changeLocation()
	{
		dialog_change_loc = new Dialog(HideImageActivity.this, R.style.PauseDialog)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				dismiss();
				return true;
			}
		};
		dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
		dialog_change_loc.show();
		((TextView) dialog_change_loc.findViewById(R.id.title))
				.setText(getResources().getText(R.string.select_location));
		((LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HideImageActivity.this, android.R.layout.simple_list_item_1, spinner_list);
		list_view_change_loc.setAdapter(arrayAdapter);
		list_view_change_loc.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
			{
				location = spinner_list.get(position);
				positioninNavigator = position;
				bselectAll = false;
				bunselectAll = false;
				cb_checkall.setChecked(false);
				try
				{
					for (int i = 0; i < thumbnailsselection.length; i++)
					{
						thumbnailsselection[i] = false;
					}
				}
				catch (Exception e)
				{
				}
				displaySelected(location);
				Toast.makeText(HideImageActivity.this, getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT)
						.show();
				dialog_change_loc.dismiss();
			}
		});

	}

	@Override
	public void onBackPressed()
	{
		// After the normal back handling this activity is finished and the hidden images list is
		// opened, so back leads there rather than to whatever screen came before.
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, HiddenImagesListActivity.class));
	}

	/**
	 * Draws one row per ImagesList with a thumbnail, title and checkbox, reading ticks from
	 * thumbnailsselection and the full path from listed_Paths at the same position.
	 */
	public class ImagesView extends ArrayAdapter<ImagesList>
	{
		private Context contxt;

		public ImagesView(Context contxt, int resource, ArrayList<ImagesList> lst)
		{
			super(contxt, resource, lst);
			this.contxt = contxt;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			DataHolder holder = null;
			ImagesList file = getItem(position);
			if (view == null)
			{
				LayoutInflater inflater = ((Activity) contxt).getLayoutInflater();
				view = inflater.inflate(R.layout.gridimageview, null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) view.findViewById(R.id.image_src);
				holder.txtvw = (TextView) view.findViewById(R.id.textView_file_name);
				holder.chkBox = (CheckBox) view.findViewById(R.id.itemCheckBox);
				view.setTag(holder);
			}
			else
			{
				holder = (DataHolder) view.getTag();
			}

			// Each child view's id is set to the row position so its click handlers can read
			// thumbnailsselection and listed_Paths by that id; recycled views get new ids and new
			// listeners on every call.
			holder.chkBox.setId(position);
			holder.imgvw.setId(position);
			holder.txtvw.setId(position);
			holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				// Unchecking any row also unchecks the select-all box, found through the
				// activity's own view tree.
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (!isChecked)
					{
						CheckBox cb_checkall = (CheckBox) (((Activity) contxt).findViewById(R.id.cb_checck_all));
						cb_checkall.setChecked(false);
					}
				}
			});
			holder.chkBox.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// flag stays true only if no row remains ticked after this click; in that case
					// the state switches to unselect-all and every tick is cleared.
					boolean flag = true;
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					bselectAll = false;
					bunselectAll = false;

					// The array, not the box's own state, decides the new value, so the box is set
					// to match the flipped array entry.
					if (thumbnailsselection[id])
					{
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					}
					else
					{
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
					try
					{
						for (int i = 0; i < thumbnailsselection.length; i++)
						{
							if (thumbnailsselection[i])
							{
								flag = false;
								break;
							}
						}
					}
					catch (Exception e)
					{
					}

					if (flag)
					{
						bselectAll = false;
						bunselectAll = true;
						cb_checkall.setChecked(false);
						for (int i = 0; i < list_view.getCount(); i++)
						{
							thumbnailsselection[i] = false;
						}
					}
				}
			});

			holder.txtvw.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int pos = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					// The row is opened as a file URI with an image type; when no installed app
					// can handle it, a toast is shown instead of starting the activity.
					intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(pos).toString()), "image/*");
					if (intent.resolveActivity(getPackageManager()) != null)
					{
						startActivity(intent);
					}
					else
					{
						Toast.makeText(HideImageActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});
			holder.txtvw.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View clickedView)
				{
					// A long press shows the file's details and returns true, so the same press
					// does not also count as a click.
					String path = listed_Paths.get(clickedView.getId()).toString();
					dispInfo(path);
					return true;
				}
			});
			holder.imgvw.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					int pos = v.getId();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(pos).toString()), "image/*");
					if (intent.resolveActivity(getPackageManager()) != null)
					{
						startActivity(intent);
					}
					else
					{
						Toast.makeText(HideImageActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
					}
				}
			});
			holder.imgvw.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View clickedView)
				{
					String path = listed_Paths.get(clickedView.getId()).toString();
					dispInfo(path);
					return true;
				}
			});
			// The select-all flags take priority over the per-row ticks, which are read only when
			// neither flag is set.
			if (bselectAll)
			{
				holder.chkBox.setChecked(true);
			}
			else if (bunselectAll)
			{
				holder.chkBox.setChecked(false);
			}
			else
			{
				holder.chkBox.setChecked(thumbnailsselection[position]);
			}
			holder.txtvw.setText(file.getTitle());
			// The thumbnail is decoded on the main thread each time a row is drawn.
			Uri imageUri = Uri.fromFile(new File(listed_Paths.get(position).toString().toString()));
			Bitmap image = getPreview(imageUri);
			holder.imgvw.setImageBitmap(image);
			return view;
		}

		private class DataHolder
		{
			ImageView imgvw;
			TextView txtvw;
			CheckBox chkBox;
		}
	}

	/**
	 * Draws a list of folder paths by their last path segment, with an internal-memory icon when
	 * the path starts with the internal storage path and an SD card icon when it starts with the
	 * external card path.
	 */
	private class CustomListViewForHiddenFiles extends ArrayAdapter<String>
	{
		ArrayList<String> filesPath = new ArrayList<String>();
		Context contxt;

		public CustomListViewForHiddenFiles(Context contxt, int resource, ArrayList<String> lst)
		{
			super(contxt, resource, lst);
			this.contxt = contxt;
			this.filesPath = lst;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			DataHolder holder = null;
			if (view == null)
			{
				LayoutInflater inflater = ((Activity) contxt).getLayoutInflater();
				view = inflater.inflate(R.layout.hiddenfiles_location_custom_list_view, null);
				holder = new DataHolder();

				holder.imgvw = (ImageView) view.findViewById(R.id.iv_hiddenfiles_location);
				holder.txtvw = (TextView) view.findViewById(R.id.tv_hiddenfiles_name);

				view.setTag(holder);
			}
			else
			{
				holder = (DataHolder) view.getTag();
			}
			holder.txtvw.setId(position);
			holder.imgvw.setId(position);
			String path = filesPath.get(position).toString();
			String folder = path.substring(path.lastIndexOf("/") + 1);
			holder.txtvw.setText(folder);
			if (path.indexOf(sdCard_path) == 0)
			{
				holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.internal_memory_blue));
			}
			// The external test runs second, so a path matching both prefixes shows the SD card
			// icon.
			if (extSdCard != null)
			{
				if (path.indexOf(extSdCard_path) == 0)
				{
					holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.sdcard_memory_blue));
				}
			}
			return view;
		}

		private class DataHolder
		{
			ImageView imgvw;
			TextView txtvw;
		}
	}

	/**
	 * Saves under the same keys onCreate reads, so a recreated activity can show the same rows,
	 * ticks, folder list and chosen location without querying the media store again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("imageDetails", imageLst);
		outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
		outState.putStringArrayList("listed_Paths", listed_Paths);
		outState.putStringArrayList("spinner_list", spinner_list);
		outState.putStringArray("arrPath", arrPath);
		outState.putInt("positioninNavigator", positioninNavigator);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent)
	{
	}
}
