/*
 * Turns a Weather response into bean lists for storage and starts the download that produces it.
 * The constructor takes the DAOs from the Application. startUpdate builds a separate syncer for
 * the area and hands it to AreaUpdateTask, whose completion calls the static parsers here with
 * that syncer. Most parsers tag each bean with the syncer's areaId and date entries by counting
 * days from the forecast time. parseTimeInfo also writes today's calendar details into the shared
 * Config singleton as a side effect.
 */
package com.ixtavex.chinaweather.sync;

import android.content.Context;
import android.os.Handler;

import cn.com.dallanor.api.Weather;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.WeatherFineInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.GuideDAO;
import com.ixtavex.chinaweather.bean.dao.GuideItemDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherTextDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气数据
 * 
 */
public final class WeatherSyncer {
	
	/**
	 * Set by startUpdate on every call; each update task gets its own syncer whose area id stays
	 * the one it was started with, which the parse methods read when they run.
	 */
	String areaId;
	Context context;
	
	LiveDAO liveDAO;
	GuideDAO guideDAO;
	WarningDAO warningDAO;
	WeatherDAO weatherDAO;
	GuideItemDAO guideItemDAO;
	WeatherTextDAO weatherTextDAO;
	
	
	Application application = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public WeatherSyncer(Context context) {
		this.context = context;
		// The context's application context must be this app's Application class, or the cast
		// throws; the DAOs are shared instances held by it.
		application = (Application) context.getApplicationContext();
		liveDAO = application.getLiveDAO();
		guideDAO = application.getGuideDAO();
		warningDAO = application.getWarningDAO();
		weatherDAO = application.getWeatherDAO();
		guideItemDAO = application.getGuideItemDAO();
		weatherTextDAO = application.getWeatherTextDAO();
	}

	/**
	 * 
	 * @param area_id
	 */
	public final void startUpdate(String area_id) {
		startUpdate(area_id, null);
	}

	/**
	 * 
	 * @param area_id
	 * @param handler
	 */
	public final void startUpdate(String area_id, Handler handler) {
		// A null or empty area id is rejected with NullPointerException before any task is
		// created.
		if (StringUtil.isEmpty(area_id)) {
			throw new NullPointerException("Parm area_id Is Null !!!");
		}
		this.areaId = area_id;
		
		WeatherSyncer taskSyncer = new WeatherSyncer(context);
		taskSyncer.areaId = area_id;
		// The area id and the ZH_CN language constant are the task's execute arguments; the
		// handler, if given, receives 0 or 1 when the task finishes.
		new AreaUpdateTask(taskSyncer,context, handler, area_id).execute(area_id,
				Constants.Language.ZH_CN);
	}

