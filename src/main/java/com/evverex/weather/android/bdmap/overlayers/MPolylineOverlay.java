/*
 * Draws an open line through a list of GeoPoints by projecting each point to pixels and drawing
 * one segment per consecutive pair. Nothing is drawn in the shadow pass or when there are fewer
 * than two points.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.Projection;

import java.util.List;

public class MPolylineOverlay extends Overlay {

	List points;
	Paint paint;

	public MPolylineOverlay(List points) {
		this.points = points;
		initPaint();
	}

	public MPolylineOverlay(List points, Paint paint) {
		this.points = points;
		// This constructor uses the given paint as it is, without initPaint's defaults.
		this.paint = paint;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow) {
			Projection projection = mapView.getProjection();
			if (points != null && points.size() >= 2) {
				Point p0 = projection
						.toPixels(((GeoPoint) points.get(0)), null);

				for (int n = 1; n < points.size(); n++) {
					Point p1 = projection.toPixels(
							((GeoPoint) points.get(n)), null);
					canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
					// Each projected point is reused as the start of the next segment, so every
					// point is projected only once.
					p0 = p1;
				}
			}
		}
	}

	/**
	 * Replaces the current paint with a new one: semi-transparent blue, 4 pixels wide.
	 */
	public void initPaint() {

		paint = new Paint();

		paint.setColor(Color.BLUE);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(4);
	}

}
