/*
 * Builds the Chinese share text for the displayed city from locally stored weather data. buildText
 * resolves the city through Config and GeoDAO. It then either formats the latest live record from
 * LiveDAO or passes WeatherDAO's forecast list to buildForecastText for the range's day count.
 * Each result is cached per ForecastRange for the builder's life, so later calls for that range
 * return the first text. enablePhenomenonFirst must therefore be called before a range is first
 * built.
 */
package com.ixtavex.chinaweather.share;

import android.content.Context;
import android.util.Log;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 天气内容分享文字生成器
 * 
 */
public final class WeatherTextBuilder {

	/**
	 * 日期格式化对象
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * 天气模块DAO对象
	 */
	private WeatherDAO weatherDao;

	/**
	 * 实况模块DAO对象
	 */
	private LiveDAO liveDao;

	/**
	 * 地理信息模块DAO对象
	 */
	private GeoDAO geoDao;

	/**
	 * 预报天数
	 */
	private ForecastRange forecastRange;

	/**
	 * 预报文字缓存
	 */
	private HashMap shareCache;

	/**
	 * 当前城市ID
	 */
	private String currentCity;

	/**
	 * 城市名称
	 */
	private String cityName;

	/**
	 * 星期简写映射
	 */
	public HashMap weekdayNames;

	/**
	 * 是否将天气现象描述提前到气温之前
	 */
	private boolean phenomenonFirst;

	public WeatherTextBuilder(Context context) {
		this.dateFormat = new SimpleDateFormat("MM月dd日HH:mm");
		this.weekdayNames = new HashMap();

		Application app = (Application) context.getApplicationContext();
		liveDao = app.getLiveDAO();
		weatherDao = app.getWeatherDAO();
		geoDao = app.getGeoDAO();

		forecastRange = ForecastRange.LIVE;
		shareCache = new HashMap();

		// Keys follow Calendar.DAY_OF_WEEK minus one, so Sunday is "0" and Saturday is "6".
		weekdayNames.put("1", "一");
		weekdayNames.put("2", "二");
		weekdayNames.put("3", "三");
		weekdayNames.put("4", "四");
		weekdayNames.put("5", "五");
		weekdayNames.put("6", "六");
		weekdayNames.put("0", "日");
	}

