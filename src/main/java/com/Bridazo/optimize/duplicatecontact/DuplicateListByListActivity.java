/*
 * Shows a group of duplicate contacts passed in through the "models" extra and lets the user merge
 * them. The list is backed by DuplicateCommonListAdapter, which calls back selectAll and removeAll
 * so the select button's label and flag stay in step with the rows. Next sends only the selected
 * contacts, at least two, to CustomMergeContact. showMergeDialog offers either a quick merge of
 * the whole group, run by MergeAndDeleteAsyncTask through ContactManager, or a custom merge of the
 * whole group. When the quick merge ends, or a child screen returns result code 36, this screen
 * sets 36 as its own result and finishes, so a chain of screens closes together. Further helpers
 * query the contact provider and read phone numbers and emails into RemoPhoneNumber and RemoEmail
 * lists.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.Bridazo.utility.duplicatecontactmanager.DuplicateCommonListAdapter;
import com.Bridazo.utility.duplicatecontactmanager.RemoEmail;
import com.Bridazo.utility.duplicatecontactmanager.RemoPhoneNumber;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own adapter listener; it is handed to the adapter constructor in onCreate.
 */
public class DuplicateListByListActivity extends Activity implements DuplicateCommonListAdapter.UpdateSlelectAllOrRemoveListener {

