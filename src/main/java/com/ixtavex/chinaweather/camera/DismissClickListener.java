/*
 * Click listener that only dismisses its dialog; CameraUiHandler attaches it to the single button
 * of the recording-time limit dialog.
 */
package com.ixtavex.chinaweather.camera;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissClickListener implements View.OnClickListener {
    final CameraUiHandler handler;
    private final AbsDialog dialog;

    DismissClickListener(CameraUiHandler handler, AbsDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
