/*
 * Cancel button handler for an AlertDialog: it cancels the dialog and then clears the operating
 * flag on the adapter reached through the unsubscribe listener, so that adapter accepts its next
 * operation.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消
 */
final class DialogDismissListener implements View.OnClickListener {
    final UnsubscribeDialogClickListener listener;
    private final AlertDialog dialog;

    DialogDismissListener(UnsubscribeDialogClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        listener.adapter.operating = false;
    }
}
