/*
 * Draws a filled, outlined circle on the map around a latitude/longitude centre with a radius in
 * kilometres. In each non-shadow pass the centre is projected to pixels, and getRadiusPixel
 * converts the radius by comparing the screen gap with the ground distance (from GetDistanceInLL)
 * to a point one degree north. The fill and line helpers reconfigure and return one shared Paint,
 * so each drawCircle must follow the helper that prepared it.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;

/**从MOverlay继承，用于实现圆形覆盖物的绘制显示
 */

public class MCircleOvrlay extends MOverlay {

	GeoPoint point;//圆心的经纬度坐标
	protected double dRadius;//半径，单位：千米
	Paint	paint;
	public static final String	B7Color		= "#FF0000";
	static final double _C_P = 0.017453292519943295D;
	final public static double GetDistanceInLL(GeoPoint geopoint1, GeoPoint geopoint2)
	    {
	        // E6 coordinates are divided by 1E6 to get degrees and scaled by the same factor held
	        // in _C_P.
	        double d = ((double)geopoint2.getLongitudeE6() - (double)geopoint1.getLongitudeE6()) * 0.017453292519943295D / 1E006D;
	        double d1 = ((double)geopoint2.getLatitudeE6() - (double)geopoint1.getLatitudeE6()) * 0.017453292519943295D / 1E006D;
	        double d2 = Math.sin(0.5D * d1);
	        d2 *= Math.sin(d1 * 0.5D);
	        double d3 = Math.cos((double)geopoint1.getLatitudeE6() * 0.017453292519943295D / 1E006D);
	        d3 *= Math.cos((double)geopoint2.getLatitudeE6() * 0.017453292519943295D / 1E006D);
	        double d4 = Math.sin(0.5D * d);
	        d4 *= Math.sin(d * 0.5D);
	        d4 *= d3;
	        d2 += d4;
	        d2 = Math.abs(d2);
	        // The summed term is made non-negative with abs, turned into an angle as
	        // 2*atan2(sqrt(a), sqrt(1-a)), multiplied by the constant and rounded up;
	        // getRadiusPixel treats the result as metres.
	        double d5 = Math.atan2(Math.sqrt(d2), Math.sqrt(1.0D - d2));
	        double d6 = 2D * d5;
	        return Math.ceil(6371008.7714150604D * d6);
	    }

	public static int getPxielLen(GeoPoint point1,GeoPoint point2,Projection projection){
		int iRet = 0;
		Point pixPoint1 = projection.toPixels(point1, null);
		Point pixPoint2 = projection.toPixels(point2, null);
		int ix = (pixPoint1.x-pixPoint2.x)*(pixPoint1.x-pixPoint2.x);
		int iy = (pixPoint1.y-pixPoint2.y)*(pixPoint1.y-pixPoint2.y);
		double dLen = Math.sqrt(ix+iy);
		
		
		return iRet;
	}
	
	public static int getRadiusPixel(GeoPoint point,Projection projection,double dRadius){
		// Reference point 1,000,000 E6 units (one degree) north at the same longitude; only the
		// vertical pixel gap matters.
		GeoPoint	point2 = new GeoPoint(point.getLatitudeE6()+1*1000000, point.getLongitudeE6());
		Point pixPoint1 =projection.toPixels(point, null);
		Point pixPoint2 =projection.toPixels(point2, null);
		double dLen = GetDistanceInLL(point, point2);
		Log.d("typoon", "run....dLen:"+dLen);
		Log.d("typoon", "run....dRadius:"+dRadius);
		
		// Pixels per metre times the radius in metres: a 200 px gap, dLen 100000 and dRadius 5
		// give 200 * 5000 / 100000 = 10 px; the cast truncates.
		int iRet = (int)(Math.abs(pixPoint2.y-pixPoint1.y)*(dRadius*1000/dLen));
		return iRet;
	}
	
	/**构造函数*/
	public MCircleOvrlay(GeoPoint point,double dRadius){
		this.point = point;
		this.dRadius = dRadius;
		
		// draw overwrites colour, alpha, style and width via the helpers each time, but not this
		// shadow layer.
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAlpha(150);
		paint.setAntiAlias(true);//这是打开抗锯齿，可以使线条平滑。
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(4);//这是设置线条宽度为4像素
		paint.setShadowLayer(1, 1, 1, Color.GRAY);//设置阴影，参数依次为半径，x偏移量，y偏移量和阴影颜色
	}
	
	/**构造函数*/
	public MCircleOvrlay(GeoPoint point, double dRadius ,Paint paint){
		this.point = point;
		this.dRadius = dRadius;
		// The caller's Paint is mutated in place by the helpers on every draw.
		this.paint = paint;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Circles are drawn only in the non-shadow pass; the superclass draw runs for both.
		if(shadow == false){
			Projection projection = mapView.getProjection();
			if (point != null) {
				Point pt = projection.toPixels(point, null);
				try{
					// 按半径换算出像素长度，绘制填充圆和边线
					int radiusPixel = getRadiusPixel(point, projection, this.dRadius);
					// Fill must precede the outline, because getLinePaint switches the same Paint
					// to a red stroke.
					canvas.drawCircle(pt.x, pt.y, radiusPixel, getFillPaint(B7Color));
					canvas.drawCircle(pt.x,pt.y,radiusPixel,getLinePaint());
				}catch(Exception ex){
					Log.v("draw:", "error:"+ex.getMessage());
				}
			}
		}
		super.draw(canvas,mapView,shadow);
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
    {
		draw(canvas,mapView,shadow);
		super.draw(canvas,mapView,shadow,when);
		return true;
    }	

	protected Paint getCenterPaint(){
		paint.setColor(Color.RED);
		paint.setAlpha(100);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(2);

		return paint;
	}
	
	protected Paint getFillPaint(String strColor){
		// setAlpha(50) follows the parsed colour and replaces any alpha it carried.
		paint.setColor(MVector.parseToColor(strColor));
		paint.setAlpha(50);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		
		return paint;
	}
	
	protected Paint getLinePaint(){
		paint.setColor(Color.RED);
		paint.setAlpha(100);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);

		return paint;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public double getRadius() {
		return dRadius;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Log.d("typoon", "run....onTap");
		return super.onTap(point, mapView);
	}

	

	/**设置圆心的经纬度坐标*/
	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	/**设置半径，单位：千米*/
	public void setRadius(double dRadius) {
		this.dRadius = dRadius;
	}

	
}
