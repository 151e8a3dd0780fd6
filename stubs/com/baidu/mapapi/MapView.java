// Stand-in for the Baidu map SDK (a renderer): a plain view with no map tiles. It keeps a centre
// and a zoom level, draws its overlays in order over a plain background and passes touches and
// taps to them (last added first); Projection converts points and pixels.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	GeoPoint center = new GeoPoint(35000000, 105000000);
	int zoom = 4;
	private boolean satellite;
	private float downX;
	private float downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	/** @return the latitude shown from the top to the bottom edge, in E6 */
	public int getLatitudeSpan() {
		return projection.fromPixels(0, 0).getLatitudeE6() - projection.fromPixels(0, getHeight()).getLatitudeE6();
	}

	/** @return the longitude shown from the left to the right edge, in E6 */
	public int getLongitudeSpan() {
		return (int) Math.round(getWidth() / Projection.worldSize(zoom) * 360.0 * 1E6);
	}

	/** Satellite view only changes the background here. */
	public void setSatellite(boolean satellite) {
		this.satellite = satellite;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(40, 60, 40) : Color.rgb(232, 228, 218));
		long when = getDrawingTime();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<Overlay> list = new ArrayList<Overlay>(overlays);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).onTap(point, this)) {
						break;
					}
				}
			}
		}
		return true;
	}
}
