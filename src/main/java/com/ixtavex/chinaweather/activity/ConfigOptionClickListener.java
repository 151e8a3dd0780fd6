/*
 * Applies a choice picked in a settings option dialog: the picked index is mapped to option text,
 * which is shown in the row view and saved under the option title, and the item list is reloaded
 * only when the new value differs from the current content.
 */
package com.ixtavex.chinaweather.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

final class ConfigOptionClickListener implements DialogInterface.OnClickListener {

    ConfigOptionClickListener(BaseConfigActivity activity,
            LaunchParams launchPar, View v) {
        this.activity = activity;
        this.launchPar = launchPar;
        this.v = v;
    }

    final BaseConfigActivity activity;
    private final LaunchParams launchPar;
    private final View v;

    @Override
    public final void onClick(DialogInterface dialog, int arg) {
        BaseConfigActivity activity = this.activity;
        LaunchParams params = launchPar;
        // A null option leaves the row and the saved setting untouched, but the dialog is still
        // dismissed below.
        String s = BaseConfigActivity.getOption(params, arg);
        if (s != null) {
            ((TextView) v.findViewById(R.id.option_content_type2))
                    .setText(s);
            activity.saveSetting(launchPar.title, s);
            if (!s.equals(launchPar.content)) {
                this.activity.loadItems(this.activity);
            }
        }
        dialog.dismiss();
    }
}
