/*
 * Finishes a GeoAsyncTask lookup by turning its result string into CameraActivity state and a
 * dialogHandler message. An "error" result sends 2. Otherwise the area id and city name are stored
 * on the activity and compared with the saved area list from geoDao. An empty list saves the area
 * as current and sends 1, and a match runs syncWeather and sends 1. An area not in the list is
 * saved as current with message 3 while fewer than nine are saved, or gets message 4 when nine or
 * more are.
 */
package com.ixtavex.chinaweather.camera;

import android.content.Context;

import cn.com.dallanor.api.GeoAsyncTask;

import com.ixtavex.chinaweather.bean.GeoInfo;

import java.util.List;

final class GeoLookupTask extends GeoAsyncTask {
    final CameraActivity activity;

    GeoLookupTask(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(String result) {
        if (result.equals("error")) {
            this.activity.dialogHandler.sendEmptyMessage(2);
            return;
        }
        // result is a "+"-separated record: index 1 is the area id, index 2 the city name
        String[] lacationName = result.split("\\+");
        // The result needs at least three "+"-separated fields, or this indexing throws.
        this.activity.areaId = lacationName[1];
        this.activity.cityName = lacationName[2];
        List<GeoInfo> areaList = this.activity.geoDao.getSubList();
        boolean isInterested = false;
        if (areaList == null || areaList.size() <= 0) {
            // The province key is the first five characters of the area id, so an id shorter than
            // five throws; for example, id 101010100 stores province 10101.
            this.activity.prefsEditor.putString("PLACE_CURR_PROVINCE", this.activity.areaId.substring(0, 5));
            this.activity.prefsEditor.putString("PLACE_CURR_CITY", this.activity.areaId);
            this.activity.prefsEditor.commit();
            this.activity.dialogHandler.sendEmptyMessage(1);
            return;
        }
        int i = 0;
        // Linear search that stops at the first saved entry whose area_id equals the looked-up id.
        while (i < areaList.size()) {
            if (this.activity.areaId.equals(((GeoInfo) areaList.get(i)).getArea_id())) {
                isInterested = true;
                break;
            }
            i++;
        }
        // A full list of 9 or more areas gives message 4 when the area is not already in it.
        if (!isInterested) {
            // Example: with eight saved areas and a new id, the id is saved and message 3 is sent;
            // with nine, message 4 is sent and nothing is saved.
            if (areaList.size() >= 9) {
                this.activity.dialogHandler.sendEmptyMessage(4);
                return;
            }
            this.activity.prefsEditor.putString("PLACE_CURR_PROVINCE", this.activity.areaId.substring(0, 5));
            this.activity.prefsEditor.putString("PLACE_CURR_CITY", this.activity.areaId);
            this.activity.prefsEditor.commit();
            this.activity.dialogHandler.sendEmptyMessage(3);
            return;
        }
        this.activity.syncWeather(this.activity.areaId);
        this.activity.dialogHandler.sendEmptyMessage(1);
    }
}
