/*
 * Moves a view with the finger and keeps it inside the display. A press stores the raw screen
 * position. Each move shifts the touched view by the distance travelled since the stored position,
 * clamps it to the display, lays it out and stores the new position. Release lets the parent of
 * dragView intercept touches again.
 */
package com.ixtavex.chinaweather.camera.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拖拽事件响应
 */
public final class DragTouchListener implements View.OnTouchListener {
	private int startX;
	private int startY;
	private Context context;
	private View dragView;
	/**
	 * Display size in pixels, read once at construction and used as the clamp limits.
	 */
	private int screenWidth;
	private int screenHeight;

	public DragTouchListener(Context context, View dragView) {
		this.context = context;
		this.dragView = dragView;
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获得按下的位置
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			
			break;
		case MotionEvent.ACTION_MOVE:
			// Stops the parent from taking over the gesture while the view is being dragged.
			dragView.getParent().requestDisallowInterceptTouchEvent(true); 
			int dx = (int) event.getRawX() - startX;
			int dy = (int) event.getRawY() - startY;
			// 控件当前坐标
			int top = v.getTop() + dy;
			int left = v.getLeft() + dx;
			int bottom = v.getBottom() + dy;
			int right = v.getRight() + dx;
			// 如果控件在界面出现偏移边界问题
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			// Example: with a screen width of 1080 and a view width of 200, left 950 gives right
			// 1150, which is clamped to 1080 with left 880.
			if (right > screenWidth) {
				right = screenWidth;
				left = right - v.getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}
			if (bottom > screenHeight) {
				bottom = screenHeight;
				top = bottom - v.getHeight();
			}
			v.layout(left, top, right, bottom);
			// 记录当前触摸位置
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			break;
		
		case MotionEvent.ACTION_UP:
			dragView.getParent().requestDisallowInterceptTouchEvent(false); 
		break;
		default:

			break;

		}

		// Consuming every event keeps the move and release events arriving here.
		return true;
	}

}
