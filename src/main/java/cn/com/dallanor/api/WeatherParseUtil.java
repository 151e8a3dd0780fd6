/*
 * Turns coded weather values into text by splitting pipe-separated codes and looking up each part.
 * The lookup goes either to the AQI data through AssetsUtil or to an inline JSON dictionary keyed
 * first by language and then by code. The three public parse methods differ only in the dictionary
 * they hand to parseNum, which looks up each part and rejoins the results with |.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AssetsUtil;
import cn.com.dallanor.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气解析类
 * 
 * @see Weather
 */
public class WeatherParseUtil {

	/**
	 * 获得空气质量指数描述列表
	 * 
	 * @param context
	 *            Context
	 * @param aqiCityCode
	 *            空气质量指数关键码，以|分隔
	 * @return 空气质量描述列表
	 */
	public static JSONArray getAQILevelInf(Context context, String aqiCityCode) {
		// A null code gives an empty array; otherwise there is one entry per |-separated part, in
		// order, each whatever AssetsUtil.getAQI returns for it.
		JSONArray aqiCodeList = new JSONArray();
		if (aqiCityCode != null) {
			// The pipe is escaped because split takes a regular expression, and a bare | would
			// split between every character.
			String[] aqiCodes = aqiCityCode.split("\\|");
			for (String aqiCode : aqiCodes) {
				aqiCodeList.put(AssetsUtil.getAQI(context, aqiCode));
			}
			return aqiCodeList;
		}
		return aqiCodeList;
	}

	/**
	 * Returns "" for an empty code, and "error" when the dictionary has no section for the
	 * language, since getJSONObject then throws. Otherwise each code part becomes its text, or the
	 * literal null when the key is missing, and the parts are rejoined with |.
	 */
	private static String parseNum(String code, Constants.Language language, String res) {
		if (CommonUtil.isEmpty(code)) {
			return "";
		}
		String[] nums = code.split("\\|");
		int length = nums.length;
		StringBuilder result = new StringBuilder();
		JSONObject obj = null;
		try {
			// The lowercased language name must equal a top-level key of the dictionary, zh_cn or
			// en in the ones below; org.json accepts their single-quoted strings.
			obj = new JSONObject(res).getJSONObject(language.toString().toLowerCase());
			for (int i = 0; i < length; i++) {
				String numKey = nums[i];
				String numValue = obj.optString(numKey);
				// Because split drops trailing empty strings, "1|" is treated as "1", while the
				// empty middle part of "1||2" is looked up as the key "" and becomes null.
				if (CommonUtil.isEmpty(numValue)) {
					result.append("null");
				} else {
					result.append(numValue);
				}
				if (i < length - 1) {
					result.append("|");
				}
			}
		} catch (Exception e) {
			return "error";
		}
		return result.toString();
	}

	/**
	 * 气象要素描述字典：风向
	 * 
	 * @param code
	 *            气象要素，WD
	 * @param language
	 *            {@link Constants.Language}
	 * @return 气象要素描述定义
	 */
	public static String parseWindDirection(String code, Constants.Language language) {
		StringBuilder res = new StringBuilder();
		res.append("{'zh_cn':{'0':'无持续风向','1':'东北风','2':'东风','3':'东南风','4':'南风','5':'西南风','6':'西风','7':'西北风','8':'北风','9':'旋转风'},'en':{'0':'No wind','1':'Northeast','2':'East','3':'Southeast','4':'South','5':'Southwest','6':'West','7':'Northwest','8':'North','9':'Whirl wind'}}");
		// For example, code "1|8" with English yields Northeast|North.
		return parseNum(code, language, res.toString());
	}

	/**
	 * 气象要素描述字典：风力
	 * 
	 * @param code
	 *            气象要素，WS
	 * @param language
	 *            {@link Constants.Language}
	 * @return 气象要素描述定义
	 */
	public static String parseWindForce(String code, Constants.Language language) {
		StringBuilder res = new StringBuilder();
		res.append("{'zh_cn':{'0':'微风','1':'3-4级','2':'4-5级','3':'5-6级','4':'6-7级','5':'7-8级','6':'8-9级','7':'9-10级','8':'10-11级','9':'11-12级'},'en':{'0':'<10m/h','1':'10~17m/h','2':'17~25m/h','3':'25~34m/h','4':'34~43m/h','5':'43~54m/h','6':'54~65m/h','7':'65~77m/h','8':'77~89m/h','9':'89~102m/h'}}");
		return parseNum(code, language, res.toString());
	}

	/**
	 * 气象要素描述字典：天气现象
	 * 
	 * @param code
	 *            气象要素，WF
	 * @param language
	 *            {@link Constants.Language}
	 * @return 气象要素描述定义
	 */
	public static String parseWeather(String code, Constants.Language language) {
		StringBuilder res = new StringBuilder();
		res.append("{'zh_cn':{'10':'暴雨','11':'大暴雨','12':'特大暴雨','13':'阵雪','14':'小雪','15':'中雪','16':'大雪','17':'暴雪','18':'雾','19':'冻雨','20':'沙尘暴','21':'小到中雨','22':'中到大雨','23':'大到暴雨','24':'暴雨到大暴雨','25':'大暴雨到特大暴雨','26':'小到中雪','27':'中到大雪','28':'大到暴雪','29':'浮尘','30':'扬沙','31':'强沙尘暴','32':'雨','33':'雪','34':'阴','35':'阵雨','36':'阵雨','37':'阵雨','38':'阵雨','39':'阴','40':'阴','53':'霾','99':'无','00':'晴','01':'多云','02':'阴','03':'阵雨','04':'雷阵雨','05':'雷阵雨伴有冰雹','06':'雨夹雪','07':'小雨','08':'中雨','09':'大雨'},"
				+ "'en':{'10':'Storm','11':'Heavy storm','12':'Severe storm','13':'Snow flurry','14':'Light snow','15':'Moderate snow','16':'Heavy snow','17':'Snowstorm','18':'Foggy','19':'Ice rain','20':'Duststorm','21':'Light to moderate rain','22':'Moderate to heavy rain','23':'Heavy rain to storm','24':'Storm to heavy storm','25':'Heavy to severe storm','26':'Light to moderate snow','27':'Moderate to heavy snow','28':'Heavy snow to snowstorm','29':'Dust','30':'Sand','31':'Sandstrom','32':'Rain','33':'Snow','34':'Overcast','35':'Shower','36':'Shower','37':'Shower','38':'Shower','39':'Overcast','40':'Overcast','53':'Haze','99':'Unknown','00':'Sunny','01':'Cloudy','02':'Overcast','03':'Shower','04':'Thundershower','05':'Thundershower with hail','06':'Sleet','07':'Light rain','08':'Moderate rain','09':'Heavy rain'}}");
		// Keys here are two-digit strings, so a code of 0 is not found and gives null, while 00
		// gives Sunny in English.
		return parseNum(code, language, res.toString());
	}
}
