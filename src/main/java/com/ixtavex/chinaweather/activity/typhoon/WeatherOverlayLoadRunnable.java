/*
 * Builds the forecast overlay for WeatherMapController and centres the map. It first resolves the
 * controller's city code, and if that gives a point it shows the surroundings and centres there.
 * Otherwise it posts a location fetch to MOverlay.downHandler. LocationResultHandler receives the
 * result and repeats the centring with the located or configured city.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.baidu.mapapi.GeoPoint;
import com.evverex.weather.android.bdmap.model.City;
import com.evverex.weather.android.bdmap.overlayers.MOverlay;
import com.evverex.weather.android.bdmap.overlayers.WeatherForcastOverlay;
import com.ixtavex.chinaweather.activity.MapActivity;
import com.ixtavex.chinaweather.location.UserLocationFetcher;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

final class WeatherOverlayLoadRunnable
  implements Runnable
{
  private final MapActivity activity;
  final WeatherMapController controller;

  WeatherOverlayLoadRunnable(WeatherMapController paramWeatherMapController, MapActivity paramMapActivity)
  {
    this.controller = paramWeatherMapController;
    this.activity = paramMapActivity;
  }

  @Override
  public final void run()
  {
    this.controller.overlay = new WeatherForcastOverlay(this.activity, this.activity.mapView);
    Config localConfig = Config.getInstance();
    // The flag is true only when the configured unit is exactly "f"; any other value, including
    // null, sets it false.
    this.controller.overlay.setbIsFUnit("f".equals(localConfig.getTemperatureUnit()));
    GeoPoint localPoint = null;
    if ((this.controller.overlay != null) && (!StringUtil.isEmpty(this.controller.cityName)))
    {
      City localCity = this.controller.overlay.getCityByCode(this.controller.cityName);
      if (localCity != null)
        localPoint = localCity.getGeoPoint();
    }
    if (localPoint != null)
    {
      // Centring failures are logged and end the run; they do not fall back to the location fetch.
      if ((this.activity == null) || (localPoint == null) || (this.controller.overlay == null) || (this.activity.mapView == null))
        return;
      try
      {
        this.controller.overlay.showSurrounding(localPoint);
        this.activity.mapView.getController().setCenter(localPoint);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
    }
    // No point for the configured city: locate the device and centre from the result (the lookup
    // goes over the network, so it runs on the map's download thread)
    final LocationResultHandler handler = new LocationResultHandler(this,activity);
    MOverlay.downHandler.post(new Runnable() {
      public void run() {
        new UserLocationFetcher(activity).fetchLocation(handler);
      }
    });
  }
}
