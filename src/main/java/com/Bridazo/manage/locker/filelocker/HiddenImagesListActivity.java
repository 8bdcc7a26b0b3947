/*
 * Lists image files kept in a fixed hidden folder under the primary storage root and, when there
 * is one, an external root, and lets the user view, delete, inspect or unhide them. onCreate finds
 * the storage roots, then rfsh and refresh scan both folders into arrpath. displaySelected filters
 * arrpath by the chosen root on a background thread and swaps the result into listed_Paths, imglst
 * and thumbnailsselection, whose indexes all follow the rows of list_view. Unhiding moves the
 * selected files either to the path DBfile stored for each, with a fallback folder under its root,
 * or to a folder the user browses to, then waits and rescans. The bselectAll and bunselectAll
 * flags override per-row selection while rows are bound.
 */
package com.Bridazo.manage.locker.filelocker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

/**
 * Every shared list below is changed on the main thread; the background tasks build their own
 * lists or only read arrpath, the storage paths and the selected file array.
 */
public class HiddenImagesListActivity extends Activity {


    public static String EXTRA_PATH = "com.pelbero.manage.locker.filelocker";

    /**
     * onBackPressed uses these two strings as a pair on its intent: EXTRA_PASS is the extra's key
     * and EXTRA_USER is its value.
     */
    private String EXTRA_PASS = "com.pelbero.remomoresuit";
    private String EXTRA_USER = "USER_LOGIN";

    private TextView tvAppTitle;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;

    /**
     * Main list of hidden images; displaySelected gives it a new ImagesView adapter every time its
     * background task finishes.
     */
    ListView list_view = null;
    /**
     * List inside the change-location dialog, bound straight to spinner_list so a row position is
     * also an index into that list.
     */
    ListView list_view_change_loc = null;
    CheckBox cb_checkAll = null;
    TextView txtvw_no_files = null;
    /**
     * Path label in the browse dialog; getLocation writes the current folder into it, and the
     * browse-restore task reads it as the destination folder.
     */
    TextView edSelectedLoc = null;
    TextView tvBrowsePath = null;
    Button btnUnhideinBrowse = null;
    Button btnCancel = null;
    Button btn_restore = null;
    Button btn_Change_loc = null;
    /**
     * One progress dialog is shared by every task: each onPreExecute replaces it and each
     * onPostExecute dismisses whichever dialog it holds at that moment.
     */
    ProgressDialog pd = null;

    /**
     * Full paths of the rows now shown; index i matches row i of list_view, entry i of imglst and
     * flag i of thumbnailsselection.
     */
    private ArrayList<String> listed_Paths = new ArrayList<>();
    /**
     * Files whose original location was not in the database and that were moved to the fallback
     * folder in the last unhide; information() lists them and closing that dialog empties the
     * list.
     */
    public ArrayList<DeletedFilesRestoredlocations> deletedFiles = new ArrayList<>();
    /**
     * Storage roots the user can choose from: index 0 is always the primary root, and index 1 is
     * the external root only when one was found.
     */
    ArrayList<String> spinner_list = new ArrayList<>();
    /**
     * Row titles for the adapter, one per shown path whose name has a dot, made from the file name
     * without its last extension.
     */
    ArrayList<ImagesList> imglst = new ArrayList<>();
    /**
     * Every file path found by the last full scan, primary root first and then external root;
     * displaySelected filters it without touching the disk.
     */
    ArrayList<String> arrpath = new ArrayList<>();
    /**
     * Selection flag per row, read by getView and unhide by row position; refresh clears it on a
     * full rescan and displaySelected appends one false per shown path.
     */
    ArrayList<Boolean> thumbnailsselection = new ArrayList<>();

    Bitmap bmp = null;
    TextView txtvw_file_name = null;
    TextView txtvw_file_size = null;
    TextView txtvw_file_lastmodified = null;
    Button btn_info_ok = null;
    /**
     * Each dialog field keeps the dialog most recently built for its purpose, so listeners created
     * with it can dismiss it later.
     */
    Dialog dialog_restore = null, dialog_info = null, dialog_change_loc = null, dialog_long_press = null,
            dialog = null, innerDialog = null;
    /**
     * Index into spinner_list of the location being shown; 0 means the primary root, and
     * getLocation and the browse dialog use it to pick the root folder.
     */
    private int positioninNavigator = 0;

    /**
     * Database helper opened by the unhide tasks in onPreExecute and by dispInfo; each closes it
     * when its work or dialog ends, so only one user at a time should hold it.
     */
    private DBfile db_file = null;
    File sdCard = null;
    File extSdCard = null;
    String sdCard_path = null;
    String extSdCard_path = null;
    /**
     * Last root picked in the change-location dialog; the starting value is never read by
     * displaySelected, because refresh always shows index 0.
     */
    String location = " ";

    private boolean bOriginalLocation_avail = false;
    /**
     * While bunselectAll is true, getView binds every checkbox unchecked whatever
     * thumbnailsselection says; it is cleared whenever the user picks a single row.
     */
    private boolean bunselectAll = false;
    /**
     * While bselectAll is true, getView binds every checkbox checked; refresh only rescans the
     * disk when this flag and bunselectAll are both false.
     */
    private boolean bselectAll = false;
    int choice = 0;


