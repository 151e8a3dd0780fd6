/*
 * Row click handler for WeatherListAdapter2. It uses the adapter's operating flag to drop clicks
 * while it runs. When the clicked row's area id differs from the configured current city, it makes
 * that city current, redraws the list, saves it as the focus city, and after a successful save
 * sends message 107 to the adapter's handler.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;

/**
 * 点击列表回调
 */
final class LiveInfoClickListener implements View.OnClickListener {
	final WeatherListAdapter2 adapter;
	private final int position;

	LiveInfoClickListener(WeatherListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.operating) {
			return;
		}
		adapter.operating = true;

		// Clicking the city that is already current does nothing except set the flag and clear it
		// again.
		if (!((LiveInfo) adapter.liveInfos.get(position)).getArea_id()
				.equals(Config.getInstance().getCurrentCity())) {
			Config.getInstance().setCurrentCity(
					((LiveInfo) adapter.liveInfos.get(position)).getArea_id());
			adapter.notifyDataSetChanged();
			// set focus
			if (adapter.app.getGeoDAO().saveFocusCity(
					((LiveInfo) adapter.liveInfos.get(position)).getArea_id(), true)) {
				// set success
				adapter.handler.sendEmptyMessage(107);
			}
		}
		adapter.operating = false;
	}
}
