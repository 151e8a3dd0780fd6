/*
 * Share-dialog button for SharePlatform.SINA. It re-allows the share dialog and closes it, then
 * captures a screenshot and sends it with the warning text kept under the current city id.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.share.SharePlatform;
import com.ixtavex.chinaweather.share.ShareHelper;

import java.util.ArrayList;

final class SinaShareListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	SinaShareListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		activity.dialogAllowed = true;
		dialog.cancel();
		ShareHelper share = new ShareHelper(activity);
		share.setPlatform(SharePlatform.SINA);

		// The screenshot goes into the static WarningMainActivity.photo, and activity.images
		// becomes a new one-item list holding it, which shareToPlatform sends.
		WarningMainActivity.photo = ImageSaver.captureScreen(activity);
		activity.images = new ArrayList<>();
		activity.images.add(WarningMainActivity.photo);

		share.shareToPlatform(activity.app.getCurrentCityId(), activity.images);
	}
}
