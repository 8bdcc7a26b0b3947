/*
 * Implements a recycle bin for files on the device's storage roots. When started with a file URI,
 * it moves that file into a hidden recycle folder on the same root, stores the file's original
 * path in a database and finishes. Otherwise it lists the trashed files so the user can restore or
 * permanently delete the selected ones. The static lists listitems, filespath and
 * thumbnailsselection are filled together by refreshlist, one entry per trashed file, and
 * deleteFiles and restore map selected indexes to paths through filespath. Each batch does its
 * file work on an AsyncTask and then calls refreshlist again, and restores with no recorded origin
 * are collected in deletedFiles and shown in a dialog through CustomAdapter.
 */
package com.Bridazo.recover.singleclickrecyclebin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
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
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.CustomListView;
import jaldaTec.utility.singleclickrecyclebin.DBfileForRecyclebin;
import jaldaTec.utility.singleclickrecyclebin.Data;
import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;
import jaldaTec.utility.singleclickrecyclebin.ExternalStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * Most state is static so that the static methods refreshlist, restore and information can reach
 * the list view, the progress dialog and the storage paths with only a Context. Each new instance
 * overwrites these fields in onCreate and initialize.
 */
public class RecycleBinHomeActivity extends Activity
{
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Display entries, one per trashed file, each holding the name with its random suffix removed;
	 * index i matches filespath and thumbnailsselection at the same index.
	 */
	static ArrayList<Data> listitems = new ArrayList<Data>();// listview
	/**
	 * Absolute paths of the trashed files, in the same order as listitems; deleteFiles and restore
	 * turn selected indexes into paths through this list.
	 */
	static ArrayList<String> filespath = new ArrayList<String>();// listview
	/**
	 * One selection flag per list row, added as false by the rescan in refreshlist and set to true
	 * or false for every row by the check-all handler.
	 */
	static ArrayList<Boolean> thumbnailsselection = new ArrayList<Boolean>();// listview
	/**
	 * Restores that had no recorded original location, each paired with the fallback path used;
	 * the OK button in information clears it, and so does the select-all branch of refreshlist.
	 */
	public static ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<DeletedFilesRestoredlocations>();

	public static CheckBox cb_checkAll = null;
	static ListView lv_list = null;
	static ProgressDialog pd = null;

	static File sdCard = null;
	static File extSdCard = null;

	File srcFile = null;
	File destFile = null;

	String srcLoc = null;
	String destLoc = null;

	static File[] hiddenFilesInSdcard = null;
	static File[] hiddenFilesInExtSdcard = null;

	static String sdCard_path = null, extSdCard_path = null;
	/**
	 * While either flag is true, refreshlist skips the folder scan and rebinds the current lists;
	 * restore, the restore button and a finished delete reset both flags to false so the next
	 * refresh rescans.
	 */
	public static boolean bselectAll = false;
	public static boolean bunselectAll = false;

	private static Dialog dialog_restore = null;
	static DBfileForRecyclebin dbFile = null;
	static int choice = 0;
	/**
	 * Built in initialize over the deletedFiles list object itself, so entries added during a
	 * restore appear when information sets this adapter on the dialog's list.
	 */
	static CustomAdapter customadptr = null;
	private static LinearLayout linearLayout;
	private static TextView tvNoFiles;

