/*
 * Builds one row per WeatherInfo for a multi-day forecast list. Each call inflates a fresh row and
 * fills a new holder without setting a tag, and convertView is never read. The row shows the date
 * with a week-day name and the day/night temperatures with the unit symbol from Config. It also
 * shows day and night icons from ResParseUtil and the phenomenon text, joined with "转" when day
 * and night differ. A new WeatherInfoClickListener is attached to each row's container.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants.Language;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 天气趋势adapter
 * 
 */
public final class WeatherInfoAdapter extends BaseAdapter {

	/**
	 * The Handler.
	 */
	Handler handler;

	/**
	 * The Inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The Infos.
	 */
	private List infos;

	/**
	 * The Date format.
	 */
	SimpleDateFormat dateFormat;

	/**
	 * The Calendar.
	 */
	private Calendar calendar;

	/**
	 * Rows show each day as on the city page (M/d and the week day); a tapped row sends 104 to
	 * the handler.
	 */
	public WeatherInfoAdapter(final Context context, final List infos, final Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		this.handler = handler;
		// The formatter and calendar are shared by all rows; getView resets the calendar's time
		// before each use.
		this.dateFormat = new SimpleDateFormat("M/d");
		this.calendar = Calendar.getInstance();
	}

	@Override
	public final int getCount() {
		return infos.size();
	}

	@Override
	public final Object getItem(final int position) {
		return infos.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Rows are never recycled, so every call pays for a full inflate and view lookup.
		WeatherInfoViewHolder holder = new WeatherInfoViewHolder(this);
		View view;

		view = inflater.inflate(R.layout.weather_info_item, null);
		holder.dateText = (TextView) view.findViewById(R.id.tvDate);
		holder.temperatureText = (TextView) view.findViewById(R.id.tvTemp);
		holder.phenomenonText = (TextView) view.findViewById(R.id.tvWeather);
		holder.dayIcon = (ImageView) view.findViewById(R.id.dayWeatherIcon);
		holder.nightIcon = (ImageView) view.findViewById(R.id.nightWeatherIcon);
		holder.container = (LinearLayout) view
				.findViewById(R.id.detail_item_container);

		int hour;
		// The week-day value minus one indexes weekNames. The date text is the M/d form, two
		// spaces, then that name.
		calendar.setTime(((WeatherInfo) infos.get(position)).getTime());
		hour = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 返回0=星期日,1=星期一,2=星期二,3=星期三,4=星期四,5=星期五,6=星期六

		holder.dateText
				.setText(new StringBuilder(
						dateFormat
								.format(((WeatherInfo) infos.get(position)).getTime()))
						.append("  ").append(weekNames[hour]).toString());

		// Only the unit symbol depends on Config; the numbers are shown as stored. Day 30 and
		// night 22 in Celsius give "30℃/22℃". The slash appears only when a day part exists, so a
		// night value alone gives "22℃", and two empty values leave the text empty.
		StringBuffer temperatureStrings = new StringBuffer();// 温度
		if (!(StringUtil.isEmpty(((WeatherInfo) infos.get(position)).getDayTemperature()))) {

			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				temperatureStrings.append(
						((WeatherInfo) infos.get(position)).getDayTemperature()).append("℉");
			} else {
				temperatureStrings.append(
						((WeatherInfo) infos.get(position)).getDayTemperature()).append("℃");
			}
		}

		if (!(StringUtil.isEmpty(((WeatherInfo) infos.get(position)).getNightTemperature()))) {
			if (!StringUtil.isEmpty(temperatureStrings.toString())) {
				temperatureStrings.append("/");
			}

			if ("f".equals(Config.getInstance().getTemperatureUnit())) {
				temperatureStrings.append(
						((WeatherInfo) infos.get(position)).getNightTemperature())
						.append("℉");
			} else {
				temperatureStrings.append(
						((WeatherInfo) infos.get(position)).getNightTemperature())
						.append("℃");
			}

		}

		holder.temperatureText.setText(temperatureStrings);

		// 设置天气现象
		Language language = Language.ZH_CN;
		String dayphenomenonCode = ((WeatherInfo) infos.get(position)).getDayPhenomenon();
		String nightphenomenonCode = ((WeatherInfo) infos.get(position)).getNightPhenomenon();
		// 获得天气现象图标
		int dayResId = ResParseUtil.getDayWeatherIcon(dayphenomenonCode);
		int nightResId = ResParseUtil.getNightWeatherIcon(nightphenomenonCode);
		// 设置天气图标
		if (dayResId >= 0 && nightResId >= 0) {
			holder.dayIcon.setImageResource(dayResId);
			holder.nightIcon.setImageResource(nightResId);
		}

		// 设置天气现象文字
		if (StringUtil.equals(dayphenomenonCode, nightphenomenonCode)) {
			holder.phenomenonText.setText(WeatherParseUtil.parseWeather(
					dayphenomenonCode, language));
		} else {
			StringBuffer info = new StringBuffer();
			if (!StringUtil.isEmpty(dayphenomenonCode)) {
				String daySky = WeatherParseUtil.parseWeather(dayphenomenonCode,
						language);
				info.append(daySky);
				info.append("转");
			}

			if (!StringUtil.isEmpty(nightphenomenonCode)) {
				String nightSky = WeatherParseUtil.parseWeather(
						nightphenomenonCode, language);
				info.append(nightSky);
			}
			holder.phenomenonText.setText(info);
		}

		// The listener receives the position and the item, but its onClick uses only the adapter's
		// handler.
		holder.container
				.setOnClickListener(new WeatherInfoClickListener(
						this, holder.container, position,
						(WeatherInfo) infos.get(position)));

		return view;

	}

	/** 星期的名称数据 */
	private static final String[] weekNames = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

}
