/*
 * Click handler on a splash activity dialog that compares the stored province id with the province
 * part of lastCity. If they differ, it looks up the province name and asks in a non-cancelable
 * dialog whether to switch. Confirm goes to ProvinceConfirmClickListener and cancel to
 * ProvinceCancelClickListener. If they match, it opens WeatherActivity directly and finishes the
 * splash activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceCheckClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	ProvinceCheckClickListener(SplashMessageHandler splashmessagehandler,
			AbsDialog absdialog) {
		super();
		this.outer = splashmessagehandler;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		// The province name is stored on the activity as lastDistrict and read back into the
		// prompt text below.
		outer.activity.lastDistrict = outer.activity.app.getGeoDAO()
				.getProvince(outer.activity.lastCity);
		String provinceId = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
		
		Log.d("SpA", "provinceId = "+provinceId);
		Log.d("SpA", "cityID.substring(0, 5) = "+outer.activity.lastCity.substring(0, 5));
		// the first five characters of a city id identify its province
		if (!provinceId
				.equals(outer.activity.lastCity
						.substring(0, 5))) {
			// A new AbsDialog is built because the clicked one was cancelled at the start of this
			// method.
			final AbsDialog switchDialog = new AbsDialog(
					outer.activity);
			switchDialog.show();
			switchDialog.setCancelable(false);
			switchDialog.isCloseActivity(true);
			switchDialog
					.setTitleText("\u5F53\u524D\u7701\u4EFD");
			switchDialog
					.setContentText("\u5C06\u4E3A\u60A8\u52A0\u8F7D"
							+ outer.activity.lastDistrict
							+ "\u7248\u6C14\u8C61\u670D\u52A1\uFF0C\u6839\u636E\u60A8\u6240\u5728\u7684\u4F4D\u7F6E\uFF0C"
							+ outer.activity.lastDistrict
							+ "\u6C14\u8C61\u5C40\u53EF\u4E3A\u60A8\u63D0\u4F9B\u66F4\u52A0\u672C\u5730\u5316\u3001\u4E2A\u6027\u5316\u7684\u6C14\u8C61\u670D\u52A1\u3002\u60A8\u4E5F\u53EF\u4EE5\u901A\u8FC7\"\u6211\u7684\u6C14\u8C61\u53F0\"\u81EA\u5B9A\u4E49\u52A0\u8F7D\u611F\u5174\u8DA3\u7684\u5404\u7C7B\u670D\u52A1\u5185\u5BB9!");
			// Both button listeners get switchDialog, so either one can close this prompt.
			switchDialog.setPositiveBtn(
					"\u786E\u5B9A",
					new ProvinceConfirmClickListener(this, switchDialog));
			switchDialog.setNegativeBtn("\u53D6\u6D88", new ProvinceCancelClickListener(
					this, switchDialog));
		} else {
			Intent intent = new Intent(outer.activity,
					WeatherActivity.class);
			outer.activity.startActivity(intent);
			outer.activity.finish();
		}
	}

	final SplashMessageHandler outer;
}
