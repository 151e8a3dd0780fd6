package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.UpdateUserInfoAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the user-info update result to the activity's handler.
 */
final class PhoneUpdateUserInfoTask extends UpdateUserInfoAsyncTask {
	/** The activity. */
	final PhoneActivity activity;

	PhoneUpdateUserInfoTask(final PhoneActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		// A null result, a body that is not JSON (such as "error") or one without "status" sends
		// what 1, so the handler always hears back.
		if (result != null) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				if (!json.isNull("status")) {
					if (json.getString("status").equals("SUCCESS")) {
						// What 0 means "SUCCESS"; any other status string sends what 1.
						this.activity.handler.sendEmptyMessage(0);
					} else {
						this.activity.handler.sendEmptyMessage(1);
					}
				} else {
					this.activity.handler.sendEmptyMessage(1);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				this.activity.handler.sendEmptyMessage(1);
			}
		} else {
			this.activity.handler.sendEmptyMessage(1);
		}
	}
}
