/*
 * Overwrites the free space under a given storage path in one of three ways (a random pass, a zero
 * pass, or three passes in a row), or hands the path to a format dialog. Each pass method starts
 * an AsyncTask whose UI-thread setup shows a cancellable horizontal progress dialog. Its
 * background step creates numbered files in mainPath plus Utility.TEMPDIRECTORYSDCARDWIPE through
 * FileCreateDelete, then deletes that directory. Two pieces of state are shared across the passes:
 * the flag in BackgroundProgressRunningOrNot and the "on_going" boolean in the Utility.clean
 * preferences. Both are cleared when a task finishes or is cancelled, and cancelling also closes
 * the hosting activity and opens SDCardWiperHomeActivity.
 */
package com.Bridazo.optimize.sdcardwiper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.Bridazo.file.FileCreateDelete;
import com.Bridazo.model.BackgroundProgressRunningOrNot;
import com.Bridazo.utility.Utility;
import com.Bridazo.widgets.DialogBox;
import com.pelbero.remooptimizer.R;

public class SDCardWiperModes {

	/**
	 * Leaves mContext and mActivity null, but every pass method and wipeData dereference them, so
	 * callers that start a wipe need the two-argument constructor.
	 */
	public SDCardWiperModes() { }
	private Context mContext = null;
	private Activity mActivity=null;

	public SDCardWiperModes(Context context,Activity activity) {
		this.mContext = context;
		this.mActivity=activity;
	}

