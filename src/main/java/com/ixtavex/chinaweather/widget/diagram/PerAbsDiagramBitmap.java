/*
 * Lays out and draws one or more data series as a diagram with optional Y-axis labels, connecting
 * lines, icons or bars. Callers set the point count with setSize, may add axis values with
 * setYData, then call addData once per series. setHeight, driven by a view's measure pass, runs
 * build to turn the scaled data into pixel coordinates, and drawDiagram renders them. Values map
 * onto 100 vertical steps: mScale is the data span per step and mScaleHeight the pixels per step.
 * The static drawline and drawrict flags are shared by every instance.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PerAbsDiagramBitmap {
	private int linecolor1;
	private int linecolor2;
	private int linecolor3;
	private int linecolor4;
	protected DiagramPaint mPaint = null;
	/**
	 * Raw series, one List of Double per addData call, each with mDataCount entries; nulls mark
	 * missing points.
	 */
	protected List mSrcData = new ArrayList(); 
	/**
	 * Series after clamping or shifting; these are what build lays out.
	 */
	protected List mBuildData = new ArrayList(); 
	/**
	 * Y-axis label values; when non-empty they fix the value range.
	 */
	protected List mYData = new ArrayList(); 
	/**
	 * One Integer[n][2] of x,y pixels per built series; y is null for a missing point.
	 */
	protected List mXY = new ArrayList();  

	protected double mDataSpan = 0;
	protected int mHeight = 0;
	protected int YZ = 0;
 
	protected int mWidth = 0;
	protected int mInterval = 0;
	protected int mMargin_top = 0;
	protected int mMargin_bottom = 0;
	protected int mMargin_left = 0;
	protected int mMargin_right = 0;

	protected int mDataCount = 0;

	protected int mScaleCount = 100;
	protected double mScale = 0;
	protected double mScaleHeight = 0;
	protected Context mCtx;

	/**
	 * Smallest raw value, used by buildData to shift negative data up to zero.
	 */
	private double mMinData = Double.MAX_VALUE;
	
	public static boolean drawline = false;
	public static boolean drawrict = false;
	
	public PerAbsDiagramBitmap(Context ctx, int flag) {
		mCtx = ctx;
		mPaint = new DiagramPaint(ctx);
	}

	public void addData(List list, boolean flag) {
		if (list == null) {
			return;
		}

		mSrcData.add(list);

		// Every series, including the new one, must match the count given to setSize, else a
		// RuntimeException is thrown.
		for (int i = 0; i < mSrcData.size(); i++) {
			if (((List) mSrcData.get(i)).size() != mDataCount) {
				throw new RuntimeException("Index " + i + " ArraySize Is Error");
			}
		}
		double maxData = Double.MIN_VALUE;
		double minData = Double.MAX_VALUE;
	
		// With axis values, the range is their min and max, and each point is clamped into it:
		// with axis 0..40, a value of 45 becomes 40.
		if(mYData!=null && !mYData.isEmpty()){
			for (Iterator i = mYData.iterator(); i.hasNext();) {
				Double bNum = (Double) i.next();
				if (bNum != null && bNum > maxData)
					maxData = bNum;
				if (bNum != null && bNum < minData)
					minData = bNum;
			}
			mBuildData.clear();
			for (Iterator i = mSrcData.iterator(); i.hasNext();) {
				List dataList = (List) i.next();
				List rs = new ArrayList();
				for (Iterator j = dataList.iterator(); j.hasNext();) {
					Double num = (Double) j.next();
					if (num != null && num > maxData) {
						rs.add(maxData);
					}else if (num != null && num < minData) {
						rs.add(minData);
					} else {
						rs.add(num);
					}
				}
				mBuildData.add(rs);
			}
		}else{
			// Without axis values, the range comes from the data shifted by buildData: raw values
			// -5..15 become 0..20.
			mMinData = Double.MAX_VALUE;
			for (Iterator i = mSrcData.iterator(); i.hasNext();) {
				List dataList = (List) i.next();
				for (Iterator j = dataList.iterator(); j.hasNext();) {
					Double bnum = (Double) j.next();
					if (bnum != null && bnum < mMinData) {
						mMinData = bnum;
					} 
				}
			}
			
			mBuildData.clear();
			for (Iterator i = mSrcData.iterator(); i.hasNext();) {
				List dataList = (List) i.next();
				mBuildData.add(buildData(dataList,flag));
			}
	
			for (Iterator i = mBuildData.iterator(); i.hasNext();) {
				List dataList = (List) i.next();
				for (Iterator j = dataList.iterator(); j.hasNext();) {
					Double bNum = (Double) j.next();
					if (bNum != null && bNum > maxData)
						maxData = bNum;
					if (bNum != null && bNum < minData)
						minData = bNum;
				}
			}
		}
		// Continuing that example, the span is 20 and mScale is 0.2 per step.
		mDataSpan = maxData - minData;
		mScale = mDataSpan / mScaleCount;
	}

	public void build() {
		if (!mXY.isEmpty()){
			mXY.clear();
		}
		// setSize leaves mHeight at -1, so nothing is built until setHeight supplies a real
		// height.
		if (mHeight > 0){
			mScaleHeight = (double) mHeight / mScaleCount;
			for (Iterator i = mBuildData.iterator(); i.hasNext();) {
				mXY.add(buildXY((List) i.next()));
			}
		}
	}

	protected List buildData(List dataList,boolean flag) {
		List rs = new ArrayList();
		if(flag == true){
			// When the minimum is negative the shifted values are returned, otherwise the values
			// as they are. The flag takes no part: both branches are the same.
			if (mMinData < 0) {
				for (int j = 0; j < dataList.size(); j++) {
					if (dataList.get(j) == null) {
						rs.add(null);
					} else {
						rs.add((Double) dataList.get(j) + (mMinData * -1));
					}
				}
				return rs;
			}
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i) == null) {
					rs.add(null);
				} else {
					rs.add((Double) dataList.get(i));
				}
			}
		}else{
			if (mMinData < 0) {
				for (int j = 0; j < dataList.size(); j++) {
					if (dataList.get(j) == null) {
						rs.add(null);
					} else {
						rs.add((Double) dataList.get(j) + (mMinData * -1));
					}
				}
				return rs;
			}
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i) == null) {
					rs.add(null);
				} else {
					rs.add((Double) dataList.get(i));
				}
			}
		}
		return rs;
	}

	protected Integer[][] buildXY(List dataList) {
		Integer[][] rs = new Integer[dataList.size()][2];
		for (int i = 0; i < dataList.size(); i++) {
			// x steps by mInterval from the left margin; y counts whole scale steps up from the
			// bottom, lifted by the axis text height: with mHeight 400 (4 px per step), mScale
			// 0.2, value 10 and text size 30, y = 400 - (50*4 + 30) = 170.
			rs[i][0] = i * mInterval + mMargin_left;
			
			
			if (dataList.get(i) != null) {
				rs[i][1] = mHeight
						- (int)((int)((Double)dataList.get(i) / mScale)*mScaleHeight + mPaint.textAxis.getTextSize());
			} else {
				// A null keeps the gap, which drawDiagram passes to drawData as -1.
				rs[i][1] = null;
			}
		}
		return rs;
	}

	/**
	 * Returns the raw value, not the shifted or clamped one.
	 */
	public Double getData(int dataIndex, int position) {
		List list = (List) mSrcData.get(dataIndex);
		return list == null ? null : (Double) ((List) mSrcData.get(dataIndex)).get(position);
	}

	public int getHeight() {
		return mHeight;
	}
 
	public int getInterval() {
		return MyAndroid.dipToPx(mCtx, 23);
	}

	public int[] getMargin() {
		// Order is top, bottom, left, right, as setSize reads them; left widens by the axis text
		// size plus 2 when Y labels are present, to fit them.
		int[] margin = new int[4];
		margin[0] = MyAndroid.dipToPx(mCtx, 3);
		margin[1] = MyAndroid.dipToPx(mCtx, 35);
		margin[2] = MyAndroid.dipToPx(mCtx, 20);
		margin[3] = MyAndroid.dipToPx(mCtx, 5);	
		if(mYData!=null && !mYData.isEmpty()){
			margin[2] = (int) (margin[2] + mPaint.textAxis.getTextSize() + 2);
		}
		return margin;
	}

	public Paint getPathPaint(int dataIndex) {
		Paint rs = null;
		// Only series 0 and 1 have path paints; any other index gets null.
		if (dataIndex == 0){
			rs = mPaint.cpath1;
		}else if (dataIndex == 1){
			rs = mPaint.cpath4;
		} 
		return rs;
	}
	
	public int getPathPaints(int dataIndex) {
		return dataIndex % 2 == 0 ? 1 :2;
	}

	public Paint getPointPaint(int dataIndex) {
		Paint rs = null;
		if (dataIndex == 0){
			rs = mPaint.point1;
		}else if (dataIndex == 1){
			rs = mPaint.point2;
		}else if (dataIndex == 2){
			rs = mPaint.point3;
		} 
		return rs;
	}

	public Bitmap getPointbitmap(int dataIndex) {
		Bitmap rs = null;
		// A new bitmap is decoded on every call; series other than 0 and 1 get null.
		if (dataIndex == 0){
			rs = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.suqian);
		}else if (dataIndex == 1){
			rs = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.average);
		}
		return rs;
	}
	
	public int getPointPaints(int dataIndex) {
		return dataIndex % 2 == 0 ? 1 :2;
	}

	public List getRow(int index) {
		return (List) mSrcData.get(index);
	}

	public String getText(int dataIndex, int position) {
		// Formats the raw value: 25.0 shows as "25", while 25.5 stays as is.
		Double data = getData(dataIndex, position);
		String str = null;
		if (data != null) {
			str = String.valueOf(data);
			int dot = str.indexOf(".");
			// drop a trailing ".0" so whole numbers show without decimals
			if (str.substring(dot).equals(".0")) {
				str = str.substring(0, dot);
			}
		}
		return str;
	}

	public void reset() {
		mSrcData = new ArrayList();
		mBuildData = new ArrayList();
		mXY = new ArrayList();
		// mYData becomes null rather than empty; setYData ignores null, and the readers shown
		// check for null before use.
		mYData = null;
		mDataSpan = 0;
		mHeight = 0;
		mWidth = 0;
		mInterval = 0;
		mMargin_top = 0;
		mMargin_bottom = 0;
		mMargin_left = 0;
		mMargin_right = 0;
		mDataCount = 0;
		mScaleCount = 100;
		mScale = 0;
		mScaleHeight = 0;
		mMinData = Double.MAX_VALUE;
	}

	public void setHeight(int h) {
		// Rebuilding only on change stops repeated measure passes from redoing the layout.
		if (h != mHeight) {
			mHeight = h;
			build();
		}
	}

	public void setSize(int count) {
		mDataCount = count;
		mInterval = getInterval();
		int[] margin = getMargin();
		
		mMargin_top = margin[0];
		mMargin_bottom = margin[1];
		mMargin_left = margin[2];
		mMargin_right = margin[3];
		mHeight = -1;
		// Example: 10 points at 23 dp give 9*23 dp plus the left and right margins.
		mWidth = (mDataCount - 1) * mInterval + (mMargin_left + mMargin_right);
	}

	public void setYData(List yData) {
		if (yData != null) {
			this.mYData = yData;
		}
	}

	public void drawData(Canvas canvas, int dataIndex, int position,
			int px, int py, int iconType) {
		// A py of -1 marks a missing point, so nothing is drawn.
		if(py>=0){
			// Centres the mark on px by shifting it left by half the point size.
			int adjust = mPaint.pointSize / 2;
			px = px - adjust;
			Paint paint = mPaint.point3;
			if(iconType ==0){
				Bitmap bitmap = getPointbitmap(dataIndex);
				px = px -5;   //设置温度图标左右移动
				canvas.drawBitmap(bitmap,px,py - 15,paint);
			}else{
				// Bar mode: a 10 px wide bar from just above the point down to 5 px above the axis
				// text.
				canvas.drawRect(new RectF(px, py - 2, px + 10 , mHeight - mPaint.textAxis.getTextSize() - 5),paint);
			}
		}
	}

	public Bitmap drawDiagram(Canvas canvas) {
		Bitmap ret = null;
		if (canvas == null) {
			// Without a canvas it draws into a new bitmap 20 px wider than the diagram and returns
			// it; with a canvas it returns null.
			ret = Bitmap.createBitmap(mWidth + 20, mHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(ret);
		}
		
		Resources res = mCtx.getResources();
		int padding2 = res.getDimensionPixelSize(R.dimen.padding2);
		// The background stops padding2 above the bottom edge.
		canvas.drawRect(new Rect(0, 0, mWidth, mHeight - padding2),mPaint.background);
		int adjust = mPaint.pointSize;
		if(mYData!=null && !mYData.isEmpty())
		{
			int k = 0;
			for (Iterator i = mYData.iterator(); i.hasNext();) {
				Double number = (Double) i.next();
				int temptY = (int) (number / mScale);
				// Axis labels are offset by mMargin_bottom, not by the text height that buildXY
				// uses.
				int position = mHeight
						- ((int)(temptY*mScaleHeight) + mMargin_bottom);
				
				// The horizontal base line is drawn only once, on the first axis value.
				if(k==0){
					boolean drawlin = PerAbsDiagramBitmap.drawline;
					canvas.drawLine(mMargin_left-adjust+5, (mHeight - (mMargin_top + mPaint.textAxis.getTextSize())),mWidth - mMargin_right-adjust+10, (mHeight - (mMargin_top + mPaint.textAxis.getTextSize())), mPaint.line);
					k++;
				}
				
				String str = String.valueOf((int)number.doubleValue());
				// One- and two-digit labels start 3 px further right than longer ones.
				if(str.length()<= 2){
					canvas.drawText(str, 15, position + mPaint.textAxis.getTextSize()*2 , mPaint.textAxis);
				}else{
					canvas.drawText(str, 12, position + mPaint.textAxis.getTextSize()*2 , mPaint.textAxis);
				}
			}
				
		}
		Paint paint = null;
		for (int i = 0; i < mXY.size(); i++) {
			Integer[][] xy = (Integer[][]) mXY.get(i);
			int tempY;
			Path linePath = null; 
			for (int j = 0; j < xy.length; j++) {
				if(xy[j][1] != null){
					int px = xy[j][0];
					int py = xy[j][1];
					// The path starts at the first non-null point and joins later points with
					// straight lines, so a null is bridged rather than broken; every point is
					// raised 5 px.
					if (linePath == null) {
						linePath = new Path();
						py = py-5;
						linePath.moveTo(px, py);
					} else {
						py = py-5;
						linePath.lineTo(px, py);
					}
					
					// Each series draws a vertical axis line at its first x position, whether or
					// not that point is null.
					if(j==0){
						tempY = xy[j][0]-adjust;
						if(PerAbsDiagramBitmap.drawline){
							canvas.drawLine(tempY+5, mMargin_top*2,tempY+5, (mHeight-mPaint.textAxis.getTextSize()-5), mPaint.line);
						}else{
							canvas.drawLine(tempY+5, mMargin_top*2,tempY+5, (mHeight-mPaint.textAxis.getTextSize()-5), mPaint.line);
						}
					}	
				}else{
					if(j==0){
						tempY = xy[j][0]-adjust;
						boolean drawlin = PerAbsDiagramBitmap.drawline;
						canvas.drawLine(tempY+5, mMargin_top*2,tempY+5, (mHeight-mPaint.textAxis.getTextSize()-5), mPaint.line);
					} 
				}
			}
			 
			// Lines are drawn only outside bar mode, and only when there are exactly two series.
			if (PerAbsDiagramBitmap.drawrict == false) {  
				if (linePath != null) {
					if(mXY.size()==2){
						paint = getPathPaint(i);
						canvas.drawPath(linePath, paint); 
					} 
				}
			}
			
			// Each point then gets an icon, or a bar in drawrict mode, with -1 passed for missing
			// points.
			for (int j = 0; j < xy.length; j++) {
				int px = xy[j][0];  
				if(xy[j][1] != null){
					if (PerAbsDiagramBitmap.drawrict == true) {
						drawData(canvas, i, j, px, xy[j][1], 1);
					} else {
						drawData(canvas, i, j, px, xy[j][1], 0);
					}
				}else{
					if (PerAbsDiagramBitmap.drawrict == true) {
						drawData(canvas, i, j, px, -1, 1);
					} else {
						drawData(canvas, i, j, px, -1, 0);
					}
				}
			}
			canvas.save();
		}
		return ret;
	}
}
