/*
 * Handles the WeChat option of the share dialog. It creates the WeChat API object on the activity
 * and checks timeline support. When supported, it closes the dialog, records a WeChat share in
 * UserData and opens WXEntryActivity with type Weather. Otherwise it shows a toast and leaves the
 * dialog open.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class WeixinShareClickListener2 implements View.OnClickListener {
    final WeatherMessageHandler parent;
    private final AlertDialog dialog;

    WeixinShareClickListener2(WeatherMessageHandler paramWeatherMessageHandler, AlertDialog paramAlertDialog) {
        this.parent = paramWeatherMessageHandler;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        // The API object and the weixinInstalled flag are stored on the activity and recreated on
        // every click.
        this.parent.activity.tencentApi = WXAPIFactory.createWXAPI(this.parent.activity, "YOUR_WEIXIN_APP_ID");
        this.parent.activity.weixinInstalled =
                this.parent.activity.isWeChatTimelineSupported();
        if (this.parent.activity.weixinInstalled) {
            this.dialog.cancel();
            // Unlike the other options, setExitPending runs after cancel and only when sharing is
            // possible.
            WeatherActivity.setExitPending(this.parent.activity);
            Intent localIntent = new Intent(this.parent.activity, WXEntryActivity.class);
            localIntent.putExtra("type", "Weather");
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("channel", Constants.Channel.WeiXin);
                localJSONObject.put("content", Constants.ShareType.Weather);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            UserData.getInstance(this.parent.activity.getApplicationContext())
                    .addSharedInfo(localJSONObject);
            this.parent.activity.startActivity(localIntent);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT; the message says WeChat is not installed.
            Toast.makeText(this.parent.activity, "你尚未安装微信!", 0).show();
        }
    }
}
