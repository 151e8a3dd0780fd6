/*
 * Puts the service grid into edit mode when the drag grid reports delete mode. The edit button is
 * relabelled to "完成" (done).
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.view.DragGridView;

final class DeleteModeListener implements DragGridView.DeleListener {

	final MyServiceActivity2 activity;

	DeleteModeListener(MyServiceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFlag(boolean flag) {
		activity.editButton.setText("完成");
		activity.editMode = true;
	}

}
