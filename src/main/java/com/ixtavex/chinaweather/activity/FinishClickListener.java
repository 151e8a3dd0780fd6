/*
 * Closes the owning screen when its back button is clicked, without setting any result.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

/**
 * 返回按钮点击事件
 */
final class FinishClickListener implements View.OnClickListener {
    final CustomComponentActivity activity;
    
    FinishClickListener(final CustomComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
