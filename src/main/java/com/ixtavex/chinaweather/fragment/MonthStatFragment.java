/*
 * Fragment that shows historical monthly statistics for one area. onCreateView inflates the layout
 * and fills the analysis text from the history DAO. It then builds four child fragments, two
 * ParamListFragment tables followed by two PageListFragment pages, and puts them in a ViewPager
 * under a PointerView with four marks. MonthPageChangeListener keeps the pointer, title and four
 * header layouts in step with the selected page, which is why those fields are package-visible.
 * onDestroyView drops the child list, pager, adapter and scroll view.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityPagerAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.dao.HistoryWeatherDAO;
import com.ixtavex.chinaweather.widget.CantScrollView;
import com.ixtavex.chinaweather.widget.PointerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧历史数据部分
 *
 */
public final class MonthStatFragment extends BaseFragment {

	private BaseFragment currentFragment;// 当前Fragment
	private ViewPager viewPager; // 内容展示
	List fragments = new ArrayList();

	private CityPagerAdapter pagerAdapter;// 适配器
	private String areaId; // 区域ID

	private HistoryWeatherDAO historyDao; // 历史数据DAO
	private GeoInfo geoInfo; // 区域编码

	private RelativeLayout pointerContainer;
	PointerView pointer; // 指示器
	private TextView analysisText;

	private CantScrollView scrollView;

	// 标题及内容布局
	TextView titleText;
	/**
	 * Only one of these is visible at a time; pageLayoutN belongs to pager position N-1.
	 */
	LinearLayout pageLayout1, pageLayout2, pageLayout3, pageLayout4;

	// 标题
	String[] titles = {"月平均、月平均最高、月平\u5734最低气温", "月极端最高、月极端最低气温",
	        "月最大、月最小降水量", "月累计降水量"};
	private Application app;

	/**
	 * areaId is read from g at once, so g must not be null.
	 */
	public MonthStatFragment(Application app, final GeoInfo g) {
		this.app = app;
		this.historyDao = app.getHistoryWeatherDAO();
		this.geoInfo = g;
		this.areaId = geoInfo.getArea_id();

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

		View view = inflater.inflate(R.layout.fragment_month_stat, container,
		        false);

		viewPager = (ViewPager) view.findViewById(R.id.fragment_month_pager);
		// Keeps one page on each side of the current one alive in the pager.
		viewPager.setOffscreenPageLimit(1);

		pointerContainer = (RelativeLayout) view
		        .findViewById(R.id.fragment_month_stat_homeBottom);
		analysisText = (TextView) view
		        .findViewById(R.id.fragment_month_weather_anay);
		titleText = (TextView) view.findViewById(R.id.fragment_title_text);
		pageLayout1 = (LinearLayout) view.findViewById(R.id.fragment_month_1);
		pageLayout2 = (LinearLayout) view.findViewById(R.id.fragment_month_2);
		pageLayout3 = (LinearLayout) view.findViewById(R.id.fragment_month_3);
		pageLayout4 = (LinearLayout) view.findViewById(R.id.fragment_month_4);

		String analysis = historyDao.getWeatherAnalysis(areaId);
		// With no analysis the text shows 暂无内容. Otherwise the &rdquo; and &ldquo; entities are
		// each replaced with a plain apostrophe.
		if (analysis == null) {
			analysisText.setText("暂无内容");
		}
		else {
			analysis = analysis.replaceAll("&rdquo;", "'").replaceAll(
			        "&ldquo;", "'");
			analysisText.setText(analysis);
		}

		scrollView = (CantScrollView) view
		        .findViewById(R.id.fragment_month_scroll);
		scrollView.setType(0); // 不滚动
		scrollView.setScrolled(false);

		analysisText.setOnClickListener(new AnalysisClickListener(this));

		int len = 4;
		fragments = new ArrayList();
		// i = 0 and 1 build ParamListFragment, and i = 2 and 3 build PageListFragment. Each gets i
		// + 1, so pager positions 0 to 3 receive 1 to 4.
		for (int i = 0; i < len; i++) {
			if (i < 2) {
				// 表格
				currentFragment = new ParamListFragment(areaId, i + 1);
			}
			else {
				// 分页显示
				currentFragment = new PageListFragment(areaId, i + 1);
			}
			fragments.add(currentFragment);
		}

		// The children are handed to CityPagerAdapter along with the fragment manager this
		// fragment belongs to.
		pagerAdapter = new CityPagerAdapter(getFragmentManager(), fragments);

		// 视图绑定数据
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// The pointer is built on the Application context. show(4) matches the four pages, and
		// showWhitch(0) marks the first, matching setCurrentItem(0).
		pointer = new PointerView(app);
		pointerContainer.addView(pointer);
		pointer.show(4);
		pointer.showWhitch(0);
		pointer.setGravity(Gravity.CENTER_HORIZONTAL);

		// The listener reads pointer, titleText, titles and the four page layouts, all of which
		// are assigned above.
		viewPager.setOnPageChangeListener(new MonthPageChangeListener(this));

		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The list is set to null here; a later onCreateView on the same instance builds a new one.
		if (fragments != null) {
			// Clearing before dropping the reference empties the same list that CityPagerAdapter
			// was given.
			fragments.clear();
			fragments = null;
		}

		if (viewPager != null) {
			viewPager = null;
		}

		if (pagerAdapter != null) {
			pagerAdapter = null;
		}

		if (scrollView != null) {
			scrollView = null;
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
