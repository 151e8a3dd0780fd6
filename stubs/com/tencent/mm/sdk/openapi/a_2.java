// Stand-in for the Tencent WeChat SDK (share service): a request from WeChat (obfuscated name).
package com.tencent.mm.sdk.openapi;

public abstract class a_2 {

	/** @return the request type */
	public abstract int a();
}
