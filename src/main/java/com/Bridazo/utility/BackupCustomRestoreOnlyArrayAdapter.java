/*
 * Shows backup entries in the reverse of the given list's order, each row showing a name and time.
 * Tapping anywhere on a row's outer layout records a usage event and opens RestoreActivity with
 * that entry's path. The static checkedItems set is only exposed here; nothing in this class adds
 * to it.
 */
package com.Bridazo.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.pelbero.remooptimizer.R;

import java.util.HashSet;
import java.util.List;

public class BackupCustomRestoreOnlyArrayAdapter extends
		ArrayAdapter<BackupModelUtility> {

	private final List<BackupModelUtility> list;
	private final Activity context;
	private static HashSet<String> checkedItems = new HashSet<String>();

	public static HashSet<String> getCheckedItems() {
		return checkedItems;
	}
	public BackupCustomRestoreOnlyArrayAdapter(Activity context,
			List<BackupModelUtility> list) {
		super(context, R.layout.restore_only_adapter, list);
		this.context = context;
		// Guava's Lists.reverse gives a reversed view, so pos 0 is the last element of the list
		// passed in.
		this.list = Lists.reverse(list);

	}

	static class ViewHolder {
		protected TextView name;
		protected TextView time;
		protected ImageView image;
		protected LinearLayout llParent;

	}

	/**
	 * A view is inflated only when none is recycled; every call then rebinds the text, tags and
	 * listener for pos.
	 */
	public View getView(final int pos, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.restore_only_adapter, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.name.setTextColor(Color.BLACK);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.time.setTextColor(Color.BLACK);
			holder.llParent=(LinearLayout)view.findViewById(R.id.ll_parent_outer);
			holder.image = (ImageView) view.findViewById(R.id.image);
			
			
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(list.get(pos).getName());
		holder.image.setTag(list.get(pos).getPath());
		holder.time.setText(list.get(pos).getTime());
		holder.image.setId(pos);
		// Set again on every bind so the listener captures the current pos; a recycled row then
		// opens its new entry's path, not the old one.
		holder.llParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RemoUsageTracker.incrementAnUpdateInServer("Backup Restore");
				Intent restoreIntent=new Intent(context,RestoreActivity.class);
				restoreIntent.putExtra("path", list.get(pos).getPath());
				context.startActivity(restoreIntent);
				
			}
		});
		
		return view;
	}
}
