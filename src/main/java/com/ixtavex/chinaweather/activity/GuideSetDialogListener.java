/*
 * Handles the confirm button of the push service dialog. The dialog is dismissed first, and then
 * the activity saves the user's selection.
 */
package com.ixtavex.chinaweather.activity;

import android.content.DialogInterface;

/**
 *  信息推送服务确认按钮点击事件
 */
final class GuideSetDialogListener implements DialogInterface.OnClickListener {
    final GuideSetActivity activity;
    
    GuideSetDialogListener(final GuideSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.activity.saveSelection();
    }
}
