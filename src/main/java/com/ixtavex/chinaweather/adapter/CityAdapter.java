/*
 * Binds city search results, which are GeoInfo items in the base adapter's list, to rows. Each row
 * shows the city name, a province label, and an "已关注" tag when the city's area id is in the
 * followed list. Recycled rows hide the tag before matching, so a row never keeps a mark from an
 * earlier city. The province label gets 市 when the city name equals the province or the province
 * is one of four listed names, no suffix for the other listed regions, and 省 otherwise.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;

public final class CityAdapter extends BaseListAdapter {
	/**
	 * Area ids to mark as followed. A null or empty list leaves every tag hidden.
	 */
	private List followedIds;
	private LayoutInflater inflater;
	
	public CityAdapter(Context c, List selectedIds) {
		super(c);
		inflater = LayoutInflater.from(c);
		this.followedIds = selectedIds;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		GeoInfo geo = (GeoInfo) items.get(pos);
		CityHolder holder;
		
		if (convertView != null) {
			holder = (CityHolder) convertView.getTag();
			// Hidden first, so a recycled row now showing an unfollowed city loses its earlier
			// tag.
			holder.followedText.setVisibility(View.GONE);
			
			// A linear scan comparing getArea_id with equals; it stops at the first match.
			for (int i = 0; followedIds != null && i < followedIds.size()&& followedIds.size() > 0; i++) {
				if (geo.getArea_id().equals(followedIds.get(i))) {
					holder.followedText.setVisibility(View.VISIBLE);
					holder.followedText.setText("已关注");
					break;
				}
			}
		} else {
			holder = new CityHolder(this);
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
			holder.provinceText = (TextView) convertView.findViewById(R.id.province_text);
			holder.followedText = (TextView) convertView.findViewById(R.id.followed_text);
			holder.followedText.setVisibility(View.GONE);
			for (int i = 0; followedIds != null && i < followedIds.size()&& followedIds.size() > 0; i++) {
				if (geo.getArea_id().equals(followedIds.get(i))) {
					holder.followedText.setVisibility(View.VISIBLE);
					holder.followedText.setText("已关注");
					break;
				}
			}
			convertView.setTag(holder);
		}
		holder.nameText.setText(geo.getName_cn());                  
	    String province_cn = geo.getProv_cn();
	    // Examples: province 广东 with a different city name gives 广东省, 北京 gives 北京市, and 西藏 stays
	    // 西藏. The first test adds 市 whenever the city and province names match, whatever the
	    // province.
	    String proName = geo.getName_cn().equals(province_cn)?province_cn+"市":
                            StringUtil.equals("北京",province_cn)?province_cn+"市":
                            StringUtil.equals("上海",province_cn)?province_cn+"市":
                            StringUtil.equals("重庆",province_cn)?province_cn+"市":
                            StringUtil.equals("天津",province_cn)?province_cn+"市":
                            StringUtil.equals("内蒙古",province_cn)?province_cn:
                            StringUtil.equals("西藏",province_cn)?province_cn:
                            StringUtil.equals("新疆",province_cn)?province_cn:
                            StringUtil.equals("宁夏",province_cn)?province_cn:
                            StringUtil.equals("广西",province_cn)?province_cn:
                            StringUtil.equals("香港",province_cn)?province_cn:
                            StringUtil.equals("澳门",province_cn)?province_cn:
                            StringUtil.equals("台湾",province_cn)?province_cn:
                            province_cn+"省";
        
	    // Shown with a leading dash, for example "-广东省".
	    holder.provinceText.setText("-"+proName);
		return convertView;
	}
}
