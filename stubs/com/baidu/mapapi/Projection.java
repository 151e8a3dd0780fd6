// Stand-in for the Baidu map SDK (a renderer): converts between points and the pixels of a
// MapView, in the Web Mercator projection (256-pixel world at zoom 0, doubled per zoom level).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	static double worldSize(int zoom) {
		return 256.0 * (1 << zoom);
	}

	static double worldX(int longitudeE6, int zoom) {
		return (longitudeE6 / 1E6 + 180.0) / 360.0 * worldSize(zoom);
	}

	static double worldY(int latitudeE6, int zoom) {
		double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitudeE6 / 1E6)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize(zoom);
	}

	static int longitudeE6(double worldX, int zoom) {
		return (int) Math.round((worldX / worldSize(zoom) * 360.0 - 180.0) * 1E6);
	}

	static int latitudeE6(double worldY, int zoom) {
		double n = Math.PI * (1 - 2 * worldY / worldSize(zoom));
		return (int) Math.round(Math.toDegrees(Math.atan(Math.sinh(n))) * 1E6);
	}

	/**
	 * @return the pixel of point in the view, written into out (a new Point if out is null)
	 */
	public Point toPixels(GeoPoint point, Point out) {
		GeoPoint center = mapView.getMapCenter();
		int zoom = mapView.getZoomLevel();
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(worldX(point.getLongitudeE6(), zoom) - worldX(center.getLongitudeE6(), zoom)
				+ mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(point.getLatitudeE6(), zoom) - worldY(center.getLatitudeE6(), zoom)
				+ mapView.getHeight() / 2.0);
		return out;
	}

	/**
	 * @return the point under the pixel (x, y) of the view
	 */
	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		int zoom = mapView.getZoomLevel();
		double wx = worldX(center.getLongitudeE6(), zoom) + x - mapView.getWidth() / 2.0;
		double wy = worldY(center.getLatitudeE6(), zoom) + y - mapView.getHeight() / 2.0;
		return new GeoPoint(latitudeE6(wy, zoom), longitudeE6(wx, zoom));
	}
}
