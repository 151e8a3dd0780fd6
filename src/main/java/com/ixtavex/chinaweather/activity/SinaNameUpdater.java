/*
 * A Runnable that SinaUserInfoCallback posts to the UI thread; it shows the Weibo user's screen
 * name in the dialog's Sina label.
 */
package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class SinaNameUpdater implements Runnable {
    final SinaUserInfoCallback parent;
    private final String json;
    private final TextView nameView;

    SinaNameUpdater(SinaUserInfoCallback paramSinaUserInfoCallback, String paramString, TextView paramTextView) {
        this.parent = paramSinaUserInfoCallback;
        this.json = paramString;
        this.nameView = paramTextView;
    }

    @Override
    public final void run() {
        try {
            // optString gives an empty string when screen_name is absent. Text that cannot be
            // parsed as JSON leaves the label unchanged.
            String str = new JSONObject(this.json).optString("screen_name");
            this.nameView.setText(str);
        } catch (JSONException localJSONException) {
        }
    }
}
