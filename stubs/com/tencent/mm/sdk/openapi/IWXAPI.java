// Stand-in for the Tencent WeChat SDK (share service): the WeChat API of this app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** @return true if the app was registered with WeChat */
	boolean registerApp(String appId);

	/** @return the API level of the installed WeChat, 0 if there is none */
	int getWXAppSupportAPI();
}
