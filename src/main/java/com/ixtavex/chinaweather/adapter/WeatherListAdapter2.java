/*
 * Feeds a ListView of followed cities' live weather, with one row per LiveInfo plus a trailing add
 * row while fewer than nine cities are listed. getCount decides this and stores it in showAddItem
 * and itemCount, which getView then reads, so getView relies on getCount having run first. City
 * rows show temperatures, city name, weather text and icon, and the update time. In edit mode they
 * gain click listeners that share the operating flag to allow one action at a time, write through
 * Config and the preferences, and report back through handler.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants.Language;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**天气列表的适配器
 * 
 */
public final class WeatherListAdapter2 extends BaseAdapter {
	/**
	 * Not set by the constructor; it must be assigned before any row listener or result handler
	 * posts message 107 to it.
	 */
	public	Handler			handler				= null;
	/** 实况信息列表 */
	public  List 			liveInfos 			= null;
	/**
	 * Update times read at the same positions as liveInfos, and only while the add row is shown; a
	 * null or empty entry falls back to Config's stored time for that area.
	 */
	protected List updateTimes;
	/** Activity对象 */
	public	Activity		activity 			= null;
	/** 布局填充器对象 */
	private LayoutInflater	inflater 			= null;
	/** 是否显示添加列表的标志，最多只能有九项 */
	private boolean			showAddItem 		= false;
	/** 是否在执行某项操作(增加、取消、关注)，同时只能有一项操作 */
	boolean			operating 			= false;
	/** 页面显示项(实况数据和添加按钮)数目 */
	private int				itemCount 			= 0;
	/**
	 * When true, each city row shows the unsubscribe arrow and the right icon, and both get click
	 * listeners.
	 */
	public  boolean			editMode			= false;
	Application app;
	/**
	 * The private "config" preferences, written by saveAreaId and passed to deleteCityData.
	 */
	SharedPreferences prefs;
	
	/**
	 * 构造器
	 * 
	 * @param app		Application对象
	 */
	public WeatherListAdapter2(Application app, List liveInfos, List updateTimes) {
		this.app = app;
		this.inflater = LayoutInflater.from(app);
		this.liveInfos = liveInfos;
		this.updateTimes = updateTimes;
		prefs = app.getSharedPreferences("config",Activity.MODE_PRIVATE);
	}
	
