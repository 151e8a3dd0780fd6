/*
 * Fetches a page of scenes on a worker thread and hands the reply text to onPostExecute on the
 * main thread. execute posts the query as JSON, and when the result is "1" it rewrites each
 * scene's image and voice names into full media URLs before turning the response back into a
 * string. returnStr is the only link between the worker thread and the main-thread runnable, so it
 * must hold the final string before the handler post.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetSceneAsyncTask {
	String returnStr;
	Handler handler;
	Runnable runnable;
	private Context context;

	public GetSceneAsyncTask(Context context) {
		Looper looper = Looper.getMainLooper();
		// Binding the handler to the main looper means onPostExecute runs on the UI thread,
		// whichever thread calls execute.
		handler = new Handler(looper);
		runnable = new Runnable() {

			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};

		this.context = context;
	}

	public void execute(final String uid, final int limit, final String offset, final String provinceId, final String cityId) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The host is picked per call by putting CommonUtil.randomInt() into the media
					// host name; the image and voice URLs below each draw their own value, so they
					// may name a different host from this request.
					String url = String.format("http://media0%s.forecast-hub.example/scene/query", CommonUtil.randomInt());
					JSONObject jo = new JSONObject();
					jo.put("uid", uid);
					jo.put("limit", limit);
					jo.put("offset", offset);
					jo.put("provinceId", provinceId);
					jo.put("cityId", cityId);
					NetworkUtility networkUtility = new NetworkUtility();
					returnStr = networkUtility.post(url, jo.toString(), false, true, true, false);
					// A reply equal to "error" is passed through unchanged; any other reply must
					// be JSON, or the catch replaces it with "error".
					if (!"error".equals(returnStr)) {
						JSONObject responseJsonObject = new JSONObject(returnStr);
						String result = responseJsonObject.optString("result");
						// Only a result of "1" triggers the rewrite; any other result leaves
						// returnStr as the raw reply.
						if ("1".equals(result)) {
							JSONArray scenesJA = responseJsonObject.optJSONArray("scenes");
							if (scenesJA != null && scenesJA.length() != 0) {
								for (int i = 0; i < scenesJA.length(); i++) {
									JSONObject scene = scenesJA.optJSONObject(i);
									String imgName = scene.optString("imageName");
									String imageSuffix = scene.optString("imageSuffix");
									String imageName = String.format("http://media0%s.forecast-hub.example/", CommonUtil.randomInt()) + imgName + "." + imageSuffix;
									scene.put("imageName", imageName);
									String voiceName = scene.optString("voiceName");
									// Voice fields are optional, so a scene with an empty
									// voiceName keeps it as is, while imageName is always
									// rewritten.
									if (!CommonUtil.isEmpty(voiceName)) {
										String voiceSuffix = scene.optString("voiceSuffix");
										String voiceNameString = String.format("http://media0%s.forecast-hub.example/voice/", CommonUtil.randomInt()) + voiceName
												+ "." + voiceSuffix;
										scene.put("voiceName", voiceNameString);
									}
								}
							}
							// The rewritten object is turned back into a string so callers receive
							// full URLs rather than bare names.
							returnStr = responseJsonObject.toString();
						}
					}
				} catch (Exception e) {
					returnStr = "error";
				}
				// Reached after success and failure alike, so each execute produces exactly one
				// onPostExecute call.
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);

}
