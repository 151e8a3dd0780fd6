/*
 * Year diagram variant that numbers the columns and draws every row with the second path and point
 * paints.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YOnLineDiagramBitmap extends YearAbsDiagramBitmap {
    protected static final SimpleDateFormat mSdf = new SimpleDateFormat("HH");
    protected Calendar mCalendar = null;
    protected String mUnitStr = null;
    protected Date startDate = null;
    protected int flag;

    public YOnLineDiagramBitmap(Context context, int flag) {
        super(context, flag);
        mCalendar = Calendar.getInstance();
        this.flag = flag;
    }

    public void drawData(Canvas canvas, int fatherIndex, int index,
                         int circleX, int circleY, int flag) {
        super.drawData(canvas, fatherIndex, index, circleX, circleY, flag);
        // Numbers go under first-row points only and are 1-based, so index 0 reads 1; each is
        // centred on the point with its baseline on the bottom edge.
        if (fatherIndex == 0) {
            Paint paint = mPaint.textAxis;
            float halfWidth = paint.measureText(index + 1 + "") / 2.0F;
            canvas.drawText(index + 1 + "", circleX - halfWidth, mHeight, paint);
        }
    }

    public Paint getPathPaint(int index) {
        return mPaint.path2;
    }

    public Paint getPointPaint(int index) {
        return mPaint.point2;
    }
}
