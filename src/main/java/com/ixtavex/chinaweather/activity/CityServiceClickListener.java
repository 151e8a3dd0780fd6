/*
 * Click listener that hides the activity's guide layout by setting it INVISIBLE (4), so the layout
 * keeps its space.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class CityServiceClickListener
  implements View.OnClickListener
{
  final CityServiceActivity1 activity;

  CityServiceClickListener(CityServiceActivity1 paramCityServiceActivity)
  {
    this.activity = paramCityServiceActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.guideLayout.setVisibility(4);
  }
}
