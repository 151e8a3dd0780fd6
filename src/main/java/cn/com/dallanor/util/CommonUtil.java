package cn.com.dallanor.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通用工具: 判空, 日期与JSON转换, 字符串截取.
 */
public class CommonUtil {

	/** Number of numbered media/myspace hosts (media01..media0N). */
	private static final int HOST_COUNT = 3;

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Random random = new Random();

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(JSONArray array) {
		return array == null || array.length() == 0;
	}

	public static boolean isEmpty(HashSet set) {
		return set == null || set.isEmpty();
	}

	public static boolean isEmpty(String[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * @return 1..HOST_COUNT, the digit of the numbered host to use
	 */
	public static int randomInt() {
		return random.nextInt(HOST_COUNT) + 1;
	}

	/**
	 * @return the date of a "yyyy-MM-dd HH:mm:ss" string, null if it is empty or does not parse
	 */
	public static Date Str2Date(String str) {
		if (isEmpty(str)) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @return the array the string holds; an empty array if it is empty or not an array
	 */
	public static JSONArray Str2JSONArray(String str) {
		if (!isEmpty(str)) {
			try {
				return new JSONArray(str);
			} catch (JSONException e) {
			}
		}
		return new JSONArray();
	}

	public static String JSONArray2Str(JSONArray array) {
		return array == null ? "" : array.toString();
	}

	/**
	 * @return str cut to at most length characters; "" for null
	 */
	public static String checkStringLength(String str, int length) {
		if (str == null) {
			return "";
		}
		return str.length() > length ? str.substring(0, length) : str;
	}

	/**
	 * @return the coordinate with at most six decimals; an empty or non-numeric value as it is
	 */
	public static String formatCoord(String coord) {
		if (isEmpty(coord)) {
			return "";
		}
		try {
			return new DecimalFormat("0.######", new DecimalFormatSymbols(Locale.US))
					.format(Double.parseDouble(coord));
		} catch (NumberFormatException e) {
			return coord;
		}
	}
}
