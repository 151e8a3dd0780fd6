/*
 * Shows precipitation diagrams for one area and one page index, both given at construction, in a
 * shared list layout. Unlike the sibling list fragments it has no state filter. Every refresh,
 * whatever the ForecastState, builds a new PrecipDiagramAdapter when the geo store has sub-areas
 * and clears the list otherwise.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.PrecipDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class PageListFragment extends ObserverFragment {
	private PageListView listView = null;

	private String areaName;
	/**
	 * Fixed at construction and passed to each adapter together with the area name.
	 */
	private int pageIndex = 0;

	private TextView emptyText;

	public PageListFragment(String areaName, int pageIndex) {
		this.areaName = areaName;
		this.pageIndex = pageIndex;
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
		View view = inflater.inflate(R.layout.share_list_layout, container, false);
		bindViews(view);
		return view;
	}
	
	@Override
	public void bindViews(View view) {
		listView = (PageListView) view.findViewById(R.id.share_listView);
		super.bindViews(view);
	}

	@Override
	public void refresh(ForecastState state) {
		// The state argument is not read; only the sub-area count decides between a new adapter
		// and an empty list.
		if (app.getGeoDAO().getSubList().size() > 0) {
			PrecipDiagramAdapter adapter = new PrecipDiagramAdapter(
					context, areaName, pageIndex);
			listView.setAdapter(adapter, 0);
		} else {
			listView.setAdapter(null);
			// emptyText is never assigned in this class, so this branch only clears it when it
			// has been set.
			if (emptyText != null) {
				emptyText
						.setText("");
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First fill once the view is bound; ALL is passed even though this refresh ignores it.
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
		// Drops the list reference when the view is torn down; a later onCreateView binds a new
		// one.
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
