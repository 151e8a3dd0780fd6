/*
 * Draws a geographic rectangle, given as an MBR, as a translucent red fill with a red outline. The
 * corners are reprojected to screen pixels on every non-shadow draw. Both looks come from one
 * shared Paint that is reconfigured before each drawRect, so the blue style set in the constructor
 * is replaced on the first draw.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;

public class MRectangleOverlay extends MOverlay {
	public static final String B7Color = "#FF0000";
	Paint paint;
	protected MBR mMBR = null; // 矩形框的经纬度

	public MRectangleOverlay(MBR mbr) {
		mMBR = mbr;

		paint = new Paint();

		paint.setColor(Color.BLUE);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(4);
		paint.setShadowLayer(1, 1, 1, Color.GRAY);
	}

	@Override
	public void draw(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {

		if (!shadow) {
			Projection projection = mapView.getProjection();
			if (mMBR != null) {
				try {
					// GeoPoint takes latitude first. The north-west corner becomes the top-left
					// pixel and the south-east corner the bottom-right, because screen y grows
					// downward.
					GeoPoint p1 = new GeoPoint(mMBR.dMaxY, mMBR.dMinX);
					GeoPoint p2 = new GeoPoint(mMBR.dMinY, mMBR.dMaxX);

					Point sP1 = projection.toPixels(p1, null);
					Point sP2 = projection.toPixels(p2, null);

					Rect rec = new android.graphics.Rect();
					rec.left = sP1.x;
					rec.top = sP1.y;
					rec.right = sP2.x;
					rec.bottom = sP2.y;

					// The order matters: the fill is drawn before getLinePaint restyles the same
					// paint object for the outline.
					canvas.drawRect(rec, this.getFillPaint("red"));
					canvas.drawRect(rec, this.getLinePaint());
				} catch (Exception e) {
					Log.v("draw:", "error:" + e.getMessage());
				}
			}

		}
		super.draw(canvas, mapView, shadow);

	};

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		// The timed draw passes through to the three-argument draw and always returns true.
		this.draw(canvas, mapView, shadow);
		super.draw(canvas, mapView, shadow, when);
		return true;
	}

	/**
	 * Reconfigures the shared paint in place and returns it; alpha 50 gives a faint fill.
	 */
	protected Paint getFillPaint(String szColor) {
		int cr = MVector.parseToColor(szColor);
		paint.setColor(cr);
		paint.setAlpha(50);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);

		return paint;
	}

	protected Paint getLinePaint() {
		paint.setColor(Color.RED);
		paint.setAlpha(100);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);

		return paint;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView MapView) {

		Log.d("typoon", "run....onTap");

		return super.onTap(p, MapView);
	}
}
