package com.ixtavex.chinaweather.appwidget.widget;

/**
 * Widget类型枚举
 */
public enum WidgetType {

	/**
	 * APPWIDGET1,4x2
	 */
	APPWIDGET1_4X2,
	
	/**
	 * APPWIDGET1,4x1
	 */
	APPWIDGET1_4X1;
	
}
