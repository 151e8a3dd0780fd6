/*
 * Shows a text bubble anchored at a GeoPoint. On each draw, the point is projected to pixels and
 * passed to MOverlay.drawInfo, which draws the rounded box, the tail and the text.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;

public class MTextOverlay extends MOverlay {

	public MTextOverlay(GeoPoint gp, String szText) {
		point = gp; // 经纬度
		strText = szText; // 显示文本信息

		// These paint settings are partly overridden by drawInfo, which sets the text size and
		// switches the color to the background and then the text color on each draw.
		int cr = MVector.parseToColor(strBackColor);
		paint.setColor(cr);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setShadowLayer(3, 2, 2, Color.GRAY);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {

		Projection projection = mapView.getProjection();

		Point p = projection.toPixels(point, null);

		// The bubble is drawn without checking the shadow flag.
		drawInfo(canvas,mapView,shadow,p);
		
		super.draw(canvas, mapView, shadow);

	};

	public GeoPoint getPoint() {
		return point;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView MapView) {

		Log.d("typoon", "run....onTap");

		return super.onTap(p, MapView);
	}

	/**
	 * The new point is used on the next draw, when it is projected again.
	 */
	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	
}
