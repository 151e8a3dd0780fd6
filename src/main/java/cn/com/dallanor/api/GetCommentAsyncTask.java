/*
 * Fetches one page of comments for an image on a background thread. It passes the server reply, or
 * "error" if building or sending the request throws, to onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONObject;

public abstract class GetCommentAsyncTask {
	Handler handler;
	Runnable runnable;
	private Context context;
	String returnStr;
	
	public GetCommentAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String imageName, final int limit, final String offset) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The host name is rebuilt on every call by inserting CommonUtil.randomInt()
					// after myspace0.
					String url = String.format("http://myspace0%s.forecast-svc.example/comment/query", CommonUtil.randomInt());
					
					JSONObject object = new JSONObject();
					object.put("imageName", imageName);
					// limit is sent as a JSON number and offset as a string.
					object.put("limit", limit);
					object.put("offset", offset);
					
					returnStr = new NetworkUtility().post(url, object.toString(), false, true, true, false);
				} catch(Exception e) {
					returnStr = "error";
				}
				
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
