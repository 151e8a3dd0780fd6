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

  /**
   * Dispatches on the broadcast action string; an unmatched action is ignored.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    /** 接收到查看详情广播 */
    if (intent.getAction().equals("SEEDETAIL")) {
      /**
       * 获取要显示的界面页码
       */
      int pos = intent.getExtras().getInt("pos");
      // A negative page number only restores the home layout and does not change the current city.
      if (pos >= 0) {
        if (activity.quickViewLayout.isShowQuickView()) {/** quickview显示情况--隐藏quickview */
          activity.quickViewLayout.hideQuickView();
        }

        // Reads the "pos" extra again, which gives the same value as pos above.
        activity.setCurrentCity(intent.getExtras().getInt("pos"));
        activity.homeHeader.setVisibility(View.VISIBLE);
        activity.homeContent.setVisibility(View.VISIBLE);
        activity.homeFooter.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.fragmentContainer.setVisibility(View.GONE);
      } else {
        activity.homeHeader.setVisibility(View.VISIBLE);
        activity.homeContent.setVisibility(View.VISIBLE);
        activity.homeFooter.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.fragmentContainer.setVisibility(View.GONE);
      }

    } else if (intent.getAction().equals("ADDNEW")) {
      // 添加新城市
      activity.refreshViews();
    } else if (intent.getAction().equals
        ("CHANGESERVICE_SUCCESS")) {
      // 切换服务器成功
      // 重新更新城市列表
      activity.savedItem = activity.viewPager
          .getCurrentItem();
      // The current page index is saved before the city list and views are rebuilt.
      activity.refreshCityList();
      activity.refreshViews();
    } else if (intent.getAction().equals("ISLOGIN")) {
      //处理登录状态
      if (!StringUtil.isEmpty(activity.userPrefs.getString(
          "nickName", ""))) {
        // The nickname takes priority; the username is shown only when no nickname is stored.
        activity.loginNameText.setText("你好,"
            + activity.userPrefs
                .getString("nickName", ""));
      } else {
        activity.loginNameText.setText("你好,"
            + activity.userPrefs.getString("username", ""));
      }
    } else if (intent.getAction().equals("NOLOGIN")) {
      /**处理未登录状态*/
      activity.loginNameText.setText("未登录");
    }else if(intent.getAction().equals("modify_nickname")){
      /**处理修改昵称状态*/
      if (!StringUtil.isEmpty(activity.userPrefs.getString(
          "nickName", ""))) {
        // Same greeting rule as the login case: nickname first, then username.
        activity.loginNameText.setText("你好,"
            + activity.userPrefs.getString("nickName", ""));
      } else {
        activity.loginNameText.setText("你好,"
            + activity.userPrefs.getString("username", ""));
      }
    } else if (intent.getAction().equals
        ("UIRefresh")) {
      activity.refreshViews();
    }else if(intent.getAction().equals("NOLOGIN1")){
      // Same result as the "NOLOGIN" action.
      activity.loginNameText.setText("未登录");
    }
  }

}
