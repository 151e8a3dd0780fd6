package com.ixtavex.chinaweather.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats of the app. Dates are stored in the database as "yyyy-MM-dd" (the day columns, read
 * back by parserDate) and "yyyy-MM-dd HH:mm:ss" (release times, read back by parseDateTime). The
 * server gives the forecast time (f0) as "yyyyMMddHHmm" and the observation time (l7) as "HH:mm".
 * The parse methods return null for a null or unparsable text.
 */
public class DateUtil {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String FORECAST_TIME = "yyyyMMddHHmm";
	private static final String TIME = "HH:mm";

	private static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Day as stored in the database, e.g. 2013-05-20. */
	public static String formatDate(Date date) {
		return format(date, DATE);
	}

	/** Date and time as stored in the database, e.g. 2013-05-20 08:00:00. */
	public static String formatDateTime(Date date) {
		return format(date, DATE_TIME);
	}

	/** Release time as shown to the user, e.g. 2013年05月20日 08:00. */
	public static String formatDateTime_(Date date) {
		return format(date, "yyyy年MM月dd日 HH:mm");
	}

	/** Day as shown in the share text, e.g. 05月20日. */
	public static String formatDisplayDate(Date date) {
		return format(date, "MM月dd日");
	}

	/** Time of day of an update, the part that follows "yyyy-MM-dd " in the stored update time. */
	public static String formateUpdateTime(Date date) {
		return format(date, TIME);
	}

	public static Date parserDate(String text) {
		return parse(text, DATE);
	}

	public static Date parseDateTime(String text) {
		return parse(text, DATE_TIME);
	}

	public static Date parseForecastTime(String text) {
		return parse(text, FORECAST_TIME);
	}

	/** The observation time of day; only its hour and minute are used. */
	public static Date parseFactTime(String text) {
		return parse(text, TIME);
	}
}
