/*
 * Handles the server reply to an email binding request made from the email change screen. A reply
 * whose status is SUCCESS is passed to the activity's handler as message 0, which completes the
 * change. Any other status, or JSON that cannot be parsed, hides the progress bar and shows a
 * failure toast.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.BindingEmailAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱绑定任务
 */
final class EmailBindingTask extends BindingEmailAsyncTask {
    final EmailModifyActivity activity;
    
    EmailBindingTask(final EmailModifyActivity activity1, final Context context) {
        super(context);
        this.activity = activity1;
    }
    
    @Override
    protected final void onPostExecute(final String result) {
        // A null result does nothing, so the progress bar stays visible.
        if (null != result) {
            try {
                final JSONObject sets = new JSONObject(result);
                
                if (!sets.isNull("status") && sets.getString("status").equals("SUCCESS")) {
                    this.activity.handler.sendEmptyMessage(0);// 发送修改邮箱成功消息
                } else {
                    this.activity.progressBar.setVisibility(android.view.View.GONE);
                    Toast.makeText(this.activity, "邮箱绑定失败", 0).show();
                }
            } catch (final JSONException e) {
                this.activity.progressBar.setVisibility(android.view.View.GONE);
                Toast.makeText(this.activity, "邮箱绑定失败", 0).show();
                e.printStackTrace();
            }
        }
    }
}
