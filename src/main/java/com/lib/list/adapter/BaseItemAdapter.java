package com.lib.list.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (the photos of the photo wall). setPhotos replaces the items
 * and notifies the list; appendPhotos adds to them and the caller notifies.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
	private final List<Object> items = new ArrayList<Object>();

	public void setPhotos(List photos) {
		items.clear();
		items.addAll(photos);
		notifyDataSetChanged();
	}

	public void appendPhotos(List photos) {
		items.addAll(photos);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