	/**
	 * 解析预警信息
	 * 
	 * @param w
	 * @return
	 * @throws JSONException
	 */
	List parseWarnings(Weather w) throws JSONException {
		// 取出预警信息集合
		JSONArray array = w.getWarningInfo();
		List list = new ArrayList();
		// Every warning in this response gets the same time, parsed from the forecast time, plus
		// this syncer's area id.
		Date date = DateUtil.parseForecastTime(w.getForecastTime());

		JSONObject jsonObject;
		WarningInfo warningInfo;
		for (int i = 0; i < array.length(); i++) {
			jsonObject = (JSONObject) array.get(i);
			warningInfo = new WarningInfo();
			warningInfo.setArea_id(this.areaId);
			warningInfo.setTime(date);
			// 预警发布省
			warningInfo.setReleaseProv(StringUtil.toString(jsonObject.opt("w1")));
			// 预警发布市
			warningInfo.setReleaseDistrict(StringUtil.toString(jsonObject
					.opt("w2")));
			// 预警发布区
			warningInfo
					.setReleaseGeo(StringUtil.toString(jsonObject.opt("w3")));
			// 预警类型图标
			warningInfo.setWarningTypeImg(StringUtil.toString(jsonObject
					.opt("w4")));
			// 预警类型
			warningInfo.setWarningTypeTitle(StringUtil.toString(jsonObject
					.opt("w5")));
			// 预警级别图标
			warningInfo.setWarningLevelImg(StringUtil.toString(jsonObject
					.opt("w6")));
			// 预警级别名称
			warningInfo.setWarningLevelTitle(StringUtil.toString(jsonObject
					.opt("w7")));
			// 发布时间
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// A w8 value that doesn't match yyyy-MM-dd HH:mm leaves the release time unset,
			// because the ParseException is swallowed.
			try {
				warningInfo.setReleaseTime(format.parse(StringUtil
						.toString(jsonObject.opt("w8"))));
			} catch (ParseException e) {
			}
			// 预警内容
			warningInfo
					.setValue(StringUtil.toString(jsonObject.opt("w9")));
			// 预警ID
			warningInfo.setWarningID(StringUtil.toString(jsonObject.opt("w10")));

			list.add(warningInfo);
		}
		
		// With no warnings, the area's stored warnings are deleted here, and the caller then
		// passes the empty list on to changeInfo.
		if(StringUtil.isEmpty(list)){
			warningDAO.delete(areaId);
		}

		return list;
	}

	/**
	 * 解析时间信息，保存今日的日期信息，返回每一天的 t13 值
	 * 
	 * @param s
	 * @param w
	 * @return
	 * @throws JSONException
	 */
	static List parseTimeInfo(WeatherSyncer s, Weather w)
			throws JSONException {
		// Only the time-info array at index 0 is read; the entry for today is picked from it
		// below.
		JSONArray array = w.getTimeInfo(0);
		List list = new ArrayList();

		Date date = DateUtil.parseForecastTime(w.getForecastTime());
		Date date2 = new Date();
		SimpleDateFormat format2 = new SimpleDateFormat("HH");
		int time2 = Integer.parseInt(format2.format(date2));
		int time = Integer.parseInt(format2.format(date));

		// The index comes from the entry whose t1 equals today's yyyyMMdd, falling back to 0.
		int indexToday = WeatherSyncer.findTodayIndex(array); // 找出今日下标

		JSONObject jsonObject = (JSONObject) array.get(indexToday);

		String time1 = StringUtil.toString(jsonObject
				.opt("t1"));
		// For the matched entry t1 has the yyyyMMdd form, so dropping four characters leaves MMdd;
		// the update time below becomes the current year, a dash, MM-dd and the formatted current
		// time.
		time1 = time1.substring(4);
		String luanl = StringUtil.toString(jsonObject
				.opt("t2"));
		String llday = StringUtil.toString(jsonObject
				.opt("t3"));
		String dayinfo = StringUtil.toString(jsonObject
				.opt("t4"));
		String say = StringUtil.toString(jsonObject
				.opt("t7"));
		String yiandji = StringUtil.toString(jsonObject
				.opt("t11"));

		// The t13 values are collected from every entry in array order, not just today, so index i
		// lines up with forecast day i in the caller.
		for (int j = 0; j < array.length(); j++) {
			JSONObject dayObject = (JSONObject) array.get(j);
			String jsoncar = StringUtil.toString(dayObject.opt("t13"));
			list.add(jsoncar);
		}

		String car = StringUtil.toString(jsonObject
				.opt("t13"));

		// 将更新时间存入
		Config.getInstance().setUpdateTime(
				s.areaId,
				new StringBuilder(String.valueOf(TimeUtil.getYear()))
						.append("-")
						.append(new StringBuffer(time1).insert(2, "-"))
						.append(" ")
						.append(DateUtil.formateUpdateTime(new Date()))
						.toString());

		// 将农历日期存入
		Config.getInstance().setItem("LUNAL_CALENDAR", luanl);

		String holiday = "";
		// say needs at least two characters, or substring throws; HOLIDAY stays empty when t7
		// starts with 距离 and is "/" plus t7 otherwise.
		if (!"距离"
				.equals(say.substring(0, 2))) {
			holiday = "/" + say;
		}

		// MOMTHINFO is MMdd with 月 inserted after the month and 日 appended.
		Config.getInstance().setItem(
				"MOMTHINFO",
				new StringBuilder(String.valueOf(new StringBuffer(
						time1).insert(2, "月").toString())).append("日")
						.toString());

		Config.getInstance().setItem("HOLIDAY", holiday);
		Config.getInstance().setItem("DAYINFO", dayinfo);
		
		// CAR is only overwritten when today's t13 is non-empty, so an earlier value survives an
		// empty one.
		if(!StringUtil.isEmpty(car)){
			Config.getInstance().setItem("CAR", car);
		}
		Config.getInstance().setItem("LLDAY", llday);
		Config.getInstance().setItem("LLSAY", say);
		Config.getInstance().setItem("YIANDJI", yiandji);

		return list;

	}

