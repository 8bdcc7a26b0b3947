/*
 * Shows the files in the WhatsApp sent-images folder on external storage as a checkable list and
 * deletes the checked ones. onCreate sets up the navigation bar and header actions, then a worker
 * thread reads the folder behind a progress dialog and collects one Model per named file in list.
 * The worker's message to handler moves control to the UI thread, where a MyCustomArrayAdapter is
 * bound to the list view, or the screen is replaced by WhatsAppEmptyActivity when nothing was
 * found. Selections are kept in MyCustomArrayAdapter's static checked set, cleared in init and
 * after each delete, and a delete ends by restarting this activity so the listing is rebuilt.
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
import com.Bridazo.lazyloaders.Model;
import com.Bridazo.lazyloaders.MyCustomArrayAdapter;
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
import java.util.List;

import org.apache.commons.io.FilenameUtils;

@SuppressWarnings("deprecation")
public class WhatsAppSentImagesActivity extends Activity {
	/**
	 * Bottom navigation buttons; init applies the bundled font, marks Optimize as current with its
	 * highlight colour and dims Manage, Recover and Enhance.
	 */
	private Button btnOptimize, btnManage, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Null until the scan finds at least one file, which is why the select-all listener checks it
	 * first.
	 */
	MyCustomArrayAdapter adapter;

	/**
	 * Written by the scan thread before it messages handler, and read by handler only after that
	 * message arrives.
	 */
	private List<Model> list;

	static {
		// Executed a single time per process, when the class is loaded, so restarting this screen
		// after a delete does not repeat it.
		File mFile = new File(Environment.getExternalStorageDirectory()
				.getPath(), "/WhatsApp/Media/WhatsApp Images/Sent/.nomedia");
		if (mFile.exists()) {
			mFile.delete();

		}
	}

	private void init() {

		// Empties the static checked set so paths checked on an earlier screen cannot be deleted
		// from this one.
		MyCustomArrayAdapter.initCheckedItems();
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.whats_app_cleaner));
		list = new ArrayList<Model>();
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
		setContentView(R.layout.activity_whatsapp_inbox_images);
		init();

		((LinearLayout) findViewById(R.id.ll_header))
				.setOnTouchListener(new OnSwipeTouchListener(){
					// Swiping right on the header triggers the same path as pressing back.
					public void onSwipeRight() {
						WhatsAppSentImagesActivity.this.onBackPressed();
					}
				});


		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentImagesActivity.this, SettingsActivity.class));
			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentImagesActivity.this, MoreHomeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsAppSentImagesActivity.this, MoreHomeActivity.class));
			}
		});

		findViewById(R.id.cb_select_all_whtsapps)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						if (adapter == null)
							return;
						// The checkbox's checked state is applied to every row through the
						// adapter, and the rows are redrawn.
						adapter.selectAll(cb.isChecked());
						adapter.notifyDataSetChanged();
					}
				});

		String dirPath = Environment.getExternalStorageDirectory()
 + "/WhatsApp/Media/WhatsApp Images/Sent";
		// Same folder whose .nomedia file the static block removes.
		final File f = new File(dirPath);

		// Non-cancelable wait dialog covering the scan; the worker closes it on success and on
		// failure through dismissDialog.
		final ProgressDialog dialog = ProgressDialog.show(this, "",
				getResources().getText(R.string.please_wait), true);
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					for (File mFile : f.listFiles()) {
						if (!mFile.isDirectory()) {
							// A file is listed under its name without the extension only when that
							// name is not empty: "IMG-1.jpg" shows as "IMG-1", while ".nomedia" or
							// ".thumb" reduces to "" and is left out.
							String abc = FilenameUtils.removeExtension(mFile
									.getName());
							if (!abc.equalsIgnoreCase("")
									&& !mFile.getName().equalsIgnoreCase(
									".nomedia"))
								list.add(get(
										FilenameUtils.removeExtension(mFile
												.getName()),
										mFile.getAbsolutePath()));
						}
					}
				}catch(NullPointerException e){
					// the folder does not exist or cannot be read
					finish();
                    // No result handling exists for request code 600, because onActivityResult is
                    // empty.
                    startActivityForResult(new Intent(
                            WhatsAppSentImagesActivity.this,
                            WhatsAppEmptyActivity.class), 600);
                    dismissDialog(dialog);
                    return;
                }

				// Sent when the scan completes, so the UI side decides what to show from
				// the size of list.
				dismissDialog(dialog);
				handler.sendEmptyMessage(0);

			}
		});
		th.start();
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyCustomArrayAdapter.getCheckedItems().size() > 0) {

					AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected void onPreExecute() {

						}

						@Override
						protected Void doInBackground(Void... urls) {
							// Every checked entry is turned into a File from its toString; the
							// boolean from delete is ignored, so a file that could not be removed
							// simply reappears after the restart.
							for (Object path : MyCustomArrayAdapter.getCheckedItems()) {
								File file = new File(path.toString());
								file.delete();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {

							RemoUsageTracker.incrementAnUpdateInServer("Whatsapp Cleaner");
							// Checked paths are dropped before relaunching, so none of the deleted
							// entries remain selected.
							MyCustomArrayAdapter.initCheckedItems();
							// Relaunching runs onCreate again, giving a fresh scan of what is left
							// or the empty screen.
							finish();
							startActivity(new Intent(WhatsAppSentImagesActivity.this,WhatsAppSentImagesActivity.class));

						}
					};
					asyncTask.execute((Void[]) null);
				} else {
					Toast.makeText(WhatsAppSentImagesActivity.this,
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

			// No listable files means this screen is swapped for WhatsAppEmptyActivity rather than
			// showing a blank list.
			if (list.size() > 0) {
				adapter = new MyCustomArrayAdapter(
						WhatsAppSentImagesActivity.this, list);
				// Looks up the framework list id, not the app's own id, so the layout must use
				// android.R.id.list for its ListView.
				ListView listView = (ListView) findViewById(android.R.id.list);
				listView.setAdapter(adapter);
			} else {
				finish();
				startActivity(new Intent(
						WhatsAppSentImagesActivity.this, WhatsAppEmptyActivity.class));
			}
		}
	};

	/**
	 * Lets the worker thread close the dialog by posting the dismissal onto the UI thread.
	 */
	public void dismissDialog(final ProgressDialog dialog) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				dialog.dismiss();

			}
		});
	}

	private Model get(String s, String path) {
		return new Model(s, path);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Left empty, so any result, including request 600 from the empty screen, is discarded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
