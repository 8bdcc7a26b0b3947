/*
 * Lists groups of duplicate contacts, one row per DuplicateContactModel with its name, upper-cased
 * initial and count. setContactmodels first hands the list to a new StorageUtility and then shows
 * it. Clicking a row puts that group's ContactModel list into an Intent as the extra "models" and
 * starts DuplicateListByListActivity with request code 600. The result therefore comes back to the
 * hosting activity's onActivityResult.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Bridazo.optimize.duplicatecontact.DuplicateListByListActivity;
import com.Bridazo.optimize.duplicatecontact.StorageUtility;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateContactAdapter extends BaseAdapter {

	private ArrayList<DuplicateContactModel> contactModels = new ArrayList<DuplicateContactModel>();

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	private Activity mActivity;

	public DuplicateContactAdapter(Context context, Activity activity) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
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
		// Reuses a recycled row when one is given; all fields and the click listener are set again
		// below.
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.duplicate_list_by_list, null);

		}
		DuplicateContactModel contactModel = contactModels.get(position);
		TextView contactName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvInitial = (TextView) convertView.findViewById(R.id.tv_initial);
		TextView totalCount = (TextView) convertView.findViewById(R.id.tv_total_count);
		Log.e("??????????????????", "" + contactModel.name);
		// A null or empty name leaves the name and initial blank but still shows the count, so
		// charAt(0) is never called on an empty string.
		if (contactModel.name != null && !contactModel.name.isEmpty()) {
			contactName.setText(contactModel.name);
			totalCount.setText(contactModel.count + "");

			Log.e("HHHHHHHHHHHHHHHHH", "" + contactModels.get(position));
			String text = "" + contactModel.name.charAt(0);
			tvInitial.setText(new String(text).toUpperCase());
		} else {
			contactName.setText("");
			totalCount.setText(contactModel.count + "");
			tvInitial.setText("");
		}

		// A fresh listener on each bind keeps a recycled row pointing at the group now shown at
		// this position.
		convertView.setOnClickListener(new OnRemoDuplicateContactListItemClickListener(contactModel));

		return convertView;
	}

	/**
	 * The list goes to StorageUtility.add before it is shown. The adapter keeps the caller's list
	 * reference rather than a copy.
	 */
	public void setContactmodels(ArrayList<DuplicateContactModel> contactmodels) {

		StorageUtility storageUtility = new StorageUtility();
		storageUtility.add(contactmodels);
		this.contactModels = contactmodels;
		notifyDataSetChanged();
	}

	public class OnRemoDuplicateContactListItemClickListener implements View.OnClickListener {

		private DuplicateContactModel duplicateContactModel;

		OnRemoDuplicateContactListItemClickListener(DuplicateContactModel duplicateContactModel) {
			this.duplicateContactModel = duplicateContactModel;

		}

		@Override
		public void onClick(View v) {
			// A click does nothing when the group or its contact list is null.
			if (duplicateContactModel != null) {

				ArrayList<ContactModel> models = duplicateContactModel.contactModels;
				if (models != null) {
					Intent listIntent = new Intent(mContext, DuplicateListByListActivity.class);
					// ArrayList and ContactModel are both Serializable, so the whole member list
					// travels as a single Serializable extra.
					listIntent.putExtra("models", models);

					new ContactModel();
					for (int i = 0; i < models.size(); i++) {

						Log.e("DDDDDDDDDDDDDDDD", "" + models.get(i).number);
					}
					// Uses request code 600, the same code DuplicateContactListAdapter uses when
					// it opens its detail screen.
					mActivity.startActivityForResult(listIntent, 600);
				}

			}
		}

	}

}
