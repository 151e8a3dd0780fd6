package com.ixtavex.chinaweather.sync;

import android.content.Context;

import cn.com.dallanor.constants.Constants.Language;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.dao.HistoryWeatherDAO;
import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 历史天气数据同步
 */
public final class HistoryWeatherSyncer {

	private Context context;
	private Application application = null;
	HistoryWeatherDAO dao;
	String areaId;

	public HistoryWeatherSyncer(Context context) {
		this.context = context;
		this.application = (Application) context.getApplicationContext();
		this.dao = this.application.getHistoryWeatherDAO();
	}

	/**
	 * Throws when area_id is empty; otherwise it starts an asynchronous Chinese-language history
	 * fetch.
	 */
	public final void fetchHistory(String area_id) {
		if (StringUtil.isEmpty(area_id)) {
			// 当前城市的areaId
			throw new NullPointerException("Parm area_id Is Null !!!");
		}
		// Stored so the task can tag the parsed record with the city.
		areaId = area_id;
		new HistoryWeatherSyncTask(this, area_id).execute(area_id,
				Language.ZH_CN);
	}
}
