/*
 * Processes the geo lookup result on the splash screen and picks the next splash step through
 * delayHandler messages. "error" sends 2. Otherwise the located area id and name are stored on the
 * activity and checked against the city list from geoDao. A match syncs the current city and
 * starts delayed navigation. No match sends 3, and an empty list sends 1, both after the province
 * and city keys are saved.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.util.Log;

import cn.com.dallanor.api.GeoAsyncTask;

import com.ixtavex.chinaweather.bean.GeoInfo;

import java.util.List;

final class SplashGeoTask extends GeoAsyncTask {

    SplashGeoTask(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    protected final void onPostExecute(String s) {
        if (s.equals("error")) {
            activity.delayHandler.sendEmptyMessage(2);
        } else {
            // the geo result is a '+'-separated list: [1] area id, [2] name
            String[] aryGeo = s.split("\\+");
            activity.lastCity = aryGeo[1];
            activity.lastProvince = aryGeo[2];
            Log.e("splash",
                    new StringBuilder(String.valueOf(activity.lastCity))
                            .append("-----").append(activity.lastProvince)
                            .toString());
            // A null or empty list takes the last branch, the same as having no cities at all.
            List<GeoInfo> list = activity.geoDao.getSubList();
            if ((list != null) && (list.size() > 0)) {
                boolean isExists = false;

                // Linear scan that compares the located area id with each GeoInfo area id; the
                // first match ends it.
                for (int i = 0; i < list.size(); i++) {
                    if (activity.lastCity.equals(((GeoInfo) list.get(i))
                            .getArea_id())) {
                        isExists = true;
                        break;
                    }
                }
                if (isExists) {
                    SplashActivity.syncCurrentCity(activity);
                    activity.startDelayedNavigation();
                } else {
                    // PLACE_CURR_PROVINCE takes the first five characters of the area id, so an id
                    // "abcdefghi" gives "abcde".
                    activity.itvEditor.putString("PLACE_CURR_PROVINCE",
                            activity.lastCity.substring(0, 5));
                    activity.itvEditor.putString("PLACE_CURR_CITY",
                            activity.lastCity);
                    activity.itvEditor.commit();
                    activity.delayHandler.sendEmptyMessage(3);
                }

            } else {
                activity.itvEditor.putString("PLACE_CURR_PROVINCE",
                        activity.lastCity.substring(0, 5));
                activity.itvEditor.putString("PLACE_CURR_CITY",
                        activity.lastCity);
                activity.itvEditor.commit();
                activity.delayHandler.sendEmptyMessage(1);
            }
        }
    }
}
