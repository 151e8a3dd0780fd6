package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱: 为当前用户绑定邮箱并发送验证邮件. 1: 继承并实现 {@link #onPostExecute}; 2: 调用
 * {@link #execute}(邮箱). The reply carries "status" ("SUCCESS" when bound); "error" if it failed.
 */
public abstract class BindingEmailAsyncTask {
	Context context;
	Handler handler;
	String returnStr;
	Runnable runnable;

	public BindingEmailAsyncTask(Context context) {
		super();
		this.context = context;
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	/**
	 * @param params the e-mail address
	 */
	public void execute(final String... params) {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject traj = new JSONObject();
					traj.put("uId", LoginUtil.getUID(context));
					traj.put("groupId", LoginUtil.getGroupId(context));
					traj.put("vip", LoginUtil.getVip(context));
					traj.put("accessToken", LoginUtil.getAccessToken(context));
					traj.put("email", params[0]);
					returnStr = new NetworkUtility().post(
							"http://u.forecast-svc.example/mobile/bindEmail",
							traj.toString(), false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String returnStr);
}
