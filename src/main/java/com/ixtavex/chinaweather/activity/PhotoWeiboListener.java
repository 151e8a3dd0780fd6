/*
 * Request callback for the photo publish screen in which both completion and error do nothing, so
 * any result is ignored.
 */
package com.ixtavex.chinaweather.activity;

final class PhotoWeiboListener implements com.weibo.sdk.android.net.g {

    PhotoWeiboListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    public final void onComplete(String arg) {
    }

    @Override
    public final void onError(com.weibo.sdk.android.i error) {
    }
}
