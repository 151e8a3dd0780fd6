/*
 * Lists the app-widget styles for one widget size and marks the one in use. loadWidgets builds a
 * one-entry list of HashMaps for the requested size, keyed by name, type, style, madeBy and
 * isUsed, caches it per size, points items at it and redraws. getView reads those keys to set the
 * preview, labels and select button. A select click goes through WidgetSelectListener, which
 * stores the choice in Config and reloads that size with refresh true so isUsed is recomputed.
 * Until loadWidgets is first called, items is an empty list.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class WidgetListAdapter extends BaseAdapter {
	
	/**
	 * The list currently shown; it always points at one of the two per-size caches after
	 * loadWidgets.
	 */
	ArrayList items = new ArrayList();
	LayoutInflater inflater;
	ArrayList widgets4x1 ;
	ArrayList widgets4x2 ;
	
	public WidgetListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
	}
	
	public final void loadWidgets(WidgetType type,boolean refresh){
		
		switch (type) {
		case WIDGET4X1:
			// The cache is rebuilt when StringUtil.isEmpty reports it empty or on refresh, because
			// isUsed is fixed when the map is built.
			if(StringUtil.isEmpty(widgets4x1) || refresh){
				String usingWidget = Config.getInstance().getItem("appwidget_4x1");
				// With no stored choice, the built-in style counts as in use, so isUsed comes out
				// true.
				if(StringUtil.isEmpty(usingWidget)){
					usingWidget = "appwidget2_4x1";
				}				
				widgets4x1 = new ArrayList();
				HashMap w4x1 = new HashMap();
				w4x1 = new HashMap();
				w4x1.put("name", "appwidget2_4x1");
				w4x1.put("type", "4x1");
				w4x1.put("style", "时尚风格");
				w4x1.put("madeBy", "中国天气通官方版");
				// Stored as a Boolean: a stored name of appwidget2_4x1 gives true, any other
				// stored name gives false.
				w4x1.put("isUsed", usingWidget.equals("appwidget2_4x1"));
				widgets4x1.add(w4x1);
			}
			items = widgets4x1;
			break;
		case WIDGET4X2:
			if(StringUtil.isEmpty(widgets4x2) || refresh){
				String usingWidget = Config.getInstance().getItem("appwidget_4x2");
				if(StringUtil.isEmpty(usingWidget)){
					usingWidget = "appwidget2_4x2";
				}	
				widgets4x2 = new ArrayList();
				HashMap w4x2 = new HashMap();
				w4x2 = new HashMap();
				w4x2.put("name", "appwidget2_4x2");
				w4x2.put("type", "4x2");
				w4x2.put("style", "时尚风格");
				w4x2.put("madeBy", "中国天气通官方版");
				w4x2.put("isUsed", usingWidget.equals("appwidget2_4x2"));
				widgets4x2.add(w4x2);
			}
			items = widgets4x2;
			break;
		default:
			break;
		}
		
		// Runs on every load so the list redraws even when a cached list is reused.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetViewHolder holder;
		
		if(convertView == null){
			holder = new WidgetViewHolder(this);			
			convertView = inflater.inflate(R.layout.item4widgetselect, null);
			holder.preview = (ImageView)convertView.findViewById(R.id.widget_preview);
			holder.usedMarker = (ImageView)convertView.findViewById(R.id.widget_usedmarker);
			holder.styleText = (TextView)convertView.findViewById(R.id.widget_style);
			holder.madeByText = (TextView)convertView.findViewById(R.id.widget_makeby);
			holder.selectButton = (Button)convertView.findViewById(R.id.widget_select);
			convertView.setTag(holder);
		}
		else{
			holder = (WidgetViewHolder)convertView.getTag();
		}
		
		HashMap item = (HashMap)this.items.get(position);
		String name = (String)item.get("name");
		String type = (String)item.get("type");
		// The preview image is resolved by the widget name.
		holder.preview.setImageResource(ResParseUtil.getWidgetRes(name));
		// isUsed must be present because the cast unboxes it; the in-use row gets a disabled
		// button, and the other rows get a listener carrying this entry's type and name.
		if((Boolean)item.get("isUsed")){
			holder.usedMarker.setVisibility(View.VISIBLE);
			holder.selectButton.setBackgroundResource(R.drawable.update_btn_selected);
			holder.selectButton.setText("使用中");
			holder.selectButton.setEnabled(false);
		}else{
			holder.usedMarker.setVisibility(View.GONE);
			holder.selectButton.setBackgroundResource(R.drawable.update_btn_selector);
			holder.selectButton.setText("选择");
			holder.selectButton.setEnabled(true);
			holder.selectButton.setOnClickListener(new WidgetSelectListener(this,type,name));
		}
		holder.styleText.setText((String)item.get("style"));
		holder.madeByText.setText((String)item.get("madeBy"));
		return convertView;
	}
	
}
