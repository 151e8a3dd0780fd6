/*
 * Writes a capture's JPEG bytes to a file named by the current millisecond time under the
 * configured root and folder, stores that path in CameraSettings.photoPath, then sends the view's
 * handler a message with what 0 and the camera id.
 */
package com.ixtavex.chinaweather.camera.view;

import android.hardware.Camera;
import android.os.Message;

import com.ixtavex.chinaweather.camera.util.CameraSettings;

import java.io.File;
import java.io.FileOutputStream;

final class SavePictureListener implements Camera.PictureCallback {
	final CameraView view;
	SavePictureListener(CameraView view) {
		this.view = view;
	}
	/**
	 * 
	 * 保存图片
	 */
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		try {
			File localFile1 = new File(CameraSettings.rootPath);
			// The root folder and then the subfolder are each created when missing.
			if (!localFile1.exists()) {
				localFile1.mkdir();
			}
			// The path is plain concatenation, so rootPath and folderName must carry their own
			// separators for the file to land inside the folder.
			File localFile2 = new File(CameraSettings.rootPath+CameraSettings.folderName);
			if (!localFile2.exists())
				localFile2.mkdir();
			long l = System.currentTimeMillis();
			File localFile3 = new File((CameraSettings.rootPath+CameraSettings.folderName)+ l + ".jpg");
			CameraSettings.photoPath=(CameraSettings.rootPath+CameraSettings.folderName)+ l + ".jpg";
			FileOutputStream localFileOutputStream = new FileOutputStream(
					localFile3);
			localFileOutputStream.write(data, 0, data.length);
			localFileOutputStream.flush();
			localFileOutputStream.close();
			Message localMessage = new Message();
			localMessage.what = 0;
			localMessage.obj = Integer.valueOf(view.getCameraId());
			// Sent only after the file is written; any failure, a null handler included, is
			// printed and no message is sent.
			view.handler.sendMessage(localMessage);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
