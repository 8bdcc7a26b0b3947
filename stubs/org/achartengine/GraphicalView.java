/*
 * Stand-in for achartengine's GraphicalView (the achartengine charting library is served by no
 * package registry). Not a chart engine: a plain view that keeps a pie's series and draws its
 * slices in their renderers' colours, with the category names when labels are on.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private CategorySeries mSeries;
	private DefaultRenderer mRenderer;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		mSeries = series;
		mRenderer = renderer;
	}

	public CategorySeries getSeries() {
		return mSeries;
	}

	public DefaultRenderer getRenderer() {
		return mRenderer;
	}

	/** Draws the chart again, e.g. after its series changed. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mSeries.getItemCount();
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += mSeries.getValue(i);
		}
		if (total <= 0 || mRenderer.getSeriesRendererCount() == 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		mOval.set(left, top, left + size, top + size);
		float start = -90f;
		mPaint.setTextSize(size / 12f);
		for (int i = 0; i < count; i++) {
			float sweep = (float) (mSeries.getValue(i) / total * 360d);
			mPaint.setColor(mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount()).getColor());
			canvas.drawArc(mOval, start, sweep, true, mPaint);
			if (mRenderer.isShowLabels()) {
				double middle = Math.toRadians(start + sweep / 2f);
				mPaint.setColor(mRenderer.getLabelsColor());
				canvas.drawText(mSeries.getCategory(i), (float) (mOval.centerX() + Math.cos(middle) * size / 4),
						(float) (mOval.centerY() + Math.sin(middle) * size / 4), mPaint);
			}
			start += sweep;
		}
	}
}
