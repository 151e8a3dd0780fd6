package com.ixtavex.chinaweather.camera.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A weather card laid over the photo. Each card inflates its own layout into itself in setupView,
 * which runs from the constructor, and keeps the views it fills in these fields.
 */
public abstract class BaseCardView extends FrameLayout {
	protected Context context;
	protected Context owner;

	protected TextView temperatureView;
	protected TextView cityView;
	protected TextView dateView;
	protected TextView weatherView;
	protected TextView detailView;
	protected TextView windDirectionView;
	protected TextView windPowerView;
	protected TextView cardTemperatureView;
	protected TextView placeholderView;
	protected TextView detailTemperatureView;
	protected TextView cityNameView;
	protected TextView extraView;
	protected ImageView weatherIconView;
	protected ImageView iconView;
	protected RelativeLayout cardLayout;
	protected RelativeLayout rootLayout;

	public BaseCardView(Context context, Object data) {
		super(context);
		this.context = context;
		this.owner = context;
		setupView();
	}

	protected abstract void setupView();
}
