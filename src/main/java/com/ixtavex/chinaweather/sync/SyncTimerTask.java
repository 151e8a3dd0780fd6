package com.ixtavex.chinaweather.sync;

import android.content.Context;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.L;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;
import java.util.TimerTask;

/**
 * 同步天气Task
 */
final class SyncTimerTask extends TimerTask {

	final SyncTimerService service;
	
	SyncTimerTask(SyncTimerService service){
		this.service = service;
	}
	
	@Override
	public final void run() {
		// Runs on the Timer thread, not the main thread.
		Context context = service.getApplicationContext();
		List<GeoInfo> geoInfoList = ((Application)context.
				getApplicationContext()).getGeoDAO().getSubList();
		if(!StringUtil.isEmpty(geoInfoList)){
			for(GeoInfo geoInfo : geoInfoList){
				// A new syncer is started for each saved city; an empty list skips the update.
				new WeatherSyncer(context).startUpdate(geoInfo.getArea_id());
			}
		}
		L.i(SyncTimerService.class.getSimpleName(), "同步天气");
	}

}
