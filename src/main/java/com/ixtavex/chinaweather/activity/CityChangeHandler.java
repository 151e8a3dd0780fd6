/*
 * Handles location-result messages for a WeatherActivity and decides what happens next. On 201 it
 * ends locating and posts the delayed task. On 202 it syncs the current city and starts weather
 * and history fetches for activity.city. It may then open a dialog offering the located city,
 * whose buttons lead to CityChangeCancelListener or ProvinceChangeListener.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;

import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class CityChangeHandler extends Handler {

	final WeatherActivity activity;

	CityChangeHandler(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Any exception in either case is printed and swallowed, so the handler itself keeps
		// running.
		try {
			switch (msg.what) {
			case 201:
				activity.locating = false;
				WeatherActivity
						.postDelayedTask(activity);
				break;
			case 202:
				activity.locating = false;
				WeatherActivity.syncCurrentCity(activity);
				WeatherSyncer weatherSyncer = new WeatherSyncer(activity);
				weatherSyncer.startUpdate(activity.city);
				
				HistoryWeatherSyncer historyWeatherSyncer = new HistoryWeatherSyncer(activity);
				historyWeatherSyncer.fetchHistory(activity.city);
				
				// The dialog appears only when the located city differs from the stored location
				// name, its id starts with "101", and the sub list holds fewer than 9 entries;
				// otherwise the flow continues at once. An id shorter than 3 characters throws
				// here and lands in the catch.
				if (!activity.city.equals(activity.app
						.getLocationName())
						&& activity.city.substring(0, 3).equals("101")
						&& activity.geoDAO.getSubList().size() < 9) {

					// Stores the first five characters as the province, e.g. "101010100" gives
					// "10101". Both values are committed before the dialog opens, so they are kept
					// whichever button is pressed.
					activity.preferencesEditor.putString("PLACE_CURR_PROVINCE",
							activity.city.substring(0, 5));
					activity.preferencesEditor.putString("PLACE_CURR_CITY", activity.city);
					activity.preferencesEditor.commit();
					final AbsDialog dialog = new AbsDialog(activity);
					dialog.show();
					dialog.setCancelable(false);
					dialog.isCloseActivity(true);
					dialog.setTitleText("您当前所在城市为");
					dialog.setContentText(activity.district);
					dialog.setContentExtraText("是否显示该城市天气并添加至订阅城市列表中?");
					dialog.setNegativeBtn("取消",
							new CityChangeCancelListener(CityChangeHandler.this, dialog));
					dialog.setPositiveBtn("是",
							new ProvinceChangeListener(CityChangeHandler.this, dialog));
				} else {
					WeatherActivity
							.postDelayedTask(activity);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
