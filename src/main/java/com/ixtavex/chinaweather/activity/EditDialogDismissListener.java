/*
 * Click listener whose only effect is dismissing the EditDialog it was built with, so each
 * instance serves one dialog.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.EditDialog;

final class EditDialogDismissListener implements
    View.OnClickListener {

  final WeatherActivity activity;
  private final EditDialog dialog;

  EditDialogDismissListener(
      WeatherActivity activity, EditDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();

  }

}
