/*
 * ArrayAdapter for file rows, each showing a name, a thumbnail or type icon and an optional
 * selection checkbox; items supplies the labels and paths supplies the files at the same
 * positions. Checkbox taps add or remove paths in the static multiSelectData list, which every
 * IconicList shares and which outlives any one adapter, so rows checked earlier appear checked
 * again. Unchecking clears the activity's select_all box and, once no path of this adapter is
 * still selected, calls OnUnSelectAllListener.unselectAll. Image files get previews through
 * FileUtils.getPreview, and other entries get an icon from Util.getIcon.
 */
package com.Bridazo.utility.zip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;

public class IconicList extends ArrayAdapter<String> {

	private LayoutInflater layoutInflater;
	private String[] items = null;
	/**
	 * Must be at least as long as items, because getView reads both arrays by the same position.
	 */
	public String[] paths = null;
	public static ArrayList<String> multiSelectData = new ArrayList<String>();
	private ThumbnailCreator mThumbnail;
	private Activity context;
	private boolean needToShow;
	private OnUnSelectAllListener onUnSelectAllListener;

	public IconicList(Activity activity, String[] stringsList,
			String[] pathList, OnUnSelectAllListener onUnSelectAllListener,
			boolean needToShow) {
		super(activity, R.layout.row, stringsList);
		layoutInflater = LayoutInflater.from(activity);
		this.needToShow = needToShow;
		this.onUnSelectAllListener = onUnSelectAllListener;
		this.context = activity;
		items = stringsList;
		paths = pathList;
		if (stringsList != null && stringsList.length > 0) {
			for (int i = 0; i < stringsList.length; i++) {
				// Field initializers run before the constructor body, so mDataSource is already
				// allocated here even though it is declared below.
				mDataSource.add(stringsList[i]);

			}
		}
	}

	private ArrayList<String> mDataSource = new ArrayList<String>();

	/**
	 * Cancels the thumbnail creator if getView made one; the next getView builds a fresh one.
	 */
	public void stopThumbnailThread() {
		if (mThumbnail != null) {
			mThumbnail.setCancelThumbnails(true);
			mThumbnail = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.zip_list_row, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = items[position];
		holder.name.setText(name);

		String path = paths[position];
		if (needToShow) {
			holder.select.setVisibility(View.VISIBLE);
		} else {
			holder.select.setVisibility(View.GONE);
		}
		if (multiSelectData.contains(path)) {
			holder.select.setChecked(true);
		} else {
			holder.select.setChecked(false);
		}

		holder.select.setOnClickListener(new CheckBoxclickListener(path,
				getContext()));
		File fPath = new File(path);
		String sExt = Util.getFileExtension(path);
		if (mThumbnail == null) {
			mThumbnail = new ThumbnailCreator(52, 52);
		}

		// Only existing files with an image extension, matched case-insensitively, get a size line
		// and a preview; if building the preview throws, the type icon is shown instead.
		if (fPath.isFile() && (sExt.equalsIgnoreCase(".jpg")
				|| sExt.equalsIgnoreCase(".png")
				|| sExt.equalsIgnoreCase(".gif")
				|| sExt.equalsIgnoreCase(".jpeg")
				|| sExt.equalsIgnoreCase(".tiff"))) {
			holder.image.setTag(fPath.getAbsolutePath());
			holder.info.setTag(path);

			holder.info.setText(FileUtils.formatSize(context, fPath.length()));
			Bitmap b = null;
			try {
				b = FileUtils.getPreview(Uri.fromFile(new File(fPath.getAbsolutePath()
						.toString())));
				holder.image.setImageBitmap(b);
			} catch (Exception e) {
				holder.image.setImageDrawable(Util.getIcon(path, context));
			}
		} else if (fPath.isDirectory()) {
			holder.image.setTag(path);
			holder.image.setImageDrawable(Util.getIcon(path, context));
		} else {
			holder.image.setTag(path);
			holder.image.setImageDrawable(Util.getIcon(path, context));
		}

		return convertView;
	}

	class ViewHolder {
		public TextView name = null;
		public TextView info = null;
		public CheckBox select = null;
		public ImageView image = null;
		public LinearLayout rowlayout;

		ViewHolder(View base) {

			name = (TextView) base.findViewById(R.id.label);
			info = (TextView) base.findViewById(R.id.info);
			image = (ImageView) base.findViewById(R.id.icon);
			select = (CheckBox) base.findViewById(R.id.select_icon);

		}

		void populateFrom(String s) {

			name.setText(s);
		}
	};

	/**
	 * Scans every path of this adapter and notifies the listener only if none is still in
	 * multiSelectData; paths must be non-null.
	 */
	private void checkForSelectedFileAndUncheckCheckBox() {
		boolean alreadySelected = false;
		for (int i = 0; i < paths.length; i++) {
			if (multiSelectData.contains(paths[i].toString())) {
				alreadySelected = true;
			}
		}
		if (!alreadySelected) {
			onUnSelectAllListener.unselectAll();
		}
	}

	private class CheckBoxclickListener implements View.OnClickListener {
		private String filePath;
		Context context;

		public CheckBoxclickListener(String path, Context context) {
			super();
			this.filePath = path;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			CheckBox checkBox = (CheckBox) v;

			// The checkbox has already toggled when onClick runs, so isChecked gives the new
			// state.
			if (checkBox.isChecked()) {
				// don't want to add if already selected
				if (!multiSelectData.contains(filePath)) {
					multiSelectData.add(filePath);
				}

			} else {

				// remove the path from selected list!
				if (multiSelectData.contains(filePath)) {
					multiSelectData.remove(filePath);
					// The context is the Activity passed to the adapter's constructor, and its
					// layout must contain select_all or this call fails with a null pointer.
					CheckBox selectAll = (CheckBox) ((Activity) context)
							.findViewById(R.id.select_all);
					selectAll.setChecked(false);
				}
				checkForSelectedFileAndUncheckCheckBox();
			}

		}

	}

	public static interface OnUnSelectAllListener {
		public void unselectAll();
	};

	private DialogInterface.OnClickListener posLoginListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}

	};

}
