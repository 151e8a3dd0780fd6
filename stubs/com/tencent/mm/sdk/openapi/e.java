// Stand-in for the Tencent WeChat SDK (share service): the WeChat API under the SDK's obfuscated
// name and members.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e extends IWXAPI {

	/** Same as getWXAppSupportAPI(). */
	int a();

	/** Same as registerApp(appId). */
	boolean a(String appId);

	/** Sends a request to WeChat. @return true if it was handed over */
	boolean a(j request);

	/** Hands the WeChat reply in intent to handler. @return true if intent held one */
	boolean a(Intent intent, f handler);
}
