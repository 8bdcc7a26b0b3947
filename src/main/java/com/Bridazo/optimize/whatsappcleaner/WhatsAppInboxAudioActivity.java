/*
 * Lists the audio files in WhatsApp's audio media folder on external storage and lets the user
 * tick and delete them. onCreate builds the navigation bar in init, then scans the folder on a
 * worker thread into the shared list and signals the handler. The handler runs on the UI thread
 * and binds the list to the ListView, or switches to the empty screen when nothing was found. The
 * selection lives in CustomAdapterUtility's checked items: init initialises them, the select-all
 * box changes them through the adapter, and the delete button reads them. After a delete, the
 * activity finishes and starts itself again so the folder is rescanned.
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

public class WhatsAppInboxAudioActivity extends Activity {
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Filled only by the scan thread; the handler reads it after that thread has posted its
	 * message, so the handler sees the finished list.
	 */
	private List<ExtraBean> list;
	CustomAdapterUtility adapter;
	/**
	 * Created in a field initialiser while the activity is constructed on the main thread, so this
	 * no-argument Handler is bound to the main looper and handleMessage may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An empty scan result, for example a folder holding only .nomedia, closes this screen
			// and opens WhatsAppEmptyActivity instead of showing an empty list.
			if (list.size() > 0) {
				adapter = new CustomAdapterUtility(
						WhatsAppInboxAudioActivity.this, list,
						0);
				ListView imagemedialist = (ListView) findViewById(R.id.list);
				imagemedialist.setAdapter(adapter);
			} else {
				finish();
				startActivity(new Intent(WhatsAppInboxAudioActivity.this,
						WhatsAppEmptyActivity.class));
			}
		}
	};

	private void init() {
		// Initialises the static checked-item store that both the select-all box and the delete
		// button use.
		CustomAdapterUtility.initCheckedItems();
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		// Must exist before the scan thread starts in onCreate, since that thread adds entries to
		// it.
		list = new ArrayList<ExtraBean>();
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(myTypeface);
		btnOptimize.setTypeface(myTypeface);
		btnRecover.setTypeface(myTypeface);
		btnEnhance.setTypeface(myTypeface);
		btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));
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
		startActivity(new Intent(WhatsAppInboxAudioActivity.this,
				ManageHomeActivity.class));
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(WhatsAppInboxAudioActivity.this,
				OptimizeHomeActivity.class));
	}

	private void recoverHomeListener() {
		startActivity(new Intent(WhatsAppInboxAudioActivity.this,
				RecoverHomeActivity.class));
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(WhatsAppInboxAudioActivity.this,
				EnhanceHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_inbox_video);
		init();
		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener() {

					@Override
					public void onSwipeRight() {
						WhatsAppInboxAudioActivity.this.onBackPressed();
					}
				});
		findViewById(R.id.ib_settings).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								WhatsAppInboxAudioActivity.this,
								SettingsActivity.class));
					}
				});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								WhatsAppInboxAudioActivity.this,
								MoreHomeActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
		findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppInboxAudioActivity.this,
						MoreHomeActivity.class));
			}
		});
		findViewById(R.id.cb_select_all_whtsapps).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The adapter is created only after a scan finds at least one file, so a
						// tap before then, or when there are no files, does nothing.
						if (adapter == null) {
							return;
						}
						adapter.selectAll(((CheckBox) v).isChecked());
						adapter.notifyDataSetChanged();
					}
				});
		final String directory = Environment.getExternalStorageDirectory()
				+ "/WhatsApp/Media/WhatsApp Audio";
		final File f = new File(directory);
		final ProgressDialog dialog = ProgressDialog.show(
				WhatsAppInboxAudioActivity.this, "",
				getResources().getText(R.string.please_wait), true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// listFiles returns null when the folder is missing or unreadable, so the loop
					// throws NullPointerException, which the catch below handles as an empty
					// result.
					for (File f2 : f.listFiles()) {
						// Keeps plain files whose name without extension is non-empty and is not
						// .nomedia. For example, AUD-01.opus becomes an entry named AUD-01 with
						// its absolute path, while a file called .opus is skipped.
						if (!f2.isDirectory()
								&& !FilenameUtils.removeExtension(f2.getName())
										.equalsIgnoreCase("")
								&& !f2.getName().equalsIgnoreCase(".nomedia"))
							list.add(get(FilenameUtils.removeExtension(f2
									.getName()), f2.getAbsolutePath()));
					}
				} catch (NullPointerException ne) {
					dismissDialog(dialog);
					// the folder could not be listed, show the empty screen once
					finish();
					startActivityForResult(new Intent(
							WhatsAppInboxAudioActivity.this,
							WhatsAppEmptyActivity.class), 600);
					return;
				}
				// The dialog is dismissed before the handler shows either the list or the empty
				// screen.
				dismissDialog(dialog);
				handler.sendEmptyMessage(0);
			}
		}).start();
		findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked items hold file paths; toString on each one is used directly as the
				// path to delete.
				if (CustomAdapterUtility.getCheckedItems().size() > 0) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected void onPreExecute() {
						}

						@Override
						protected Void doInBackground(Void... params) {
							for (Object path : CustomAdapterUtility.getCheckedItems()) {
								// The result of delete is ignored, so a file that cannot be
								// removed simply appears again after the reload.
								new File(path.toString()).delete();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Runs on the UI thread once every deletion attempt is done. It
							// reports usage under this label, resets the selection, then finishes
							// and restarts this activity so the folder is scanned afresh.
							RemoUsageTracker.incrementAnUpdateInServer("Whatsapp Cleaner");
							CustomAdapterUtility.initCheckedItems();
							finish();
							startActivity(new Intent(
								WhatsAppInboxAudioActivity.this,
								WhatsAppInboxAudioActivity.class));
						}
					}.execute();
				} else {
					Toast.makeText(
							WhatsAppInboxAudioActivity.this,
							getResources().getText(R.string.select_something),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * A ProgressDialog must be dismissed on the UI thread, but the scan calls this from its worker
	 * thread, so the dismissal is posted through runOnUiThread.
	 */
	public void dismissDialog(final ProgressDialog dialog) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}

	private ExtraBean get(String filename, String filepath) {
		return new ExtraBean(filename, filepath);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
