/*
 * Turns one or more equal-length series of Double values into a line chart drawn on an Android
 * Canvas. Callers give the y-axis ticks with setYData, the point count with setSize, then each
 * series with addData, which clamps every series into the tick range. setScale finds the data
 * span, and setHeight (called from DiagramView's measuring) runs build, which turns the clamped
 * values into pixel coordinates. drawDiagram strokes one path per series, alternating two paints,
 * and labels each point with its unclamped value. drawDiagramHead draws the tick labels with the
 * same vertical mapping, so labels and points line up.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.Tools;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbsDiagramBitmap{
	private static final String TAG="AbsDiagramBitmap";
	
	protected DiagramPaint mPaint=null;
	protected Context mCtx=null;
	/**
	 * Each entry is one series: a List of Double, possibly holding nulls, whose size must equal
	 * mDataCount.
	 */
	protected List mSrcData=new ArrayList();
	/**
	 * The series clamped into the y-axis range; setScale and build read this, not mSrcData.
	 */
	protected List mBuildData=new ArrayList();//pre-build data
	protected List mYData=new ArrayList();//data on y axis
	/**
	 * One Integer[n][2] per series from buildXY: column 0 is x, column 1 is y, or null for a
	 * missing value.
	 */
	protected List mXY=new ArrayList();
	private Bitmap pointer;
	protected double mDataSpan=0;// span for the current data
	protected int mHeight=0;
	protected int mWidth=0;
	protected int mInterval=0;
	
	protected int mMargin_top=0;
	protected int mMargin_bottom=0;
	protected int mMargin_left=0;
	protected int mMargin_right=0;
	
	protected int mDataCount=0;
	protected int mScaleCount=100;
	protected double mScale=0;//scale for data
	/**
	 * Set by setScale; buildXY and drawDiagramHead subtract it, so the lowest value maps to the
	 * bottom offset.
	 */
	double minData;//minimum data
	double maxData;//maximum data
	protected double mScaleHeight=0;
	private double mMinData=Double.MAX_VALUE;
	public AbsDiagramBitmap(Context ctx){
		mCtx=ctx;
		mPaint=new DiagramPaint(mCtx);
	}
	
	public void addData(List data){
		if(null!=data){
			mSrcData.add(data);//add data to the data list.
			int ds=mSrcData.size();
			for(int i=0;i<ds;++i){
				List times=(List)mSrcData.get(i);
				// Every series, old and new, must have exactly mDataCount entries, so setSize has
				// to run before the first addData; the new series is already in mSrcData when this
				// throws.
				if(times.size()!=mDataCount){
					throw new RuntimeException("Index "+i+" ArraySize Is Error");
				}
			}
			
			// Without y-axis data the clamped copy is not rebuilt, so mBuildData keeps what it
			// held before.
			if (null==mYData||mYData.isEmpty()) {
				return;
			}
			double yMax=-Double.MAX_VALUE;
			double yMin=Double.MAX_VALUE;
			Iterator yIter=mYData.iterator();
			Double yd=null;
			while(yIter.hasNext()){//遍历Y轴上的数据
				yd=(Double)yIter.next();
				if (null!=yd&&yd>yMax) {
					yMax=yd;
				}
				if (null!=yd&&yd<yMin) {
					yMin=yd;
				}
			}
			// All series are clamped again from scratch on each call, and nulls stay null; with
			// ticks 0..30, 34.5 becomes 30 and -2 becomes 0.
			mBuildData.clear();
			for(Iterator iter=mSrcData.iterator();iter.hasNext();){
				List temp=(List)iter.next();
				List build=new ArrayList();
				for(Iterator iter1=temp.iterator();iter1.hasNext();){
					Double td=(Double)iter1.next();
					if (null!=td&&td>yMax) {
						build.add(yMax);
						continue;
					}
					if (null!=td&&td<yMin) {
						build.add(yMin);
						continue;
					}
					build.add(td);
				}
				mBuildData.add(build);
			}
		}
	}
	
	/**
	 * Each non-null value becomes value minus mMinData, whatever the sign: with mMinData -5, 3
	 * becomes 8; with 4, 10 becomes 6; nulls stay null.
	 */
	protected List buildData(List src_data){//To make all the array data >= 0
		List data=new ArrayList();
		// modify all array data by y axis direction.
		int dsize=src_data.size();
		if(mMinData<0){
			for(int i=0;i<dsize;++i){
				if(null==src_data.get(i)){
					data.add(null);
					continue;
				}else{
					data.add(((Double)src_data.get(i)).doubleValue()+mMinData*-1);
				}
			}
		}else if(mMinData>0){
			for(int i=0;i<src_data.size();++i){
				if(null==src_data.get(i)){
					data.add(null);
					continue;
				}else{
					data.add(((Double)src_data.get(i)).doubleValue()-mMinData);
				}
			}
		}else{
			for(int i=0;i<src_data.size();++i){
				if(null==src_data.get(i)){
					data.add(null);
					continue;
				}else{
					data.add((Double)src_data.get(i));
				}
			}		
		}
		return data;
	}
	
	public void build(){// build all the x,y for each data, also calculate the scales.
		if(!mXY.isEmpty()){
			mXY.clear();
		}
		// While the height is 0, or the -1 set by setSize, nothing is built and mXY stays empty.
		if(mHeight>0){
			int mDataHeight=Tools.getScreenSize(mCtx, 1)*7/10;
			// mDataSpan must already come from setScale. With height 600, a screen size of 800 (so
			// 560 reserved) and a span of 20, each data unit gets 2 pixels.
			mScaleHeight=(mHeight-mDataHeight)/mDataSpan;
			int dsize=mBuildData.size();//size of each data
			for(int i=0;i<dsize;++i){
				List build=(List)mBuildData.get(i);
				mXY.add(buildXY(build));//build the x,y value of each data.
			}
		}
	}
	
	protected Integer[][] buildXY(List data){//build x, y value list for each data
		int[] dimensions = {data.size(),2};
		Integer[][] dcoord = (Integer[][])Array.newInstance(Integer.class, dimensions);

		int dsize=data.size();
		for(int i=0;i<dsize;++i){
			// With margin 50 and interval 90, point 3 sits at x 320.
			dcoord[i][0] = mMargin_left + (i * mInterval);
			if (null!=data.get(i)) {
				// The offset from minData is cut to a whole number before scaling, then raised by
				// 5/16 of the screen size. With height 600, screen size 800, minData 20, value
				// 25.7 and 2 px per unit: 600 - (10 + 250) = 340.
				dcoord[i][1] = mHeight - ((int)(((int)((Double)data.get(i)-minData)) * mScaleHeight)
						+ Tools.getScreenSize(mCtx, 1) * 5 / 16);
			} else {
				dcoord[i][1] = null;
			}
		}	

		return dcoord;
	}
	
	public void drawData(Canvas canvas,int a,int i,int x,int y){
		// A negative y, which drawDiagram passes for missing values, skips both the dot and the
		// label.
		if(y>=0){
	
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			canvas.drawCircle(x-mPaint.pointSize/2, y, 7, p);
			String text=getText(a,i);
			
			// The label is centred over the dot and raised by pointSize plus axisToPoin_Size;
			// getText gives null for a null raw value.
			if(text!=null)
				canvas.drawText(text, x-mPaint.textPoint.measureText(text)/2-mPaint.pointSize/2, 
					y-mPaint.pointSize-mPaint.axisToPoin_Size ,mPaint.textPoint);
		}
	}
	
	public void drawDiagram(Canvas canvas){
		Canvas cv;
		Bitmap bitmap = null;
		if (canvas == null) {

			bitmap = Bitmap.createBitmap(mWidth, mHeight,
					Bitmap.Config.ARGB_4444);

			cv = new Canvas(bitmap);
		} else {
			cv = canvas;
		}
		int line_height=mCtx.getResources().getDimensionPixelSize(R.dimen.line_height);
		// The background stops line_height pixels above the bottom edge.
		cv.drawRect(new Rect(0, 0, mWidth, mHeight-line_height), mPaint.background);
		
		int dsize=mXY.size();
		for(int i=0;i<dsize;++i){//数组里遍历每一组数据
			Integer[][] xy= (Integer[][])mXY.get(i);//获得坐标值
			Path p=null;
			int lxysize=xy.length;
			for(int j=0;j<lxysize;++j){//遍历每一组坐标值
				if(null!=xy[j][1]){
					int x=xy[j][0].intValue();//x轴坐标值
					int y=xy[j][1].intValue();//y轴坐标值
					// Missing values are skipped, so the path starts at the first non-null point
					// and joins the non-null points on either side of a gap; a series with no
					// values draws no line.
					if(null==p){
						p=new Path();
						p.moveTo(x, y);
					}else{
						p.lineTo(x, y);
					}
				}else{	
					xy[j][0].intValue();
				}	
			}
			if(null!=p)
				cv.drawPath(p, getPathPaint(i));			
			// Markers are drawn after the line so they sit on top of it.
			for(int j=0;j<lxysize;++j){
				int x=xy[j][0];
				if(null!=xy[j][1]){
	
					drawData(cv,i,j,x,xy[j][1]);
				}else{
					drawData(cv, i, j, x, -1);
				}
			}
		}
			
	}
	
	/**
	 * Axis labels are placed with minData and mScaleHeight, so setScale() and build() must have run
	 * for them to line up.
	 */
	public void drawDiagramHead(Canvas canvas){
		double yData = 0.0d;
		int scale;
		int x = 5;
		if (null!=mYData&&!mYData.isEmpty()) {
			Iterator iter = mYData.iterator();
			while (iter.hasNext()) {
				yData = (Double) iter.next();
				// Uses the same mapping as buildXY, including the int cut, so each label sits at
				// the height of a point with that value.
				scale = ((int)( yData - minData));
				int y = mHeight
						- ((int)(scale * mScaleHeight)
								+ Tools.getScreenSize(mCtx, 1) * 5 / 16);
				// Labels are whole numbers at x 5, moved down by half the text size to centre them
				// on the tick.
				canvas.drawText(String.valueOf((int)yData),x,
						y+mPaint.textAxis.getTextSize()/2, mPaint.textAxis);
			}		
		}
	}
	
	public Double getData(int a,int index){
		// Reads mSrcData, not the clamped copy, so a point pinned to an axis limit still shows its
		// real value.
		return (mSrcData.get(a)==null)?null:(Double)(((List)mSrcData.get(a)).get(index));
	}
	
	public int getHeight(){
		return mHeight;
	}
	
	public int getInterval(){
		return MyAndroid.dipToPx(mCtx, 45);
	}
	
	public int[] getMargin(){
		//top,bottom,left,right
		int a[]= new int[]{MyAndroid.dipToPx(mCtx, 30), MyAndroid.dipToPx(mCtx, 30),
				MyAndroid.dipToPx(mCtx, 10), MyAndroid.dipToPx(mCtx, 22)};
		// Label room is added only if y data is already set, so setYData has to come before
		// setSize.
		if (null != mYData && !mYData.isEmpty()) {
			a[2] += mPaint.textAxis.getTextSize() + 2;
		}
		return a;
	}
	
	public Paint getPathPaint(int a){
		return (a%2==0)?mPaint.spath1:mPaint.spath2;
	}
	
	public int getPathPaints(int a){
		return (a%2==0)?1:2;
	}
	
	public Paint getPointPaint(int a){
		return (a%2==0)?mPaint.point1:mPaint.point2;
	}
	
	public int getPointPaints(int a){
		return (a%2==0)?1:2;
	}
	
	public List getRow(int a){
		return (List)mSrcData.get(a);
	}
	
	/**
	 * Whole values lose their .0: 12.0 gives "12", while 12.5 stays "12.5".
	 */
	public String getText(int a,int b){
		Double d=getData(a, b);
		if(d==null){
			return null;
		}else{
			String t=String.valueOf(d);
			int s=t.indexOf(".");
			if(t.substring(s).equals(".0"))
				return t.substring(0, s);
			else
				return t;				
		}
	}
	
	public void reset(){
		mSrcData=new ArrayList();
		mBuildData=new ArrayList();
		mXY=new ArrayList();
		// With mYData null, addData stops clamping and getMargin adds no label room until setYData
		// runs again; minData and maxData keep their values until the next setScale.
		mYData=null;
		mDataSpan = 0;// span for the current data
		mHeight = 0;
		mWidth = 0;
		mInterval = 0;
		
		mMargin_top = 0;
		mMargin_bottom = 0;
		mMargin_left = 0;
		mMargin_right = 0;
		
		mDataCount = 0;
		mScaleCount = 30;
		mScale = 0;
		mScaleHeight = 0;
		mMinData=Double.MAX_VALUE;
	}
	
	public void setHeight(int h){
		// build runs only when the height changes, which is why setSize sets it to -1.
		if(h!=mHeight){
			mHeight=h;
			build();
		}
	}	
	
	public void setScale(){// set maximum and minimum value
		maxData = -Double.MAX_VALUE;
		minData = Double.MAX_VALUE;
		int dsize = mBuildData.size();// size of the data array list
		for(int i=0;i<dsize;++i){
			List temp = (List)mBuildData.get(i);
			int tsize = temp.size();
			for(int j=0;j<tsize;++j){
				// Nulls are skipped, and the range comes from the clamped data.
				if(null!=temp.get(j)&&(Double)temp.get(j)>maxData)
					maxData=(Double)temp.get(j);
				if(null!=temp.get(j)&&(Double)temp.get(j)<minData)
					minData=(Double)temp.get(j);
			}
		}	
		// calculate span for the current data
		mDataSpan = maxData - minData;
		mScale = mScaleCount / mDataSpan;
	}
	
	public void setSize(int count){
		mDataCount=count;
		mInterval = getInterval();
		int[] a=getMargin();
		mMargin_top=a[0];
		mMargin_bottom=a[1];
		mMargin_left=a[2];
		mMargin_right=a[3];
		mHeight=-1;
		// For 7 points, interval 90, left 50 and right 44, the width is 6*90 + 50 + 44 = 634.
		mWidth=(mDataCount-1)*mInterval+mMargin_left+mMargin_right;
	}

	public void setYData(List yData) {
		if (null!=yData) {
			mYData=yData;
		}
	}
}
