/*
 * Leaves edit mode when the header is tapped after a logged-in refresh: the flag is cleared, the
 * button reads "编辑" (edit), and the grid gets a fresh adapter.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.adapter.ServiceAdapter2;

final class EditModeButtonListener implements View.OnClickListener {
	final MyServiceHandler handler;
	
	EditModeButtonListener(MyServiceHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.activity.editMode = false; 
		handler.activity.editButton.setText("编辑");
		// The adapter is rebuilt only if one exists. Passing editMode, which is now false, makes
		// the new adapter draw the grid without edit controls.
		if (handler.activity.serviceAdapter != null) {
			handler.activity.serviceAdapter = new ServiceAdapter2(
					handler.activity, handler.activity.services, handler.activity.editMode);
			handler.activity.serviceGrid.setAdapter(handler.activity.serviceAdapter);
		}
	}
}
