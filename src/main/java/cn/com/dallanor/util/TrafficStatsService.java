/*
 * Accumulates data traffic per network type (unKnown, wifi, mobile) in static state, so getTraffic
 * can be called without a service reference. Start with option 1 to take the first sample. Option
 * 2, sent by ServiceReceiver, books the traffic since the last sample to the old type and then
 * switches type. onCreate must run before getTraffic or statsTraffic, since it seeds the map
 * entries they unbox.
 */
package cn.com.dallanor.util;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficStatsService extends Service {

    /**
     * This is the network type the running count is booked to; it stays "unKnown" until an option
     * 1 or 2 start command sets it.
     */
    private static String currentNetType = "unKnown";

    private static long startTraffic = 0;
    private static long endTraffic = 0;

    private static HashMap trafficStats = new HashMap();
    private static ServiceReceiver receiver = new ServiceReceiver();

    public static JSONObject getTraffic() {
        JSONObject jsonObject = new JSONObject();
        //更新当前网络类型的流量
        statsTraffic();
        try {
            //取整，超过0.5则加1
            int wifiStatsInt = (int) (((Long) trafficStats.get("wifi")).longValue() / 1024f + 0.5);
            int mobileStatsInt = (int) (((Long) trafficStats.get("mobile")).longValue() / 1024f + 0.5);
            //当前连接的网络类型加上10kb
            if ("wifi".equals(currentNetType)) {
                wifiStatsInt += 10;
            } else if ("mobile".equals(currentNetType)) {
                mobileStatsInt += 10;
            }
            jsonObject.put("wifi", wifiStatsInt + "");
            jsonObject.put("mobile", mobileStatsInt + "");

        } catch (JSONException e) {

        }
        return jsonObject;
    }

    private static void statsTraffic() {
        // Adds the counter change since the last sample to the current type, then makes this
        // sample the new baseline. With a baseline of 1000, a counter now at 5000 and a wifi total
        // of 200, the wifi total becomes 4200.
        long trafficStatsLong = (Long) trafficStats.get(currentNetType);
        endTraffic = TrafficStatsUtil.getMobileTraffic();
        trafficStatsLong = trafficStatsLong + endTraffic - startTraffic;
        trafficStats.put(currentNetType, trafficStatsLong);
        startTraffic = endTraffic;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.createTRAFFICLog(this, "TrafficStatsService onCreate");

        // Each creation of the service resets all totals to zero.
        trafficStats.put("unKnown", 0L);
        trafficStats.put("wifi", 0L);
        trafficStats.put("mobile", 0L);

        TrafficStatsUtil.registerReceiver(this, receiver);
    }

    @Override
    public void onDestroy() {
        //注销广播监听
        TrafficStatsUtil.unregisterReceiver(this, receiver);
        Log.createTRAFFICLog(this, "TrafficStatsService close");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        Log.createTRAFFICLog(this, "TrafficStatsService onStart");

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                int option = bundle.getInt("option");
                String tempNetType = bundle.getString("netType");
                // Any other option value, including the 0 returned when the extra is missing, does
                // nothing.
                switch (option) {
                    case 1:
                        currentNetType = tempNetType;
                        startTraffic = TrafficStatsUtil.getMobileTraffic();
                        Log.createTRAFFICLog(this, "startTraffic:" + startTraffic + "--currentNetType:" + currentNetType);
                        break;
                    case 2:
                        statsTraffic();
                        currentNetType = tempNetType;
                        Log.createTRAFFICLog(this, "changeNetType:" + startTraffic + "--currentNetType:" + currentNetType);
                        break;
                }
            }
        }
    }
}
