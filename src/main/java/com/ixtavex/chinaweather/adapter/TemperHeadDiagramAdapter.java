/*
 * Renders one temperature chart for a city at every list position, using the fifth diagram model
 * and a separate sub-layout. It follows the same recycle, reset and bind sequence as
 * TemperDiagramAdapter, with three differences. The factory receives no chart view, the head view
 * is hidden on every bind, and the chart view's second argument is 1 rather than 4.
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
 * 预报图适配器。
 * 
 * 
 */
public final class TemperHeadDiagramAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private DiagramViewFactory diagramFactory;

	private String cityCode;
	private Context context;

	private TDiagramModel[] models;

	/**
	 * 根据本地区域编号，获取预报图。
	 * 
	 */
	public TemperHeadDiagramAdapter(Context context, String cityCode) {
		this.cityCode = cityCode;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		models = TDiagramModel.values();
		diagramFactory = new DiagramViewFactory(this.context, this.cityCode);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// The model index is fixed at 4 regardless of position, and getView uses the same model.
		return models[4];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TDiagramModel model = models[4];
		TemperHeadDiagramHolder holder = null;
		if (convertView == null) {
			holder = new TemperHeadDiagramHolder(this);
			convertView = inflater.inflate(
					R.layout.forecast_trend_head_diagram_sub, null);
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
			holder = (TemperHeadDiagramHolder) convertView.getTag();
		}

		holder.textView.setText("");
		holder.textView.setVisibility(View.GONE);
		holder.diagramView.setVisibility(View.VISIBLE);

		TemperAbsDiagramBitmap data = diagramFactory.createContent(model,
				holder.textView, null);
		
		// Resets the horizontal scroll, so a recycled row starts at its left edge.
		holder.scrollView.scrollTo(0, 0);
		if (data == null) {
			holder.textView.setText("该城市暂无数据");
			holder.textView.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		}
		// Both branches set GONE, so the head view is hidden whether or not data exists.
		if(data !=null){
			holder.headView.setVisibility(View.GONE);
		}else {
			holder.headView.setVisibility(View.GONE);
		}
		// The data is still handed to both views when it is null.
		holder.headView.setData(data);
		holder.diagramView.setData(data, 1);
		return convertView;
	}

}
