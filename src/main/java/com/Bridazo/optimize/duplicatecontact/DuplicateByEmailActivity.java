/*
 * Shows the contacts that ContactManager reports as sharing an email address, in a list screen
 * with the app's navigation bar. onCreate sets up the bar, attaches a DuplicateContactAdapter,
 * then either restores the list saved under "list" or starts a background scan. Each scan result
 * replaces duplicateContactModels and is pushed into the adapter. onSaveInstanceState stores that
 * list only when no scan is under way. A settings screen returning result code 36 starts a new
 * scan, and onDestroy cancels any task and dismisses its dialog. The adapter must exist before any
 * setContactmodels call.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class DuplicateByEmailActivity extends ListActivity {

    /**
     * The list the adapter shows. Each finished scan or restored state replaces it rather than
     * changing it, and a null result or missing saved list becomes a new empty list, so it is not
     * left null after onCreate.
     */
    private ArrayList<DuplicateContactModel> duplicateContactModels = new ArrayList<DuplicateContactModel>();
    private DuplicateContactAdapter duplicateContactAdapter;
    /**
     * The latest scan task, or null if none has started. onSaveInstanceState reads its status, and
     * onDestroy reads its status and dialog.
     */
    private getDuplicateContactEmail mGetDuplicateContactEmail;
    private Button btnManage,btnOptimize,btnRecover,btnEnhance;
    private TextView tvAppTitle;

    /**
     * Binds the four section buttons and the title, gives them the asset font, highlights Optimize
     * and dims the others. It must run after setContentView, because findViewById finds nothing
     * before the layout is set.
     */
    private void init() {
        this.btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        this.btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        this.btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        this.btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        this.tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));
        // The font must exist in the app's assets at this path.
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
    private void manageHomeListener(){
        startActivity(new Intent(DuplicateByEmailActivity.this, ManageHomeActivity.class));
    }

    private void optimizeHomeListener(){
        startActivity(new Intent(DuplicateByEmailActivity.this, OptimizeHomeActivity.class));
    }

    private void recoverHomeListener(){
        startActivity(new Intent(DuplicateByEmailActivity.this, RecoverHomeActivity.class));
    }

    private void enhanceHomeListener(){
        startActivity(new Intent(DuplicateByEmailActivity.this, EnhanceHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The by-name layout is reused here. It must hold the list view that getListView looks up,
        // plus the header, settings, logo and navigation views found below.
        setContentView(R.layout.activity_duplicates_by_name);
        init();
        // The adapter is created here because the restore branch below calls setContactmodels on
        // it.
        duplicateContactManager();
        if (savedInstanceState != null) {
            // The key must match onSaveInstanceState. After a recreate the saved list is shown
            // instead of scanning again. If the key is absent this is null and the scan runs
            // again.
            duplicateContactModels = (ArrayList<DuplicateContactModel>) savedInstanceState.getSerializable("list");
            if (duplicateContactModels != null) {
                duplicateContactAdapter.setContactmodels(duplicateContactModels);
            } else {
                duplicateContactModels = new ArrayList<DuplicateContactModel>();
                getContactByEmail();
            }
        } else {
            getContactByEmail();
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
                // onActivityResult ignores request code 600; only the result code decides whether
                // to scan again.
                startActivityForResult(new Intent(DuplicateByEmailActivity.this, SettingsActivity.class), 600);
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes this screen first. The second setFlags call replaces the first,
                // so the intent carries only FLAG_ACTIVITY_CLEAR_TOP, which finishes any
                // activities above an existing MoreHomeActivity.
                finish();
                startActivity(new Intent(DuplicateByEmailActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the home button, the logo leaves this screen in the back stack.
                DuplicateByEmailActivity.this.startActivity(new Intent(DuplicateByEmailActivity.this, MoreHomeActivity.class));
            }
        });

    }

    /**
     * Must run before any setContactmodels call. Calling it again attaches a different adapter to
     * the list view.
     */
    public void duplicateContactManager() {
        duplicateContactAdapter = new DuplicateContactAdapter(this, DuplicateByEmailActivity.this);
        getListView().setAdapter(duplicateContactAdapter);
    }

    /**
     * Runs the email duplicate lookup off the main thread behind a modal dialog, then hands the
     * result to the adapter on the main thread. Once cancelled, AsyncTask skips onPostExecute, so
     * a cancelled scan leaves the current list unchanged.
     */
    public class getDuplicateContactEmail extends AsyncTask<Void, Void, ArrayList<DuplicateContactModel>> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user waits until onPostExecute or onDestroy
            // dismisses it.
            pd = ProgressDialog.show(DuplicateByEmailActivity.this, getResources().getString(R.string.loading_Duplicate), getResources().getString(R.string.please_wait), true, false);
        }

        @Override
        protected ArrayList<DuplicateContactModel> doInBackground(Void... params) {
            // Runs on a worker thread, so nothing in this call path may touch views.
            return new ContactManager(DuplicateByEmailActivity.this).getDuplicateIndividualEmailCount();
        }

        @Override
        protected void onPostExecute(ArrayList<DuplicateContactModel> duplicateContactEmailPojos) {
            super.onPostExecute(duplicateContactEmailPojos);
            // Any exception from dismiss is ignored, so the list below is still updated.
            try {
                pd.dismiss();
            } catch (Exception e) {

            }
            // A null result becomes an empty list, so neither the field nor the adapter gets null.
            // A lookup that returns null therefore shows an empty screen, not the previous
            // results.
            if (duplicateContactEmailPojos != null) {
                duplicateContactModels = duplicateContactEmailPojos;
            } else {
                duplicateContactModels = new ArrayList<DuplicateContactModel>();
            }
            duplicateContactAdapter.setContactmodels(duplicateContactModels);
        }
    }


    /**
     * Starts a fresh scan. A task still RUNNING is cancelled first, so its result cannot arrive
     * after the newer one and overwrite it.
     */
    private void getContactByEmail() {
        if (mGetDuplicateContactEmail != null && mGetDuplicateContactEmail.getStatus() == AsyncTask.Status.RUNNING) {
            mGetDuplicateContactEmail.cancel(true);
            mGetDuplicateContactEmail = null;
        }
        mGetDuplicateContactEmail = new getDuplicateContactEmail();
        mGetDuplicateContactEmail.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only when no scan was started or the last one finished. During a scan nothing is
        // stored, so onCreate finds no list and scans again.
        if (mGetDuplicateContactEmail == null || mGetDuplicateContactEmail.getStatus() == AsyncTask.Status.FINISHED) {
            outState.putSerializable("list", duplicateContactModels);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from reaching this destroyed activity's adapter. The
        // dialog is dismissed here because a cancelled task never reaches its own dismiss.
        if (mGetDuplicateContactEmail != null) {
            mGetDuplicateContactEmail.cancel(true);
            if (mGetDuplicateContactEmail.pd != null && mGetDuplicateContactEmail.pd.isShowing()) {
                mGetDuplicateContactEmail.pd.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 36 starts a new scan. Any other result keeps the current list.
        if (resultCode == 36) {
            getContactByEmail();
        }
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity. The intent then opens DuplicateContactsHomeActivity, and
        // CLEAR_TOP finishes anything above an existing instance of it. The header swipe also ends
        // up here.
        super.onBackPressed();
        Intent intent = new Intent(DuplicateByEmailActivity.this, DuplicateContactsHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
