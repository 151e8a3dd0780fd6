/*
 * Handles a widget select click: it saves the chosen name under the config key for its size and
 * reloads that size with refresh, so the adapter rebuilds isUsed and redraws. Any type other than
 * exactly 4x1 is treated as 4x2.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;

final class WidgetSelectListener implements View.OnClickListener {
	
	final WidgetListAdapter owner;
	private final String type;
	private final String name;
	
	WidgetSelectListener(WidgetListAdapter owner,String type,String name) {
		this.owner = owner;
		this.type = type;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		if(type.equals("4x1")){
			Config.getInstance().setItem("appwidget_4x1", name);
			owner.loadWidgets(WidgetType.WIDGET4X1, true);
		}else{
			Config.getInstance().setItem("appwidget_4x2", name);
			owner.loadWidgets(WidgetType.WIDGET4X2, true);
		}
	}

}
