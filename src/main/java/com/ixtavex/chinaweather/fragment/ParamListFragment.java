/*
 * Shows a yearly diagram list for an area id over a given number of days. It is rebuilt through
 * the inherited observers and once at activity creation.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.YearDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class ParamListFragment extends ObserverFragment {

	private PageListView listView = null;
	private TextView titleView;
	private String areaId;
	/**
	 * Passed unchanged to YearDiagramAdapter on every refresh; the constructor argument replaces
	 * the default of 0.
	 */
	private int days=0;
	public ParamListFragment(String areaId,int days) {
		this.areaId = areaId;
		this.days=days;
	}

	@Override
	public void bindViews(View v) {
		listView = (PageListView) v.findViewById(R.id.listview);
		super.bindViews(v);
	}

	@Override
	public void refresh(ForecastState state) {
		// Every state, FINE_FORCAST included, rebuilds the adapter while the geo DAO's sub list
		// has entries; an empty sub list clears the list.
		if (app.getGeoDAO().getSubList().size() > 0) {
			listView.setAdapter(
					new YearDiagramAdapter(context, areaId, days),
					0);
		} else {
			listView.setAdapter(null);
			// bindViews does not assign titleView, so this null check decides whether the title is
			// cleared.
			if (titleView != null) {
				titleView.setText("");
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
		View view = inflater.inflate(R.layout.year_layout, container,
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
		// The list reference goes with the view so the old hierarchy can be released; a later
		// refresh needs a fresh bindViews first.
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
