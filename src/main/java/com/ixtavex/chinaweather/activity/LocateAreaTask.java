/*
 * Consumes the location result of the GeoAsyncTask. On "error" it posts message 201 to the
 * activity's UI handler. Otherwise it splits the result, stores city and district ids on the
 * activity, and either opens the edit-city dialog when that city is already in the city list, or
 * saves it as the current place in "itv_transfer" and posts message 202.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dallanor.api.GeoAsyncTask;

import com.ixtavex.chinaweather.bean.GeoInfo;

import java.util.List;

final class LocateAreaTask extends GeoAsyncTask {

  final WeatherActivity activity;

  LocateAreaTask(WeatherActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected final void onPostExecute(String arg0) {
    // The result is dereferenced directly, so it is expected to be non-null.
    if (arg0.equals("error")) {
      // 自动定位失败
      activity.uiHandler.sendEmptyMessage(201);
    } else {
      // The result is '+'-separated and must have at least three parts; e.g.
      // "x+101010100+101010200" gives city 101010100 and district 101010200, and part 0 is not
      // read.
      String[] temp = arg0.split("\\+");
      // 将定位取到的ID保存
      activity.city = temp[1];
      activity.district = temp[2];
      String rsid = activity.city ;
      List<GeoInfo> childList = activity.cityGeoDAO.getSubList();
      boolean flag = false;
      // With an empty or null city list the located city is saved and message 202 is sent.
      if (childList != null) {
        for (int i = 0; i < childList.size(); i++) {
          // 判断城市列表里面是否有当前定位城市
          if (activity.city.equals(childList
              .get(i).getArea_id())) {
            flag = true;
            break;
          }
        }
      }
        // flag is true only when some city's area id equals the located city id.
        if (flag) {
          // 显示编辑城市对话框
          activity.showEditCityDialog();
        } else {
          SharedPreferences shared = activity.getSharedPreferences(
              "itv_transfer", Context.MODE_PRIVATE);
          activity.preferencesEditor = shared.edit();
          // The province key is the first five characters of the city id, so the id needs at least
          // five characters; 101010100 gives 10101.
          activity.preferencesEditor.putString(
              "PLACE_CURR_PROVINCE", activity.city.substring(0, 5));
          activity.preferencesEditor.putString(
              "PLACE_CURR_CITY", activity.city);
          activity.preferencesEditor.commit();
          activity.uiHandler
              .sendEmptyMessage(202);
        }
    }
  }
}
