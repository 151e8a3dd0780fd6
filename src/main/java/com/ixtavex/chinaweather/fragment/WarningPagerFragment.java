/*
 * Pages through every warning stored for one area, one WarningDetailFragment per warning. The
 * constructor queries the area's warnings for the current time. onCreateView then turns each
 * warning into a detail page whose extra text comes from WarningParseUtil and wires the pages into
 * a ViewPager. It also adds a dot indicator when there is more than one page and stores a one-line
 * summary of the first warning on the application.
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

import cn.com.dallanor.api.WarningParseUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityPagerAdapter;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.PointerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预警信息分页图
 */

public final class WarningPagerFragment extends BaseFragment {

	private String areaId;
	private ViewPager viewPager;
	private CityPagerAdapter pagerAdapter;
	private RelativeLayout pointerContainer;
	private WarningDAO warningDao;
	List fragments = new ArrayList();
	List warnings;
	PointerView pointer;
	Application app;
	private WarningDetailFragment currentFragment;
	String warningTitle;
	String warningValue;
	String releaseSource;
	String releaseTime;

	public WarningPagerFragment(Application app, String areaId) {
		this.app = app;
		this.areaId = areaId;
		warningDao = app.getWarningDAO();
		// The query runs once at construction, so every view this fragment creates reuses the same
		// list.
		warnings = warningDao.queryInfo(areaId, new Date());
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
		View view = inflater.inflate(R.layout.fragment_warning_pager,
				container, false);
		viewPager = (ViewPager) view.findViewById(R.id.warning_viewPager);

		// Allowing as many offscreen pages as there are warnings keeps every detail page alive
		// while swiping.
		viewPager.setOffscreenPageLimit(warnings.size());
		pointerContainer = (RelativeLayout) view
				.findViewById(R.id.warning_pageChangePointer_container);

		// Cleared first so a recreated view does not append a second set of pages.
		fragments.clear();
		int length = warnings.size();
		for (int index = 0; index < length; index++) {

			// The lookup key is the type image code followed by the level image code, the same
			// pair the detail page uses for its icon.
			String warningDetail = WarningParseUtil.getWarningInfo(app,
					((WarningInfo) warnings.get(index)).getWarningTypeImg()
							+ ((WarningInfo) warnings.get(index))
									.getWarningLevelImg());

			currentFragment = new WarningDetailFragment(
					(WarningInfo) warnings.get(index), warningDetail);

			fragments.add(currentFragment);
		}
		pagerAdapter = new CityPagerAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		 // These four fields are built from the first warning in the same way
		 // WarningDetailFragment builds its header.
		 releaseSource =StringUtil.enableNotNull(((WarningInfo) warnings.get(0)).getReleaseProv())+StringUtil.enableNotNull( ((WarningInfo) warnings.get(0)).getReleaseDistrict())+StringUtil.enableNotNull( ((WarningInfo) warnings.get(0)).getReleaseGeo())+ "气象台";
         releaseTime=DateUtil.formatDateTime_(((WarningInfo) warnings.get(0)).getReleaseTime());
         warningTitle=((WarningInfo) warnings.get(0)).getWarningTypeTitle()+((WarningInfo) warnings.get(0)).getWarningLevelTitle()+"预警";
		 warningValue=StringUtil.enableNotNull((((WarningInfo) warnings.get(0)).getValue())).replaceAll("\r", "").replaceAll("\n", "").replaceAll("\r\n", "");
         // The joined text is title, source, time with a fixed suffix, then body, stored through
         // setCurrentCityId on the shared Application.
         app.setCurrentCityId(warningTitle+ releaseSource+releaseTime+"发布"+warningValue);
     // With a single warning no indicator is added and pointer stays null; three warnings give
     // three dots with the first lit.
     if (fragments.size() > 1) {
			pointer = new PointerView(app);
			pointerContainer.addView(pointer);
			pointer.show(warnings.size());
			pointer.showWhitch(0);
			pointer.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		viewPager.setOnPageChangeListener(new WarningPageChangeListener(this));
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
