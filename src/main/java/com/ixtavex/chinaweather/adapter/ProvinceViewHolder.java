package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

/**
 * 省检索ViewHolder.
 *
 */
final class ProvinceViewHolder {
	/**
	 * The Name text 显示省名
	 */
	public TextView nameText;
	/**
	 * The Adapter.
	 */
	final ProvinceAdapter2 adapter;

	/**
	 * Province view holder.
	 *
	 * @param proAdapter the pro adapter
	 */
	ProvinceViewHolder(final ProvinceAdapter2 proAdapter) {
		// Only the adapter reference is set here; nameText is filled after inflating.
		adapter=proAdapter;
	}
}
