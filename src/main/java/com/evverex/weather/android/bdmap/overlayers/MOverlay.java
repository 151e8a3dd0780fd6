/*
 * Base overlay for the map layers in this package. Its drawing helpers share one Paint and draw
 * onto the Canvas the map hands to draw. It draws a tip bubble, first and second titles at
 * configurable positions, and a date line and top title. It also draws a legend bitmap anchored to
 * the bottom-left of the map. stop and close cancel the animation Runnable on both the UI handler
 * and the shared download handler. The nested gesture listener keeps bIsDoubleClick in step with
 * the latest gesture.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.evverex.weather.android.bdmap.util.PublicUtil;

public class MOverlay extends Overlay {
	protected boolean bIsDebug = false;
	/**
	 * This paint is shared state: setColor and setTextSize change it in place, so each drawing
	 * helper sets the properties it needs before it draws.
	 */
	protected Paint paint = new Paint();

	protected GeoPoint point;
	protected Context mContext;
	protected Handler handler = new Handler();
	protected Runnable runnable = null;
	/** Runs the map's downloads on a background thread: Android refuses network work on the main thread. */
	public static Handler downHandler;
	static {
		HandlerThread downThread = new HandlerThread("map-download");
		downThread.start();
		downHandler = new Handler(downThread.getLooper());
	}

	public boolean bIsPlaying = false;
	/**
	 * Animation frame index, reset to 0 by stop.
	 */
	protected int gCurrentNodeIndex = 0;

	protected String strBackColor = "#35312e";
	protected String strTextColor = "white";
	protected String strText = "";

	protected Bitmap mBitmap = null;
	protected boolean bIsLegend = false;
	protected MapView mMapView = null;
	protected String mLegendImage = "legend.png";
	protected String tag = MOverlay.class.getSimpleName();
	protected boolean bIsShowTitle = true;
	protected Toast mToast = null;

	protected int mLeftOffset = 10; // 图例于地图MapView的距离左侧距离
	protected int mBottomOffset = 60;// 图例于地图MapView的距离底部距离

	/**
	 * Keeps only the first canvas passed to draw, and getCanvas returns it.
	 */
	public Canvas m_Canvas = null;
	protected int m_x_firstTitle = 20;
	protected int m_y_firstTitle = 100;
	/**
	 * Both title paints are built from getTitlePaint during field initialisation.
	 */
	protected Paint m_Paint_firstTitle = getTitlePaint();

	protected int m_x_secondTitle = 20;
	protected int m_y_secondTitle = 100;
	protected Paint m_Paint_secondTitle = getTitlePaint();

	//判断事件是否发生点双击
	protected boolean bIsDoubleClick = false;
	
	protected boolean bIsDraw = true;
	/**
	 * Shows a long toast only when a context has been set; otherwise it does nothing.
	 */
	public final void about() {
		if (mContext != null) {

			Toast.makeText(
					mContext,
					"本API接口由某开发团队进行开发  \n技术支持电话:000-00000000,Email:support@mapdev.example",
					Toast.LENGTH_LONG).show();

			return;
		}
	}
	
	/**
	 * Cancels any pending animation through stop, then hides the current toast if one exists.
	 */
	public void close(){
		stop();
		
		if(mToast != null)mToast.cancel();
		
		return;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (m_Canvas == null){
			m_Canvas = canvas;
		}

		super.draw(canvas, mapView, shadow);
	}

	public void drawFirstTitle(Canvas canvas, String str) {
		drawTitle(canvas, str, m_x_firstTitle, m_y_firstTitle, m_Paint_firstTitle);

	}

	public void drawSecondTitle(Canvas canvas, String str) {
		drawTitle(canvas, str, m_x_secondTitle, m_y_secondTitle,m_Paint_secondTitle);
	}

	protected void setColor(String strColor) {
		int cr = MVector.parseToColor(strColor);
		paint.setColor(cr);
	}

	protected void setTextSize(int textSize) {
		paint.setTextSize(textSize);
	}

	/**
	 * Bubble geometry, for example anchor p=(200,300) with text bounds 80x12: the box spans x
	 * 250..330 and y 228..250, the tail joins p to (260,250) and (300,250), and the text baseline
	 * sits at y=240. The box is as wide as the text, and 10 pixels taller than it.
	 */
	public void drawInfo(Canvas canvas, MapView mapView, boolean b, Point p) {

		setTextSize(16);

		Point markerBottom = new Point();
		markerBottom.x = p.x + 50;
		markerBottom.y = p.y - 50;

		// 绘制提示气泡矩形(含边框圆角)
		Path rc = new Path();
		Rect rect = new Rect();

		paint.getTextBounds(strText, 0, strText.length(), rect);
		RectF r = new RectF();
		r.left = markerBottom.x;
		r.right = markerBottom.x + rect.width();
		r.top = markerBottom.y - rect.height() - 10;
		r.bottom = markerBottom.y;

		rc.addRoundRect(r, 2, 2, Path.Direction.CW);

		// 提示气泡尖角,向下箭头
		Path path = new Path();
		path.moveTo(p.x, p.y);
		path.lineTo(r.left + 10, r.bottom);
		path.lineTo(r.left + 50, r.bottom);
		path.lineTo(p.x, p.y);
		path.close();

		rc.addPath(path);

		// The background is filled first and the text color is set afterwards. After this call the
		// shared paint is left in the text color at size 16.
		setColor(strBackColor);

		canvas.drawPath(rc, paint);

		setColor(strTextColor);

		canvas.drawText(strText, r.left, r.bottom - 10, paint);
	}

	public Canvas getCanvas() {
		return m_Canvas;
	}

	public int getCurrentFrameIndex() {
		return this.gCurrentNodeIndex;
	}

	/**
	 * The same runnable is removed from both handlers, since it may have been posted to either the
	 * UI handler or the download thread.
	 */
	public void stop() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			downHandler.removeCallbacks(runnable);
		}

		gCurrentNodeIndex = 0;
		bIsPlaying = false;
	}

	// 设置画标题属性
	public void setFirstTitleStyle(int x, int y, Paint paint) {
		m_x_firstTitle = x;
		m_y_firstTitle = y;
		m_Paint_firstTitle = paint;
	}

	// 设置画标题属性
	public void setSecondTitleStyle(int x, int y, Paint paint) {
		m_x_secondTitle = x;
		m_y_secondTitle = y;
		m_Paint_secondTitle = paint;
	}

	// 画标题
	public void drawTitle(Canvas canvas, String szText, int x, int y,
			Paint pText) {
		canvas.drawText(szText, x, y, pText);
	}

	/**
	 * Every call returns a new Paint, so changing one title style does not change the other.
	 */
	public Paint getTitlePaint() {
		Paint p = new Paint();
		p.setTextSize(20);
		int cr = MVector.parseToColor("white");
		p.setColor(cr);
		p.setSubpixelText(true);
		p.setAntiAlias(true);
		p.setShadowLayer(3, 2, 2, Color.BLACK);
		return p;
	}

	// 设置图例文件的路径
	public void setLegendImage(String szPackName) {
			mLegendImage = szPackName;
			return;
	}

	// 设置图例图片
	public void setLegendImage(Bitmap b) {
		mBitmap = b;
		return;
	}

	// 设置图例显示
	public void setbIsLegend(boolean bIsL) {
		bIsLegend = bIsL;
		if (mMapView != null)
			mMapView.invalidate();

		return;
	}

	// 是否显示图例
	public boolean isbIsLegend() {
		return bIsLegend;
	}

	// 返回图例图片
	public Bitmap getLegendBitmap() {
		return mBitmap;
	}

	// 绘制图例
	public void drawLegend(Canvas canvas, MapView mapView) {

		if (mContext == null)
			return;
		
		
		if (!bIsLegend)
			return;

		if (mBitmap == null) {
			mBitmap = PublicUtil.getBitMap(mContext, mLegendImage);
		}

		if (mBitmap == null)
			return;

		// A local Paint shadows the field, so drawing the legend leaves the shared paint
		// untouched.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		PathEffect pe = new DashPathEffect(new float[] { 5, 5, 5 }, 1);
		paint.setPathEffect(pe);
		paint.setStrokeWidth(4);
		paint.setAlpha(240);
		paint.setAntiAlias(true);
		paint.setShadowLayer(3, 2, 2, Color.GRAY);

		int top = mapView.getHeight() - mBitmap.getHeight()-mBottomOffset;
		canvas.drawBitmap(mBitmap, mLeftOffset, top, paint);
	}

	// 是否显示标题
	public boolean isbIsShowTitle() {
		return bIsShowTitle;
	}

	// 显示标题
	public void setbIsShowTitle(boolean bIsShow) {
		bIsShowTitle = bIsShow;
	}

	
	//绘制日期信息
	public void drawTime(Canvas canvas, MapView mapView, boolean shadow,String szText) {
		
		Paint p = getTitlePaint();
		
		p.setTextSize(16);
		
		canvas.drawText(szText, 20, 120, p);
		
	}
	
	//绘制抬头信息
	public void drawTopTitle(Canvas canvas, MapView mapView, boolean shadow,String szText) {
		
		Paint p = getTitlePaint();
		
		canvas.drawText(szText, 20, 100, p);
		
	}

	
	//返回当前地图可见范围
	protected MBR getMapViewMBR(MapView mapView) {
		MBR currentBounds = null;

		GeoPoint m1_mapCenter = mapView.getMapCenter();
		int nLon = m1_mapCenter.getLongitudeE6() - mapView.getLongitudeSpan() / 2; // 经度
		int mLon = m1_mapCenter.getLongitudeE6() + mapView.getLongitudeSpan() / 2; // 经度
		int nLat = m1_mapCenter.getLatitudeE6() - mapView.getLatitudeSpan() / 2; // 纬度
		int mLat = m1_mapCenter.getLatitudeE6() + mapView.getLatitudeSpan() / 2; // 纬度

		currentBounds = new MBR(nLon, nLat, mLon, mLat);

		return currentBounds;
	}
	
	
	//设置图例左侧、底部偏移量
	public void setLegendPos(int nLeftOffset,int nBottomOffset){
		mLeftOffset = nLeftOffset;
		mBottomOffset = nBottomOffset;
		
	}
	
	public String getLegendImage(){
		return mLegendImage;
	}

	// 记录地图手势，用于判断是否发生双击
	public static class MapViewGestureDetectorListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
		final MOverlay overlay;

		protected MapViewGestureDetectorListener(MOverlay overlay) {
			this.overlay = overlay;

		}

		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			overlay.bIsDoubleClick = true;
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			overlay.bIsDoubleClick = true;
			return false;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			overlay.bIsDoubleClick = false;
			return false;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			overlay.bIsDoubleClick = false;
			return true;
		}

		@Override
		public void onLongPress(MotionEvent p) {
			try {
				// A long press also re-enables bIsDraw.
				overlay.bIsDraw = true;
				overlay.bIsDoubleClick = false;
			} catch (Exception e) {
				
			}
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			overlay.bIsDoubleClick = false;
			return true;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			overlay.bIsDoubleClick = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			overlay.bIsDoubleClick = false;
			return false;
		}

	}
}
