/*
 * Fragment that shows the live panel for one area: date and lunar text, suitable and avoided
 * activities, a weather reading and a grid of life-guide items. onCreateView inflates the layout,
 * registers three observers (on the guide-item DAO, the guide DAO and Config) and binds the views.
 * onResume fills the text from the live, weather and Config data and rebuilds the guide grid, and
 * the observers rebuild the grid when their source changes. The guide list, grid, adapter, app and
 * geoInfo are package fields so the observers and click listeners can reach them. Observers are
 * unregistered in onDestroy, and onDestroyView releases the list, grid and geoInfo.
 */
package com.ixtavex.chinaweather.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面Live信息显示
 *
 */
public final class LiveWeatherFragment extends BaseFragment {

	private String areaId;
	GeoInfo geoInfo;

	private LiveDAO liveDao;
	private WeatherDAO weatherDao;

	private TextView dateText;// 年月
	private TextView dayText;// 日
	private TextView dayInfoText;// 农历节日
	private TextView lunarDayText;// 农历日
	private TextView lunarSayText; // 农历说明
	private TextView suitText; // 宜
	private TextView avoidText; // 忌
	private TextView weatherText;// 天气解读

	/**
	 * The guide click listeners set this to false before starting another activity, and
	 * onActivityCreated sets it back to true.
	 */
	boolean canRefresh = true;


	/**
	 * The observers replace guideAdapter and rebind guideGrid whenever guideItems is reloaded.
	 */
	GridView guideGrid; // 生活指导表
	List guideItems; // 生活指导信息列表
	GuideAdapter guideAdapter; // 生活指导信息适配器

	Application app;

	/**
	 * 生活指导设置观察者
	 */
	DataSetObserver weatherObserver = new ForecastChangedObserver(this);
	/**
	 * 当前城市变化
	 */
	DataSetObserver liveObserver = new CurrentCityObserver(this);
	/**
	 * Config中的属性变化
	 */
	DataSetObserver configObserver = new ConfigChangeObserver2(this);

	/**
	 * areaId is copied out of geoInfo here, so it stays usable after onDestroyView clears geoInfo.
	 */
	public LiveWeatherFragment(Application app, GeoInfo geoInfo) {
		this.geoInfo = geoInfo;
		this.areaId = geoInfo.getArea_id();
		this.app = app;
	}

	/**
	 * 加载生活指导信息
	 */
	public void loadGuideInfo() {
		// Takes element 0 of each String[] that the guide-item DAO returns for getGuideItem(true)
		// as a guide name. It then asks the guide DAO for those guides for this area at the
		// weather release time. If areaId is empty, guideItems keeps whatever it held before.
		if (!StringUtil.isEmpty(areaId)) {
			List guideItemalls = app.getGuideItemDAO()
			        .getGuideItem(true);
			List guideItemNames = new ArrayList();
			for (String[] gItem : (List<String[]>) guideItemalls) {
				guideItemNames.add(gItem[0]);
			}
			guideItems = app.getGuideDAO()
			        .queryInfo(areaId,
			                app.getWeatherDAO().getReleaseTime(areaId),
			                guideItemNames);

			// A null query result becomes an empty list, so a non-empty areaId always leaves a
			// list for the adapter.
			if (guideItems == null) {
				guideItems = new ArrayList();
			}
		}
	}

