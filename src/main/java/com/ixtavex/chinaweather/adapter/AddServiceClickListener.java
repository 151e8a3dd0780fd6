/*
 * Opens the custom-add screen when the add button in the service list footer is tapped, starting
 * it from the context held by the owning ServiceAdapter2.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.activity.CustomAddActivity1;

final class AddServiceClickListener implements View.OnClickListener {
	final ServiceAdapter2 adapter;

	AddServiceClickListener(ServiceAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(adapter.context3, CustomAddActivity1.class);
		adapter.context3.startActivity(i);
	}
}
