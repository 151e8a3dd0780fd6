/*
 * Caches one guide row's checkbox, icon and name views so GuideListAdapter rebinds recycled rows
 * without new lookups.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class GuideViewHolder {
	public CheckBox checkBox;
	public ImageView iconView;
	public TextView nameView;
	final GuideListAdapter outer;

	public GuideViewHolder(GuideListAdapter guidelistadapter) {
		outer = guidelistadapter;
	}
}