    /**
     * contactModels holds the group received from the starting intent. The quick merge and the
     * custom merge branch of the dialog work on this whole list, while Next uses only the
     * adapter's selection.
     */
    private ArrayList<ContactModel> contactModels,contactModels1;
    /**
     * Tracks whether every row is selected. It is flipped by the button and by the adapter
     * callbacks, and it decides which way the next button press goes.
     */
    private boolean selectAll = false;
    private Button selectAllBtn;

    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;
    final Object syncMonitor="SyncMonitor";
    String syncFileName;
    /**
     * Result code that signals a finished merge. It travels back through onActivityResult and
     * setResult so each screen in the chain can finish.
     */
    public  static final int MERGE_INTENT_RESPONSECODE=36;
    private DuplicateCommonListAdapter contactListAdapter;
    /**
     * Styles the navigation bar like the other duplicate screens: the asset font on all four
     * buttons, Optimize highlighted and the rest dimmed. Each click opens its section home
     * activity on top of this one.
     */
    private void init(){
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(tf);
        btnOptimize.setTypeface(tf);
        btnRecover.setTypeface(tf);
        btnEnhance.setTypeface(tf);

        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));

        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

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
     * Each helper only starts its section home activity and leaves this screen on the back stack.
     */
    private void manageHomeListener() {
        Intent i = new Intent(this, ManageHomeActivity.class);
        startActivity(i);
    }
    private void optimizeHomeListener() {
        Intent i = new Intent(this, OptimizeHomeActivity.class);
        startActivity(i);
    }
    private void recoverHomeListener() {
        Intent i = new Intent(this, RecoverHomeActivity.class);
        startActivity(i);
    }
    private void enhanceHomeListener() {
        Intent i = new Intent(this, EnhanceHomeActivity.class);
        startActivity(i);
    }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_duplicates_list_by_list);
      // The cast expects the extra to hold an ArrayList of ContactModel. If the extra is absent,
      // contactModels is null and null is passed to the adapter.
      contactModels = (ArrayList<ContactModel>) getIntent().getSerializableExtra("models");
      Map<String, List<ContactModel>> sectionedContacts=new HashMap<>();
      List<ContactModel> mergedContacts=new ArrayList<>();

      init();
      ListView lvModelList = (ListView) findViewById(R.id.lv_duplicate_list_by_list);
      // This activity is passed for all three constructor arguments, which is how the adapter can
      // call selectAll and removeAll back here.
      contactListAdapter = new DuplicateCommonListAdapter(this, this, this);
      contactListAdapter.setContactModel(contactModels);
      lvModelList.setAdapter(contactListAdapter);

      // The informational merge popup is shown every time the screen is created, on top of the
      // freshly filled list.
      mergePopUp();

      LinearLayout header = (LinearLayout)findViewById(R.id.ll_header);
      selectAllBtn = (Button) findViewById(R.id.btn_select_all);
      selectAllBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Toggle example: with selectAll false, a press selects every row, sets the flag to
              // true and relabels the button to deselect; the next press reverses all three.
              if(selectAll){
                  contactListAdapter.updateSelectAll(false);
                  selectAll = false;
                  selectAllBtn.setText(getResources().getString(R.string.select_all));
              }else{
                  contactListAdapter.updateSelectAll(true);
                  selectAll = true;
                  selectAllBtn.setText(getResources().getString(R.string.deselect_all));
              }

          }
      });

      findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Example: with one row checked, the toast asks for two records. With two or more
              // checked, the selection goes to CustomMergeContact with needToDelete true under
              // request code 600, and a result code of 36 is handled in onActivityResult.
              if(contactListAdapter.getSelectedContact().size()>=2){
                  Log.i("","countttttttttttttt  "+contactListAdapter.getSelectedContact().size());
                  Intent intent = new Intent(DuplicateListByListActivity.this, CustomMergeContact.class);
                  intent.putExtra("models",contactListAdapter.getSelectedContact());
                  Log.e("HHHHHHHHHHHHHHHHHH",""+contactListAdapter.getSelectedContact());
                  intent.putExtra("needToDelete",true);
                  startActivityForResult(intent, 600);
                  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
              }else{
                  Toast.makeText(DuplicateListByListActivity.this,getResources().getString(R.string.select_two_records), Toast.LENGTH_SHORT).show();
              }

          }
      });

      header.setOnTouchListener(new OnSwipeTouchListener()
      {
          @Override
          public void onSwipeRight() {
              onBackPressed();

          }

      });
      findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              startActivityForResult(new Intent(DuplicateListByListActivity.this, SettingsActivity.class), 600);
          }
      });

      findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Finishes this screen before opening MoreHomeActivity, so it is not left on the
              // stack behind home.
              finish();
              startActivity(new Intent(DuplicateListByListActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          }

      });
      findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view)
          {
              startActivity(new Intent(DuplicateListByListActivity.this, MoreHomeActivity.class));
          }
      });

  }

    /**
     * Asks how to merge the whole group. Quick merge runs in the background and then returns
     * result 36. Custom merge hands all of contactModels, not just the selection, to
     * CustomMergeContact with the same mergeAndDelete flag.
     */
    private void showMergeDialog(final boolean mergeAndDelete)
     {

        // Overriding onTouchEvent dismisses the dialog on any touch that none of its views
        // consumes, such as a tap outside the content.
        final Dialog chnCustom = new Dialog(this, R.style.PauseDialog)
        {
            @Override
            public boolean onTouchEvent(MotionEvent event){
                dismiss();
                return true;
            }
        };

        chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chnCustom.setCancelable(true);
        chnCustom.setContentView(R.layout.merge_contacts_alert);
        LinearLayout totalLayout = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
        final RadioButton rbQuickMerge=(RadioButton)chnCustom.findViewById(R.id.radio_quick_merge);
        final RadioButton rbCustomMerge=(RadioButton)chnCustom.findViewById(R.id.radio_custom_merge);
        Button dialogButtonOK = (Button) chnCustom.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel= (Button) chnCustom.findViewById(R.id.dialogButtonCancel);
        // An empty click listener makes the content layout consume taps, so taps inside the dialog
        // never reach onTouchEvent and do not dismiss it.
        totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chnCustom.dismiss();
            }
        });
       dialogButtonOK.setOnClickListener(new View.OnClickListener()
       {
         @Override
         public void onClick(View v) {
         // Dismissed first in both branches, since the quick merge ends by finishing this activity
         // and the custom merge opens another screen.
         chnCustom.dismiss();
             if (rbQuickMerge.isChecked())
             {
               new MergeAndDeleteAsyncTask(mergeAndDelete).execute();

             } else
             {
                 Intent intent = new Intent(DuplicateListByListActivity.this, CustomMergeContact.class);
                 intent.putExtra("models", contactModels);
                 intent.putExtra("needToDelete", mergeAndDelete);
                 startActivityForResult(intent, 600);
             }
         }
       });
            chnCustom.show();
    }
    /**
     * Shows the merge_popup notice with a single OK button. OK, a tap outside the content, or the
     * back key (the dialog is cancelable) dismisses it, and nothing else happens.
     */
    private void mergePopUp() {

        final Dialog chnCustomMerge = new Dialog(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };

        chnCustomMerge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chnCustomMerge.setCancelable(true);
        chnCustomMerge.setContentView(R.layout.merge_popup);
        LinearLayout totalLayout = (LinearLayout) chnCustomMerge.findViewById(R.id.ll_total_layout);
        Button dialogButtonOK = (Button) chnCustomMerge.findViewById(R.id.dialogButtonOK);

        totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chnCustomMerge.dismiss();
            }
        });
        chnCustomMerge.show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Only result code 36 is acted on. Any other result, such as a return from settings,
        // leaves this screen open with its list unchanged.
        if (resultCode == MERGE_INTENT_RESPONSECODE)
        {
            // Passing 36 on before finishing lets the screen that started this one close as well.
            setResult(MERGE_INTENT_RESPONSECODE);
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * DatabaseHelper creates the sync table that maps a person id to a sync id
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Opens or creates syncdata.db at version 1; onCreate below runs only when the database
         * file does not yet exist.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each person id can appear only once, as the primary key, and the UNIQUE constraint
            // makes an insert fail when a sync id is already linked to another person.
            String sql = "CREATE TABLE " + SYNCDATA_TABLE_NAME + " (" +
                    PERSONID + " INTEGER PRIMARY KEY," +
                    SYNCID + " TEXT UNIQUE);";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    private static final int DATABASE_VERSION = 1;
    static final String SYNCDATA_TABLE_NAME = "sync";
    static final String SYNCID = "syncid";
    static final String PERSONID = "person";
    static final String DATABASE_NAME = "syncdata.db";

    /**
     * Called by the adapter. It keeps the flag and label in step with rows that are all selected,
     * so the next button press deselects them.
     */
    @Override
    public void selectAll() {
        selectAll = true;
        selectAllBtn.setText("Deselect All");
    }

    @Override
    public void removeAll() {
        selectAll = false;
        selectAllBtn.setText("Select All");
    }
    /**
     * Keeps the ContactManager merge call off the main thread. onPostExecute then runs on the main
     * thread, where setResult and finish are called.
     */
    private class MergeAndDeleteAsyncTask extends AsyncTask<Void, Void, Void> {

        private boolean mergeAndDelete = false;
        private MergeAndDeleteAsyncTask(boolean mergeAndDelete) {
            this.mergeAndDelete = mergeAndDelete;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Merges every contact in contactModels regardless of the list selection, passing
            // along the mergeAndDelete flag chosen in the dialog.
            new ContactManager(DuplicateListByListActivity.this).mergeContact(contactModels, mergeAndDelete);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Returns 36, the same code onActivityResult forwards, so the caller can close too.
            setResult(MERGE_INTENT_RESPONSECODE);
            finish();
        }
    }
    /**
     * Selection strings for the Contacts table: the first keeps contacts in visible groups, the
     * second also requires at least one phone number.
     */
    protected static final String SELECTION = android.provider.ContactsContract.Contacts.IN_VISIBLE_GROUP + "='1'";
    protected static final String SELECTION_HAS_PHONE = android.provider.ContactsContract.Contacts.IN_VISIBLE_GROUP + "='1' AND " + android.provider.ContactsContract.Contacts.HAS_PHONE_NUMBER + "='1'";
    ProgressDialog progressBarExport;
    /**
     * Returns an open cursor with every column, because the projection is null, and the caller
     * must close it. Sort example: on API 11 and later rows are ordered by sort_key, below that by
     * display_name.
     */
    private Cursor getAllContacts(boolean loadOnlyHasNumberContact) {

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver cr = getApplicationContext().getContentResolver();
        String orderBy = null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
            orderBy = "sort_key";

        } else {
            orderBy = "display_name";
        }
        Cursor mCur = cr.query(uri,
                null,
                loadOnlyHasNumberContact ? SELECTION_HAS_PHONE :SELECTION,
                null,
                orderBy);

        return mCur;

    }
    /**
     * From Honeycomb on, the URI is returned unchanged. Below it, the URI is resolved through
     * lookupContact, which returns null when no contact matches.
     */
    public Uri getContactURI(Uri contactUriNotJelly) {
        int apiChange=Build.VERSION_CODES.HONEYCOMB;
        Uri contactUri;
        if (Build.VERSION.SDK_INT >= apiChange) {
           return contactUriNotJelly;
        } else {
            contactUri = ContactsContract.Contacts.lookupContact(getApplicationContext().getContentResolver(), contactUriNotJelly);
        }
        return contactUri;
    }

    /**
     * Reads phone rows by column position in the order of
     * ContactManager.ContactPhoneQuery.PROJECTION: 0 id, 1 number, 2 type, 3 label. A null or
     * empty cursor gives an empty list, and a non-null cursor is closed either way.
     */
    private ArrayList<RemoPhoneNumber> getRemoNumbers(Uri contactUri)
    {
        ArrayList<RemoPhoneNumber> phoneNumberArrayList = new ArrayList<RemoPhoneNumber>();

        Cursor cursor = getContactNumbers(contactUri);
        // Checking getCount first matters because the do-while body reads a row before moveToNext
        // is tested; without the check, an empty cursor would be read.
        if (cursor != null && cursor.getCount() > 0) {
            // move to first
            cursor.moveToFirst();

            do {

                RemoPhoneNumber contactNumber = new RemoPhoneNumber();

                // get the id
                contactNumber.id = cursor.getInt(0);
                // get the phone number
                contactNumber.number = cursor.getString(1);
                //get phone label
                contactNumber.label = cursor.getString(3);
                // get the type
                contactNumber.type = cursor.getInt(2);

                phoneNumberArrayList.add(contactNumber);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            // close the cursor
            cursor.close();
        }

        return phoneNumberArrayList;
    }

    /**
     * Get the number phone mimetype cursor from contact content provider
     *
     * @param uri The contact uri
     * @return The Cursor
     */
    public Cursor getContactNumbers(Uri uri) {
        ContentResolver cr = getApplicationContext().getContentResolver();
        // The MIMETYPE filter keeps only phone data rows, so the uri has to address rows that
        // carry a MIMETYPE column.
        return cr.query(uri,
                ContactManager.ContactPhoneQuery.PROJECTION,
                ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
                null,
                null);

    }
    /**
     * Email counterpart of getRemoNumbers, reading columns by position: 0 id, 1 address, 2 type, 3
     * label. A null or empty cursor gives an empty list, and a non-null cursor is always closed.
     */
    private ArrayList<RemoEmail> getRemoEmail(Uri contactUri)
    {
        ArrayList<RemoEmail> emailArrayList = new ArrayList<RemoEmail>();

        Cursor cursor = getContactEmails(contactUri);
        if (cursor != null && cursor.getCount() > 0) {
            // move to first
            cursor.moveToFirst();

            do {

                RemoEmail contactEmail = new RemoEmail();

                // get the id
                contactEmail.id = cursor.getInt(0);
                // get the email
                contactEmail.emailAddress = cursor.getString(1);
                //get the label
                contactEmail.label = cursor.getString(3);
                // get the type
                contactEmail.type = cursor.getInt(2);

                emailArrayList.add(contactEmail);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            // close the cursor
            cursor.close();
        }

        return emailArrayList;
    }

    /**
     * Get the email mimetype cursor from contact content provider
     *
     * @param uri The contact uri
     * @return The Cursor
     */
    public Cursor getContactEmails(Uri uri) {
        ContentResolver cr = getApplicationContext().getContentResolver();
        // The selection keeps only email data rows, so the uri has to address rows that carry a
        // MIMETYPE column.
        return cr.query(uri,
                ContactManager.ContactEmailQuery.PROJECTION,
                ContactsContract.CommonDataKinds.Email.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'",
                null,
                null);

    }
}
