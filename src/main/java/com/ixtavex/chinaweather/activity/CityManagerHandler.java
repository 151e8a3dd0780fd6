/*
 * Reacts to messages from the city manager screen. Message 107 marks the list changed, reloads and
 * re-syncs the cities, and refreshes the adapter, leaving edit mode and resetting the button when
 * at most one city remains. Every message, 107 or not, then rebuilds the notification.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;

import com.ixtavex.chinaweather.util.NotificationUtil;

final class CityManagerHandler extends Handler {
	final CityManagerActivity activity;
	
	CityManagerHandler(CityManagerActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 107) { // update City list view
			activity.markChanged();
			activity.loadCities();
			activity.syncBookedCities();

			if(activity.liveInfos.size() > 1) {
				activity.cityAdapter.editMode = true;
				activity.cityAdapter.setData(activity.liveInfos);
			} else {
				activity.cityAdapter.editMode = false;
				activity.editButton.setText("编辑");
				activity.editMode = false;
				activity.cityAdapter.setData(activity.liveInfos);
			}
			activity.cityAdapter.notifyDataSetChanged();
		}
		new NotificationUtil(activity.app)
		.addNotification(activity);
	}
}
