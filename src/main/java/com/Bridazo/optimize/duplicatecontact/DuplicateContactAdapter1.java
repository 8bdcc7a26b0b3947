/*
 * Binds duplicate-contact groups to rows showing each group's name, initial and count, and opens
 * the merge screen for a tapped group. setContactmodels swaps in a new list and refreshes the
 * view. getView reads that list by position and attaches a listener holding the row's model, which
 * starts CustomMergeContact for result with that group's contacts.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class DuplicateContactAdapter1 extends BaseAdapter
{
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Starts empty so getCount is 0 before setContactmodels; afterwards it is the caller's own
	 * list object.
	 */
	private ArrayList<DuplicateContactModel> contactModels = new ArrayList<DuplicateContactModel>();
	private Context mContext;
	private Activity mActivity;

	public DuplicateContactAdapter1(Context context, Activity activity)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mActivity = activity;
	}

	@Override
	public int getCount()
	{
		return contactModels.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contactModels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the position as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflates only when there is no recycled row; every field is set below, so a reused row
		// shows no stale data.
		if (convertView == null)
			convertView = mLayoutInflater.inflate(R.layout.duplicate_list_by_list, null);
		DuplicateContactModel contactModel = contactModels.get(position);
		TextView tvModelName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvInitial = (TextView) convertView.findViewById(R.id.tv_initial);
		TextView tvModelCount = (TextView) convertView.findViewById(R.id.tv_total_count);
		
		tvModelName.setText(contactModel.name);
		tvModelCount.setText("" + contactModel.count);
		// The initial is the name's first character uppercased; name must be non-null and
		// non-empty.
		tvInitial.setText(new String("" + contactModel.name.charAt(0)).toUpperCase());
		// A new listener is set on every bind so a recycled row opens the group it currently
		// shows.
		convertView.setOnClickListener(new OnRemoDuplicateContactListItemClickListener(contactModel));
		return convertView;
	}

	public void setContactmodels(ArrayList<DuplicateContactModel> contactModels)
	{
		this.contactModels = contactModels;
		notifyDataSetChanged();
	}
	
	public class OnRemoDuplicateContactListItemClickListener implements View.OnClickListener
	{
		private DuplicateContactModel duplicateContactModel;

		OnRemoDuplicateContactListItemClickListener(DuplicateContactModel duplicateContactModel)
		{
			this.duplicateContactModel = duplicateContactModel;
		}

		@Override
		public void onClick(View v)
		{
			System.out.println("models in adapter before ");
			if (duplicateContactModel != null)
			{
				ArrayList models = duplicateContactModel.contactModels;
				
					System.out.println("models in adapter before if"+models);
				// A null model or a group without a contact list does nothing; otherwise the list
				// goes in as the Serializable "models" extra with request code 600.
				if (models != null)
				{
					System.out.println("models in adapter in if"+models);
					Intent intent = new Intent(mContext, CustomMergeContact.class);
					intent.putExtra("models", models);
					mActivity.startActivityForResult(intent, 600);
				}
			}
		}
	}
}
