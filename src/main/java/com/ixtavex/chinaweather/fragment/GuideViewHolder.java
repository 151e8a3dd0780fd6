/*
 * Holds the views of one guide grid cell so that recycled cells skip findViewById. GuideAdapter
 * fills it on inflation and reads it back from the view tag.
 */
package com.ixtavex.chinaweather.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 生活指导ViewHolder
 *
 */
final class GuideViewHolder {

	final GuideAdapter adapter;
	/**
	 * 项布局
	 */
	RelativeLayout itemLayout;

	/**
	 * 设置布局
	 */
	RelativeLayout emptyLayout;

	/**
	 * 图标
	 */
	ImageView iconView;

	/**
	 * 名称
	 */
	TextView nameText;
	/**
	 * 指导提示
	 */
	TextView hintText;

	GuideViewHolder(GuideAdapter guideadapter) {
		adapter = guideadapter;
	}
}
