/*
 * Supplies the fixed library version string that UserData reports as libVersion.
 */
package cn.com.dallanor.api;

public class VersionUtil {
	public static String getLibVersion() {
		return "ChinaWeatherAPI_Android_2.2.6";
	}
}
