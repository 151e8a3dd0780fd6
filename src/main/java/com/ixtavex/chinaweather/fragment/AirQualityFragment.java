/*
 * Shows the air-quality panel for one area. It reads the area's live record, asks WeatherParseUtil
 * for the matching AQI level description, and fills the value, level, effect and advice views,
 * picking an icon and background colour by level. Below that it hosts a two-page ViewPager (a
 * DailyListFragment, then a SimpleForecastFragment, both for the same area id) with a PointerView
 * of dots. AirQualityPageListener reads the package-visible titleView, unitView, titles, units and
 * pointer to keep the heading and dots in step with the selected page.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityPagerAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.PointerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AirQualityFragment extends BaseFragment {
	private GeoInfo geoInfo;
	private TextView aqiValueView;
	private ImageView levelIconView;
	private TextView levelInView;
	private RelativeLayout levelBackground;
	private Application application;
	private TextView effectView;
	private TextView measureView;
	TextView titleView;
	TextView unitView;
	/**
	 * Pages handed to CityPagerAdapter: position 0 is the daily list and position 1 the simple
	 * forecast.
	 */
	List fragments=new ArrayList();
	private CityPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private BaseFragment currentFragment;
	private RelativeLayout pointerContainer;
	PointerView pointer;
	/**
	 * Heading texts indexed by pager position and read by AirQualityPageListener; titles and units
	 * each need one entry per page, which is two here.
	 */
	String titles[]={"历史近24小时AQI空气质量","历史近24小时PM2.5的值"};
	String units[]={"AQI(空气质量指数)","PM2.5(pg/m³)"};
	public AirQualityFragment(Application application, GeoInfo geoInfo) {
		this.application = application;
		this.geoInfo = geoInfo;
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
		View view = inflater.inflate(R.layout.airinfo_layout, container,
				false);
		aqiValueView = (TextView) view
				.findViewById(R.id.fragment_air_quality_text_aqi);
		levelIconView = (ImageView) view
				.findViewById(R.id.fragment_air_quality_image);
		levelInView = (TextView) view
				.findViewById(R.id.fragment_air_quality_text_level_in);
		levelBackground = (RelativeLayout) view
				.findViewById(R.id.fragment_air_quality_relative_level_back);
		effectView = (TextView) view
				.findViewById(R.id.fragment_air_quality_text_effect);
		measureView = (TextView) view
				.findViewById(R.id.fragment_air_quality_text_measure);
		titleView=(TextView) view.findViewById(R.id.fragment_air_quality_title);
		unitView=(TextView) view
				.findViewById(R.id.fragment_air_quality_title_unit);
		viewPager=(ViewPager) view.findViewById(R.id.fragment_tendency_viewpager);
		// With only two pages, a limit of 2 keeps both attached, so switching pages neither tears
		// down nor recreates either fragment's view.
		viewPager.setOffscreenPageLimit(2);
		pointerContainer=(RelativeLayout) view.findViewById(R.id.fragment_pager_pointer);
        // Takes the value StringUtil.getStrValueByIndex returns for index 24 of the live record's
        // air text. loadInfo must return a record for this area id, or getAirtext throws.
        String aqi = StringUtil.getStrValueByIndex(application.getLiveDAO()
				.loadInfo(geoInfo.getArea_id()).getAirtext(), 24);
		String result = WeatherParseUtil.getAQILevelInf(application, aqi)
				.toString();// aqi对应的级别信息返回值
		try {
			// Results of three characters or fewer are ignored, leaving every view at its layout
			// default. Longer results lose their first and last characters before parsing, so the
			// object must sit inside exactly one wrapping character on each side; for example,
			// [{...}] becomes {...}.
			if (result.length() > 3) {
				JSONObject jsonObject = new JSONObject(result.substring(1,
						result.length() - 1));
				StringUtil.toString(jsonObject.opt("rgb"));
				String levelIn = StringUtil.toString(jsonObject
						.opt("level_in"));
				String level = StringUtil.toString(jsonObject
						.opt("level"));
				String measure = StringUtil.toString(jsonObject
						.opt("measure"));
				String effect = StringUtil.toString(jsonObject
						.opt("effect"));
				// Only the six listed level names change the icon and background. Any other level
				// keeps the layout defaults, while the texts below are still filled in. Levels one
				// and two share the same icon.
				if (level.equals("一级")) {
					levelIconView.setImageResource(R.drawable.first);
					levelBackground.setBackgroundColor(Color
							.parseColor("#65B113"));
				} else if (level.equals("二级")) {
					levelIconView.setImageResource(R.drawable.first);
					levelBackground.setBackgroundColor(Color
							.parseColor("#8CB52A"));
				} else if (level.equals("三级")) {
					levelIconView.setImageResource(R.drawable.three);
					levelBackground.setBackgroundColor(Color
							.parseColor("#B8A45F"));
				} else if (level.equals("四级")) {
					levelIconView.setImageResource(R.drawable.four);
					levelBackground.setBackgroundColor(Color
							.parseColor("#AD7E3C"));
				} else if (level.equals("五级")) {
					levelIconView.setImageResource(R.drawable.five);
					levelBackground.setBackgroundColor(Color
							.parseColor("#5F3727"));
				} else if (level.equals("六级")) {
					levelIconView.setImageResource(R.drawable.six);
					levelBackground.setBackgroundColor(Color
							.parseColor("#260000"));
				}
				levelInView.setText(levelIn);
				aqiValueView.setText(aqi);
				effectView.setText(effect);
				measureView.setText(measure);
			}

		} catch (JSONException e) {
			// A malformed object is only logged, and the views keep whatever the layout or the
			// branches above had set.
			e.printStackTrace();
		}
		
		// Cleared first because onCreateView can run again on the same instance, which would
		// otherwise append a second pair of pages.
		fragments.clear();
		// Index 0 gets the daily list and index 1 the simple forecast; currentFragment is left
		// pointing at the last one created.
		for(int i=0;i<2;i++){
			if(i==0){
				currentFragment=new DailyListFragment(geoInfo.getArea_id());
				fragments.add(currentFragment);
			}else{
				
				currentFragment=new SimpleForecastFragment(geoInfo.getArea_id());
				fragments.add(currentFragment);
			}
		}
		
		pagerAdapter=new CityPagerAdapter(this.getFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// The dot count passed to show must match the page count. showWhitch(0) matches
		// setCurrentItem(0) above, so the first dot is lit at start.
		pointer=new PointerView(application);
		pointerContainer.addView(pointer);
		pointer.show(2);
		pointer.showWhitch(0);
		pointer.setGravity(Gravity.CENTER_HORIZONTAL);	
		// Set only after the pointer exists, because the listener dereferences pointer on every
		// page change.
		viewPager.setOnPageChangeListener(new AirQualityPageListener(this));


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
