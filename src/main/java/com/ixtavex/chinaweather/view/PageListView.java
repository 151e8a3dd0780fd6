package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * List of chart pages. setAdapter(adapter, page) shows the adapter and moves to the given page.
 */
public class PageListView extends ListView {

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter, int page) {
		setAdapter(adapter);
		setSelection(page);
	}
}
