/*
 * WeChat button of the warning share dialog. It registers the app, checks timeline support, and
 * then records the share and starts WXEntryActivity with type "Warning".
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class WeChatShareListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	WeChatShareListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		// The registerApp result goes into tag; the branch below depends only on
		// isWxTimelineSupported.
		activity.tag = activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// When timeline support is missing, the share dialog stays open, dialogAllowed is
		// unchanged, and only a toast is shown.
		activity.isComplete = activity.isWxTimelineSupported();
		if (activity.isComplete) {
			dialog.cancel();
			activity.dialogAllowed = true;
			// WXEntryActivity receives type "Warning"; the share is recorded through UserData
			// before it starts.
			final Intent it1 = new Intent(activity, WXEntryActivity.class);
			it1.putExtra("type", "Warning");
			JSONObject shareObj = new JSONObject();
			try {
				shareObj.put("channel", Constants.Channel.WeiXin);
				shareObj.put("content", Constants.ShareType.Warning);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UserData.getInstance(activity.getApplicationContext())
					.addSharedInfo(shareObj);
			activity.startActivity(it1);
		}

		else {
			Toast.makeText(activity, "你尚未安装微信!", Toast.LENGTH_SHORT).show();
		}
	}
}
