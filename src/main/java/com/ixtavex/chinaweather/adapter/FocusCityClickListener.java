/*
 * Makes the tapped row's city the current city when it is not already: it updates Config, stores
 * the area id through the adapter's preferences, redraws the list, records the focus city through
 * the GeoDAO and, if that save returns true, posts message 107 to the adapter's handler.
 */
package com.ixtavex.chinaweather.adapter;

import android.util.Log;
import android.view.View;

import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;

final class FocusCityClickListener implements View.OnClickListener
{
	final WeatherListAdapter2 adapter;
	private final int position;
	FocusCityClickListener(WeatherListAdapter2 adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v)
	{
		// The whole action is skipped while another row action holds the adapter's shared
		// operating flag, and tapping the city that is already current changes nothing.
		if (!adapter.operating)
		{
			adapter.operating = true;
			if (!((LiveInfo)(adapter.liveInfos.get(position))).getArea_id().equals(Config.getInstance().getCurrentCity()))
			{
				Config.getInstance().setCurrentCity(((LiveInfo)(adapter.liveInfos.get(position))).getArea_id());
				adapter.saveAreaId(((LiveInfo)(adapter.liveInfos.get(position))).getArea_id());
				adapter.notifyDataSetChanged();
				boolean change = adapter.app.getGeoDAO().saveFocusCity(((LiveInfo)(adapter.liveInfos.get(position))).getArea_id(), true);
				Log.e("change", change+"");
				if (change)
				{
					adapter.handler.sendEmptyMessage(107);
				}
			}
			adapter.operating = false;
		}
	}
}
