/*
 * Opens a custom service chosen from a dialog. The dialog is closed first, then the service's URL
 * and name are passed to the app's openUri with the activity as context.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class CustomServiceOpenListener implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	private final CustomServiceData serviceData;

	CustomServiceOpenListener(MyServiceActivity2 activity, AbsDialog dialog,
			CustomServiceData clickData) {
		this.activity = activity;
		this.dialog = dialog;
		serviceData = clickData;
	}

	public void onClick(View v) {
		// Cancel before opening, so the dialog does not remain over whatever openUri shows.
		dialog.cancel();

		String url = serviceData.getInfo().getUrl();
		this.activity.app.openUri(activity, url, serviceData.getServiceName());
	}

}
