/*
 * Shows the members of one duplicate group as rows with remoHeaderDisplay and its upper-cased
 * first letter. Tapping a row starts DuplicateListDetailActivity for a result with request code
 * 600 and passes that ContactModel as the Serializable extra "contactValue". setContactModel swaps
 * in a new list and redraws.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Bridazo.optimize.duplicatecontact.DuplicateListDetailActivity;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateContactListAdapter extends BaseAdapter {

	private ArrayList<ContactModel> contactModels = new ArrayList<ContactModel>();
	private LayoutInflater inflater;
	private Context mContext;
	private Activity mActivity;

	public DuplicateContactListAdapter(Context context, Activity activity) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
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
		// Reuses a recycled row when one is given; the text and listener are set again on every
		// bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.duplicate_list_by_list, null);
		}
		ContactModel contactModel = contactModels.get(position);

		TextView contactName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvInitial = (TextView) convertView.findViewById(R.id.tv_initial);
		contactName.setText(contactModel.remoHeaderDisplay);
		// Requires remoHeaderDisplay to be non-null and non-empty, otherwise the charAt(0) call
		// throws.
		String text = "" + contactModel.remoHeaderDisplay.charAt(0);
		tvInitial.setText(new String(text).toUpperCase());

		// A new listener on each bind keeps a recycled row tied to the model now at this position.
		convertView.setOnClickListener(new ItemClickListener(contactModel));
		return convertView;
	}

	public class ItemClickListener implements View.OnClickListener {

		ContactModel contactModel;

		ItemClickListener(ContactModel contactModel) {
			this.contactModel = contactModel;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, DuplicateListDetailActivity.class);
			intent.putExtra("contactValue", contactModel);
			mActivity.startActivityForResult(intent, 600);
		}

	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setContactModel(ArrayList<ContactModel> contactModels) {
		this.contactModels = contactModels;
		notifyDataSetChanged();
	}
}
