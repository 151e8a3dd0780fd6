/*
 * Dialog button listener for DialogHandler. It closes the dialog, resets the preview, re-enables
 * locateButton and resets recording, then hides viewPager. These are the same steps as
 * ConfirmResetClickListener, except that the preview is reset before recording.
 */
package com.ixtavex.chinaweather.camera;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissRetryClickListener implements View.OnClickListener {
    final DialogHandler holder;
    private final AbsDialog dialog;

    DismissRetryClickListener(DialogHandler holder, AbsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        this.holder.activity.resetPreview();
        this.holder.activity.locateButton.setClickable(true);
        this.holder.activity.resetRecording();
        this.holder.activity.viewPager.setVisibility(8);
    }
}
