/*
 * Restarts preview and autofocus on the CameraView, run 1500 ms after takePicture through a
 * Handler.
 */
package com.ixtavex.chinaweather.camera.view;

final class PreviewRestartTask implements Runnable {
	final CameraView view;
	PreviewRestartTask(CameraView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Any exception is swallowed, such as a NullPointerException when the surface was
		// destroyed and camera nulled before this ran.
		try {
			view.camera.startPreview();
			view.camera.autoFocus(view.focusListener);
		} 
		catch (Exception localException) {}
	}
}
