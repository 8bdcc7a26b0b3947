/*
 * Runs an SMS restore from an XML file off the UI thread and reports the result to the user.
 * onPreExecute builds and shows a horizontal ProgressDialog. doInBackground hands that dialog and
 * the path to a fresh SMSBackupRestoreManagerUtility and keeps its boolean result. onPostExecute
 * dismisses the dialog and posts a completion notification only when the restore returned true.
 */
package com.Bridazo.utility;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.pelbero.remooptimizer.R;

public class SMSRestoreAsyncTask extends AsyncTask<Void, Void, Void>{
	private ContentResolver mContentResolver;
	private String pathToRestoreFrom;
	private Context mContext;
	private ProgressDialog progressBarExport;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs them in that order, so
	 * the value is visible when read.
	 */
	private boolean restored;
	
	public SMSRestoreAsyncTask(String pathToRestoreFrom,ContentResolver contentResolver,Context mContext) {
		this.pathToRestoreFrom=pathToRestoreFrom;
		this.mContentResolver=contentResolver;
		this.mContext=mContext;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// A new utility per run means its restored-message counter starts at zero.
		SMSBackupRestoreManagerUtility smsBackupRestore =new SMSBackupRestoreManagerUtility(mContext, mContentResolver,this.progressBarExport);
		restored = smsBackupRestore.restoreSMS(pathToRestoreFrom);
		return null;
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(progressBarExport!=null){
				try {
					progressBarExport.dismiss();
				} catch (Exception e) {
				}
		}
		// A failed restore posts no notification. The message is the sms string plus
		// restore_completed, under the app_name title.
		if (restored)
			new NotificationCreator(mContext).notifyLegend(mContext.getResources().getText(R.string.app_name).toString(),mContext.getResources().getText(R.string.sms).toString()+" "+mContext.getResources().getText(R.string.restore_completed).toString());
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		// restoreSMS reports each row through this dialog, so it must exist before the task runs.
		progressBarExport = new ProgressDialog(mContext);
		progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBarExport.setMessage(mContext.getResources().getText(R.string.please_wait));
		progressBarExport.show();
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
	
	
	
	
}
