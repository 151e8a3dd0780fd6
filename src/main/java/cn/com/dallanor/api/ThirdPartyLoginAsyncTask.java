/*
 * Logs in on a worker thread using a stored third-party open id, saves the returned session
 * through LoginUtil on success, and delivers a result string to onPostExecute on the main thread.
 * The type picks which open id and user type are used. The reply's result object is passed back
 * whether or not its status is success; every other path yields "error".
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.WeiboUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ThirdPartyLoginAsyncTask {
	
	Context context;
	String returnStr;
	Handler handler;
	Runnable runnable;
	
	public ThirdPartyLoginAsyncTask(Context context) {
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
	 * @param type 1=TencWeibo,2=SinaWeibo
	 */
	public void execute(final int type) {
		new Thread(new Runnable(){
			public void run() {
				String openId = null;
				String userType = null;
				// Any type other than 1 or 2 leaves openId null, which leads to the "error" branch
				// below.
				if(1 == type){
					openId = WeiboUtil.getTencOpenid(context);
					userType = Constants.UserType.TencWeibo.toString();
				}else if(2 == type){
					openId = WeiboUtil.getSinaOpenid(context);
					userType = Constants.UserType.SinaWeibo.toString();
				}
				try{
					if(!CommonUtil.isEmpty(openId)){
						JSONObject json = new JSONObject();
						json.put("openId", openId);
						json.put("type", type);
						NetworkUtility networkUtility = new NetworkUtility();
						String str = networkUtility.post(
								"http://u.forecast-svc.example/mobile/thirdpartylogin", json.toString(),
								false, true, true, false);
						if(!"error".equals(str)){
							JSONObject returnJson = new JSONObject(str);
							JSONObject resultObj = returnJson.optJSONObject("result");
							String status = resultObj.optString("status");
							// Status is compared case-insensitively. The access token is read from
							// the top level of the reply, uId, groupId, province and vip from
							// result.data, and expireTime from result.
							if("success".equalsIgnoreCase(status)){
								String accessToken = returnJson.optString("accessToken");
								JSONObject dataObj = resultObj.optJSONObject("data");
								// userName is removed from the nested data object before resultObj
								// is serialized, so on success onPostExecute never sees it in
								// returnStr.
								dataObj.remove("userName");
								String uId = dataObj.optString("uId");
								JSONArray groupId = dataObj.optJSONArray("groupId");
								String province = dataObj.optString("province");
								String vip = dataObj.optString("vip");
								String expireTime = resultObj.optString("expireTime");
								// The two empty strings fill slots of saveVerification that this
								// login does not supply.
								LoginUtil.saveVerification(context, accessToken, "", "",
										uId, groupId, province, vip, expireTime, userType);
							}
							returnStr = resultObj.toString();
						}else{
							returnStr = "error";
						}
					}else{
						returnStr = "error";
					}
				}catch (Exception e) {
					returnStr = "error";
				}
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String returnStr);
}
