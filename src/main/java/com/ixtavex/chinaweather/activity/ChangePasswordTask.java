/*
 * Handles the server reply to a password change: it parses the JSON status, shows a toast, and
 * reports the outcome to the activity's handler. ModifyPwdHandler treats message 1 as success and
 * finishes the screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.ChangePSWAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码修改异步任务
 */
final class ChangePasswordTask extends ChangePSWAsyncTask {
	final ModifyPwdActivity activity;

	ChangePasswordTask(ModifyPwdActivity modifyPwdActivity, Context context) {
		super(context);
		this.activity = modifyPwdActivity;
	}

	protected void onPostExecute(String result) {

		try {
			// Parsing errors, including a missing "status" key, only print a stack trace and send
			// no message, so the handler is not told.
			JSONObject jsonRoot = new JSONObject(result);
			// Only "SUCCESS" and "FAILURE" send a message. Any other status leaves the activity's
			// handler without a message.
			if (jsonRoot.getString("status").equals("SUCCESS")) {

				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT)
						.show();
				activity.handler.sendEmptyMessage(1);

			} else if (jsonRoot.getString("status").equals("FAILURE")) {
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT)
						.show();
				// Code 0 has no case in ModifyPwdHandler. The handler only hides the progress bar,
				// so the user stays on the screen to try again.
				activity.handler.sendEmptyMessage(0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
