/*
 * Loads the user's portrait choice from the server reply and sets the person-centre portrait view.
 * Local tags are matched against the activity's tag list. Other modes may fall back to the default
 * face.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.content.Context;

import cn.com.dallanor.api.GetPortraitAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class PortraitLoadTask extends GetPortraitAsyncTask {

	final PersonCenterActivity activity;
	
	PortraitLoadTask(PersonCenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	protected void onPostExecute(String s)
	{

		JSONObject jsonRoot;
		try {
			// A null reply, a null "result", or a result other than "1" leaves the portrait
			// unchanged.
			if (s != null) {
				jsonRoot = new JSONObject(s);
				if (jsonRoot.isNull("result")) {
				} else {
					if (jsonRoot.getString("result").equals("1")) {
						if (!jsonRoot.isNull("mode") && jsonRoot.getString("mode").equals("local")) {
							activity.portraitTag = jsonRoot
									.getString("imageTag");
							// Only tags starting with "l" are looked up. portraitTags and
							// portraitIds are parallel arrays, so a match at index i uses
							// portraitIds[i].
							if (activity.portraitTag.startsWith("l")) {
								for (int i = 0; i < activity.portraitTags.length; i++) {
									if (activity.portraitTag
											.equals(activity.portraitTags[i])) {
										activity.portraitView
												.setImageResource(activity.portraitIds[i]);

									}
								}

							}

						} else if (!jsonRoot.isNull("mode") && jsonRoot.getString("mode").equals("upload")) {
							jsonRoot.getString("imageTag");

						} else {
							// Reached when "mode" is missing or is neither "local" nor "upload".
							activity.portraitView.setImageResource(R.drawable.face_default);
						}

					}
				}

			}
		} catch (JSONException e) {
			// A malformed reply also falls back to the default face.
			activity.portraitView.setImageResource(R.drawable.face_default);
			e.printStackTrace();
		}

	}
}
