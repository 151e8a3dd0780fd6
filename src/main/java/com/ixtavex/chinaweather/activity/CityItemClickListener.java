/*
 * Reacts to a tap on a search result. It hides the keyboard, records the tapped city's area id and
 * its province name on the activity, and saves the booked cities. It then shows a non-cancelable
 * province dialog whose confirm button hands off to ProvinceConfirmClickListener2.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 城市枚举条目点击监听事件
 * Class <code>CityItemClickListener</code>
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	/** Field <code>activity</code> */
	final SplashCityActivity activity;
	
	/**
	 * Constructs a new <code>CityItemClickListener</code>.
	 * @param splashCityActivity activity
	 */
	CityItemClickListener(SplashCityActivity splashCityActivity) {
		activity = splashCityActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideKeyboard();
		// position indexes resultList, which CitySearchTextWatcher replaces on every text change
		// together with the adapter items, so the two stay in step.
		activity.selectedCity = ((GeoInfo) activity.resultList.get(position)).getArea_id();
		activity.defaultText = activity.app.getGeoDAO().getProvince(activity.selectedCity);
		
		SplashCityActivity.saveBookedCities(activity);
		String message = "将为您加载" + activity.defaultText + "版气象服务，"
				+ "根据您所在的位置，" + activity.defaultText + "气象局可为您提供更加本地化、个性化的气象服务。"
				+ "您也可以通过\"我的气象台\"自定义加载感兴趣的各类服务内容!";
		AbsDialog dialog = new AbsDialog(activity.context);
		dialog.show();
		dialog.setCancelable(false);
		dialog.isCloseActivity(true);
		dialog.setTitleText("当前省份");
		dialog.setContentText(message);
		dialog.setPositiveBtn("确定", new ProvinceConfirmClickListener2(this, dialog));
		dialog.setNegativeBtn("取消", null);
	}
}
