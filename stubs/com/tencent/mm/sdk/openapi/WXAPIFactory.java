// Stand-in for the Tencent WeChat SDK (share service): makes the WeChat API object.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiStandIn();
	}
}
