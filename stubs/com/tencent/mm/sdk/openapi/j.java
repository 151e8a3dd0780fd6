// Stand-in for the Tencent WeChat SDK (share service): a message-sending request (obfuscated
// name): a = transaction, b = message, c_3 = scene (0 chat, 1 timeline).
package com.tencent.mm.sdk.openapi;

public class j {

	public String a;
	public WXMediaMessage b;
	public int c_3;
}
