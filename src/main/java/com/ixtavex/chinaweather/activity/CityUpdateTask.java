/*
 * Async task whose string result is parsed into the activity's service list. On success the list
 * is saved through serviceItemDao and message 2 asks the handler to fill the grid. A null parse
 * result sends message 3 instead.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

import com.ixtavex.chinaweather.Application;

final class CityUpdateTask extends VAS2AsyncTask
{
  final CityServiceActivity1 activity;

  CityUpdateTask(CityServiceActivity1 paramCityServiceActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramCityServiceActivity;
  }

  @Override
  protected final void onPostExecute(String paramObject)
  {
    CityServiceActivity1 localCityServiceActivity = this.activity;
    Application localApplication = this.activity.application;
    this.activity.serviceList = Application.parseServiceList(paramObject);
    if (this.activity.serviceList != null)
    {
      // The list is persisted before the grid refresh is requested.
      this.activity.serviceItemDao.InsertAll(this.activity.serviceList);
      this.activity.handler.sendEmptyMessage(2);
    }
    else
    {
      this.activity.handler.sendEmptyMessage(3);
      return;
    }
  }
}
