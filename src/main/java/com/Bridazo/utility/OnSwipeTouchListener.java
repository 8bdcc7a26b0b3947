package com.Bridazo.utility;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a horizontal or vertical swipe over the view it is set on.
 * Screens override onSwipeRight() to go back. Taps are left to the view: the listener consumes
 * an event only when a swipe ends, or the press of a view that would not take it otherwise.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final float SWIPE_THRESHOLD = 100;

	private float downX;
	private float downY;

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// a view that handles no touches of its own would not receive the rest of the gesture
			return !v.isClickable() && !v.isLongClickable();
		case MotionEvent.ACTION_UP:
			float diffX = event.getX() - downX;
			float diffY = event.getY() - downY;
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > SWIPE_THRESHOLD) {
					if (diffX > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
					return true;
				}
			} else if (Math.abs(diffY) > SWIPE_THRESHOLD) {
				if (diffY > 0) {
					onSwipeBottom();
				} else {
					onSwipeTop();
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}
}
