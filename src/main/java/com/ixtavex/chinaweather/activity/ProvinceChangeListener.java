package com.ixtavex.chinaweather.activity;

import android.util.Log;
import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * Accepting the city: a second dialog opens only if the city's province differs from the
 * configured one; otherwise the normal flow goes on (postDelayedTask).
 */
final class ProvinceChangeListener implements View.OnClickListener {

	final CityChangeHandler handler;

	private final AbsDialog dialog;

	ProvinceChangeListener(CityChangeHandler handler, AbsDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		dialog.cancel();
		handler.activity.province = handler.activity.app.getGeoDAO().getProvince(handler.activity.city);
		Log.e("cityID", handler.activity.city);
		// Compares the first 5 characters of cityId with the stored province; equal values need no
		// province load, so the normal flow goes on.
		if (!Config.getInstance()
				.getItem("Config.CURRENT_PROVINCE")
				.equals(handler.activity.city.substring(0, 5))) {

			// This local variable shadows the dialog field, so the buttons below get the new
			// dialog.
			final AbsDialog dialog = new AbsDialog(handler.activity);
			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(true);
			dialog.setTitleText("当前省份");
			dialog.setContentText("将为您加载" + handler.activity.province
					+ "版气象服务，根据您所在的位置，"
					+ handler.activity.province
					+ "气象局可为您提供更加本地化、个性化的气象服务。您也可以通过\"我的气象台\"自定义加载感兴趣的各类服务内容!");
			dialog.setPositiveBtn("确定", new ProvinceConfirmListener(ProvinceChangeListener.this, dialog));

			dialog.setNegativeBtn("取消", new ProvinceCancelListener(ProvinceChangeListener.this, dialog));
		} else {
			WeatherActivity.postDelayedTask(handler.activity);
		}
	}
}
