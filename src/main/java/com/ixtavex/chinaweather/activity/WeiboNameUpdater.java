package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户名称更新
 * Class <code>WeiboNameUpdater</code>
 */
final class WeiboNameUpdater implements Runnable {
	
	/** Field <code>callback</code> */
	final WeiboNameCallback callback;
	
	/** Field <code>response</code> */
	private final String response;
	
	/** Field <code>nameView</code> */
	private final TextView nameView;
	
	/**
	 * Constructs a new <code>WeiboNameUpdater</code>.
	 * @param weiboNameCallback callback
	 * @param res response
	 * @param textView view
	 */
	WeiboNameUpdater(WeiboNameCallback weiboNameCallback, String res, TextView textView) {
		callback = weiboNameCallback;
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
