/*
 * Holds the child views of one temperature-diagram row, found once at inflation and stored as the
 * row's tag so TemperatureDiagramAdapter2.getView can rebind without repeating findViewById; owner
 * is fixed at construction.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.TDiagramHeadView;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;

/**
 * ClassName: TemperatureDiagramViewHolder <br/>
 * Description: 气温图显示
 */
final class TemperatureDiagramViewHolder {
	final TemperatureDiagramAdapter2 owner;
	TextView emptyText;
	TDiagramHeadView headView;
	HorizontalScrollView scrollView;
	TDiagramView diagramView;
	
	TemperatureDiagramViewHolder(TemperatureDiagramAdapter2 owner) {
		this.owner = owner;
	}
}
