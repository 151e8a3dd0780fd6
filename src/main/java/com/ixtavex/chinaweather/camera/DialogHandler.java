/*
 * Turns numbered messages from the location flow into actions on CameraActivity. Message 1 saves
 * the located area and city in the Application and starts the weather and history syncs, whose
 * result goes to a LocationHandler. Messages 2 to 4 show a non-cancelable AbsDialog: location
 * failed, confirm the detected city, and subscription limit reached. Each button listener gets
 * this handler and its dialog. Any exception in these steps is printed and dropped.
 */
package com.ixtavex.chinaweather.camera;

import android.os.Handler;
import android.os.Message;

import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogHandler extends Handler {
	final CameraActivity activity;
	DialogHandler(CameraActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		try{
			AbsDialog dialog;
			switch (msg.what) {
			case 1:
				// areaId and cityName must already be set on the activity before message 1 is
				// sent, because both are stored as they are.
				activity.app.setLocationName(activity.areaId);
				activity.app.setLastLocationName(activity.cityName);
				
				HistoryWeatherSyncer hSyncer = 
						new HistoryWeatherSyncer(activity);
				hSyncer.fetchHistory(activity.areaId);
				
				final LocationHandler itemClickHandler = new LocationHandler(this);
				WeatherSyncer weatherSyncer = new WeatherSyncer(
						activity);
				weatherSyncer.startUpdate(activity.areaId, itemClickHandler);
				break;

			case 2:
				// Stops the shared client so that it does not keep reporting behind the failure
				// dialog.
				CameraActivity.locationClient.stop();

				dialog = new AbsDialog(activity);
				dialog.show();
				// Non-cancelable dialogs force a choice through a button, so the listeners always
				// run and can restore the screen's state.
				dialog.setCancelable(false);
				dialog.isCloseActivity(true);
				dialog.setContentText("定位失败");
				dialog.setContentExtraText("请检查您的“定位”功能是否打开、网络是否连接正常。");
				dialog.setSinglBtn("确定", new ConfirmResetClickListener(this, dialog));
				break;
			case 3:
				dialog = new AbsDialog(activity);
				dialog.show();
				dialog.setCancelable(false);
				dialog.isCloseActivity(true);
				dialog.setTitleText("您当前所在城市为");
				dialog.setContentText(activity.cityName);
				dialog.setContentExtraText("是否显示该城市天气并添加至订阅城市列表中?");
				dialog.setNegativeBtn("取消", new DismissResumeClickListener(this, dialog));
				dialog.setPositiveBtn("确定", new SavePlaceClickListener(this, dialog));
				break;
			case 4:
				dialog = new AbsDialog(activity);
				dialog.show();
				dialog.setCancelable(false);
				dialog.isCloseActivity(true);
				dialog.setContentExtraText("您所订阅的城市数量已达到上限,请删除部分城市后重新定位并添加关注城市。");
				dialog.setSinglBtn("确定", new DismissRetryClickListener(this, dialog));
				
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
