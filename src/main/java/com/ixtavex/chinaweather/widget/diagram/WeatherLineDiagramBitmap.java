/*
 * Draws an hourly line chart onto a canvas, on top of the data and scale state kept by the parent
 * classes. buildXY lifts each value by a fixed offset before turning it into a pixel point.
 * drawDiagram paints the background, grid, column lines, the line and then each point, and
 * drawData adds an hour label under the first point and dots under the rest. drawDiagramHead draws
 * the y-axis labels in a separate pass, and getText appends the unit to value labels.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherLineDiagramBitmap extends TemperAbsDiagramBitmap {
    protected static final SimpleDateFormat mSdf = new SimpleDateFormat("HH");
    protected Calendar mCalendar = null;
    protected String mUnitStr = null;
    protected Date startDate = null;
    /**
     * Kept as an absolute value and added to every value and y tick before scaling, so with -8
     * passed in, a reading of -8 sits on the bottom margin.
     */
    private int minData = 0;
    private int flag = 0;


    public WeatherLineDiagramBitmap(Context ctx, Date startDate, String unit, int minData, int flag) {
        super(ctx, flag);
        this.startDate = startDate;
        mUnitStr = unit;
        mCalendar = Calendar.getInstance();
        this.minData = Math.abs(minData);
        this.flag = flag;
    }

    @Override
    protected Integer[][] buildXY(List row) {
        Integer[][] xy = new Integer[row.size()][2];
        for (int i = 0; i < row.size(); i++) {
            /**X坐标**/
            xy[i][0] = mInterval * i + mMargin_left;
            /**Y高度**/
            if (row.get(i) != null) {
                // Two truncations happen here: value plus offset over mScale gives whole levels,
                // then levels times mScaleHeight gives pixels. For example, -5 with offset 10,
                // mScale 0.5, mScaleHeight 2.0, mHeight 200 and bottom margin 30 gives 10 levels,
                // 20 px and y 150.
                double pixelSize = (Double) row.get(i) + this.minData;
                int scaleSize = (int) (pixelSize / mScale);
                int ypx = (int) (mScaleHeight * scaleSize);
                xy[i][1] = mHeight - (ypx + mMargin_bottom);
            } else {
                xy[i][1] = null;
            }
        }
        return xy;
    }


    @Override
    public void drawData(Canvas canvas, int fatherIndex, int index,
                         int circleX, int circleY, int flag) {
        super.drawData(canvas, fatherIndex, index, circleX, circleY, flag);
        // Labels go only under the first row, and they are drawn even where that point has no
        // data.
        if (fatherIndex == 0) {
            mCalendar.setTime(startDate);
            // Goes back mDataCount - 1 hours, then forward by index, so the last point falls on
            // startDate; with 24 points and startDate at 14:00, index 0 is 15:00 the day before.
            mCalendar.add(Calendar.HOUR, (mDataCount - 1) * -1);
            mCalendar.add(Calendar.HOUR, index);
            // fatherIndex is 0 here, so only index 0 gets the hour; every later column gets a
            // centred dot.
            if (fatherIndex == index) {
                String s = mSdf.format(mCalendar.getTime());
                Paint p = mPaint.textAxis;
                canvas.drawText(s, circleX - p.measureText(s) / 2, mHeight - p.getTextSize(), p);
            } else {
                String s = ".";
                Paint p = mPaint.textAxis;
                canvas.drawText(s, circleX - p.measureText(s) / 2, mHeight - p.getTextSize(), p);
            }
        }
    }

    @Override
    public Bitmap drawDiagram(Canvas canvas) {
        Bitmap bitmap = null;
        if (canvas == null) {
            // Returns the new bitmap only when no canvas was passed; with a caller's canvas the
            // result is null.
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        int botheight = mCtx.getResources().getDimensionPixelSize(R.dimen.diagram_text_size);
        // 画背景
        Rect bg = new Rect(0, 0, mWidth, mHeight - botheight);
        canvas.drawRect(bg, mPaint.background);
        // 画网格
        int pw = mPaint.pointSize / 2;
        if (mYData != null && !mYData.isEmpty()) {
            //以Y轴坐标为格子
            List<Double> yScale = new ArrayList<Double>();
            for (Double s : (List<Double>) mYData) {
                // Ticks take the same offset as the data, so a grid line meets points of equal
                // value.
                yScale.add(s + minData);
            }
            for (Double size : yScale) {
                int scaleSize = (int) (size / mScale);
                int ypx = (int) (mScaleHeight * scaleSize);
                int h = mHeight - (ypx + mMargin_bottom);
                canvas.drawLine(mMargin_left - pw, h, mWidth - mMargin_right
                        - pw, h, mPaint.line);
            }
        } else {
            int h = mHeight - mMargin_top - mMargin_bottom;
            int base = h / 5;
            for (int y = 0; y <= h; y += base) {
                canvas.drawLine(mMargin_left - pw, mMargin_top + y, mWidth
                        - mMargin_right - pw, mMargin_top + y, mPaint.line);
            }
        }
        //以数据行数作为列的划分坐标
        // 画列
        for (int i = 0; i < mXY.size(); i++) {
            Integer[][] xy = (Integer[][]) mXY.get(i);
            // 画线
            Path path = null;
            // Null points are skipped without ending the path, so the line joins the points on
            // either side of a gap, while a vertical grid line is still drawn at every column.
            for (int j = 0; j < xy.length; j++) {
                //折点数据不能为空，否则不会连接结点
                if (xy[j][1] != null) {
                    int x = xy[j][0];
                    int y = xy[j][1];
                    if (path == null) {
                        path = new Path();
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    canvas.drawLine(x - pw, mMargin_top, x - pw, mHeight
                            - mMargin_bottom, mPaint.line);
                } else {
                    int x = xy[j][0];
                    canvas.drawLine(x - pw, mMargin_top, x - pw, mHeight
                            - mMargin_bottom, mPaint.line);
                }
            }
            if (path != null) {
                canvas.drawPath(path, getPathPaint(i));
            }
            // 画数据点
            for (int j = 0; j < xy.length; j++) {
                int x = xy[j][0];
                // 折点数据
                if (xy[j][1] != null) {
                    int y = xy[j][1];
                    drawData(canvas, i, j, x, y, flag);
                } else {
                    //无折点数据,则不显示节点
                    int y = -1;
                    // -1 marks a missing point for drawData; its hour label or dot is still drawn.
                    drawData(canvas, i, j, x, y, flag);
                }
            }
            canvas.save();
        }
        return bitmap;
    }

    @Override
    public void drawDiagramHead(Canvas canvas) {
        if (mYData != null && !mYData.isEmpty()) {
            //以Y轴坐标为格子
            List<Double> yScale = new ArrayList<Double>();
            for (Double s : (List<Double>) mYData) {
                yScale.add(s + this.minData);
            }
            for (int i = 0; i < yScale.size(); i++) {
                int scaleSize = (int) ((Double) yScale.get(i) / mScale);
                int ypx = (int) (mScaleHeight * scaleSize);
                int h = mHeight - (ypx + mMargin_bottom);
                // Text is the tick as given, cut to an int, while its height uses the tick plus
                // the offset.
                String text = String.valueOf((int) ((Double) mYData.get(i)).doubleValue());
                // 一位数的非负刻度向右缩进
                if (((int) ((Double) mYData.get(i)).doubleValue()) >= 0
                        && 10 > (int) ((Double) mYData.get(i)).doubleValue()) {
                    // Non-negative one-digit labels start at x 10 and others at x 5, so 5 is
                    // indented but 12 and -3 are not.
                    canvas.drawText(text, (float) 10, (float) h + mPaint.textAxis.getTextSize() / 2, mPaint.textAxis);
                } else {
                    canvas.drawText(text, (float) 5, (float) h + mPaint.textAxis.getTextSize() / 2, mPaint.textAxis);
                }
            }
        }
    }

    @Override
    public Paint getPathPaint(int index) {
        return mPaint.path2;
    }

    @Override
    public Paint getPointPaint(int index) {
        return mPaint.point2;
    }

    @Override
    public String getText(int fatherIndex, int index) {
        String s = super.getText(fatherIndex, index);
        // Adds the unit only when it is set, so 23 with unit mm reads 23mm.
        if (!StringUtil.isEmpty(mUnitStr)) {
            return s + mUnitStr;
        }
        return s;
    }
}
