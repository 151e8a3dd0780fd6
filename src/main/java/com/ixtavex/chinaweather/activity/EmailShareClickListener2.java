/*
 * Handles the email option of the share dialog built by WeatherMessageHandler. It calls
 * setExitPending, closes the dialog and builds a three-day forecast text. It then records an email
 * share in UserData and opens the system chooser for a SEND intent carrying that text.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.WeatherTextBuilder;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailShareClickListener2 implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    EmailShareClickListener2(WeatherMessageHandler paramWeatherMessageHandler, AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherActivity.setExitPending(this.parent.activity);
        this.dialog.cancel();
        this.parent.activity.weatherTextBuilder = null;
        // A new WeatherTextBuilder replaces the old one on each click, so the text is built from
        // the activity's data at that moment.
        this.parent.activity.weatherTextBuilder = new WeatherTextBuilder(this.parent.activity);
        String str1 = this.parent.activity.weatherTextBuilder.buildText(ForecastRange.DAYS_THREE);
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.putExtra("android.intent.extra.EMAIL", str1);
        localIntent.putExtra("android.intent.extra.SUBJECT", "天气预报-中国天气通");
        localIntent.putExtra("android.intent.extra.TEXT", str1);
        // The message/rfc822 type limits the chooser to apps that declare they handle mail
        // messages.
        localIntent.setType("message/rfc822");
        // The share record is a JSON object of channel and content. A JSONException is only
        // printed, and addSharedInfo still runs with whatever was put.
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("channel", Constants.Channel.Email);
            localJSONObject.put("content", Constants.ShareType.Weather);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        UserData.getInstance(this.parent.activity.getApplicationContext()).addSharedInfo(localJSONObject);
        this.parent.activity.startActivity(Intent.createChooser(localIntent, "中国天气通"));
    }
}
