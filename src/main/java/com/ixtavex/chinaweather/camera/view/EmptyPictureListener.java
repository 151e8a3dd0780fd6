/*
 * Raw-image callback for takePicture that ignores its data; only the JPEG callback saves.
 */
package com.ixtavex.chinaweather.camera.view;

import android.hardware.Camera;

final class EmptyPictureListener implements Camera.PictureCallback {
	final CameraView view;

	EmptyPictureListener(CameraView view) {
		this.view = view;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		
	}
}
