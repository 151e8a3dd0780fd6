// Stand-in for the Sina Weibo SDK (sign-in and share service): the error a request reports,
// under the SDK's obfuscated name.
package com.weibo.sdk.android;

public class i extends Exception {

	private static final long serialVersionUID = 1L;

	public i(String message) {
		super(message);
	}
}
