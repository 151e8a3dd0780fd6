/*
 * Handles the dialog button that leads to manual city selection: it cancels the dialog, opens
 * SplashCityActivity from the splash activity held by the handler, then finishes that splash
 * activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class CityChoiceClickListener implements View.OnClickListener {

    CityChoiceClickListener(SplashMessageHandler handler, AbsDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    final SplashMessageHandler handler;
    private final AbsDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        Intent intent = new Intent(handler.activity, SplashCityActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
