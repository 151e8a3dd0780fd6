/*
 * Loads a comma-separated station list from an app asset into a static map keyed by area id, then
 * shows the stations near a chosen point as tappable weather items on a map. showSurrounding
 * drives the flow: getCitysNearsBy filters the static map by level-specific distance limits into
 * gResultCityList, AddOverlays turns each result into a WeatherForcastOverlayItem in mOverlays,
 * and the overlay is re-added to the map view before the map is recentred. draw paints the items
 * from last to first, and onTap toggles the tapped item and moves it to the front. The city map is
 * static, so all instances share it.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.model.City;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义Overlays
 */
public final class WeatherForcastOverlay extends MOverlay
{
	/**
	 * tag
	 */
	private static final String TAG = "CustomItemizedOverlay";
	
	/**
	 * 城市列表
	 */
	private static HashMap gCityList = null;
	
	/**
	 * 实例对象
	 */
	protected static WeatherForcastOverlay instance = null;
	
	/**
	 * 是否显示
	 */
	protected static boolean bIsHaveShowInfo = false;
	
	
	/**
	 * 地图.
	 */
	protected MapView gMapView = null;
	
	/**
	 * 地图.
	 */
	protected MapController gMapControl = null;
	
	private android.content.Context context;
	
	/**
	 * 一级城市
	 */
	private ArrayList g1Levels = new ArrayList();
	
    /**
     * 二级城市
     */
	private ArrayList g2Levels = new ArrayList();
	
	/**
	 * 三级城市
	 */
	private ArrayList g3Levels = new ArrayList();
	
	/**
	 * 查询结果城市List
	 */
	private ArrayList gResultCityList = null;
	
	/**
	 * 中心点
	 */
	private GeoPoint gPosition = null;
	
	/**
	 * 私有Overlay
	 */
	private ArrayList mOverlays = new ArrayList();
	
	/**
	 * 放大倍数
	 */
	int iScale = 20;
	
