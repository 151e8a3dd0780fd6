/*
 * Feeds a list with one precipitation chart for a city, repeated at every position. The
 * constructor fixes the chart type and builds a diagram factory for the city code. Each getView
 * inflates a fresh row and asks the factory for the precipitation or the total precipitation
 * bitmap. It then either hands that bitmap to the chart view or hides the chart and shows a
 * no-data message.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory.ForecastModel;
import com.ixtavex.chinaweather.widget.diagram.PDiagramView;
import com.ixtavex.chinaweather.widget.diagram.PerAbsDiagramBitmap;

/**
 * 预报雨量统计图界面适配器。
 * 
 * 
 */
public final class PrecipDiagramAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DiagramViewFactory diagramFactory;

	private ForecastModel[] models;

	/**
	 * 保存预报雨量统计界面类型，{@code 3}表示降水，{@code 4}表示累积降水
	 */
	private int type = 0;

	/**
	 * 根据地区编码和雨量统计图类型{@link #type}，获取降水图或者累计降水图。
	 * 
	 * @param context
	 *            上下文环境
	 * @param cityCode
	 *            地区编码
	 * @param type
	 *            {@code 3}表示降水，{@code 4}表示累积降水
	 */
	public PrecipDiagramAdapter(Context context, String cityCode, int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		models = ForecastModel.values();
		this.type = type;
		diagramFactory = new DiagramViewFactory(this.context, cityCode);
	}

	@Override
	public int getCount() {
		// Reports the largest int, so the list never ends, and every position renders the same
		// chart.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Always returns the first forecast model, whatever the position.
		return models[0];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrecipDiagramHolder holder = new PrecipDiagramHolder(this);
		convertView = inflater.inflate(R.layout.forecast_precip_diagram, null);
		holder.diagramView = (PDiagramView) convertView
				.findViewById(R.id.forecast_diagram_view);
		holder.messageText = (TextView) convertView
				.findViewById(R.id.forecast_diagram_text);
		holder.messageText.setText("");
		holder.messageText.setVisibility(View.GONE);
		holder.diagramView.setVisibility(View.VISIBLE);

		PerAbsDiagramBitmap data = null;

		if (type == 3) {
			data = diagramFactory.createPrecipitation();
		} else if (type == 4) {
			data = diagramFactory.createTotalPrecipitation();
		}
		// Any type other than 3 or 4 leaves data null, so it shows the no-data message in the same
		// way as a null result from the factory.
		if (data == null) {
			holder.messageText.setText("该城市暂无数据");
			holder.messageText.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		} else {
			holder.diagramView.setData(data, type);
		}

		return convertView;
	}

}
