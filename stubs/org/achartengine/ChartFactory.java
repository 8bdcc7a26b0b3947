/*
 * Stand-in for achartengine's ChartFactory (the achartengine charting library is served by no
 * package registry). Only the pie chart calls the app makes: a GraphicalView that draws the pie,
 * and an intent carrying the chart's data and title.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	public static final String SERIES = "series";
	public static final String RENDERER = "renderer";
	public static final String TITLE = "title";

	private ChartFactory() {
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}

	/**
	 * The stand-in has no chart activity of its own, so the intent names none; it carries the
	 * series, the renderer and the title for whoever shows it.
	 */
	public static Intent getPieChartIntent(Context context, CategorySeries dataset, DefaultRenderer renderer,
			String activityTitle) {
		Intent intent = new Intent();
		intent.putExtra(SERIES, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(TITLE, activityTitle);
		return intent;
	}
}
