/*
 * Lists the backed-up APK files in the external-storage folder RemoOptimizer/Backup/Apps and shows
 * each one by file name with the icon read from the archive. onCreate wires the header and the
 * navigation bar, then getBackupApps fills appsList on a background thread, sorts it and builds
 * CustomAdptr on the UI thread. A tap on a row, or Restore in the long-press dialog, sends the
 * file to an ACTION_VIEW intent with the Android package MIME type. Delete removes the file and
 * relaunches this activity so the list is read from disk again.
 */
package com.Bridazo.manage.appmanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RestoreAppsActivity extends Activity {
	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;

	private TextView tvAppTitle;

	/**
	 * Holds the most recent long-press dialog, and its buttons dismiss through this field, so each
	 * new long press replaces the reference.
	 */
	private Dialog dialog_long_press = null;

	private TextView tvNoFiles = null;

	/**
	 * Filled in doInBackground and read on the UI thread only after onPostExecute starts; the
	 * adapter receives this same list object, so sorting it first fixes the row order.
	 */
	private ArrayList<String> appsList = new ArrayList<String>();
	private ListView lvApps = null;

	/**
	 * Must run after setContentView, because every findViewById here looks in the inflated layout;
	 * the "no files" text stays hidden until loading ends.
	 */
	private void init() {
		tvNoFiles = (TextView) findViewById(R.id.tv_no_file_in_view_back_up_apps);
		tvNoFiles.setVisibility(View.GONE);

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

		// Only the Manage button gets the highlight color and the other three get the dim colors,
		// marking the section this screen belongs to.
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		lvApps = (ListView) findViewById(R.id.lv_apps_to_restore);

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

	private void manageHomeListener() {
		startActivity(new Intent(this, ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(this, OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(this, RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(this, EnhanceHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_apps);
		init();

		// A right swipe on the header acts like the back button.
		findViewById(R.id.ll_header).setOnTouchListener(new OnSwipeTouchListener() {

			public void onSwipeRight() {
				onBackPressed();
			}
		});
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RestoreAppsActivity.this, SettingsActivity.class));
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// go to home screen
				startActivity(new Intent(RestoreAppsActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// go to more screen
				startActivity(new Intent(RestoreAppsActivity.this, MoreHomeActivity.class));
			}
		});

		// Runs after init because onPostExecute uses tvNoFiles and lvApps, which init assigns.
		getBackupApps();

	}

	/**
	 * Loads the backup list in three steps: show a progress dialog, list the folder off the UI
	 * thread, then update the views and dismiss the dialog.
	 */
	private void getBackupApps() {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// Indeterminate and not cancelable, so it stays up until onPostExecute dismisses
				// it.
				pd = ProgressDialog.show(RestoreAppsActivity.this, getResources().getString(R.string.loading), getResources().getString(
						R.string.please_wait), true, false);
			}

			@Override
			protected Void doInBackground(Void... params) {

				try {
					File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "RemoOptimizer/Backup/Apps/");
					// If the folder is missing or unreadable, listFiles returns null and the loop
					// throws. The catch then leaves the list empty, so the "no files" text
					// appears. Every entry, subfolders included, is added as an absolute path.
					for (File f : file.listFiles()) {
						appsList.add(f.getAbsolutePath().toString());
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Called once per load with the tag "Backup", whether or not any files were found.
				RemoUsageTracker.incrementAnUpdateInServer("Backup");
				if (appsList.size() == 0) {
					tvNoFiles.setVisibility(View.VISIBLE);
				} else {
					tvNoFiles.setVisibility(View.GONE);
				}
				// Compares whole paths without regard to case. All entries share the same folder
				// prefix, so this orders them by file name: ".../Apps/alpha.apk" comes before
				// ".../Apps/Beta.apk", although a plain compareTo would put 'B' before 'a'.
				Collections.sort(appsList, new Comparator() {

					public int compare(Object o1, Object o2) {
						return o1.toString().compareToIgnoreCase(o2.toString());
					}

				});
				CustomAdptr customVw = new CustomAdptr(RestoreAppsActivity.this, R.layout.restore_apps_list_view, appsList);
				lvApps.setAdapter(customVw);
				// A null check guards the dismiss, and any exception is swallowed, so a failed
				// dismiss cannot affect the list already set.
				try {
					if (pd != null) {
						pd.dismiss();
					}
				} catch (Exception e) {

				}
			}
		}.execute();
	}

	/**
	 * Binds each path to a row, showing the name without its extension and the icon parsed from
	 * the APK, and attaches the restore and delete actions to the row.
	 */
	class CustomAdptr extends ArrayAdapter<String> {

		Context context;
		ArrayList<String> files = new ArrayList<String>();

		public CustomAdptr(Context context, int layout_id, ArrayList<String> files) {
			super(context, layout_id, files);
			this.context = context;
			this.files = files;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Drawable pckgIcon = null;

			Holder holderObj;

			// Inflates a row only when no recycled view is given, and caches its child views in
			// the tag so reused rows skip the lookups.
			if (convertView == null) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				convertView = vi.inflate(R.layout.restore_apps_list_view, null);
				holderObj = new Holder();

				holderObj.txtVw = (TextView) convertView.findViewById(R.id.textView_app_name);
				holderObj.imgVw = (ImageView) convertView.findViewById(R.id.imageView_app_icon);

				holderObj.llRestoreApps = (LinearLayout) convertView.findViewById(R.id.ll_restore_app_list_view);
				convertView.setTag(holderObj);
			} else {
				holderObj = (Holder) convertView.getTag();

			}

			holderObj.txtVw.setId(position);
			holderObj.imgVw.setId(position);
			holderObj.llRestoreApps.setId(position);

			// Listeners are created again on each bind so they capture the current position; a
			// recycled row therefore acts on the file it now shows.
			holderObj.llRestoreApps.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					File file = new File(files.get(position).toString());
					intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
					startActivity(intent);
				}
			});

			holderObj.llRestoreApps.setOnLongClickListener(new android.view.View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Dialog.onTouchEvent only gets touches that no view inside the window
					// consumed, so touching outside the content dismisses the dialog.
					dialog_long_press = new Dialog(RestoreAppsActivity.this, R.style.PauseDialog) {

						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};

					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog_long_press.setContentView(R.layout.powermanager_long_press);
					dialog_long_press.show();
					LinearLayout layout = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					// Giving the content a click listener makes it consume taps, so taps on the
					// dialog body do not reach onTouchEvent and close it.
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// do nothing
						}
					});
					// The shared long-press layout's edit button is relabeled and reused as
					// Restore, with the same install intent as a plain tap.
					Button btnRestore = (Button) dialog_long_press.findViewById(R.id.btn_profile_edit);
					btnRestore.setText(getResources().getString(R.string.restore_contact));
					btnRestore.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();

							Intent intent = new Intent();
							intent.setAction(android.content.Intent.ACTION_VIEW);
							File file = new File(files.get(position).toString());
							intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
							startActivity(intent);

						}
					});

					Button btnDelete = (Button) dialog_long_press.findViewById(R.id.btn_profile_delete);
					btnDelete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog_long_press.dismiss();
							File f = new File(files.get(position).toString());
							// On a successful delete the activity finishes and starts a new
							// instance, which lists the folder again. If the delete fails, nothing
							// changes and no message is shown.
							if (f.delete()) {
								finish();
								Intent intent = new Intent(RestoreAppsActivity.this, RestoreAppsActivity.class);
								startActivity(intent);

							}
						}
					});

					return true;
				}

			});

			// The shown name drops the folder and the extension, e.g. ".../Apps/Foo.apk" becomes
			// "Foo". A name without a dot is shown whole.
			String appFileName = files.get(position).substring(files.get(position).lastIndexOf("/") + 1);
			int dotIndex = appFileName.lastIndexOf(".");
			holderObj.txtVw.setText(dotIndex < 0 ? appFileName : appFileName.substring(0, dotIndex));

			final PackageManager pm = context.getPackageManager();
			// Parses the archive without installing it and returns null when the file is not a
			// readable package; in that case pckgIcon stays null and the row's image is cleared.
			PackageInfo info = pm.getPackageArchiveInfo(files.get(position).toString(), PackageManager.GET_ACTIVITIES);

			if (info != null) {
				final ApplicationInfo appInfo = info.applicationInfo;
				// Pointing both source paths at the archive lets loadIcon read the icon resource
				// from that file, since the package is not installed.
				appInfo.sourceDir = (files.get(position).toString());
				appInfo.publicSourceDir = (files.get(position).toString());
				pckgIcon = appInfo.loadIcon(context.getPackageManager());
			}
			holderObj.imgVw.setImageDrawable(pckgIcon);
			return convertView;
		}

		/**
		 * Caches one row's child views so getView can reach them without calling findViewById
		 * again.
		 */
		class Holder {
			TextView txtVw;
			ImageView imgVw;
			LinearLayout llRestoreApps;
		}
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
