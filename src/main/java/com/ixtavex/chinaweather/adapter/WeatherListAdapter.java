/*
 * Binds a list of WeatherInfo days for one city to rows showing date and weekday, guide hints,
 * day/night temperatures, a temperature trend, weather text and icons, and wind. getView reuses
 * views through a WeatherViewHolder tag and reads the hints from the GuideDAO taken from the
 * Application. The trend for row n comes from the trends list at n - 1, so the first row never
 * shows one. Selection lives in the package-visible selectedPosition field, which
 * WeatherItemClickListener sets before asking the adapter to redraw. The static date format and
 * calendar are shared by all instances.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.GuideDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * ClassName: WeatherListAdapter <br/>
 * Description: 城市天气列表适配器
 */
public final class WeatherListAdapter extends BaseAdapter {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar.SUNDAY is 1, so Sunday maps to index 0.
	 */
	private static final String[] weekNames = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };
	/**
	 * Month and day are not zero-padded, so month 3 day 5 formats with -3-5 after the year;
	 * getView both formats and parses with this pattern.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-M-d");
	/**
	 * Shared by every row and instance; getView sets its time immediately before each DAY_OF_WEEK
	 * read.
	 */
	private static final Calendar calendar = Calendar.getInstance();

	/**
	 * Raw list whose elements getItem and getView cast to WeatherInfo.
	 */
	protected List items = null;
	protected Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Package-private so WeatherItemClickListener can write it; getView compares it with each
	 * position.
	 */
	int selectedPosition = 0;// 默认选中第一条记录
	/**
	 * Entry n - 1 is read for row n and compared with up and down by calling equals on the entry,
	 * so it needs getCount() - 1 non-null entries.
	 */
	private List trends;

	private String cityCode;
	private GuideDAO guideDao;
	private Application app;

	public WeatherListAdapter(Context context, List items, String cityCode,
			List trends) {
		this.context = context;
		// The cast requires the application context to be the app's Application class; its
		// GuideDAO is fetched once here.
		this.app = (Application) this.context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.cityCode = cityCode;
		this.guideDao = app.getGuideDAO();
		this.items = items;
		this.trends = trends;
	}

	// 第一个必须实现的抽象方法，返回列表的大小
	@Override
	public int getCount() {
		return items.size();
	}

	// 第二个返回单个列表的项目，默认用因为position
	@Override
	public Object getItem(int position) {
		return (WeatherInfo) items.get(position);
	}

	// 第三个返回列表项目的ID，必须实现
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 重点！！！ 每个列表项目，显示什么样子
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WeatherViewHolder holder = null;

		// A new row inflates the layout and caches all children in a holder tag; a recycled row
		// takes the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weatherlistitem, null);
			holder = new WeatherViewHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.carLimitText = (TextView) convertView
					.findViewById(R.id.carlimit);
			holder.dayNightTempText = (TextView) convertView
					.findViewById(R.id.daynighttemp);
			holder.dayIcon = (ImageView) convertView
					.findViewById(R.id.dayweathericon);
			holder.nightIcon = (ImageView) convertView
					.findViewById(R.id.nightweathericon);
			holder.weatherText = (TextView) convertView
					.findViewById(R.id.weathertext);
			holder.windDirText = (TextView) convertView
					.findViewById(R.id.wind_dir);
			holder.uvHintText = (TextView) convertView
					.findViewById(R.id.uv_hint);
			holder.ctHintText = (TextView) convertView.findViewById(R.id.ct_hint);
			holder.xcHintText = (TextView) convertView.findViewById(R.id.xc_hint);
			holder.windPowerText = (TextView) convertView
					.findViewById(R.id.wind_power);
			holder.selectedMarker = (RelativeLayout) convertView
					.findViewById(R.id.selectedmarker);
			holder.trendIcon = (ImageView) convertView
					.findViewById(R.id.trend_icon);
			holder.trendText = (TextView) convertView
					.findViewById(R.id.trend_text);
			// itemBackground may be null if the layout lacks that id; the selection code checks it
			// before use.
			holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.item_background);
			convertView.setTag(holder);
		} else {
			holder = (WeatherViewHolder) convertView.getTag();
		}

		WeatherInfo item = (WeatherInfo) this.items.get(position);
		calendar.setTime(item.getTime());
		// DAY_OF_WEEK runs 1 to 7, so weekNames[day - 1] stays in range; a Wednesday gives 4 and
		// index 3.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		String date = dateFormat.format((item).getTime());
		holder.dateText.setText(date + "  " + weekNames[day - 1]);

		try {
			// The formatted text is parsed back, giving the same day at midnight without its time
			// of day; this is the key passed to every queryInfo call.
			Date date1 = dateFormat.parse(date);
			// 紫外线
			holder.uvHintText.setText(guideDao.queryInfo(cityCode, date1, "uv") != null ? ""
					+ guideDao.queryInfo(cityCode, date1, "uv").getHint() : "");
			// 穿衣
			if (guideDao.queryInfo(cityCode, date1, "ct") != null){
				// A ct record with a null hint and no ct record at all both fall back to the fixed
				// text 舒适.
				if (guideDao.queryInfo(cityCode, date1, "ct").getHint() != null){
					holder.ctHintText
					.setText(""
							+ guideDao.queryInfo(cityCode, date1, "ct").getHint());
				}else{
					holder.ctHintText.setText("舒适");
				}
			}else{
				holder.ctHintText.setText("舒适");
			}
			// 洗车
			holder.xcHintText.setText(guideDao.queryInfo(cityCode, date1, "xc") != null ? ""
					+ guideDao.queryInfo(cityCode, date1, "xc").getHint() : "");
		} catch (ParseException e) {
			// A parse failure is only logged; the hint views are then left as they were.
			e.printStackTrace();
		}

		// Both marker visibility and background are set on every bind, so a recycled view never
		// keeps another row's selection state.
		if (this.selectedPosition == position) {
			holder.selectedMarker.setVisibility(View.VISIBLE);
			if(holder.itemBackground != null)
				holder.itemBackground.setBackgroundResource(R.drawable.selected_item);
		} else {
			holder.selectedMarker.setVisibility(View.GONE);
			if(holder.itemBackground != null)
				holder.itemBackground.setBackgroundResource(R.drawable.unselected_item);
		}

		String carno = item.getCarno();
		// A null or empty carno hides the label with INVISIBLE, which keeps its space in the
		// layout.
		if (carno != null && !carno.equals("")) {
			holder.carLimitText.setVisibility(View.VISIBLE);
			holder.carLimitText.setText("尾号限行:" + carno);
		} else {
			holder.carLimitText.setVisibility(View.INVISIBLE);
		}

		// The slash is added only when both parts exist; day 25 and night 18 in Celsius give
		// 25℃/18℃, and only night 18 gives 18℃.
		StringBuffer dayNightTemperature = new StringBuffer();
		if (!StringUtil.isEmpty((item).getDayTemperature())) {
			// Any unit other than exactly f, including null, falls through to Celsius.
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				dayNightTemperature.append((item).getDayTemperature())
						.append("℉");
			} else {
				dayNightTemperature.append((item).getDayTemperature())
						.append("℃");
			}
		}
		if (!StringUtil.isEmpty((item).getNightTemperature())) {
			if (!StringUtil.isEmpty(dayNightTemperature.toString())) {
				dayNightTemperature.append("/");
			}
			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				dayNightTemperature.append((item).getNightTemperature())
						.append("℉");
			} else {
				dayNightTemperature.append((item).getNightTemperature())
						.append("℃");
			}
		}

		// Row 0 has no previous day, so the trend views are hidden; for later rows, only exact up
		// or down shows icon and text, and row 2, for example, reads trends index 1.
		if (position > 0) {
			if (trends.get(position - 1).equals("up")) {
				holder.trendIcon.setVisibility(View.VISIBLE);
				holder.trendIcon.setImageResource(R.drawable.uptrend);
				holder.trendText.setTextColor(Color.parseColor("#E60012"));
				holder.trendText.setText("升温");
				holder.trendText.setVisibility(View.VISIBLE);
			} else if (trends.get(position - 1).equals("down")) {
				holder.trendIcon.setVisibility(View.VISIBLE);
				holder.trendIcon.setImageResource(R.drawable.downtrend);
				holder.trendText.setTextColor(Color.parseColor("#00A0E9"));
				holder.trendText.setText("降温");
				holder.trendText.setVisibility(View.VISIBLE);
			} else {
				holder.trendIcon.setVisibility(View.INVISIBLE);
				holder.trendText.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.trendIcon.setVisibility(View.INVISIBLE);
			holder.trendText.setVisibility(View.INVISIBLE);
		}

		holder.dayNightTempText.setText(dayNightTemperature.toString());

		// Weather and wind text are always parsed as ZH_CN.
		Constants.Language lang = Constants.Language.ZH_CN;
		String dayWeather = item.getDayPhenomenon();
		String nightWeather = item.getNightPhenomenon();

		// Equal day and night phenomena give one parsed name; otherwise the parts are joined with
		// 转, so day A and night B give A转B, and an empty night leaves a trailing 转.
		if (StringUtil.equals(dayWeather, nightWeather)) {
			holder.weatherText.setText(WeatherParseUtil.parseWeather(
					dayWeather, lang));
		} else {
			StringBuffer weatherSb = new StringBuffer();
			if (!StringUtil.isEmpty(dayWeather)) {
				weatherSb.append(WeatherParseUtil.parseWeather(dayWeather, lang));
				weatherSb.append("转");
			}
			if (!StringUtil.isEmpty(nightWeather)) {
				weatherSb.append(WeatherParseUtil.parseWeather(nightWeather,
						lang));
			}

			holder.weatherText.setText(weatherSb);
		}

		int dayweatherIcon = ResParseUtil.getDayWeatherIcon(dayWeather);
		int nightweatherIcon = ResParseUtil.getNightWeatherIcon(nightWeather);

		// A non-positive icon id means no mapping; the previous day image is left in place, the night
		// image is cleared.
		if (dayweatherIcon > 0) {
			holder.dayIcon.setImageResource(dayweatherIcon);
		}
		// Visibility follows the raw dayWeather text, not whether an icon was found.
		if (dayWeather == null || dayWeather.equals("")) {
			holder.dayIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.dayIcon.setVisibility(View.VISIBLE);
		}
		if (nightweatherIcon > 0) {
			holder.nightIcon.setImageResource(nightweatherIcon);
		} else {
			holder.nightIcon.setImageDrawable(null);
		}

		// Day wind values take priority; night values are used only when the day field is empty,
		// and an empty parse result falls back to the fixed defaults below.
		String direction;
		if (!StringUtil.isEmpty((item).getDayWindDirection())) {
			direction = WeatherParseUtil.parseWindDirection(
					(item).getDayWindDirection(), lang);
		} else {
			direction = WeatherParseUtil.parseWindDirection(
					(item).getNightWindDirection(), lang);
		}
		String power;
		if (!StringUtil.isEmpty((item).getDayWindPower())) {
			power = WeatherParseUtil.parseWindForce(
					(item).getDayWindPower(), lang);
		} else {
			power = WeatherParseUtil.parseWindForce(
					(item).getNightWindPower(), lang);
		}
		if (StringUtil.isEmpty(direction)) {
			direction = "无持续风向";
		}
		if (StringUtil.isEmpty(power)) {
			power = "微风";
		}

		holder.windDirText.setText(direction);
		holder.windPowerText.setText(power);

		// A new listener is attached on each bind so a recycled view reports the position it now
		// shows.
		convertView.setOnClickListener(new WeatherItemClickListener(this, position));
		return convertView;
	}

}
