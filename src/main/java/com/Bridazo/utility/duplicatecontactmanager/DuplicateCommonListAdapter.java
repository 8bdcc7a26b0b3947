/*
 * Backs a checkable list of ContactModel rows and keeps the current selection in
 * checkedContactModels beside the displayed contactModels. A checkbox click adds or removes its
 * model, then calls the listener's removeAll when nothing is selected or selectAll when every row
 * is, and redraws so getView reads the checked state from the list again. setContactModel replaces
 * the data and clears the selection, updateSelectAll checks or clears every row at once, and
 * getSelectedContact returns the live selection list.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Bridazo.manage.contactsmanager.util.Dummy;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateCommonListAdapter extends BaseAdapter {
	private ArrayList<ContactModel> contactModels = new ArrayList<ContactModel>();
	private ArrayList<Dummy> contact = new ArrayList<Dummy>();
	/**
	 * contains and remove match by equals, and ContactModel does not override it, so a row counts
	 * as selected only when that same instance is in this list.
	 */
	private ArrayList<ContactModel> checkedContactModels = new ArrayList<ContactModel>();
	private LayoutInflater inflater;
	private Context mContext;
	private Activity mActivity;
	private UpdateSlelectAllOrRemoveListener mAllOrRemoveListener;

	public DuplicateCommonListAdapter(Context context, Activity activity, UpdateSlelectAllOrRemoveListener listener) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		mAllOrRemoveListener = listener;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return contactModels.size();
	}

	@Override
	public Object getItem(int position) {
		return contactModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the checked state and the click listener below are set again on
		// every bind, not only when a row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.duplicate_common_list_row, null);
		}
		ContactModel contactModel = contactModels.get(position);
		Log.i("contactModel ", contactModel + "");
		TextView contactName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvInitial = (TextView) convertView.findViewById(R.id.tv_initial);
		CheckBox contactRadioButton = (CheckBox) convertView.findViewById(R.id.contactRadioButton);

		if (checkedContactModels.contains(contactModel)) {
			contactRadioButton.setChecked(true);
		} else {
			contactRadioButton.setChecked(false);
		}
		contactName.setText(contactModel.remoHeaderDisplay);
		// Reads the first character of remoHeaderDisplay, so a null or empty display string throws
		// here.
		String text = "" + contactModel.remoHeaderDisplay.charAt(0);
		tvInitial.setText(new String(text).toUpperCase());

		// A new listener on each bind ties a recycled checkbox to the model that this row now
		// shows.
		contactRadioButton.setOnClickListener(new ItemClickListener(contactModel, contactRadioButton));
		return convertView;
	}

	public class ItemClickListener implements View.OnClickListener {

		ContactModel contactModel;
		private CheckBox mCheckBox;

		ItemClickListener(ContactModel contactModel, CheckBox contactRadioButton) {
			this.contactModel = contactModel;
			mCheckBox = contactRadioButton;
		}

		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;

			if (cb.isChecked()) {
				checkedContactModels.add(contactModel);
			} else {
				checkedContactModels.remove(contactModel);
			}
			// The listener fires only at the two extremes. A partial selection triggers neither
			// call.
			if (checkedContactModels.size() == 0) {
				mAllOrRemoveListener.removeAll();
			} else if (contactModels.size() == checkedContactModels.size()) {
				mAllOrRemoveListener.selectAll();
			}
			notifyDataSetChanged();
		}
	}

	public void updateSelectAll(boolean isSelect) {
		if (isSelect) {
			// Removing first keeps duplicates out, so after re-adding the selection holds each
			// displayed model exactly once.
			checkedContactModels.removeAll(contactModels);
			checkedContactModels.addAll(contactModels);
		} else {
			// A fresh list replaces the old one, so a list returned earlier by getSelectedContact
			// keeps its old contents.
			checkedContactModels = null;
			checkedContactModels = new ArrayList<ContactModel>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so the caller sees later click changes until the list is
	 * replaced.
	 */
	public ArrayList<ContactModel> getSelectedContact() {
		return checkedContactModels;
	}

	public void setContactModel(ArrayList<ContactModel> contactModels) {
		this.contactModels = contactModels;
		checkedContactModels = new ArrayList<ContactModel>();
		notifyDataSetChanged();
	}

	public void setContactDummy(ArrayList<Dummy> contact) {
		this.contact = contact;
		notifyDataSetChanged();
	}

	/**
	 * Implemented by the host so its select-all control follows the row selection.
	 */
	public interface UpdateSlelectAllOrRemoveListener {
		public void selectAll();

		public void removeAll();
	}
}
