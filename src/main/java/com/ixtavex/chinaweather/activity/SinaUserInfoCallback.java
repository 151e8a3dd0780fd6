/*
 * Receives the Sina user-info response requested by WeatherMessageHandler and passes the raw
 * string to a SinaNameUpdater run with runOnUiThread. This way the name label is changed on the UI
 * thread, whichever thread calls onComplete.
 */
package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

final class SinaUserInfoCallback implements g {
    final WeatherMessageHandler parent;
    private final TextView nameView;

    SinaUserInfoCallback(WeatherMessageHandler paramWeatherMessageHandler, TextView paramTextView) {
        this.parent = paramWeatherMessageHandler;
        this.nameView = paramTextView;
    }

    @Override
    public final void onComplete(String paramString) {
        this.parent.activity.runOnUiThread(new SinaNameUpdater(this, paramString, this.nameView));
    }

    @Override
    public final void onError(i paramError) {
    }
}
