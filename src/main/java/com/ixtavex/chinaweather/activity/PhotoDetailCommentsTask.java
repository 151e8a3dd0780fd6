/*
 * Reads the laud statistics fetched for PhotoDetailHandler's message 4 and shows the count. Each
 * entry of "conclusions" with a non-zero "laudQuantity" writes that number into laudCountView and
 * makes laudLayout visible. A zero count leaves the layout as it was, and parse errors are only
 * printed.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;

import cn.com.dallanor.api.GetCommentsAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhotoDetailCommentsTask extends GetCommentsAsyncTask {
	/** The handler. */
	final PhotoDetailHandler handler;

	PhotoDetailCommentsTask(final PhotoDetailHandler handler, final Context context) {
		super(context);
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		JSONObject json;
		JSONObject cJson;
		try {
			if (result != null) {
				json = new JSONObject(result);
				if (!json.isNull("result")) {
					if (json.getInt("result") == 1) {
						final JSONArray conclusions = json.getJSONArray("conclusions");
						if (conclusions != null && conclusions.length() > 0) {
							for (int i = 0; i < conclusions.length(); i++) {
								cJson = conclusions.getJSONObject(i);
								if (cJson != null) {
									if (!cJson.isNull("laudQuantity")) {
										// With several entries the last non-zero count wins,
										// because each one overwrites laudCountView; e.g. counts 3
										// then 5 show 5.
										if (cJson.getInt("laudQuantity") != 0) {
											this.handler.activity.laudCountView.setText(cJson.getInt("laudQuantity")
													+ "");
											this.handler.activity.laudLayout.setVisibility(View.VISIBLE);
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
