/*
 * Long-pressing a row enters edit mode only when more than one city is listed, handing the adapter
 * the activity and its handler first.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

final class CityManagerLongClickListener implements
AdapterView.OnItemLongClickListener {
	final CityManagerActivity activity;
	
	CityManagerLongClickListener(CityManagerActivity activity1) {
		this.activity = activity1;
	}

	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.liveInfos.size() > 1) {
			activity.cityAdapter.editMode = true;
			activity.cityAdapter.activity = activity;
			activity.cityAdapter.handler = activity.handler;
			activity.cityAdapter.notifyDataSetChanged();
			activity.editButton.setText("完成");
			activity.editMode = true;
		}
		// Returning true consumes the long press even when nothing changed, so it is not also
		// treated as a click.
		return true;
	}
}
