package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-column list that refreshes when it is pulled down from its top by more than 60 dip: the
 * refresh listener is called once until onRefreshComplete. It also reports each change of the
 * scroll direction: 0 when the list scrolls on towards its end, 1 when it scrolls back up.
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {
	private static final int PULL_DISTANCE_DIP = 60;
	private OnRefreshListener onRefreshListener;
	private OnDirectionChangeListener directionChangeListener;
	private boolean refreshing = false;
	private boolean pullFromTop = false;
	private float downY;
	private int direction = -1;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setDirectionChangeListener(OnDirectionChangeListener listener) {
		directionChangeListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullFromTop = getScrollY() == 0;
			break;
		case MotionEvent.ACTION_UP:
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			if (pullFromTop && getScrollY() == 0 && pulled > PULL_DISTANCE_DIP && !refreshing
					&& onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int newDirection = t > oldt ? 0 : 1;
		if (t != oldt && newDirection != direction && directionChangeListener != null) {
			direction = newDirection;
			directionChangeListener.onDirection(direction);
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnDirectionChangeListener {
		void onDirection(int direction);
	}
}