	/**
	 * 解析生活指导数据
	 * 
	 * @param syncer
	 * @param weather
	 * @param area_id
	 * @return
	 * @throws JSONException
	 */
	static List parseGuideItems(WeatherSyncer syncer,
			Weather weather, String area_id) throws JSONException {
		// Each guide item is a String array whose first element is the id requested from
		// getIndexInfo.
		List allGuideItem = syncer.guideItemDAO.getGuideItem();
		String[] guides = new String[allGuideItem.size()];
		for (int showGuideItem = 0; showGuideItem < allGuideItem.size(); showGuideItem++)
			guides[showGuideItem] = ((String[]) allGuideItem
					.get(showGuideItem))[0];

		Date forecastTime = DateUtil
				.parseForecastTime(weather.getForecastTime());
		JSONArray indexes = weather.getIndexInfo(
				syncer.context, guides,
				Constants.Language.ZH_CN);
		List list = new ArrayList();
		// A null index response gives an empty list rather than an exception.
		if (indexes == null)
			return list;
		for (int i = 0; i < indexes.length(); i++) {
			JSONObject oneDayGuide = indexes.getJSONObject(i);
			// The calendar restarts at the forecast time for every index entry, so each entry's
			// days are counted from the forecast date.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(forecastTime);
			// Entries with more than nine keys are read as pairs i4/i5 through i16/i17, which is 7
			// days; otherwise j runs 4, 6, 8, giving 3 days from i4 to i9.
			int guideNum = 9;
			if (oneDayGuide.length() > 9)
				guideNum = 17;
			String guideId = StringUtil.toString(oneDayGuide.opt("i1"));
			String guideName = StringUtil.toString(oneDayGuide.opt("i2"));
			String guideTitle = StringUtil.toString(oneDayGuide.opt("i3"));
			for (int j = 4; j <= guideNum; j += 2) {
				GuideInfo guideInfo = new GuideInfo();
				guideInfo.setArea_id(area_id);
				guideInfo.setTime(calendar.getTime());
				guideInfo.setReleaseTime(forecastTime);
				guideInfo.setGuide(guideId);
				guideInfo.setName(guideName);
				guideInfo.setNaming(guideTitle);
				guideInfo.setHint(StringUtil.toString(oneDayGuide.opt((new StringBuilder())
						.append("i").append(j).toString())));
				guideInfo.setDes(StringUtil.toString(oneDayGuide.opt((new StringBuilder())
						.append("i").append(j + 1).toString())));
				list.add(guideInfo);
				// Field 5 is Calendar.DATE, so each following hint/description pair is dated one
				// day later.
				calendar.add(5, 1);
			}

		}

		return list;
	}

