/*
 * Handles the Tencent Weibo option of the share dialog. It calls setExitPending, closes the dialog
 * and captures the screen. It then either shares at once or starts Tencent binding, depending on
 * whether Tencent authorisation is stored.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.util.ImageUtil;
import com.ixtavex.chinaweather.share.ImageSaver;

import java.util.ArrayList;

final class TencentShareClickListener2 implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    TencentShareClickListener2(WeatherMessageHandler paramWeatherMessageHandler, AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherActivity.setExitPending(this.parent.activity);
        this.dialog.cancel();
        WeatherActivity.backgroundBitmap =
                ImageSaver.captureScreen(this.parent.activity);
        this.parent.activity.captureBitmaps = new ArrayList<>();
        // Only the compressed copy from ImageUtil.comp goes into the new captureBitmaps list. The
        // full capture stays in the static backgroundBitmap.
        this.parent.activity.captureBitmaps.add(
                ImageUtil.comp(this.parent.activity, WeatherActivity.backgroundBitmap));
        boolean bool = ChinaWeatherSNS.isOauthTenc(this.parent.activity);
        Log.e("oauthTenc", new StringBuilder(String.valueOf(bool)).toString());
        // With Tencent authorisation the activity's shareForecast runs now. Otherwise bindTenc
        // runs and nothing is shared in this click, though the image list stays prepared.
        if (bool) {
            this.parent.activity.shareForecast();
        } else {
            ChinaWeatherSNS.bindTenc(this.parent.activity);
        }
    }
}
