/*
 * Handles the result of the province load. what 0 closes the province dialog and shows a server
 * error prompt whose button finishes the activity. what 1 saves the selected city as preferred and
 * current and goes to the home screen. The activity is reached through the listener chain
 * owner.owner.activity.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 全局省份信息保存句柄
 * Class <code>ProvinceSaveHandler</code>
 */
final class ProvinceSaveHandler extends Handler {
	
	/** Field <code>owner</code> */
	final ProvinceConfirmClickListener2 owner;
	
	/** Field <code>dialog</code> */
	private final AbsDialog dialog;
	
	/**
	 * Constructs a new <code>ProvinceSaveHandler</code>.
	 * @param provinceConfirmClickListener2 owner
	 * @param absDialog dialog
	 */
	ProvinceSaveHandler(ProvinceConfirmClickListener2 provinceConfirmClickListener2, 
			AbsDialog absDialog) {
		owner = provinceConfirmClickListener2;
		dialog = absDialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The province dialog is closed first, so only the error prompt stays on screen.
			dialog.cancel();
			AlertDialog alert1 = new AlertDialog.Builder(owner.owner.activity).create();
			alert1.show();
			Window windowConnect = alert1.getWindow();
			windowConnect.setContentView(R.layout.alert_prompt);
			TextView tvId = (TextView) windowConnect
			.findViewById(R.id.alert_prompt_text);
			tvId.setText("数据服务器出现异常，请您稍后再试！");
			Button btn = (Button) windowConnect.findViewById(R.id.alert_btn_ok);
			btn.setText("确定");
			// ErrorDialogClickListener cancels this prompt and finishes the activity, so this path
			// offers no retry.
			btn.setOnClickListener(new ErrorDialogClickListener(this, alert1));
			break;
		case 1:
			// Unlike CityCheckHandler, this success path leaves the first-start preference flags
			// and the application location name untouched.
			owner.owner.activity.geoDao.savePreferCity(owner.owner.activity.selectedCity, true);
			Config.getInstance().setCurrentCity(owner.owner.activity.selectedCity);
			dialog.cancel();
			// 跳转首页
			owner.owner.activity.navigateToHome();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
