/*
 * Plain holder for a position; coordinates are strings, and accuracy is filled only by
 * LocationParser.
 */
package com.ixtavex.chinaweather.location;

public final class LocationInfo {
	public String latitude;
	public String longitude;
	public String accuracy;
}
