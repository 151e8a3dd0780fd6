/*
 * Fragment that shows the head of the week forecast for one area in a PageListView backed by
 * TemperHeadDiagramAdapter. It uses the same lifecycle order as ForecastListFragment: onCreateView
 * inflates and binds, onActivityCreated calls refresh(ALL), and onDestroyView drops the table.
 * Unlike that fragment, it has no empty-text view.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TemperHeadDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

/**
 * 主页近一周表格显示
 *
 *
 */
public final class SimpleForecastFragment extends ObserverFragment {

	private PageListView pageList = null;

	private String areaId;

	public SimpleForecastFragment(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * 绑定视图
	 */
	@Override
	public void bindViews(View view) {
		pageList = (PageListView) view.findViewById(R.id.forecasttable);
		super.bindViews(view);
	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh(ForecastState flag) {
		// Every state except FINE_FORCAST rebuilds the adapter for areaId.
		if (flag != ForecastState.FINE_FORCAST) {
			if (app.getGeoDAO().getSubList().size() > 0) {
				pageList.setAdapter(
						new TemperHeadDiagramAdapter(context, areaId), 0);
			}
			else {
				// With no sub-areas the table is only cleared; nothing else signals that it is
				// empty.
				pageList.setAdapter(null);
			}
		}
	}

	/**
	 * 初始化
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// pageList is bound in onCreateView, which runs before this, so the first refresh has a
		// table.
		super.onActivityCreated(savedInstanceState);
		// 首次加载全部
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

		View view = inflater.inflate(R.layout.fragment_forecast_head,
		        container, false);

		bindViews(view);

		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// After this, pageList is null until the next onCreateView, so refresh must not run in
		// between.
		if (pageList != null) {
			pageList.destroyDrawingCache();
			pageList = null;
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
