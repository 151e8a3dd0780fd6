/*
 * Caches the empty-text and diagram views of one yearly diagram row as its tag for
 * YearDiagramAdapter.getView; owner is fixed at construction.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.YDiagramView;

/**
 * ClassName: YearDiagramViewHolder <br/>
 * Description: 年列表趋势图Holder
 */
final class YearDiagramViewHolder {
	final YearDiagramAdapter owner;
	TextView emptyText;
	YDiagramView diagramView;
	
	YearDiagramViewHolder(YearDiagramAdapter owner) {
		this.owner = owner;
	}
}
