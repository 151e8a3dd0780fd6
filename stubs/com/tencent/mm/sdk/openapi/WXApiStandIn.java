// Stand-in for the Tencent WeChat SDK (share service). WeChat is not installed here: the API
// level is 0, registering fails, nothing is sent and no reply ever arrives, so the callers show
// their "WeChat not installed" / failure paths.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

final class WXApiStandIn implements e {

	public boolean registerApp(String appId) {
		return false;
	}

	public int getWXAppSupportAPI() {
		return 0;
	}

	public int a() {
		return getWXAppSupportAPI();
	}

	public boolean a(String appId) {
		return registerApp(appId);
	}

	public boolean a(j request) {
		return false;
	}

	public boolean a(Intent intent, f handler) {
		return false;
	}
}
