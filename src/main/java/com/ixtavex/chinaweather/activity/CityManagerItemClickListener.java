/*
 * Handles taps in the city list. It first takes the adapter out of edit mode, then either opens
 * the add-city screen from the trailing slot or broadcasts which city to view and closes the
 * manager.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class CityManagerItemClickListener implements
AdapterView.OnItemClickListener {
	final CityManagerActivity activity;
	
	CityManagerItemClickListener(CityManagerActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cityAdapter.editMode = false;
		activity.cityAdapter.notifyDataSetChanged();
		if (activity.canAddCity) {
			// The slot one past the last city is the add entry, reachable only while canAddCity is
			// true; at nine or more cities a limit toast shows instead.
			if (position == activity.liveInfos.size()) {
				if (activity.liveInfos.size() >= 9) {
					Toast.makeText(activity.app,
									"你添加的城市已达到上限", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent addIntent = new Intent(
							activity,
							CityAddActivity.class);
					addIntent.putExtra("from", "fromCityList");
					activity.startActivityForResult(
							addIntent,
							1);
				}
			} else {
				// The broadcast position is one-based, so the first row is sent as 1;
				// unregistering is guarded because Android throws for a receiver that is not
				// registered.
				activity.sendBroadcastAction("SEEDETAIL", position + 1);
				if(activity.receiverRegistered) {
					activity.unregisterReceiver(activity.updateReceiver);
				}
				activity.clearReceiverRegistered();
				activity.finish();
			}
		} else {
			activity.sendBroadcastAction("SEEDETAIL", position + 1);
			if(activity.receiverRegistered) {
				activity.unregisterReceiver(activity.updateReceiver);
			}
			activity.clearReceiverRegistered();
			activity.finish();
		}
	}
}
