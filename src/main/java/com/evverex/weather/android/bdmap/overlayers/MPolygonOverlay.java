/*
 * Fills or outlines a polygon given as a list of GeoPoints, projected to screen pixels on each
 * draw. Above zoom level m_CurveLevel, the edges are smoothed into cubic Bézier curves; at or
 * below it, straight segments are used. Each instance keeps a bounding MBR built from its points,
 * so the four-argument draw can skip polygons outside the visible area. The constructors reset the
 * paint to default styles and then apply a caller's paint or copy another overlay's style.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

public class MPolygonOverlay extends MOverlay {
	/**
	 * Shadows the paint field of MOverlay; all methods here use this one.
	 */
	public Paint paint;

	/**
	 * Static, so changing it affects every polygon overlay.
	 */
	public static int m_CurveLevel = 8; // 地图的缩放级别大于 m_CurveLevel时，进行面要素的曲线化

	public List points; // 实际为GeoPoint

	public Shader mBitmapShader = null; // 用Bitmap作为填充属性
	public Shader mLinearGradient = null; // 线性渐变
	public Shader mComposeShader = null; // 组合实现
	public Shader mRadialGradient = null;// 环状渐变
	public Shader mSweepGradient = null;// 梯度渐变

	public MBR mMBR = null;

	public MPolygonOverlay(List points) {
		this.points = points;

		paint = new Paint();

		initPolygonMBR();
	}

	/**
	 * The caller's paint is assigned after initPolygonMBR, because that method resets the paint's
	 * style.
	 */
	public MPolygonOverlay(List points, Paint paint) {
		this.points = points;

		this.paint = new Paint();

		initPolygonMBR();

		this.paint = paint;
	}

	/**
	 * Applies the other overlay's line width, color and alpha on top of the defaults; alpha comes
	 * last because setColor also sets the alpha.
	 */
	public MPolygonOverlay(List points, MPolygonOverlay otOverlay) {

		this.points = points;

		paint = new Paint();

		initPolygonMBR();

		this.setLineWidth(otOverlay.getLineWidth());
		this.setColor(otOverlay.getColor());
		this.setAlpha(otOverlay.getAlpha());
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow) {

			if (mapView.getZoomLevel() > m_CurveLevel)
				drawCurve(canvas, mapView, points);
			else
				drawLine(canvas, mapView, points);
		}
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow,
			MBR mapView_MBR) {

		if (mapView_MBR.bIsIntersect(mMBR))
			draw(canvas, mapView, shadow);

	}

	protected void drawCurve(Canvas canvas, MapView mapView, List points) {

		Projection projection = mapView.getProjection();

		Path path = new Path();

		// 首尾点重合时去掉末尾的闭合点
		ArrayList geops = (ArrayList) ((ArrayList) points).clone();

		GeoPoint point0 = (GeoPoint) geops.get(0);
		GeoPoint point1 = (GeoPoint) geops.get(geops.size() - 1);
		if (point0.getLongitudeE6() == point1.getLongitudeE6()
				&& point0.getLatitudeE6() == point1.getLatitudeE6()) {
			geops.remove(geops.size() - 1);
		}

		// With fewer than two distinct points there is nothing to smooth, so the original list is
		// drawn as straight lines.
		if (geops.size() < 2) {
			drawLine(canvas, mapView, points);
			return;
		}

		// 相邻两点之间用三次贝塞尔曲线连接，控制点 a、b 由前后相邻点的中点推算

		Point startPoint = projection.toPixels((GeoPoint) geops.get(1), null);

		// The path starts at point 1. The loop runs n from 2 to size+1, with indices wrapping
		// modulo size, so it ends back at point 1 and closes the ring.
		path.moveTo(startPoint.x, startPoint.y);

		for (int n = 2; n < geops.size() + 2; n++) {

			GeoPoint point

			= (GeoPoint) geops.get(n % geops.size());

			// 取当前点及其前两点、后一点
			GeoPoint point1111

			= (GeoPoint) geops.get((n - 2) % geops.size());
			GeoPoint point222

			= (GeoPoint) geops.get((n - 1) % geops.size());
			GeoPoint point3333

			= (GeoPoint) geops.get((n + 1) % geops.size());

			point0 = point1111;
			point1 = point222;
			GeoPoint point2 = point3333;

			// Worked in longitude only, with prev2=0, prev=10, cur=20, next=40: the midpoints are
			// 5, 15 and 30, their averages are 10 and 22, so a=15+(10-10)=15 and b=15+(20-22)=13.
			// The segment runs from 10 to 20 with control points 15 and 13.
			int Longitude01 = (point0.getLongitudeE6() + point1.getLongitudeE6()) / 2;
			int Latitude01 = (point0.getLatitudeE6() + point1.getLatitudeE6()) / 2;

			int Longitude11 = (point1.getLongitudeE6() + point.getLongitudeE6()) / 2;
			int Latitude11 = (point1.getLatitudeE6() + point.getLatitudeE6()) / 2;

			int Longitude12 = (point.getLongitudeE6() + point2.getLongitudeE6()) / 2;
			int Latitude12 = (point.getLatitudeE6() + point2.getLatitudeE6()) / 2;

			int Longitude121 = (Longitude11 + Longitude01) / 2;
			int Latitude121 = (Latitude11 + Latitude01) / 2;

			int Longitude122 = (Longitude12 + Longitude11) / 2;
			int Latitude122 = (Latitude12 + Latitude11) / 2;

			int nDltXA = point1.getLongitudeE6() - Longitude121;
			int nDltYA = point1.getLatitudeE6() - Latitude121;

			int nDltXB = point.getLongitudeE6() - Longitude122;
			int nDltYB = point.getLatitudeE6() - Latitude122;

			GeoPoint a = new GeoPoint(Latitude11 + nDltYA, Longitude11 + nDltXA);

			GeoPoint b = new GeoPoint(Latitude11 + nDltYB, Longitude11 + nDltXB);

			Point offSetA = projection.toPixels(a, null);

			Point offSetB = projection.toPixels(b, null);

			Point p1 = projection.toPixels(point, null);

			path.cubicTo(offSetA.x, offSetA.y, offSetB.x, offSetB.y, p1.x,
					p1.y);
		}

		path.close();

		canvas.drawPath(path, this.paint);
	}

	protected void drawLine(Canvas canvas, MapView mapView, List points) {

		Projection projection = mapView.getProjection();

		Path path = new Path();

		// With fewer than two points, the path stays empty. close joins the last point back to the
		// first, so the outline is always shut.
		if (points.size() >= 2) {

			Point p = projection.toPixels(((GeoPoint) points.get(0)), null);

			path.moveTo(p.x, p.y);

			for (int n = 1; n < points.size(); n++) {
				p = projection.toPixels(((GeoPoint) points.get(n)), null);
				path.lineTo(p.x, p.y);
			}
		}

		path.close();

		canvas.drawPath(path, this.paint);
	}

	public int getAlpha() {
		return paint.getAlpha();
	}

	public int getColor() {
		return paint.getColor();
	}

	public float getLineWidth() {
		return paint.getStrokeWidth();
	}

	/**
	 * Also resets paint to gray, alpha 150, fill plus stroke, width 1. An empty list leaves mMBR
	 * null, which breaks the MBR-based draw.
	 */
	protected void initPolygonMBR() {
		paint.setColor(Color.GRAY);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);

		// Grows mMBR one point at a time; the first point creates it.
		for (int n = 0; n < points.size(); n++) {

			GeoPoint otPt = (GeoPoint) points.get(n);
			if (n == 0)
				mMBR = new MBR(otPt);
			else
				mMBR.union(otPt);
		}
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * false draws only the outline; true fills the shape and strokes its edge.
	 */
	public void setFill(boolean fill) {
		if (fill) {

			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}

	}

	public void setLineWidth(float w) {
		paint.setStrokeWidth(w);
	}
}
