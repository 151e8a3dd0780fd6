/*
 * Receives the password-change result on the UI thread. Every message hides the progress bar, and
 * only code 1 returns the new password to the caller.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ModifyPwdHandler extends Handler {
	final ModifyPwdActivity activity;

	ModifyPwdHandler(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			Intent result = new Intent();
			result.putExtra("new_password", activity.newPassword);
			// Result code 13 with the "new_password" extra is what the calling activity receives.
			// Other codes leave this screen open.
			activity.setResult(13, result);

			activity.finish();
			break;
		}
	}
}