	/**
	 * 获取文字预报内容
	 * 
	 * @param days
	 *            预报天数
	 * @param weatherInfos
	 *            预报数据列表
	 * @return
	 */
	private String buildForecastText(int days, List<WeatherInfo> weatherInfos) {
		// Produces one clause per day for the first days entries, prefixed by the city name and
		// suffixed with @中国天气通. Entries are read by index, so a list shorter than days throws
		// IndexOutOfBoundsException, which buildText catches and turns into null.
		StringBuffer ret = new StringBuffer();

		// 当前时间
		Calendar calendar = Calendar.getInstance();
		// 发布时间
		calendar.setTime(weatherInfos.get(0).getReleaseTime());

		// 循环当前预报列表
		for (int i = 0; i < days; i++) {
			WeatherInfo weatherInfo = weatherInfos.get(i);
			if (weatherInfo == null) {
				continue;
			}

			StringBuffer temps = new StringBuffer();
			// The unit setting "f" switches the text to Fahrenheit wording, as DBUtil converts.
			String tempUnit = !"f".equals(Config.getInstance().getItem(
					"Config.CURRENT_TEMPERATURE_UNIT")) ? "度" : "华氏度";

			String dayTemp = weatherInfo.getDayTemperature();
			String nightTemp = weatherInfo.getNightTemperature();

			// Day and night values are joined with ~ and followed by the unit and a comma, e.g.
			// day 25 and night 18 give 25~18度,; with one value there is no ~, and with neither the
			// part is empty.
			if (!StringUtil.isEmpty(dayTemp)) {
				temps.append(dayTemp);
			}
			if (!StringUtil.isEmpty(nightTemp)) {
				if (!StringUtil.isEmpty(temps.toString())) {
					temps.append("~");
				}
				temps.append(nightTemp);
			}
			if (!StringUtil.isEmpty(temps.toString())) {
				temps.append(tempUnit + ",");
			}
			String temperatureText = temps.toString();

			// 预报描述
			Constants.Language lang = Constants.Language.ZH_CN;
			String startPhenomenonCode = weatherInfo.getDayPhenomenon();
			String endPhenomenonCode = weatherInfo.getNightPhenomenon();

			StringBuffer phenomenonDescBuffer = new StringBuffer();
			// Equal codes give a single description; otherwise the day and night descriptions are
			// joined by 转.
			if (StringUtil.equals(startPhenomenonCode, endPhenomenonCode)) {
				phenomenonDescBuffer.append(WeatherParseUtil.parseWeather(
						startPhenomenonCode, lang));
			} else {
				if (!StringUtil.isEmpty(startPhenomenonCode)) {
					phenomenonDescBuffer.append(WeatherParseUtil.parseWeather(
							startPhenomenonCode, lang));
					phenomenonDescBuffer.append("转");
				}

				if (!StringUtil.isEmpty(endPhenomenonCode)) {
					phenomenonDescBuffer.append(WeatherParseUtil.parseWeather(
							endPhenomenonCode, lang));

				}
			}
			if (!StringUtil.isEmpty(phenomenonDescBuffer.toString())) {
				phenomenonDescBuffer.append(",");
			}
			String phenomenonText = phenomenonDescBuffer.toString();
			/**
			 * 风向
			 **/
			String windDirection;
			// The day wind direction is preferred and the night value is used only when the day
			// value is empty; wind power below follows the same rule.
			if (!StringUtil.isEmpty(weatherInfo.getDayWindDirection())) {
				windDirection = weatherInfo.getDayWindDirection();
				windDirection = WeatherParseUtil.parseWindDirection(
						windDirection, lang);
			} else {
				windDirection = weatherInfo.getNightWindDirection();
				windDirection = WeatherParseUtil.parseWindDirection(
						windDirection, lang);
			}

			/**
			 * 风力
			 */
			String windPower;
			if (!StringUtil.isEmpty(weatherInfo.getDayWindPower())) {
				windPower = weatherInfo.getDayWindPower();
				windPower = WeatherParseUtil.parseWindForce(windPower, lang);
			} else {
				windPower = weatherInfo.getNightWindPower();
				windPower = WeatherParseUtil.parseWindForce(windPower, lang);
			}

			// 风向
			if (StringUtil.isEmpty(windDirection)) {
				// Parsed values that come back empty fall back to fixed wording, so the wind part
				// is never empty.
				windDirection = "无持续风向";
			}

			// 风力
			if (StringUtil.isEmpty(windPower)) {
				windPower = "微风";
			}
			// 风
			String windText = windDirection + windPower;

			// 日期断句
			String dateSeparator = ";";
			// 日期表述
			String dateDesc = "";
			// A first entry with no day temperature is labelled as tonight, e.g. 周三夜间; adding zero
			// days leaves the calendar unchanged.
			if ((i == 0) && StringUtil.isEmpty(dayTemp)) {
				calendar.add(5, 0);
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one matches
				// the weekdayNames keys.
				dateDesc = ("周" + ((String) this.weekdayNames.get(String
						.valueOf(calendar.get(7) - 1))) + "夜间");
			} else {
				// Entries after the third use DateUtil's display form of the entry's own time
				// instead of a weekday name.
				if (i > 2)
					dateDesc = DateUtil.formatDisplayDate(weatherInfo.getTime());
				else {
					dateDesc = ("周" + ((String) this.weekdayNames.get(String
							.valueOf(calendar.get(7) - 1))));
				}
			}
			// The calendar advances one day per built entry, so the weekday labels count from the
			// first entry's release day.
			calendar.add(Calendar.DATE, 1);
			if (i == (days - 1)) {
				dateSeparator = "。";
			}

			if (i == 0) {
				ret.append(this.cityName + ",");
			}
			// 拼接预报文字
			if (phenomenonFirst) {
				// 天气现象在前
				ret.append(dateDesc + phenomenonText + temperatureText
						+ windText + dateSeparator);
			} else {
				// 气温在前
				ret.append(dateDesc + temperatureText + phenomenonText
						+ windText + dateSeparator);
			}
		}
		// With phenomenonFirst and three days, the text has the shape
		// city,周X<weather>,<temps><wind>;周Y…;周Z…。@中国天气通; the suffix is added only when some clause
		// was built.
		if (!(StringUtil.isEmpty(ret.toString()))) {
			ret.append("@中国天气通");
		}
		return ret.toString();
	}

