package com.lib.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one item for a ViewBuilderAdapter.
 */
public interface ViewBuilder {
	View getView(LayoutInflater inflater, Object item, int position, View convertView, ViewGroup parent);
}
