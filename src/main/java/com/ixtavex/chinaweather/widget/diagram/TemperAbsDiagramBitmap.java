/*
 * Turns one or more equal-length series of Double values into a line or bar chart, drawn on a
 * given Canvas or on a new bitmap. Callers optionally set Y ticks with setYData, then call
 * setSize, then addData for each series, then setHeight, which runs build to turn values into
 * pixel points stored in mXY. drawDiagram then draws the background, grid lines and paths, and
 * calls drawData for each marker and label. Values map onto 100 vertical steps: they are either
 * offset by the lowest Y tick and clamped to the tick range, or shifted so the smallest value
 * across all series becomes zero. The static linecolor and drawrict fields choose path paints and
 * marker style for every instance.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;

import java.util.ArrayList;
import java.util.List;

public  abstract class TemperAbsDiagramBitmap {
	protected Context mCtx;
	protected DiagramPaint mPaint = null;
	
	/**
	 * mSrcData holds each added series as given. mBuildData holds the clamped or shifted copies in
	 * the same order. mXY holds one Integer[n][2] point array per series.
	 */
	protected List mSrcData = new ArrayList(); // 数据集
	protected List mBuildData = new ArrayList(); // 经过处理的数据集
	protected List mYData = new ArrayList(); // 数据集
	protected List mXData = new ArrayList(); // 数据集
	protected List mXY = new ArrayList(); // xy坐标点

	protected double mDataSpan = 0;
	protected int mHeight = 0;
	protected int mWidth = 0;
	protected int mInterval = 0;
	protected int mMargin_top = 0;
	protected int mMargin_bottom = 0;
	protected int mMargin_left = 0;
	protected int mMargin_right = 0;
	protected int mDataCount = 0;
	/**
	 * Number of vertical steps the data span is divided into. mScale is the value of one step and
	 * mScaleHeight is its height in pixels.
	 */
	protected int mScaleCount = 100;
	protected double mScale = 0;
	protected double mScaleHeight = 0;

	/**
	 * Smallest non-null value across all series, used only when no Y ticks are set.
	 */
	private double mMinData = Double.MAX_VALUE;

	/**
	 * Static, so it applies to every instance: true draws a bar at every point and no path; false
	 * draws paths plus a dot at every fourth point.
	 */
	public static boolean drawrict = false;  //设置是否只画矩形
    /**
     * Static and overwritten by each constructor, so all instances use the most recently passed
     * value. Values 1 to 5 pick a fixed path paint, and 2 also switches markers to wind arrows and
     * appends 级 to labels.
     */
    public static int linecolor = Color.WHITE; 
    private Bitmap pointer = null;
   
    private Bitmap windDirectionPointer = null;
    private Matrix   mMatrix;
    private List mWindDirection;
    /**
     * Angle between consecutive wind direction resources.
     */
    private static int DEGREE = 45;
    private static final String DEFTYPE = "string";
    private static final String WIND_PREFIX = "trend_wind_";
	/**
	 * 初始化折线类
	 * 
	 * @param context
	 * @param line 线条类型
	 */
	public TemperAbsDiagramBitmap(Context context,int line) {
		mCtx = context;
		linecolor = line; 
		
		mPaint = new DiagramPaint(context);
		mMatrix = new Matrix();
		mWindDirection = new ArrayList();
	}

	/**
	 * 添加数据集
	 * 
	 * @param tmpData
	 */
	public void addData(List tmpData) {
		if (tmpData == null) {
			return;
		}

		// Every series, old and new, must have exactly mDataCount entries, so setSize must run
		// before the first addData. On a mismatch it throws, and the bad list has already been
		// added to mSrcData.
		mSrcData.add(tmpData);

		for (int i = 0; i < mSrcData.size(); i++) {
			if (((List) mSrcData.get(i)).size() != mDataCount) {
				throw new RuntimeException("Index " + i + " ArraySize Is Error");
			}
		}

		double maxData = -Double.MAX_VALUE;
		double minData = Double.MAX_VALUE;
		
		// With Y ticks, the span is the tick range and each value is clamped into it; for example,
		// with ticks 0, 10, 20 and 30, a value of 35 becomes 30.
		if(mYData!=null && !mYData.isEmpty()){
			for (Double d : (List<Double>)mYData) {
				if (d != null && d > maxData) {
					maxData = d;
				}

				if (d != null && d < minData) {
					minData = d;
				}
			}
			
			mBuildData.clear();
			for (List list : (List<List>) mSrcData) {
				List l = new ArrayList();
				for (Double b : (List<Double>) list) {
					if (b != null && b > maxData) {
						l.add(maxData);
						continue;
					}
					if (b != null && b < minData) {
						l.add(minData);
						continue;
					}
					l.add(b);
				}
				mBuildData.add(l);
			}
		}else{
			// Without ticks, every series is shifted by the overall minimum so that minimum
			// becomes zero; for example, values 3, 8 and -2 become 5, 10 and 0, giving a span of
			// 10.
			mMinData = Double.MAX_VALUE;
			for (List list : (List<List>) mSrcData) {
				for (Double d : (List<Double>) list) {
					if (d != null && d < mMinData) {
						mMinData = d;
					}
				}
			}

			mBuildData.clear();

			for (List list : (List<List>) mSrcData) {
				List l = buildData(list);
				mBuildData.add(l);
			}

			for (List list : (List<List>) mBuildData) {
				

				for (Double d : (List<Double>) list) {
					if (d != null && d > maxData) {
						maxData = d;
					}

					if (d != null && d < minData) {
						minData = d;
					}
				}
			}
		}

		mDataSpan = maxData - minData;
		// For a span of 10, one of the 100 steps is worth 0.1.
		mScale = mDataSpan / mScaleCount;
	}

	/**
	 * 构建数据 构建坐标
	 */
	public void build() {
		// Recomputes all points from mBuildData. Nothing is built while mHeight is not positive,
		// as after setSize sets it to -1.
		if (!mXY.isEmpty()) {
			mXY.clear();
		}

		if (mHeight > 0) {
			// Pixels per step between the top and bottom margins; a height of 300 with 30px
			// margins gives 240 / 100 = 2.4.
			mScaleHeight = ((double) (mHeight - (mMargin_top + mMargin_bottom))) / ((double)mScaleCount);

			for (List list : (List<List>) mBuildData) {
				
				mXY.add(buildXY(list));
				
			}
		}
	}

	/**
	 * Returns a new list with mMinData subtracted from each non-null value, which is what all
	 * three branches amount to. Nulls stay null, so gaps survive into the points.
	 */
	protected List buildData(List srcData) {

		List newData = new ArrayList();
		int count = srcData.size();
		if (mMinData<0) {
			for (int i = 0; i < count; i++) {
				if (srcData.get(i) == null) {
					newData.add(null);
				} else {
					newData.add(((Double) srcData.get(i)) + mMinData * -1);
				}
			}
			return newData;
		} else if (mMinData > 0) {
			for (int i = 0; i < count; i++) {
				if (srcData.get(i) == null) {
					newData.add(null);
				} else {
					newData.add(((Double) srcData.get(i)) - mMinData);
				}
			}
		} else {
			for (int i = 0; i < count; i++) {
				if (srcData.get(i) == null) {
					newData.add(null);
				} else {
					newData.add(((Double) srcData.get(i)));
				}
			}
		}

		return newData;
	}

	/**
	 * x advances by mInterval from the left margin. y counts whole steps up from the bottom
	 * margin, so values are quantized to 1/100 of the span. For example, value 5 with mScale 0.1,
	 * mScaleHeight 2.4, height 300 and bottom margin 30 gives 50 steps, then 120px, then y = 300 -
	 * 150 = 150. Null values give a null y.
	 */
	protected Integer[][] buildXY(List data) {
		Integer[][] retArr = new Integer[data.size()][2];

		int count = data.size();
		for (int i = 0; i < count; i++) {

			retArr[i][0] = mInterval * i + mMargin_left; // x坐标
			if (data.get(i) != null) {
				if (mYData != null && !mYData.isEmpty()) {
					double  lowest = getYdataLowest(mYData);
					retArr[i][1] = (mHeight - ((int) ((int) (((Double) data.get(i)-lowest) / mScale) * mScaleHeight) + mMargin_bottom));
					
				}else{
					retArr[i][1] = (mHeight - ((int) ((int) (((Double) data.get(i)) / mScale) * mScaleHeight) + mMargin_bottom));
				}
				
			} else {
				retArr[i][1] = null;
			}

			
		}

		return retArr;
	}

	/**
	 * Draws the marker and label for the point at pixel (x, y) in series row, column col. With
	 * iType 1 it draws a 5px-wide bar down to the bottom margin; with 0 it draws a dot or a wind
	 * arrow. A negative y draws nothing.
	 */
	public void drawData(Canvas canvas, int row, int col, int x, int y,int iType) {
		//iType: 1 画矩形, 0 画点
		if(y<0){
			return;
			}

		Paint paint = null;
		if (getPointPaints(row) == 1) {
			paint = mPaint.point1;
		} else {
			paint = mPaint.point2;
		}
		if(iType==1){
		RectF oval = new RectF(x, y - 1, x + 5,
				mHeight - mMargin_bottom);
		canvas.drawRect(oval, mPaint.zhuzhuang);
		}else{
		// Wind charts rotate the arrow by the direction text at col and draw that text above it,
		// so mWindDirection needs an entry for every column that reaches here.
		if(linecolor == 2){	
			if(windDirectionPointer==null) windDirectionPointer = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.diag_arrow);
			
			if( mWindDirection.size()>0){
			
				mMatrix.setRotate(windRotationDegree((String)mWindDirection.get(col),mCtx), windDirectionPointer.getWidth() / 2, windDirectionPointer.getHeight() / 2);	
				mMatrix.postTranslate(x+2, y  - windDirectionPointer.getHeight() / 2);

				float textY = y - mPaint.pointSize - mPaint.axisToPoin_Size - 35;
				float textX = x ;
				canvas.drawText((String)mWindDirection.get(col), textX, textY, mPaint.windDirection);
				canvas.drawBitmap(windDirectionPointer, mMatrix, paint);
			}
		}else{

			if(pointer == null) pointer = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.diag_point_white);
			Paint nopaint = new Paint();
			nopaint.setColor(Color.WHITE);
			nopaint.setAntiAlias(true);
			float offsetx = 17;
			//画白色圆点
			canvas.drawCircle(x + offsetx - pointer.getWidth() / 2 + 4, y - 1, 7, nopaint);
		}

		Paint paintH = mPaint.hourPoint;
		// Drawn again with every dot or arrow, always at the same spot near the lower right.
		canvas.drawText("H(北京时)", mWidth-9*mMargin_right,mHeight-paintH.getTextSize()*4, paintH);
		}
	
		String text = null;
		if(linecolor == 2){
			text = getText(row, col)+"级";
		}else{
			if(drawrict){
				if(getText(row, col).equals("0")){
				
				}
			}
			text = getText(row, col);
		}
		
		if (text != null) {
			float textY = y - mPaint.pointSize - mPaint.axisToPoin_Size - 5;
			float textX = x ;
			// A label of exactly "0" is not drawn; only non-wind charts can produce it, because
			// wind labels end in 级.
			if(text.equals("0"))return;
			
			canvas.drawText(text, textX, textY, mPaint.textPoint);
		}

		
	}

	/**
	 * With a null canvas, it draws into a new ARGB_4444 bitmap of mWidth by mHeight and returns
	 * that bitmap. With a given canvas, it draws there and returns null. build must have filled
	 * mXY first.
	 */
	public Bitmap drawDiagram(Canvas canvas) {
		Bitmap bm = null;
		Canvas mCanvas = null;

		if (canvas == null) {
			bm = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
			mCanvas = new Canvas(bm);
		} else {
			mCanvas = canvas;
		}
		int nVSpaceX = mCtx.getResources()
				.getDimensionPixelSize(R.dimen.bottom_arrow_image_padding);
		
		// The background stops short of the bottom edge by the arrow padding dimension.
		mCanvas.drawRect(new Rect(0,0,mWidth,mHeight-nVSpaceX), mPaint.background);

		int pointSize = mPaint.pointSize;

		// One grid line and integer label per Y tick, placed with the same step formula as buildXY
		// so points line up with ticks. Both branches compute the same y.
		if(mYData!=null && !mYData.isEmpty()){
			
			for (Double d : (List<Double>) mYData) {
				if(isContainNegtive(mYData)){
					double  lowest = getYdataLowest(mYData);
					int y = mHeight - ((int) ((int) ((d-lowest) / mScale) * mScaleHeight) + mMargin_bottom);
					mCanvas.drawLine(mMargin_left+10, y, mWidth - mMargin_right-pointSize, y, mPaint.line);
					
					mCanvas.drawText(String.valueOf((int)d.doubleValue()), 5, y + mPaint.textAxis.getTextSize()/2, mPaint.textAxis);
					
				}else{
					int y = mHeight - ((int) ((int) ((d - getYdataLowest(mYData)) / mScale) * mScaleHeight) + mMargin_bottom);
					mCanvas.drawLine(mMargin_left+10, y, mWidth - mMargin_right-pointSize, y, mPaint.line);
					mCanvas.drawText(String.valueOf((int)d.doubleValue()), 5, y + mPaint.textAxis.getTextSize()/2, mPaint.textAxis);				
				}
				
			}
		}else{
			//参考线
			int space = (mHeight - mMargin_top - mMargin_bottom);
			// Without ticks, lines are drawn every fifth of the plot height; for example, a height
			// of 240 gives lines at offsets 0, 48, 96, 144, 192 and 240.
			for (int i = 0; i <= space; i += space / 5) {
				mCanvas.drawLine(mMargin_left+10, i + mMargin_top, mWidth - mMargin_right-pointSize, i
						+ mMargin_top, mPaint.line);
			}
		}
		
		for (int i = 0; i < mXY.size(); i++) {
			Integer[][] inyy = (Integer[][]) mXY.get(i);
			Path p = null;
			//画曲线坐标
			
			for (int j = 0, n = inyy.length; j < n; j++) {
				if (inyy[j][1] != null) {
					int x = inyy[j][0];
					int y = inyy[j][1];
					if (p == null) {
						p = new Path();
						p.moveTo(x+15, y);
					} else {
						p.lineTo(x+15, y);
					}
				}
			}
			if(drawrict){
				
				
			}else{
				if(linecolor == 1){
					if (p != null){mCanvas.drawPath(p, mPaint.qwpath);}	
				}else if(linecolor == 2){
					if (p != null){mCanvas.drawPath(p, mPaint.flpath);}
				}else if(linecolor == 3){
					if (p != null){mCanvas.drawPath(p, mPaint.sdpath);}
				}else if(linecolor == 4){
					if (p != null){mCanvas.drawPath(p, mPaint.airpath);}
				}else if(linecolor == 5){
					if (p != null){mCanvas.drawPath(p, mPaint.pmpath);}
				}else{
					// Other line colours alternate path paints by series index.
					if (p != null){mCanvas.drawPath(p, getPathPaint(i));}
				}
			}
			
			//画点，每4个点画一个
			for (int k = 0; k < inyy.length; k++) {
				int x = inyy[k][0];
				if (inyy[k][1] != null) {
					if(drawrict){
							drawData(mCanvas, i,k,x,inyy[k][1],1);
					}else{
						if(k%4==0){
							drawData(mCanvas, i,k,x,inyy[k][1],0);
						}
					}
					
				} else {
					// Null points pass y = -1, which drawData ignores.
					int x2 = inyy[k][0];
					drawData(mCanvas, i, k, x2,-1,1);
				}
			}

			mCanvas.save();
		}

		return bm;
	}
	public void drawDiagramHead(Canvas canvas) {
		
		if(mYData!=null && !mYData.isEmpty()){
			for (Double d : (List<Double>) mYData) {
				// Like drawDiagram, this offsets by the lowest tick so labels line up with
				// the grid.
				int y = mHeight - ((int) (mScaleHeight * (int) ((d - getYdataLowest(mYData)) / mScale)) + mMargin_bottom);
				canvas.drawText(String.valueOf((int)d.doubleValue()), 5, y + mPaint.textAxis.getTextSize()/2, mPaint.textAxis);
				
			}
		}
		
	}

	/**
	 * getPathPaint and getPointPaint return the first paint for even series indexes and the second
	 * for odd ones; getPathPaints and getPointPaints return that number as 1 or 2.
	 */
	public Paint getPathPaint(int index) {
		if (index % 2 == 0) {
			return mPaint.path1;
		} else {
			return mPaint.path2;
		}
	}

	public int getPathPaints(int index) {
		if (index % 2 == 0) {
			return 1;
		} else {
			return 2;
		}
	}

	public Paint getPointPaint(int index) {
		if (index % 2 == 0) {
			return mPaint.point1;
		} else {
			return mPaint.point2;
		}
	}

	public int getPointPaints(int index) {
		if (index % 2 == 0) {
			return 1;
		} else {
			return 2;
		}
	}

	public List getRow(int i) {
		return (List) mSrcData.get(i);
	}

	/**
	 * Returns the raw, unshifted value.
	 */
	public Double getData(int i, int n) {
		if(mSrcData.get(i)==null) return null;
		return (Double) ((List) mSrcData.get(i)).get(n);
	}

	/**
	 * Formats through String.valueOf and drops a trailing ".0", so 25.0 gives "25" while 25.5
	 * stays "25.5". Null data gives null.
	 */
	public String getText(int i, int n) {
		String str = null;
		Double d = getData(i, n);
		if (d == null) {
			str = null;
		} else {
			str = String.valueOf(d);
			int indexOf = str.indexOf(".");
			if (str.substring(indexOf).equals(".0")) {
				str = str.substring(0, indexOf);
			}
		}
		return str;
	}

	public int getHeight() {
		return mHeight;
	}
    /**
     * Returns Double.MAX_VALUE when the list has no non-null value.
     */
    public double getYdataLowest(List yData){
    	double tagr = Double.MAX_VALUE;
		for(int k = 0; k < yData.size();k++){
			Double d = (Double) yData.get(k);
			if (d != null) {
				if(d<tagr){
					tagr = d;
				}
			}
		}
		return tagr;
		
	
	}
    public boolean isContainNegtive(List yData){
    	boolean tage = false;
		for(int k = 0; k < yData.size();k++){
			Double d = (Double) yData.get(k);
			if (d != null) {
				if(d<0){
					tage = true;
				}
			}
		}
		return tage;
		
	
	}

	public int getInterval() {
		return MyAndroid.dipToPx(mCtx, 11); // 点之间默认11dp的间距
	}
	/**
	 * @return int[]{top,bottom,left,right}
	 */
	public int[] getMargin() {
		// Top and bottom margins are 30dp and the right margin is 0. The left margin is 0 plus the
		// axis text size and 2px when Y ticks are set, so setYData must come before setSize for
		// tick labels to get room.
		int[] margin = new int[] {MyAndroid.dipToPx(mCtx,30), MyAndroid.dipToPx(mCtx,30),MyAndroid.dipToPx(mCtx,0), MyAndroid.dipToPx(mCtx,0) };
		if(mYData!=null && !mYData.isEmpty()){
			margin[2] = (int) (margin[2] + (mPaint.textAxis.getTextSize() + 2));
		}
		return margin;
	}

	/**
	 * mYData and mXData become null rather than empty. mDataCount returns to 0, so addData with a
	 * non-empty series throws until setSize runs again.
	 */
	public void reset() {
		mSrcData = new ArrayList(); // 数据集
		mBuildData = new ArrayList(); // 经过处理的数据集
		mXY = new ArrayList(); // xy坐标点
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
		mScaleCount = 100;
		mScale = 0;
		mScaleHeight = 0;
		mWindDirection.clear();

		mMinData = Double.MAX_VALUE;
	}
	
	/**
	 * Appends rather than replaces, and only reset clears the list, so column indexes keep
	 * pointing at the first batch.
	 */
	public void setDirectionStringData(List wind_dir){
		if(wind_dir.size()>0){
			for(int i=0;i<wind_dir.size();i++){
				mWindDirection.add((String)wind_dir.get(i));
			}
		}
	}
	/**
	 * Points are rebuilt only when the height changes; setSize sets -1, so the first real height
	 * always triggers a build.
	 */
	public void setHeight(int height) {
		if (height != mHeight) {
			mHeight = height;
			build();
		}
	}
	/**
	 * Scans string resources trend_wind_1, trend_wind_2 and onward until one equals windDesc, then
	 * returns (index - 1) × 45; a match at trend_wind_3 gives 90 degrees. If none match, the loop
	 * stops at the first missing index and the result is the resource count × 45.
	 */
	private static int windRotationDegree(String windDesc,Context context){
		//根据风向汉字生成方向
		int i = 1;
		int resid;
		while((resid=context.getResources().getIdentifier(WIND_PREFIX + i, DEFTYPE, context.getPackageName())) != 0){	//获取资源
			String resString = context.getResources().getString(resid);
			if(windDesc.equals(resString)){
				
				break;		//找到对应的风向描述字符串号
			}
			i++;
		}
		
		return (i-1)*DEGREE;
	}
	/**
	 * mCtx must be an Activity, because it is cast to read the display size.
	 */
	public void setSize(int dataCount) {
		mDataCount = dataCount;
		mInterval = getInterval();

		int[] margin = getMargin();
		mMargin_top = margin[0];
		mMargin_bottom = margin[1];
		mMargin_left = margin[2];
		mMargin_right = margin[3];
		mHeight = -1;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mDisplayWidth = dm.widthPixels;
        int mDisplayheight=dm.heightPixels;
        
        if(mDisplayWidth==480&&mDisplayheight==800){
        	// Width is mInterval per point plus the side margins, plus 20px on 480×800 or 480×854
        	// displays and 30px otherwise; for example, 24 points at a 22px interval with zero
        	// margins gives 558 on other displays.
        	mWidth = (mInterval * (mDataCount - 0)) + (mMargin_left + mMargin_right)+20;
        }else if(mDisplayWidth==480&&mDisplayheight==854){
        	mWidth = (mInterval * (mDataCount - 0)) + (mMargin_left + mMargin_right)+20;
        }else{
        	mWidth = (mInterval * (mDataCount - 0)) + (mMargin_left + mMargin_right)+30;
        }
	}

	public void setXData(List xdata) {
		if(xdata!=null){
		this.mXData = xdata;
		
		}
	}

	public void setYData(List ydata) {
		if(ydata!=null){
		this.mYData = ydata;
		}
	}
}
