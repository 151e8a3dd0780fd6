/*
 * Confirm button of the province dialog. It stores the first five characters of the selected city
 * id as the current province, then asks the application to load that province, with a
 * ProvinceSaveHandler to take the result.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 省份确认监听
 * Class <code>ProvinceConfirmClickListener2</code>
 */
final class ProvinceConfirmClickListener2 implements View.OnClickListener {
	
	/** Field <code>owner</code> */
	final CityItemClickListener owner;
	
	/** Field <code>dialog</code> */
	private final AbsDialog dialog;
	
	/**
	 * Constructs a new <code>ProvinceConfirmClickListener2</code>.
	 * @param cityItemClickListener owner
	 * @param absDialog dialog
	 */
	ProvinceConfirmClickListener2(
			CityItemClickListener cityItemClickListener, AbsDialog absDialog) {
		owner = cityItemClickListener;
		dialog = absDialog;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Config.getInstance().setItem("Config.CURRENT_PROVINCE",
					owner.activity.selectedCity.substring(0, 5));
			owner.activity.app.loadCurrentProvince(
					new ProvinceSaveHandler(this, dialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
