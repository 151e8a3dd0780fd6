/*
 * Opens CityServiceActivity1 from WeatherActivity when clicked, first hiding the workspace quick
 * view if it is showing.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

final class CityManageClickListener implements View.OnClickListener {
    final WeatherActivity activity;

    CityManageClickListener(WeatherActivity paramWeatherActivity) {
        this.activity = paramWeatherActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.workSpace.isShowQuickView()) {
            this.activity.workSpace.hideQuickView();
        }
        Intent localIntent = new Intent(this.activity, CityServiceActivity1.class);
        this.activity.startActivity(localIntent);
    }
}
