/*
 * Background thread that deletes the file at CameraSettings.photoPath when that path is set and
 * names an existing regular file. Directories and missing paths are left alone, and the result of
 * delete is not checked.
 */
package com.ixtavex.chinaweather.camera;

import com.ixtavex.chinaweather.camera.util.CameraSettings;

import java.io.File;

final class DeleteFileThread extends Thread {
    final CameraActivity activity;

    DeleteFileThread(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (CameraSettings.photoPath != null) {
            String tmpStr = CameraSettings.photoPath;
            File cameraDir = new File(tmpStr);
            if (cameraDir.isFile() && cameraDir.exists()) {
                cameraDir.delete();
            }
        }
    }
}
