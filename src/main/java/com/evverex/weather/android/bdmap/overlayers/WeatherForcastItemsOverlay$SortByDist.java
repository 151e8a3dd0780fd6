package com.evverex.weather.android.bdmap.overlayers;

import com.evverex.weather.android.bdmap.model.City;

import java.util.Comparator;

/**
 * Orders cities by planar distance from the outer overlay's gPosition, which must be non-null.
 */
class WeatherForcastItemsOverlay$SortByDist
  implements Comparator
{
  final WeatherForcastItemsOverlay outer;

  WeatherForcastItemsOverlay$SortByDist(WeatherForcastItemsOverlay overlay)
  {
    this.outer = overlay;
  }

  public int compare(Object first, Object second)
  {
    City city = (City)first;
    City otherCity = (City)second;
    double dx = Math.abs(this.outer.gPosition.getLongitudeE6() / 1000000.0D - Double.parseDouble(city.getX()));
    double dy = Math.abs(this.outer.gPosition.getLatitudeE6() / 1000000.0D - Double.parseDouble(city.getY()));
    double dist = Math.sqrt(dx * dx + dy * dy);
    double otherDx = Math.abs(this.outer.gPosition.getLongitudeE6() / 1000000.0D - Double.parseDouble(otherCity.getX()));
    double otherDy = Math.abs(this.outer.gPosition.getLatitudeE6() / 1000000.0D - Double.parseDouble(otherCity.getY()));
    double otherDist = Math.sqrt(otherDx * otherDx + otherDy * otherDy);
    // Returns 1 when the first city is nearer and 0 otherwise, never a negative value. A nearer
    // city therefore sorts later.
    return dist < otherDist ? 1 : 0;
  }
}
