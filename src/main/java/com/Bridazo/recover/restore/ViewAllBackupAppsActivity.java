/*
 * Lists the files in a fixed backup folder on external storage and shows each with the icon read
 * from it as a package archive and its name without the extension. getBackupApps runs last in
 * onCreate, after init has looked up the views. An AsyncTask fills appsList off the UI thread. Its
 * onPostExecute then sorts the list on the UI thread and hands it to CustomAdptr. Tapping a row
 * asks the system to open the file as an Android package. A long press opens a dialog that can do
 * the same or delete the file, and a successful delete restarts the activity so the list is
 * rebuilt.
 */
package com.Bridazo.recover.restore;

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
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewAllBackupAppsActivity extends Activity {

	/**
	 * Rebuilt on every long press. It is kept in a field so the dialog's own button listeners can
	 * dismiss it.
	 */
	private Dialog dialog_long_press = null;

	private TextView tvNoFiles = null;

	/**
	 * Absolute paths of the backup files. doInBackground adds to it on the worker thread, and it
	 * is read only afterwards in onPostExecute. The adapter is given this same list, not a copy.
	 */
	private ArrayList<String> appsList = new ArrayList<String>();

	private ListView lvApps = null;

	/** Navigation buttons */
	private Button btnManage, btnRecover, btnOptimize, btnEnhance;

	/** Application title */
	private TextView btnApplicationTitle;

	/**
	 * Looks up views, so it must run after setContentView. Recover is highlighted and the other
	 * three sections are dimmed.
	 */
	private void init() {
		tvNoFiles = (TextView) findViewById(R.id.tv_no_file_in_view_back_up_apps);
		tvNoFiles.setVisibility(View.GONE);
		/* navigation buttons */
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		/* application title */
		btnApplicationTitle = (TextView) findViewById(R.id.tv_app_title);

		btnApplicationTitle.setText(getResources().getText(R.string.restore));

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_HIGHLIGHT));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		lvApps = (ListView) findViewById(R.id.lv_apps_to_restore);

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

	private void manageHomeListener() {
		Intent i = new Intent(this, ManageHomeActivity.class);
		startActivity(i);
	}

	private void optimizeHomeListener() {
		Intent i = new Intent(this, OptimizeHomeActivity.class);
		startActivity(i);
	}

	private void recoverHomeListener() {
		Intent i = new Intent(this, RecoverHomeActivity.class);
		startActivity(i);
	}

	private void enhanceHomeListener() {
		Intent i = new Intent(this, EnhanceHomeActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_restore_apps);

		init();

		View ll = findViewById(R.id.ll_header);
		// Swiping right on the header acts like the back key.
		ll.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ViewAllBackupAppsActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SINGLE_TOP with CLEAR_TOP reuses an existing MoreHomeActivity in the task and
				// removes the activities above it, whereas the logo button pushes a new instance.
				startActivity(new Intent(ViewAllBackupAppsActivity.this, MoreHomeActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ViewAllBackupAppsActivity.this, MoreHomeActivity.class);
				startActivity(intent);
			}
		});

		// Called last so tvNoFiles and lvApps are already set when onPostExecute uses them.
		getBackupApps();
	}

	private void getBackupApps() {
		// Async task
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the UI thread before doInBackground and shows an
				// indeterminate dialog that the user cannot cancel.
				mProgressDialog = ProgressDialog.show(ViewAllBackupAppsActivity.this, getResources().getString(R.string.loading),
						getResources().getString(R.string.please_wait), true, false);
			}

			ProgressDialog mProgressDialog;

			@Override
			protected Void doInBackground(Void... parameter) {
				File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "RemoOptimizer/Backup/Apps/");

				// listFiles() returns null when the backup folder does not exist yet
				if (f.listFiles() != null) {
					for (File tmp : f.listFiles()) {
						appsList.add(tmp.getAbsolutePath().toString());
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// An empty folder still gets an empty adapter; the only difference is that the
				// no-files label is shown.
				if (appsList.size() == 0) {
					tvNoFiles.setVisibility(View.VISIBLE);
				} else {
					tvNoFiles.setVisibility(View.GONE);
				}

				// Every path shares the same folder prefix, so this case-insensitive order follows
				// the file names. For example, "b.apk" sorts before "C.apk".
				Collections.sort(appsList, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						return object1.toString().compareToIgnoreCase(object2.toString());
					}
				});

				CustomAdptr adptr = new CustomAdptr(ViewAllBackupAppsActivity.this, R.layout.restore_apps_list_view, appsList);

				lvApps.setAdapter(adptr);
				try {
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
				} catch (Exception ex) {

				}
			}
		}.execute();
		// Async task end.
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

	}

	/**
	 * Adapter over the list of backup paths. Rows use a Holder kept in the view tag, so recycled
	 * rows skip findViewById.
	 */
	class CustomAdptr extends ArrayAdapter<String> {
		Context context;
		ArrayList<String> files = new ArrayList<String>();

		public CustomAdptr(Context context, int layoutResourceId, ArrayList<String> files) {
			super(context, layoutResourceId, files);

			this.context = context;
			this.files = files;

		}
class Holder {
			TextView txtVw;
			ImageView imgVw;
			LinearLayout llRestoreApps;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row only when there is no recycled view; otherwise the cached Holder
			// is reused.
			View row = convertView;
			Holder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(R.layout.restore_apps_list_view, null);

				holder = new Holder();

				holder.txtVw = (TextView) row.findViewById(R.id.textView_app_name);
				holder.imgVw = (ImageView) row.findViewById(R.id.imageView_app_icon);
				holder.llRestoreApps = (LinearLayout) row.findViewById(R.id.ll_restore_app_list_view);

				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			// Each child view's id is set to the row position.
			holder.txtVw.setId(position);
			holder.imgVw.setId(position);
			holder.llRestoreApps.setId(position);

			// Listeners are attached again on every getView call, so a recycled row captures the
			// current position and not the one it was built for.
			holder.llRestoreApps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					// ACTION_VIEW with the package-archive MIME type lets an installer handle the
					// file, which is referenced by a file URI built from its absolute path.
					i.setDataAndType(Uri.parse("file://" + files.get(position).toString()), "application/vnd.android.package-archive");
					startActivity(i);
				}
			});

			holder.llRestoreApps.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					// No view in the dialog consumes a touch outside its content, so that touch
					// reaches this override and closes the dialog.
					dialog_long_press = new Dialog(ViewAllBackupAppsActivity.this, R.style.PauseDialog) {
						@Override
						public boolean onTouchEvent(MotionEvent event) {
							dismiss();
							return true;
						}
					};

					dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog_long_press.setContentView(R.layout.powermanager_long_press);

					dialog_long_press.show();
					LinearLayout llTitle = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
					// An empty click listener makes the title consume its touches, so tapping it
					// does not fall through to the dialog's onTouchEvent and close it.
					llTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});

					// The shared long-press layout's edit button is relabelled here and made to
					// install the file, just like a plain tap on the row.
					Button btnRestore = (Button) dialog_long_press.findViewById(R.id.btn_profile_edit);
					btnRestore.setText(getResources().getString(R.string.restore_contact));
					btnRestore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							dialog_long_press.dismiss();

							Intent i = new Intent();
							i.setAction(android.content.Intent.ACTION_VIEW);
							i.setDataAndType(Uri.parse("file://" + files.get(position).toString()), "application/vnd.android.package-archive");
							startActivity(i);
						}
					});

					View btnDelete = dialog_long_press.findViewById(R.id.btn_profile_delete);
					btnDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog_long_press.dismiss();
							File deleteFile = new File(files.get(position).toString());
							// Only a successful delete restarts the activity to reload the list.
							// On failure the dialog just closes and the row stays.
							if (deleteFile.delete()) {
								finish();
								startActivity(new Intent(ViewAllBackupAppsActivity.this, ViewAllBackupAppsActivity.class));
							}
						}
					});

					// Returning true marks the long press as handled, so lifting the finger
					// afterwards does not fire the row's click listener.
					return true;
				}
			});

			// The shown name is the file name without its last extension, e.g.
			// "/storage/Remo/Backup/Apps/Maps.apk" shows "Maps". A name with no dot is
			// shown whole.
			String fileName = files.get(position).substring(files.get(position).lastIndexOf("/")+1);

			int dotIndex = fileName.lastIndexOf(".");
			holder.txtVw.setText(dotIndex < 0 ? fileName : fileName.substring(0, dotIndex));

			// Returns null when the file cannot be parsed as a package. In that case icon stays
			// null.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(files.get(position).toString(),PackageManager.GET_ACTIVITIES);

			Drawable icon = null;

			if (info != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				final String PATH_PACKAGE = files.get(position).toString();

				// point the archive's info at the file so its icon can be loaded
				appInfo.sourceDir = PATH_PACKAGE;
				appInfo.publicSourceDir = PATH_PACKAGE;

				icon = appInfo.loadIcon(context.getPackageManager());
			}

			// Passing null clears any icon a recycled row still shows from its previous file.
			holder.imgVw.setImageDrawable(icon);
			return row;
		}
	}
}
