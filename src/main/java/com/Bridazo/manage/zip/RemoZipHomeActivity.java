/*
 * Browses folders on device storage, lets the user mark entries, compresses them into zip archives
 * and extracts zip archives, with rename, delete, share and properties actions per entry.
 * GetListOfFileAsyncTask reads a directory off the UI thread, publishes its paths to the static
 * paths and items arrays and installs a new IconicList adapter; taps, long-presses and select-all
 * all index those arrays. Marked entries live in the static IconicList.multiSelectData, which
 * compression reads. findRoot must set ROOT_LEVEL before any listing, since every listing compares
 * against its parent. EncCompressManager and UnZipManager report completion through onDone and
 * onDoneUnzip, which relist the current folder.
 */
package com.Bridazo.manage.zip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.RemoMoreSuiteApplication;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoSingleChoiceAdapter;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.zip.EncCompressManager;
import com.Bridazo.utility.zip.FileUtils;
import com.Bridazo.utility.zip.IconicList;
import com.Bridazo.utility.zip.MimeTypes;
import com.Bridazo.utility.zip.RemoMoreSuitePreference;
import com.Bridazo.utility.zip.UnZipManager;
import com.Bridazo.utility.zip.Util;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * The activity is its own listener for four interfaces. The preference-change and unselect-all
 * callbacks have empty bodies here, while the compress-done and unzip-done callbacks both call
 * refreshList, so an archive created or extracted into the current folder appears without the user
 * navigating away and back.
 */
public class RemoZipHomeActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, IconicList.OnUnSelectAllListener, EncCompressManager.OnzipProcessDone, UnZipManager.OnUnzipProcessDone {

    /**
     * BackgroundWork takes its deletion branch when its type is 0, the value this constant holds.
     */
    private static final int DELETE_TYPE = 0;
    public static String CHECKED_FILE_PATH = "com.pelbero.REMO";
    /**
     * These are set by GetListOfFileAsyncTask.onPostExecute from the task's own arrays, at the
     * same moment the adapter is replaced. ListItemClickListener and the select-all task read
     * paths by list position, so they must only ever hold the arrays that match the adapter
     * currently shown.
     */
    private static String[] paths = null;
    private static String[] items = null;

    private TextView tvAppTitle;
    private Button btnManage;
    private Button btnOptimize;
    private Button btnRecover;
    private Button btnEnhance;

    private ListView mylist = null;
    private TextView fileNameTextView;
    private TextView emptyTextView;
    private CheckBox selectAll;
    /**
     * This holds the latest listing task. getFileList cancels it if it is still running before
     * starting a new one, and onKeyDown sets restoreScroll on the new task right after it is
     * started.
     */
    private GetListOfFileAsyncTask getListOfFileAsyncTask;
    /**
     * A new adapter is built after every listing. Select-all calls notifyDataSetChanged on it so
     * check marks follow changes to the shared selection.
     */
    private IconicList iconicList;
    private SharedPreferences prefs;
    AlertDialog speedDialog;
    AlertDialog.Builder builder;
    int selected = 0;

