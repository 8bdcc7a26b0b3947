package com.Bridazo.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

/**
 * A list of texts of which one is checked. Tapping a row checks it and tells the listener.
 */
public class RemoSingleChoiceAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private String[] mItems;
	private int mSelectedId = -1;
	private OnItemClickListener mOnItemClickListener;

	public RemoSingleChoiceAdapter(Context context, String[] items) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mItems = items;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setItemChecked(int position) {
		mSelectedId = position;
		notifyDataSetChanged();
	}

	/**
	 * The checked position, or -1 when none is checked.
	 */
	public int getSeletedId() {
		return mSelectedId;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.single_choice_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_single_choice)).setText(mItems[position]);
		((RadioButton) convertView.findViewById(R.id.rb_single_choice)).setChecked(position == mSelectedId);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setItemChecked(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemSelect(position, mItems[position]);
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		public void onItemSelect(int position, String item);
	}
}
