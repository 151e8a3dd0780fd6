/*
 * Tells the photo publish screen that authorization finished by sending message 3 to its handler;
 * errors and exceptions send nothing.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;

final class PhotoAuthCompleteListener implements AuthListener {

    PhotoAuthCompleteListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    public final void onComplete() {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onException(Exception e) {
    }
}
