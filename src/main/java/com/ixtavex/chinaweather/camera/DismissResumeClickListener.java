/*
 * Dialog button listener for DialogHandler. It closes the dialog, resets the preview, re-enables
 * locateButton and resets recording. Unlike DismissRetryClickListener, it leaves the viewPager's
 * visibility as it is.
 */
package com.ixtavex.chinaweather.camera;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissResumeClickListener implements View.OnClickListener {
    final DialogHandler holder;
    private final AbsDialog dialog;

    DismissResumeClickListener(DialogHandler holder, AbsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.holder.activity.resetPreview();
        this.holder.activity.locateButton.setClickable(true);
        this.holder.activity.resetRecording();
    }
}
