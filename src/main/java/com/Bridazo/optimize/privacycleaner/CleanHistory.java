/*
 * Shows the browser's non-bookmarked and visited URLs in a list and offers to clear them. onCreate
 * lays out the screen and wires the shared navigation bar through init. It then starts a
 * background task that queries the browser bookmarks provider, fills the array and rowItems
 * fields, and binds them to the list once the query returns. The clear button opens a confirmation
 * dialog whose OK path hands the work to PrivacyCleanerUtility, then replaces this screen with
 * EmptyHistoryActivity. The array and rowItems fields are written on the background thread and
 * read only in onPostExecute, after that work has finished.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.List;

public class CleanHistory extends Activity {

	private ListView listView;
	/**
	 * Stays null when the query yields no rows; onPostExecute reads it only after checking that
	 * array is non-empty, which guarantees it was built.
	 */
	private List<RowItem> rowItems;
	private ProgressDialog pd, progressBarExport;
	private Button btnManage, btnOptimize, btnRecover, btnEnhance,
	btnHistory = null;
	private Cursor mycur;
	/**
	 * URLs taken from column 1 of the query; set to an empty list rather than left null when the
	 * provider returns no cursor.
	 */
	private List<String> array;
	private TextView tvAppTitle;
	/**
	 * Single icon shared by every list row; index 0 is the only entry.
	 */
	public static final Integer[] images = { R.drawable.clean_histroy_blue };

	/**
	 * Must run after setContentView, because every findViewById here resolves against that layout.
	 * Highlights the optimize tab, dims the other three, and routes each tab click to its
	 * start-activity helper.
	 */
	private void init() {
		
		btnHistory = (Button) findViewById(R.id.btnHistory);
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

		tvAppTitle.setText(getResources().getText(R.string.privacy_cleaner));
		Typeface otf = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(otf);
		btnOptimize.setTypeface(otf);
		btnRecover.setTypeface(otf);
		btnEnhance.setTypeface(otf);

		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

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

	/**
	 * Each of these four helpers only starts its section's home screen; this activity stays on the
	 * back stack underneath.
	 */
	private void manageHomeListener() {
		Intent in = new Intent(CleanHistory.this,
				ManageHomeActivity.class);
		startActivity(in);
	}
	
	private void optimizeHomeListener() {
		Intent in = new Intent(CleanHistory.this,
				OptimizeHomeActivity.class);
		startActivity(in);
	}

	private void recoverHomeListener() {
		Intent in = new Intent(CleanHistory.this,
				RecoverHomeActivity.class);
		startActivity(in);
	}

	private void enhanceHomeListener() {
		Intent in = new Intent(CleanHistory.this,
				EnhanceHomeActivity.class);
		startActivity(in);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_clean);
		
		init();
		
		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
		// A right swipe across the header acts like the back key.
		llHeader.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity) CleanHistory.this).startActivity(new Intent(((Activity) CleanHistory.this), SettingsActivity.class));
			}
		});
		
		// Finishes this screen before opening the more-home screen. The second setFlags call
		// replaces the first, so the intent carries only FLAG_ACTIVITY_CLEAR_TOP.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CleanHistory.this.finish();
				((Activity) CleanHistory.this).startActivity(new Intent(((Activity) CleanHistory.this), MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity) CleanHistory.this).startActivity(new Intent(((Activity) CleanHistory.this), MoreHomeActivity.class));
			}
		});

		// Runs the provider query off the UI thread. The dialog shown in onPreExecute is
		// indeterminate and not cancelable, and onPostExecute dismisses it whatever the outcome.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(
						((Activity) CleanHistory.this),
						((Activity) CleanHistory.this).getResources()
								.getString(R.string.loading),
						((Activity) CleanHistory.this).getResources()
								.getString(R.string.please_wait), true,
						false);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// Title is column 0 and URL is column 1; the read loop below depends on that
				// order.
				String[] projection = new String[]{
				        Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL
				};
				final String history = android.provider.Browser.BookmarkColumns.VISITS + " > 0";
				// Selects rows that are not bookmarks or that have at least one visit, so a
				// visited bookmark is listed while an unvisited bookmark is not.
				mycur = getContentResolver().query(
						Browser.BOOKMARKS_URI, projection, android.provider.Browser.BookmarkColumns.BOOKMARK + " = 0" + " OR " + history,
			            null, null);
				// Without a cursor, array is still set, so onPostExecute sees an empty list and
				// leaves the list view unbound.
				if (mycur == null) {
					array = new ArrayList<String>();
					return null;
				}
				int mCount = mycur.getCount();
				mycur.moveToFirst();
				array = new ArrayList<String>();
				// The loop runs exactly getCount times, reading the URL and then advancing. With 3
				// rows it reads rows 0, 1 and 2 and stops when mCount reaches 0.
				if (mycur.moveToFirst() && mCount > 0) {
					while (mCount > 0) {
						array.add(mycur.getString(1));
						mCount--;
						mycur.moveToNext();
					}
				}
				// Closed here because only the extracted strings leave this method.
				mycur.close();
				Log.e("<<<<<<<<<<<<", ""+array.size());
				// Each URL becomes a row with the same icon, in query order.
				if (array.size() > 0) {
					rowItems = new ArrayList<RowItem>();
					for (int i = 0; i < array.size(); i++) {
						RowItem item = new RowItem(images[0], array.get(i));
						rowItems.add(item);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Any exception from dismissing the dialog is swallowed, so binding the list still
				// happens.
				try {
					pd.dismiss();
				} catch (Exception e) {

				}
				// When nothing was found, no adapter is set and the list view stays as the layout
				// defines it.
				if (array != null && array.size() > 0) {
					Log.e("<<<<<<<<<<<<", ""+rowItems.size());
					listView = (ListView) findViewById(R.id.lvHistory);
					CustomListViewAdapter adapter = new CustomListViewAdapter(
							((Activity) CleanHistory.this),
							R.layout.list_item, rowItems, 1);
					listView.setAdapter(adapter);
				}
			}

		}.execute((Void[]) null);
		
		btnHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			
				// Confirmation dialog built from a custom layout; because it is cancelable, back
				// or an outside tap closes it without clearing anything.
				final Dialog chnCustom = new Dialog(CleanHistory.this, R.style.PauseDialog);
				chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chnCustom.setCancelable(true);
				chnCustom.setContentView(R.layout.new_custom_dialog);
				TextView titleTextView = (TextView) chnCustom.findViewById(R.id.title);
				TextView textTextView = (TextView) chnCustom.findViewById(R.id.text);
				titleTextView.setText("Remo MORE");
				ImageView img=(ImageView)chnCustom.findViewById(R.id.image);
				img.setImageResource( R.drawable.ic_launcher );
				textTextView.setText(R.string.clean_now);
				Button dialogButton = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
				Button dialogButtonCancel = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);
				dialogButton.setText(R.string.ok);
				dialogButtonCancel.setText(R.string.cancel);
				
			 	dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The dialog window is closed first, before this activity finishes further
						// down.
						chnCustom.dismiss();
						
						// Records the action, clears the history through PrivacyCleanerUtility,
						// then swaps this screen for EmptyHistoryActivity. Because finish is
						// called, back does not return to the old list.
						RemoUsageTracker.incrementAnUpdateInServer("Privacy Cleaner");
						new PrivacyCleanerUtility(CleanHistory.this, progressBarExport).clearBrowserHistory();
						finish();
		                startActivity(new Intent((Activity) CleanHistory.this, EmptyHistoryActivity.class));
						
					 }
				});
				
			 	dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chnCustom.dismiss();
					 }
				});
				chnCustom.show();
			}
		});
	}

	
	/**
	 * Empty override: results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Adds nothing to the default back behaviour; the header swipe also routes here.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
}
