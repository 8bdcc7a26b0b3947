/*
 * Stand-in for achartengine's SimpleSeriesRenderer (the achartengine charting library is served
 * by no package registry): the colour of one slice.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mColor = Color.BLUE;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}
}
