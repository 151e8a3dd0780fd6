/*
 * Renders one or more numeric series, aligned by index, as a line or bar chart on an Android
 * Canvas or on a new bitmap. Each row passed to addData must match the count set by setSize. When
 * Y-axis values are set, rows are clamped into the Y range and copied into mBuildData. setScale
 * finds the min, max and span of that data. setHeight then has build turn each row into pixel
 * coordinates in mXY, and drawDiagram paints the axes, paths and markers from mXY, so the calls
 * must run in that order.
 */
package com.ixtavex.chinaweather.widget.diagram;

import com.ixtavex.chinaweather.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixtavex.chinaweather.util.MyAndroid;

import java.util.ArrayList;
import java.util.List;

public abstract class YearAbsDiagramBitmap {

	/** 依附的上下文 */
	protected Context mCtx = null;
	/** 画笔类 */
	protected DiagramPaint mPaint = null;
	
	/** 所有数据进行处理后的原始数据*/
	protected List mSrcData = new ArrayList();

	/** 图表的建立数据，与原始数据不同，是对原始数据的格式化处理结果*/
	protected List mBuildData = new ArrayList();

	/**
	 * Y-axis values; their min and max bound every plotted value, and when this is empty or null
	 * addData builds nothing to plot.
	 */
	protected List mYData = new ArrayList(); 
	
	/** 建立图表的XY值*/
	protected List mXY = new ArrayList();

	/** 数据间隔大小*/
	protected double mDataSpan = 0;

	/** 图表的总体高度*/
	protected int mHeight = 0;
	protected int YZ = 0;

	/** 图表的总体宽度*/
	protected int mWidth = 0;

	/** 数据项的间隔*/
	protected int mInterval = 0;

	/** 上边距*/
	protected int mMargin_top = 0;

	/** 下边距*/
	protected int mMargin_bottom = 0;

	/** 左边距*/
	protected int mMargin_left = 0;

	/** 右边距*/
	protected int mMargin_right = 0;

	/** 数据的项数*/
	protected int mDataCount = 0;

	protected int mScaleCount = 100; 

	/** 按照比例缩放大小*/
	protected double mScale = 0;

	/** 数据在高度上的长度*/
	protected double mScaleHeight = 0;

	private double mMinData = Double.MAX_VALUE;

	/**
	 * Smallest and largest plotted value, set by setScale and used for both point heights and axis
	 * labels.
	 */
	double minData;
	double maxData;

	private int linecolor1;
	private int linecolor2;
	private int linecolor3;
	private int linecolor4;
	
	/**
	 * Static, so it is shared by every instance: drawline moves the baseline and vertical axis up,
	 * and drawrict draws bars instead of paths and marker bitmaps.
	 */
	public static boolean drawline=false;
	public static boolean drawrict=false;
	/**
	 * Loaded by setSize; its height is reserved below the lowest point in buildXY, so setSize must
	 * run before build.
	 */
	private Bitmap pointerForHeight;

	public YearAbsDiagramBitmap(Context ctx, int line) {
		this.mCtx = ctx;
		mPaint = new DiagramPaint(ctx);
	}
	
