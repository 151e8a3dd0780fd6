/*
 * Caches the area, icon, title and time views of one warning row, so WarningAdapter can bind a
 * recycled view again without new lookups.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View缓存，提高ListView性能。
 * 
 * 
 */
final class WarningHolder {
	final WarningAdapter adapter;

	WarningHolder(WarningAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * 项目视图控件：预警地区
	 */
	public TextView areaText;
	/**
	 * 项目视图控件：预警图标
	 */
	public ImageView iconView;
	/**
	 * 项目视图控件：预警标题
	 */
	public TextView titleText;
	/**
	 * 项目视图控件：发布时间
	 */
	public TextView timeText;
}
