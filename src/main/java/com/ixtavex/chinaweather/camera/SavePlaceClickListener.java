/*
 * Dialog button listener that adopts the looked-up area. It sets refreshOnExit, syncs weather and
 * sets the app's location name for areaId, then sets the camera share location city flag. It saves
 * the area through geoDao.savePreferCity with false, then dismisses the dialog, rebuilds the pages
 * and re-enables locateButton.
 */
package com.ixtavex.chinaweather.camera;

import android.util.Log;
import android.view.View;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class SavePlaceClickListener implements View.OnClickListener {
    final DialogHandler holder;
    private final AbsDialog dialog;

    SavePlaceClickListener(DialogHandler holder, AbsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.holder.activity.refreshOnExit = true;
        this.holder.activity.syncWeather(this.holder.activity.areaId);
        this.holder.activity.app.setLocationName(this.holder.activity.areaId);
        this.holder.activity.resetPreview();
        // Logs the area id and city name, joined by "__", at error level.
        Log.e("CameraActivity", this.holder.activity.areaId + "__" + this.holder.activity.cityName);
        Application.setCameraShareLocationCity(true);
        this.holder.activity.geoDao.savePreferCity(this.holder.activity.areaId, false);
        this.dialog.dismiss();
        this.holder.activity.setupPages();
        this.holder.activity.resetPreview();
        this.holder.activity.locateButton.setClickable(true);
    }
}
