/*
 * Shows the files directly inside the WhatsApp Video folder on external storage, lets the user
 * tick rows, and deletes the ticked files. onCreate wires the navigation bar, header, settings and
 * select-all controls, then starts a worker thread that scans the folder behind a progress dialog.
 * When the scan ends, handler either binds a CustomAdapterUtility to the list view or swaps in
 * WhatsAppEmptyActivity. Selection lives behind the adapter class's static checked-item calls,
 * cleared in init and read by the delete task. After deleting, the activity finishes and
 * relaunches itself, so the list reflects the folder again.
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
import android.view.View.OnClickListener;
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

public class WhatsAppInboxVideoActivity extends Activity {

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;

	/**
	 * Built on the main thread during construction, so handleMessage runs there and may touch
	 * views; only the message's arrival matters, not its content.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reaching here with an empty list means the folder was read but no file passed the
			// filters, so the empty screen is shown instead.
			if (list.size() > 0) {
				adapter = new CustomAdapterUtility(
						WhatsAppInboxVideoActivity.this, list, 1);
				ListView listView = ((ListView) findViewById(R.id.list));
				listView.setAdapter(adapter);
			}else{
				finish();
				startActivity(new Intent(WhatsAppInboxVideoActivity.this, WhatsAppEmptyActivity.class));
			}
		}
	};
	/**
	 * Written only by the scan thread and read by handler after that thread has sent its message,
	 * once the loop has finished.
	 */
	private List<ExtraBean> list;
	/**
	 * Null until handler creates it; the select-all click relies on that check.
	 */
	CustomAdapterUtility adapter;

	/**
	 * Needs the layout already set, since it looks up views, and must run before the scan thread,
	 * which adds to the list created here.
	 */
	private void init() {
		// Drops ticks left from a previous instance, so a relaunch after a delete begins with
		// nothing selected.
		CustomAdapterUtility.initCheckedItems();
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources()
				.getText(R.string.whats_app_cleaner));

		list = new ArrayList<ExtraBean>();
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		// Highlights the Optimize button and dims Manage, Recover and Enhance, placing this screen
		// in the Optimize section.
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage
				.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover
				.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance
				.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
		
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
		setContentView(R.layout.activity_whatsapp_inbox_video);
		// Runs before the header and button listeners are attached; a right swipe on the header
		// then behaves like pressing back.
		init();
		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {
					public void onSwipeRight() {
						onBackPressed();
					}
				});
		
		findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppInboxVideoActivity.this, SettingsActivity.class));
			}
		});
		
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WhatsAppInboxVideoActivity.this.startActivity(new Intent(WhatsAppInboxVideoActivity.this,
						MoreHomeActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppInboxVideoActivity.this,
						MoreHomeActivity.class));
			}
		});
		findViewById(R.id.cb_select_all_whtsapps).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox does nothing until the scan has produced an adapter; after that
				// every row takes the box's state and the list redraws.
				if (adapter == null)
					return;
				adapter.selectAll(((CheckBox) v).isChecked());
				adapter.notifyDataSetChanged();
			}
		});
		
		// Scan root; only plain files at this level become rows, and subfolders are passed over.
		final String PATH = Environment.getExternalStorageDirectory()
				+ "/WhatsApp/Media/WhatsApp Video";
		final File file = new File(PATH);

		// Indeterminate progress dialog that stays up until dismissDialog is called from the scan
		// thread.
		final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getText(R.string.please_wait), true);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// When the folder is absent or not a directory, listFiles gives null, and the
					// for-each throws the NullPointerException caught below.
					File[] files = file.listFiles();
					for (File curFile : files) {
						if (!curFile.isDirectory()) {
							// removeExtension cuts at the last dot: "VID-7.mp4" gives "VID-7",
							// while ".cache" gives "" and is skipped.
							if (FilenameUtils.removeExtension(
									curFile.getName()).equalsIgnoreCase(""))
								continue;
							if(curFile.getName().equalsIgnoreCase(".nomedia"))
								continue;
							// Each row stores the name without its extension and the absolute
							// path, which is what the delete task later turns back into a File.
							list.add(get(FilenameUtils.removeExtension(curFile.getName()), curFile.getAbsolutePath()));
						}
					}
				}catch (NullPointerException e) {
					// folder missing: the empty screen is already started here
					dismissDialog(dialog);
					finish();
					startActivityForResult(new Intent(WhatsAppInboxVideoActivity.this, WhatsAppEmptyActivity.class), 600);
					// Returning here means handler is never notified, so handleMessage cannot also
					// act on this path.
					return;
				}
				// The dialog closes before the message is sent; handleMessage runs afterwards on
				// the main thread.
				dismissDialog(dialog);
				handler.sendEmptyMessage(0);
			}
		}).start();

        findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Starts the background delete only when something is ticked; with no selection, a
            	// short toast prompts the user instead.
            	if(CustomAdapterUtility.getCheckedItems().size()>0)
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Executes on a background thread; every checked item is converted to a
                        // path with toString and passed to File.delete.
                        for (Object path : CustomAdapterUtility.getCheckedItems()) {
                            File file = new File(path.toString());
                            file.delete();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void params) {
                    	// On the main thread, this logs the clean-up and clears the ticks. It then
                    	// finishes and launches a new instance, whose scan leaves out the deleted
                    	// files.
                    	RemoUsageTracker.incrementAnUpdateInServer("Whatsapp Cleaner");
                    	CustomAdapterUtility.initCheckedItems();
                        finish();
                    	startActivity(new Intent(WhatsAppInboxVideoActivity.this, WhatsAppInboxVideoActivity.class));

                    }

                }.execute((Void[]) null);
            	else
            		Toast.makeText(WhatsAppInboxVideoActivity.this, WhatsAppInboxVideoActivity.this.getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();

            }
        });
	}

	/**
	 * Safe to call from the scan thread because runOnUiThread queues the dismiss onto the main
	 * thread.
	 */
	public void dismissDialog(final ProgressDialog dialog){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				 dialog.dismiss();

			}
		});
	}

	/**
	 * Builds one list row from a display name and, in the second argument, the file's absolute
	 * path.
	 */
	private ExtraBean get (String app_name, String app_pkg_name) {
		return new ExtraBean(app_name, app_pkg_name);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	};
}
