/*
 * Turns one weather JSON string into an object that holds its sections and serves them back, some
 * of them filtered. parseWeather is the only code that fills the fields, through the
 * package-private setters. It reads each section by its short key and copies the publish-time
 * strings out of the nested forecast, fact and air-quality objects. getTimeInfo and
 * getWeatherForecastInfo pick a day through getJsonArrayFromDay, getAdInfo selects entries by id
 * through getJsonArrayFromArray, and getIndexInfo hands the stored index object to AssetsUtil.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AssetsUtil;
import cn.com.dallanor.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气
 */
public class Weather {

	/**
	 * Each section field stays null until parseWeather sets it, and stays null when the input
	 * lacks that key or holds a value of another type there; getters return these stored objects
	 * themselves.
	 */
	private JSONArray timeInfo;
	private JSONArray warningInfo;
	private JSONObject airQualityInfo;
	private String airQualityInfoTime;
	private JSONArray adInfo;
	private JSONArray weatherForecastInfo;
	private JSONArray fineForecast;
	private JSONArray hourlyFineForecast;
	private JSONArray pastTemperature;
	private String forecastTime;
	private String fineForecastTime;
	private String hourlyFineForecastTime;
	private String factTime;
	private JSONObject weatherFactInfo;
	private JSONObject cityInfo;
	private JSONObject indexInfo;
	private JSONObject weatherText;

