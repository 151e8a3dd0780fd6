/*
 * Base for list and grid adapters that keeps an untyped ArrayList and derives count, items and ids
 * from it. A null list behaves as empty, and setItems swaps the list and then asks the view to
 * redraw.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List/Grid
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList items;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this gives null for any position; with a list, an index outside its
		// size throws from ArrayList.get.
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
