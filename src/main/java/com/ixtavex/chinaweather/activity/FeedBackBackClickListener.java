package com.ixtavex.chinaweather.activity;

import android.view.View;

/**
 * 意见反馈返回事件
 * Class <code>FeedBackBackClickListener</code>
 */
final class FeedBackBackClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final UserFeedBackActivity activity;
	
	/**
	 * Constructs a new <code>FeedBackBackClickListener</code>.
	 * @param userFeedBackActivity activity
	 */
	FeedBackBackClickListener(UserFeedBackActivity userFeedBackActivity) {
		activity = userFeedBackActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Finishes the activity and returns to the previous screen.
		activity.finish();
	}
}
