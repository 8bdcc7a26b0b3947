package com.Bridazo.manage.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Lists apps with a checkbox per row. Selection is kept twice: by package name in a static set
 * shared by every instance, and by row position in checkList for redrawing rows.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {


	/** 
	 * Stores details of all packages that are chosen
	 */
	public static HashSet<String> checkedItems = new HashSet<String>();


	/** 
	 * An instantiation of the class PackageManager() which is used throughout the file
	 */
	private PackageManager packageManager;


	/** 
	 * List to store information about various applications
	 */
	private List<ApplicationInfo> appsList = null;


	/** 
	 * The item's position in the list and its status i.e checked or not
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();


	/** 
	 * Context from which it was called
	 */
	private Context context;

	/** 
	 * public method to return the list that has all the selected itmes
	 */
	public static HashSet<String> getCheckedItems() {
		// Returns the live static set, not a copy, so a caller that changes it changes the
		// selection for every adapter.
		return checkedItems;
	}


	/** 
	 * Toggles an item between checked and unchecked in the list
	 * @param packageName 	Name of the package
	 * @param context 	current context
	 */
	private static void setCheckedItems(String packageName, Context context) {

		// A tap adds the package if it is absent or removes it if present. Removing also unticks
		// the select-all box, because after that not every app is selected. The context must be an
		// Activity whose layout contains cb_select_all_bkup.
		if(!checkedItems.contains(packageName)) checkedItems.add(packageName);

		else{
			checkedItems.remove(packageName);
			CheckBox checkboxSelectAll = (CheckBox) ((Activity)context).findViewById(R.id.cb_select_all_bkup);
			checkboxSelectAll.setChecked(false);
		}
	}


	/**
	 * Constructor for the class ApplicationAdapter
	 * @param context   The current context
	 * @param textViewResourceId 	The resource ID for a layout file containing a TextView to use when instantiating views.
	 * @param appsList 	List of apps
	 */
	public ApplicationAdapter(Context context, int textViewResourceId,
			List<ApplicationInfo> appsList) {
		super(context, textViewResourceId, appsList);
		this.context = context;
		this.appsList = appsList;
		packageManager = context.getPackageManager();

		// Adds one false per app so checkList.get(position) in getView has an entry for every row.
		for(int index=0;index<appsList.size();index++){
			checkList.add(false);
		}
	}


	/**
	 * @return the size of the items in the list
	 */
	@Override
	public int getCount() {
		// A null list shows as zero rows rather than failing.
		return ((null != appsList) ? appsList.size() : 0);
	}


	/**
	 * Gets the item at the specified position from the list
	 * @param position The position of the item within the adapter's data set of the item whose view we want.
	 * @return application info object of the specified item
	 */
	@Override
	public ApplicationInfo getItem(int position) {
		return ((null != appsList) ? appsList.get(position) : null);
	}


	/**
	 * Get the row id associated with the specified position in the list from ArrayAdapter
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * get a View that displays the data at the specified position of @param position
	 * @param position 		The position of the item within the adapter's data set of the item whose 
	 * 						view we want.
	 * @param convertView 	The old view to reuse, if possible. Note: You should check that this view
	 *            			is non-null and of an appropriate type before using. If it is not possible
	 *            			to convert this view to display the correct data, this method can create a 
	 *            			new view.
	 * @param parent 	 	The parent that this view will eventually be attached to
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final int position1 = position;

		if (null == view) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.row, null);
		}

		// Sorts the shared list in place before the lookup, so position refers to label order.
		// String.compareTo is case-sensitive, so "Zoo" comes before "apple".
		Collections.sort(appsList, new Comparator<ApplicationInfo>() {
			@Override
			public int compare(ApplicationInfo o1, ApplicationInfo o2) {
				return o1.loadLabel(packageManager).toString().compareTo(o2.loadLabel(packageManager).toString());
			}
		});

		final ApplicationInfo data = appsList.get(position);

		if (null != data) {

			TextView appName = (TextView) view.findViewById(R.id.app_name);
			ImageView iconview = (ImageView) view.findViewById(R.id.app_icon);
			RelativeLayout rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
			CheckBox cb_app = (CheckBox) view.findViewById(R.id.cb_app);
			// The tag is set before setChecked on purpose. On a recycled row the previous change
			// listener is still attached and reads the position from the tag, so it writes to this
			// row's checkList entry.
			cb_app.setTag(position);
			cb_app.setChecked(checkList.get(position));

			// onClick fires only on user taps, so only those change checkedItems. onCheckedChanged
			// also fires on programmatic setChecked and only updates checkList.
			cb_app.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setCheckedItems(ApplicationAdapter.this.appsList.get(position1).packageName,context);
				}
			});

			cb_app.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					checkList.set((Integer)buttonView.getTag(), isChecked);
				}
			});

			appName.setText(data.loadLabel(packageManager));
			iconview.setImageDrawable(data.loadIcon(packageManager));

		}
		return view;
	}


	/**
	 * Rebuilds checkList to the current list size. With true, checkedItems holds every package
	 * name. With false, both end up all-unchecked.
	 */
	public void selectAll(boolean check) { 
		try {
			checkList.clear();
			checkedItems.clear();
			for (int i = 0; i < appsList.size(); i++) { 
				checkList.add(check);	
				if(check){
					checkedItems.add(appsList.get(i).packageName);
				}
				else
					checkedItems.clear();				
			} 
		} catch (Exception e) {
		} 
	}
}
