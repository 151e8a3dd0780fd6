/*
 * Built for one dialog and the service it offers; on click it cancels that dialog and asks the
 * application to open the service's URL, passing the service name along.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class CityServiceDialogClickListener implements View.OnClickListener {
	final CityServiceActivity1 activity;
	private final AbsDialog dialog;
	private final CustomServiceData serviceData;
	
	CityServiceDialogClickListener(CityServiceActivity1 activity1, AbsDialog dialog1, CustomServiceData serviceData1) {
		this.activity = activity1;
		this.dialog = dialog1;
		this.serviceData = serviceData1;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		activity.application.openUri(activity, serviceData.getInfo()
				.getUrl(), serviceData.getServiceName());
	}
}
