/*
 * Measures the space taken by thumbnail directories and lets the user delete them. onCreate builds
 * the screen and navigation bar. A background task then gets the directory set from Utility, sums
 * each tree with folderSize into thumbnailsSize, and on completion shows the total formatted by
 * fileSize, hiding the clean button when the total is zero. The clean button starts a second
 * background task that runs delete over the same directory set, then restarts this activity so the
 * scan runs again on the emptied folders. thumbnailsDirectory is shared between the two tasks and
 * is filled by the first.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashSet;

public class CleanJunkFilesActivity extends Activity {

    /**
     * Running byte total added to by the scan. It starts at 0 for each new activity instance; the
     * restart after cleaning is what resets it.
     */
    private long thumbnailsSize = 0;
	/**
	 * Text form of thumbnailsSize, for example 2.50 MB.
	 */
	private String totalSize;
    private TextView tvThumbnailSize, tvAppTitle;
	private Button btnCleanJunkFiles;

	
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	/**
	 * Set by the scan task and iterated by the clean task, so it must be filled before a clean
	 * starts.
	 */
	private HashSet<String> thumbnailsDirectory;

	/**
	 * Must follow setContentView. Applies the font and colours as CleanHistory does: the optimize
	 * tab is highlighted, the rest are dimmed, and each tab starts its section home.
	 */
	private void init() {

	    tvThumbnailSize = (TextView) findViewById(R.id.tv_thumbnail_size);
        btnCleanJunkFiles = (Button) findViewById(R.id.btn_clean_thumbnail);
		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.junk_files));
		Typeface otf = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");
		btnManage.setTypeface(otf);
		btnOptimize.setTypeface(otf);
		btnRecover.setTypeface(otf);
		btnEnhance.setTypeface(otf);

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

	/**
	 * Each helper only starts the named section's home screen on top of this one.
	 */
	private void manageHomeListener() {
		Intent in = new Intent(CleanJunkFilesActivity.this,
				ManageHomeActivity.class);
		startActivity(in);
	}

	private void optimizeHomeListener() {
		Intent in = new Intent(CleanJunkFilesActivity.this,
				OptimizeHomeActivity.class);
		startActivity(in);
	}

	private void recoverHomeListener() {
		Intent in = new Intent(CleanJunkFilesActivity.this,
				RecoverHomeActivity.class);
		startActivity(in);
	}

	private void enhanceHomeListener() {
		Intent in = new Intent(CleanJunkFilesActivity.this,
				EnhanceHomeActivity.class);
		startActivity(in);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_junk_files);
		
		init();
		
		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
		llHeader.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});

		findViewById(R.id.ib_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((Activity) CleanJunkFilesActivity.this)
								.startActivity(new Intent(
										((Activity) CleanJunkFilesActivity.this),
										SettingsActivity.class));
					}
				});
		// Finishes this screen, then opens the more-home screen. The second setFlags replaces the
		// first, leaving only FLAG_ACTIVITY_CLEAR_TOP.
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CleanJunkFilesActivity.this.finish();
				((Activity) CleanJunkFilesActivity.this).startActivity(new Intent(((Activity) CleanJunkFilesActivity.this), MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity) CleanJunkFilesActivity.this).startActivity(new Intent(((Activity) CleanJunkFilesActivity.this), MoreHomeActivity.class));
			}
		});

		// The dialog reference lives inside each task, so the scan task and the clean task each
		// dismiss only their own.
		new AsyncTask<Void, Void, Void>() {
			private ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(
						CleanJunkFilesActivity.this,
						CleanJunkFilesActivity.this.getResources().getString(R.string.please_wait_clean_cache),
						CleanJunkFilesActivity.this.getResources().getString(R.string.please_wait_au), true,
						false);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// Each path is measured on its own; if one entry lies inside another, the shared
				// files are counted twice.
				thumbnailsDirectory = new Utility(CleanJunkFilesActivity.this).getThumbnailPath();

				for (String dir : thumbnailsDirectory) {
                    thumbnailsSize += folderSize(new File(dir));
                }

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {

					if(pd != null)
						pd.dismiss();

				} catch (Exception e) {

				}

			    totalSize = fileSize(thumbnailsSize);
                tvThumbnailSize.setText(getResources().getText(R.string.junk_files_size) + " : " + totalSize);

                // With nothing to clean, the button is removed from the layout, so a zero total
                // cannot start a delete.
                if (thumbnailsSize == 0) {
                    btnCleanJunkFiles.setVisibility(View.GONE);
                }
                
			}

		}.execute((Void[]) null);
		

		btnCleanJunkFiles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AsyncTask<Void, Void, Void>() {
					private ProgressDialog pdDelete;

					@Override
					protected void onPreExecute() {
						pdDelete = ProgressDialog.show(
								CleanJunkFilesActivity.this,
								CleanJunkFilesActivity.this.getResources().getString(R.string.loading),
								CleanJunkFilesActivity.this.getResources().getString(R.string.please_wait), true,
                                false);
					}

					@Override
					protected Void doInBackground(Void... arg0) {

                        // The try sits inside the loop, so an IOException on one directory does
                        // not stop the rest from being processed.
                        for (String dir : thumbnailsDirectory) {
                            try {
								File fileStorage = new File(dir);
								delete(fileStorage);
							} catch (IOException e) {
								e.printStackTrace();
							}
                        }
						
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						try {

							if(pdDelete != null)
								pdDelete.dismiss();

						} catch (Exception e) {

						}

                        // Records the action, then finishes and starts a fresh copy of this
                        // activity. The new copy rescans and shows the new size, for example 0.00
                        // KB when everything was removed.
                        RemoUsageTracker.incrementAnUpdateInServer("Clean Junk Files ");

                        finish();

                        startActivity(new Intent(
                                (Activity) CleanJunkFilesActivity.this,
                                CleanJunkFilesActivity.class));
					}

				}.execute((Void[]) null);
			}
		});

    }

    /**
     * Deletes depth-first: files directly, and directories only after their contents and only when
     * a fresh listing shows them empty. For a folder holding a.jpg and sub/b.jpg, it removes
     * a.jpg, then b.jpg, then sub, then the folder itself. A directory that cannot be listed is
     * left untouched, and the results of File.delete are not checked.
     */
    public void delete(File f) throws IOException {
		if (f.isDirectory()) {
			String[] children = f.list();
			if (children == null) {
				return;
			}
			if(children.length == 0) {
				f.delete();
			} else {
				for (String child : children) {
					delete(new File(f, child));
				}

				// Re-listed because any child that failed to delete keeps the directory non-empty,
				// and then it is kept.
				String[] remaining = f.list();
				if(remaining != null && remaining.length == 0) {
					f.delete();
				}
			}
		} else {
			f.delete();
		}
	}

    /**
     * Recursively sums file lengths; a missing, unlistable or empty folder contributes 0. A folder
     * with a 100-byte file and a subfolder holding a 50-byte file gives 150.
     */
    public static long folderSize(File folder) {
        long length = 0;

        synchronized (folder) {
			File[] files = (folder != null && folder.exists()) ? folder.listFiles() : null;
			if (files != null && files.length != 0)
				for (File file : files) {
					if (file.isFile())
						length += file.length();
					else
						length += folderSize(file);
				}
		}

        return length;
    }

    /**
     * Uses megabytes only when the size is strictly above 1 MB, otherwise kilobytes, both with two
     * decimals. For example, 3,145,728 bytes gives 3.00 MB. 524,288 bytes is 0.5 MB, which is not
     * above 1, so it shows 512.00 KB. Exactly 1,048,576 bytes gives 1024.00 KB, and 0 gives 0.00
     * KB.
     */
    public static String fileSize(long length) {
        String fileLength = "";
        double fileSize = length;
        fileSize = fileSize / (1024 * 1024);
        DecimalFormat df = new DecimalFormat("0.00");

        if (fileSize > 1) {
            fileLength = df.format(fileSize).concat(" MB");
        } else {
            fileSize = length;
            fileSize = fileSize / 1024;
            fileLength = df.format(fileSize).concat(" KB");
        }

        return fileLength;
    }

    /**
     * Empty override: results from started activities are ignored.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
}
