/*
 * Click handler on a splash activity dialog. It saves lastCity as the preferred city, then
 * compares the stored province id with the province part of that city. If they differ, a
 * non-cancelable prompt offers to switch, with confirm going to ProvinceSwitchConfirmListener and
 * cancel to SwitchCancelClickListener. If they match, it opens WeatherActivity and finishes the
 * splash activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceSwitchClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	ProvinceSwitchClickListener(
			SplashMessageHandler splashMessageHandler,
			AbsDialog absdialog) {
		super();
		outer = splashMessageHandler;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		outer.activity.lastDistrict = outer.activity.app.getGeoDAO()
				.getProvince(outer.activity.lastCity);
		String provinceId = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
		// The preferred city is saved before the comparison, so it is kept whichever branch or
		// button follows.
		outer.activity.geoDao.savePreferCity(outer.activity.lastCity, true);
		// the first five characters of a city id identify its province
		if (!provinceId
				.equals(outer.activity.lastCity
						.substring(0, 5))) {
			// This replaces the cancelled dialog; setCancelable(false) stops back and outside taps
			// from dismissing it.
			final AbsDialog mdialog = new AbsDialog(
					outer.activity);
			mdialog.show();
			mdialog.setCancelable(false);
			mdialog.isCloseActivity(true);
			mdialog.setTitleText("\u5F53\u524D\u7701\u4EFD");
			mdialog.setContentText("\u5C06\u4E3A\u60A8\u52A0\u8F7D"
							+ outer.activity.lastDistrict
							+ "\u7248\u6C14\u8C61\u670D\u52A1\uFF0C\u6839\u636E\u60A8\u6240\u5728\u7684\u4F4D\u7F6E\uFF0C"
							+ outer.activity.lastDistrict
							+ "\u6C14\u8C61\u5C40\u53EF\u4E3A\u60A8\u63D0\u4F9B\u66F4\u52A0\u672C\u5730\u5316\u3001\u4E2A\u6027\u5316\u7684\u6C14\u8C61\u670D\u52A1\u3002\u60A8\u4E5F\u53EF\u4EE5\u901A\u8FC7\"\u6211\u7684\u6C14\u8C61\u53F0\"\u81EA\u5B9A\u4E49\u52A0\u8F7D\u611F\u5174\u8DA3\u7684\u5404\u7C7B\u670D\u52A1\u5185\u5BB9!");
			mdialog.setPositiveBtn(
					"\u786E\u5B9A",
					new ProvinceSwitchConfirmListener(this, mdialog));
			mdialog.setNegativeBtn("\u53D6\u6D88", new SwitchCancelClickListener(
					this, mdialog));
		} else {
			Intent intent = new Intent(outer.activity,
					WeatherActivity.class);
			outer.activity.startActivity(intent);
			outer.activity.finish();
		}
	}

	final SplashMessageHandler outer;
}
