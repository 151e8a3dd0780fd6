/*
 * Records how long each activity page is viewed and uploads the collected statistics once the app
 * leaves the foreground. All state is static and shared. onResume stamps the page name and start
 * time, and onPause computes the stay and adds a JSON record to UserData. onStop uploads UserData
 * through StatisticAsyncTask. Each page must call onResume before onPause, since onPause reads the
 * start values that onResume last wrote.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.Log;
import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.TrafficStatsService;
import cn.com.dallanor.util.TrafficStatsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StatAgent {
	private static String start_millis = null;   //页面开始时间
	private static long start = 0;		//页面开始时间戳
	private static String end_millis = null;   //页面结束时间
	private static long end = 0;		//页面结束时间戳
	private static String duration = null;    //页面停留时间（单位为秒）
	private static String activities = null;
	/**
	 * Makes sure the traffic service is started only once per foreground session; onStop sets it
	 * back to true only after handing off an upload.
	 */
	private static boolean isFirst = true;
	
	/**
	 * 填充页面浏览数据
	 * @param context 页面上下文
	 * @param serviceId 服务id，无则传null
	 */
	public static void onPause(Context context, String serviceId) {
		end_millis = StatisticUtil.getCurrentTime();
		end = Long.valueOf(System.currentTimeMillis());
		// Duration is in seconds and rounded by StatisticUtil.rounding; for example, start 1000 ms
		// and end 3500 ms give 2.5 before rounding.
		duration = new StringBuilder(String.valueOf(StatisticUtil
				.rounding(((double) (end - start) / (double) 1000)))).toString();
		String provinceVersion = MetaDataUtil.getProvinceVersion(context);
		JSONObject json = new JSONObject();
		// A JSONException silently skips both the log entry and the UserData record.
		try {
			json.put("activities", activities);
			json.put("provinceVersion", provinceVersion);
			json.put("start_millis", start_millis);
			json.put("end_millis", end_millis);
			json.put("duration", duration);
			if (serviceId != null) {
				json.put("serviceId", serviceId);
			}
			Log.createAOILog(context, json.toString());
			UserData.getInstance(context).addPageViewInfo(json);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 记录页面开始浏览的数据
	 * @param context 页面上下文
	 */
	public static void onResume(Context context) {
		if(isFirst){
			TrafficStatsUtil.startService(context);
			isFirst = false;
		}
		activities = context.getClass().getSimpleName();
		start_millis = StatisticUtil.getCurrentTime();
		start = Long.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * 上传页面浏览数据
	 * @param context 页面上下文
	 */
	public static void onStop(Context context) {
		boolean appOnForeground = StatisticUtil.isOnForeground(context);
		Log.createAPPSTATUSLog(context, "appOnForeground:" + appOnForeground);
		if(!appOnForeground){
			// With no network, the traffic service keeps running and isFirst stays false, so the
			// next onResume does not restart it and the data waits for a later onStop.
			if(TrafficStatsUtil.isNetworkAvailable(context)){
				UserData.getInstance(context).setAppTraffic(TrafficStatsService.getTraffic());
				new StatisticAsyncTask(context).execute(UserData.getInstance(context));
				TrafficStatsUtil.stopService(context);
				isFirst = true;
			}
		}
	}
}
