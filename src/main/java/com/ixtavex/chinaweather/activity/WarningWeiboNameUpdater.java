package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博名称更新
 * Class <code>WarningWeiboNameUpdater</code>
 */
final class WarningWeiboNameUpdater implements Runnable {
	
	/** Field <code>callback</code> */
	final WarningWeiboCallback callback;
	
	/** Field <code>response</code> */
	private final String response;
	
	/** Field <code>nameView</code> */
	private final TextView nameView;
	
	/**
	 * Constructs a new <code>WarningWeiboNameUpdater</code>.
	 * @param warningWeiboCallback callback
	 * @param res response
	 * @param textView view
	 */
	WarningWeiboNameUpdater(WarningWeiboCallback warningWeiboCallback, String res, TextView textView) {
		callback = warningWeiboCallback;
		response = res;
		nameView = textView;
	}
	
	@Override
	public final void run() {
		try {
			// A response that is not JSON is ignored; a missing screen_name sets empty text.
			JSONObject object = new JSONObject(response);
			String name = object.optString("screen_name");
			nameView.setText(name);
		} catch (JSONException e) {
		}
	}
}
