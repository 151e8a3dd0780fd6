/*
 * Widget sizes that WidgetListAdapter.loadWidgets can load, each with its own cached list.
 */
package com.ixtavex.chinaweather.adapter;

public enum WidgetType {
	WIDGET4X1,WIDGET4X2
}
