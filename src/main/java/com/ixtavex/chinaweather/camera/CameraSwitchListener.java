/*
 * Switches the camera preview between camera id 1 and id 0. The choice follows flashCheckBox, not
 * the button that fired. The view is set GONE (8) before setCameraId and VISIBLE (0) after.
 */
package com.ixtavex.chinaweather.camera;

import android.hardware.Camera;
import android.widget.CompoundButton;

final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CameraActivity activity;

    CameraSwitchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads flashCheckBox's state instead of the isChecked argument.
        if (this.activity.flashCheckBox.isChecked()) {
            // only switch when the device has both a back and a front camera
            if (Camera.getNumberOfCameras() == 2) {
                this.activity.cameraView.setVisibility(8);
                this.activity.cameraView.setCameraId(1);
                this.activity.cameraView.setVisibility(0);
                return;
            }
            // With any camera count other than two, checking the box leaves the current camera as
            // it is.
            return;
        }
        this.activity.cameraView.setVisibility(8);
        this.activity.cameraView.setCameraId(0);
        this.activity.cameraView.setVisibility(0);
    }
}
