// Stand-in for the Baidu map SDK (a renderer): moves and zooms a MapView (at once, no animation).
package com.baidu.mapapi;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/**
	 * @return the zoom level now set, zoom clamped to the map's range
	 */
	public int setZoom(int zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
		return mapView.zoom;
	}

	public boolean zoomIn() {
		int old = mapView.zoom;
		return setZoom(old + 1) != old;
	}

	public boolean zoomOut() {
		int old = mapView.zoom;
		return setZoom(old - 1) != old;
	}

	/** Moves stop at once here, so there is no animation to stop or finish. */
	public void stopAnimation(boolean jumpToFinish) {
		mapView.invalidate();
	}
}