	//填入原始数据并不代表假如到图表中
	public void addData(List data,boolean view) {
		if (data == null)
			return;

		// Each row is checked against mDataCount, so setSize must come first; one wrong-sized row
		// makes every later add throw.
		mSrcData.add(data);

		for(int i=0;i<mSrcData.size();i++){
			
			if (((List)mSrcData.get(i)).size() != mDataCount) {
				throw new RuntimeException("Index "+i+" ArraySize Is Error");
			}
		}

		if(mYData!=null&&!mYData.isEmpty()){

			double Y_max=-Double.MAX_VALUE;
			double Y_min=Double.MAX_VALUE;
			for (int i = 0; i < mYData.size(); i++) {
				if(mYData.get(i)!=null&&(Double)mYData.get(i)>Y_max){
					Y_max=(Double)mYData.get(i);
				}
				if(mYData.get(i)!=null&&(Double)mYData.get(i)<Y_min){
					Y_min=(Double)mYData.get(i);
				}
			}
			// Rebuilt from all rows on every add, so each added row clamps and replaces the whole
			// build list. For example, with Y values 0 to 40, a raw 45 becomes 40 and a null stays
			// null.
			mBuildData.clear();
			
			// 将数据限制在Y轴范围内
			for(int i=0;i<mSrcData.size();i++){
				List<Double> y=new ArrayList<Double>();
				for(int j=0;j<((List)mSrcData.get(i)).size();j++){
					if(((List<Double>) mSrcData.get(i)).get(j)!=null&&((List<Double>) mSrcData.get(i)).get(j)>Y_max){
						y.add(Y_max);
					}else if(((List<Double>) mSrcData.get(i)).get(j)!=null&&((List<Double>) mSrcData.get(i)).get(j)<Y_min){
						y.add(Y_min);
					}else{
						y.add(((List<Double>) mSrcData.get(i)).get(j));
					}			
				}
				mBuildData.add(y);
			}

		}
	}

	public void build() {
		if (!mXY.isEmpty())
			mXY.clear();

		// setSize leaves the height at -1, so no coordinates exist until setHeight gives a
		// positive height. mDataSpan must already come from setScale.
		if (mHeight > 0) {
			int[] margin = getMargin();
			mScaleHeight = (mHeight - margin[0] - margin[1]) / mDataSpan;

			for (int i=0; i<mBuildData.size(); i++) {
				mXY.add(buildXY((List)mBuildData.get(i)));
			}
		}
	}

	protected List buildData(List row,boolean view) {
		List result = new ArrayList();
		if(view){
			if (mMinData < 0) {
				for (int i = 0; i < row.size(); i++) {
					if (row.get(i) == null) {
						result.add(null);
					} else {
						result.add((Double)row.get(i)+(-1*mMinData));
					}
				}
			} 
			for (int i = 0; i < row.size(); i++) {
				if (row.get(i) == null) {
					result.add(null);
				} else {
					result.add((Double)row.get(i));
				}
			}
			return result;
		}else{
			if (mMinData < 0) {
				for (int i = 0; i < row.size(); i++) {
					if (row.get(i) == null) {
						result.add(null);
					} else {
						result.add((Double)row.get(i)+(-1*mMinData));
					}
				}
			} 
			for (int i = 0; i < row.size(); i++) {
				if (row.get(i) == null) {
					result.add(null);
				} else {
					result.add((Double)row.get(i));
				}
			}
			return result;
		}
	}

	protected Integer[][] buildXY(List row) {
		Integer[][] xy = new Integer[row.size()][2];
		for (int i = 0; i<row.size(); i++) {
			// Points are spaced evenly from the left margin; the value's distance above minData is
			// scaled and subtracted from the height, below a band for the text and marker. For
			// example, with height 300, margins 3 and 35, span 20, text 20 and marker 30: a value
			// 10 above the minimum gives 300 - (131 + 50) = 119.
			xy[i][0] = mInterval*i + mMargin_left;
	if (row.get(i) != null) {
				xy[i][1] = (int) ( mHeight
						 - (mScaleHeight * (((Double) row.get(i))-minData)+mPaint.textAxis.getTextSize()+pointerForHeight.getHeight()));
				
			} else {
			xy[i][1] = null;
			}
		}
		return xy;
	}

