/*
 * Handles the SMS option of the share dialog. It calls setExitPending, closes the dialog, records
 * an SMS share in UserData and lets ShareHelper.shareForecast send the forecast.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.share.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsShareClickListener implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    SmsShareClickListener(WeatherMessageHandler paramWeatherMessageHandler, AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherActivity.setExitPending(this.parent.activity);
        this.dialog.cancel();
        // If a put fails, the exception is only printed and the record is still saved with what it
        // holds.
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("channel", Constants.Channel.SMS);
            localJSONObject.put("content", Constants.ShareType.Weather);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        UserData.getInstance(this.parent.activity.getApplicationContext()).addSharedInfo(localJSONObject);
        new ShareHelper(this.parent.activity).shareForecast();
    }
}
