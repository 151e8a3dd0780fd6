/*
 * Card that inflates the empty-card layout and hides its summary container. The data object is
 * only passed on to the base constructor.
 */
package com.ixtavex.chinaweather.camera.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavex.chinaweather.R;

/**
 * 空卡片显示
 *
 */
public final class EmptyCardView extends BaseCardView {
	private RelativeLayout layout;

	public EmptyCardView(Context context, Object data) {
		super(context, data);
	}

	@Override
	protected final void setupView() {
		inflate(getContext(), R.layout.cw_card_empty_view, this);
		layout = (RelativeLayout) findViewById(R.id.weathersummary);
		layout.setVisibility(View.GONE);
	}
}
