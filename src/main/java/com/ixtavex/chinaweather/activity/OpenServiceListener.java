/*
 * Click handler for a custom-service dialog: it cancels the dialog, then asks the activity's
 * Application to open the service URL, passing the service name too.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class OpenServiceListener implements View.OnClickListener {
	final CityServiceActivity1 activity;

	private final AbsDialog dialog;

	private final CustomServiceData data;

	OpenServiceListener(CityServiceActivity1 activity,
			AbsDialog dialog, CustomServiceData data) {
		this.activity = activity;
		this.dialog = dialog;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is cancelled first, so it is already closed when openUri starts navigating
		// away.
		this.dialog.cancel();
		activity.application.openUri(activity,
				data.getInfo().getUrl(), this.data.getServiceName());
	}
}
