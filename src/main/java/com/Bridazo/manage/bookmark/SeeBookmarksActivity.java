/*
 * Lists the titles of bookmarks from the platform browser's bookmark provider, along with the
 * app's header and navigation bar. onCreate sets the layout and calls init to style and wire the
 * section buttons. It then wires the header, settings, home and logo, and starts an AsyncTask. The
 * task shows a blocking progress dialog, queries bookmark rows off the main thread, saves their
 * count in shared preferences and builds one RowItem per title. Back on the main thread, it hands
 * the rows to a CustomListViewAdapter on the ListView. onDestroy cancels the task and dismisses
 * the dialog so neither outlives the screen.
 */
package com.Bridazo.manage.bookmark;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.optimize.privacycleaner.CustomListViewAdapter;
import com.Bridazo.optimize.privacycleaner.RowItem;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.List;

public class SeeBookmarksActivity extends Activity {

    /**
     * Cursor over the bookmark query, obtained through managedQuery so that the activity manages
     * its lifecycle; only the background task uses it.
     */
    private Cursor mycur;

    /**
     * One row per bookmark title. It stays null when no bookmark was found, so it is read only
     * when the first entry is not the placeholder.
     */
    List<RowItem> rowItems;

    /**
     * Titles from the query, or a single placeholder entry when there are none. doInBackground
     * fills it and onPostExecute reads it.
     */
    private List<String> array;

    /**
     * Kept in a field so onDestroy can dismiss the dialog that the task shows.
     */
    private ProgressDialog loadingDialog;
    /**
     * Kept so onDestroy can cancel the load.
     */
    private AsyncTask<Void, Void, Void> bookmarkTask;

    /**
     * Holds one icon, so every row uses images[0].
     */
    public static final Integer[] images = {
            R.drawable.erase_bookmarks_dark
    };

    private Button btnCleanBookmark;
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    private void init() {
        btnCleanBookmark = (Button) findViewById(R.id.btnBookmark);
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

        // Manage gets the highlight color and the other three the dim one. parseColor throws
        // IllegalArgumentException on a malformed color string.
        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        // Each section button starts its home activity through a helper and leaves this screen
        // open beneath it.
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

    private void manageHomeListener() {
        startActivity(new Intent(SeeBookmarksActivity.this, ManageHomeActivity.class));
    }

    private void optimizeHomeListener() {
        startActivity(new Intent(SeeBookmarksActivity.this, OptimizeHomeActivity.class));
    }


    private void recoverHomeListener() {
        startActivity(new Intent(SeeBookmarksActivity.this, RecoverHomeActivity.class));
    }

    private void enhanceHomeListener() {
        startActivity(new Intent(SeeBookmarksActivity.this, EnhanceHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_see_bookmarks);

        init();
        ((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SeeBookmarksActivity.this, SettingsActivity.class));
            }
        });

        // finish() runs before the launch, so this screen closes even if MoreHomeActivity is not
        // yet in the task. CLEAR_TOP then removes anything above an existing instance.
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(new Intent(SeeBookmarksActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Unlike Home, the logo leaves this screen open.
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SeeBookmarksActivity.this, MoreHomeActivity.class));
            }
        });

        // The task keeps its dialog in pd for its own dismissal, while loadingDialog exposes the
        // same dialog to onDestroy.
        bookmarkTask = new AsyncTask<Void, Void, Void>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // Arguments true and false make the dialog indeterminate and not cancelable, so
                // the user waits until onPostExecute or onDestroy dismisses it.
                loadingDialog = pd = ProgressDialog.show(SeeBookmarksActivity.this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait), true, false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // Only title, visit count and bookmark flag are requested. The selection keeps
                // rows flagged as bookmarks, and rows are ordered by visit count.
                final String[] STAR = {android.provider.Browser.BookmarkColumns.TITLE,
                        android.provider.Browser.BookmarkColumns.VISITS,
                        android.provider.Browser.BookmarkColumns.BOOKMARK};
                String where = "bookmark=1";
                mycur = managedQuery(
                        android.provider.Browser.BOOKMARKS_URI, STAR, where,
                        null, "visits");
                // The raw row count is stored under BooKMarksCount in the Counter preferences
                // before the loop counts it down to zero. commit writes synchronously.
                int count = mycur.getCount();
                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("Counter", 0);
                SharedPreferences.Editor edit2 = prefs1.edit();
                edit2.putInt("BooKMarksCount", count);
                edit2.commit();
                int title = mycur.getColumnIndex(Browser.BookmarkColumns.TITLE);

                mycur.moveToFirst();

                array = new ArrayList<String>();

                // moveToFirst returns false on an empty cursor, so an empty result skips the loop.
                // For example, with 3 rows, count starts at 3 and the loop reads the titles of
                // rows 0, 1 and 2, stopping when count reaches 0.
                if (mycur.moveToFirst() && count > 0) {
                    while (count > 0) {
                        array.add(mycur.getString(title));
                        count--;
                        mycur.moveToNext();
                    }
                }
                // A placeholder entry marks that no bookmarks were found
                if (array.size() == 0) {
                    array.add("Sorry No Bookmark");
                }
                // Rows are built only when the first entry is not the placeholder. Only that entry
                // is compared, ignoring case.
                if (!"Sorry No Bookmark".equalsIgnoreCase(array.get(0))) {

                    rowItems = new ArrayList<RowItem>();
                    for (int i = 0; i < array.size(); i++) {
                        // Every row pairs the same icon with one title, in cursor order.
                        RowItem item = new RowItem(images[0], array.get(i));
                        rowItems.add(item);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Any exception from dismissing is swallowed, for example when the dialog's window
                // is already gone, so the list is still filled afterwards.
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception e) {

                }

                // With the placeholder, no adapter is set and the ListView stays empty; the
                // placeholder text itself is never displayed.
                if (!"Sorry No Bookmark".equalsIgnoreCase(array.get(0))) {
                    CustomListViewAdapter adapter = new CustomListViewAdapter(SeeBookmarksActivity.this, R.layout.list_item, rowItems, 2);
                    ((ListView) findViewById(R.id.lvBookmark)).setAdapter(adapter);
                }
            }
        }.execute((Void[]) null);

    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a running doInBackground. It makes the task skip
        // onPostExecute and call onCancelled instead.
        if (bookmarkTask != null)
            bookmarkTask.cancel(false);
        // The dialog is dismissed here because a cancelled task never reaches the dismissal in
        // onPostExecute.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Back defers to the platform, which finishes this activity, and a right swipe on the header
     * takes the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Results from launched activities are ignored; nothing here starts an activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
