package com.ixtavex.chinaweather.util;

import java.util.Calendar;

/**
 * Chinese lunar calendar data of one Gregorian day: the lunar day, the solar term that begins on
 * that day, and the lunar and Gregorian festivals. Everything is computed from the sun and the
 * moon: the sun's apparent longitude and the new moons are worked out with the low-precision
 * series of Meeus (Astronomical Algorithms, ch. 25 and 49), in China Standard Time (UTC+8).
 * The lunar months follow the rules in use since 1929: a month begins on the day of a new moon,
 * the month holding the winter solstice is the 11th, and in a year of 13 months between two 11th
 * months the first month holding no major solar term is the leap month.
 * The getters give "" when the day has no solar term or festival.
 */
public class LunarCalendar {
	/** Solar terms by the sun's longitude, in steps of 15 degrees from 0 (the March equinox). */
	private static final String[] SOLAR_TERMS = { "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
			"小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒",
			"大寒", "立春", "雨水", "惊蛰" };
	private static final String[] DAY_NAMES = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
			"初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一",
			"廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };
	/** Lunar festivals as {month, day, name}; they fall in ordinary months only, not in leap ones. */
	private static final Object[][] LUNAR_FESTIVALS = { { 1, 1, "春节" }, { 1, 15, "元宵节" },
			{ 5, 5, "端午节" }, { 7, 7, "七夕" }, { 7, 15, "中元节" }, { 8, 15, "中秋节" }, { 9, 9, "重阳节" },
			{ 12, 8, "腊八节" }, { 12, 23, "小年" } };
	/** Gregorian festivals as {month, day, name}. */
	private static final Object[][] SOLAR_FESTIVALS = { { 1, 1, "元旦" }, { 2, 14, "情人节" },
			{ 3, 8, "妇女节" }, { 3, 12, "植树节" }, { 4, 1, "愚人节" }, { 5, 1, "劳动节" }, { 5, 4, "青年节" },
			{ 6, 1, "儿童节" }, { 7, 1, "建党节" }, { 8, 1, "建军节" }, { 9, 10, "教师节" }, { 10, 1, "国庆节" },
			{ 12, 24, "平安夜" }, { 12, 25, "圣诞节" } };
	private static final double SYNODIC_MONTH = 29.530588861;
	/** Julian day of 1970-01-01 00:00 UTC. */
	private static final double JD_1970 = 2440587.5;
	/** UTC+8 as a fraction of a day. */
	private static final double CHINA_OFFSET = 8 / 24.0;

	private int solarMonth;
	private int solarDay;
	private int lunarMonth;
	private boolean leapMonth;
	private int lunarDay;
	private boolean lunarNewYearsEve;
	private String solarTerm;

	/**
	 * Takes the date (year, month, day) of the calendar; its time of day does not matter.
	 */
	public void set(Calendar calendar) {
		solarMonth = calendar.get(Calendar.MONTH) + 1;
		solarDay = calendar.get(Calendar.DAY_OF_MONTH);
		long day = dayNumber(calendar.get(Calendar.YEAR), solarMonth, solarDay);
		int[] lunar = lunarDate(day);
		lunarMonth = lunar[0];
		leapMonth = lunar[1] == 1;
		lunarDay = lunar[2];
		int[] next = lunarDate(day + 1);
		lunarNewYearsEve = next[0] == 1 && next[1] == 0 && next[2] == 1;
		solarTerm = "";
		int before = (int) (sunLongitude(startOfDay(day)) / 15);
		int after = (int) (sunLongitude(startOfDay(day + 1)) / 15);
		if (before != after) {
			solarTerm = SOLAR_TERMS[after];
		}
	}

	public String getSolarTerms() {
		return solarTerm;
	}

	public String getLunarFestival() {
		if (lunarNewYearsEve) {
			return "除夕";
		}
		if (!leapMonth) {
			for (Object[] festival : LUNAR_FESTIVALS) {
				if (((Integer) festival[0]) == lunarMonth && ((Integer) festival[1]) == lunarDay) {
					return (String) festival[2];
				}
			}
		}
		return "";
	}

	public String getSolarFestival() {
		for (Object[] festival : SOLAR_FESTIVALS) {
			if (((Integer) festival[0]) == solarMonth && ((Integer) festival[1]) == solarDay) {
				return (String) festival[2];
			}
		}
		return "";
	}

	/** The lunar day, 初一 to 三十. */
	public String getLunarDayString() {
		return DAY_NAMES[lunarDay - 1];
	}

	/**
	 * Lunar {month (1..12), 1 if a leap month else 0, day (1..30)} of a day number, after
	 * Reingold and Dershowitz's chinese-from-fixed.
	 */
	private static int[] lunarDate(long day) {
		long s1 = winterSolsticeOnOrBefore(day);
		long s2 = winterSolstice(civilYear(s1) + 1);
		long m12 = newMoon(newMoonIndexOnOrAfter(s1 + 1));
		long nextM11 = newMoon(newMoonIndexOnOrAfter(s2 + 1) - 1);
		int k = newMoonIndexOnOrAfter(day + 1) - 1;
		long m = newMoon(k);
		boolean leapYear = Math.round((nextM11 - m12) / SYNODIC_MONTH) == 12;
		int month = (int) Math.round((m - m12) / SYNODIC_MONTH);
		if (leapYear && priorLeapMonth(m12, k)) {
			month--;
		}
		month = ((month % 12) + 11) % 12 + 1;
		boolean leap = leapYear && noMajorSolarTerm(k) && !priorLeapMonth(m12, k - 1);
		return new int[] { month, leap ? 1 : 0, (int) (day - m + 1) };
	}

