package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.SubscribeVAS2AsyncTask;

import com.ixtavex.chinaweather.bean.CustomServiceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's reply to a subscribe request by parsing the JSON "status". "SUCCESS" shows
 * a toast, reveals the status label as subscribed and records the service locally. "SUBSCRIBED"
 * does the same only when the login preference is set, and any other status shows a "try later"
 * toast under the same check. A reply with no status does nothing, and text that is not valid JSON
 * shows a failure toast.
 */
final class SubscribeTask extends SubscribeVAS2AsyncTask {
    final ServiceAdapter adapter;
    private final TextView statusView;
    private final CustomServiceData serviceData;

    SubscribeTask(ServiceAdapter adapter, Context context, TextView vTV,
                  CustomServiceData itemData) {
        super(context);

        this.adapter = adapter;
        statusView = vTV;
        serviceData = itemData;
    }

    @Override
    protected final void onPostExecute(String data) {
        Log.e("arg0", data);
        try {
            JSONObject json = new JSONObject(data);
            if (!json.isNull("status")) {
                // Saving the service locally makes later clicks on this tile stop at the "already
                // subscribed" toast in SubscribeClickListener.
                if (json.getString("status").equals("SUCCESS")) {
                    Toast.makeText(adapter.context, "订阅成功", Toast.LENGTH_SHORT).show();
                    statusView.setVisibility(LinearLayout.VISIBLE);
                    statusView.setText("已订阅");
                    adapter.subscribedDao.insertItem(serviceData.getServiceId(), serviceData.getServiceName());
                } else if (json.getString("status").equals("SUBSCRIBED")) {

                    // The default is true, so a missing "isLogin" key counts as logged in here,
                    // unlike the false default in SubscribeClickListener.
                    if (adapter.preferences.getBoolean("isLogin", true)) {
                        Toast.makeText(adapter.context, "订阅成功", Toast.LENGTH_SHORT).show();
                        statusView.setVisibility(LinearLayout.VISIBLE);
                        statusView.setText("已订阅");
                        adapter.subscribedDao.insertItem(serviceData.getServiceId(), serviceData.getServiceName());
                    }
                } else {
                    if (adapter.preferences.getBoolean("isLogin", true)) {
                        Toast.makeText(adapter.context,
                                "该服务因故暂时无法订阅，请稍后再试",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "订阅失败", Toast.LENGTH_SHORT).show();
        }
    }
}
