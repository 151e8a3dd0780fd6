package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 台风ViewHolder.
 *
 * 
 */
final class TyphoonViewHolder {
	/**
	 * The Name text 显示台风名称的 TextView.
	 */
	public TextView nameText;

	/**
	 * The Icon 显示台风图标的.
	 */
	public ImageView icon;

	/**
	 * The Adapter 台风adapter.
	 */
	final TyphoonAdapter adapter;

	/**
	 * Instantiates a new Typhoon view holder.
	 *
	 * @param adapter the adapter
	 */
	TyphoonViewHolder(final TyphoonAdapter adapter) {
		// Only the adapter is stored; nameText and icon are set after inflating.
		this.adapter = adapter;
	}
}
