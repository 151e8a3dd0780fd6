package com.ixtavex.chinaweather.sync;

import android.os.Handler;

import cn.com.dallanor.api.HistoryWeatherAsyncTask;

import com.ixtavex.chinaweather.bean.HistoryWeather;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更新历史天气数据
 */
final class HistoryWeatherSyncTask extends
		HistoryWeatherAsyncTask {

	final HistoryWeatherSyncer owner;
	private final Handler handler;
	private final String areaId;

	HistoryWeatherSyncTask(HistoryWeatherSyncer hw, String areaId) {
		super();
		this.owner = hw;
		// The handler is always null here, so the success and failure signals are never sent.
		this.handler = null;
		this.areaId = areaId;
	}

	@Override
	protected final void onPostExecute(final String value) {
		// A null result means the fetch failed; nothing is written.
		if (value == null) {
			if (handler != null)
				handler.sendEmptyMessage(0);// 同步失败发送
			return;
		}
		try {
			List<HistoryWeather> dataList = null;
			if (value == null || value.indexOf("{") < 0)
				dataList = null;
			else {
				JSONObject jsonObject = new JSONObject(value);
				dataList = new ArrayList<HistoryWeather>();
				// getJSONObject throws when "q" is missing, so the null check below never applies;
				// the catch only logs the error.
				JSONObject joq = jsonObject.getJSONObject("q");
				if (joq != null) {
					HistoryWeather weather = new HistoryWeather();
					// The area comes from the owner, so a later fetchHistory on the same owner can
					// change it before this runs.
					weather.setArea_id(owner.areaId);
					weather.setQ1(StringUtil.toString(joq.opt("q1")));
					weather.setQ2(StringUtil.toString(joq.opt("q2")));
					weather.setQ3(StringUtil.toString(joq.opt("q3")));
					weather.setQ4(StringUtil.toString(joq.opt("q4")));
					weather.setQ5(StringUtil.toString(joq.opt("q5")));
					weather.setQ6(StringUtil.toString(joq.opt("q6")));
					weather.setQ7(StringUtil.toString(joq.opt("q7")));
					weather.setQ8(StringUtil.toString(joq.opt("q8")));
					weather.setQ9(StringUtil.toString(joq.opt("q9")));
					dataList.add(weather);
				}
				if (dataList != null && dataList.size() > 0) {
					// The single record holding fields q1 to q9 is passed to the DAO.
					owner.dao.changeInfo(dataList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 同步成功发送
		if (handler != null)
			handler.sendEmptyMessage(1);
	}

}