	/**
	 * 实况信息
	 * 
	 * @param weatherInfo
	 * @param area_id
	 * @return
	 */
	static LiveInfo buildLiveInfo(Weather weatherInfo, String area_id) {

		LiveInfo liveInfo = new LiveInfo();

		JSONObject weather = weatherInfo.getWeatherFactInfo();

		liveInfo.setArea_id(area_id);
		// The time is set to now as a fallback and replaced with the fact time once that parses.
		liveInfo.setTime(new Date());

		try {
			Date date = DateUtil.parseForecastTime(weatherInfo
					.getForecastTime());
			Date date2 = DateUtil.parseFactTime(weatherInfo.getFactTime());
			
			// Without a parseable fact time the method returns null, and the caller stores that
			// null.
			if(date2==null) return null;
			
			/**
			 * 构造时间
			 */
			Calendar forecast = Calendar.getInstance();
			Calendar fact = Calendar.getInstance();
			forecast.setTime(date);
			fact.setTime(date2);
			// The release time keeps the forecast's date but takes the fact's hour and minute, so
			// a forecast dated day D with a fact at 14:30 gives D 14:30.
			forecast.set(Calendar.HOUR_OF_DAY, fact.get(Calendar.HOUR_OF_DAY));
			forecast.set(Calendar.MINUTE, fact.get(Calendar.MINUTE));

			liveInfo.setTime(date2);
			liveInfo.setReleaseTime(forecast.getTime());
			liveInfo.setForcastTime(weatherInfo.getForecastTime());

			JSONObject airJson = weatherInfo.getAirQualityInfo();

			if (airJson != null) {
				if (!airJson.isNull("k3")) {
					if (StringUtil.toString(airJson
							.opt("k3")) != null) {
						liveInfo.setAirtext(StringUtil.toString(airJson
								.opt("k3")));
					}
				}
				// PM2.5
				if (!airJson.isNull("k2")) {
					liveInfo.setPmtext(StringUtil.toString(airJson
							.opt("k2")));
				}
			}
		} catch (Exception e) {
			// An exception in the time or air-quality steps leaves those fields as far as they
			// got, and the live fields below are still filled.
			e.printStackTrace();
		}

		// isNull is true for a missing key as well as a JSON null, so either case leaves the
		// setter uncalled.
		if (!weather.isNull("l1")) {
			liveInfo.setTemperature(StringUtil.toString(weather.opt("l1")));
		}
		if (!weather.isNull("l2")) {
			liveInfo.setHumidity(StringUtil.toString(weather.opt("l2")));
		}
		if (!weather.isNull("l3")) {
			liveInfo.setWindPower(StringUtil.toString(weather.opt("l3")));
		}
		if (!weather.isNull("l4")) {
			liveInfo.setWindDirection(StringUtil
					.toString(weather.opt("l4")));
		}
		if (!weather.isNull("l5")) {
			liveInfo.setPhenomenon(StringUtil.toString(weather.opt("l5")));
		}
		if (!weather.isNull("l6")) {
			liveInfo.setPrecipitation(StringUtil
					.toString(weather.opt("l6")));
		}

		return liveInfo;
	}

