/*
 * Shows the phone's launchable apps as a list in which each row's checkbox locks or unlocks that
 * app, and a tap on the row opens a dialog to launch it, open its settings page or uninstall it.
 * onCreate sets up the navigation bar, the service intent and the lock database, then either
 * reuses an app list saved in the instance state or scans installed applications on a background
 * task. The scan splits apps into locked and unlocked lists, sorts the unlocked ones by title and
 * shows locked apps first. The adapter reads and writes the same lock database and starts or stops
 * ApplockService as locks are added or removed.
 */
package com.Bridazo.manage.locker.applocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.applock.AppNames;
import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.DBPkgs;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * to show the all the Applications  and Locked Applications
 * which are installed in the mobile phones
 */
public class AppLockerListActivity extends Activity {

    String prePkg = " ";
    String curPkg = " ";
    BroadcastReceiver bReceiver = null;
    /**
     * Holds the unlocked apps while the scan runs; after onPostExecute it refers to the same
     * merged list the adapter shows, which is what onSaveInstanceState stores.
     */
    private ArrayList<AppNames> res = new ArrayList<AppNames>();
    /**
     * Collects apps the database reports as locked during the scan; onPostExecute then appends the
     * sorted unlocked apps to it, so it becomes the displayed list.
     */
    private ArrayList<AppNames> resLocked = new ArrayList<AppNames>();
    /**
     * Refreshed from the database after each successful or failed unlock, only to test whether any
     * locked package is left.
     */
    private ArrayList<String> lockedPkgs = new ArrayList<String>();
    /**
     * Intent for ApplockService, started whenever a box is checked and stopped once the database
     * holds no locked packages.
     */
    Intent itnt = null;
    /**
     * Lock database shared by the background scan and by every row's checkbox and binding, so it
     * must be created before getAppList or any adapter runs.
     */
    DBPkgs dbpkg = null;
    ListView lv_installed_apps = null;
    /**
     * Filled in onCreate before getAppList is called, because doInBackground iterates over it.
     */
    List<ApplicationInfo> activitylist = null;
    Switch swth = null;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    /*============  initiate views and set data and set up listener *============*/
    private void init() {
        lv_installed_apps = (ListView) findViewById(R.id.lv_apps_to_lock);
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        // The screen title and the navigation bar are fixed here; only the Manage button gets its
        // highlight colour and the other three are dimmed.
        tvAppTitle.setText(getResources().getText(R.string.locker));
        //set font
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(typeface);
        btnOptimize.setTypeface(typeface);
        btnRecover.setTypeface(typeface);
        btnEnhance.setTypeface(typeface);
        // setcolor
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
        // set listener
        btnManage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation button starts its section's home screen without finishing this
                // one.
                manageHomeListener();
            }
        });
        btnOptimize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                optimizeHomeListener();
            }
        });
        btnRecover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                recoverHomeListener();
            }
        });
        btnEnhance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                enhanceHomeListener();
            }
        });
    }

    /*============  goto ManageHomeActivity screen *============*/
    private void manageHomeListener() {
        startActivity(new Intent(this, ManageHomeActivity.class));
    }

    /*============  goto OptimizeHomeActivity screen *============*/
    private void optimizeHomeListener() {
        startActivity(new Intent(this, OptimizeHomeActivity.class));
    }

    /*============  goto RecoverHomeActivity screen *============*/
    private void recoverHomeListener() {
        startActivity(new Intent(this, RecoverHomeActivity.class));
    }

    /*============  goto EnhanceHomeActivity screen *============*/
    private void enhanceHomeListener() {
        startActivity(new Intent(this, EnhanceHomeActivity.class));
    }

    /*============  basic initialization and calling methods *============*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content view
        setContentView(R.layout.activity_app_locker_list);
        // initialize views and data
        init();
        ((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            // A right swipe on the header behaves like the back key.
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppLockerListActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished before the home screen is started, so it is not left
                // under it in the back stack.
                finish();
                startActivity(new Intent(AppLockerListActivity.this, MoreHomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppLockerListActivity.this, MoreHomeActivity.class));
            }
        });
        // The service intent and the database must exist before the list is loaded or restored,
        // since both the scan and the adapter's checkbox handlers use them.
        itnt = new Intent(this, ApplockService.class);
        dbpkg = new DBPkgs(getApplicationContext());
        PackageManager pm = getPackageManager();
        PackageManager pack = getPackageManager();
        // GET_META_DATA also returns each application's meta-data bundle; the list covers
        // installed applications whether or not they can be launched, and the scan filters them
        // later.
        activitylist = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // On recreation the list saved under "appDetail" is shown directly, skipping the rescan
        // and its progress dialog; if nothing was saved the list is reset and loaded as on a first
        // start.
        if (savedInstanceState != null) {
            res = savedInstanceState.getParcelableArrayList("appDetail");
            if (res != null) {
                // load applications
                ImagesView adapterPHone = new ImagesView(this, R.layout.applock_list_view, res);
                lv_installed_apps.setAdapter(adapterPHone);
            } else {
                res = new ArrayList<AppNames>();
                try {
                    // Exceptions while starting the load are swallowed, leaving the list empty
                    // rather than ending the activity.
                    getAppList();
                } catch (Exception exception) {
                }
            }
        } else {
            try {
                getAppList();
            } catch (Exception exception) {
            }
        }
    }

    /*============  load launchable installed apps, locked ones first *============*/
    private void getAppList() {
        // The scan runs off the main thread because loading labels and icons for every installed
        // application can be slow; results reach the list only in onPostExecute.
        AsyncTask asyncTask = new AsyncTask<Void, Void, Void>() {

            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // The dialog is indeterminate and cannot be cancelled, so it stays until
                // onPostExecute dismisses it.
                pd = ProgressDialog.show(AppLockerListActivity.this, getResources().getString(R.string.loading_apps_locker),
                        getResources().getString(R.string.please_wait_au), true, false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < activitylist.size(); i++) {
                    PackageManager packManager = getPackageManager();
                    ApplicationInfo packInfo = activitylist.get(i);
                    try {
                        // These two package names are skipped so they never appear in the list.
                        if (packInfo.packageName.toString().compareTo("com.pelbero.remooptimizer") == 0) {
                            continue;
                        }
                        if (packInfo.packageName.toString().compareTo("com.pelbero.remomore") == 0)
                            continue;
                        // Only packages with a launch intent are kept; an application without a
                        // launcher entry returns null here and is dropped.
                        Intent intent = packManager.getLaunchIntentForPackage(packInfo.packageName);
                        if (intent != null) {
                            AppNames obj = new AppNames(packInfo.loadLabel(getPackageManager()).toString(),
                                    packInfo.loadIcon(getPackageManager()),
                                    packInfo.packageName.toString());
                            // Each kept app goes to exactly one list, chosen by the database's
                            // lock state at scan time; an exception for one package is printed and
                            // the loop moves on to the next.
                            if (dbpkg.IsLocked(packInfo.packageName.toString())) {
                                resLocked.add(obj);
                            } else {
                                res.add(obj);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // Dismissal errors are ignored so the list is still shown.
                    pd.dismiss();
                } catch (Exception e) {
                }
                // Unlocked apps are sorted by title ignoring case; the locked apps are not sorted
                // and keep the order in which the package manager listed them.
                Collections.sort(res, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        AppNames p1 = (AppNames) o1;
                        AppNames p2 = (AppNames) o2;
                        return p1.getTitle().toString().compareToIgnoreCase(p2.getTitle().toString());
                    }
                });
                // Appending the sorted unlocked apps puts locked apps on top; for example, locked
                // [Mail] and unlocked [notes, Camera] become [Mail, Camera, notes].
                for (int i = 0; i < res.size(); i++) {
                    resLocked.add(res.get(i));
                }
                ImagesView adapterPHone = new ImagesView(AppLockerListActivity.this, R.layout.applock_list_view, resLocked);
                lv_installed_apps.setAdapter(adapterPHone);
                // From here res and resLocked are the same list object, so what
                // onSaveInstanceState stores is exactly what the adapter shows.
                res = resLocked;
                // The database is closed once the scan's lock checks are done.
                dbpkg.closeDB();
            }
        };
        // Starts the task, which calls onPreExecute first on the main thread.
        asyncTask.execute((Void[]) null);
    }

    /*============  keep the app list when the activity is recreated *============*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved only once it has been loaded and shown. After loading, res holds the
        // locked apps first, then the rest sorted by title.
        if (lv_installed_apps.getAdapter() != null)
            outState.putParcelableArrayList("appDetail", res);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*============  results are ignored *============*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /*============  list adapter: app row with lock checkbox and app actions dialog *============*/
    public class ImagesView extends ArrayAdapter<AppNames> {

        /**
         * Kept as the activity so getView can reach its layout inflater and the dialogs and
         * intents are started from it.
         */
        Context contxt;

        public ImagesView(Context context, int resource, ArrayList<AppNames> objects) {
            super(context, resource, objects);
            contxt = context;
        }

        /*============  numeric key of a known messaging app package, 0 if unknown  *============*/
        public int getNumber(String pkg) {
            // Maps thirteen package names to the numbers 1 to 13; the table is rebuilt on every
            // call.
            Map<Integer, String> pkgValue = new HashMap<Integer, String>();
            pkgValue.put(1, "com.viber.voip");
            pkgValue.put(2, "com.facebook.katana");
            pkgValue.put(3, "com.whatsapp");
            pkgValue.put(4, "jp.naver.line.android");
            pkgValue.put(5, "com.google.android.talk");
            pkgValue.put(6, "com.skype.raider");
            pkgValue.put(7, "com.snapchat.android");
            pkgValue.put(8, "com.yahoo.mobile.client.android.im");
            pkgValue.put(9, "com.facebook.orca");
            pkgValue.put(10, "com.tencent.mm");
            pkgValue.put(11, "com.google.android.apps.plus");
            pkgValue.put(12, "com.sgiggle.production");
            pkgValue.put(13, "com.twitter.android");
            int val = 0;
            // Values are distinct, so at most one entry matches; for example, the package stored
            // under 3 returns 3.
            for (Map.Entry valu : pkgValue.entrySet()) {
                if (valu.getValue().equals(pkg))
                    val = (Integer) valu.getKey();
            }
            // Any package not in the table returns 0, so its lock state is written under the key
            // "0".
            return val;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AppNames itemPos = getItem(position);
            DataHolder holder;
            // Row views are inflated once and reused; the holder saved as the tag avoids repeated
            // findViewById calls when a view is recycled for another position.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) contxt).getLayoutInflater();
                convertView = inflater.inflate(R.layout.applock_list_view, null);
                holder = new DataHolder();
                holder.txtvw = (TextView) convertView.findViewById(R.id.text_view_name);
                holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkBox_in_applock);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.image_view);
                holder.llAppsList = (LinearLayout) convertView.findViewById(R.id.ll_apps_list);
                convertView.setTag(holder);
            } else {
                holder = (DataHolder) convertView.getTag();
            }
            // The child views' ids are replaced with the row position every time the view is
            // bound.
            holder.chkbox.setId(position);
            holder.txtvw.setId(position);
            holder.imgvw.setId(position);
            holder.llAppsList.setId(position);
            // lock or unlock the app when its checkbox is toggled
            holder.chkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on each bind, so a recycled checkbox acts on the app
                    // currently shown in its row and not on the one it was first created for.
                    RemoUsageTracker.incrementAnUpdateInServer("Locker");
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // The box has already toggled when onClick runs, so isChecked gives the state
                    // the user asked for.
                    if (cb.isChecked()) {
                        // The service is started before the insert, so it is started even when the
                        // insert does not return a positive result.
                        startService(itnt);
                        cb.setChecked(true);
                        long ret = dbpkg.Insert(itemPos.getPkgname(), 0);
                        // The preference and the toast are updated only when the insert returns a
                        // positive value.
                        if (ret > 0) {
                            int key = getNumber(itemPos.getPkgname());
                            // The preference key is the app's number from getNumber and the value
                            // is "1" for locked; unlocking writes "0" under the same key.
                            SharedPreferences getResponseToServer = getApplicationContext().getSharedPreferences(Utility.RESPONSE_TO_SERVER, 0);
                            SharedPreferences.Editor editor = getResponseToServer.edit();
                            editor.putString(String.valueOf(key), "1");
                            editor.commit();
                            String AppName = itemPos.getTitle().toString() + " " + getResources().getString(R.string.locked).toString();
                            Toast.makeText(AppLockerListActivity.this, AppName, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        cb.setChecked(false);
                        // The preference and the toast change only when the delete returns a
                        // positive count.
                        int i = dbpkg.Delete(itemPos.getPkgname());
                        if (i > 0) {
                            int key = getNumber(itemPos.getPkgname());
                            SharedPreferences getResponseToServer = getApplicationContext().getSharedPreferences(Utility.RESPONSE_TO_SERVER, 0);
                            SharedPreferences.Editor editor = getResponseToServer.edit();
                            editor.putString(String.valueOf(key), "0");
                            editor.commit();
                            String AppName = itemPos.getTitle().toString() + " " + getResources().getString(R.string.unlocked).toString();
                            Toast.makeText(AppLockerListActivity.this, AppName, Toast.LENGTH_SHORT).show();
                        }
                        // The database is read back after every unlock attempt, and the service is
                        // stopped only once no locked packages remain; errors from stopping it are
                        // ignored.
                        lockedPkgs = dbpkg.GetAllPkgs();
                        try {
                            if (lockedPkgs.size() == 0)
                                stopService(itnt);
                        } catch (Exception exception) {
                        }
                    }
                }
            });
            // The checkbox state comes from the database on every bind, not from the list item,
            // because a recycled view still shows the previous row's state.
            if (dbpkg.IsLocked(itemPos.getPkgname())) {
                holder.chkbox.setChecked(true);
            } else {
                holder.chkbox.setChecked(false);
            }
            holder.txtvw.setText(itemPos.getTitle());
            final Drawable appIcon = itemPos.getAppImage();
            holder.imgvw.setImageDrawable(appIcon);
            // Tapping a row opens an app actions dialog built for that row's app and icon.
            holder.llAppsList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog uses a translucent, title-less theme and can be dismissed with
                    // back; each button dismisses it before acting.
                    final Dialog customChnDialog = new Dialog(contxt, android.R.style.Theme_Translucent_NoTitleBar);
                    customChnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customChnDialog.setCancelable(true);
                    customChnDialog.setContentView(R.layout.cache_alert);
                    ((TextView) customChnDialog.findViewById(R.id.title)).setText(itemPos.getTitle());
                    ((ImageView) customChnDialog.findViewById(R.id.image)).setImageDrawable(appIcon);
                    customChnDialog.findViewById(R.id.btn_open_app).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customChnDialog.dismiss();
                            try {
                                // Package names starting with "android.os" only show the
                                // cannot-open message; any other package is launched by its launch
                                // intent, and an exception while starting it shows the same
                                // message.
                                if (itemPos.getPkgname().startsWith("android.os"))
                                    Toast.makeText(contxt, contxt.getResources().getText(R.string.can_not_open_app).toString(), Toast.LENGTH_SHORT).show();
                                else {
                                    Intent LaunchIntent = contxt.getPackageManager()
                                            .getLaunchIntentForPackage(itemPos.getPkgname());
                                    contxt.startActivity(LaunchIntent);
                                }
                            } catch (Exception exception) {
                                Toast.makeText(contxt, contxt.getResources().getText(R.string.can_not_open_app).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    customChnDialog.findViewById(R.id.btn_clear_cache).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customChnDialog.dismiss();
                            // On API level 9 and above the details page of this package is opened;
                            // older levels open the general application settings list.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + itemPos.getPkgname()));
                                contxt.startActivity(intent);

                            } else {
                                Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
                                contxt.startActivity(intent);
                            }
                        }
                    });
                    customChnDialog.findViewById(R.id.btn_uninstall).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customChnDialog.dismiss();
                            // The uninstall request uses a "package:" URI built from the package
                            // name with ACTION_DELETE.
                            Uri packageURI = Uri.fromParts("package", itemPos.getPkgname(), null);
                            Intent uninstallIntent =
                                    new Intent(Intent.ACTION_DELETE, packageURI);
                            try {
                                contxt.startActivity(uninstallIntent);
                            } catch (Exception exception) {
                                // If no activity can handle the request, the exception's message
                                // is shown.
                                Toast.makeText(contxt, exception.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    customChnDialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customChnDialog.dismiss();
                        }
                    });
                    customChnDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the four child views of one row; one holder is created per inflated view and
         * stored as its tag.
         */
        private class DataHolder {
            TextView txtvw;
            ImageView imgvw;
            CheckBox chkbox;
            LinearLayout llAppsList;
        }
    }
}
