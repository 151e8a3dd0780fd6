/*
 * Confirms an unsubscribe. It closes the dialog, resets Config's current city to null when the
 * removed row is that city, and asks the application to delete the city's data with the adapter's
 * preferences, passing an UnsubscribeResultHandler that triggers a list refresh.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;

final class UnsubscribeConfirmListener implements View.OnClickListener
{
	final UnsubscribeCityClickListener parent;
	private final AlertDialog dialog;
	private final int position;
	UnsubscribeConfirmListener(UnsubscribeCityClickListener parent, AlertDialog dialog, int position)
	{
		this.parent = parent;
		this.dialog = dialog;
		this.position = position;
	}
	@Override
	public final void onClick(View v)
	{
		dialog.cancel();
		//删除的城市为当前城市时清除当前城市
		if (((LiveInfo)(parent.adapter.liveInfos.get(position))).getArea_id().equals(Config.getInstance().getCurrentCity()))
			Config.getInstance().setCurrentCity(null);
		parent.adapter.app.deleteCityData(parent.adapter.prefs,((LiveInfo)(parent.adapter.liveInfos.get(position))).getArea_id(), new UnsubscribeResultHandler(this));
		// The operating flag is released as soon as the delete has been requested.
		parent.adapter.operating = false;
	}
}
