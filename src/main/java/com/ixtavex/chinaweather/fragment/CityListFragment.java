/*
 * Shows the area's temperature diagrams in a paged list, or an empty list when the geo store has
 * no sub-areas. onCreateView inflates the layout and binds the list and empty-text views,
 * onActivityCreated does the first fill, and each later refresh call rebuilds the list from
 * scratch.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TemperDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class CityListFragment extends  ObserverFragment 
 {

	private PageListView listView = null;
	private String areaName;
	private TextView emptyText;
	/**
	 * The area name is kept only to be handed to each adapter built in refresh.
	 */
	public CityListFragment(String areaName) {
		this.areaName = areaName;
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
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		bindViews(view);
		return view;
	}
	
	@Override
	public void bindViews(View view) {
		listView = (PageListView) view.findViewById(R.id.share_listView);
		emptyText=(TextView)view.findViewById(R.id.empty);

		super.bindViews(view);
	}

	@Override
	public void refresh(ForecastState state) {
		// A FINE_FORCAST update leaves this list untouched; every other state, ALL included,
		// rebuilds it.
		if (state == ForecastState.FINE_FORCAST) {
			return;
		}

		if (app.getGeoDAO().getSubList().size() > 0) {
			
			// A new adapter is made on each refresh, so the rows come from current data rather
			// than from an older adapter.
			TemperDiagramAdapter adapter = new TemperDiagramAdapter(context, areaName);
			listView.setAdapter(adapter, 0);
			
		

		} else {
			listView.setAdapter(null);
			emptyText
					.setText("");
		}
	}

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has bound listView, which refresh needs, so the list is filled
		// on first display.
		refresh(ForecastState.ALL);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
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


}