	/** 画带外边框的点*/
	public void drawData(Canvas c,int index0,int index1, int x, int y,int x1) { 
		// Missing values come in as -1 and draw nothing.
		if (y < 0)
			return;

		int r = mPaint.pointSize;
		int s = (int) r / 2;
		int x_left = x - (s);
		int x_top = y;
		int x_bottom = mHeight - mMargin_bottom;

		// x1 of 0 draws a marker bitmap offset 5 left and 10 up from the point, using the
		// three-series set when mXY holds three rows and the two-series set otherwise. Any other
		// x1 draws a 5-pixel-wide bar from the point down to the bottom margin.
		if ( x1 ==0){
			int Number=mXY.size();
			if(Number==3){
				Paint point=null;   
				Bitmap point1=null;
				point=getPointPaint(index0);
				point1=getPointbitmap(index0);
				c.drawBitmap(point1, x_left-5,x_top-10,point);
				Paint p = new Paint();
			}else{
				Paint point=null;   
				Bitmap point1=null;
				point=getPointPaint(index0);
				point1=getPointbitmaptwo(index0);
				c.drawBitmap(point1, x_left-5,x_top-10,point);
				}
		}else{
					
			Paint point=null;
			point=getPointPaint(index0);
			c.drawRect(new RectF(x_left-1, x_top-1, x_left-1 + 5, x_bottom), point);
			}
	}

	public Bitmap drawDiagram(Canvas c) {
		Bitmap image = null;

		// Only when no canvas is given does this allocate its own bitmap, 20 pixels wider than the
		// chart, and return it; otherwise the result is null.
		if (c == null)
		{
			image = Bitmap.createBitmap(mWidth+20, mHeight, Bitmap.Config.ARGB_4444);
			c = new Canvas(image);
		}

		int wea_bottom=mCtx.getResources().getDimensionPixelSize(R.dimen.diagram_bottom_size);
		
		c.drawRect(new Rect(0, 0, mWidth,  mHeight-wea_bottom), mPaint.background);

		int r = mPaint.pointSize;
		
		int[] wes=new int[7];
		int h = (int) (mHeight - mPaint.textAxis.getTextSize());
	
		  // Seven labels step down from the maximum by a whole-number sixth of the range. For
		  // example, with max 30 and min 6 the step is 4, giving 30, 26, ... 6. Truncating the
		  // step means the last label can miss the minimum.
		  int rest=(int) (maxData- minData);
		  int pis=rest/6;

		mPaint.textAxis.setTextAlign(Paint.Align.CENTER);
		for(int i=0;i<wes.length;i++){
			wes[i]=(h/7)*(i+1);
			c.drawText(" "+(int)(maxData-i*pis), 12,wes[i], mPaint.textAxis);

		}
		
		if(mYData!=null&&!mYData.isEmpty()){
			int j=0;
			// Only the first Y entry draws the horizontal baseline, so it appears once.
			for (Object obj:mYData){
				if(j==0){
				if(drawline){
					c.drawLine(mMargin_left-r+5, mHeight-(mMargin_top+(2*mPaint.textAxis.getTextSize()))-12, mWidth-mMargin_right-r+10,mHeight-( mMargin_top+(2*mPaint.textAxis.getTextSize()))-12, mPaint.line);
				}else{
					c.drawLine(mMargin_left-r+5, mHeight-( mMargin_top+(mPaint.textAxis.getTextSize()/2))-5, mWidth-mMargin_right-r+10,mHeight-( mMargin_top+(mPaint.textAxis.getTextSize()/2))-5, mPaint.line);
				}
				j++;
				}
				
			}
			
		}

		for(int k = 0; k<mXY.size(); k++) {
			Integer[][] data = (Integer[][])mXY.get(k);
			Path path =null;
		
			for (int i=0; i<data.length; i++) {
				if (data[i][1] != null) {
					int x = data[i][0];
					int y = data[i][1];

					// The path skips null points, joining the next value straight to the last one.
					if (path == null) {
						path = new Path();
						path.moveTo(x, y);
					} else {
						path.lineTo(x, y); 
						}

					// The vertical axis is drawn at the first column's x, even when that value is
					// null.
					if(i==0){
						if (drawline) {
							c.drawLine(x - r+5, mMargin_top*2, x - r+5, mHeight-mPaint.textAxis.getTextSize()*3, mPaint.line);
						}else{
							c.drawLine(x - r+5, mMargin_top*2, x - r+5, mHeight-mPaint.textAxis.getTextSize(), mPaint.line);
						}
					}

				}else{
					if(i==0){
						int x = data[i][0];
						if (drawline) {
							c.drawLine(x - r+5, mMargin_top*2, x - r+5, mHeight-mPaint.textAxis.getTextSize()*3, mPaint.line);
						}else{
							c.drawLine(x - r+5, mMargin_top*2, x - r+5, mHeight-mPaint.textAxis.getTextSize(), mPaint.line);
						}
					}
				}
			}

	if(!drawrict){
		if (path != null) {
		// Only two or three series get a line colour; other counts draw no path.
		if (mXY.size() == 3) {
			c.drawPath(path, getPathPaint(k));
		}else if (mXY.size() == 2) {
			c.drawPath(path, getPathPaint2(k));
			}
		}
	}
		
			for(int i=0; i<data.length; i++) {
				int x = data[i][0];
				Integer[] xy = data[i];
				
				if (xy[1] != null)
					if(drawrict){
						drawData(c, k, i, x, xy[1],1); 	
					}else{
						drawData(c, k, i, x, xy[1],0); 	
					}
					
				else
					if(drawrict){ 
						drawData(c, k, i, x, -1, 1);   
					}else{
						drawData(c, k, i, x, -1, 0);   
					}

			}
			
			c.save();
				
		}

		return image;
	}

