/*
 * Lists backup entries with checkboxes in the reverse of the given list's order. Each row's
 * checked state lives in its BackupModelUtility and is copied into a static set of paths that
 * every instance shares. The checkbox listener is attached once per inflated view and finds its
 * entry through the checkbox tag. So every bind must set the tag before setting the checked state.
 * Unticking a row also unticks the activity's select-all checkbox, and selectAll fills or empties
 * the set in one step.
 */
package com.Bridazo.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BackupRestoreArrayAdapter extends ArrayAdapter<BackupModelUtility> {

    private final List<BackupModelUtility> list;
    private final Activity context;
    private ContentResolver mContentResolver;
    private int typeToRestore;
    /**
     * Static and keyed by path, so selections persist across instances until setCheckedItems
     * replaces the set.
     */
    private static HashSet<String> checkedItems = new HashSet<>();
    ArrayList<Integer> posi = new ArrayList<>();


    public static HashSet<String> getCheckedItems() {
        Log.i("", "checkedItems for Backup in backup class:-" + checkedItems.size());
        return checkedItems;

    }

    /**
     * Replaces the set instead of clearing it, so a set returned earlier keeps its old contents.
     */
    public static void setCheckedItems() {
        checkedItems = new HashSet<>();
    }


    public BackupRestoreArrayAdapter(Activity context, List<BackupModelUtility> list, ContentResolver contentResolver) {
        super(context, R.layout.backup_list_layout, list);
        this.context = context;
        this.list = Lists.reverse(list);
        this.mContentResolver = contentResolver;
    }

    public BackupRestoreArrayAdapter(Activity context, List<BackupModelUtility> list, ContentResolver contentResolver, int typeToRestore) {
        super(context, R.layout.backup_list_layout, list);
        this.context = context;
        this.list = Lists.reverse(list);
        this.mContentResolver = contentResolver;
        this.typeToRestore = typeToRestore;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.backup_list_layout, null);
            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.name.setTextColor(Color.BLACK);

            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.time.setTextColor(Color.BLACK);

            viewHolder.image = (ImageView) view.findViewById(R.id.image);

            viewHolder.cb = (CheckBox) view.findViewById(R.id.item_check_box);


            view.setTag(viewHolder);
            // Called before the listener below is attached, so this first tick does not touch the
            // set.
            viewHolder.cb.setChecked(list.get(position).isChecked());
            viewHolder.cb.setTag(list.get(position));
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the entry from the tag rather than capturing a position, so after
                    // recycling it updates whichever entry the row currently shows.
                    BackupModelUtility backupModelUtility = (BackupModelUtility) viewHolder.cb.getTag();
                    backupModelUtility.setChecked(buttonView.isChecked());
                    if (isChecked) {
                        checkedItems.add(backupModelUtility.getPath());
                    } else {
                        checkedItems.remove(backupModelUtility.getPath());
                        // The hosting activity's layout must contain this checkbox; unticking any
                        // row always unticks select-all.
                        CheckBox checkBox = (CheckBox) context.findViewById(R.id.cb_select_all_mngbkmrks);
                        checkBox.setChecked(false);
                    }
                }
            });
            view.setTag(viewHolder);
            viewHolder.cb.setTag(list.get(position));

        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The tag must point at the new entry before setChecked below, because that call can
            // fire the listener, which writes to the tagged entry.
            holder.cb.setTag(list.get(position));

        }
        posi.add(position);

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.name.setText(list.get(position).getName());
        holder.image.setTag(list.get(position).getPath());
        holder.time.setText(list.get(position).getTime());
        holder.image.setId(position);
        // Fires the listener only when the tick actually changes, and then it writes to the entry
        // just tagged above.
        holder.cb.setChecked(list.get(position).isChecked());

        return view;
    }

    /**
     * Empties the shared set and, when pIsChecked is true, adds each path, for example three
     * entries with distinct paths give a set of size 3. When false, the set stays empty. Only the
     * set changes; each entry's checked flag and the visible checkboxes stay as they are. Any
     * exception is swallowed, and the same static set is returned, not a copy.
     */
    public HashSet<String> selectAll(boolean pIsChecked) {
        try {
            checkedItems.clear();
            Log.e("", "size of the list:- " + list.size());
            for (int i = 0; i < list.size(); i++) {
                if (pIsChecked) {
                    checkedItems.add((list.get(i).getPath()));
                    Log.e("", "checke items ccount " + checkedItems.size());

                } else {
                    checkedItems.clear();
                }
            }
            Log.e("", "list sizeeee ;- " + checkedItems.size());
        } catch (Exception e) {
        }
        return checkedItems;
    }

    static class ViewHolder {
        protected TextView name;
        protected TextView time;
        protected ImageView image;
        protected CheckBox cb;
    }
}