	/**
	 * The area id is stored under "area_id" with a synchronous commit, so it is on disk before the
	 * caller continues.
	 */
	public final void saveAreaId(String areaId) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("area_id", areaId);
		edit.commit();
	}
	
	/**
	 * 设置适配器数据
	 * 
	 * @param liveInfos	实况信息列表
	 */
	public final void setData(List liveInfos) {
		// This does not refresh the view and leaves updateTimes untouched, even though its entries
		// are read by the same positions.
		this.liveInfos = liveInfos;
	}
	
	/**
	 * 获取列表项数目
	 * 
	 * @return	列表项数目
	 */
	@Override
	public final int getCount() {
		// Side effect: records whether the add row appears. For example, 5 cities give 6 items
		// with the add row at position 5, while 9 or more cities give exactly that many items and
		// no add row.
		if (liveInfos.size() < 9) {
			showAddItem = true;
			itemCount = liveInfos.size() + 1;
		} else {
			showAddItem = false;
			itemCount = liveInfos.size();
		}
		return itemCount;
	}
	
	/**
	 * 获取对应位置的实况信息
	 * 
	 * @param position	序号
	 * @return			实况信息对象
	 */
	@Override
	public final Object getItem(int position) 
	{
		return (LiveInfo)liveInfos.get(position);
	}
	
	/**
	 * 获取对应位置的数据的ID值
	 * 
	 * @param position	序号
	 * @return 			ID值
	 */
	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * 获取对应位执列表视图项
	 * 
	 * @param position		序号
	 * @param convertView	之前加载的视图
	 * @param parent		父视图
	 * @return				列表项视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new holder and a freshly inflated row are made on every call, so convertView is never
		// reused and no view state carries over from another row.
		LiveInfoViewHolder holder = new LiveInfoViewHolder(this);
		convertView = inflater.inflate(R.layout.list_item_live_info_2, null);
		convertView.setTag(holder);
		holder.topLayout = (RelativeLayout)convertView.findViewById(R.id.top_layout);
		holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.bottom_layout);
		holder.leftIcon = (ImageView)convertView.findViewById(R.id.left_icon);
		holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
		holder.subtitleText = (TextView)convertView.findViewById(R.id.subtitle_text);
		holder.valueText = (TextView)convertView.findViewById(R.id.value_text);
		holder.countText = (TextView)convertView.findViewById(R.id.count_text);
		holder.rightIcon = (ImageView)convertView.findViewById(R.id.right_icon);
		holder.arrowIcon = (ImageView)convertView.findViewById(R.id.direction_icon);
		holder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
		
		if (showAddItem) 
		{
			// With the add row present, the last position shows only the bottom layout.
			if (position == itemCount - 1) 
			{
				holder.topLayout.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
			} 
			else 
			{
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
				LiveInfo liveInfo = (LiveInfo)liveInfos.get(position);
				// In edit mode each city row shows the arrow and the right icon. The icon is
				// del_focus for the current city and cancel_focus for other cities and for rows
				// with no area id.
				if (editMode) {
					holder.statusIcon.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.VISIBLE);
					if (liveInfo.getArea_id() != null) {
						if (liveInfo.getArea_id().equals(Config.getInstance().getCurrentCity())) {
							holder.rightIcon.setBackgroundResource(R.drawable.del_focus);
							holder.rightIcon.setVisibility(View.VISIBLE);
						} else {
							holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
							holder.rightIcon.setVisibility(View.VISIBLE);
						}
					} else {
						holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
						holder.rightIcon.setVisibility(View.VISIBLE);
					}
					// The arrow opens the unsubscribe dialog, and the right icon makes this row
					// the current city.
					holder.arrowIcon.setOnClickListener(new UnsubscribeCityClickListener(this, position));
					holder.rightIcon.setOnClickListener(new FocusCityClickListener(this, position));
				} else {
					// The status icon appears only on the row whose area id equals the
					// application's location name; on other rows it keeps the freshly inflated
					// layout's visibility.
					holder.arrowIcon.setVisibility(View.INVISIBLE);
					//定位到的城市处理
					if(app.getLocationName() != null && liveInfo.getArea_id() != null && app.getLocationName().equals(liveInfo.getArea_id()))
						holder.statusIcon.setVisibility(View.VISIBLE);
					
					// Outside edit mode, only the current city's right icon is visible.
					if (liveInfo.getArea_id() != null) {
						if (liveInfo.getArea_id().equals(Config.getInstance().getCurrentCity())) {
							holder.rightIcon.setBackgroundResource(R.drawable.del_focus);
							holder.rightIcon.setVisibility(View.VISIBLE);
						} else {
							holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
							holder.rightIcon.setVisibility(View.INVISIBLE);
						}
					} else {
						holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
						holder.rightIcon.setVisibility(View.INVISIBLE);
					}
				}
				// The temperature text is built from the day and night values. For example, day 25
				// and night 18 in Celsius give "25℃/18℃", and a day value of 77 alone with unit
				// "f" gives "77℉". The slash is added only when a day value came first.
				StringBuffer tempBuf = new StringBuffer();
				if (!StringUtil.isEmpty(liveInfo.getDaytemperature())) {
					if ("f".equals(Config.getInstance().getTemperatureUnit()))
						tempBuf.append(liveInfo.getDaytemperature()).append("℉");
					else
						tempBuf.append(liveInfo.getDaytemperature()).append("℃");
				}
				if (!StringUtil.isEmpty(liveInfo.getNighttemperature())) {
					if (!StringUtil.isEmpty(tempBuf.toString()))
						tempBuf.append("/");
					if ("f".equals(Config.getInstance().getTemperatureUnit()))
						tempBuf.append(liveInfo.getNighttemperature()).append("℉");
					else
						tempBuf.append(liveInfo.getNighttemperature()).append("℃");
				}
				if (tempBuf.toString().length() > 0)
					holder.titleText.setText(tempBuf.toString());
				else
					holder.titleText.setText("");
				holder.valueText.setText(liveInfo.getCityname());
				// The extracted value selects both the icon and the Chinese description; a null
				// description leaves the subtitle as inflated.
				String weather = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);
				setWeatherIcon(liveInfo, holder.leftIcon, weather);
				String pheaseName = WeatherParseUtil.parseWeather(weather, Language.ZH_CN);
				if (pheaseName != null)
					holder.subtitleText.setText(pheaseName);
				if (liveInfo.getArea_id() != null) {
					// The time passed in for this position is preferred, with Config's stored time
					// used when that entry is null or empty.
					String update_time = null;
					if((String)updateTimes.get(position) == null || ((String)updateTimes.get(position)).equals(""))
						update_time = Config.getInstance().getUpdateTime(liveInfo.getArea_id());
					else
						update_time = (String)updateTimes.get(position);
					// The time must be non-null and at least ten characters long. The first ten
					// characters are dropped and R.string.updatetimesdown is appended, so a
					// 16-character value keeps its last 6.
					holder.countText.setText(update_time.substring(10, update_time.length()) + app.getResources().getString(R.string.updatetimesdown));
				}
			}
		} 
		else 
		{
			// When the list is full, every position is a city, so no add-row check is needed.
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.bottomLayout.setVisibility(View.GONE);
			LiveInfo liveInfo = (LiveInfo)liveInfos.get(position);
			if (liveInfo.getArea_id() != null) {
				if (liveInfo.getArea_id().equals(Config.getInstance().getCurrentCity())) {
					holder.rightIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.rightIcon.setVisibility(View.INVISIBLE);
			}
			if (editMode) {
				holder.arrowIcon.setVisibility(View.VISIBLE);
				if (liveInfo.getArea_id() != null) {
					if (liveInfo.getArea_id().equals(Config.getInstance().getCurrentCity())) {
						holder.rightIcon.setBackgroundResource(R.drawable.del_focus);
						holder.rightIcon.setVisibility(View.VISIBLE);
					} else {
						holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
						holder.rightIcon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
				// Full-list rows use UnsubscribeDialogClickListener and LiveInfoClickListener
				// instead of the listeners attached when the add row is shown.
				holder.arrowIcon.setOnClickListener(new UnsubscribeDialogClickListener(this, position));
				holder.rightIcon.setOnClickListener(new LiveInfoClickListener(this, position));
			} else {
				holder.arrowIcon.setVisibility(View.INVISIBLE);
				if (liveInfo.getArea_id() != null) {
					if (liveInfo.getArea_id().equals(Config.getInstance().getCurrentCity())) {
						holder.rightIcon.setBackgroundResource(R.drawable.del_focus);
						holder.rightIcon.setVisibility(View.VISIBLE);
					} else {
						holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
						holder.rightIcon.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.rightIcon.setBackgroundResource(R.drawable.cancel_focus);
					holder.rightIcon.setVisibility(View.INVISIBLE);
				}
			}
			StringBuffer tempBuf = new StringBuffer();
			
			if (!StringUtil.isEmpty(liveInfo.getDaytemperature())) {
				if ("f".equals(Config.getInstance().getTemperatureUnit()))
					tempBuf.append(liveInfo.getDaytemperature()).append("℉");
				else
					tempBuf.append(liveInfo.getDaytemperature()).append("℃");
			}
			if (!StringUtil.isEmpty(liveInfo.getNighttemperature())) {
				if (!StringUtil.isEmpty(tempBuf.toString()))
					tempBuf.append("/");
				if ("f".equals(Config.getInstance().getTemperatureUnit()))
					tempBuf.append(liveInfo.getNighttemperature()).append("℉");
				else
					tempBuf.append(liveInfo.getNighttemperature()).append("℃");
			}
			if (tempBuf.toString().length() > 0)
				holder.titleText.setText(tempBuf.toString());
			else
				holder.titleText.setText("");
			holder.valueText.setText(liveInfo.getCityname());
			
			String weather = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);
			setWeatherIcon(liveInfo, holder.leftIcon, weather);
			
			String pheaseName = WeatherParseUtil.parseWeather(weather, Language.ZH_CN);
			if (pheaseName != null)
				holder.subtitleText.setText(pheaseName);
			
			if (liveInfo.getArea_id() != null) {
				// Here the time always comes from Config and never from updateTimes; the same
				// ten-character rule applies.
				String update_time = Config.getInstance().getUpdateTime(liveInfo.getArea_id());
				holder.countText.setText(update_time.substring(10, update_time.length()) + app.getResources().getString(R.string.updatetimesdown));
			}
			
		}
		return convertView;
	}

	/**
	 * 根据天气描述信息设置图标
	 * @param liveInfo		实况信息
	 * @param imageView		ImageView对象
	 * @param info			天气描述
	 */
	private static void setWeatherIcon(LiveInfo liveInfo, ImageView imageView, String info) {
		// Night is decided by reading the forecast time's first ten characters as yyyyMMddHH and
		// comparing them with 18:00 on the same day. For example, hour digits 18 or 21 give the
		// night icon, and 09 gives the day icon.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
		boolean night = false;
		try {
			String forcastTime = liveInfo.getForcastTime();
			// A null forecast time, or any parse or substring exception caught below, leaves night
			// false, so the day icon is used.
			if (forcastTime != null) {
				String day = forcastTime.substring(0, 8);
				Date current = null;
				if(forcastTime.length()>=10)
					current = simpleDateFormat.parse(forcastTime.substring(0, 10));
				else
					current = simpleDateFormat.parse(forcastTime);
				// 18点及以后视为夜间
				Date night1 = simpleDateFormat.parse(day + "18");
				if(current.after(night1) || current.equals(night1))
					night = true;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		int dayWeatherIcon = -1;
		if(!night) {
			dayWeatherIcon = ResParseUtil.getDayWeatherIcon(info);
		} else {
			dayWeatherIcon = ResParseUtil.getNightWeatherIcon(info);
		}
		// A negative icon id from ResParseUtil leaves the ImageView's current image unchanged.
		if (dayWeatherIcon >= 0)
			imageView.setImageResource(dayWeatherIcon);
	}

}
