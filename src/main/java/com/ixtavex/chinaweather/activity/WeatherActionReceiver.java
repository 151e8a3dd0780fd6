/*
 * Routes broadcasts to WeatherActivity by action string. SEEDETAIL returns to the list layout and
 * can jump to a page, ADDNEW and UIRefresh rebuild the pages, CHANGESERVICE_SUCCESS also reloads
 * the city list and province title, and the login actions set the greeting. Any other action is
 * ignored.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.util.StringUtil;

/**
 * WeatherActivity广播接收器
 * 
 */
final class WeatherActionReceiver extends BroadcastReceiver {

  final WeatherActivity activity;

  WeatherActionReceiver(WeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    /** 接收到查看详情广播 */
    if (intent.getAction().equals("SEEDETAIL")) {
      /**
       * 获取要显示的界面页码
       */
      int pos = intent.getExtras().getInt("pos");
      // A non-negative pos hides an open quick view and reloads the pages at that position; a
      // negative pos only restores the layout. Both branches end with the refresh button, list
      // frame and pager visible and the detail frame hidden.
      if (pos >= 0) {
        if (activity.workSpace.isShowQuickView()) {/** quickview显示情况--隐藏quickview */
          activity.workSpace.hideQuickView();
        }

        WeatherActivity.reloadPages(activity, intent.getExtras().getInt("pos"));
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.listFrame.setVisibility(View.VISIBLE);
        activity.listFrame.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.detailFrame.setVisibility(View.GONE);
      } else {
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.listFrame.setVisibility(View.VISIBLE);
        activity.listFrame.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.detailFrame.setVisibility(View.GONE);
      }

    } else if (intent.getAction().equals("ADDNEW")) {
      // 添加新城市
      activity.initPages();
    } else if (intent.getAction().equals
        ("CHANGESERVICE_SUCCESS")) {
      // 切换服务器成功
      // 重新更新城市列表
      activity.currentPosition = activity.viewPager
          .getCurrentItem();
      // The pager item is saved into currentPosition first; then the city list, the pages and the
      // province title are refreshed in that order.
      activity.refreshCityList();
      activity.initPages();
      activity.updateProvinceTitle();
    } else if (intent.getAction().equals("ISLOGIN")) {
      //处理登录状态
      if (!StringUtil.isEmpty(activity.configPreferences.getString(
          "nickName", ""))) {
        // The greeting prefers nickName and falls back to username when nickName is empty; if both
        // are empty it shows only the greeting prefix.
        activity.nickNameView.setText("你好,"
            + activity.configPreferences
                .getString("nickName", ""));
      } else {
        activity.nickNameView.setText("你好,"
            + activity.configPreferences.getString("username", ""));
      }
    } else if (intent.getAction().equals("NOLOGIN")) {
      /**处理未登录状态*/
      activity.nickNameView.setText("未登录");
    }else if(intent.getAction().equals("modify_nickname")){
      /**处理修改昵称状态*/
      if (!StringUtil.isEmpty(activity.configPreferences.getString(
          "nickName", ""))) {
        // Same nickname-or-username rule as the ISLOGIN case, reapplied after a nickname change.
        activity.nickNameView.setText("你好,"
            + activity.configPreferences.getString("nickName", ""));
      } else {
        activity.nickNameView.setText("你好,"
            + activity.configPreferences.getString("username", ""));
      }
    } else if (intent.getAction().equals
        ("UIRefresh")) {
      activity.initPages();
    }else if(intent.getAction().equals("NOLOGIN1")){
      // NOLOGIN1 has the same effect as NOLOGIN.
      activity.nickNameView.setText("未登录");
    }
  }

}