    /**
     * Must run after setContentView, because findViewById only finds views in the content already
     * set; besides the views, it wires the four navigation buttons.
     */
    private void init(){


        //Initiation of list view, check box and the empty-list label
        list_view = (ListView)findViewById(R.id.lv_files_hidden);
        cb_checkAll =(CheckBox)findViewById(R.id.cb_checck_all);
        txtvw_no_files =(TextView)findViewById(R.id.tv_no_file_in_legend);
        // The empty-list label stays hidden until displaySelected knows whether the chosen
        // location has any files.
        txtvw_no_files.setVisibility(View.GONE);


        // UI components for Navigation bar
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.locker));

        //type face
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(iconFont);
        btnOptimize.setTypeface(iconFont);
        btnRecover.setTypeface(iconFont);
        btnEnhance.setTypeface(iconFont);

        //color
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        //listeners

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


    /**
     * The order matters: the layout is set, init finds the views, the storage roots fill
     * spinner_list, and only then can the list be restored or scanned, since both depend on those
     * paths.
     */
    public void onCreate(Bundle temp){
        super.onCreate(temp);

        setContentView(R.layout.activity_hide_files_legend);

        // init looks views up by id, so it has to follow setContentView.
        init();


        //including the top bar layout

        LinearLayout ll_top_bar = (LinearLayout)findViewById(R.id.ll_header);

        //Storage Access

        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations();
        sdCard = externalLocations.get("sdCard");
        extSdCard = externalLocations.get("externalSdCard");
        sdCard_path = sdCard.getAbsolutePath().toString();
        // The primary root is added first, so it always sits at index 0, which refresh, the browse
        // dialog and positioninNavigator all rely on.
        spinner_list.add(sdCard_path);
        // extSdCard_path keeps this value when no external root exists; it has to stay non-null
        // because displaySelected and restoreToDifferentLoc pass it to compareTo and indexOf.
        extSdCard_path = "006_123456";

        if (extSdCard != null){
            extSdCard_path = extSdCard.getAbsolutePath().toString();
            spinner_list.add(extSdCard_path);
        }


        // A saved state restores the lists and arrpath, and skips the disk scan.
        if(temp != null){
            // These keys are the ones onSaveInstanceState writes; a restore shows the saved rows
            // as they were, so files changed meanwhile appear only after the next rfsh.
            imglst = (ArrayList<ImagesList>)temp.getSerializable("imagesDetail");
            thumbnailsselection = (ArrayList<Boolean>) temp.getSerializable("thumbnailsSelection");
            listed_Paths = temp.getStringArrayList("listed_Paths");
            arrpath = temp.getStringArrayList("arrpath");
            if (imglst != null) {
                // The adapter is rebuilt only when titles were saved; with a null list nothing is
                // bound and list_view stays empty.
                list_view.setAdapter(new ImagesView(this, R.layout.gridimageview, imglst));
            }
        }else{

            try {
                // rfsh already catches exceptions from refresh, so this outer catch only sees
                // errors thrown by rfsh itself.
                rfsh();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }


        //Swiping right on the header goes back
        ll_top_bar.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });

        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HiddenImagesListActivity.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is finished before MoreHomeActivity starts, so back from there
                // does not come back to this screen.
                finish();
                Intent i = new Intent(HiddenImagesListActivity.this,MoreHomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HiddenImagesListActivity.this, MoreHomeActivity.class));
            }
        });

        //initiate a listener to add Files to the locker:
        findViewById(R.id.btn_add_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is finished before HideImageActivity opens, so back from there does not
                // return to this instance with its old rows.
                finish();
                startActivity(new Intent(HiddenImagesListActivity.this, HideImageActivity.class));
            }
        });

        //set a listener for check all
        cb_checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!bselectAll){
                    bselectAll = true;
                    bunselectAll = false;
                    cb_checkAll.setChecked(true);

                }else if(bselectAll){
                    bselectAll = false;
                    bunselectAll = true;
                    cb_checkAll.setChecked(false);
                }
                // displaySelected rebuilds the rows of the current location with the new override;
                // the loop after it runs at once, before that background task ends, so it walks
                // the rows of the adapter set now.
                displaySelected(spinner_list.get(positioninNavigator));
                for(int i = 0; i < list_view.getCount(); i++){
                    // The flags are made to match the override, so unhide sees every row selected
                    // after select-all and none after unselect-all.
                    if (bselectAll){
                        thumbnailsselection.set(i, true);
                    }else{
                        thumbnailsselection.set(i, false);
                    }
                }
            }

        });

        findViewById(R.id.btn_un_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unhide();
            }
        });

        findViewById(R.id.btn_extra_navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocation();
            }
        });
    }

    /**
     * Builds a dialog listing spinner_list; picking an entry clears every selection, switches
     * positioninNavigator and redraws the list from arrpath without rescanning the disk.
     */
    private void changeLocation(){
        dialog_change_loc = new Dialog(this, R.style.PauseDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch reaches the dialog's onTouchEvent only if no view inside took it, so
                // this closes the dialog on taps outside its panel.
                dismiss();
                return true;
            }
        };
        dialog_change_loc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_change_loc.setContentView(R.layout.custom_dialog_list_view);
        dialog_change_loc.show();
        TextView title = (TextView) dialog_change_loc.findViewById(R.id.title);
        title.setText(getResources().getText(R.string.select_location));

        LinearLayout ll = (LinearLayout) dialog_change_loc.findViewById(R.id.ll_total_layout);
        // An empty click listener makes the panel consume taps, so taps inside it never fall
        // through to onTouchEvent and close the dialog.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        list_view_change_loc = (ListView) dialog_change_loc
                .findViewById(R.id.list_view_in_custom_dialog);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1, spinner_list);
        list_view_change_loc.setAdapter(arrayAdapter);

        list_view_change_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position doubles as the spinner_list index, since the adapter is bound
                // straight to that list; for example position 1 selects the external root.
                location = spinner_list.get(position);
                positioninNavigator = position;
                bselectAll = false;
                bunselectAll = false;
                cb_checkAll.setChecked(false);
                // Rows of the new location differ from the old ones, so every flag is cleared
                // before they are shown.
                for(int i = 0; i < thumbnailsselection.size(); i++){
                    thumbnailsselection.set(i, false);
                }
                // Only the cached arrpath is filtered; files hidden or removed since the last scan
                // are not picked up here.
                displaySelected(location);
                Toast toast = Toast.makeText(HiddenImagesListActivity.this,
                        getResources().getString(R.string.location_changed).toString() + " " + location, Toast.LENGTH_SHORT);
                toast.show();
                dialog_change_loc.dismiss();
            }

        });
    }


    /**
     * Clears both override flags first, because refresh skips the disk scan when either one is
     * set; this makes every rfsh a full rescan.
     */
    private void rfsh(){
        bselectAll = false;
        bunselectAll = false;

        try {
            // The path is relative and is appended to each storage root, so the same hidden folder
            // is scanned on the primary and the external root.
            refresh("/RemoOptimizer/.Hide/Android/.fr/.Images/");
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With both override flags false it clears imglst, arrpath and thumbnailsselection and
     * rebuilds arrpath from disk; in every case it then shows the primary root and toasts its
     * path.
     */
    private void refresh(String addr) throws Exception {
        File[] files = null;
        File[] externalFiles = null;

        // When an override is set the old arrpath is kept and only the display is refreshed.
        if(!bselectAll && !bunselectAll) {
            imglst.clear();
            arrpath.clear();
            thumbnailsselection.clear();
            // listFiles returns null when the folder is missing or unreadable; the external result
            // is checked for that below before it is used.
            files = new File(sdCard_path + addr).listFiles();
            if (extSdCard != null) {
                externalFiles = new File(extSdCard_path + addr)
                        .listFiles();
            }

            // Primary files go into arrpath before external ones, so rows keep that order once
            // filtered.
            for (int i = 0; i < files.length; i++) {
                arrpath.add(files[i].getAbsolutePath().toString());
            }
            if (extSdCard != null && externalFiles != null) {
                for (int i = 0; i < externalFiles.length; i++) {
                    arrpath.add(externalFiles[i].getAbsolutePath().toString());
                }
            }
        }


        // After a rescan, the list always shows the first storage location, the primary one,
        // whatever location was shown before, and positioninNavigator is set back to it.
        positioninNavigator = 0;
        displaySelected(spinner_list.get(0));
        Toast toast = Toast.makeText(this, getResources().getString(R.string.selected_location).toString() + " " +spinner_list.get(0), Toast.LENGTH_SHORT);
        toast.show();




    }

    /**
     * The background task collects matching paths and their titles into its own lists, and only
     * onPostExecute, on the main thread, copies them into the shared lists and swaps the adapter.
     */
    private void displaySelected(final String selectedLocation){

        AsyncTask<Void,Void,Void> task = new AsyncTask<Void,Void,Void>(){
            // Lists local to the task keep the background thread away from listed_Paths and
            // imglst, which the adapter reads on the main thread.
            final ArrayList<String> paths = new ArrayList<>();
            final ArrayList<ImagesList> titles = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                // Indeterminate and not cancelable, so the user cannot dismiss it by hand while
                // paths are filtered.
                pd = ProgressDialog.show(
                        HiddenImagesListActivity.this,
                        null,
                        getResources().getString(R.string.loading).toString(),
                        true, false);

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A path is kept when the chosen root equals one of the two roots and the path
                // contains that root; for example with root "/storage/a" selected,
                // "/storage/a/x/p.jpg.h" is kept.
                for (int i = 0; i < arrpath.size(); i++) {
                    if(selectedLocation.compareTo(sdCard_path) == 0 && arrpath.get(i).toString().indexOf(sdCard_path) != -1){
                        paths.add(arrpath.get(i).toString());

                    }
                    if(selectedLocation.compareTo(extSdCard_path) == 0 && arrpath.get(i).toString().indexOf(extSdCard_path) != -1){
                        paths.add(arrpath.get(i).toString());

                    }
                }

                // Title derivation: "/r/h/photo.jpg.h" gives "photo.jpg.h" after the last slash,
                // then "photo.jpg" before the last dot; a name without a dot gets no title.
                for(int i = 0; i < paths.size(); i++){
                    String img = new String(); int start = 0;
                    img = paths.get(i);
                    start = img.lastIndexOf("/") + 1;
                    img = img.substring(start);

                    if(!TextUtils.isEmpty(img)) {
                        if (img.contains(".")) {
                            start = img.lastIndexOf(".");
                            img = img.substring(0, start);
                            ImagesList imgLst2 = new ImagesList(img);

                            titles.add(imgLst2);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The shared lists are replaced on the main thread, so the new adapter and the
                // click listeners see paths and titles from the same pass.
                imglst.clear();listed_Paths.clear();
                imglst.addAll(titles);
                listed_Paths.addAll(paths);
                // One unselected flag is added per shown path, so thumbnailsselection has at least
                // as many entries as there are rows.
                for (int i = 0; i < paths.size(); i++) {
                    thumbnailsselection.add(false);
                }

                // With no matching paths the empty-list label is shown in place of rows.
                if (listed_Paths.size()==0){
                    txtvw_no_files.setVisibility(View.VISIBLE);
                }else{
                    txtvw_no_files.setVisibility(View.GONE);
                }
                ImagesView adapter2 = new ImagesView(HiddenImagesListActivity.this,
                        R.layout.gridimageview, imglst);
                list_view.setAdapter(adapter2);

                // A dismiss that throws, as it can once the activity's window is gone, is ignored
                // so onPostExecute still finishes.
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception e) {

                }
                super.onPostExecute(result);
            }
        };task.execute((Void[])null);
    }


    //decodes a downscaled preview of the file at the given URI
    private Bitmap getPreview(Uri uri) {
        File image = new File(uri.getPath());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        // Both sizes are -1 when the first pass could not decode the file, so non-image files give
        // a null preview.
        if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
            return null;

        int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                : bounds.outWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Worked case: a 3000x2000 image gives 3000/128 = 23; the decoder rounds this down to a
        // power of two, 16, giving about 187x125. Sides under 128 give 0, which the decoder treats
        // as 1, full size.
        opts.inSampleSize = originalSize/128;
        return BitmapFactory.decodeFile(image.getPath(), opts);
    }


    /**
     * Collects the selected paths, then either warns that there are no rows or nothing is
     * selected, or opens a dialog that restores them to their original places or to a folder the
     * user browses to.
     */
    private void unhide(){
        int i;

        int check_selection = 0;
        int selected = 0;

        // First pass counts the selected rows so the array below has exactly that size.
        for(i=0; i<thumbnailsselection.size(); i++)
        {
            if(thumbnailsselection.get(i))
                selected++;
        }

        String[] selectedFiles = new String[selected];



        // Second pass copies the selected paths in row order, using the same index into
        // listed_Paths as into thumbnailsselection.
        for(i=0; i<thumbnailsselection.size(); i++)
        {
            if(thumbnailsselection.get(i))
            {

                try{
                    selectedFiles[check_selection++] = listed_Paths.get(i).toString();
                }catch(Exception e){

                }
            }
        }
        // An empty flag list means no rows were ever shown; that case is checked before the
        // nothing-selected case.
        if(thumbnailsselection.size() == 0)
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_files_to_select).toString(), Toast.LENGTH_LONG).show();
        else if(selected==0){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nthg_sltd_ul).toString(), Toast.LENGTH_LONG).show();
        }
        else {


            dialog = new Dialog(this, R.style.PauseDialog) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    dismiss();
                    return true;
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.browse);
            dialog.show();
            tvBrowsePath = (TextView) dialog.findViewById(R.id.tv_browse);
            // The "click here" text is underlined so it reads as a link to the folder browser.
            SpannableString content = new SpannableString(getResources().getText(R.string.click_here).toString());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvBrowsePath.setText(content);
            btnCancel = (Button)dialog.findViewById(R.id.buttonCnl);
            btn_restore = (Button) dialog.findViewById(R.id.button_restore);
            LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_total_layout);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Restores each selected file to the location stored for its hidden name in the
            // database, or to a fallback folder under its own root when none is stored.
            btn_restore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The choice dialog is closed first, so only the progress dialog shows while
                    // files move.
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception e) {

                    }
                    AsyncTask<Void,Void,Void> task = new AsyncTask<Void,Void,Void>(){
                        String destpath = null;
                        String destloc = null;
                        String file_name = null;

                        @Override
                        protected void onPreExecute() {
                            pd = ProgressDialog.show(
                                    HiddenImagesListActivity.this,
                                    null,
                                    getResources().getString(R.string.please_wait).toString(),
                                    true, false);
                            // The database is opened on the main thread, used by doInBackground
                            // and closed in onPostExecute, so it stays open for the whole batch.
                            db_file = new DBfile(getApplicationContext());
                            super.onPreExecute();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {

                            for(int i=0;i<selectedFiles.length;i++)
                            {
                                // Worked case: "/r/h/a.jpg.h" gives input "a.jpg.h", the key used
                                // in the database, and destpath "a.jpg", the name the file gets
                                // back.
                                int start = selectedFiles[i].lastIndexOf("/") + 1;
                                destpath = selectedFiles[i].substring(start);
                                String input = destpath;
                                start = destpath.lastIndexOf(".");
                                destpath = destpath.substring(0, start);
                                file_name = destpath;

                                try{
                                    // Get_Org_Loc returns the stored original path for the hidden
                                    // name, or the string "not found"; in that case the fallback
                                    // folder is used and recorded for the information dialog.
                                    destloc = db_file.Get_Org_Loc(input);
                                    if(destloc.compareTo("not found")==0){
                                        destloc = restoreToDifferentLoc(selectedFiles[i]);
                                        DeletedFilesRestoredlocations deletedFile = new DeletedFilesRestoredlocations(file_name, destloc);
                                        deletedFiles.add(deletedFile);
                                    }

                                    // Cuts the stored path down to its folder with the trailing
                                    // slash: "/r/Pictures/a.jpg" becomes "/r/Pictures/"; the
                                    // fallback folder already ends in a slash and stays as it is.
                                    start = destloc.lastIndexOf("/") + 1;
                                    destloc = destloc.substring(0, start);
                                }catch(Exception e){}

                                File parent = new File(destloc);
                                // mkdirs recreates the original folder when it was removed after
                                // the file was hidden.
                                if(!parent.exists())
                                    parent.mkdirs();
                                try{
                                    int a=0;
                                    File[] list = parent.listFiles();
                                    // On a name clash, "_0" is put before the extension, so
                                    // "a.jpg" becomes "a_0.jpg". If that name is taken too, the
                                    // number goes up until a free name is found. A name without a dot
                                    // throws here and is kept as it was.
                                    for(a=0;a<list.length;a++){
                                        if(list[a].getName().toString().compareTo(destpath) == 0){
                                            String b = destpath.substring(0, destpath.lastIndexOf("."));
                                            int n = 0;
                                            int c = destpath.lastIndexOf(".");
                                            do {
                                                file_name = b + "_" + n++;
                                                file_name = file_name + destpath.substring(c);
                                            } while (new File(parent, file_name).exists());
                                            destpath = file_name;
                                            break;
                                        }
                                    }
                                }catch(Exception e){

                                }
                                // destloc always ends in a slash, so plain concatenation gives a
                                // full path such as "/r/Pictures/a.jpg".
                                destpath = destloc + destpath;
                                File newFile = new File(destpath);

                                // renameTo moves a file only within one file system. On a failure
                                // the file is skipped and its database entry is kept.
                                if (!new File(selectedFiles[i])
                                        .renameTo(newFile)) {
                                    System.out.println(getResources().getString(R.string.rename_fail).toString());
                                    continue;
                                }

                                // The entry is removed only after the file has been moved, under
                                // the hidden name used as the lookup key.
                                if (db_file.delete(input) > 0)
                                    Log.i("info","db file updated");

                                // A per-file scan request lets media apps index the restored image
                                // at its new path.
                                try {
                                    Intent intent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(destpath)));
                                    sendBroadcast(intent);
                                } catch (Exception e) {
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Closes the database opened in onPreExecute, now that every file in
                            // the batch has been handled.
                            db_file.closeDB();
                            //sending an broadcast to media scanner to refresh the content
                            try {
                                // Asks for a rescan of the whole primary storage; newer platform
                                // versions refuse this broadcast from apps with a
                                // SecurityException, which the catch absorbs, while the per-file
                                // scans above still apply.
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED, Uri
                                        .parse("file://"
                                                + Environment
                                                .getExternalStorageDirectory())));
                            } catch (Exception e) {
                            }

                            // Selection state is reset so the rescan in refreshGallery starts
                            // clean; positioninNavigator goes back to 0, matching refresh, which
                            // always shows the primary root.
                            listed_Paths.clear();
                            positioninNavigator = 0;
                            bselectAll = false;
                            bunselectAll = false;
                            cb_checkAll.setChecked(false);
                            for(int  i=0;i<thumbnailsselection.size();i++){
                                thumbnailsselection.set(i, false);
                            }

                            try{
                                if (pd != null)
                                    pd.dismiss();
                            }catch (Exception e){

                            }

                            // The information dialog appears only when at least one file went to
                            // the fallback folder in this batch.
                            if(deletedFiles.size() != 0){
                                information();
                            }


                            // refreshGallery waits five seconds under its own progress dialog and
                            // then calls rfsh, which rescans and redraws the list.
                            refreshGallery();

                            // Records one use of the locker feature with the usage tracker, once
                            // per batch, not once per file.
                            RemoUsageTracker.incrementAnUpdateInServer("Locker");

                            super.onPostExecute(result);
                        }
                    };task.execute((Void[])null);
                }
            });

            // Replaces the choice dialog with a folder browser that starts at the root of the
            // location now shown.
            tvBrowsePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception e) {

                    }

                    innerDialog = new Dialog(HiddenImagesListActivity.this, R.style.PauseDialog) {
                        @Override
                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };
                    innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    innerDialog.setContentView(R.layout.browselocation);
                    innerDialog.show();

                    LinearLayout ll = (LinearLayout) innerDialog.findViewById(R.id.ll_total_layout);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // positioninNavigator chooses the root: 0 starts at the primary root, any
                    // other value at the external root.
                    if (positioninNavigator == 0)
                        getLocation(sdCard_path + "/");
                    else
                        getLocation(extSdCard_path + "/");

                    Button btnSelectLoc = (Button) innerDialog.findViewById(R.id.buttonLocation);
                    Button btnCnl = (Button) innerDialog.findViewById(R.id.buttonCancel);


                    //various clicks
                    btnSelectLoc.setOnClickListener(new View.OnClickListener() {
                        // Moves every selected file into the folder shown in edSelectedLoc; unlike
                        // the original-location path, no database lookup for a destination is
                        // made.
                        public void onClick(View v) {
                            innerDialog.dismiss();
                            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                                String destpath = null;
                                String destloc = null;
                                String file_name = null;

                                @Override
                                protected void onPreExecute() {
                                    pd = ProgressDialog.show(HiddenImagesListActivity.this, null,
                                            "Please wait...", true, false);
                                    db_file = new DBfile(getApplicationContext());
                                    super.onPreExecute();
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // getLocation always leaves a path ending in a slash here, for
                                    // example "/r/Pictures/", so file names can be appended
                                    // directly.
                                    destloc = edSelectedLoc.getText().toString();
                                    File file = new File(destloc);
                                    // Nothing is moved when the folder does not exist or is
                                    // exactly "/mnt/"; only a message is printed and the task
                                    // ends.
                                    if (file.exists() && (destloc.compareTo("/mnt/") != 0)) {
                                        for (int i = 0; i < selectedFiles.length; i++) {
                                            int start = selectedFiles[i].lastIndexOf("/") + 1;
                                            destpath = selectedFiles[i].substring(start);
                                            String input = destpath;
                                            start = destpath.lastIndexOf(".");
                                            destpath = destpath.substring(0, start);
                                            file_name = destpath;

                                            File parent = new File(destloc);
                                            if (!parent.exists())
                                                parent.mkdirs();


                                            try {
                                                int a = 0;
                                                File[] list = parent.listFiles();
                                                for (a = 0; a < list.length; a++) {
                                                    if (list[a].getName().toString().compareTo(destpath) == 0) {
                                                        String b = destpath.substring(0, destpath.lastIndexOf("."));
                                                        int n = 0;
                                                        int c = destpath.lastIndexOf(".");
                                                        do {
                                                            file_name = b + "_" + n++;
                                                            file_name = file_name + destpath.substring(c);
                                                        } while (new File(parent, file_name).exists());
                                                        destpath = file_name;

                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                            destpath = destloc + destpath;
                                            File newFile = new File(destpath);

                                            if (!new File(selectedFiles[i])
                                                    .renameTo(newFile)) {
                                                System.out.println(getResources().getString(R.string.rename_fail).toString());
                                                continue;
                                            }

                                            // This branch removes the database entry by the full
                                            // hidden name, input.
                                            if (db_file.delete(input) > 0)
                                                Log.i("info", "db file updated");

                                            try {
                                                Intent intent = new Intent(
                                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                intent.setData(Uri.fromFile(new File(destpath)));
                                                sendBroadcast(intent);
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        // The rejection goes to standard output only; the user
                                        // sees just the progress dialog close and the rescan.
                                        System.out.println(getResources().getString(R.string.valid_loc).toString());
                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // Same cleanup as the original-location path, except that no
                                    // information dialog is shown, since this path never uses the
                                    // fallback folder.
                                    db_file.closeDB();
                                    try {
                                        sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_MOUNTED, Uri
                                                .parse("file://"
                                                        + Environment
                                                        .getExternalStorageDirectory())));
                                    } catch (Exception e) {
                                    }

                                    listed_Paths.clear();
                                    positioninNavigator = 0;
                                    bselectAll = false;
                                    bunselectAll = false;
                                    cb_checkAll.setChecked(false);
                                    for (int i = 0; i < thumbnailsselection.size(); i++) {
                                        thumbnailsselection.set(i, false);
                                    }

                                    try {
                                        if (pd != null)
                                            pd.dismiss();
                                    } catch (Exception e) {

                                    }

                                    refreshGallery();
                                    RemoUsageTracker.incrementAnUpdateInServer("Locker");

                                }
                            };
                            task.execute((Void[]) null);
                        }
                    });

                    btnCnl.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            innerDialog.dismiss();
                        }
                    });
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Fills the browse dialog's list with the subfolders of path and writes path into
     * edSelectedLoc; tapping an entry calls this method again with the new path, so one list view
     * is reused while browsing.
     */
    private void getLocation(String str){
        final String path = str;
        // Views are looked up in innerDialog, so this must run after that dialog has been given
        // its content and shown.
        edSelectedLoc = (TextView) innerDialog.findViewById(R.id.editTextSelectedLoc);
        ListView lv = (ListView) innerDialog.findViewById(R.id.listViewloc);
        lv.setBackgroundColor(Color.LTGRAY);
        final ArrayList<String> arrtmp = new ArrayList<String>();
        lv.setBackgroundColor(Color.WHITE);

        edSelectedLoc.setText(path);

        int i = 0;
        File currentDir = new File(path);
        File[] files = currentDir.listFiles();

        // ".." is offered everywhere except at the root of the location being shown, so browsing
        // cannot go above that root.
        if(positioninNavigator == 0){
            if (path.compareTo(sdCard_path + "/") != 0)
                arrtmp.add("..");
        }else {
            if (path.compareTo(extSdCard_path + "/") != 0)
                arrtmp.add("..");
        }

        // Only folders are listed, and names starting with a dot are left out; a null listFiles
        // result, for an unreadable folder, just gives an empty list.
        for (i = 0; files != null && i < files.length; i++){
            File file = files[i];
            String str1 = file.getName().toString();
            char[] c = str1.toCharArray();
            if (file.isDirectory() && c[0] != '.')
                arrtmp.add(file.getName().toString());
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String part1;
                String str3 = arrtmp.get(position).toString();
                int start;
                // Going up: "/r/a/b/" loses its trailing slash to give "/r/a/b", then is cut after
                // the last slash to give "/r/a/". Only row 0 can be "..".
                if(position == 0 && str3.compareTo("..") == 0){
                    part1 = path.substring(0, path.lastIndexOf("/"));
                    start = part1.lastIndexOf("/") + 1;
                    part1 = part1.substring(0, start);
                    getLocation(part1);
                }else{
                    // Going down appends the folder name and a slash: "/r/a/" plus "b" gives
                    // "/r/a/b/".
                    part1 = path + str3 + "/";
                    getLocation(part1);
                }
            }
        });
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, arrtmp);
        lv.setAdapter(arrayAdapter);
    }

    /**
     * This shows the name stored in the database, the size and the last-modified time. The
     * database is closed by an outside touch, OK or the back key.
     */
    private void dispInfo(String path) {
        final File file = new File(path);
        // This first instance is closed again below before any query, and the one opened after it
        // is the one the dialog listeners close.
        db_file = new DBfile(getApplicationContext());

        dialog_info = new Dialog(this, R.style.PauseDialog) {
            @Override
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
        txtvw_file_size= (TextView) dialog_info.findViewById(R.id.textView_size);
        txtvw_file_lastmodified = (TextView)dialog_info.findViewById(R.id.textView_lastmodified);
        // The field now points at the fresh instance, so the OK, cancel and outside-touch handlers
        // all close this second connection.
        db_file.closeDB();
        db_file = new DBfile(getApplicationContext());
        // The database maps the hidden file name to the name shown here.
        txtvw_file_name.setText(db_file.getFileName(file.getName().toString()));
        txtvw_file_size.setText(fileSize(file.length()));
        Date d = new Date(file.lastModified());
        // Formats day, month and year with 24-hour time in the device's default locale;
        // java.sql.Date wraps the same millisecond value as java.util.Date.
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        txtvw_file_lastmodified.setText(f.format(d));

        btn_info_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_file.closeDB();
                dialog_info.dismiss();
            }
        });

    }

    //refresh dialog
    private void refreshGallery(){

        // Runs no work of its own: the background thread sleeps five seconds under a progress
        // dialog, and onPostExecute then calls rfsh on the main thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){

            @Override
            protected void onPreExecute() {
                pd = ProgressDialog.show(HiddenImagesListActivity.this, getResources().getString(R.string.rfsh_glly_images),
                        getResources().getString(R.string.please_wait).toString(), true, false);
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.currentThread();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try{
                    if (pd != null)
                        pd.dismiss();
                }catch(Exception e){

                }
                // The progress dialog is dismissed first, because rfsh starts displaySelected,
                // which shows its own dialog in the shared pd field.
                rfsh();
                super.onPostExecute(result);
            }

        };task.execute((Void[])null);
    }


    //all other helpers
    private String fileSize(long file_size_value){

        String unit = ".MB";

        final double size_Limit = 1024 * 1024;

        double file_size = 0;

        // The long is divided by a double, so the division is done in floating point and keeps the
        // fraction.
        file_size = file_size_value / size_Limit;
        DecimalFormat df = new DecimalFormat("0.00");

        if (file_size > 1)
            unit = String.valueOf(df.format(file_size)).concat(" MB");
        else{
            unit = String.valueOf(df.format(file_size_value / 1024.0)).concat(" KB");
        }

        return unit;

    }

    /**
     * Returns the fallback restore folder under whichever root the path contains; the external
     * check runs second, so it wins if both match, and null comes back when neither does.
     */
    private String restoreToDifferentLoc(String str){
        String str1 = null;
        if(str.indexOf(sdCard_path) != -1){
            str1 = sdCard_path + "/Restored from Optimizer/";
        }
        if(str.indexOf(extSdCard_path) != -1){
            str1 = extSdCard_path + "/Restored from Optimizer/";
        }

        return str1;
    }

    /**
     * Rows for the information dialog, one per file moved to the fallback folder; the item list is
     * deletedFiles itself, so clearing it empties the adapter's data.
     */
    public class CustomAdapter extends ArrayAdapter<DeletedFilesRestoredlocations> {


        Context context;

        public CustomAdapter(Context context , int resource , ArrayList<DeletedFilesRestoredlocations> history){
            super(context,resource,history);
            this.context=context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View current_row=convertView;
            Holder holder;
            final DeletedFilesRestoredlocations deletedFiles = getItem(position);
            // A row view is inflated only when none is offered for reuse, and its holder is kept
            // in the view's tag so recycled rows skip the lookups.
            if(current_row==null)
            {
                LayoutInflater inflater=((Activity)context).getLayoutInflater();
                current_row = inflater.inflate(R.layout.custom_history_list, null);
                holder = new Holder();
                holder.tvType=(TextView)current_row.findViewById(R.id.tv_title_in_history);
                holder.tvTime = (TextView)current_row.findViewById(R.id.tv_data_in_history);
                current_row.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            holder.tvTime.setId(position);
            holder.tvType.setId(position);

            // tvTime shows the file name and tvType the folder it was restored to.
            holder.tvTime.setText(deletedFiles.getFileName().toString());
            holder.tvType.setText(deletedFiles.getRestoredLoc().toString());

            return current_row;
        }

        class Holder{
            TextView tvTime;
            TextView tvType;
        }
    }

    /**
     * Binds one image row: thumbnail, checkbox and title, plus tap, long-press and checkbox
     * listeners that find their row through view ids.
     */
    public class ImagesView extends ArrayAdapter<ImagesList> {

        Context context;

        public ImagesView(Context context, int resource,
                          ArrayList<ImagesList> imgvw) {
            super(context, resource, imgvw);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View current_row = convertView;
            DataHolder holder;
            final ImagesList imagesList = getItem(position);

            if (current_row == null) {
                LayoutInflater inflater = ((Activity) context)
                        .getLayoutInflater();
                current_row = inflater.inflate(R.layout.gridimageview,
                        null);
                holder = new DataHolder();

                holder.imgvw = (ImageView) current_row.findViewById(R.id.image_src);
                holder.chkBox = (CheckBox) current_row.findViewById(R.id.itemCheckBox);
                holder.txtvw = (TextView) current_row.findViewById(R.id.textView_file_name);
                current_row.setTag(holder);
            } else {
                holder = (DataHolder) convertView.getTag();
            }

            // Each child's id is set to the row position on every bind, so a recycled view's
            // listeners read the current row index through getId.
            holder.chkBox.setId(position);
            holder.imgvw.setId(position);
            holder.txtvw.setId(position);

            // This listener is attached before setChecked below, so binding a recycled, checked
            // row as unchecked also clears the check-all box.
            holder.chkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView,
                                boolean isChecked) {
                            if (!isChecked) {
                                CheckBox cb = (CheckBox) ((Activity) context)
                                        .findViewById(R.id.cb_checck_all);
                                cb.setChecked(false);
                            }
                        }
                    });

            // The checkbox toggles itself before onClick runs; the code then sets it from the old
            // flag and flips that flag, so box and flag end up equal. Example: flag false gives a
            // checked box and flag true.
            holder.chkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;

                    int id = cb.getId();

                    if (thumbnailsselection.get(id)) {
                        cb.setChecked(false);
                        thumbnailsselection.set(id, false);
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection.set(id, true);
                    }
                    // Both overrides are cleared so later binds read each row's own flag.
                    bselectAll = false;
                    bunselectAll = false;
                    boolean emptySelected = true;
                    for (int i = 0; i < thumbnailsselection.size(); i++) {
                        if (thumbnailsselection.get(i)) {
                            emptySelected = false;
                            break;
                        }
                    }
                    // When the last selection is removed, unselect-all is set and every flag
                    // cleared, so all rows rebind unchecked.
                    if (emptySelected) {
                        bselectAll = false;
                        bunselectAll = true;
                        cb_checkAll.setChecked(false);
                        for (int i = 0; i < list_view.getCount(); i++) {
                            thumbnailsselection.set(i, false);
                        }
                    }
                }
            });

            // Tapping the thumbnail asks the platform for any activity that views images and shows
            // a toast when none can handle the file URI.
            holder.imgvw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()),
                            "image/*");
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    else
                        Toast.makeText(HiddenImagesListActivity.this, R.string.no_app_to_open,
                                Toast.LENGTH_SHORT).show();
                }

            });

            // Long press opens a menu to unhide, delete or inspect this one file; str2 holds the
            // path of the row that was pressed.
            holder.imgvw.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final String str2 = listed_Paths.get(v.getId()).toString();
                    dialog_long_press = new Dialog(HiddenImagesListActivity.this, R.style.PauseDialog) {
                        @Override
                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };

                    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                    dialog_long_press.show();
                    LinearLayout hidden_files_ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
                    hidden_files_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    View unHide = dialog_long_press.findViewById(R.id.btn_file_unhide);
                    unHide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog_long_press.dismiss();
                            bselectAll = false;
                            // This row's flag is set before unhide runs; rows already selected
                            // stay selected and are unhidden with it.
                            int a = position;
                            for (int i = 0; i < thumbnailsselection.size(); i++) {
                                if (a == i) {
                                    thumbnailsselection.set(a, true);
                                }
                            }

                            unhide();
                        }
                    });

                    View delete = dialog_long_press.findViewById(R.id.btn_file_delete);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            File toBeDeleted = new File(str2);

                            // The file is deleted from disk together with its database entry, and
                            // rfsh then rescans.
                            if (toBeDeleted.delete()) {
                                // The database entry is removed under the file name only after the
                                // delete succeeded, so a failed delete keeps both the file and its
                                // entry.
                                DBfile db_delete = new DBfile(getApplicationContext());
                                db_delete.delete(toBeDeleted.getName());
                                db_delete.closeDB();
                            }
                            rfsh();

                        }
                    });
                    View showDetails = dialog_long_press.findViewById(R.id.btn_file_details);
                    showDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            dispInfo(str2);
                        }
                    });
                    return true;
                }
            });

            // The title label repeats the thumbnail's tap and long-press behaviour, so either part
            // of the row opens or manages the file.
            holder.txtvw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + listed_Paths.get(id).toString()),
                            "image/*");
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    else
                        Toast.makeText(HiddenImagesListActivity.this, R.string.no_app_to_open,
                                Toast.LENGTH_SHORT).show();
                }

            });

            holder.txtvw.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final String str2 = listed_Paths.get(v.getId()).toString();
                    dialog_long_press = new Dialog(HiddenImagesListActivity.this, R.style.PauseDialog) {
                        @Override
                        public boolean onTouchEvent(MotionEvent event) {
                            dismiss();
                            return true;
                        }
                    };

                    dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                    dialog_long_press.show();
                    LinearLayout hidden_files_ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
                    hidden_files_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    View unHide = dialog_long_press.findViewById(R.id.btn_file_unhide);
                    unHide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog_long_press.dismiss();
                            bselectAll = false;
                            int a = position;
                            for (int i = 0; i < thumbnailsselection.size(); i++) {
                                if (a == i) {
                                    thumbnailsselection.set(a, true);
                                }
                            }

                            unhide();
                        }
                    });

                    View delete = dialog_long_press.findViewById(R.id.btn_file_delete);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            File toBeDeleted = new File(str2);

                            if (toBeDeleted.delete()) {
                                DBfile db_delete = new DBfile(getApplicationContext());
                                db_delete.delete(toBeDeleted.getName());
                                db_delete.closeDB();
                            }
                            rfsh();

                        }
                    });
                    View showDetails = dialog_long_press.findViewById(R.id.btn_file_details);
                    showDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_long_press.dismiss();
                            dispInfo(str2);
                        }
                    });
                    return true;
                }
            });

            // Overrides win over the stored flag; without one, the box shows thumbnailsselection
            // at this row's position.
            if (bselectAll)
                holder.chkBox.setChecked(true);
            else if (bunselectAll) {
                holder.chkBox.setChecked(false);
            } else {
                holder.chkBox.setChecked(thumbnailsselection.get(position));
            }
            holder.txtvw.setText(imagesList.getTitle());

            try {
                // A preview is decoded on the main thread on every bind, and a null result from
                // getPreview clears the image view.
                Uri uri = Uri.fromFile(new File(listed_Paths.get(position).toString()));
                Bitmap bmp = getPreview(uri);

                holder.imgvw.setImageBitmap(bmp);

            } catch (Exception e) {

            }

            return current_row;
        }

        private class DataHolder {
            CheckBox chkBox;
            ImageView imgvw;
            TextView txtvw;
        }
    }

    /**
     * The displayed titles, the selection flags, the shown paths and arrpath are saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The override flags and positioninNavigator are not saved, so after recreation rows bind
        // from thumbnailsselection and positioninNavigator starts at 0.
        outState.putSerializable("imagesDetail", imglst);
        outState.putSerializable("thumbnailsSelection", thumbnailsselection);
        outState.putStringArrayList("listed_Paths", listed_Paths);
        outState.putStringArrayList("arrpath", arrpath);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //to inform about the files that had been restored to new locations
    private void information(){
        // Unlike the other dialogs, this one ignores outside touches. Only the OK button or the
        // back key closes it, and both clear deletedFiles.
        dialog_restore = new Dialog(HiddenImagesListActivity.this, R.style.PauseDialog){
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }
        };
        dialog_restore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_restore.setContentView(R.layout.restore_to_different_loc);
        dialog_restore.show();
        // The back key cancels the dialog, and this listener then clears deletedFiles just as the
        // OK button does.
        dialog_restore.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                deletedFiles.clear();
            }
        });


        ListView lv = (ListView) dialog_restore.findViewById(R.id.listView_restore_to_diff);
        // The adapter reads deletedFiles directly, so the rows are the files recorded during the
        // unhide batch that just ended.
        CustomAdapter adapter = new CustomAdapter(HiddenImagesListActivity.this, R.layout.custom_history_list, deletedFiles);
        lv.setAdapter(adapter);

        View OkBtn = dialog_restore.findViewById(R.id.btn_ok_in_restore_to_diff);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_restore.dismiss();
                deletedFiles.clear();
            }
        });

        LinearLayout ll = (LinearLayout)dialog_restore.findViewById(R.id.ll_total_layout);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the locker chooser is then opened
        // with the EXTRA_PASS extra. A right swipe on the header also lands here.
        super.onBackPressed();
        finish();

        Intent in = new Intent(new Intent(this, ChooseLockerActivity.class));
        in.putExtra(EXTRA_PASS, EXTRA_USER);
        startActivity(in);

    }
}
