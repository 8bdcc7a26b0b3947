/*
 * Shows the phone numbers and email addresses of one contact picked from the duplicate list and
 * lets the user open the system contact editor for it. onCreate reads the serialized ContactModel
 * from the launching intent, sets the title and wires the navigation bar, swipe, settings and edit
 * handlers. onResume then reloads the contact through ContactManager by its id and uri, and
 * updateDetails rebuilds the number and email rows from it. The edit button runs an AsyncTask that
 * resolves the contact's URI off the main thread and then starts an ACTION_EDIT intent, so coming
 * back from the editor triggers onResume and shows the updated details.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.Bridazo.utility.duplicatecontactmanager.ContactModel;
import com.Bridazo.utility.duplicatecontactmanager.RemoEmail;
import com.Bridazo.utility.duplicatecontactmanager.RemoPhoneNumber;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateListDetailActivity extends Activity {

    private LayoutInflater mLayoutInflater;
    /**
     * Contact on display: first deserialized from the intent in onCreate, then replaced in every
     * onResume by a fresh copy loaded through ContactManager.
     */
    private ContactModel mContactModel;
    private TextView mTitleTextView;
    private LinearLayout mNameLayout;
    private LinearLayout mNumberLayout;
    private LinearLayout mEmailLayout;
    private TextView mPhoneTitleTextView;
    private TextView mEmailTitleTextView;
    private Button editBtn;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    /**
     * Binds the edit and navigation bar buttons, loads the font from assets and colours the bar
     * with the Optimize tab highlighted and the other three dimmed, as this screen sits under the
     * Optimize section. It must run after setContentView, because every lookup here reads the
     * inflated layout.
     */
    private void init()
    {
        editBtn = (Button)findViewById(R.id.btn_edit);

        // Navigation Bar Buttons
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

        Typeface font = Typeface.createFromAsset( getAssets(), "fonts/remo_font.ttf" );
        btnManage.setTypeface( font );
        btnOptimize.setTypeface( font );
        btnRecover.setTypeface( font );
        btnEnhance.setTypeface( font );


        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        // Each tab starts its section's home activity on top of this one without finishing this
        // screen.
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

    private void manageHomeListener()
    {
        Intent intent = new Intent(this, ManageHomeActivity.class);
        startActivity(intent);
    }

    private void optimizeHomeListener()
    {
        Intent intent = new Intent(this, OptimizeHomeActivity.class);
        startActivity(intent);
    }

    private void recoverHomeListener()
    {
        Intent intent = new Intent(this, RecoverHomeActivity.class);
        startActivity(intent);
    }

    private void enhanceHomeListener()
    {
        Intent intent = new Intent( this, EnhanceHomeActivity.class );
        startActivity( intent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_duplicates_list_detail );

        mLayoutInflater = LayoutInflater.from( this );
        // The caller must pass the contact as a Serializable extra under the "contactValue" key;
        // onResume later uses this model's id and uri to reload it.
        mContactModel = (ContactModel) getIntent().getSerializableExtra("contactValue");

        mTitleTextView = (TextView) findViewById( R.id.tv_title );
        mNumberLayout = (LinearLayout) findViewById( R.id.ll_number );
        mEmailLayout = (LinearLayout) findViewById( R.id.ll_email );
        mPhoneTitleTextView = (TextView) findViewById( R.id.tv_phone_title );
        mEmailTitleTextView = (TextView) findViewById( R.id.tv_email_title );

        // The title is written only when a name field is present: an empty name clears the title,
        // while a null name leaves the layout's default text.
        if( mContactModel != null )
        {
            if( mContactModel.name != null )
            {
                if( ! TextUtils.isEmpty( mContactModel.name )) {
                    mTitleTextView.setText( mContactModel.name );
                } else {
                    mTitleTextView.setText( "" );
                }
            }
        }

        init();


        ( (LinearLayout) findViewById(R.id.ll_header) ).setOnTouchListener(new OnSwipeTouchListener(){

            @Override
            public void onSwipeRight() {
                onBackPressed();
            }

        });

        findViewById(R.id.ib_settings).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult( new Intent( DuplicateListDetailActivity.this, SettingsActivity.class ), 600 );
            }
        } );

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditConatct();
            }
        });


        mLayoutInflater = LayoutInflater.from( this );
        mContactModel = (ContactModel) getIntent().getSerializableExtra("contactValue");

        mTitleTextView = (TextView) findViewById( R.id.tv_title );

        if( mContactModel != null )
        {
            if( mContactModel.name != null )
            {
                if( ! TextUtils.isEmpty( mContactModel.name )) {
                    mTitleTextView.setText( mContactModel.name );
                } else {
                    mTitleTextView.setText( "" );
                }
            }
        }

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, then opens More home; the last flag set,
                // FLAG_ACTIVITY_CLEAR_TOP, brings an existing instance forward and clears the
                // activities above it.
                finish();
                Intent intent = new Intent( DuplicateListDetailActivity.this, MoreHomeActivity.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity( intent );
            }
        });

        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the home button, the logo opens More home without finishing this screen.
                startActivity( new Intent( DuplicateListDetailActivity.this, MoreHomeActivity.class ) );
            }
        });
    }

    /**
     * Runs after onCreate and again whenever the user returns, for instance from the contact
     * editor, so the contact is fetched anew by the current model's id and uri and all rows are
     * redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mContactModel = new ContactManager( this ).getContactDetail(mContactModel.id, mContactModel.uri);

        updateDetails();

    }

    /**
     * A new task is created on each call because an AsyncTask instance can be executed only once.
     */
    private void openEditConatct(){
        EidtConatctAsyncTask worker = new EidtConatctAsyncTask();
        worker.execute();
    }

    private void updateDetails() {
        // Both layouts are emptied first because this runs on every resume; without it each return
        // would append a second copy of every row.
        mNumberLayout.removeAllViews();
        mEmailLayout.removeAllViews();

        ArrayList< RemoPhoneNumber > remoPhoneNumbers = mContactModel.phoneNumbers;

        if( remoPhoneNumbers != null )
        {
            // A null or empty list hides the phone heading; null entries or entries with a null
            // number are skipped but leave the heading visible.
            if( remoPhoneNumbers.size() > 0 )
            {
                for ( int index = 0; index < remoPhoneNumbers.size(); index++ )
                {
                    RemoPhoneNumber remoPhoneNumber = remoPhoneNumbers.get( index );
                    if( remoPhoneNumber != null )
                    {
                        if( remoPhoneNumber.number != null )
                        {
                            View rowView = mLayoutInflater.inflate( R.layout.duplicate_contact_list_row, null );

                            TextView textView = (TextView) rowView.findViewById( R.id.name );
                            // A non-empty type label from ContactManager is appended in
                            // parentheses, e.g. number 5551234 with label Home reads "5551234(
                            // Home )"; an empty label shows the bare number.
                            if( TextUtils.isEmpty( ContactManager.getPhoneType( remoPhoneNumber.type ) )) {
                                textView.setText( remoPhoneNumber.number );
                            } else {
                                textView.setText( remoPhoneNumber.number + "( " + ContactManager.getPhoneType( remoPhoneNumber.type ) + " )" );
                            }
                            mNumberLayout.addView( rowView );
                        }
                    }
                }

            }
            else
            {
                mPhoneTitleTextView.setVisibility( View.GONE );
            }
        }
        else
        {
            mPhoneTitleTextView.setVisibility( View.GONE );
        }

        ArrayList< RemoEmail > remoEmails = mContactModel.remoEmails;

        if( remoEmails != null )
        {
            // The email heading follows the same hiding rule as the phone heading.
            if( remoEmails.size() > 0 )
            {
                for ( int index = 0; index < remoEmails.size(); index++ )
                {
                    RemoEmail remoEmail = remoEmails.get( index );
                    if( remoEmail != null )
                    {
                        if( remoEmail.emailAddress != null )
                        {
                            // Email rows reuse the phone row layout and the same label rule,
                            // taking the label from getEmailType.
                            View rowView = mLayoutInflater.inflate( R.layout.duplicate_contact_list_row, null );

                            TextView textView = (TextView) rowView.findViewById( R.id.name );
                            if( TextUtils.isEmpty( ContactManager.getEmailType( remoEmail.type ))) {
                                textView.setText( remoEmail.emailAddress );
                            } else {
                                textView.setText( remoEmail.emailAddress + "( " + ContactManager.getEmailType( remoEmail.type ) + " )" );
                            }
                            mEmailLayout.addView( rowView );
                        }
                    }
                }

            }
            else
            {
                mEmailTitleTextView.setVisibility( View.GONE );
            }
        }
        else
        {
            mEmailTitleTextView.setVisibility( View.GONE );
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the editor only when the contact has a uri value and a non-negative id.
     */
    private class OnEditClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (mContactModel.uri != null && mContactModel.id >= 0) {
                openEditConatct();
            }
        }

    }

    /**
     * Keeps the ContactManager lookup off the UI thread, then starts the editor from
     * onPostExecute, which runs back on the UI thread.
     */
    private class EidtConatctAsyncTask extends AsyncTask< Void, Void, Uri>{

        @Override
        protected Uri doInBackground(Void... params) {
            ContactManager mContactManager = new ContactManager(DuplicateListDetailActivity.this);

            // getLookupUri combines the numeric id with the model's uri string as the lookup key;
            // ContactManager.getContactURI then turns that lookup URI into the URI handed to the
            // editor.
            Uri uri=   mContactManager.getContactURI(ContactsContract.Contacts.getLookupUri( mContactModel.id , mContactModel.uri));
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute( uri );

            Intent intent = new Intent(Intent.ACTION_EDIT,
                    uri );
            // This extra asks the contacts editor to close once saving completes, returning the
            // user here so onResume shows the saved values.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            startActivity(intent);
        }
    }
}
