package com.ixtavex.chinaweather.util;

import java.util.regex.Pattern;

/**
 * Input pattern checks.
 */
public class PatternMatchUtil {
	private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

	public static boolean isEmail(String email) {
		return StringUtil.isEmail(email);
	}

	/**
	 * Whether the text is made of digits only (a city code or a part of one).
	 */
	public static boolean isNumber(String text) {
		return NUMBER.matcher(text).matches();
	}
}
