package com.Bridazo.utility.zip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * Extracts a zip archive in the background under a progress dialog, the counterpart of
 * EncCompressManager. The listener hears when the extraction has ended.
 */
public class UnZipManager {
	private Activity activity;
	private OnUnzipProcessDone onUnzipProcessDone;
	private ProgressDialog progressDialog;

	public UnZipManager(Activity act, OnUnzipProcessDone oDone) {
		activity = act;
		onUnzipProcessDone = oDone;
	}

	/**
	 * Extracts every entry of zipPath into destDir, which zip4j creates when it is missing.
	 */
	public void unZip(String zipPath, String destDir) {
		new UnZipTask().execute(zipPath, destDir);
	}

	/**
	 * The same for an encrypted archive, opened with this password.
	 */
	public void unZip(String zipPath, String destDir, String password) {
		new UnZipTask().execute(zipPath, destDir, password);
	}

	private class UnZipTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(activity.getResources().getString(R.string.extracting));
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				ZipFile zipFile = new ZipFile(args[0]);
				if (args.length > 2)
					zipFile.setPassword(args[2]);
				// zip4j then works in its own thread and reports through its ProgressMonitor.
				zipFile.setRunInThread(true);
				zipFile.extractAll(args[1]);
				ProgressMonitor monitor = zipFile.getProgressMonitor();
				while (monitor.getState() == ProgressMonitor.STATE_BUSY) {
					publishProgress(monitor.getPercentDone());
					SystemClock.sleep(100);
				}
				return monitor.getResult() == ProgressMonitor.RESULT_SUCCESS;
			} catch (ZipException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			Toast.makeText(activity, result ? R.string.extracting_success : R.string.extracting_error,
					Toast.LENGTH_SHORT).show();
			onUnzipProcessDone.onDoneUnzip();
		}
	}

	public interface OnUnzipProcessDone {
		void onDoneUnzip();
	}
}
