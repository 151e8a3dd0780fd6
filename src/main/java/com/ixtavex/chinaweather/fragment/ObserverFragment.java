/*
 * Base for the list fragments. bindViews registers one observer on Config and one on both the live
 * and weather DAOs, and onDestroy unregisters them. Subclasses implement refresh and call
 * super.bindViews after binding their own views.
 */
package com.ixtavex.chinaweather.fragment;

import android.view.View;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.util.Config;

public abstract class ObserverFragment extends BaseFragment {
	private DataSetObserver configObserver = new ConfigChangeObserver(this);
	DataSetObserver cityObserver = new CityChangeObserver(this);

	public void bindViews(View v) {
		Config.getInstance().registerObserver(configObserver);
		app.getLiveDAO().registerDataSetObserver(cityObserver);
		app.getWeatherDAO().registerDataSetObserver(cityObserver);
	}

	public abstract void refresh(ForecastState state);

	@Override
	public void onDestroy() {
		// Failures while unregistering are swallowed so that super.onDestroy still runs.
		try {
			Config.getInstance().unregisterObserver(configObserver);
			app.getLiveDAO().unregisterDataSetObserver(cityObserver);
			app.getWeatherDAO().unregisterDataSetObserver(cityObserver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
