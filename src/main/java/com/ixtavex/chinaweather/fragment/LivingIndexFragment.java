/*
 * Lists the area's diagrams through a DiagramAdapter inside the temperature layout. When the geo
 * store reports no sub-areas it falls back to an empty list with blank empty-text. Views are bound
 * in onCreateView, the first fill happens in onActivityCreated, and each refresh call replaces the
 * adapter wholesale.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.DiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class LivingIndexFragment extends  ObserverFragment 
{
	private PageListView listView = null;
    private TextView emptyText;
	private String areaName;

	public LivingIndexFragment(String areaName) {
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
		View view = inflater.inflate(R.layout.temperature_layout, container, false);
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
	public void refresh(ForecastState s) {
		// A FINE_FORCAST state returns early, so only other states redraw this page.
		if (s == ForecastState.FINE_FORCAST) {
			return;
		}
		
		// The sub-area count gates the whole page: with zero entries no adapter is built at all.
		if (app.getGeoDAO().getSubList().size() > 0) {
			
			DiagramAdapter adapter = new DiagramAdapter(context, areaName);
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
		// Refreshing with ALL once the view exists fills the list on first display.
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
		// The null check covers a view that was never bound; clearing the field drops the list
		// reference once the view hierarchy goes away.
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
