package com.evverex.weather.android.bdmap;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.util.PublicUtil;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

/**
 * Base of the screens that show a Baidu map: holds the map view and its controller, moves to the
 * device's last known location and fits the map to a rectangle.
 */
public class MMapActivity extends Activity {
	protected MapView mMapView = null;
	protected MapController mMapControl = null;
	protected Context mContext = null;

	/**
	 * Binds the screen to its map view. mapManager is the manager the view runs under; null means
	 * the one the application started.
	 */
	public void initMap(Activity activity, BMapManager mapManager, MapView mapView) {
		mContext = activity;
		mMapView = mapView;
		mMapControl = mapView.getController();
	}

	/**
	 * Centres the map on the last location the app has located, kept in "user_location" as
	 * "lon&lat&epochSeconds"; without one the map stays where it is.
	 */
	public void animateToMyLocation() {
		String location = Config.getInstance().getItem("user_location");
		if (mMapView == null || StringUtil.isEmpty(location))
			return;
		String[] parts = location.split("&");
		try {
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(parts[1]) * 1E6),
					(int) (Double.parseDouble(parts[0]) * 1E6));
			mMapControl.setCenter(point);
			mMapView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Map data files go through the SD card cache when set. */
	public void setUsingCache(boolean bIsCache) {
		PublicUtil.bIsCache = bIsCache;
	}

	public void zoomToMBR(MBR mbr) {
		zoomToMBR(mMapView, mbr);
	}

	/**
	 * Centres the map on mbr and picks the zoom at which the whole rectangle fits, clamped to the
	 * map's zoom range.
	 */
	public static void zoomToMBR(MapView mapView, MBR mbr) {
		if (mapView == null || mbr == null)
			return;
		GeoPoint point = new GeoPoint((int) mbr.getCenterY(), (int) mbr.getCenterX());
		MapController mc = mapView.getController();
		int oldZoomLevel = mapView.getZoomLevel();
		// rate is how many times the rectangle exceeds the visible span on the wider axis; each
		// doubling is one zoom step out.
		double rate = Math.max(mbr.getXSpan() / mapView.getLongitudeSpan(), mbr.getYSpan() / mapView.getLatitudeSpan());
		int zoom = oldZoomLevel;
		if (rate > 0)
			zoom = -((int) (Math.log(rate) / Math.log(2)) + 1) + oldZoomLevel;
		zoom = Math.min(Math.max(0, zoom), mapView.getMaxZoomLevel());
		mc.setCenter(point);
		mc.setZoom(zoom);
	}
}
