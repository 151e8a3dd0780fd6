/*
 * Share-dialog button for the Tencent account. It re-allows and closes the share dialog and stores
 * a compressed screenshot in activity.images. It then shares through activity.shareWeather only
 * when already authorized.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.util.ImageUtil;

import java.util.ArrayList;

final class TencentShareListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	TencentShareListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		activity.dialogAllowed = true;
		dialog.cancel();
		WarningMainActivity.photo = ImageSaver.captureScreen(activity);
		activity.images = new ArrayList<>();
		// Unlike the SINA path, the stored image is the result of ImageUtil.comp, not the raw
		// capture.
		activity.images.add(ImageUtil.comp(activity, WarningMainActivity.photo));

		if (ChinaWeatherSNS.isOauthTenc(activity)) {
			activity.shareWeather();
		} else {
			// Without authorization, binding starts and nothing is shared now; the prepared images
			// remain in activity.images.
			ChinaWeatherSNS.bindTenc(activity);
		}
	}
}
