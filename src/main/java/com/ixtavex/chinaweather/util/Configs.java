/*
 * Holds mutable static values shared by the whole process, all starting at zero or null.
 */
package com.ixtavex.chinaweather.util;

public class Configs {
	public static int up = 0;
	public static int recordtime = 0;
	public static String voicePath = null;
	public static int picWidth = 0;

}
