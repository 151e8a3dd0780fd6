/*
 * Handles OK in the full-list unsubscribe dialog. It closes the dialog, resets Config's current
 * city to null when the removed city is current, and asks the application to delete that city's
 * data, passing an UnsubscribeDialogResultHandler that refreshes the list when it receives message
 * 1.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;

final class UnsubscribeDialogConfirmListener implements View.OnClickListener
{
	final UnsubscribeDialogClickListener parent;
	private final AlertDialog dialog;
	private final int position;
	UnsubscribeDialogConfirmListener(UnsubscribeDialogClickListener parent, AlertDialog dialog, int position)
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
		parent.adapter.app.deleteCityData(parent.adapter.prefs,((LiveInfo)(parent.adapter.liveInfos.get(position))).getArea_id(), new UnsubscribeDialogResultHandler(this));
		parent.adapter.operating = false;
	}
}
