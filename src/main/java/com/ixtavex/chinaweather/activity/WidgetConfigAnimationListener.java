/*
 * Loads the widget list for the selected tab once the animation ends: tab 0 loads 4x1 widgets, tab
 * 1 loads 4x2 widgets, and any other tab loads nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.view.animation.Animation;

import com.ixtavex.chinaweather.adapter.WidgetType;

final class WidgetConfigAnimationListener implements Animation.AnimationListener {
	final WidgetConfigActivity activity;
	
	WidgetConfigAnimationListener(WidgetConfigActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		switch (activity.selectedTab) {
		case 0:
			activity.widgetAdapter.loadWidgets(WidgetType.WIDGET4X1, false);
			break;
		case 1:
			activity.widgetAdapter.loadWidgets(WidgetType.WIDGET4X2, false);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