	/**
	 * 
	 * @param index 数据的第一维下标
	 * @param index2 数据的第二位下标
	 * @return 对应位置的原始数据
	 */
	public Double getData(int index,int index2) {
		return mSrcData.get(index) == null ? null : (Double) ((List)mSrcData.get(index)).get(index2);
	}

	public int getHeight() {
		return mHeight;
	}
	/**
	 * 数据项的间隔
	 * @return
	 */
	public int getInterval() {
		 // A fixed 23 dp step between columns, whatever the data.
		 int sub_h = MyAndroid.dipToPx(mCtx, 23);
		 return sub_h;
	}  
	
	/**
	 * 返回边框
	 * @return
	 */
	public int[] getMargin() {
		
		int[] sub_l =null;
		if(mYData!=null&&!mYData.isEmpty()){
			 // Order is top, bottom, left, right, as setSize reads it. The left margin grows by
			 // the text size plus 2 when Y labels exist.
			 sub_l = new int[] {  
					MyAndroid.dipToPx(mCtx, 3),
						MyAndroid.dipToPx(mCtx, 35),
						MyAndroid.dipToPx(mCtx, 13),
						MyAndroid.dipToPx(mCtx, 20)}; 
			sub_l[2]=(int) (sub_l[2]+(mPaint.textAxis.getTextSize()+2) );
		}else{
			 sub_l=new int[] { 
					MyAndroid.dipToPx(mCtx, 3),
					MyAndroid.dipToPx(mCtx, 35),
					MyAndroid.dipToPx(mCtx, 13),
					MyAndroid.dipToPx(mCtx, 20), };
		}

		
		return sub_l;
	}  

	/**
	 * 返回三个点时候选择的彩色的线
	 * @param index
	 * @return
	 */
	public Paint getPathPaint(int index) {
		Paint aa = null; 
		// With three series the colours run cpath2, cpath1, cpath3, and the two-series set below
		// drops the first of them. Other indexes return null.
		if(index==0){
			aa = mPaint.cpath2;
		}else if(index==1){
			aa = mPaint.cpath1;
		}else if(index==2){
			
			aa = mPaint.cpath3;
		}
		return aa;
	}

	/**
	 * 返回两个点时候选择的彩色的线
	 * @param index
	 * @return
	 */
	public Paint getPathPaint2(int index) {
		Paint aa = null; 
		if(index==0){
			aa = mPaint.cpath1;
		}else if(index==1){
			aa = mPaint.cpath3;
		}
		return aa;
}

	public int getPathPaints(int index) {
		int a = 1;
		// Even indexes give 1 and odd ones give 2.
		if (index%2 == 0) {
			a = 1;
		}else {
			a = 2;
		}
		return a;
	}

