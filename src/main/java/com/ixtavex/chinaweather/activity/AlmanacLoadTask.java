/*
 * Handles the finished almanac load on the UI thread, switching the calendar screen either to a
 * network-error message or to its content with the returned JSON.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;

import cn.com.dallanor.api.AlmanacAsyncTask;

import com.ixtavex.chinaweather.util.StringUtil;

final class AlmanacLoadTask extends AlmanacAsyncTask {
	final CalActivity activity;

	AlmanacLoadTask(CalActivity activity1, Context context) {
		super(context);
		this.activity = activity1;
	}
	
	@Override
	protected final void onPostExecute(String jsonString) {
		// Only the exact text "error" takes the failure path; any other result, even an empty
		// string, is shown.
		if (!StringUtil.isEmpty(jsonString) && jsonString.equals("error")) {
			activity.progressBar.setVisibility(View.GONE);
			activity.statusView
					.setText("数据加载失败,请检测网络");
		} else {
			activity.showContent();
			activity.showWeatherJson(jsonString);
		}
	}
}
