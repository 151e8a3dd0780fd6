/*
 * Wind variant of the online line diagram. The constructor loads the winddelta icon, scales it to
 * a square of newSize pixels and sets up a black text paint. drawData is replaced so that only
 * first-row columns with direction data get a circle. Direction values come from a separate list,
 * set with setDirectionData and indexed like the data points.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;

import java.util.Date;
import java.util.List;

public class WindDiagramBitmap extends OnLineDiagramBitmap {

    private Bitmap mBitmapDelta;
    private int mDeltaWidth;
    private int mDeltaHeight;
    // 风向数据
    private List mDirectionData = null;

    private int newSize = 30;
    private int textSize = 12;
    private Paint textPoint;


    public WindDiagramBitmap(Context ctx, Date startDate, String unit, int datum) {
        super(ctx, startDate, unit, datum);
        // Small screens get the small icon and a 15 px target instead of 30.
        if (MyAndroid.isSmall(ctx)) {
            newSize = 15;
            mBitmapDelta = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_winddelta_small);
        } else {
            mBitmapDelta = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_winddelta);
        }
        mDeltaWidth = mBitmapDelta.getWidth();
        mDeltaHeight = mBitmapDelta.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors map the decoded size to newSize on each axis, so a 60 px icon gets 0.5;
        // the original is recycled once the resized copy exists.
        float scaleWidth = ((float) newSize / (float) mDeltaWidth);
        float scaleHeight = ((float) newSize / (float) mDeltaHeight);
        matrix.postScale(scaleWidth, scaleHeight);//获取缩放比例
        Bitmap resizedBitmap = Bitmap.createBitmap(mBitmapDelta, 0, 0, mDeltaWidth,
                mDeltaHeight, matrix, true);//根据缩放比例获取新的位图
        mBitmapDelta.recycle();
        mBitmapDelta = resizedBitmap;

        mDeltaWidth = newSize;
        mDeltaHeight = newSize;
        textPoint = new Paint();
        textPoint.setStyle(Paint.Style.FILL);
        textPoint.setStrokeWidth(10);
        textPoint.setAntiAlias(true);
        textPoint.setColor(Color.BLACK);
        textPoint.setTextSize(MyAndroid.dipToPx(ctx, textSize));


    }

    @Override
    public void drawData(Canvas canvas, int fatherIndex, int index,
                         int circleX, int circleY, int flag) {
        // There is no super call, so other rows get no points, and first-row points appear only
        // where a direction value is non-null.
        if (fatherIndex == 0) {
            if (getDirection(index) != null) {
                int pw = mPaint.pointSize / 2;
                Paint p = mPaint.point1;
                canvas.drawCircle(circleX - pw, circleY,
                        mPaint.pointSize, p);
            }
        }
    }

    protected Double getDirection(int index) {
        // Requires setDirectionData first, with a list at least as long as the row; entries may be
        // null.
        return (Double) mDirectionData.get(index);
    }

    public void setDirectionData(List directionData) {
        this.mDirectionData = directionData;
    }

}
