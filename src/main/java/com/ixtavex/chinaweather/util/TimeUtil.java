/*
 * Static helpers for time and text. They compare timestamps with the phone's clock, format the
 * current time and elapsed seconds as strings, check an address pattern, and decide whether a
 * weather record falls at or after 18:00. Each method builds its own SimpleDateFormat per call, so
 * no formatter state is shared between calls. Parse and format failures are caught inside the
 * methods and become a default result instead of an exception.
 */
package com.ixtavex.chinaweather.util;

import android.content.Context;

import com.ixtavex.chinaweather.bean.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {

	/**
	 * 10分钟刷新一次
	 * 
	 * @param phoneTime
	 * @param compareTime
	 * @return
	 */
	public static boolean getResfresh(Context context, String phoneTime,
			String compareTime) {
		// compareTime carries hours and minutes only, so seconds are appended to fit the pattern
		// below; phoneTime must already include seconds.
		compareTime = compareTime + ":00";
		boolean isRefresh = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = sdf.parse(phoneTime);
			Date d2 = sdf.parse(compareTime);
			// 比较相差时间
			long diff = d1.getTime() - d2.getTime();
			long diffSeconds = diff / 1000;
			// A gap of 600 seconds or more means refresh: 599 seconds returns false and 600
			// returns true. A negative gap, where compareTime is later, also returns false, and so
			// does any parse failure.
			if (diffSeconds >= 10 * 60) {
				isRefresh = true;
			}
		} catch (Exception e) {
			System.out.println("exception" + e.toString());
		}
		return isRefresh;
	}

	/**
	 * 相差的天数
	 * 
	 * @param phoneTime
	 * @param compareTime
	 * @return
	 */
	public static String getTimetosecond(Context context, String phoneTime,
			String compareTime) {
		compareTime = compareTime + ":00";
		long diffSeconds = 0;
		String diffHoursRound = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = sdf.parse(phoneTime);
			Date d2 = sdf.parse(compareTime);
			// 比较相差时间
			long diff = d1.getTime() - d2.getTime();
			diffSeconds = diff / 1000;
			// Only gaps from one full day up to, but not including, 2629743 seconds produce a
			// label; shorter, longer or unparsable input returns null. The division is integer, so
			// 36 hours (129600 s) is already 1 day before Math.round sees it.
			if (diffSeconds >= 24 * 60 * 60 && diffSeconds < 2629743) {
				int diffDays = (int) Math.round(diffSeconds / 60 / 60 / 24);
				diffHoursRound = diffDays + "天前";
			}
		} catch (Exception e) {
		}
		return diffHoursRound;
	};

	/**
	 * 取到当前时间的年份
	 * 
	 * @return
	 */
	public static int getYear() {
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		return y;
	}

	public static String getdatatime() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = formatter.format(curDate);
		return time;
	}

	public static String getminute(long statetime) {
		String min = null;
		Long s = statetime % 1000;
		min = Long.valueOf(s / 60) + ":" + Long.valueOf(s % 60);
		return min;
	}

	public static String gettime() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(curDate);
		return time;
	}
	
	public static String gettimes() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss "); 
		String time = formatter.format(curDate);
		return time;
	}
 
	/**
	 * Splits a second count into zero-padded hours, minutes and seconds. For example, 3725 is 1 h
	 * with 125 s left, which is 2 min and 5 s, giving "01:02:05". Hours of 100 or more print all
	 * their digits.
	 */
	public static String gettriptime(int second) {
		String stringruntime = "00:00:00";
		int hours = second / 3600;
		int temp = second % 3600;
		int minutes = temp / 60;
		temp = temp % 60;
		int seconds = temp;
		if (hours < 10) {
			stringruntime = "0" + hours;
		} else {
			stringruntime = hours + "";
		}
		if (minutes < 10) {
			stringruntime = stringruntime + ":0" + minutes;
		} else {
			stringruntime = stringruntime + ":" + minutes;
		}
		if (seconds < 10) {
			stringruntime = stringruntime + ":0" + seconds;
		} else {
			stringruntime = stringruntime + ":" + seconds;
		}
		return stringruntime;
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	public static boolean isNight(WeatherInfo info) {
		boolean isNight = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		try {
			String string = sdf.format(info.getTime());
			// The first eight characters are the day, and appending 18 builds that day's 18:00 in
			// the same pattern. The record counts as night when its hour is equal to or later than
			// that.
			String tmpString = string.substring(0, 8);
			if (string.length() >= 10) {
				string = string.substring(0, 10);
			}
			String string18 = tmpString + "18";
			Date date = sdf.parse(string);
			Date after = sdf.parse(string18);
			if (date.after(after) || date.equals(after)) {
				isNight = true;
			} else {
				isNight = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNight;
	}
}
