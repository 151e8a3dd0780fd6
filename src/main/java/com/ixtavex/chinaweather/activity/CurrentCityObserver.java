/*
 * Listens for data-set change notifications. When the notified value is the current-city key and
 * the geo DAO still returns cities, it refreshes the page the activity's pager is showing and then
 * the activity's city list.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.view.BaseView;

import java.util.List;

/** 城市变化监听 */
final class CurrentCityObserver extends
    AbsDAO.DataSetObserver {

  final WeatherActivity activity;

  CurrentCityObserver(WeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object data) {
    // The match is on this literal string, so only a notifier passing exactly this text triggers a
    // refresh; any other value is ignored.
    if ("Config.CURRENT_CITY".equals(data)) {
      List<GeoInfo> tempList = activity.geoDAO.getSubList();
      if (!StringUtil.isEmpty(tempList)) {
        int currentItem = activity.viewPager
            .getCurrentItem();
        // Guards the pager index against the view list, e.g. item 3 with only 3 views does
        // nothing.
        if (activity.views != null
            && activity.views.size() > currentItem) {
          BaseView viewItem =
              (BaseView) activity.views.get(currentItem);
          /**更新界面内容*/
          viewItem.refreshData();
          activity.refreshCityList();
        }
      }
    }
  }
}