	/** Whether a month from the one beginning on or after m12 up to month k has no major term. */
	private static boolean priorLeapMonth(long m12, int k) {
		for (; newMoon(k) >= m12; k--) {
			if (noMajorSolarTerm(k)) {
				return true;
			}
		}
		return false;
	}

	/** Whether no major solar term (a multiple of 30 degrees) begins within lunation k. */
	private static boolean noMajorSolarTerm(int k) {
		return (int) (sunLongitude(startOfDay(newMoon(k))) / 30) == (int) (sunLongitude(startOfDay(newMoon(k + 1))) / 30);
	}

	private static long winterSolsticeOnOrBefore(long day) {
		int year = civilYear(day);
		long solstice = winterSolstice(year);
		return solstice <= day ? solstice : winterSolstice(year - 1);
	}

	/** The day of the winter solstice (longitude 270) in the given year. */
	private static long winterSolstice(int year) {
		long day = dayNumber(year, 12, 18);
		while (sunLongitude(startOfDay(day + 1)) < 270) {
			day++;
		}
		return day;
	}

	/** The first lunation whose new moon falls on or after the given day. */
	private static int newMoonIndexOnOrAfter(long day) {
		int k = (int) Math.floor((startOfDay(day) - 2451550.09766) / SYNODIC_MONTH);
		while (newMoon(k) < day) {
			k++;
		}
		while (newMoon(k - 1) >= day) {
			k--;
		}
		return k;
	}

	/** Day number (China time) of the new moon of lunation k; k = 0 is that of 2000-01-06. */
	private static long newMoon(int k) {
		double t = k / 1236.85;
		double jde = 2451550.09766 + SYNODIC_MONTH * k + 0.00015437 * t * t - 0.00000015 * t * t * t
				+ 0.00000000073 * t * t * t * t;
		double e = 1 - 0.002516 * t - 0.0000074 * t * t;
		double m = Math.toRadians(2.5534 + 29.1053567 * k - 0.0000014 * t * t - 0.00000011 * t * t * t);
		double mm = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t + 0.00001238 * t * t * t
				- 0.000000058 * t * t * t * t);
		double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t - 0.00000227 * t * t * t
				+ 0.000000011 * t * t * t * t);
		double o = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t * t + 0.00000215 * t * t * t);
		jde += -0.4072 * Math.sin(mm) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mm)
				+ 0.01039 * Math.sin(2 * f) + 0.00739 * e * Math.sin(mm - m) - 0.00514 * e * Math.sin(mm + m)
				+ 0.00208 * e * e * Math.sin(2 * m) - 0.00111 * Math.sin(mm - 2 * f)
				- 0.00057 * Math.sin(mm + 2 * f) + 0.00056 * e * Math.sin(2 * mm + m)
				- 0.00042 * Math.sin(3 * mm) + 0.00042 * e * Math.sin(m + 2 * f)
				+ 0.00038 * e * Math.sin(m - 2 * f) - 0.00024 * e * Math.sin(2 * mm - m)
				- 0.00017 * Math.sin(o) - 0.00007 * Math.sin(mm + 2 * m) + 0.00004 * Math.sin(2 * mm - 2 * f)
				+ 0.00004 * Math.sin(3 * m) + 0.00003 * Math.sin(mm + m - 2 * f)
				+ 0.00003 * Math.sin(2 * mm + 2 * f) - 0.00003 * Math.sin(mm + m + 2 * f)
				+ 0.00003 * Math.sin(mm - m + 2 * f) - 0.00002 * Math.sin(mm - m - 2 * f)
				- 0.00002 * Math.sin(3 * mm + m) + 0.00002 * Math.sin(4 * mm);
		double jd = jde - deltaT(2000 + k / 12.3685) / 86400;
		return (long) Math.floor(jd - JD_1970 + CHINA_OFFSET);
	}

	/** The sun's apparent longitude in degrees [0, 360) at a Julian day (UT). */
	private static double sunLongitude(double jd) {
		double t = (jd + deltaT(2000 + (jd - 2451545) / 365.25) / 86400 - 2451545) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double o = Math.toRadians(125.04 - 1934.136 * t);
		double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(o);
		lambda %= 360;
		return lambda < 0 ? lambda + 360 : lambda;
	}

	/** Terrestrial minus universal time in seconds, roughly, for the years 1900 to 2100. */
	private static double deltaT(double year) {
		double t = year - 2000;
		return t < 0 ? 64 + 0.67 * t : 62.92 + 0.32217 * t + 0.005589 * t * t;
	}

	/** Julian day (UT) at which the given day begins in China. */
	private static double startOfDay(long day) {
		return JD_1970 + day - CHINA_OFFSET;
	}

	/** Days from 1970-01-01 to a Gregorian date. */
	private static long dayNumber(int year, int month, int day) {
		int y = month <= 2 ? year - 1 : year;
		int era = (y >= 0 ? y : y - 399) / 400;
		int yoe = y - era * 400;
		int doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
		int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		return era * 146097L + doe - 719468;
	}

	/** The Gregorian year of a day number. */
	private static int civilYear(long day) {
		int year = (int) Math.floor(day / 365.2425) + 1970;
		while (dayNumber(year, 1, 1) > day) {
			year--;
		}
		while (dayNumber(year + 1, 1, 1) <= day) {
			year++;
		}
		return year;
	}
}
