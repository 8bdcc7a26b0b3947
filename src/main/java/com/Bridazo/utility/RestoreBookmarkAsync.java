package com.Bridazo.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.pelbero.remooptimizer.R;

/**
 * Restores bookmarks from one backup file on a background thread. A progress dialog covers the
 * work, and an alert then reports the stored restore count.
 */
public class RestoreBookmarkAsync extends AsyncTask<Void, Void, Void> {

	private ProgressDialog progress = null;

	private String pathToRestoreFrom;

	private ContentResolver mContentResolver;

	/** Hosts the dialogs, so it must be a live activity. */
	private Activity mActivity;

	public RestoreBookmarkAsync(String path, ContentResolver contentResolver, Activity activity) {
		this.pathToRestoreFrom = path;
		this.mContentResolver = contentResolver;
		this.mActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		new BookmarkBackupUtility(mActivity.getApplicationContext(), mContentResolver)
				.restoreBookmark(pathToRestoreFrom);
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Void v) {
		// dismiss() can throw if the window was already detached, for example after the
		// activity finished. The failure is ignored; the result dialog shows only while the activity runs.
		if (progress != null) {
			try {
				progress.dismiss();
			} catch (Exception e) {
			}
		}
		// The restored total comes from the "RestoreBookMarks" preference, not from the task
		// itself. It reads 0 if nothing stored it.
		int restore = mActivity.getApplicationContext().getSharedPreferences("Counter", 0).getInt("RestoreBookMarks", 0);

		Log.i("######################", "%%%%%%%%%%%%%%%%%%%%%%%%" + restore);

		if (mActivity.isFinishing()) {
			super.onPostExecute(v);
			return;
		}
		AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
		alertDialog.setTitle("Acme Optimizer");
		alertDialog.setMessage(restore + "  Bookmarks Restored");
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.show();
		super.onPostExecute(v);
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before doInBackground runs. onPostExecute dismisses it.
		progress = ProgressDialog.show(mActivity, mActivity.getResources().getText(
				R.string.restore_bookmark_inprogress), mActivity.getResources().getString(R.string.please_wait_au));
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
}
