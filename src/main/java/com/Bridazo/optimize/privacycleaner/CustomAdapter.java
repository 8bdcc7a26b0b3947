/*
 * Holds a list of per-app cache entries and shows each as a row with icon, name and subtitle.
 * setData swaps in a list, sorts it so the largest cache comes first, then refreshes the list.
 * getView binds one row and sets a click listener that builds a dialog for that entry. The dialog
 * offers four actions, all keyed on the entry's desc string used as a package name: launch the
 * app, open its settings, start an uninstall, or cancel.
 */
package com.Bridazo.optimize.privacycleaner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.utility.CacheDetails;
import com.pelbero.remooptimizer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CustomAdapter extends BaseAdapter {
	/**
	 * Backing rows in display order; it starts empty, so getCount is 0 until setData is called.
	 */
	private ArrayList<CacheDetails> _data;
	Context context;

	public CustomAdapter(Context context) {
		_data = new ArrayList<CacheDetails>();
		this.context = context;
	}

	/**
	 * The given list is kept by reference and sorted in place, so the caller's list is reordered
	 * too.
	 */
	public void setData(ArrayList<CacheDetails> data) {
		_data = data;
		Collections.sort(_data, new Comparator<CacheDetails>() {
			// Comparing other against one gives descending order, e.g. caches 5, 20, 12 become 20,
			// 12, 5.
			public int compare(CacheDetails one, CacheDetails other) {
				return Integer.valueOf(other.cache).compareTo(Integer.valueOf(one.cache));
			}
		});
		// Without this the ListView keeps drawing the previous rows and count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int i) {
		return _data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids are only stable until the next setData.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled row is reused as is; only a fresh one is inflated, and its child views are
		// looked up again on every bind.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_item_cache, null);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView from = (TextView) view.findViewById(R.id.From);
		TextView sub = (TextView) view.findViewById(R.id.subject);
		final CacheDetails cacheDetails = _data.get(i);
		icon.setImageDrawable(cacheDetails.icon);
		from.setText(cacheDetails.from);
		sub.setText(cacheDetails.sub);
		// The listener is replaced on every bind, so a recycled row always opens the dialog for
		// the entry now at position i and not for its previous one.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built per click, and each button dismisses it before doing its
				// action.
				final Dialog customChnDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
				customChnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				customChnDialog.setCancelable(true);
				customChnDialog.setContentView(R.layout.cache_alert);
				((TextView) customChnDialog.findViewById(R.id.title)).setText(cacheDetails.from);
				((ImageView) customChnDialog.findViewById(R.id.image)).setImageDrawable(cacheDetails.icon);
				customChnDialog.findViewById(R.id.btn_open_app).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						customChnDialog.dismiss();
						try {
							// An entry whose desc starts with "android.os" is refused up front.
							// Any exception from the launch lookup or start shows the same
							// message.
							if (cacheDetails.desc.startsWith("android.os"))
								Toast.makeText(context, context.getResources().getText(R.string.can_not_open_app).toString(), Toast.LENGTH_SHORT).show();
							else {
								Intent intent = context.getPackageManager().getLaunchIntentForPackage(cacheDetails.desc);
								context.startActivity(intent);
							}
						} catch (Exception e) {
							Toast.makeText(context, context.getResources().getText(R.string.can_not_open_app).toString(), Toast.LENGTH_SHORT).show();
						}
					}
				});
				customChnDialog.findViewById(R.id.btn_clear_cache).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						customChnDialog.dismiss();
						// On API 9 and later this opens the settings detail page for this one
						// package; older versions only get the general application settings list.
						if (Build.VERSION.SDK_INT >= 9) {
							Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("package:" + cacheDetails.desc));
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
							context.startActivity(intent);
						}
					}
				});
				customChnDialog.findViewById(R.id.btn_uninstall).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						customChnDialog.dismiss();
						// Builds a "package:<desc>" URI so the system uninstall flow targets this
						// entry. If the start fails, the exception text is shown in a long toast.
						Uri packageUri = Uri.fromParts("package", cacheDetails.desc, null);
						Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
						try {
							context.startActivity(uninstallIntent);
						} catch (Exception e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});
				customChnDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						customChnDialog.dismiss();
					}
				});
				customChnDialog.show();
			}
		});
		return view;
	}

	static {
		System.gc();
	}
}
