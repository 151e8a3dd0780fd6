/*
 * Itemized map overlay holding one WeatherForcastOverlayItem per city. Items live in mOverlays,
 * and every add or removal calls populate so the base class re-reads them through size and
 * createItem. Drawing delegates to each item in reverse index order. A focus listener, installed
 * only by the three-argument constructor, toggles a flag on the newly focused item and on the one
 * before it, which is tracked in pOldItem.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.evverex.weather.android.bdmap.model.City;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WeatherForcastItemsOverlay extends ItemizedOverlay {
	private static final String TAG = "CustomItemizedOverlay";
	protected MapView gMapView = null;
	protected MapController gMapControl = null;
	private List gCityList = null;
	private ArrayList g1Levels= new ArrayList();
	private ArrayList g2Levels= new ArrayList();
	private ArrayList g3Levels= new ArrayList();
	private ArrayList gResultCityList = null;
	GeoPoint gPosition = null;
	private ArrayList mOverlays = new ArrayList();
	int iScale=20 ;
	WeatherForcastOverlayItem pOldItem=null;
	Context context;
	

	/**
	 * Leaves gMapView and gMapControl null and installs no focus listener.
	 */
	public WeatherForcastItemsOverlay(Context context, Drawable defaultMarker) {
		super( boundCenterBottom(defaultMarker));  
		this.context=context;
	}

	public WeatherForcastItemsOverlay(Context context, MapView mapView,
			Drawable defaultMarker) {
		super( boundCenterBottom(defaultMarker));  
		this.context=context;
		gMapView = mapView;
		gMapControl = gMapView.getController();
	
		setOnFocusChangeListener(onFocusChangeListener);

	}
	/**
	 * Turns each City in gResultCityList into an item, with latitude from getY and longitude from
	 * getX scaled to micro-degrees, and the parsed stationlevel as the level. A non-numeric
	 * coordinate or level throws, which stops the loop and keeps the items added so far. A null or
	 * empty list only shows a toast.
	 */
	protected void AddOverlays() {
			if (gResultCityList == null||gResultCityList.size()==0) {
				Toast.makeText(context, "城市信息为空!", Toast.LENGTH_SHORT).show();		
				 return;
			}
			for (int i = 0; i < gResultCityList.size(); i++) {
	
				
				City city = (City) gResultCityList.get(i);
				GeoPoint point = new GeoPoint(
						(int) (Double.parseDouble(city.getY()) * 1e6),
						(int) (Double.parseDouble(city.getX()) * 1e6));
				WeatherForcastOverlayItem overlayitem = new WeatherForcastOverlayItem(
						point, city.getNamecn(), "实况温度：未知", null);
				overlayitem.setMapView(gMapView);
				overlayitem.setCity(city);
				overlayitem.setContext(context);
				overlayitem.setLevel(Integer.parseInt(city.getStationlevel()));
			
				
				// addOverlay calls populate once per item, so n cities trigger n populate calls.
				addOverlay(overlayitem);
				}
		}


	@Override
	protected OverlayItem createItem(int i) {
		 // The cast assumes mOverlays holds only OverlayItems.
		 return (OverlayItem) mOverlays.get(i);
		}
	
	@Override
	public int size() {
	
		return mOverlays.size();
		}
	

protected void clear(){
	mOverlays.clear();
	populate();
	
}

/**
 * Empties the item list and calls populate.
 */
public void removeAll(){
	
	if(mOverlays.size()>=0)
	mOverlays.removeAll(mOverlays);
	populate();
}
public void addOverlay(OverlayItem overlay) {
	  mOverlays.add(overlay);
	  populate();
	}
@Override
public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	
	try{
		drawInfo(canvas, mapView, shadow);
	}catch(Exception a){
		if(context!=null)Toast.makeText(context, "WeatherForcastOverlay:"+a.getMessage(), Toast.LENGTH_LONG).show();
	}
}
/**
 * Draws items from the last index to the first, so earlier items are painted over later ones. Any
 * item that is not a WeatherForcastOverlayItem makes the cast throw, and draw reports that as a
 * toast.
 */
public void drawInfo(Canvas canvas, MapView mapView, boolean shadow) {
	 // 逆序绘制各个城市
	 int i = size() - 1;
     for(; i >= 0; i--) {
    	 WeatherForcastOverlayItem o = (WeatherForcastOverlayItem) getItem(i);
    		
    	 o.draw(canvas, mapView, shadow);
     
     }
   
    
   }
  // Shows the live info of the focused item and hides that of the previously focused one
  private final ItemizedOverlay.OnFocusChangeListener onFocusChangeListener = new ItemizedOverlay.OnFocusChangeListener()
  {
  // A visible item that has weather data gets bIsLiveHide set to true and becomes pOldItem, after
  // the previous item is set to false; refocusing the same item sets it to false and then true
  // again. Otherwise only the previous item is set to false, and pOldItem keeps pointing at it.
  public void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem overlayItem)
  {
    try
    {
      WeatherForcastOverlayItem weatherItem = (WeatherForcastOverlayItem)overlayItem;
      if ((weatherItem != null) && (weatherItem.getIsVisable(gMapView)) && (weatherItem.getWeathers() != null))
      {
        if (pOldItem != null)
          pOldItem.setbIsLiveHide(false);
        weatherItem.setbIsLiveHide(true);
        pOldItem = weatherItem;
        if (gMapView != null)
          gMapView.invalidate();
      }
      else if (pOldItem != null)
      {
        pOldItem.setbIsLiveHide(false);
        if (gMapView != null)
          gMapView.invalidate();
      }
    }
    catch (Exception exception)
    {
      Toast.makeText(context, "OnFocusChangeListener:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
  };

	protected boolean onTap(int i) {

		// Sets focus on the tapped item before the base tap handling runs.
		setFocus((OverlayItem) mOverlays.get(i)); 
		return super.onTap(i);   
	}

	
	/**
	 * Straight-line distance in degrees, treating longitude and latitude alike. E.g. gPosition
	 * (116.0, 39.0) and a city at x 119.0, y 43.0 give sqrt(9+16) = 5. gPosition must be set
	 * first.
	 */
	protected double getDist(City a){
	double a1 = Math.abs(gPosition.getLongitudeE6() / (1e6) - Double
			.parseDouble(a.getX()));
	double b = Math.abs(gPosition.getLatitudeE6() / (1e6) - Double
			.parseDouble(a.getY()));
	return  Math.sqrt(a1*a1+b*b);
	}

class SortByDist
  implements Comparator
{
  /**
   * Repeats the getDist computation for both cities, so sorting a list with this comparator puts
   * farther cities first.
   */
  public int compare(Object first, Object second)
  {
    City city = (City)first;
    City otherCity = (City)second;
    double dx = Math.abs(gPosition.getLongitudeE6() / 1000000.0D - Double.parseDouble(city.getX()));
    double dy = Math.abs(gPosition.getLatitudeE6() / 1000000.0D - Double.parseDouble(city.getY()));
    double dist = Math.sqrt(dx * dx + dy * dy);
    double otherDx = Math.abs(gPosition.getLongitudeE6() / 1000000.0D - Double.parseDouble(otherCity.getX()));
    double otherDy = Math.abs(gPosition.getLatitudeE6() / 1000000.0D - Double.parseDouble(otherCity.getY()));
    double otherDist = Math.sqrt(otherDx * otherDx + otherDy * otherDy);
    // Returns 1 when the first city is nearer, -1 when it is farther and 0 when equal. A nearer
    // city therefore sorts later.
    return Double.compare(otherDist, dist);
  }
}
  
}
