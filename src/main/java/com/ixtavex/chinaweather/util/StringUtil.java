/*
 * Static string helpers for URL building, null and "null" handling, pipe-separated value lists,
 * simple input checks, date text, temperature joining and quoted SQL lists, plus one helper that
 * builds a settings JSON object from Config. isEmpty, which treats null and blank strings as
 * empty, underlies several of the others.
 */
package com.ixtavex.chinaweather.util;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

	private StringUtil() {
	}

	/**
	 * Appends one encoded name=value pair with & when path already has a ?, otherwise with ?; a
	 * null name returns path unchanged and a null path returns the empty string. "/a?x=1" with
	 * name "b" and value "c d" gives "/a?x=1&b=c+d".
	 */
	public static String construstUrl(String path, String parameterName, String parameterValue) {
		String url = "";
		if (path != null) {
			StringBuffer sb;
			if (path.indexOf(String.valueOf('?')) != -1) {
				sb = (new StringBuffer(path)).append("&");
			} else {
				sb = (new StringBuffer(path)).append("?");
			}
			if (parameterName != null) {
				parameterName = URLEncoder.encode(parameterName);
				parameterValue = URLEncoder.encode(parameterValue);
				url = sb.append(parameterName).append("=").append(parameterValue).toString();
			} else {
				url = (new StringBuffer(path)).toString();
			}
		}
		return url;
	}

	/**
	 * Maps null, blank text and the literal "null" to the empty string; anything else is returned
	 * untrimmed.
	 */
	public static String enableNotNull(String result) {
		if (isEmpty(result)) {
			result = "";
		}
		if (result.equals("null")) {
			result = "";
		}
		return result;
	}

	/**
	 * Trimmed, case-insensitive comparison in which null and blank count as equal, so " AB "
	 * equals "ab" and null equals "   ".
	 */
	public static boolean equals(String s1, String s2) {
		boolean flag = false;
		if (isEmpty(s1) && isEmpty(s2)) {
			flag = true;
		} else if (!isEmpty(s1) && !isEmpty(s2)) {
			if (s1.trim().length() == s2.trim().length()) {
				s1 = s1.trim().toLowerCase();
				s2 = s2.trim().toLowerCase();
				flag = s1.equals(s2);
			}
		}
		return flag;
	}

	/**
	 * receivePush is true unless the stored item is exactly "false", so a missing value also
	 * counts as true.
	 */
	public static JSONObject getSettings(Context context) {
		Config config = Config.getInstance();
		JSONObject _JSONObject = new JSONObject();
		try {
			_JSONObject.put("receivePush",
							!"false".equals(config.getItem("Config.CURRENT_WARNING_RECEIVE_MANNER")));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return _JSONObject;
	}

	/**
	 * Splits on "|" and, after clamping index into 0..24, walks backward to the nearest value that
	 * is not "?"; if every slot down to 0 is "?", it returns "", and blank input gives null.
	 * "5|?|?" with index 2 yields "5".
	 */
	public static String getStrValueByIndex(String vs, int index) {
		String value = null;
		if (!isEmpty(vs)) {
			String vals[] = vs.split("\\|");
			if (index >= 25) {
				index = 24;
			}
			if (index < 0) {
				index = 0;
			}
			for (int i = index; i >= 0; i--) {
				value = vals[i];
				if (!value.equals("?")) {
					break;
				}
				if (i == 0) {
					value = "";
				}
			}
		}
		return value;
	}

	public static boolean isChinese(String c) {
		char[] cs = c.toCharArray();
		// A char whose binary form has more than 8 digits, that is a code above 255, counts as
		// Chinese; only the first char is checked.
		String str = Integer.toBinaryString(cs[0]);
		if (str.length() > 8) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmail(String email) {
		Pattern p = Pattern.compile("^([-_]?[a-zA-Z0-9])*@([-_]?[a-zA-Z0-9])+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(List list) {
		return list == null || list.size() == 0;
	}

	public static boolean isPwd(String pwd) {
		Pattern p = Pattern.compile("^[\\w+s]{6,15}$");
		Matcher m = p.matcher(pwd);
		return m.find();
	}

	public static boolean isUser(String user) {
		Pattern p = Pattern.compile("^[\\w+s]{6,30}$");
		Matcher m = p.matcher(user);
		return m.find();
	}

	public static String replaceZero(String date) {
		try {
			// "03月05日" becomes "3月5日"; text without these markers makes the split throw and is
			// returned as given.
			String day = date.split("月")[1].split("日")[0];
			String month = date.split("月")[0];
			if (month.startsWith("0")) {
				month = month.substring(1, month.length());
			}
			if (day.startsWith("0")) {
				day = day.substring(1, day.length());
			}
			date = month + "月" + day + "日";
		} catch (Exception e) {
		}
		return date;
	}

	public static String temperature(List list) {
		StringBuffer sb = new StringBuffer();
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			Double tem = (Double) itr.next();
			// Each value is rounded half up and followed by "|", then the final "|" is cut: 67.6
			// and 70.2 give "68|70".
			sb.append(String.valueOf((int) Math.round(tem)) + "|");
		}
		return sb.toString().substring(0, sb.length() - 1);
	}

	/**
	 * Quotes each string and joins them with commas, so [a, b] gives 'a','b'; a null or empty list
	 * gives null.
	 */
	public static String toSqlString(List list) {
		if (list==null || list.isEmpty()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		String ar = null;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ar = (String) iterator.next();
			sb.append("'").append(ar).append("',");
		}
		ar = sb.toString();
		if(isEmpty(ar)){
			return null;
		}
		return ar.substring(0, ar.length() - 1);
	}

	public static String toString(Object obj) {
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * Drops at most one leading zero: "05" gives "5", while "005" gives "05".
	 */
	public static String trimZero(String aqiStr) {
		if (aqiStr.substring(0, 1).equals("0")) {
			aqiStr = aqiStr.substring(1, aqiStr.length());
		}
		return aqiStr;
	}
}
