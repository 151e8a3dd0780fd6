/*
 * Autofocus callback that ignores the result, so the focus outcome never affects capture.
 */
package com.ixtavex.chinaweather.camera.view;

import android.hardware.Camera;

final class FocusListener implements Camera.AutoFocusCallback {
	final CameraView view;

	FocusListener(CameraView view) {
		this.view = view;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		
	}
}
