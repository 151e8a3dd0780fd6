package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.fragment.FineInfoFragment;
import com.ixtavex.chinaweather.fragment.WeatherPagerFragment;
import com.ixtavex.chinaweather.fragment.LiveWeatherFragment;
import com.ixtavex.chinaweather.fragment.MonthStatFragment;
import com.ixtavex.chinaweather.widget.diagram.TemperAbsDiagramBitmap;

/**
 * Switches the main screen between the home page and the fragment tabs for the selected radio
 * button.
 */
final class TabCheckedListener implements
    RadioGroup.OnCheckedChangeListener {

  final WeatherActivity activity;

  TabCheckedListener(WeatherActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onCheckedChanged(
      RadioGroup arg0, int arg1) {
    // tabChanging stops a re-entrant call while a switch is in progress.
    if (!activity.tabChanging) {
      activity.tabChanging = true;
      // 当前index
      int currentItem = activity.viewPager
          .getCurrentItem();
      // Pager page 0 is not a city entry, so the pager index is shifted down by one and floored at
      // 0.
      currentItem = currentItem - 1
          >= 0 ? currentItem - 1 : 0;
      // Later city lookups clamp the index to this last valid position; an empty city list gives
      // -1 and the lookups throw.
      int size = activity.cityList.size() - 1;
      switch (arg1) {
        // 首页
        case R.id.m1:
          activity.tabMode = 0;
          activity.homeIndicator.setVisibility(View.VISIBLE);
          activity.homeHeader.setVisibility(View.VISIBLE);
          activity.homeFooter.setVisibility(View.VISIBLE);
          activity.fragmentContainer.setVisibility(View.GONE);
          activity.titleText.setText(activity.cityList
              .get(currentItem > size ? size
                  : currentItem).getName_cn());
          break;
        // 精细预报
        case R.id.m2:
          SharedPreferences guider =
              activity.getSharedPreferences
                  ("data", Context.MODE_PRIVATE);
          // A stored value of 0 means this guide has not been dismissed, so its click listeners
          // are attached.
          if (guider.getInt("guider2", 0) == 0) {
            activity.guider2View.setFocusable(true);
            activity.guider2View.setClickable(true);
            // Unlike guides 8 and 3, this guide stays INVISIBLE even on first use.
            activity.guider2View.setVisibility(View.INVISIBLE);
            activity.guider2View.setOnClickListener(
                activity.guider2Listener);
            activity.guider2Button
                .setOnClickListener(activity.guider2Listener);
          } else {
            activity.guider2View.setVisibility(View.INVISIBLE);
          }
          // Fragment tabs hide the home header, footer and indicator and show the fragment
          // container instead.
          activity.homeIndicator.setVisibility(View.GONE);
          activity.tabMode = 1;
          activity.homeHeader.setVisibility(View.GONE);
          activity.homeFooter.setVisibility(View.GONE);
          activity.fragmentContainer
              .setVisibility(View.VISIBLE);
          activity.titleText.setText(activity.cityList
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "精细预报");
          Log.d(
              "WeatherActivity case R.id.m2:",
              "before WeatherFineForecastFragment");
          FineInfoFragment fineForecast =
              new FineInfoFragment(
                  activity.hostContext, activity.cityList
                      .get(currentItem > size ? size
                          : currentItem).getArea_id
                          ());
          activity.showFragment(fineForecast);
          break;
        // 天气趋势
        case R.id.m3:
          if (activity.getSharedPreferences
              ("data", Context.MODE_PRIVATE)
              .getInt("guider8", 0) == 0) {
            activity.guider8View.setFocusable(true);
            activity.guider8View.setClickable(true);
            activity.guider8View.setVisibility(View.VISIBLE);
            activity.guider8View.setOnClickListener(
                activity.guider8Listener);
            activity.guider8Button.setOnClickListener(
                activity.guider8Listener);
          } else {
            activity.guider8View.setVisibility(View.INVISIBLE);
          }
          activity.tabMode = 1;
          activity.homeIndicator.setVisibility(View.GONE);
          // Clears this static drawing flag before the trend fragment is built.
          TemperAbsDiagramBitmap.drawrict =
              false;
          activity.titleText.setText(activity.cityList
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "天气趋势");
          activity.homeHeader.setVisibility(View.GONE);
          activity.homeFooter.setVisibility(View.GONE);
          activity.fragmentContainer
              .setVisibility(View.VISIBLE);
          WeatherPagerFragment weatherTendency =
              new WeatherPagerFragment(
                  activity.hostContext, activity.cityList
                      .get(currentItem > size ? size
                          : currentItem));
          activity.showFragment(weatherTendency);
          break;
        // 生活指数
        case R.id.m4:
          activity.tabMode = 1;
          activity.homeIndicator.setVisibility(View.GONE);
          activity.titleText.setText(activity.cityList
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "生活指数");
          activity.homeHeader.setVisibility(View.GONE);
          activity.homeFooter.setVisibility(View.GONE);
          activity.fragmentContainer
              .setVisibility(View.VISIBLE);
          LiveWeatherFragment liveWeather =
              new LiveWeatherFragment(
                  activity.hostContext,
                  activity.cityList
                      .get(currentItem > size ? size
                          : currentItem));
          activity.showFragment(liveWeather);
          break;
        // 气候统计
        case R.id.m5:
          SharedPreferences guiders =
              activity.getSharedPreferences
                  ("data", Context.MODE_PRIVATE);
          activity.homeIndicator.setVisibility(View.GONE);
          // guider3 works the same way as the other guides: 0 means the guide is shown and wired.
          if (guiders.getInt("guider3", 0) == 0) {
            activity.guider3View.setFocusable(true);
            activity.guider3View.setClickable(true);
            activity.guider3View.setVisibility(View.VISIBLE);
            activity.guider3View.setOnClickListener(
                activity.guider3Listener);
            activity.guider3Button.setOnClickListener(
                activity.guider3Listener);
          } else {
            activity.guider3View.setVisibility(View.INVISIBLE);
          }
          activity.tabMode = 1;
          activity.titleText.setText(activity.cityList
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "气候");
          activity.homeHeader.setVisibility(View.GONE);
          activity.homeFooter.setVisibility(View.GONE);
          activity.fragmentContainer
              .setVisibility(View.VISIBLE);
          MonthStatFragment data30Month =
              new MonthStatFragment(activity.hostContext,
                  activity.cityList.get(currentItem > size
                      ? size : currentItem));
          activity.showFragment(data30Month);
          break;

      }
    }
    // Also runs when the call was skipped, so the flag is always cleared on exit.
    activity.tabChanging = false;
  }
}
