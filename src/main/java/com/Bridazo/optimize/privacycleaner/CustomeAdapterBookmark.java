/*
 * Same adapter as the list view one: shows each RowItem title in black plus an icon chosen once by
 * the constructor's type, and caches child views in a holder stored in each row's tag.
 */
package com.Bridazo.optimize.privacycleaner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.util.List;

public class CustomeAdapterBookmark extends ArrayAdapter<RowItem> {
	Context context;
	private int type;

	public CustomeAdapterBookmark(Context context, int resourceId, List<RowItem> items, int type) {
		super(context, resourceId, items);
		this.context = context;
		// 2 means the bookmark icon, 1 the history icon; any other value sets no icon.
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RowItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Rows are always built from list_item, whatever resourceId was passed to the
			// superclass.
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ivIconListView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtTitle.setText(rowItem.getTitle());
		holder.txtTitle.setTextColor(Color.BLACK);
		// With a type other than 1 or 2 a reused row keeps its old image.
		if (type == 2)
			holder.imageView.setImageResource(R.drawable.bookmarks_blue);
		else if (type == 1)
			holder.imageView.setImageResource(R.drawable.clean_histroy_blue);
		return convertView;
	}

	private class ViewHolder {
		TextView txtTitle;
		ImageView imageView;
	}
}
