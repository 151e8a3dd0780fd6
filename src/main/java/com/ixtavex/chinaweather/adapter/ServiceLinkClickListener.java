/*
 * Click listener for a service dialog: it cancels the dialog, then asks the Application to open
 * the service's info URL under the service name, using the context of the adapter reached through
 * the outer SubscribeClickListener. getApplicationContext must return the Application subclass or
 * the cast fails.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ServiceLinkClickListener implements View.OnClickListener {
	private final AbsDialog dialog;
	final SubscribeClickListener outer;
	private final CustomServiceData serviceData;

	ServiceLinkClickListener(SubscribeClickListener subscribecliicklistener,
			AbsDialog absdialog, CustomServiceData customservicedata) {
		outer = subscribecliicklistener;
		dialog = absdialog;
		serviceData = customservicedata;
	}

	public final void onClick(View view) {
		dialog.cancel();
		((Application) outer.adapter.context.getApplicationContext())
				.openUri(outer.adapter.context, serviceData.getInfo().getUrl(),
						serviceData.getServiceName());
	}
}
