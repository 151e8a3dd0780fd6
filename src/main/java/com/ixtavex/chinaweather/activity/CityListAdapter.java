/*
 * Shows the sections of BaseConfigActivity as one flat list of LaunchParams rows. A flat position
 * maps to an entry by walking the sections and subtracting the size of each earlier section. Each
 * row gets a background that depends on its place in its section: single, head, body or foot. A
 * divider appears before every section after the first.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

final class CityListAdapter extends BaseAdapter {
	private static final boolean assertionsOff;
	private Context context;
	private LayoutInflater inflater;

	CityListAdapter(Context context2) {
		context = context2;
		inflater = LayoutInflater.from(context);
	}

	CityListAdapter(Context context, byte unused) {
		this(context);
	}

	/**
	 * j counts the rows in sections already passed. With section sizes 3 and 2, i = 4 fails 4 < 3
	 * and sets j = 3, then 4 < 5 picks index 1 of the second section. A position past the end
	 * leaves entry null.
	 */
	private static LaunchParams findEntryAt(int i) {
		int j = 0;
		
		LaunchParams entry = null;
		

		Iterator iterator = BaseConfigActivity.sections.iterator();
		while (iterator.hasNext()) {
			List list = (List) iterator.next();
			if (i < list.size() + j) {
				entry = (LaunchParams) list.get(i - j);
				break;
			}
			j = j + list.size();
		}

		if (!assertionsOff && entry == null)
			throw new AssertionError();
		else
			return entry;
	}

	@Override
	public final int getCount() {
		int i = 0;
		for (Iterator iterator = BaseConfigActivity.sections.iterator(); iterator
				.hasNext();) {
			List list = (List) iterator.next();
			i += list.size();
		}

		return i;
	}

	@Override
	public final Object getItem(int i) {
		return findEntryAt(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long) findEntryAt(i).requestCode;
	}

	@Override
	public final View getView(int i, View contentview, ViewGroup viewgroup) {
		int k = 0;
		LaunchParams entry = findEntryAt(i);
		int j = R.drawable.config_bg_all_selector;
		// A new row is inflated on every call, and the passed-in contentview is not reused.
		contentview = inflater.inflate(R.layout.config_item, null);
		TextView textview = (TextView) contentview.findViewById(R.id.config_item_title);
		// choose the row background from the row's position inside its section
		Iterator iterator = BaseConfigActivity.sections.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			List list = (List) iterator.next();
			if (i < list.size() + k) {
				int l = i - k;
				if (list.size() == 1) {
					j = R.drawable.config_bg_all_selector;
					break;
				}
				if (l == 0) {
					j = R.drawable.config_bg_head_selector;
					break;
				}
				// Setting k to -1 turns the next test into l - size == -1, which holds only for
				// the last row (l = size - 1). Every branch here breaks, so k is not read again.
				k = -1;
				j = R.drawable.config_bg_foot_selector;
				if (l - list.size() == k) {
					break;
				}
				j = R.drawable.config_bg_body_selector;
				break;
			}
			k = k + list.size();
		} while (true);

		// The first row of each section after the first gets the divider; 0 is View.VISIBLE.
		if (i != 0
				&& (j == R.drawable.config_bg_all_selector || j == R.drawable.config_bg_head_selector))
			contentview.findViewById(R.id.config_item_divider).setVisibility(0);
		contentview.findViewById(R.id.config_item_bg).setBackgroundResource(j);
		if (entry.content != null)
			((TextView) contentview.findViewById(R.id.option_content_type2)).setText(entry.content);
		textview.setText(entry.title);
		contentview.setTag(entry);
		return contentview;
	}

	static {
		// The flag is true when assertions are disabled for BaseConfigActivity, and true turns off
		// the null check in findEntryAt.
		boolean flag;
		if (!BaseConfigActivity.class.desiredAssertionStatus())
			flag = true;
		else
			flag = false;
		assertionsOff = flag;
	}
}
