/*
 * Processes the server reply to a laud upload started by LaudClickListener. Result 1 highlights
 * laudIcon and sends what 4, which makes PhotoDetailHandler fetch the new laud count. Result 0
 * with the detail text the server uses for a repeat laud shows the already-lauded toast. Other
 * replies and JSON errors change nothing on screen.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.LaudUploadAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class LaudUploadTask extends LaudUploadAsyncTask {
	/** The listener. */
	final LaudClickListener listener;

	LaudUploadTask(final LaudClickListener listener, final Context context) {
		super(context);
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		JSONObject json;
		try {
			if (result != null) {
				json = new JSONObject(result);
				if (!json.isNull("result") && json.getInt("result") == 1) {
					this.listener.activity.laudIcon.setImageResource(R.drawable.icon_photo_like_hover);
					this.listener.activity.handler.sendEmptyMessage(4);
				} else if (!json.isNull("result") && json.getInt("result") == 0) {
					// The detail must equal the server's text exactly; any other detail with
					// result 0 is ignored.
					if (!json.isNull("detail") && json.getString("detail").equals("user has luad.")) {
						Toast.makeText(this.listener.activity, "对不起，你已经赞过了！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
