/*
 * Sends the serialized UserData statistics to the stat endpoint on a background thread and logs
 * both the payload and the reply; nothing is returned to the caller.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.Log;
import cn.com.dallanor.util.NetworkUtility;

class StatisticAsyncTask {
	
	Context context;
	
	public StatisticAsyncTask(Context context) {
		this.context = context; 
	}
	
	public void execute(UserData userData) {
		final String stringData = userData.getStringData();
		String userId = userData.getUserId();
		Log.createAOILog(context, stringData);
		// The upload is skipped when serialization returned "error" or no user id is known.
		if(!"error".equals(stringData) && !CommonUtil.isEmpty(userId)){
			new Thread(new Runnable() {
				public void run() {
					NetworkUtility networkUtility = new NetworkUtility();
					String returnStr = networkUtility.post(
							"http://3gs.forecast-svc.example/statInterface", stringData, false, true, true, false);
					Log.createAOILog(context, returnStr);
				}
			}).start();
		}
	}
}
