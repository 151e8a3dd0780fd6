package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share-dialog button for SMS: opens an SMS composer prefilled with the warning text that the
 * warning pages keep under the current city id, and records the share.
 */
final class SmsShareListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	SmsShareListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		activity.dialogAllowed = true;
		dialog.cancel();
		Intent smsIntent = new Intent();
		smsIntent.setAction(Intent.ACTION_VIEW);
		// This replaces the ACTION_VIEW set above, so the intent goes out as ACTION_SENDTO.
		smsIntent.setAction(Intent.ACTION_SENDTO);
		smsIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		smsIntent.putExtra("sms_body", activity.app.getCurrentCityId());
		// An empty smsto: recipient leaves the user to choose who receives the message.
		smsIntent.setData(Uri.parse("smsto:"));
		activity.startActivity(smsIntent);

		// The share is recorded after startActivity returns; if no app handles the intent, the
		// call throws and nothing is recorded.
		JSONObject shareObj = new JSONObject();
		try {
			shareObj.put("channel", Constants.Channel.SMS);
			shareObj.put("content", Constants.ShareType.Warning);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserData.getInstance(activity.getApplicationContext())
				.addSharedInfo(shareObj);
	}
}