	/**
	 * 点 的颜色
	 * @param index
	 * @return
	 */
	public Paint getPointPaint(int index) {
		Paint aa = null; 
		if(index==0){
			aa = mPaint.point1;
		}else if(index==1){
			aa = mPaint.point2;
		}else if(index==2){
			aa = mPaint.point3;
		}
		return aa;
	}

	/**
	 * 选择点的颜色
	 * @param index
	 * @return
	 */
	public int getPointPaints(int index) {
		int a = 1;

		if (index%2 == 0) {
			a = 1;
		}else {
			a = 2;
		}

		
		return a;
	}


	public Bitmap getPointbitmap(int index) {
		Bitmap aa=null;
		if(index==0){
			// Decodes a new bitmap from resources on every call, which happens once per drawn
			// point.
			aa=BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.p2);	
		}else if(index==1){
			aa=BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.p1);
		}else if(index==2){
			aa=BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.p3);
		}
		return aa;
	}

	public Bitmap getPointbitmaptwo(int index) {
		Bitmap aa=null;
		if(index==0){
			aa=BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.p1);	
		}else if(index==1){
			aa=BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.p3);
		}
		return aa;
	}
	/**
	 * 返回行
	 * @param index
	 * @return
	 */
	public List getRow(int index) {
		return (List)mSrcData.get(index); 
	}

	/**
	 * 
	 * @param index
	 * @param index2
	 * @return 数据的文本，整数时不带小数部分
	 */
	public String getText(int index,int index2) {
		Double text = getData(index, index2);

		if (text == null) {
			return null;
		} else {
			// Strips a trailing ".0", so 25.0 becomes "25" while 25.5 is kept.
			String data = String.valueOf(text);
			int dindex = data.indexOf(".");
			if (data.substring(dindex).equals(".0"))
				data = data.substring(0,dindex);
			
			return data;
		}
	}

	/** 清除数据*/
	public void reset() {
		mSrcData = new ArrayList();
		mBuildData = new ArrayList();
		mXY = new ArrayList();
		// The Y values become null, so addData clamps nothing until setYData is called again.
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

	/**
	 *  高度值
	 * @param height
	 */
	public void setHeight(int height) {
		if (height == mHeight) {
			//no change
		} else {
			// build runs only when the height really changes.
			mHeight = height;
			build();
		}
	}


	public void setScale() {
		maxData = -Double.MAX_VALUE;
		minData = Double.MAX_VALUE;
		for (int i=0; i<mBuildData.size(); i++) {
			List row = (List)mBuildData.get(i);
			for(int j=0; j<row.size(); j++) {
				// Nulls are skipped. If every value is equal the span is 0, and the double
				// divisions here and in build give infinity instead of throwing.
				if (row.get(j) != null && (Double) row.get(j) > maxData) {
					maxData = (Double) row.get(j);
				}
				if (row.get(j) != null && (Double) row.get(j) < minData) {
					minData = (Double) row.get(j);
				}
				
			}
		}
		mDataSpan = maxData - minData;
		mScale = mScaleCount/mDataSpan;
	}

	/**
	 * 宽度 长度
	 * @param count
	 */
	public void setSize(int count) { 
		mDataCount = count;

		mInterval = getInterval();

		int[] margin = getMargin();
		mMargin_top = margin[0];
		mMargin_bottom = margin[1];
		mMargin_left = margin[2];
		mMargin_right = margin[3];

		pointerForHeight = getPointbitmap(1);
		
		mHeight = -1;
		// For example, 12 items at 23 px with margins 13 and 20 give 11 * 23 + 33 = 286 px.
		mWidth = (mDataCount-1)*mInterval + (mMargin_left+mMargin_right);
	}  
	public void setYData(List yData){
		// A null is ignored and keeps the previous Y values.
		if(yData!=null){	
			mYData=yData;
		}
	}
	
}
