/*
 * Reads this app's TCP byte counters from the kernel's per-uid stat files, and sorts the active
 * network into mobile, wifi or unknown. It also registers receivers for connectivity broadcasts
 * and starts or stops TrafficStatsService. getMobileTraffic() builds the two counter paths from
 * the process uid and adds up what getMobileTraffic(String) parses from each file. startService
 * records the result of getNetType at call time in the intent extras, together with the START
 * option code. registerReceiver and unregisterReceiver must be called in pairs with the same
 * receiver object.
 */
package cn.com.dallanor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TrafficStatsUtil {
	/**
	 * 开启流量监控服务
	 */
	public static final int START = 1;
	/**
	 * 网络状态变化
	 */
	public static final int CHANGENETTYPE = 2;
	
	/**
	 * 3G/2G网络
	 */
	public static final String MOBILE = "mobile";
	/**
	 * wifi网络
	 */
	public static final String WIFI = "wifi";
	/**
	 * 未知网络状态
	 */
	public static final String UNKNOWN = "unKnown";
	/**
	 * 手机接收总数据流量文件路径
	 */
	private static final String DEV_FILE_RCV = "/proc/uid_stat/%d/tcp_rcv";
	/**
	 * Sent-bytes counter path; like DEV_FILE_RCV, it is completed by literally replacing %d with
	 * the uid rather than by String.format.
	 */
	private static final String DEV_FILE_SND = "/proc/uid_stat/%d/tcp_snd";
	
	/**
	 * Sum of the sent and received counters. For example, uid 10053 gives
	 * /proc/uid_stat/10053/tcp_snd and /proc/uid_stat/10053/tcp_rcv. A file that is missing or
	 * unreadable adds 0 to the total.
	 */
	public static long getMobileTraffic() {
		int uid = getUid();
		String sendResult = DEV_FILE_SND.replace("%d", uid+"");
		String receiveResult = DEV_FILE_RCV.replace("%d", uid+"");
		return getMobileTraffic(sendResult) + getMobileTraffic(receiveResult);
	}

	/**
	 * Each line is parsed as a long and overwrites the previous one, so the last parsable line
	 * wins. Any exception, such as a missing file or non-numeric text, stops reading and keeps the
	 * last good value, or 0 if there was none.
	 */
	private static long getMobileTraffic(String devPath) {
		File dev = new File(devPath);
		FileReader fstream = null;
		BufferedReader in = null;
		long dev_count = 0;
		try {
			fstream = new FileReader(dev);
			in = new BufferedReader(fstream, 500);
			String s;
			while ((s = in.readLine()) != null) {
				dev_count = Long.parseLong(s);
			}
			in.close();
			fstream.close();
		} catch (Exception e) {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
			if (null != fstream) {
				try {
					fstream.close();
				} catch (IOException e1) {
				}
			}
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
			if (null != fstream) {
				try {
					fstream.close();
				} catch (IOException e1) {
				}
			}
		}
		return dev_count;
	}

	/**
	 * 获取当前网络状态类型：mobile或wifi或unKnown
	 */
	public static String getNetType(final Context context) {

		// Availability is checked first, then the active network is queried a second time. The
		// null test below covers the network vanishing between the two calls.
		if (isNetworkAvailable(context)) {
			// The type of the active network decides the result, so a switched-on wifi radio with
			// mobile data active reports MOBILE.
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) ? WIFI : MOBILE;
		} else {
			return UNKNOWN;
		}
	}

	private static int getUid() {
		return android.os.Process.myUid();
	}

	/**
	 * 网络是否可用
	 * 
	 * @param context
	 * @return true-可用;false-不可用
	 */
	public static boolean isNetworkAvailable(final Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network means there is no connection; isAvailable() false covers a network
		// that exists but cannot be used.
		if (info == null || !info.isAvailable()) {
			return false;
		}
		return true;
	}
	/**
	 * 是否使用wifi
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isWifiEnabled(final Context context) {
		// Reports whether the wifi radio is switched on, not whether wifi is the active
		// connection, so it can differ from getNetType.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	/**
	 * 注册网络状态变化监听
	 * 
	 * @param receiver
	 * @param context
	 */
	public static void registerReceiver(final Context context, BroadcastReceiver receiver) {
		Log.createTRAFFICLog(context, "registerReceiver");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态变化广播
		// The receiver gets CONNECTIVITY_ACTION broadcasts until unregisterReceiver is called with
		// this same object on this context.
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 反注册网络状态变化监听
	 * 
	 */
	public static void unregisterReceiver(final Context context, BroadcastReceiver receiver){
		Log.createTRAFFICLog(context, "unregisterReceiver");
		// Android throws IllegalArgumentException here if this receiver is not currently
		// registered on the context.
		context.unregisterReceiver(receiver);
	}
	
	/**
	 * 启动Service流量统计服务
	 * 
	 * @param context
	 */
	public static void startService(final Context context) {
		// The network type is read once, at call time, and travels as the "netType" extra beside
		// "option".
		String netType = getNetType(context);
		Intent intent = new Intent(context, TrafficStatsService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("option", START);
		bundle.putString("netType", netType);
		intent.putExtras(bundle);
		context.startService(intent);
	}
	
	/**
	 * 停止Service流量统计服务
	 * 
	 * @param context
	 */
	public static void stopService(final Context context) {
		Intent intent = new Intent(context, TrafficStatsService.class);
		// Stops the single running instance of the service class, whatever extras it was started
		// with.
		context.stopService(intent);
	}

}
