// Stand-in for the Tencent WeChat SDK (share service): makes the WeChat API object, under the
// SDK's obfuscated name.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {

	public static e a(Context context, String appId) {
		return new WXApiStandIn();
	}
}
