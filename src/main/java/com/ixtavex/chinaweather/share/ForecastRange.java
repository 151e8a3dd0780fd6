/*
 * Share-text ranges, each with a day count; LIVE is marked by -1, so WeatherTextBuilder formats
 * current conditions instead of a forecast.
 */
package com.ixtavex.chinaweather.share;

/**
 * 预报天数
 * 
 */
public enum ForecastRange {

	/**
	 * 实时
	 */
	LIVE(-1),

	/**
	 * 预报两天
	 */
	DAYS_TWO(2),

	/**
	 * 预报3天
	 */
	DAYS_THREE(3),

	/**
	 * 预报5天
	 */
	DAYS_FIVE(5),

	/**
	 * 预报7天
	 */
	DATS_SEVEN(7);

	/**
	 * 天数
	 */
	public int days = -1;

	private ForecastRange(int days) {
		this.days = days;
	}

	public static int getDays(ForecastRange range) {
		for (ForecastRange r : ForecastRange.values()) {
			if (r == range) {
				return r.days;
			}
		}

		// Reached only for a null range, which therefore reads as -1, the same as LIVE.
		return -1;
	}
}
