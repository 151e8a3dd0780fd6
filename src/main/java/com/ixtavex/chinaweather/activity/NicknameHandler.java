/*
 * Applies the nickname-update result sent by UpdateUserInfoTask. Code 0 saves the new nickname and
 * returns it to the caller. Code 1 only shows a failure toast.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class NicknameHandler extends Handler {
	final NicknameActivity activity;
	
	NicknameHandler(NicknameActivity activity) {
		this.activity = activity;
	}
	
	
	public void handleMessage(Message msg) {
		// Runs for every code, so the progress bar is hidden on both success and failure.
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "信息修改成功", Toast.LENGTH_SHORT).show();
			// Username, password and email are read back from preferences, so the save keeps them
			// and changes only the nickname.
			activity.sharedPreHelper.saveUserInfo(
					activity.preferences.getString("username", ""),
					activity.preferences.getString("password", ""),
					activity.nickname, activity.preferences
							.getString("email", ""));
			Intent intent = new Intent();
			intent.putExtra("new_nickname",activity.nickname);
			// Result code 3 with the "new_nickname" extra is what the calling activity receives.
			activity.setResult(3, intent);
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "信息修改失败", Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
