/*
 * Signals message 4 to the photo publish handler when authorization completes; a failed or
 * throwing authorization sends no message at all.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;

final class PhotoAuthRetryListener implements AuthListener {

    PhotoAuthRetryListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    public final void onComplete() {
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onException(Exception e) {
    }
}
