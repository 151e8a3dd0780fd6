// Stand-in for the Sina Weibo SDK (sign-in and share service): an access token with its expiry
// time (epoch ms), under the SDK's obfuscated name.
package com.weibo.sdk.android;

public class a_2 {

	private String token = "";
	private long expiresTime;

	/** @return the token */
	public String b() {
		return token;
	}

	/** Sets the token. */
	public void c(String token) {
		this.token = token;
	}

	/** @return the expiry time, epoch ms */
	public long d() {
		return expiresTime;
	}

	/** Sets the expiry time, epoch ms. */
	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
