/*
 * Stand-in for achartengine's CategorySeries (the achartengine charting library is served by no
 * package registry). Only what the app's pie charts use: a title and named values.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mTitle;
	private ArrayList<String> mCategories = new ArrayList<String>();
	private ArrayList<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public synchronized void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public synchronized int getItemCount() {
		return mValues.size();
	}

	public synchronized String getCategory(int index) {
		return mCategories.get(index);
	}

	public synchronized double getValue(int index) {
		return mValues.get(index);
	}
}
