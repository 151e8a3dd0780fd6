/*
 * Posts user feedback through the library async task and maps the reply onto the activity handler:
 * a JSON status of SUCCESS sends 0, and any other status sends 1.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;

import cn.com.dallanor.api.FeedBackAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈任务
 * Class <code>FeedBackTask</code>
 */
final class FeedBackTask extends FeedBackAsyncTask {
	
	/** Field <code>activity</code> */
	final UserFeedBackActivity activity;
	
	/**
	 * Constructs a new <code>FeedBackTask</code>.
	 * @param userFeedBackActivity activity
	 * @param context ctx
	 */
	FeedBackTask(UserFeedBackActivity userFeedBackActivity,
			Context context) {
		super(context);
		activity = userFeedBackActivity;
	}
	
	@Override
	protected final void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				// A missing or null status counts as failure, so {"status":"FAIL"} and {} both
				// send 1.
				if(!json.isNull("status") && json.getString("status").equals("SUCCESS")) {
					activity.handler.sendEmptyMessage(0);
				}else {
					activity.handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				// A null result or unparsable JSON sends no message, so the spinner has to be
				// hidden here instead of in FeedBackHandler.
				activity.progressBar.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}else {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
