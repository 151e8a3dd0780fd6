package com.ixtavex.chinaweather.camera;

import android.widget.CompoundButton;

/**
 * Mute checked selects flash mode 1 (torch), otherwise 0; the view is hidden and shown again so it
 * reinitializes.
 */
final class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CameraActivity activity;

    ModeCheckedListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.activity.muteCheckBox.isChecked()) {
            this.activity.cameraView.setVisibility(8);
            this.activity.cameraView.setFlashMode(1);
            this.activity.cameraView.setVisibility(0);
            return;
        }
        this.activity.cameraView.setVisibility(8);
        this.activity.cameraView.setFlashMode(0);
        this.activity.cameraView.setVisibility(0);
    }
}
