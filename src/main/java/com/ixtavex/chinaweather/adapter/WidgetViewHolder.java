/*
 * Caches one widget row's views as the row tag so WidgetListAdapter.getView can rebind without
 * lookups; the adapter reference is set once.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class WidgetViewHolder {
	final WidgetListAdapter adapter;
	public ImageView preview;
	public ImageView usedMarker;
	public TextView styleText;
	public TextView madeByText;
	public Button selectButton;
	
	WidgetViewHolder(WidgetListAdapter adapter){
		this.adapter = adapter;
	}
}