	/**
	 * 根据用户保存的数据显示生活指导
	 *
	 * @param flag
	 */
	public void loadGuideInfo(String flag) {
		// flag is split on '|' into guide names; for example, "a|b|c" queries three guides for
		// this area at the release time.
		if (!StringUtil.isEmpty(areaId)) {
			ArrayList guideItems_User = new ArrayList();
			String[] items = flag.split("\\|");
			for (String item : items) {
				guideItems_User.add(item);
			}
			guideItems = app.getGuideDAO()
			        .queryInfo(areaId,
			                app.getWeatherDAO().getReleaseTime(areaId),
			                guideItems_User);
		}

		// Unlike the no-argument version, this null check runs even when areaId is empty, so
		// guideItems is never null after this call.
		if (guideItems == null) {
			guideItems = new ArrayList();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		canRefresh = true;

		// guideGrid was bound in onCreateView, which runs earlier, so setAdapter below has a grid
		// to use.
		loadGuideInfo();

		// guideItems is null here only when areaId is empty and no list was ever loaded.
		if (guideItems != null) {
			guideAdapter = new GuideAdapter(LiveWeatherFragment.this, app,
			        guideItems);
			guideGrid.setAdapter(guideAdapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

		// Each observer registered below must be removed in onDestroy using the same instance.
		View view = inflater.inflate(R.layout.fragment_live_weather, container,
		        false);

		// 监听生活指数变化
		app.getGuideItemDAO()
		        .registerDataSetObserver(weatherObserver);
		// 注册
		app.getGuideDAO().registerDataSetObserver(
		        liveObserver);
		// 注册
		Config.getInstance().registerObserver(configObserver);

		dateText = (TextView) view
		        .findViewById(R.id.live_weather_date);
		dayText = (TextView) view
		        .findViewById(R.id.live_weather_day_text);
		dayInfoText = (TextView) view
		        .findViewById(R.id.live_weather_day_info_text);
		lunarDayText = (TextView) view
		        .findViewById(R.id.live_weather_lunar_day_text);
		lunarSayText = (TextView) view
		        .findViewById(R.id.live_weather_lunar_say_text);
		suitText = (TextView) view.findViewById(R.id.live_weather_say_suit);
		avoidText = (TextView) view.findViewById(R.id.live_weather_say_avoid);
		weatherText = (TextView) view
		        .findViewById(R.id.live_weather_weather_text);
		// 日期和农历打开黄历
		View.OnClickListener almanacListener = new AlmanacClickListener(this);
		// A single AlmanacClickListener is shared by the date, day and lunar-day views.
		dateText.setOnClickListener(almanacListener);
		dayText.setOnClickListener(almanacListener);
		lunarDayText.setOnClickListener(almanacListener);

		guideGrid = (GridView) view.findViewById(R.id.live_weather_guide_view);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception is caught and ignored; once one call throws, the unregister calls after it
		// in this block do not run.
		try {
			app.getGuideItemDAO()
			        .unregisterDataSetObserver(weatherObserver);
			// 注销
			app.getGuideDAO()
			        .unregisterDataSetObserver(liveObserver);

			// 注销
			Config.getInstance().unregisterObserver(configObserver);
		}
		catch (Exception e) {
		}

	}

	@Override
	public void onDestroyView() {
		// clear() empties the same list object that the current GuideAdapter holds.
		if (guideItems != null) {
			guideItems.clear();
			guideItems = null;
		}
		if (geoInfo != null) {
			geoInfo = null;
		}

		if (guideGrid != null) {
			guideGrid.destroyDrawingCache();
			guideGrid = null;
		}

		super.onDestroyView();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		// The DAOs are fetched again from app on every resume.
		liveDao = app.getLiveDAO();
		weatherDao = app.getWeatherDAO();

		LiveInfo liveInfo = liveDao.loadInfo(areaId);
		List wList = weatherDao.getInfoList(areaId);
		if (liveInfo != null) {
			// The update time must be at least 10 characters. For a yyyy-MM-dd value, substring(0,
			// 7) gives yyyy-MM and substring(8, 10) gives dd.
			String releaseTime = Config.getInstance()
			        .getUpdateTime(liveInfo.getArea_id());
			dateText.setText(releaseTime.substring(0, 7));
			dayText.setText(releaseTime.substring(8, 10));
			dayInfoText.setText(Config.getInstance().getItem(
			        "DAYINFO"));
			lunarDayText.setText(Config.getInstance().getItem(
			        "LLDAY"));
			lunarSayText.setText(Config.getInstance().getItem(
			        "LLSAY"));

			// 宜和忌
			if (Config.getInstance().getItem("YIANDJI") != null) {
				// YIANDJI holds suitable and avoided activities separated by '|'. Both parts must
				// be present, and each is cut to its first 8 characters, so a 12-character text
				// shows only its first 8.
				String info = Config.getInstance().getItem(
				        "YIANDJI");
				String[] yAndj = info.split("\\|");

				if (yAndj[0].length() > 8) {
					suitText.setText("[宜]：" + yAndj[0].substring(0, 8));
				}
				else {
					suitText.setText("[宜]：" + yAndj[0]);
				}
				if (yAndj[1].length() > 8) {
					avoidText.setText("[忌]：" + yAndj[1].substring(0, 8));
				}
				else {
					avoidText.setText("[忌]：" + yAndj[1]);
				}
			}
			if (wList != null && !wList.isEmpty()) {
				// The first item of a non-empty list is shown.
				WeatherInfo info = (WeatherInfo) wList.get(0);
				weatherText.setText("天气解读：" + info.getText());
			}

			// The guide grid is rebuilt here only when live info exists for the area.
			loadGuideInfo();

			if (guideItems != null) {
				guideAdapter = new GuideAdapter(LiveWeatherFragment.this, app,
				        guideItems);
				guideGrid.setAdapter(guideAdapter);
			}
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
