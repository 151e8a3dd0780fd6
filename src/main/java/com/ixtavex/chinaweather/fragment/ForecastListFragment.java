/*
 * Fragment that shows the week forecast for one area as a paged temperature table. onCreateView
 * inflates the layout, and bindViews looks up the table and the empty-text view before handing the
 * view to the superclass. onActivityCreated then calls refresh(ALL) for the first fill. refresh
 * rebuilds the adapter unless the state is FINE_FORCAST, and clears the table when the geo DAO's
 * sub list is empty. onDestroyView drops the table reference.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TemperatureDiagramAdapterAlt;
import com.ixtavex.chinaweather.view.PageListView;

/**
 * 主页近一周表格显示
 *
 *
 */
public final class ForecastListFragment extends ObserverFragment {

	private PageListView pageList = null;

	private String areaId;
	private TextView emptyText;


	public ForecastListFragment(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * 绑定视图
	 */
	@Override
	public void bindViews(View view) {
		pageList = (PageListView) view.findViewById(R.id.forecasttable);
		emptyText = (TextView) view.findViewById(R.id.forecast_empty);
		super.bindViews(view);
	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh(ForecastState flag) {
		// Only FINE_FORCAST skips the rebuild; ALL and every other state build a new
		// TemperatureDiagramAdapterAlt for areaId.
		if (flag != ForecastState.FINE_FORCAST) {
			if (app.getGeoDAO().getSubList().size() > 0) {
				pageList.setAdapter(
						new TemperatureDiagramAdapterAlt(context, areaId), 0);
			}
			else {
				// With no sub-areas, the table gets no adapter and the empty text is set to a
				// blank string.
				pageList.setAdapter(null);
				emptyText.setText("");
			}
		}
	}

	/**
	 * 初始化
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// refresh needs pageList, which onCreateView binds; onCreateView runs before
		// onActivityCreated in the fragment lifecycle, so the first fill has a table.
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

		View view = inflater.inflate(R.layout.fragment_forecast_list,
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
		// After this, pageList stays null until the next onCreateView, so refresh must not run in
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
