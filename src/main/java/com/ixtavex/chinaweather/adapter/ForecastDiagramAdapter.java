/*
 * Feeds a list an endless run of identical rows, each showing the single diagram that a
 * DiagramViewFactory builds for the city when the adapter is constructed. That one diagram is
 * handed to every row; when the factory returned null, every row shows a fixed notice string in
 * place of the diagram view.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.diagram.AbsDiagramBitmap;
import com.ixtavex.chinaweather.widget.diagram.DiagramView;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory.ForecastModel;

public final class ForecastDiagramAdapter extends BaseAdapter {
	private String cityName;
	private Context context;
	AbsDiagramBitmap diagram;
	private DiagramViewFactory factory;
	private LayoutInflater inflater;
	private ForecastModel models[];

	public ForecastDiagramAdapter(Context context, String cityName) {
		this.context = context;
		this.cityName = cityName;
		inflater = LayoutInflater.from(this.context);
		models = ForecastModel.values();
		factory = new DiagramViewFactory(this.context, this.cityName);
		diagram = factory.createWeather();
	}

	public final int getCount() {
		// Integer.MAX_VALUE rows, so scrolling practically never reaches an end; every position
		// binds the same content.
		return 0x7fffffff;
	}

	public final Object getItem(int i) {
		// The position is ignored; every item is the first ForecastModel constant.
		return models[0];
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new row and holder are inflated on every call; the convertView argument is not reused.
		ForecastViewHolder forecastviewholder = new ForecastViewHolder(this);
		View rowView = inflater.inflate(R.layout.forecast_week_diagram, null);
		forecastviewholder.diagramView = (DiagramView) rowView
				.findViewById(R.id.forecast_view);
		forecastviewholder.noticeText = (TextView) rowView
				.findViewById(R.id.forecast_text);
		forecastviewholder.noticeText.setText("");
		// 8 is View.GONE and 0 is View.VISIBLE: the row starts in the diagram state and the null
		// check below may flip it.
		forecastviewholder.noticeText.setVisibility(8);
		forecastviewholder.diagramView.setVisibility(0);
		if (diagram == null) {
			forecastviewholder.noticeText.setText("\u8BE5\u57CE\u5E02\u6682\u65E0\u6570\u636E");
			forecastviewholder.noticeText.setVisibility(0);
			forecastviewholder.diagramView.setVisibility(8);
		}
		forecastviewholder.diagramView.setData(diagram);
		return rowView;
	}
}
