/*
 * Lists the device's launchable applications and copies the APK files of the ones the user ticks
 * into a Backup/Apps folder on external storage. onCreate wires the navigation, settings and home
 * buttons, then runs LoadApplications, which keeps only apps with a launch intent and builds the
 * ApplicationAdapter off the UI thread before attaching it. The backup button starts
 * BackUpApplications only when ApplicationAdapter's static set of checked package names is not
 * empty. That task creates the folder tree, copies each matching APK, stores the copy count in the
 * "Counter" preferences and reports it when it finishes. The checked set is emptied in init and in
 * onBackPressed, so selections do not carry over to a new screen.
 */
package com.Bridazo.manage.appmanager;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoFileUtility;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * THIS IS AN APPS BACKUP CLASS.
 * USER CAN TAKE A BACKUP OF AN ONES INSTALLED APPLICATIONS TO AN SDCARD.
 */

public class InstalledApplicationListHomeActivity extends ListActivity {

    /**
     * Reset to zero in BackUpApplications.onPreExecute, raised on the background thread after each
     * successful copy, and written to the "Counter" preferences that onPostExecute reads back.
     */
    int count = 0; // applications back up count
    /**
     * Set in onCreate before LoadApplications runs, because both checkForLaunchIntent and
     * onListItemClick use it to ask for launch intents.
     */
    private PackageManager packageManager = null; // hold packages
    /**
     * Filled by LoadApplications with only launchable apps; the same list backs the adapter, so a
     * list position indexes it directly.
     */
    private List<ApplicationInfo> applist = null; // holds all applications
    /**
     * Stays null until LoadApplications.doInBackground has built it, and is attached to the
     * ListView only in onPostExecute.
     */
    private ApplicationAdapter listadaptor = null; // list adapter for the listview

    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;
    private BackUpApplications backUpApplications; // the backup started here, if any
    /**
     * Set in onDestroy and checked in BackUpApplications.onPostExecute so that no dialog is shown
     * for a finished activity.
     */
    private boolean destroyed;

    /**
     * IF THERE IS NO BACKUP DIRECTORY.
     * CREATES AN BACKUP DIRECTORY.
     */
    private void directoryCreate() {
        // Each folder is made with mkdir, which creates one level only, so parents are created
        // before children: RemoOptimizer, then Backup, then its subfolders; if they were
        // reordered, the deeper mkdir calls would fail while the parent is missing.
        String baseDirectory = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer";
        File file;
        file = new File(baseDirectory);
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup");
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup/.Contacts");
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup/.SMS");
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup/.Calendar");
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup/.Bookmarks");
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(baseDirectory + "/Backup/.Call Logs");
        if (!file.exists()) {
            file.mkdir();
        }

        // Backup/Apps is the folder BackUpApplications writes APK copies into.
        file = new File(baseDirectory + "/Backup/Apps");
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private void init() {
        // A fresh empty set is installed on every creation, so a restarted screen begins with
        // nothing ticked.
        ApplicationAdapter.checkedItems = new HashSet<String>();

        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.backup_restore));
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(font);
        btnOptimize.setTypeface(font);
        btnRecover.setTypeface(font);
        btnEnhance.setTypeface(font);