	/**
	 * 获取分享文本
	 * 
	 * @param forecastRange
	 *            预报天数范围
	 * @return 分享文本，返回null表示获取失败
	 */
	public String buildText(ForecastRange forecastRange) {
		// Returns null when no display city is set, when an exception occurs, or when the stored
		// data yields no text; otherwise returns the cached or newly built text for the range.
		this.forecastRange = forecastRange;

		// 获取当前显示城市ID
		currentCity = Config.getInstance().getDisplayCity();
		Log.d("Share", "currentCity = " + currentCity);
		if (!StringUtil.isEmpty(currentCity)) {
			ArrayList<GeoInfo> areaList = geoDao.query(
					"area_id", currentCity);
			if (!StringUtil.isEmpty(areaList)) {
				// When the area lookup finds nothing, cityName keeps whatever value the previous
				// call left.
				cityName = areaList.get(0).getName_cn();
			}
		} else {
			return null;
		}
		try {
			if (this.shareCache.containsKey(forecastRange)) {
				return ((String) this.shareCache.get(forecastRange));
			}

			String forecastText = null;
			int days = ForecastRange.getDays(forecastRange);
			// LIVE has -1, and a null range also maps to -1 through getDays.
			if (days == -1) { // 生成实时文本
				if (!StringUtil.isEmpty(currentCity)) {
					LiveInfo liveInfo = liveDao.loadInfo(currentCity);

					if (liveInfo != null) {

						StringBuffer liveText = new StringBuffer();
						liveText.append("现在");

						// Each live field is taken with StringUtil.getStrValueByIndex at index 24
						// and gets its label and unit only when it is non-empty.
						String temperature = StringUtil.getStrValueByIndex(
								liveInfo.getTemperature(), 24);
						if (!StringUtil.isEmpty(temperature)) {
							temperature = "温度" + temperature
									+ (!"f".equals(Config.getInstance()
											.getItem(
													"Config.CURRENT_TEMPERATURE_UNIT")) ? "度"
											: "华氏度") + ",";
						}

						String humidity = StringUtil.getStrValueByIndex(
								liveInfo.getHumidity(), 24);
						if (!StringUtil.isEmpty(humidity)) {
							humidity = "湿度" + humidity + "%";
						}

						String windPower = StringUtil.getStrValueByIndex(
								liveInfo.getWindPower(), 24);
						if (!StringUtil.isEmpty(windPower)) {
							windPower += "级";
						}

						String windDirection = StringUtil.getStrValueByIndex(
								liveInfo.getWindDirection(), 24);
						// The direction text is always followed by the power and a comma, even
						// when both are empty.
						windDirection = WeatherParseUtil.parseWindDirection(
								windDirection, Constants.Language.ZH_CN)
								+ windPower + ",";

						String weatherPhenomenon = StringUtil
								.getStrValueByIndex(liveInfo.getPhenomenon(),
										24);
						weatherPhenomenon = WeatherParseUtil.parseWeather(
								weatherPhenomenon, Constants.Language.ZH_CN);
						liveText.append(temperature);
						if (!StringUtil.isEmpty(weatherPhenomenon)) {
							liveText.append(weatherPhenomenon + ",");
						} else {
							liveText.append(weatherPhenomenon);
						}
						// Live text reads 现在, temperature with 温度 and unit, phenomenon, direction
						// and power, humidity with 湿度 and %, then 。@中国天气通, the formatted release
						// time and 发布; parts whose value is empty are left out.
						liveText.append(windDirection + humidity + "。@中国天气通,"
								+ this.dateFormat.format(liveInfo
										.getReleaseTime()) + "发布");

						forecastText = liveText.toString();
						// Only text built from a found live record is cached; a missing record
						// returns null and is looked up again on the next call.
						shareCache.put(this.forecastRange, forecastText);
					}
				}
			} else { // 生成预报文本
				if (!StringUtil.isEmpty(currentCity)) {
					List<WeatherInfo> weatherInfoList = weatherDao
							.getInfoList(currentCity);
					if (!StringUtil.isEmpty(weatherInfoList)) {
						forecastText = buildForecastText(days, weatherInfoList);
						// Empty forecast text is not cached, so the next call rebuilds it.
						if (!StringUtil.isEmpty(forecastText)) {
							shareCache.put(this.forecastRange, forecastText);
						}
					}
				}
			}

			return forecastText;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * 将天气现象描述提前到气温之前
	 */
	public void enablePhenomenonFirst() {
		// This affects only forecast clauses; the order of the live text is fixed.
		this.phenomenonFirst = true;
	}

}
