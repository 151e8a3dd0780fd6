/*
 * Press-and-hold recording for PhotoDetailActivity: a press by a logged-in user notes the start
 * time and starts recording. The release stops recording and, if the press lasted at least two
 * seconds, shows loadingLayout and starts a RecordDelayThread that later posts the voice comment.
 */
package com.ixtavex.chinaweather.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class RecordTouchListener implements View.OnTouchListener {
	/** The activity. */
	final PhotoDetailActivity activity;

	RecordTouchListener(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent) */
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (this.activity.prefs.getBoolean("isLogin", false)) {
					this.activity.recordStart = System.currentTimeMillis();
					PhotoDetailActivity.startRecording(this.activity);
				} else {
					Toast.makeText(this.activity, "对不起，你还没有登录哦", Toast.LENGTH_SHORT).show();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (this.activity.prefs.getBoolean("isLogin", false)) {
					this.activity.recordEnd = System.currentTimeMillis();
					// Times are wall-clock milliseconds; e.g. a press at 10000 and release at
					// 11500 gives 1500, under 2000, so recording stops and no RecordDelayThread is
					// started.
					if (this.activity.recordEnd - this.activity.recordStart < 2000L) {
						Toast.makeText(this.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
						PhotoDetailActivity.stopRecording(this.activity);
					} else {
						this.activity.loadingLayout.setVisibility(View.VISIBLE);
						PhotoDetailActivity.stopRecording(this.activity);
						new RecordDelayThread(this).start();
					}
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