	/**
	 * sdcardfreespace is truncated to an int and serves both as the number of files to try and as
	 * the progress denominator. progressbarname is a string resource id shown above the "please
	 * wait" text, and internalorsd_mode is only passed on to FileCreateDelete.
	 */
	public void randomPass(final String mainPath,final float sdcardfreespace,final int progressbarname,final int internalorsd_mode) 
	{
		Log.e("randomPass", "--------Special Path : "+mainPath+"---------sdcardfreespace : "+sdcardfreespace);
		try {
			finalize();
		} catch (Throwable e) {

			Log.e("randomPass", "-----exception : " + e.getMessage());

		}
		// onPreExecute runs on the UI thread before doInBackground, so the dialog exists by the
		// time the loop starts updating it.
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressBarExport;
			// Shared between the Cancel button listener and the background loop; it is the only
			// way the loop learns of a cancel.
			boolean toStop=false;

			@Override
			protected void onPreExecute() {
				
				progressBarExport = new ProgressDialog(mContext);
				progressBarExport.setTitle(R.string.wipingtitle);
				// Together with setCanceledOnTouchOutside(false), the back key and outside touches
				// cannot close the dialog, so the Cancel button is the only way out.
				progressBarExport.setCancelable(false);
				progressBarExport.setMessage(mContext.getResources().getText(progressbarname)
						+ "\n" + mContext.getResources().getText(R.string.please_wait));
				progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressBarExport.setProgress(0);
				progressBarExport.setMax(100);
				progressBarExport.setCanceledOnTouchOutside(false);
				// A null format hides the "n/100" counter, so only the percentage bar is shown.
				progressBarExport.setProgressNumberFormat(null);
				progressBarExport.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Sets toStop so the remaining loop iterations write nothing
								// more, then runs the cleanup directly.
								toStop=true;
								onCancelled();
								
							// The cleanup above runs before the activity is finished and the home
							// screen is opened with a slide transition.
							mActivity.finish();
							BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
							mActivity.startActivity(new Intent(mContext,SDCardWiperHomeActivity.class));
							mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						});
				progressBarExport.show();
			}

			@Override
			protected Void doInBackground(Void... params) {

				// The cast truncates, so a free-space value of 0.9 gives 0, the write loop is
				// skipped, and only the final delete and preference reset run.
				int temp = (int) sdcardfreespace;
				String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
				FileCreateDelete fcd = new FileCreateDelete();
				if (temp > 0) {
					// The running flag is set only when there is something to write; onPostExecute
					// or onCancelled clears it.
					BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(true);
					long spacefilled = 0;

					for (int count = 0; count < temp; count++) {
						if(!toStop){
							// Files are named remo0, remo1 and so on, and are joined to
							// WipeDirectory with no separator added here.
							String filename="remo"+count;
						fcd.createFile(WipeDirectory,filename);
						// The helper takes the running total and returns the new one, so
						// spacefilled accumulates across all files of the pass.
						spacefilled = fcd.creatingFileDeleteRandom(WipeDirectory+filename, spacefilled,internalorsd_mode);
						// Percentage of temp reached so far; for example, with temp 200 and
						// spacefilled 50, per is 50*100/200 = 25.
						long per=(spacefilled*100)/temp;
						Log.e("randomPass", "spacefilled:" + spacefilled + "-----------in %"+per);
						// When the helper returns Utility.DUMMY, the loop stops early and skips
						// the progress update for that file.
						if (spacefilled==Utility.DUMMY) {
							break;
						}
						progressBarExport.setProgress((int)per);
					}
					}
					Log.e("randomPass", "files created");
				}

				try {
					// The bar is forced to 100 and held for one second, so the user sees it
					// complete even after an early break.
					progressBarExport.setProgress(100);
					Thread.sleep(1000);
					progressBarExport.dismiss();
					// Removing the whole temp directory releases the space that the pass just
					// filled.
					fcd.deleteFile(WipeDirectory);
					
					{
						// Marks the clean operation as no longer running; commit() writes
						// synchronously on this background thread.
						SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
						SharedPreferences.Editor editor = emptyfolderdeleted.edit();
						editor.putBoolean("on_going", false);
						editor.commit();
					}
					// Holds the background thread for five more seconds, which delays
					// onPostExecute and the clearing of the running flag.
					Thread.sleep(5000);
				} catch (InterruptedException e) {

					e.printStackTrace();

				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result) 
			{
				// The dialog was already dismissed in doInBackground; this mainly resets the
				// shared running flag.
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
				progressBarExport.dismiss();
			}

			@Override
			protected void onCancelled() {

				// Called directly by the Cancel button on the UI thread, so this cleanup repeats
				// the end-of-pass work without waiting for the loop.
				progressBarExport.dismiss();
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);

				try 
				{

						String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
						
						FileCreateDelete fcd = new FileCreateDelete();
						fcd.deleteFile(WipeDirectory);
						
						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
						}
				} catch (Exception e) {
				
					e.printStackTrace();

				}

			}

		}.execute((Void[]) null);
	}

	/**
	 * Follows the same flow as randomPass, except that each file is written through
	 * creatingFileDelete with 0 as its second argument instead of creatingFileDeleteRandom.
	 */
	public void zeroPass(final String mainPath,final float sdcardfreespace,final int progressbarname,final int internalorsd_mode) 
	{
		Log.e("", "zeroPass");

		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();

		}
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressBarExport;
			boolean toStop=false;

			@Override
			protected void onPreExecute() {
				
				progressBarExport = new ProgressDialog(mContext);
				progressBarExport.setTitle(R.string.wipingtitle);
				progressBarExport.setCancelable(false);
				progressBarExport.setMessage(mContext.getResources().getText(progressbarname)+ "\n" + mContext.getResources().getText(R.string.please_wait));
				progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressBarExport.setProgress(0);
				progressBarExport.setMax(100);
				progressBarExport.setCanceledOnTouchOutside(false);
				progressBarExport.setProgressNumberFormat(null);
				progressBarExport.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								toStop=true;
								onCancelled();
							mActivity.finish();
							BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
							mActivity.startActivity(new Intent(mContext,SDCardWiperHomeActivity.class));
							mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						});
				progressBarExport.show();
			}

			@Override
			protected Void doInBackground(Void... params) {

				// Truncated the same way as in randomPass; a value below 1 skips the loop
				// entirely.
				int temp = (int) sdcardfreespace;

				String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
				
				FileCreateDelete fcd = new FileCreateDelete();
				if (temp > 0) {
					BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(true);
					long spacefilled = 0;
					for (int count = 0; count < temp; count++){
						if(!toStop){
							String filename="remo"+count;
						fcd.createFile(WipeDirectory,filename);
						
						// The running total goes in and comes back updated, which gives the
						// percentage below; for example, temp 400 and spacefilled 100 give 25.
						spacefilled = fcd.creatingFileDelete(WipeDirectory+filename,0,spacefilled,internalorsd_mode);
						long per=(spacefilled*100)/temp;
						Log.e("randomPass", "spacefilled:" + spacefilled + "-----------in %"+per);
						if (spacefilled==Utility.DUMMY) {
							break;
						}
						progressBarExport.setProgress((int)per);
						}
					}
					Log.e("zeropass", "files created");
				}

				try {
						// Completes the bar and pauses one second before dismissing and deleting
						// the files.
						progressBarExport.setProgress(100);
						Thread.sleep(1000);
						progressBarExport.dismiss();
						fcd.deleteFile(WipeDirectory);
					{
						 
						SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
						SharedPreferences.Editor editor = emptyfolderdeleted.edit();
						editor.putBoolean("on_going", false);
						editor.commit();
					}
					// Delays onPostExecute, where the running flag is cleared, by five seconds.
					Thread.sleep(5000);
				} catch (InterruptedException e) {

					Log.e("zeroPass", "exception : " + e.getMessage());

				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result) 
			{
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
				progressBarExport.dismiss();
			}

			@Override
			protected void onCancelled() {

				// Invoked from the Cancel button; it deletes the partial files and resets
				// "on_going" whatever stage the loop had reached.
				progressBarExport.dismiss();
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);

				try 
				{

						String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
						
						FileCreateDelete fcd = new FileCreateDelete();
						fcd.deleteFile(WipeDirectory);
						
						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
						}
				} catch (Exception e) {
					Log.e("zeroPass", "exception : " + e.getMessage());
				}

			}

		}.execute((Void[]) null);
	}

	
	/**
	 * Runs three fill passes in sequence: two through creatingFileDelete with 0, then one through
	 * creatingFileDeleteRandom. The temp directory is deleted and "on_going" reset after each
	 * pass.
	 */
	public void dodPass(final String mainPath,final float sdcardfreespace,final int progressbarname,final int internalorsd_mode) 
	{
		Log.e("", "dodPass");
		
		try {
			finalize();
		} catch (Throwable e) {
			Log.e("dodPass", "exception : " + e.getMessage());
		}
		// Computed outside the task so the progress denominator below can use it as a final local.
		final int temp = (int) sdcardfreespace;

	 // Progress is measured against all three passes; for example, temp 200 gives 600, and a total
	 // of 300 shows 300*100/600 = 50.
	 final	int ThreeTimesSize = 3* temp;

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressBarExport;
			boolean toStop=false;
			@Override
			protected void onPreExecute() {
				progressBarExport = new ProgressDialog(mContext);
				progressBarExport.setTitle(R.string.wipingtitle);
				progressBarExport.setCancelable(false);
				progressBarExport.setMessage(mContext.getResources().getText(progressbarname)+ "\n" + mContext.getResources().getText(R.string.please_wait));
				progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressBarExport.setProgress(0);
				progressBarExport.setMax(100);
				progressBarExport.setCanceledOnTouchOutside(false);
				progressBarExport.setProgressNumberFormat(null);
				progressBarExport.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								toStop=true;
								onCancelled();
							mActivity.finish();
							BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
							mActivity.startActivity(new Intent(mContext,SDCardWiperHomeActivity.class));
							mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						});
				progressBarExport.show();
				
			}

			@Override
			protected Void doInBackground(Void... params) 
			{
				
				FileCreateDelete fcd = new FileCreateDelete();
				// delete any leftover temp directory before the first pass
				String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
				
				// Unlike the single-pass methods, the flag is set here even when temp is 0.
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(true);
				try {

				 	// Clears any leftover directory and waits five seconds before writing begins.
				 	fcd.deleteFile(WipeDirectory);
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				
					Log.e("dodPass", "exception : " + e.getMessage());

				}

				// All divisions by ThreeTimesSize happen inside this branch, so a temp of 0 never
				// divides by zero.
				if (temp> 0)
				{
					long spacefilled = 0;
					
					for (int count = 0; count < temp; count++)
					{
						if(!toStop){
							String filename="remo"+count;
						fcd.createFile(WipeDirectory,filename);
						
						spacefilled = fcd.creatingFileDelete(WipeDirectory+filename,0,spacefilled,internalorsd_mode);
						// Scaled by 100 before the division by ThreeTimesSize; doing it the other
						// way round with integer division would mostly give 0.
						long spacefilled1=spacefilled*100;
						Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %"+spacefilled1/ThreeTimesSize+"------ThreeTimesSize-----"+ThreeTimesSize);
						if (spacefilled==Utility.DUMMY)
						{
							break;
						}
						progressBarExport.setProgress((int)(spacefilled1/ThreeTimesSize));
					}
					}
					
				}
				Log.e("DODPass", "first is overrrrrrrrrrrrrrrrrrrrrrrrrrr");
				// finished with first pass
				
				// delete folder
				
				try {

					// Frees the first pass's files before the second pass writes over the same
					// space again.
					fcd.deleteFile(WipeDirectory);
					{
						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
							
									
						}
						}

					Thread.sleep(5000);

				} catch (InterruptedException e) {

					Log.e("dodPass", "exception : " + e.getMessage());

				}
				
				// fill the space again
				if (temp > 0) {

					// Starts from Utility.getPreviousSpaceFilledValue() rather than 0; since the
					// divisor is three times temp, the bar only moves past one third if this value
					// carries the earlier total.
					long spacefilled = Utility.getPreviousSpaceFilledValue();
					

					for (int count = 0; count < temp; count++){
						if(!toStop){
							String filename="remo"+count;
						fcd.createFile(WipeDirectory,filename);
						
						spacefilled = fcd.creatingFileDelete(WipeDirectory+filename,0, spacefilled,internalorsd_mode);
						long spacefilled1=spacefilled*100;
						Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %"+spacefilled1/ThreeTimesSize+"------ThreeTimesSize-----"+ThreeTimesSize);
						if (spacefilled==Utility.DUMMY) {
							break;
						}
						progressBarExport.setProgress((int)(spacefilled1/ThreeTimesSize));
						}
					}
				}
				Log.e("", "second is overrrrrrrrrrrrrrrrrrrrrrrrrrr");
				// finished with second pass
				
				// again delete folder
				
				try {
					// toStop only gates the loop bodies, so after a cancel the deletes, preference
					// writes and sleeps between passes still run.
					fcd.deleteFile(WipeDirectory);
					{
						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
						}
						}

					Thread.sleep(5000);

				} catch (InterruptedException e) {

					Log.e("dodPass", "exception : " + e.getMessage());

				}

				// third pass with random data

				if (temp > 0)
				{
					{
					// Seeded the same way as the second pass, so the third pass can carry progress
					// toward the 100 percent mark.
					long spacefilled = Utility.getPreviousSpaceFilledValue();
					for (int count = 0; count < temp; count++)
					{
						if(!toStop){
							String filename="remo"+count;
						fcd.createFile(WipeDirectory,filename);
						
						// The third pass writes through the random variant, the same helper
						// randomPass uses.
						spacefilled = fcd.creatingFileDeleteRandom(WipeDirectory+filename, spacefilled,internalorsd_mode);
						long spacefilled1=spacefilled*100;
						Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %"+spacefilled1/ThreeTimesSize+"------ThreeTimesSize-----"+ThreeTimesSize);
						if (spacefilled==Utility.DUMMY)
						{
							break;
						}
						progressBarExport.setProgress((int)(spacefilled1/ThreeTimesSize));
						}
						
                     }
                     Log.e("DODPass", "files created");
					}

				}
				
				Log.e("", "process over is overrrrrrrrrrrrrrrrrrrrrrrrrrr");

				try {
							// Forces the bar to full after the last pass, then dismisses it and
							// removes the last set of files.
							progressBarExport.setProgress(100);
							Thread.sleep(1000);
							progressBarExport.dismiss();
						// delete folder file
							fcd.deleteFile(WipeDirectory);
						

						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
						}
						Thread.sleep(5000);
					
				} catch (InterruptedException e) {

					Log.e("dodPass", "exception : " + e.getMessage());

				}

				return null;

			}

			@Override
			protected void onPostExecute(Void result) 
			{
				// Clears the flag that was set before the first pass, once the final five-second
				// wait ends.
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);
				progressBarExport.dismiss();
			
			}

			@Override
			protected void onCancelled() {

				// Shares its cleanup with the Cancel button; it removes whatever files the current
				// pass has written.
				progressBarExport.dismiss();
				BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_SDcard(false);

				try 
				{

						String WipeDirectory = mainPath + Utility.TEMPDIRECTORYSDCARDWIPE;
						FileCreateDelete fcd = new FileCreateDelete();
						fcd.deleteFile(WipeDirectory);

						{
							SharedPreferences emptyfolderdeleted = mContext.getSharedPreferences(Utility.clean, 0);
							SharedPreferences.Editor editor = emptyfolderdeleted.edit();
							editor.putBoolean("on_going", false);
							editor.commit();
						}
						
				} catch (Exception e) {
					Log.e("dodPass", "exception : " + e.getMessage());
				}

			}

		}.execute((Void[]) null);
	}
	
	/**
	 * Starts no task of its own; it passes the path, the delete_everything message and the mode to
	 * DialogBox.driveFormat.
	 */
	public void wipeData(String path,int internalorsd_mode)
	{		
		new DialogBox(mContext, mActivity).driveFormat(path, R.string.delete_everything,internalorsd_mode);
	}	

}
