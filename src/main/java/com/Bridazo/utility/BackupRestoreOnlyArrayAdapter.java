/*
 * Shows backup entries in the reverse of the given list's order. Tapping a row opens a
 * confirmation dialog whose title and text depend on typeToRestore: 0 for SMS, 1 for bookmarks, 2
 * for call log, 3 for calendar. OK dismisses the dialog, records a usage event and starts the
 * matching restore task with that row's path, the content resolver and the activity. Cancel, the
 * back key or a touch the dialog's views do not handle closes the dialog without restoring.
 */
package com.Bridazo.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.pelbero.remooptimizer.R;

import java.util.HashSet;
import java.util.List;

public class BackupRestoreOnlyArrayAdapter extends ArrayAdapter<BackupModelUtility> {

    private final List<BackupModelUtility> list;
    private final Activity context;
    private ContentResolver mContentResolver;
    private int typeToRestore;
    /**
     * Static and only exposed through the getter; nothing in this class adds to it.
     */
    private static HashSet<String> checkedItems = new HashSet<>();


    public static HashSet<String> getCheckedItems() {
        return checkedItems;
    }


    /**
     * typeToRestore picks both the dialog wording and the restore task, using the same 0 to 3
     * numbering.
     */
    public BackupRestoreOnlyArrayAdapter(Activity context, List<BackupModelUtility> list, ContentResolver contentResolver, int typeToRestore) {
        super(context, R.layout.restore_only_adapter, list);
        this.context = context;
        this.list = Lists.reverse(list);
        this.mContentResolver = contentResolver;
        this.typeToRestore = typeToRestore;
    }

    static class ViewHolder {
        protected TextView name;
        protected TextView time;
        protected ImageView image;

        protected LinearLayout llParent;

    }

    /**
     * A view is inflated only when none is recycled; every call then rebinds the text, tags and
     * click listener for pos.
     */
    public View getView(final int pos, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.restore_only_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.name.setTextColor(Color.BLACK);

            holder.llParent = (LinearLayout) view.findViewById(R.id.ll_parent_outer);

            holder.time = (TextView) view.findViewById(R.id.time);
            holder.time.setTextColor(Color.BLACK);
            holder.image = (ImageView) view.findViewById(R.id.image);


            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.name.setText(list.get(pos).getName());
        holder.image.setTag(list.get(pos).getPath());
        holder.time.setText(list.get(pos).getTime());
        holder.image.setId(pos);
        // Rebuilt on every bind so pos is captured for the row's current entry; each tap builds a
        // new dialog.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog.onTouchEvent gets only touches that no view in the window handled,
                // including touches outside the window, and any such touch closes the dialog.
                final Dialog chnCustom = new Dialog(context, R.style.PauseDialog) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        this.dismiss();
                        return true;
                    }
                };
                chnCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chnCustom.setCancelable(true);
                chnCustom.setContentView(R.layout.new_custom_dialog);

                final TextView title = (TextView) chnCustom.findViewById(R.id.title);
                final TextView text = (TextView) chnCustom.findViewById(R.id.text);
                LinearLayout llTotalLayout = (LinearLayout) chnCustom.findViewById(R.id.ll_total_layout);
                // For a value outside 0 to 3, the title and text keep whatever the layout defines.
                if (typeToRestore == 0) {
                    title.setText(R.string.sms);
                    text.setText(R.string.restore_sms);
                } else if (typeToRestore == 1) {
                    title.setText(R.string.bookmark);
                    text.setText(R.string.restore_bookmarks);
                } else if (typeToRestore == 2) {
                    title.setText(R.string.call_log);
                    text.setText(R.string.restore_call_log);
                } else if (typeToRestore == 3) {
                    title.setText(R.string.calendar);
                    text.setText(R.string.restore_calendar);
                }

                Button dialogButtonOK = (Button) chnCustom.findViewById(R.id.dialogButtonOK);

                Button dialogButtonCancel = (Button) chnCustom.findViewById(R.id.dialogButtonCancel);

                // The empty listener makes the layout clickable, so touches inside it are consumed
                // and never reach the dismiss in onTouchEvent.
                llTotalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chnCustom.dismiss();
                    }
                });


                dialogButtonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a value outside 0 to 3, the dialog still closes and the usage event
                        // is still recorded, but no restore starts.
                        chnCustom.dismiss();
                        RemoUsageTracker.incrementAnUpdateInServer("Backup Restore");
                        if (typeToRestore == 0) {
                            // A new task runs on each confirmation, so confirming twice starts two
                            // restores of the same path.
                            new SMSRestoreAsyncTask(list.get(pos).getPath(), mContentResolver, context).execute();
                        } else if (typeToRestore == 1) {
                            new RestoreBookmarkAsync(list.get(pos).getPath(), mContentResolver, context).execute();
                        } else if (typeToRestore == 2) {
                            new CallLogRestoreAsyncTask(list.get(pos).getPath(), mContentResolver, context).execute();
                        } else if (typeToRestore == 3) {
                            new CalendarRestoreAsyncTask(list.get(pos).getPath(), mContentResolver, context).execute();
                        }
                    }
                });


                chnCustom.show();
            }
        });



        return view;
    }
}
