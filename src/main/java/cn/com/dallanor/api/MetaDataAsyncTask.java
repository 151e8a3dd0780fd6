/*
 * Asks the server for fresh configuration on a background thread and hands a status string to
 * onPostExecute on the main thread. execute builds a JSON request from the device, app and
 * province details and posts it. A configuration response is stored through MetaDataUtil, and then
 * the prepared runnable is posted to the main-thread handler. Subclasses supply onPostExecute,
 * which receives either "update completed" or "error".
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.DeviceUtil;
import cn.com.dallanor.util.Log;
import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONObject;

public abstract class MetaDataAsyncTask {
	Context context;
	Handler handler;
	Runnable runnable;
	/**
	 * Written by the worker thread and read by the runnable, which runs only after handler.post,
	 * so it already holds this run's result.
	 */
	String returnStr;

	public MetaDataAsyncTask(Context context) {
		this.context = context;
		Looper looper = Looper.getMainLooper();
		this.handler = new Handler(looper);
		this.runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute(final String coid, final String provinceId, final String phoneNumber) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject metaData = new JSONObject();
					String oldProvinceId = MetaDataUtil.getProvinceVersion(context);
					String appVersionName = DeviceUtil.getSoftVersion(context, true);
					String oldAppVersionName = MetaDataUtil.getSoftwareVersion(context);
					// The stored version is sent only when both the province and the app version
					// match what was saved before; otherwise "0" is sent, for example after an app
					// upgrade in the same province. A null provinceId throws here and ends as
					// "error".
					if (provinceId.equals(oldProvinceId) && appVersionName.equals(oldAppVersionName)) {
						metaData.put("version", MetaDataUtil.getVersion(context));
					} else {
						metaData.put("version", "0");
					}
					metaData.put("softwareVersion", appVersionName);
					metaData.put("osVersion", DeviceUtil.getOsVersionInMetaData(context));
					// coid must be a JSON object string; when it is empty, null is put, and
					// JSONObject.put with null drops the key from the request.
					metaData.put("coid", CommonUtil.isEmpty(coid) ? null : new JSONObject(coid));
					metaData.put("provinceId", provinceId);
					metaData.put("phoneNumber", phoneNumber);
					metaData.put("userId", UserIdUtil.getUserId(context));
					metaData.put("IMSI", DeviceUtil.getIMSI(context));
					metaData.put("appKey", AuthorizeUtil.getAppKey(context));
					String metaDataStr = metaData.toString();

					Log.createMETADATALog(context, metaDataStr);
					NetworkUtility network = new NetworkUtility();
					String result = network.post("http://app.skyservice.example/metaData", metaDataStr, false, true, true, true);
					Log.createMETADATALog(context, result);
					// A result of exactly "error" is passed on as "error"; any other text must
					// parse as JSON, or the catch also reports "error".
					if (!"error".equals(result)) {
						JSONObject json = new JSONObject(result);
						String type = json.optString("type");
						// A response with a non-empty type is not saved but still reports "update
						// completed"; only a response without type replaces the stored
						// configuration.
						if (!CommonUtil.isEmpty(type)) {
							returnStr = "update completed";
						} else {
							MetaDataUtil.saveMetaData(context, result);
							returnStr = "update completed";
						}
					} else {
						returnStr = "error";
					}
				} catch (Exception e) {
					returnStr = "error";
				}

				// Reached both on success and after any caught exception, so each execute that
				// gets this far posts onPostExecute exactly once.
				handler.post(runnable);
			}

		}).start();
	}

	protected abstract void onPostExecute(String result);
}
