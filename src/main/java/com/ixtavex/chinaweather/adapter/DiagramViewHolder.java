package com.ixtavex.chinaweather.adapter;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.TDiagramHeadView;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;

final class DiagramViewHolder {

	/**
	 * The Head view.
	 */
	TDiagramHeadView headView;

	/**
	 * The Diagram view.
	 */
	TDiagramView diagramView;

	/**
	 * The Empty text.
	 */
	TextView emptyText;

	/**
	 * The Scroll view.
	 */
	HorizontalScrollView scrollView;

	/**
	 * The Adapter.
	 */
	final DiagramAdapter adapter;

	/**
	 * The holder keeps its adapter; the view fields are set after inflating.
	 */
	DiagramViewHolder(final DiagramAdapter temperatureDiagramAdapter) {
		adapter = temperatureDiagramAdapter;
	}

}
