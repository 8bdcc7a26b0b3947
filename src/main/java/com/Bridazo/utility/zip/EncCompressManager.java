/*
 * Builds a zip archive from a list of files and folders inside a fixed external-storage folder,
 * optionally AES-encrypted and split, on an AsyncTask with a progress dialog. A compress overload
 * stores its options in the manager's fields and starts a CompressTask. doInBackground turns those
 * fields into zip4j parameters, and createZip writes the archive while copying progress to the
 * dialog. If asked, the sources are deleted after a successful write. onPostExecute may offer the
 * archive by email, then shows a toast, posts a notification that opens the archive, and calls the
 * OnzipProcessDone callback.
 */
package com.Bridazo.utility.zip;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.Bridazo.manage.zip.RemoZipHomeActivity;
import com.Bridazo.utility.NotificationCreator;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;
import net.lingala.zip4j.util.Zip4jUtil;

public class EncCompressManager {
	/**
	 * Archive name, relative to zipCreatePath; also used in the success toast and for the emailed
	 * file.
	 */
	private String fileOut;
	static final String TAG = "CompressManager";
	private String password;
	private boolean isProtected;
	private  static final String zipCreatePath = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Zip" ;
	private ProgressDialog progressDialog;
	/**
	 * AES strength choice, read only when isProtected: 0 for 128-bit, 1 for 256-bit.
	 */
	private int aesTypeValue = -1;
	/**
	 * Split part size; a value above 0 makes a split archive, otherwise a single file.
	 */
	private long compressSize = -1;
	private Activity activity;
	private OnzipProcessDone onzipProcessDone;
	private boolean deleteCheck;
	private boolean emailFile;

	public EncCompressManager(Activity act, OnzipProcessDone oDone) {
		activity = act;
		onzipProcessDone = oDone ;
	}

	/**
	 * Encrypted variant. The task reads these fields while it runs instead of taking copies, so a
	 * later call on the same manager changes what a running task sees. An empty list only logs and
	 * starts nothing, and createZip depends on this when it reads the first file.
	 */
	public void compress(List<File> files, String outpathName, String passwd,
			int aesValue, boolean deleteFiles, boolean emailChecked,
			long splitSize) {
		fileOut = outpathName;
		password = passwd;
		isProtected = true;
		compressSize = splitSize;
		aesTypeValue  = aesValue;
		deleteCheck = deleteFiles;
		emailFile =emailChecked;
		if (files.isEmpty()) {
			Log.v(TAG, "couldn't compress empty file list");
		} else {
			for (File f : files) {
				FileUtils.getFileCount(f);
			}
			new CompressTask().execute(files);
		}
	}

	/**
	 * Unencrypted variant; it leaves password and aesTypeValue as they were, but with isProtected
	 * false doInBackground never reads them.
	 */
	public void compress(List<File> files, String outpathName,
			boolean deleteFiles, boolean emailChecked, long splitSize) {
		fileOut = outpathName;
		compressSize = splitSize;
		isProtected = false;
		deleteCheck = deleteFiles;
		emailFile =emailChecked;
		if (files.isEmpty()) {
			Log.v(TAG, "couldn't compress empty file list");
		} else {
			for (File f : files) {
				FileUtils.getFileCount(f);
			}
			new CompressTask().execute(files);
		}
	}

