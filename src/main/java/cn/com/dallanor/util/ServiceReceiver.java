/*
 * Listens for connectivity changes. On each change to a connected network, it tells
 * TrafficStatsService to close the traffic count for the previous network type and continue
 * counting under the new one.
 */
package cn.com.dallanor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class ServiceReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String netType = null;
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    //开始流量统计
                    if ("WIFI".equals(networkInfo.getTypeName())) {
                        netType = "wifi";
                    } else {
                        netType = "mobile";
                    }
                    Log.createTRAFFICLog(context, "onReceive netType:" + netType);

                    Intent serviceInent = new Intent(context, TrafficStatsService.class);
                    Bundle bundle = new Bundle();
                    // Option 2 makes TrafficStatsService add the traffic since its last sample to
                    // the old type, then switch its current type to netType.
                    bundle.putInt("option", 2);
                    bundle.putString("netType", netType);
                    serviceInent.putExtras(bundle);
                    context.startService(serviceInent);
                }
            }
        }
    }

}
