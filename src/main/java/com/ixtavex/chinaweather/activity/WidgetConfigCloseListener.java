/*
 * Click handler that closes the widget configuration screen by finishing its activity.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class WidgetConfigCloseListener implements View.OnClickListener {
	final WidgetConfigActivity activity;
	
	WidgetConfigCloseListener(WidgetConfigActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
