/*
 * Hosts a PerAbsDiagramBitmap in a View. Measuring takes the diagram's own width and the height
 * offered by the parent, and passing that height on builds the layout. Drawing sets the shared
 * static flags from the mode, then draws the diagram.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PDiagramView extends View {

	private PerAbsDiagramBitmap mData = null;
	private int flag = 0;

	public PDiagramView(Context context) {
		super(context);
	}

	public PDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PerAbsDiagramBitmap data, int b) {
		mData = data;
		flag = b;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Mode 4 turns on bars and lines, mode 3 only lines, and any other mode neither; the flags
		// are static, so they are set again before every draw.
		if (flag == 4) {
			PerAbsDiagramBitmap.drawrict = true;
			PerAbsDiagramBitmap.drawline = true;
		} else {
			if (flag == 3) {
				PerAbsDiagramBitmap.drawline = true;
			} else {
				PerAbsDiagramBitmap.drawline = false;
			}
			PerAbsDiagramBitmap.drawrict = false;
		}

		super.onDraw(canvas);
		// Height stays -1 from setSize until onMeasure has run.
		if (mData != null && mData.getHeight() > 0) {
			mData.drawDiagram(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mData != null) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			setMeasuredDimension(mData.mWidth, height);
			mData.setHeight(getMeasuredHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
