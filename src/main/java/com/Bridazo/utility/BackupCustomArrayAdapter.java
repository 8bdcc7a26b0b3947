/*
 * Shows backup entries in the reverse of the given list's order, one row per entry with its name,
 * time, image and checkbox. Tapping the image records a usage event and opens RestoreActivity with
 * that entry's path. Ticking a checkbox adds the entry's path to a static set, and unticking
 * removes it. The set is shared by every instance and lasts until setCheckedItems replaces it.
 */
package com.Bridazo.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import java.util.HashSet;
import java.util.List;

public class BackupCustomArrayAdapter extends ArrayAdapter<BackupModelUtility> {
	
	private final List<BackupModelUtility> list;
	private final Activity context;
	/**
	 * Static, so selections survive a new adapter or activity until setCheckedItems is called. It
	 * holds paths, so entries with the same path count as one.
	 */
	private static HashSet<String> checkedItems = new HashSet<>();
	
	
	
	public static HashSet<String> getCheckedItems() {
		return checkedItems;
	}



	/**
	 * Replaces the set rather than clearing it, so a set obtained earlier from getCheckedItems
	 * keeps its old contents.
	 */
	public static void setCheckedItems() {
		BackupCustomArrayAdapter.checkedItems = new HashSet<>();
	}



	public BackupCustomArrayAdapter(Activity context, List<BackupModelUtility> list) {
        super(context, R.layout.backup_list_layout, list);
        this.context = context;
        // Guava's Lists.reverse gives a reversed view, so pos 0 maps to the last element of the
        // list passed in.
        this.list = Lists.reverse(list);
      
    }
	
	static class ViewHolder {
	    protected TextView name;
	    protected TextView time;
	    protected ImageView image;
	    protected CheckBox cb;
	  }


	@Override
	public View getView(final int pos,  View view, ViewGroup parent) {
		View rowView = view;
		
		if (rowView == null) {
		      LayoutInflater inflater = context.getLayoutInflater();
		      rowView = inflater.inflate(R.layout.backup_list_layout, null);
		      ViewHolder viewHolder = new ViewHolder();
		      
		      viewHolder.name = (TextView) rowView.findViewById(R.id.name);
		      viewHolder.name.setTextColor(Color.BLACK);
		      
		      viewHolder.time = (TextView) rowView.findViewById(R.id.time);
		      viewHolder.time.setTextColor(Color.BLACK);
		     
		      viewHolder.image = (ImageView) rowView.findViewById(R.id.image);
		       
		      viewHolder.cb = (CheckBox) rowView.findViewById(R.id.item_check_box);
	          
	          
		      rowView.setTag(viewHolder);
		    }

			    // Recycled rows reuse the holder stored in the tag when the row was first
			    // inflated.
			    ViewHolder holder = (ViewHolder) rowView.getTag();
		    holder.name.setText(list.get(pos).getName());
		    holder.image.setTag(list.get(pos).getPath());
		    holder.time.setText(list.get(pos).getTime());
		    holder.image.setId(pos);
		    
		    holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					RemoUsageTracker.incrementAnUpdateInServer("Backup");
					Intent restoreIntent=new Intent(context,RestoreActivity.class);
					restoreIntent.putExtra("path", list.get(pos).getPath());
					context.startActivity(restoreIntent);
					
				}
			});
		    
		    // The new listener must be set before setChecked below. Otherwise the recycled row's
		    // old listener would fire with the previous position and add or remove that other
		    // entry's path.
		    holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 if(isChecked)
					 {
						 checkedItems.add(list.get(pos).getPath());
						 
					 }
					 else
					 {
						 checkedItems.remove(list.get(pos).getPath());
						 
					 }
					
				}
			});
	    
		    // Restores the tick from the shared set. The listener fires with this row's own path,
		    // so the set keeps its contents.
		    holder.cb.setChecked(checkedItems.contains(list.get(pos).getPath()));
			return rowView;

			  
	}

}
