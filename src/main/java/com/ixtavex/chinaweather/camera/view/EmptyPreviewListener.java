/*
 * Preview-frame callback set in surfaceCreated that discards every frame.
 */
package com.ixtavex.chinaweather.camera.view;

import android.hardware.Camera;

final class EmptyPreviewListener implements Camera.PreviewCallback {
	final CameraView view;
	EmptyPreviewListener(CameraView view) {
		this.view = view;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		
	}
}
