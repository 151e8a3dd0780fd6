package com.ixtavex.chinaweather.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Main screen container: the base view lies over the quick view (the settings panel). Showing the
 * quick view slides the base view to the right by four fifths of the width, uncovering the panel;
 * hiding it slides the base view back. Each slide takes the set duration in milliseconds.
 */
public class FlatWorkSpace extends ViewGroup {
	private static final float OPEN_RATIO = 0.8f;
	private final Scroller scroller;
	private View baseView;
	private View quickView;
	private int duration = 250;
	private boolean showQuickView = false;
	/** Left edge of the base view. */
	private int offset = 0;

	public FlatWorkSpace(Activity activity) {
		super(activity);
		scroller = new Scroller(activity);
	}

	public void addBaseView(View view) {
		baseView = view;
		addView(view);
	}

	/** The quick view is put below the base view. */
	public void addQuickView(View view) {
		quickView = view;
		addView(view, 0);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean isShowQuickView() {
		return showQuickView;
	}

	public void showQuickView() {
		showQuickView = true;
		slideTo((int) (getWidth() * OPEN_RATIO));
	}

	public void hideQuickView() {
		showQuickView = false;
		slideTo(0);
	}

	private void slideTo(int target) {
		scroller.startScroll(offset, 0, target - offset, 0, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrX();
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (baseView != null) {
			baseView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
		if (quickView != null) {
			quickView.measure(MeasureSpec.makeMeasureSpec((int) (width * OPEN_RATIO), MeasureSpec.EXACTLY),
					exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (scroller.isFinished()) {
			offset = showQuickView ? (int) (width * OPEN_RATIO) : 0;
		}
		if (quickView != null) {
			quickView.layout(0, 0, quickView.getMeasuredWidth(), height);
		}
		if (baseView != null) {
			baseView.layout(offset, 0, offset + width, height);
		}
	}
}
