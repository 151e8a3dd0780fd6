/*
 * Sends the nickname-update outcome to NicknameActivity's handler: 0 when the reply's status is
 * "SUCCESS", and 1 for any other status, a missing status or unparsable JSON.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.UpdateUserInfoAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateUserInfoTask extends UpdateUserInfoAsyncTask {
	final NicknameActivity activity;
	
	UpdateUserInfoTask(NicknameActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	protected void onPostExecute(String result) {
		JSONObject jsonRoot;
		try {
			// A null reply sends no message, so the handler never runs and the progress bar is not
			// hidden by this task.
			if (result != null) {
				jsonRoot = new JSONObject(result);
				if (jsonRoot.isNull("status")) {
					activity.handler.sendEmptyMessage(1);
				}
				else {
				if (jsonRoot.getString("status").equals("SUCCESS")) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is reported as code 1, so the user sees the failure toast.
			activity.handler.sendEmptyMessage(1);
		}

	}
}
