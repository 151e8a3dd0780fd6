/*
 * Queries a user's portrait on a background thread, rewrites an uploaded image's name into a full
 * URL, and passes the reply to onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONObject;

public abstract class GetPortraitAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	String returnStr;
	
	public GetPortraitAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = String.format("http://myspace0%s.forecast-svc.example/portrait/query", CommonUtil.randomInt());
					
					JSONObject object = new JSONObject();
					// An empty uid falls back to the logged-in user's id.
					object.put("uid", CommonUtil.isEmpty(uid) ? LoginUtil.getUID(context) : uid);
					
					returnStr = new NetworkUtility().post(url, object.toString(), false, true, true, false);
					
					if(!"error".equals(returnStr)) {
						JSONObject json = new JSONObject(returnStr);
						
						String result = json.optString("result");
						// Only result "1" is rewritten and other replies pass through unchanged;
						// with result "1" the reply is re-serialized from the parsed object even
						// when mode is not upload.
						if("1".equals(result)) {
							String mode = json.optString("mode");
							if("upload".equalsIgnoreCase(mode)) {
								String imageName = json.optString("imageName");
								String imageSuffix = json.optString("imageSuffix");
								
								// For imageName p1 and imageSuffix jpg, the value becomes the
								// chosen myspace0 host followed by p1.jpg.
								imageName = String.format("http://myspace0%s.forecast-svc.example/", CommonUtil.randomInt()) + imageName + "." + imageSuffix;
								
								json.put("imageName", imageName);
							}
							returnStr = json.toString();
						}
					}
				} catch(Exception e) {
					// A reply that is not valid JSON also lands here, so the callback gets error
					// instead of the raw text.
					returnStr = "error";
				}
				
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
