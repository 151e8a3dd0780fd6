/*
 * Click handler that closes the AboutActivity it was built with by calling finish on it when its
 * view is tapped.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
