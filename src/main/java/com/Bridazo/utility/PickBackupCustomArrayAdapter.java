package com.Bridazo.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.pelbero.remooptimizer.R;

import java.util.List;

/**
 * Rows of a restore picker: each backup's name and date, newest last in the given list and so
 * first here. The rows take no clicks themselves, so the ListView's item listener picks; callers
 * map row p back to list index size-1-p.
 */
public class PickBackupCustomArrayAdapter extends ArrayAdapter<BackupModelUtility> {

	private final List<BackupModelUtility> list;
	private final Activity context;

	public PickBackupCustomArrayAdapter(Activity context, List<BackupModelUtility> list) {
		super(context, R.layout.pick_restore_list_layout, list);
		this.context = context;
		// A reversed view, so the rows a worker thread adds later still show, in reverse order.
		this.list = Lists.reverse(list);
	}

	static class ViewHolder {
		protected TextView name;
		protected TextView time;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.pick_restore_list_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.name.setTextColor(Color.BLACK);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.time.setTextColor(Color.BLACK);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(list.get(pos).getName());
		holder.time.setText(list.get(pos).getTime());
		return view;
	}
}
