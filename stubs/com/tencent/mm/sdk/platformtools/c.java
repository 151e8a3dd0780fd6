// Stand-in for the Tencent WeChat SDK: its debug log (obfuscated name), here android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class c {

	public static void a(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
