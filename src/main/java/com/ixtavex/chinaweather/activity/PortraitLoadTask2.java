/*
 * Reads the user's portrait reply for PhotoDetailActivity. In "local" mode the imageTag is stored
 * in portrait and, when it starts with "l", compared with each entry of voiceKeys. A match sets
 * userButton to the drawable in iconIds at the same index and sends what 20 to the handler. JSON
 * errors are only printed.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.GetPortraitAsyncTask;

import com.ixtavex.chinaweather.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PortraitLoadTask2 extends GetPortraitAsyncTask {
	/** The activity. */
	final PhotoDetailActivity activity;

	PortraitLoadTask2(final PhotoDetailActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		JSONObject json;
		try {
			if (result != null) {
				json = new JSONObject(result);
				if (!json.isNull("result") && json.getString("result").equals("1")) {
					if (!json.isNull("mode") && json.getString("mode").equals("local")) {
						if (!json.isNull("imageTag")) {
							this.activity.portrait = json.getString("imageTag");
							// A tag not starting with "l", or matching no key, leaves userButton
							// unchanged; e.g. if voiceKeys[2] equals the tag, iconIds[2] is shown.
							if (!StringUtil.isEmpty(this.activity.portrait)
									&& this.activity.portrait.startsWith("l")) {
								for (int i = 0; i < this.activity.voiceKeys.length; i++) {
									if (this.activity.portrait.equals(this.activity.voiceKeys[i])) {
										// voiceKeys and iconIds go by the same index; a
										// tag found at i uses resource i.
										this.activity.userButton.setImageResource(this.activity.iconIds[i]);
										this.activity.handler.sendEmptyMessage(20);
									}
								}
							}
						}
					} else if (!json.isNull("mode") && json.getString("mode").equals("upload")) {
						json.getString("imageTag");
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
