/*
 * Handles a tap on the laud control of PhotoDetailActivity: a logged-in user who has not lauded
 * yet starts a LaudUploadTask for photoId; otherwise a toast tells why nothing is sent.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.Toast;

final class LaudClickListener implements View.OnClickListener {
	/** The activity. */
	final PhotoDetailActivity activity;

	LaudClickListener(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(final View v) {
		// Login state comes from the isLogin preference, which counts as false when the key is
		// missing.
		if (this.activity.prefs.getBoolean("isLogin", false)) {
			if (!this.activity.hasLauded) {
				new LaudUploadTask(this, this.activity).execute(this.activity.photoId);
			} else {
				Toast.makeText(this.activity, "对不起，你已经赞过了！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, "对不起，你还没登录哦！", Toast.LENGTH_SHORT).show();
		}
	}
}
