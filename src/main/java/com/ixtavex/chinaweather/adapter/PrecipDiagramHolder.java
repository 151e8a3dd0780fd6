/*
 * Pairs the precipitation chart view with its no-data message view for one row built by
 * PrecipDiagramAdapter.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.PDiagramView;

/**
 * View缓存，提高ListView性能。
 * 
 * 
 */
final class PrecipDiagramHolder {
	final PrecipDiagramAdapter adapter;

	PrecipDiagramHolder(PrecipDiagramAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * 项目视图控件：预报图
	 */
	PDiagramView diagramView;
	/**
	 * 项目视图控件：提示信息
	 */
	TextView messageText;

}
