/*
 * Handles the result of the weather sync started after the user accepts a located city. For
 * message 0 (the sync failed) it turns off auto-locate and hides the pager. For message 1
 * (success) it marks the located city for sharing and rebuilds the weather pages. Both cases allow
 * exit again and re-enable the locate button.
 */
package com.ixtavex.chinaweather.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.Application;

final class LocationHandler extends Handler {
	final DialogHandler dialogHandler;
	LocationHandler(DialogHandler dialogHandler){
		this.dialogHandler = dialogHandler;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(dialogHandler.activity, "定位成功,数据同步失败", 0).show();
			dialogHandler.activity.autoLocate = false;
			dialogHandler.activity.exitAllowed = true;
			dialogHandler.activity.locateButton.setClickable(true);
			dialogHandler.activity.viewPager.setVisibility(View.GONE);
			break;
		case 1:
			Application.setCameraShareLocationCity(true);
			dialogHandler.activity.exitAllowed = true;
			Toast.makeText(dialogHandler.activity, "定位成功", 0).show();
			// setupPages replaces pagerAdapter before the notify call that follows, so the new
			// adapter is the one that gets refreshed.
			dialogHandler.activity.setupPages();
			dialogHandler.activity.pagerAdapter.notifyDataSetChanged();
			dialogHandler.activity.locateButton.setClickable(true);
			break;
		}
	}
}
