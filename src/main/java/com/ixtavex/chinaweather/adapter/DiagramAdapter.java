/*
 * Fills a list with an endless run of identical temperature-diagram rows for one city. The
 * position is ignored everywhere: getItem and getView use only the first TDiagramModel constant.
 * getView inflates temperature_diagram once per recycled row and caches its child views in a
 * DiagramViewHolder stored as the view's tag. It then asks the city's DiagramViewFactory for
 * diagram data and shows a no-data message in place of the diagram when the factory returns null.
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

public final class DiagramAdapter extends BaseAdapter {

	/**
	 * The Inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The Context.
	 */
	private Context context;

	/**
	 * The View factory.
	 */
	private DiagramViewFactory viewFactory;

	/**
	 * The Temperature diagram model.
	 *  @see TDiagramModel
	 */
	private TDiagramModel[] models;

	/**
	 * The City.
	 */
	private String cityName;

	/**
	 * Instantiates a new Diagram adapter. Diagram 适配器
	 *
	 * @param context the context
	 * @param string the city
	 */
	public DiagramAdapter(final Context context, final String string) {
		this.cityName = string;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// models holds every TDiagramModel constant in declaration order, but only index 0 is
		// read, so the enum needs at least one member.
		this.models = TDiagramModel.values();// 枚举TDiagramModel的全部成员
		this.viewFactory = new DiagramViewFactory(this.context, this.cityName);
	}

	@Override
	public final int getCount() {

		// The list sees Integer.MAX_VALUE rows; because no method reads the position, each row
		// shows the same diagram.
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(final int index) {
		return models[0];
	}

	@Override
	public final long getItemId(final int position) {

		return position;

	}

	@Override
	public final View getView(final int index, final View convertView,
			final ViewGroup parent) {
		View view;

		DiagramViewHolder holder;
		// The row index plays no part; the first model is drawn for every position.
		TDiagramModel model = models[0];
		// A new row inflates the layout and looks up its children once; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new DiagramViewHolder(this);
			view = inflater.inflate(R.layout.temperature_diagram, null);
			holder.headView = (TDiagramHeadView) view
					.findViewById(R.id.diagramHead);
			holder.diagramView = (TDiagramView) view
					.findViewById(R.id.diagram);
			holder.emptyText = (TextView) view.findViewById(R.id.noData);
			holder.scrollView = (HorizontalScrollView) view
					.findViewById(R.id.horize);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DiagramViewHolder) view.getTag();
		}

		// A recycled row may still be in the no-data state, so text and visibility are reset
		// before new content is made.
		holder.emptyText.setText("");
		holder.emptyText.setVisibility(View.GONE);
		holder.diagramView.setVisibility(View.VISIBLE);

		TemperAbsDiagramBitmap bitmapData = viewFactory
				.createContent(model, holder.emptyText, null);

		// Returns the horizontal scroll to its left edge so a reused row does not keep an earlier
		// offset.
		holder.scrollView.scrollTo(0, 0);
		// A null result from the factory is the no-data case: the message replaces the diagram.
		if (bitmapData == null) {
			holder.emptyText.setText("该城市暂无数据");
			holder.emptyText.setVisibility(View.VISIBLE);
			holder.diagramView.setVisibility(View.GONE);
		}
		// The head view is hidden on every call, yet it and the diagram view still receive
		// bitmapData, which may be null here.
		holder.headView.setVisibility(View.GONE);
		holder.headView.setData(bitmapData);
		holder.diagramView.setData(bitmapData, 1);

		return view;
	}

}
