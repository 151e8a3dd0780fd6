/*
 * Confirm button of a DialogHandler dialog. It closes the dialog, then resets recording before the
 * preview. It makes locateButton clickable again so a new location request can start, and it hides
 * the page pager.
 */
package com.ixtavex.chinaweather.camera;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class ConfirmResetClickListener implements View.OnClickListener {
    final DialogHandler holder;
    private final AbsDialog dialog;

    ConfirmResetClickListener(DialogHandler holder, AbsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.holder.activity.resetRecording();
        this.holder.activity.resetPreview();
        this.holder.activity.locateButton.setClickable(true);
        this.holder.activity.viewPager.setVisibility(8);
    }
}
