/*
 * Lists the files in the WhatsApp sent-audio folder on external storage and lets the user check
 * and delete them. onCreate wires the navigation bar, then scans the folder on a worker thread
 * behind a progress dialog, filling list with one ExtraBean per named file. When the scan ends it
 * signals handler, which on the UI thread either binds a CustomAdapterUtility to the list view or
 * swaps to WhatsAppEmptyActivity. Checked paths live in the adapter's static checked set, which
 * init clears and the delete button reads; after deleting, the activity restarts itself so the
 * folder is scanned again.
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

@SuppressWarnings("deprecation")
public class WhatsAppSentAudioActivity extends Activity {
	/**
	 * Navigation-bar buttons; init gives them the bundled font, highlights Optimize, dims the
	 * other three and routes each to its home screen.
	 */
	private Button btnOptimize, btnManage, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Stays null until handler has a non-empty list to show, so a tap on select-all during the
	 * scan does nothing.
	 */
	CustomAdapterUtility adapter;

	/**
	 * Filled only by the scan thread and read by handler after the scan's message, so the UI side
	 * sees the finished list.
	 */
	private List<ExtraBean> list;

	static {
		// Runs once per process when the class first loads, not on each onCreate, so the restart
		// after a delete does not run it again and a .nomedia file made later stays until the
		// process restarts.
		File nomediaFile = new File(Environment.getExternalStorageDirectory()
				.getPath(),
				"/WhatsApp/Media/WhatsApp Audio/Sent/.nomedia");
		if (nomediaFile.exists()) {
			nomediaFile.delete();

		}
	}

	private void init() {

		// Clears the static checked set so selections left from an earlier screen are neither
		// shown here nor deleted by this screen's delete button.
		CustomAdapterUtility.initCheckedItems();
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		list = new ArrayList<ExtraBean>();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(tf);
		btnOptimize.setTypeface(tf);
		btnRecover.setTypeface(tf);
		btnEnhance.setTypeface(tf);
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));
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

		Intent mIntent = new Intent(this, ManageHomeActivity.class);
		startActivity(mIntent);
	}

	private void optimizeHomeListener() {

		Intent mIntent = new Intent(this, OptimizeHomeActivity.class);
		startActivity(mIntent);
	}
	private void recoverHomeListener() {

		Intent mIntent = new Intent(this, RecoverHomeActivity.class);
		startActivity(mIntent);
	}
	private void enhanceHomeListener() {

		Intent mIntent = new Intent(this, EnhanceHomeActivity.class);
		startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_inbox_video);
		init();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener(){
					// A right swipe on the header behaves like the back button.
					public void onSwipeRight() {
						WhatsAppSentAudioActivity.this.onBackPressed();
					}
				});

		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentAudioActivity.this, SettingsActivity.class));
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentAudioActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentAudioActivity.this, MoreHomeActivity.class));
			}
		});

		findViewById(R.id.cb_select_all_whtsapps)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						if (adapter == null) {
							return;
						}
						// Passes the checkbox's new state to the adapter for every row, then
						// redraws the rows to match.
						adapter.selectAll(cb.isChecked());
						adapter.notifyDataSetChanged();
					}
				});

		// Built from the same external storage root as the .nomedia path in the static block, so
		// both point into the same folder.
		String dirPath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Audio/Sent";
		final File file = new File(dirPath);

		// Indeterminate and shown before the worker starts; both exit paths of the worker close it
		// through dismissDialog because it may only be touched on the UI thread.
		final ProgressDialog dialog = ProgressDialog.show(this, "",
				getResources().getText(R.string.please_wait), true);
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					for (File tmpFile : file.listFiles()) {
						if (!tmpFile.isDirectory()) {

							// Only files with a non-empty name before the extension are kept:
							// "AUD-1.opus" is listed as "AUD-1", while ".nomedia" or ".tmp" gives
							// "" and is skipped; subfolders are never listed.
							String abc = FilenameUtils
									.removeExtension(tmpFile.getName());
							if (!abc.equalsIgnoreCase("")
									&& !tmpFile.getName().equalsIgnoreCase(
									".nomedia"))
								list.add(get(FilenameUtils.removeExtension(tmpFile.getName()),
										tmpFile.getAbsolutePath()));
						}
					}
				} catch (NullPointerException e) {
					// the folder does not exist or cannot be read
					dismissDialog(dialog);
					finish();
                    // Request code 600 gets no handling, since onActivityResult ignores every
                    // result.
                    startActivityForResult(new Intent(WhatsAppSentAudioActivity.this,
                            WhatsAppEmptyActivity.class), 600);
                    return;
                }

				dismissDialog(dialog);
				// handler was created with the activity on the UI thread, so the adapter is built
				// there rather than on this worker.
				handler.sendEmptyMessage(0);

			}
		});
		th.start();
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked, a toast asks for a selection and no task starts.
				if (CustomAdapterUtility.getCheckedItems().size() > 0) {

					AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected void onPreExecute() {

						}

						@Override
						protected Void doInBackground(Void... urls) {
							// Each checked item's toString is taken as a file path; a failed
							// delete just returns false and is not reported.
							for (Object path : CustomAdapterUtility.getCheckedItems()) {
								File file = new File(path.toString());
								file.delete();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {

							RemoUsageTracker.incrementAnUpdateInServer("Whatsapp Cleaner");

							// Cleared before the restart so no deleted path stays checked; the new
							// instance's init clears it again.
							CustomAdapterUtility.initCheckedItems();
							// Finishing and starting this activity anew reruns onCreate, which
							// rescans the folder and shows either what is left or the empty
							// screen.
							finish();
							startActivity(new Intent(WhatsAppSentAudioActivity.this,WhatsAppSentAudioActivity.class));

						}
					};
					asyncTask.execute((Void[]) null);
				} else {
					Toast.makeText(WhatsAppSentAudioActivity.this,
							getResources().getText(R.string.select_something),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// An empty scan result replaces this screen with WhatsAppEmptyActivity instead of
			// showing an empty list.
			if (list.size() > 0) {
				adapter = new CustomAdapterUtility(
						WhatsAppSentAudioActivity.this, list,0);
				ListView listView = (ListView) findViewById(R.id.list);
				listView.setAdapter(adapter);
			} else {
				finish();
				startActivity(new Intent(
						WhatsAppSentAudioActivity.this,
						WhatsAppEmptyActivity.class));
			}
		}

	};

	/**
	 * Called from the scan thread, so the dismissal is posted to the UI thread.
	 */
	public void dismissDialog(final ProgressDialog dialog) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				dialog.dismiss();

			}
		});
	}

	private ExtraBean get(String s, String path) {
		return new ExtraBean(s, path);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Ignores every result, including request code 600 from the empty screen opened after a failed
	 * scan.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
