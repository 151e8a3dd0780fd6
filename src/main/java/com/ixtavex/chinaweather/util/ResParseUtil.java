/*
 * Resolves resource ids by name at runtime through reflection on the generated R class. Most
 * lookups build a field name from a prefix and a code and go through getResources, which returns
 * the caller's default when any part is empty or the field is not found. getRes and getWidgetRes
 * read R.drawable directly and return 0 on failure.
 */
package com.ixtavex.chinaweather.util;

import com.ixtavex.chinaweather.R;

public class ResParseUtil {

	/**
	 * Nested resource classes are loaded by binary name, such as R$drawable for type "drawable".
	 */
	private static final String resClassName = R.class.getName();

	private ResParseUtil() {
	}

	/**
	 * Single-digit codes are zero-padded ("1" becomes "01"), here and for night icons. Empty
	 * codes give -1.
	 */
	public static int getDayWeatherIcon(String weatherCode) {
		return !StringUtil.isEmpty(weatherCode) ? getDrawable("icon_weather_day_", weatherCode.length() == 1 ? "0" + weatherCode : weatherCode, -1) : -1;
	}

	public static int getDrawable(String prefix, String suffix, int defaultValue) {
		return getResources("drawable", prefix, suffix, defaultValue);
	}

	public static int getGuideIcon(String name) {
		return getDrawable("icon_guide_", name, -1);
	}

	public static int getNightWeatherIcon(String weatherCode) {
		return getDrawable("icon_weather_night_", weatherCode != null && weatherCode.length() == 1 ? "0" + weatherCode : weatherCode, -1);
	}

	public static int getNotiWarningIcon(String warningCode) {
		// Falls back to a fixed warning drawable instead of -1; getWarningIcon does the same with
		// a different default.
		return getDrawable("icon_warning_", warningCode, R.drawable.icon_warning_yjdefult);
	}

	public static int getRes(String str, int index) {// 通过字符串访问R.java中的资源文件
		int r = 0;
		try {
			// 实际是类似R.drawable.name_i这种实现
			// 拼接name_i这种字符串
			r = R.drawable.class.getDeclaredField(str + "_" + index).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static int getResources(String type, String prefix, String suffix, int defaultValue) {
		int valueID = defaultValue;
		try {
			if (!StringUtil.isEmpty(type) && !StringUtil.isEmpty(prefix) && !StringUtil.isEmpty(suffix)) {
				Class res = Class.forName(resClassName + "$" + type);
				// getField matches only public fields, and for a static field getInt ignores its
				// argument; prefix icon_guide_ with suffix a1 reads R.drawable.icon_guide_a1.
				valueID = res.getField(prefix + suffix).getInt(res);
			}
		} catch (Exception e) {
		}
		return valueID;
	}

	public static int getWarningIcon(String warningCode) {
		return getDrawable("icon_warning_", warningCode, R.drawable.icon_warning_defult);
	}

	public static int getWidgetRes(String str) {// 通过字符串访问R.java中的资源文件
		int r = 0;
		try {
			// 实际是类似R.drawable.name这种实现
			r = R.drawable.class.getDeclaredField(str).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

}
