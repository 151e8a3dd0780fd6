package com.evverex.weather.android.bdmap.model;

import com.baidu.mapapi.GeoPoint;

/**
 * One line of assets/citylist.txt: area id, Chinese name, longitude x and latitude y in degrees,
 * and the station level (1, 2, 3).
 */
public class City {
	private String areaid;
	private String namecn;
	private String x;
	private String y;
	private String stationlevel;

	public City()
	{
		super();
	}
	public String getAreaid() {
		return areaid;
	}
	public String getNamecn() {
		return namecn;
	}
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
	}
	public String getStationlevel() {
		return stationlevel;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public void setNamecn(String namecn) {
		this.namecn = namecn;
	}
	public void setX(String x) {
		this.x = x;
	}
	public void setY(String y) {
		this.y = y;
	}
	public void setStationlevel(String stationlevel) {
		this.stationlevel = stationlevel;
	}

	public GeoPoint getGeoPoint() {
		return new GeoPoint((int) (Double.parseDouble(y) * 1E6), (int) (Double.parseDouble(x) * 1E6));
	}

	/**
	 * The zoom at which a city of this level first shows on the map (WeatherForcastOverlayItem hides
	 * level 1 up to zoom 4, level 2 up to 7, level 3 up to 10); other levels get the zoom 7 used
	 * for a bare position.
	 */
	public int getMapLevel() {
		if ("1".equals(stationlevel))
			return 5;
		if ("2".equals(stationlevel))
			return 8;
		if ("3".equals(stationlevel))
			return 11;
		return 7;
	}
}
