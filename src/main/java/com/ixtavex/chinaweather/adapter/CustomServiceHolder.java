/*
 * Groups the icon, name, progress bar and percent views of one service row that
 * CustomServiceAdapter fills in.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class CustomServiceHolder {
	final CustomServiceAdapter adapter;

	CustomServiceHolder(CustomServiceAdapter adapter) {
		this.adapter = adapter;
	}
	public ImageView iconView;
	public TextView nameText;
	public ProgressBar progressBar;
	public TextView percentText;
}
