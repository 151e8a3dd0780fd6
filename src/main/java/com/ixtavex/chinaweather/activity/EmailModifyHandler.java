/*
 * Completes the email change after a successful binding. Message 0 hides the progress bar,
 * confirms to the user, and returns the trimmed new address to the caller under new_email with
 * result code 16 before closing the screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 邮箱修改结果处理
 */
final class EmailModifyHandler extends Handler {
    final EmailModifyActivity activity;
    
    EmailModifyHandler(final EmailModifyActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:// 邮箱绑定成功
            this.activity.progressBar.setVisibility(android.view.View.GONE);
            Toast.makeText(activity, "邮箱绑定成功,并向您的邮箱发送验证邮件", 0).show();

            // 设置Intent
            final Intent intent = new Intent();
            // The address is read back from the edit field when the message arrives, so it is
            // whatever the field holds at that moment.
            intent.putExtra("new_email", this.activity.emailEdit.getText().toString().trim());
            this.activity.setResult(16, intent);
            this.activity.finish();
            break;
        default:
            break;
        }
    }
}
