/*
 * Contract for a map mode: onEnter sets up its overlay and controls, onViewClick and onIntent take
 * input, onExit releases resources, and getBounds may be null.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.content.Intent;
import android.view.View;

import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.ixtavex.chinaweather.activity.MapActivity;

public abstract interface MapModeController
{
	
	void onEnter(MapActivity a);
	public  void onViewClick(MapActivity a,View v);
	void onIntent(MapActivity a,Intent i);
	void onExit(MapActivity a);
	MBR getBounds();
}
