/*
 * Main UI handler for WeatherActivity. Message codes open a screen for the city on the current
 * pager page, show the share dialog, open the photo screen or set the background to match the
 * weather. Codes 103 to 106 each repeat one lookup that turns the pager page into a
 * subscribedCities index. Code 102 builds the share dialog and gives each option its own listener,
 * which reaches the activity through this handler. Code 222 carries a WeatherInfo in msg.obj and
 * is checked apart from the other codes.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.util.TimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

final class WeatherMessageHandler extends Handler {
    final WeatherActivity activity;

    WeatherMessageHandler(WeatherActivity paramWeatherActivity) {
        this.activity = paramWeatherActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        int i;
        // Code 101 opens CityServiceActivity1, the same screen the city-manage click opens.
        if (paramMessage.what == 101) {
            Intent localIntent11 = new Intent(this.activity, CityServiceActivity1.class);
            this.activity.startActivity(localIntent11);
        } else if (paramMessage.what == 103) {
            Intent localIntent10 = new Intent(this.activity, AirInfoActivity.class);
            Bundle localBundle7 = new Bundle();
            // The city index is the page minus one, clamped to 0..size-1. Page 0 gives city 0, and
            // page 5 with 3 cities gives city 2. An empty list leaves the index at -1.
            i = -1 + this.activity.viewPager.getCurrentItem();
            if (i < 0) {
                i = 0;
            }
            int j = -1 + this.activity.subscribedCities.size();
            if (i <= j) {
                j = i;
            }
            // AirInfoActivity gets the whole GeoInfo as a Serializable extra under geoInfo.
            localBundle7.putSerializable("geoInfo", (Serializable) this.activity.subscribedCities.get(j));
            localIntent10.putExtras(localBundle7);
            this.activity.startActivity(localIntent10);
        } else if (paramMessage.what == 104) {
            // The seven-day screen opens only while active is set, and WeatherActivity.deactivate
            // runs before the launch.
            if (this.activity.active) {
                WeatherActivity.deactivate(this.activity);
                Intent localIntent9 = new Intent(this.activity, SevenWeatherActivity.class);
                Bundle localBundle6 = new Bundle();
                int m = -1 + this.activity.viewPager.getCurrentItem();
                if (m < 0) {
                    m = 0;
                }
                int n = -1 + this.activity.subscribedCities.size();
                if (m <= n) {
                    n = m;
                }
                // SevenWeatherActivity gets only the area id and Chinese name, under cityid and
                // cityname.
                localBundle6.putString(
                        "cityid", ((GeoInfo) this.activity.subscribedCities.get(n)).getArea_id());
                localBundle6.putString("cityname", ((GeoInfo) this.activity.subscribedCities.get(n)).getName_cn());
                localIntent9.putExtras(localBundle6);
                this.activity.startActivity(localIntent9);
            }
        } else if (paramMessage.what == 105) {
            Intent localIntent8 = new Intent(this.activity, WarningMainActivity.class);
            Bundle localBundle5 = new Bundle();
            int k = -1 + this.activity.viewPager.getCurrentItem();
            if (k < 0) {
                k = 0;
            }
            int i1 = -1 + this.activity.subscribedCities.size();
            if (k <= i1) {
                i1 = k;
            }
            // WarningMainActivity gets only the area id under cityid.
            localBundle5.putString("cityid", ((GeoInfo) this.activity.subscribedCities.get(i1)).getArea_id());
            localIntent8.putExtras(localBundle5);
            this.activity.startActivity(localIntent8);
        } else if (paramMessage.what == 106) {
            Intent localIntent7 = new Intent(this.activity, ReadActivity.class);
            Bundle localBundle4 = new Bundle();
            int i2 = -1 + this.activity.viewPager.getCurrentItem();
            if (i2 < 0) {
                i2 = 0;
            }
            int i3 = -1 + this.activity.subscribedCities.size();
            if (i2 <= i3) {
                i3 = i2;
            }
            // ReadActivity, like AirInfoActivity, gets the full GeoInfo under geoInfo.
            localBundle4.putSerializable("geoInfo", (Serializable) this.activity.subscribedCities.get(i3));
            localIntent7.putExtras(localBundle4);
            this.activity.startActivity(localIntent7);
        } else if (paramMessage.what == 102) {
            // The dialog is built only while exitPending is set. The Sina, Tencent, SMS, email and
            // cancel listeners call setExitPending when tapped, and the WeChat listener does so
            // only on its supported path.
            if (this.activity.exitPending) {
                final AlertDialog localAlertDialog =
                        new AlertDialog.Builder(this.activity).create();
                // The custom layout is installed after show(), on the dialog's window, and every
                // view below is looked up in that window.
                localAlertDialog.show();
                Window localWindow = localAlertDialog.getWindow();
                localWindow.setContentView(R.layout.sns_dialog);
                TextView localTextView1 = (TextView) localWindow.findViewById(R.id.sina_user);
                TextView localTextView2 = (TextView) localWindow.findViewById(R.id.tenc_user);
                TextView localTextView3 = (TextView) localWindow.findViewById(R.id.wx_share);
                TextView localTextView4 = (TextView) localWindow.findViewById(R.id.sms_share);
                TextView localTextView5 = (TextView) localWindow.findViewById(R.id.email_share);
                // With Sina authorisation the label is filled later with the screen name by
                // SinaUserInfoCallback. Without it the label shows the fixed Sina Weibo text.
                if (ChinaWeatherSNS.isOauthSina(
                        this.activity)) {
                    ChinaWeatherSNS.getSinaUserInfo(
                            this.activity, new SinaUserInfoCallback(this, localTextView1));
                } else {
                    localTextView1.setText("新浪微博");
                }
                if (ChinaWeatherSNS.isOauthTenc(this.activity)) {
                    // The Tencent nickname is read at once from data.nick. A missing data object
                    // or any other exception leaves the label as the layout set it.
                    try {
                        String str = ChinaWeatherSNS.getTencUserInfo(this.activity);
                        localTextView2.setText(new JSONObject(str).optJSONObject("data").optString("nick"));
                    } catch (Exception localException) {
                    }
                } else {
                    localTextView2.setText("腾讯微博");
                }
                // Each listener holds this handler and the dialog, so it can reach the activity
                // and close the dialog itself.
                Button localButton =
                        (Button) localWindow.findViewById(R.id.cancel);
                localTextView1.setOnClickListener(
                        new SinaShareClickListener(this, localAlertDialog));
                localTextView3.setOnClickListener(
                        new WeixinShareClickListener2(this, localAlertDialog));
                localTextView2.setOnClickListener(
                        new TencentShareClickListener2(this, localAlertDialog));
                localTextView4.setOnClickListener(
                        new SmsShareClickListener(this, localAlertDialog));
                localTextView5.setOnClickListener(
                        new EmailShareClickListener2(this, localAlertDialog));
                localButton.setOnClickListener(
                        new DialogCancelClickListener2(this, localAlertDialog));
            }
        } else if (paramMessage.what == 110) {
            // The photo screen gets the display city id from Config and the city name from the
            // title, trimmed.
            Intent localIntent6 = new Intent(this.activity, WeatherPhotoActivity.class);
            localIntent6.putExtra("displayId",
                    Config.getInstance().getDisplayCity());
            localIntent6.putExtra("displayCityName",
                    this.activity.titleView.getText().toString().trim());
            this.activity.startActivity(localIntent6);
        }
        // This check is a separate if after the chain above, though no code matches both.
        if (paramMessage.what == 222) {
            String weatherText = null;
            WeatherInfo weatherInfo = (WeatherInfo) paramMessage.obj;
            Constants.Language localLanguage = Constants.Language.ZH_CN;
            String dayPhenomenon = weatherInfo.getDayPhenomenon();
            String nightPhenomenon = weatherInfo.getNightPhenomenon();
            // Equal day and night phenomena use the day value. Otherwise the day value is used by
            // day and the night value at night, each only when it is non-empty.
            if (StringUtil.equals(dayPhenomenon, nightPhenomenon)) {
                weatherText = WeatherParseUtil.parseWeather(dayPhenomenon, localLanguage);
            } else {
                if (!StringUtil.isEmpty(dayPhenomenon) && !TimeUtil.isNight(weatherInfo)) {
                    weatherText = WeatherParseUtil.parseWeather(dayPhenomenon, localLanguage);
                }
                if (!StringUtil.isEmpty(nightPhenomenon) && TimeUtil.isNight(weatherInfo)) {
                    weatherText = WeatherParseUtil.parseWeather(nightPhenomenon, localLanguage);
                }
            }
            // no phenomenon for the current time of day: keep the current background
            if (weatherText != null) {
                // The first matching keyword wins, so the order matters. A text holding both 晴 and
                // 多云, such as 晴转多云, gets weather_1, and 雷阵雨 reaches the 雨 check and gets
                // weather_6. Text with none of the keywords keeps the current background.
                if (weatherText.indexOf("多云") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_1);
                } else if (weatherText.indexOf("霾") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_2);
                } else if (weatherText.indexOf("晴") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_3);
                } else if (weatherText.indexOf("雾") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_4);
                } else if (weatherText.indexOf("阴") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_5);
                } else if (weatherText.indexOf("雨") >= 0) {
                    this.activity.rootLayout.setBackgroundResource(R.drawable.weather_6);
                }
            }
        }

    }
}
