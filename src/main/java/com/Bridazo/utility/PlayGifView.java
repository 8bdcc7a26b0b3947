package com.Bridazo.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The scanning animation: an ImageView that plays a GIF resource frame by frame. An image that
 * is not an animation is shown as a plain ImageView would.
 */
public class PlayGifView extends ImageView {

	private Movie mMovie;
	private long mMovieStart;

	public PlayGifView(Context context) {
		super(context);
	}

	public PlayGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageResource(int resId) {
		mMovie = null;
		try {
			InputStream is = getResources().openRawResource(resId);
			Movie movie = Movie.decodeStream(is);
			is.close();
			if (movie != null && movie.duration() > 0) {
				mMovie = movie;
				mMovieStart = 0;
				// Movie draws only on a software canvas
				if (Build.VERSION.SDK_INT >= 11) {
					setLayerType(LAYER_TYPE_SOFTWARE, null);
				}
				setImageDrawable(null);
				requestLayout();
				invalidate();
				return;
			}
		} catch (Exception e) {
			mMovie = null;
		}
		super.setImageResource(resId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		mMovie.setTime((int) ((now - mMovieStart) % mMovie.duration()));
		mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
		invalidate();
	}
}
