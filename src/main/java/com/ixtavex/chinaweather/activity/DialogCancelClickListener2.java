package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * The dialog's cancel button. Like the share options it calls setExitPending, which allows the
 * share dialog again.
 */
final class DialogCancelClickListener2 implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    DialogCancelClickListener2(WeatherMessageHandler paramWeatherMessageHandler, AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherActivity.setExitPending(this.parent.activity);
        this.dialog.cancel();
    }
}
