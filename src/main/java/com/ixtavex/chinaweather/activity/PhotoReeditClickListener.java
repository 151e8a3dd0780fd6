/*
 * Dialog button for editing the photo again: it broadcasts REEDIT through the publish activity,
 * closes the dialog and finishes the activity, leaving any further reaction to whatever receives
 * the broadcast.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.DialogForPublishPic;

final class PhotoReeditClickListener implements View.OnClickListener {

    PhotoReeditClickListener(PhotoPublishActivity activity,
            DialogForPublishPic dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final PhotoPublishActivity activity;
    private final DialogForPublishPic dialog;

    @Override
    public final void onClick(View v) {
        activity.sendActionBroadcast("REEDIT");

        dialog.dismiss();
        activity.finish();
    }
}
