/*
 * Refreshes the city services screen on broadcasts: a service change reloads the services and the
 * title, while either update action only redraws the adapter. Each action is tested separately.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CityServiceReceiver extends BroadcastReceiver {
	final CityServiceActivity1 activity;
	
	CityServiceReceiver(CityServiceActivity1 activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("CHANGESERVICE_SUCCESS")) {
			activity.loadServices();
			activity.updateTitle();
		}
		if (intent.getAction().equals("MYSERVICE_UPDATEACTION")) {
			activity.refreshAdapter();
		}
		if (intent.getAction().equals("UPDATEACTION")) {
			activity.refreshAdapter();
		}
	}
}
