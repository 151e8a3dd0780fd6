/*
 * Shows one temperature trend chart for a city at every list position, taken from the third
 * diagram model. Rows are recycled through a TemperDiagramHolder tag. Each bind resets the
 * message, the visibility and the horizontal scroll. It then asks the factory for content using
 * the row's text and chart views, and passes the result to the head and chart views.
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

/**
 * 预报曲线图适配器。
 * 
 * 
 */
public final class TemperDiagramAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private DiagramViewFactory diagramFactory;

	private String cityCode;
	private Context context;

	private TDiagramModel[] models;

	/**
	 * 根据本地区域编号，获取预报图。
	 * 
	 */
	public TemperDiagramAdapter(Context context, String cityCode) {
		this.cityCode = cityCode;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		models = TDiagramModel.values();
		diagramFactory = new DiagramViewFactory(this.context, this.cityCode);
		
	}

	@Override
	public int getCount() {
		// The count is effectively unbounded, and every position renders the same chart.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return models[2];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The model index is fixed at 2, matching getItem, and the position plays no part.
		TDiagramModel model = models[2];

		TemperDiagramHolder holder = null;

		if (convertView == null) {
			holder = new TemperDiagramHolder(this);
			convertView = inflater.inflate(
					R.layout.forecast_temperature_diagram, null);
			holder.headView = (TDiagramHeadView) convertView
					.findViewById(R.id.forecast_trend_head_view);
			holder.diagramView = (TDiagramView) convertView
					.findViewById(R.id.forecast_trend_diagram_view);
			holder.textView = (TextView) convertView
					.findViewById(R.id.forecast_dynamic_or_diagram_text);
			holder.scrollView = (HorizontalScrollView)convertView
			.findViewById(R.id.forecast_trend_diagram);
			convertView.setTag(holder);
		} else {
			holder = (TemperDiagramHolder) convertView.getTag();
		}

		// A recycled row may still show the no-data message or a hidden chart from its last bind,
		// so both are reset first.
		holder.textView.setText("");
		holder.textView.setVisibility(View.GONE);
		holder.diagramView.setVisibility(View.VISIBLE);
		TemperAbsDiagramBitmap data = diagramFactory.createContent(model,
				holder.textView, holder.diagramView);
		// Returns the scroll container to its left edge, so a recycled row does not open partway
		// through the chart.
		holder.scrollView.scrollTo(0, 0);
		if (data == null) {
			holder.textView.setText("该城市暂无数据");
			holder.textView.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		}
		// These calls run even when data is null, after the message has been made visible.
		holder.headView.setData(data);
		holder.diagramView.setData(data, 4);
		
		return convertView;
	}

}