	/**
	 * 解析天气预报
	 * 
	 * @param s
	 * @param weatherInfo
	 * @return
	 * @throws JSONException
	 */
	static List parseDailyForecast(WeatherSyncer s,
			Weather weatherInfo) throws JSONException {

		// Only the forecast array at index 0 is used; entry i is dated the forecast date plus i
		// days.
		JSONArray weathers = weatherInfo.getWeatherForecastInfo(0);

		List list = new ArrayList();
		Date currentTime = new Date();
		Date forecastTime = DateUtil.parseForecastTime(weatherInfo
				.getForecastTime());
		// 预报日期

		Calendar forecastTimeCalendar = Calendar.getInstance();
		forecastTimeCalendar.setTime(forecastTime);

		for (int i = 0; i < weathers.length(); i++) {
			JSONObject weather = (JSONObject) weathers.get(i);

			WeatherInfo info = new WeatherInfo();
			info.setArea_id(s.areaId);
			info.setTime(forecastTimeCalendar.getTime());
			info.setReleaseTime(forecastTime);

			info.setDayPhenomenon(StringUtil.toString(weather.opt("fa")));
			info.setNightPhenomenon(StringUtil.toString(weather.opt("fb")));
			info.setDayTemperature(StringUtil.toString(weather.opt("fc")));
			info.setNightTemperature(StringUtil.toString(weather.opt("fd")));
			info.setDayWindDirection(StringUtil
					.toString(weather.opt("fe")));
			info.setNightWindDirection(StringUtil
					.toString(weather.opt("ff")));
			info.setDayWindPower(StringUtil.toString(weather.opt("fg")));
			info.setNightWindPower(StringUtil.toString(weather.opt("fh")));
			info.setSunriseAndSunset(StringUtil.toString(weather.opt("fi")));
			list.add(info);
			// Only the first day gets r1 and r2; getString throws JSONException when either key is
			// absent, which aborts the caller's whole store sequence.
			if(i==0){
				JSONObject jsonObject=weatherInfo.getWeatherText();
				if(jsonObject!=null){
					info.setText(jsonObject.getString("r1"));
					info.setProText(jsonObject.getString("r2"));
				}
			}
			//预报日期增加一天
			forecastTimeCalendar.add(Calendar.DATE, 1);

		}

		return list;
	}

	/**
	 * 解析精细化天气信息
	 * 
	 * @param s
	 * @param weatherInfo
	 * @return
	 * @throws JSONException
	 */
	static List parseFineForecast(WeatherSyncer s,
			Weather weatherInfo) throws JSONException {
		List list = new ArrayList();
		JSONArray weathers = weatherInfo.getHourlyFineForecast();
		
		// A missing hourly array gives an empty list; each entry's own start and end come from jh
		// and ji, and all entries share the fine forecast time as release time.
		if(weathers != null){
		Date currentTime = new Date();
		Date forecastTime = DateUtil.parseForecastTime(weatherInfo
				.getFineForecastTime());
		// 预报日期

		Calendar forecastTimeCalendar = Calendar.getInstance();
		forecastTimeCalendar.setTime(forecastTime);

		for (int i = 0; i < weathers.length(); i++) {
			JSONObject weather = (JSONObject) weathers.get(i);

			WeatherFineInfo info = new WeatherFineInfo();
			info.setArea_id(s.areaId);
			info.setReleaseTime(forecastTime);

			info.setDayPhenomenon(StringUtil.toString(weather
					.opt("ja")));
			info.setHightTemperature(StringUtil.toString(weather
					.opt("jb")));
			info.setLowTemperature(StringUtil.toString(weather
					.opt("jc")));
			info.setDayWindDirection(StringUtil.toString(weather
					.opt("jd")));
			info.setDayWindPower(StringUtil.toString(weather
					.opt("je")));
			info.setWea(StringUtil.toString(weather
					.opt("jf")));
			info.setWeaCount(StringUtil.toString(weather
					.opt("jg")));
			info.setStartTime(StringUtil.toString(weather
					.opt("jh")));
			info.setEndTime(StringUtil.toString(weather
					.opt("ji")));

			list.add(info);
			// 预报日期增加一天
			forecastTimeCalendar.add(Calendar.DATE, 1);

		}
		}
		return list;
	}

	/**
	 * 查找今日下标，默认0
	 * 
	 * @param array
	 * @return
	 * @throws JSONException
	 */
	private static int findTodayIndex(JSONArray array) throws JSONException {
		int index = 0;

		// Every entry is checked, so with duplicates the last match wins, and with no match the
		// index stays 0.
		for (int j = 0; j < array.length(); j++) {
			JSONObject obj = (JSONObject) array.get(j);
			// Today is taken from the device clock in its default time zone and compared as
			// yyyyMMdd text.
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			if (StringUtil.toString(obj.opt("t1"))
					.equals(today)) {
				index = j;
			}
		}
		return index;
	}

}