	/**
	 * Reorders array to follow dates: the result has exactly one entry per date, in the same
	 * order, holding the element whose name field equals that date, or an empty object when none
	 * does. For example, name "a1", array [{a1:"x"},{a1:"y"}] and dates ["y","z"] give
	 * [{a1:"y"},{}]. It returns null when CommonUtil.isEmpty reports either input empty, or when
	 * an element is not a JSONObject.
	 */
	private JSONArray getJsonArrayFromArray(String name, String[] dates, JSONArray array) {
		if (CommonUtil.isEmpty(dates) || CommonUtil.isEmpty(array)) {
			return null;
		}
		int elementCount = array.length();
		int indexCount = dates.length;
		Map<String, Integer> elementIndex = new HashMap<String, Integer>();
		JSONArray result = new JSONArray();
		try {
			// When two elements share a value the later index overwrites the earlier, so the last
			// one wins; elements lacking the field are indexed under the empty string that
			// optString returns.
			for (int i = 0; i < elementCount; i++) {
				elementIndex.put(((JSONObject) array.get(i)).optString(name), i);
			}
			for (int j = 0; j < indexCount; j++) {
				String date = dates[j];
				if (elementIndex.containsKey(date)) {
					result.put((JSONObject) array.get(elementIndex.get(date)));
				} else {
					result.put(new JSONObject());
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 * Day 0 returns the whole array itself, not a copy; days 1 to 7 return a one-element array
	 * holding the element at day - 1, so day 3 gives element 2. Days outside 0..7 give null, as
	 * does a day past the array's length, because array.get then throws and the catch returns
	 * null.
	 */
	private JSONArray getJsonArrayFromDay(int day, JSONArray array) {
		if (CommonUtil.isEmpty(array) || day > 7 || day < 0) {
			return null;
		}
		if (day == 0) {
			return array;
		}
		JSONArray result = new JSONArray();
		try {
			result.put((JSONObject) array.get(day - 1));
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 * @param res
	 *            天气JSON字符串
	 * @return Weather
	 */
	public static Weather parseWeather(String res) {
		Weather weather = null;
		try {
			// Malformed text throws JSONException here, which makes the whole parse return null;
			// an absent or mistyped key only leaves its field null, since the opt methods return
			// null instead of throwing.
			JSONObject obj = new JSONObject(res);
			weather = new Weather();
			weather.setTimeInfo(obj.optJSONArray("t"));
			weather.setCityInfo(obj.optJSONObject("c"));
			weather.setWeatherFactInfo(obj.optJSONObject("l"));
			weather.setIndexInfo(obj.optJSONObject("i"));
			weather.setWarningInfo(obj.optJSONArray("w"));
			weather.setAdInfo(obj.optJSONArray("a"));
			weather.setWeatherText(obj.optJSONObject("r"));
			weather.setAirQualityInfo(obj.optJSONObject("k"));
			weather.setPastTemperature(obj.optJSONArray("p"));

			// The f, j and jn sections each wrap an array and a time string; j and jn use the same
			// inner keys j1 and j0, so only the outer key tells them apart.
			JSONObject forecast = obj.optJSONObject("f");
			if (forecast != null) {
				weather.setWeatherForecastInfo(forecast.optJSONArray("f1"));
				// If the outer object exists but lacks the inner key, optString stores an empty
				// string, so a time field is null only when its whole outer section is missing.
				weather.setForecastTime(forecast.optString("f0"));
			}

			forecast = obj.optJSONObject("j");
			if (forecast != null) {
				weather.setFineForecast(forecast.optJSONArray("j1"));
				weather.setFineForecastTime(forecast.optString("j0"));
			}

			forecast = obj.optJSONObject("jn");
			if (forecast != null) {
				weather.setHourlyFineForecast(forecast.optJSONArray("j1"));
				weather.setHourlyFineForecastTime(forecast.optString("j0"));
			}

			// The l and k objects were already stored whole above; these reads only copy one
			// string out of each.
			forecast = obj.optJSONObject("l");
			if (forecast != null) {
				weather.setFactTime(forecast.optString("l7"));
			}

			forecast = obj.optJSONObject("k");
			if (forecast != null) {
				weather.setAirQualityInfoTime(forecast.optString("k4"));
			}

		} catch (JSONException e) {
			return null;
		}
		return weather;
	}

	/**
	 * 当地日出日落、月升月落
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.TimeInfoName
	 */
	public JSONArray getTimeInfo(int day) {
		return getJsonArrayFromDay(day, timeInfo);
	}

	/**
	 * 当地城市信息
	 * 
	 * @return JSONObject
	 * @see cn.com.dallanor.constants.Constants.CityInfoName
	 */
	public JSONObject getCityInfo() {
		return cityInfo;
	}

	/**
	 * 当地天气实况
	 * 
	 * @return JSONObject
	 * @see cn.com.dallanor.constants.Constants.WeatherFactInfoName
	 */
	public JSONObject getWeatherFactInfo() {
		return weatherFactInfo;
	}

	/**
	 * 指数信息
	 * 
	 * @param context
	 *            Context
	 * @param names
	 *            指数名称，{@link IndexInfoName}
	 * @param language
	 *            {@link Constants.Language}
	 * @return 指数信息的JSOARRAY 
	 * @see cn.com.dallanor.constants.Constants.IndexInfoName
	 */
	public JSONArray getIndexInfo(Context context, String[] names, Constants.Language language) {
		// The stored index object is null when the input had no i section.
		return AssetsUtil.getIndexInfo(context, names, indexInfo, language);
	}

	/**
	 * 预警信息
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.WarningInfoName
	 */
	public JSONArray getWarningInfo() {
		return warningInfo;
	}

	/**
	 * 广告信息
	 * 
	 * @param adids
	 *            广告ID
	 * @return JSONARRAY广告信息
	 * @see cn.com.dallanor.constants.Constants.AdInfoName
	 */
	public JSONArray getAdInfo(String[] adids) {
		// Matches each requested id against the a1 field of the ad entries, keeping the order of
		// adids and putting an empty object for each id not found.
		return getJsonArrayFromArray("a1", adids, adInfo);
	}

	/**
	 * 天气预报的发布时间
	 * 
	 * @return String
	 */
	public String getForecastTime() {
		return forecastTime;
	}

	/**
	 * 精细化天气预报的发布时间
	 * 
	 * @return String
	 */
	public String getFineForecastTime() {
		return fineForecastTime;
	}

	/**
	 * 逐时精细化天气预报的发布时间
	 * 
	 * @return String
	 */
	public String getHourlyFineForecastTime() {
		return hourlyFineForecastTime;
	}

	/**
	 * 天气预报信息
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.ForecastInfoName
	 */
	public JSONArray getWeatherForecastInfo(int day) {
		return getJsonArrayFromDay(day, weatherForecastInfo);
	}

	/**
	 * 精细化天气预报信息
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.FineForecastInfoName
	 */
	public JSONArray getFineForecast() {
		return fineForecast;
	}

	/**
	 * 逐时精细化天气预报信息
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.FineForecastInfoName
	 */
	public JSONArray getHourlyFineForecast() {
		return hourlyFineForecast;
	}

	/**
	 * 过去整点温度
	 * 
	 * @return JSONARRAY
	 * @see cn.com.dallanor.constants.Constants.PastTemperatureInfoName
	 */
	public JSONArray getPastTemperature() {
		return pastTemperature;
	}

	/**
	 * 空气质量信息
	 * 
	 * @return 空气质量信息，如果空气质量信息未加载，则返回null
	 * @see cn.com.dallanor.constants.Constants.AirQualityInfoName
	 */
	public JSONObject getAirQualityInfo() {
		return airQualityInfo;
	}

	/**
	 * 空气质量数据出现时间
	 * 
	 * @return 空气质量数据出现时间
	 */
	public String getAirQualityInfoTime() {
		return airQualityInfoTime;
	}

	/**
	 * 实况信息发布时间
	 * 
	 * @return 实况信息发布时间
	 */
	public String getFactTime() {
		return factTime;
	}

	/**
	 * 地区名称
	 * 
	 * @return 地区名称，如果WeatherText信息未加载，则返回null
	 * @see cn.com.dallanor.constants.Constants.WeatherTextName
	 */
	public JSONObject getWeatherText() {
		return weatherText;
	}

	/**
	 * Package-private, so code outside this package can only read a Weather.
	 */
	void setTimeInfo(JSONArray timeInfo) {
		this.timeInfo = timeInfo;
	}

	void setCityInfo(JSONObject cityInfo) {
		this.cityInfo = cityInfo;
	}

	void setWeatherFactInfo(JSONObject weatherFactInfo) {
		this.weatherFactInfo = weatherFactInfo;
	}

	void setIndexInfo(JSONObject indexInfo) {
		this.indexInfo = indexInfo;
	}

	void setAdInfo(JSONArray adInfo) {
		this.adInfo = adInfo;
	}

	void setForecastTime(String forecastTime) {
		this.forecastTime = forecastTime;
	}

	void setFineForecastTime(String fineForecastTime) {
		this.fineForecastTime = fineForecastTime;
	}

	void setHourlyFineForecastTime(String hourlyFineForecastTime) {
		this.hourlyFineForecastTime = hourlyFineForecastTime;
	}

	void setWeatherForecastInfo(JSONArray weatherForecastInfo) {
		this.weatherForecastInfo = weatherForecastInfo;
	}

	void setFineForecast(JSONArray fineForecast) {
		this.fineForecast = fineForecast;
	}

	void setHourlyFineForecast(JSONArray hourlyFineForecast) {
		this.hourlyFineForecast = hourlyFineForecast;
	}

	void setWarningInfo(JSONArray warningInfo) {
		this.warningInfo = warningInfo;
	}

	void setAirQualityInfo(JSONObject airQualityInfo) {
		this.airQualityInfo = airQualityInfo;
	}

	void setAirQualityInfoTime(String airQualityInfoTime) {
		this.airQualityInfoTime = airQualityInfoTime;
	}

	void setWeatherText(JSONObject weatherText) {
		this.weatherText = weatherText;
	}

	void setFactTime(String factTime) {
		this.factTime = factTime;
	}
	

	void setPastTemperature(JSONArray pastTemperature) {
		this.pastTemperature = pastTemperature;
	}

}
