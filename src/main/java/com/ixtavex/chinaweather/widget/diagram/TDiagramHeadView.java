/*
 * Draws only the head part of a TemperAbsDiagramBitmap and uses the parent's default measuring. It
 * never sets the diagram's height, so it draws nothing until another owner, such as TDiagramView,
 * has given the same object a positive height.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class TDiagramHeadView extends View 
{

	private TemperAbsDiagramBitmap mData = null;

	public TDiagramHeadView(Context context) 
	{
		super(context);
	}

	public TDiagramHeadView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public void setData(TemperAbsDiagramBitmap data) 
	{
		mData = data;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if(mData != null && mData.mHeight > 0) 
		{
			mData.drawDiagramHead(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
