/*
 * Shows hot cities by name and gives a highlight background to each city whose id is in the
 * selected list. Unlike CityAdapter, it reads its own cities list rather than the base adapter's
 * items. getView inflates a new row on every call and does not reuse convertView.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.HotCityInfo;

import java.util.List;

public final class HotCityAdapter extends BaseListAdapter {
	private List cities;
	private List selectedIds;
	private LayoutInflater inflater;
	
	public HotCityAdapter(Context c, List cities,List selectedIds) {
		super(c);
		inflater = LayoutInflater.from(c);
		this.cities = cities;
		this.selectedIds = selectedIds;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int pos) {
		return cities.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		HotCityInfo hotcity = (HotCityInfo) cities.get(pos);
		HotCityHolder holder = new HotCityHolder(this);
		// A fresh row on each call means no earlier highlight can carry over to another city.
		convertView = inflater.inflate(R.layout.hot_city_list_item, null);
		holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
		//已关注视觉加强
		for (int i = 0; selectedIds != null && i < selectedIds.size()&& selectedIds.size() > 0; i++) {
			if (hotcity.getHotArea_id().equals(selectedIds.get(i))) {
				holder.nameText.setBackgroundResource(R.drawable.hot_city_bg);
				break;
			}
		}
		holder.nameText.setText(((HotCityInfo)cities.get(pos)).getHotCityName());
		return convertView;
	}
}
