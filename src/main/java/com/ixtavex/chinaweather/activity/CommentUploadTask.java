/*
 * Handles the server reply to a comment upload from PhotoDetailActivity. On "result" "1" it hides
 * loadingLayout, clears Configs.voicePath and sends what 3, which makes PhotoDetailHandler clear
 * the input and reload comments from the start. A null result, a JSON error or any other result
 * hides loadingLayout and shows an upload-failure toast.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.CommentUploadAsyncTask;

import com.ixtavex.chinaweather.util.Configs;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentUploadTask extends CommentUploadAsyncTask {
	/** The activity. */
	final PhotoDetailActivity activity;

	CommentUploadTask(final PhotoDetailActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		// A null result hides loadingLayout and reports the failure.
		if (result != null) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				if (!json.isNull("result") && json.getString("result").equals("1")) {
					this.activity.loadingLayout.setVisibility(View.GONE);
					// voicePath is set by PhotoDetailReceiver when a recording succeeds; clearing
					// it here drops that path only once the upload has succeeded.
					Configs.voicePath = null;
					this.activity.handler.sendEmptyMessage(3);
				} else {
					this.activity.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} catch (final JSONException e) {
				this.activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			this.activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
