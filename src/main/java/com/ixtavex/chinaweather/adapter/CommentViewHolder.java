/*
 * Caches the child views of one comment row so CommentAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CommentViewHolder {

	ImageView portrait;
	TextView nickName;
	TextView badge;
	ImageView voiceIcon;
	TextView content;
	TextView time;
	LinearLayout voiceLayout;
	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
