/*
 * Maps a WidgetType to its renderer: builds new RemoteViews on the matching layout and pairs them
 * with the provider class for that size. A type with no case returns null. currentViews holds only
 * the views from the latest call.
 */
package com.ixtavex.chinaweather.appwidget.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.appwidget.AppWidget_4x1;
import com.ixtavex.chinaweather.appwidget.AppWidget_4x2;

/**
 * Widget对象工厂,生成AbsWidget的子类
 */
public final class WidgetFactory {

	private static RemoteViews currentViews;
	
	public static AbsWidget create(Context context, WidgetType widgetType){
		AbsWidget widget = null;
		switch(widgetType){
			case APPWIDGET1_4X2:	//4x2
				currentViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x2);
				widget = new Widget4x2Renderer(context, AppWidget_4x2.class, currentViews);
				break;
			case APPWIDGET1_4X1:	//4x1
				currentViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x1);
				widget = new Widget4x1Renderer(context,AppWidget_4x1.class, currentViews);
				break;
			default:
				break;
		}
		return widget;
	}
}
