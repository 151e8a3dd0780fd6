/*
 * Maps the overlay type strings to the map modes they select. Each constant pairs a lookup key
 * with a MapModeController. The controllers are created once when the enum is initialised, so
 * every use of a constant shares that single controller. fromKey turns a stored or passed string
 * back into a constant and falls back to a given default.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.activity.typhoon.LeidaMapController;
import com.ixtavex.chinaweather.activity.typhoon.MapModeController;
import com.ixtavex.chinaweather.activity.typhoon.TyphoonRouteController;
import com.ixtavex.chinaweather.activity.typhoon.UploadOverlayController;
import com.ixtavex.chinaweather.activity.typhoon.WeatherMapController;
import com.ixtavex.chinaweather.util.StringUtil;

public enum OverlayType {
	TYPHOON("typhoon", new TyphoonRouteController())
	,RADAR("radar", new LeidaMapController())
	,PERIPHERAL("peripheral", new WeatherMapController())
	,CUSTOM("custom", new UploadOverlayController())
	;
	
	String key;
	MapModeController provider;

	OverlayType(String key, MapModeController provider) {
		this.key = key;
		this.provider = provider;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose key matches. For
	 * example, fromKey("radar", TYPHOON) returns RADAR, and fromKey("satellite", TYPHOON) finds no
	 * match and returns TYPHOON.
	 */
	public static OverlayType fromKey(String type, OverlayType defaultValue) {
		for (OverlayType ot : values()) {
			if (StringUtil.equals(ot.key, type)) {
				return ot;
			}
		}
		
		return defaultValue;
	}
}
