/*
 * Carries out the splash steps that SplashGeoTask posts: in its terms, message 1 follows a
 * location with an empty city list, 2 a failed lookup, and 3 a location whose city is not in the
 * list. Cases 1 and 3 save the location, stop the location client, and either show a confirmation
 * dialog or go straight to the next screen. Exceptions are printed and swallowed, so a failure
 * aborts only the current message.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class SplashMessageHandler extends Handler {

    SplashMessageHandler(SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 1:
                // The located id is saved as locationCityID and passed to the app before any
                // dialog appears, so it stays saved whichever button the user then presses.
                SharedPreferences.Editor editorMore = activity.moreConfigPrefs.edit();
                editorMore.putString("locationCityID", activity.lastCity);
                editorMore.commit();

                activity.app.setLocationName(activity.lastCity);

                // Each case stops the location client only if it exists and is running, so a
                // client that was never created is skipped.
                if ((activity.locationClient != null)
                        && activity.locationClient.isStarted()) {
                    activity.locationClient.stop();
                }

                SplashActivity.syncCurrentCity(activity);
                activity.itvEditor.putString("PLACE_CURR_PROVINCE",
                        activity.lastCity.substring(0, 5));
                activity.itvEditor.putString("PLACE_CURR_CITY",
                        activity.lastCity);
                activity.itvEditor.commit();

                activity.app.setLastLocationName(activity.lastProvince);
                // Ids starting with "101" get the confirm dialog, where "是" leads to
                // LoadProvinceClickListener and the other button to manual city choice; any other
                // id goes straight to SplashCityActivity.
                if (activity.lastCity.substring(0, 3).equals("101")) {
                    AbsDialog dialog = new AbsDialog(activity);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.isCloseActivity(true);
                    dialog.setTitleText("您当前所在城市为");
                    dialog.setContentText(activity.lastProvince);
                    dialog.setContentExtraText("是否显示该城市天气并添加至订阅城市列表中?");
                    dialog.setNegativeBtn("添加其他城市", new CityChoiceClickListener(
                            this, dialog));
                    dialog.setPositiveBtn("是", new LoadProvinceClickListener(
                            this, dialog));
                } else {
                    Intent intent = new Intent(activity, SplashCityActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 2:
                if ((activity.locationClient != null)
                        && activity.locationClient.isStarted()) {
                    activity.locationClient.stop();
                }
                // no fix or no city for it: offer to locate again or to pick a city by hand
                activity.checkCityAndStart();
                break;
            case 3:
                if ((activity.locationClient != null)
                        && activity.locationClient.isStarted()) {
                    activity.locationClient.stop();
                }
                
                SplashActivity.syncCurrentCity(activity);
                // The dialog is offered only when all three conditions hold: the located name
                // differs from the last one stored in the app, the id starts with "101", and fewer
                // than nine cities are saved. Otherwise WeatherActivity opens directly. For
                // example, the same name as last time skips the dialog even with only two saved
                // cities.
                if (!activity.lastProvince.equals(activity.app.getLastLocationName())
                        && activity.lastCity.substring(0, 3).equals("101")
                        && (activity.geoDao.getSubList().size() < 9)) {
                    // The name is recorded before the dialog appears, so a later launch at the
                    // same place fails the first check and skips this dialog.
                    activity.app.setLastLocationName(activity.lastProvince);
                    activity.itvEditor.putString("PLACE_CURR_PROVINCE",
                            activity.lastCity.substring(0, 5));
                    activity.itvEditor.putString("PLACE_CURR_CITY",
                            activity.lastCity);
                    activity.itvEditor.commit();
                    AbsDialog dialog = new AbsDialog(activity);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.isCloseActivity(true);
                    dialog.setTitleText("您当前所在城市为");
                    dialog.setContentText(activity.lastProvince);
                    dialog.setContentExtraText("是否显示该城市天气并添加至订阅城市列表中?");
                    dialog.setNegativeBtn("取消", new ProvinceCheckClickListener(
                            this, dialog));
                    dialog.setPositiveBtn("是",
                            new ProvinceSwitchClickListener(this, dialog));
                } else {
                    activity.startActivity(new Intent(activity,
                            WeatherActivity.class));
                    activity.finish();
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
