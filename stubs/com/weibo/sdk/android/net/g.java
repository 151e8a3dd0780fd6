// Stand-in for the Sina Weibo SDK (sign-in and share service): the listener of a request,
// under the SDK's obfuscated name.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.i;

public interface g {

	void onComplete(String response);

	void onError(i error);
}
