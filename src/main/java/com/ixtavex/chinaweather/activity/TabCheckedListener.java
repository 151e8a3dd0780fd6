/*
 * Switches the weather screen between its five bottom tabs. The home tab shows the pointer
 * container, refresh button and list frame and hides the detail frame; every other tab hides
 * those, shows the detail frame, sets a title from the current city and swaps in a fragment built
 * for that city. Tabs 2, 3 and 5 first read a seen flag from the "data" preferences and, while it
 * is 0, wire a guide overlay to the matching guider listener, which sets that flag. The activity's
 * tabChanging flag blocks a nested call while a switch runs.
 */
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
    // Re-entry guard: a check change fired while a switch is already in progress skips the body.
    if (!activity.tabChanging) {
      activity.tabChanging = true;
      // 当前index
      int currentItem = activity.viewPager
          .getCurrentItem();
      // The pager index is shifted down by one to index subscribedCities and clamped at 0; e.g.
      // pager item 3 selects city 2, and items 0 and 1 both select city 0.
      currentItem = currentItem - 1
          >= 0 ? currentItem - 1 : 0;
      // size is the last valid city index, and every lookup below clamps to it; e.g. with 2 cities
      // and pager item 5, index 4 becomes 1.
      int size = activity.subscribedCities.size() - 1;
      switch (arg1) {
        // 首页
        case R.id.m1:
          // selectedPage 0 marks the home list; every other tab sets 1.
          activity.selectedPage = 0;
          activity.pointerContainer.setVisibility(View.VISIBLE);
          activity.refreshButton.setVisibility(View.VISIBLE);
          activity.listFrame.setVisibility(View.VISIBLE);
          activity.detailFrame.setVisibility(View.GONE);
          activity.titleView.setText(activity.subscribedCities
              .get(currentItem > size ? size
                  : currentItem).getName_cn());
          break;
        // 精细预报
        case R.id.m2:
          SharedPreferences guider =
              activity.getSharedPreferences
                  ("data", Context.MODE_PRIVATE);
          // Both branches leave guideLayout2 invisible; the first-time branch also makes it
          // focusable and clickable and sets guider2Listener on the layout and its button.
          if (guider.getInt("guider2", 0) == 0) {
            activity.guideLayout2.setFocusable(true);
            activity.guideLayout2.setClickable(true);
            activity.guideLayout2.setVisibility(View.INVISIBLE);
            activity.guideLayout2.setOnClickListener(
                activity.guider2Listener);
            activity.guideButton2
                .setOnClickListener(activity.guider2Listener);
          } else {
            activity.guideLayout2.setVisibility(View.INVISIBLE);
          }
          activity.pointerContainer.setVisibility(View.GONE);
          activity.selectedPage = 1;
          activity.refreshButton.setVisibility(View.GONE);
          activity.listFrame.setVisibility(View.GONE);
          activity.detailFrame
              .setVisibility(View.VISIBLE);
          // Titles on the detail tabs are the city name followed by a tab-specific suffix.
          activity.titleView.setText(activity.subscribedCities
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "精细预报");
          Log.d(
              "WeatherActivity case R.id.m2:",
              "before WeatherFineForecastFragment");
          // This fragment is given only the city's area id, while the trend, life-index and
          // climate tabs pass the whole city object.
          FineInfoFragment fineForecast =
              new FineInfoFragment(
                  activity.app, activity.subscribedCities
                      .get(currentItem > size ? size
                          : currentItem).getArea_id
                          ());
          activity.replaceFragment(fineForecast);
          break;
        // 天气趋势
        case R.id.m3:
          // Unlike tab 2, the first-time branch here makes guideLayout4 visible; its seen flag is
          // guider8, set by Guider8ClickListener.
          if (activity.getSharedPreferences
              ("data", Context.MODE_PRIVATE)
              .getInt("guider8", 0) == 0) {
            activity.guideLayout4.setFocusable(true);
            activity.guideLayout4.setClickable(true);
            activity.guideLayout4.setVisibility(View.VISIBLE);
            activity.guideLayout4.setOnClickListener(
                activity.guider8Listener);
            activity.guideButton4.setOnClickListener(
                activity.guider8Listener);
          } else {
            activity.guideLayout4.setVisibility(View.INVISIBLE);
          }
          activity.selectedPage = 1;
          activity.pointerContainer.setVisibility(View.GONE);
          // Clears a static flag on TemperAbsDiagramBitmap, which is shared by every user of that
          // class, before the trend fragment is built.
          TemperAbsDiagramBitmap.drawrict =
              false;
          activity.titleView.setText(activity.subscribedCities
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "天气趋势");
          activity.refreshButton.setVisibility(View.GONE);
          activity.listFrame.setVisibility(View.GONE);
          activity.detailFrame
              .setVisibility(View.VISIBLE);
          WeatherPagerFragment weatherTendency =
              new WeatherPagerFragment(
                  activity.app, activity.subscribedCities
                      .get(currentItem > size ? size
                          : currentItem));
          activity.replaceFragment(weatherTendency);
          break;
        // 生活指数
        case R.id.m4:
          // This tab reads no guide flag and only updates the title, the frames and the fragment.
          activity.selectedPage = 1;
          activity.pointerContainer.setVisibility(View.GONE);
          activity.titleView.setText(activity.subscribedCities
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "生活指数");
          activity.refreshButton.setVisibility(View.GONE);
          activity.listFrame.setVisibility(View.GONE);
          activity.detailFrame
              .setVisibility(View.VISIBLE);
          LiveWeatherFragment liveWeather =
              new LiveWeatherFragment(
                  activity.app,
                  activity.subscribedCities
                      .get(currentItem > size ? size
                          : currentItem));
          activity.replaceFragment(liveWeather);
          break;
        // 气候统计
        case R.id.m5:
          SharedPreferences guiders =
              activity.getSharedPreferences
                  ("data", Context.MODE_PRIVATE);
          activity.pointerContainer.setVisibility(View.GONE);
          // Same first-time pattern as the trend tab, keyed on guider3 and guideLayout3 with
          // guider3Listener.
          if (guiders.getInt("guider3", 0) == 0) {
            activity.guideLayout3.setFocusable(true);
            activity.guideLayout3.setClickable(true);
            activity.guideLayout3.setVisibility(View.VISIBLE);
            activity.guideLayout3.setOnClickListener(
                activity.guider3Listener);
            activity.guideButton3.setOnClickListener(
                activity.guider3Listener);
          } else {
            activity.guideLayout3.setVisibility(View.INVISIBLE);
          }
          activity.selectedPage = 1;
          activity.titleView.setText(activity.subscribedCities
              .get(currentItem > size ? size
                  : currentItem).getName_cn()
              + "气候");
          activity.refreshButton.setVisibility(View.GONE);
          activity.listFrame.setVisibility(View.GONE);
          activity.detailFrame
              .setVisibility(View.VISIBLE);
          MonthStatFragment data30Month =
              new MonthStatFragment(activity.app,
                  activity.subscribedCities.get(currentItem > size
                      ? size : currentItem));
          activity.replaceFragment(data30Month);
          break;

      }
    }
    // Runs on both paths, so a call that was skipped by the guard also clears the flag.
    activity.tabChanging = false;
  }
}
