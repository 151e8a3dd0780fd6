/*
 * Feeds a list an endless run of rows that all show the same diagram for one city, built from the
 * sixth TDiagramModel constant. Each bind asks the DiagramViewFactory for fresh content, resets
 * the row's horizontal scroll and falls back to a notice text when no content comes back. Rows are
 * recycled through a ForecastDiagramViewHolder stored in the view tag.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory.TDiagramModel;
import com.ixtavex.chinaweather.widget.diagram.TDiagramHeadView;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;
import com.ixtavex.chinaweather.widget.diagram.TemperAbsDiagramBitmap;

public final class TemperatureDiagramAdapter extends BaseAdapter {
	private String cityName;
	private Context context;
	private LayoutInflater inflater;
	private TDiagramModel models[];
	private DiagramViewFactory factory;

	public TemperatureDiagramAdapter(Context context, String cityName) {
		this.cityName = cityName;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		models = TDiagramModel.values();
		factory = new DiagramViewFactory(this.context, this.cityName);
	}

	public final int getCount() {
		// Integer.MAX_VALUE rows; every position binds identical content.
		return 0x7fffffff;
	}

	public final Object getItem(int i) {
		// models[5] needs at least six TDiagramModel constants; the position is ignored.
		return models[5];
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		TDiagramModel modle = models[5];
		View rowView;
		ForecastDiagramViewHolder forecastdiagramviewholder;
		if (view == null) {
			forecastdiagramviewholder = new ForecastDiagramViewHolder(this);
			rowView = inflater.inflate(R.layout.forecast_diagram_table, null);
			forecastdiagramviewholder.headView = (TDiagramHeadView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_header_view);
			forecastdiagramviewholder.diagramView = (TDiagramView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_view);
			forecastdiagramviewholder.emptyText = (TextView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_empty_text);
			forecastdiagramviewholder.scrollView = (HorizontalScrollView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_horizontal_scroll_view);
			rowView.setTag(forecastdiagramviewholder);
		} else {
			forecastdiagramviewholder = (ForecastDiagramViewHolder) view
					.getTag();
			rowView = view;
		}
		// Reset to the diagram state first, since a recycled row may still show the notice from an
		// earlier bind.
		forecastdiagramviewholder.emptyText.setText("");
		forecastdiagramviewholder.emptyText.setVisibility(8);
		forecastdiagramviewholder.diagramView.setVisibility(0);
		// Content is rebuilt on every bind, not cached; the empty text view is also passed to the
		// factory.
		TemperAbsDiagramBitmap absdiagrambitmap = factory.createContent(modle, forecastdiagramviewholder.emptyText, null);
		// Returns a recycled row to its left edge.
		forecastdiagramviewholder.scrollView.scrollTo(0, 0);
		if (absdiagrambitmap == null) {
			forecastdiagramviewholder.emptyText.setText("\u8BE5\u57CE\u5E02\u6682\u65E0\u6570\u636E");
			forecastdiagramviewholder.emptyText.setVisibility(0);
			forecastdiagramviewholder.diagramView.setVisibility(8);
		}
		// The header is always hidden here but still receives the same content, which may be null.
		forecastdiagramviewholder.headView.setVisibility(8);
		forecastdiagramviewholder.headView.setData(absdiagrambitmap);
		forecastdiagramviewholder.diagramView.setData(absdiagrambitmap, 1);
		return rowView;
	}
}
