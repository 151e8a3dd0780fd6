/*
 * Checks the server reply about whether the current user has already lauded the photo. For each
 * entry in "conclusions" whose "hasLauded" is 1, it calls PhotoDetailActivity.markAsLauded and, if
 * hasLauded is then true, switches laudIcon to the highlighted drawable. Any other reply leaves
 * the UI unchanged, and a JSON error is only printed.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.content.Context;

import cn.com.dallanor.api.InspectLaudedAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InspectLaudedTask extends InspectLaudedAsyncTask {
	/** The activity. */
	final PhotoDetailActivity activity;

	InspectLaudedTask(final PhotoDetailActivity activity, final Context context) {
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
				// result is read as an int here, while the comment tasks compare it with the
				// string "1"; org.json's getInt also accepts a numeric string.
				if (!json.isNull("result") && json.getInt("result") == 1) {
					final JSONArray conclusions = json.getJSONArray("conclusions");
					if (conclusions != null && conclusions.length() > 0) {
						for (int i = 0; i < conclusions.length(); i++) {
							final JSONObject cJson = conclusions.getJSONObject(i);
							if (cJson != null) {
								if (!cJson.isNull("hasLauded")) {
									if (cJson.getInt("hasLauded") == 1) {
										PhotoDetailActivity.markAsLauded(this.activity);
										if (this.activity.hasLauded) {
											this.activity.laudIcon.setImageResource(R.drawable.icon_photo_like_hover);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
