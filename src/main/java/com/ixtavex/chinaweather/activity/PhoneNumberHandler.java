/*
 * Applies the phone-number update result. Code 0 saves the number in preferences and returns it to
 * the caller. Code 1 only shows a failure toast.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class PhoneNumberHandler extends Handler {
	final PhoneActivity activity;
	
	PhoneNumberHandler(PhoneActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "信息修改成功", Toast.LENGTH_SHORT).show();
			// commit writes the preferences synchronously, so the number is stored before the
			// activity finishes.
			SharedPreferences.Editor editor = activity.prefs.edit();
			// 将电话号码存起来
			editor.putString("phone", activity.phone);
			// 保存
			editor.commit();
			Intent result = new Intent();
			result.putExtra("new_number", activity.phone);
			// Result code 2 with the "new_number" extra carries the number back to the calling
			// activity.
			activity.setResult(2, result);
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "信息修改失败", Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
