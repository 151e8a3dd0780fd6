// Stand-in for the Tencent WeChat SDK (share service): a reply from WeChat (obfuscated name);
// a is the error code (0 ok, -2 cancelled, -4 denied).
package com.tencent.mm.sdk.openapi;

public class b {

	public int a;
}
