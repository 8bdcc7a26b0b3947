package com.Bridazo.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Checkable rows of audio (type 0) or video (type 1) files, like MyCustomArrayAdapter for images.
 * checkList holds the per-position check state and checkedItems the selected paths.
 */
public class CustomAdapterUtility extends ArrayAdapter<ExtraBean> {

	/**
	 * Static, so the selection is shared by every adapter instance until initCheckedItems replaces
	 * it.
	 */
	private static HashSet<String> checkedItems = new HashSet<String>();

	private final Activity context;
	private final List<ExtraBean> list;
	private final int type;
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();

	public CustomAdapterUtility(Activity context, List<ExtraBean> list, int type) {
		super(context, R.layout.list_layout, list);
		this.context = context;
		this.list = list;
		this.type = type;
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

	@Override
	public View getView(final int pos, View rowView, ViewGroup parent) {
		if (rowView == null) {
			rowView = context.getLayoutInflater().inflate(R.layout.list_layout, null);
			((TextView) rowView.findViewById(R.id.label)).setTextColor(Color.BLACK);
			rowView.findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
		TextView text = (TextView) rowView.findViewById(R.id.label);
		ImageView image = (ImageView) rowView.findViewById(R.id.image);
		CheckBox cb = (CheckBox) rowView.findViewById(R.id.item_check_box);

		text.setText(list.get(pos).getName());
		image.setImageResource(type == 0 ? R.drawable.audio_blue : R.drawable.video_file);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + list.get(pos).getPath()), type == 0 ? "audio/*" : "video/*");
				context.startActivity(intent);
			}
		});

		// The tag is set before setChecked, so the checked-change callback writes to this row.
		cb.setTag(pos);
		cb.setChecked(checkList.get(pos));
		cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a user click changes checkedItems.
				if (((CheckBox) v).isChecked()) {
					checkedItems.add(list.get(pos).getPath());
				} else {
					checkedItems.remove(list.get(pos).getPath());
				}
			}
		});
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkList.set((Integer) buttonView.getTag(), isChecked);
				// Unchecking any row also unchecks the host's select-all box.
				if (!isChecked) {
					((CheckBox) context.findViewById(R.id.cb_select_all_whtsapps)).setChecked(false);
				}
			}
		});
		return rowView;
	}

	/**
	 * Checks or unchecks every row; checkedItems then holds every path or none.
	 */
	public void selectAll(boolean isChecked) {
		checkList.clear();
		checkedItems.clear();
		for (int i = 0; i < list.size(); i++) {
			checkList.add(isChecked);
			if (isChecked) {
				checkedItems.add(list.get(i).getPath());
			}
		}
	}
}
