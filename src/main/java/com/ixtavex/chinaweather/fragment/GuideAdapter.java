/*
 * BaseAdapter for LiveWeatherFragment's life-guide grid. With pageSize 1, each position holds one
 * GuideInfo, and one extra position at the end shows a settings cell instead. getCount stores the
 * total in count, and getView compares against that stored value, so getView depends on getCount
 * having run first, as AdapterView does. Guide cells carry their GuideInfo as a tag for
 * GuideItemClickListener, and the settings cell uses GuideSetClickListener.
 */
package com.ixtavex.chinaweather.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主界面生活指导Adapter
 *
 */
final class GuideAdapter extends BaseAdapter {

	final LiveWeatherFragment owner;

	private LayoutInflater inflater = null;
	protected Context context = null;

	/**
	 * 每页项
	 */
	private int pageSize = 1;
	/**
	 * 总页数
	 */
	private int count = 0;

	/**
	 * 生活指导数据
	 */
	protected List guides = null;

	/**
	 * 生活指导项点击事件
	 */
	private View.OnClickListener itemClickListener = new GuideItemClickListener(this);

	/**
	 * 设置监听
	 */
	private View.OnClickListener setClickListener = new GuideSetClickListener(this);

	/**
	 * data is kept by reference, so clearing that list elsewhere also empties this adapter.
	 */
	public GuideAdapter(LiveWeatherFragment fragment, Context ctx, List data) {
		owner = fragment;
		context = ctx;
		inflater = LayoutInflater.from(context);
		guides = data;
	}

	/**
	 * Collects one page of guides: indices position*pageSize through position*pageSize+pageSize-1,
	 * stopping at the end of the list. With pageSize 1 and 3 guides, position 2 gives [guides[2]]
	 * and position 3 gives an empty list.
	 */
	private List getPageItems(int position) {
		List items = new ArrayList();
		int len = guides.size();
		for (int index = 0; index < pageSize; ++index) {
			int i = position * pageSize + index;
			if (len <= i) {
				break;
			}
			items.add((GuideInfo) guides.get(i));
		}
		return items;
	}

	/**
	 * The total is one more than the number of guides, for example 5 guides give 6 cells:
	 * positions 0 to 4 are guides and position 5 is the settings cell. The total is also saved in
	 * count for getView.
	 */
	@Override
	public int getCount() {
		// 总页数
		count = guides.size() + 1;
		return count;
	}

	/**
	 * Returns a List holding this page's items, not a single GuideInfo.
	 */
	@Override
	public Object getItem(int position) {

		return getPageItems(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GuideViewHolder holder;

		// A recycled view already has its holder in the tag, so the view lookups run only on first
		// inflation.
		if (convertView == null) {
			holder = new GuideViewHolder(this);
			convertView = inflater.inflate(R.layout.item_guide_live_weather,
			        null);
			convertView.setTag(holder);

			holder.itemLayout = (RelativeLayout) convertView
			        .findViewById(R.id.item_guide_live_weather);
			holder.emptyLayout = (RelativeLayout) convertView
			        .findViewById(R.id.bottomLay);

			holder.iconView = (ImageView) convertView
			        .findViewById(R.id.item_guide_live_weather_icon);
			holder.nameText = (TextView) convertView
			        .findViewById(R.id.item_guide_live_weather_name);
			holder.hintText = (TextView) convertView
			        .findViewById(R.id.item_guide_live_weather_hint);
			convertView.setTag(holder);
		}
		else {
			holder = (GuideViewHolder) convertView.getTag();
		}

		// count - 1 is the settings position. A recycled view can move between the two kinds of
		// cell, so both layouts have their visibility set on every call.
		if (position != count - 1) {
			// 显示生活指导列表
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.emptyLayout.setVisibility(View.GONE);

			List pageItems = getPageItems(position);

			for (Iterator i = pageItems.iterator(); i.hasNext();) {
				GuideInfo info = (GuideInfo) i.next();

				holder.iconView.setImageResource(ResParseUtil
				        .getGuideIcon(info.getGuide()));

				String hint = info.getHint();
				// A hint that is empty or the text "null" in any letter case is shown as 无.
				if (StringUtil.isEmpty(hint) || "null".equalsIgnoreCase(hint)) {
					hint = "无";
				}

				String name = info.getName();
				// A name that is empty or "null" is shown blank.
				if (StringUtil.isEmpty(name) || "null".equalsIgnoreCase(name)) {
					name = "";
				}
				holder.nameText.setText(name);
				holder.hintText.setText(hint);// 设置生活指导项的Hint
				// GuideItemClickListener reads this tag to know which guide was tapped.
				holder.itemLayout.setTag(info);
			}

			// 生活指导列表项点击事件
			holder.itemLayout.setOnClickListener(itemClickListener);
		}
		else {
			/**
			 * 最后一行为设置按钮
			 */
			holder.itemLayout.setVisibility(View.GONE);
			holder.emptyLayout.setVisibility(View.VISIBLE);
			// The settings cell gets the settings listener; its guide layout is hidden, so it
			// cannot be tapped as a guide.
			holder.emptyLayout.setOnClickListener(setClickListener);
		}

		return convertView;

	}

}
