/*
 * Hosts a TemperAbsDiagramBitmap the way PDiagramView does. Measuring uses the diagram's width and
 * the parent's offered height, then hands that height to the diagram. Drawing sets the shared
 * drawrict flag from the mode and draws once the height is positive.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class TDiagramView extends View {

	private	TemperAbsDiagramBitmap mData = null;
	private int flag = 0;

	public TDiagramView(Context context) {
		super(context);
	}

	public TDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(TemperAbsDiagramBitmap data,int b) {
		mData = data;
		flag = b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Only mode 4 turns on bar drawing; the flag is static on TemperAbsDiagramBitmap and
		// shared, so it is set again on every draw.
		if(flag ==4){
			TemperAbsDiagramBitmap.drawrict = true;
		}else{
			TemperAbsDiagramBitmap.drawrict = false;
		}
		
		super.onDraw(canvas);
		if (mData != null && mData.mHeight > 0) {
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
