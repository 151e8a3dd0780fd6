/*
 * Supplies list rows that each show the same temperature diagram for one city: every position uses
 * the second TDiagramModel value, and Integer.MAX_VALUE rows are reported, so position never
 * changes the content. getView reuses a row's views through a TemperatureDiagramViewHolder kept as
 * the view tag. It asks the DiagramViewFactory built in the constructor for the diagram bitmap and
 * feeds that bitmap to both the head view and the diagram view. When the factory returns null, the
 * row shows a no-data message instead of the diagram.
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
 * ClassName: TemperatureDiagramAdapter2 <br/>
 * Description: 气温图Adapter
 */
public final class TemperatureDiagramAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DiagramViewFactory.TDiagramModel[] models;
	private DiagramViewFactory diagramFactory;
	private String cityCode;

	public TemperatureDiagramAdapter2(Context context, String cityCode) {
		this.cityCode = cityCode;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// All enum values are kept, but only index 1 is read, so TDiagramModel must have at least
		// two constants or getView throws.
		this.models = TDiagramModel.values();
		diagramFactory = new DiagramViewFactory(this.context, cityCode);
	}

	// 第一个必须实现的抽象方法，返回列表的大小
	@Override
	public int getCount() {
		// The largest int makes the row count effectively unbounded; every position binds
		// identical content.
		return Integer.MAX_VALUE;
	}

	// 第二个返回单个列表的项目，固定返回第二个模型
	@Override
	public Object getItem(int position) {
		return models[1];
	}

	// 第三个返回列表项目的ID，必须实现
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TemperatureDiagramViewHolder holder = null;

		TDiagramModel model = models[1];

		// On first use of a row, the layout is inflated and its children are cached in a holder
		// set as the tag; recycled rows read the holder back, so the tag must always be a
		// TemperatureDiagramViewHolder.
		if (convertView == null) {
			holder = new TemperatureDiagramViewHolder(this);
			convertView = inflater.inflate(R.layout.item4temperaturediagram2,
					null);
			holder.headView = (TDiagramHeadView) convertView
					.findViewById(R.id.head_view);
			holder.diagramView = (TDiagramView) convertView
					.findViewById(R.id.diagram_view);
			holder.emptyText = (TextView) convertView
					.findViewById(R.id.empty_text);
			holder.scrollView = (HorizontalScrollView) convertView
					.findViewById(R.id.scroll_view);
			convertView.setTag(holder);
		} else {
			holder = (TemperatureDiagramViewHolder) convertView.getTag();
		}

		// Reset to the data-present state before building content, because a recycled row may
		// still show the no-data message from an earlier bind.
		holder.emptyText.setText("");
		holder.emptyText.setVisibility(View.GONE);
		holder.diagramView.setVisibility(View.VISIBLE);
		// emptyText is handed to the factory with the model; the third argument is passed as null.
		TemperAbsDiagramBitmap bmp = diagramFactory.createContent(model,
				holder.emptyText, null);
		// Each bind scrolls back to the left edge so a recycled row does not keep an earlier
		// horizontal offset.
		holder.scrollView.scrollTo(0, 0);

		if (bmp == null) {
			holder.emptyText.setText("该城市暂无数据");
			holder.emptyText.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		}

		// Both views get bmp even when it is null, after the empty-state switch above; the diagram
		// view is always given mode 2.
		holder.headView.setData(bmp);
		holder.diagramView.setData(bmp,2);

		return convertView;
	}

}
