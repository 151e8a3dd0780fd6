/*
 * Live-data observer: when the changed area id equals the configured current city, it marks its
 * widget for a full redraw and updates it, and it ignores other cities or an unset city.
 */
package com.ixtavex.chinaweather.appwidget.widget;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.util.L;
import com.ixtavex.chinaweather.util.StringUtil;

final class WeatherChangeObserver extends AbsDAO.DataSetObserver {

	final AbsWidget widget;

	WeatherChangeObserver(AbsWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onChanged(Object data) {
		String area_id = AbsWidget.config.getCurrentCity();
		if (!StringUtil.isEmpty(area_id) && area_id.equals((String) data)) {
			L.i("AbsWidgetAPI", "天气变化");
			widget.needsCityUpdate = true;
			widget.updateWidget();
		}
	}

}
