/*
 * View that sizes itself to an AbsDiagramBitmap chart and draws it. Measuring passes the measured
 * height to the chart, which then builds its point coordinates. Drawing waits until that height is
 * positive.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class DiagramView extends View {
	private AbsDiagramBitmap mData;

	public DiagramView(Context context) {
		super(context);
		mData = null;
	}

	public DiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mData = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData != null && mData.mHeight > 0) {
			mData.drawDiagram(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mData != null) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Width always comes from the chart's mWidth, whatever the width spec says, while
			// height takes the spec's size.
			setMeasuredDimension(mData.mWidth, height);
			// The chart rebuilds its coordinates only when this height differs from its current
			// one.
			mData.setHeight(getMeasuredHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setData(AbsDiagramBitmap d) {
		mData = d;
	}
}
