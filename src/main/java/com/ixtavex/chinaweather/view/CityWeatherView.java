/*
 * Shows one city's current conditions, today's forecast, the next three days, any active weather
 * warning and air quality, all inside a view inflated from a layout. initViews finds the widgets
 * and hides most panels, then loadData reads cached live, forecast and warning records from the
 * application's DAOs. If no live record is cached, loadData starts a network sync through
 * loadWeather, whose handler re-reads the DAOs and fills the screen when a message with what 1
 * arrives. setData writes the live block and today's forecast, passes the next three days to
 * setWeatherData and parses the air-quality result. Taps are forwarded as numbered empty messages
 * to the handler given to the constructor.
 */
package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants.Language;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WeatherInfoAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实况信息视图
 */
public class CityWeatherView extends BaseView implements
		OnClickListener, OnItemClickListener {
	private static final String TAG = "CityWeatherView";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
	 * for Saturday; for example a value of 4 selects 星期三.
	 */
	private static final String[] weekNames = { "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };
	/**
	 * Static, so every instance shares this month/day formatter. The pattern does not pad, so
	 * month 3, day 9 prints as 3/9.
	 */
	private static final SimpleDateFormat mDateDisplay = new SimpleDateFormat("M/d");
	/**
	 * Static scratch calendar shared by all instances; setWeatherData calls setTime on it before
	 * each weekday lookup, so no earlier value carries over.
	 */
	private static final Calendar calendar = Calendar.getInstance();
	private Application app;
	private Context context;
	/**
	 * Host handler that receives the numbered empty messages from onClick and showWarningInfo;
	 * this view never handles those messages itself.
	 */
	private Handler weatherHandler;
	private WeatherInfoAdapter sevenDayWeatherAdapter;
	/**
	 * Filled by setServiceName during loadData. setData cuts its last character, so it must be
	 * non-empty before setData runs.
	 */
	private String servicetitle;
	private LinearLayout wealist;// 天气信息列表
	private TextView tx_wh;// 尾号限行
	private TextView city_wd;// 温度
	private TextView city_weather;// 天气
	private ImageView dayWeatherIcon1;
	private ImageView dayWeatherIcon2;
	private ImageView dayWeatherIcon3;
	private ImageView nightWeatherIcon1;
	private ImageView nightWeatherIcon2;
	private ImageView nightWeatherIcon3;
	private ImageView coverView;
	private TextView city_name;// 城市名
	private RelativeLayout servicelayout;
	private RelativeLayout readweather;
	private RelativeLayout warning_layout;
	private TextView servicename;
	private TextView tipinfo;
	private TextView refreshinfo;
	private TextView temp1;
	private TextView weather1;
	private TextView temp2;
	private TextView weather2;
	private TextView temp3;
	private TextView weather3;
	private TextView readweather1;
	private TextView temp_unit_tag;
	private ImageView iv_statusTag;
	private Button btn_refresh;
	RelativeLayout top2;
	private TextView tx_fx;
	private TextView tx_rsrl;// 日出日落
	private TextView tx_wd;
	private TextView tv_tempature;
	private TextView tx_wd_text;
	private TextView tv_weather;
	private TextView tv_tempature_unit;
	private TextView tx_sd;
	private TextView update_time;
	private TextView tv_refresh;
	private TextView date1;
	private TextView date2;
	private TextView date3;
	/** 天气预警图标 */
	private ImageView yj;
	/** 当天污染状况灯标 */
	private ImageView sl;
	/** 预警信息文字 */
	private TextView seeyj;
	/** 空气质量图标 */
	private ImageView kq_icon;
	private TextView kq_zhi;
	LinearLayout content_noData;
	RelativeLayout content_refresh;
	LinearLayout layout_download;
	/**
	 * Area id of the shown city, taken from the GeoInfo in loadData and used as the key for the
	 * live, forecast and warning lookups.
	 */
	private String cityId;

	LiveDAO liveDAO;
	WeatherDAO weatherDAO;
	private WarningDAO mWarningDAO;
	RelativeLayout content_banner;
	RelativeLayout layout_Refreshing;
	private RelativeLayout kq_layout;
	private RelativeLayout kq_bg;
	private TextView kq;
	private TextView tx_another;

	/**
	 * The GeoInfo goes to BaseView and is read back as this.obj in loadData; the handler is kept
	 * only for forwarding clicks.
	 */
	public CityWeatherView(Context context, GeoInfo obj, Handler weatherhandler) {
		super(context, obj);
		this.weatherHandler = weatherhandler;
		this.context = context;
	}

	/**
	 * Shows the first warning cached for this geocode and hides the warning panel when there is
	 * none. The method is synchronized, and an empty geocode returns before the DAO is touched.
	 * The DAO must already be assigned, which loadData does before it calls this method.
	 */
	private synchronized void checkWarnInfo(String geocode) {
		if (StringUtil.isEmpty(geocode)) {
			return;
		}
		// Queries with the current moment, so which warnings count as active is decided by the DAO
		// against that time.
		List<WarningInfo> caches = mWarningDAO.queryInfo(geocode, new Date());
		boolean hasWarning = caches.size() > 0;

		if (hasWarning) {
			warning_layout.setVisibility(View.VISIBLE);
			// The icon key is the warning's type image string followed by its level image string,
			// and ResParseUtil maps the combined key to a drawable. Only element 0 is shown, even
			// when several warnings match.
			yj.setImageResource(ResParseUtil.getWarningIcon(caches.get(0)
					.getWarningTypeImg()
					+ caches.get(0).getWarningLevelImg()));
			// Builds one sentence: province, district and station name, then 气象台发布, then warning
			// type and level titles, then 预警.
			seeyj.setText(caches.get(0).getReleaseProv()
					+ caches.get(0).getReleaseDistrict()
					+ caches.get(0).getReleaseGeo() + "气象台发布"
					+ caches.get(0).getWarningTypeTitle()
					+ caches.get(0).getWarningLevelTitle() + "预警");
			mWarningDAO.queryIsReadInfo(geocode, "1");
			// Both the icon and the text route through onClick to showWarningInfo. These listeners
			// are attached only when a warning exists.
			yj.setOnClickListener(this);
			seeyj.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE, so the panel keeps its space in the layout when no
			// warning exists.
			warning_layout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Looks up the current province, stored under the config key Config.CURRENT_PROVINCE, in the
	 * application's province list. Each entry holds the province at index 0 and its service title
	 * at index 1.
	 */
	private void setServiceName() {
		List<String[]> list = app.getProvinceList();
		String province = Config.getInstance().getItem(
				"Config.CURRENT_PROVINCE");
		// The loop does not break, so if several entries match, the last one wins.
		for (String[] strings : list) {
			if (StringUtil.equals(province, strings[0])) {
				servicetitle = strings[1];
			}
		}
		// Falls back to the default_service_name string when no entry matched or the matched title
		// is empty.
		if (StringUtil.isEmpty(servicetitle)) {
			servicetitle = getResources().getString(R.string.default_service_name);
		}
	}

	/**
	 * Fills the three next-day rows from list indices 1, 2 and 3; index 0 is today and setData
	 * handles it. The list needs at least four entries, which setData checks with size greater
	 * than 3 before calling this method.
	 */
	private void setWeatherData(List<WeatherInfo> mWeatherList) {
		// The weekday comes from the shared calendar. For example, a day whose DAY_OF_WEEK is 1 is
		// shown as 星期日.
		calendar.setTime(mWeatherList.get(1).getTime());
		int w = calendar.get(Calendar.DAY_OF_WEEK);
		date1.setText(mDateDisplay.format(mWeatherList.get(1).getTime()) + "  "
				+ weekNames[w - 1]);
		// Joins day and night temperatures with a slash and appends ℉ when the configured unit is
		// "f", otherwise ℃. For example, 25 and 18 in Celsius give 25℃/18℃, and an empty day value
		// gives just 18℃.
		StringBuffer wd1 = new StringBuffer();
		if (!StringUtil.isEmpty(mWeatherList.get(1).getDayTemperature())) {
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd1.append(mWeatherList.get(1).getDayTemperature()).append("℉");
			} else {
				wd1.append(mWeatherList.get(1).getDayTemperature()).append("℃");
			}
		}
		if (!StringUtil.isEmpty(mWeatherList.get(1).getNightTemperature())) {
			// The slash is added only when a day value was already written, so a missing day
			// temperature leaves no leading separator.
			if (!StringUtil.isEmpty(wd1.toString())) {// 分隔符
				wd1.append("/");
			}
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd1.append(mWeatherList.get(1).getNightTemperature())
						.append("℉");
			} else {
				wd1.append(mWeatherList.get(1).getNightTemperature())
						.append("℃");
			}
		}
		temp1.setText(wd1);

		Language language = Language.ZH_CN;
		String dayWeatherCode1 = mWeatherList.get(1).getDayPhenomenon();
		String nightWeatherCode1 = mWeatherList.get(1).getNightPhenomenon();

		// Identical day and night codes give one phrase. Different codes give day phrase + 转 +
		// night phrase, and an empty code drops its half; an empty day code also drops the 转.
		if (StringUtil.equals(dayWeatherCode1, nightWeatherCode1)) {
			String weatherStr = WeatherParseUtil.parseWeather(dayWeatherCode1,
					language);
			weather1.setText(weatherStr);
		} else {
			StringBuffer wt1 = new StringBuffer();
			if (!StringUtil.isEmpty(dayWeatherCode1)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						dayWeatherCode1, language);
				wt1.append(weatherStr);
				wt1.append("转");
			}
			if (!StringUtil.isEmpty(nightWeatherCode1)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						nightWeatherCode1, language);
				wt1.append(weatherStr);
			}
			weather1.setText(wt1);

		}
		// Both icons are set only when both lookups return non-negative ids. Otherwise the two
		// image views keep their previous drawables.
		int dayIcon = ResParseUtil.getDayWeatherIcon(dayWeatherCode1);
		int nightIcon = ResParseUtil.getNightWeatherIcon(nightWeatherCode1);
		if (dayIcon >= 0 && nightIcon >= 0) {
			dayWeatherIcon1.setImageResource(dayIcon);
			nightWeatherIcon1.setImageResource(nightIcon);
		}

		String windDirection1 = StringUtil.isEmpty(mWeatherList.get(1)
				.getDayWindDirection()) ? WeatherParseUtil.parseWindDirection(
				mWeatherList.get(1).getNightWindDirection(), language)
				: WeatherParseUtil.parseWindDirection(mWeatherList.get(1)
						.getDayWindDirection(), language);
		String windPower1 = StringUtil.isEmpty(mWeatherList.get(1)
				.getDayWindPower()) ? WeatherParseUtil.parseWindForce(
				mWeatherList.get(1).getNightWindPower(), language)
				: WeatherParseUtil.parseWindForce(mWeatherList.get(1)
						.getDayWindPower(), language);
		if (!(StringUtil.isEmpty(windDirection1))) {
		}
		if (!(StringUtil.isEmpty(windPower1))) {
		}

		// 第二天天气情况
		calendar.setTime(mWeatherList.get(2).getTime());
		// Repeats the same steps for list index 2, the second row.
		int w2 = calendar.get(Calendar.DAY_OF_WEEK);
		date2.setText(mDateDisplay.format(mWeatherList.get(2).getTime())
				+ "  " + weekNames[w2 - 1]);
		StringBuffer wd2 = new StringBuffer();
		if (!StringUtil.isEmpty(mWeatherList.get(2).getDayTemperature())) {
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd2.append(mWeatherList.get(2).getDayTemperature()).append("℉");
			} else {
				wd2.append(mWeatherList.get(2).getDayTemperature()).append("℃");
			}
		}
		if (!StringUtil.isEmpty(mWeatherList.get(2).getNightTemperature())) {
			if (!StringUtil.isEmpty(wd2.toString())) {// 分隔符
				wd2.append("/");
			}
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd2.append(mWeatherList.get(2).getNightTemperature())
						.append("℉");
			} else {
				wd2.append(mWeatherList.get(2).getNightTemperature())
						.append("℃");
			}
		}
		temp2.setText(wd2);

		Language language2 = Language.ZH_CN;
		String dayWeatherCode2 = mWeatherList.get(2).getDayPhenomenon();
		String nightWeatherCode2 = mWeatherList.get(2).getNightPhenomenon();
		if (StringUtil.equals(dayWeatherCode2, nightWeatherCode2)) {
			String weatherStr = WeatherParseUtil.parseWeather(dayWeatherCode2,
					language2);
			weather2.setText(weatherStr);
		} else {
			StringBuffer wt2 = new StringBuffer();
			if (!StringUtil.isEmpty(dayWeatherCode2)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						dayWeatherCode2, language2);
				wt2.append(weatherStr);
				wt2.append("转");
			}
			if (!StringUtil.isEmpty(nightWeatherCode2)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						nightWeatherCode2, language2);
				wt2.append(weatherStr);
			}
			weather2.setText(wt2);
		}
		int dayIcon2 = ResParseUtil.getDayWeatherIcon(dayWeatherCode2);
		int nightIcon2 = ResParseUtil.getNightWeatherIcon(nightWeatherCode2);
		if (dayIcon2 >= 0 && nightIcon2 >= 0) {
			dayWeatherIcon2.setImageResource(dayIcon2);
			nightWeatherIcon2.setImageResource(nightIcon2);
		}

		String windDirection2 = StringUtil.isEmpty(mWeatherList.get(2)
				.getDayWindDirection()) ? WeatherParseUtil
				.parseWindDirection(
						mWeatherList.get(2).getNightWindDirection(),
						Language.ZH_CN) : WeatherParseUtil.parseWindDirection(
				mWeatherList.get(2).getDayWindDirection(), Language.ZH_CN);
		String windPower2 = StringUtil.isEmpty(mWeatherList.get(2)
				.getDayWindPower()) ? WeatherParseUtil.parseWindForce(
				mWeatherList.get(2).getNightWindPower(), Language.ZH_CN)
				: WeatherParseUtil.parseWindForce(
						mWeatherList.get(2).getDayWindPower(), Language.ZH_CN);
		if (!(StringUtil.isEmpty(windDirection2))) {
		}
		if (!(StringUtil.isEmpty(windPower2))) {
		}

		// 第三天天气情况
		calendar.setTime(mWeatherList.get(3).getTime());
		// Repeats the same steps for list index 3, the third row.
		int w3 = calendar.get(Calendar.DAY_OF_WEEK);
		date3.setText(mDateDisplay.format(mWeatherList.get(3).getTime())
				+ "  " + weekNames[w3 - 1]);
		StringBuffer wd3 = new StringBuffer();
		if (!StringUtil.isEmpty(mWeatherList.get(3).getDayTemperature())) {
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd3.append(mWeatherList.get(3).getDayTemperature()).append("℉");
			} else {
				wd3.append(mWeatherList.get(3).getDayTemperature()).append("℃");
			}
		}
		if (!StringUtil.isEmpty(mWeatherList.get(3).getNightTemperature())) {
			if (!StringUtil.isEmpty(wd3.toString())) {// 分隔符
				wd3.append("/");
			}
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				wd3.append(mWeatherList.get(3).getNightTemperature())
						.append("℉");
			} else {
				wd3.append(mWeatherList.get(3).getNightTemperature())
						.append("℃");
			}
		}
		temp3.setText(wd3);

		Language language3 = Language.ZH_CN;
		String dayWeatherCode3 = mWeatherList.get(3).getDayPhenomenon();
		String nightWeatherCode3 = mWeatherList.get(3).getNightPhenomenon();
		if (StringUtil.equals(dayWeatherCode3, nightWeatherCode3)) {
			String weatherStr = WeatherParseUtil.parseWeather(dayWeatherCode3,
					language3);
			weather3.setText(weatherStr);
		} else {
			StringBuffer wt3 = new StringBuffer();
			if (!StringUtil.isEmpty(dayWeatherCode3)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						dayWeatherCode3, language3);
				wt3.append(weatherStr);
				wt3.append("转");
			}
			if (!StringUtil.isEmpty(nightWeatherCode3)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						nightWeatherCode3, language3);
				wt3.append(weatherStr);
			}
			weather3.setText(wt3);
		}
		int dayIcon3 = ResParseUtil.getDayWeatherIcon(dayWeatherCode3);
		int nightIcon3 = ResParseUtil.getNightWeatherIcon(nightWeatherCode3);
		if (dayIcon3 >= 0 && nightIcon3 >= 0) {
			dayWeatherIcon3.setImageResource(dayIcon3);
			nightWeatherIcon3.setImageResource(nightIcon3);
		}

		String windDirection3 = StringUtil.isEmpty(mWeatherList.get(3)
				.getDayWindDirection()) ? WeatherParseUtil
				.parseWindDirection(
						mWeatherList.get(3).getNightWindDirection(),
						Language.ZH_CN) : WeatherParseUtil.parseWindDirection(
				mWeatherList.get(3).getDayWindDirection(), Language.ZH_CN);
		String windPower3 = StringUtil.isEmpty(mWeatherList.get(3)
				.getDayWindPower()) ? WeatherParseUtil.parseWindForce(mWeatherList.get(3)
				.getNightWindPower(), Language.ZH_CN)
				: WeatherParseUtil.parseWindForce(
						mWeatherList.get(3).getDayWindPower(), Language.ZH_CN);
		if (!(StringUtil.isEmpty(windDirection3))) {
		}
		if (!(StringUtil.isEmpty(windPower3))) {
		}

	}

	/**
	 * Chooses the night or day icon for weatherCode by comparing the live forecast time with 18:00
	 * on the same day. Any failure leaves isNight false, so the day icon is used.
	 */
	private void setWeatherImg(LiveInfo liveInfo, ImageView iv,
			String weatherCode) {
		boolean isNight = false;
		try {
			isNight = false;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
			String forcastTime = liveInfo.getForcastTime();
			// The first eight characters are taken as the yyyyMMdd day. A forecast time shorter
			// than eight characters throws here, and the catch below turns that into a day icon.
			String yyyymmdd = forcastTime.substring(0, 8);

			// Drops anything after the hour so the string fits the yyyyMMddHH pattern.
			if (forcastTime.length() >= 10) {
				forcastTime = forcastTime.substring(0, 10);
			}
			Date date = sdf.parse(forcastTime);
			// Appending 18 to the day string builds that day at hour 18. For example, a time
			// ending in hour 20 is after the border and shows the night icon, hour 18 equals it
			// and also counts as night, and hour 09 shows the day icon.
			Date nightBorder = sdf.parse(yyyymmdd + 18);

			if (date.after(nightBorder) || date.equals(nightBorder)) {
				isNight = true;
			}
		} catch (Exception e) {
			// Parse and substring failures are only printed. The method then goes on to set the
			// day icon.
			e.printStackTrace();
		}

		if (isNight) {
			iv.setImageResource(ResParseUtil.getNightWeatherIcon(weatherCode));
		} else {
			iv.setImageResource(ResParseUtil.getDayWeatherIcon(weatherCode));
		}
	}

	private void showWarningInfo() {
		// The warning detail screen is opened by the host handler, which receives code 105.
		weatherHandler.sendEmptyMessage(105);
	}

	/**
	 * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
	 * truncating. For example, 10 dip at density 1.5 gives 15.5, which becomes 15.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 得到系统时间
	 * 
	 * @return
	 */
	public String getSysTime() {
		// Formats the current moment as yyyyMMdd in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String date1 = sdf.format(date);
		return date1;
	}

	/**
	 * 获取系统在时间list中的位置
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public int getTimeListPosition(JSONArray data) throws JSONException {
		// Returns the index of the entry whose t1 value equals today's yyyyMMdd. When several
		// entries match, the last one wins. When nothing matches, or the array is empty, the
		// result is 0, the same as a match at the first entry.
		int position = 0;
		for (int i = 0; i < data.length(); i++) {
			JSONObject data2 = (JSONObject) data.get(i);
			String qq = StringUtil.toString(data2.opt("t1"));// 提取数据
			// The t1 value goes through StringUtil.toString before the equals call, and getSysTime
			// is re-evaluated on each pass.
			if (qq.equals(getSysTime())) {
				position = i;
			}
		}
		return position;

	}

	@Override
	protected void initViews() {
		// Inflates the layout into this view itself. All findViewById calls below depend on this
		// happening first.
		inflate(getContext(), R.layout.view_city_weather1, this);
		servicename = (TextView) findViewById(R.id.txxhh);// 相应天气服务
		tipinfo = (TextView) findViewById(R.id.tip_info);// 节日相关信息
		tx_wd_text = (TextView) findViewById(R.id.tx_wd_text);// 天气背景介绍
		refreshinfo = (TextView) findViewById(R.id.refreshinfo);// 刷新时间
		iv_statusTag = (ImageView) findViewById(R.id.iv_statusTag);// 实况天气Icon
		tv_weather = (TextView) findViewById(R.id.tv_weather);// 实况天气描述
		readweather1 = (TextView) findViewById(R.id.readweather1);// 更多天气文字显示
		temp_unit_tag = (TextView) findViewById(R.id.temp_unit_tag);// 百分度标识
		yj = (ImageView) findViewById(R.id.yj);// 天气预警图标
		sl = (ImageView) findViewById(R.id.sl);// 当天污染状况灯标
		seeyj = (TextView) findViewById(R.id.seeyj);// 预警信息文字
		wealist = (LinearLayout) findViewById(R.id.wealist);
		// The forecast list, the more-weather row, the service row and the air panel start
		// INVISIBLE; setData reveals them once data has been bound.
		wealist.setVisibility(View.INVISIBLE);

		// Points at the same view id as temp_unit_tag, so both fields refer to one TextView.
		tv_tempature_unit = (TextView) findViewById(R.id.temp_unit_tag);
		tv_tempature = (TextView) findViewById(R.id.tv_tempature);
		tx_wd = (TextView) findViewById(R.id.tx_wd);
		tx_sd = (TextView) findViewById(R.id.tx_sd);
		tx_fx = (TextView) findViewById(R.id.tx_fx);
		tx_rsrl = (TextView) findViewById(R.id.tx_rsrl);
		tx_wh = (TextView) findViewById(R.id.tx_wh);
		kq = (TextView) findViewById(R.id.kq);
		kq_icon = (ImageView) findViewById(R.id.kq_icon);
		kq_zhi = (TextView) findViewById(R.id.kq_zhi);
		// 显示气象数据刷新文字
		tv_refresh = (TextView) findViewById(R.id.refresh_tv_refresh);
		btn_refresh = (Button) findViewById(R.id.refresh_button);
		// Refresh button clicks reach onClick, but no case there matches its id, so they fall to
		// the default branch.
		btn_refresh.setOnClickListener(this);
		// 温度与天气
		content_banner = (RelativeLayout) findViewById(R.id.content_banner);
		servicelayout = (RelativeLayout) findViewById(R.id.serviceorder);
		readweather = (RelativeLayout) findViewById(R.id.readweather);
		readweather.setVisibility(View.INVISIBLE);
		servicelayout.setVisibility(View.INVISIBLE);
		warning_layout = (RelativeLayout) findViewById(R.id.relativeLayout_JinggaoLeft);
		top2 = (RelativeLayout) findViewById(R.id.relativeLayout_top2);
		content_noData = (LinearLayout) findViewById(R.id.content_noData);
		content_refresh = (RelativeLayout) findViewById(R.id.content_refresh);
		kq_bg = (RelativeLayout) findViewById(R.id.kq_bg);
		kq_layout = (RelativeLayout) findViewById(R.id.kq_layout);
		kq_layout.setVisibility(View.INVISIBLE);
		layout_download = (LinearLayout) findViewById(R.id.refresh_layout_show);
		layout_Refreshing = (RelativeLayout) findViewById(R.id.refresh_layout_refresh);

		date1 = (TextView) findViewById(R.id.nextday_date);// 第一天日期
		temp1 = (TextView) findViewById(R.id.nextday_temp);
		dayWeatherIcon1 = (ImageView) findViewById(R.id.nextday_dayweather_img);
		nightWeatherIcon1 = (ImageView) findViewById(R.id.nextday_nightweather_img);
		weather1 = (TextView) findViewById(R.id.nextday_weather);
		date2 = (TextView) findViewById(R.id.nextday_date1);// 第二天日期
		temp2 = (TextView) findViewById(R.id.nextday_temp1);
		dayWeatherIcon2 = (ImageView) findViewById(R.id.nextday_dayweather_img1);
		nightWeatherIcon2 = (ImageView) findViewById(R.id.nextday_nightweather_img1);
		weather2 = (TextView) findViewById(R.id.nextday_weather1);
		date3 = (TextView) findViewById(R.id.nextday_date2);// 第三天日期
		temp3 = (TextView) findViewById(R.id.nextday_temp2);
		dayWeatherIcon3 = (ImageView) findViewById(R.id.nextday_dayweather_img2);
		nightWeatherIcon3 = (ImageView) findViewById(R.id.nextday_nightweather_img2);
		weather3 = (TextView) findViewById(R.id.nextday_weather2);

		coverView = (ImageView) findViewById(R.id.view_city_cover);
		// The refresh row, air text and xl icon stay hidden until setData makes them visible.
		findViewById(R.id.city_weather_refresh).setVisibility(View.INVISIBLE);
		findViewById(R.id.kq).setVisibility(View.INVISIBLE);// 空气质量
		findViewById(R.id.xl).setVisibility(View.INVISIBLE);
		// The xl icon forwards code 110 through onClick. Its listener is attached here even though
		// the icon starts invisible.
		findViewById(R.id.xl).setOnClickListener(this);
		findViewById(R.id.serviceorder).setOnClickListener(this);
		findViewById(R.id.txxhh).setOnClickListener(this);
		findViewById(R.id.city_weather_refresh).setOnClickListener(this);
		findViewById(R.id.kq_layout).setOnClickListener(this);// 查看空气质量
		findViewById(R.id.readweather).setOnClickListener(this);// 更多天气
		findViewById(R.id.readweather1).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Does nothing when no GeoInfo was supplied. It depends on initViews having run, because
		// every branch touches views found there.
		final GeoInfo obj = (GeoInfo) this.obj;
		if (obj != null) {
			app = (Application) getContext().getApplicationContext();
			// Must run before setData, which slices servicetitle.
			setServiceName();
			app.getGeoDAO();
			// Keeps the DAOs in fields because the loadWeather handler and checkWarnInfo read them
			// later.
			liveDAO = app.getLiveDAO();
			weatherDAO = app.getWeatherDAO();
			mWarningDAO = app.getWarningDAO();

			cityId = obj.getArea_id();
			LiveInfo live = liveDAO.loadInfo(cityId);
			List<WeatherInfo> weatherList = weatherDAO.getInfoList(cityId);
			// Warnings are checked whether or not live data is cached.
			checkWarnInfo(cityId);
			// A live record without an area id means nothing is cached, so a sync is started. The
			// cover is shown when forecasts exist; otherwise the refresh panel replaces the
			// banner.
			if (live.getArea_id() == null) {
				if (weatherList.size() > 0) {
					showCoverView(View.VISIBLE);
					loadWeather(cityId);
				} else {
					content_refresh.setVisibility(View.VISIBLE);
					content_banner.setVisibility(View.INVISIBLE);
					loadWeather(cityId);
				}
			} else {
				top2.setVisibility(View.VISIBLE);
				showCoverView(View.INVISIBLE);
				content_refresh.setVisibility(View.INVISIBLE);
				content_banner.setVisibility(View.VISIBLE);
				// Copies the city's car code onto the live record before binding.
				live.setCar(obj.getCarCode());
				setData(live, weatherList);
			}
		}
	}

	/**
	 * 加载数据
	 */
	public void loadWeather(final String areaId) {
		// Switches the refresh area to its in-progress state before the sync starts.
		layout_download.setVisibility(View.INVISIBLE);
		layout_Refreshing.setVisibility(View.VISIBLE);
		try {
			// A Handler built without arguments is bound to the calling thread's Looper, so this
			// method must be called from a thread that has one. Results then arrive on that
			// thread, where the views can be touched.
			new WeatherSyncer(app).startUpdate(areaId, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// On what 0 both the refresh panel and the banner are hidden.
					case 0:
						content_refresh.setVisibility(View.INVISIBLE);
						content_banner.setVisibility(View.INVISIBLE);
						break;
					// On what 1 the freshly synced records are re-read from the DAOs. Any other
					// code is ignored.
					case 1:

						LiveInfo live = liveDAO.loadInfo(areaId);
						List<WeatherInfo> weatherList = weatherDAO.getInfoList(areaId);
						// If the sync still left no live area id, the banner is shown without data
						// being bound. Otherwise the full content is revealed and bound through
						// setData.
						if (live.getArea_id() == null) {
							content_banner.setVisibility(View.VISIBLE);
							content_refresh.setVisibility(View.INVISIBLE);
						} else {
							top2.setVisibility(View.VISIBLE);
							layout_download.setVisibility(View.INVISIBLE);
							layout_Refreshing.setVisibility(View.VISIBLE);
							content_banner.setVisibility(View.VISIBLE);
							content_noData.setVisibility(View.INVISIBLE);
							content_refresh.setVisibility(View.INVISIBLE);
							setData(live, weatherList);
						}

						break;
					default:
						break;

					}
					super.handleMessage(msg);
				}
			});

			// The history fetch starts right after the update is started, without waiting for the
			// handler's result.
			new HistoryWeatherSyncer(app).fetchHistory(areaId);

		} catch (Exception e) {
			// A failure to start either sync is only printed. The refresh area stays in its
			// in-progress state.
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		// Maps each tapped view id to a message code for the host handler. The two more-weather
		// ids share code 106, the service row and its title share 101, and both warning views go
		// through showWarningInfo.
		switch (v.getId()) {
		case R.id.city_weather_refresh:
			weatherHandler.sendEmptyMessage(102);
			break;
		case R.id.kq_layout:// 查看空气质量
			weatherHandler.sendEmptyMessage(103);
			break;
		case R.id.wealist:
			weatherHandler.sendEmptyMessage(104);
			break;
		case R.id.xl:
			weatherHandler.sendEmptyMessage(110);
			break;
		case R.id.txxhh:
			weatherHandler.sendEmptyMessage(101);
			break;
		case R.id.readweather:// 查看更多天气
			weatherHandler.sendEmptyMessage(106);
			break;
		case R.id.readweather1:// 查看更多天气
			weatherHandler.sendEmptyMessage(106);
			break;
		case R.id.serviceorder:
			weatherHandler.sendEmptyMessage(101);
			break;
		case R.id.seeyj:// 点击查看预警信息
			showWarningInfo();
			break;
		case R.id.yj: // 点击查看预警信息
			showWarningInfo();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sevenDayWeatherAdapter.getItem(position);
	}

	/**
	 * Binds live conditions, today's forecast, the next three days and air quality, and reveals
	 * the panels that initViews hid. It reads servicetitle and app, so loadData must have run
	 * before it.
	 */
	protected void setData(LiveInfo live, List<WeatherInfo> weatherlist) {
		sl.setVisibility(View.VISIBLE);
		temp_unit_tag.setVisibility(View.VISIBLE);
		servicelayout.setVisibility(View.VISIBLE);
		readweather.setVisibility(View.VISIBLE);
		findViewById(R.id.city_weather_refresh).setVisibility(View.VISIBLE);
		findViewById(R.id.kq).setVisibility(View.VISIBLE);
		findViewById(R.id.xl).setVisibility(View.VISIBLE);

		// The lunar date, holiday, month and day strings are read from Config, not derived from
		// the live or forecast data.
		String lunardate = Config.getInstance().getItem("LUNAL_CALENDAR");
		String holiday = Config.getInstance().getItem("HOLIDAY");
		boolean lunar_hld;
		lunar_hld = StringUtil.isEmpty(holiday);
		// A non-empty lunar date becomes " 农历" plus its value. An empty one adds nothing, although
		// the two separating spaces before it remain.
		lunardate = StringUtil.isEmpty(lunardate) ? "" : " 农历" + lunardate;
		// Month text goes through StringUtil.replaceZero and is followed by the day text, each
		// part separated by two spaces.
		String text = StringUtil.replaceZero(Config.getInstance().getItem(
				"MOMTHINFO"))
				+ "  "
				+ Config.getInstance().getItem("DAYINFO")
				+ "  " + lunardate;
		tipinfo.setText(text);
		// 地区名服务
		String subname = servicetitle.substring(servicetitle.length() - 1,
				servicetitle.length());
		// The last character is taken and every occurrence of it in the title is replaced with 服务,
		// not only the final one.
		String servicetitle_s = servicetitle.replace(subname, "服务"); // 修改成“地区+服务”
		servicename.setText(servicetitle_s);

		// 刷新提示时间
		if (live.getArea_id() != null) {
			// The last update time is stored per area id in Config.
			String frist_time = Config.getInstance()
					.getUpdateTime(live.getArea_id());
			String activity_time;
			activity_time = TimeUtil.gettime();
			String time = TimeUtil.getTimetosecond(app, activity_time, frist_time);
			// When TimeUtil returns no relative time, the refresh tip falls back to the stored
			// time from character 10 onward. That stored string must be at least 10 characters
			// long.
			if (time != null) {
				refreshinfo.setText(time + getResources().getString(R.string.refresh_tips));
			} else {
				String end_time;
				end_time = frist_time.substring(10, frist_time.length());
				refreshinfo.setText(end_time + getResources().getString(R.string.refresh_tips));
			}
		}

		// 天气信息显示
		if (live != null) {
			// Each live field is read through StringUtil.getStrValueByIndex with index 24.
			String temperature = StringUtil.getStrValueByIndex(
					live.getTemperature(), 24);
			String humidity = StringUtil.getStrValueByIndex(
					live.getHumidity(), 24);
			String windSpeed = StringUtil.getStrValueByIndex(
					live.getWindPower(), 24);
			String windDirection = StringUtil.getStrValueByIndex(
					live.getWindDirection(), 24);
			String weatherCode = StringUtil.getStrValueByIndex(
					live.getPhenomenon(), 24);
			setWeatherImg(live, iv_statusTag, weatherCode);

			Language language = Language.ZH_CN;
			String weatherStr = WeatherParseUtil.parseWeather(weatherCode,
					language);
			// A weather code that parses to null or an empty string is shown as 晴.
			if (weatherStr == null || weatherStr.equals("")) {
				weatherStr = "晴";
			}
			tv_weather.setText(weatherStr);

			// A null or empty temperature is shown as " ? ".
			if (temperature != null) {
				if (temperature.length() > 0) {
					tv_tempature.setText(temperature);
				} else {
					tv_tempature.setText(" ? ");
				}
			} else {
				tv_tempature.setText(" ? ");
			}
			// A null humidity leaves the text unchanged. An empty value shows 相对湿度：--, and any
			// other value appends a percent sign.
			if (humidity != null) {
				if (humidity.length() > 0) {
					tx_sd.setText("相对湿度：" + humidity + "%");
				} else {
					tx_sd.setText("相对湿度：--");
				}
			}

			// The wind text is the parsed direction, with 无持续风向 when parsing yields nothing,
			// followed by two spaces and the force. An empty force becomes 微风; otherwise 级 is
			// appended.
			String wind = null;
			if (windDirection != null) {
				wind = WeatherParseUtil.parseWindDirection(windDirection,
						Language.ZH_CN);
				if (StringUtil.isEmpty(wind)) {
					wind = "无持续风向";
				}
			}
			if (windSpeed != null) {
				if (StringUtil.isEmpty(windSpeed)) {
					windSpeed = "微风";
				} else {
					windSpeed = windSpeed + "级";
				}
				wind = wind + "  " + windSpeed;
			}
			tx_fx.setText(wind);
		}
		// 日出日落
		if (weatherlist != null && weatherlist.size() > 0) {
			// Entry 0 is today's forecast.
			WeatherInfo weather = weatherlist.get(0);

			String unit = "f".equals(Config.getInstance().getTemperatureUnit()) ? "℉" : "℃";
			// A missing day temperature shows only the night value with the prefix 夜间最低. Otherwise
			// the text shows day~night with the unit on each value.
			if (weather.getDayTemperature() != null
					&& !weather.getDayTemperature().equals("")) {
				tx_wd.setText(weather.getDayTemperature() + unit + "~"
						+ weather.getNightTemperature() + unit);
			} else {
				tx_wd.setText("夜间最低" + weather.getNightTemperature() + unit);
			}

			Language language = Language.ZH_CN;
			String dayWeatherCode = weatherlist.get(0).getDayPhenomenon();
			String nightWeatherCode = weatherlist.get(0).getNightPhenomenon();

			if (StringUtil.equals(dayWeatherCode, nightWeatherCode)) {
				String weatherStr = WeatherParseUtil.parseWeather(
						dayWeatherCode, language);
				tx_wd_text.setText(weatherStr);
			} else {
				StringBuffer wt1 = new StringBuffer();
				if (!StringUtil.isEmpty(dayWeatherCode)) {
					String weatherStr = WeatherParseUtil.parseWeather(
							dayWeatherCode, language);
					wt1.append(weatherStr);
					wt1.append("转");
				}
				if (!StringUtil.isEmpty(nightWeatherCode)) {
					String weatherStr = WeatherParseUtil.parseWeather(
							nightWeatherCode, language);
					wt1.append(weatherStr);
				}
				tx_wd_text.setText(wt1);
			}
			// The sunrise/sunset string is split by position: characters 0 to 4 give sunrise, and
			// everything from index 6 gives sunset. For example, 06:12|18:40 becomes
			// 日升06:12,日落18:40. Strings shorter than 6 characters would throw here.
			tx_rsrl.setText("日升"
					+ weather.getSunriseAndSunset().substring(0, 5) + ","
					+ "日落"
					+ weather.getSunriseAndSunset().substring(6,
							weather.getSunriseAndSunset().length()));
			// The restriction line is handled only for area id 101010100. For every other area it
			// stays invisible.
			if (live.getArea_id().equals("101010100")) {
				String car = weatherlist.get(0).getCarno();
				if (car != null && !car.equals("")) {
					tx_wh.setVisibility(View.VISIBLE);
					// The forecast's carno value only decides whether the line is visible. The
					// number shown comes from the CAR config item.
					tx_wh.setText("尾号限行"
							+ ":" + Config.getInstance().getItem("CAR"));
				} else {
					tx_wh.setVisibility(View.INVISIBLE);
				}
			} else {
				tx_wh.setVisibility(View.INVISIBLE);
			}
			// Next-day rows need indices 1 to 3. With three or fewer entries the list stays hidden
			// and setWeatherData is not called.
			if (weatherlist.size() > 3) {
				wealist.setVisibility(View.VISIBLE);
				wealist.setOnClickListener(this);
				setWeatherData(weatherlist);
			} else {
				wealist.setVisibility(View.INVISIBLE);
			}

		} else {
			tx_wd.setText("温度：暂无信息");
			tx_rsrl.setText("日升,日落:暂无信息");
		}

		// 空气
		String air_text = StringUtil.getStrValueByIndex(live.getAirtext(), 24);
		String kq_info;
		// WeatherParseUtil maps the air text to level information, and that result is turned into
		// a string here.
		kq_info = WeatherParseUtil.getAQILevelInf(app, air_text).toString();
		try {
			// A result of three characters or fewer is treated as having no data, and the air
			// panel stays as it was.
			if (kq_info.length() > 3) {

				kq_layout.setVisibility(View.VISIBLE);
				JSONObject kq_array;
				// Strips the first and last characters and parses what remains as one JSON object.
				// For example, [{...}] becomes {...}.
				kq_array = new JSONObject(kq_info.substring(1,
						kq_info.length() - 1));
				String rgb = StringUtil.toString(kq_array.opt("rgb"));
				String level_in = StringUtil.toString(kq_array.opt("level_in"));
				String level = StringUtil.toString(kq_array.opt("level"));// 更改颜色
				// Each of the six level names sets its own light icon and background colour. Any
				// other level leaves both unchanged, while the level_in value and air text are
				// still written below.
				if (level.equals("一级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_ludeng);
					kq_bg.setBackgroundColor(Color.parseColor("#65B113"));
				} else if (level.equals("二级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_ludeng);
					kq_bg.setBackgroundColor(Color.parseColor("#8CB52A"));
				} else if (level.equals("三级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_huangdeng);
					kq_bg.setBackgroundColor(Color.parseColor("#B8A45F"));
				} else if (level.equals("四级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_hongdeng);
					kq_bg.setBackgroundColor(Color.parseColor("#AD7E3C"));
				} else if (level.equals("五级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_heidden);
					kq_bg.setBackgroundColor(Color.parseColor("#5F3727"));
				} else if (level.equals("六级")) {
					kq_icon.setImageResource(R.drawable.icon_dan_lvdeng);
					kq_bg.setBackgroundColor(Color.parseColor("#260000"));
				}
				kq_zhi.setText(level_in);
				kq.setText(air_text);
			}

		} catch (JSONException e) {
			// A malformed JSON result is only printed, and the air panel keeps the visibility
			// already set above.
			e.printStackTrace();
		}

	}

	public void showCoverView(int visibility) {
	}

}
