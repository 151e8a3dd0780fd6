/*
 * Main-thread Handler that moves CameraActivity between its capture and preview layouts by message
 * code. Code 0 shows the captured photo from CameraSettings.photoPath. Code 2 returns to capture
 * unless reedit is set. Code 55 dismisses the progress dialog and publishes the photo. Code 100
 * stops recording, hides the record controls and shows a blocking dialog about the recording time
 * limit.
 */
package com.ixtavex.chinaweather.camera;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixtavex.chinaweather.camera.util.CameraSettings;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class CameraUiHandler extends Handler {
    final CameraActivity activity;

    CameraUiHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.captureLayout.setVisibility(8);
                this.activity.previewLayout.setVisibility(0);
                this.activity.cancelImage.setVisibility(0);
                int cameraId = this.activity.cameraView.getCameraId();
                if (this.activity.orientation == 0) {
                    if (cameraId == 0) {
                        new BitmapDrawable(this.activity.getRotatedPhoto(CameraSettings.photoPath, 90, cameraId));
                    } else {
                        new BitmapDrawable(this.activity.getRotatedPhoto(CameraSettings.photoPath, -90, cameraId));
                    }
                    // Only in orientation 0 is the preview cropped to fill its bounds; other
                    // orientations keep the ImageView's existing scale type.
                    this.activity.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The null check lets this message arrive before progressDialog has been created.
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // The bitmap shown is decoded with rotation 0 for the camera id read above.
                this.activity.previewImage.setImageBitmap(this.activity.getRotatedPhoto(CameraSettings.photoPath, 0, cameraId));
                return;
            case 2:
                this.activity.captureLayout.setVisibility(0);
                this.activity.previewLayout.setVisibility(8);
                // With reedit set, the capture layout is hidden again and the earlier preview
                // stays on screen.
                if (this.activity.reedit) {
                    this.activity.captureLayout.setVisibility(8);
                    this.activity.previewLayout.setVisibility(0);
                    this.activity.cancelImage.setVisibility(0);
                    return;
                }
                return;
            // Sent by RecordTimerThread about one second after a recording of at least two seconds
            // ends.
            case 55:
                this.activity.progressDialog.dismiss();
                this.activity.publishPhoto();
                return;
            case 100:
                CameraActivity.stopRecording();
                this.activity.stopButton.setVisibility(8);
                this.activity.recordLayout.setVisibility(8);
                // The dialog cannot be cancelled and has isCloseActivity(true) set. Its text says
                // recordings may not exceed five minutes. Its single button only dismisses it,
                // through DismissClickListener.
                AbsDialog dialog = new AbsDialog(this.activity);
                dialog.show();
                dialog.setCancelable(false);
                dialog.isCloseActivity(true);
                dialog.setContentText("提示!");
                dialog.setContentExtraText("录音时间不可超过五分钟");
                dialog.setSinglBtn("确定", new DismissClickListener(this, dialog));
                return;
            default:
                return;
        }
    }
}
