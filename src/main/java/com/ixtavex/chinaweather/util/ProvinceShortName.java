/*
 * Maps numeric area-code keys to one-character short labels held in shortStr, with key "0" mapped
 * to the first label. getProName rebuilds the whole map on every call, and getName looks up one
 * key in it, returning null for unknown keys.
 */
package com.ixtavex.chinaweather.util;

import java.util.HashMap;

public class ProvinceShortName {
	/**
	 * Order matters: getProName reaches each label only by its index, so inserting a label shifts
	 * every later mapping.
	 */
	private String[] shortStr = { "全国", "皖", "澳", "京", "渝", "闽", "甘", "粤", "桂",
	"黔", "琼", "冀", "黑", "豫", "鄂", "湘", "苏", "赣", "吉", "辽", "蒙", "宁", "青",
	"鲁", "沪", "陕", "晋", "川", "津", "台", "港", "新", "藏", "滇", "浙" };

	public String getName(String key) {
		return (String) this.getProName().get(key);
	}

	/**
	 * 35 keys, one per array slot; keys are strings, so an Integer key or a code with extra digits
	 * finds nothing.
	 */
	public HashMap getProName() {
		HashMap map = new HashMap();
		map.put("0", shortStr[0]);
		map.put("10122", shortStr[1]);
		map.put("10133", shortStr[2]);
		map.put("10101", shortStr[3]);
		map.put("10104", shortStr[4]);
		map.put("10123", shortStr[5]);
		map.put("10116", shortStr[6]);
		map.put("10128", shortStr[7]);
		map.put("10130", shortStr[8]);
		map.put("10126", shortStr[9]);
		map.put("10131", shortStr[10]);
		map.put("10109", shortStr[11]);
		map.put("10105", shortStr[12]);
		map.put("10118", shortStr[13]);
		map.put("10120", shortStr[14]);
		map.put("10125", shortStr[15]);
		map.put("10119", shortStr[16]);
		map.put("10124", shortStr[17]);
		map.put("10106", shortStr[18]);
		map.put("10107", shortStr[19]);
		map.put("10108", shortStr[20]);
		map.put("10117", shortStr[21]);
		map.put("10115", shortStr[22]);
		map.put("10112", shortStr[23]);
		map.put("10102", shortStr[24]);
		map.put("10111", shortStr[25]);
		map.put("10110", shortStr[26]);
		map.put("10127", shortStr[27]);
		map.put("10103", shortStr[28]);
		map.put("10134", shortStr[29]);
		map.put("10132", shortStr[30]);
		map.put("10113", shortStr[31]);
		map.put("10114", shortStr[32]);
		map.put("10129", shortStr[33]);
		map.put("10121", shortStr[34]);
		return map;
	}
}
