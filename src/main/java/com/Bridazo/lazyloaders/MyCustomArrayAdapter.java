/*
 * Fills each list row with a Model's name, a hidden thumbnail loaded by DownloadImageTask, and a
 * checkbox. Selection is kept in two places. checkList holds each row's checked state by position
 * so that recycled views redraw correctly. The static checkedItems set holds the URLs toggled by
 * taps and is shared by every adapter instance. selectAll rewrites both, and unchecking a row also
 * unchecks the activity's header checkbox.
 */
package com.Bridazo.lazyloaders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyCustomArrayAdapter extends ArrayAdapter<Model> {

	/**
	 * Static, so it outlives any adapter. initCheckedItems swaps in a new set rather than clearing
	 * this one, so a set obtained earlier from getCheckedItems keeps its old contents.
	 */
	private static HashSet<String> checkedItems = new HashSet<String>();
	static class ViewHolder {
		protected TextView text;
		protected ImageView image;
		protected CheckBox cb;
		protected ProgressBar pb;
	}

	private final Activity context;
	private final List<Model> list;
	/**
	 * Holds one entry per list position, sized to the list and set to false at construction.
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();

	public MyCustomArrayAdapter(Activity context, List<Model> list) {
		super(context, R.layout.list_layout, list);
		this.context = context;

		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			checkList.add(false);
		}
	}

	public static HashSet<String> getCheckedItems() {
		return checkedItems;
	}
	public static void initCheckedItems() {
		checkedItems = new HashSet<String>();
	}
	
	/**
	 * Toggles membership: the first tap on a URL adds it and a second tap removes it.
	 */
	private static void setCheckedItems(String name) {
		if (!checkedItems.contains(name))
			checkedItems.add(name);
		else
			checkedItems.remove(name);
	}

	@Override
	public View getView(final int pos, View inflatedView, ViewGroup parent) {
		View rowView = inflatedView;

		// Only a new row is inflated and given a ViewHolder; a recycled row reuses the holder in
		// its tag and skips the findViewById lookups.
		if (inflatedView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_layout, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.label);
			viewHolder.text.setTextColor(Color.BLACK);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.image);
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.cb = (CheckBox) rowView.findViewById(R.id.item_check_box);
			viewHolder.pb = (ProgressBar) rowView.findViewById(R.id.progressBar);
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		String s = list.get(pos).getName();
		holder.text.setText(s);
		holder.image.setTag(list.get(pos).getURL());
		// The position in the tag tells the checked-change listener which checkList slot to write.
		// It is set before setChecked, so an earlier listener on a recycled row that fires during
		// that call writes back the value just read for the new position.
		holder.cb.setTag(pos);
		holder.cb.setChecked(checkList.get(pos));
		// The position also serves as the view id, which DownloadImageTask prints when loading
		// finishes.
		holder.image.setId(pos);
		
		PbAndImage pbandimage = new PbAndImage();
		pbandimage.setImg(holder.image);
		pbandimage.setPb(holder.pb);
		// A new load starts on every getView call, including redraws of a row that is already
		// loaded.
		new DownloadImageTask().execute(pbandimage);

		holder.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setAction(Intent.ACTION_VIEW);
				inte.setDataAndType(Uri.parse("file://" + list.get(pos).getURL()), "image/*");
				context.startActivity(inte);
			}

		});

		// Only user taps toggle checkedItems; setChecked called from code fires the change
		// listener below, but not this one.
		holder.cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setCheckedItems(list.get(pos).getURL());
			}
		});

		holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				checkList.set((Integer) buttonView.getTag(), isChecked);

				if (isChecked == false) {
					CheckBox headerCheckbox = (CheckBox) context.findViewById(R.id.cb_select_all_whtsapps);
					headerCheckbox.setChecked(false);
				}
			}
		});
		return rowView;
	}

	/**
	 * Rebuilds checkList with isChecked for every row. When it is true every URL is added to
	 * checkedItems, and when it is false the set ends empty. The checkboxes change only when
	 * getView redraws their rows. Exceptions are swallowed.
	 */
	public void selectAll(boolean isChecked) {
		try {
			checkList.clear();
			checkedItems.clear();
			for (int i = 0; i < list.size(); i++) {
				checkList.add(isChecked);
				if (isChecked == true) {
					checkedItems.add(list.get(i).getURL());
				} else {
					checkedItems.clear();
				}
			}

		} catch (Exception e) {
		}
	}
}
