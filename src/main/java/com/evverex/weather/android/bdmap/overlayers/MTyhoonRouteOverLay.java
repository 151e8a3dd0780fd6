/*
 * Draws one typhoon's track on a Baidu MapView and animates it node by node. setTypoon loads the
 * typhoon's point lists, landing labels, shaded polygon and a detail overlay for the first node,
 * then init styles the route paint and builds the bounding rectangle that zoomToTypoon uses. On
 * each draw, drawTypoon strokes the live path and node dots, and adds the polygon, dashed forecast
 * path and landing labels once playback is off or has reached the last live node. play posts a
 * repeating Runnable through the inherited handler that advances gCurrentNodeIndex via
 * showNext/showFrame. onTap selects the node nearest a tap.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.model.Typhoon;
import com.evverex.weather.android.bdmap.model.TyphoonNode;

import java.util.ArrayList;
import java.util.List;

public final class MTyhoonRouteOverLay extends MOverlay implements View.OnClickListener
, View.OnTouchListener, IMOverlay {
	protected static final String TAG = "MTyhoonRouteOverLay";
	protected static final String forcastColor = "red";
	protected static final String routeColor = "#802A2A";


	Typhoon typhoon;
	protected List allPoints =null
	,livePoints =null 
	,forcastPoints =null				
	;

	protected  long m_playTotalTime=10000;
	protected Shader mBitmapShader = null;
	protected Shader mLinearGradient = null;
	protected Shader mComposeShader = null;
	protected Shader mRadialGradient = null;
	protected Shader mSweepGradient = null;
	/**
	 * Bounding rectangle of every point in allPoints, built in init; zoomToTypoon centres and
	 * zooms on it.
	 */
	protected MBR mMBR=null;
	protected MPolygonOverlay incPolygon =null;
	MTypoonNodeOverlay mTypoonNodeOVerlay=null;
	protected boolean bIsShowDetail = true;
	/**登陆点提示标注*/
	private List mTextLists;
	Runnable mCallRunnable;
	
	public MTyhoonRouteOverLay(
			MapView mapView, Typhoon typoon,Context c
			) {
		super();
		mCallRunnable = null;
		mTextLists = null;
		
		// mMapView must be set before setTypoon runs, because setTypoon removes this overlay from
		// the map's overlay list.
		super.mMapView = mapView;
		super.mContext = c;
		setTypoon(typoon);
	}
	
	@Override
	public final void draw(android.graphics.Canvas canvas,
			com.baidu.mapapi.MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		Log.v(TAG,"draw(),mapView.getZoomLevel()="+ mapView.getZoomLevel());
		// Errors while drawing are swallowed; a toast shows them only when bIsDebug is set.
		try {
			drawTypoon(canvas, mapView, shadow);
			drawLegend(canvas, mapView);
		} catch (Exception e) {
			if (bIsDebug) {
				Toast.makeText(mContext, "运行出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 绘制预测路径和 预测轨迹点
	 * @param canvas
	 * @param mapView
	 * @param shadow
	 */
	protected final void drawForcastPathAndPoint(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {
		if (forcastPoints==null || forcastPoints.size() < 2) {
			return;
		}
		Projection projection =  mapView.getProjection();
		List destPoints =new ArrayList();
		Point pMain = projection.toPixels((GeoPoint)forcastPoints.get(0), null);
		destPoints.add(pMain);
		Path path = new Path();
		path.moveTo(pMain.x, pMain.y);
		for (int i = 1;i < forcastPoints.size();i++) {
			Point point = projection.toPixels((GeoPoint)forcastPoints.get(i), null);
			destPoints.add(point);
			path.lineTo(point.x, point.y);
		}
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(MVector.parseToColor(forcastColor));
		//设置画笔空心的ＤＡＳＨ效果
		mPaint.setPathEffect(new DashPathEffect(new float []{5, 5, 5},1));
		mPaint.setStrokeWidth(4);
		mPaint.setAlpha(150);
		mPaint.setAntiAlias(true);
		mPaint.setShadowLayer(3.0F, 2.0F, 2.0F, android.graphics.Color.GRAY);
		canvas.drawPath(path,mPaint);
		// The offset assumes the forecast nodes sit at the end of getTfNodes(). For example, with
		// 10 nodes and 3 forecast points the offset is 7, so the forecast dots take the colours of
		// nodes 7, 8 and 9.
		drawTypoonNode(canvas, shadow,destPoints, typhoon.getTfNodes().size() - destPoints.size());
	}
	/**
	 * 绘制登陆点标注
	 * @param canvas
	 * @param mapView
	 * @param shadow
	 */
	protected final void drawLoginNodeInfo(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {
		if (mTextLists == null) {
			return;
		}
		for (int i = 0; i < mTextLists.size(); i++) {
			MTextOverlay text = (MTextOverlay) mTextLists.get(i);
			if(text == null)
			{
				continue;
			}
			text.draw(canvas, mapView, shadow);
		}
	}
	
	/**
	 * Everything is drawn only in the non-shadow pass. destPoints stays empty when there are fewer
	 * than two live points, so no dots are drawn then.
	 */
	protected final void drawTypoon(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {
		Path path = new Path();
		List destPoints =new ArrayList();
		if(!shadow) {
			Projection projection =  mapView.getProjection();
			if (livePoints!=null && livePoints.size() >= 2) {
				Point pMain = projection.toPixels((GeoPoint)livePoints.get(0), null);
				destPoints.add(pMain);
				path.moveTo(pMain.x, pMain.y);
				for (int i = 1;i < livePoints.size();i++) {
					Point point = projection.toPixels((GeoPoint)livePoints.get(i), null);
					destPoints.add(point);
					path.lineTo(point.x, point.y);
					// During playback the live path stops at the current node, so the track grows
					// one segment per frame.
					if (bIsPlaying) {
						if (gCurrentNodeIndex==i) {
							break;
						}				
					}				
				}
				// The polygon, forecast and landing labels appear only when playback is off or has
				// reached the last live node.
				if (gCurrentNodeIndex == livePoints.size()-1||!bIsPlaying) {
					//加阴影
					if (incPolygon!=null) {
							 // The polygon is drawn twice, first filled in light blue and then as
							 // a yellow outline. Fill is turned off again afterwards, so the
							 // overlay is left unfilled.
							 incPolygon.setLineWidth(2);
							 incPolygon.setFill(true);
							 incPolygon.setColor(MVector.parseToColor("#87a1d4"));
							 incPolygon.setAlpha(150);
							 incPolygon.drawLine(canvas, mapView,incPolygon.points);
							 incPolygon.setFill(false);
							 incPolygon.setColor(MVector.parseToColor("yellow"));
							 incPolygon.drawLine(canvas, mapView,incPolygon.points);
							 
					}
					drawForcastPathAndPoint(canvas, mapView, shadow);
					drawLoginNodeInfo(canvas, mapView, shadow);
				}
			}
			// Resets the width on every draw, which overrides the width of 10 set in init.
			setLineWidth(4);
			//移动动画过程中需要绘制一段，动态
			if (!bIsPlaying || (bIsPlaying&&gCurrentNodeIndex>0)) {
				canvas.drawPath(path,paint);
			}
			//画点
			drawTypoonNode(canvas, shadow,destPoints);
			//标题
			if (bIsShowTitle) {
				drawFirstTitle(canvas, typhoon.getTitle());
			}
			if (mTypoonNodeOVerlay != null){
				mTypoonNodeOVerlay.draw(canvas, mapView, shadow);
				if (bIsShowTitle) {
					drawSecondTitle(canvas,getTypoonTime());					
				}
			}
		}
	}
	
	/**
	 * Node colours come from getTfNodes() at the point's index in destPoints plus an offset, so the
	 * two lists must line up.
	 */
	protected final void drawTypoonNode(	android.graphics.Canvas canvas,boolean shadow, List destPoints) {
		drawTypoonNode(canvas, shadow, destPoints, 0);
	}

	/**
	 * The offset maps a position in destPoints to its node in getTfNodes(). During playback,
	 * drawing stops after the dot whose node index equals gCurrentNodeIndex.
	 */
	private void drawTypoonNode(android.graphics.Canvas canvas, boolean shadow, List destPoints, int offset) {
		for (int i = 0; i < destPoints.size(); i++) {
			Point point = (Point) destPoints.get(i);
			Paint p = getTypoonPaint(i + offset);
			canvas.drawCircle(point.x, point.y, 4, p);			
			if (bIsPlaying) {
				if (gCurrentNodeIndex == i + offset) {
					break;
				}
			}
		}
	}

	public final int getAlpha() {
		return paint.getAlpha();
	}

	public final int getColor() {
		return paint.getColor();
	}
	public final TyphoonNode getCurrentTypoonNode(){
		// Returns null when there is no typhoon, no node list, or the current index is past the
		// end of the list.
		if (typhoon == null || typhoon.getTfNodes() == null||typhoon.getTfNodes().size()<=gCurrentNodeIndex) {
			return null;
		}
		return (TyphoonNode)typhoon.getTfNodes().get(gCurrentNodeIndex);
	}


public final int getDetailBottom() {
		return MTypoonNodeOverlay.mDetailBottom;
	}
	/**
	 * Returns the straight-line distance in thousandths of a degree, treating latitude and
	 * longitude alike. For example, E6 differences of 3,000,000 and 4,000,000 become 3000 and
	 * 4000; their squares sum to 25,000,000, whose root is 5000. Each difference is truncated to a
	 * long before squaring.
	 */
	protected final long getLen(GeoPoint p1 , GeoPoint p2) {
		long w1 = (long)(((p1.getLatitudeE6()-p2.getLatitudeE6())/1000.0)),
				w2 = (long)(((p1.getLongitudeE6()-p2.getLongitudeE6())/1000.0));
		long len1= (long)Math.pow(w1, 2);
		long len2= (long)Math.pow(w2,2);
		long len = len1+len2;
		len = (long)Math.sqrt(len);
		Log.v("len",len1+len2+","+ len);
		return len;
	}

	public final Typhoon getTypoon() {
		return typhoon;
	}
	
	public final String getTypoonName() {
		return typhoon.getTitle();
	}

	/**
	 * Builds a fresh Paint whose colour is that of node i. The index must be valid for
	 * getTfNodes().
	 */
	protected final Paint getTypoonPaint(int i) {
		TyphoonNode nodePreDay = (TyphoonNode)typhoon.getTfNodes().get(i);
		Paint p = new Paint();
		p.setColor(nodePreDay.getColor());
		return p;
	}
	public final String getTypoonTime() {
		return getCurrentTypoonNode().getTime();
	}
		
	public final List getpTextLists() {
		return mTextLists;
	}

	/**
	 * The route paint is set up even when the typhoon has no points. The first point seeds the MBR
	 * and every later point widens it.
	 */
	protected final void init() {
		int color;
		color = MVector.parseToColor(routeColor);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);	
		paint.setStrokeWidth(10);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setShadowLayer(3.0F, 2.0F, 2.0F, android.graphics.Color.GRAY);	
		if (allPoints == null) {
			return;
		}
		for (int i = 0; i < allPoints.size(); i++) {
			GeoPoint pt = (GeoPoint) allPoints.get(i);
			if (i==0) {
				mMBR=new MBR(pt);
			}
			else{
				mMBR.union(pt);
			}
		}
		if (mMBR!=null) {
			Log.v(TAG,"init(). MBR="+mMBR.toMBR());
		}
	}

	public final boolean isbIsShowDetail() {
		return bIsShowDetail;
	}

	@Override
	public final void onClick(View view) {
	}

	/**
	 * Shows the date of node i in a toast. The year, month and day are joined with Chinese date
	 * suffixes.
	 */
	protected final boolean onTap(int i) {
		String msg = ((TyphoonNode) typhoon.getTfNodes().get(i)).getY() +"年"+
				((TyphoonNode) typhoon.getTfNodes().get(i)).getM()
				+"月"+
				((TyphoonNode) typhoon.getTfNodes().get(i)).getD()+"日";
		Toast.makeText(mContext, msg	, Toast.LENGTH_SHORT)
				.show();
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint p, MapView mapView) {
		// Taps are ignored while playback runs, so the event passes on to other overlays.
		if (bIsPlaying) {
			return false;
		}
		 GeoPoint closetPoint=(GeoPoint) allPoints.get(0) ; 
		 TyphoonNode closetNode=(TyphoonNode)(typhoon.getTfNodes().get(0));
		 long len=getLen(p, closetPoint);
		 int pxLen = 0;
		 int index=0;
		 // Linear search for the point in allPoints closest to the tap by getLen. The same index
		 // is used in getTfNodes(), so both lists must line up.
		 for (int i = 1; i < allPoints.size(); i++) {
			 GeoPoint pt = (GeoPoint) allPoints.get(i);
			 long templen= getLen(p, pt);
			 if (templen<len) {
				 len=templen;
				 closetNode =(TyphoonNode) typhoon.getTfNodes().get(i);
				 closetPoint= pt;
				 index=i;
			 }
		}
		 pxLen = MTypoonNodeOverlay.getPxielLen(p,closetPoint,mapView.getProjection());
		 // The node is selected only when it lies within 10 pixels of the tap. Otherwise nothing
		 // changes, but the tap is still consumed by returning true.
		 if (pxLen<=10) {
			 mTypoonNodeOVerlay.setTyphoonNode(closetNode);
			 gCurrentNodeIndex=index;
			  mapView.invalidate();
		 }
		 Log.d("typoon", "run....onTap:" + pxLen);
		return true;
	}

@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

public final void pause() {
	// Removes any pending animation step. The runnable is kept, so resume can post it again.
	if (handler!=null&&runnable!=null) {
		handler.removeCallbacks(runnable);
	}
}

	@Override
	public final void play() {
		play(true,null);
	}
	/**
	 * When bRestart is false, playback continues from the current node. runnableCall is posted
	 * about 10 ms after the last live node is shown.
	 */
	public final void play(boolean bRestart, Runnable runnableCall) {
		pause();
		mCallRunnable = runnableCall;
		if (typhoon == null||typhoon.getLivePoints() == null||typhoon.getLivePoints().size() == 0) {
			return;
		}
		// Every other overlay is removed from the map, leaving this one alone during playback.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(this);
		if (bRestart) {
			gCurrentNodeIndex = 0;
		}
		bIsPlaying = true;
		showFrame(gCurrentNodeIndex);
		runnable = new Runnable() {
			@Override
			public void run() {
				showNext();
				// Playback ends on the last live node, after which bIsPlaying is cleared. It does
				// not loop, even though showNext wraps to 0.
				if (gCurrentNodeIndex == typhoon.getLivePoints().size() - 1) {
					bIsPlaying = false;
					if (mCallRunnable!=null) {
						 handler.postDelayed(mCallRunnable, 10);
					}
				}
				else{
				// Each step is clamped between 100 and 400 ms. For example, 10000 ms over 20
				// points gives 500, which becomes 400; over 200 points it gives 50, which becomes
				// 100.
				long delaySec = Math.max(Math.min(400,
							m_playTotalTime / typhoon.getLivePoints().size()), 100);
				handler.postDelayed(runnable, delaySec);
				}
			}
		};
		handler.postDelayed(runnable, 400);
	}

	public final void refresh() {
		play(true,null);
	}
	public final void refresh(Runnable runnable) {
		play(true,runnable);
	}

	public final void resume() {
		if (handler!=null&&runnable!=null) {
			// The chain is restarted after a fixed 400 ms, the same delay play uses for its first
			// step.
			handler.postDelayed(runnable, 400);
		}
	}
	
	public final void setAlpha(int a) {
		paint.setAlpha(a);
	}
	
	public final void setColor(int color) {
		paint.setColor(color);
	}
	
	public final void setDetailBottom(int detailBottom) {
		// The field is static, so the value is shared by every MTypoonNodeOverlay.
		MTypoonNodeOverlay.mDetailBottom=detailBottom;
	}
	
	public final void setLineWidth(int lineWidth) {
		paint.setStrokeWidth(lineWidth);
	}
	
	public final void setPlayTotalTime(long playPeriod) {
		this.m_playTotalTime = playPeriod;
	}

	/**
	 * 设置台风对象
	 * 
	 * @param typoon
	 */
	public final void setTypoon(Typhoon typoon) {
		
		// Playback is stopped and the overlay is detached before the data is replaced. Any
		// exception, including one from download(), is only logged and leaves the fields partly
		// updated.
		try {
			stop();
			mMapView.getOverlays().remove(this);
			this.typhoon = typoon;
			if(typhoon != null)
			{

				typhoon.download();
				allPoints = typhoon.getAllPoints();
				livePoints= typhoon.getLivePoints();
				forcastPoints = typhoon.getForcastPoints();
				incPolygon = typhoon.getIncPolygon();
				/**提示标题标注*/
				mTextLists=typhoon.getDenluInfo();
				// The detail overlay is created only when the typhoon has nodes. showFrame creates
				// it later if it is still missing.
				if (typhoon.getTfNodes() != null && typhoon.getTfNodes().size() > 0) {
					TyphoonNode tNode = (TyphoonNode) typhoon.getTfNodes().get(0);
					mTypoonNodeOVerlay = new MTypoonNodeOverlay(tNode);
				}
	
				this.init();
			}
		} catch (Exception e) {
			Log.v("setTypoon",String.valueOf(e.getMessage()));
		}
	}
	
	public final void setbIsShowDetail(boolean bIsShowDetail) {
		this.bIsShowDetail = bIsShowDetail;
		if (mTypoonNodeOVerlay != null) {
			mTypoonNodeOVerlay.setbIsShowDetail(bIsShowDetail);
		}
	}
	public final void setpTextLists(List pTextLists) {
		this.mTextLists = pTextLists;
	}
	@Override
	public final void showFrame(int i) {
		Log.d("typoon", "shownode:" + i);
		try {
			// The index wraps modulo the live point count, so 12 with 10 live points becomes 2. A
			// typhoon with no live points throws here, and the error goes to the debug-only toast.
			i = i % typhoon.getLivePoints().size();
			TyphoonNode node =(TyphoonNode) typhoon.getTfNodes().get(i);
			if (mTypoonNodeOVerlay != null) {
				mTypoonNodeOVerlay.setTyphoonNode(node);
			}
			else
			{
				mTypoonNodeOVerlay = new MTypoonNodeOverlay(node);
			}
			gCurrentNodeIndex = i;
			if (mMapView!=null) {
				mMapView.invalidate();
			}
		} catch (Exception e) {
			if (bIsDebug) {
				Toast.makeText(mContext, "运行出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	@Override
	public final void showNext() {
		// Wraps from the last live node back to 0.
		if (gCurrentNodeIndex == typhoon.getLivePoints().size() - 1) {
			gCurrentNodeIndex = 0;
		} else {
			gCurrentNodeIndex = gCurrentNodeIndex + 1;
		}
		
		showFrame(gCurrentNodeIndex);
	}

	@Override
	public final void showPref() {
		// Wraps from 0 back to the last live node.
		if (gCurrentNodeIndex == 0) {
			gCurrentNodeIndex = typhoon.getLivePoints().size() - 1;
		} else {
			gCurrentNodeIndex = gCurrentNodeIndex - 1;
		}
		showFrame(gCurrentNodeIndex);
	}
	
	public final void zoomToTypoon() {
		if (mMBR!=null) {
			GeoPoint point =new GeoPoint((int)mMBR.getCenterY(), (int)mMBR.getCenterX());
			double ySpan=mMBR.getYSpan();
			double xSpan=mMBR.getXSpan();			
			MapController mc = mMapView.getController();		
			int oldZoomLevel=mMapView.getZoomLevel();			
			// rate is how many viewports the track spans, and its base-2 log, truncated toward
			// zero, sets how many levels to step. A span of 4 viewports gives log 2, so zoom
			// becomes the old level minus 3. A span of 0.25 gives -2, so zoom becomes the old
			// level plus 1.
			double rate =Math.max(xSpan/mMapView.getLongitudeSpan(), ySpan/mMapView.getLatitudeSpan());
			int newZoomLevel =(int)(Math.log(rate)/Math.log(2));	
			int newZoomLevelTmp =	-(newZoomLevel+1)+oldZoomLevel;
	        // The result is clamped to the range from 0 up to the map's maximum zoom level.
	        int zoom =Math.min(  Math.max(0, newZoomLevelTmp), mMapView.getMaxZoomLevel());	 
	        mc.setCenter(point);	       
	        mc.setZoom(zoom);
		}
	}
}
