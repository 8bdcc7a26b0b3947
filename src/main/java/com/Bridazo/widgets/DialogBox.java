package com.Bridazo.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.optimize.sdcardwiper.SDCardWiperHomeActivity;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;

/**
 * This is custom dialog page
 *
 */
public class DialogBox {

    private Context mContext;
    private Activity mActivity;
    /**
     * Progress is static, so every DialogBox instance shares it. It must be back at 0 before a
     * wipe starts, or the loop in doInBackground never runs.
     */
    private static Handler progressBarHandler = new Handler();
    private static int progressBarStatus = 0;
    /**
     * A running total of entries handled by this DialogBox. It is never reset here, so it keeps
     * growing across passes.
     */
    private int fileCount = 0;

    /**
     * Constructor
     *
     * @param mContext : context value to be pass
     */
    public DialogBox(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;

    }

    /**
     * this is the method for show the custom dialog
     *
     * @param pathTpDelete
     * @param messageId      : custom content message
     * @param progressbarname
     */
    public void driveFormat(final String pathTpDelete, int messageId, final int progressbarname) {

        // Returning true from onTouchEvent consumes touches that no view in the dialog handles, so
        // touching outside does nothing.
        final Dialog chnCustom = new Dialog(mContext, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };
        chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key still dismisses the confirmation without wiping anything.
        chnCustom.setCancelable(true);
        chnCustom.setContentView(R.layout.new_custom_dialog);
        chnCustom.show();

        // set the custom dialog components - text and buttons
        TextView tv_title = (TextView) chnCustom.findViewById(R.id.title);
        TextView tv_content = (TextView) chnCustom.findViewById(R.id.text);
        tv_title.setText(R.string.sd_card_wiper);
        tv_content.setText(messageId);
        Button cancel = null;
        Button ok = null;
        cancel = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);
        ok = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chnCustom.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the task starts, so it is never left under
                // the progress dialog.
                chnCustom.dismiss();
                try {
                    finalize();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog progressBarExport = null;

                    @Override
                    protected void onPreExecute() {
                        progressBarExport = new ProgressDialog(mContext);
                        progressBarExport.setTitle(R.string.wipingtitle);
                        // Neither back nor an outside touch closes the progress dialog; only its
                        // Cancel button leaves the screen.
                        progressBarExport.setCancelable(false);
                        progressBarExport.setMessage(mContext.getResources().getText(progressbarname) + "\n" + mContext.getResources().getText(R.string.please_wait));
                        progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressBarExport.setProgress(0);
                        progressBarExport.setMax(100);
                        progressBarExport.setCanceledOnTouchOutside(false);
                        // A null format hides the "x/100" counter and leaves only the percentage.
                        progressBarExport.setProgressNumberFormat(null);
                        progressBarExport.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel stops the wipe, then returns to SDCardWiperHomeActivity.
                                // onCancelled clears the on_going flag once the background work
                                // has stopped.
                                cancel(false);
                                mActivity.finish();
                                mActivity.startActivity(new Intent(mContext, SDCardWiperHomeActivity.class));
                                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        progressBarExport.show();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The loop ends once wipingSdcard returns 100, which happens when the path
                        // lists as empty or unreadable. It also ends once the running entry count
                        // reaches 100. For example, pass one over 30 entries returns 30, and pass
                        // two finds nothing and returns 100. Cancel ends it at once.
                        while (progressBarStatus < 100 && !isCancelled()) {

                            // wipe the contents of the given path
                            progressBarStatus = wipingSdcard(new File(pathTpDelete));

                            // Sometimes the thread respond too quickly and the
                            // dialog does not appear. You may want to put
                            // the thread to sleep for a short time to allow
                            // the dialog some time to appear.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Update the progress bar
                            progressBarHandler.post(new Runnable() {
                                public void run() {
                                    progressBarExport.setProgress(progressBarStatus);
                                }
                            });
                        }

                        // wiping is finished
                        if (progressBarStatus >= 100) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // close the progress bar dialog
                            progressBarExport.dismiss();
                        }
                        return null;
                    }

                    /**
                     * Deletes the entries of the given directory, calling
                     * wipeDirectory() for sub directories
                     *
                     * @param file - directory to wipe
                     * @return number of deleted entries, or 100 when nothing is left
                     */

                    public int wipingSdcard(File file) {
                        File[] files;
                        try {
                            files = file.listFiles();
                            if (files != null && files.length > 0) {
                                for (File afile : files) {
                                    if (isCancelled())
                                        break;
                                    if (afile.isDirectory()) {
                                        // File.delete only removes empty directories, so the
                                        // subtree is emptied first and the directory is deleted
                                        // afterwards.
                                        wipeDirectory(afile.toString());

                                        afile.delete();

                                    } else {
                                        afile.delete();
                                    }
                                    fileCount++;
                                    progressBarStatus = fileCount;
                                    progressBarHandler.post(new Runnable() {
                                        public void run() {
                                            progressBarExport.setProgress(progressBarStatus);
                                        }
                                    });
                                }
                            } else {
                                // An empty or unlistable path is itself deleted. On the last pass
                                // this removes the wiped root directory too.
                                file.delete();
                                return 100;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An exception part way through still returns the count reached so far.
                        // The loop in doInBackground then tries again.
                        return fileCount;
                    }

                    /**
                     * Recursively removes the contents of the directory at given path
                     *
                     * @param path - path of the file to be deleted
                     */
                    private void wipeDirectory(String path) {
                        Log.e("Wipe Data------", "--------File name----- : " + path);
                        File deletefile = new File(path);
                        File[] myFiles = deletefile.listFiles();
                        if (myFiles != null && myFiles.length > 0) {
                            for (File file : myFiles) {
                                if (file.isDirectory()) {
                                    wipeDirectory(file.toString());
                                    file.delete();
                                } else {
                                    file.delete();
                                }

                            }
                        } else {
                            deletefile.delete();
                        }
                    }

                    /**
                     * After completion of wiping the deleted space a toast
                     * message will be displayed for confirmation
                     */
                    @Override
                    protected void onPostExecute(Void result) {
                        try {
                            progressBarExport.setProgress(100);
                            progressBarExport.dismiss();

                            Toast.makeText(mContext, "Process Completed. ", Toast.LENGTH_LONG).show();
                            // Resetting the shared status lets the next wipe's loop run.
                            progressBarStatus=0;
                            SharedPreferences preferance = mContext.getSharedPreferences((Utility.clean),Context.MODE_PRIVATE) ;

                            SharedPreferences.Editor edit = preferance.edit();
                            // on_going is cleared in the Utility.clean preferences. commit writes
                            // it synchronously before returning.
                            edit.putBoolean("on_going", false);
                            edit.commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Clears the same on_going flag as onPostExecute, but leaves progressBarStatus
                    // at its last value.
                    @Override
                    protected void onCancelled() {
                        progressBarExport.dismiss();
                        try {
                            SharedPreferences preferance = mContext.getSharedPreferences((Utility.clean),Context.MODE_PRIVATE) ;

                            SharedPreferences.Editor edit = preferance.edit();
                            edit.putBoolean("on_going", false);
                            edit.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }.execute((Void[]) null);
            }
        });
    }
}
