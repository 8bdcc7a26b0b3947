/*
 * A TextView that always reports itself focused, so TextView behavior that depends on focus, such
 * as marquee scrolling, keeps running. Focus losses from the view or the window are not passed to
 * the superclass; only focus gains are.
 */
package com.Bridazo.manage.zip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingTextView(Context context) {
		super(context);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Focus loss is dropped here, so the superclass never sees the view become unfocused.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		if (focused) {
			super.onWindowFocusChanged(focused);
		}
	}

	@Override
	public boolean isFocused() {
		// Always returning true is what keeps the focus-based behavior active no matter where real
		// focus is.
		return true;
	}

}
