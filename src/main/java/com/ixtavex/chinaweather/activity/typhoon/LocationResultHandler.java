/*
 * Receives the device location result for the weather map and centres the map on it. Message 0
 * falls back to the configured current city. Message 1 carries a string whose third '+'-separated
 * part is looked up as a city on the forecast overlay. Any other code yields no point, and without
 * a point the map's current centre is used before the overlay shows that area.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.evverex.weather.android.bdmap.model.City;
import com.ixtavex.chinaweather.activity.MapActivity;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

final class LocationResultHandler extends Handler
{
  private final MapActivity activity;
  final WeatherOverlayLoadRunnable controller;

  LocationResultHandler(WeatherOverlayLoadRunnable paramWeatherOverlayLoadRunnable, MapActivity paramMapActivity)
  {
    this.controller = paramWeatherOverlayLoadRunnable;
    this.activity = paramMapActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    GeoPoint localPoint;
    switch (paramMessage.what)
    {
    case 0:
    {
      String str1 = Config.getInstance().getCurrentCity();
      localPoint = null;
      if ((this.controller.controller.overlay != null) && (!StringUtil.isEmpty(str1)))
      {
        City localCity = this.controller.controller.overlay.getCityByCode(str1);
        if (localCity != null)
          localPoint = localCity.getGeoPoint();
      }
      break;
    }
    case 1:
    {
      // The location result has the form "...+...+city"
      String[] loactioninfo = ((String)(paramMessage.obj)).split("\\+");
      // A string with fewer than two '+' separators makes index 2 throw here.
      String str2 = loactioninfo[2];
      if (this.controller.controller.overlay != null)
      {
        localPoint = this.controller.controller.overlay.getCityPoint(str2);
        break;
      }
    }
    // When the overlay is null, case 1 falls through to here and the point is cleared.
    default:
      localPoint = null;
      break;
    }

    // Falling back to the current centre still refreshes the overlay's surroundings for that spot.
    if (localPoint == null)
      localPoint = this.activity.mapView.getMapCenter();
    if ((this.activity == null) || (localPoint == null) || (this.controller.controller.overlay == null) || (this.activity.mapView == null))
      return;
    try
    {
      this.controller.controller.overlay.showSurrounding(localPoint);
      this.activity.mapView.getController().setCenter(localPoint);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }

  }
}
