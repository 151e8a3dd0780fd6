package com.ixtavex.chinaweather.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Lunar days, solar terms and festivals on dates whose almanac is known. */
public class LunarCalendarTest {

	@Test
	public void lunarDaysTermsAndFestivalsOnKnownDates() {
		// date: lunar day, solar term, lunar festival, solar festival
		check("2013-02-09", "廿九", "", "除夕", ""); // a 29-day 12th month still ends in New Year's Eve
		check("2013-02-10", "初一", "", "春节", "");
		check("2014-01-30", "三十", "", "除夕", "");
		check("2013-02-04", "廿四", "立春", "", "");
		check("2013-04-04", "廿四", "清明", "", "");
		check("2013-05-20", "十一", "", "", "");
		check("2013-05-21", "十二", "小满", "", "");
		check("2013-06-12", "初五", "", "端午节", "");
		check("2013-09-19", "十五", "", "中秋节", "");
		check("2013-12-22", "二十", "冬至", "", "");
		check("2013-10-01", "廿七", "", "", "国庆节");
		// 2020 has a leap 4th month: months after it keep their numbers
		check("2020-05-23", "初一", "", "", "");
		check("2020-06-25", "初五", "", "端午节", "");
		// 2006 has a leap 7th month: its 7th and 15th days are no festivals
		check("2006-07-31", "初七", "", "七夕", "");
		check("2006-08-30", "初七", "", "", "");
		check("2006-09-07", "十五", "", "", "");
	}

	private static void check(String date, String day, String term, String lunarFestival, String solarFestival) {
		String[] p = date.split("-");
		Calendar c = Calendar.getInstance();
		c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]), 23, 30);
		LunarCalendar lunar = new LunarCalendar();
		lunar.set(c);
		assertEquals(date, day + "|" + term + "|" + lunarFestival + "|" + solarFestival,
				lunar.getLunarDayString() + "|" + lunar.getSolarTerms() + "|" + lunar.getLunarFestival() + "|"
						+ lunar.getSolarFestival());
	}
}
