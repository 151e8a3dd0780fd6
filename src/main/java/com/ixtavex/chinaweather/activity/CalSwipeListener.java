/*
 * Turns a horizontal swipe on the calendar into a month change, keeping the touch-down x on the
 * activity so the release can measure the distance against it.
 */
package com.ixtavex.chinaweather.activity;

import android.view.MotionEvent;
import android.view.View;

final class CalSwipeListener implements View.OnTouchListener {
	final CalActivity activity;
	
	CalSwipeListener(CalActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float curX = event.getX();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			activity.scale = curX;
			break;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			float d = curX - activity.scale;
			// Down at x=100 and up at x=350 gives d=250, so the previous month shows; up at x=250
			// gives d=150 and is ignored.
			if(200 <= Math.abs(d)) {
				if (d > 0) {
					activity.shiftMonth(-1);
				} else {
					activity.shiftMonth(1);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
