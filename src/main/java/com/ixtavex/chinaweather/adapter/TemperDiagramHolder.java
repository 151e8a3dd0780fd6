/*
 * Holds the head, chart, message and horizontal scroll views of one trend row, so
 * TemperDiagramAdapter can bind a recycled view again without looking them up.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.TDiagramHeadView;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;

/**
 * View缓存，提高ListView性能。
 * 
 * 
 */
final class TemperDiagramHolder {
	final TemperDiagramAdapter adapter;

	TemperDiagramHolder(TemperDiagramAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * head View
	 */
	TDiagramHeadView headView;
	/**
	 * image View
	 */
	TDiagramView diagramView;
	/**
	 * Hint view
	 */
	TextView textView;
	
	HorizontalScrollView scrollView;
}
