package cn.com.dallanor.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.WeiboUtil;

import com.tencent.weibo.TencentWeibo;
import com.weibo.sdk.android.WeiboService;
import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博与腾讯微博: 授权绑定, 用户信息, 分享. Tokens are kept by {@link WeiboUtil}.
 */
public class ChinaWeatherSNS {

	/** Request code under which the Tencent sign-in result comes back (result code 1). */
	private static final int REQUEST_TENC_AUTH = 1;

	public static boolean isOauthSina(Context context) {
		a_2 token = WeiboUtil.getSinaToken(context);
		return !CommonUtil.isEmpty(token.b()) && token.d() > System.currentTimeMillis();
	}

	public static boolean isOauthTenc(Context context) {
		return !CommonUtil.isEmpty(WeiboUtil.getTencToken(context));
	}

	public static void bindSina(final Context context, final AuthListener listener) {
		WeiboService.authorize(context, new WeiboService.AuthCallback() {
			public void onComplete(a_2 token, String uid) {
				WeiboUtil.saveSinaToken(context, token);
				WeiboUtil.saveSinaOpenid(context, uid);
				listener.onComplete();
			}

			public void onError(i error) {
				listener.onError();
			}
		});
	}

	/** Opens the Tencent sign-in; its result comes to activity as request 1, result 1 (see saveTencToken). */
	public static void bindTenc(Activity activity) {
		TencentWeibo.authorize(activity, REQUEST_TENC_AUTH);
	}

	public static void unbindSina(Context context) {
		WeiboUtil.clearSinaToken(context);
	}

	public static void unbindTenc(Context context) {
		WeiboUtil.saveTencToken(context, "", "");
	}

	/** Keeps the token of a Tencent sign-in result. */
	public static void saveTencToken(Context context, Intent data, AuthListener listener) {
		String token = data == null ? null : data.getStringExtra(TencentWeibo.EXTRA_ACCESS_TOKEN);
		if (CommonUtil.isEmpty(token)) {
			listener.onError();
			return;
		}
		WeiboUtil.saveTencToken(context, token, data.getStringExtra(TencentWeibo.EXTRA_TOKEN_SECRET));
		WeiboUtil.saveTencOpenid(context, data.getStringExtra(TencentWeibo.EXTRA_OPENID));
		listener.onComplete();
	}

	public static void getSinaUserInfo(Context context, g listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", WeiboUtil.getSinaToken(context).b());
		params.put("uid", WeiboUtil.getSinaOpenid(context));
		WeiboService.request(context, "users/show", params, listener);
	}

	/** @return the Tencent user info reply (JSON, the name under data.nick) */
	public static String getTencUserInfo(Context context) {
		return TencentWeibo.request(context, "user/info", tencParams(context));
	}

	/** Posts text, with the image at imagePath if there is one; the reply goes to listener. */
	public static void share2Sina(Context context, String text, String imagePath, Constants.ShareType type, g listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", WeiboUtil.getSinaToken(context).b());
		params.put("status", text);
		boolean withImage = !CommonUtil.isEmpty(imagePath);
		if (withImage) {
			params.put("pic", imagePath);
		}
		addSharedInfo(context, Constants.Channel.SinaWeibo, type);
		WeiboService.request(context, withImage ? "statuses/upload" : "statuses/update", params, listener);
	}

	/** Posts text, with the image at imagePath if there is one. @return 0 if posted, else the error code */
	public static int share2Tenc(Context context, String text, String imagePath, Constants.ShareType type) {
		Map<String, String> params = tencParams(context);
		params.put("content", text);
		boolean withImage = !CommonUtil.isEmpty(imagePath);
		if (withImage) {
			params.put("pic", imagePath);
		}
		addSharedInfo(context, Constants.Channel.TencWeibo, type);
		String reply = TencentWeibo.request(context, withImage ? "t/add_pic" : "t/add", params);
		try {
			return new JSONObject(reply).optInt("ret", -1);
		} catch (JSONException e) {
			return -1;
		}
	}

	private static Map<String, String> tencParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", WeiboUtil.getTencToken(context));
		params.put("openid", WeiboUtil.getTencOpenid(context));
		return params;
	}

	private static void addSharedInfo(Context context, Constants.Channel channel, Constants.ShareType type) {
		JSONObject shareObj = new JSONObject();
		try {
			shareObj.put("channel", channel);
			shareObj.put("content", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserData.getInstance(context.getApplicationContext()).addSharedInfo(shareObj);
	}
}
