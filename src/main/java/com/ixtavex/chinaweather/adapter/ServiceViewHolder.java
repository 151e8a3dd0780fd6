/*
 * Groups the views of one service row (icon, name, delete button, and progress bar with its text)
 * as ServiceAdapter2.getView fills them for each new row.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ServiceViewHolder {
	public ImageView deleteButton;
	public FrameLayout progressContainer;
	public ImageView icon;
	public TextView name;
	public ProgressBar progressBar;
	public TextView progressText;
	final ServiceAdapter2 adapter;

	ServiceViewHolder(ServiceAdapter2 adapter) {
		this.adapter = adapter;
	}
}
