/*
 * Keeps the name and tag TextViews of one province row, so a recycled view need not look them up
 * again.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

public final class ProvinceHolder {
	final ProvinceAdapter adapter;

	public ProvinceHolder(ProvinceAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 文本信息：省份名称
	 */
	public TextView nameText;
	/**
	 * 文本信息：当前省级服务标记
	 */
	public TextView tagText;
}
