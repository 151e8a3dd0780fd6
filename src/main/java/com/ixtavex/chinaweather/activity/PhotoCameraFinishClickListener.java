/*
 * Dialog button that ends the photo flow: it broadcasts FINISH_CAMERA through the publish
 * activity, then dismisses the dialog and finishes the activity.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.DialogForPublishPic;

final class PhotoCameraFinishClickListener implements View.OnClickListener {

    PhotoCameraFinishClickListener(PhotoPublishActivity activity,
            DialogForPublishPic dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final PhotoPublishActivity activity;
    private final DialogForPublishPic dialog;

    @Override
    public final void onClick(View v) {
        activity.sendActionBroadcast("FINISH_CAMERA");

        dialog.dismiss();
        activity.finish();
    }
}
