/*
 * BaseAdapter that shows a list of strings as single text rows, one per position. Each bind reuses
 * a recycled view when one is given and sets the title to the entry, prefixed with two spaces, in
 * black. The list is stored by reference, so later changes to it appear once the view refreshes.
 */
package com.Bridazo.utility.zip;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
	private List<String> entries = new ArrayList<String>();
	private LayoutInflater layoutInflater;

	public ItemAdapter(Activity activity, List<String> values) {
		layoutInflater = LayoutInflater.from(activity);
		entries = values;
	}

	public int getCount() {
		return entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.zip_menu_list_row, null);
		}
		final String entry = entries.get(position);
		final TextView TvText = (TextView) convertView.findViewById(R.id.title);

		TvText.setText("  " + entry);
		TvText.setTextColor(Color.BLACK);
		return convertView;
	}

}
