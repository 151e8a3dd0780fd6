/*
 * Email button of the warning share dialog. It re-allows the share dialog and closes it, then
 * builds an ACTION_SEND intent carrying the warning text. It records the share through UserData
 * and finally opens a chooser.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailShareListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	EmailShareListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Set before cancel so that the share dialog may be opened again once this one closes.
		activity.dialogAllowed = true;
		dialog.cancel();
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// EXTRA_EMAIL receives the warning text (kept under the current city id) as a single String,
		// not as an array of addresses.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, activity.app.getCurrentCityId());
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "天气预报-中国天气通");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.app.getCurrentCityId());
		// The message/rfc822 type limits the chooser to apps that handle email messages.
		emailIntent.setType("message/rfc822");

		// If a put fails, the JSONException is only printed and the record is still sent without
		// that field.
		JSONObject shareObj = new JSONObject();
		try {
			shareObj.put("channel", Constants.Channel.Email);
			shareObj.put("content", Constants.ShareType.Warning);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserData.getInstance(activity.getApplicationContext())
				.addSharedInfo(shareObj);

		// Started last, so the share is recorded even if the user then backs out of the chooser.
		activity.startActivity(Intent.createChooser(emailIntent, "中国天气通"));
	}
}
