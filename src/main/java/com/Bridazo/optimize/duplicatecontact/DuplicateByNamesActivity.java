/*
 * Shows the contacts that ContactManager reports as sharing a name, in a list screen with the
 * app's navigation bar. onCreate reads two flags from the APP_PREF preferences. One path shows a
 * list returned by StorageUtility.getFilterValue. The other runs byDefaultContacts, which restores
 * the list saved under "list" or starts a background scan. Each scan result replaces
 * duplicateContactModels and is pushed into the adapter. A settings screen returning result code
 * 36 starts a new scan, and onDestroy cancels any task and dismisses its dialog.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactAdapter;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateByNamesActivity extends ListActivity {

    /**
     * The list from the latest scan or restored state. It is replaced, not changed in place, and a
     * null result or missing saved list is never stored in it.
     */
    private ArrayList<DuplicateContactModel> duplicateContactModels = new ArrayList<DuplicateContactModel>();
    ArrayList<DuplicateContactModel> arraylist = new ArrayList<DuplicateContactModel>();
    private DuplicateContactAdapter duplicateContactAdapter;
    /**
     * The latest scan task, or null if none has started, as in the stored-filter branch.
     * onSaveInstanceState and onDestroy read it.
     */
    private GetDuplicateContactName mGetDuplicateContactName;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;
    EditText editsearch;
    String[] country;
    String[] rank;
    String[] population;
    ListView list;


    /**
     * Binds the section buttons and title, sets the asset font, highlights Optimize and wires each
     * button to its section's home screen. It must run after setContentView, since the views are
     * looked up in the layout.
     */
    private void init() {
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(tf);
        btnOptimize.setTypeface(tf);
        btnRecover.setTypeface(tf);
        btnEnhance.setTypeface(tf);

        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        //bottom navigation bar listeners
        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageHomeListener();
            }
        });

        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optimizeHomeListener();
            }
        });

        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoverHomeListener();
            }
        });

        btnEnhance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enhanceHomeListener();
            }
        });
    }

    /**
     * Each section listener starts its home screen without finishing this one, so this activity
     * stays in the back stack.
     */
    private void manageHomeListener() {
        startActivity(new Intent(DuplicateByNamesActivity.this, ManageHomeActivity.class));
    }

    private void optimizeHomeListener() {
        startActivity(new Intent(DuplicateByNamesActivity.this, OptimizeHomeActivity.class));
    }

    private void recoverHomeListener() {
        startActivity(new Intent(DuplicateByNamesActivity.this, RecoverHomeActivity.class));
    }

    private void enhanceHomeListener() {
        startActivity(new Intent(DuplicateByNamesActivity.this, EnhanceHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicates_by_name);

        // Both keys default to "NA" when missing, which leads to the default scan. When both
        // values match, the "ByNameHomeActivity" check wins over the "sample_user" check.
        SharedPreferences pref = getSharedPreferences("APP_PREF", MODE_PRIVATE);
        // Both flags are read on every onCreate, including recreates, so the last values written
        // to APP_PREF decide the branch each time.
        String DuplicateByNameFilterData = pref.getString("sample_user", "NA");

        String DuplicateByNameHome = pref.getString("ByNameHomeActivity", "NA");

        // "00" here takes the scan path even when the filter flag is "9999". For example, with
        // ByNameHomeActivity "00" and sample_user "9999", byDefaultContacts runs.
        if (DuplicateByNameHome.equals("00")) {
            Log.e("DDDDDDDDDDDDDDD", "" + DuplicateByNameHome);
            byDefaultContacts(savedInstanceState);

        } else if (DuplicateByNameFilterData.equals("9999")) {
            // show the stored filter result instead of scanning contacts
            init();
            // This branch sets up only the navigation bar and adapter. The header swipe, settings,
            // home and logo handlers are attached only in byDefaultContacts, and no scan task is
            // created here.
            list = (ListView) findViewById(R.id.list);
            duplicateContactManager();
            StorageUtility storageUtility = new StorageUtility();
            // The stored list goes straight to the adapter and is never copied into
            // duplicateContactModels. onSaveInstanceState therefore saves the empty field, but a
            // recreate comes back to this branch as long as the preference is unchanged.
            ArrayList<DuplicateContactModel> arrlst = storageUtility.getFilterValue();
            Log.e("VVVVVVVVVVVVVVVV", "" + arrlst);
            duplicateContactAdapter.setContactmodels(arrlst);
        } else {
            byDefaultContacts(savedInstanceState);
        }

    }

    /**
     * Must run before any setContactmodels call. Each call attaches a different adapter to the
     * list view.
     */
    void duplicateContactManager() {
        duplicateContactAdapter = new DuplicateContactAdapter(this, DuplicateByNamesActivity.this);
        getListView().setAdapter(duplicateContactAdapter);
    }

    /**
     * Runs the name duplicate lookup off the main thread behind a modal dialog, then hands the
     * result to the adapter on the main thread. A cancelled task skips onPostExecute and leaves
     * the current list alone.
     */
    private class GetDuplicateContactName extends AsyncTask<Void, Void, ArrayList<DuplicateContactModel>> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so only onPostExecute or onDestroy removes it.
            pd = ProgressDialog.show(DuplicateByNamesActivity.this, getResources().getString(R.string.loading_Duplicate), getResources().getString(R.string.please_wait), true, false);
        }

        @Override
        protected ArrayList<DuplicateContactModel> doInBackground(Void... params) {
            // Runs on a worker thread, so nothing in this call path may touch views.
            return new ContactManager(DuplicateByNamesActivity.this).getDuplicateIndividualNameCount();
        }

        @Override
        protected void onPostExecute(ArrayList<DuplicateContactModel> duplicateContactModel) {

            // Exceptions from dismiss are swallowed, so the adapter update below still happens.
            try {
                pd.dismiss();
            } catch (Exception e) {

            }
            // A null result becomes an empty list, so the screen empties rather than keeping the
            // previous results, and the adapter never gets null.
            if (duplicateContactModel != null) {
                duplicateContactModels = duplicateContactModel;

            } else {
                duplicateContactModels = new ArrayList<DuplicateContactModel>();

            }
            duplicateContactAdapter.setContactmodels(duplicateContactModels);

        }
    }

    /**
     * Starts a fresh scan. A task still RUNNING is cancelled first, so a stale result cannot
     * arrive after the newer one and overwrite it.
     */
    private void getConatctByName() {
        if (mGetDuplicateContactName != null && mGetDuplicateContactName.getStatus() == AsyncTask.Status.RUNNING) {
            mGetDuplicateContactName.cancel(true);
            mGetDuplicateContactName = null;
        }
        mGetDuplicateContactName = new GetDuplicateContactName();
        mGetDuplicateContactName.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key "list" must match the one read in byDefaultContacts. It is written before super
        // saves the rest of the state.
        // While a scan has not finished, no list is written, so the recreated screen scans again.
        if (mGetDuplicateContactName == null || mGetDuplicateContactName.getStatus() == AsyncTask.Status.FINISHED) {
            outState.putSerializable("list", duplicateContactModels);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from reaching this destroyed activity's adapter, and the
        // dialog is dismissed here because a cancelled task never reaches its own dismiss.
        if (mGetDuplicateContactName != null) {
            mGetDuplicateContactName.cancel(true);
            if (mGetDuplicateContactName.pd != null && mGetDuplicateContactName.pd.isShowing()) {
                mGetDuplicateContactName.pd.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 36 from the settings screen starts a new scan, whichever branch onCreate
        // took. The request code is not checked.
        if (resultCode == 36) {
            getConatctByName();
        }
    }

    /**
     * Full setup for the "00" case and the fallback. It builds the navigation bar and adapter,
     * shows the saved list or starts a scan, then attaches the header swipe and the settings, home
     * and logo handlers. The adapter must exist before the restore branch calls setContactmodels.
     */
    public void byDefaultContacts(Bundle savedInstanceState) {
        init();

        list = (ListView) findViewById(R.id.list);

        duplicateContactManager();
        // With no saved state, as on a first launch, a scan always starts.
        if (savedInstanceState != null) {
            Log.i("", "coming to saved   " + savedInstanceState);
            // A missing key yields null. A new scan is then started.
            duplicateContactModels = (ArrayList<DuplicateContactModel>) savedInstanceState.getSerializable("list");
            if (duplicateContactModels != null) {
                duplicateContactAdapter.setContactmodels(duplicateContactModels);
            } else {
                getConatctByName();
            }
        } else {
            getConatctByName();
        }


        /*header swipe right to go back*/
        LinearLayout header = (LinearLayout) findViewById(R.id.ll_header);
        header.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });

        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this request is handled in onActivityResult by result code alone.
                startActivityForResult(new Intent(DuplicateByNamesActivity.this, SettingsActivity.class), 600);
            }
        });
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish removes this screen first. The second setFlags replaces the first, so
                // only FLAG_ACTIVITY_CLEAR_TOP is set, which finishes any activities above an
                // existing MoreHomeActivity.
                startActivity(new Intent(DuplicateByNamesActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DuplicateByNamesActivity.this, MoreHomeActivity.class));
                // Plays the slide animations for this transition. The logo leaves this screen in
                // the back stack, unlike the home button.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The intent then opens DuplicateContactsHomeActivity, and
        // CLEAR_TOP finishes anything above an existing instance. The header swipe leads here only
        // on the byDefaultContacts path.
        super.onBackPressed();
        Intent intent = new Intent(DuplicateByNamesActivity.this, DuplicateContactsHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
