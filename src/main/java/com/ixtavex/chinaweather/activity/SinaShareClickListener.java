/*
 * Handles the Sina Weibo option of the share dialog. It calls setExitPending, closes the dialog
 * and captures the current screen. It then hands a three-day forecast text and that capture to a
 * ShareHelper set to the SINA platform.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.ShareHelper;
import com.ixtavex.chinaweather.share.SharePlatform;
import com.ixtavex.chinaweather.share.WeatherTextBuilder;

import java.util.ArrayList;

final class SinaShareClickListener implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    SinaShareClickListener(WeatherMessageHandler paramWeatherMessageHandler,
                           AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherActivity.setExitPending(this.parent.activity);
        this.dialog.cancel();
        this.parent.activity.weatherTextBuilder = null;
        // The text builder is recreated on each click so the shared text uses the activity's
        // current data.
        this.parent.activity.weatherTextBuilder = new WeatherTextBuilder(this.parent.activity);
        ShareHelper localShareHelper =
                new ShareHelper(this.parent.activity);
        localShareHelper.setPlatform(SharePlatform.SINA);
        // The capture goes into the static WeatherActivity.backgroundBitmap and is the only
        // element of a new captureBitmaps list, which replaces any list left by an earlier share.
        WeatherActivity.backgroundBitmap =
                ImageSaver.captureScreen(this.parent.activity);
        this.parent.activity.captureBitmaps = new ArrayList<>();
        this.parent.activity.captureBitmaps.add(WeatherActivity.backgroundBitmap);
        localShareHelper.shareToPlatform(
                this.parent.activity.weatherTextBuilder.buildText(ForecastRange.DAYS_THREE),
                this.parent.activity.captureBitmaps);
    }
}
