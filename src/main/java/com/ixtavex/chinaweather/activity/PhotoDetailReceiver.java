/*
 * Reacts to app broadcasts while PhotoDetailActivity is shown. A successful recording stores its
 * file path in Configs.voicePath, and missing storage or recording errors show toasts. The login
 * broadcasts update nickNameView, userButton and the portrait. The action strings are all
 * different, so one intent matches at most one branch.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.Configs;
import com.ixtavex.chinaweather.util.StringUtil;

final class PhotoDetailReceiver extends BroadcastReceiver {
	/** The activity. */
	final PhotoDetailActivity activity;

	PhotoDetailReceiver(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("com.ixtavex.chinaweather.RECORD_SUCCESS")) {
			// A RECORD_SUCCESS intent without the record_key extra keeps any earlier voicePath.
			final String path = intent.getStringExtra("record_key");
			if (path != null) {
				Configs.voicePath = path;
			}
		}
		if (intent.getAction().equals("com.ixtavex.chinaweather.NO_SDCARD")) {
			Toast.makeText(this.activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
		if (intent.getAction().equals("com.ixtavex.chinaweather.RECORD_ERROR")) {
			Toast.makeText(this.activity, "对不起录音错误", Toast.LENGTH_SHORT).show();
		}
		// NOLOGIN also resets userButton to the login icon, while NOLOGIN1 only changes the shown
		// name.
		if (intent.getAction().equals("NOLOGIN")) {
			this.activity.nickNameView.setText("未登录");
			this.activity.userButton.setImageResource(R.drawable.photo_login_icon);
		}
		if (intent.getAction().equals("NOLOGIN1")) {
			this.activity.nickNameView.setText("未登录");
		}
		if (intent.getAction().equals("ISLOGIN")) {
			// Third-party logins show the stored nickName; otherwise username is preferred with
			// nickName as fallback, and an empty value leaves the current text.
			if (this.activity.prefs.getBoolean("is_third_party_login_qq", false)
					|| this.activity.prefs.getBoolean("is_third_party_login_sina", false)) {
				if (!StringUtil.isEmpty(this.activity.prefs.getString("nickName", ""))) {
					this.activity.nickNameView.setText(this.activity.prefs.getString("nickName", ""));
				}
			} else if ((this.activity.prefs.getBoolean("isLogin", false)
					&& !this.activity.prefs.getBoolean("is_third_party_login_qq", false))
					|| !this.activity.prefs.getBoolean("is_third_party_login_sina", false)) {
				if (!StringUtil.isEmpty(this.activity.prefs.getString("username", ""))) {
					this.activity.nickNameView.setText(this.activity.prefs.getString("username", ""));
				} else if (!StringUtil.isEmpty(this.activity.prefs.getString("nickName", ""))) {
					this.activity.nickNameView.setText(this.activity.prefs.getString("nickName", ""));
				}
			}
			// loadPortrait runs for every ISLOGIN broadcast, whichever name branch was taken.
			this.activity.loadPortrait();
		}
	}
}
