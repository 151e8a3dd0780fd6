/*
 * Handles the string result of a metadata update. Failure sends message 0 to the optional handler.
 * "update completed" reloads app.metaData and notifies listeners. A result containing "success" is
 * parsed as JSON and its msg is toasted. Both success paths save the province and send message 1.
 */
package com.ixtavex.chinaweather;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.dallanor.api.MetaData;
import cn.com.dallanor.api.MetaDataAsyncTask;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.MyToast;
import com.ixtavex.chinaweather.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class WeatherUpdateTask extends MetaDataAsyncTask {
	final Application app;
	private final String province;
	private final Handler handler;

	WeatherUpdateTask(Application application, Context context,
			String province, Handler handler) {
		super(context);
		this.app = application;
		this.province = province;
		this.handler = handler;
	}

	@Override
	protected final void onPostExecute(String result) {
		Log.e("MetaDataAsyncTask return  str", "----->" + result);
		// Failure means empty, or neither exactly "update completed" nor containing "success";
		// "error" gives message 0.
		if ((StringUtil.isEmpty(result))
				|| ((!StringUtil.equals(result, "update completed")) && (result
						.indexOf("success") < 0))) {
			if (this.handler != null) {
				this.handler.sendEmptyMessage(0);
			}

		} else {
			if (StringUtil.equals(result, "update completed")) {
				try {
					this.app.metaData.update();
					// The refetch makes app.metaData point at the singleton's refreshed instance.
					this.app.metaData = MetaData.getInstance(this.app);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.app.notifyDataSetChanged();
			}

			if (result.contains("success"))
				try {
					JSONObject json = new JSONObject(result);
					String str = json.getString("msg");

					// No toast when msg is empty or the literal text "null".
					if ((!StringUtil.isEmpty(str)) && (!str.equals("null")))
						MyToast.show((Application) this.app
								.getApplicationContext(), str);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			// The province is stored only on success, before message 1 is sent.
			Config.getInstance().setItem("Config.CURRENT_PROVINCE", this.province);
			if (this.handler != null)
				this.handler.sendEmptyMessage(1);
		}
	}
}
