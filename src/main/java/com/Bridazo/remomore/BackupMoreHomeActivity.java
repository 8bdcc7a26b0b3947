/*
 * Drives the suite's main home screen: it lays out four navigation tiles, shows battery,
 * contact-backup age and recycle-bin rows, and runs a one-click scan that counts browser history
 * and bookmarks, app cache, thumbnail junk and RAM use, then offers to clean them. onCreate either
 * sends a task-manager launch on to RamConsumptionActivity or calls initView, which wires
 * listeners and then calls onStart, whose initialize fills the status rows. The CalculateErrors
 * background task writes shared counters (totalHistory, totalBookmark, totalCacheSize,
 * thumbnailsSize, thumbnailsDirectory) that the cleaning dialogs later read and reset. The
 * actionStatesButton flag makes the one-click tile alternate between scanning and cleaning. A
 * one-second timer started in onResume and cancelled in onPause keeps the used-RAM label current.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Browser;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactHomeActivity;
import com.Bridazo.manage.powermanager.BatteryDetails;
import com.Bridazo.manage.powermanager.PowerManagerHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.CleanJunkFilesActivity;
import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.optimize.taskmanager.RamConsumptionActivity;
import com.Bridazo.optimize.taskmanager.RunningApplicationDetail;
import com.Bridazo.optimize.taskmanager.screenonoff.ScreenOnOffService;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.Bridazo.utility.PlayGifView;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.taskmanagerutil.DetailProcess;
import com.Bridazo.utility.taskmanagerutil.GetRunningProcess;
import com.Bridazo.utility.taskmanagerutil.PackagesInfo;
import com.Bridazo.utility.taskmanagerutil.ProcessInfo;
import com.Bridazo.utility.taskmanagerutil.TaskKiller;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.Bridazo.utility.zip.Util;
import com.pelbero.remooptimizer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Acts as its own listener in three roles: for the popup toggle button, for the popup show and
 * hide animations, and for the running-process list that GetRunningProcess delivers to
 * updatedProcess after getRunningProcess is called.
 */
public class BackupMoreHomeActivity extends Activity implements View.OnClickListener, Animation.AnimationListener, GetRunningProcess.OnGettingProcess {
    /**
     * Set by the first back press and cleared by a delayed runnable after 2000 ms; a second press
     * while it is still true lets the activity exit.
     */
    private boolean doubleBackToExitPressedOnce;

    private ProcessInfo               mProcessInfo;
    private String                    totalSize;
    private PackageManager            packageManager;
    private List<ApplicationInfo>     packages;
    private ImageView                 adBanner;
    private Animation                 popupHide;
    private Animation                 popupShow;
    private LinearLayout              linearLayoutPopup;
    private Button                    buttonShowHidePopup;
    /**
     * Whole days between the contact backup file's modification time and now, computed in
     * initialize; it is a field that initialize does not reset, so it keeps its earlier value when
     * no backup file is found.
     */
    private int                       days;
    /**
     * Modification time in milliseconds of the last entry listed in the contact backup folder; it
     * stays null until a file is seen, and a null value selects the "long ago" warning.
     */
    private Long                      fileTimeDate;
    /**
     * Human-readable cache total built from totalCacheSize after a scan or a cleaning run; the
     * cache dialog also shows it in its details line.
     */
    private String                    cache;
    private boolean                   toShowUGDilog = true;
    private ComponentName             demoDeviceAdmin;
    private Timer                     timer         = null;
    /**
     * The scan task most recently started; its background code and onPostExecute query its
     * cancelled state, and the skip button cancels it, so it must be assigned before execute is
     * called.
     */
    private CalculateErrors           asyncTask;
    private LinearLayout              lvContactBackupFileInfo;
    private TextView                  tvContactBackupFileInfo;
    private LinearLayout              lvContactBackupFileWarning;
    private TextView                  tvContactBackupFileWarning;
    private TextView                  tvDoMoreTitle;
    private TextView                  tvDoMoreSubTitle;
    private LinearLayout              lvMoreInfoArea;
    private TextView                  tvBatteryLevel;
    private TextView                  tvBatteryTemp;
    private LinearLayout              lvRecycleBinFileWarning;
    private TextView                  tvRecycleBinFileWarning;
    private ArrayList                 appPackageName;
    private ArrayList                 appCache;
    private Date                      past;
    private Date                      today;
    /**
     * Display width in pixels, read only on API 11 or higher; it stays 0 otherwise or on error.
     * Together with the tablet flag it selects the small scanning animation when below 768.
     */
    private int                       width;
    /**
     * Bytes occupied by the thumbnail directories found by the last scan; the junk-files dialog
     * opens only while it is above zero.
     */
    private long                      thumbnailsSize = 0;
    /**
     * True when the first browser package found is enabled; when it is false the scan skips
     * history and bookmark counting and both stay 0.
     */
    private boolean                   appStatus;
    private ApplicationInfo           browserInfo;
    /**
     * Contact backup folder that initialize checks for the age of the latest backup;
     * directoryCreate makes sure it exists first.
     */
    private final String              path          = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Contacts/";
    /**
     * Counts of browser history rows and bookmark rows; their sum is the number shown as browser
     * issues, and each is set to 0 once its data has been cleared.
     */
    private int                       totalHistory  = 0;
    private int                       totalBookmark = 0;
    /**
     * Available RAM in whole megabytes, stored after a scan and set to 0 when the one-click
     * cleaning closes running apps.
     */
    private long                      availableSizeInInt = 0;
    /**
     * Sum in bytes of every app's cache size. Package-stats callbacks add to it under the activity
     * lock, while the scan and the cleaning handlers reset it to 0.
     */
    private long                      totalCacheSize = 0;
    /**
     * Chooses which scanning layout the progress dialog uses: true, while the popup is shown,
     * selects the "normal" layouts, and false selects the "full" ones; onClick flips it.
     */
    private boolean                   typeOfScanning = true;
    private TextView                  tvManagae;
    private TextView                  tvOptimize;
    private TextView                  tvRecover;
    private TextView                  tvEnhance;

    public ActivityManager            mActivityManager              = null;
    private PackageManager            mPackageManager;
    private PackagesInfo              mPackageinfo;
    private TextView                  tvRunningAppsErrors;
    private TextView                  tvBrowserIssuesErrors;
    private TextView                  tvCacheErrors;
    private TextView                  tvJunkFilesError;
    private LinearLayout              lvRunningAppsErrors;
    private LinearLayout              lvBrowserIssuesErrors;
    private LinearLayout              lvCacheErrors;
    private LinearLayout              lvJunkFilesError;
    private ArrayList<DetailProcess>  mDetailProcesses              = new ArrayList<DetailProcess>();
    /**
     * Decides what the one-click tile does: true starts a scan and false opens the cleaning
     * dialog. A finished scan sets it to false and a finished cleaning run sets it back to true.
     */
    private boolean                   actionStatesButton            = true;
    private LinearLayout              lvWarning;
    /**
     * Static, so it outlives a single instance; it is set back to true when the user exits with a
     * double back press.
     */
    private static boolean            showDFDialog                  = true;
    /**
     * Directory paths returned by Utility.getThumbnailPath during a scan on API 11 or higher. The
     * junk-file cleaners iterate over it, so they rely on a scan having filled it first.
     */
    private HashSet<String>           thumbnailsDirectory;
    /**
     * Available RAM in bytes, captured when the RAM dialog opens.
     */
    private long                      freMemoryCheck                = 0;

