/*
 * Shows a forecast diagram list for a city name, or a held bitmap in the pm25 image view when one
 * is present. It is refreshed through the inherited observers and once at activity creation.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.ForecastDiagramAdapter;
import com.ixtavex.chinaweather.view.PageListView;

public final class StationListFragment extends ObserverFragment {

	private PageListView listView = null;
	private TextView titleView;
	private String cityName;
	private Bitmap cachedBitmap;
	private ImageView imageView;
	public StationListFragment(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public void bindViews(View v) {
		listView = (PageListView) v.findViewById(R.id.listview);
		// The drawing cache enabled here is the one onDestroyView destroys when the view goes
		// away.
		listView.setDrawingCacheEnabled(true);
		
		
		// Bound before super.bindViews registers observers, because refresh may show the bitmap in
		// it.
		imageView=(ImageView) v.findViewById(R.id.pm25_image);
		
		super.bindViews(v);
	}

	@Override
	public void refresh(ForecastState state) {
		// Every state takes the same path. With sub-list entries, a non-null cachedBitmap is shown
		// and the list adapter is left alone; otherwise a new ForecastDiagramAdapter replaces the
		// old one. With no entries, the list is cleared.
		if (app.getGeoDAO().getSubList().size() > 0) {
			if(cachedBitmap!=null){
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(cachedBitmap);
			}else{
				listView.setAdapter(
						new ForecastDiagramAdapter(context, cityName),
						0);
			}
			
			
		} else {
			listView.setAdapter(null);
			// titleView is not bound in bindViews, hence the null check.
			if (titleView != null) {
				titleView.setText("");
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so both views are bound for the first fill.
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
		View view = inflater.inflate(R.layout.sevenday_layout, container,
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
