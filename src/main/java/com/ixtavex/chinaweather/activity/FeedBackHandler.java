/*
 * Turns the feedback task's outcome into a toast. what 0 shows the sent message and what 1 the
 * not-sent one, and the progress bar is hidden first for any message.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.R;

/**
 * 意见反馈句柄
 * Class <code>FeedBackHandler</code>
 */
final class FeedBackHandler extends Handler {
	
	/** Field <code>activity</code> */
	final UserFeedBackActivity activity;
	
	/**
	 * Constructs a new <code>FeedBackHandler</code>.
	 * @param userFeedBackActivity activity
	 */
	FeedBackHandler(UserFeedBackActivity userFeedBackActivity) {
		activity = userFeedBackActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The bar is hidden before the switch, so even an unknown what value stops the spinner.
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, R.string.suggestion_sent, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity.context, R.string.suggestion_not_sent, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
