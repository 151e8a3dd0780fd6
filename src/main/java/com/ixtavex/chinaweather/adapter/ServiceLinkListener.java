/*
 * On click, cancels the given dialog and then has the Application open the URL from the service's
 * info with the service name as title, using the adapter context held by the outer
 * SubscribeClickListener. The application context must be the Application subclass for the cast to
 * succeed.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ServiceLinkListener implements View.OnClickListener {
	private final AbsDialog dialog;
	final SubscribeClickListener outer;
	private final CustomServiceData serviceData;

	ServiceLinkListener(SubscribeClickListener subscribecliicklistener,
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
