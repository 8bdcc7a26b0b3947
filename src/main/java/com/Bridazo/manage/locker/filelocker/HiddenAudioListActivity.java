/*
 * Lists audio files kept in a hidden folder under the internal storage root and, when one is
 * found, the external card root, and moves selected files back out. refresh scans both roots into
 * arrPath, and displaySelected filters that array to one root on a background task and fills
 * listed_Paths and audio_list, which ImagesView binds to rows. Each row's position is the index
 * into both listed_Paths and thumbnailsselection, and the row checkboxes, select-all and
 * long-press menu write those flags. unhide turns the flags into paths and offers two targets: the
 * folder a DBfile lookup gives, or a folder picked through getLocation. Either way each file is
 * moved with renameTo and its database row is dropped, then refreshGallery waits and rescans.
 * Several handlers and tasks share the select-all flags, positioninNavigator, the progress dialog
 * pd and the database handle db_file.
 */
package com.Bridazo.manage.locker.filelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ChooseLockerActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.filelock.DBfile;
import com.Bridazo.utility.filelock.ExternalStorage;
import com.Bridazo.utility.filelock.ImagesList;
import com.pelbero.remooptimizer.R;

import jaldaTec.utility.singleclickrecyclebin.DeletedFilesRestoredlocations;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class HiddenAudioListActivity extends Activity {
    public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";


    /**
     * Absolute paths of every file found by the last scan, internal-root entries first and then
     * external-root entries; with 3 internal and 2 external files, indexes 0 to 2 are internal and
     * 3 to 4 external. displaySelected filters it by root, and it is saved to and restored from
     * the bundle.
     */
    private String[] arrPath;
    /**
     * Per-row selection flags that refresh reallocates to arrPath's length, all false. A row's
     * position is the index. unhide reads them, the row checkbox toggles them, and select-all, a
     * location change and each finished restore reset them.
     */
    private boolean[] thumbnailsselection;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    /**
     * Key and value of the extra that onBackPressed hands to ChooseLockerActivity.
     */
    private String EXTRA_PASS = "com.pelbero.remomoresuit";
    private String EXTRA_USER = "USER_LOGIN";

    /**
     * Views of the main layout, found by init and onCreate; the picker's edSelectedLoc and the
     * dialog buttons are found again each time their dialog is built.
     */
    ListView list_view = null;
    ListView list_view_change_loc = null;
    TextView txtvw_no_files = null;
    CheckBox cb_checkAll = null;
    TextView edSelectedLoc = null;
    TextView tvBrowsePath = null;
    Button btnUnhideinBrowse = null;
    Button btnCancel = null;
    Button btn_restore = null;
    Button btn_Change_loc = null;
    /**
     * One progress dialog field shared by every background task here; each task's onPreExecute
     * assigns it and its onPostExecute dismisses it.
     */
    ProgressDialog pd = null;
    /**
     * Paths of the rows now shown, in row order, so listed_Paths.get(position) is the file behind
     * a row. displaySelected's onPostExecute replaces its contents, and each restore clears it.
     */
    private ArrayList<String> listed_Paths = new ArrayList<>();
    /**
     * Entries for files that were restored to the fallback folder because the database had no
     * location for them. The restore task fills it, information() shows it, and closing that
     * dialog empties it.
     */
    public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<>();
    /**
     * Storage roots offered in the location list: index 0 is the internal root and index 1 the
     * external card when one was found.
     */
    ArrayList<String> spinner_list = new ArrayList<>();
    /**
     * Row data for ImagesView. displaySelected clears and refills this same list, and it is saved
     * to the bundle as a serializable value.
     */
    ArrayList<ImagesList> audio_list = new ArrayList<>();
    Bitmap bmp = null;

    /**
     * Views of the details dialog, bound anew by each dispInfo call.
     */
    TextView txtvw_file_name = null;
    TextView txtvw_file_size = null;
    TextView txtvw_file_lastmodified = null;
    Button btn_info_ok = null;

    Dialog dialog_info = null;
    Dialog dialog_restore = null;
    Dialog dialog_change_loc = null;
    /**
     * The restore-choice dialog built by unhide. innerDialog is the folder picker opened from it
     * and holds the views that getLocation fills.
     */
    Dialog dialog = null;
    Dialog dialog_long_press = null;
    Dialog innerDialog = null;

    /**
     * Index into spinner_list of the root being shown. getLocation uses it to decide at which
     * folder ".." is not offered, and the picker starts at that root. Restores and deletes set it
     * back to 0, which matches refresh, because refresh shows root 0.
     */
    private int positioninNavigator = 0;
    /**
     * Database handle that each restore task's onPreExecute and dispInfo assign; whichever of them
     * opened it closes it.
     */
    private DBfile db_file = null;
    /**
     * Storage roots read once in onCreate; the path strings are used for every prefix test and
     * path concatenation in this class.
     */
    File sdCard = null;
    File extSdCard = null;
    String sdCard_path = null;
    String extSdCard_path = null;

    /**
     * Last root chosen in the location dialog.
     */
    String location = " ";
    /**
     * Select-all state. bselectAll forces every bound row's box on, bunselectAll forces it off,
     * and with both false getView shows thumbnailsselection. refresh skips its rescan while either
     * flag is set.
     */
    private boolean bunselectAll = false;
    private boolean bselectAll = false;
int choice=0;

    /**
     * Must run after setContentView, since it looks up the views of that layout. It sets the
     * bottom bar's asset font, wires each bar button to its section's home activity and starts
     * with the empty-list label hidden.
     */
    private void init() {
        list_view = findViewById(R.id.lv_files_hidden);
        cb_checkAll = findViewById(R.id.cb_checck_all);
        txtvw_no_files = findViewById(R.id.tv_no_file_in_legend);
        txtvw_no_files.setVisibility(View.GONE);
        btnManage = findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.locker));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(typeface);
        btnOptimize.setTypeface(typeface);
        btnRecover.setTypeface(typeface);
        btnEnhance.setTypeface(typeface);

        // Only Manage gets the highlight colour; the other three bar buttons get their dim
        // colours.
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        btnManage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                manageHomeListener();
            }
        });
        btnOptimize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optimizeHomeListener();
            }
        });
        btnRecover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recoverHomeListener();
            }
        });
        btnEnhance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enhanceHomeListener();
            }
        });

    }

    /**
     * Each of these four starts its section's home activity on top of this one without finishing
     * this screen.
     */
    private void manageHomeListener() {
        Intent i = new Intent(HiddenAudioListActivity.this, ManageHomeActivity.class);
        startActivity(i);
    }

    private void optimizeHomeListener() {
        Intent i = new Intent(HiddenAudioListActivity.this, OptimizeHomeActivity.class);
        startActivity(i);
    }

    private void recoverHomeListener() {
        Intent i = new Intent(HiddenAudioListActivity.this, RecoverHomeActivity.class);
        startActivity(i);
    }

    private void enhanceHomeListener() {
        Intent i = new Intent(HiddenAudioListActivity.this, EnhanceHomeActivity.class);
        startActivity(i);
    }
    /**
     * Sets up the views, reads the storage roots, restores or scans the list, then wires the
     * header swipe, settings, home, logo, add, select-all, unhide and location controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, which looks up its views.
        setContentView(R.layout.activity_hide_files_legend);

        init();

        LinearLayout ll_header = findViewById(R.id.ll_header);

        // The map is expected to hold an "sdCard" entry, because its path is read below without a
        // null check; "externalSdCard" may be missing.
        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
        sdCard = externalLocations.get("sdCard");
        extSdCard = externalLocations.get("externalSdCard");

        sdCard_path = sdCard.getAbsolutePath().toString();
        spinner_list.add(sdCard_path);
        // This fixed value is replaced by the card's path only when an external card was found,
        // and only then does spinner_list get a second entry.
        extSdCard_path = "006_123456";
        if (extSdCard != null) {
            extSdCard_path = extSdCard.getAbsolutePath().toString();
            spinner_list.add(extSdCard_path);
        }

        // On recreation, the rows, selection and paths come from the saved bundle instead of a
        // disk scan. arrPath is restored from the saved state as well.
        if (savedInstanceState != null) {
            arrPath = savedInstanceState.getStringArray("arrPath");
            audio_list = (ArrayList<ImagesList>) savedInstanceState.getSerializable("audioDetail");
            thumbnailsselection = savedInstanceState.getBooleanArray("thumbnailsSelection");
            listed_Paths = savedInstanceState.getStringArrayList("listed_Paths");
            if (audio_list != null) {
                ImagesView iv = new ImagesView(HiddenAudioListActivity.this, R.layout.gridimageview, audio_list);
                list_view.setAdapter(iv);
            }
        } else {
            // A fresh start scans the hidden folders; any exception is printed, and the list stays
            // empty.
            try {
                reloadFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A right swipe on the header acts like the back key.
        ll_header.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });

        // Settings and the logo open their screens on top of this one, which stays in the back
        // stack.
        findViewById(R.id.ib_settings).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(HiddenAudioListActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });
        // Home finishes this screen before it opens MoreHomeActivity.
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(HiddenAudioListActivity.this, MoreHomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        findViewById(R.id.ib_logo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(HiddenAudioListActivity.this, MoreHomeActivity.class);
                startActivity(i);
            }
        });

        // The add button finishes this screen and opens HideAudioActivity, so coming back needs a
        // new instance, which rescans in onCreate.
        findViewById(R.id.btn_add_file).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(HiddenAudioListActivity.this, HideAudioActivity.class);
                startActivity(intent);
            }
        });
        // Toggles select-all: the first click sets bselectAll, the next sets bunselectAll, and so
        // on. Either flag makes getView force every row's box, and displaySelected sets a new
        // adapter, so every row is bound again.
        cb_checkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int total_count;


                if (bselectAll == false) {
                    bselectAll = true;
                    bunselectAll = false;
                    cb_checkAll.setChecked(true);

                } else if (bselectAll == true) {
                    bselectAll = false;
                    bunselectAll = true;
                    cb_checkAll.setChecked(false);
                }
                // Re-lists the current location. displaySelected builds the rows on a background
                // thread and swaps them into audio_list when done.
                displaySelected(spinner_list.get(positioninNavigator));

                // displaySelected replaces the adapter only in its onPostExecute, so this count
                // comes from the adapter still in place. That many leading flags are set to the
                // new state.
                total_count = list_view.getCount();

                for (int j = 0; j < total_count; j++) {

                    if (bselectAll) {
                        thumbnailsselection[j] = true;

                    } else {

                        thumbnailsselection[j] = false;
                    }
                }
            }
        });


        // Works on whatever thumbnailsselection marks at the time of the click.
        findViewById(R.id.btn_un_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                unhide();
            }
        });

        // Opens the list of storage roots.
        findViewById(R.id.btn_extra_navigate).setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                changeLocation();
            }
        });
    }

    /**
     * Clears both select-all flags first, so refresh takes its rescan branch. It then rescans the
     * fixed hidden audio folder under each root, printing and swallowing any exception.
     */
    private void reloadFiles() {
        bselectAll = false;
        bunselectAll = false;
        try {
            refresh("/RemoOptimizer/.Hide/Android/.fr/.Audio/");
        } catch (InterruptedException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * path is appended straight to each root path, so it must start with "/". When either
     * select-all flag is set, the arrays are kept and only the display is rebuilt.
     */
    private void refresh(String path) throws Exception {
        if (!(bselectAll || bunselectAll)) {

            audio_list.clear();

            // listFiles returns null when the folder does not exist; that counts as no files.
            File[] sdCard_listFiles = new File(sdCard_path + path).listFiles();
            if (sdCard_listFiles == null)
                sdCard_listFiles = new File[0];
            File[] extSdCard_listFiles = null;

            if (extSdCard != null) {

                extSdCard_listFiles = new File(extSdCard_path + path).listFiles();
                if (extSdCard_listFiles == null)
                    extSdCard_listFiles = new File[0];

                // Both arrays are sized for the combined count; for example, 4 internal and 2
                // external files give length 6, with all flags false.
                arrPath = new String[sdCard_listFiles.length + extSdCard_listFiles.length];
                thumbnailsselection = new boolean[sdCard_listFiles.length + extSdCard_listFiles.length];

            } else {
                arrPath = new String[sdCard_listFiles.length];
                thumbnailsselection = new boolean[sdCard_listFiles.length];

            }

            // Internal entries fill indexes from 0, and external ones continue at
            // sdCard_listFiles.length.
            for (int i = 0; i < sdCard_listFiles.length; i++) {
                arrPath[i] = sdCard_listFiles[i].getAbsolutePath().toString();

            }

            if (extSdCard != null)
                for (int i = 0; i < extSdCard_listFiles.length; i++) {

                    arrPath[sdCard_listFiles.length + i] = extSdCard_listFiles[i].getAbsolutePath().toString();

                }

        }
        // Always shows root 0, whatever positioninNavigator holds, and toasts that root's path.
        displaySelected(spinner_list.get(0));
        Toast.makeText(HiddenAudioListActivity.this, getResources().getString(R.string.selected_location).toString() + " " + spinner_list.get(0), Toast.LENGTH_SHORT).show();

    }

    /**
     * Turns the flags into a list of paths, taking listed_Paths.get(j) for each flagged j. It then
     * either warns that nothing is chosen or opens the restore-choice dialog. Any exception while
     * building the list or the dialogs is swallowed, and the screen stays as it was.
     */
    private void unhide() {
        int c = 0;
        try {
            // thumbnailsselection is null before the first scan. The exception is caught, c stays
            // 0, and the no-files toast is shown.
            c = thumbnailsselection.length;
        } catch (Exception e) {

        }
        int cnt = 0;
        try {
            for (int j = 0; j < c; j++) {
                if (thumbnailsselection[j])
                    cnt++;
            }

            // filestobehide is sized by the count, so the second pass fills it without gaps; for
            // example, flags [true, false, true] put the paths of rows 0 and 2 into slots 0 and 1.
            String[] filestobehide = new String[cnt];

            int k = 0;

            for (int g = 0; g < c; g++) {
                if (thumbnailsselection[g]) {

                    filestobehide[k] = listed_Paths.get(g).toString();
                    k++;

                }

            }

            // With nothing flagged, an empty flag array means there are no files; otherwise the
            // user selected nothing.
            if (cnt == 0) {
                if (c == 0)
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG)
                            .show();
                else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG)
                            .show();
            } else {
                // Dialog.onTouchEvent only receives touches that no view inside the dialog
                // handled, such as taps outside its window, and those dismiss it.
                dialog = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {


                    public boolean onTouchEvent(MotionEvent event) {
                        dismiss();
                        return true;
                    }
                };

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.browse);
                dialog.setCancelable(true);

                // The empty click listener makes the content consume its own touches, so taps
                // inside it do not reach onTouchEvent and do not dismiss the dialog. The other
                // dialogs here use the same pattern.
                LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
                tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
                // The browse link text is underlined over its full length.
                SpannableString cont = new SpannableString(getResources().getText(R.string.click_here).toString());
                cont.setSpan(new UnderlineSpan(), 0, cont.length(), 0);
                tvBrowsePath.setText(cont);

                btnCancel = (Button) dialog.findViewById(R.id.buttonCnl);
                btn_restore = (Button) dialog.findViewById(R.id.button_restore);


                // First option: restore every chosen file to the folder the database holds for it,
                // or to the fallback folder on its own root when the database has none.
                btn_restore.setOnClickListener(new android.view.View.OnClickListener() {

                    public void onClick(View v) {


                        try {
                            if (dialog != null)
                                dialog.dismiss();
                        } catch (Exception e) {

                        }

                        // The task's fields carry one file's state between the steps of the loop
                        // and are overwritten for each file.
                        new AsyncTask<Void, Void, Void>() {
                            String destpath = null;
                            String destloc = null;
                            String file_name = null;

                            @Override
                            protected void onPreExecute() {

                                // A non-cancelable progress dialog kept in the shared pd field and
                                // dismissed in onPostExecute.
                                pd = ProgressDialog.show(
                                        HiddenAudioListActivity.this,
                                        null,
                                        getResources().getString(
                                                R.string.rfsh_glly_new)
                                                .toString(), true, false);

                                // Opens the shared database handle on the UI thread; onPostExecute
                                // closes it after the whole batch.
                                db_file = new DBfile(getApplicationContext());
                            }

                            @Override
                            protected Void doInBackground(Void... params) {

                                for (int i = 0; i < filestobehide.length; i++) {

                                    String source = filestobehide[i];

                                    // For "/r/.Audio/song.mp3.x", file_name1 becomes "song.mp3.x",
                                    // the hidden name used as the database key, and destpath
                                    // becomes "song.mp3", the name the file is restored under.
                                    destpath = filestobehide[i].substring(filestobehide[i].lastIndexOf("/") + 1);


                                    String file_name1 = destpath;


                                    destpath = destpath.substring(0, destpath.lastIndexOf("."));

                                    file_name = destpath;


                                    try {
                                        // The lookup returns either the text "not found" or a
                                        // stored path. Only the folder part, up to and including
                                        // the last "/", is kept as the destination.
                                        destloc = db_file.Get_Org_Loc(file_name1);


                                        if (destloc.compareTo("not found") == 0) {   // file is not present in table.

                                            // Files the database does not know go to the fallback
                                            // folder on their root and are reported afterwards
                                            // through deletedFiles.
                                            destloc = restoreToDifferentLoc(filestobehide[i]);
                                            DeletedFilesRestoredlocations audio = new DeletedFilesRestoredlocations(file_name, destloc);

                                            deletedFiles.add(audio);
                                        }

                                        destloc = destloc.substring(0, destloc.lastIndexOf("/") + 1);


                                    } catch (Exception e) {
                                    }


                                    // The destination folder is created when missing, so the
                                    // rename has a parent folder to land in.
                                    File loc = new File(destloc);
                                    if (!loc.exists())
                                        loc.mkdirs();

                                    try {

                                        File file = new File(destloc);
                                        File[] listFile = null;

                                        listFile = file.listFiles();

                                        // On a name clash, "_0" is inserted before the last dot,
                                        // e.g. "a.mp3" becomes "a_0.mp3"; the number grows while
                                        // that name is taken. A name without a dot throws here, the
                                        // exception is caught, and the name is kept.
                                        for (int i1 = 0; i1 < listFile.length; i1++) {
                                            String statistics = listFile[i1].getName().toString();
                                            if (statistics.compareTo(destpath) == 0) {
                                                String renamed = destpath.substring(0, destpath.lastIndexOf(".")) + "_";
                                                int n = 0;
                                                while (new File(file, renamed + n + destpath.substring(destpath.lastIndexOf("."))).exists())
                                                    n++;
                                                destpath = renamed + n + destpath.substring(destpath.lastIndexOf("."));
                                                file_name = destpath;
                                                break;
                                            }
                                        }

                                    } catch (Exception e) {
                                    }

                                    // destloc ends with "/", so plain concatenation gives the full
                                    // target path.
                                    destpath = destloc + destpath;
                                    File des = new File(destpath);
                                    File sou = new File(source);


                                    // A false result from renameTo is printed and the file is
                                    // skipped, so its DB row is kept.
                                    if (!sou.renameTo(des)) {
                                        System.out.println(getResources().getString(R.string.rename_fail).toString());
                                        continue;
                                    }



                                    // The database row, keyed by the hidden name, is removed only
                                    // after the move succeeded.
                                    int kk = db_file.delete(file_name1);
                                    if (kk > 0)
                                        Log.i("info", "db file updated");


                                    try {

                                        // Asks the media scanner to index the file at its new
                                        // path; a failure here is ignored.
                                        Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intentBroadcast.setData(Uri.fromFile(new File(destpath)));
                                        sendBroadcast(intentBroadcast);
                                    } catch (Exception e) {
                                    }

                                }
                                return null;
                            }

                            // Runs on the UI thread after all files: it closes the database, asks
                            // for a rescan of external storage and clears the row paths and every
                            // selection state. It then drops the progress dialog, shows the
                            // fallback report when any file needed it, and starts the delayed
                            // rescan.
                            protected void onPostExecute(Void param) {
                                db_file.closeDB();

                                try {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                                            .parse("file://" + Environment.getExternalStorageDirectory())));

                                } catch (Exception e) {

                                }
                                listed_Paths.clear();
                                positioninNavigator = 0;


                                bselectAll = false;
                                bunselectAll = false;
                                cb_checkAll.setChecked(false);

                                try {
                                    for (int i = 0; i < thumbnailsselection.length; i++)  // to reset all array values to false.
                                    {

                                        thumbnailsselection[i] = false;
                                    }
                                } catch (Exception e) {

                                }

                                try {
                                    if (pd != null)
                                        pd.dismiss();

                                } catch (Exception e) {
                                }


                                if (deletedFiles.size() != 0)
                                    information();
                                refreshGallery();

                                // Records one locker use with the usage tracker after each
                                // finished batch.
                                RemoUsageTracker.incrementAnUpdateInServer("Locker");
                            }

                        }.execute((Void[]) null);

                    }
                });

                // Second option: browse for a destination folder. This closes the choice dialog
                // and opens the picker in innerDialog.
                tvBrowsePath.setOnClickListener(new android.view.View.OnClickListener() {

                    public void onClick(View v) {
                        try {
                            if (dialog != null)
                                dialog.dismiss();
                        } catch (Exception e) {

                        }
                        // Built as a new dialog on every click, and edSelectedLoc is found in it
                        // again through getLocation.
                        innerDialog = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {

                            public boolean onTouchEvent(MotionEvent event) {
                                dismiss();
                                return true;
                            }
                        };

                        innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        innerDialog.setContentView(R.layout.browselocation);
                        innerDialog.show();

                        innerDialog.setCancelable(true);

                        LinearLayout ll = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });


                        // The picker starts at the root now shown, with a trailing "/" so that
                        // appended folder names form valid paths.
                        if (positioninNavigator == 0) {
                            getLocation(sdCard_path + "/");

                        } else {
                            getLocation(extSdCard_path + "/");
                        }
                        Button btnselLoc = (Button) innerDialog
                                .findViewById(R.id.buttonLocation);
                        Button btnCancel = (Button) innerDialog
                                .findViewById(R.id.buttonCancel);

                        // Moves every chosen file into the folder shown in edSelectedLoc, which is
                        // the last folder the picker opened.
                        btnselLoc.setOnClickListener(new View.OnClickListener() {


                            public void onClick(View v) {


                                innerDialog.dismiss();
                                new AsyncTask<Void, Void, Void>() {
                                    String destpath = null;
                                    String destloc = null;
                                    String file_name = null;

                                    @Override
                                    protected void onPreExecute() {

                                        pd = ProgressDialog.show(
                                                HiddenAudioListActivity.this,
                                                null,
                                                getResources().getString(
                                                        R.string.please_wait)
                                                        .toString(), true, false);

                                        db_file = new DBfile(getApplicationContext());
                                    }

                                    @Override
                                    protected Void doInBackground(Void... params) {

                                        // The chosen folder is used only if it exists and is not
                                        // exactly "/mnt/"; otherwise a message is printed and no
                                        // file moves.
                                        destloc = edSelectedLoc.getText().toString();
                                        if (new File(destloc).exists()  && destloc.compareTo("/mnt/") != 0) {
                                            for (int i = 0; i < filestobehide.length; i++) {
                                                String source = filestobehide[i];
                                                // As in the other branch, the target name is the
                                                // hidden name without its last dot suffix.
                                                destpath = filestobehide[i].substring(filestobehide[i].lastIndexOf("/") + 1);
                                                destpath = destpath.substring(0, destpath.lastIndexOf("."));
                                                file_name = destpath;

                                                File loc = new File(destloc);
                                                if (!loc.exists())
                                                    loc.mkdirs();

                                                try {

                                                    File file = new File(destloc);
                                                    File[] listFile = null;

                                                    listFile = file.listFiles();

                                                    for (int i1 = 0; i1 < listFile.length; i1++) {
                                                        String statistics = listFile[i1].getName().toString();
                                                        if (statistics.compareTo(destpath) == 0) {
                                                            String renamed = destpath.substring(0, destpath.lastIndexOf(".")) + "_";
                                                            int n = 0;
                                                            while (new File(file, renamed + n + destpath.substring(destpath.lastIndexOf("."))).exists())
                                                                n++;
                                                            destpath = renamed + n + destpath.substring(destpath.lastIndexOf("."));
                                                            file_name = destpath;
                                                            break;
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                }


                                                // destloc comes from getLocation, which ends every
                                                // path with "/", so concatenation forms the target
                                                // path.
                                                destpath = destloc + destpath;
                                                File des = new File(destpath);
                                                File sou = new File(source);


                                                if (!sou.renameTo(des)) {
                                                    System.out.println(getResources()
                                                            .getString(R.string.rename_fail)
                                                            .toString());
                                                    continue;
                                                }
                                                // The database key is the hidden file's own name,
                                                // cut from source after its last "/".
                                                int kk = db_file.delete(source.substring(source.lastIndexOf("/") + 1));
                                                if (kk > 0)
                                                    Log.i("info", "db file updated");

                                                try {

                                                    Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intentBroadcast.setData(Uri.fromFile(new File(destpath)));
                                                    sendBroadcast(intentBroadcast);

                                                } catch (Exception e) {
                                                }
                                            }

                                        } else
                                            System.out.println(getResources().getString(R.string.valid_loc).toString());

                                        return null;
                                    }

                                    // Same clean-up as the other branch, except that no fallback
                                    // report is shown, because this branch never fills
                                    // deletedFiles.
                                    protected void onPostExecute(Void param) {

                                        db_file.closeDB();
                                        try {
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                                                    .parse("file://" + Environment.getExternalStorageDirectory())));

                                        } catch (Exception e) {

                                        }

                                        listed_Paths.clear();
                                        positioninNavigator = 0;


                                        bselectAll = false;
                                        bunselectAll = false;
                                        cb_checkAll.setChecked(false);

                                        try {
                                            for (int i = 0; i < thumbnailsselection.length; i++)  // to reset all array values to false.
                                            {

                                                thumbnailsselection[i] = false;
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (pd != null)
                                                pd.dismiss();

                                        } catch (Exception e) {
                                        }

                                        refreshGallery();
                                        RemoUsageTracker.incrementAnUpdateInServer("Locker");
                                    }

                                }.execute(new Void[]{null});

                            }
                        });
                        // Cancel closes only the picker; the choice dialog was already dismissed.
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                innerDialog.dismiss();

                            }
                        });
                    }
                });
                // Cancel on the choice dialog closes it without moving anything.
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fills the picker in innerDialog with the non-hidden subfolders of path and shows path in
     * edSelectedLoc; path must end with "/". Tapping an entry calls getLocation again for that
     * folder, which replaces the list, its adapter and its click listener.
     */
    private void getLocation(final String path) {

        edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
        final ListView listView = (ListView) innerDialog.findViewById(R.id.listViewloc);
        final ArrayList<String> locList = new ArrayList<>();
        listView.setBackgroundColor(Color.WHITE);

        edSelectedLoc.setText(path);
        File[] listFile = null;
        listFile = new File(path).listFiles();
        // ".." is offered as entry 0 unless path is the root of the current storage, so browsing
        // stops at that root.
        if (positioninNavigator == 0) {
            if (path.compareTo(sdCard_path + "/") != 0) {
                locList.add("..");
            }
        } else {
            if (path.compareTo(extSdCard_path + "/") != 0) {
                locList.add("..");
            }
        }
        // listFiles gives null for a folder it cannot read; the list then holds only "..", when
        // that entry applies.
        for (int i = 0; listFile != null && i < listFile.length; i++) {
            File file = listFile[i];
            String statistics = file.getName().toString();

            // Folders whose names start with "." are left out of the picker.
            if (file.isDirectory() && statistics.charAt(0) != '.') {
                locList.add(file.getName().toString());
            }
        }

        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long itemId) {

                String PAHT_to_be_travelled = locList.get(position).toString();
                // Going up drops the trailing "/" and then cuts after the previous "/"; for
                // example, "/storage/emulated/0/Music/" becomes "/storage/emulated/0/".
                if (position == 0 && PAHT_to_be_travelled.compareTo("..") == 0 ) {
                    String next_path = path.substring(0, path.lastIndexOf("/"));
                    next_path = next_path.substring(0, next_path.lastIndexOf("/") + 1);
                    getLocation(next_path);
                } else
                    getLocation(path + PAHT_to_be_travelled + "/");
            }
        });
        listView.setAdapter(new ArrayAdapter<String>(
                HiddenAudioListActivity.this,
                android.R.layout.simple_list_item_1, locList));
    }

    /**
     * Opens its own DBfile to turn the hidden name into the display name. It is closed by OK, by
     * the back key, or by a touch outside the dialog.
     */
    private void dispInfo(String file) {

        File info_file = new File(file);
        db_file = new DBfile(getApplicationContext());


        dialog_info = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                db_file.closeDB();
                dismiss();
                return true;
            }
        };
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.setContentView(R.layout.information);
        dialog_info.show();
        dialog_info.setCancelable(true);
        dialog_info.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                db_file.closeDB();
            }
        });

        LinearLayout ll = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
        txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
        txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
        txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);


        // The name shown is the one the database maps the hidden file name to; size and date come
        // from the hidden file itself.
        txtvw_file_name.setText(db_file.getFileName(info_file.getName().toString()));
        txtvw_file_size.setText(fileSize(info_file.length()));

        Date lastModified = new Date(info_file.lastModified());

        // Formats as day/month/year with a 24-hour clock in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date = formatter.format(lastModified);

        txtvw_file_lastmodified.setText(date);


        btn_info_ok.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {

                db_file.closeDB();
                dialog_info.dismiss();
            }
        });

    }

    /**
     * Bytes are divided by 1,048,576; a result above 1 is shown in MB, otherwise it is multiplied
     * back by 1024 and shown in KB, both with two decimals. For example, 3,145,728 bytes gives
     * "3.00 MB", 524,288 gives "512.00 KB", and exactly 1,048,576 gives "1024.00 KB" because the
     * test is strictly greater.
     */
    private String fileSize(long file_size) {

        double len = file_size;
        len = len / (1024 * 1024);
        String size;
        DecimalFormat dec = new DecimalFormat("0.00");
        if (len > 1) {

            size = dec.format(len).concat(" MB");
        } else {
            len = len * 1024;
            size = dec.format(len).concat(" KB");
        }
        return size;
    }

    /**
     * Shows the storage roots in a list dialog. Choosing one clears every selection state, lists
     * that root's files from the existing arrPath without a rescan, and closes the dialog.
     */
    private void changeLocation() {

        dialog_change_loc = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };

        dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);

        dialog_change_loc.show();
        list_view_change_loc = (ListView) dialog_change_loc.findViewById(R.id.list_view_in_custom_dialog);
        TextView tv = (TextView) dialog_change_loc.findViewById(R.id.title);
        tv.setText(getResources().getText(R.string.select_location));

        LinearLayout ll = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ArrayAdapter<String> aa = new ArrayAdapter<String>(HiddenAudioListActivity.this, android.R.layout.simple_list_item_1, spinner_list);

        list_view_change_loc.setAdapter(aa);
        list_view_change_loc.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long d) {

                location = spinner_list.get(position);
                positioninNavigator = position;

                bselectAll = false;
                bunselectAll = false;
                cb_checkAll.setChecked(false);

                try {
                    for (int i = 0; i < thumbnailsselection.length; i++)  // to reset all array values to false.
                    {

                        thumbnailsselection[i] = false;
                    }
                } catch (Exception e) {

                }

                displaySelected(location);

                Toast.makeText(HiddenAudioListActivity.this, getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT).show();
                dialog_change_loc.dismiss();
            }
        });


    }

    /**
     * Filters arrPath to the paths that contain selected_location and builds a row for each file
     * whose name has a dot. The results go into task-local lists, and listed_Paths and audio_list
     * are changed only in onPostExecute on the UI thread, so the adapter's list is not touched
     * while the background loop runs.
     */
    private void displaySelected(final String selected_location) {
        new AsyncTask<Void, Void, Void>() {
            final ArrayList<String> found_Paths = new ArrayList<>();
            final ArrayList<ImagesList> found_audio = new ArrayList<>();

            protected void onPreExecute() {
                pd = ProgressDialog.show(
                        HiddenAudioListActivity.this,
                        null,
                        getResources().getString(R.string.rfsh_glly_new)
                                .toString(), true, false);
            }

            protected Void doInBackground(Void... noparam) {

                for (int i = 0; arrPath != null && i < arrPath.length; i++) {
                    // A path matches when the root appears anywhere in it. selected_location is
                    // compared only against sdCard_path and extSdCard_path, so any other string
                    // lists nothing.
                    if (selected_location.compareTo(sdCard_path) == 0) {
                        if ((arrPath[i].toString().indexOf(sdCard_path)) != -1) {
                            found_Paths.add(arrPath[i]);
                        }
                    }
                    if (selected_location.compareTo(extSdCard_path) == 0)
                        if ((arrPath[i].toString().indexOf(extSdCard_path)) != -1)
                            found_Paths.add(arrPath[i]);

                }



                for (int i = 0; i < found_Paths.size(); i++) {
                    String file_name_unhide = found_Paths.get(i).substring(found_Paths.get(i).lastIndexOf("/") + 1);

                    if (!TextUtils.isEmpty(file_name_unhide) && file_name_unhide.contains(".")) {
                        // The title is the name up to its last dot, so "song.mp3.x" becomes
                        // "song.mp3".
                        String title = file_name_unhide.substring(0, file_name_unhide.lastIndexOf("."));

                        ImagesList img = new ImagesList(title);

                        found_audio.add(img);
                    }

                }

                return null;
            }


            protected void onPostExecute(Void param) {
                listed_Paths.clear();
                listed_Paths.addAll(found_Paths);
                audio_list.clear();
                audio_list.addAll(found_audio);

                // The empty-list label follows listed_Paths.
                if (listed_Paths.size() == 0) {
                    txtvw_no_files.setVisibility(View.VISIBLE);
                } else
                    txtvw_no_files.setVisibility(View.GONE);
                // A new adapter is set on each call, which binds every row again so the select-all
                // flags take effect.
                ImagesView iv = new ImagesView(HiddenAudioListActivity.this, R.layout.gridimageview, audio_list);
                list_view.setAdapter(iv);
                try {
                    if (pd != null)
                        pd.dismiss();

                } catch (Exception e) {
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * Waits five seconds on a background thread behind a progress dialog, then calls reloadFiles
     * on the UI thread to rescan the hidden folders.
     */
    private void refreshGallery() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {

                pd = ProgressDialog.show(HiddenAudioListActivity.this, null,
                        getResources().getString(R.string.rfsh_glly_new)
                                .toString(), true, false);
            }

            @Override
            protected Void doInBackground(Void... param) {

                try {
                    // The sleep blocks only the task's worker thread; the UI stays responsive
                    // under the progress dialog.
                    Thread.currentThread().sleep(5000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }


                return null;
            }

            protected void onPostExecute(Void param) {

                try {
                    if (pd != null)
                        pd.dismiss();

                } catch (Exception e) {
                }
                reloadFiles();

            }
        }.execute((Void[]) null);

    }

    /*
     *  Restore location is "Restored from Optimizer" at the root of the storage
     *  the hidden file lives on.
     */
    private String restoreToDifferentLoc(String file) {

        String destloc = null;

        if (file.indexOf(sdCard_path) != -1) {


            destloc = sdCard_path + "/" + "Restored from Optimizer" + "/";

        }


        // The external check runs second, so a path containing both roots gets the external
        // folder, and a path containing neither gets null.
        if (file.indexOf(extSdCard_path) != -1) {


            destloc = extSdCard_path + "/" + "Restored from Optimizer" + "/";

        }
        return destloc;

    }

    /**
     * Touches outside do nothing, since onTouchEvent returns true without dismissing. Only OK or
     * the back key closes the dialog, and both empty deletedFiles for the next restore.
     */
    private void information() {

        dialog_restore = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };

        dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_restore.setContentView(R.layout.restore_to_different_loc);

        dialog_restore.show();
        dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                deletedFiles.clear();
            }
        });

        LinearLayout ll = (LinearLayout) dialog_restore.findViewById(R.id.ll_total_layout);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_restore.dismiss();
                deletedFiles.clear();
            }
        });

        ListView deletedFilesStatus = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);

        // The adapter reads deletedFiles directly, and only OK and cancel clear it, when the
        // dialog closes.
        CustomAdapter adapter = new CustomAdapter(HiddenAudioListActivity.this, R.layout.custom_history_list, deletedFiles);

        deletedFilesStatus.setAdapter(adapter);


    }

    /**
     * Binds each fallback entry to a row of custom_history_list, where tvTime shows the file name
     * and tvType the folder it went to. Rows reuse their inflated views through Holder.
     */
    public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {
        Context contxt;

        public CustomAdapter(Context context, int textViewResourceId, ArrayList<DeletedFilesRestoredlocations> singleFile) {
            super(context, textViewResourceId, singleFile);
            this.contxt = context;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DeletedFilesRestoredlocations fileItem = getItem(position);

            Holder holder;

            if (view == null) {
                LayoutInflater inflator = ((Activity) contxt)
                        .getLayoutInflater();
                view = inflator.inflate(R.layout.custom_history_list, null);
                holder = new Holder();

                holder.tvType = (TextView) view.findViewById(R.id.tv_title_in_history);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_data_in_history);
                view.setTag(holder);
            } else
                holder = (Holder) view.getTag();

            holder.tvTime.setId(position);
            holder.tvType.setId(position);

            holder.tvTime.setText(fileItem.getFileName().toString());
            holder.tvType.setText(fileItem.getRestoredLoc().toString());

            return view;
        }

        class Holder {
            TextView tvTime;
            TextView tvType;
        }

    }

    /**
     * Saves the lists and arrays under the keys onCreate reads back, so a recreated screen shows
     * the same rows and selections without a rescan.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("audioDetail", audio_list);
        outState.putBooleanArray("thumbnailsSelection", thumbnailsselection);
        outState.putStringArrayList("listed_Paths", listed_Paths);
        outState.putStringArray("arrPath", arrPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds each ImagesList to a row with an icon, a title and a checkbox. The row's listeners
     * read and write this activity's fields directly: thumbnailsselection, the select-all flags
     * and listed_Paths.
     */
    public class ImagesView extends ArrayAdapter<ImagesList> {
        Context contxt;

        public ImagesView(Context context, int textViewResourceId, ArrayList<ImagesList> imgDetails) {
            super(context, textViewResourceId, imgDetails);
            this.contxt = context;

        }

        private class DataHolder {
            ImageView imgvw;
            TextView txtvw;
            CheckBox chkBox;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            DataHolder holder = null;
            ImagesList imageDetails = getItem(position);
            // A new row is inflated and its child views stored in a DataHolder; a recycled row
            // takes its holder back from the tag.
            if (view == null) {
                LayoutInflater inflator = ((Activity) contxt)
                        .getLayoutInflater();
                view = inflator.inflate(R.layout.gridimageview, null);
                holder = new DataHolder();

                holder.imgvw = (ImageView) view
                        .findViewById(R.id.image_src);

                holder.txtvw = (TextView) view
                        .findViewById(R.id.textView_file_name);

                holder.chkBox = (CheckBox) view
                        .findViewById(R.id.itemCheckBox);

                view.setTag(holder);
            } else
                holder = (DataHolder) view.getTag();


            // Each child's id is set to the row position on every bind, so listeners recover the
            // position through v.getId() even when a view is recycled for another row.
            holder.chkBox.setId(position);
            holder.txtvw.setId(position);
            holder.imgvw.setId(position);

            // Unchecking any row unchecks the header box. This listener is attached before the
            // final setChecked below, so binding a row as unchecked also clears the header.
            holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        CheckBox cb_selectAll=(CheckBox)((Activity) contxt).findViewById(R.id.cb_checck_all);
                        cb_selectAll.setChecked(false);
                    }
                }
            });

            // A tap flips this row's flag, shows the new state and clears both select-all flags.
            // If no flag is left set, it switches to the forced-unselected state; for example,
            // flags [false, true] and a tap on row 1 give [false, false], so bunselectAll turns on
            // and the header box is cleared.
            holder.chkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    boolean val_unselected = false;
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;

                    }
                    bselectAll = false;
                    bunselectAll = false;

                    try {
                        // val_unselected ends true only when the scan reaches the end without
                        // finding a set flag; an empty array leaves it false.
                        for (int i = 0; i < thumbnailsselection.length; i++) {
                            if (thumbnailsselection[i]) {
                                val_unselected = false;

                                break;
                            }
                            val_unselected = true;

                        }
                    } catch (Exception e) {

                    }

                    if (val_unselected) {
                        bselectAll = false;
                        bunselectAll = true;
                        cb_checkAll.setChecked(false);
                        int c = list_view.getCount();
                        for (int j = 0; j < c; j++) {

                            thumbnailsselection[j] = false;
                        }
                    }

                }
            });

            holder.txtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = v.getId();

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);


                    intent.setDataAndType(Uri.parse("file://"
                            + listed_Paths.get(pos).toString()), "audio/*");

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else
                        Toast.makeText(HiddenAudioListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();

                }
            });
            // A long press opens a menu with unhide, delete and details for this row's file; the
            // path is read from listed_Paths by position when the press happens.
            holder.txtvw.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final String imgPath = listed_Paths.get(v.getId()).toString();
                    dialog_long_press = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {
                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };

                    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                    dialog_long_press.show();


                    LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);

                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


                    dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            bselectAll = false;
                            try {
                                // Sets this row's flag when its position is inside the array, then
                                // runs the usual unhide flow, so rows flagged earlier are included
                                // as well.
                                int k = position;
                                for (int j = 0; j < thumbnailsselection.length; j++) {
                                    if (k == j)
                                        thumbnailsselection[k] = true;
                                }

                            } catch (Exception e) {

                            }

                            unhide();
                        }
                    });
                    dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            File file = new File(imgPath);
                            // Removes the hidden file from disk and its database record, then
                            // rescans so the row disappears.
                            if (file.delete()) {
                                DBfile db_delete = new DBfile(getApplicationContext());
                                db_delete.delete(file.getName());
                                db_delete.closeDB();
                            }
                            // Back to root 0, matching the rescan, which shows root 0.
                            positioninNavigator = 0;

                            reloadFiles();
                        }
                    });
                    // Details closes the menu and shows the name, size and date of this file.
                    dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            dispInfo(imgPath);
                        }
                    });
                    return true;
                }
            });
            // The icon behaves like the title: a tap opens the file and a long press opens the
            // same menu with the same three actions.
            holder.imgvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = v.getId();

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);


                    intent.setDataAndType(Uri.parse("file://"
                            + listed_Paths.get(pos).toString()), "audio/*");

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else
                        Toast.makeText(HiddenAudioListActivity.this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
                }
            });
            holder.imgvw.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final String imgPath = listed_Paths.get(v.getId()).toString();
                    dialog_long_press = new Dialog(HiddenAudioListActivity.this, R.style.PauseDialog) {
                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };

                    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                    dialog_long_press.show();

                    LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);

                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog_long_press.findViewById(R.id.btn_file_unhide).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            bselectAll = false;
                            try {
                                int k = position;
                                for (int j = 0; j < thumbnailsselection.length; j++) {
                                    if (k == j)
                                        thumbnailsselection[k] = true;
                                }

                            } catch (Exception e) {

                            }

                            unhide();
                        }
                    });
                    dialog_long_press.findViewById(R.id.btn_file_delete).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            File file = new File(imgPath);
                            if (file.delete()) {
                                DBfile db_delete = new DBfile(getApplicationContext());
                                db_delete.delete(file.getName());
                                db_delete.closeDB();
                            }
                            positioninNavigator = 0;

                            reloadFiles();

                        }
                    });
                    dialog_long_press.findViewById(R.id.btn_file_details).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            dispInfo(imgPath);
                        }
                    });
                    return true;
                }
            });

            // Either select-all flag overrides the per-row array. The array is read only when both
            // flags are false, as after any row click.
            if (bselectAll == true)
                holder.chkBox.setChecked(true);
            else if (bunselectAll == true)
                holder.chkBox.setChecked(false);
            else
                holder.chkBox.setChecked(thumbnailsselection[position]);
            // Every row gets the same audio icon; only the title differs.
            holder.txtvw.setText(imageDetails.getTitle());
            holder.imgvw.setImageDrawable(getResources().getDrawable(R.drawable.audio_blue));
            return view;
        }
    }
    /**
     * Back, and a right swipe on the header, end this screen and open ChooseLockerActivity,
     * passing EXTRA_USER's text under the key EXTRA_PASS.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent=new Intent(HiddenAudioListActivity.this,ChooseLockerActivity.class);
        intent.putExtra(EXTRA_PASS,EXTRA_USER);
        startActivity(intent);
    }


    /**
     * Results from activities started here are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
