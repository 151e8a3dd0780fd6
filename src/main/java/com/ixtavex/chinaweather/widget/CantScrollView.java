package com.ixtavex.chinaweather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off (setScrolled(false)). Type 1 scrolls only on
 * vertical drags and leaves horizontal drags to the parent, a ViewPager; type 0 handles touches
 * like a plain ScrollView.
 */
public class CantScrollView extends ScrollView {
	private int type = 0;
	private boolean scrolled = true;
	private float downX;
	private float downY;

	public CantScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setScrolled(boolean scrolled) {
		this.scrolled = scrolled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrolled) {
			return false;
		}
		if (type == 1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					return false;
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrolled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
