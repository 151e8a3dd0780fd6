/*
 * Uploads one image and an optional voice clip on a background thread, then hands the server's
 * reply to the subclass's onPostExecute on the main thread. The upload sends a map of text params
 * and a map of byte arrays. The worker thread stores the reply in returnStr and posts the runnable
 * built in the constructor to a main-looper Handler, which reads that field back.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import java.util.HashMap;
import java.util.Map;

public abstract class SceneUploadAsyncTask {
	
	Context context;
	String returnStr;
	Handler handler;
	Runnable runnable;
	
	public SceneUploadAsyncTask(Context context) {
		this.context = context; 
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}
	
	/**
	 * @param voiceData null/byte[]
	 * @param voiceSuffix empty when voiceData is null, otherwise required
	 */
	public void execute(final String extra, final byte[] imgData, final Constants.ImageSuffix imgSuffix,
			final byte[] voiceData, final String voiceSuffix) {
		new Thread(new Runnable(){
			public void run() {
				// Voice data and its suffix must agree: either both absent (null data, empty
				// suffix) or both present. With no image, or with a mismatched pair, nothing is
				// sent and returnStr keeps its old value. onPostExecute still runs, and on a fresh
				// instance it receives null.
				if (imgData != null && imgData.length > 0
						&& ((voiceData == null && CommonUtil.isEmpty(voiceSuffix))
								|| (voiceData != null && !CommonUtil.isEmpty(voiceSuffix)))){
					try{
						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", LoginUtil.getUID(context));
						params.put("extra", extra);
						params.put("voiceSuffix", voiceSuffix);
						params.put("imageSuffix", imgSuffix.toString());
						Map<String, byte[]> files = new HashMap<String, byte[]>();
						files.put("image", imgData);
						files.put("voice", voiceData);
						// The host name embeds the value from CommonUtil.randomInt(), so uploads
						// may go to different numbered hosts.
						int randomInt = CommonUtil.randomInt();
						String postUrl = String.format("http://myspace0%s.forecast-svc.example/scene/upload", randomInt);
						NetworkUtility networkUtility = new NetworkUtility();
						returnStr = networkUtility.post(postUrl, params, files, true, false);
					} catch (Exception e) {
						// Any failure here, including a null imgSuffix, reports the string
						// "error".
						returnStr = "error";
					}
				}
				handler.post(runnable);
			};
		}).start();
	}
	
	protected abstract void onPostExecute(String returnStr);
}
