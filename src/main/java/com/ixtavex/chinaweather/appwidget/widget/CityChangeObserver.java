/*
 * Config observer that marks its widget for a full redraw and updates it when the notified key is
 * the current city or the temperature unit; every notification still reaches the base onChanged.
 */
package com.ixtavex.chinaweather.appwidget.widget;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.util.L;

final class CityChangeObserver extends AbsDAO.DataSetObserver {

	final AbsWidget widget;

	CityChangeObserver(AbsWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onChanged(Object data) {
		if ("Config.CURRENT_CITY".equals(data)
				|| "Config.CURRENT_TEMPERATURE_UNIT".equals(data)) {
			L.i("AbsWidgetAPI", "城市变化");
			widget.needsCityUpdate = true;
			widget.updateWidget();
		}
		super.onChanged(data);
	}

}