	private void sendMail(File extractFile) {
		Uri uri = Uri.fromFile(extractFile);
		
		String shareText = activity.getResources().getString(
				R.string.attach_using_remo);
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });

		emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, " ");

		emailIntent.setType("*/*");
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		activity.startActivity(Intent.createChooser(emailIntent, activity.getResources()
				.getString(R.string.send_attachments)));
	}

	private class CompressTask extends AsyncTask<Object, Void, Integer> {
		private boolean isCanceledByUser;
		private final int success = 0;
		private final int error = 1;
		/**
		 * Notification id from the current time, shared by the hide-progress notification and the
		 * cancel call in onPostExecute that removes it.
		 */
		private int mHideNotifyID = (int) (System.currentTimeMillis() / 4);

		@Override
		protected void onPreExecute() {
			isCanceledByUser = false;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(activity.getResources().getString(
					R.string.compressing));
			progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, activity
					.getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							progressDialog.dismiss();
							// Only dismisses the dialog and sets the flag; onPostExecute reads the
							// flag to pick the cancel toast instead of the success one.
							isCanceledByUser = true;
						}
					});
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity
					.getResources().getString(R.string.hide_progress),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							NotificationCreator notificationCreator = new NotificationCreator(
									activity);
							Intent intent = new Intent(activity,RemoZipHomeActivity.class);
							// Leaves a notification under the hide id that opens
							// RemoZipHomeActivity, then closes the dialog while the task keeps
							// running.
							notificationCreator.notifyLegend(
									"Remo Zip",
									"compressing"
											+ zipCreatePath + fileOut, true,
									mHideNotifyID, intent);
							// hide dialog
							progressDialog.dismiss();
						}
					});
			progressDialog.show();
			progressDialog.setProgress(0);
			// Back cannot dismiss the dialog, so only its two buttons close it.
			progressDialog.setCancelable(false);
		}

		protected Integer doInBackground(Object... arr) {
			List<File> inputFiles = (List<File>) arr[0];

			File outputFile = new File(zipCreatePath
					+ File.separator + fileOut);
			ZipParameters zipParameters = new ZipParameters();
			zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			// ZIP_LEVEL preference, default 2: 1 is maximum, 2 normal, 3 fast; any other value
			// leaves the level unset here.
			int value = RemoMoreSuitePreference.getInstance().getIntValue("ZIP_LEVEL", 2);
			if (value == 1) {
				zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_MAXIMUM);
			} else if (value == 2) {
				zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			} else if (value == 3) {
				zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FAST);
			}
			
			if (isProtected) {
				zipParameters.setEncryptFiles(true);
				zipParameters
						.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
				// 0 picks 128-bit AES and 1 picks 256-bit; any other value sets no strength here.
				switch (aesTypeValue) {
				case 0:
					zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_128);
					break;
				case 1:
					zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
					break;
				default:
					break;
				}
				zipParameters.setPassword(password);
			} else if (emailFile) {
			}
			int lengthToZip = inputFiles.size();
			// The dialog counts in percent, matching ProgressMonitor.getPercentDone in createZip.
			progressDialog.setMax(100);
			// In the split branch the sources are deleted inside the try, after createZip returns,
			// so a ZipException skips deletion just as in the other branch.
			if (compressSize > 0) {
				try {

					ZipFile zipFile = new ZipFile(outputFile);
					List<File> addFilesToZip = new ArrayList<File>();
					for (int i = 0; i < inputFiles.size(); i++) {
						addFilesToZip.add(inputFiles.get(i));
					}
					createZip(zipFile, addFilesToZip, zipParameters, true, compressSize);
					for (int i = 0; i < inputFiles.size(); i++) {
						File inputFile = inputFiles.get(i);
						if(deleteCheck){
							FileUtils.deleteTarget(inputFile.getAbsolutePath());
						}
					}
				} catch (ZipException e) {
					e.printStackTrace();
					// error makes onPostExecute show the failure toast and post the notification
					// with an empty path.
					return error;
				}
			} else {
				try {
					ZipFile zipFile = new ZipFile(outputFile);
					List<File> addFilesToZip = new ArrayList<File>();
					for (int i = 0; i < inputFiles.size(); i++) {
						addFilesToZip.add(inputFiles.get(i));
					}
					createZip(zipFile, addFilesToZip, zipParameters, false, -1);
				} catch (ZipException e) {
					e.printStackTrace();
					return error;
				}
				// A ZipException returns above, so with deleteCheck set the sources are deleted
				// only when the archive was written.
				for (int i = 0; i < inputFiles.size(); i++) {
					File inputFile = inputFiles.get(i);
					if(deleteCheck){
					FileUtils.deleteTarget(inputFile.getAbsolutePath());
					}
				}
			}
			return success;
		}

		/**
		 * Writes the files, and every folder with all it holds, into one new archive (split when
		 * asked), with entry names relative to the first file's folder. zip4j runs in its own thread
		 * while its ProgressMonitor's percentage is copied to the dialog.
		 */
		private void createZip(ZipFile zipFile, List<File> inputFiles, ZipParameters zipParameters,
				boolean split, long splitLength) throws ZipException {
			ArrayList<File> files = new ArrayList<File>();
			for (File f : inputFiles) {
				files.add(f);
				if (f.isDirectory()) {
					// Folder contents are added recursively, with hidden files included only when
					// the parameters allow it.
					files.addAll(Zip4jUtil.getFilesInDirectoryRec(f, zipParameters.isReadHiddenFiles()));
				}
			}
			// inputFiles.get(0) cannot fail here because compress never starts the task with an
			// empty list.
			zipParameters.setDefaultFolderPath(inputFiles.get(0).getAbsoluteFile().getParent());
			zipFile.setRunInThread(true);
			zipFile.createZipFile(files, zipParameters, split, splitLength);
			ProgressMonitor monitor = zipFile.getProgressMonitor();
			// Polls every 100 ms until zip4j leaves STATE_BUSY; an error result is then rethrown,
			// so doInBackground returns error.
			while (monitor.getState() == ProgressMonitor.STATE_BUSY) {
				progressDialog.setProgress(monitor.getPercentDone());
				SystemClock.sleep(100);
			}
			if (monitor.getResult() == ProgressMonitor.RESULT_ERROR) {
				throw new ZipException(monitor.getException());
			}
		}

		protected void onPostExecute(Integer result) {
			progressDialog.cancel();
			// The email chooser is offered only when the result is success.
			if(emailFile && result == success){
				sendMail(new File(zipCreatePath + File.separator  + fileOut));
			}
			// path stays empty on error or user cancel; only a finished, uncancelled job puts the
			// full archive path in the toast and the notification.
			String path = "";
			if (result == error) {
				String errMsg = activity.getString(R.string.compressing_error);
				Toast.makeText(activity, R.string.compressing_error,
						Toast.LENGTH_SHORT).show();
				path = "";
			} else if (result == success) {
				if (isCanceledByUser) {
					String sucMsg = activity.getString(R.string.compressing_cancel);
					Toast.makeText(activity, R.string.compressing_cancel,
							Toast.LENGTH_SHORT).show();
				} else {
					path = zipCreatePath + File.separator + fileOut;
					String sucMsg = fileOut
							+ " " + activity.getString(R.string.compressing_success);
					Toast.makeText(activity, sucMsg + ", " + path,
							Toast.LENGTH_SHORT).show();
				}
			}
			NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(activity);
			notBuilder.setSmallIcon(R.drawable.ic_launcher);
			notBuilder.setContentTitle("File is now Compressed");

			notBuilder.setContentText("File Location: " + path);	
			Log.e("FILE LOCATION", ""+path);
			
			File file = new File(path);
			// The viewer intent's type comes from the archive's file name through MimeTypes.
			String mimeType = MimeTypes.getMimeType(file.getName());

			Intent resultIntent = new Intent();
			resultIntent.setAction(android.content.Intent.ACTION_VIEW);  
			resultIntent.setDataAndType(Uri.fromFile(file), mimeType);						
			
			PendingIntent resultPendingIntent;
			
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
			// The back stack holds this activity's declared parents ahead of the viewer intent.
			stackBuilder.addParentStack(activity);
			stackBuilder.addNextIntent(resultIntent);
			resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT); 
			
			notBuilder.setContentIntent(resultPendingIntent);

			notBuilder.setAutoCancel(true);
			NotificationManager notificationManager = 
			(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes the hide-progress notification, then posts the result under fixed id 1, so
			// each finished job replaces the previous result notification.
			notificationManager.cancel(mHideNotifyID);
			notificationManager.notify(1, notBuilder.build());
			// The callback runs last on every outcome: error, cancel or success.
			onzipProcessDone.onDone();
		}
	}

	public interface OnzipProcessDone {
		void onDone();
	}
}