        // The Manage button gets the highlight colour and the others get their dim colours,
        // marking Manage as the current section.
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        btnManage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                manageHomeListener();
            }

        });

        btnOptimize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                optimizeHomeListener();
            }

        });

        btnRecover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recoverHomeListener();
            }

        });

        btnEnhance.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_application_list_home);

        // getScreenOrientation returns Configuration.ORIENTATION_PORTRAIT (1) or
        // ORIENTATION_LANDSCAPE (2), so this locks the activity to whichever shape the display has
        // now; a square display (3) gets no lock.
        if (getScreenOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getScreenOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // init must run after setContentView, since it looks up views from the layout just set.
        init();

        findViewById(R.id.ll_header).setOnTouchListener(new OnSwipeTouchListener() {

            @Override
            public void onSwipeRight() {
                InstalledApplicationListHomeActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(InstalledApplicationListHomeActivity.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(InstalledApplicationListHomeActivity.this, MoreHomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(InstalledApplicationListHomeActivity.this, MoreHomeActivity.class));
            }
        });

        packageManager = getPackageManager();

        // Loading runs in the background; the Apps backup and select-all handlers below are
        // attached right away, before the list exists.
        new LoadApplications().execute();

        findViewById(R.id.btn_apps_backup).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no checked package names only a toast is shown and no task starts;
                // otherwise the task is kept in backUpApplications so onDestroy can reach its
                // dialog.
                if (ApplicationAdapter.getCheckedItems().size() == 0) {
                    Toast.makeText(InstalledApplicationListHomeActivity.this,
                            InstalledApplicationListHomeActivity.this.getResources().getText(R.string.select_something),
                            Toast.LENGTH_SHORT).show();
                } else {

                    backUpApplications = new BackUpApplications();
                    backUpApplications.execute();
                }
            }
        });
        findViewById(R.id.cb_select_all_bkup).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ticks or clears every row through the adapter according to the checkbox's new
                // state, then redraws the list.
                listadaptor.selectAll(((CheckBox) v).isChecked());
                listadaptor.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Launches the clicked application
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position matches applist because the adapter was built from this same list.
        ApplicationInfo app = applist.get(position);

        try {
            // getLaunchIntentForPackage can return null for an app with no launcher entry; then
            // nothing starts and no message is shown.
            Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);

            if (null != intent) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(InstalledApplicationListHomeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(InstalledApplicationListHomeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        // Builds a new list holding only entries that have a launch intent; an entry whose lookup
        // throws is logged and left out rather than ending the scan.
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    public int getScreenOrientation() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation;

        // Compares the display's width and height in pixels: equal gives square, narrower than
        // tall gives portrait, otherwise landscape; for example 720 by 1280 returns 1.
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else { // if widht is less than height than it is portrait
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else { // if it is not any of the above it will defineitly be landscape
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation; // return value 1 is portrait and 2 is landscape mode
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the static checked set after leaving, so the next screen built from
        // ApplicationAdapter starts with nothing selected.
        ApplicationAdapter.checkedItems = new HashSet<String>();
    }

    @Override
    protected void onDestroy() {
        // As in ApplicationListHomeActivity: a running backup goes on, but its progress closes
        // with this window, and no alert follows.
        destroyed = true;
        if (backUpApplications != null)
            backUpApplications.progressBarExport.dismiss();
        super.onDestroy();
    }

    /*
     * Loads the launchable applications into the list.
     */

    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute after the
         * adapter is attached.
         */
        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... params) {
            // Asks for all installed applications with metadata and keeps the launchable ones;
            // both the list and the adapter are built here, off the UI thread.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

            listadaptor = new ApplicationAdapter(InstalledApplicationListHomeActivity.this, R.layout.row, applist);
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is set on the UI thread, after which the list shows rows and the
            // select-all handler has an adapter to work on.
            setListAdapter(listadaptor);
            if (progress != null) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(InstalledApplicationListHomeActivity.this,
                    getResources().getText(R.string.loading_apps_locker), getResources().getString(R.string.please_wait_au));
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

    /*
     * Extracting APK from Device.
     */
    private class BackUpApplications extends AsyncTask<Void, Void, Void> {
        /**
         * Horizontal bar from 0 to 100 showing the share of checked packages copied so far; it
         * cannot be cancelled by the user.
         */
        private ProgressDialog progressBarExport;
        // The package whose backup holds each file name
        private HashMap<String, String> labelOwners = new HashMap<String, String>();

        @Override
        protected void onPreExecute() {
            // The count starts again for each backup run, so the stored total covers only this
            // run.
            count = 0;
            progressBarExport = new ProgressDialog(InstalledApplicationListHomeActivity.this);
            progressBarExport.setCancelable(false);
            progressBarExport.setMessage(getResources().getText(R.string.please_wait_selected_back_app).toString());
            progressBarExport.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBarExport.setProgress(1);
            progressBarExport.setMax(100);
            // A null number format hides the "count/max" text, leaving only the percentage.
            progressBarExport.setProgressNumberFormat(null);
            progressBarExport.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Creates the folder tree first so that the copy target Backup/Apps exists before any
            // file is written.
            directoryCreate();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Getting packages manager
            PackageManager pm = getPackageManager();

            // Finds every activity listed in the launcher; each one whose package matches a
            // checked name, ignoring case, has its application's APK copied.
            List<ResolveInfo> packs = pm.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo packInfo : packs) {
                for (String packageName : ApplicationAdapter.getCheckedItems()) {
                    if (packInfo.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                        // publicSourceDir is the path of the installed APK, which becomes the copy
                        // source.
                        File sampleFile = new File(packInfo.activityInfo.applicationInfo.publicSourceDir);
                        ActivityInfo activityInfo = packInfo.activityInfo;
                        final PackageManager packageManager = getApplicationContext().getPackageManager();
                        // Stays empty if the label lookup below throws NameNotFoundException.
                        String appName = "";

                        // Getting application name
                        try {
                            packageManager.getApplicationInfo(getPackageName(), 0);
                            ApplicationInfo applicationInfo = packageManager
                                    .getApplicationInfo(activityInfo.applicationInfo.packageName, 0);
                            // Uses the application's label as shown by the package manager, or
                            // "???" when no ApplicationInfo came back.
                            appName = !(applicationInfo != null) ? "???" : String.valueOf(getPackageManager()
                                    .getApplicationLabel(applicationInfo));

                        } catch (final PackageManager.NameNotFoundException e) {
                        }
                        // Called with "Backup" for every matched launcher entry, before the copy
                        // is tried, so it counts attempts rather than successes.
                        RemoUsageTracker.incrementAnUpdateInServer("Backup");
                        // The path must match the Backup/Apps folder built in directoryCreate.
                        appName = ApplicationListHomeActivity.backupName(labelOwners, appName, packInfo.activityInfo.packageName);
                        File derivedFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator
                                + "RemoOptimizer/Backup/Apps/" + appName + ".apk");
                        try {

                            RemoFileUtility fu = new RemoFileUtility();
                            // Copies the APK byte for byte to Backup/Apps; if a copy fails with
                            // IOException it is logged and continue moves to the next checked name
                            // without counting or moving the progress bar.
                            fu.copyFile(sampleFile, derivedFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }

                        count++;
                        // Progress is measured against the checked set, using integer division.
                        progressBarExport.setProgress(count * 100 / ApplicationAdapter.getCheckedItems().size());
                        final int percentage = count * 100 / ApplicationAdapter.getCheckedItems().size();
                        // The dialog is dismissed here only when count equals the checked set size.
                        // Otherwise onPostExecute dismisses it.
                        if (percentage == 100) {

                            try {
                                if (progressBarExport.isShowing())
                                    progressBarExport.dismiss();
                            } catch (Exception e) {
                            }

                        }

                    }
                }

                // Logs the running count once for each launcher entry looked at.
                Log.i("########################", "^^^^^^^^^^^^^^^^^^^^" + count);

                // The count is written for each launcher entry looked at, so after the loop the
                // stored value equals the final count of copied files.
                SharedPreferences mPref = getApplicationContext().getSharedPreferences("Counter", 0);
                SharedPreferences.Editor editAppBackedUp = mPref.edit();
                editAppBackedUp.putInt("ApplicationBackedUp", count);
                editAppBackedUp.commit();

                Log.i("Harrrrrrrrrrrrrrrrrrrrrrrr", "%%%%%%" + mPref.getInt("ApplicationBackedUp", 0));

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissing is wrapped in try/catch because the dialog may already be gone, for
            // example after it was closed at 100 percent or by onDestroy.
            if (progressBarExport != null) {
                try {
                    progressBarExport.dismiss();
                } catch (Exception e) {
                }
            }

            if (destroyed)
                return;
            SharedPreferences mPref = getApplicationContext().getSharedPreferences("Counter", 0);
            // Reads back the count this run stored; a positive value shows the completion alert,
            // otherwise a toast asks the user to select something.
            int apkNum = mPref.getInt("ApplicationBackedUp", 0);
            if (apkNum > 0) {

                AlertDialog alert = new AlertDialog.Builder(InstalledApplicationListHomeActivity.this).create();
                alert.setTitle("Remo Optimizer");
                // The message reports the size of the checked set, not the stored count, so it can
                // be larger than the number of files actually copied.
                alert.setMessage(ApplicationAdapter.getCheckedItems().size() + "  BackUp Completed");
                alert.setIcon(R.drawable.info);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK finishes this screen and starts a new one, whose init clears the
                        // checked set and whose LoadApplications reloads the list.
                        InstalledApplicationListHomeActivity.this.finish();
                        startActivity(new Intent(InstalledApplicationListHomeActivity.this, InstalledApplicationListHomeActivity.class));
                    }
                });
                alert.show();

            } else {
                Toast.makeText(getApplicationContext(), "Please select something", 1000).show();

            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }
}
