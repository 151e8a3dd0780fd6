/*
 * Renders forecast periods from a list of WeatherFineInfo supplied through setInfos. setInfos must
 * run before the list asks for its count, because infos starts out null. Each row shows a high~low
 * temperature, a time span cut from the yyyyMMddHH-style start and end strings, and phenomenon
 * text parsed by WeatherParseUtil. It also shows an icon chosen through isDaytime, wind direction
 * and force with defaults, and an optional rainfall line. Visibility and text are set on every
 * branch, so reused rows carry nothing over.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WeatherFineInfo;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 精细化天气adapter.
 * 
 */
public final class WeatherFineInfoAdapter extends BaseAdapter {
	/**
	 * Instantiates a new Weather fine info adapter.
	 *
	 * @param context the context
	 */
	public WeatherFineInfoAdapter(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * The Inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The Infos Fine天气数据.
	 */
	private List infos;

	/**
	 * The Context.
	 */
	private Context context;

	/**
	 * Is daytime boolean.
	 *
	 * @param timeString the time string
	 * @return 时间在18时及以后或6时之前时为true, 解析失败时为false
	 */
	private static boolean isDaytime(final String timeString) {
		// The result is true when the hour is at or after 18, or before 06, of the string's own
		// date. For example, an hour part of 20 or 03 gives true, while 12 or 06 gives false. A
		// string shorter than 8 characters, or one that fails to parse, is caught and yields
		// false.
		boolean isDayTime = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		try {
			// The first 8 characters are the date; the night bound (18) and dawn bound (06) are
			// built on that same date.
			String timeStr = timeString.substring(0, 8);
			// Parsing stops after the hour, so any minutes beyond the first 10 characters are
			// ignored.
			Date time = sdf.parse(timeString.length() >= 10 ? timeString
					.substring(0, 10) : timeString);
			Date night = sdf.parse(timeStr + "18");
			Date dawn = sdf.parse(timeStr + "06");
			// The 18:00 bound is inclusive through equals, and the 06:00 bound is exclusive
			// through before.
			if (time.after(night) || time.equals(night) || time.before(dawn)) {
				isDayTime = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDayTime;
	}

	/**
	 * Sets infos.
	 *
	 * @param infos the infos
	 */
	public final void setInfos(final List infos) {
		this.infos = infos;
	}

	@Override
	public final int getCount() {
		// Throws NullPointerException if setInfos has not been called yet.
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
		View view;
		WeatherFineViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.weather_fine_info_item, null);
			holder = new WeatherFineViewHolder(this);
			holder.timeText = (TextView) view.findViewById(R.id.time_text);
			holder.phenomenonText = (TextView) view
					.findViewById(R.id.fineWeather);
			holder.temperatureText = (TextView) view.findViewById(R.id.fineTemp);
			holder.windText = (TextView) view.findViewById(R.id.tvWind);
			holder.rainText = (TextView) view.findViewById(R.id.tvRain);
			holder.icon = (ImageView) view.findViewById(R.id.fineWeatherIcon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (WeatherFineViewHolder) view.getTag();
		}
		WeatherFineInfo item = (WeatherFineInfo) infos.get(position);

		// 温度
		String tempHigh = item.getHightTemperature();
		String tempLow = item.getLowTemperature();
		// If either bound is missing, a placeholder is shown instead of a half range.
		if (StringUtil.isEmpty(tempHigh) || StringUtil.isEmpty(tempLow)) {
			holder.temperatureText.setText("当前无数据");
		} else {
			// High comes first, so a high of 33 and a low of 24 give "33℃~24℃".
			holder.temperatureText.setText(new StringBuilder(tempHigh)
					.append("℃~").append(tempLow).append("℃").toString());
		}

		// 时间
		String startTime = item.getStartTime();
		String endTime = item.getEndTime();
		if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
			holder.timeText.setText("当期无时间数据");
		} else {
			// 起止时间是否为同一天
			if (startTime.substring(6, 8).equals(endTime.substring(6, 8))) {
				holder.timeText
						.setText(new StringBuilder(startTime.substring(6, 8))
								.append("日").append(startTime.substring(8, 10))
								.append(":00").append("-")
								.append(endTime.substring(8, 10)).append(":00")
								.toString());
			} else {
				holder.timeText
						.setText(new StringBuilder(startTime.substring(6, 8))
								.append("日").append(startTime.substring(8, 10))
								.append(":00").append("-")
								.append(endTime.substring(6, 8)).append("日")
								.append(endTime.substring(8, 10)).append(":00")
								.toString());
			}
		}

		String dayCode = item.getDayPhenomenon();
		// A missing code and a code that parses to empty text both lead to the same placeholder.
		if (!StringUtil.isEmpty(dayCode)) {
			String day = WeatherParseUtil.parseWeather(dayCode,
					Constants.Language.ZH_CN);
			if (!StringUtil.isEmpty(day)) {
				holder.phenomenonText.setText(day);
			} else {
				holder.phenomenonText.setText("暂时无数据");
			}
		} else {
			holder.phenomenonText.setText("暂时无数据");
		}

		// 获取天气图标
		if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(dayCode)) {
			// isDay is the opposite of isDaytime. The day icon is therefore chosen for hours
			// 06–17, and the night icon for hours 18–05 or when parsing fails.
			int iconId = 0;
			boolean isDay = false;
			if (isDaytime(startTime)) {
				isDay = false;
			} else {
				isDay = true;
			}
			if (isDay) {
				iconId = ResParseUtil.getDayWeatherIcon(dayCode);
			} else {
				iconId = ResParseUtil.getNightWeatherIcon(dayCode);
			}
			holder.icon.setImageResource(iconId);
		} else if (!StringUtil.isEmpty(startTime) && !isDaytime(startTime)) {
			holder.icon.setImageResource(R.drawable.w1n);
		} else {
			holder.icon.setImageResource(R.drawable.w0);
		}

		// 风向&&风力
		String dayWindDir = null;
		String dayWindForce = null;
		// Direction and force are parsed only when present; an empty raw value or an empty parse
		// both fall back to a default below.
		if (!StringUtil.isEmpty(item.getDayWindDirection())) {
			dayWindDir = WeatherParseUtil.parseWindDirection(
					item.getDayWindDirection(), Constants.Language.ZH_CN);
		}
		if (!StringUtil.isEmpty(item.getDayWindPower())) {
			dayWindForce = WeatherParseUtil.parseWindForce(
					item.getDayWindPower(), Constants.Language.ZH_CN);
		}
		String wind = null;
		if (StringUtil.isEmpty(dayWindDir)) {
			dayWindDir = "无持续风向";
		}
		if (StringUtil.isEmpty(dayWindForce)) {
			dayWindForce = "微风";
		}
		// With neither value available, the text becomes "无持续风向 微风".
		wind = new StringBuilder(dayWindDir).append(" ").append(dayWindForce)
				.toString();
		// The rain line is hidden when there is no amount. An amount of 2 shows "降水量: 2mm".
		if (StringUtil.isEmpty(item.getWeaCount())) {
			holder.rainText.setVisibility(View.GONE);
		} else {
			String rain = new StringBuilder("降水量: ")
					.append(item.getWeaCount()).append("mm").toString();
			holder.rainText.setVisibility(View.VISIBLE);
			holder.rainText.setText(rain);
		}
		holder.windText.setText(wind);
		return view;
	}

}
