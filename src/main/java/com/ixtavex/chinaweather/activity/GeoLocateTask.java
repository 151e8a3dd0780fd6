/*
 * Finishes a location lookup: "error" shows a failure toast, otherwise the result supplies a city
 * id and name, which are then added.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.GeoAsyncTask;

final class GeoLocateTask extends GeoAsyncTask {
	final CityAddActivity activity;
	
	GeoLocateTask(CityAddActivity activity1, Context context) {
		super(context);
		this.activity = activity1;
	}

	@Override
	protected final void onPostExecute(String result) {
		if (result.equals("error")) {
			Toast.makeText(activity, "当前城市定位失败", Toast.LENGTH_SHORT).show();
		} else {
			// Split on a literal plus: for "a+b+c" the id is b and the name is c.
			String[] resultSub = result.split("\\+");
			activity.selectedCity = resultSub[1];
			activity.selectedCityName = resultSub[2];
			activity.addSelectedCity();
		}
	}
}
