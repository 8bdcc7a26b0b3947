/*
 * Shows two lists, one of successful locker logins and one of failed ones. Both are read once in
 * onCreate from DBLockerLoginHistory and DBLockerFailedLoginHistory. The first two columns of each
 * cursor row become a HistoryData, and rows are added in reverse cursor order. Each list is bound
 * to a CustomAdapter that fills a custom_history_list row from the item's login type and time. The
 * clear button deletes both tables and then restarts this activity, so the new instance re-queries
 * and shows the emptied lists.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.filelock.DBLockerFailedLoginHistory;
import com.Bridazo.utility.filelock.DBLockerLoginHistory;
import com.Bridazo.utility.filelock.HistoryData;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

/*******************************************************************************
 Name            : LockerSettingsLoginHistoryActivity.java
 Description 		 : Activity to show all the failed attempts and successful attempts of Locker app.
 ********************************************************************************/

public class LockerSettingsLoginHistoryActivity extends Activity {
    private TextView heading;
    /**
     * Both helpers are kept as fields because the clear button uses them again after onCreate has
     * returned.
     */
    private DBLockerLoginHistory dbLoginHistory = null;
    private DBLockerFailedLoginHistory dbFailedLoginHistory = null;
    /**
     * One cursor field serves both queries in turn; the first cursor is closed before the field is
     * reassigned.
     */
    private Cursor cursor = null;
    private ListView lvHistoryData = null;
    private ListView lvFailedHistoryData = null;

    /**
     * Backing lists for the two adapters; they are filled only in onCreate and are never refreshed
     * in place.
     */
    private ArrayList<HistoryData> loginData = new ArrayList<HistoryData>();
    private ArrayList<HistoryData> failedLoginData = new ArrayList<HistoryData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_locker_loginhistory);
        heading = (TextView) findViewById(R.id.tvHeader);
        heading.setText(getResources().getText(R.string.locker));
        View llHeader = findViewById(R.id.ll_header);
        llHeader.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        lvHistoryData = (ListView) findViewById(R.id.listView_login_history);
        lvFailedHistoryData = (ListView) findViewById(R.id.listView_login_history_failed);
        dbLoginHistory = new DBLockerLoginHistory(LockerSettingsLoginHistoryActivity.this);
        // A null cursor is allowed and leaves the successful-login list empty.
        cursor = dbLoginHistory.getLoginHistory();
        dbLoginHistory.closeDB();
        if (cursor != null) {
            int cursorCount = cursor.getCount();
            // Newest entries first
            for (int i = cursorCount - 1; i >= 0; i--) {
                cursor.moveToPosition(i);
                // Only columns 0 and 1 are read, so the query must return at least two string
                // columns.
                HistoryData historyData = new HistoryData(cursor.getString(0).toString(), cursor.getString(1).toString());
                loginData.add(historyData);
            }
            cursor.close();
        }
        CustomAdapter customAdapter = new CustomAdapter(LockerSettingsLoginHistoryActivity.this, R.layout.custom_history_list,
                loginData);
        lvHistoryData.setAdapter(customAdapter);
        dbFailedLoginHistory = new DBLockerFailedLoginHistory(LockerSettingsLoginHistoryActivity.this);
        // The failed-login table is read the same way into its own list, again in reverse order.
        cursor = dbFailedLoginHistory.getLoginHistory();
        dbFailedLoginHistory.closeDB();
        if (cursor != null) {
            int cursorCount = cursor.getCount();
            for (int i = cursorCount - 1; i >= 0; i--) {
                cursor.moveToPosition(i);
                HistoryData historyData = new HistoryData(cursor.getString(0).toString(), cursor.getString(1).toString());
                failedLoginData.add(historyData);
            }
            cursor.close();
        }
        CustomAdapter customAdapterFailed = new CustomAdapter(LockerSettingsLoginHistoryActivity.this, R.layout.custom_history_list,
                failedLoginData);
        lvFailedHistoryData.setAdapter(customAdapterFailed);
        findViewById(R.id.btn_clear_login_history).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each delete returns a row count. The toast appears only if at least one row was
                // removed from either table, so clearing two empty tables shows nothing.
                int successfullLoginCount = dbLoginHistory.delete();
                int failedlLoginCount = dbFailedLoginHistory.delete();
                if (successfullLoginCount > 0 || failedlLoginCount > 0) {
                    Toast.makeText(LockerSettingsLoginHistoryActivity.this,
                            getResources().getString(R.string.cleared_login_history).toString(), Toast.LENGTH_SHORT).show();
                }
                // Restart the activity to show the emptied lists
                finish();
                // The fresh instance re-runs onCreate and queries the now empty tables.
                startActivity(new Intent(LockerSettingsLoginHistoryActivity.this, LockerSettingsLoginHistoryActivity.class));
                // The two animations are given in the reverse order from onBackPressed.
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Binds HistoryData items to custom_history_list rows and reuses recycled rows through a
     * Holder kept in the view tag.
     */
    private class CustomAdapter extends ArrayAdapter<HistoryData> {

        /**
         * Must be an Activity, because getView casts it to get a layout inflater.
         */
        Context context;

        public CustomAdapter(Context context, int textViewResourceId, ArrayList<HistoryData> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            HistoryData rowItem = getItem(position);

            // A row is inflated and its two views looked up only when no recycled view is
            // supplied; otherwise the Holder stored in the tag is reused.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.custom_history_list, null);
                holder = new Holder();
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_title_in_history);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_data_in_history);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            // Both text views take the row position as their id. This is redone on every bind,
            // because a recycled row can move to another position.
            holder.tvTime.setId(position);
            holder.tvType.setId(position);
            holder.tvTime.setText(rowItem.getLoginTime().toString());
            holder.tvType.setText(rowItem.getLoginType().toString());
            return convertView;
        }

        /**
         * Caches the type and time views of one row so they are not looked up again when it is
         * reused.
         */
        class Holder {
            TextView tvType;
            TextView tvTime;
        }
    }
}
