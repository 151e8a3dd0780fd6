/*
 * Caches the three text views of a city row so getView can rebind a recycled row without lookups.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

final class CityHolder {
	final CityAdapter adapter;
	TextView nameText;
	TextView provinceText;
	TextView followedText;

	CityHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
