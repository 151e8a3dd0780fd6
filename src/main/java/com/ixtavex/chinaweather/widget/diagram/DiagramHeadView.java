/*
 * View that draws the y-axis labels of the AbsDiagramBitmap passed to setData.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class DiagramHeadView extends View {
	private AbsDiagramBitmap mData = null;

	public DiagramHeadView(Context context) {
		super(context);
	}

	public DiagramHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Waits until the chart has a positive height, because before that build has not computed
		// the scale the labels use.
		if (mData != null && mData.mHeight > 0)
			mData.drawDiagramHead(canvas);
	}

	public void setData(AbsDiagramBitmap d) {
		mData = d;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

}
