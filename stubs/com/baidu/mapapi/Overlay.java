// Stand-in for the Baidu map SDK (a renderer): a layer drawn by a MapView.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Called by the MapView for each frame; draws through draw(canvas, mapView, shadow).
	 * @return true if the overlay wants to be drawn again at once
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** @return true if the tap was handled */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** @return true if the event was handled */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}
}
