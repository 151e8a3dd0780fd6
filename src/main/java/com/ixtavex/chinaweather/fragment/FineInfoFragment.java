/*
 * Fragment that shows the detailed forecast list for one area. The list is fetched from the
 * weather DAO once, in the constructor. onCreateView inflates the layout and calls bindViews,
 * which gives that list to a new WeatherFineInfoAdapter on the ListView. refresh ignores its flag
 * and does nothing, and the other lifecycle overrides only call through to the superclass.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WeatherFineInfoAdapter;

import java.util.List;

/**
 * 主界面天气预报详细
 *
 */
public final class FineInfoFragment extends ObserverFragment {

	private Application app;

	private String areaId; // 区域ID
	private List fineInfoList; // 天气详细列表
	private ListView listView; // 显示ListView

	private WeatherFineInfoAdapter adapter; // 天气详细适配器

	public FineInfoFragment(Application app, final String areaId) {
		this.app = app;
		this.areaId = areaId;
		// This runs before any view exists, and each later bindViews reuses this same list object.
		fineInfoList = app.getWeatherDAO().getFineInfoList(areaId);
	}

	@Override
	public void bindViews(View view) {
		// bindViews is called from onCreateView right after inflation, so the ListView lookup
		// always has a view tree.
		listView = (ListView) view.findViewById(R.id.listview_fine_info);
		adapter = new WeatherFineInfoAdapter(app);
		adapter.setInfos(fineInfoList); // 设置填充数据
		// 设置适配器
		listView.setAdapter(adapter);
	}

	/**
	 * The flag is ignored, so observer refreshes never reload this list.
	 */
	@Override
	public void refresh(ForecastState flag) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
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

		View view = inflater.inflate(R.layout.fragment_fine_info, container,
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
