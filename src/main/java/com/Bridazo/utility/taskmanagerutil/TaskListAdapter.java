/*
 * Binds scanned processes to list rows showing an icon and a title, with an optional checkbox per
 * row for choosing apps. Rows come in through setProcessList. Ticks are tracked in a separate
 * selection list, read back through getSelectedProcess and reset through updateSelectAll. Icons
 * come from CacheManager entries filled during the scan.
 */
package com.Bridazo.utility.taskmanagerutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private CacheManager mCacheManager;
	/**
	 * Holds the rows the user ticked. It is kept across setProcessList calls, so it can hold
	 * entries no longer shown.
	 */
	private ArrayList<DetailProcess> selectedProgressList = new ArrayList<DetailProcess>();
	private boolean isCheckBoxNeeded;
	private ArrayList<DetailProcess> mDetailProcesses = new ArrayList<DetailProcess>();
	public ActivityManager mActivityManager = null;

	public TaskListAdapter(Context context, boolean isCheckBoxNeeded) {
		this.isCheckBoxNeeded = isCheckBoxNeeded;
		this.mContext = context;
		mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		mLayoutInflater = LayoutInflater.from(mContext);
		mCacheManager = CacheManager.getInstance();
	}

	public void setProcessList(ArrayList<DetailProcess> list) {
		// The adapter keeps the caller's list itself, not a copy, so later changes to it show up
		// on the next refresh.
		mDetailProcesses = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDetailProcesses.size();
	}

	@Override
	public Object getItem(int position) {
		return mDetailProcesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_running_application_info, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.list_icon);
			viewHolder.text_name = (TextView) convertView.findViewById(R.id.list_name);
			viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.chb_kill);
			// Checkbox visibility is set only when a row is first inflated. The flag is fixed per
			// adapter, so recycled rows already match.
			if (isCheckBoxNeeded) {
				viewHolder.cb_check.setVisibility(View.VISIBLE);
			} else {
				viewHolder.cb_check.setVisibility(View.GONE);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DetailProcess detailProcess = mDetailProcesses.get(position);

		convertView.setVisibility(View.VISIBLE);

		String title = detailProcess.getTitle();
		viewHolder.text_name.setText(title);
		Drawable icon = getIcon(detailProcess);
		if (icon != null) {
			viewHolder.icon.setImageDrawable(icon);

		}

		// Listeners are rebound on every bind because a recycled row carries the checkbox of an
		// earlier position.
		viewHolder.cb_check.setOnClickListener(new CheckBoxclickListener(detailProcess));

		// Restores the tick from the selection list, since a recycled checkbox still shows its
		// previous row's state. The match relies on DetailProcess.equals.
		if (selectedProgressList.contains(detailProcess)) {
			viewHolder.cb_check.setChecked(true);
		} else {
			viewHolder.cb_check.setChecked(false);
		}

		viewHolder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					// Unticking any row clears the screen's select-all box. This requires the
					// context to be an Activity that holds cb_select_all_apps.
					CheckBox chkAll = (CheckBox) ((Activity) mContext).findViewById(R.id.cb_select_all_apps);
					chkAll.setChecked(false);
				}
			}
		});

		return convertView;
	}

	public class CheckBoxclickListener implements View.OnClickListener {

		private DetailProcess detailProcess;

		public CheckBoxclickListener(DetailProcess info) {
			detailProcess = info;
		}

		@Override
		public void onClick(View v) {
			CheckBox cb_Delete = (CheckBox) v;
			// The click arrives after the checkbox has toggled, so isChecked is the new state.
			boolean isCheck = cb_Delete.isChecked();

			if (isCheck) {
				selectedProgressList.add(detailProcess);
			} else {
				selectedProgressList.remove(detailProcess);
			}
		}

	}

	private static class ViewHolder {
		TextView text_name;
		ImageView icon;
		CheckBox cb_check;
	}

	private Drawable getIcon(DetailProcess detailProcess) {
		Drawable appIcon = mCacheManager.getIcon(detailProcess.getPackageName());

		// Falls back to the launcher icon when the scan cached no icon for this package.
		return (appIcon != null) ? appIcon : mContext.getResources().getDrawable(R.drawable.ic_launcher);
	}

	public ArrayList<DetailProcess> getSelectedProcess() {
		// Returns the live selection list, so callers see and can change the adapter's state.
		return selectedProgressList;
	}

	public void updateSelectAll(boolean flag) {
		// Either selects every current row or clears the selection, then redraws so the checkboxes
		// follow.
		selectedProgressList.clear();
		if (flag) {
			for (int i = 0; i < mDetailProcesses.size(); i++) {
				selectedProgressList.add(mDetailProcesses.get(i));
			}
		}
		notifyDataSetChanged();
	}
}