	/**
	 * Binds the views and navigation buttons and creates customadptr. refreshlist needs lv_list
	 * and tvNoFiles from here, so onCreate calls this before its first refresh.
	 */
	private void initialize()
	{
		lv_list = (ListView) findViewById(R.id.lv_deleted_files);
		cb_checkAll = (CheckBox) findViewById(R.id.checkBox_check_all);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout_bottom_bar);
		tvNoFiles = (TextView) findViewById(R.id.tv_no_file_in_trash);
		tvNoFiles.setVisibility(View.GONE);
		// Initializing Buttons
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		// Initializing TextViews
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.recycle_bin));

		// Setting Font Style
		Typeface plain = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(plain);
		btnOptimize.setTypeface(plain);
		btnRecover.setTypeface(plain);
		btnEnhance.setTypeface(plain);

		// Setting Background Color
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		customadptr = new CustomAdapter(RecycleBinHomeActivity.this, R.layout.custom_history_list, deletedFiles);
		// Adding onClick Listener on Buttons
		btnManage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enhanceHomeListener();
			}
		});
	}

	private void manageHomeListener()
	{
		startActivity(new Intent(RecycleBinHomeActivity.this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener()
	{
		startActivity(new Intent(RecycleBinHomeActivity.this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener()
	{
		startActivity(new Intent(RecycleBinHomeActivity.this, RecoverHomeActivity.class));
	}

	private void enhanceHomeListener()
	{
		startActivity(new Intent(RecycleBinHomeActivity.this, EnhanceHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle_bin_home);

		/**
		 * Moves a file passed in the intent data into the hidden recycle folder
		 * of the internal or external SD card.
		 */
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// Clears any default-handler choices recorded for the package that the R class belongs to.
		getPackageManager().clearPackagePreferredActivities("com.pelbero.remooptimizer");

		// sdCard is dereferenced straight away, so the map must hold an sdCard entry; the external
		// card is optional and stays null when it is absent.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		sdCard = externalLocations.get("sdCard");
		extSdCard = externalLocations.get("externalSdCard");
		sdCard_path = sdCard.getAbsolutePath().toString();
		createHiddenLocations(sdCard_path);

		// When no external card exists, extSdCard_path keeps this fixed string, so later indexOf
		// checks against it match only a path that contains this text.
		extSdCard_path = "006_123456";
		if (extSdCard != null)
		{
			extSdCard_path = extSdCard.getAbsolutePath().toString();
			createHiddenLocations(extSdCard_path);
		}
		// With data in the intent, the activity works as a move-to-trash handler for that one
		// file. finish() does not stop onCreate, so initialize and the first refresh still run
		// afterwards.
		if (uri != null)
		{
			dbFile = new DBfileForRecyclebin(getApplicationContext());
			srcLoc = intent.getDataString();

			if (srcLoc.indexOf("content://media") != -1)
			{
				Uri uri1 = intent.getData();

				Cursor cursor = null;
				try
				{
					Context context = getApplicationContext();
					String[] projection =
					{ MediaStore.Images.Media.DATA };
					cursor = context.getContentResolver().query(uri1, projection, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					srcLoc = cursor.getString(column_index);
				} finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
			} else
			{
				srcLoc = srcLoc.substring(7);
			}
			// Only the listed percent escapes are decoded. %25 is handled after %20, %23 and %24,
			// so "a%2520" becomes "a%20" and not "a ".
			srcLoc = srcLoc.replace("%20", " ");
			srcLoc = srcLoc.replace("%23", "#");
			srcLoc = srcLoc.replace("%24", "$");
			srcLoc = srcLoc.replace("%25", "%");
			srcLoc = srcLoc.replace("%26", "&");
			srcLoc = srcLoc.replace("%40", "@");
			srcLoc = srcLoc.replace("%60", "`");
			srcLoc = srcLoc.replace("%2B", "+");
			srcLoc = srcLoc.replace("%2C", ",");
			srcLoc = srcLoc.replace("%3B", ";");
			srcLoc = srcLoc.replace("%3D", "=");
			srcLoc = srcLoc.replace("%5B", "[");
			srcLoc = srcLoc.replace("%5D", "]");
			srcLoc = srcLoc.replace("%5E", "^");
			srcLoc = srcLoc.replace("%7B", "{");
			srcLoc = srcLoc.replace("%7D", "}");

			// A file whose path already lies under the recycle tree, or under the other trash
			// folder tested here, is refused with the not-deleted message instead of being moved
			// again.
			if (srcLoc.indexOf("/RemoOptimizer/") != -1 || srcLoc.indexOf("/.Remo Trash/") != -1)
			{
				Toast.makeText(RecycleBinHomeActivity.this, getResources().getString(R.string.not_deleted).toString(), Toast.LENGTH_SHORT).show();
			} else
			{
				String srcLoc_temp = srcLoc;
				int index = srcLoc.lastIndexOf("/");
				String fileFullName = srcLoc.substring(index + 1);

				// A path containing the external card's path goes to that card's recycle folder;
				// any other path goes to the internal one. If the path does not contain
				// sdCard_path, legacy mount prefixes are rewritten first: with sdCard_path
				// /storage/emulated/0, /mnt/sdcard/DCIM/a.jpg becomes
				// /storage/emulated/0/DCIM/a.jpg.
				if (this.srcLoc.indexOf(extSdCard_path) != -1)
				{
					destLoc = (extSdCard_path + "/RemoOptimizer/.Recycle/Android/.fr/.Files/");
				} else
				{
					if (srcLoc_temp.indexOf(sdCard_path) == -1)
					{
						srcLoc = srcLoc.replaceFirst("/emulated/legacy/", "/emulated/0/");
						if (srcLoc.indexOf("/storage/sdcard0") != -1)
						{
							srcLoc = srcLoc.replace("/storage/sdcard0", sdCard_path);
						} else if (srcLoc.indexOf("/mnt/sdcard") != -1)
						{
							srcLoc = srcLoc.replace("/mnt/sdcard", sdCard_path);
						} else if (srcLoc.indexOf("/sdcard") != -1)
						{
							srcLoc = srcLoc.replace("/sdcard", sdCard_path);
						}
					}
					destLoc = (sdCard_path + "/RemoOptimizer/.Recycle/Android/.fr/.Files/");
				}

				File folder = new File(destLoc);
				if (!folder.exists())
				{
					folder.mkdirs();
				}
				// A random six-character suffix of digits and lowercase letters is appended, so
				// two files with the same name usually get different trashed names, such as
				// photo.jpg.k3x9a0. refreshlist and restore strip this suffix again at the last
				// dot.
				Random rnd = new Random();
				char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
				char[] buf = new char[6];
				int length = buf.length;
				for (int idx = 0; idx < length; ++idx)
					buf[idx] = symbols[rnd.nextInt(symbols.length)];
				String str = new String(buf);

				destLoc += fileFullName + "." + str;
				srcFile = new File(this.srcLoc);
				destFile = new File(destLoc);

				// Only a file whose canonical path lies inside one of the storage roots is moved.
				// Any other file is refused, and the database is closed without an insert.
				if (!isInsideFolder(srcFile, sdCard) && !isInsideFolder(srcFile, extSdCard))
				{
					dbFile.closeDB();
					Toast.makeText(RecycleBinHomeActivity.this, getResources().getString(R.string.not_deleted).toString(), Toast.LENGTH_SHORT).show();
				} else
				{
					// A failed rename is logged and the broadcasts below still run; the database
					// insert is skipped.
					boolean success = srcFile.renameTo(destFile);
					if (!success)
					{
						System.out.println("Fail to move");
					}
					try
					{
						// The mount broadcasts here, and the scan of the old path below, ask media
						// listings to pick up the removal; an exception while sending is ignored.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + sdCard)));
						if (extSdCard != null)
						{
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + extSdCard)));
						}
					} catch (Exception e)
					{
					}
					if (success)
					{
						// The row holds the display name, the decoded original path and the
						// trashed name with its suffix. restore later passes that trashed name to
						// Get_Org_Loc, and deleteFiles passes it to delete.
						dbFile.insert(fileFullName, srcLoc, fileFullName + "." + str);
					}
					dbFile.closeDB();

					try
					{
						Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanFileIntent.setData(Uri.fromFile(new File(srcLoc)));
						sendBroadcast(scanFileIntent);
					} catch (Exception e)
					{
					}
					Toast.makeText(RecycleBinHomeActivity.this, getResources().getString(success ? R.string.file_deleted : R.string.not_deleted), Toast.LENGTH_SHORT).show();
				}
			}
			finish();
		}

		initialize();

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
		// The path is relative; refreshlist appends it to each storage root's path.
		refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", RecycleBinHomeActivity.this);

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
			public void onClick(View v)
			{
				startActivity(new Intent(RecycleBinHomeActivity.this, SettingsActivity.class));
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(RecycleBinHomeActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(RecycleBinHomeActivity.this, MoreHomeActivity.class));
			}
		});

		// Each click switches between select-all and unselect-all, so refreshlist rebinds the
		// current lists without rescanning. The loop below then sets every flag. It finishes
		// before the task's onPostExecute runs on this same thread, so the new adapter already
		// sees the updated flags.
		cb_checkAll.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (bselectAll == false)
				{
					bselectAll = true;
					bunselectAll = false;
					cb_checkAll.setChecked(true);
				} else if (bselectAll == true)
				{
					bselectAll = false;
					bunselectAll = true;
					cb_checkAll.setChecked(false);
				}
				refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", RecycleBinHomeActivity.this);
				for (int i = 0; i < lv_list.getCount(); i++)
				{
					if (bselectAll == true)
					{
						thumbnailsselection.set(i, true);
						continue;
					}
					thumbnailsselection.set(i, false);
				}
			}
		});

		findViewById(R.id.button_refresh_recyclebin).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
				startActivity(new Intent(RecycleBinHomeActivity.this, RecycleBinHomeActivity.class));
			}
		});
		findViewById(R.id.btn_select_restore).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				bselectAll = false;
				bunselectAll = false;
				cb_checkAll.setChecked(false);
				restore(RecycleBinHomeActivity.this);
			}
		});
		findViewById(R.id.btn_select_delete).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				cb_checkAll.setChecked(false);
				deleteFiles();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}

	/**
	 * Rebinds the list to the three parallel lists. When neither select flag is set, it rescans
	 * both recycle folders into freshly cleared lists on a background thread; otherwise it skips
	 * the scan, rebinds the existing lists and empties deletedFiles. Both branches show a progress
	 * dialog held in pd and dismiss it in onPostExecute. sdCard_path, lv_list and tvNoFiles must
	 * already be set.
	 */
	public static void refreshlist(final String path, final Context cntxt)
	{
		if ((bselectAll == false) && (bunselectAll == false))
		{
			// The folders are listed on the calling thread before the task starts. A missing
			// folder gives null; the exception this causes in doInBackground is caught, so the
			// entries added up to that point remain and the rest are skipped.
			hiddenFilesInSdcard = new File(sdCard_path + path).listFiles();
			if (extSdCard != null)
			{
				hiddenFilesInExtSdcard = new File(extSdCard_path + path).listFiles();
			}
			// The lists are cleared here and refilled only in doInBackground; the adapter is built
			// in onPostExecute, after all three lists have grown together.
			listitems.clear();
			filespath.clear();
			thumbnailsselection.clear();
			AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					pd = ProgressDialog.show(cntxt, null, cntxt.getResources().getString(R.string.please_wait).toString(), true, false);
				}

				@Override
				protected Void doInBackground(Void... arg0)
				{
					/*
					 * Read all Files from Sdcard and Apped to list
					 */
					try
					{
						Log.e("", "hiddenFilesInSdcard:-" + hiddenFilesInSdcard.length);
						for (File fileRefresh : hiddenFilesInSdcard)
						{
							String filename = fileRefresh.getName().toString();
							// The text after the last dot is the suffix added when the file was
							// trashed, so photo.jpg.k3x9a0 is listed as photo.jpg. A name without
							// a dot makes substring throw, which ends the scan at that file.
							filename = filename.substring(0, filename.lastIndexOf("."));
							Data obj_itemDetails = new Data(filename);
							listitems.add(obj_itemDetails);
							thumbnailsselection.add(false);
							filespath.add(fileRefresh.getAbsolutePath().toString());
							Log.e("", "size;-" + filespath.size());
						}
						if (extSdCard != null)
						{
							/*
							 * Read all Files from ExternalSdcard and Apped to
							 * list
							 */
							for (File f : hiddenFilesInExtSdcard)
							{
								String filename = f.getName().toString();
								filename = filename.substring(0, filename.lastIndexOf("."));
								Data obj_itemDetails = new Data(filename);
								listitems.add(obj_itemDetails);
								thumbnailsselection.add(false);
								filespath.add(f.getAbsolutePath().toString());
							}
						}
					} catch (Exception e)
					{
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{

					// An empty filespath shows the no-files message; the adapter is still set, so
					// the list shows no rows.
					if (filespath.size() == 0)
					{
						tvNoFiles.setVisibility(View.VISIBLE);
					} else
					{
						tvNoFiles.setVisibility(View.GONE);
					}
					// Set these values to Custom List View.
					CustomListView customListView = new CustomListView(cntxt, R.layout.gridimageview, listitems, filespath, thumbnailsselection);
					lv_list.setAdapter(customListView);

					try
					{
						if (pd != null)
							pd.dismiss();
					} catch (Exception e)
					{
					}
				}

			};
			execute.execute((Void) null);
		} else
		{
			// Select-all or unselect-all branch: nothing is scanned, and the existing lists, whose
			// flags the check-all handler sets, are bound to a new adapter.
			AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected void onPreExecute()
				{
					pd = ProgressDialog.show(cntxt, null, cntxt.getResources().getString(R.string.please_wait).toString(), true, false);
				}

				@Override
				protected Void doInBackground(Void... arg0)
				{
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					/* set these values to Custom List View */
					CustomListView customListView = new CustomListView(cntxt, R.layout.gridimageview, listitems, filespath, thumbnailsselection);
					lv_list.setAdapter(customListView);
					try
					{
						if (pd != null)
							pd.dismiss();
					} catch (Exception e)
					{
					}
					if (deletedFiles.size() != 0)
					{
						deletedFiles.clear();
					}
				}

			};
			execute.execute((Void) null);
		}
	}

	/**
	 * Counts the entries in the given folder under each storage root, resolving the roots again
	 * instead of using the static fields. Each folder must exist, because listFiles returns null
	 * otherwise.
	 */
	public int noOfFilesInRecyclebin(String path)
	{
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
		File sdCardFile = externalLocations.get("sdCard");
		File extSdCardFile = externalLocations.get("externalSdCard");

		String sdCardPath = sdCardFile.getAbsolutePath().toString();
		long noOfFiles = (new File(sdCardPath + path).listFiles()).length;

		if (extSdCardFile != null)
		{
			String extSdCardPath = extSdCardFile.getAbsolutePath().toString();
			noOfFiles += (new File(extSdCardPath + path).listFiles()).length;
		}
		return (int) noOfFiles;
	}

	/**
	 * Permanently deletes the selected trashed files. The first pass counts the true flags and the
	 * second copies the matching filespath entries: flags [false, true, true] give count 2 and the
	 * paths at indexes 1 and 2. With nothing selected, only a toast is shown, and its text depends
	 * on whether the list is empty.
	 */
	private void deleteFiles()
	{
		int totalItems = thumbnailsselection.size();
		int count = 0;
		for(int i = 0; i < totalItems; i++)
		{
			if(thumbnailsselection.get(i))
			{
				count++;
			}
			
		}
		int len = 0;
		String selectedFiles[] = new String[count];

		for (int i = 0; i < totalItems; i++)
		{
			if (thumbnailsselection.get(i))
			{
				selectedFiles[len] = filespath.get(i).toString();
				len++;
			}
		}

		if (selectedFiles.length == 0)
		{
			if (totalItems == 0)
			{
				Toast.makeText(RecycleBinHomeActivity.this, getResources().getString(R.string.nofiles_del).toString(), Toast.LENGTH_LONG).show();
			} else
			{
				Toast.makeText(RecycleBinHomeActivity.this, getResources().getString(R.string.not_selected_to_del).toString(), Toast.LENGTH_LONG).show();
			}
		} else
		{
			AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected void onPreExecute()
				{
					dbFile = new DBfileForRecyclebin(RecycleBinHomeActivity.this);

					Context cntxt = RecycleBinHomeActivity.this;
					pd = ProgressDialog.show(cntxt, null, cntxt.getResources().getString(R.string.please_wait).toString(), true, false);
				}

				@Override
				protected Void doInBackground(Void... arg0)
				{
					// A database row is removed only for a file that was actually deleted from
					// disk, keyed by the trashed name including its random suffix.
					for (int i = 0; i < selectedFiles.length; i++)
					{
						File f = new File(selectedFiles[i].toString());
						if (f.delete())
						{
							String str = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);

							long deleteDBrow = dbFile.delete(str);
							if (deleteDBrow > 0)
							{
								System.out.println("deletede from DB");
							}
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{

					// Once the batch is done, both select flags and every row flag are cleared, so
					// the refreshlist at the end rescans the folders.
					dbFile.closeDB();
					bselectAll = false;
					bunselectAll = false;
					for (int i = 0; i < thumbnailsselection.size(); i++)
					{
						thumbnailsselection.set(i, false);
					}
					try
					{
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + sdCard)));
						if (extSdCard != null)
						{
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + extSdCard)));
						}
					} catch (Exception e)
					{
					}
					try
					{
						if (pd != null)
							pd.dismiss();
					} catch (Exception e)
					{
					}
					refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", RecycleBinHomeActivity.this);
				}
			};
			execute.execute((Void[]) null);
		}

	}

	/**
	 * Moves each selected trashed file back to where it came from. The flags are taken from
	 * CustomListView.getThumbnailsselection() and applied to filespath by index, so both must have
	 * the same order. The original folder comes from the database; a file with no record goes to a
	 * fallback folder on its storage root and is listed afterwards in a dialog.
	 */
	public static void restore(final Context cntxt)
	{
		thumbnailsselection = CustomListView.getThumbnailsselection();
		int totalItems = thumbnailsselection.size();
		int count = 0;
		for(int i = 0; i < totalItems; i++)
		{
			if(thumbnailsselection.get(i))
			{
				count++;
			}
		}
		int len = 0;
		String selectedFiles[] = new String[count];

		for (int i = 0; i < totalItems; i++)
		{
			if (thumbnailsselection.get(i))
			{
				selectedFiles[len] = filespath.get(i).toString();
				len++;
			}
		}

		if (selectedFiles.length == 0)
		{
			if (totalItems == 0)
			{
				Toast.makeText(cntxt, cntxt.getResources().getString(R.string.nofiles_restore).toString(), Toast.LENGTH_LONG).show();
			} else
			{
				Toast.makeText(cntxt, cntxt.getResources().getString(R.string.not_selected).toString(), Toast.LENGTH_LONG).show();
			}
		} else
		{
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
			{
				String destpath = null;
				String destloc = null;
				String file_name = null;

				@Override
				protected void onPreExecute()
				{
					dbFile = new DBfileForRecyclebin(cntxt);
				}

				@Override
				protected Void doInBackground(Void... arg0)
				{
					for (int i = 0; i < selectedFiles.length; i++)
					{
						// For a trashed path ending in photo.jpg.k3x9a0, temp keeps
						// photo.jpg.k3x9a0 as the database key and destpath becomes photo.jpg.
						destpath = selectedFiles[i].substring(selectedFiles[i].lastIndexOf("/") + 1);
						String temp = destpath;
						destpath = destpath.substring(0, destpath.lastIndexOf("."));
						file_name = destpath;

						/*
						 * Look up the original location in the database
						 */
						try
						{
							// The result is compared with the text "not found" to detect a missing
							// row; in that case the fallback folder is used and the file is queued
							// for the dialog. The path is then cut after its last slash, so
							// /storage/emulated/0/DCIM/photo.jpg gives /storage/emulated/0/DCIM/.
							destloc = dbFile.Get_Org_Loc(temp);

							/*
							 * Not in the database: restore to a fallback folder
							 */
							if (destloc.compareTo("not found") == 0)
							{
								destloc = restoreToDifferentLoc(selectedFiles[i]);
								DeletedFilesRestoredlocations item = new DeletedFilesRestoredlocations(file_name, destloc);
								deletedFiles.add(item);
							}
							destloc = destloc.substring(0, destloc.lastIndexOf("/") + 1);

						} catch (Exception ex)
						{
						}

						File folder = new File(destloc);
						if (!folder.exists())
						{
							folder.mkdirs();
						}

						File[] fList = folder.listFiles();

						/*
						 * Check filename is exist in destination folder.
						 */
						try
						{
							// On a name clash "_0" goes before the extension, e.g.
							// "photo.jpg" becomes "photo_0.jpg"; if that name is taken too,
							// "_1", "_2" and so on are tried. A null listing or a name with no
							// dot leaves the name as it is.
							for (int j = 0; j < fList.length; j++)
							{
								if (fList[j].getName().toString().compareTo(destpath) == 0)
								{
									String temp_str = destpath.substring(0, destpath.lastIndexOf("."));
									String ext_str = destpath.substring(destpath.lastIndexOf("."));
									int n = 0;
									do
									{
										destpath = temp_str + "_" + n++ + ext_str;
									} while (new File(destloc + destpath).exists());
									break;
								}
							}
						} catch (Exception e)
						{

						}
						// destloc ends with a slash, so joining the two strings gives the full
						// target path.
						destpath = destloc + destpath;

						File dest = new File(destpath);
						File sour = new File(selectedFiles[i]);
						// If the rename fails, the file stays in the recycle folder and keeps its
						// database row, so it appears again after the refresh.
						boolean success = sour.renameTo(dest);

						if (!success)
						{
							System.out.println("Failed to move");
						}

						// The row is removed only when the rename succeeded.
						if (success)
						{
							long result = dbFile.delete(temp);
							if (result > 0)
							{
								Log.i("info", "db file updated");
							}
						}

						/* Refreshing gallery */
						try
						{
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(destpath)));
							cntxt.sendBroadcast(intent);
						} catch (Exception e)
						{
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					dbFile.closeDB();
					bselectAll = false;
					bunselectAll = false;
					for (int i = 0; i < thumbnailsselection.size(); i++)
					{
						thumbnailsselection.set(i, false);
					}
					try
					{
						cntxt.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + sdCard)));
						if (extSdCard != null)
						{
							cntxt.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + extSdCard)));
						}
					} catch (Exception e)
					{
					}
					try
					{
						if (pd != null)
							pd.dismiss();
					} catch (Exception e)
					{
					}
					// The dialog opens only when at least one file went to a fallback folder.
					// refreshlist then rescans, because both select flags were cleared above.
					if (deletedFiles.size() != 0)
					{
						information(cntxt);
					}
					refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", cntxt);
				}
			};
			task.execute((Void[]) null);
		}
	}

	/*
	 * restoreToDifferentLocation
	 */
	private static String restoreToDifferentLoc(String srcFile)
	{
		String destinationLoc = null;
		if (srcFile.indexOf(sdCard_path) != -1)
		{
			destinationLoc = (sdCard_path + "/Restored from Optimizer/");
		}
		if (srcFile.indexOf(extSdCard_path) != -1)
		{
			destinationLoc = (extSdCard_path + "/Restored from Optimizer/");
		}

		return destinationLoc;
	}

	/**
	 * Shows a dialog without a title that lists the fallback restores through customadptr. The
	 * overridden onTouchEvent returns true, so a touch outside the content does not dismiss the
	 * dialog; the OK button dismisses it and empties deletedFiles.
	 */
	private static void information(final Context context)
	{
		dialog_restore = new Dialog(context, R.style.PauseDialog)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				return true;
			}
		};
		dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_restore.setContentView(R.layout.restore_to_different_loc);
		dialog_restore.show();
		ListView lv_restore_to_diff = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
		lv_restore_to_diff.setAdapter(customadptr);
		dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog_restore.dismiss();
				deletedFiles.clear();
			}
		});
		LinearLayout ll_total_layout = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);
		// Setting a click listener makes the layout clickable, so it takes taps even though the
		// handler does nothing.
		ll_total_layout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

			}
		});
	}

	/**
	 * Compares canonical paths, so symlinks and .. segments are resolved before the prefix test.
	 * The added separator keeps a base of /storage/sdcard from matching /storage/sdcard1/x. A null
	 * base, or an IOException while resolving either path, gives false.
	 */
	private static boolean isInsideFolder(File file, File base)
	{
		if (base == null)
		{
			return false;
		}
		try
		{
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator))
			{
				basePath += File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Creates the recycle folder under the given root if it is missing, so refreshlist has a
	 * directory to list.
	 */
	private void createHiddenLocations(String locations)
	{
		String tempSrcLoc = locations + "/RemoOptimizer/.Recycle/Android/.fr/.Files";
		File folder = new File(tempSrcLoc);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Adapter over deletedFiles for the fallback-restore dialog; each row shows the file name and
	 * the folder the file was restored to.
	 */
	public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations>
	{

		Context context;

		public CustomAdapter(Context context, int resourceId, ArrayList<DeletedFilesRestoredlocations> items)
		{
			super(context, resourceId, items);
			this.context = context;
		}

		/*
		 * private view holder class
		 */
		private class ViewHolder
		{
			TextView tvType;
			TextView tvTime;

		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			DeletedFilesRestoredlocations rowItem = getItem(position);

			// The cast needs the adapter's context to be an Activity, which initialize satisfies
			// by passing this activity.
			LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
			// A row view is inflated once and then reused through the ViewHolder stored in its
			// tag; both text views get the row position as their id.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.custom_history_list, null);
				holder = new ViewHolder();
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_title_in_history);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_data_in_history);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			holder.tvTime.setId(position);
			holder.tvType.setId(position);
			holder.tvTime.setText(rowItem.getFileName().toString());
			holder.tvType.setText(rowItem.getRestoredLoc().toString());

			return convertView;
		}
	}

}
