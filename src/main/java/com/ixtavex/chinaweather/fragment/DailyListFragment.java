/*
 * Shows a temperature diagram list for one area id in a PageListView. The list is rebuilt through
 * refresh whenever the inherited observers report a change, and once when the activity is created.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TemperatureDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class DailyListFragment extends ObserverFragment {

	private PageListView listView = null;
	private String areaId;

	public DailyListFragment(String areaId) {
		this.areaId = areaId;
	}

	@Override
	public void bindViews(View v) {
		// Bound before super.bindViews registers the observers, so a callback arriving right after
		// registration already finds listView.
		listView = (PageListView) v.findViewById(R.id.listview);
		super.bindViews(v);
	}

	@Override
	public void refresh(ForecastState state) {
		// FINE_FORCAST is ignored. NO_FORCAST and ALL rebuild the adapter from scratch while the
		// geo DAO's sub list has entries, and clear the list when it is empty.
		if (state != ForecastState.FINE_FORCAST) {
			if (app.getGeoDAO().getSubList().size() > 0) {
				listView.setAdapter(
						new TemperatureDiagramAdapter(context, areaId),
						0);
			} else {
				listView.setAdapter(null);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so listView is bound before the first fill.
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
		View view = inflater.inflate(R.layout.air_temp, container,
				false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The reference is dropped with the view so the fragment does not hold the old view
		// hierarchy.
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
