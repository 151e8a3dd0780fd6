/*
 * Shutter callback passed to takePicture; it does nothing when the shutter fires.
 */
package com.ixtavex.chinaweather.camera.view;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {
	final CameraView view;

	ShutterListener(CameraView view) {
		this.view = view;
	}

	@Override
	public final void onShutter() {

	}

}
