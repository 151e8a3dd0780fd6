/*
 * Feeds a list an endless run of identical rows, each showing the city's diagram for the fourth
 * TDiagramModel constant, inflated from its own row layout and held in a DiagramRowHolder tag.
 * Unlike TemperatureDiagramAdapter it leaves the header view's visibility as the layout sets it
 * and passes 3 as the diagram view's second argument.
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

public final class TemperatureDiagramAdapterAlt extends BaseAdapter {
	private String cityName;
	private Context context;
	private LayoutInflater inflater;
	private TDiagramModel models[];
	private DiagramViewFactory factory;

	public TemperatureDiagramAdapterAlt(Context context, String cityName) {
		this.cityName = cityName;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		models = TDiagramModel.values();
		factory = new DiagramViewFactory(this.context, this.cityName);
	}

	public final int getCount() {
		// Integer.MAX_VALUE, so the list never runs out of positions.
		return 0x7fffffff;
	}

	public final Object getItem(int i) {
		// Position is ignored; models[3] needs at least four TDiagramModel constants.
		return models[3];
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		TDiagramModel modle = models[3];
		View rowView;
		DiagramRowHolder diagramrowholder;
		// A null convertView gets a new row and holder; otherwise the holder comes back from the
		// tag, so every view passed in must come from this adapter.
		if (view == null) {
			diagramrowholder = new DiagramRowHolder(this);
			rowView = inflater.inflate(R.layout.weather_live_temperature_layout_item, null);
			diagramrowholder.headView = (TDiagramHeadView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_header_view);
			diagramrowholder.diagramView = (TDiagramView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_view);
			diagramrowholder.textView = (TextView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_empty_text);
			diagramrowholder.scrollView = (HorizontalScrollView) rowView
					.findViewById(R.id.forecast_diagram_table_tdiagram_horizontal_scroll_view);
			rowView.setTag(diagramrowholder);
		} else {
			diagramrowholder = (DiagramRowHolder) view.getTag();
			rowView = view;
		}
		// Cleared back to the diagram state because a recycled row may carry the notice from a
		// previous bind.
		diagramrowholder.textView.setText("");
		diagramrowholder.textView.setVisibility(8);
		diagramrowholder.diagramView.setVisibility(0);
		TemperAbsDiagramBitmap absdiagrambitmap = factory.createContent(modle, diagramrowholder.textView, null);

		// Returns the horizontal scroller to its start on each bind.
		diagramrowholder.scrollView.scrollTo(0, 0);
		
		// With no content the notice replaces the diagram, yet both setData calls below still run
		// with null.
		if (absdiagrambitmap == null) {
			diagramrowholder.textView.setText("\u8BE5\u57CE\u5E02\u6682\u65E0\u6570\u636E");			
			diagramrowholder.textView.setVisibility(0);
			diagramrowholder.diagramView.setVisibility(8);
		}
		diagramrowholder.headView
				.setData(absdiagrambitmap);
		diagramrowholder.diagramView
				.setData(absdiagrambitmap, 3);
		return rowView;
	}
}
