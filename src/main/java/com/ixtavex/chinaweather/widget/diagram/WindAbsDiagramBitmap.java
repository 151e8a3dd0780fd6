/*
 * Turns rows of numbers into a line chart: rows are collected and scaled, mapped to pixel points,
 * then painted with a grid, y labels, lines and points. Calls must come in order. setSize fixes
 * the point count, interval, margins and width. setYData, if used, must come before addData so
 * values are clamped to the ticks. Each addData checks row length and recomputes the span and
 * mScale from all rows, and setHeight then triggers build, which fills mXY. Subclasses change the
 * mapping or markers by overriding buildXY, drawData and the paint getters.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WindAbsDiagramBitmap {
    protected DiagramPaint mPaint = null;
    /**
     * 原始数据
     **/
    protected List mSrcData = new ArrayList();
    /**
     * 处理后的数据
     **/
    protected List mBuildData = new ArrayList();
    /**
     * Y轴数据
     **/
    protected List mYData = new ArrayList();
    /**
     * x轴数据
     **/
    protected List mXData = new ArrayList();
    /**
     * X坐标, Y坐标
     **/
    protected List mXY = new ArrayList();
    /**
     * 数据跨度
     **/
    protected double mDataSpan = 0;
    /**
     * 高度
     **/
    protected int mHeight = 0;
    /**
     * 总宽度
     **/
    protected int mWidth = 0;
    /**
     * 间距
     **/
    protected int mInterval = 0;
    /**
     * 4个边距
     **/
    protected int mMargin_top = 0, mMargin_bottom = 0, mMargin_left = 0,
            mMargin_right = 0;
    /**
     * 数据个数
     **/
    protected int mDataCount = 0;
    /**
     * 高度单位
     **/
    protected int mScaleCount = 100;
    /**
     * 高度单位大小
     **/
    protected double mScale = 0;
    /**
     * 高度像素
     **/
    protected double mScaleHeight = 0;
    /**
     * 上下文
     **/
    protected Context mCtx = null;

    /**
     * Smallest raw value across all rows, which buildData subtracts; it is recomputed only when no
     * y ticks are set.
     */
    private double mMinData = Double.MAX_VALUE;

    public WindAbsDiagramBitmap(Context context) {
        mCtx = context;
        mPaint = new DiagramPaint(mCtx);
    }


    /**
     * Null rows are ignored. Every stored row must have exactly mDataCount entries, so setSize
     * must come first. A mismatch throws with the index of the first bad row, and the offending
     * row is left in mSrcData.
     */
    public void addData(List row) {
        if (row != null) {
            mSrcData.add(row);
            /**
             * 判断数据个数是否相等
             */
            for (int i = 0; i < mSrcData.size(); i++) {
                if (((List) mSrcData.get(i)).size() != mDataCount) {
                    throw new RuntimeException("Index " + i
                            + " ArraySize Is Error");
                }
            }
            /**
             * 分析最大值,最小值
             */
            double minData = Double.MAX_VALUE;
            double maxData = Double.MIN_VALUE;
            //如果设置了y轴，则数据限定在y轴范围内
            if ((mYData != null) && (!mYData.isEmpty())) {
                for (Iterator localIterator = mYData.iterator(); localIterator
                        .hasNext(); ) {
                    Double data = (Double) localIterator.next();
                    if ((data != null) && data.doubleValue() > maxData) {
                        maxData = data.doubleValue();
                    }
                    if ((data != null) && data.doubleValue() < minData) {
                        minData = data.doubleValue();
                    }
                }
                // 构建数据
                this.mBuildData.clear();
                for (Iterator localIterator = this.mSrcData.iterator(); localIterator
                        .hasNext(); ) {
                    List srcRow = (List) localIterator.next();
                    List buildRow = new ArrayList();
                    for (Iterator rowIterator = srcRow.iterator(); rowIterator
                            .hasNext(); ) {
                        Double sign = (Double) rowIterator.next();
                        if ((sign != null)
                                && (sign.doubleValue() > maxData)) {
                            sign = maxData;
                        } else if ((sign != null)
                                && (sign.doubleValue() < minData)) {
                            sign = minData;
                        }
                        buildRow.add(sign);
                    }
                    this.mBuildData.add(buildRow);
                }
            } else {
                /**
                 * 最小值始终为0
                 */
                this.mMinData = Double.MAX_VALUE;
                for (Iterator localIterator = this.mSrcData.iterator(); localIterator.hasNext(); ) {
                    List rawData = (List) localIterator.next();
                    for (Iterator rawIterator = rawData.iterator(); rawIterator.hasNext(); ) {
                        Double sign = (Double) rawIterator.next();
                        if ((sign != null)
                                && (sign.doubleValue() < this.mMinData)) {
                            this.mMinData = sign.doubleValue();
                        }
                    }
                }
                /**
                 * 构建数据
                 */
                this.mBuildData.clear();
                for (Iterator localIterator = this.mSrcData.iterator(); localIterator
                        .hasNext(); ) {
                    List srcRow = (List) localIterator.next();
                    this.mBuildData.add(buildData(srcRow));
                }
                for (Iterator bulidIterator = this.mBuildData.iterator(); bulidIterator.hasNext(); ) {
                    List bulidData = (List) bulidIterator.next();
                    for (Iterator dataIterator = bulidData.iterator(); dataIterator.hasNext(); ) {
                        Double d = (Double) dataIterator.next();
                        if ((d != null) && (d.doubleValue() > maxData)) {
                            maxData = d.doubleValue();
                        }
                        if ((d != null) && (d.doubleValue() < minData)) {
                            minData = d.doubleValue();
                        }
                    }
                }
            }
            //数据距=最大值-最小值
            mDataSpan = maxData - minData;
            // mScale is data units per level, with mScaleCount giving 100 levels, so span 100
            // makes each level one unit.
            mScale = (mDataSpan / mScaleCount);
        }
    }

    /**
     * Does nothing while mHeight is not positive; setSize sets it to -1, so points exist only
     * after setHeight supplies a real height.
     */
    public void build() {
        if (!this.mXY.isEmpty()) {
            this.mXY.clear();
        }
        if (mHeight > 0) {
            // Pixels per level are the plot height between the margins over 100; a height of 260
            // with 30 px top and bottom margins gives 2.0.
            mScaleHeight = (double) (mHeight - (mMargin_top + mMargin_bottom)) / mScaleCount;
            // mXY gets one point array per built row, in row order, and drawDiagram uses that
            // position as the row index.
            for (Iterator localIterator = this.mBuildData.iterator(); localIterator.hasNext();) {
                List row = (List) localIterator.next();
                this.mXY.add(buildXY(row));
            }
        }
    }

    /**
     * Every branch yields value minus mMinData: -4 with minimum -4 gives 0, and 7 with minimum 3
     * gives 4. Nulls stay null, and the new list has the same length as the row.
     */
    protected List buildData(List row) {
        List result = new ArrayList();
        if (mMinData < 0) {
            double mDatum = -1 * mMinData;
            for (int i = 0; i < row.size(); i++) {
                if (row.get(i) == null) {
                    result.add(null);
                } else {
                    result.add(((Double) row.get(i)).doubleValue() + mDatum);
                }
            }
        } else if (mMinData > 0) {
            for (int i = 0; i < row.size(); i++) {
                if (row.get(i) == null) {
                    result.add(null);
                } else {
                    result.add(((Double) row.get(i)).doubleValue() - mMinData);
                }
            }
        } else {
            for (int i = 0; i < row.size(); i++) {
                if (row.get(i) == null) {
                    result.add(null);
                } else {
                    result.add((Double) row.get(i));
                }
            }
        }
        return result;

    }

    protected Integer[][] buildXY(List row) {
        Integer[][] xy = new Integer[row.size()][2];
        for (int i = 0; i < row.size(); i++) {
            /**X坐标**/
            xy[i][0] = mInterval * i + mMargin_left;
            /**Y高度**/
            if (row.get(i) != null) {
                // value / mScale is cut to whole levels before converting to pixels, so points
                // snap to level steps. With mScale 1.0, mScaleHeight 2.0, height 260 and bottom
                // margin 30, value 100 maps to y 30 (the top margin) and 0 maps to y 230.
                double size = (Double) row.get(i) / mScale;
                int scaleSize = (int) size;
                int ypx = (int) (mScaleHeight * scaleSize);
                xy[i][1] = mHeight - (ypx + mMargin_bottom);
            } else {
                xy[i][1] = null;
            }
        }
        return xy;
    }

    /**
     * 绘制数据点
     */
    public void drawData(Canvas canvas, int fatherIndex, int index,
                         int circleX, int circleY) {
        // A negative circleY marks a missing point and draws nothing. Otherwise even rows use
        // point1 and odd rows point2, and the circle of radius pointSize is shifted left by half
        // that size.
        if (circleY >= 0) {
            int pw = mPaint.pointSize / 2;
            Paint p = null;
            int p_len = getPointPaints(fatherIndex);
            if (p_len == 1) {
                p = mPaint.point1;
            } else {
                p = mPaint.point2;
            }
            canvas.drawCircle(circleX - pw, circleY, mPaint.pointSize, p);
        }
    }

    /**
     * 绘制折线图
     */
    public Bitmap drawDiagram(Canvas canvas) {
        Bitmap bitmap = null;
        if (canvas == null) {
            // Returns the new bitmap only when it had to create one; with a caller's canvas the
            // result is null.
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        int botheight = mCtx.getResources().getDimensionPixelSize(R.dimen.diagram_text_size);
        // 画背景
        Rect bg = new Rect(0, 0, mWidth, mHeight - botheight);
        canvas.drawRect(bg, mPaint.background);
        // 画网格
        int pw = mPaint.pointSize;
        if (mYData != null && !mYData.isEmpty()) {
            //以Y轴坐标为格子
            for (Iterator localIterator = mYData.iterator(); localIterator.hasNext(); ) {
                Double size = (Double) localIterator.next();
                int scaleSize = (int) (size / mScale);
                int ypx = (int) (mScaleHeight * scaleSize);
                int h = mHeight - (ypx + mMargin_bottom);
                canvas.drawLine(mMargin_left - pw, h, mWidth - mMargin_right
                        - pw, h, mPaint.line);
                // Each label is the tick cut to an int, drawn at x 5 with its baseline half a text
                // height below the line.
                canvas.drawText(String.valueOf((int) size.doubleValue()), (float) 5, (float) h + mPaint.textAxis.getTextSize() / 2, mPaint.textAxis);
            }
        } else {
            // Without ticks, the lines are spaced by a fifth of the plot height, starting from the
            // top margin.
            int h = mHeight - mMargin_top - mMargin_bottom;
            int base = h / 5;
            for (int y = 0; y <= h; y += base) {
                canvas.drawLine(mMargin_left - pw, mMargin_top + y, mWidth - mMargin_right - pw, mMargin_top + y, mPaint.line);
            }
        }
        // 画列
        for (int i = 0; i < mXY.size(); i++) {
            Integer point[][] = (Integer[][]) mXY.get(i);
            // 画线
            Path path = null;
            // Null points are skipped without breaking the path, so the line joins the points on
            // either side of a gap.
            for (int j = 0; j < point.length; j++) {
                //折点数据不能为空，否则不会连接结点
                if (point[j][1] != null) {
                    int x = point[j][0];
                    int y = point[j][1];
                    if (path == null) {
                        path = new Path();
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
            }
            if (path != null) {
                canvas.drawPath(path, getPathPaint(i));
            }

            // 画数据点
            for (int j = 0; j < point.length; j++) {
                int x = point[j][0];
                // 折点数据
                if (point[j][1] != null) {
                    int y = point[j][1];
                    drawData(canvas, i, j, x, y);
                } else {
                    //无折点数据,则不显示节点
                    int y = -1;
                    // y -1 is the missing-point marker that drawData checks.
                    drawData(canvas, i, j, x, y);
                }
            }
            canvas.save();
        }
        return bitmap;
    }


    /**
     * Draws the same tick labels as drawDiagram at the same heights, without grid or data.
     */
    public void drawDiagramHead(Canvas canvas) {
        if (this.mYData != null && !this.mYData.isEmpty()) {
            for (Iterator localIterator = this.mYData.iterator(); localIterator.hasNext(); ) {
                Double size = (Double) localIterator.next();
                int scaleSize = (int) (size / this.mScale);
                int ypx = (int) (this.mScaleHeight * scaleSize);
                int h = this.mHeight - (ypx + this.mMargin_bottom);
                canvas.drawText(String.valueOf((int) size.doubleValue()), 5.0F, h + this.mPaint.textAxis.getTextSize() / 2, this.mPaint.textAxis);
            }
        }
    }

    /**
     * Returns the raw source value, not the clamped or shifted one; an out-of-range index throws
     * from the list.
     */
    public Double getData(int fatherIndex, int index) {
        if (mSrcData.get(fatherIndex) == null) {
            return null;
        } else {
            return (Double) ((List) mSrcData.get(fatherIndex)).get(index);
        }

    }

    public int getHeight() {
        return mHeight;
    }

    public int getInterval() {
        // Point spacing is a fixed 12 dp whatever the data.
        return MyAndroid.dipToPx(mCtx, 12);
    }

    public int[] getMargin() {
        // The order is top, bottom, left, right. With ticks, the left margin grows by the text
        // size plus 2, cut to an int by the compound assignment.
        int values[] = new int[]{
                MyAndroid.dipToPx(mCtx, 30), MyAndroid.dipToPx(mCtx, 30),
                MyAndroid.dipToPx(mCtx, 10), MyAndroid.dipToPx(mCtx, 5)};
        if ((mYData != null) && (!mYData.isEmpty())) {
            values[2] += (mPaint.textAxis.getTextSize() + 2);
        }
        return values;
    }

    public Paint getPathPaint(int index) {
        // Even rows get path1 and odd rows path2; getPathPaints and both point getters use the
        // same parity, returning 1 or 2 as the paint number.
        if (index % 2 == 0) {
            return mPaint.path1;
        }
        return mPaint.path2;
    }

    public int getPathPaints(int index) {
        if (index % 2 == 0) {
            return 1;
        }
        return 2;
    }

    public Paint getPointPaint(int index) {
        if (index % 2 == 0) {
            return mPaint.point1;
        }
        return mPaint.point2;
    }

    public int getPointPaints(int index) {
        if (index % 2 == 0) {
            return 1;
        }
        return 2;
    }

    public List getRow(int index) {
        return (List) mSrcData.get(index);
    }

    public String getText(int fatherIndex, int index) {
        String result = null;
        Double d = getData(fatherIndex, index);
        if (d == null) {
            result = null;
        } else {
            // String.valueOf gives forms such as 12.0 or 12.5; only an exact trailing .0 is
            // dropped, so 12.0 shows as 12 while 12.5 and 1.0E7 stay as they are.
            result = String.valueOf(d);
            int i = result.indexOf(".");
            if (result.substring(i).equals(".0")) {
                result = result.substring(0, i);
            }
        }
        return result;
    }

    public void reset() {
        // Fresh lists replace the old ones, while mYData and mXData become null until set again;
        // every method here that reads mYData checks for null.
        mSrcData = new ArrayList();
        mBuildData = new ArrayList();
        mXY = new ArrayList();
        mYData = null;
        mXData = null;
        mDataSpan = 0;
        mHeight = 0;
        mWidth = 0;
        mInterval = 0;
        mMargin_top = 0;
        mMargin_bottom = 0;
        mMargin_left = 0;
        mMargin_right = 0;
        mDataCount = 0;
        /**高度单位**/
        mScaleCount = 100;
        /**高度单位大小**/
        mScale = 0;
        /**高度像素**/
        mScaleHeight = 0;
        mMinData = Double.MAX_VALUE;
    }

    /**
     * 设置高度,自动修改相关比例大小
     */
    public void setHeight(int height) {
        // Rebuilds only when the height changes, so rows added after setHeight are not mapped
        // until a different height is set.
        if (height != mHeight) {
            mHeight = height;
            build();
        }
    }

    /**
     * 设置数据个数，宽度随之计算，高度自适应
     */
    public void setSize(int width) {
        // The argument is the number of points, not a pixel width.
        mDataCount = width;
        mInterval = getInterval();
        int[] margins = getMargin();
        mMargin_top = margins[0];
        mMargin_bottom = margins[1];
        mMargin_left = margins[2];
        mMargin_right = margins[3];
        // -1 makes the next positive setHeight differ from the current value, so it always
        // rebuilds.
        mHeight = -1;
        // Width covers count - 1 gaps plus the side margins; 24 points at 12 px with margins 10
        // and 5 give 291.
        mWidth = (mInterval * (width - 1)) + (mMargin_left + mMargin_right);
    }

    public void setXData(List xData) {
        // Null is ignored, so these setters cannot clear an axis; reset does that.
        if (xData != null) {
            mXData = xData;
        }
    }

    public void setYData(List yData) {
        if (yData != null) {
            mYData = yData;
        }
    }

}
