package com.ixtavex.chinaweather.adapter;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ixtavex.chinaweather.widget.diagram.TDiagramHeadView;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;

/**
 * 趋势图ViewHolder.
 *
 */
final class ForecastDiagramViewHolder {

	/**
	 * The head view 天气版顶区.
	 */
	TDiagramHeadView headView;

	/**
	 * The Diagram 天气版 view .
	 */
	TDiagramView diagramView;

	/**
	 * The Empty text "暂无信息"提示.
	 */
	TextView emptyText;

	/**
	 * The Scroll view 水平滚动 view.
	 */
	HorizontalScrollView scrollView;

	/**
	 * The Temperature diagram adapter.
	 */
	final TemperatureDiagramAdapter adapter;

	/**
	 * Forecast diagram view holder.
	 *
	 * @param temperatureDiagramAdapter the temperature diagram adapter
	 */
	ForecastDiagramViewHolder(
			final TemperatureDiagramAdapter temperatureDiagramAdapter) {
		// Only the adapter reference is stored here; the views are set by the adapter.
		adapter = temperatureDiagramAdapter;
	}

}
