/*
 * Runs free-space wipes on a storage path: each public method fills a temporary directory under
 * mainPath with numbered files through FileCreateDelete, then deletes that directory. randomPass
 * makes one pass with creatingFileDeleteRandom, zeroPass one pass with creatingFileDelete and a 0
 * argument, and dodPass three passes, two of the zeroPass kind followed by one of the randomPass
 * kind. Each method runs in an AsyncTask that shows a horizontal ProgressDialog on mContext, sets
 * the shared BackgroundProgressRunningOrNot flag while working and clears it on finish or cancel.
 * Each also writes "on_going" = false to the Utility.clean preferences when it ends. The Cancel
 * button sets the task's toStop flag and moves the user from mActivity to
 * PrivacyCleanerHomeActivity.
 */
package com.Bridazo.optimize.privacycleaner;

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
import com.pelbero.remooptimizer.R;

public class CleanFreeSpaceModes {

    /**
     * Used to build the progress dialog and to read resources and preferences; mActivity is only
     * finished and used to start PrivacyCleanerHomeActivity on Cancel.
     */
    private Context mContext;
    private Activity mActivity;

    public CleanFreeSpaceModes(Context mContext,
                               Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * sdcardfreespace is truncated to an int that is both the number of files tried and the
     * denominator of the percentage; progressbarname is a string resource id shown in the dialog
     * message, and internalorsd_mode is passed unchanged to FileCreateDelete.
     */
    public void randomPass(final String mainPath, final float sdcardfreespace, final int progressbarname, final int internalorsd_mode) {
        final String SPECIALPATH;
        SPECIALPATH = mainPath;
        Log.e("randomPass", "--------Special Path : " + SPECIALPATH + "---------sdcardfreespace : " + sdcardfreespace);
        try {
            // Any Throwable from finalize() is only logged, so the wipe still starts.
            finalize();
        } catch (Throwable e) {
            Log.e("randomPass", "-----exception : " + e.getMessage());
        }

        // toStop and progressBarExport belong to this task, so separate calls get separate dialogs
        // and cancel flags, but with the same mainPath they write to and delete the same
        // directory.
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog progressBarExport;
            boolean toStop = false;

            @Override
            protected void onPreExecute() {

                progressBarExport = new ProgressDialog(mContext);
                progressBarExport.setTitle(R.string.tv_free_space_wiper);
                // With setCancelable(false) and no outside-touch cancel, only the Cancel button
                // below can close the dialog before the task does.
                progressBarExport.setCancelable(false);
                // The message is the caller's progressbarname string followed by the please-wait
                // string on a second line.
                progressBarExport.setMessage(mContext.getResources().getText(progressbarname) + "\n" + mContext.getResources().getText(R.string.please_wait));
                progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBarExport.setProgress(0);
                progressBarExport.setMax(100);
                progressBarExport.setCanceledOnTouchOutside(false);
                // Null hides the n/max text, leaving the bar and its percentage.
                progressBarExport.setProgressNumberFormat(null);
                // Cancel sets toStop, then runs onCancelled directly on this click. Finishing the
                // activity, clearing the running flag and opening PrivacyCleanerHomeActivity
                // follow after onCancelled returns.
                progressBarExport.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The background loop reads toStop on each iteration; once it is set, the
                        // remaining iterations skip their body, but the loop and the cleanup after
                        // it still run.
                        toStop = true;
                        onCancelled();
                        mActivity.finish();
                        BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                        mActivity.startActivity(new Intent(mContext, PrivacyCleanerHomeActivity.class));
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                progressBarExport.show();
            }

            @Override
            protected Void doInBackground(Void... unused) {
                // Example: sdcardfreespace 120.9 gives throughnfile 120, so files remo0 to remo119
                // are tried; any value below 1 gives 0 and goes straight to cleanup.
                int throughnfile = (int) sdcardfreespace;
                String filenmae;

                String EXTERNALPATH;
                //get external path
                EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;

                FileCreateDelete filecreatedelete = new FileCreateDelete();
                long spacefilled = 0;
                long percent;
                // The running flag is set only when there is something to fill; onPostExecute and
                // onCancelled clear it in every case.
                if (throughnfile > 0) {
                    BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(true);
                    for (int countfile = 0; countfile < throughnfile; countfile++) {
                        if (toStop == false) {
                            filenmae = "remo" + countfile;
                            // The path is EXTERNALPATH and the name joined with no separator added
                            // here; creatingFileDeleteRandom takes the running total spacefilled
                            // and returns the new total, which feeds the next call.
                            filecreatedelete.createFile(EXTERNALPATH, filenmae);
                            spacefilled = filecreatedelete
                                    .creatingFileDeleteRandom(
                                            EXTERNALPATH + filenmae,
                                            spacefilled, internalorsd_mode);
                            // Progress is the running total against the file count in integer
                            // division: throughnfile 120 and spacefilled 30 give 30*100/120 = 25.
                            // The multiply is done in long, so it does not overflow int.
                            percent = (((spacefilled * 100) / throughnfile));
                            Log.e("randomPass", "spacefilled:" + spacefilled + "-----------in %" + percent);
                            // A total equal to Utility.DUMMY ends filling early, and that value is
                            // never shown on the bar.
                            if (spacefilled == Utility.DUMMY) {
                                break;
                            } else {
                                progressBarExport.setProgress((int) percent);
                            }
                        }
                    }
                    Log.e("randomPass", "files created");
                }

                try {
                    // Cleanup runs whether the loop finished, broke early or was stopped: bar to
                    // 100, a one-second pause, dismiss, delete the directory, then on_going false
                    // written with a synchronous commit.
                    progressBarExport.setProgress(100);
                    Thread.sleep(1000);
                    progressBarExport.dismiss();
                    filecreatedelete.deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                    Thread.sleep(5000); // to delete the Files
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Runs on the UI thread after doInBackground returns and clears the flag even when
                // throughnfile was 0 and the flag was never set.
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                progressBarExport.dismiss();
            }

            @Override
            protected void onCancelled() {
                // Repeats the cleanup of doInBackground, so a cancelled wipe also removes its
                // files and clears on_going; any exception is only printed.
                progressBarExport.dismiss();
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                try {
                    String EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;
                    new FileCreateDelete()
                            .deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    /**
     * Same flow, dialog and cleanup as randomPass; only the call that writes each file differs,
     * and the in-loop log still uses the randomPass tag.
     */
    public void zeroPass(final String mainPath, final float sdcardfreespace, final int progressbarname, final int internalorsd_mode) {
        final String SPECIALPATH;
        SPECIALPATH = mainPath;

        Log.e("", "zeroPass");
        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressBarExport;
            boolean toStop = false;

            @Override
            protected void onPreExecute() {

                progressBarExport = new ProgressDialog(mContext);
                progressBarExport.setTitle(R.string.tv_free_space_wiper);
                progressBarExport.setCancelable(false);
                progressBarExport.setMessage(mContext.getResources().getText(progressbarname) + "\n" + mContext.getResources().getText(R.string.please_wait));
                progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBarExport.setProgress(0);
                progressBarExport.setMax(100);
                progressBarExport.setCanceledOnTouchOutside(false);
                progressBarExport.setProgressNumberFormat(null);
                // Cancel handler is the same as in randomPass: it sets toStop, runs onCancelled,
                // then finishes mActivity and opens PrivacyCleanerHomeActivity.
                progressBarExport.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toStop = true;
                        onCancelled();
                        mActivity.finish();
                        BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                        mActivity.startActivity(new Intent(mContext, PrivacyCleanerHomeActivity.class));
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                progressBarExport.show();
            }

            @Override
            protected Void doInBackground(Void... unused) {
                // Example: sdcardfreespace 50.5 gives up to 50 files; a value below 1 skips the
                // loop.
                int throughnfile = (int) sdcardfreespace;
                String filenmae;
                String EXTERNALPATH;

                //get external path
                EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;
                FileCreateDelete filecreatedelete = new FileCreateDelete();
                long spacefilled = 0;
                long percent;
                if (throughnfile > 0) {
                    BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(true);
                    for (int countfile = 0; countfile < throughnfile; countfile++) {
                        if (toStop == false) {
                            filenmae = "remo" + countfile;
                            filecreatedelete.createFile(EXTERNALPATH, filenmae);
                            // 0 is the second argument; the running total goes in third, and the
                            // returned total replaces it for the next file.
                            spacefilled = filecreatedelete.creatingFileDelete(EXTERNALPATH + filenmae, 0, spacefilled, internalorsd_mode);
                            // Same integer percentage as randomPass: 25 of 50 files' worth gives
                            // 50.
                            percent = (((spacefilled * 100) / throughnfile));
                            Log.e("randomPass", "spacefilled:" + spacefilled + "-----------in %" + percent);
                            if (spacefilled == Utility.DUMMY) {
                                break;
                            } else {
                                progressBarExport.setProgress((int) percent);
                            }
                        }
                    }
                    Log.e("zeropass", "files created");
                }

                try {
                    progressBarExport.setProgress(100);
                    Thread.sleep(1000);
                    progressBarExport.dismiss();
                    // A fresh FileCreateDelete does the final delete here, while randomPass reuses
                    // its loop instance.
                    new FileCreateDelete().deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                    Thread.sleep(5000); // to delete the files
                } catch (InterruptedException e) {
                    // Only an interrupted sleep reaches this catch, and it is logged under the
                    // zeroPass tag.
                    Log.e("zeroPass", "exception : " + e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Clears the running flag and closes the dialog once the last sleep in
                // doInBackground has ended.
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                progressBarExport.dismiss();
            }

            @Override
            protected void onCancelled() {
                // Cancellation cleanup, the same as in randomPass but logging failures under the
                // zeroPass tag.
                progressBarExport.dismiss();
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                try {
                    String EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;
                    new FileCreateDelete().deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                } catch (Exception e) {
                    Log.e("zeroPass", "exception : " + e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Runs three fill passes of up to firstPass files each over the same directory, deleting it
     * and clearing on_going after every pass; one bar spans all three passes.
     */
    public void dodPass(final String mainPath, final float sdcardfreespace, final int progressbarname, final int internalorsd_mode) {

        final String SPECIALPATH;

        SPECIALPATH = mainPath;

        Log.e("", "dodPass");
        try {
            finalize();
        } catch (Throwable e) {
            Log.e("dodPass", "exception : " + e.getMessage());
        }
        // Example: sdcardfreespace 100.4 gives firstPass 100 and ThreeTimesSize 300, the
        // denominator shared by all three passes.
        final int firstPass = (int) sdcardfreespace;//zero value pass
        final int ThreeTimesSize = firstPass + firstPass + firstPass;
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressBarExport;
            boolean toStop = false;


            @Override
            protected void onPreExecute() {
                progressBarExport = new ProgressDialog(mContext);
                progressBarExport.setTitle(R.string.tv_free_space_wiper);
                progressBarExport.setCancelable(false);
                progressBarExport.setMessage(mContext.getResources().getText(progressbarname) + "\n" + mContext.getResources().getText(R.string.please_wait));
                progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBarExport.setProgress(0);
                progressBarExport.setMax(100);
                progressBarExport.setCanceledOnTouchOutside(false);
                progressBarExport.setProgressNumberFormat(null);
                // Cancel handler is the same as in the single-pass modes.
                progressBarExport.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toStop = true;
                        onCancelled();
                        mActivity.finish();
                        BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                        mActivity.startActivity(new Intent(mContext, PrivacyCleanerHomeActivity.class));
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                progressBarExport.show();
            }

            @Override
            protected Void doInBackground(Void... unused) {

                String filenmae;

                FileCreateDelete filecreatedelete = new FileCreateDelete();
                long percent;
                String EXTERNALPATH;

                EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;

                // Unlike the single-pass modes, the flag is set before the firstPass check, and
                // any leftover directory is deleted with a five-second pause before the first
                // pass.
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(true);
                try { // to delete files if already exists
                    filecreatedelete.deleteFile(EXTERNALPATH);
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("dodPass", "exception : " + e.getMessage());
                }
                long spacefilled = 0;
                // Each pass is guarded by firstPass > 0, which also keeps ThreeTimesSize above 0
                // for the division.
                if (firstPass > 0) {
                    for (int countfile = 0; countfile < firstPass; countfile++) {
                        if (toStop == false) {
                            filenmae = "remo" + countfile;
                            filecreatedelete.createFile(EXTERNALPATH, filenmae);
                            spacefilled = filecreatedelete.creatingFileDelete(EXTERNALPATH + filenmae, 0, spacefilled, internalorsd_mode);
                            // Progress is spacefilled*100/ThreeTimesSize: with ThreeTimesSize 300
                            // and spacefilled 150 the bar shows 50.
                            percent = spacefilled * 100;
                            Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %" + percent / ThreeTimesSize + "------ThreeTimesSize-----" + ThreeTimesSize);
                            if (spacefilled == Utility.DUMMY) {
                                break;
                            } else {
                                progressBarExport.setProgress((int) (percent / ThreeTimesSize));
                            }
                        }
                    }
                }
                Log.e("DODPass", "first is overrrrrrrrrrrrrrrrrrrrrrrrrrr");
                try {
                    // Between passes the directory is deleted and on_going set false, but the bar
                    // is not reset and the running flag stays set.
                    filecreatedelete.deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("dodPass", "exception : " + e.getMessage());
                }
                if (firstPass > 0) {
                    // The second pass starts its running total from
                    // Utility.getPreviousSpaceFilledValue() instead of 0, so its percentages build
                    // on that value.
                    spacefilled = Utility.getPreviousSpaceFilledValue();
                    for (int countfile = 0; countfile < firstPass; countfile++) {
                        if (toStop == false) {
                            filenmae = "remo" + countfile;
                            filecreatedelete.createFile(EXTERNALPATH, filenmae);
                            // Same zero-argument writer as the first pass.
                            spacefilled = filecreatedelete.creatingFileDelete(EXTERNALPATH + filenmae, 0, spacefilled, internalorsd_mode);
                            long per = spacefilled * 100;
                            Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %" + per / ThreeTimesSize + "------ThreeTimesSize-----" + ThreeTimesSize);
                            if (spacefilled == Utility.DUMMY) {
                                break;
                            } else {
                                progressBarExport.setProgress((int) (per / ThreeTimesSize));
                            }
                        }
                    }
                }
                Log.e("", "second is overrrrrrrrrrrrrrrrrrrrrrrrrrr");
                try {
                    // Same deletion, preference write and five-second pause as after the first
                    // pass.
                    filecreatedelete.deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("dodPass", "exception : " + e.getMessage());
                }
                if (firstPass > 0) {
                    // The third pass starts from the same stored total but writes each file with
                    // creatingFileDeleteRandom.
                    spacefilled = Utility.getPreviousSpaceFilledValue();
                    for (int countfile = 0; countfile < firstPass; countfile++) {
                        if (toStop == false) {
                            filenmae = "remo" + countfile;
                            filecreatedelete.createFile(EXTERNALPATH, filenmae);
                            spacefilled = filecreatedelete.creatingFileDeleteRandom(EXTERNALPATH + filenmae, spacefilled, internalorsd_mode);
                            long per = spacefilled * 100;
                            Log.e("DODPass", "spacefilled:" + spacefilled + "-----------in %" + per / ThreeTimesSize + "------ThreeTimesSize-----" + ThreeTimesSize);
                            if (spacefilled == Utility.DUMMY) {
                                break;
                            } else {
                                progressBarExport.setProgress((int) (per / ThreeTimesSize));
                            }
                        }
                    }
                    Log.e("DODPass", "files created");
                }
                Log.e("", "process over is overrrrrrrrrrrrrrrrrrrrrrrrrrr");

                try {
                    // Final cleanup matches the single-pass modes: bar to 100, one-second pause,
                    // dismiss, delete, on_going false, then a five-second pause.
                    progressBarExport.setProgress(100);
                    Thread.sleep(1000);
                    progressBarExport.dismiss();
                    filecreatedelete.deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("dodPass", "exception : " + e.getMessage());
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Clears the running flag set at the start of doInBackground and closes the
                // dialog.
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                progressBarExport.dismiss();
            }

            @Override
            protected void onCancelled() {
                // After a cancel, doInBackground still runs its remaining sleeps and deletes and
                // skips only the file writes, so the directory is deleted both here and there.
                progressBarExport.dismiss();
                BackgroundProgressRunningOrNot.setBackgroundProgressRunningOrNot_Internal(false);
                try {
                    String EXTERNALPATH = SPECIALPATH + Utility.TEMPDIRECTORYCLEANFREESPACE;
                    new FileCreateDelete().deleteFile(EXTERNALPATH);
                    SharedPreferences mRefs1 = mContext.getSharedPreferences(Utility.clean, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = mRefs1.edit();
                    ed2.putBoolean("on_going", false);
                    ed2.commit();
                } catch (Exception e) {
                    Log.e("dodPass", "exception : " + e.getMessage());
                }
            }
        }.execute();
    }
}
