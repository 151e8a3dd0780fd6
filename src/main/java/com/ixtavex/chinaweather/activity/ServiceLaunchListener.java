/*
 * Opens a service from its dialog. The dialog is cancelled first, then the service's URL and
 * display name go to the app's openUri with the activity as context.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ServiceLaunchListener implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	private final CustomServiceData serviceData;

	ServiceLaunchListener(MyServiceActivity2 activity, AbsDialog dialog,
			CustomServiceData service) {
		this.activity = activity;
		this.dialog = dialog;
		this.serviceData = service;
	}

	public void onClick(View v) {
		dialog.cancel();

		// getInfo() must be non-null here, because its URL is read directly.
		String url = serviceData.getInfo().getUrl();
		this.activity.app
				.openUri(activity, url, serviceData.getServiceName());
	}

}
