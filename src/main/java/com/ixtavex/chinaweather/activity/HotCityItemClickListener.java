/*
 * Handles a tap in the hot-city list. The tapped HotCityInfo's area id becomes the activity's
 * selectedCity, and its province name becomes defaultText. A confirm dialog whose message uses
 * that name is then shown. Confirming continues in HotCityConfirmClickListener; the negative
 * button has no listener.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.bean.HotCityInfo;
import com.ixtavex.chinaweather.widget.AbsDialog;

import java.util.List;

final class HotCityItemClickListener implements AdapterView.OnItemClickListener {
	private final List cities;

	HotCityItemClickListener(SplashCityActivity splashcityactivity, List list) {
		super();
		activity = splashcityactivity;
		cities = list;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Position i indexes cities directly, so the list must be in the same order as the rows
		// shown.
		HotCityInfo hotcityinfo = (HotCityInfo) cities.get(i);
		activity.selectedCity = hotcityinfo.getHotArea_id();
		activity.defaultText = activity.app.getGeoDAO().getProvince(
				activity.selectedCity);
		// The message puts the province name into two places between fixed text parts.
		String s = (new StringBuilder("\u5C06\u4E3A\u60A8\u52A0\u8F7D"))
				.append(activity.defaultText)
				.append("\u7248\u6C14\u8C61\u670D\u52A1\uFF0C\u6839\u636E\u60A8\u6240\u5728\u7684\u4F4D\u7F6E\uFF0C")
				.append(activity.defaultText)
				.append("\u6C14\u8C61\u5C40\u53EF\u4E3A\u60A8\u63D0\u4F9B\u66F4\u52A0\u672C\u5730\u5316\u3001\u4E2A\u6027\u5316\u7684\u6C14\u8C61\u670D\u52A1\u3002\u60A8\u4E5F\u53EF\u4EE5\u901A\u8FC7\"\u6211\u7684\u6C14\u8C61\u53F0\"\u81EA\u5B9A\u4E49\u52A0\u8F7D\u611F\u5174\u8DA3\u7684\u5404\u7C7B\u670D\u52A1\u5185\u5BB9!")
				.toString();
		// The dialog is shown before its texts and buttons are set; setCancelable(false) stops
		// back and outside taps from dismissing it.
		final AbsDialog dialog = new AbsDialog(activity.context);
		dialog.show();
		dialog.setCancelable(false);
		dialog.isCloseActivity(true);
		dialog.setTitleText("\u5F53\u524D\u7701\u4EFD");
		dialog.setContentText(s);
		dialog.setPositiveBtn("\u786E\u5B9A",
				new HotCityConfirmClickListener(this, dialog));
		dialog.setNegativeBtn("\u53D6\u6D88", null);
	}

	final SplashCityActivity activity;
}
