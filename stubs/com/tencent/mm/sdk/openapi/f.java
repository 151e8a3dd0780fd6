// Stand-in for the Tencent WeChat SDK (share service): receives the requests and replies WeChat
// sends to the app (obfuscated name).
package com.tencent.mm.sdk.openapi;

public interface f {

	void a(a_2 request);

	void a(b response);
}
