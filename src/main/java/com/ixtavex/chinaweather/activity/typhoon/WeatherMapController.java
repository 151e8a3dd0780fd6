/*
 * Map mode for the city weather-forecast overlay. onEnter records the activity's city code and
 * hides the playback and panel controls. After 2 s it runs WeatherOverlayLoadRunnable, which
 * creates the overlay and centres the map. Later intents with a "cityname" extra show that city's
 * surroundings, clicks recentre, refresh or open CityAddActivity, and onExit closes the overlay.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.overlayers.WeatherForcastOverlay;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.CityAddActivity;
import com.ixtavex.chinaweather.activity.MapActivity;
import com.ixtavex.chinaweather.util.StringUtil;
import com.evverex.weather.android.bdmap.model.City;

public final class WeatherMapController implements MapModeController
 {
	
  /**
   * Holds app.cityCode, which WeatherOverlayLoadRunnable resolves with getCityByCode.
   */
  String cityName;
  WeatherForcastOverlay overlay = null;

  @Override
  public void onEnter(MapActivity app)
  {
    this.cityName = app.cityCode;
    app.rewindButton.setVisibility(8);
    app.playButton.setVisibility(8);
    app.forwardButton.setVisibility(8);
    app.infoPanel.setVisibility(8);
    app.sidePanel.setVisibility(8);
    app.frameSeekBar.setVisibility(8);
    app.legendButton.setVisibility(8);
    // The handler uses the caller's looper, so the overlay is created on that thread after 2 s.
    new Handler().postDelayed(new WeatherOverlayLoadRunnable(this,app), 2000L);
  }

  @Override
   public void onIntent(MapActivity act,Intent it)
  {
    String str = it.getStringExtra("cityname");
    if (!StringUtil.isEmpty(str))
    {
      // overlay is null for 2 s after onEnter and after onExit; an intent arriving then throws
      // here.
      City localCity = this.overlay.getCityByName(str);
      if (localCity != null)
        this.overlay.showSurrounding(localCity);
    }
  }

  @Override
  public  void onViewClick(MapActivity act,View v)
  {
	  if(overlay==null){return;}
    try{
    switch (v.getId())
    {
    	default:
    		break;
        case R.id.locationnow:
          act.animateToMyLocation();
          GeoPoint localGeoPoint = act.getMapCenter();
          this.overlay.showSurrounding(localGeoPoint);
          return;
        case R.id.refresh:
          this.overlay.refresh();
          return;
        case R.id.aboutus:
          Intent localIntent = new Intent(act, CityAddActivity.class);
          localIntent.putExtra("from", "mapactivity");
          act.startActivity(localIntent);
          return;
    }}catch(Exception ex){ex.printStackTrace();}
  }

  @Override
  public void onExit(MapActivity paramMapActivity)
  {
    // Closing before nulling lets a later onEnter build a fresh overlay.
    if (this.overlay != null)
      this.overlay.close();
    this.overlay = null;
  }

  @Override
  public MBR getBounds()
  {
    return null;
  }
}
