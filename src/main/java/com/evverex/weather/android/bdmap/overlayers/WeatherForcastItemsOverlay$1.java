package com.evverex.weather.android.bdmap.overlayers;

import android.widget.Toast;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

// Shows the live info of the focused item and hides that of the previously focused one
class WeatherForcastItemsOverlay$1 implements ItemizedOverlay.OnFocusChangeListener
{
  /**
   * Enclosing overlay whose focus state this listener updates.
   */
  final WeatherForcastItemsOverlay outer;

  WeatherForcastItemsOverlay$1(WeatherForcastItemsOverlay overlay)
  {
    this.outer = overlay;
  }

  public void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem overlayItem)
  {
    try
    {
      WeatherForcastOverlayItem weatherItem = (WeatherForcastOverlayItem)overlayItem;
      // Only a visible item that has weather data takes the live-info flag. Any other focus,
      // including null, just clears the previously flagged item.
      if ((weatherItem != null) && (weatherItem.getIsVisable(this.outer.gMapView)) && (weatherItem.getWeathers() != null))
      {
        // Clears the flag on the previous item so that at most one item is flagged at a time.
        if (this.outer.pOldItem != null)
          this.outer.pOldItem.setbIsLiveHide(false);
        weatherItem.setbIsLiveHide(true);
        this.outer.pOldItem = weatherItem;
        if (this.outer.gMapView != null)
          this.outer.gMapView.invalidate();
      }
      else if (this.outer.pOldItem != null)
      {
        this.outer.pOldItem.setbIsLiveHide(false);
        if (this.outer.gMapView != null)
          this.outer.gMapView.invalidate();
      }
    }
    catch (Exception exception)
    {
      // Uses the outer overlay's context, which can be null when it was built by the two-argument
      // constructor.
      Toast.makeText(this.outer.context, "OnFocusChangeListener:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