    /**
     * Receives the local "TASK_LIST" broadcasts registered in onCreate. Any intent that carries a
     * "size" extra triggers a refresh of the used-RAM percentage; the extra's value itself is not
     * read.
     */
    private BroadcastReceiver         mMessageReceiver              = new BroadcastReceiver() {

                                                                        @Override
                                                                        public void onReceive(Context context, Intent intent) {

                                                                            if (intent != null) {
                                                                                if (intent.hasExtra("size")) {
                                                                                    if (tvRunningAppsErrors != null) {
                                                                                        tvRunningAppsErrors.setText(getUserMemoryinPer());
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                    };

    /**
     * Selects which /proc/meminfo row getMemeory parses: MemTotal, MemFree, Buffers or Cached.
     */
    public enum MEMORY {
        TOTAL, FREE, BUFFERS, CACHED
    }

    static final String               TAG                           = "DevicePolicyDemoActivity";

    private DevicePolicyManager       devicePolicyManager;
    static final int                  ACTIVATION_REQUEST            = 47;
    /**
     * Static flag that each tile handler and the settings handler clear just before starting
     * another screen.
     */
    public static boolean TO_EXIT;
    /**
     * Looks up three browser package names in a fixed order and takes the enabled state of the
     * first one installed. GET_DISABLED_COMPONENTS lets a disabled package still be found, so it
     * reports false instead of being passed over. If none is installed, appStatus becomes false
     * and the scan skips history and bookmark counting.
     */
    private void defaultBrowserEnabled() {

        try {
            browserInfo = getPackageManager().getApplicationInfo("com.google.android.browser", PackageManager.GET_DISABLED_COMPONENTS);
            appStatus = browserInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                browserInfo = getPackageManager().getApplicationInfo("com.android.chrome", PackageManager.GET_DISABLED_COMPONENTS);
                appStatus = browserInfo.enabled;
            } catch (PackageManager.NameNotFoundException e1) {
                try {
                    browserInfo = getPackageManager().getApplicationInfo("com.android.browser", PackageManager.GET_DISABLED_COMPONENTS);
                    appStatus = browserInfo.enabled;
                } catch (PackageManager.NameNotFoundException e2) {
                    appStatus = false;
                }
            }
        }
    }

    /**
     * Counts rows in the browser bookmarks provider whose bookmark column is 1, asking only for
     * title and URL. Any exception, including one from a null cursor, sets the count to 0, so a
     * missing provider shows no browser issues instead of failing the scan.
     */
    private void totalBookmark() {

        try {
            final String[] fields = { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL };
            final String BOOKMARK_SELECTION = Browser.BookmarkColumns.BOOKMARK + " = 1";
            final Cursor cur = getContentResolver().query(Browser.BOOKMARKS_URI, fields, BOOKMARK_SELECTION, null, null);
            totalBookmark = cur.getCount();
            cur.close();

        } catch (final Exception e) {
            totalBookmark = 0;
        }
    }

    /**
     * Collects the installed packages that have a reachable cache directory, then asks the package
     * manager for each one's size statistics and adds the cache part to totalCacheSize, which
     * starts again from 0.
     */
    private void totalCache() {

        packageManager = this.getPackageManager();
        packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        appPackageName = new ArrayList();
        appCache = new ArrayList();
        totalCacheSize = 0;

        for (final ApplicationInfo packageInfo : packages) {
            try {
                // A package context is created only to reach each app's cache directory. Packages
                // that throw NameNotFoundException are left out of both lists, so appPackageName
                // and appCache stay the same length and share indexes.
                final Context otherContext = BackupMoreHomeActivity.this.createPackageContext(packageInfo.packageName, 2);
                appPackageName.add(packageInfo.packageName);
                appCache.add(otherContext.getCacheDir());
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // Calls getPackageSizeInfo through reflection for each collected package. The sizes arrive
        // in the observer callback rather than as a return value, so totalCacheSize can keep
        // growing after this method returns. A reflection failure is swallowed for that package
        // alone, and its cache goes uncounted.
        for (int i = 0; i < appCache.size(); i++) {
            try {
                final PackageManager pm = getPackageManager();
                final Class[] arguments = new Class[] {
                        String.class, IPackageStatsObserver.class
                };
                final Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", arguments);
                getPackageSizeInfo.invoke(pm, new Object[] {
                        appPackageName.get(i), new IPackageStatsObserver.Stub() {

                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean pSucceeded) throws RemoteException {
                        try {
                            // Checks that the package still exists before adding its cache bytes.
                            // The synchronized block guards the long addition because callbacks
                            // and resets of the same field can come from different threads.
                            pm.getApplicationInfo(pStats.packageName, 0);
                            synchronized (BackupMoreHomeActivity.this) {
                                totalCacheSize += pStats.cacheSize;
                            }
                        } catch (final PackageManager.NameNotFoundException ex) {

                        }
                    }
                }
                });
            } catch (final Exception e) {

            }
        }
    }

    /**
     * Counts rows in the same provider whose bookmark column is 0 and treats them as history. Only
     * NullPointerException, as from a null cursor, is caught here; other exceptions reach the try
     * around this call in the scan.
     */
    private void totalHistory() {

        try {
            final String[] fields = { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL };
            final String BOOKMARK_SELECTION = Browser.BookmarkColumns.BOOKMARK + " = 0";
            final Cursor cur = getContentResolver().query(Browser.BOOKMARKS_URI, fields, BOOKMARK_SELECTION, null, null);
            totalHistory = cur.getCount();
            cur.close();
        } catch (final NullPointerException e) {
            totalHistory = 0;
        }
    }

    /**
     * Builds the app's folder tree on external storage. File.mkdir creates one level only, so each
     * parent must be created before its children, for example Backup before Backup/.Contacts;
     * reordering these checks would leave deeper folders uncreated on a first run. Existing
     * folders are left alone, and mkdir results are ignored.
     */
    private void directoryCreate() {

        final String path = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer";

        final File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!new File(path + "/Backup").exists()) {
            new File(path + "/Backup").mkdir();
        }
        if (!new File(path + "/Backup/.Contacts").exists()) {
            new File(path + "/Backup/.Contacts").mkdir();
        }
        if (!new File(path + "/Backup/.SMS").exists()) {
            new File(path + "/Backup/.SMS").mkdir();
        }
        if (!new File(path + "/Backup/.Calendar").exists()) {
            new File(path + "/Backup/.Calendar").mkdir();
        }
        if (!new File(path + "/Backup/.Bookmarks").exists()) {
            new File(path + "/Backup/.Bookmarks").mkdir();
        }
        if (!new File(path + "/Backup/.Call Logs").exists()) {
            new File(path + "/Backup/.Call Logs").mkdir();
        }
        if (!new File(path + "/Backup/Apps").exists()) {
            new File(path + "/Backup/Apps").mkdir();
        }
        if (!new File(path + "/.Recycle").exists()) {
            new File(path + "/.Recycle").mkdir();
        }
        if (!new File(path + "/.Recycle/Android").exists()) {
            new File(path + "/.Recycle/Android").mkdir();
        }
        if (!new File(path + "/.Recycle/Android/.fr/").exists()) {
            new File(path + "/.Recycle/Android/.fr/").mkdir();
        }
        if (!new File(path + "/.Recycle/Android/.fr/.Files").exists()) {
            new File(path + "/.Recycle/Android/.fr/.Files").mkdir();
        }

    }

    /**
     * Runs from onStart to refresh the status area. It creates the folders, reads the screen
     * width, binds the status views and their click targets, shows the recycle-bin and
     * contact-backup rows, and fills in battery level and temperature. It then starts a pending
     * scan when do_scan is set and stores the current time as last_time_used. It needs initView to
     * have set the content view first, because every findViewById here reads that layout.
     */
    private void initialize() {

        directoryCreate();

        // Display.getSize exists only from API 11, so older devices keep width at 0. On phones
        // that value always selects the small animation.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                final Display display = getWindowManager().getDefaultDisplay();
                final Point size = new Point();
                display.getSize(size);
                width = size.x;
            } catch (final Exception e) {
                width = 0;
            }
        }

        adBanner = (ImageView) findViewById(R.id.iv_ad_banner);

        if (getResources().getBoolean(R.bool.isTablet)) {
            adBanner.setImageResource(R.drawable.ad_banner_x_big);
        }
        // get all the layout
        tvDoMoreTitle = (TextView) findViewById(R.id.do_more_title);
        tvDoMoreSubTitle = (TextView) findViewById(R.id.do_more_sub_title);
        lvMoreInfoArea = (LinearLayout) findViewById(R.id.lv_more_info_area);
        tvBatteryLevel = (TextView) findViewById(R.id.tv_battery_level);
        // Both battery rows open the power manager. The isFromTemp extra tells it which row was
        // tapped: false for the level row and true for the temperature row.
        findViewById(R.id.lv_battery_level).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent i = new Intent(BackupMoreHomeActivity.this, PowerManagerHomeActivity.class);
                i.putExtra("isFromTemp", false);
                startActivity(i);
            }
        });
        tvBatteryTemp = (TextView) findViewById(R.id.tv_battery_temp);
        findViewById(R.id.lv_battery_temp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent i = new Intent(BackupMoreHomeActivity.this, PowerManagerHomeActivity.class);
                i.putExtra("isFromTemp", true);
                startActivity(i);
            }
        });
        /*set contact backup info either in tvContactBackupFileInfo textview or tvContactBackupFileWarning*/
        tvContactBackupFileInfo = (TextView) findViewById(R.id.tv_contact_backup_file_info);
        tvContactBackupFileInfo = (TextView) findViewById(R.id.tv_contact_backup_file_info);
        lvContactBackupFileInfo = (LinearLayout) findViewById(R.id.lv_contact_backup_file_info);
        tvContactBackupFileWarning = (TextView) findViewById(R.id.tv_contact_backup_file_warning);
        lvContactBackupFileWarning = (LinearLayout) findViewById(R.id.lv_contact_backup_file_warning);

        tvRecycleBinFileWarning = (TextView) findViewById(R.id.tv_recycle_bin_file_warning);
        lvRecycleBinFileWarning = (LinearLayout) findViewById(R.id.lv_recycle_bin_file_warning);

        lvContactBackupFileInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BackupMoreHomeActivity.this, ContactHomeActivity.class);
                startActivity(intent);
            }
        });

        /*
         * set information or warning regarding some kind of junk files
         */
        tvCacheErrors = (TextView) findViewById(R.id.tv_cache_more_errors);
        tvBrowserIssuesErrors = (TextView) findViewById(R.id.tv_browser_issues_more_errors);
        tvRunningAppsErrors = (TextView) findViewById(R.id.tv_running_apps_errors);
        tvJunkFilesError = (TextView) findViewById(R.id.tv_junk_files_errors);
        lvCacheErrors = (LinearLayout) findViewById(R.id.lv_cache_more_errors);
        lvBrowserIssuesErrors = (LinearLayout) findViewById(R.id.lv_browser_issues_more_errors);
        lvRunningAppsErrors = (LinearLayout) findViewById(R.id.lv_running_apps_errors);
        lvJunkFilesError = (LinearLayout) findViewById(R.id.lv_junk_files_errors);
        lvWarning = (LinearLayout) findViewById(R.id.lv_warning);

        // Counts the files in the recycle-bin folder through a RecycleBinHomeActivity created only
        // to call this helper. A positive count shows the row with the count and the shared
        // lvWarning container; otherwise both are hidden. The contact-backup check below runs
        // afterwards and can show lvWarning again, so the container stays visible when either
        // warning applies.
        final int noOfFiles = new RecycleBinHomeActivity().noOfFilesInRecyclebin("/RemoOptimizer/.Recycle/Android/.fr/.Files/");

        if (noOfFiles > 0) {
            lvRecycleBinFileWarning.setVisibility(View.VISIBLE);
            lvWarning.setVisibility(View.VISIBLE);
            tvRecycleBinFileWarning.setText(getResources().getText(R.string.recycle_bin).toString() + " : " + noOfFiles);
        } else {
            try {
                lvRecycleBinFileWarning.setVisibility(View.GONE);
                lvWarning.setVisibility(View.GONE);
            } catch (final Exception e) {
            }
        }

        lvRecycleBinFileWarning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackupMoreHomeActivity.this, RecycleBinHomeActivity.class));
            }
        });

        // BatteryDetails supplies the level and temperature text that is appended to the localized
        // labels.
        final BatteryDetails batteryDetails = new BatteryDetails(this);
        tvBatteryLevel.setText(getResources().getText(R.string.battery).toString() + ": " + batteryDetails.batteryLevel());
        tvBatteryTemp.setText(getResources().getText(R.string.temp).toString() + ": " + batteryDetails.batteryTemperature());

        // Takes the modification time of the last file that listFiles returns, in listing order
        // with no sorting, and turns the gap to now into whole days with Joda-Time. Devices
        // without telephony skip both the measurement and every row below. Any exception, such as
        // list returning null, leaves the rows as they were.
        try {
            final File file = new File(path);
            if (file.list().length > 0) {
                if (new PrivacyCleanerUtility(this).hasTelephony()) {
                    final File[] files = file.listFiles();
                    for (final File file1 : files) {
                        fileTimeDate = file1.lastModified();
                    }
                    past = new Date(fileTimeDate);
                    today = new Date(System.currentTimeMillis());
                    days = Days.daysBetween(new DateTime(past), new DateTime(today)).getDays();
                }
            }
            // Chooses one row. No file seen gives the "long ago" warning; 2 to 29 days shows "N
            // days" in the info row; 0 shows "today"; 1 shows "1 day". Anything else, such as 45
            // days or a negative gap from a future timestamp, falls through to the final "long
            // ago" warning. Only the warning cases also reveal lvWarning.
            if (fileTimeDate == null && new PrivacyCleanerUtility(this).hasTelephony()) {

                lvContactBackupFileWarning.setVisibility(View.VISIBLE);
                lvWarning.setVisibility(View.VISIBLE);
                tvContactBackupFileWarning.setText(getResources().getText(R.string.contact_backup).toString() + ": " + getResources().getText(R.string.long_ago).toString());

            } else if (days < 30 && days > 1 && new PrivacyCleanerUtility(this).hasTelephony()) {
                lvContactBackupFileInfo.setVisibility(View.VISIBLE);
                tvContactBackupFileInfo.setText(getResources().getText(R.string.contact_backup).toString() + ": " + days + " " + getResources().getText(R.string.days).toString());

            } else if (days == 0 && new PrivacyCleanerUtility(this).hasTelephony()) {
                lvContactBackupFileInfo.setVisibility(View.VISIBLE);
                tvContactBackupFileInfo.setText(getResources().getText(R.string.contact_backup).toString() + ": " + getResources().getText(R.string.today).toString());

            } else if (days == 1 && new PrivacyCleanerUtility(this).hasTelephony()) {
                lvContactBackupFileInfo.setVisibility(View.VISIBLE);
                tvContactBackupFileInfo.setText(getResources().getText(R.string.contact_backup).toString() + ": " + days + " " + getResources().getText(R.string.day).toString());

            } else if (new PrivacyCleanerUtility(this).hasTelephony()) {
                lvContactBackupFileWarning.setVisibility(View.VISIBLE);
                lvWarning.setVisibility(View.VISIBLE);
                tvContactBackupFileWarning.setText(getResources().getText(R.string.contact_backup).toString() + ": " + getResources().getText(R.string.long_ago).toString());
            }

        } catch (final Exception e) {
        }
        // A scan request stored under do_scan starts the scan at once. doOneClick clears the flag,
        // so the same check in onResume that follows does not start a second scan.
        if ((getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE, 0)).getBoolean("do_scan", false)) {
        	doOneClick();
        }
        // commit writes synchronously, so last_time_used is stored before this method returns.
        final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.LAST_TIME_USED_PREF, 0)).edit();
        editor.putLong("last_time_used", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Handles a relaunch of the running instance the same way onCreate handles the first launch. A
     * fromTaskManager intent forwards its widget ids and size to RamConsumptionActivity in a new
     * task and finishes this screen; other intents are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            if(intent.getBooleanExtra("fromTaskManager", false)){
                Intent i = new Intent(this, RamConsumptionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("appWidgetIds", intent.getIntArrayExtra("appWidgetIds"));
                i.putExtra("size", intent.getLongExtra("size", 0));
                startActivity(i);
                finish();
            }            
        }
    }
    
    /**
     * Registers the local receiver first, so it pairs with the unregister in onDestroy even when
     * the activity finishes at once. updateService runs inside a catch-all, so a failure there
     * cannot stop startup. A null intent, or one without fromTaskManager, builds the full screen
     * through initView; a size extra missing from the incoming intent is forwarded as 0.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("TASK_LIST")); 
        try {
            updateService();
        } catch (Exception e) {
        }
        Intent i = getIntent();
        if(i != null){
            if(i.getBooleanExtra("fromTaskManager", false)){
                Intent intent = new Intent(this, RamConsumptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appWidgetIds", i.getIntArrayExtra("appWidgetIds"));
                intent.putExtra("size", i.getLongExtra("size", 0));
                startActivity(intent);
                finish();
            }else{
                initView();
            }
            
        }else{
            initView();
        }
   
    }
    /**
     * Starts the screen on/off service by its action string only when the AUTO_KILL_SCREEN_OFF
     * preference is true and no instance is already running, so repeated launches do not start it
     * again.
     */
    private void updateService(){
        if(!isRemoServiceRunning(this)){
            boolean autoKillSC = RemoMoreSuitePreference.getInstance().getBooleanValue("AUTO_KILL_SCREEN_OFF", false);
            if(autoKillSC){
                Intent i = new Intent();
                i.setAction("com.pelbero.optimize.taskmanager.screenonoff.ScreenOnOffService");
                startService(i);
            }
        }
    }
    
    /**
     * Walks every running service that ActivityManager reports, with Integer.MAX_VALUE meaning no
     * cap on the list. It returns true at the first service whose class name equals
     * ScreenOnOffService's; an empty list returns false.
     */
    public static boolean isRemoServiceRunning(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> iter = services.iterator();       
        while(iter.hasNext()) {
            ActivityManager.RunningServiceInfo serviceInfo = iter.next();
            if(ScreenOnOffService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the layout and wires every listener. It must run before initialize, which it triggers
     * by calling onStart directly, because initialize looks up views in this layout. The system
     * also calls onStart on each start, so initialize runs again then and refreshes the status
     * rows.
     */
    protected void initView() {
        setContentView(R.layout.activity_more_home_designed_for_cloud);

        tvManagae = (TextView) findViewById(R.id.tv_manage);
        tvOptimize = (TextView) findViewById(R.id.tv_optimize);
        tvRecover = (TextView) findViewById(R.id.tv_recover);
        tvEnhance = (TextView) findViewById(R.id.tv_enhance);

        // The custom font is loaded from assets on each call. On phones the four tile labels are
        // also enlarged to 60 scaled pixels.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        tvManagae.setTypeface(tf);
        tvOptimize.setTypeface(tf);
        tvRecover.setTypeface(tf);
        tvEnhance.setTypeface(tf);
        
        
        if (!getResources().getBoolean(R.bool.isTablet)) {
            tvManagae.setTextSize(60);
            tvOptimize.setTextSize(60);
            tvRecover.setTextSize(60);
            tvEnhance.setTextSize(60);
         }
        
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        mPackageManager = getApplicationContext().getPackageManager();
        mPackageinfo = new PackagesInfo(BackupMoreHomeActivity.this);
        mProcessInfo = new ProcessInfo();
        

        // Calling onStart here runs initialize once the layout exists; the surrounding catch keeps
        // the listener setup below running if that call throws.
        try {
            onStart();
        } catch (Exception exception) {
        }
        
        findViewById(R.id.lv_contact_backup_file_warning).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackupMoreHomeActivity.this, ContactHomeActivity.class));
            }
        });

        // Each navigation handler clears the static TO_EXIT flag before it starts its target
        // screen.
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	TO_EXIT = false;
                startActivity(new Intent(BackupMoreHomeActivity.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.lv_manage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	TO_EXIT = false;
                startActivity(new Intent(BackupMoreHomeActivity.this, ManageHomeActivity.class));
            }
        });

        findViewById(R.id.lv_optimize).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	TO_EXIT = false;
                startActivity(new Intent(BackupMoreHomeActivity.this, OptimizeHomeActivity.class));
            }
        });

        findViewById(R.id.lv_restore).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	TO_EXIT = false;
                startActivity(new Intent(BackupMoreHomeActivity.this, RecoverHomeActivity.class));
            }
        });

        findViewById(R.id.lv_enhance).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	TO_EXIT = false;
                startActivity(new Intent(BackupMoreHomeActivity.this, EnhanceHomeActivity.class));
            }
        });
        
        // Only overrides the pending transition; this handler neither starts an activity nor
        // finishes this one.
        findViewById(R.id.btn_show_cloud).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.slide_in_left_mine, R.anim.slide_out_right_mine);
			}
		});
        
        /*
         * One Click Do More
         */
        
        findViewById(R.id.lv_one_click_do_more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While actionStatesButton is true, the tile starts a scan in a dialog that
                // neither back nor touch can close, because it is not cancelable and its
                // onTouchEvent returns true without dismissing.
                if (actionStatesButton) {
                    final Dialog dialog = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                        public boolean onTouchEvent(MotionEvent event) {
                            return true;
                        }
                    };

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    // Layout choice: typeOfScanning picks the normal or full variant, and API 11
                    // or higher gets the animated variant. Its GIF is the small one on non-tablets
                    // narrower than 768 pixels; for example, a width of 720 gives scanning_small.
                    if (typeOfScanning) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            dialog.setContentView(R.layout.chn_scanning_more_normal);
                            final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                            if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                                pGif.setImageResource(R.drawable.scanning_small);
                            } else {
                                pGif.setImageResource(R.drawable.scanning);
                            }

                        } else {
                            dialog.setContentView(R.layout.chn_scanning_more_normal_normal);
                        }

                    } else {
                        if (Build.VERSION.SDK_INT >= 11) {
                            dialog.setContentView(R.layout.chn_scanning_more_full);
                            final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                            if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                                pGif.setImageResource(R.drawable.scanning_small);
                            } else {
                                pGif.setImageResource(R.drawable.scanning);
                            }
                        } else {
                            dialog.setContentView(R.layout.chn_scanning_more_full_normal);
                        }

                    }

                    final Button btnSkipPreviewer = (Button) dialog.findViewById(R.id.btn_skip_scanning);

                    // The task is stored in asyncTask before execute, because both its background
                    // code and the skip button go through that field.
                    try {
                        final CalculateErrors calculateErrors = new CalculateErrors(dialog);
                        asyncTask = calculateErrors;
                        calculateErrors.execute();
                    } catch (final Exception e) {
                    }

                    btnSkipPreviewer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancelling with true interrupts the background thread, so the scan's
                            // three-second sleep ends early. onCancelled, not onPostExecute, then
                            // updates the labels and closes this dialog.
                            asyncTask.cancel(true);

                        }
                    });
                    try {
                        dialog.show();
                    } catch (final Exception e) {
                    }
                } else if (!actionStatesButton) {
                    // Reached once a scan has finished and set actionStatesButton to false, so the
                    // cleaning dialog is shown. Touching outside its content dismisses it, because
                    // only touches no view handles reach onTouchEvent.
                    final Dialog chnCustom = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                        public boolean onTouchEvent(MotionEvent event) {

                            dismiss();
                            return true;
                        }
                    };
                    chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    chnCustom.setCancelable(true);
                    chnCustom.setContentView(R.layout.chn_do_more_fix_dialog);

                    final Button btnAction = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
                    final Button btnActionCancel = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);
                    final RelativeLayout rlFixCache = (RelativeLayout) chnCustom.findViewById(R.id.rl_fix_cache);
                    final RelativeLayout rlFixHistory = (RelativeLayout) chnCustom.findViewById(R.id.rl_fix_history);
                    final RelativeLayout rlFixBookmark = (RelativeLayout) chnCustom.findViewById(R.id.rl_fix_bookmark);
                    final RelativeLayout rlFixJunkFiles = (RelativeLayout) chnCustom.findViewById(R.id.rl_fix_junk_files);
                    final RelativeLayout rlFixRAM = (RelativeLayout) chnCustom.findViewById(R.id.rl_fix_ram);
                    final CheckBox cbFixCache = (CheckBox) chnCustom.findViewById(R.id.cb_fix_cache);
                    final CheckBox cbFixHistory = (CheckBox) chnCustom.findViewById(R.id.cb_fix_history);
                    final CheckBox cbFixBookmark = (CheckBox) chnCustom.findViewById(R.id.cb_fix_bookmark);
                    final CheckBox cbFixJunkFiles = (CheckBox) chnCustom.findViewById(R.id.cb_fix_junk_files);
                    final CheckBox cbFixRAM = (CheckBox) chnCustom.findViewById(R.id.cb_fix_ram);

                    // The checkbox states come from the default settings unless their "default"
                    // key is false, in which case the custom settings are used. Both default to
                    // every item checked except bookmarks.
                    final SharedPreferences defaultSettings = getApplicationContext().getSharedPreferences(Utility.DEFAULT_MORE_SETTINGS, 0);
                    final SharedPreferences customSettings = getApplicationContext().getSharedPreferences(Utility.CUSTOM_MORE_SETTINGS, 0);

                    if (defaultSettings.getBoolean("default", true)) {
                        cbFixCache.setChecked(defaultSettings.getBoolean("cache", true));
                        cbFixHistory.setChecked(defaultSettings.getBoolean("history", true));
                        cbFixBookmark.setChecked(defaultSettings.getBoolean("bookmark", false));
                        cbFixJunkFiles.setChecked(defaultSettings.getBoolean("junk_files", true));
                        cbFixRAM.setChecked(defaultSettings.getBoolean("close_running_apps", true));

                    } else {
                        cbFixCache.setChecked(customSettings.getBoolean("cache", true));
                        cbFixHistory.setChecked(customSettings.getBoolean("history", true));
                        cbFixBookmark.setChecked(customSettings.getBoolean("bookmark", false));
                        cbFixJunkFiles.setChecked(customSettings.getBoolean("junk_files", true));
                        cbFixRAM.setChecked(customSettings.getBoolean("close_running_apps", true));
                    }

                    // Tapping a whole row toggles its checkbox, so the row and the box change the
                    // same state.
                    rlFixCache.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (cbFixCache.isChecked()) {
                                cbFixCache.setChecked(false);
                            } else {
                                cbFixCache.setChecked(true);
                            }
                        }
                    });

                    rlFixHistory.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (cbFixHistory.isChecked()) {
                                cbFixHistory.setChecked(false);
                            } else {
                                cbFixHistory.setChecked(true);
                            }
                        }
                    });

                    rlFixBookmark.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (cbFixBookmark.isChecked()) {
                                cbFixBookmark.setChecked(false);
                            } else {
                                cbFixBookmark.setChecked(true);
                            }
                        }
                    });

                    rlFixJunkFiles.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (cbFixJunkFiles.isChecked()) {
                                cbFixJunkFiles.setChecked(false);
                            } else {
                                cbFixJunkFiles.setChecked(true);
                            }
                        }
                    });

                    rlFixRAM.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (cbFixRAM.isChecked()) {
                                cbFixRAM.setChecked(false);
                            } else {
                                cbFixRAM.setChecked(true);
                            }
                        }
                    });

                    // An empty click listener makes the content layout consume touches inside it,
                    // which keeps them away from the dialog's onTouchEvent, where they would
                    // dismiss it.
                    final LinearLayout llAction = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);

                    llAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });

                    btnActionCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            chnCustom.dismiss();
                        }
                    });

                    btnAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // With all five boxes unchecked, only a toast appears. Otherwise the
                            // cleaning dialog closes and a progress dialog that cannot be
                            // cancelled opens while cleaning runs.
                            if (cbFixCache.isChecked() || cbFixJunkFiles.isChecked() || cbFixHistory.isChecked() || cbFixRAM.isChecked() || cbFixBookmark.isChecked()) {
                                chnCustom.dismiss();
                                final Dialog dialog = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                                    public boolean onTouchEvent(MotionEvent event) {
                                        return true;
                                    }
                                };
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                if (typeOfScanning) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        dialog.setContentView(R.layout.chn_scanning_more_normal);
                                        final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                                        if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                                            pGif.setImageResource(R.drawable.scanning_small);
                                        } else {
                                            pGif.setImageResource(R.drawable.scanning);
                                        }

                                    } else {
                                        dialog.setContentView(R.layout.chn_scanning_more_normal_normal);
                                    }

                                } else {
                                    // This path tests for API above 13 before using the animated
                                    // full layout, while the scan paths test for 11 or higher, so
                                    // API 11 to 13 gets the static full layout here.
                                    if (Build.VERSION.SDK_INT > 13) {
                                        dialog.setContentView(R.layout.chn_scanning_more_full);
                                        final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                                        if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                                            pGif.setImageResource(R.drawable.scanning_small);
                                        } else {
                                            pGif.setImageResource(R.drawable.scanning);
                                        }
                                    } else {
                                        dialog.setContentView(R.layout.chn_scanning_more_full_normal);
                                    }

                                }
                                // Cache, history, bookmarks and running apps are cleaned here on
                                // the UI thread, and each counter is set to 0 on success; an
                                // exception keeps that item's old count. Cache clearing runs again
                                // in the background task below.
                                if (cbFixCache.isChecked()) {
                                    try {
                                        new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearCache();
                                        totalCacheSize = 0;
                                    } catch (final Exception e) {
                                    }
                                }
                                if (cbFixHistory.isChecked()) {
                                    try {
                                        new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearBrowserHistory();
                                        totalHistory = 0;
                                    } catch (final Exception e) {
                                    }
                                }
                                if (cbFixBookmark.isChecked()) {
                                    try {
                                        new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearBookmark();
                                        totalBookmark = 0;
                                    } catch (final Exception e) {
                                    }
                                }
                                if (cbFixRAM.isChecked()) {
                                    TaskKiller taskKiller = new TaskKiller(BackupMoreHomeActivity.this, false);
                                    taskKiller.killRunningProcess();
                                    availableSizeInInt = 0;
                                }
                                // The background part marks on_going as true, clears the cache
                                // again and, when junk files is checked on API 11 or higher,
                                // recursively deletes each directory in thumbnailsDirectory, which
                                // the scan before filled.
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected void onPreExecute() {
                                        final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0)).edit();
                                        editor.putBoolean("on_going", true);
                                        editor.commit();
                                    }

                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        if (cbFixCache.isChecked()) {
                                            new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearCache();
                                        }
                                        if (cbFixJunkFiles.isChecked() && Build.VERSION.SDK_INT >= 11) {
                                            for (final String path : thumbnailsDirectory) {
                                                try {
                                                    delete(new File(path));
                                                } catch (final IOException e) {
                                                }
                                            }
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0)).edit();
                                        editor.putBoolean("on_going", false);
                                        editor.commit();
                                        // Byte totals are divided by 1024 with integer division,
                                        // and anything above 1000 KB is shown in MB with two
                                        // decimals. For example, 5,242,880 bytes is 5120 KB and
                                        // shows "5.00MB"; 512,000 bytes shows "500KB"; under 1024
                                        // bytes this path shows "0.0 KB".
                                        cache = ((totalCacheSize / 1024) > 0) ? ((totalCacheSize / 1024) > 1000) ? String.format("%.2f", (totalCacheSize / 1024) / 1024.0f) + "MB" : (totalCacheSize / 1024) + "KB" : "0.0 KB";
                                        tvCacheErrors.setText(getResources().getText(R.string.cache) + ": " + cache);
                                        // totalSize is recomputed from thumbnailsSize, which this
                                        // path does not reset, while the junk label is set to a
                                        // fixed 0.0 KB. actionStatesButton goes back to true, so
                                        // the next tap scans again.
                                        totalSize = new CleanJunkFilesActivity().fileSize(thumbnailsSize);
                                        tvJunkFilesError.setText(getResources().getText(R.string.junk_files) + ": 0.0 KB");
                                        tvBrowserIssuesErrors.setText(getResources().getText(R.string.browser_issues) + ": " + (totalBookmark + totalHistory));
                                        tvRunningAppsErrors.setText(getUserMemoryinPer());
                                        actionStatesButton = true;
                                        tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
                                        tvDoMoreSubTitle.setText(getResources().getText(R.string.one_click_maintenance));
                                        RemoUsageTracker.incrementAnUpdateInServer("One Click");
                                        dialog.dismiss();

                                    }
                                }.execute((Void[]) null);
                                dialog.show();
                            } else {
                                Toast.makeText(BackupMoreHomeActivity.this, getResources().getText(R.string.select_something), Toast.LENGTH_SHORT).show();;
                            }
                        }
                    });

                    try {
                        chnCustom.show();
                    } catch (final Exception e) {
                    }
                }
            }

        });
        /*
         * Animations
         */
        popupShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        popupShow.setAnimationListener(this);
        popupHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
        popupHide.setAnimationListener(this);
        linearLayoutPopup = (LinearLayout) findViewById(R.id.lv_anim_magic);
        linearLayoutPopup.setVisibility(View.VISIBLE);
        buttonShowHidePopup = (Button) findViewById(R.id.btn_hide_or_show);
        buttonShowHidePopup.setOnClickListener(BackupMoreHomeActivity.this);

        /*
         * Controllers
         */
        lvRunningAppsErrors.setOnClickListener(new View.OnClickListener() {

            // Tapping the RAM row asks GetRunningProcess for the process list; the result comes
            // back through updatedProcess, which opens the RAM dialog.
            @Override
            public void onClick(View arg0) {  
                RemoUsageTracker.incrementAnUpdateInServer("One Click");
                getRunningProcess();
            }
        });

        lvBrowserIssuesErrors.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The browser-issues dialog opens only when history plus bookmarks is above zero.
                // The code never sets its two checkboxes before showing, so the layout decides
                // their starting state.
                if ((totalBookmark + totalHistory) > 0) {

                    final Dialog chnCustom = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };
                    chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    chnCustom.setCancelable(true);
                    chnCustom.setContentView(R.layout.more_home_extra_dialog_browser_issue);
                    final LinearLayout llAction = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
                    final TextView history = (TextView) chnCustom.findViewById(R.id.tv_one_touch_history);
                    final TextView bookmark = (TextView) chnCustom.findViewById(R.id.tv_one_touch_bookmark);
                    final RelativeLayout rlHistory = (RelativeLayout) chnCustom.findViewById(R.id.rl_history);
                    final RelativeLayout rlBookmark = (RelativeLayout) chnCustom.findViewById(R.id.rl_bookmark);
                    final CheckBox cbHistory = (CheckBox) chnCustom.findViewById(R.id.cb_one_touch_history);
                    final CheckBox cbBookmark = (CheckBox) chnCustom.findViewById(R.id.cb_one_touch_bookmark);
                    final Button btnAction = (Button) chnCustom.findViewById(R.id.btnAction);
                    llAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });

                    rlHistory.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (cbHistory.isChecked()) {
                                cbHistory.setChecked(false);
                            } else {
                                cbHistory.setChecked(true);
                            }
                        }
                    });

                    rlBookmark.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (cbBookmark.isChecked()) {
                                cbBookmark.setChecked(false);
                            } else {
                                cbBookmark.setChecked(true);
                            }
                        }
                    });
                    history.setText(getResources().getText(R.string.history) + " (" + totalHistory + ")");
                    bookmark.setText(getResources().getText(R.string.bookmark) + " (" + totalBookmark + ")");
                    btnAction.setOnClickListener(new View.OnClickListener() {

                        // Each checked item is cleared and its counter set to zero, and the label
                        // then shows the remaining sum. For example, 12 history rows and 3
                        // bookmarks with only history checked leaves "browser issues: 3".
                        @Override
                        public void onClick(View v) {
                            chnCustom.dismiss();
                            RemoUsageTracker.incrementAnUpdateInServer("One Click");
                            if (cbHistory.isChecked()) {
                                try {
                                    new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearBrowserHistory();
                                    totalHistory = 0;
                                } catch (final Exception e) {
                                }
                            }
                            if (cbBookmark.isChecked()) {
                                try {
                                    new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearBookmark();
                                    totalBookmark = 0;
                                } catch (final Exception e) {
                                }
                            }
                            tvBrowserIssuesErrors.setText(getResources().getText(R.string.browser_issues) + ": " + (totalBookmark + totalHistory));
                        }
                    });
                    chnCustom.show();
                }

            }
        });

        lvJunkFilesError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Junk cleaning needs API 11 or higher, because thumbnail directories are only
                // collected there; older devices get a toast. On newer devices the dialog opens
                // only when the last scan measured thumbnailsSize above zero.
                if (Build.VERSION.SDK_INT >= 11) {
                    if (thumbnailsSize > 0) {
                        final Dialog chnCustom = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                            public boolean onTouchEvent(MotionEvent event) {
                                dismiss();
                                return true;
                            }
                        };
                        chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        chnCustom.setCancelable(true);
                        chnCustom.setContentView(R.layout.more_home_extra_dialog);
                        final LinearLayout llAction = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
                        final TextView details = (TextView) chnCustom.findViewById(R.id.tv_details);
                        final TextView title = (TextView) chnCustom.findViewById(R.id.title);
                        final Button btnAction = (Button) chnCustom.findViewById(R.id.btnAction);
                        btnAction.setText(R.string.clean_now);

                        title.setText(R.string.junk_files);
                        details.setText(getResources().getText(R.string.junk_files) + ": " + totalSize);
                        llAction.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        });
                        btnAction.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                chnCustom.dismiss();
                                new AsyncTask<Void, Void, Void>() {

                                    private ProgressDialog pdDelete;

                                    @Override
                                    protected void onPreExecute() {
                                        // The progress dialog is indeterminate and cannot be
                                        // cancelled, so it stays until onPostExecute dismisses it.
                                        pdDelete = ProgressDialog.show(BackupMoreHomeActivity.this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait), true, false);
                                    }

                                    // Deletes each scanned thumbnail directory in the background.
                                    // An IOException on one path is ignored, and the loop goes on
                                    // with the next one.
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            for (final String path : thumbnailsDirectory) {
                                                try {
                                                    delete(new File(path));
                                                } catch (final IOException e) {
                                                }
                                            }
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        try {
                                            if (pdDelete != null)
                                                pdDelete.dismiss();
                                        } catch (final Exception e) {
                                        }
                                        RemoUsageTracker.incrementAnUpdateInServer("One Click");
                                        // After deletion the size is set to 0 without measuring
                                        // again, so the label shows the fileSize text for zero
                                        // bytes.
                                        thumbnailsSize = 0;
                                        totalSize = new CleanJunkFilesActivity().fileSize(thumbnailsSize);
                                        tvJunkFilesError.setText(getResources().getText(R.string.junk_files) + ": " + totalSize);
                                    }
                                }.execute((Void[]) null);

                            }
                        });
                        chnCustom.show();
                    }
                } else {
                    Toast.makeText(BackupMoreHomeActivity.this, getResources().getText(R.string.api_level), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lvCacheErrors.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens only when the last scan counted cache bytes. Cleaning runs
                // PrivacyCleanerUtility.clearCache in the background behind a progress dialog,
                // then sets the total to 0 and writes "0KB" directly instead of formatting it
                // again.
                if (totalCacheSize > 0) {

                    final Dialog chnCustom = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };
                    chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    chnCustom.setCancelable(true);
                    chnCustom.setContentView(R.layout.more_home_extra_dialog);
                    final LinearLayout llAction = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
                    final TextView details = (TextView) chnCustom.findViewById(R.id.tv_details);
                    final TextView title = (TextView) chnCustom.findViewById(R.id.title);
                    final Button btnAction = (Button) chnCustom.findViewById(R.id.btnAction);
                    btnAction.setText(R.string.clean_now);
                    title.setText(R.string.tv_cache);
                    details.setText(getResources().getText(R.string.cache) + ": " + cache);
                    llAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    btnAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            chnCustom.dismiss();
                            RemoUsageTracker.incrementAnUpdateInServer("One Click");
                            new AsyncTask<Void, Void, Void>() {

                                private ProgressDialog pd;

                                @Override
                                protected void onPreExecute() {
                                    pd = ProgressDialog.show(BackupMoreHomeActivity.this, "", getResources().getString(R.string.please_wait), true, false);
                                }

                                @Override
                                protected Void doInBackground(Void... params) {

                                    new PrivacyCleanerUtility(BackupMoreHomeActivity.this).clearCache();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    try {
                                        pd.dismiss();

                                    } catch (final Exception e) {
                                    }
                                    totalCacheSize = 0;
                                    tvCacheErrors.setText(getResources().getText(R.string.cache) + ": 0KB");
                                }
                            }.execute((Void[]) null);

                        }
                    });
                    chnCustom.show();
                }
            }
        });

                // Opens the Utility.DO_MORE address in a viewer only when Utility reports an
                // enabled browser, and shows a toast otherwise. Nothing handles the result,
                // because onActivityResult is empty.
                findViewById(R.id.lv_ad_slot).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Utility utility = new Utility(BackupMoreHomeActivity.this);
                        if (utility.defaultBrowserEnabled()) {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.DO_MORE)), 600);
                        } else {
                            Toast.makeText(BackupMoreHomeActivity.this, R.string.enable_browser, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
    }

    /**
     * Starts a GetRunningProcess lookup with this activity as both context and listener; the list
     * is delivered to updatedProcess.
     */
    public void getRunningProcess() {
        final GetRunningProcess task = new GetRunningProcess(this, this);
        task.getProcess();

    }

    /**
     * Share of RAM in use: usedMemory in bytes divided by MemTotal converted from kB to bytes,
     * times 100, truncated to an int. For example, MemTotal 2,000,000 kB, MemFree 300,000 kB and
     * Cached 500,000 kB give 1,200,000 kB used and "60%".
     */
    private String getUserMemoryinPer() {
        final float mem = ((float) usedMemory() / (float) (getMemeory(MEMORY.TOTAL) * 1024)) * 100;
        return getResources().getString(R.string.used_ram) + ": " + (int) mem + "%";

    }

    /**
     * Shows the RAM dialog for the process list from getRunningProcess: used RAM, available RAM in
     * whole megabytes and the number of running processes. Its clean button closes the dialog,
     * shows a progress dialog and runs two more process lookups one after the other before it
     * reports how much memory was freed.
     */
    @Override
    public void updatedProcess(final ArrayList<DetailProcess> process) {
        final Dialog chnCustom = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };
        chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chnCustom.setCancelable(true);
        chnCustom.setContentView(R.layout.more_home_extra_dialog_ram);
        final LinearLayout llAction = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
        final TextView runningApps = (TextView) chnCustom.findViewById(R.id.tv_running_apps);
        final TextView avalableRAM = (TextView) chnCustom.findViewById(R.id.tv_ram_usage);
        final TextView usedRAM = (TextView) chnCustom.findViewById(R.id.tv_ram_usaged);
        final TextView title = (TextView) chnCustom.findViewById(R.id.title);
        final Button btnAction = (Button) chnCustom.findViewById(R.id.btnAction);

        title.setText(R.string.memory_optimized_home);
        // Used RAM in bytes, from the /proc/meminfo figures, formatted by Util.getAsString.
        usedRAM.setText(getResources().getString(R.string.used_ram) + ": " + Util.getAsString(usedMemory()));
        llAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Both values come from one ActivityManager query: the label shows whole megabytes, while
        // freMemoryCheck keeps the raw bytes.
        final long sizeInLong = getSizeInLong();
        freMemoryCheck = getSizeInBites();

        avalableRAM.setText(getResources().getText(R.string.available_ram) + ": " + sizeInLong + " MB");
        runningApps.setText(getResources().getText(R.string.no_running_apps) + ": " + process.size());
        btnAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chnCustom.dismiss();
                final ProgressDialog pdDelete = ProgressDialog.show(BackupMoreHomeActivity.this, null, getResources().getString(R.string.please_wait), true, false);
                final RunningApplicationDetail RunningApplicationDetail = new RunningApplicationDetail(BackupMoreHomeActivity.this);
                new GetRunningProcess(new GetRunningProcess.OnGettingProcess() {

                    @Override
                    public void updatedProcess(ArrayList<DetailProcess> process) {
                        // First pass: every process whose package name does not start with
                        // "com.pelbero.remomore" has its RAM consumption, multiplied by 1024,
                        // added to killSize and is then killed.
                        killSize = 0;
                        for (int i = 0; i < process.size(); i++) {
                            if (!process.get(i).getPackageName().startsWith("com.pelbero.remomore")) {
                                killSize = killSize + RunningApplicationDetail.applicationRAMConsumption((process.get(i).getRuninfo().pid)) * 1024;
                                RunningApplicationDetail.killRunningApplication(process.get(i).getPackageName());
                            }
                        }

                        // Second pass, on a fresh list: subtracts the same measure for every
                        // process still running, killed before or not, so killSize becomes the net
                        // memory released. For example, killing A at 50,000 and B at 30,000 adds
                        // 80,000 times 1024; if B shows up again at 30,000, the result is 50,000
                        // times 1024. The total can go negative, and the alert shows that as
                        // nothing freed.
                        new GetRunningProcess(new GetRunningProcess.OnGettingProcess() {

                            @Override
                            public void updatedProcess(ArrayList<DetailProcess> process) {
                                for (int i = 0; i < process.size(); i++) {
                                    killSize = killSize - RunningApplicationDetail.applicationRAMConsumption((process.get(i).getRuninfo().pid)) * 1024;
                                }

                                // Dismissing the progress dialog and showing the alert both go
                                // through runOnUiThread, so they touch views on the UI thread
                                // whichever thread delivers this callback.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            if (pdDelete != null)
                                                pdDelete.dismiss();
                                        } catch (final Exception e) {
                                        }
                                        showMemoryFreedAlert(killSize);
                                    }
                                });

                            }
                        }, BackupMoreHomeActivity.this).getProcess();
                    }
                }, BackupMoreHomeActivity.this).getProcess();

            }
        });
        chnCustom.show();
    }

    /**
     * Running total for the clean button's two process passes; it is a field because the anonymous
     * callbacks need to update it.
     */
    private long killSize = 0;
    /**
     * Receives the once-a-second message from the onResume timer and refreshes the used-RAM label;
     * the null check covers a tick that arrives before initialize has bound the view.
     */
    Handler handler = new Handler() {

                        @Override
                        public void handleMessage(Message arg) {

                            BackupMoreHomeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvRunningAppsErrors != null) {
                                        tvRunningAppsErrors.setText(getUserMemoryinPer());
                                    }
                                }
                            });
                        }
                    };

    /**
     * Shows the freed amount, formatted by Util.getAsString, when killSize is positive; zero and
     * negative values both show 0 with the "no_free" text. Touches only return true, so they never
     * dismiss it; only the OK button or back closes it.
     */
    private void showMemoryFreedAlert(long killSize) {

        final Dialog dialog = new Dialog(BackupMoreHomeActivity.this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }

        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.taskmanager_widget_memory);
        TextView size = (TextView) dialog.findViewById(R.id.size);
        size.setVisibility(View.GONE);
        TextView moreSize = (TextView) dialog.findViewById(R.id.more_size);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        title.setText(R.string.memory_optimized_home);

        if (killSize > 0) {
            moreSize.setText(Util.getAsString(killSize) + " " + getResources().getString(R.string.free));
        } else if (killSize == 0) {
            moreSize.setText(" " + 0 + " " + getResources().getString(R.string.no_free));
        } else {
            moreSize.setText(" " + 0 + " " + getResources().getString(R.string.no_free));
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        try {
            dialog.show();
        } catch (final Exception e) {
        }
    }

    /**
     * Available memory from ActivityManager in bytes, divided by 1,048,576 and truncated to whole
     * megabytes; for example, 1,610,612,736 bytes gives 1536.
     */
    private long getSizeInLong() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    /**
     * Same query, returning the raw byte count.
     */
    private long getSizeInBites() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem;
        return availableMegs;
    }

    /**
     * MemTotal minus MemFree, both read in kB and converted to bytes.
     */
    private static long avialableMemory() {
        return getMemeory(MEMORY.TOTAL) * 1024 - getMemeory(MEMORY.FREE) * 1024;
    }

    /**
     * Bytes in use, counted as MemTotal minus MemFree minus Cached, each converted from kB;
     * Buffers is not subtracted.
     */
    private static long usedMemory() {
        return getMemeory(MEMORY.TOTAL) * 1024 - (getMemeory(MEMORY.FREE) * 1024 + getMemeory(MEMORY.CACHED) * 1024);
    }

    /**
     * Reads every line of /proc/meminfo, keeps the last line whose trimmed text starts with the
     * chosen label, and parses the number between the colon and "kB"; for example, "MemTotal:
     * 2048000 kB" returns 2048000. Any failure, including no matching line, which leaves memory
     * null, returns 1 instead of throwing.
     */
    public static long getMemeory(MEMORY type) {
        try {
            final BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            final ArrayList memInfo = new ArrayList();
            try {
                String memInfoItem = "";

                while ((memInfoItem = localBufferedReader.readLine()) != null) {
                    memInfo.add(memInfoItem);
                }
            } catch (final Exception localIOException1) {
                localIOException1.printStackTrace();
            }

            String search = "";
            switch (type) {
                case TOTAL:
                    search = "MemTotal";
                    break;
                case FREE:
                    search = "MemFree";
                    break;
                case BUFFERS:
                    search = "Buffers";
                    break;
                case CACHED:
                    search = "Cached";
                    break;

                default:
                    break;
            }

            String memory = null;
            for (int i = 0; i < memInfo.size(); i++) {
                final String row = "" + memInfo.get(i);

                // The match uses startsWith on the trimmed row, so "Cached" does not pick up the
                // "SwapCached" row, which starts with "Swap".
                if (row.trim().startsWith(search)) {
                    memory = "" + memInfo.get(i);
                }
            }
            final int memoryTotal = Integer.valueOf(memory.substring(memory.indexOf(":") + 1, memory.indexOf("kB")).trim());
            localBufferedReader.close();
            return memoryTotal;
        } catch (final Exception ex) {
        }
        return 1;
    }

    /**
     * Formats bytes with two decimals, using MB only when the value is strictly above one
     * megabyte. For example, 2,621,440 gives "2.50 MB", exactly 1,048,576 gives "1024.00 KB" and
     * 512,000 gives "500.00 KB".
     */
    public String fileSize(long size) {
        String hrSize = null;

        final double m = size / 1048576.0;
        final DecimalFormat dec = new DecimalFormat("0.00");

        if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else {
            final double k = size / 1024.0;
            hrSize = dec.format(k).concat(" KB");
        }
        return hrSize;
    }

    /*
     * Recursively deletes a file or a directory with its contents
     */
    public void delete(final File Path) throws IOException {
        // A directory is removed only after its entries have been deleted depth-first, and only if
        // a second listing finds it empty, so an entry that cannot be deleted leaves its parents
        // in place. Delete results are not checked.
        if (Path.isDirectory()) {
            if (Path.list().length == 0) {
                Path.delete();
            } else {
                for (final String temp : Path.list()) {
                    final File fileDelete = new File(Path, temp);
                    delete(fileDelete);
                }

                if (Path.list().length == 0) {
                    Path.delete();
                }
            }
        } else {
            Path.delete();
        }
    }

    /**
     * Same whole-megabyte figure as getSizeInLong, with " MB" appended.
     */
    private String getSize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs + " MB";
    }

    /*
     * Calculation of one click errors
     */
    private class CalculateErrors extends AsyncTask<Void, Void, Void> {

        /**
         * The scanning dialog that this task closes when it finishes or is cancelled.
         */
        private Dialog chnCustom;

        public CalculateErrors(Dialog dialog) {
            chnCustom = dialog;

        }

        /**
         * Runs on the UI thread before the scan. It switches the tile text to the scanning message
         * and sets on_going to true in the progress preferences; onPostExecute and onCancelled
         * both set it back to false.
         */
        @Override
        protected void onPreExecute() {
            tvDoMoreTitle.setText(getResources().getText(R.string.stand_by));
            tvDoMoreSubTitle.setText(getResources().getText(R.string.we_are_scanning));
            final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0)).edit();
            editor.putBoolean("on_going", true);
            editor.commit();
        }

        /**
         * Resets every counter before measuring, so a rescan never adds to old totals. The stages
         * run in order (browser state, history and bookmarks, thumbnail sizes, app cache), each
         * skipped once the task is cancelled and each in its own catch, so one failure does not
         * stop the rest. The final three-second sleep delays onPostExecute, and cache-size
         * callbacks can still add to totalCacheSize during it.
         */
        @Override
        protected Void doInBackground(Void... params) {

            defaultBrowserEnabled();
            totalBookmark = 0;
            totalHistory = 0;
            thumbnailsSize = 0;
            totalCacheSize = 0;
            availableSizeInInt = 0;
            if (appStatus) {
                try {
                    // Checks the asyncTask field rather than calling isCancelled on this task
                    // directly; both name the same instance, because the launcher assigns the
                    // field before execute.
                    if (!asyncTask.isCancelled()) {
                        totalHistory();
                    }
                    if (!asyncTask.isCancelled()) {
                        totalBookmark();
                    }

                } catch (final Exception e) {
                }

            }

            try {
                if (!asyncTask.isCancelled()) {

                    /*
                     * Junk Files Calculation method call using thumbnails occupancy
                     */

                    if (Build.VERSION.SDK_INT >= 11) {
                        // Thumbnail paths are collected and sized only on API 11 or higher. The
                        // set is kept in thumbnailsDirectory for the cleaners, and each folder's
                        // size from CleanJunkFilesActivity.folderSize is added to thumbnailsSize.
                        thumbnailsDirectory = new Utility(BackupMoreHomeActivity.this).getThumbnailPath();
                        for (final String path : thumbnailsDirectory) {
                            thumbnailsSize = thumbnailsSize + CleanJunkFilesActivity.folderSize(new File(path));
                        }
                    }
                }
            } catch (final Exception e) {
            }
            try {
                if (!asyncTask.isCancelled()) {
                    totalCache();
                }
            } catch (final Exception e) {
            }

            try {
                asyncTask.isCancelled();
            } catch (final Exception e) {
            }

            try {
                Thread.sleep(3000);
            } catch (final InterruptedException e) {
            }

            return null;
        }

        /**
         * Clears on_going. Unless the task was cancelled, it writes the results into the four
         * labels, sets actionStatesButton to false so the next tile tap opens the cleaning dialog,
         * switches the tile text to the cleaning prompt and closes the scanning dialog.
         */
        @Override
        protected void onPostExecute(Void result) {
            final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0)).edit();
            editor.putBoolean("on_going", false);
            editor.commit();
            try {

                if (!asyncTask.isCancelled()) {
                    // Integer division truncates to whole KB before the 1000 KB test, so 1,025,000
                    // bytes is 1000 KB and still shows "1000KB"; under 1024 bytes the scan shows
                    // "0 KB".
                    cache = ((totalCacheSize / 1024) > 0) ? ((totalCacheSize / 1024) > 1000) ? String.format("%.2f", (totalCacheSize / 1024) / 1024.0f) + "MB" : (totalCacheSize / 1024) + "KB" : "0 KB";
                    totalSize = new CleanJunkFilesActivity().fileSize(thumbnailsSize);
                    availableSizeInInt = getSizeInLong();
                    tvCacheErrors.setText(getResources().getText(R.string.cache) + ": " + cache);
                    tvBrowserIssuesErrors.setText(getResources().getText(R.string.browser_issues) + ": " + (totalBookmark + totalHistory));
                    tvRunningAppsErrors.setText(getUserMemoryinPer());
                    tvJunkFilesError.setText(getResources().getText(R.string.junk_files) + ": " + totalSize);
                    actionStatesButton = false;
                    tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
                    tvDoMoreSubTitle.setText("(" + getResources().getText(R.string.fix_issues) + ") " + getResources().getText(R.string.click_here));
                    this.chnCustom.dismiss();
                }
            } catch (final Exception e) {
            }

        }

        /**
         * Runs in place of onPostExecute after the skip button. It clears on_going, closes the
         * scanning dialog and shows whatever counts were gathered before cancellation, but it
         * leaves actionStatesButton true, so the next tap scans again instead of offering to
         * clean.
         */
        @Override
        protected void onCancelled() {
            final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.MORE_LOCAL_PROGRESS_PREF, 0)).edit();
            editor.putBoolean("on_going", false);
            editor.commit();
            try {

                if (chnCustom != null) {
                    chnCustom.dismiss();
                }
                cache = ((totalCacheSize / 1024) > 0) ? ((totalCacheSize / 1024) > 1000) ? String.format("%.2f", (totalCacheSize / 1024) / 1024.0f) + "MB" : (totalCacheSize / 1024) + "KB" : "0 KB";
                totalSize = new CleanJunkFilesActivity().fileSize(thumbnailsSize);
                mDetailProcesses.size();
                availableSizeInInt = getSizeInLong();
                tvCacheErrors.setText(getResources().getText(R.string.cache) + ": " + cache);
                tvBrowserIssuesErrors.setText(getResources().getText(R.string.browser_issues) + ": " + (totalBookmark + totalHistory));
                tvRunningAppsErrors.setText(getUserMemoryinPer());
                tvJunkFilesError.setText(getResources().getText(R.string.junk_files) + ": " + totalSize);
                tvDoMoreTitle.setText(getResources().getText(R.string.one_click_more));
                tvDoMoreSubTitle.setText("(" + getResources().getText(R.string.fix_issues) + ") " + getResources().getText(R.string.click_here));
            } catch (final Exception e) {
            }

        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (animation.equals(popupShow)) {
        } else if (animation.equals(popupHide)) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Visibility changes when an animation begins: the show animation makes the popup visible so
     * it can be seen animating in, and the hide animation sets it to GONE at once, which is the
     * state onClick checks the next time.
     */
    @Override
    public void onAnimationStart(Animation animation) {

        if (animation.equals(popupShow)) {
            linearLayoutPopup.setVisibility(View.VISIBLE);
        } else if (animation.equals(popupHide)) {

            linearLayoutPopup.setVisibility(View.GONE);
        }
    }

    // Shows or hides the popup and selects the scanning layout type
    @Override
    public void onClick(View v) {

        // GONE means hidden, so the show animation runs and the normal scanning layouts are
        // chosen; any other state hides the popup and chooses the full layouts.
        if (linearLayoutPopup.getVisibility() == View.GONE) {
            linearLayoutPopup.startAnimation(popupShow);
            typeOfScanning = true;
        } else {
            linearLayoutPopup.startAnimation(popupHide);
            typeOfScanning = false;
        }
    }

    /**
     * Starts the same scanning dialog and CalculateErrors task as the one-click tile, with the
     * dialog neither cancelable nor closed by touch. It clears the do_scan preference with a
     * synchronous commit before showing, so a request stored under DO_SCAN_ONE starts only one
     * scan even though initialize and onResume both check it.
     */
    private void doOneClick() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (typeOfScanning) {
            if (Build.VERSION.SDK_INT >= 11) {
                dialog.setContentView(R.layout.chn_scanning_more_normal);
                final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                    pGif.setImageResource(R.drawable.scanning_small);
                } else {
                    pGif.setImageResource(R.drawable.scanning);
                }

            } else {
                dialog.setContentView(R.layout.chn_scanning_more_normal_normal);
            }

        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                dialog.setContentView(R.layout.chn_scanning_more_full);
                final PlayGifView pGif = (PlayGifView) dialog.findViewById(R.id.viewGif);
                if ((!getResources().getBoolean(R.bool.isTablet)) && (width < 768)) {
                    pGif.setImageResource(R.drawable.scanning_small);
                } else {
                    pGif.setImageResource(R.drawable.scanning);
                }
            } else {
                dialog.setContentView(R.layout.chn_scanning_more_full_normal);
            }

        }

        final Button btnSkipPreviewer = (Button) dialog.findViewById(R.id.btn_skip_scanning);

        try {
            final CalculateErrors calculateErrors = new CalculateErrors(dialog);
            asyncTask = calculateErrors;
            calculateErrors.execute();
        } catch (final Exception e) {
        }

        btnSkipPreviewer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                asyncTask.cancel(true);

            }
        });
        final SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE, 0)).edit();
        editor.putBoolean("do_scan", false);
        editor.commit();
        dialog.show();
    }

    /**
     * Uses logarithms to pick the largest unit whose power does not exceed the value. si uses 1000
     * with kB and MB prefixes; otherwise 1024 with KiB and MiB. For example, 1536 bytes gives "1.5
     * KiB" with si false and "1.5 kB" with si true, and a value below the unit, such as 999, comes
     * back as "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        final int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        final int exp = (int) (Math.log(bytes) / Math.log(unit));
        final String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    
    /**
     * Starts a pending scan if one was requested, then a new Timer that sends an empty message to
     * handler at once and every 1000 ms after, keeping the used-RAM label current while the screen
     * is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((getApplicationContext().getSharedPreferences(Utility.DO_SCAN_ONE, 0)).getBoolean("do_scan", false)) {
            doOneClick();
        }
        timer = new Timer();
        final TimerTask timertask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);

            }
        };
        timer.schedule(timertask, 0, 1000);

    }

    /**
     * Cancels and drops the timer so no ticks run while the activity is paused; onResume creates a
     * new one, because a cancelled Timer cannot take new tasks.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Unregisters the receiver added in onCreate.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    
    /**
     * Refreshes the status rows on every start through initialize; the catch keeps a failure there
     * from breaking the lifecycle call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        
        try {
            initialize();
        } catch (final Exception e) {
        }
    }
     
    /**
     * Exiting takes two back presses within 2000 ms. The first shows a toast and sets
     * doubleBackToExitPressedOnce, which a delayed runnable clears again. A second press in time
     * stores UG_DIALOG as true, resets showDFDialog and leaves through the default back handling.
     */
    @Override
    public void onBackPressed() {
			if (doubleBackToExitPressedOnce) {
				final SharedPreferences.Editor editorFirst = getApplicationContext().getSharedPreferences(Utility.FIRST_TIME_PREF, 0).edit();
				editorFirst.putBoolean("UG_DIALOG", true);
				editorFirst.commit();
				showDFDialog = true;
				System.gc();
				super.onBackPressed();
				return;
			}
			doubleBackToExitPressedOnce = true;
			
		    Toast.makeText(this, getResources().getText(R.string.press_to_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
    }  
}
