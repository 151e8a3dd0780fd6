/*
 * Shifts dates by whole days or hours and renders them as strings through SimpleDateFormat
 * patterns. The Date-returning helpers work on a clone, so the caller's Date is never changed. The
 * String-returning helpers shift through a Calendar in the default time zone and format the result
 * in one step. similarDate rounds an hour back to the start of a three-hour slot before
 * formatting.
 */
package com.evverex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public final static String FORMAT_YYYYMMDD = "yyyyMMdd";

	public final static String FORMAT_MMDDHH_CN = "MM月dd日HH时";
	/**
	 * Digits are not pattern letters, so SimpleDateFormat prints 0000 and 00 literally; minutes
	 * and seconds are never rendered from the date.
	 */
	public final static String FORMAT_YYYYMMDDHH0000 = "yyyyMMddHH0000";
	public final static String FORMAT_YYYYMMDDHH_CN = "yyyy年MM月dd日HH时";
	public final static String FORMAT_YYYYMMDDHHSS_CN = "yyyy年MM月dd日  HH时00分";
	public final static String FORMAT_MMDDHH = "MMddHH";
	public final static String FORMAT_YYYYMMDDHH = "yyyyMMddHH";

	/**
	 * Date normalizes out-of-range fields, so day 31 plus 1 rolls into the next month, and a
	 * negative count moves backward.
	 */
	public static Date afterDate(Date date, int days) {
		Date temp = (Date) date.clone();
		temp.setDate(temp.getDate() + days);
		return temp;
	}

	public static Date afterHours(Date date, int hours) {
		Date temp = (Date) date.clone();
		temp.setHours(temp.getHours() + hours);
		return temp;
	}

	/**
	 * Negating the count lets the same normalization carry the date back into earlier months or
	 * years.
	 */
	public static Date beforDate(Date date, int days) {
		Date temp = (Date) date.clone();
		temp.setDate(temp.getDate() + days * -1);
		return temp;
	}

	public static Date beforHours(Date date, int hours) {
		Date temp = (Date) date.clone();
		temp.setHours(temp.getHours() + hours * -1);
		return temp;
	}

	public static String format(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static void main(String[] args) {
		Date date = new Date();
		date = DateUtil.beforHours(date, 72);
		System.out.println(DateUtil.format(date, "yyyyMMddHH.000"));
	}

	/**
	 * 后几个小时的日期
	 */
	public static String nextHours(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		// Adding to Calendar.HOUR moves by that many hours and carries across day, month and year
		// boundaries, e.g. 23:00 plus 2 gives 01:00 the next day.
		c.add(Calendar.HOUR, days);
		date = c.getTime();
		return DateUtil.format(date, "yyyyMMddHH0000");
	}

	/**
	 * 后几个小时的时间cn
	 */
	public static String nextHoursCn(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		c.add(Calendar.HOUR, days);
		date = c.getTime();
		return DateUtil.format(date, "MM月dd日HH时");
	}

	/**
	 * 前几个小时的日期
	 */
	public static String previousHours(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		c.add(Calendar.HOUR, days * -1);
		date = c.getTime();
		return DateUtil.format(date, "yyyyMMddHH0000");
	}

	/**
	 * 前几个小时的时间
	 */
	public static String previousHours(Date date, int days, String format) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		c.add(Calendar.HOUR, days * -1);
		date = c.getTime();
		return DateUtil.format(date, format);
	}

	/**
	 * 前几个小时cn
	 */
	public static String previousHoursCn(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		c.add(Calendar.HOUR, days * -1);
		date = c.getTime();
		return DateUtil.format(date, "MM月dd日HH时");
	}

	/**
	 * round down to the last of 2, 5, 8, 11, 14, 17, 20, 23 o'clock
	 */
	public static String similarDate(Date date) {
		// Slot starts are 2, 5, 8, 11, 14, 17, 20 and 23; dh is how far the hour lies past the
		// latest start, e.g. hour 16 gives dh 2 and lands on 14.
		int hour = date.getHours();
		int dh = 0;
		switch (hour) {
		case 2:
		case 3:
		case 4:
			dh = hour - 2;
			break;

		case 5:
		case 6:
		case 7:
			dh = hour - 5;
			break;

		case 8:
		case 9:
		case 10:
			dh = hour - 8;
			break;

		case 11:
		case 12:
		case 13:
			dh = hour - 11;
			break;

		case 14:
		case 15:
		case 16:
			dh = hour - 14;
			break;

		case 17:
		case 18:
		case 19:
			dh = hour - 17;
			break;

		case 20:
		case 21:
		case 22:
			dh = hour - 20;
			break;

		case 23:
			dh = hour - 23;
			break;

		// Hours 0 and 1 come before the first slot of the day, so they go back 1 or 2 hours to 23
		// on the previous day.
		case 0:
			dh = 1;
			break;

		case 1:
			dh = 2;
			break;
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);// 设置当前日期
		c.add(Calendar.HOUR, dh * -1);
		date = c.getTime();
		return DateUtil.format(date, FORMAT_YYYYMMDDHH0000);
	}
}