	/**
	 *  摄氏/华氏
	 */
	protected boolean bIsFUnit = false;
	
	
	/**
	 * 构造函数
	 * @param context
	 */
	public WeatherForcastOverlay(android.content.Context context) 
	{		
		// This constructor leaves gMapView and gMapControl null, so onTap and both showSurrounding
		// overloads need the two-argument constructor.
		this.context = context;
		
		init();
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public WeatherForcastOverlay(android.content.Context context,MapView view) 
	{		
		this.context = context;
		this.gMapView = view;
		// The controller is fetched once here; showSurrounding uses it to set centre and zoom.
		this.gMapControl = this.gMapView.getController();
		
		init();
	}
	
	private void init()
	{
	   try {
		   // The asset is read only while the static map is still null, so later instances reuse
		   // the first load.
		   if(gCityList == null && this.context != null){		
				//初始化城市的静态数据
				this.gCityList = readData(this.context.getResources().getAssets().open("citylist.txt"));				
			}
		} catch (Exception e) {
			// A failed load leaves gCityList null, so the next construction tries again.
			if(this.context != null)
				Toast.makeText(this.context, "初始化城市数据出错,Error:"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	
/**
 * 添加图层
 */
protected final void AddOverlays(){
	if(this.gResultCityList != null && this.gResultCityList.size() != 0){
		for(int i = 0 ; i < this.gResultCityList.size();i ++){
			
			City tempCity = (City)this.gResultCityList.get(i);
		    // GeoPoint takes latitude first, then longitude, in microdegrees; Y is latitude and X
		    // is longitude, so a Y of "39.9" becomes 39900000.
		    GeoPoint tempPoint = new GeoPoint((int)(Double.parseDouble(tempCity.getY())*1E6),(int)(Double.parseDouble(tempCity.getX())*1E6));			

		    WeatherForcastOverlayItem tempItem = new WeatherForcastOverlayItem(tempPoint,tempCity.getNamecn(),"实况温度：未知",null);
		    tempItem.setMapView(this.gMapView);
		    tempItem.setCity(tempCity);
		    tempItem.setContext(this.context);
		    // A non-numeric station level throws NumberFormatException out of this method.
		    tempItem.setLevel(Integer.parseInt(tempCity.getStationlevel()));
		    
		    this.addOverlay(tempItem);
		}
	}else{
		// On an empty or null result, mOverlays stays as getCitysNearsBy left it, already cleared.
		Toast.makeText(this.context, "城市信息为空!", Toast.LENGTH_SHORT).show();
	}
}
	
/**
 * 添加mOverlays
 * @param item
 */
protected final void addOverlay(OverlayItem item) {
	   this.mOverlays.add(item);
	  }
	  
/**
 * 清除Overlay集合
 */
protected final void clear(){
	 this.mOverlays.clear();
	}
	 
/**
 * 画图层	 
 */
@Override
public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		
	super.draw(canvas, mapView, shadow);
	
	// The inherited mMapView is filled from the first draw so that refresh has a view to
	// invalidate.
	if(this.mMapView == null){
		this.mMapView  = mapView;
	}
	
	try{
		// The static counter on the item class is zeroed before every drawing pass.
		WeatherForcastOverlayItem.iNum = 0;		
		drawInfo(canvas,mapView,shadow);	
		
	}catch(Exception ex){
		// Drawing errors are only logged, so they do not propagate out of the map's render.
		Log.v("WeatherForcastOverlay", String.valueOf(ex.getMessage()));
	}
	
}
	
/**
 * 显示信息
 * @param mapView
 * @param canvas
 * @param shadow
 */
 public final void drawInfo(Canvas canvas, MapView mapView, boolean shadow) {
	  
	 if ( this.size() == 0) {
	   return;
	  }
	 
	 // Index 0 is painted last and so sits on top; onTap moves the tapped item to index 0 for this
	 // reason.
	 for ( int i = this.size()-1 ; i >= 0; i = i - 1) {
	   WeatherForcastOverlayItem item = (WeatherForcastOverlayItem) getItem(i);
	   item.draw(canvas, mapView, shadow);
	  }
	 }
	
	/**
	 * 通过城市代码获取城市
	 * @param CityCode 城市代码
	 * @return
	 */
	public final City getCityByCode(String CityCode){
		
		City tempCity = null;		
		
		// gCityList must already be loaded; a null map throws here.
		if(this.gCityList.containsKey(CityCode)){
			tempCity = (City)gCityList.get(CityCode);
		}else {
			if(this.context != null)
			    Toast.makeText(this.context, "没有该城市的代码:"+CityCode, Toast.LENGTH_SHORT).show();	
		}
		
		return tempCity;
	}
	
	
	/**
	 * 通过中文名获取城市信息
	 * @param CityName 城市名称(中文)
	 * @return
	 */
	public final City getCityByName(String CityName){
		
		City tempCity = null;
		
		// Linear scan with substring matching in HashMap order. When several names contain the
		// query, which one is returned is not defined. An empty query matches the first city
		// visited.
		Object[] objKey  = this.gCityList.keySet().toArray();
		
		for (int i = 0; i < objKey.length; i++) {
			
			String tempCityCode = (String)objKey[i];			
			tempCity = (City)this.gCityList.get(tempCityCode);
			
			if( tempCity.getNamecn().indexOf(CityName) != -1 )				
				return tempCity;
			
		}
		return null;
	}
	
	/**
	 * 通过城市名找到中心点
	 * @param CityName
	 * @return
	 */
	public final GeoPoint getCityPoint(String CityName){
		
		GeoPoint tempGeoPoint = null;
		
		// Unlike getCityByName, this guards against a list that never loaded.
		if(this.gCityList == null) 
			Log.v("getCityPoint", "gCityList is null!");
		else{
			
			City tempCity = getCityByName(CityName);
			
			if(tempCity != null){
			  tempGeoPoint = tempCity.getGeoPoint();
			}
			
		}		
	
		return tempGeoPoint;
	}
	
	/**
	 * 查询离指定坐标点近的城市
	 * @param position
	 * @return
	 */
	protected final List getCitysNearsBy(GeoPoint position){
		
		// Stored for getDist, which measures every candidate against it.
		this.gPosition = position;
				
		try{
			
			// Each query replaces the previous one, so old results and items are dropped first.
			this.g1Levels.clear();
			this.g2Levels.clear();
			this.g3Levels.clear();
			this.mOverlays.clear();
			
			Object[] objKey  = this.gCityList.keySet().toArray();									
			
			for(int i = 0;i < objKey.length ;i++){
				
				City tempCity = (City)this.gCityList.get((String)objKey[i]);
												
				// Limits are in degrees: level "1" within 5, level "2" within 2, any other level
				// within 0.5. Example: centre (116.4, 39.9) and a level-2 city at (117.2, 39.1)
				// give 0.8 and 0.8, distance about 1.13, so it is kept.
				if(tempCity.getStationlevel().equals("1")){
					if(this.getDist(tempCity) < 5.0 )
						this.g1Levels.add(tempCity);					
			    }else if(tempCity.getStationlevel().equals("2")){
			    	if(this.getDist(tempCity) < 2)
			    	  this.g2Levels.add(tempCity);
			    }else {
			    	if(this.getDist(tempCity) < 0.5)
			    	  this.g3Levels.add(tempCity);
			    }
				
			}// end for
			
			// Results are ordered level 1, then 2, then 3; within a level the order follows the
			// HashMap.
			this.gResultCityList = new ArrayList();
			this.gResultCityList.addAll(g1Levels);
			this.gResultCityList.addAll(g2Levels);
			this.gResultCityList.addAll(g3Levels);
			
		  
		}catch(Exception ex){
			// If parsing fails before the list is rebuilt, the previous gResultCityList (or null)
			// is returned, while mOverlays is already empty.
			Log.v("getCitysNearsBy",String.valueOf(ex.getMessage()));
		}
				
		return this.gResultCityList;
	}
	
	/**
	 * 获取当中心点到目标点的距离
	 * @param city
	 * @return
	 */
	protected final double getDist(City city){
		// Plain Euclidean distance in degrees, with a degree of longitude weighted the same as a
		// degree of latitude.
		double x = Math.abs(this.gPosition.getLongitudeE6()/1000000.0 - Double.parseDouble(city.getX())); 
	    double y = Math.abs(this.gPosition.getLatitudeE6()/1000000.0 - Double.parseDouble(city.getY()));
	    
	    return Math.sqrt(x*x+y*y);
	}
	
	/**
	 * 获取某个OverlayItem
	 * @param index
	 * @return
	 */
	protected final OverlayItem getItem(int index) {
		
		// An index outside mOverlays throws IndexOutOfBoundsException.
		return (OverlayItem) this.mOverlays.get(index);
	}
	
	/**
	 * 通过指定的城市代码获取城市中心点
	 * @param cityCode
	 * @return
	 */
	public final GeoPoint getPointByCityCode(String cityCode){
		
		GeoPoint gPoint = null;
		
		if(this.gCityList != null){
			City city;
			
			if(this.gCityList.containsKey(cityCode)){
				city = (City)this.gCityList.get(cityCode);
				
				gPoint = city.getGeoPoint();
			}else{
				if(this.context != null)
				   Toast.makeText(this.context, "没有该城市的代码:"+cityCode, Toast.LENGTH_SHORT).show();
			}			
		}
				
		return gPoint;
	}
	
	/**
	 * 通过指定的城市名称获取城市中心点
	 * @param cityName
	 * @return
	 */
	public final GeoPoint getPointByCityName(String cityName){
		
		GeoPoint gPoint = getCityPoint(cityName);
				
		return gPoint;
	}
	
	/**
	 * 返回是否为华氏
	 * @return
	 */
	public final boolean isbIsFUnit() {
		return this.bIsFUnit;
	}


	
	/**
	 * 响应点击事件
	 */
	@Override
	public final boolean onTap(GeoPoint p, MapView mapView) {
				
		  WeatherForcastOverlayItem tapped = null;
		  boolean isRedraw = false;
		  
		  // Hit testing uses gMapView's projection, not the mapView argument.
		  Projection projection = gMapView.getProjection();
		  
		  	Log.v("drawInfo","当前级别:"+gMapView.getZoomLevel());	
		  
			try {
				for ( int i = 0; i < size(); i++) {
					WeatherForcastOverlayItem item = (WeatherForcastOverlayItem) getItem(i);
					
					// Items the item itself reports as not visible at this zoom cannot be tapped.
					if(!item.getIsVisable(this.gMapView))
						continue;
					
				    // The tap is converted to screen pixels to match the item's rectangle.
				    Point point = projection.toPixels(p, null);
							   
					  // The first hit in list order wins; index 0 is drawn on top, so the topmost
					  // item takes the tap.
					  if ( item.getRect() != null && item.getRect().contains( point.x, point.y)) {
					   tapped = item;
					 
					   item.setbIsLiveHide(!item.getbIsLiveHide());
					   
					   // Only one item keeps its toggled state; a different previously tapped item
					   // is reset to false.
					   if(this.pOldItem != null && this.pOldItem != item){
						   this.pOldItem.setbIsLiveHide(false);
					   }
					   
					   // Moving the item to the front makes the next draw paint it over the others
					   // and the next tap check it first.
					   this.mOverlays.remove(item);
					   this.mOverlays.add(0, item);
					   
					   isRedraw = true;
					   pOldItem = tapped;
					   
					   break;
					  }				  
						
				}
				
				// A tap on empty map resets the previously tapped item and forces a redraw.
				if(tapped == null && this.pOldItem != null){
					this.pOldItem.setbIsLiveHide(false);
					isRedraw = true;
				}
				
				if(isRedraw){
					 mapView.invalidate();				
				}		
				
			} catch (Exception e) {
				if(this.context != null)
					Toast.makeText(context, "错误信息:"+e.getMessage(), Toast.LENGTH_SHORT).show();		
			}
			
		// The tap is always passed on to the superclass, hit or not.
		return super.onTap(p, mapView);
		}
	
	/**
	 * Last tapped item, kept between onTap calls.
	 */
	WeatherForcastOverlayItem pOldItem = null;
	
	
	/**
	 * 从文件中读取城市信息
	 * @param _InsputStream
	 * @return
	 */
	protected final HashMap readData(InputStream _InsputStream){
		
	       // Each line holds area id, Chinese name, x, y and station level; a repeated area id
	       // replaces the earlier entry.
	       HashMap infoCityList = new HashMap<String, City>();
		
		InputStreamReader insReader;
		BufferedReader bufReader;
		
		City  tempCity = null;
	
		try {
			insReader = new InputStreamReader(_InsputStream,"UTF-8");
			
			bufReader = new BufferedReader(insReader);
			
			String line = "";
			
			while( (line = bufReader.readLine()) != null){
				
				  String info = line.trim().trim();
				
				  // A line with fewer than five fields, including a blank line, throws here and
				  // ends the read; cities read before it are kept.
				  String[] temp = info.split(",");
				  
				  tempCity = new City();
				  tempCity.setAreaid(temp[0]);
				  tempCity.setNamecn(temp[1]);
				  tempCity.setX(temp[2]);
				  tempCity.setY(temp[3]);
				  tempCity.setStationlevel(temp[4]);
				
				  infoCityList.put(tempCity.getAreaid(), tempCity);
				 
			}//end while
			
		} catch (Exception e) {
			// The partial map read so far is still returned after an error.
			if(this.context != null)
				Toast.makeText(this.context, "readData(Error):"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}//end try
		
		return infoCityList;		
	}
	
	
	
	/**
	 * 刷新信息
	 */
	public final void refresh(){
		
		// Resets the shared static flag before clearing each item's weather data.
		bIsHaveShowInfo = false;
		
		for ( int i = size()-1 ; i >= 0; i = i - 1) {
			   WeatherForcastOverlayItem item = (WeatherForcastOverlayItem) getItem(i);
			   
			   item.setWeathers(null);
			   
			   // Invalidation is skipped until draw has supplied mMapView.
			   if(this.mMapView != null){
				   this.mMapView.invalidate();
			   }
			  }
	}
	
	
	/**
	 * 清空集合
	 */
	protected final void removeAll(){
		if(this.mOverlays.size() >= 0)
		  this.mOverlays.removeAll(this.mOverlays);
	}
	
	
	
	/**
	 * 设置摄氏或华氏
	 */
	public final void setbIsFUnit(boolean bIsFUnit) {
		// The unit flag is also copied to the item class's static field, so all items share one
		// unit.
		this.bIsFUnit = bIsFUnit;
		
		WeatherForcastOverlayItem.bIsFUnit = bIsFUnit;
	}


	
	/**
	 * 显示周边城市
	 * @param position 目标点
	 */
	public final void showSurrounding(GeoPoint position){
		
		if(position == null){
			Toast.makeText(context, "传入坐标为空,请检查输入坐标!", Toast.LENGTH_SHORT).show();
		}else{
			this.getCitysNearsBy(position);  
			// Removing before adding keeps one copy of this overlay and places it last in the
			// map's overlay list.
			this.gMapView.getOverlays().remove(this);
			this.AddOverlays();
			this.gMapView.getOverlays().add(this);
			this.gMapControl.setCenter(position);
			// This overload always uses zoom 7; the City overload uses the city's own map level.
			this.gMapControl.setZoom(7);	
		}
		
	}
	
	/**
	 * 显示周边城市
	 * @param city
	 */
	public final void showSurrounding(City city){
		
		if(city == null){
			if(this.context != null)
			  Toast.makeText(this.context, "传入对象不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			GeoPoint temp = city.getGeoPoint();
			this.getCitysNearsBy(temp);  
		    this.gMapView.getOverlays().remove(this);
		    this.AddOverlays();
		    this.gMapView.getOverlays().add(this);
		    this.gMapControl.setCenter(temp);
		    this.gMapControl.setZoom(city.getMapLevel());
		}
	}
	
	/**
	 * Overlays的个数
	 * @return
	 */
	public final int size() {
		
		// Counts mOverlays, the list that drawInfo, onTap and refresh walk.
		return this.mOverlays.size();
	}
	
	
}
