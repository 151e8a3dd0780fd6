/*
 * Hosts a year diagram in a view. setData supplies the diagram and a flag. Measuring fixes the
 * width to the diagram's width and passes the measured height to it. Drawing sets the diagram's
 * shared switches from the flag before painting.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class YDiagramView extends View {
    private YearAbsDiagramBitmap mData = null;
    private int flag = 0;


    public YDiagramView(Context context) {
        super(context);
    }

    public YDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        // The switches are static and shared by every diagram, so they are set on each draw from
        // this view's flag: 4 turns both on, 3 only drawline, and any other value neither.
        if (flag == 4) {
            YearAbsDiagramBitmap.drawrict = true;
            YearAbsDiagramBitmap.drawline = true;
        } else if (flag == 3) {
            YearAbsDiagramBitmap.drawline = true;
            YearAbsDiagramBitmap.drawrict = false;
        } else {
            YearAbsDiagramBitmap.drawline = false;
            YearAbsDiagramBitmap.drawrict = false;
        }
        super.onDraw(canvas);
        // Nothing is drawn until measuring has given the diagram a positive height.
        if ((mData != null) && (mData.mHeight > 0)) {
            mData.drawDiagram(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mData != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(mData.mWidth, height);
            mData.setHeight(getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setData(YearAbsDiagramBitmap data, int flag) {
        this.mData = data;
        this.flag = flag;
    }
}
