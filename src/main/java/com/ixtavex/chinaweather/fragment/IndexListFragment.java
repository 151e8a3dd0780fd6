/*
 * Shows a temperature diagram list built by TemperatureDiagramAdapter2 for a city name, plus a day
 * title, in the wind layout. It refreshes through the inherited observers and once at activity
 * creation.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TemperatureDiagramAdapter2;
import com.ixtavex.chinaweather.view.PageListView;

public final class IndexListFragment extends ObserverFragment {

	private PageListView listView = null;
	private TextView titleView;
	private String cityName;

	public IndexListFragment(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public void bindViews(View v) {
		// Both views are bound before super.bindViews registers the observers that call refresh.
		listView = (PageListView) v.findViewById(R.id.listview);
		titleView = (TextView) v.findViewById(R.id.index_day_title);
		super.bindViews(v);
	}

	@Override
	public void refresh(
			com.ixtavex.chinaweather.fragment.ForecastState state) {

		// FINE_FORCAST does nothing; the other states rebuild the adapter while the geo DAO's sub
		// list has entries.
		if (state == ForecastState.FINE_FORCAST) {
		} else {
			if (app.getGeoDAO().getSubList().size() > 0) {
				listView
						.setAdapter(
								new TemperatureDiagramAdapter2(
										context, cityName),
								0);
			} else {
				// With no entries, both the list and the day title are cleared.
				listView.setAdapter(null);
				titleView.setText("");
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called after onCreateView has bound the views, so the first fill finds listView and
		// titleView set.
		refresh(ForecastState.ALL);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wind_layout, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Dropping the reference lets the destroyed view hierarchy be released while the fragment
		// itself lives on.
		if (listView != null) {
			listView.destroyDrawingCache();
			listView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
