package com.Bridazo.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pelbero.remooptimizer.R;

/*
 * This class is thread for call
 * background operation
 */
public class CalendarRestoreAsyncTask extends AsyncTask<Void, Void, Void> {
	/*
	 * progress dialog, check path parameter
	 */
	private ProgressDialog progress = null;
	private String pathToRestoreFrom = null;
	private ContentResolver mContentResolver = null;
	private Context mContext = null;

	/**
	 * The context must be able to host dialogs, because the progress and completion dialogs are
	 * shown from it.
	 */
	public CalendarRestoreAsyncTask(String pathToRestoreFrom,
			ContentResolver cr, Context pContext) {
		this.pathToRestoreFrom = pathToRestoreFrom;
		this.mContentResolver = cr;
		this.mContext = pContext;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs off the UI thread. restoreCalendar catches its own exceptions, so onPostExecute
		// always reports completion, even when nothing was restored.
		CalendarManagerUtility calendarObj = new CalendarManagerUtility(mContext,
				mContentResolver);
		calendarObj.restoreCalendar(this.pathToRestoreFrom);
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/*
	 * restore process done, then show message
	 */
	@Override
	protected void onPostExecute(Void result) {
		if (progress != null) {
			try {
				// dismiss can throw if the hosting window is already gone. The error is ignored; the
				// completion dialog shows only while the activity runs.
				progress.dismiss();
			} catch (Exception e) {
			}
		}
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing())
			return;
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.create();
		alertDialog.setTitle("RemoMore");
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.setMessage(" Restore Completed");
		// -3 is DialogInterface.BUTTON_NEUTRAL. The empty listener means a click only closes the
		// dialog.
		alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		alertDialog.show();
		super.onPostExecute(result);
	}

	/*
	 * show progress dialog while restoring
	 */
	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(
				mContext,
				null,
				mContext.getResources().getText(
						R.string.please_wait));
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
}
