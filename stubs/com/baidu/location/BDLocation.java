// Stand-in for the Baidu location SDK (a device): a location fix as the SDK reports it.
package com.baidu.location;

public class BDLocation {

	/** Fix type of a location found through the network. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double longitude;
	private final double latitude;
	private final String addrStr;

	BDLocation(int locType, double longitude, double latitude, String addrStr) {
		this.locType = locType;
		this.longitude = longitude;
		this.latitude = latitude;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
