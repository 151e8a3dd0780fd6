/*
 * Supplies rows that each show one yearly temperature diagram for a city; Integer.MAX_VALUE rows
 * are reported, and the content does not depend on position. The mode passed in picks the chart: 1
 * asks the DiagramViewFactory for average temperatures, 2 for extreme ones, and any other value
 * leaves the bitmap null, so the row shows the no-data message. getView reuses views through a
 * YearDiagramViewHolder tag and passes mode on to the diagram view.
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
import com.ixtavex.chinaweather.widget.diagram.YDiagramView;
import com.ixtavex.chinaweather.widget.diagram.YearAbsDiagramBitmap;

/**
 * ClassName: YearDiagramAdapter <br/>
 * Description: 年列表趋势图Adapter
 */
public final class YearDiagramAdapter extends BaseAdapter {

	/** 环境 */
	private Context context;
	/** LayoutInflater */
	private LayoutInflater inflater;
	/** 模型 */
	private ForecastModel[] models;
	/** DiagramViewFactory */
	private DiagramViewFactory diagramFactory;
	/** 模式：1 平均气温，2 极端气温 */
	private int mode = 0;

	public YearDiagramAdapter(Context context, String cityCode, int mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Only index 0 is read, by getItem.
		this.models = ForecastModel.values();
		this.mode = mode;
		diagramFactory = new DiagramViewFactory(this.context, cityCode);
	}

	// 第一个必须实现的抽象方法，返回列表的大小
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	// 第二个返回单个列表的项目，固定返回第一个模型
	@Override
	public Object getItem(int position) {
		return models[0];
	}

	// 第三个返回列表项目的ID，必须实现
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YearDiagramViewHolder holder = null;
		if (convertView == null) {
			holder = new YearDiagramViewHolder(this);
			convertView = inflater.inflate(R.layout.item4yeardiagram,
					null);
			holder.emptyText = (TextView) convertView
					.findViewById(R.id.empty_text);
			holder.diagramView = (YDiagramView) convertView
					.findViewById(R.id.ydiagram_view);
			convertView.setTag(holder);
		} else {
			holder = (YearDiagramViewHolder) convertView.getTag();
		}

		// Reset to the data-present state first so a recycled row does not keep an earlier no-data
		// message.
		holder.emptyText = (TextView) convertView.findViewById(R.id.empty_text);
		holder.emptyText.setText("");
		holder.emptyText.setVisibility(View.GONE);
		YearAbsDiagramBitmap bmp = null;
		// No result is kept by this adapter; each bind calls the factory again.
		if (mode == 1) {
			bmp = diagramFactory.createAverageTemperature();
		} else if (mode == 2) {
			bmp = diagramFactory.createExtremeTemperature();
		}

		holder.diagramView.setVisibility(View.VISIBLE);
		// setData is skipped on null, so the hidden diagram view keeps whatever data it had.
		if (bmp == null) {
			holder.emptyText.setText("该城市暂无数据");
			holder.emptyText.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		} else {
			holder.diagramView.setData(bmp, mode);
		}

		return convertView;
	}

}
