/*
 * Builds the main weather pager for one area. Five fixed child pages, StationListFragment,
 * LivingIndexFragment, IndexListFragment, ForecastListFragment and CityListFragment in that order,
 * sit inside a ViewPager. A five-dot indicator is kept in step by PagerPageChangeListener, which
 * reads the package-visible pointer field.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityPagerAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.widget.PointerView;

import java.util.ArrayList;
import java.util.List;

public final class WeatherPagerFragment extends BaseFragment {
	private GeoInfo geoInfo;
	private ViewPager viewPager;
	private CityPagerAdapter pagerAdapter;
	List fragments = new ArrayList();
	private Application app;
	private RelativeLayout pointerContainer;
	PointerView pointer;
	private String areaId;
	private BaseFragment currentFragment;
	public static int currentIndex = 0;

	public WeatherPagerFragment(Application app, GeoInfo geoInfo) {
		this.app = app;
		this.geoInfo = geoInfo;
		// Only the area id is taken from the GeoInfo, and every child page receives it as its area
		// name.
		this.areaId = geoInfo.getArea_id();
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
		View view = inflater
				.inflate(R.layout.fragment_weather_pager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.city_viewPager);
		// With five pages, a limit of three keeps pages 1 to 3 alive from page 0, and every other
		// page alive from page 2.
		viewPager.setOffscreenPageLimit(3);
		pointerContainer = (RelativeLayout) view
				.findViewById(R.id.city_pageChangePointer_container);
         // Index order fixes page order, so the indicator count of five and the position checks in
         // PagerPageChangeListener rely on this loop creating exactly five pages.
         for(int index=0;index<5;index++){
        	 if(index==0){
     			currentFragment = new StationListFragment(areaId);
    			fragments.add(currentFragment);
    		}
    		else if(index==1){
   			    currentFragment = new LivingIndexFragment(areaId);
    			fragments.add(currentFragment);
    		}else if(index==2){
  			    currentFragment = new IndexListFragment(areaId);
   			fragments.add(currentFragment);
   		}else if(index==3){
 			    currentFragment = new ForecastListFragment(areaId);
  			fragments.add(currentFragment);
  		}else if(index==4){
			    currentFragment = new CityListFragment(areaId);
 			fragments.add(currentFragment);
 		}
         }

		
		pagerAdapter = new CityPagerAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// The indicator is built on the Application context and is given five dots to match the
		// five pages.
		pointer = new PointerView(app);
		pointerContainer.addView(pointer);
		pointer.show(5);
		pointer.showWhitch(0);
		pointer.setGravity(Gravity.CENTER_HORIZONTAL);

		viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		if (geoInfo != null) {
			geoInfo = null;
		}
		// Clearing the list means the next onCreateView starts from empty; without it the loop
		// would add a second set of five pages.
		if (fragments != null) {
			fragments.clear();
		}
		if (viewPager != null) {
			viewPager = null;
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
