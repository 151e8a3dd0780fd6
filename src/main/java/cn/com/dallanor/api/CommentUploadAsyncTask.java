/*
 * Uploads a text or voice comment for an image on a background thread and passes the server reply
 * to onPostExecute on the main thread. The worker stores its outcome in returnStr and then posts
 * runnable to the main-looper handler, which reads that field.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import java.util.HashMap;
import java.util.Map;

public abstract class CommentUploadAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	/**
	 * One result slot per instance, so execute calls that overlap on the same instance share it.
	 */
	String returnStr;
	
	public CommentUploadAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String imageName, final String commentType, final String content, final byte[] voice, final String voiceSuffix, final String extra) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Text needs non-empty content and voice needs bytes plus a suffix; any other
				// input skips the request, and the callback still runs with returnStr unchanged,
				// null on a fresh instance.
				if(("text".equals(commentType) && !CommonUtil.isEmpty(content)) ||
						("voice".equals(commentType) && voice != null && !CommonUtil.isEmpty(voiceSuffix))) {
					try {
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("uid", LoginUtil.getUID(context));
						paramsMap.put("imageName", imageName);
						paramsMap.put("commentType", commentType);
						paramsMap.put("content", content);
						paramsMap.put("voiceSuffix", voiceSuffix);
						paramsMap.put("extra", extra);
						
						Map<String, byte[]> fileMap = new HashMap<String, byte[]>();
						fileMap.put("voice", voice);
						
						String url = String.format("http://myspace0%s.forecast-svc.example/comment/upload", CommonUtil.randomInt());
						returnStr = new NetworkUtility().post(url, paramsMap, fileMap, true, false);
					} catch(Exception e) {
						returnStr = "error";
					}
				}
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
