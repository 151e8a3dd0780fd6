package com.lib.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item adapter whose item views are made by a ViewBuilder.
 */
public class ViewBuilderAdapter extends BaseItemAdapter {
	private final LayoutInflater inflater;
	private final ViewBuilder builder;

	public ViewBuilderAdapter(LayoutInflater inflater, ViewBuilder builder) {
		this.inflater = inflater;
		this.builder = builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return builder.getView(inflater, getItem(position), position, convertView, parent);
	}
}
