/*
 * Holds the head, chart, message and horizontal scroll views of one row for
 * TemperDiagramAdapterAlt, together with its owning adapter, so a recycled view can be bound again
 * without further lookups.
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
final class DiagramRowHolder {
	final TemperatureDiagramAdapterAlt adapter;

	DiagramRowHolder(TemperatureDiagramAdapterAlt adapter) {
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
