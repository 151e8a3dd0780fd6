package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * Button listener that cancels the given dialog.
 */
final class DialogCancelListener3 implements
    View.OnClickListener {

  final WeatherActivity activity;
  private final AbsDialog dialog;

  DialogCancelListener3(WeatherActivity activity, AbsDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Cancels the dialog so its cancel listeners fire.
    dialog.cancel();
  }

}
