/*
 * Handles the result message of a city check: what 0 marks the widget as on first start, closes
 * the pending dialog and shows a network error prompt whose button ends the activity, and what 1
 * stores the selected city as preferred and current, clears the first-start flags and goes to the
 * home screen. Both paths reach the activity through the owner listener's outer chain and cancel
 * the dialog given at construction.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 城市使用情况检查和定位handler
 * Class <code>CityCheckHandler</code>
 */
final class CityCheckHandler extends Handler {
	
	/** Field <code>owner</code> */
	final HotCityConfirmClickListener owner;
	
	/** Field <code>dialog</code> */
	private final AbsDialog dialog;
	
	/**
	 * Constructs a new <code>CityCheckHandler</code>.
	 * @param cityActivityHolder owner
	 * @param absDialog dialog
	 */
	CityCheckHandler(HotCityConfirmClickListener cityActivityHolder, AbsDialog absDialog) {
		owner = cityActivityHolder;
		dialog = absDialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// On failure, isWidgetFirstStart is committed as true before the dialog closes, so the
			// flag stays set for a later start.
			SharedPreferences.Editor editor = owner.outer.activity.prefs.edit();
			editor.putBoolean("isWidgetFirstStart", true);
			editor.commit();
			dialog.cancel();
			AlertDialog dialogNet = new AlertDialog.Builder(owner.outer.activity).create();
			dialogNet.show();
			Window windowNet = dialogNet.getWindow();
			windowNet.setContentView(R.layout.alert_prompt);
			TextView tv = (TextView) windowNet
			.findViewById(R.id.alert_prompt_text);
			tv.setText("网络异常，请检查您的网络设置，稍后再试！");
			Button buttonNO = (Button) windowNet.findViewById(R.id.alert_btn_ok);
			buttonNO.setText("确定");
			// The OK button cancels this prompt and finishes the activity, so this path offers no
			// retry.
			buttonNO.setOnClickListener(new ExitDialogClickListener(this, dialogNet));
			break;

		case 1:
			// On success, the city is saved in the DAO, in the Config singleton and as the
			// application's location name before the home screen opens.
			owner.outer.activity.geoDao.savePreferCity(owner.outer.activity.selectedCity, true);
			Config.getInstance().setCurrentCity(owner.outer.activity.selectedCity);
			SharedPreferences.Editor edit = owner.outer.activity.prefs.edit();
			edit.putBoolean("isFirstLocated", false);
			edit.putBoolean("isWidgetFirstStart", false);
            edit.commit();
            dialog.cancel();
            Application app = (Application) owner.outer.activity.getApplication();
            app.setLocationName(owner.outer.activity.selectedCity);
            owner.outer.activity.navigateToHome();
			break;

		default:
			break;
		}
		// Any other what value skips both branches and reaches only the base handler.
		super.handleMessage(msg);
	}
}
