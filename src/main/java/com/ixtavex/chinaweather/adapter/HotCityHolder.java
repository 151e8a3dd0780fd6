/*
 * Holds the name text view of one hot city row.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

final class HotCityHolder {
	final HotCityAdapter adapter;
	TextView nameText;

	HotCityHolder(HotCityAdapter adapter) {
		this.adapter = adapter;
	}
}
