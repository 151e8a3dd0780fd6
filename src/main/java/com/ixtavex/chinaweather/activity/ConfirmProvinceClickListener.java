/*
 * Confirms the province proposed by LoadProvinceClickListener: it stores the first five characters
 * of the located city id in Config as the current province, then asks the app to load that
 * province and hands the still-open dialog to a CityLoadHandler along with this listener.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ConfirmProvinceClickListener implements View.OnClickListener {

    ConfirmProvinceClickListener(LoadProvinceClickListener clickListenSasst,
            AbsDialog dialog) {
        this.clickListenSasst = clickListenSasst;
        this.dialog = dialog;
    }

    final LoadProvinceClickListener clickListenSasst;
    private final AbsDialog dialog;

    @Override
    public final void onClick(View v) {
        Config.getInstance().setItem(
                "Config.CURRENT_PROVINCE",
                clickListenSasst.handler.activity.lastCity.substring(0, 5));
        clickListenSasst.handler.activity.app
                .loadCurrentProvince(new CityLoadHandler(this, dialog));
    }
}
