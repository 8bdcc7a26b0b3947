/*
 * Backs up, restores, lists and deletes browser bookmarks, keeping backup files in one hidden
 * directory on external storage. onCreate sets the layout and runs init, which styles the
 * navigation bar and creates the backup directory. If the launching intent carries BACKUP=true, it
 * then opens the backup-name dialog at once. Backup hands the typed name to BackUpBookmarkAsync,
 * which writes off the UI thread and then reports a count read from the "Counter" shared
 * preferences. Restore scans the directory on a worker thread into BackupModelUtility rows for a
 * picker, and passes the chosen file's path to RestoreBookmarkAsync. Viewing bookmarks, clearing
 * them and managing backup files go to other activities and PrivacyCleanerUtility.
 */
package com.Bridazo.manage.bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.ViewAllManageBackupFilesActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.BackupModelUtility;
import com.Bridazo.utility.BookmarkBackupUtility;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.PickBackupCustomArrayAdapter;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.RestoreBookmarkAsync;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class BookmarkBackUpRestoreHomeActivity extends Activity {
	private Button btnManage, btnOptimize, btnRecover, btnEnhance;
	private TextView tvAppTitle;
	/**
	 * Formats a file's lastModified milliseconds for the restore list as abbreviated month, day,
	 * year and 24-hour time. Locale.US keeps the month names in English whatever the device
	 * language is.
	 */
	private SimpleDateFormat milliSecondsToReadableDateTime;
	/**
	 * Computed once when the activity instance is constructed. The same literal path is rebuilt in
	 * directoryCreator and in the manage-backups handler, so all three must change together.
	 */
	private final String path = Environment.getExternalStorageDirectory().toString()
			+ "/RemoOptimizer/Backup/.Bookmarks/";
	/**
	 * Static, so the last picked restore file outlives this activity instance. Only the restore
	 * picker's item click sets it.
	 */
	private static String pathToRestoreFrom;

	/**
	 * Must run after setContentView, because it looks up views in the inflated layout. It also
	 * creates the date formatter that the restore scan depends on.
	 */
	private void init() {
		milliSecondsToReadableDateTime = new SimpleDateFormat("MMM/dd/yyyy HH:mm:ss", Locale.US);

		// Creates the backup directory before any handler lists it.
		directoryCreator();

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.backup_restore));
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
		btnManage.setTypeface(typeface);
		btnOptimize.setTypeface(typeface);
		btnRecover.setTypeface(typeface);
		btnEnhance.setTypeface(typeface);

		// Manage is highlighted because this screen belongs to that section; the other three tabs
		// are dimmed.
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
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

	/**
	 * File.mkdir creates only the last path segment and its boolean result is ignored here. If the
	 * directory is still missing, the later list() returns null and the restore handler treats
	 * that as zero files.
	 */
	private void directoryCreator() {
		File file = new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Bookmarks/");
		if (file.exists()) {

		} else {
			file.mkdir();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark_backup_restore_home);

		init();

		Intent data = getIntent();
		// The extra defaults to false, so a plain launch shows only the menu. With true, the name
		// dialog opens on top of it straight away.
		boolean backUp = data.getBooleanExtra("BACKUP", false);
		if (backUp) {
			backupBookmark();
		}

		// A right swipe on the header behaves like the Back key.
		findViewById(R.id.ll_header).setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(BookmarkBackUpRestoreHomeActivity.this, SettingsActivity.class));

			}
		});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes this screen before bringing up MoreHomeActivity.
				finish();
				startActivity(new Intent(BookmarkBackUpRestoreHomeActivity.this, MoreHomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(BookmarkBackUpRestoreHomeActivity.this, MoreHomeActivity.class));
			}
		});
		// Backup entry: this builds the same name dialog as backupBookmark, so a change to one
		// should be mirrored in the other.
		findViewById(R.id.lv_backup_bookmark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Dialog.onTouchEvent only receives touches that no view in the dialog consumed,
				// such as taps outside the content. Overriding it makes those taps close the
				// dialog.
				final Dialog dialog = new Dialog(BookmarkBackUpRestoreHomeActivity.this, R.style.PauseDialog) {
					public boolean onTouchEvent(MotionEvent event) {
						this.dismiss();
						return true;
					}
				};
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.new_custom_name_dialog);
				TextView title = (TextView) dialog.findViewById(R.id.title);
				final EditText etInputFileName = (EditText) dialog.findViewById(R.id.et_file_name);
				LinearLayout llTotalLayout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
				title.setText(R.string.bookmark);

				Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
				Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
				// This empty listener consumes taps on the dialog body, so they never reach
				// onTouchEvent and do not close the dialog.
				llTotalLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				dialogButtonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The usage counter is bumped on every OK press, including presses with an
						// empty name that start no backup.
						RemoUsageTracker.incrementAnUpdateInServer("Backup");
						// An empty name shows a toast and keeps the dialog open. Any other text,
						// even spaces only, becomes the backup file name.
						if (etInputFileName.getText().toString().length() != 0) {
							dialog.dismiss();
							new BackUpBookmarkAsync(getApplicationContext(), etInputFileName.getText().toString())
									.execute();
						} else {
							Toast.makeText(BookmarkBackUpRestoreHomeActivity.this,
									getResources().getText(R.string.enter_file_name), Toast.LENGTH_SHORT).show();

						}
					}
				});

				dialog.show();
			}
		});
		findViewById(R.id.lv_restore_bookmark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// list() returns null when the directory is absent or unreadable; that case counts
				// as zero files and shows the no-backups toast.
				String[] backupFiles = new File(path).list();
				int noOfFiles = backupFiles == null ? 0 : backupFiles.length;
				if (noOfFiles > 0) {
					final Dialog dialog = new Dialog(BookmarkBackUpRestoreHomeActivity.this, R.style.PauseDialog) {
						public boolean onTouchEvent(MotionEvent event) {
							this.dismiss();
							return true;
						}
					};
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCancelable(true);
					dialog.setContentView(R.layout.pick_restore_dialog_contacts);
					LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
					final ListView listview = (ListView) dialog.findViewById(R.id.list_to_pick);

					Button btnCancel = (Button) dialog.findViewById(R.id.pickDialogButtonCancel);
					btnCancel.setText(R.string.cancel);

					final List<BackupModelUtility> list = new ArrayList<BackupModelUtility>();
					final File bookmarkDir = new File(path);

					// The indeterminate progress dialog stays up while the worker thread below
					// reads the directory.
					final ProgressDialog dialog1 = ProgressDialog.show(BookmarkBackUpRestoreHomeActivity.this, "",
							getResources().getText(R.string.please_wait), true);
					final Thread th = new Thread(new Runnable() {

						@Override
						public void run() {

							try {
								// listFiles can return null, for example if the directory
								// disappears after the count above. The resulting
								// NullPointerException is caught and the activity is finished, but
								// the progress dialog is still dismissed afterwards.
								for (File file : bookmarkDir.listFiles()) {
									if (!file.isDirectory()) {
										// The extension is stripped for display, so "work.html"
										// shows as "work". A file whose base name is empty, such
										// as ".nomedia", is skipped.
										if (!FilenameUtils.removeExtension(file.getName()).equalsIgnoreCase("")) {
											list.add(get(FilenameUtils.removeExtension(file.getName()),
													file.getAbsolutePath(),
													milliSecondsToReadableDateTime.format(file.lastModified())));
										}
									}
								}
							} catch (NullPointerException ex) {

								finish();
							}
							// ProgressDialog must be touched on the UI thread, so dismissal is
							// posted there through dismissDialog. It runs once the scan is done.
							dismissDialog(dialog1);
							// The adapter gets the same list object that this thread appends to, so
							// it is built on the UI thread only once the scan has ended.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									PickBackupCustomArrayAdapter adapter = new PickBackupCustomArrayAdapter(
											BookmarkBackUpRestoreHomeActivity.this, list);
									listview.setAdapter(adapter);
								}
							});
						}
					});
					th.start();
					// The list is only complete once the worker thread has finished, and rows
					// exist only after the adapter is set, so clicks always see the finished list.
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							dialog.dismiss();

							// Positions are mapped from the end of the list. With three entries,
							// position 0 reads index 2 and position 2 reads index 0.
							pathToRestoreFrom = list.get(list.size() - 1 - position).getPath();

							final Dialog pairedDialog = new Dialog(BookmarkBackUpRestoreHomeActivity.this,
									R.style.PauseDialog) {
								public boolean onTouchEvent(MotionEvent event) {
									this.dismiss();
									return true;
								}
							};

							// The restore runs asynchronously, using this activity's content
							// resolver to write the bookmarks.
							new RestoreBookmarkAsync(pathToRestoreFrom, getContentResolver(), BookmarkBackUpRestoreHomeActivity.this).execute();

						}
					});
					// This listener consumes taps on the picker body so that only taps outside it
					// dismiss the dialog.
					linearLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});

					// The dialog is shown while the scan may still be running; the list fills in
					// once the adapter is posted.
					dialog.show();
				} else {
					Toast.makeText(BookmarkBackUpRestoreHomeActivity.this,
							getResources().getText(R.string.no_backup_files), Toast.LENGTH_SHORT).show();

				}
			}
		});
		findViewById(R.id.lv_manage_bookmark_backup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewAllKeyWithCheckBox = new Intent(BookmarkBackUpRestoreHomeActivity.this,
						ViewAllManageBackupFilesActivity.class);
				// Hands the backup directory to the shared backup-file manager through the
				// Utility.PATH extra.
				viewAllKeyWithCheckBox.putExtra(Utility.PATH, Environment.getExternalStorageDirectory().toString()
						+ "/RemoOptimizer/Backup/.Bookmarks/");
				startActivity(viewAllKeyWithCheckBox);
			}
		});
		findViewById(R.id.lv_see_bookmarks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A count above zero opens the bookmark list. Otherwise a fresh count of exactly
				// zero opens the empty-state screen, so a negative count opens nothing.
				int bookmarkCount = new PrivacyCleanerUtility(BookmarkBackUpRestoreHomeActivity.this)
						.totalBookmark();
				if (bookmarkCount > 0) {
					BookmarkBackUpRestoreHomeActivity.this.startActivity(new Intent(
							BookmarkBackUpRestoreHomeActivity.this, SeeBookmarksActivity.class));
				} else if ((new PrivacyCleanerUtility(BookmarkBackUpRestoreHomeActivity.this)).totalBookmark() == 0) {
					BookmarkBackUpRestoreHomeActivity.this.startActivity(new Intent(
							BookmarkBackUpRestoreHomeActivity.this, EmptyBookmarkActivity.class));
				}

			}
		});
		// Delete-all first asks for confirmation in a custom dialog; nothing is removed until OK
		// is pressed.
		findViewById(R.id.lv_delete_all_bookmark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(BookmarkBackUpRestoreHomeActivity.this, R.style.PauseDialog) {
					public boolean onTouchEvent(MotionEvent event) {
						this.dismiss();
						return true;
					}
				};
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.new_custom_dialog);
				TextView title = (TextView) dialog.findViewById(R.id.title);
				TextView text = (TextView) dialog.findViewById(R.id.text);
				title.setText("Acme MORE");
				ImageView image = (ImageView) dialog.findViewById(R.id.image);
				image.setImageResource(R.drawable.ic_launcher);
				// Html.fromHtml renders the caution word in red, followed by the plain
				// confirmation question.
				text.setText(Html.fromHtml("<font color='#FF0000'>"
						+ BookmarkBackUpRestoreHomeActivity.this.getResources().getText(R.string.caution)
						+ "</font>" + " "
						+ BookmarkBackUpRestoreHomeActivity.this.getResources().getText(R.string.are_you_really_sure)));
				LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});

				Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
				Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
				dialogButtonOK.setText(R.string.ok);
				dialogButtonCancel.setText(R.string.cancel);
				dialogButtonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						(new PrivacyCleanerUtility(BookmarkBackUpRestoreHomeActivity.this)).clearBookmark();
						// The figure shown is whatever "BooKMarksCount" holds in the "Counter"
						// preferences after clearBookmark returns. It is 0 if that key was never
						// written.
						int deleted = getApplicationContext().getSharedPreferences("Counter", 0).getInt(
								"BooKMarksCount", 0);

						AlertDialog alertDialog = new AlertDialog.Builder(BookmarkBackUpRestoreHomeActivity.this)
								.create();
						alertDialog.setTitle("Acme Optimizer");
						alertDialog.setMessage(" Bookmarks Deleted: " + deleted);
						alertDialog.setIcon(R.drawable.ic_launcher);
						// After the result is acknowledged, the empty-state screen opens, because
						// the bookmarks have just been cleared.
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								BookmarkBackUpRestoreHomeActivity.this.startActivity(new Intent(
										BookmarkBackUpRestoreHomeActivity.this,
										EmptyBookmarkActivity.class));
							}
						});
						alertDialog.show();
					}
				});
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				dialog.show();

			}
		});
	}

	/**
	 * Opens the same name dialog as the backup entry's handler. It is called from onCreate when
	 * the intent asks for an immediate backup.
	 */
	private void backupBookmark() {
		final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.new_custom_name_dialog);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		final EditText etInputFileName = (EditText) dialog.findViewById(R.id.et_file_name);
		LinearLayout llTotalLayout = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
		title.setText(R.string.bookmark);

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		llTotalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoUsageTracker.incrementAnUpdateInServer("Backup");
				if (etInputFileName.getText().toString().length() != 0) {
					dialog.dismiss();
					new BackUpBookmarkAsync(getApplicationContext(), etInputFileName.getText().toString()).execute();
				} else {
					Toast.makeText(BookmarkBackUpRestoreHomeActivity.this,
							getResources().getText(R.string.enter_file_name), Toast.LENGTH_SHORT).show();

				}
			}
		});

		dialog.show();
	}

	/**
	 * Results from started activities are ignored, and the super implementation is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Can be called from any thread. The dismissal is posted to the UI thread, which is where
	 * ProgressDialog has to be touched.
	 */
	public void dismissDialog(final ProgressDialog d) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				d.dismiss();
			}
		});
	}

	/**
	 * Wraps the display name, the absolute path and the formatted date in a row model, with false
	 * as the constructor's fourth argument.
	 */
	private BackupModelUtility get(String fileName, String path, String lastModified) {
		BackupModelUtility model = new BackupModelUtility(fileName, path, lastModified, false);
		return model;
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground writes the backup, and
	 * onPostExecute closes the dialog and reports the result. It shows its dialogs on the outer
	 * activity, so that activity must still be on screen when the task ends.
	 */
	private class BackUpBookmarkAsync extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progress = null;
		Context mContext;

		private String bookmarkBackupFileName;

		/**
		 * Both callers pass the application context, which BookmarkBackupUtility receives along
		 * with the outer activity's content resolver.
		 */
		BackUpBookmarkAsync(Context context, String fileName) {
			this.bookmarkBackupFileName = fileName;
			mContext = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			new BookmarkBackupUtility(mContext, BookmarkBackUpRestoreHomeActivity.this.getContentResolver())
					.backUpBookmark(bookmarkBackupFileName);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void v) {
			// progress is null only if onPreExecute never ran. Exceptions from dismiss, such as a
			// window that is already gone, are swallowed so that the result dialog still appears.
			if (progress != null) {
				try {
					progress.dismiss();
				} catch (Exception e) {
				}
			}
			// The backed-up count comes from the "BackupBookMarks" key in the "Counter"
			// preferences, defaulting to 0. A value of 0 shows "No Bookmarks Available"; 12 would
			// show "12 Bookmarks Backed Up".
			int backup = BookmarkBackUpRestoreHomeActivity.this.getApplicationContext()
					.getSharedPreferences("Counter", 0).getInt("BackupBookMarks", 0);

			Log.i("######################", "%%%%%%%%%%%%%%%%%%%%%%%%" + backup);

			if (backup == 0) {
				AlertDialog alertDialog = new AlertDialog.Builder(BookmarkBackUpRestoreHomeActivity.this).create();
				alertDialog.setTitle("Acme Optimizer");
				alertDialog.setMessage("No Bookmarks Available ");
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.show();

			} else {

				AlertDialog alertDialog = new AlertDialog.Builder(BookmarkBackUpRestoreHomeActivity.this).create();
				alertDialog.setTitle("Acme Optimizer");
				alertDialog.setMessage(backup + " Bookmarks Backed Up");
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.show();
				super.onPostExecute(v);
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts, so the progress dialog is
			// visible for the whole write.
			progress = ProgressDialog.show(BookmarkBackUpRestoreHomeActivity.this, getResources().getText(
					R.string.backup_bookmark_inprogress), getResources().getString(R.string.please_wait_au));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
