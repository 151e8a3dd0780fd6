/*
 * Button listener for the share-result dialog built by ShareClickListener; a click cancels that
 * AbsDialog, which is otherwise set not cancelable.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class ShareDialogCloseListener implements
    View.OnClickListener {

  final ShareClickListener owner;
  private final AbsDialog dialog;

  ShareDialogCloseListener(ShareClickListener owner,
      AbsDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;

  }

  @Override
  public final void onClick(View v) {
    dialog.cancel();
  }
}