    /**
     * This runs after updateZipMain in onCreate. It makes sure the Zip folder exists, then styles
     * the four navigation buttons with the asset font. Manage gets the highlight colour and the
     * other three get their dim colours, marking Manage as the current section, and each button
     * opens its section's home activity.
     */
    private void initialize() {
        directoryCreate();
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.zip));
        // The font file is read from assets on each call. It is applied to the four navigation
        // buttons only.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(tf);
        btnOptimize.setTypeface(tf);
        btnRecover.setTypeface(tf);
        btnEnhance.setTypeface(tf);
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));
        btnManage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manageHomeListener();
            }
        });
        btnOptimize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optimizeHomeListener();
            }
        });
        btnRecover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverHomeListener();
            }
        });
        btnEnhance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enhanceHomeListener();
            }
        });
    }

    /**
     * The RemoOptimizer folder is created before its Zip subfolder because File.mkdir makes only
     * one directory level. The Zip folder is the one isFileExistInRemoZipFolder scans for archive
     * name clashes.
     */
    private void directoryCreate() {
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer");
        if (!folder.exists()) {
            new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer").mkdir();
        }
        folder = new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer" + "/Zip");
        if (!folder.exists()) {
            new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer" + "/Zip").mkdir();
        }
    }

    /**
     * Each of these four helpers starts its section with a plain intent and does not finish this
     * activity. Pressing back in the section therefore returns to this browser.
     */
    private void manageHomeListener() {
        Intent manageHomeActivityIntent = new Intent(this, ManageHomeActivity.class);
        startActivity(manageHomeActivityIntent);
    }

    private void optimizeHomeListener() {
        Intent optimizeHomeActivityIntent = new Intent(this, OptimizeHomeActivity.class);
        startActivity(optimizeHomeActivityIntent);
    }

    private void recoverHomeListener() {
        Intent recoverHomeActivityIntent = new Intent(this, RecoverHomeActivity.class);
        startActivity(recoverHomeActivityIntent);
    }

    private void enhanceHomeListener() {
        Intent enhanceHomeActivityIntent = new Intent(this, EnhanceHomeActivity.class);
        startActivity(enhanceHomeActivityIntent);
    }


    Dialog dialog_change_loc = null;
    /**
     * Storage roots recorded by findRoot hold one entry, internal storage, or two, external first
     * and then internal. Its size selects the startup folder in updateZipMain and the back-key
     * rules in onKeyDown. With two roots, the folder above ROOT_LEVEL acts as a roots view that
     * lists just these paths.
     */
    public static ArrayList<String> ROOT_LEVEL_PATH = new ArrayList<String>();

    /**
     * The root findRoot chose. findRoot does nothing once this is set, so the choice lasts as long
     * as the process. Listings and back navigation compare folders against this path and its
     * parent.
     */
    public static String ROOT_LEVEL;
    /**
     * While false, which is the default for a static boolean, names beginning with a dot are left
     * out of listings and out of the descendants added by select-all.
     */
    public static boolean hidden;


    AlertDialog alertDialog = null;

    /**
     * updateZipMain runs first because it binds the list, header and select-all views and starts
     * the first listing. initialize then styles navigation. An exception from updateZipMain is
     * swallowed, so the screen still opens. A later getFileList from the incoming intent replaces
     * that first listing, because getFileList cancels a task that is still running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remo_zip_home);
        try {
            updateZipMain(savedInstanceState);
        } catch (Exception e) {

        }
        initialize();

        // If a user is trying to open a ZIP file, that came via Email
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String type = intent.getType();
                if (type != null) {
                    if (type.equalsIgnoreCase("application/zip")) {
                        Uri uri = intent.getData();
                        if (uri != null && !uri.toString().startsWith("content://gmail-ls")) {
                            try {
                                // Parse URI to get the file
                                File file = new File(new URI(uri.toString()));
                                getFileList(file.getParent());
                            } catch (IllegalArgumentException e) {
                                Toast.makeText(this, getResources().getString(R.string.file_not_accessed), Toast.LENGTH_SHORT).show();
                            }
                        } else if (uri != null && uri.toString().startsWith("content://gmail-ls")) {
                            Toast.makeText(this, (getResources().getString(R.string.email_zip_not_supported).toString()), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (URISyntaxException e) {
            }
        }

        ((LinearLayout)findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                // The swipe calls onBackPressed directly and bypasses onKeyDown, so it always
                // leaves the screen instead of moving up one folder.
                onBackPressed();
            }
        });

        findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemoZipHomeActivity.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags apply because addFlags adds to what setFlags set. CLEAR_TOP removes
                // activities stacked above an existing MoreHomeActivity so it comes back on top.
                startActivity(new Intent(RemoZipHomeActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.btn_extra_navigate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra navigation button opens the sort dialog. A confirmed choice saves the
                // sort setting and relists the current folder.
                sortFiles();
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemoZipHomeActivity.this, MoreHomeActivity.class));
            }
        });
    }
    /**
     * Moving up one folder at a time is handled in onKeyDown, which consumes the back key while
     * there is a folder to return to. Reaching here leaves the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private static String[] founditems;
    /**
     * This is the folder of the latest listing. GetListOfFileAsyncTask writes it on its worker
     * thread, and refreshList, the extraction targets, onSaveInstanceState, onKeyDown and
     * ListItemClickListener read it.
     */
    private static String currentdir = null;
    /**
     * This is the parent of currentdir, set by the same listing. onKeyDown lists it on back when
     * the current folder is not a root.
     */
    private static String parentfile = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * findRoot runs first so ROOT_LEVEL exists before any listing starts. The selection is cleared
     * at the end, and isOnCreateCalled is set so that the onResume following creation does not
     * list the folder a second time.
     */
    protected void updateZipMain(Bundle savedInstanceState) {
        try {

            findRoot();
        } catch (Exception e) {

        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default shared preferences register this activity as a listener. Its
        // onSharedPreferenceChanged does nothing, so a preference change alone does not relist.
        prefs.registerOnSharedPreferenceChangeListener(this);


        fileNameTextView = (TextView) findViewById(R.id.folder_name);
        emptyTextView = (TextView) findViewById(R.id.emptyList);
        selectAll = (CheckBox) findViewById(R.id.select_all);
        selectAll.setOnClickListener(new CheckBoxclickListener());
        mylist = (ListView) findViewById(R.id.listView);
        try {

            // A restored instance reopens the folder saved under "dir" by onSaveInstanceState. A
            // fresh start uses ROOT_LEVEL when there is one root, or its parent when there are
            // two. For example, ROOT_LEVEL /storage/sdcard1 gives /storage, where the listing task
            // shows both roots as entries.
            if (savedInstanceState != null) {
                getFileList(savedInstanceState.getString("dir"));
            } else {
                if (ROOT_LEVEL_PATH.size() == 1) {
                    getFileList(ROOT_LEVEL);

                } else {
                    File rootDir = new File(ROOT_LEVEL);
                    String parent = rootDir.getParent();
                    getFileList(parent);


                }


            }
        } catch (Exception e) {

        }

        IconicList.multiSelectData.clear();
        isOnCreateCalled = true;
    }

    ;

    /*
     * Check whether file is already exists or not
     */
    private boolean isFileExistInRemoZipFolder(String fileName) {

        boolean isExist = false;
        // The name is compared with ".zip" appended and without regard to case. Typing "Backup"
        // therefore matches an existing "backup.ZIP". The result is false when the Zip folder is
        // missing, unreadable or empty.
        fileName = fileName + ".zip";
        File curFolder = new File(Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer" + "/Zip");
        if (curFolder.isDirectory()) {
            String[] itemsArray = curFolder.list();
            if (itemsArray != null && itemsArray.length > 0) {
                for (int i = 0; i < itemsArray.length; i++) {
                    if (fileName.equalsIgnoreCase(itemsArray[i])) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * 	The basic dialog for view as option	 
     * */
    public void sortFiles() {

        // The two rows follow this order, name first and size second, and the existing value
        // mapping depends on it. A stored value other than 1 or 7 leaves neither row pre-checked,
        // while OK still saves whichever row the adapter reports as selected.
        String[] names = {
                getResources().getString(R.string.name).toString(),
                getResources().getString(R.string.size).toString(),
        };
        RemoSingleChoiceAdapter adapter = new RemoSingleChoiceAdapter(this, names);
        LayoutInflater factory = LayoutInflater.from(this);
        final View setAlert = factory.inflate(R.layout.zip_list_dialog, null);
        ListView listView = ((ListView) setAlert.findViewById(R.id.listView));
        listView.setAdapter(adapter);
        // This onTouchEvent override returns true for every touch that reaches the dialog itself.
        // A tap outside the content is therefore consumed instead of cancelling the dialog. The
        // back key still cancels it because it is cancelable.
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(setAlert);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        // The stored sort value 1 means name and 7 means size (Util.getSortMode). The adapter's
        // rows 0 and 1 map onto them here and again in the OK handler.
        int sortMode = RemoMoreSuitePreference.getInstance().getIntValue("ZIP_SORTING_ORDER", 1);


        switch (sortMode) {
            case 1:
                adapter.setItemChecked(0);
                Log.e("XXXXXXXXXXXXXXXXXXX", "0");
                break;
            case 7:
                adapter.setItemChecked(1);
                Log.e("XXXXXXXXXXXXXXXXXXX", "1");
                break;
            default:
                break;
        }

        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.e("UUUUUUUUUUUUUUUUUU", "" + adapter.getSeletedId());
                // Row 0 is saved as 1 (name) and row 1 as 7 (size). The list is then reloaded so
                // the new order takes effect at once.
                switch (adapter.getSeletedId()) {
                    case 0:
                        RemoMoreSuitePreference.getInstance().setIntValue("ZIP_SORTING_ORDER", 1);
                        Log.e("MMMMMMMMMMMMMMMMMMMMMM", "0 ___1");
                        break;
                    case 1:
                        RemoMoreSuitePreference.getInstance().setIntValue("ZIP_SORTING_ORDER", 7);
                        Log.e("MMMMMMMMMMMMMMMMMMMMMM", "1 ___7");
                        break;
                    default:
                        break;
                }
                refreshList();
            }
        });
        dialog.show();

    }

    /**
     * This is a scratch list that each listing task rebuilds before copying it into its own array.
     */
    private static ArrayList<String> path = null;
    /**
     * This saves the first visible row when an entry is tapped while ROOT_LEVEL is shown. A
     * listing started by the back key scrolls back to it through restoreScroll, so returning to
     * ROOT_LEVEL keeps the user's place.
     */
    private static int index_back;
    private boolean isOnCreateCalled = false;

    /**
     * Every resume relists the current folder, picking up changes made in other screens or apps,
     * except the first one after onCreate. That listing was already started there, and the flag is
     * reset here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isOnCreateCalled) {
            refreshList();
        } else {
            isOnCreateCalled = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Picks the root storage: the external drive if present, otherwise the internal one.
     */
    private void findRoot() {
        // The external drive comes first in ROOT_LEVEL_PATH, and onKeyDown uses the list's size to
        // choose between the single-root and two-root back rules. If neither drive is found,
        // ROOT_LEVEL stays null and later listings fail in their catch block.
        if (ROOT_LEVEL == null) {
            File internalMem = FileUtils.getInternalMemoryDrive();
            File externalMem = FileUtils.getExternalMemoryDrive(false);
            if (externalMem != null) {
                ROOT_LEVEL = externalMem.getPath();
                ROOT_LEVEL_PATH = new ArrayList<String>();
                ROOT_LEVEL_PATH.add(externalMem.getPath());
                ROOT_LEVEL_PATH.add(internalMem.getPath());
            } else if (internalMem != null) {
                ROOT_LEVEL = internalMem.getPath();
                ROOT_LEVEL_PATH = new ArrayList<String>();
                ROOT_LEVEL_PATH.add(internalMem.getPath());
            }

        }
    }

    /**
     * Add future occurring child files and directories to multiSelect Dataset
     *
     */
    private void ifDirAddChild(String path) {
        // This is a depth-first walk of a readable directory. Each child not already selected is
        // added and then walked in turn; for a file the walk returns at once. The contains check
        // keeps duplicates out. For example, selecting /sdcard/A that holds B/c.txt adds
        // /sdcard/A/B and then /sdcard/A/B/c.txt. A dot-named child is neither added nor entered
        // unless hidden is true.
        File fbuf = new File(path);
        if (fbuf.canRead() && fbuf.isDirectory()) {
            File[] fileList = fbuf.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                File f = fileList[i];
                String buf = f.getPath();
                if (f.getName().toString().startsWith(".")) {
                    if (hidden) {
                        if (!IconicList.multiSelectData.contains(buf)) {
                            IconicList.multiSelectData.add(buf);
                            ifDirAddChild(buf);
                        }
                    }
                } else if (!IconicList.multiSelectData.contains(buf)) {
                    IconicList.multiSelectData.add(buf);
                    ifDirAddChild(buf);
                }
            }
        }
    }

    /**
     * Get the list of files under the provided File Path
     *
     */
    public void getFileList(String path) {
        // The header shows the new path before the listing finishes. Cancelling a running task
        // with cancel(true) means AsyncTask calls onCancelled instead of onPostExecute for it, so
        // an older listing cannot install its adapter over this newer one.
        selectAll.setChecked(false);
        fileNameTextView.setText(path);

        if (getListOfFileAsyncTask != null) {
            if (getListOfFileAsyncTask.getStatus() == Status.RUNNING) {
                getListOfFileAsyncTask.cancel(true);
                getListOfFileAsyncTask = null;
            }
        }

        getListOfFileAsyncTask = new GetListOfFileAsyncTask(path);
        getListOfFileAsyncTask.execute();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dir", currentdir);
    }

    /**
     * Manage UI Elements based on the Flag passed.
     *
     */
    public void manageUi(boolean isEnabled) {
        // Passing true shows the select-all box, the bottom bar and the scrolling button row, and
        // passing false hides all three. Listings pass false for the roots view and for empty
        // folders, so selection and compression are only offered when there are ordinary entries.
        HorizontalScrollView hVscrollable = (HorizontalScrollView) findViewById(R.id.multi_scroll_buttons);
        hVscrollable.setVisibility(View.VISIBLE);
        LinearLayout bottomLayer = (LinearLayout) findViewById(R.id.bottomlayout);
        if (isEnabled) {
            selectAll.setVisibility(View.VISIBLE);
            bottomLayer.setVisibility(View.VISIBLE);
            hVscrollable.setVisibility(View.VISIBLE);
        } else {
            selectAll.setVisibility(View.GONE);
            bottomLayer.setVisibility(View.GONE);
            hVscrollable.setVisibility(View.GONE);
        }

    }

    /**
     * Basic configuration to set UI for Spinner Element based on the Value mentioned on the string-Array corresponding to the Array ID.
     *
     */
    private void setSpinnerDetail(Spinner splitSpinner, int splitData) {
        // The spinner's entries come from a string-array resource. Their positions matter because
        // the compress dialog's OK handler reads getSelectedItemPosition and maps each position to
        // a multiplier or encryption type.
        ArrayAdapter<?> spinnerAdapter = ArrayAdapter.createFromResource(this, splitData, android.R.layout.simple_spinner_item);
        setSpinnerValue(splitSpinner, spinnerAdapter);
    }

    /**
     * Basic configuration to set UI for Spinner Element based on the Adapter Passed.
     *
     */
    private void setSpinnerValue(Spinner spinner, ArrayAdapter<?> adapter) {
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // choose layout for listed spinner items
        spinner.setAdapter(adapter); // assign adapter to spinner.
    }

    /**
     * This wraps currentdir as a File, so it reflects the latest listing's folder, even while that
     * listing is still running.
     */
    public File currentDirectory() {
        return new File(currentdir);

    }


    /**
     * Deletion runs off the UI thread when type is 0. For any other type it does no work and only
     * clears the selection and relists afterwards. The progress dialog is created non-cancelable,
     * so the user waits until onPostExecute dismisses it.
     */
    private class BackgroundWork extends AsyncTask<String, Void, ArrayList<String>> {
        private ProgressDialog pr_dialog;
        private int type;
        private String file_path;
        private String file_name;
        private int isComplete = 0;
        private boolean deleteFailed = false;


        private BackgroundWork(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {

            if (type == 0) {
                pr_dialog = ProgressDialog.show(RemoZipHomeActivity.this, getResources().getString(R.string.please_wait).toString(), getResources().getString(R.string.deleting_files).toString(), true, false);
            }


        }

        @Override
        protected ArrayList<String> doInBackground(String... sUrl) {

            // When some entries are selected, every path passed in is deleted in turn. An
            // exception on one path sets deleteFailed and the loop carries on with the rest. The
            // long-press delete passes one path, so only that path is deleted even while other
            // entries are marked.
            if (type == 0) {
                file_path = sUrl[0];
                int count = sUrl.length;
                if (IconicList.multiSelectData.size() > 0) {

                    for (int i = 0; i < count; i++) {
                        try {
                            FileUtils.deleteTarget(sUrl[i]);
                            isComplete++;
                        } catch (Exception e) {
                            deleteFailed = true;
                        }

                    }

                } else {
                    FileUtils.deleteTarget(sUrl[0]);
                    isComplete++;
                    pr_dialog.setProgress(isComplete * 100 / 1);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> featureList) {
            if (type == 0) {
                if (IconicList.multiSelectData != null) {
                    IconicList.multiSelectData.isEmpty();
                }

                // A single failure changes the outcome to the file_not_accessed toast, even if
                // every other path was deleted.
                if (deleteFailed) {
                    showMessage(getResources().getString(R.string.file_not_accessed));
                } else {
                    Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.delete_success).toString(), Toast.LENGTH_SHORT).show();
                }
                refreshList();
                pr_dialog.dismiss();
            }
            // The selection is cleared after every run, so deleted paths cannot stay marked for a
            // later compression.
            IconicList.multiSelectData.clear();
            refreshList();
        }
    }


    /**
     * Show a custom toast.
     *
     * @param message Message to be displayed.
     */
    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Index i names the unit for 1024 to the power i, and getAsString relies on that order from
     * bytes up to the seventh unit.
     */
    private static final String[] SIZE_UNITS = {"Bytes", "Kb", "Mb", "Gb", "T", "P", "E"};

    /**
     * Get Size of the directory or file
     *
     */
    public long getSize(File path) {
        // This sums the lengths of regular files and recurses into subdirectories. A directory
        // whose listFiles returns null counts as 0, as does a path that is neither a file nor a
        // directory. It runs on the caller's thread; the compress menu and the properties dialog
        // both call it from the UI thread.
        long receiptFileSize = 0;
        if (path.isFile()) {
            receiptFileSize = path.length();
        } else if (path.isDirectory()) {
            File[] files = path.listFiles();
            int fileCount = 0;
            if (files != null) {
                fileCount = files.length;
            }
            for (int i = 0; i < fileCount; i++) {
                if (files[i].isFile()) {
                    receiptFileSize += files[i].length();
                } else if (files[i].isDirectory()) {
                    receiptFileSize += getSize(files[i]);
                }
            }
        }
        return receiptFileSize;
    }

    /**
     * This returns the name from its last dot onward, dot included, so "a.tar.gz" gives ".gz" and
     * ".nomedia" gives the whole name. With no dot, lastIndexOf returns -1, substring throws
     * StringIndexOutOfBoundsException, which is an IndexOutOfBoundsException, and the result is
     * "".
     */
    public String getFileExtension(String f) {
        String ext = "";
        String fileName = new File(f).getName().toString();
        try {
            int i = fileName.lastIndexOf(".");
            ext = fileName.substring(i, fileName.length());
        } catch (IndexOutOfBoundsException e) {
            ext = "";
        }
        return ext;
    }

    /**
     * Asking password for zip files which are compressed with password.
     *
     */
    private void askPaswordAndUnZip(final String filePathString, final String destinationPath) {
        // Both UnZipManager constructor arguments are this activity, which implements
        // UnZipManager.OnUnzipProcessDone. Once extraction finishes, onDoneUnzip relists so the
        // extracted entries appear.
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.zip_password, null));

        Button OKButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button CancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        final EditText passwordTextView = (EditText) dialog.findViewById(R.id.password);
        OKButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a password entered, OK closes the dialog and extracts with it. An empty
                // field shows a prompt instead. The dialog is not cancelable, so only its two
                // buttons close it.
                if (!TextUtils.isEmpty(passwordTextView.getText().toString())) {
                    dialog.dismiss();
                    new UnZipManager(RemoZipHomeActivity.this, RemoZipHomeActivity.this).unZip(filePathString, destinationPath, passwordTextView.getText().toString());
                } else {
                    Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.enter_password).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        CancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * To unzip the file using the UnZipManager.
     *
     */
    public void unZip(String filePathString, String destinationPath) {
        // This is the no-password path, used when zip4j reports that the archive is not encrypted.
        // Completion is reported back through onDoneUnzip in the same way.
        new UnZipManager(this, this).unZip(filePathString, destinationPath);
    }

    /*
     * On click of a particular file in the list.
     *
     *
     */
    public void OnclickOperation(String path) {
        // Directories are listed whether or not they are readable; an unreadable one then lists as
        // empty. Files ending in .zip, in any letter case, get the extract dialog. Any other file
        // is opened with ACTION_VIEW and a MIME type looked up from its name.
        File f = new File(path);

        String ext = getFileExtension(path);
        if (f.isDirectory()) {
            if (f.canRead()) {
                getFileList(path);
            } else {
                getFileList(path);
            }
        } else if (ext.equalsIgnoreCase(".zip")) {
            CharSequence[] items;

            // The second label drops the extension as it appears in the name, so "Photos.ZIP"
            // shows "Photos/". String.replace removes every occurrence, so "x.zip.zip" becomes
            // "x".
            items = new CharSequence[]{
                    getResources().getString(R.string.extract_here).toString(),
                    getResources().getString(R.string.extract_to).toString() + " " + f.getName().replace(ext, "") + "/",
            };

            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.select_dialog_item, android.R.id.text1, items) {
                @Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// User super class to create the View
					View v = super.getView(position, convertView, parent);
					TextView tv = (TextView)v.findViewById(android.R.id.text1);
					// The padding is 5 dp, rounded to whole pixels by adding 0.5 before
					// truncating. At density 1.5 this gives 7.5 + 0.5 = 8 px; at density 2.0 it
					// gives 10 px.
					tv.setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density + 0.5f));
					return v;
				}
			} ;
            LayoutInflater factory = LayoutInflater.from(this);

            final View setAlert = factory.inflate(R.layout.zip_list_dialog, null);
            ((LinearLayout)setAlert.findViewById(R.id.bottom_layout)).setVisibility(View.GONE);
            final ListView listView = ((ListView) setAlert.findViewById(R.id.listView));
            listView.setAdapter(adapter);
            final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return true;
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(setAlert);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView text = (TextView) dialog.findViewById(R.id.text);


            // The dialog is dismissed before any work begins. currentdir is read when the row is
            // tapped, not when the dialog was built. zip4j's isEncrypted reads the archive, and a
            // ZipException from an unreadable archive is only printed, so nothing visible happens
            // for it.
            listView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            try {
                                ZipFile zipFile = new ZipFile(f.getAbsolutePath());
                                boolean isEncrypted = zipFile.isEncrypted();
                                if (isEncrypted) {
                                    askPaswordAndUnZip(f.getAbsolutePath(), currentdir);
                                } else {
                                    unZip(f.getAbsolutePath(), currentdir);
                                }
                            } catch (ZipException e1) {
                                e1.printStackTrace();
                            }

                            break;
                        case 1:
                            try {
                                // Here the archive's name without its extension becomes a
                                // subfolder of the current folder. For example, /sdcard/Download
                                // with backup.zip extracts to /sdcard/Download/backup/.
                                String destinationPath = currentdir + "/" + f.getName().replace(ext, "") + "/";
                                ZipFile zipFile = new ZipFile(f.getAbsolutePath());
                                boolean isEncrypted = zipFile.isEncrypted();
                                if (isEncrypted) {
                                    askPaswordAndUnZip(f.getAbsolutePath(), destinationPath);
                                } else {
                                    unZip(f.getAbsolutePath(), destinationPath);
                                }
                            } catch (ZipException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 2:
                            Intent openIntent = new Intent();
                            openIntent.setAction(android.content.Intent.ACTION_VIEW);
                            openIntent.setDataAndType(Uri.fromFile(f), "application/zip");
                            try {
                                startActivity(openIntent);
                            } catch (Exception e) {
                                showMessage(getResources().getString(R.string.no_app_to_open).toString());
                            }
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            // If no app handles the MIME type, startActivity throws ActivityNotFoundException,
            // which is caught here and shown as the no_app_to_open toast.
            String mime = MimeTypes.getMimeType(f.getName());
            Intent openIntent1 = new Intent();
            openIntent1.setAction(android.content.Intent.ACTION_VIEW);
            openIntent1.setDataAndType(Uri.fromFile(f), mime);
            try {
                startActivity(openIntent1);
            } catch (Exception e) {
                Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.no_app_to_open).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * This pairs a label with a drawable resource id. ArrayAdapter shows toString in its text
     * view, so the label appears as the row text, and getOperations draws the icon itself. The
     * Integer argument is unboxed, so passing null throws.
     */
    public static class Item {
        public final String text;
        public final int icon;
        public Item(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }
        @Override
        public String toString() {
            return text;
        }
    }
    public static class ItemDrawable {
        public final String text;
        public final Drawable icon;
        public ItemDrawable(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Refresh list based on the current directory.
     *
     */
    public void refreshList() {
        // The current folder is listed again. Sorting, deletion, renaming, compress and unzip
        // completion, and resume all go through this method.
        getFileList(currentdir);
    }

    /**
     * Only the roots view sorts with this value. The comparator for ordinary folders comes from
     * the stored ZIP_SORTING_ORDER instead.
     */
    private static int sort_mode;

    /**
     * The selection is a static list that outlives the activity, so it is cleared here to stop
     * marks carrying into the next instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IconicList.multiSelectData.clear();

    }

    private ProgressDialog pd = null;

    /**
     * Clicks are ignored while there is no list or the list is empty. For the zip button, the
     * summed lengths of the selected paths are compared with the free space reported for the
     * external storage directory. If it is enough, the compress dialog opens with a null path,
     * which means the whole selection is compressed.
     */
    public void onClick(View view) {
        if (null == mylist) {
            return;
        }

        if (mylist.getAdapter().getCount() <= 0) {
            return;
        }

        if (view.getId() == R.id.zipButton) {
            if (IconicList.multiSelectData.size() > 0) {
                long size = -1;
                for (int i = 0; i < IconicList.multiSelectData.size(); i++) {
                    File srcFile = new File(IconicList.multiSelectData.get(i));
                    size = size + srcFile.length();
                }
                long avai = new File(Environment.getExternalStorageDirectory().toString()).getFreeSpace();
                if (avai > size) {
                    doZiping(null);
                } else {
                    showNoEnoughSpaceAlert();
                }
            } else {
                Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.select_apps_zip).toString(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    private void showNoEnoughSpaceAlert() {
        Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.no_enough_space_in_sdcard), Toast.LENGTH_SHORT).show();
    }

    /*
     * Initiate the compress of the selected files, or of the given file when a path is passed.
     */
    private void doZiping(final String filePath) {

        // A null filePath compresses the whole selection; otherwise only that path is compressed.
        // The dialog is shown before its listeners are wired, which is safe because both happen on
        // the UI thread before any input arrives. The dialog stays open until OK passes every
        // check or Cancel is pressed.
        LayoutInflater factory = LayoutInflater.from(this);
        final View setAlert = factory.inflate(R.layout.zip_pop_exit, null);

        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(setAlert);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        Button OKButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        Button CancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        OKButton.setText(R.string.ok);
        CancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
        final CheckBox passwordCheckBox = (CheckBox) setAlert.findViewById(R.id.needEncrypt);

        final TextView fileNameTextView = (TextView) setAlert.findViewById(R.id.savetext);
        final EditText passwordTextView = (EditText) setAlert.findViewById(R.id.password);
        final Spinner encryptionSpinner = (Spinner) setAlert.findViewById(R.id.encryptionType);
        final CheckBox deleteFilesCheckBox = (CheckBox) setAlert.findViewById(R.id.check_delete);

        final CheckBox needSplitCheckBox = (CheckBox) setAlert.findViewById(R.id.needSplit);
        final CheckBox isGmailSplitSize = (CheckBox) setAlert.findViewById(R.id.gmailSize);
        final CheckBox compressAndEmail = (CheckBox) setAlert.findViewById(R.id.compressAndEmail);
        final LinearLayout spiltSizeLayout = (LinearLayout) setAlert.findViewById(R.id.splitSizeLayout);

        final EditText sizeValueEitText = (EditText) setAlert.findViewById(R.id.splitSizeValue);
        final Spinner splitSizeSpinner = (Spinner) setAlert.findViewById(R.id.splitType);
        // Spinner positions 0, 1 and 2 are turned into multipliers of 1024², 1024 and 1024³ in the
        // OK handler.
        setSpinnerDetail(splitSizeSpinner, R.array.split);

        // Checking split reveals the size entry. The isGmailSplitSize box is hidden either way,
        // because only compress-and-email shows it.
        needSplitCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    spiltSizeLayout.setVisibility(View.VISIBLE);
                    isGmailSplitSize.setVisibility(View.GONE);
                } else {
                    isGmailSplitSize.setVisibility(View.GONE);
                    spiltSizeLayout.setVisibility(View.GONE);
                }

            }
        });
        // Compress-and-email unchecks and disables split and shows isGmailSplitSize checked and
        // disabled. The OK handler then keeps its default split size, since split is off but email
        // is on. Unchecking restores both boxes to their enabled, unchecked state.
        compressAndEmail.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    needSplitCheckBox.setChecked(false);
                    needSplitCheckBox.setEnabled(false);
                    spiltSizeLayout.setVisibility(View.GONE);

                    isGmailSplitSize.setChecked(true);
                    isGmailSplitSize.setVisibility(View.VISIBLE);
                    isGmailSplitSize.setEnabled(false);
                } else {
                    needSplitCheckBox.setEnabled(true);
                    isGmailSplitSize.setChecked(false);
                    isGmailSplitSize.setVisibility(View.GONE);
                    isGmailSplitSize.setEnabled(true);
                    spiltSizeLayout.setVisibility(View.GONE);
                }
            }
        });
        // This keeps the size entry hidden while isGmailSplitSize is checked and shows it again
        // when it is unchecked.
        isGmailSplitSize.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spiltSizeLayout.setVisibility(View.GONE);
                } else {
                    spiltSizeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        final CheckBox passwordVisibleCheckBox = (CheckBox) setAlert.findViewById(R.id.pswd_visible);
        // The password starts masked. The visibility box switches to plain TYPE_CLASS_TEXT, where
        // OR-ing the class with itself leaves it unchanged, so the characters show.
        passwordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordVisibleCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b)
                    passwordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                else
                    passwordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_TEXT);
            }
        });
        setSpinnerDetail(encryptionSpinner, R.array.encryption);
        // The encryption spinner starts at position 1. That position becomes the encType passed to
        // compression unless the user changes it.
        encryptionSpinner.setSelection(1);
        // The password field, the encryption spinner and the visibility box are shown only while
        // encryption is requested. OK reads the spinner position only in that case.
        passwordCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    passwordTextView.setVisibility(View.VISIBLE);
                    encryptionSpinner.setVisibility(View.VISIBLE);
                    passwordVisibleCheckBox.setVisibility(View.VISIBLE);
                } else {
                    passwordTextView.setVisibility(View.GONE);
                    encryptionSpinner.setVisibility(View.GONE);
                    passwordVisibleCheckBox.setVisibility(View.GONE);
                }

            }
        });
        // The checks run in order: the name must be non-empty, then the password if encryption is
        // checked, then a split size if split is checked. Each failure shows a toast and leaves
        // the dialog open. Both branches compute the split size the same way; they differ only in
        // the encryption arguments.
        OKButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    if (!TextUtils.isEmpty(fileNameTextView.getText().toString())) {
                        {
                            if (passwordCheckBox.isChecked()) {
                                if (!TextUtils.isEmpty(passwordTextView.getText().toString())) {
                                    // The default is 24 × 1024 × 1024 = 25,165,824 bytes. It is
                                    // kept when compress-and-email is on. With split off and email
                                    // off the value becomes -1, which means no splitting. An empty
                                    // size box with split on also gives -1, which the check below
                                    // turns into a toast.
                                    long splitSize = 24 * 1024 * 1024;
                                    if (needSplitCheckBox.isChecked()) {
                                        if (!isGmailSplitSize.isChecked()) {
                                            String sizeString = sizeValueEitText.getText().toString();
                                            if (TextUtils.isEmpty(sizeString)) {
                                                splitSize = -1;

                                            } else {
                                                splitSize = Long.parseLong(sizeString.toString());
                                            }
                                            if (splitSize > 0) {
                                                switch (splitSizeSpinner.getSelectedItemPosition()) {
                                                    case 0:
                                                        // splitSize is a long, so these products are
                                                        // computed in long arithmetic. For example, 5 at
                                                        // position 0 gives 5,242,880 bytes, and 2 at
                                                        // position 2 gives 2,147,483,648, which does not
                                                        // overflow.
                                                        splitSize = (splitSize * 1024 * 1024);
                                                        break;
                                                    case 1:
                                                        splitSize = (splitSize * 1024);
                                                        break;
                                                    case 2:
                                                        splitSize = (splitSize * 1024 * 1024 * 1024);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    } else if (!compressAndEmail.isChecked()) {
                                        splitSize = -1;
                                    }

                                    if (splitSize == -1 && needSplitCheckBox.isChecked()) {
                                        Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.enter_split_size).toString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A name clash in the Zip folder shows the overwrite
                                        // notice instead of compressing. This options dialog stays
                                        // open, so the user can change the name and press OK
                                        // again.
                                        boolean isExist = isFileExistInRemoZipFolder(fileNameTextView.getText().toString());
                                        if (isExist) {
                                            showRenameAlert(fileNameTextView.getText().toString(), passwordTextView.getText().toString(), true, encryptionSpinner.getSelectedItemPosition(), deleteFilesCheckBox.isChecked(), filePath, splitSize, compressAndEmail.isChecked(), dialog);
                                        } else {
                                            compressMultiFile(fileNameTextView.getText().toString(), passwordTextView.getText().toString(), true, encryptionSpinner.getSelectedItemPosition(), deleteFilesCheckBox.isChecked(), filePath, splitSize, compressAndEmail.isChecked());
                                            dialog.dismiss();
                                        }
                                    }
                                } else {
                                    Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.enter_password).toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The size rules are the same as in the encrypted branch.
                                // Compression gets a null password, encryption off and encryption
                                // type -1.
                                long splitSize = 24 * 1024 * 1024;
                                if (needSplitCheckBox.isChecked()) {
                                    if (!isGmailSplitSize.isChecked()) {
                                        String sizeString = sizeValueEitText.getText().toString();
                                        if (TextUtils.isEmpty(sizeString)) {
                                            splitSize = -1;

                                        } else {
                                            splitSize = Long.parseLong(sizeString.toString());
                                        }
                                        if (splitSize > 0) {
                                            switch (splitSizeSpinner.getSelectedItemPosition()) {
                                                case 0:
                                                    splitSize = (splitSize * 1024 * 1024);
                                                    break;
                                                case 1:
                                                    splitSize = (splitSize * 1024);
                                                    break;
                                                case 2:
                                                    splitSize = (splitSize * 1024 * 1024 * 1024);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                } else if (!compressAndEmail.isChecked()) {
                                    splitSize = -1;
                                }

                                if (splitSize == -1 && needSplitCheckBox.isChecked()) {
                                    Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.enter_split_size).toString(), Toast.LENGTH_SHORT).show();
                                } else {
                                    boolean isExist = isFileExistInRemoZipFolder(fileNameTextView.getText().toString());
                                    if (isExist) {
                                        showRenameAlert(fileNameTextView.getText().toString(), null, false, -1, deleteFilesCheckBox.isChecked(), filePath, splitSize, compressAndEmail.isChecked(), dialog);
                                    } else {
                                        compressMultiFile(fileNameTextView.getText().toString(), null, false, -1, deleteFilesCheckBox.isChecked(), filePath, splitSize, compressAndEmail.isChecked());
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.enter_name).toString(), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });
    }

    /**
     * This shows a non-cancelable notice with the overwrite_file text. Its only button closes the
     * notice and nothing else, leaving the options dialog passed in as parentDialog showing
     * beneath it.
     */
    private void showRenameAlert(String string, final String drmKey2,
                                 final boolean needPassword2, final int index2,
                                 final boolean deleteFiles2, final String filePath2,
                                 final long is2, final boolean isCompressAndEmail2,
                                 final Dialog parentDialog) {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.more_home_extra_dialog, null));

        ((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.zip));
        Button btnAction = ((Button) dialog.findViewById(R.id.btnAction));
        TextView tv_details = ((TextView) dialog.findViewById(R.id.tv_details));
        tv_details.setTextAppearance(getApplicationContext(), 0);
        tv_details.setText(getString(R.string.overwrite_file));

        btnAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * The list holds either the one path given or every selected path in selection order. The
     * split size arrives as is and goes last to compress. Both EncCompressManager constructor
     * arguments are this activity, which implements EncCompressManager.OnzipProcessDone, so onDone
     * relists afterwards. The overload that takes a password is used only when needEncryption is
     * true.
     */
    private void compressMultiFile(String filename,
                                   String pass, boolean needEncryption, int encType,
                                   boolean deleteFiles, String filePath, long is,
                                   boolean isCompressAndEmail) {
        System.out.println("filepath hhhhhhhhh : " + filePath);

        List<File> filesList = new ArrayList<File>();
        if (filePath != null) {
            filesList.add(new File(filePath));
        } else {
            for (String fileStr : IconicList.multiSelectData) {

                File file = new File(fileStr);
                filesList.add(file);
            }
        }
        if (needEncryption) {
            new EncCompressManager(this, this)
                    .compress(filesList, filename + ".zip", pass, encType, deleteFiles, isCompressAndEmail, is);
        } else {
            new EncCompressManager(this, this)
                    .compress(filesList, filename + ".zip", deleteFiles, isCompressAndEmail, is);
        }
    }

    public Drawable getScaledIcon(String path) {
        Drawable iconDrawable = getIcon(path);
        Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();

        // The target size is 50 px for each whole 120 dpi, because of integer division. At 320 dpi
        // the scale is 2 and the target is 100 px; at 480 dpi it is 4 and 200 px; at 160 dpi it is
        // 1 and 50 px.
        int scale = getResources().getDisplayMetrics().densityDpi / 120;
        int target = scale * 50;

        iconDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap, target, target, true));

        return iconDrawable;
    }

    /**
     * Displays Operations that can be performed on a file.
     *
     *
     */

    public void getOperations(final String filepath) {

        // The five actions appear in a fixed order, and the click switch relies on their
        // positions: compress, rename, delete, share and properties. Adding or reordering an item
        // means changing the matching case numbers.
        LayoutInflater factory = LayoutInflater.from(this);
        final View setAlert = factory.inflate(R.layout.zip_list_dialog, null);
        ((LinearLayout)setAlert.findViewById(R.id.bottom_layout)).setVisibility(View.GONE);
        Item[] items;

        items = new Item[]{
                new Item(getResources().getString(R.string.compress).toString(), R.drawable.remo_zip_blue),
                new Item(getResources().getString(R.string.rename).toString(), R.drawable.rename),
                new Item(getResources().getString(R.string.delete).toString(), R.drawable.delete),
                new Item(getResources().getString(R.string.share).toString(), R.drawable.share),
                new Item(getResources().getString(R.string.properties).toString(), R.drawable.properties),
        };
        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(this, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextSize(17);
                Resources res = getResources();
                Drawable icon = res.getDrawable(items[position].icon);
                // The icon is set to 32 dp square before it is attached with setCompoundDrawables,
                // which uses the drawable's bounds as they are. At density 3.0 that is 96 px.
                icon.setBounds(0, 0, convertDpToPx(32), convertDpToPx(32));
                tv.setCompoundDrawables(icon, null, null, null);
                tv.setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density + 0.5f));
                v.setBackgroundResource(R.drawable.touches_background);
                return v;
            }
        };
        final ListView listView = ((ListView) setAlert.findViewById(R.id.listView));
        listView.setAdapter(adapter);
        final File f = new File(filepath);
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(setAlert);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        dialog.show();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        // Before compressing, the entry's size is checked against the free
                        // space on external storage.
                        long size = getSize(new File(filepath));
                        long avai = new File(Environment.getExternalStorageDirectory().toString()).getFreeSpace();
                        if (avai > size) {
                            doZiping(filepath);
                        } else {
                            showNoEnoughSpaceAlert();
                        }
                        break;
                    case 1:
                        final Dialog renameDialog = new Dialog(RemoZipHomeActivity.this, R.style.PauseDialog);
                        // Remove Title Bar
                        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        renameDialog.setCancelable(true);
                        renameDialog.setContentView(R.layout.zip_rename_dialog);
                        renameDialog.setCancelable(true);
                        TextView fileName = (TextView) renameDialog.findViewById(R.id.rename_file_text);
                        // The rename field starts with the current name. An empty entry shows an
                        // inline error and keeps the dialog open.
                        fileName.setText(f.getName());
                        Button rename_confirm = (Button) renameDialog.findViewById(R.id.dialogButtonOK);
                        rename_confirm.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView rename_text = (TextView) renameDialog.findViewById(R.id.rename_file_text);
                                if (rename_text.getText().length() == 0) {
                                    rename_text.setError(getResources().getString(R.string.valid_name).toString(), getResources().getDrawable(R.drawable.about_us_dark));
                                    return;
                                }
                                // Only the typed name is passed, together with the original full
                                // path, so where the renamed entry ends up is decided by
                                // FileUtils.renameTarget.
                                FileUtils.renameTarget(filepath, rename_text.getText().toString());
                                refreshList();
                                renameDialog.dismiss();
                            }
                        });
                        Button rename_cancel = (Button) renameDialog.findViewById(R.id.dialogButtonCancel);
                        rename_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                renameDialog.dismiss();
                            }
                        });
                        renameDialog.show();
                        break;
                    case 2:
                        final Dialog deleteDialog = new Dialog(RemoZipHomeActivity.this, R.style.PauseDialog) {
                            @Override
                            public boolean onTouchEvent(MotionEvent event) {
                                return true;
                            }
                        };
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setCancelable(true);
                        deleteDialog.setContentView(R.layout.zip_file_delete_dialog);

                        Button OKButton = (Button) deleteDialog.findViewById(R.id.dialogButtonOK);
                        TextView textView = (TextView) deleteDialog.findViewById(R.id.file_text);
                        Button CancelButton = (Button) deleteDialog.findViewById(R.id.dialogButtonCancel);
                        OKButton.setText(R.string.ok);

                        CancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                deleteDialog.dismiss();
                            }
                        });
                        OKButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();


                                deleteDialog.dismiss();
                                // A single path is passed to the delete task. BackgroundWork
                                // clears the whole selection and relists when it finishes.
                                new BackgroundWork(0).execute(filepath);


                            }
                        });

                        textView.setText(getResources().getString(R.string.delete_sure).toString() + " " + f.getName() + " ? ");
                        textView.setTextColor(Color.BLACK);
                        deleteDialog.show();


                        break;
                    case 3:
                        // Directories cannot be shared and get the create_zip toast instead. A
                        // file is sent through a chooser with its file URI as EXTRA_STREAM, its
                        // name as the subject and type text/plain whatever the file holds.
                        if (f.isDirectory()) {
                            Toast.makeText(RemoZipHomeActivity.this, getResources().getString(R.string.create_zip).toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Uri U = Uri.fromFile(f.getAbsoluteFile());
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, f.getName());
                            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.attach_using_remo).toString());
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(Intent.EXTRA_STREAM, U);
                            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.share_via).toString()));
                        }
                        break;
                    case 4:
                        getProperties(f.getAbsoluteFile());
                        break;
                }
            }
        });
    }

    /**
     * The application context's display metrics are used, so the method can be static. DIP
     * conversion multiplies by density, so 32 dp at density 3.0 becomes 96 px after rounding.
     */
    public static int convertDpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, RemoMoreSuiteApplication.getAppContext().getResources().getDisplayMetrics()));
    }


    /**
     * Displays File properties Dialog
     *
     *
     */

    @SuppressLint({"NewApi", "NewApi"})
    public void getProperties(File filepath) {
        // Most fields are filled on the UI thread after the dialog is shown. For a folder outside
        // ROOT_LEVEL, the size first shows getSize's result, then a background task recounts it
        // and updates the text after every file it adds.
        final String rootCheckPath = filepath.getAbsolutePath().toString();
        final Dialog dialog = new Dialog(this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.zip_file_properties);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        dialog.show();
        // Name of the file.
        ScrollingTextView check_pro_name = (ScrollingTextView) dialog.findViewById(R.id.file_name);
        check_pro_name.setText(" " + filepath.getName().toString());

        // Path of the file.
        TextView check_pro_path = (TextView) dialog.findViewById(R.id.file_path);
        check_pro_path.setText(" " + filepath.getAbsolutePath().toString());

        // Size of the file.
        final TextView size = (TextView) dialog.findViewById(R.id.file_size);
        if (rootCheckPath == ROOT_LEVEL) {
            if (Build.VERSION.SDK_INT >= 8) {
                size.setText(" " + getAsString(getSize(filepath)));
            } else {
                StatFs stat = new StatFs(rootCheckPath);
                long size_bytes = (stat.getBlockCount() - stat.getAvailableBlocks()) * stat.getBlockSize();
                size.setText(" " + this.getAsString(size_bytes));
            }
        } else {

            size.setText(" " + getAsString(getSize(filepath)));

            if (filepath.isDirectory()) {
                // Each task instance keeps its own running total. Unlike getSize, anything that is
                // not a regular file is treated as a folder, and a null or empty listFiles result
                // adds nothing. Progress and the final value both go through FileUtils.formatSize
                // on the UI thread.
                new AsyncTask<File, Long, Long>() {
                    /**
                     * Total size of selection.
                     */
                    protected long totalSize = 0;

                    @Override
                    protected Long doInBackground(File... params) {
                        sizeOf(params[0]);
                        return totalSize;
                    }

                    @Override
                    protected void onProgressUpdate(Long... values) {
                        size.setText(FileUtils.formatSize(size.getContext(), values[0]));
                    }

                    @Override
                    protected void onPostExecute(Long result) {
                        size.setText(FileUtils.formatSize(size.getContext(), result));
                    }

                    /**
                     * Adds the size of a file object to the total. If the file object represents a directory, the method will recursively scan the complete
                     * file tree.
                     *
                     * @param file The file object of which the actual file size needs to be calculated.
                     */
                    private void sizeOf(File file) {
                        if (file.isFile()) {
                            totalSize += file.length();
                            publishProgress(totalSize);
                        } else {
                            File[] content = file.listFiles();
                            if (content == null || content.length == 0) {
                                return;
                            }
                            for (File item : content) {
                                sizeOf(item);
                            }
                        }
                    }
                }.execute(filepath);
            }
        }

        // Type of the file.
        TextView check_pro_type = (TextView) dialog.findViewById(R.id.file_type);
        if (filepath.isDirectory()) {
            check_pro_type.setText(getResources().getString(R.string.folder).toString());
        }
        if (filepath.isFile()) {
            // A file with an extension shows it uppercased without its dot, followed by the file
            // string, so "report.pdf" shows " PDF" and then that string. A file with no dot shows
            // "file".
            if (getFileExtension(filepath.getAbsolutePath()).contains(".")) {
                check_pro_type.setText(" " + getFileExtension(filepath.getAbsolutePath()).toString().replace(".", "").toUpperCase() + getResources().getString(R.string.file).toString());
            } else {
                check_pro_type.setText("file");
            }
        }


        TextView check_pro_modif = (TextView) dialog.findViewById(R.id.file_modified);
        // A missing file reports 0 for lastModified, which Date prints as the epoch in the
        // device's default time zone.
        long modified = filepath.lastModified();
        Date date = new Date(modified);
        check_pro_modif.setText("" + date);


        TextView check_pro_count = (TextView) dialog.findViewById(R.id.file_contains);
        if (filepath.isFile()) {
            check_pro_count.setText(" NA ");

        } else if (filepath.isDirectory()) {
            // Only direct children are counted, not their contents. An unreadable folder, where
            // listFiles returns null, shows "0".
            File[] files = filepath.listFiles();
            String len = null;
            if (files != null) {
                len = String.valueOf(files.length);
            } else {
                len = String.valueOf("0");
            }
            check_pro_count.setText(" " + len);
        }
        TextView sdcard_free = (TextView) dialog.findViewById(R.id.sdcard_free);
        TextView sdcard_total = (TextView) dialog.findViewById(R.id.sdcard_total);
        if (Build.VERSION.SDK_INT >= 8) {
            // These figures are the free and total bytes of the partition that holds the entry,
            // not the size of the entry itself.
            long size_bytes = filepath.getFreeSpace();
            sdcard_free.setText(" " + this.getAsString(size_bytes));
            long size_total = filepath.getTotalSpace();
            sdcard_total.setText(" " + this.getAsString(size_total));
        } else {

            StatFs stat = new StatFs(rootCheckPath);
            long bytesAvailable = stat.getAvailableBlocks() * stat.getBlockSize();
            sdcard_free.setText(" " + this.getAsString(bytesAvailable));

            sdcard_total.setText(" " + this.getAsString(stat.getBlockCount() * stat.getBlockSize()));
        }

        TextView check_pro_read = (TextView) dialog.findViewById(R.id.file_read_access);
        check_pro_read.setText(" " + String.valueOf(filepath.canRead()));
        TextView check_pro_write = (TextView) dialog.findViewById(R.id.file_write_access);
        check_pro_write.setText(" " + String.valueOf(filepath.canWrite()));
    }

    /**
     * Converts number of bytes into proper scale such as Kb, Mb, etc.
     *
     * @param bytes Number of bytes.
     * @return Returns a human-readable form of Disk Space such as Kb, Mb,
     * etc.
     */
    public String getAsString(long bytes) {
        // Units are tried from the largest down, and the first power strictly below the value is
        // used. 1,500 gives "1.46 Kb", and exactly 1,048,576 gives "1024.00 Kb" because it is not
        // greater than 1024². A value of 1 or less fails every test, including 1024⁰ = 1, and is
        // returned as a bare number such as "0". String.format uses the default locale, so the
        // decimal separator can be a comma.
        for (int i = 6; i >= 0; i--) {
            double step = Math.pow(1024.0, i);
            if (bytes > step) {
                return String.format("%3.2f %s", bytes / step, SIZE_UNITS[i]);
            }
        }
        return Long.toString(bytes);
    }

    /**
     * Provides a Drawable icon according to the extension of the file.
     *
     * @param path The path of the file.
     * @return Returns a Drawable icon resource corresponding to the file type.
     */
    Drawable getIcon(String path) {

        File f1 = new File(path);

        String ext = "";
        String fileName = f1.getName().toString();
        try {
            // The extension is parsed the same way as in getFileExtension, including the empty
            // result when there is no dot.
            int seperator = fileName.lastIndexOf(".");
            ext = fileName.substring(seperator, fileName.length());
        } catch (IndexOutOfBoundsException e) {
            ext = "";
        }

        // The extension table is consulted when the path is a directory or a regular file. Any
        // other path gets the miscellaneous drawable.
        if (f1.isDirectory() || f1.isFile()) {
            // An entry named exactly "vendor" gets the miscellaneous icon before any extension
            // test. Directories go through the same extension table, so a folder named "pics.png"
            // gets the PNG icon.
            if (f1.getName().equals("vendor")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }

            if (ext.equalsIgnoreCase(".rar")) {
                return getResources().getDrawable(R.drawable.rar);
            }
            if (ext.equalsIgnoreCase(".zip")) {
                return getResources().getDrawable(R.drawable.zip);
            }
            if (ext.equalsIgnoreCase(".pdf")) {
                return getResources().getDrawable(R.drawable.pdf_icon);
            }
            if (ext.equalsIgnoreCase(".txt")) {
                return getResources().getDrawable(R.drawable.textpng);
            }
            if (ext.equalsIgnoreCase(".html")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".apk")) {
                return getResources().getDrawable(R.drawable.apk);
            }
            if (ext.equalsIgnoreCase(".sh")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".rc")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".prop")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".xml")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".mov")) {
                return getResources().getDrawable(R.drawable.mov);
            }

            if (ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".docx")) {
                return getResources().getDrawable(R.drawable.nsword64);
            }
            if (ext.equalsIgnoreCase(".ppt") || ext.equalsIgnoreCase(".pptx")) {
                return getResources().getDrawable(R.drawable.ppt64);
            }
            if (ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".xlsx")) {
                return getResources().getDrawable(R.drawable.miscellaneous);
            }
            if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".jif")) {
                return getResources().getDrawable(R.drawable.jpeg);
            }
            if (ext.equalsIgnoreCase(".png")) {
                return getResources().getDrawable(R.drawable.png);
            }
            if (ext.equalsIgnoreCase(".tiff")) {
                return getResources().getDrawable(R.drawable.tiff);
            }

            if (ext.equalsIgnoreCase(".avi")) {
                return getResources().getDrawable(R.drawable.avi);
            }
            if (ext.equalsIgnoreCase(".midi")) {
                return getResources().getDrawable(R.drawable.midi);
            }
            if (ext.equalsIgnoreCase(".mpeg")) {
                return getResources().getDrawable(R.drawable.mpeg);
            }
            if (ext.equalsIgnoreCase(".wav")) {
                return getResources().getDrawable(R.drawable.wav);
            }
            if (ext.equalsIgnoreCase(".wmv")) {
                return getResources().getDrawable(R.drawable.wmv);
            }
            if (ext.equalsIgnoreCase(".wma")) {
                return getResources().getDrawable(R.drawable.wma);
            }
            // These three extensions share one drawable. The first matching test wins, and
            // anything unmatched falls through to miscellaneous.
            if (ext.equalsIgnoreCase(".3gp") || ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".m4a")) {
                return getResources().getDrawable(R.drawable.video_file);
            }
            return getResources().getDrawable(R.drawable.miscellaneous);
        } else {
            return getResources().getDrawable(R.drawable.miscellaneous);
        }

    }


    /**
     * With one root, back in any folder other than ROOT_LEVEL lists parentfile. With two roots,
     * back from a root goes to the roots view and from deeper folders goes to parentfile. For
     * example, with roots /storage/sdcard1 and /storage/emulated/0, back in /storage/emulated/0
     * lists /storage, not /storage/emulated. Any case not handled, and every other key, goes to
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        File f = new File(ROOT_LEVEL);
        if (ROOT_LEVEL_PATH.size() == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK && !currentdir.equals(ROOT_LEVEL)) {
                getFileList(parentfile);
                // restoreScroll is set after execute but still takes effect, because onPostExecute
                // runs later on this same UI thread.
                getListOfFileAsyncTask.restoreScroll = true;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && parentfile.equals(ROOT_LEVEL)) {
                this.finish();
                return false;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && !currentdir.equals(f.getParent())) {

                getFileList(ROOT_LEVEL_PATH.contains(currentdir) ? f.getParent() : parentfile);
                getListOfFileAsyncTask.restoreScroll = true;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && currentdir.equals(ROOT_LEVEL)) {
                this.finish();
                return false;

            }
        }

        return super.onKeyDown(keyCode, event);
    }


    private class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> lv, View v, int position, long id) {
            // The scroll position is saved only when tapping from ROOT_LEVEL, so only a back
            // navigation that lands on ROOT_LEVEL returns to a meaningful position.
            if (currentdir.equals(ROOT_LEVEL)) {
                Log.i("iffffffff", "ffffffffffff");
                index_back = mylist.getFirstVisiblePosition();
            }

            String dir = paths[position];

            // Entries already in the selection set ignore taps. An existing entry goes to
            // OnclickOperation: a directory opens, a zip offers extraction, another file opens.
            if (!IconicList.multiSelectData.contains(dir)) {
                Log.i("elseeeeeeeeeee", "eeeeee");
                File folder = new File(dir);
                if (folder.exists()) {
                    Log.v("", " folderEXIST");

                    OnclickOperation(dir);
                } else {
                    Log.v("FILES", "folder does not exist");
                }
            }
        }

    }



    /**
     * This lists one folder off the UI thread and installs its adapter afterwards. Its arrays
     * start empty, so a failure before they are filled ends in the empty view with a
     * file_not_accessed toast. An unreadable folder also ends empty, but the task reports success
     * and no toast appears.
     */
    private class GetListOfFileAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private String dirPath;
        private boolean isRootPath = false;
        private boolean restoreScroll = false;
        private String[] paths = new String[0];
        private String[] items = new String[0];

        public GetListOfFileAsyncTask(String dirPath) {
            this.dirPath = dirPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                File f = new File(dirPath);
                // path, currentdir and parentfile are static fields written here on the worker
                // thread. paths and items belong to this task and are published to the static
                // fields in onPostExecute, together with the adapter.
                path = new ArrayList<String>();
                currentdir = dirPath;
                parentfile = f.getParent();
                // When the requested folder is ROOT_LEVEL's parent, matched without regard to
                // case, the entries are the recorded roots themselves rather than that folder's
                // real children. For example, /storage lists only /storage/sdcard1 and
                // /storage/emulated/0.
                if (new File(ROOT_LEVEL).getParent().equalsIgnoreCase(dirPath)) {
                    isRootPath = true;
                    if (ROOT_LEVEL_PATH != null && ROOT_LEVEL_PATH.size() > 0) {
                        for (int i = 0; i < ROOT_LEVEL_PATH.size(); i++) {
                            File file = new File(ROOT_LEVEL_PATH.get(i));
                            String filePath = file.getPath();
                            path.add(filePath);
                        }
                        paths = new String[path.size()];
                        path.toArray(paths);

                        Arrays.sort(paths, Util.getSortMode(sort_mode));
                        items = new String[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            items[i] = new File(paths[i]).getName();


                        }


                    }
                } else {
                    isRootPath = false;
                    if (f.canRead()) {
                        // If listFiles returns null, the loop throws, and the catch block reports
                        // the listing as failed.
                        File[] fileList = f.listFiles();

                        for (int i = 0; i < fileList.length; i++) {
                            File file = fileList[i];
                            String filePath = file.getPath();
                            if (file.getName().toString().startsWith(".")) {
                                if (hidden) {

                                    path.add(filePath);
                                }
                            } else {
                                path.add(filePath);
                            }
                        }
                        paths = new String[path.size()];
                        path.toArray(paths);
                        // When no sort has been saved, the preference read falls back to 5, not to
                        // the default of 1 that sortFiles uses.
                        Arrays.sort(paths, Util.getSortMode(RemoMoreSuitePreference.getInstance().getIntValue("ZIP_SORTING_ORDER", 5)));
                        items = new String[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            items[i] = new File(paths[i]).getName();
                        }
                    }
                }


            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The arrays are published before the adapter and listeners are replaced, so a tap
            // handled afterwards indexes the same arrays the new list shows.
            RemoZipHomeActivity.paths = paths;
            RemoZipHomeActivity.items = items;
            if (!isSuccess) {
                showMessage(getResources().getString(R.string.file_not_accessed));
            }
            iconicList = new IconicList(RemoZipHomeActivity.this, items, paths, RemoZipHomeActivity.this,
                    (!isRootPath));

            manageUi((!isRootPath));
            mylist.setAdapter(iconicList);
            if (restoreScroll) {
                mylist.setSelectionFromTop(index_back, 0);
            }
            mylist.setOnItemClickListener(new ListItemClickListener());
            // Long-press operations exist only outside the roots view. The listener reads the
            // task's own paths, which are the same arrays just published.
            if (!isRootPath) {
                mylist.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                        String dirLong = paths[position];
                        getOperations(dirLong);
                        return true;
                    }
                });
            } else {
                mylist.setOnItemLongClickListener(null);
            }
            // An empty folder hides the list and the selection controls even outside the roots
            // view, and shows the empty-list text instead.
            if (items.length == 0) {
                mylist.setVisibility(View.GONE);
                manageUi(false);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setVisibility(View.INVISIBLE);
                mylist.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checking selects every listed entry and, for folders, every descendant through
     * ifDirAddChild. That walk runs off the UI thread behind a non-cancelable progress dialog,
     * held in pd, which is dismissed once the adapter is told to redraw. Unchecking clears the
     * whole selection at once, including any marks made outside the current folder.
     */
    private class CheckBoxclickListener implements OnClickListener {

        public CheckBoxclickListener() {

        }

        public void onClick(View view) {

            if (((CheckBox) view).isChecked()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        pd = ProgressDialog.show(RemoZipHomeActivity.this, null, RemoZipHomeActivity.this.getResources().getString(R.string.please_wait).toString(),
                                true, false);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        if (paths != null && paths.length > 0) {
                            for (int i = 0; i < paths.length; i++) {
                                if (FileUtils.isDirectory(paths[i].toString())) {
                                    IconicList.multiSelectData.add(paths[i].toString());
                                    ifDirAddChild(paths[i].toString());
                                } else {
                                    if (!IconicList.multiSelectData.contains(paths[i].toString())) {
                                        IconicList.multiSelectData.add(paths[i].toString());
                                    }
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        iconicList.notifyDataSetChanged();
                        pd.dismiss();
                    }

                }.execute();

            } else {
                IconicList.multiSelectData.clear();
                iconicList.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {


    }

    @Override
    public void onDone() {
        // This is called when compression finishes, and relists so a new archive in the current
        // folder shows up.
        refreshList();

    }

    @Override
    public void unselectAll() {
    }

    @Override
    public void onDoneUnzip() {
        // This is called when extraction finishes, and relists so extracted files or a new
        // subfolder in the current folder show up.
        refreshList();
    }

    public static class mykey {
        public static SecretKey secretkey;

    }}
