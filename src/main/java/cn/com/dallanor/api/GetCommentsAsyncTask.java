/*
 * Requests opinion statistics for a batch of image names on a background thread and passes the
 * reply to onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetCommentsAsyncTask {
	Handler handler;
	Runnable runnable;
	private Context context;
	String returnStr;
	
	public GetCommentsAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final JSONArray imageNames) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// When CommonUtil.isEmpty reports the array empty, no request is sent, but the
				// callback still runs with returnStr unchanged, null on a fresh instance.
				if(!CommonUtil.isEmpty(imageNames)) {
					try {
						JSONObject object = new JSONObject();
						object.put("imageNames", imageNames);
						
						String url = String.format("http://myspace0%s.forecast-svc.example/scene/opinionStatistics", CommonUtil.randomInt());
						
						returnStr = new NetworkUtility().post(url, object.toString(), false, true, true, false);
					} catch(Exception e) {
						// Any failure while building or posting becomes the string error.
						returnStr = "error";
					}
				}
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
