/*
 * Holds the diagram view and notice text found in one forecast row so ForecastDiagramAdapter can
 * fill them.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.DiagramView;

final class ForecastViewHolder {
	DiagramView diagramView;
	TextView noticeText;
	final ForecastDiagramAdapter outer;

	ForecastViewHolder(ForecastDiagramAdapter forecastdiagramadapter) {
		outer = forecastdiagramadapter;
	}
}
